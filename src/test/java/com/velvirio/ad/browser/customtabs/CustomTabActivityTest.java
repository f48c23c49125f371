package com.velvirio.ad.browser.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.fun.cubepuzzle.Device;
import com.fun.cubepuzzle.GameTest;
import com.fun.cubepuzzle.R;
import com.lanrerix.blockgame.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomTabActivityTest extends GameTest {
    private Device device;
    private Activity game;

    @Before
    public void startGame() {
        device = super.game.device;
        game = device.launch(UnityPlayerActivity.class);
    }

    /** Opens the link as an ad click does, and lets the screen's half second pass. */
    private Intent open(String url) {
        return open(CustomTabActivity.generateIntent(url));
    }

    private Intent open(Intent link) {
        game.startActivity(link);
        device.pump();
        assertTrue(device.top() instanceof CustomTabActivity);
        device.advance(Duration.ofSeconds(1));
        assertTrue(device.top() instanceof UnityPlayerActivity);
        return device.foreign.isEmpty() ? null : device.foreign.remove(0);
    }

    @Test
    public void theTargetOpensInACustomTabWithAWrappedTargetUnwrapped() {
        device.installCustomTabsBrowser("org.example.browser");

        Intent tab = open("https://shop.example/item?id=7");
        assertEquals("org.example.browser", tab.getPackage());
        assertEquals(Uri.parse("https://shop.example/item?id=7"), tab.getData());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        Intent unwrapped = open("https://track.example/go?url=https%3A%2F%2Fshop.example%2Fitem%3Fid%3D8");
        assertEquals(Uri.parse("https://shop.example/item?id=8"), unwrapped.getData());

        Intent deepLink = open(new Intent(Intent.ACTION_VIEW, Uri.parse("cubepuzzle://com.fun.cubepuzzle/customtab?url="
                + Uri.encode("redirect?url=https%3A%2F%2Fshop.example%2Fitem%3Fid%3D9"))));
        assertEquals(Uri.parse("https://shop.example/item?id=9"), deepLink.getData());
    }

    @Test
    public void withoutCustomTabsAPlainBrowserOpensTheTargetOrTheUserIsTold() {
        assertNull(open("https://shop.example/item?id=7"));
        assertEquals(game.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.plain", "org.example.plain.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);

        Intent plain = open("https://shop.example/item?id=7");
        assertNull(plain.getPackage());
        assertEquals(Uri.parse("https://shop.example/item?id=7"), plain.getData());
    }
}
