/*
 * WebView base class that routes every constructor to one abstract init hook. It also makes
 * setOverScrollMode tolerate the errors thrown when no usable WebView provider is installed.
 * Subclasses supply their setup in init.
 */
package com.velvirio.ad.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public abstract class SafeWebView extends WebView {

    /**
     * Public mutable flag, true by default; nothing in this class reads it.
     */
    public boolean isHardWare = true;

    public SafeWebView(Context context) {
        super(context);
        // init runs inside the super-constructor chain of a subclass, so that subclass's own field
        // initializers have not run yet when init executes.
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable throwable) {
            String stackTraceString = Log.getStackTraceString(throwable);
            // The stack trace is matched as text against three messages about a missing or
            // unloadable WebView package; only those are logged and swallowed.
            if (stackTraceString.contains("android.content.pm.PackageManager$NameNotFoundException") ||
                    stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView") ||
                    stackTraceString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                throwable.printStackTrace();
            } else {
                // Any other failure is rethrown unchanged.
                throw throwable;
            }
        }
    }

    protected abstract void init(Context context);

}
