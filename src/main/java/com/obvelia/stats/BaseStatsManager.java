/*
 * Collects analytics events and app use-time records from any thread and passes them as messages
 * to one background HandlerThread, where EventHandler filters, batches and uploads them. Plain
 * events go to the subclass's reportFirebase after a dpid argument is added. Engagement events are
 * queued and flushed to the old or the new report API when ten pile up, when a high-priority event
 * arrives, or when a reportInterval timer fires. Use-time records flush when more than ten are
 * queued or when a 20-second timer fires. Batches that fail or meet no network are stored in
 * ReportDatabase and replayed one row at a time, and MSG_APP_EXIT stores whatever engagement data
 * is still queued.
 */
package com.obvelia.stats;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.velvirio.core.app.AppModule;
import com.velvirio.core.log.Logger;
import com.velvirio.core.network.AbsRequestManager;
import com.velvirio.core.network.RequestUtil;
import com.velvirio.core.util.Check;
import com.velvirio.core.util.NetworkUtil;
import com.obvelia.stats.api.IOldReportApiHelper;
import com.obvelia.stats.api.ReportApiHelper;
import com.obvelia.stats.common.FilterEventsConfig;
import com.obvelia.stats.common.NotSampleEventsConfig;
import com.obvelia.stats.common.ReportEventData;
import com.obvelia.stats.common.ReportSchedulers;
import com.obvelia.stats.common.UseTime;
import com.obvelia.stats.local.bean.ReportBean;
import com.obvelia.stats.local.db.ReportDatabase;
import com.obvelia.stats.params.StatsParamsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Manages all the stats, such as app using time, event, engagement.
 */

public abstract class BaseStatsManager {
    public static final String TAG_REPORT = "ReportStats";
    public static final String TAG_TIME = "TimeStats";

    @Deprecated
    private static final int MSG_EVENT_ALL = 0;
    @Deprecated
    private static final int MSG_CHANGE_SESSION = 1;
    /**
     * Message codes read by EventHandler.handleMessage; the notify methods and the handler check
     * hasMessages on several of them before posting, so an already pending trigger is not stacked
     * with another.
     */
    private static final int MSG_APP_START = 2;    // APP 启动
    private static final int MSG_EVENT = 3;        // event 事件
    private static final int MSG_ENG = 4;        // 互动引擎事件, 上报老接口
    private static final int MSG_TIME = 5;        // 时长事件
    private static final int MSG_TIME_REPORT = 6; // 时长上报
    private static final int MSG_ENG_REPORT = 7;  // 上报互动引擎事件到老接口
    private static final int MSG_EVENT_CACHE_REPORT = 8;   // 上报缓存本地事件
    private static final int MSG_ENG_NEW = 9;        // 互动引擎事件, 上报新接口
    private static final int MSG_ENG_REPORT_NEW = 10;   // 上报所有引擎事件
    private static final int MSG_APP_EXIT = 11;     // APP 退出

    /**
     * Default value of reportInterval, 30 000 ms; MSG_ENG and MSG_ENG_NEW use it as the delay of
     * the flush timer they arm when none is pending.
     */
    private static final long REPORT_ENG_INTERVAL = 30 * 1000L;        // 上报事件的最小频率，有多条在这时间内，则上报这些事件
    /**
     * Delay of the MSG_TIME_REPORT timer, 20 000 ms, armed by MSG_TIME when no such timer is
     * pending.
     */
    private static final long REPORT_TIME_INTERVAL = 20 * 1000L;        // 上报时长的最小频率
    /**
     * Engagement queues flush at once when their size reaches this value (size >= 10), so the
     * tenth queued object triggers the upload.
     */
    private static final int MAXIMUM_CAPACITY_REPORT_ENG = 10;      // 上报事件的最大容量
    /**
     * The use-time queue flushes only when its size exceeds this value (size > 10), so the
     * eleventh record triggers the immediate report, not the tenth.
     */
    private static final int MAXIMUM_CAPACITY_REPORT_TIME = 10;

    public static final String CONTENT_TYPE_PROTO_BUF = "application/octet-stream"; // PROTO BUF 数据类型
    /**
     * Media type of the JSON request bodies sent to the old API for engagement batches, cached old
     * rows and use-time reports.
     */
    public static final String CONTENT_TYPE_JSON = "application/json"; // JSON 数据类型

    /**
     * Sends batches to the new report API; built from the request manager passed to the
     * constructor.
     */
    public ReportApiHelper reportApiHelper;
    /**
     * May be null; then old-API engagement uploads, replay of cached oldType rows and use-time
     * reports all return without sending.
     */
    public IOldReportApiHelper oldReportApiHelper;
    /**
     * Bound to this instance's background looper; every public entry point only posts to it, but
     * upload callbacks are not routed back through it.
     */
    private EventHandler mEventHandler;

    /**
     * 上报间隔
     */
    public long reportInterval = REPORT_ENG_INTERVAL;

    /**
     * Loaded lazily on the handler thread by MSG_EVENT; while it stays null, isFilterEvent drops
     * only events with an empty name.
     */
    public FilterEventsConfig filterEventsConfig;

    /**
     * Loaded lazily like filterEventsConfig; while it is null, isNotSampleEvent matches only empty
     * names.
     */
    public NotSampleEventsConfig notSampleEventsConfig;

    /**
     * Each instance starts its own HandlerThread, so all queues and timers below belong to that
     * one thread.
     */
    public BaseStatsManager(AbsRequestManager requestManager,
                            IOldReportApiHelper oldReportApiHelper) {
        this.reportApiHelper = new ReportApiHelper(requestManager);
        this.oldReportApiHelper = oldReportApiHelper;

        HandlerThread handlerThread = new HandlerThread("StatsManagerHandlerThread");
        // start() has to come before getLooper(), which waits until the started thread has
        // prepared its looper.
        handlerThread.start();
        mEventHandler = new EventHandler(handlerThread.getLooper());
    }


    /**
     * @return 过滤上报事件配置
     */
    public FilterEventsConfig getFilterEventsConfig() {
        // The base version returns null, which leaves filtering off; MSG_EVENT calls this again
        // for each event while filterEventsConfig is still null, so an override that returns a
        // config later still takes effect.
        return null;
    }

    /**
     * @return 不抽样上报事件配置
     */
    public NotSampleEventsConfig getNotSampleEventsConfig() {
        // The base version returns null; like the filter config, it is requested again on each
        // MSG_EVENT until a non-null value is stored.
        return null;
    }

    /**
     * @param event 事件名称
     * @return 是否是过滤上报事件
     */
    private boolean isFilterEvent(String event) {
        // Null or empty names count as filtered, so MSG_EVENT drops them before reportFirebase.
        if (TextUtils.isEmpty(event)) {
            return true;  // 过滤空事件
        }
        if (null == filterEventsConfig) {
            return false;
        }
        if (Logger.isDebug()) {
            Logger.d(TAG_REPORT, "isFilterEvent filterEventsConfig -> " + filterEventsConfig);
        }

        // The list is consulted only when the isFilter switch is on; with the switch on, a null or
        // empty list still filters nothing but empty names.
        if (!filterEventsConfig.isFilter) {
            return false;
        }

        List<String> events = filterEventsConfig.events;
        if (null == events || events.size() == 0) {
            return false;
        }
        // Exact, case-sensitive match through String.equals against the configured names.
        return events.contains(event);
    }

    /**
     * @param event 事件名称
     * @return 是否是不抽样上报事件
     */
    private boolean isNotSampleEvent(String event) {
        // Null or empty names return true here too, although MSG_EVENT has already dropped them
        // through isFilterEvent.
        if (TextUtils.isEmpty(event)) {
            return true;  // 过滤空事件
        }
        if (null == notSampleEventsConfig) {
            return false;
        }
        if (Logger.isDebug()) {
            Logger.d(TAG_REPORT, "isNotSampleEvent notSampleEventsConfig -> " + notSampleEventsConfig);
        }

        // Same checks as isFilterEvent but keyed on isEnable; a true result also makes MSG_EVENT
        // return before dpid is added and before reportFirebase is called.
        if (!notSampleEventsConfig.isEnable) {
            return false;
        }

        List<String> events = notSampleEventsConfig.events;
        if (null == events || events.size() == 0) {
            return false;
        }

        return events.contains(event);
    }


    /**
     * 获取 Android ID
     */
    public abstract String getAndroidId();

    /**
     * 上报给firebase
     *
     * @param eventBean 上报事件
     */
    public abstract void reportFirebase(EventBean eventBean);

    /**
     * 延时通知上报缓存的数据
     */
    public void notifyReportCacheEvents(long delayMillis) {
        // The Runnable runs on the handler thread after delayMillis and then goes through the same
        // pending-message check as the direct call.
        mEventHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyReportCacheEvents();
            }
        }, delayMillis);
    }

    /**
     * 延时通知上报队列中的事件
     */
    public void notifyReportEvents(long delayMillis) {
        // After the delay, any pending flush of the new-API queue is replaced by an immediate one.
        mEventHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyReportEvents();
            }
        }, delayMillis);
    }

    /**
     * 通知上报缓存的数据
     */
    public void notifyReportCacheEvents() {
        // Skips posting when a cache-report message is already waiting; that message reads the
        // next stored row when it runs.
        if (!mEventHandler.hasMessages(MSG_EVENT_CACHE_REPORT)) {
            mEventHandler.sendEmptyMessage(MSG_EVENT_CACHE_REPORT);
        }
    }

    public void notifyReportEvents() {
        // A pending MSG_ENG_REPORT_NEW, such as the reportInterval timer armed by MSG_ENG_NEW, is
        // cancelled and replaced by one without delay, so the new-API queue flushes now and a new
        // timer is armed only by the next MSG_ENG_NEW.
        if (mEventHandler.hasMessages(MSG_ENG_REPORT_NEW)) {
            mEventHandler.removeMessages(MSG_ENG_REPORT_NEW);
        }
        mEventHandler.sendEmptyMessage(MSG_ENG_REPORT_NEW);
    }

    public void notifyAppMaybeExit() {
        // MSG_APP_EXIT stores the contents of both engagement queues in the database instead of
        // uploading them; while one such message waits, further calls add nothing.
        if (!mEventHandler.hasMessages(MSG_APP_EXIT)) {
            mEventHandler.sendEmptyMessage(MSG_APP_EXIT);
        }
    }

    /**
     * stats EVENTS
     *
     * @param eventBean 事件数据
     */
    public void onEvent(EventBean eventBean) {
        // Only the bean is passed; filtering, the dpid argument and the reportFirebase call all
        // happen on the handler thread.
        Message msg = mEventHandler.obtainMessage(MSG_EVENT);
        msg.obj = eventBean;
        mEventHandler.sendMessage(msg);
    }

    /**
     * stats ENGAGEMENT EVENTS
     *
     * @param eventBean 事件数据
     */
    @Deprecated
    public void onEventRec(EventBean eventBean) {
        if (Logger.isDebug()) {
            Logger.d(TAG_REPORT, "record - " + eventBean.toString());
        }

        // MSG_ENG sets cmd to the event name on each JSON object in the bean's array before
        // queuing it for the old API.
        Message msg = mEventHandler.obtainMessage(MSG_ENG);
        msg.obj = eventBean;
        mEventHandler.sendMessage(msg);
    }

    /**
     * stats NEW ENG
     *
     * @param reportEventData 事件数据
     */
    public void onEventRecNew(ReportEventData reportEventData) {
        // Null or empty names return here, before setEvent's checkNotNull sees them.
        if (TextUtils.isEmpty(reportEventData.getEvent())) {
            return;
        }

        // The bean carries one JSON object built from all stats params, stored as a clone by
        // addJSON, so MSG_ENG_NEW queues one object per call.
        EventBean eventBean = new EventBean.Builder()
                .setEvent(reportEventData.getEvent())
                .setPriority(reportEventData.getPriority())
                .addJSON(StatsParamsUtils.generateAllStatsParams(reportEventData))
                .build();

        Message msg = mEventHandler.obtainMessage(MSG_ENG_NEW);
        msg.obj = eventBean;
        mEventHandler.sendMessage(msg);
    }


    /**
     * stats APP用时
     */
    public void onTime(UseTime useTime) {
        if (Logger.isDebug()) {
            Logger.d(TAG_REPORT, "onTime -> " + JSON.toJSONString(useTime));
        }
        // obtainMessage(what, obj) sets msg.obj to the record in one step; MSG_TIME ignores any
        // obj that is not a UseTime.
        Message msg = mEventHandler.obtainMessage(MSG_TIME, useTime);
        mEventHandler.sendMessage(msg);
    }

    /**
     * 在后台线程处理打点数据的 Handler
     */
    public class EventHandler extends Handler {

        /**
         * Old-API engagement objects, filled by MSG_ENG and drained by MSG_ENG_REPORT or
         * MSG_APP_EXIT.
         */
        private final LinkedBlockingQueue<JSONObject> mEngQueue = new LinkedBlockingQueue<>();
        /**
         * New-API objects, filled by MSG_ENG_NEW and drained by MSG_ENG_REPORT_NEW or
         * MSG_APP_EXIT.
         */
        private final LinkedBlockingQueue<JSONObject> mEventsQueue = new LinkedBlockingQueue<>();
        /**
         * Use-time records from MSG_TIME; each flush drains all of them into one list and one
         * report.
         */
        private final LinkedBlockingQueue<UseTime> mTimeQueue = new LinkedBlockingQueue<>();

        /**
         * True while a cached database row is being uploaded, so MSG_EVENT_CACHE_REPORT starts no
         * second upload meanwhile; set on the handler thread and cleared in upload callbacks,
         * which do not run through this handler, hence volatile.
         */
        private volatile boolean isCacheReporting = false;

        public EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drains the queue into a new array in FIFO order; a null or empty queue gives an empty
         * array, which cacheEventsToLocal then ignores. take() does not wait here because the loop
         * checks isEmpty first and only this thread removes items.
         */
        private JSONArray getJSONArray(BlockingQueue<JSONObject> queue) {
            JSONArray jsonArray = new JSONArray();
            if (null != queue && !queue.isEmpty()) {
                while (!queue.isEmpty()) {
                    try {
                        jsonArray.add(queue.take());
                    } catch (InterruptedException e) {
                        if (Logger.isDebug()) {
                            Logger.w(TAG_REPORT, "take失败");
                        }
                    }
                }
            }
            return jsonArray;
        }

        @Override
        public void handleMessage(final Message msg) {
            Bundle bundle;
            switch (msg.what) {
                case MSG_EVENT:
                    // Config getters are asked only on this thread and only while the field is
                    // null, so an override that returns null is asked again for the next event.
                    if (null == filterEventsConfig) {
                        filterEventsConfig = getFilterEventsConfig();
                        if (Logger.isDebug()) {
                            Logger.d(TAG_REPORT, "filterEventsConfig init -> " + filterEventsConfig);
                        }
                    }

                    if (null == notSampleEventsConfig) {
                        notSampleEventsConfig = getNotSampleEventsConfig();
                        if (Logger.isDebug()) {
                            Logger.d(TAG_REPORT, "notSampleEventsConfig init -> " + notSampleEventsConfig);
                        }
                    }

                    // getAndroidId and reportFirebase are subclass code; an exception from either
                    // is caught here and logged only in debug builds instead of escaping
                    // handleMessage.
                    try {
                        if (msg.obj instanceof EventBean) {
                            EventBean eventBean = (EventBean) msg.obj;
                            // Filtered events and not-sample events both end handling here; the
                            // return also skips the break.
                            if (isFilterEvent(eventBean.event)) {
                                return;
                            }

                            if (isNotSampleEvent(eventBean.event)) {
                                return;
                            }

                            // A bean without args gets a new Bundle so dpid can be added; the
                            // Android ID overwrites any dpid the caller set.
                            bundle = eventBean.args;
                            if (null == bundle) {
                                bundle = new Bundle();
                                eventBean.args = bundle;
                            }

                            bundle.putString("dpid", getAndroidId());

                            // 此处是发送firebase事件
                            reportFirebase(eventBean);
                        }
                    } catch (Exception e) {
                        if (Logger.isDebug()) {
                            Logger.e(TAG_REPORT, e.getMessage(), e);
                        }
                    }

                    break;

                case MSG_ENG:
                    if (msg.obj instanceof EventBean) {
                        final EventBean eventBean = (EventBean) msg.obj;
                        if (TextUtils.isEmpty(eventBean.event)) {
                            if (Logger.isDebug()) {
                                Logger.e(TAG_REPORT, "MSG_ENG: EMPTY EVENT NAME");
                            }
                            return;
                        }

                        JSONArray jsonArray = eventBean.array;
                        if (Check.noData(jsonArray)) {
                            if (Logger.isDebug()) {
                                Logger.e(TAG_REPORT, "MSG_ENG: EMPTY JSON ARRAY");
                            }
                            return;
                        }

                        int size = jsonArray.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (null == jsonObject) {
                                if (Logger.isDebug()) {
                                    Logger.e(TAG_REPORT, "json is null");
                                }
                                continue;
                            }
                            // Each object in the bean's array is changed in place: cmd carries the
                            // event name, then every non-null arg is copied as a top-level key,
                            // overwriting same-named keys, including cmd if an arg uses that name.
                            jsonObject.put("cmd", eventBean.event);
                            if (Check.hasData(eventBean.args)) {
                                Set<String> strings = eventBean.args.keySet();
                                for (String key : strings) {
                                    Object value = eventBean.args.get(key);
                                    if (null == value) {
                                        continue;
                                    }
                                    jsonObject.put(key, value);
                                }
                            }

                            try {
                                // The queue is unbounded, so put never waits for room; the empty
                                // catch only covers interruption.
                                mEngQueue.put(jsonObject);
                            } catch (InterruptedException e) {
                            }

                        }

                        // Example: with nine objects already queued, one more makes the size 10
                        // and triggers an immediate flush; a priority above NORMAL, such as HIGH =
                        // 1, flushes even a single queued object.
                        if (mEngQueue.size() >= MAXIMUM_CAPACITY_REPORT_ENG || eventBean.priority > EventPriority.NORMAL) {
                            // 超过10条或有高优先级事件，直接上报事件
                            if (Logger.isDebug()) {
                                Logger.d(TAG_REPORT, "消息过多或有高优先级消息，立马上报");
                            }
                            sendEmptyMessage(MSG_ENG_REPORT);
                        }

                        // If an immediate flush was just posted, hasMessages sees it and no timer
                        // is armed; otherwise a flush is scheduled reportInterval ms later, and
                        // while that timer waits, later events only add to the queue.
                        if (!hasMessages(MSG_ENG_REPORT)) {
                            // reportInterval 后上报事件
                            if (Logger.isDebug()) {
                                Logger.d(TAG_REPORT, "无定时消息，创建一个60s后的");
                            }
                            Message message = obtainMessage(MSG_ENG_REPORT);
                            sendMessageDelayed(message, reportInterval);
                        }
                    } else {
                        if (Logger.isDebug()) {
                            Logger.e(TAG_REPORT, "MSG_ENG: HANDLE EMPTY BEAN");
                        }
                    }
                    break;

                case MSG_ENG_REPORT:
                    if (Logger.isDebug()) {
                        Logger.d(TAG_REPORT, "上报队列数据到引擎");
                    }
                    // An empty queue occurs when the timer fires after an immediate flush has
                    // already drained it.
                    if (mEngQueue.isEmpty()) {
                        Logger.d(TAG_REPORT, "MSG_ENG_REPORT -> 数据为空");
                        return;
                    }

                    // Drains everything queued so far into one array, sent as a single old-API
                    // upload.
                    JSONArray jsonArray = new JSONArray();
                    while (!mEngQueue.isEmpty()) {
                        try {
                            jsonArray.add(mEngQueue.take());
                        } catch (InterruptedException e) {
                            if (Logger.isDebug()) {
                                Logger.d(TAG_REPORT, "take失败");
                            }
                        }
                    }
                    toReportEventsWithOldApi(jsonArray);
                    break;

                case MSG_EVENT_CACHE_REPORT:

                    // With no network nothing is read; stored rows wait for a later trigger.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        if (Logger.isDebug()) {
                            Logger.w(TAG_REPORT, "MSG_ENG_CACHE_REPORT -> network is unavailable!");
                        }
                        return;
                    }

                    // Only one cached row is in flight at a time; a trigger arriving meanwhile is
                    // dropped, and a successful upload's onNext posts the next trigger itself.
                    if (isCacheReporting) {
                        if (Logger.isDebug()) {
                            Logger.w(TAG_REPORT, "MSG_ENG_CACHE_REPORT -> isCacheReporting");
                        }
                        return;
                    }

                    // One row is uploaded per message; replay of the rest continues through the
                    // onNext chain.
                    ReportBean reportBean = ReportDatabase.getInstance(AppModule.provideAppContext())
                            .reportDao().queryReport();

                    if (null == reportBean || TextUtils.isEmpty(reportBean.content)) {
                        if (Logger.isDebug()) {
                            Logger.w(TAG_REPORT, "MSG_ENG_CACHE_REPORT -> reportBean == null || TextUtils.isEmpty(reportBean.content)");
                        }
                        return;
                    }

                    // content is the JSON array text written by cacheEventsToLocal.
                    JSONArray offlineJSONArray = JSONArray.parseArray(reportBean.content);
                    if (null == offlineJSONArray || offlineJSONArray.size() == 0) {
                        if (Logger.isDebug()) {
                            Logger.w(TAG_REPORT, "MSG_ENG_CACHE_REPORT -> offlineJSONArray == null || offlineJSONArray.size() == 0");
                        }
                        return;
                    }

                    // reportType picks the API the batch was meant for, so a cached row is
                    // replayed to the same endpoint; any other value leaves the row in place.
                    switch (reportBean.reportType) {
                        case ReportType.oldType:
                            toReportCacheEventsWithOldApi(offlineJSONArray, reportBean);
                            break;

                        case ReportType.newType:
                            toReportCacheEvents(offlineJSONArray, reportBean);
                            break;

                        default:
                            break;
                    }
                    break;

                case MSG_ENG_NEW:
                    if (!(msg.obj instanceof EventBean)) {
                        return;
                    }
                    final EventBean eventBeanNew = (EventBean) msg.obj;
                    if (TextUtils.isEmpty(eventBeanNew.event)) {
                        return;
                    }

                    JSONArray newJsonArr = eventBeanNew.array;
                    if (Check.noData(newJsonArr)) {
                        return;
                    }

                    int arrSize = newJsonArr.size();
                    for (int i = 0; i < arrSize; i++) {
                        JSONObject jsonObject = newJsonArr.getJSONObject(i);
                        if (null == jsonObject) {
                            continue;
                        }
                        // Same argument merging as MSG_ENG but without a cmd key; the objects are
                        // clones made by addJSON, so top-level keys added here do not reach the
                        // caller's JSON.
                        if (Check.hasData(eventBeanNew.args)) {
                            Set<String> strings = eventBeanNew.args.keySet();
                            for (String key : strings) {
                                Object value = eventBeanNew.args.get(key);
                                if (null == value) {
                                    continue;
                                }
                                jsonObject.put(key, value);
                            }
                        }

                        try {
                            mEventsQueue.put(jsonObject);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Same rule as MSG_ENG: a size of 10 or more, or a priority above NORMAL,
                    // posts an immediate flush, though a pending timer is not removed.
                    if (mEventsQueue.size() >= MAXIMUM_CAPACITY_REPORT_ENG || eventBeanNew.priority > EventPriority.NORMAL) {
                        sendEmptyMessage(MSG_ENG_REPORT_NEW);
                    }

                    // The timer is armed only when no flush of either kind is pending.
                    if (!hasMessages(MSG_ENG_REPORT_NEW)) {
                        Message message = obtainMessage(MSG_ENG_REPORT_NEW);
                        sendMessageDelayed(message, reportInterval);
                    }

                    break;

                case MSG_ENG_REPORT_NEW:
                    // Returns when a timer and an immediate flush were both pending and the first
                    // one already drained the queue.
                    if (mEventsQueue.isEmpty()) {
                        return;
                    }

                    JSONArray newArray = new JSONArray();
                    while (!mEventsQueue.isEmpty()) {
                        try {
                            newArray.add(mEventsQueue.take());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The whole drained queue becomes one new-API upload, or one stored row if it
                    // cannot be sent.
                    toReportEvents(newArray);
                    break;

                // APP时长
                case MSG_TIME:
                    if (!(msg.obj instanceof UseTime)) {
                        return;
                    }
                    UseTime useTime = (UseTime) msg.obj;
                    try {
                        mTimeQueue.put(useTime);
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "添加队列成功");
                        }
                    } catch (InterruptedException e) {
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "添加队列失败");
                        }
                    }

                    // Example: ten records wait with a timer pending; the eleventh makes the size
                    // 11, which exceeds 10, so all eleven go in one report, and the still-pending
                    // timer later finds the queue empty.
                    if (mTimeQueue.size() > MAXIMUM_CAPACITY_REPORT_TIME) {
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "超过10条，上报");
                        }
                        List<UseTime> useTimeList = new ArrayList<>();
                        while (!mTimeQueue.isEmpty()) {
                            try {
                                useTimeList.add(mTimeQueue.take());
                            } catch (InterruptedException e) {
                                if (Logger.isDebug()) {
                                    Logger.d(TAG_TIME, "take失败");
                                }
                            }
                        }

                        reportTime(useTimeList);
                    }

                    // Checked after every record, including one that caused a flush, so the timer
                    // may fire on an empty queue and only log.
                    if (!hasMessages(MSG_TIME_REPORT)) {
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "没有定时消息，创建一个20秒后的");
                        }
                        Message message = obtainMessage(MSG_TIME_REPORT);
                        sendMessageDelayed(message, REPORT_TIME_INTERVAL);
                    }
                    break;

                case MSG_TIME_REPORT:

                    // Everything queued since the last flush goes in one report.
                    if (!mTimeQueue.isEmpty()) {
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "时间到，上报所有");
                        }
                        List<UseTime> useTimeList = new ArrayList<>();
                        while (!mTimeQueue.isEmpty()) {
                            try {
                                useTimeList.add(mTimeQueue.take());
                            } catch (InterruptedException e) {
                                if (Logger.isDebug()) {
                                    Logger.d(TAG_TIME, "take失败");
                                }
                            }
                        }

                        reportTime(useTimeList);
                    } else {
                        if (Logger.isDebug()) {
                            Logger.d(TAG_TIME, "时间到，没数据");
                        }
                    }
                    break;

                case MSG_APP_EXIT:
                    // New-API events are stored first as one newType row, then old-API engagement
                    // objects as one oldType row; an empty array writes no row.
                    JSONArray eventArray = getJSONArray(mEventsQueue);
                    if (Logger.isDebug()) {
                        Logger.d(TAG_REPORT, "MSG_APP_EXIT events -> " + eventArray);
                    }
                    cacheEventsToLocal(ReportType.newType, eventArray);

                    JSONArray engArray = getJSONArray(mEngQueue);
                    if (Logger.isDebug()) {
                        Logger.d(TAG_REPORT, "MSG_APP_EXIT engEvents -> " + engArray);
                    }
                    cacheEventsToLocal(ReportType.oldType, engArray);

                    break;

                default:
                    break;
            }
        }

        /**
         * 上报在线的消息到新接口
         */
        private void toReportEvents(JSONArray jsonArray) {
            if (null == jsonArray || jsonArray.size() == 0) {
                return;
            }
            if (Logger.isDebug()) {
                Logger.d(TAG_REPORT, "toReportEvents --> " + jsonArray.toJSONString());

            }

            // Without a network the batch goes straight to the database as one newType row.
            if (!NetworkUtil.isNetworkAvailable()) {
                cacheEventsToLocal(ReportType.newType, jsonArray);
                return;
            }

            // No observeOn is applied, so the callbacks below do not run on this handler's thread.
            reportApiHelper.reportEngNew(jsonArray)
                    .subscribeOn(ReportSchedulers.reportThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // A successful live upload shows the server is reachable, so it also
                            // starts replay of stored rows.
                            notifyReportCacheEvents();  // 上报在线的时候，检查数据库缓存的数据是否有数据
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (Logger.isDebug()) {
                                Logger.w(TAG_REPORT, "toReportEvents onError -> " + e.getMessage());
                            }
                            // On failure the whole batch is stored as one newType row for later
                            // replay.
                            cacheEventsToLocal(ReportType.newType, jsonArray);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * 上报旧接口事件
         *
         * @param jsonArray 事件数组
         */
        @Deprecated
        private void toReportEventsWithOldApi(JSONArray jsonArray) {
            if (null == oldReportApiHelper) {
                return;
            }
            if (null == jsonArray || jsonArray.size() == 0) {
                return;
            }
            if (Logger.isDebug()) {
                Logger.d(TAG_REPORT, "toReportEventsWithOldType-->\n" + jsonArray.toJSONString());
            }

            if (!NetworkUtil.isNetworkAvailable()) {
                cacheEventsToLocal(ReportType.oldType, jsonArray);
                return;
            }

            // The old API receives the array as raw JSON text; unlike reportTime, this body is not
            // gzipped.
            oldReportApiHelper.reportEng(RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON),
                    jsonArray.toJSONString()))
                    .subscribeOn(ReportSchedulers.reportThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (Logger.isDebug()) {
                                Logger.w(TAG_REPORT, "toReportEventsWithOldApi onError -> " + e.getMessage());
                            }
                            cacheEventsToLocal(ReportType.oldType, jsonArray);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * 缓存事件到数据库
         *
         * @param reportType 上报类型
         * @param jsonArray  事件数组
         */
        private void cacheEventsToLocal(@ReportType int reportType, JSONArray jsonArray) {
            // Each call inserts a separate row holding the whole array as JSON text, plus the type
            // MSG_EVENT_CACHE_REPORT uses to pick the endpoint.
            if (null == jsonArray || jsonArray.size() == 0) {
                return;
            }

            if (Logger.isDebug()) {
                Logger.d(TAG_REPORT, "cacheEventsToLocal --> " + jsonArray.toJSONString());
            }
            ReportBean reportBean = new ReportBean();
            reportBean.reportType = reportType;
            reportBean.content = jsonArray.toJSONString();
            // The insert runs on the calling thread, which is either the handler thread or an
            // upload callback.
            ReportDatabase.getInstance(AppModule.provideAppContext())
                    .reportDao().insertReport(reportBean);
        }

        private void toReportCacheEvents(JSONArray offlineJSONArray, final ReportBean reportBean) {
            if (Logger.isDebug()) {
                Logger.d(TAG_REPORT, "toReportCacheEvents --> " + offlineJSONArray.toJSONString());
            }

            // The flag is set before subscribing. onNext or, without one, a terminal callback clears
            // it, so a finished request never leaves cache reporting blocked.
            isCacheReporting = true;
            reportApiHelper.reportEngNew(offlineJSONArray)
                    .subscribeOn(ReportSchedulers.reportThread())
                    .subscribe(new Observer<Object>() {
                        private boolean uploaded;

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            uploaded = true;
                            // The row is deleted only after the server answers; then the flag is
                            // cleared and the next row is requested, so replay continues until the
                            // table is empty, the network drops or an upload fails.
                            ReportDatabase.getInstance(AppModule.provideAppContext())
                                    .reportDao().deleteReport(reportBean);
                            isCacheReporting = false;
                            sendEmptyMessage(MSG_EVENT_CACHE_REPORT);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed row stays in the database and is tried again on the next
                            // MSG_EVENT_CACHE_REPORT, for example the one posted after a
                            // successful live upload.
                            isCacheReporting = false;
                        }

                        @Override
                        public void onComplete() {
                            // After onNext the next row's upload may already be in flight.
                            if (!uploaded) {
                                isCacheReporting = false;
                            }
                        }
                    });
        }

        @Deprecated
        private void toReportCacheEventsWithOldApi(JSONArray offlineJSONArray, final ReportBean reportBean) {
            // With no old API, the oldType row stays stored and isCacheReporting stays unset.
            if (null == oldReportApiHelper) {
                return;
            }
            // Same delete-and-chain pattern as toReportCacheEvents and the same single flag, so a
            // row of either type waits while any cached upload is in flight.
            isCacheReporting = true;
            oldReportApiHelper.reportEng(RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON),
                    offlineJSONArray.toJSONString())).subscribeOn(ReportSchedulers.reportThread())
                    .subscribe(new Observer<Object>() {
                        private boolean uploaded;

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            uploaded = true;
                            ReportDatabase.getInstance(AppModule.provideAppContext())
                                    .reportDao().deleteReport(reportBean);
                            isCacheReporting = false;
                            sendEmptyMessage(MSG_EVENT_CACHE_REPORT);
                        }

                        @Override
                        public void onError(Throwable e) {
                            isCacheReporting = false;
                        }

                        @Override
                        public void onComplete() {
                            // After onNext the next row's upload may already be in flight.
                            if (!uploaded) {
                                isCacheReporting = false;
                            }
                        }
                    });
        }

        /**
         * 上报用户使用时长
         *
         * @param useTimeList 使用时长列表
         */
        private void reportTime(List<UseTime> useTimeList) {
            if (null == oldReportApiHelper) {
                Logger.w(TAG_TIME, "reportTime -> oldReportApiHelper == null");
                return;
            }
            if (Check.hasData(useTimeList)) {
                if (Logger.isDebug()) {
                    Logger.d(TAG_TIME, "reportTime-->" + JSON.toJSONString(useTimeList));
                }
                // Records are sent as one JSON array wrapped by RequestUtil.gzipRequestBody; both
                // consumers are empty, so a failed report is neither retried nor stored.
                RequestBody requestBody = RequestUtil.gzipRequestBody(RequestBody
                        .create(MediaType.parse(CONTENT_TYPE_JSON),
                                JSON.toJSONString(useTimeList)));

                oldReportApiHelper.reportAppUseTime(requestBody).subscribeOn(ReportSchedulers.reportThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }

    /**
     * Event data with optional params and JSON payload.
     */
    public static class EventBean implements Comparable<EventBean> {
        /**
         * Filled by Builder.build or the two-argument constructor; it stays null after
         * EventBean(String), and MSG_EVENT then supplies a new Bundle.
         */
        private Bundle args;
        private String event;
        /**
         * compareTo orders beans by this value; the handlers flush at once when it is above
         * NORMAL.
         */
        private int priority = EventPriority.NORMAL;
        /**
         * Set only through Builder.addJSON; MSG_ENG and MSG_ENG_NEW return early when Check.noData
         * reports it empty.
         */
        private JSONArray array;

        public static class Builder {
            private JSONArray array;
            /**
             * The builder starts with an empty Bundle, so a built bean always has non-null args.
             */
            private Bundle args = new Bundle();
            private String event;
            /**
             * Defaults to 0, which equals NORMAL, when setPriority is not called.
             */
            private int priority;

            /**
             * @param priority 事件优先级
             * @return Builder
             */
            public Builder setPriority(int priority) {
                this.priority = priority;
                return this;
            }

            /**
             * 设置事件名称
             *
             * @param event 事件名称
             * @return Builder
             */
            public Builder setEvent(String event) {
                // Throws NullPointerException on null; an empty name passes here but is dropped by
                // the handler.
                this.event = Preconditions.checkNotNull(event);
                return this;
            }

            /**
             * 加字段参数，超过95个字符的值按95个字符分段，后续分段的字段名加上序号
             *
             * @param key   字段名
             * @param value 参数
             * @return Builder
             */
            public Builder addParams(String key, String value) {
                // Values of up to 95 characters, and empty or null ones, are stored whole under
                // key.
                if (TextUtils.isEmpty(value) || value.length() <= 95) {
                    args.putString(key, value);
                } else {
                    // Example: a 200-character value under "p" is stored as p = characters 0 to
                    // 94, p1 = 95 to 189, p2 = 190 to 199; suffix is read / 95, so the first chunk
                    // keeps the bare key.
                    int read = 0;
                    int length = value.length();
                    while (read < length) {
                        int suffix = read / 95;
                        String name = suffix > 0 ? String.valueOf(suffix) : "";

                        int end = read + 95;
                        if (end < length) {
                            args.putString(key + name, value.substring(read, end));
                        } else {
                            args.putString(key + name, value.substring(read));
                        }

                        read = end;
                    }
                }
                return this;
            }

            public Builder addParams(String key, int value) {
                args.putInt(key, value);
                return this;
            }


            public Builder addParams(String key, boolean value) {
                args.putBoolean(key, value);
                return this;
            }

            /**
             * putLong unboxes value, so a null Long throws NullPointerException.
             */
            public Builder addParams(String key, Long value) {
                args.putLong(key, value);
                return this;
            }

            /**
             * 参数
             *
             * @param params 一组参数
             * @return Builder
             */
            public Builder addAll(Bundle params) {
                // Entries are copied into this builder's bundle; a key that is already present
                // gets the new value.
                if (null != params) {
                    args.putAll(params);
                }
                return this;
            }

            /**
             * 加json
             *
             * @param json json
             * @return Builder
             */
            public Builder addJSON(JSONObject json) {
                if (null == array) {
                    array = new JSONArray();
                }
                // The stored object is a clone, so top-level keys the handler adds later, cmd and
                // arguments, do not reach the caller's object; a null json throws here.
                JSONObject clone = (JSONObject) json.clone();
                array.add(clone);
                return this;
            }

            /**
             * The Bundle and array are handed over, not copied, so reusing the builder after build
             * shares them with the bean.
             */
            public EventBean build() {
                // build() without setEvent throws in this constructor, because event is still
                // null.
                EventBean eventBean = new EventBean(event);
                eventBean.priority = priority;
                eventBean.args = args;
                eventBean.array = array;
                return eventBean;
            }
        }

        public EventBean(String event) {
            this.event = Preconditions.checkNotNull(event);
        }

        /**
         * Leaves priority NORMAL and array null; args may be null.
         */
        public EventBean(String event, Bundle args) {
            this.event = Preconditions.checkNotNull(event);
            this.args = args;
        }

        public JSONArray getArray() {
            return array;
        }

        public Bundle getArgs() {
            return args;
        }

        public String getEvent() {
            return event;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * Orders by priority alone, ascending, so a HIGH bean sorts after a NORMAL one;
         * Integer.compare avoids the overflow that subtracting MIN from MAX would cause.
         */
        @Override
        public int compareTo(EventBean eventBean) {
            return Integer.compare(this.priority, eventBean.priority);
        }


        /**
         * Used for debug logging in onEventRec: name, priority, one line per argument, then the
         * JSON array if it has any entries.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("EventName: ");
            builder.append(event);
            builder.append("\n");

            builder.append("priority: ");
            builder.append(priority);
            builder.append("\n");

            if (null != args) {
                Set<String> strings = args.keySet();
                for (String key : strings) {
                    builder.append("|-- ");
                    builder.append(key);
                    builder.append(":");
                    builder.append("\t");
                    builder.append(args.get(key));
                    builder.append("\n");
                }
            }

            if (null != array && array.size() > 0) {
                builder.append("|-- ");
                builder.append(array.toJSONString());
                builder.append("\n");
            }

            return builder.toString();
        }
    }

    /**
     * Values stored in ReportBean.reportType: 0 for old-API rows, 1 for new-API rows;
     * MSG_EVENT_CACHE_REPORT switches on them to choose the endpoint.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ReportType {
        int oldType = 0;
        int newType = 1;
    }

    /**
     * Only NORMAL is compared in this file: priorities above 0, such as HIGH and MAX, trigger an
     * immediate flush, and all others wait for the size or timer rule.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventPriority {
        int MIN = Integer.MIN_VALUE;
        int LOW = -1;
        int NORMAL = 0;
        int HIGH = 1;
        int MAX = Integer.MAX_VALUE;

        int value() default 0;
    }
}
