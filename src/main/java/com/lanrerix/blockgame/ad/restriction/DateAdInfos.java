/*
 * Plain data holder: a list of entries, each pairing a date timestamp with an ad click count.
 */
package com.lanrerix.blockgame.ad.restriction;

import java.util.List;

public class DateAdInfos {

    public List<DateAdInfo> infos;

    public static class DateAdInfo {
        public long dateTime;
        public int adClickCount;
    }
}
