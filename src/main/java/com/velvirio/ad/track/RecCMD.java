/*
 * Lists the command strings passed to StatsManager.reportOldEng. AdEventTrack sends CLICK and
 * IMP_VALID.
 */
package com.velvirio.ad.track;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files, so it serves only source-level checks.
 * The constants still work as ordinary strings.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RecCMD {

    String APP_START = "appStart";
    String APP_START_FIRST = "appStartFirst";
    String WATCHING_TIME = "watchingTime";

    String PAGE_TIME = "pageTime";

    String SHARE = "share";

    String CLICK = "click";
    String IMP_VALID = "impValid";
    String SEARCH = "search";

    String DISLIKE_SPICY = "dislikeSpicy";

    String REPLAY = "replay";

    String READING_TIME = "readingTime";

    String READ_PERCENT = "readPercent";

    String NOT_INTR = "notIntr";

    String READ_COMMENT = "readComment";
    String READ_COMMENT_TIME = "readCommentTime";

    String IMP = "imp";
    String CLICK_REPORT = "report";

    String AD_FILL = "adFill";
    String AD_LOCATION = "adLocation";
    String BRANCH_REFER_INFO = "branchReferInfo";
    String CLICK_VALID = "clickValid";
    String DOWNLOAD_VIDEO = "download_video";

}
