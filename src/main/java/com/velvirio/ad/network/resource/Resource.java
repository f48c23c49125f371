/*
 * Wraps one result as a status, optional data, a message and a refresh direction. handle
 * dispatches to the callback method that matches the status. ResourceUtil builds the instances,
 * and BaseHandleCallBack supplies logging defaults that callers can override.
 */
package com.velvirio.ad.network.resource;

import com.velvirio.core.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Resource<T> {

    private static final String TAG = "EagleRes";

    /**
     * With SOURCE retention these annotations only guide lint and the IDE. The fields stay plain
     * ints and accept any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int INIT = 0;
        int LOADING = 1;
        int SUCCESS = 2;
        int ERROR = 3;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshStatus {
        int PULL_DOWN = 1;
        int PULL_UP = 2;
    }


    /**
     * refreshStatus stays 0, which matches neither RefreshStatus value, unless the four-argument
     * constructor sets it.
     */
    public int status;
    public T data;
    public String message;
    public int refreshStatus;

    public Resource() {
    }

    public Resource(@Status int status, T data, String message, @RefreshStatus int refreshStatus) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.refreshStatus = refreshStatus;
    }

    public Resource(@Status int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Resource(@Status int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Only PULL_DOWN (1) gives true; the default 0 and PULL_UP (2) both give false.
     */
    public boolean isPullDown(){
        return this.refreshStatus == RefreshStatus.PULL_DOWN;
    }


    public interface OnHandleCallback<T> {
        void onLoading();

        void onSuccess(T t);

        void onError(String message);
    }

    public void handle(OnHandleCallback<T> handleCallback) {
        // INIT and any unknown status match no case, so no callback runs for them.
        switch (status) {

            case Status.LOADING:
                handleCallback.onLoading();
                break;
            case Status.SUCCESS:
                handleCallback.onSuccess(data);
                break;
            case Status.ERROR:
                handleCallback.onError(message);
                break;
        }

    }


    public static class BaseHandleCallBack<T> implements OnHandleCallback<T> {

        @Override
        public void onLoading() {
            Logger.d(TAG,"onLoading");
        }

        @Override
        public void onSuccess(T t) {
            Logger.d(TAG,"onSuccess");
        }

        @Override
        public void onError(String message) {
            Logger.d(TAG,"onError");
        }
    }

}
