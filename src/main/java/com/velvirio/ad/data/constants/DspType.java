package com.velvirio.ad.data.constants;

/**
 * Description: dsp 类型
 */
public class DspType {
    /**
     * 请求所有ad
     */
    public static final int ALL = 0;

    /**
     * 只请求self ad
     */
    public static final int SELF = 1;
}
