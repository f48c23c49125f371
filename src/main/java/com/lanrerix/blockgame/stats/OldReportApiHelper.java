/*
 * Singleton adapter that exposes OldReportApi through the IOldReportApiHelper interface, creating
 * the Retrofit service once from RequestManager.
 */
package com.lanrerix.blockgame.stats;

import com.velvirio.ad.network.RequestManager;
import com.velvirio.core.network.RequestUtil;
import com.obvelia.stats.api.IOldReportApiHelper;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OldReportApiHelper implements IOldReportApiHelper {
    private OldReportApi oldReportApi;

    private OldReportApiHelper() {
        oldReportApi = RequestManager.getInstance().createApi(OldReportApi.class);
    }

    /**
     * Holder idiom: INSTANCE is built on the first instance() call, and JVM class initialization
     * makes that thread-safe without locks.
     */
    private static class OldReportApiHelperHolder {
        private static final OldReportApiHelper INSTANCE = new OldReportApiHelper();
    }

    public static OldReportApiHelper instance() {
        return OldReportApiHelperHolder.INSTANCE;
    }

    @Override
    public Observable<Object> reportEng(RequestBody requestBody) {
       // The body is compressed through RequestUtil.gzipRequestBody and sent with matching JSON
       // and gzip headers.
       return    oldReportApi.reportEng( "application/json", "gzip", RequestUtil.gzipRequestBody(requestBody));
    }

    @Override
    public Observable<Object> reportAppUseTime(RequestBody raw) {
        return null;
    }


}
