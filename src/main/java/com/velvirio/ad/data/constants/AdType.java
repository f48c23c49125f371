/*
 * Lists the ad formats, each with a lowercase type name; the self-ad request builds its own adType
 * header string instead.
 */
package com.velvirio.ad.data.constants;

/**
 * Description: ad type
 */
public enum AdType {

    /**
     * avaliable advertising form
     */
    NATIVE("native"),
    SPLASH("splash"),
    BANNER("banner"),
    INSERT("insert"),
    REWARD("reward");

    private String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
