/*
 * Fastjson target for a response that carries two SelfAdBean lists, read from the data and offline
 * keys.
 */
package com.velvirio.ad.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SelfAdListResp {

    /**
     * 线上数据（渲染在界面）
     **/
    @JSONField(name = "data")
    public List<SelfAdBean> onlineDatas;

    /**
     * 线下数据（只做数据统计）
     **/
    @JSONField(name = "offline")
    public List<SelfAdBean> offlineDatas;

}
