package com.velvirio.ad.track;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.fun.cubepuzzle.AdScreens;
import com.fun.cubepuzzle.Device;
import com.fun.cubepuzzle.GameServer;
import com.fun.cubepuzzle.GameTest;
import com.fun.cubepuzzle.R;
import com.velvirio.ad.data.constants.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackTest extends GameTest {

    private JSONObject report(int since, String cmd) {
        for (JSONObject post : GameServer.requests(since, "/report")) {
            JSONObject body = post.getJSONArray("body").getJSONObject(0);
            if (cmd.equals(body.getString("cmd"))) {
                assertEquals("gzip", post.getJSONObject("headers").getString("Content-encoding"));
                return body;
            }
        }
        return null;
    }

    @Test
    public void anAdOnScreenAndItsClickAreReportedAndFireTheirPixels() {
        Device device = game.device;
        AdScreens screens = new AdScreens(device, AdType.REWARD, AdScreens.REWARD_SLOT);
        int since = GameServer.records().size();

        screens.show();
        device.await(() -> report(since, RecCMD.IMP_VALID) != null && !GameServer.requests(since, "/pixel/imp/101").isEmpty());

        JSONObject imp = report(since, RecCMD.IMP_VALID);
        assertEquals(101, imp.getJSONObject("track").getIntValue("adId"));
        assertEquals(AdScreens.REWARD_SLOT, imp.getJSONObject("extend").getString("ad_slot"));
        assertEquals("SelfAd", imp.getJSONObject("extend").getString("ad_channel"));
        assertEquals("US", imp.getString("country"));

        device.top().findViewById(R.id.self_ad_media).performClick();
        device.await(() -> report(since, RecCMD.CLICK) != null && !GameServer.requests(since, "/pixel/click/101").isEmpty());

        JSONObject click = report(since, RecCMD.CLICK);
        assertEquals(101, click.getJSONObject("track").getIntValue("adId"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.blocks",
                click.getJSONObject("extend").getString("url"));
        List<JSONObject> reports = GameServer.requests(since, "/report");
        assertEquals(2, reports.size());
    }
}
