/*
 * RxJava mapping function that unwraps an EagleeeResponse to its payload or throws. On success it
 * returns the data, or the creator's value when the data is null. A no-data code can also return
 * the creator's value. Token codes throw InvalidTokenException, and any other code throws
 * ResponseException.
 */
package com.velvirio.ad.network.response;

import io.reactivex.functions.Function;

public class ResponseDataProcessor<T> implements Function<EagleeeResponse<T>,T> {

    //没有数据码（2701）由接口业务决定成功很失败
    private boolean considerNoDataSuccess = true;

    private EmptyDataCreator<T> mEmptyDataCreator;

    /**
     * This form turns off no-data tolerance and has no creator, so only code 1000 returns without
     * throwing.
     */
    public ResponseDataProcessor() {
        this(false,null);
    }


    public ResponseDataProcessor(boolean considerNoDataSuccess,EmptyDataCreator<T> emptyDataCreator) {
        this.considerNoDataSuccess = considerNoDataSuccess;
        mEmptyDataCreator = emptyDataCreator;
    }

    @Override
    public T apply(EagleeeResponse<T> response) throws Exception {
        if (response.isSuccessful()) {
            if (response.getData() == null && mEmptyDataCreator != null) {
                return mEmptyDataCreator.create();
            }
            return response.getData();
        }

        //消耗掉无数据的异常
        if (response.getCode() == EagleeeResponse.ServerCode.NO_DATA && considerNoDataSuccess) {
            // With tolerance on but no creator, a 2701 reply falls through to the token checks and
            // ends in ResponseException.
            if (mEmptyDataCreator != null) {
                return mEmptyDataCreator.create();
            }
        }

        if (response.isAccessTokenInvalid()) {
            throw new InvalidTokenException(response, InvalidTokenException.Type.ACCESS_TOKEN);
        }

        if (response.isRefreshTokenInvalid()) {
            throw new InvalidTokenException(response, InvalidTokenException.Type.REFRESH_TOKEN);
        }

        throw new ResponseException(response);

    }


    /**
     * Enables no-data tolerance together with the given creator.
     */
    public static <T> ResponseDataProcessor<T> create(EmptyDataCreator<T> emptyDataCreator) {
        return new ResponseDataProcessor<>(true,emptyDataCreator);
    }


}
