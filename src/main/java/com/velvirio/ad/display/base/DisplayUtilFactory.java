/*
 * Maps an ad channel to the helper that fills its ad views: only ADSELF gets one, and every other
 * channel gets null, so callers must check.
 */
package com.velvirio.ad.display.base;

import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.display.platform.self.util.SelfAdDisplayUtil;

public class DisplayUtilFactory {
    public static IDisplayUtil generateDisplayUtil(AdChannel channel) {
        switch (channel) {
            case ADSELF:
                return new SelfAdDisplayUtil();
            default:
                return null;
        }
    }
}
