/*
 * Loads animated GIFs from a url into GifImageView widgets, using a disk cache. A gif already
 * saved in the gif_cache directory, under the MD5 of its url, is decoded straight away; otherwise
 * DownLoadManager fetches it to that file. A static registry of weak view references, together
 * with a view tag holding the current url, decides whether a finished download may still be shown
 * in the view that asked for it. Listener outcomes are always posted to the main looper.
 */
package com.velvirio.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.velvirio.core.app.AppModule;
import com.velvirio.core.log.Logger;
import com.velvirio.core.network.DownLoadManager;
import com.velvirio.core.util.Check;
import com.velvirio.core.util.FileUtil;
import com.velvirio.core.util.PathUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class GifLoader {

    public static final String TAG = "GifLoader";

    /**
     * Resolved lazily, on the first bind that gets past the early returns, and then shared by
     * every bind.
     */
    public static File GIF_CACHE_DIR;

    /**
     * Views bound to a gif, held weakly so the registry keeps none of them alive. Cleared
     * references are pruned whenever the list is scanned.
     */
    private static ArrayList<WeakReference<GifImageView>> mWeakReferences;

    /**
     * Keeps at most one entry per view: the old entry is dropped first, then the tag is set to the
     * new url and a fresh reference is added.
     */
    private static void addGifImageView(String gifUrl, GifImageView gifImageView, int tagKey) {
        if (mWeakReferences == null) {
            mWeakReferences = new ArrayList<>();
        }

        removeInvalid(gifImageView);
        gifImageView.setTag(tagKey, gifUrl);

        WeakReference<GifImageView> weakReference = new WeakReference<>(gifImageView);
        mWeakReferences.add(weakReference);
    }

    public static void removeInvalid(GifImageView gifImageView) {
        if (mWeakReferences != null) {
            // Walks backwards so that remove(i) does not shift an element that has not yet been
            // visited.
            for (int i = mWeakReferences.size() - 1; i >= 0 ; i--) {
                WeakReference<GifImageView> weakReference = mWeakReferences.get(i);
                if (weakReference.get() == null) {
                    mWeakReferences.remove(i);
                } else if (gifImageView.equals(weakReference.get())) {
                    mWeakReferences.remove(i);
                }
            }
        }
    }

    /**
     * Returns the given view if it is still registered and its tag equals url, or null. A view
     * rebound to another url since its download began is not matched.
     */
    private static GifImageView findGifImageViewInReferences(String url, int tagKey, GifImageView target) {
        if (Check.hasData(mWeakReferences)) {
            for (int i = mWeakReferences.size() - 1; i >= 0; i--) {
                WeakReference<GifImageView> weakReference = mWeakReferences.get(i);
                if (weakReference.get() == null) {
                    mWeakReferences.remove(i);
                } else {
                    String tagUrl = (String) weakReference.get().getTag(tagKey);
                    if (TextUtils.equals(url, tagUrl) && weakReference.get() == target) {
                        return weakReference.get();
                    }
                }
            }
        }

        return null;
    }

    /**
     * An empty url fails at once. The same url with a GifDrawable already showing returns with no
     * listener call. Otherwise the old gif is cleared, the view is registered under the new url,
     * and the gif is read from cache or downloaded. For example, if a view is bound to url A and
     * then to url B before A's download ends, its tag is B. A's onSuccess then finds no match and
     * calls A's listener with onFailure, while B's result goes to the view.
     */
    public static void bindGifImageView(final Context context, final String gifUrl, final GifImageView gifImageView,
        final int tagKey, int placeHolderResId, final GifLoaderListener gifLoaderListener) {

        Logger.d(TAG, "gif url: " + gifUrl);
        Logger.d(TAG, "currentThread: " + Thread.currentThread().getName());

        if (TextUtils.isEmpty(gifUrl)) {
            Logger.w(TAG, "Empty gif url!");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (gifLoaderListener != null) {
                        gifLoaderListener.onFailure();
                    }
                }
            });
            return;
        }

        String tagUrl = (String)gifImageView.getTag(tagKey);
        if (TextUtils.equals(gifUrl, tagUrl) && gifImageView.getDrawable() instanceof GifDrawable) {
            Logger.i(TAG, "repeat bind.");
            return;
        }

        gifImageView.setTag(tagKey, null);

        if (gifImageView.getDrawable() instanceof  GifDrawable) {
            gifImageView.setImageDrawable(null);
        }

        // A placeholder background is set only when the view has none, so an existing background
        // from an earlier bind or the layout is kept.
        if (gifImageView.getBackground() == null) {
            Drawable drawable = AppCompatResources.getDrawable(context, placeHolderResId);
            gifImageView.setBackground(drawable);
        }

        addGifImageView(gifUrl, gifImageView, tagKey);

        if (GIF_CACHE_DIR == null) {
            GIF_CACHE_DIR = PathUtil.getDiskCacheDir(AppModule.proviceApplication(),"gif_cache");
        }

        // Cached gifs are stored under the MD5 of their url
        String gifFileName = FileUtil.md5(gifUrl);
        final File gifCacheFile = new File(GIF_CACHE_DIR, gifFileName);
        if (gifCacheFile.exists()) {
            Logger.d(TAG, "gifFile exists: " + gifUrl);

            try {
                // Decoding runs on the calling thread; only setting the drawable and the listener
                // call are posted to the main looper.
                final GifDrawable gifDrawable = new GifDrawableBuilder().from(gifCacheFile).build();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        gifImageView.setImageDrawable(gifDrawable);
                        if (gifLoaderListener != null) {
                            gifLoaderListener.onSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                Logger.d(TAG, "gifFile cache Exception: " + gifUrl);
                e.printStackTrace();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (gifLoaderListener != null) {
                            gifLoaderListener.onFailure();
                        }
                    }
                });
            }
        } else {
            // The target view is held weakly and checked by its url tag when the download ends. A
            // view rebound meanwhile is therefore left alone.
            final WeakReference<GifImageView> targetRef = new WeakReference<>(gifImageView);
            // Every outcome below is posted to the main looper, whatever thread the callback runs
            // on.
            DownLoadManager.DownloadCallback downloadCallback = new DownLoadManager.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    Logger.d(TAG, "onSuccess: " + gifUrl);
                    try {
                        // The file is decoded before the view lookup, so the lookup result alone
                        // decides between onSuccess and onFailure.
                        final GifDrawable gifDrawable = new GifDrawableBuilder().from(file).build();
                        // Each view bound to this url gets the drawable from its own download.
                        final GifImageView tempImageView = findGifImageViewInReferences(gifUrl, tagKey, targetRef.get());
                        // No match means the view was collected or rebound to another url; its
                        // listener then gets onFailure even though the download succeeded.
                        if (tempImageView != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    tempImageView.setImageDrawable(gifDrawable);
                                    if (gifLoaderListener != null) {
                                        gifLoaderListener.onSuccess();
                                    }
                                }
                            });
                        } else {
                            Logger.d(TAG, "null gifImageView: " + gifUrl);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifLoaderListener != null) {
                                        gifLoaderListener.onFailure();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "Exception: " + gifUrl);
                        e.printStackTrace();

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (gifLoaderListener != null) {
                                    gifLoaderListener.onFailure();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFailure() {
                    Logger.d(TAG, "onFailure: " + gifUrl);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (gifLoaderListener != null) {
                                gifLoaderListener.onFailure();
                            }
                        }
                    });
                }
            };
            // Asks for the download to be written at the cache file path, the same path the
            // exists() check above looks at.
            DownLoadManager.getInstance().download(gifUrl, gifCacheFile.getAbsolutePath(), downloadCallback);
        }
    }

    /**
     * When called, these run on the main looper; every call site checks for a null listener first.
     */
    public interface GifLoaderListener {
        void onSuccess();
        void onFailure();
    }

}
