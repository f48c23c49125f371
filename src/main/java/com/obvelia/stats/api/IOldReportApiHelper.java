package com.obvelia.stats.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * The older report endpoints that the app's report helper serves.
 */
public interface IOldReportApiHelper {

    Observable<Object> reportEng(RequestBody requestBody);

    Observable<Object> reportAppUseTime(RequestBody requestBody);
}
