package com.velvirio.ad.cache.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvirio.ad.cache.pool.AdPool;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;

import org.junit.Test;

public class AdPriorityBlockingQueueTest {

    private static IAdBean ad(float ecpm, long expireTime) {
        IAdBean bean = new IAdBean(false);
        bean.setAdType(AdType.REWARD);
        bean.setAdBean(new Object());
        bean.setEcpm(ecpm);
        bean.setExpireTime(expireTime);
        return bean;
    }

    @Test
    public void higherEcpmComesFirstThenTheSoonerExpiry() {
        long now = System.currentTimeMillis();
        AdPool pool = new AdPool();
        IAdBean low = ad(1.5f, now + 60_000);
        IAdBean highLate = ad(2.0f, now + 90_000);
        IAdBean highSoon = ad(2.0f, now + 30_000);
        pool.addAdBean(low);
        pool.addAdBean(highLate);
        pool.addAdBean(highSoon);

        assertSame(highSoon, pool.fetchAdBeanDirect(AdType.REWARD, 0));
        assertSame(highLate, pool.fetchAdBeanDirect(AdType.REWARD, 0));
        assertSame(low, pool.fetchAdBeanDirect(AdType.REWARD, 0));
        assertNull(pool.fetchAdBeanDirect(AdType.REWARD, 0));
    }

    @Test
    public void expiredAdsAreRefusedAndDropped() throws InterruptedException {
        long now = System.currentTimeMillis();
        AdPool pool = new AdPool();

        assertFalse(pool.addAdBean(ad(9f, now - 1)));
        pool.addAdBean(ad(3f, now + 500));
        IAdBean lasting = ad(1f, now + 60_000);
        pool.addAdBean(lasting);
        assertEquals(2, pool.getRemainderSize(AdType.REWARD));

        Thread.sleep(700);

        assertEquals(1, pool.getRemainderSize(AdType.REWARD));
        assertSame(lasting, pool.fetchAdBean(AdType.REWARD, 0).blockingFirst());
        assertTrue(pool.fetchAdBean(AdType.REWARD, 0).blockingFirst().isEmpty());
    }

    @Test
    public void batchFetchesTakeTheCountAskedAndEnd() {
        long now = System.currentTimeMillis();
        AdPool pool = new AdPool();
        for (int i = 0; i < 5; i++) {
            pool.addAdBean(ad(i, now + 60_000));
        }

        assertEquals(2, pool.fetchAdBeans(AdType.REWARD, 2, 0).blockingFirst().size());
        pool.fetchAdBeansByEach(AdType.REWARD, 2, 0).test().assertValueCount(2).assertComplete();
        assertEquals(1, pool.getRemainderSize(AdType.REWARD));
    }

    @Test
    public void anAdNotYetPreparedStaysForALaterFetch() {
        long now = System.currentTimeMillis();
        AdPool pool = new AdPool();
        IAdBean video = ad(3f, now + 60_000);
        video.setPrepare(false);
        IAdBean picture = ad(1f, now + 60_000);
        pool.addAdBean(video);
        pool.addAdBean(picture);

        assertSame(picture, pool.fetchAdBeanDirect(AdType.REWARD, 0));
        video.setPrepare(true);
        assertSame(video, pool.fetchAdBeanDirect(AdType.REWARD, 0));
    }
}
