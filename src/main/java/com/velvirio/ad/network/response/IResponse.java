/*
 * Read-only contract for a reply's code, message, payload and success test, implemented by
 * EagleeeResponse.
 */
package com.velvirio.ad.network.response;

public interface IResponse<T> {

    int getCode();

    String getMessage();

    T getData();

    boolean isSuccessful();
}
