/*
 * RxJava mapping function that passes an EagleeeResponse through unchanged when it succeeds, or
 * when it has the no-data code and tolerance is on. Otherwise it throws InvalidTokenException for
 * token codes and ResponseException for anything else.
 */
package com.velvirio.ad.network.response;

import io.reactivex.functions.Function;

public class ResponseProcessor<T> implements Function<EagleeeResponse<T>,EagleeeResponse<T>> {

    //没有数据码（2701）由接口业务决定成功很失败
    private boolean considerNoDataSuccess = true;

    /**
     * Unlike ResponseDataProcessor, the default here treats 2701 as passing.
     */
    public ResponseProcessor() {
        this(true);
    }

    public ResponseProcessor(boolean considerNoDataSuccess) {
        this.considerNoDataSuccess = considerNoDataSuccess;
    }

    @Override
    public EagleeeResponse<T> apply(EagleeeResponse<T> response) throws Exception {
        if (response.isSuccessful()) {
            return response;
        }

        //消耗掉无数据的异常
        if (response.getCode() == EagleeeResponse.ServerCode.NO_DATA && considerNoDataSuccess) {
            // The 2701 reply is returned as it is, so downstream code receives a response whose
            // isSuccessful is false and has to check the code itself.
            return response;
        }

        if (response.isAccessTokenInvalid()) {
            throw new InvalidTokenException(response, InvalidTokenException.Type.ACCESS_TOKEN);
        }

        if (response.isRefreshTokenInvalid()) {
            throw new InvalidTokenException(response, InvalidTokenException.Type.REFRESH_TOKEN);
        }

        throw new ResponseException(response);

    }




}
