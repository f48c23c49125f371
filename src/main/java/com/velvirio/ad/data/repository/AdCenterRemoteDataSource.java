/*
 * Retrofit interface for the ad center's two fixed absolute endpoints, so the client's base URL
 * plays no part in them. Param holds header names. obtainSelfAdList sends every argument as an
 * HTTP header, not as a query parameter, and dspType takes the DspType values. Both calls return a
 * cold Observable of the wrapped response.
 */
package com.velvirio.ad.data.repository;

import com.velvirio.ad.data.bean.AppConfig;
import com.velvirio.ad.data.bean.SelfAdListResp;
import com.velvirio.ad.network.response.EagleeeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AdCenterRemoteDataSource {

    interface Param {
        String MODULE = "module";
        String ADTYPE = "adType";
        String SLOT_ID = "slotId";
        String CACHE_SIZE = "cacheSize";
        String UA = "ua";
        String DSP_TYPE = "dspType";// 0: all 1: self
        String MAKER = "maker";
    }

    @GET("https://i.adcenter.example/game-app/app/conf")
    Observable<EagleeeResponse<AppConfig>> getAppConfig();

    @GET("https://i.adcenter.example/s/ad/pool/list")
    Observable<EagleeeResponse<SelfAdListResp>> obtainSelfAdList(
            @Header(Param.ADTYPE) String adType,
            @Header(Param.SLOT_ID) String slotId,
            @Header(Param.CACHE_SIZE) int cacheSize,
            @Header(Param.UA) String ua,
            @Header(Param.DSP_TYPE) int dspType,
            @Header(Param.MAKER) String maker);
}
