/*
 * Holds a root View and a set of integer resource ids for a self-channel native ad, so display
 * code can find each part inside that view. Instances come only from the nested Builder: its
 * constructor takes the view, chained setters record ids, and build copies every value into the
 * binder's public fields. The fields stay public and writable after build, so a caller can still
 * change them.
 */
package com.velvirio.ad.display.platform.self.binder;

import android.view.View;
import android.view.ViewGroup;

import com.velvirio.ad.display.base.IAdViewBinder;

public class SelfAdViewBinder extends IAdViewBinder {
    /**
     * The root given to the Builder, which getView returns typed as Object.
     */
    public View view;
    public int mediaViewId;

    @Override
    public Object getView() {
        return view;
    }

    /**
     * Always returns null here, so code using this binder must work from view and the ids.
     */
    @Override
    public ViewGroup getLayout() {
        return null;
    }

    @Override
    public void bindView() {
    }

    /**
     * Each id below is copied from the builder, and any id the builder was not given stays 0.
     */
    public int adViewId;
    public int mediaViewId2;
    public int mediaViewId3;
    public int headlineId;
    public int bodyId;
    public int callToActionId;
    public int iconId;
    public int priceId;
    public int starsId;
    public int storeId;
    public int advertiserId;
    public int backgroundId;
    public int videoId;
    public int videoCoverId;
    public int videoPlayId;
    public int videoDurationId;
    /**
     * Unlike the other ids, this field has no Id suffix, and it is set through the builder's
     * videoProgressId method.
     */
    public int videoProgress;

    /**
     * Private, so build() is the only way in. It copies every builder field one by one, so a field
     * added to both classes must also be copied here or it keeps its default.
     */
    private SelfAdViewBinder(Builder builder) {
        view = builder.view;
        adViewId = builder.adViewId;
        mediaViewId = builder.mediaViewId;
        mediaViewId2 = builder.mediaViewId2;
        mediaViewId3 = builder.mediaViewId3;
        headlineId = builder.headlineId;
        bodyId = builder.bodyId;
        callToActionId = builder.callToActionId;

        iconId = builder.iconId;
        priceId = builder.priceId;
        starsId = builder.starsId;
        storeId = builder.storeId;
        advertiserId = builder.advertiserId;
        backgroundId = builder.backgroundId;
        videoId = builder.videoId;
        videoCoverId = builder.videoCoverId;
        videoPlayId = builder.videoPlayId;
        videoDurationId = builder.videoDurationId;
        videoProgress = builder.videoProgress;
    }

    //建造者类
    public static final class Builder {
        /**
         * Mirrors the binder's fields: view comes from the constructor, and every int starts at 0
         * until its setter runs.
         */
        private View view;
        private int adViewId;
        private int mediaViewId;
        private int mediaViewId2;
        private int mediaViewId3;
        private int headlineId;
        private int bodyId;
        private int callToActionId;

        private int iconId;
        private int priceId;
        private int starsId;
        private int storeId;
        private int advertiserId;
        private int backgroundId;
        private int videoId;
        private int videoCoverId;
        private int videoPlayId;
        private int videoDurationId;
        private int videoProgress;

        /**
         * The view is the one value taken up front, and nothing here checks it for null.
         */
        public Builder(View view) {
            this.view = view;
        }

        /**
         * Every setter stores its value and returns this, so calls chain in any order; calling one
         * twice keeps the last value.
         */
        public final Builder adViewId(int val) {
            adViewId = val;
            return this;
        }

        public final Builder mediaViewId(int val) {
            mediaViewId = val;
            return this;
        }

        public final Builder mediaViewId2(int val) {
            mediaViewId2 = val;
            return this;
        }

        public final Builder mediaViewId3(int val) {
            mediaViewId3 = val;
            return this;
        }

        public final Builder headlineId(int val) {
            headlineId = val;
            return this;
        }

        public final Builder bodyId(int val) {
            bodyId = val;
            return this;
        }

        public final Builder callToActionId(int val) {
            callToActionId = val;
            return this;
        }

        public final Builder iconId(int val) {
            iconId = val;
            return this;
        }

        public final Builder priceId(int val) {
            priceId = val;
            return this;
        }

        public final Builder starsId(int val) {
            starsId = val;
            return this;
        }

        public final Builder storeId(int val) {
            storeId = val;
            return this;
        }

        public final Builder advertiserId(int val) {
            advertiserId = val;
            return this;
        }

        public final Builder backgroundId(int val) {
            backgroundId = val;
            return this;
        }

        public final Builder videoId(int val) {
            videoId = val;
            return this;
        }

        public final Builder videoCoverId(int val) {
            videoCoverId = val;
            return this;
        }

        public final Builder videoPlayId(int val) {
            videoPlayId = val;
            return this;
        }

        public final Builder videoDurationId(int val) {
            videoDurationId = val;
            return this;
        }

        public final Builder videoProgressId(int val) {
            videoProgress = val;
            return this;
        }

        /**
         * Each call makes a new binder from the current values, so one builder can produce several
         * binders, and later setter calls leave ones already built unchanged.
         */
        public final SelfAdViewBinder build() {
            return new SelfAdViewBinder(this);
        }
    }
}
