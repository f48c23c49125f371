/*
 * Static helpers for subclasses that start Glide loads into an ImageView from a url, from a Uri,
 * or from a url with a thumbnail request. Each helper runs only on the main thread and only for a
 * context that is not a destroyed Activity; otherwise it logs and returns. It adds each option
 * only when its argument is not null and not the NO_RESIZE or NO_RES_ID sentinel, and finishes
 * with into(). The url helper decodes a Bitmap and cross-fades unless noAnim is set; the other two
 * load Drawables.
 */
package com.velvirio.core.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.velvirio.core.log.Logger;
import com.velvirio.core.util.AppUtil;
import com.velvirio.core.util.Check;

public abstract class GlideLoader {
    public static final String TAG = "ImageLoader";
    /**
     * Sentinel for w and h: override() is applied only when both differ from it, so a single -1
     * leaves sizing to Glide.
     */
    public static final int NO_RESIZE = -1;
    /**
     * Sentinel meaning no placeholder or no error resource.
     */
    public static final int NO_RES_ID = -1;

    protected static void bindImageView(Context context, String url, final ImageView imageView, int w, int h, int placeResId,
                                        int errorResId, Transformation<Bitmap> transformation, boolean centerCrop, boolean circleCrop,
                                        RequestListener<Bitmap> listener, boolean noAnim) {
        // Glide's into() must run on the main thread. Off it, the load is dropped with only a log
        // line and no listener callback.
        if (AppUtil.isMainThread()) {
            // Glide.with throws for a destroyed Activity, so this returns early instead; other
            // Context types are not checked.
            if (context instanceof Activity && !Check.isActivityAlive((Activity) context)) {
                Logger.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(url);
            if (NO_RES_ID != placeResId) {
                requestBuilder.placeholder(placeResId);
            }
            if (NO_RES_ID != errorResId) {
                requestBuilder.error(errorResId);
            }
            if (listener != null) {
                requestBuilder.listener(listener);
            }
            if (null != transformation) {
                requestBuilder.transform(transformation);
            }
            if (NO_RESIZE != w && NO_RESIZE != h) {
                requestBuilder.override(w, h);
            }

            // Each crop call replaces the transformation set before it. So centerCrop wins when
            // both flags are true, and either flag discards a custom transformation.
            if (circleCrop) {
                requestBuilder.circleCrop();
            }

            if (centerCrop) {
                requestBuilder.centerCrop();
            }

            // With noAnim the options stay empty, so no cross-fade is added, and dontAnimate also
            // turns off Glide's default animation.
            BitmapTransitionOptions bitmapTransitionOptions = new BitmapTransitionOptions();
            if (noAnim) {
                requestBuilder.dontAnimate();
            } else {
                bitmapTransitionOptions.crossFade();
            }

            requestBuilder.transition(bitmapTransitionOptions).into(imageView);
        } else {
            Logger.e(TAG, "Cannot start a load when not in main thread!");
        }
    }

    /**
     * Returns silently, with no listener call, for a null Uri or one whose string form is empty.
     * The String overload has no such check and passes url straight to Glide.
     */
    protected static void bindImageView(Context context, Uri uri, final ImageView imageView, int w, int h, int placeResId,
                                        int errorResId, Transformation<Bitmap> transformation, boolean centerCrop, boolean circleCrop, RequestListener<Drawable> listener) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        if (AppUtil.isMainThread()) {
            if (context instanceof Activity && !Check.isActivityAlive((Activity) context)) {
                Logger.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
            if (NO_RES_ID != placeResId) {
                requestBuilder.placeholder(placeResId);
            }
            if (NO_RES_ID != errorResId) {
                requestBuilder.error(errorResId);
            }
            if (listener != null) {
                requestBuilder.listener(listener);
            }
            if (null != transformation) {
                requestBuilder.transform(transformation);
            }
            if (NO_RESIZE != w && NO_RESIZE != h) {
                requestBuilder.override(w, h);
            }

            if (circleCrop) {
                requestBuilder.circleCrop();
            }

            if (centerCrop) {
                requestBuilder.centerCrop();
            }

            requestBuilder.into(imageView);
        } else {
            Logger.e(TAG, "Cannot start a load when not in main thread!");
        }
    }

    /**
     * Same steps, with a Drawable placeholder, a disk cache strategy and an optional thumbnail
     * request that Glide shows until the full image is ready. Returns with no listener call for a
     * null or empty url.
     */
    protected static void bindImageViewWithThumbnail(Context context, String url, int w, int h, int placeResId,
                                                     Drawable placeholder, int errorResId, ImageView imageView, Transformation<Bitmap> transformation, boolean centerCrop,
                                                     boolean circleCrop, boolean noAnim, DiskCacheStrategy diskCacheStrategy, final RequestBuilder<Drawable> thumbRequest, final RequestListener<Drawable> listener) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (AppUtil.isMainThread()) {
            if (context instanceof Activity && !Check.isActivityAlive((Activity) context)) {
                Logger.e(TAG, "You cannot start a load for a destroyed activity");
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            if (NO_RES_ID != placeResId) {
                requestBuilder.placeholder(placeResId);
            }
            // Glide's placeholder(Drawable) clears a resource placeholder set earlier, so the
            // drawable takes effect when both are given.
            if (placeholder != null) {
                requestBuilder.placeholder(placeholder);
            }
            if (NO_RES_ID != errorResId) {
                requestBuilder.error(errorResId);
            }

            if (listener != null) {
                requestBuilder.listener(listener);
            }

            if (null != transformation) {
                requestBuilder.transform(transformation);
            }
            if (NO_RESIZE != w && NO_RESIZE != h) {
                requestBuilder.override(w, h);
            }

            if (circleCrop) {
                requestBuilder.circleCrop();
            }

            if (centerCrop) {
                requestBuilder.centerCrop();
            }

            // Without noAnim no transition is set here, so Glide's default applies.
            if (noAnim) {
                requestBuilder.dontAnimate();
            }

            if (thumbRequest != null) {
                requestBuilder.thumbnail(thumbRequest);
            }

            // A null strategy keeps Glide's default disk caching.
            if (diskCacheStrategy != null) {
                requestBuilder.diskCacheStrategy(diskCacheStrategy);
            }

            requestBuilder.into(imageView);
        } else {
            Logger.e(TAG, "Cannot start a load when not in main thread!");
        }
    }
}
