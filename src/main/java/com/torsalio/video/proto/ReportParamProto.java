package com.torsalio.video.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public final class ReportParamProto {

    private ReportParamProto() {}

    /**
     * Protobuf type {@code ReportParam}
     */
    public static final class ReportParam extends
                    GeneratedMessageLite<
                                ReportParam, ReportParam.Builder> implements
                    ReportParamOrBuilder {
        private ReportParam() {
            pageEnv_ = "";
            appSource_ = "";
            spanID_ = "";
            event_ = "";
            prePage_ = "";
            curPage_ = "";
            pageRoute_ = "";
            rootPage_ = "";
            parentPage_ = "";
            track_ = "";
            channelName_ = "";
        }
        public static final int PAGEENV_FIELD_NUMBER = 1;
        private String pageEnv_;
        /**
         * <code>string pageEnv = 1;</code>
         * @return The pageEnv.
         */
        @Override
        public String getPageEnv() {
            return pageEnv_;
        }
        /**
         * <code>string pageEnv = 1;</code>
         * @return The bytes for pageEnv.
         */
        @Override
        public ByteString
                getPageEnvBytes() {
            return ByteString.copyFromUtf8(pageEnv_);
        }
        /**
         * <code>string pageEnv = 1;</code>
         * @param value The pageEnv to set.
         */
        private void setPageEnv(
                String value) {
            value.getClass();
            
            pageEnv_ = value;
        }
        /**
         * <code>string pageEnv = 1;</code>
         */
        private void clearPageEnv() {
            
            pageEnv_ = getDefaultInstance().getPageEnv();
        }
        /**
         * <code>string pageEnv = 1;</code>
         * @param value The bytes for pageEnv to set.
         */
        private void setPageEnvBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            pageEnv_ = value.toStringUtf8();
            
        }

        public static final int APPSOURCE_FIELD_NUMBER = 2;
        private String appSource_;
        /**
         * <code>string appSource = 2;</code>
         * @return The appSource.
         */
        @Override
        public String getAppSource() {
            return appSource_;
        }
        /**
         * <code>string appSource = 2;</code>
         * @return The bytes for appSource.
         */
        @Override
        public ByteString
                getAppSourceBytes() {
            return ByteString.copyFromUtf8(appSource_);
        }
        /**
         * <code>string appSource = 2;</code>
         * @param value The appSource to set.
         */
        private void setAppSource(
                String value) {
            value.getClass();
            
            appSource_ = value;
        }
        /**
         * <code>string appSource = 2;</code>
         */
        private void clearAppSource() {
            
            appSource_ = getDefaultInstance().getAppSource();
        }
        /**
         * <code>string appSource = 2;</code>
         * @param value The bytes for appSource to set.
         */
        private void setAppSourceBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            appSource_ = value.toStringUtf8();
            
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        private long timestamp_;
        /**
         * <code>int64 timestamp = 3;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * <code>int64 timestamp = 3;</code>
         * @param value The timestamp to set.
         */
        private void setTimestamp(long value) {
            
            timestamp_ = value;
        }
        /**
         * <code>int64 timestamp = 3;</code>
         */
        private void clearTimestamp() {
            
            timestamp_ = 0L;
        }

        public static final int SPANID_FIELD_NUMBER = 4;
        private String spanID_;
        /**
         * <code>string SpanID = 4;</code>
         * @return The spanID.
         */
        @Override
        public String getSpanID() {
            return spanID_;
        }
        /**
         * <code>string SpanID = 4;</code>
         * @return The bytes for SpanID.
         */
        @Override
        public ByteString
                getSpanIDBytes() {
            return ByteString.copyFromUtf8(spanID_);
        }
        /**
         * <code>string SpanID = 4;</code>
         * @param value The SpanID to set.
         */
        private void setSpanID(
                String value) {
            value.getClass();
            
            spanID_ = value;
        }
        /**
         * <code>string SpanID = 4;</code>
         */
        private void clearSpanID() {
            
            spanID_ = getDefaultInstance().getSpanID();
        }
        /**
         * <code>string SpanID = 4;</code>
         * @param value The bytes for SpanID to set.
         */
        private void setSpanIDBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            spanID_ = value.toStringUtf8();
            
        }

        public static final int EVENT_FIELD_NUMBER = 5;
        private String event_;
        /**
         * <code>string event = 5;</code>
         * @return The event.
         */
        @Override
        public String getEvent() {
            return event_;
        }
        /**
         * <code>string event = 5;</code>
         * @return The bytes for event.
         */
        @Override
        public ByteString
                getEventBytes() {
            return ByteString.copyFromUtf8(event_);
        }
        /**
         * <code>string event = 5;</code>
         * @param value The event to set.
         */
        private void setEvent(
                String value) {
            value.getClass();
            
            event_ = value;
        }
        /**
         * <code>string event = 5;</code>
         */
        private void clearEvent() {
            
            event_ = getDefaultInstance().getEvent();
        }
        /**
         * <code>string event = 5;</code>
         * @param value The bytes for event to set.
         */
        private void setEventBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            event_ = value.toStringUtf8();
            
        }

        public static final int EXTEND_FIELD_NUMBER = 6;
        public static final class ExtendDefaultEntryHolder {
            public static final MapEntryLite<
                    String, String> defaultEntry =
                            MapEntryLite
                            .<String, String>newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");

            private ExtendDefaultEntryHolder() {}
        }
        private MapFieldLite<
                String, String> extend_ =
                MapFieldLite.emptyMapField();
        private MapFieldLite<String, String>
        internalGetExtend() {
            return extend_;
        }
        private MapFieldLite<String, String>
        internalGetMutableExtend() {
            if (!extend_.isMutable()) {
              extend_ = extend_.mutableCopy();
            }
            return extend_;
          }
        private Map<String, String> getMutableExtendMap() {
            return internalGetMutableExtend();
        }
        @Override
        public int getExtendCount() {
            return internalGetExtend().size();
        }
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        @Override
        public boolean containsExtend(
                String key) {
            if (key == null) { throw new NullPointerException(); }

            return internalGetExtend().containsKey(key);
        }
        /**
         * Use {@link #getExtendMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getExtend() {
            return getExtendMap();
        }
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        @Override
        public Map<String, String> getExtendMap() {
            return java.util.Collections.unmodifiableMap(
                    internalGetExtend());
        }
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        @Override
        public String getExtendOrDefault(
                String key,
                String defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            Map<String, String> map =
                internalGetExtend();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        @Override
        public String getExtendOrThrow(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            Map<String, String> map =
                internalGetExtend();
            if (!map.containsKey(key)) {
              throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public static final int PREPAGE_FIELD_NUMBER = 7;
        private String prePage_;
        /**
         * <code>string prePage = 7;</code>
         * @return The prePage.
         */
        @Override
        public String getPrePage() {
            return prePage_;
        }
        /**
         * <code>string prePage = 7;</code>
         * @return The bytes for prePage.
         */
        @Override
        public ByteString
                getPrePageBytes() {
            return ByteString.copyFromUtf8(prePage_);
        }
        /**
         * <code>string prePage = 7;</code>
         * @param value The prePage to set.
         */
        private void setPrePage(
                String value) {
            value.getClass();
            
            prePage_ = value;
        }
        /**
         * <code>string prePage = 7;</code>
         */
        private void clearPrePage() {
            
            prePage_ = getDefaultInstance().getPrePage();
        }
        /**
         * <code>string prePage = 7;</code>
         * @param value The bytes for prePage to set.
         */
        private void setPrePageBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            prePage_ = value.toStringUtf8();
            
        }

        public static final int CURPAGE_FIELD_NUMBER = 8;
        private String curPage_;
        /**
         * <code>string curPage = 8;</code>
         * @return The curPage.
         */
        @Override
        public String getCurPage() {
            return curPage_;
        }
        /**
         * <code>string curPage = 8;</code>
         * @return The bytes for curPage.
         */
        @Override
        public ByteString
                getCurPageBytes() {
            return ByteString.copyFromUtf8(curPage_);
        }
        /**
         * <code>string curPage = 8;</code>
         * @param value The curPage to set.
         */
        private void setCurPage(
                String value) {
            value.getClass();
            
            curPage_ = value;
        }
        /**
         * <code>string curPage = 8;</code>
         */
        private void clearCurPage() {
            
            curPage_ = getDefaultInstance().getCurPage();
        }
        /**
         * <code>string curPage = 8;</code>
         * @param value The bytes for curPage to set.
         */
        private void setCurPageBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            curPage_ = value.toStringUtf8();
            
        }

        public static final int PAGEROUTE_FIELD_NUMBER = 9;
        private String pageRoute_;
        /**
         * <code>string pageRoute = 9;</code>
         * @return The pageRoute.
         */
        @Override
        public String getPageRoute() {
            return pageRoute_;
        }
        /**
         * <code>string pageRoute = 9;</code>
         * @return The bytes for pageRoute.
         */
        @Override
        public ByteString
                getPageRouteBytes() {
            return ByteString.copyFromUtf8(pageRoute_);
        }
        /**
         * <code>string pageRoute = 9;</code>
         * @param value The pageRoute to set.
         */
        private void setPageRoute(
                String value) {
            value.getClass();
            
            pageRoute_ = value;
        }
        /**
         * <code>string pageRoute = 9;</code>
         */
        private void clearPageRoute() {
            
            pageRoute_ = getDefaultInstance().getPageRoute();
        }
        /**
         * <code>string pageRoute = 9;</code>
         * @param value The bytes for pageRoute to set.
         */
        private void setPageRouteBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            pageRoute_ = value.toStringUtf8();
            
        }

        public static final int ROOTPAGE_FIELD_NUMBER = 10;
        private String rootPage_;
        /**
         * <code>string rootPage = 10;</code>
         * @return The rootPage.
         */
        @Override
        public String getRootPage() {
            return rootPage_;
        }
        /**
         * <code>string rootPage = 10;</code>
         * @return The bytes for rootPage.
         */
        @Override
        public ByteString
                getRootPageBytes() {
            return ByteString.copyFromUtf8(rootPage_);
        }
        /**
         * <code>string rootPage = 10;</code>
         * @param value The rootPage to set.
         */
        private void setRootPage(
                String value) {
            value.getClass();
            
            rootPage_ = value;
        }
        /**
         * <code>string rootPage = 10;</code>
         */
        private void clearRootPage() {
            
            rootPage_ = getDefaultInstance().getRootPage();
        }
        /**
         * <code>string rootPage = 10;</code>
         * @param value The bytes for rootPage to set.
         */
        private void setRootPageBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            rootPage_ = value.toStringUtf8();
            
        }

        public static final int PARENTPAGE_FIELD_NUMBER = 11;
        private String parentPage_;
        /**
         * <code>string parentPage = 11;</code>
         * @return The parentPage.
         */
        @Override
        public String getParentPage() {
            return parentPage_;
        }
        /**
         * <code>string parentPage = 11;</code>
         * @return The bytes for parentPage.
         */
        @Override
        public ByteString
                getParentPageBytes() {
            return ByteString.copyFromUtf8(parentPage_);
        }
        /**
         * <code>string parentPage = 11;</code>
         * @param value The parentPage to set.
         */
        private void setParentPage(
                String value) {
            value.getClass();
            
            parentPage_ = value;
        }
        /**
         * <code>string parentPage = 11;</code>
         */
        private void clearParentPage() {
            
            parentPage_ = getDefaultInstance().getParentPage();
        }
        /**
         * <code>string parentPage = 11;</code>
         * @param value The bytes for parentPage to set.
         */
        private void setParentPageBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            parentPage_ = value.toStringUtf8();
            
        }

        public static final int TRACK_FIELD_NUMBER = 12;
        private String track_;
        /**
         * <code>string track = 12;</code>
         * @return The track.
         */
        @Override
        public String getTrack() {
            return track_;
        }
        /**
         * <code>string track = 12;</code>
         * @return The bytes for track.
         */
        @Override
        public ByteString
                getTrackBytes() {
            return ByteString.copyFromUtf8(track_);
        }
        /**
         * <code>string track = 12;</code>
         * @param value The track to set.
         */
        private void setTrack(
                String value) {
            value.getClass();
            
            track_ = value;
        }
        /**
         * <code>string track = 12;</code>
         */
        private void clearTrack() {
            
            track_ = getDefaultInstance().getTrack();
        }
        /**
         * <code>string track = 12;</code>
         * @param value The bytes for track to set.
         */
        private void setTrackBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            track_ = value.toStringUtf8();
            
        }

        public static final int CHANNELID_FIELD_NUMBER = 13;
        private int channelId_;
        /**
         * <code>int32 channelId = 13;</code>
         * @return The channelId.
         */
        @Override
        public int getChannelId() {
            return channelId_;
        }
        /**
         * <code>int32 channelId = 13;</code>
         * @param value The channelId to set.
         */
        private void setChannelId(int value) {
            
            channelId_ = value;
        }
        /**
         * <code>int32 channelId = 13;</code>
         */
        private void clearChannelId() {
            
            channelId_ = 0;
        }

        public static final int CHANNELNAME_FIELD_NUMBER = 14;
        private String channelName_;
        /**
         * <code>string channelName = 14;</code>
         * @return The channelName.
         */
        @Override
        public String getChannelName() {
            return channelName_;
        }
        /**
         * <code>string channelName = 14;</code>
         * @return The bytes for channelName.
         */
        @Override
        public ByteString
                getChannelNameBytes() {
            return ByteString.copyFromUtf8(channelName_);
        }
        /**
         * <code>string channelName = 14;</code>
         * @param value The channelName to set.
         */
        private void setChannelName(
                String value) {
            value.getClass();
            
            channelName_ = value;
        }
        /**
         * <code>string channelName = 14;</code>
         */
        private void clearChannelName() {
            
            channelName_ = getDefaultInstance().getChannelName();
        }
        /**
         * <code>string channelName = 14;</code>
         * @param value The bytes for channelName to set.
         */
        private void setChannelNameBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            channelName_ = value.toStringUtf8();
            
        }

        public static ReportParam parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParam parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParam parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParam parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParam parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParam parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParam parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportParam parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReportParam parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportParam parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportParam parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportParam parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ReportParam prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ReportParam}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    ReportParam, Builder> implements
                ReportParamOrBuilder {
            // Construct using com.torsalio.video.proto.ReportParamProto.ReportParam.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string pageEnv = 1;</code>
             * @return The pageEnv.
             */
            @Override
            public String getPageEnv() {
                return instance.getPageEnv();
            }
            /**
             * <code>string pageEnv = 1;</code>
             * @return The bytes for pageEnv.
             */
            @Override
            public ByteString
                    getPageEnvBytes() {
                return instance.getPageEnvBytes();
            }
            /**
             * <code>string pageEnv = 1;</code>
             * @param value The pageEnv to set.
             * @return This builder for chaining.
             */
            public Builder setPageEnv(
                    String value) {
                copyOnWrite();
                instance.setPageEnv(value);
                return this;
            }
            /**
             * <code>string pageEnv = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearPageEnv() {
                copyOnWrite();
                instance.clearPageEnv();
                return this;
            }
            /**
             * <code>string pageEnv = 1;</code>
             * @param value The bytes for pageEnv to set.
             * @return This builder for chaining.
             */
            public Builder setPageEnvBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPageEnvBytes(value);
                return this;
            }

            /**
             * <code>string appSource = 2;</code>
             * @return The appSource.
             */
            @Override
            public String getAppSource() {
                return instance.getAppSource();
            }
            /**
             * <code>string appSource = 2;</code>
             * @return The bytes for appSource.
             */
            @Override
            public ByteString
                    getAppSourceBytes() {
                return instance.getAppSourceBytes();
            }
            /**
             * <code>string appSource = 2;</code>
             * @param value The appSource to set.
             * @return This builder for chaining.
             */
            public Builder setAppSource(
                    String value) {
                copyOnWrite();
                instance.setAppSource(value);
                return this;
            }
            /**
             * <code>string appSource = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppSource() {
                copyOnWrite();
                instance.clearAppSource();
                return this;
            }
            /**
             * <code>string appSource = 2;</code>
             * @param value The bytes for appSource to set.
             * @return This builder for chaining.
             */
            public Builder setAppSourceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppSourceBytes(value);
                return this;
            }

            /**
             * <code>int64 timestamp = 3;</code>
             * @return The timestamp.
             */
            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }
            /**
             * <code>int64 timestamp = 3;</code>
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            /**
             * <code>int64 timestamp = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * <code>string SpanID = 4;</code>
             * @return The spanID.
             */
            @Override
            public String getSpanID() {
                return instance.getSpanID();
            }
            /**
             * <code>string SpanID = 4;</code>
             * @return The bytes for SpanID.
             */
            @Override
            public ByteString
                    getSpanIDBytes() {
                return instance.getSpanIDBytes();
            }
            /**
             * <code>string SpanID = 4;</code>
             * @param value The SpanID to set.
             * @return This builder for chaining.
             */
            public Builder setSpanID(
                    String value) {
                copyOnWrite();
                instance.setSpanID(value);
                return this;
            }
            /**
             * <code>string SpanID = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearSpanID() {
                copyOnWrite();
                instance.clearSpanID();
                return this;
            }
            /**
             * <code>string SpanID = 4;</code>
             * @param value The bytes for SpanID to set.
             * @return This builder for chaining.
             */
            public Builder setSpanIDBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSpanIDBytes(value);
                return this;
            }

            /**
             * <code>string event = 5;</code>
             * @return The event.
             */
            @Override
            public String getEvent() {
                return instance.getEvent();
            }
            /**
             * <code>string event = 5;</code>
             * @return The bytes for event.
             */
            @Override
            public ByteString
                    getEventBytes() {
                return instance.getEventBytes();
            }
            /**
             * <code>string event = 5;</code>
             * @param value The event to set.
             * @return This builder for chaining.
             */
            public Builder setEvent(
                    String value) {
                copyOnWrite();
                instance.setEvent(value);
                return this;
            }
            /**
             * <code>string event = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearEvent() {
                copyOnWrite();
                instance.clearEvent();
                return this;
            }
            /**
             * <code>string event = 5;</code>
             * @param value The bytes for event to set.
             * @return This builder for chaining.
             */
            public Builder setEventBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEventBytes(value);
                return this;
            }


            @Override
            public int getExtendCount() {
                return instance.getExtendMap().size();
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */

            @Override
            public boolean containsExtend(
                    String key) {
                if (key == null) { throw new NullPointerException(); }

                return instance.getExtendMap().containsKey(key);
            }
            /**
             * Use {@link #getExtendMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getExtend() {
                return getExtendMap();
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */
            @Override
            public Map<String, String> getExtendMap() {
                return java.util.Collections.unmodifiableMap(
                        instance.getExtendMap());
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */

            @Override
            public String getExtendOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) { throw new NullPointerException(); }
                Map<String, String> map =
                    instance.getExtendMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */

            @Override
            public String getExtendOrThrow(
                    String key) {
                if (key == null) { throw new NullPointerException(); }
                Map<String, String> map =
                    instance.getExtendMap();
                if (!map.containsKey(key)) {
                  throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearExtend() {
                copyOnWrite();
                instance.getMutableExtendMap().clear();
                return this;
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */

            public Builder removeExtend(
                    String key) {
                if (key == null) { throw new NullPointerException(); }
                copyOnWrite();
                instance.getMutableExtendMap().remove(key);
                return this;
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */
            public Builder putExtend(
                    String key,
                    String value) {
                if (key == null) { throw new NullPointerException(); }
                if (value == null) { throw new NullPointerException(); }

                copyOnWrite();
                instance.getMutableExtendMap().put(key, value);
                return this;
            }
            /**
             * <code>map&lt;string, string&gt; extend = 6;</code>
             */

            public Builder putAllExtend(
                    Map<String, String> values) {
                copyOnWrite();
                instance.getMutableExtendMap().putAll(values);
                return this;
            }

            /**
             * <code>string prePage = 7;</code>
             * @return The prePage.
             */
            @Override
            public String getPrePage() {
                return instance.getPrePage();
            }
            /**
             * <code>string prePage = 7;</code>
             * @return The bytes for prePage.
             */
            @Override
            public ByteString
                    getPrePageBytes() {
                return instance.getPrePageBytes();
            }
            /**
             * <code>string prePage = 7;</code>
             * @param value The prePage to set.
             * @return This builder for chaining.
             */
            public Builder setPrePage(
                    String value) {
                copyOnWrite();
                instance.setPrePage(value);
                return this;
            }
            /**
             * <code>string prePage = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearPrePage() {
                copyOnWrite();
                instance.clearPrePage();
                return this;
            }
            /**
             * <code>string prePage = 7;</code>
             * @param value The bytes for prePage to set.
             * @return This builder for chaining.
             */
            public Builder setPrePageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPrePageBytes(value);
                return this;
            }

            /**
             * <code>string curPage = 8;</code>
             * @return The curPage.
             */
            @Override
            public String getCurPage() {
                return instance.getCurPage();
            }
            /**
             * <code>string curPage = 8;</code>
             * @return The bytes for curPage.
             */
            @Override
            public ByteString
                    getCurPageBytes() {
                return instance.getCurPageBytes();
            }
            /**
             * <code>string curPage = 8;</code>
             * @param value The curPage to set.
             * @return This builder for chaining.
             */
            public Builder setCurPage(
                    String value) {
                copyOnWrite();
                instance.setCurPage(value);
                return this;
            }
            /**
             * <code>string curPage = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearCurPage() {
                copyOnWrite();
                instance.clearCurPage();
                return this;
            }
            /**
             * <code>string curPage = 8;</code>
             * @param value The bytes for curPage to set.
             * @return This builder for chaining.
             */
            public Builder setCurPageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCurPageBytes(value);
                return this;
            }

            /**
             * <code>string pageRoute = 9;</code>
             * @return The pageRoute.
             */
            @Override
            public String getPageRoute() {
                return instance.getPageRoute();
            }
            /**
             * <code>string pageRoute = 9;</code>
             * @return The bytes for pageRoute.
             */
            @Override
            public ByteString
                    getPageRouteBytes() {
                return instance.getPageRouteBytes();
            }
            /**
             * <code>string pageRoute = 9;</code>
             * @param value The pageRoute to set.
             * @return This builder for chaining.
             */
            public Builder setPageRoute(
                    String value) {
                copyOnWrite();
                instance.setPageRoute(value);
                return this;
            }
            /**
             * <code>string pageRoute = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearPageRoute() {
                copyOnWrite();
                instance.clearPageRoute();
                return this;
            }
            /**
             * <code>string pageRoute = 9;</code>
             * @param value The bytes for pageRoute to set.
             * @return This builder for chaining.
             */
            public Builder setPageRouteBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPageRouteBytes(value);
                return this;
            }

            /**
             * <code>string rootPage = 10;</code>
             * @return The rootPage.
             */
            @Override
            public String getRootPage() {
                return instance.getRootPage();
            }
            /**
             * <code>string rootPage = 10;</code>
             * @return The bytes for rootPage.
             */
            @Override
            public ByteString
                    getRootPageBytes() {
                return instance.getRootPageBytes();
            }
            /**
             * <code>string rootPage = 10;</code>
             * @param value The rootPage to set.
             * @return This builder for chaining.
             */
            public Builder setRootPage(
                    String value) {
                copyOnWrite();
                instance.setRootPage(value);
                return this;
            }
            /**
             * <code>string rootPage = 10;</code>
             * @return This builder for chaining.
             */
            public Builder clearRootPage() {
                copyOnWrite();
                instance.clearRootPage();
                return this;
            }
            /**
             * <code>string rootPage = 10;</code>
             * @param value The bytes for rootPage to set.
             * @return This builder for chaining.
             */
            public Builder setRootPageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRootPageBytes(value);
                return this;
            }

            /**
             * <code>string parentPage = 11;</code>
             * @return The parentPage.
             */
            @Override
            public String getParentPage() {
                return instance.getParentPage();
            }
            /**
             * <code>string parentPage = 11;</code>
             * @return The bytes for parentPage.
             */
            @Override
            public ByteString
                    getParentPageBytes() {
                return instance.getParentPageBytes();
            }
            /**
             * <code>string parentPage = 11;</code>
             * @param value The parentPage to set.
             * @return This builder for chaining.
             */
            public Builder setParentPage(
                    String value) {
                copyOnWrite();
                instance.setParentPage(value);
                return this;
            }
            /**
             * <code>string parentPage = 11;</code>
             * @return This builder for chaining.
             */
            public Builder clearParentPage() {
                copyOnWrite();
                instance.clearParentPage();
                return this;
            }
            /**
             * <code>string parentPage = 11;</code>
             * @param value The bytes for parentPage to set.
             * @return This builder for chaining.
             */
            public Builder setParentPageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setParentPageBytes(value);
                return this;
            }

            /**
             * <code>string track = 12;</code>
             * @return The track.
             */
            @Override
            public String getTrack() {
                return instance.getTrack();
            }
            /**
             * <code>string track = 12;</code>
             * @return The bytes for track.
             */
            @Override
            public ByteString
                    getTrackBytes() {
                return instance.getTrackBytes();
            }
            /**
             * <code>string track = 12;</code>
             * @param value The track to set.
             * @return This builder for chaining.
             */
            public Builder setTrack(
                    String value) {
                copyOnWrite();
                instance.setTrack(value);
                return this;
            }
            /**
             * <code>string track = 12;</code>
             * @return This builder for chaining.
             */
            public Builder clearTrack() {
                copyOnWrite();
                instance.clearTrack();
                return this;
            }
            /**
             * <code>string track = 12;</code>
             * @param value The bytes for track to set.
             * @return This builder for chaining.
             */
            public Builder setTrackBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTrackBytes(value);
                return this;
            }

            /**
             * <code>int32 channelId = 13;</code>
             * @return The channelId.
             */
            @Override
            public int getChannelId() {
                return instance.getChannelId();
            }
            /**
             * <code>int32 channelId = 13;</code>
             * @param value The channelId to set.
             * @return This builder for chaining.
             */
            public Builder setChannelId(int value) {
                copyOnWrite();
                instance.setChannelId(value);
                return this;
            }
            /**
             * <code>int32 channelId = 13;</code>
             * @return This builder for chaining.
             */
            public Builder clearChannelId() {
                copyOnWrite();
                instance.clearChannelId();
                return this;
            }

            /**
             * <code>string channelName = 14;</code>
             * @return The channelName.
             */
            @Override
            public String getChannelName() {
                return instance.getChannelName();
            }
            /**
             * <code>string channelName = 14;</code>
             * @return The bytes for channelName.
             */
            @Override
            public ByteString
                    getChannelNameBytes() {
                return instance.getChannelNameBytes();
            }
            /**
             * <code>string channelName = 14;</code>
             * @param value The channelName to set.
             * @return This builder for chaining.
             */
            public Builder setChannelName(
                    String value) {
                copyOnWrite();
                instance.setChannelName(value);
                return this;
            }
            /**
             * <code>string channelName = 14;</code>
             * @return This builder for chaining.
             */
            public Builder clearChannelName() {
                copyOnWrite();
                instance.clearChannelName();
                return this;
            }
            /**
             * <code>string channelName = 14;</code>
             * @param value The bytes for channelName to set.
             * @return This builder for chaining.
             */
            public Builder setChannelNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelNameBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReportParam();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "pageEnv_",
                        "appSource_",
                        "timestamp_",
                        "spanID_",
                        "event_",
                        "extend_",
                        ExtendDefaultEntryHolder.defaultEntry,
                        "prePage_",
                        "curPage_",
                        "pageRoute_",
                        "rootPage_",
                        "parentPage_",
                        "track_",
                        "channelId_",
                        "channelName_",
                    };
                    String info =
                        "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0001\u0000\u0000\u0001\u0208" +
                        "\u0002\u0208\u0003\u0002\u0004\u0208\u0005\u0208\u00062\u0007\u0208\b\u0208" +
                        "\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0004\u000e\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ReportParam> parser = PARSER;
                    if (parser == null) {
                      synchronized (ReportParam.class) {
                        parser = PARSER;
                        if (parser == null) {
                          parser =
                              new DefaultInstanceBasedParser<ReportParam>(
                                  DEFAULT_INSTANCE);
                          PARSER = parser;
                        }
                      }
                    }
                    return parser;
              }
              case GET_MEMOIZED_IS_INITIALIZED: {
                  return (byte) 1;
              }
              case SET_MEMOIZED_IS_INITIALIZED: {
                  return null;
              }
            }
            throw new UnsupportedOperationException();
        }


        private static final ReportParam DEFAULT_INSTANCE;
        static {
            ReportParam defaultInstance = new ReportParam();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
              ReportParam.class, defaultInstance);
        }

        public static ReportParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ReportParam> PARSER;

        public static Parser<ReportParam> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReportParamOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string pageEnv = 1;</code>
         * @return The pageEnv.
         */
        String getPageEnv();
        /**
         * <code>string pageEnv = 1;</code>
         * @return The bytes for pageEnv.
         */
        ByteString
                getPageEnvBytes();

        /**
         * <code>string appSource = 2;</code>
         * @return The appSource.
         */
        String getAppSource();
        /**
         * <code>string appSource = 2;</code>
         * @return The bytes for appSource.
         */
        ByteString
                getAppSourceBytes();

        /**
         * <code>int64 timestamp = 3;</code>
         * @return The timestamp.
         */
        long getTimestamp();

        /**
         * <code>string SpanID = 4;</code>
         * @return The spanID.
         */
        String getSpanID();
        /**
         * <code>string SpanID = 4;</code>
         * @return The bytes for SpanID.
         */
        ByteString
                getSpanIDBytes();

        /**
         * <code>string event = 5;</code>
         * @return The event.
         */
        String getEvent();
        /**
         * <code>string event = 5;</code>
         * @return The bytes for event.
         */
        ByteString
                getEventBytes();

        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        int getExtendCount();
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        boolean containsExtend(
                String key);
        /**
         * Use {@link #getExtendMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getExtend();
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */
        Map<String, String>
        getExtendMap();
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */

        String getExtendOrDefault(
                String key,
                String defaultValue);
        /**
         * <code>map&lt;string, string&gt; extend = 6;</code>
         */

        String getExtendOrThrow(
                String key);

        /**
         * <code>string prePage = 7;</code>
         * @return The prePage.
         */
        String getPrePage();
        /**
         * <code>string prePage = 7;</code>
         * @return The bytes for prePage.
         */
        ByteString
                getPrePageBytes();

        /**
         * <code>string curPage = 8;</code>
         * @return The curPage.
         */
        String getCurPage();
        /**
         * <code>string curPage = 8;</code>
         * @return The bytes for curPage.
         */
        ByteString
                getCurPageBytes();

        /**
         * <code>string pageRoute = 9;</code>
         * @return The pageRoute.
         */
        String getPageRoute();
        /**
         * <code>string pageRoute = 9;</code>
         * @return The bytes for pageRoute.
         */
        ByteString
                getPageRouteBytes();

        /**
         * <code>string rootPage = 10;</code>
         * @return The rootPage.
         */
        String getRootPage();
        /**
         * <code>string rootPage = 10;</code>
         * @return The bytes for rootPage.
         */
        ByteString
                getRootPageBytes();

        /**
         * <code>string parentPage = 11;</code>
         * @return The parentPage.
         */
        String getParentPage();
        /**
         * <code>string parentPage = 11;</code>
         * @return The bytes for parentPage.
         */
        ByteString
                getParentPageBytes();

        /**
         * <code>string track = 12;</code>
         * @return The track.
         */
        String getTrack();
        /**
         * <code>string track = 12;</code>
         * @return The bytes for track.
         */
        ByteString
                getTrackBytes();

        /**
         * <code>int32 channelId = 13;</code>
         * @return The channelId.
         */
        int getChannelId();

        /**
         * <code>string channelName = 14;</code>
         * @return The channelName.
         */
        String getChannelName();
        /**
         * <code>string channelName = 14;</code>
         * @return The bytes for channelName.
         */
        ByteString
                getChannelNameBytes();
    }

    /**
     * Protobuf type {@code ReportParams}
     */
    public static final class ReportParams extends
                    GeneratedMessageLite<
                                ReportParams, ReportParams.Builder> implements
                    ReportParamsOrBuilder {
        private ReportParams() {
            params_ = emptyProtobufList();
        }
        public static final int PARAMS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<
                ReportParamProto.ReportParam> params_;
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        @Override
        public List<ReportParamProto.ReportParam> getParamsList() {
            return params_;
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        public List<? extends ReportParamProto.ReportParamOrBuilder>
                getParamsOrBuilderList() {
            return params_;
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        @Override
        public int getParamsCount() {
            return params_.size();
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        @Override
        public ReportParamProto.ReportParam getParams(int index) {
            return params_.get(index);
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        public ReportParamProto.ReportParamOrBuilder getParamsOrBuilder(
                int index) {
            return params_.get(index);
        }
        private void ensureParamsIsMutable() {
            Internal.ProtobufList<ReportParamProto.ReportParam> tmp = params_;
            if (!tmp.isModifiable()) {
                params_ =
                    GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void setParams(
                int index, ReportParamProto.ReportParam value) {
            value.getClass();
            ensureParamsIsMutable();
            params_.set(index, value);
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void setParams(
                int index, ReportParamProto.ReportParam.Builder builderForValue) {
            ensureParamsIsMutable();
            params_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void addParams(ReportParamProto.ReportParam value) {
            value.getClass();
            ensureParamsIsMutable();
            params_.add(value);
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void addParams(
                int index, ReportParamProto.ReportParam value) {
            value.getClass();
            ensureParamsIsMutable();
            params_.add(index, value);
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void addParams(
                ReportParamProto.ReportParam.Builder builderForValue) {
            ensureParamsIsMutable();
            params_.add(builderForValue.build());
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void addParams(
                int index, ReportParamProto.ReportParam.Builder builderForValue) {
            ensureParamsIsMutable();
            params_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void addAllParams(
                Iterable<? extends ReportParamProto.ReportParam> values) {
            ensureParamsIsMutable();
            AbstractMessageLite.addAll(
                    values, params_);
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void clearParams() {
            params_ = emptyProtobufList();
        }
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        private void removeParams(int index) {
            ensureParamsIsMutable();
            params_.remove(index);
        }

        public static ReportParams parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParams parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParams parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParams parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParams parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReportParams parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReportParams parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportParams parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReportParams parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReportParams parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReportParams parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReportParams parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ReportParams prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ReportParams}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                    ReportParams, Builder> implements
                ReportParamsOrBuilder {
            // Construct using com.torsalio.video.proto.ReportParamProto.ReportParams.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            @Override
            public List<ReportParamProto.ReportParam> getParamsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getParamsList());
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            @Override
            public int getParamsCount() {
                return instance.getParamsCount();
            }/**
             * <code>repeated ReportParam params = 1;</code>
             */
            @Override
            public ReportParamProto.ReportParam getParams(int index) {
                return instance.getParams(index);
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder setParams(
                    int index, ReportParamProto.ReportParam value) {
                copyOnWrite();
                instance.setParams(index, value);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder setParams(
                    int index, ReportParamProto.ReportParam.Builder builderForValue) {
                copyOnWrite();
                instance.setParams(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder addParams(ReportParamProto.ReportParam value) {
                copyOnWrite();
                instance.addParams(value);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder addParams(
                    int index, ReportParamProto.ReportParam value) {
                copyOnWrite();
                instance.addParams(index, value);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder addParams(
                    ReportParamProto.ReportParam.Builder builderForValue) {
                copyOnWrite();
                instance.addParams(builderForValue);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder addParams(
                    int index, ReportParamProto.ReportParam.Builder builderForValue) {
                copyOnWrite();
                instance.addParams(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder addAllParams(
                    Iterable<? extends ReportParamProto.ReportParam> values) {
                copyOnWrite();
                instance.addAllParams(values);
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder clearParams() {
                copyOnWrite();
                instance.clearParams();
                return this;
            }
            /**
             * <code>repeated ReportParam params = 1;</code>
             */
            public Builder removeParams(int index) {
                copyOnWrite();
                instance.removeParams(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReportParams();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "params_",
                        ReportParamProto.ReportParam.class,
                    };
                    String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ReportParams> parser = PARSER;
                    if (parser == null) {
                      synchronized (ReportParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                          parser =
                              new DefaultInstanceBasedParser<ReportParams>(
                                  DEFAULT_INSTANCE);
                          PARSER = parser;
                        }
                      }
                    }
                    return parser;
              }
              case GET_MEMOIZED_IS_INITIALIZED: {
                  return (byte) 1;
              }
              case SET_MEMOIZED_IS_INITIALIZED: {
                  return null;
              }
            }
            throw new UnsupportedOperationException();
        }


        private static final ReportParams DEFAULT_INSTANCE;
        static {
            ReportParams defaultInstance = new ReportParams();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
              ReportParams.class, defaultInstance);
        }

        public static ReportParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ReportParams> PARSER;

        public static Parser<ReportParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReportParamsOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        List<ReportParamProto.ReportParam> 
            getParamsList();
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        ReportParamProto.ReportParam getParams(int index);
        /**
         * <code>repeated ReportParam params = 1;</code>
         */
        int getParamsCount();
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
