/*
 * A PriorityBlockingQueue of ad beans ordered with the highest eCPM first, which prunes expired
 * beans whenever it is polled or offered to. Its timed poll also skips beans that are not yet
 * prepared, and AdPool relies on this poll for every fetch.
 */
package com.velvirio.ad.cache.queue;

import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdPriorityBlockingQueue extends PriorityBlockingQueue<IAdBean> {

    private int mMinimumThreshold = 0;

    private AdType adType;

    public AdPriorityBlockingQueue(AdType adType, int initialCapacity) {
        // Higher eCPM sorts first, and on equal eCPM the earlier expireTime wins. So a 2.5 ad
        // precedes a 1.0 ad, and of two 1.0 ads the one expiring at 100 precedes the one expiring
        // at 200.
        super(initialCapacity, new Comparator<IAdBean>() {
            @Override
            public int compare(IAdBean lhs, IAdBean rhs) {
                if (lhs == null && rhs == null) {
                    return 0;
                }

                if (lhs == null) {
                    return 1;
                }

                if (rhs == null) {
                    return -1;
                }

                float lhsEcpm = lhs.getEcpm();
                float rhsEcpm = rhs.getEcpm();
                if (lhsEcpm == rhsEcpm) {
                    long lhsExpiredTime = lhs.getExpireTime();
                    long rhsExpiredTime = rhs.getExpireTime();
                    if (lhsExpiredTime == rhsExpiredTime) {
                        return 0;
                    }
                    return lhsExpiredTime > rhsExpiredTime ? 1 : -1;
                }
                return lhsEcpm > rhsEcpm ? -1 : 1;
            }
        });
    }

    public void setMinimumThreshold(int minimumThreshold) {
        mMinimumThreshold = minimumThreshold;
    }

    @Override
    public IAdBean poll() {
        removeExpiredAds();
        return super.poll();
    }

    @Override
    public IAdBean poll(long timeout, TimeUnit unit) throws InterruptedException {

        removeExpiredAds();

        IAdBean iAdBean;
        List<IAdBean> unprepared = new ArrayList<>();
        // Each super.poll waits up to the full timeout, so a run of unusable heads can stretch the
        // call past timeout. Expired beans are dropped for good, while unprepared ones are set
        // aside and re-added after the loop through the overridden offer, so this call never
        // returns them.
        while ((iAdBean = super.poll(timeout, unit)) != null) {
            if (!iAdBean.isExpired() && iAdBean.isPrepare()) {
                break;
            }
            if (!iAdBean.isExpired()) {
                unprepared.add(iAdBean);
            }
        }
        // Ads still preparing go back for a later fetch.
        addAll(unprepared);
        return iAdBean;
    }

    @Override
    public boolean offer(IAdBean iAdBean) {
        removeExpiredAds();
        if (iAdBean.isExpired()) {
            return false;
        }
        return super.offer(iAdBean);
    }

    /**
     * Removal goes through the iterator, which deletes the element from the queue itself.
     */
    public synchronized void removeExpiredAds() {
        Iterator<IAdBean> iterator = iterator();
        while (iterator.hasNext()) {
            IAdBean iAdBean = iterator.next();
            if (iAdBean.isExpired()) {
                iterator.remove();
            }
        }
    }
}
