/*
 * Static factories that build Resource objects for each status, including converting an
 * EagleeeResponse into a success or error Resource.
 */
package com.velvirio.ad.network.resource;

import com.velvirio.ad.network.response.EagleeeResponse;

public class ResourceUtil {

    public static <T> Resource<T> init(T data) {
        return new Resource<>(Resource.Status.INIT, data, null);
    }

    public static <T> Resource<T> loading(String message) {
        return new Resource<T>(Resource.Status.LOADING, null, message);
    }

    public static <T> Resource<T> loading() {
        return loading(null);
    }

    public static <T> Resource<T> success(T data, @Resource.RefreshStatus int refreshStatus) {
        // Both branches build the same object because data is passed through whether or not it is
        // null. Null data still gives SUCCESS.
        return data != null ? new Resource<>(Resource.Status.SUCCESS, data, null, refreshStatus) :
                new Resource<>(Resource.Status.SUCCESS, null, null, refreshStatus);
    }

    public static <T> Resource<T> success(T data) {
        return data != null ? new Resource<>(Resource.Status.SUCCESS, data, null) :
                new Resource<>(Resource.Status.SUCCESS, null, null);
    }

    /**
     * Takes the data without checking isSuccessful, so a reply with any code becomes SUCCESS. The
     * response method below is the variant that checks the code.
     */
    public static <T> Resource<T> success(EagleeeResponse<T> response) {
        return response != null ? new Resource<>(Resource.Status.SUCCESS, response.getData(), null) :
                new Resource<>(Resource.Status.SUCCESS, null, null);
    }

    public static <T> Resource<T> response(EagleeeResponse<T> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                return new Resource<>(Resource.Status.SUCCESS, response.getData(), null);
            } else {
                return new Resource<>(Resource.Status.ERROR, null, response.getMessage());
            }
        }
        // A null response becomes ERROR with a null message.
        return new Resource<>(Resource.Status.ERROR, null, null);

    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(Resource.Status.ERROR, message);
    }

}
