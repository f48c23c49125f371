/*
 * Signals a reply whose code marks the access or refresh token as invalid or expired. It carries
 * the Type chosen by the processors, so handlers can tell the two cases apart.
 */
package com.velvirio.ad.network.response;

public class InvalidTokenException extends ResponseException {

    private Type mExceptionType;

    public InvalidTokenException(EagleeeResponse response, Type exceptionType) {
        super(response);
        mExceptionType = exceptionType;
    }

    public boolean isAccessTokenException(){
        return mExceptionType == Type.ACCESS_TOKEN;
    }

    public boolean isRefreshTokenException(){
        return mExceptionType == Type.REFRESH_TOKEN;
    }

    public enum Type{
        REFRESH_TOKEN,
        ACCESS_TOKEN
    }
}
