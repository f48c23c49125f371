/*
 * Downloads a URL to a file through one shared OkHttpClient, reporting through a DownloadCallback
 * and optionally a CountDownLatch that another thread can wait on. download writes straight to the
 * target file. downloadWithPos writes to a .temp file beside the target, asks the server to resume
 * from that file's length, and renames the file to the target only after the body has been read to
 * the end. Both methods first check that the parent directory can be made and that the URL parses,
 * then enqueue the call, so results usually arrive on an OkHttp worker thread rather than the
 * caller's. Completions and failures report to the callback when one is present and count the
 * latch down, so a waiting thread is released.
 */
package com.velvirio.core.network;

import com.velvirio.core.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DownLoadManager sInstance;
    /**
     * Every download uses this one client, so the calls share its connection pool and dispatcher.
     */
    private OkHttpClient okHttpClient;

    private DownLoadManager() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * onProgress receives a whole-number percentage of the expected length, and onSuccess receives
     * the file that was written.
     */
    public interface DownloadCallback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFailure();
    }

    public static final String TAG = "DownLoadManager";

    /**
     * Only calls made while the field is still null take the lock; later calls return the existing
     * instance without synchronizing.
     */
    public static DownLoadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownLoadManager();
                }
            }
        }
        return sInstance;
    }

    public void download(String url, String targetFilePath) {
        download(url, targetFilePath, null);
    }

    /**
     * Without a latch, callers learn the outcome only through the callback, which may be null.
     */
    public void download(String url, String targetFilePath, DownloadCallback callback) {
        download(url, targetFilePath, callback, null);
    }

    public void download(String url, String targetFilePath, final DownloadCallback callback, final CountDownLatch countDownLatch) {
        Logger.d(TAG, "download: " + url);
        final File targetFile = new File(targetFilePath);
        // If the directory check or the URL parse fails, failure is reported at once on the
        // calling thread, before any request is made.
        if (makeDirectory(targetFile.getParentFile())) {
            if (HttpUrl.parse(url) != null) {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                // enqueue returns immediately, and the result arrives later on an OkHttp
                // dispatcher thread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.w(TAG, "download failed.");
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        try {
                            // An error status carries no file.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            byte[] buffer = new byte[1024];
                            // contentLength is taken from the Content-Length header and is -1 when
                            // the server sends none.
                            long totalSize = response.body().contentLength();
                            int len;
                            long curSize = 0;
                            inputStream = response.body().byteStream();

                            fos = new FileOutputStream(targetFile);
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);

                                curSize += len;
                                // An unknown length (-1) gives no progress.
                                if (callback != null && totalSize > 0) {
                                    // The multiplication is done in long arithmetic before
                                    // dividing, so large files do not overflow. For example, 512
                                    // of 2048 bytes gives 100 * 512 / 2048 = 25.
                                    int progress = (int) (100 * curSize / totalSize);
                                    callback.onProgress(progress);
                                }
                            }
                            // The streams are closed here, before onSuccess, so the file is
                            // complete when the callback reads it. The finally block closes them
                            // again, and closing an already closed FileOutputStream has no effect.
                            fos.flush();
                            fos.close();
                            inputStream.close();
                            if (callback != null) {
                                callback.onSuccess(targetFile);
                            }
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        } catch (Exception e) {
                            Logger.w(TAG, "download failed.");
                            e.printStackTrace();
                            // A download cut short leaves no partial file behind.
                            if (fos != null) {
                                targetFile.delete();
                            }
                            if (callback != null) {
                                callback.onFailure();
                            }
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }

                    }
                });
            } else {
                // Unlike a bad path, an unparsable URL is reported without a log line.
                if (callback != null) {
                    callback.onFailure();
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        } else {
            Logger.w(TAG, "download failed, targetFilePath is illegal: " + targetFilePath);
            if (callback != null) {
                callback.onFailure();
            }
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    public void downloadWithPos(String url, String targetFilePath, DownloadCallback callback) {
        downloadWithPos(url, targetFilePath, callback, null);
    }

    public void downloadWithPos(String url, final String targetFilePath, final DownloadCallback callback, final CountDownLatch countDownLatch) {
        Logger.d(TAG, "download: " + url);
        // Partial data lives in a sibling file with .temp appended, so the target path never holds
        // an incomplete download from this method.
        final File tempFile = new File(targetFilePath + ".temp");
        long downloadLength = 0;
        // An existing non-empty temp file sets the resume offset. Without one, the Range header
        // asks for bytes=0-, which is the whole file.
        if (tempFile.exists() && tempFile.length() > 0) {
            downloadLength = tempFile.length();
        }
        final long finalDownloadLength = downloadLength;
        // The callback is held weakly, so a running download does not keep it alive. Once it has
        // been collected, the read loop below stops the transfer.
        final WeakReference<DownloadCallback> callbackRef = new WeakReference<DownloadCallback>(callback);
        if (makeDirectory(tempFile.getParentFile())) {
            if (HttpUrl.parse(url) != null) {
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Range", "bytes=" + downloadLength + "-")
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.w(TAG, "download failed.");
                        e.printStackTrace();
                        if (callbackRef.get() != null) {
                            callbackRef.get().onFailure();
                        }
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        try {
                            // A server that cannot satisfy the range, for instance because the
                            // temp file already holds the whole file, answers with an error status
                            // such as 416. The download then fails and the temp file stays where
                            // it is.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            // Only a 206 answer starts at the requested offset; a 200 sends the
                            // whole file again.
                            long resumedLength = response.code() == HttpURLConnection.HTTP_PARTIAL ? finalDownloadLength : 0;
                            byte[] buffer = new byte[1024];
                            // On a 206 response this is the length of the remaining range, not of
                            // the whole file.
                            long totalSize = response.body().contentLength();
                            inputStream = response.body().byteStream();

                            int len;
                            long curSize = 0;
                            // Appends only when resuming.
                            fos = resumedLength > 0 ? new FileOutputStream(tempFile, true) : new FileOutputStream(tempFile, false);
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                curSize += len;
                                // The 10 ms pause after each chunk of at most 1024 bytes limits
                                // the transfer to roughly 100 KB per second.
                                Thread.sleep(10);
                                if (callbackRef.get() != null) {
                                    // On a ranged response, totalSize is only the remaining
                                    // length, so the already-saved bytes are added to both sides.
                                    // For example, resuming at 3000 with 7000 remaining, 3500 more
                                    // bytes give 6500 * 100 / 10000 = 65. An unknown length (-1)
                                    // gives no progress.
                                    if (totalSize > 0) {
                                        int progress = (int) ((curSize + resumedLength) * 100.0F / (resumedLength + totalSize));
                                        callbackRef.get().onProgress(progress);
                                    }
                                } else {
                                    //Cancel call only when callback reference manager be cleared.
                                    call.cancel();
                                    // The temp file is kept, so a later downloadWithPos call for
                                    // the same path resumes from what has been written. No
                                    // callback runs here, because none is left to receive it.
                                    fos.flush();
                                    if (countDownLatch != null) {
                                        countDownLatch.countDown();
                                    }
                                    return;
                                }
                            }
                            fos.flush();
                            // renameTo can fail, for example when the target cannot be replaced or
                            // lies on another file system. The IOException then takes the failure
                            // path, and the temp file remains.
                            File finalFile = new File(targetFilePath);
                            if (!tempFile.renameTo(finalFile)) {
                                throw new IOException("rename failed: " + finalFile);
                            }
                            if (callbackRef.get() != null) {
                                callbackRef.get().onSuccess(finalFile);
                            }
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        } catch (Exception e) {
                            // Unlike download, a failure here keeps the temp file, so a retry can
                            // resume from it.
                            Logger.w(TAG, "download failed.");
                            e.printStackTrace();
                            if (callbackRef.get() != null) {
                                callbackRef.get().onFailure();
                            }
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        } else {
            Logger.w(TAG, "download failed, targetFilePath is illegal: " + targetFilePath);
            if (callback != null) {
                callback.onFailure();
            }
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    private boolean makeDirectory(File directory) {
        // mkdirs also creates missing parents. An existing plain file at this path, or no
        // directory at all, makes the check fail.
        return directory != null && ((directory.exists() && directory.isDirectory()) || directory.mkdirs());
    }
}
