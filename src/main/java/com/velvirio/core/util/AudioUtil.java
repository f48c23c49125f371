/*
 * Requests and abandons permanent audio focus for the music stream, with no focus-change listener,
 * so the app is not told when another app takes focus.
 */
package com.velvirio.core.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {
    /**
     * @method:
     *-获取音频焦点
     */
    public static void requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null listener is passed here too, so that abandonAudioFocus(null) refers to the same
        // request.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * @method:
     *-取消音频焦点
     */
    public static void abandonAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }
}
