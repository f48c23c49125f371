/*
 * Wraps one ad network's ad object with the data the cache uses to rank and drop it: eCPM, expiry
 * time, and the preparation and empty flags.
 */
package com.velvirio.ad.data.bean;

import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.data.constants.AdType;

public class IAdBean {

    /**
     * 模块
     **/
    private AdType adType;
    /**
     * 广告平台
     **/
    private AdChannel adChannel;
    /**
     * 具体广告对象
     **/
    private Object adBean;
    /**
     * 广告平台名称
     **/
    private String networkName;
    /**
     * 广告Id
     **/
    private String slotId;
    /**
     * 生效状态
     **/
    private boolean isOnline;
    /**
     * 预加载视频
     **/
    private boolean isPrepare = true;
    /**
     * eCPM price
     **/
    private float ecpm;
    /**
     * 广告的过期时间
     **/
    private long expireTime;
    /**
     * 是否为空
     **/
    private boolean isEmpty;

    /**
     * A default bean has expireTime 0, so isExpired is true at once and the queue refuses it until
     * setExpireTime gives a future time.
     */
    public IAdBean() {}

    /**
     * Builds the placeholder that AdPool emits when no ad is available; pass true.
     */
    public IAdBean(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public AdChannel getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(AdChannel adChannel) {
        this.adChannel = adChannel;
    }

    public Object getAdBean() {
        return adBean;
    }

    public void setAdBean(Object adBean) {
        this.adBean = adBean;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * True when the bean is flagged empty or has no ad object attached, so a bean from the
     * no-argument constructor counts as empty until setAdBean is called.
     */
    public boolean isEmpty() {
        return isEmpty || adBean == null;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Compares against the wall clock in milliseconds, so expireTime is an absolute epoch time. A
     * bean whose expireTime equals the current millisecond still counts as live.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > getExpireTime();
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String toString() {
        return "IAdBean{" +
                ", adChannel=" + adChannel +
                ", adBean=" + adBean +
                ", ecpm=" + ecpm +
                ", expireTime=" + expireTime +
                ", isEmpty=" + isEmpty +
                '}';
    }
}
