/*
 * Keeps cached ads in one priority queue per AdType, each created the first time that type is
 * added or fetched. Adds go through the queue's offer, which refuses expired beans. Fetches use
 * the queue's timed poll, either inside an Observable that does the work only when subscribed or
 * directly in fetchAdBeanDirect. All methods share the lazily created map, and its creation is
 * serialized on the pool instance.
 */
package com.velvirio.ad.cache.pool;

import com.velvirio.ad.cache.queue.AdPriorityBlockingQueue;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AdPool implements IAdCachePool {

    /**
     * Stays null until the first initPriorityQueueIfNeeded call. getRemainderSize and
     * tryToRemoveExpiredAds treat null as an empty pool instead of creating it.
     */
    private ConcurrentHashMap<AdType, AdPriorityBlockingQueue> mPriorityQueueMap;

    /**
     * 初始化演播池
     */
    private synchronized void initPriorityQueueIfNeeded(AdType adType) {
        // Synchronized on the pool, as addAdBean is, so concurrent subscribers create the map only
        // once and create each type's queue only once.
        if (mPriorityQueueMap == null) {
            mPriorityQueueMap = new ConcurrentHashMap<AdType, AdPriorityBlockingQueue>();
        }
        AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
        if (queue == null) {
            // The capacity of 4 is only a starting size, because PriorityBlockingQueue is
            // unbounded and grows as ads are offered.
            queue = new AdPriorityBlockingQueue(adType, 4);
            mPriorityQueueMap.put(adType, queue);
        }
    }

    @Override
    public int getRemainderSize(AdType adType) {
        // Reports 0 for an unknown type and does not create its queue. Expired ads are pruned
        // first so they are not counted, but ads still preparing are counted, so a later fetch may
        // get fewer.
        int size = 0;
        if (mPriorityQueueMap != null) {
            AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
            if (queue != null) {
                // 去除无效广告
                queue.removeExpiredAds();
                size = queue.size();
            }
        }
        return size;
    }

    @Override
    public synchronized boolean addAdBean(IAdBean adBean) {
        // 确保演播池已初始化
        initPriorityQueueIfNeeded(adBean.getAdType());
        // A bean with a null AdType throws NullPointerException here, because ConcurrentHashMap
        // rejects null keys. The method returns false when the queue's offer refuses an already
        // expired bean.
        AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adBean.getAdType());
        if (queue != null) {
            return queue.offer(adBean);
        }
        return false;
    }

    @Override
    public synchronized void addAdBeans(List<IAdBean> adBeanList) {
        // The results of addAdBean are ignored, so expired beans in the list are dropped without
        // notice.
        for (IAdBean adBean : adBeanList) {
            addAdBean(adBean);
        }
    }

    @Override
    public Observable<IAdBean> fetchAdBean(final AdType adType, final long waitTime) {
        // Nothing happens until subscription; the subscribing thread then blocks in poll. Exactly
        // one item is emitted, followed by completion.
        return Observable.create(new ObservableOnSubscribe<IAdBean>() {
            @Override
            public void subscribe(ObservableEmitter<IAdBean> emitter) throws Exception {
                // 确保演播池已初始化
                initPriorityQueueIfNeeded(adType);

                if (mPriorityQueueMap != null) {
                    AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
                    if (queue != null) {
                        IAdBean adBean = null;
                        try {
                            adBean = queue.poll(waitTime, TimeUnit.MILLISECONDS);
                            if (adBean != null && adBean.isEmpty()) {
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 没有取到广告则返回空广告对象
                        if (adBean == null) {
                            // RxJava 2 rejects null items, so a bean with isEmpty true stands for
                            // "no ad" after a timeout or an interrupt.
                            adBean = new IAdBean(true);
                        }

                        emitter.onNext(adBean);
                        emitter.onComplete();
                        return;
                    }
                }
                // 没有广告池则返回空广告
                emitter.onNext(new IAdBean(true));
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<IAdBean>> fetchAdBeans(final AdType adType, final int count,
                                                  final long waitTime) {
        return Observable.create(new ObservableOnSubscribe<List<IAdBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IAdBean>> emitter) throws Exception {
                // 确保演播池已初始化
                initPriorityQueueIfNeeded(adType);

                // The loop stops at the first timed-out poll. With count 3, two ready ads and
                // waitTime 100, the third poll waits 100 ms and returns null, so a list of two is
                // emitted. A count of 0 or less emits an empty list.
                List<IAdBean> list = new ArrayList<>();
                if (mPriorityQueueMap != null) {
                    AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
                    if (queue != null) {
                        for (int i = 0; i < count; i++) {
                            IAdBean adBean = null;
                            try {
                                adBean = queue.poll(waitTime, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (adBean == null) {
                                break;
                            }
                            list.add(adBean);
                        }
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<IAdBean> fetchAdBeansByEach(final AdType adType, final int count,
                                                  final long waitTime) {
        return Observable.create(new ObservableOnSubscribe<IAdBean>() {
            @Override
            public void subscribe(ObservableEmitter<IAdBean> emitter) throws Exception {
                // 确保演播池已初始化
                initPriorityQueueIfNeeded(adType);

                if (mPriorityQueueMap != null) {
                    AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
                    if (queue != null) {
                        for (int i = 0; i < count; i++) {
                            // InterruptedException is not caught here, so Observable.create
                            // delivers it to the subscriber through onError.
                            IAdBean adBean = queue.poll(waitTime, TimeUnit.MILLISECONDS);
                            if (adBean != null) {
                                emitter.onNext(adBean);
                            } else {
                                break;
                            }
                        }
                    }
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Blocks the caller and returns null on timeout or interrupt, where fetchAdBean would emit an
     * empty bean instead.
     */
    @Override
    public IAdBean fetchAdBeanDirect(AdType adType, long waitTime) {
        // 确保演播池已初始化
        initPriorityQueueIfNeeded(adType);

        if (mPriorityQueueMap == null) {
            return null;
        }

        AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
        if (queue == null) {
            return null;
        }
        try {
            return queue.poll(waitTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void tryToRemoveExpiredAds() {
        if (mPriorityQueueMap == null) {
            return;
        }

        // Iteration over a ConcurrentHashMap is weakly consistent, so a type added meanwhile may
        // be skipped, and no ConcurrentModificationException is thrown.
        for (AdType adType : mPriorityQueueMap.keySet()) {
            AdPriorityBlockingQueue queue = mPriorityQueueMap.get(adType);
            if (queue != null) {
                queue.removeExpiredAds();
            }
        }
    }

    private void restoreModuleCache(AdPriorityBlockingQueue queue) {
    }
}
