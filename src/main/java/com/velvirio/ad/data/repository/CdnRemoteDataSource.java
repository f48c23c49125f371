/*
 * Retrofit interface that downloads any absolute URL as a raw streamed body, for
 * cacheSelfAdMaterial to copy to disk.
 */
package com.velvirio.ad.data.repository;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Description: cdn file download
 */
public interface CdnRemoteDataSource {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
