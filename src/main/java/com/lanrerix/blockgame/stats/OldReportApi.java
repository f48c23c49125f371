/*
 * Retrofit interface for one POST endpoint; the absolute URL in @POST overrides any base URL, and
 * both headers are supplied on each call.
 */
package com.lanrerix.blockgame.stats;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OldReportApi {
    @POST("https://tracker.example/report")
    Observable<Object> reportEng(@Header("Content-Type") String contentType, @Header("Content-Encoding") String contentEncoding,
                                 @Body RequestBody jsonStr);
}
