/*
 * Offers one static attach hook taking a Context; its body does nothing.
 */
package com.zenbevio.kx;

import android.content.Context;

public class KxHelper {

    public static void attach(Context context) {
    }
}
