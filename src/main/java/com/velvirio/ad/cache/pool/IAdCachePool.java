/*
 * Contract of an ad cache keyed by AdType: add beans, count what remains, fetch one item, a list,
 * a stream or a blocking result within a wait time, and prune expired entries.
 */
package com.velvirio.ad.cache.pool;

import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;

import io.reactivex.Observable;

import java.util.List;

public interface IAdCachePool {

    int getRemainderSize(AdType adType);

    boolean addAdBean(IAdBean adBean);

    void addAdBeans(List<IAdBean> adBeanList);

    Observable<IAdBean> fetchAdBean(AdType adType, long waitTime);

    Observable<List<IAdBean>> fetchAdBeans(AdType adType, final int count, final long waitTime);

    Observable<IAdBean> fetchAdBeansByEach(AdType adType, final int count, final long waitTime);

    IAdBean fetchAdBeanDirect(AdType adType, long waitTime);

    void tryToRemoveExpiredAds();
}
