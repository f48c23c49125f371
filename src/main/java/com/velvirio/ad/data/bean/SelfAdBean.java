/*
 * Fastjson model of one self-served ad, where each annotated field is read from the key named in
 * its @JSONField. After parsing, parseTrack turns the nested track text into a ThirdTrack with
 * impression and click URL lists. Until that call, getThirdTrack returns null.
 */
package com.velvirio.ad.data.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SelfAdBean {

    /**
     * 广告ID
     **/
    @JSONField(name = "adId")
    public int                adId;
    /**
     * 新闻ID
     **/
    @JSONField(name = "newsId")
    public int                newsId;
    /**
     * 广告名称
     **/
    @JSONField(name = "name")
    public               String                    name;
    /**
     * 广告文案
     **/
    @JSONField(name = "copy")
    public               String                    copy;
    /**
     * 图片URL
     **/
    @JSONField(name = "image")
    public               String                    image;
    /**
     * 图片MD5
     **/
    @JSONField(name = "imageMd5")
    public               String                    imageMd5;
    /**
     * 视频URL
     **/
    @JSONField(name = "video")
    public               String                    video;
    /**
     * 视频MD5
     **/
    @JSONField(name = "videoMd5")
    public               String                    videoMd5;
    /**
     * 视频时长
     **/
    @JSONField(name = "duration")
    public               int                       duration;
    /**
     * 跳转Url
     **/
    @JSONField(name = "jumpUrl")
    public               String                    jumpUrl;
    /**
     * 跳转名称
     **/
    @JSONField(name = "jumpName")
    public               String                    jumpName;
    /**
     * 起效时间
     **/
    @JSONField(name = "startTime")
    public               long                      startTime;
    /**
     * 终止时间
     **/
    @JSONField(name = "expiredTime")
    public               long                      expiredTime;
    /**
     * 广告分组
     **/
    @JSONField(name = "group")
    public               String                    group;
    /**
     * 广告样式
     **/
    @JSONField(name = "style")
    public               int                       style;
    /**
     * 广告位置
     **/
    @JSONField(name = "position")
    public               int                       position;
    /**
     * 广告模块
     **/
    @JSONField(name = "module")
    public               String                    module;
    public               String                    adModule;
    /**
     * 昵称
     **/
    @JSONField(name = "nickname")
    public               String                    nickName;
    /**
     * 头像
     **/
    @JSONField(name = "headProfile")
    public               String                    headProfile;
    /**
     * ecpm
     **/
    @JSONField(name = "ecpm")
    public               float                     ecpm;
    /**
     * 广告类型
     **/
    @JSONField(name = "type")
    public               int                       type;
    /**
     * 广告样式
     **/
    @JSONField(name = "feedStyle")
    public               int                       feedStyle;
    /**
     * 高
     **/
    @JSONField(name = "height")
    public               int                       height;
    /**
     * 宽
     **/
    @JSONField(name = "width")
    public               int                       width;

    /**
     * 是否上线广告
     **/
    public boolean online = true;

    /**
     * 埋点信息
     **/
    @JSONField(name = "track")
    public String         track;
    /**
     * Filled only by parseTrack, since it has no annotation or setter.
     */
    private ThirdTrack thirdTrack;

    /**
     * The online field defaults to true, and nothing in this class clears it.
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * The track value is JSON text whose bridge key is itself JSON text, so it is parsed twice. A
     * bridge of {"view":["a"],"click":["b"]} yields trackImpUrls [a] and trackClickUrls [b]. An
     * empty track or bridge leaves thirdTrack unchanged, and text that is not JSON makes fastjson
     * throw.
     */
    public void parseTrack() {
        if (!TextUtils.isEmpty(track)) {
            JSONObject jsonObject = JSONObject.parseObject(track);
            String bridge = jsonObject.getString("bridge");
            if (!TextUtils.isEmpty(bridge)) {
                thirdTrack = JSONObject.parseObject(bridge, ThirdTrack.class);
            }
        }
    }

    public ThirdTrack getThirdTrack() {
        return thirdTrack;
    }

    /**
     * Covers the parsed JSON fields except feedStyle, and leaves out adModule, online and
     * thirdTrack.
     */
    @Override
    public String toString() {
        return "SelfAdBean{" +
                "adId=" + adId +
                ", newsId=" + newsId +
                ", name='" + name + '\'' +
                ", copy='" + copy + '\'' +
                ", image='" + image + '\'' +
                ", imageMd5='" + imageMd5 + '\'' +
                ", video='" + video + '\'' +
                ", videoMd5='" + videoMd5 + '\'' +
                ", duration=" + duration +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", jumpName='" + jumpName + '\'' +
                ", startTime=" + startTime +
                ", expiredTime=" + expiredTime +
                ", group='" + group + '\'' +
                ", style=" + style +
                ", position=" + position +
                ", module='" + module + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headProfile='" + headProfile + '\'' +
                ", ecpm=" + ecpm +
                ", type=" + type +
                ", height=" + height +
                ", width=" + width +
                ", track='" + track + '\'' +
                '}';
    }

    /**
     * Target of the second parse in parseTrack: the view key fills the impression tracking URLs
     * and the click key fills the click tracking URLs.
     */
    public static class ThirdTrack {

        @JSONField(name = "view")
        public List<String> trackImpUrls;

        @JSONField(name = "click")
        public List<String> trackClickUrls;

        @Override
        public String toString() {
            return "ThirdTrack{" +
                    "trackImpUrls=" + trackImpUrls +
                    ", trackClickUrls=" + trackClickUrls +
                    '}';
        }
    }
}
