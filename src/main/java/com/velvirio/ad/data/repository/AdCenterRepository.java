/*
 * Fetches self-served ads and app config from the ad center, and caches each ad's image and video
 * as files under the app cache directory. obtainSelfAdList drives the flow: request, unwrap, copy
 * the list, then for each bean parse tracking, start the material downloads, wrap it as an IAdBean
 * and add it to the pool. Cached files are named by hashing their URL, so generateFileFromUrl,
 * deleteFileCache and checkMaterialCached must keep the same path formula. All downloads share the
 * static mCdnRemoteDataSource once it exists.
 */
package com.velvirio.ad.data.repository;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velvirio.ad.cache.pool.AdPool;
import com.velvirio.ad.data.bean.AppConfig;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.data.bean.SelfAdListResp;
import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.network.RequestManager;
import com.velvirio.ad.network.response.EagleeeResponse;
import com.velvirio.ad.network.response.ResponseDataProcessor;
import com.velvirio.core.app.AppModule;
import com.velvirio.core.storage.sp.SPManager;
import com.velvirio.core.util.Check;
import com.velvirio.core.util.FileUtil;
import com.velvirio.core.util.StringUtil;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class AdCenterRepository {

    /**
     * Returns a cold Observable: no request is sent and no bean reaches the pool until someone
     * subscribes. Each emitted list holds the beans that were also pushed into cachePool.
     */
    public static Observable<List<SelfAdBean>> obtainSelfAdList(final String slotId, final AdType adType, int cacheSize, int dspType, AdPool cachePool) {
        String adTypeStr = "";
        // The header value is built here, not taken from AdType.getTypeName, so INSERT sends
        // "intersitital" rather than "insert". NATIVE reaches the default case and sends an empty
        // string.
        switch (adType) {
            case BANNER:
                adTypeStr = "banner";
                break;
            case SPLASH:
                adTypeStr = "splash";
                break;
            case INSERT:
                adTypeStr = "intersitital";
                break;
            case REWARD:
                adTypeStr = "reward";
                break;
            default:
                adTypeStr = "";
                break;
        }
        AdCenterRemoteDataSource adCenterRemoteDataSource = RequestManager.getInstance().createApi(AdCenterRemoteDataSource.class);
        // The user agent comes from shared preferences and is an empty string if none was stored.
        // The device manufacturer goes in the maker header. ResponseDataProcessor then turns each
        // EagleeeResponse into its SelfAdListResp payload, as the next map's input type shows.
        Observable<List<SelfAdBean>> selfAdBeanObservable = adCenterRemoteDataSource.obtainSelfAdList(adTypeStr, slotId, cacheSize, SPManager.getStringValue("candypuzzle_SharedPreferences_file", "web_user_agent", ""), dspType, Build.MANUFACTURER)
                .map(new Function<EagleeeResponse<SelfAdListResp>, EagleeeResponse<SelfAdListResp>>() {
                    // Passes the response through unchanged.
                    @Override
                    public EagleeeResponse<SelfAdListResp> apply(EagleeeResponse<SelfAdListResp> selfAdListRespEagleeeResponse) throws Exception {
                        return selfAdListRespEagleeeResponse;
                    }
                })
                .map(new ResponseDataProcessor<SelfAdListResp>())
                .subscribeOn(VelvirioSchedulers.normPriorityThread())
                .map(new Function<SelfAdListResp, List<SelfAdBean>>() {
                    @Override
                    public List<SelfAdBean> apply(SelfAdListResp selfAdListResp) throws Exception {
                        // Copies onlineDatas into a new list, so later changes to the returned
                        // list do not touch the response object.
                        List<SelfAdBean> selfAdBeans = new ArrayList<>();
                        selfAdBeans.addAll(selfAdListResp.onlineDatas);
                        return selfAdBeans;
                    }
                })
                .doOnNext(new Consumer<List<SelfAdBean>>() {
                    @Override
                    public void accept(List<SelfAdBean> selfAdBeans) throws Exception {
                        // Nothing is cached or pooled when Check.hasData rejects the list. The
                        // empty list is still emitted downstream.
                        if (Check.hasData(selfAdBeans)) {
                            for (SelfAdBean selfAdBean : selfAdBeans) {
                                // Tracking data is parsed before the bean is wrapped and pooled,
                                // so pooled beans already carry it.
                                selfAdBean.parseTrack();
                                //add cache
                                IAdBean adBean = new IAdBean(false);
                                // The wrapper copies ecpm and expiry from the bean and tags it as
                                // a self ad of the requested type and slot. Pool code can then
                                // read these values without unwrapping.
                                adBean.setEcpm(selfAdBean.ecpm);
                                adBean.setExpireTime(selfAdBean.expiredTime);
                                adBean.setAdChannel(AdChannel.ADSELF);
                                adBean.setAdBean(selfAdBean);
                                adBean.setAdType(adType);
                                adBean.setOnline(selfAdBean.isOnline());
                                adBean.setSlotId(slotId);

                                // needCheckMd5 is false here, so an existing file is reused as is
                                // and the MD5 values are not compared. An empty image or video URL
                                // skips the download. The call returns no completion signal;
                                // checkMaterialCached reports later whether the files exist.
                                cacheSelfAdMaterial(selfAdBean.image, selfAdBean.imageMd5, false, true);
                                cacheSelfAdMaterial(selfAdBean.video, selfAdBean.videoMd5, false, true);
                                // A null pool is allowed: the ads are still parsed, cached and
                                // emitted, just not pooled.
                                if (cachePool != null) {
                                    cachePool.addAdBean(adBean);
                                }
                            }
                        }
                    }
                });

        return selfAdBeanObservable;
    }

    /**
     * Unlike obtainSelfAdList this chain has no subscribeOn, so the subscriber decides which
     * thread runs the request.
     */
    public static Observable<AppConfig> getAppConfig() {
        AdCenterRemoteDataSource adCenterRemoteDataSource = RequestManager.getInstance().createApi(AdCenterRemoteDataSource.class);
        Observable<AppConfig> observable = adCenterRemoteDataSource.getAppConfig()
                .map(new Function<EagleeeResponse<AppConfig>, EagleeeResponse<AppConfig>>() {
                    @Override
                    public EagleeeResponse<AppConfig> apply(EagleeeResponse<AppConfig> appConfigEagleeeResponse) throws Exception {
                        return appConfigEagleeeResponse;
                    }
                })
                .map(new ResponseDataProcessor<AppConfig>());
        return observable;
    }

    /**
     * 数据缓存到本地
     *
     * @param cacheUrl
     * @param cacheMD5
     * @param needCheckMd5   是否校验md5值
     * @param cacheAndFinish 缓存完毕后是否结束
     */
    public static void cacheSelfAdMaterial(final String cacheUrl, final String cacheMD5, final boolean needCheckMd5, final boolean cacheAndFinish) {
        // Wrapping the work in just(true).concatMap defers it until subscribe. Exceptions thrown
        // while resolving the file or checking MD5 then flow into the outer onErrorReturn instead
        // of escaping the method.
        Observable.just(true)
                .concatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isPass) throws Exception {
                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: cacheUrl === " + cacheUrl);
                        // A null or empty URL skips everything and ends at the final just(false).
                        if (!TextUtils.isEmpty(cacheUrl)) {
                            final File file = generateFileFromUrl(cacheUrl);
                            Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: filepath = " + file.getAbsolutePath());
                            // Three cases. If the file exists and MD5 checking is on, a match
                            // reuses it and a mismatch deletes it and downloads again. If the file
                            // exists and checking is off, it is reused. If the file is missing, it
                            // is downloaded.
                            if (file.exists() && needCheckMd5) {
                                //检查本地的md5值和服务器的是否一致
                                String md5Local = FileUtil.md5(file);
                                if (TextUtils.equals(cacheMD5, md5Local)) {
                                    //本地文件存在并且通过了md5校验
                                    return Observable.just(true);
                                } else {
                                    //md5校验不通过，删除本地的文件
                                    file.delete();
                                }
                            } else if (file.exists()) {
                                //文件存在但是无需校验md5值
                                Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: file has exist");
                                return Observable.just(true);
                            }

                            // The CDN API is created from ContentManager on the first download and
                            // reused by every later call.
                            if (mCdnRemoteDataSource == null) {
                                mCdnRemoteDataSource = ContentManager.getInstance().createApi(CdnRemoteDataSource.class);
                            }
                            //本地文件不存在
                            if (cacheAndFinish) {
                                //缓存之后直接结束,不需要处理结果
                                return mCdnRemoteDataSource.downloadFile(cacheUrl).map(new Function<ResponseBody, Boolean>() {
                                    @Override
                                    public Boolean apply(ResponseBody responseBody) throws Exception {
                                        // The ad_cache folder may not exist yet on the first
                                        // download, so it is created before the file is opened.
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        // Streams the body to disk in 2048-byte chunks, so a large
                                        // video is never held in memory in full.
                                        byte[] buffer = new byte[2048];
                                        InputStream inputStream = responseBody.byteStream();
                                        FileOutputStream outputStream = new FileOutputStream(file);
                                        try {
                                            int len;
                                            while ((len = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, len);
                                            }
                                            outputStream.flush();
                                        } catch (IOException e) {
                                            // A download cut short leaves no partial file behind.
                                            file.delete();
                                            // Rethrowing hands the failure to the onErrorReturn
                                            // below, so the stream emits false.
                                            throw e;
                                        } finally {
                                            // Both streams are closed whether the copy succeeded
                                            // or failed.
                                            inputStream.close();
                                            outputStream.close();
                                        }
                                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: downloadFile success");
                                        // The check runs only after the whole file is written. A
                                        // mismatch removes the file, so a later exists() check
                                        // does not count it as cached.
                                        if (needCheckMd5) {
                                            String fileMd5 = FileUtil.md5(file);
                                            if (!TextUtils.equals(cacheMD5, fileMd5)) {
                                                file.delete();
                                                return false;
                                            }
                                        }
                                        return true;
                                    }
                                }).onErrorReturn(new Function<Throwable, Boolean>() {
                                    @Override
                                    public Boolean apply(Throwable throwable) throws Exception {
                                        // Any download, write or MD5 failure becomes false, so the
                                        // outer stream completes normally.
                                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: downloadFile throwable:" + throwable.getMessage());
                                        return false;
                                    }
                                });
                            } else {
                                //缓存之后做后续的处理
                                return mCdnRemoteDataSource.downloadFile(cacheUrl).map(new Function<ResponseBody, Boolean>() {
                                    @Override
                                    public Boolean apply(ResponseBody responseBody) throws Exception {
                                        if (!file.getParentFile().exists()) {
                                            file.getParentFile().mkdirs();
                                        }
                                        byte[] buffer = new byte[2048];
                                        InputStream inputStream = responseBody.byteStream();
                                        FileOutputStream outputStream = new FileOutputStream(file);
                                        try {
                                            int len;
                                            while ((len = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, len);
                                            }
                                            outputStream.flush();
                                        } catch (IOException e) {
                                            // A download cut short leaves no partial file behind.
                                            file.delete();
                                            throw e;
                                        } finally {
                                            inputStream.close();
                                            outputStream.close();
                                        }
                                        if (needCheckMd5) {
                                            String fileMd5 = FileUtil.md5(file);
                                            if (!TextUtils.equals(cacheMD5, fileMd5)) {
                                                file.delete();
                                                return false;
                                            }
                                        }
                                        return true;
                                    }
                                }).onErrorReturn(new Function<Throwable, Boolean>() {
                                    @Override
                                    public Boolean apply(Throwable throwable) throws Exception {
                                        // This branch drops the error without logging it. It is
                                        // the only download here that sets its own subscribeOn, so
                                        // it runs on the normal-priority scheduler.
                                        return false;
                                    }
                                }).subscribeOn(VelvirioSchedulers.normPriorityThread());
                            }
                        }
                        // Reached only when the URL is empty, because every non-empty path returns
                        // earlier.
                        return Observable.just(false);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        // Catches failures thrown inside concatMap itself, such as resolving the
                        // cache file or hashing an existing one, and turns them into false.
                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: downloadFile throwable:" + throwable.getMessage());
                        return false;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The result is only logged. Callers get no value back from this method.
                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: downloadFile aBoolean:" + aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("velvirioAds", "AdCenterRepository:cacheSelfAdMaterial: downloadFile throwable:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Shared by all downloads and created lazily inside cacheSelfAdMaterial, so it stays null
     * until the first download that needs it.
     */
    public static CdnRemoteDataSource mCdnRemoteDataSource;

    /**
     * The same URL always maps to the same file name, so a repeat download overwrites the earlier
     * file instead of adding a second one.
     */
    public static File generateFileFromUrl(String url) {
        String fileName = StringUtil.getMd5Hash(url);
        return new File(getAdCacheDir() + fileName);
    }

    private static String getAdCacheDir() {
        // The trailing separator lets callers append the hashed file name directly.
        return AppModule.provideAppContext().getCacheDir().getAbsoluteFile() + File.separator + "ad_cache" + File.separator;
    }

    /**
     * Uses the same directory-plus-hash path as generateFileFromUrl. It returns false for an empty
     * URL, for a file that is missing, or when the delete fails.
     */
    public static boolean deleteFileCache(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Log.e("velvirioAds", "AdCenterRepository:deleteFileCache");
        File file = new File(getAdCacheDir() + StringUtil.getMd5Hash(url));
        if (file.exists()) {
            Log.e("velvirioAds", "AdCenterRepository:deleteFileCache， fileexist and delete");
            return file.delete();
        }
        return false;
    }

    /**
     * Example: image cached and video empty gives true. Both empty gives false. Image cached but
     * video set and missing gives false at the second check.
     */
    public static boolean checkMaterialCached(SelfAdBean selfAdBean) {
        // true only when at least one material is set and every set material is cached
        boolean result = false;
        if (!TextUtils.isEmpty(selfAdBean.image)) {
            File file = generateFileFromUrl(selfAdBean.image);
            if (!file.exists()) {
                return false;
            }
            result = true;
        }
        if (!TextUtils.isEmpty(selfAdBean.video)) {
            File file = generateFileFromUrl(selfAdBean.video);
            if (!file.exists()) {
                return false;
            }
            result = true;
        }
        return result;
    }
}
