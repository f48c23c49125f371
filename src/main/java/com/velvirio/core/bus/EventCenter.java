package com.velvirio.core.bus;

import org.greenrobot.eventbus.EventBus;

public class EventCenter {

    /**
     * post a event to the default event bus; null events are ignored
     *
     * @param event a generated event
     * @param <T> the generated event
     */
    public static <T extends IEvent> void postEvent(T event) {
        if (event == null) {
            return;
        }
        // Failures are printed and swallowed, so callers never see a post error.
        try {
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // A failed registration is only printed, and the subscriber then gets no events.
        try {
            EventBus.getDefault().register(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        try {
            EventBus.getDefault().unregister(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
