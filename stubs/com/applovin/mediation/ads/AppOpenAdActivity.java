// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-in's own app-open ad: a plain full screen that a tap clicks and Close hides. */
public class AppOpenAdActivity extends Activity {
    private MaxAppOpenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = MaxAppOpenAd.showing;
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.rgb(0, 105, 92));
        TextView label = new TextView(this);
        label.setText("App open ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        screen.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        screen.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        screen.setOnClickListener(v -> {
            if (ad != null) {
                ad.clicked();
            }
        });
        setContentView(screen);
        if (ad != null) {
            ad.displayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && isFinishing()) {
            ad.hidden();
        }
    }
}
