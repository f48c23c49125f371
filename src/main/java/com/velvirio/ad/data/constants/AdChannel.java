/*
 * Maps each ad network's display name to a constant. getAdChannel does the reverse lookup with
 * case-sensitive equals, so "AdMob" gives ADMOB, while "admob", null or any unknown name gives
 * DEFAULT.
 */
package com.velvirio.ad.data.constants;

public enum AdChannel {

    /**
     * channel name
     */
    ADMOB("AdMob"),
    ADSELF("SelfAd"),
    HISAVANA("Hisavana"),
    ADMAX("AdMax"),
    /**
     * not know channel
     */
    DEFAULT("default");

    private String name;

    AdChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static AdChannel getAdChannel(String name) {
        if (ADMOB.name.equals(name)) {
            return ADMOB;
        } else if (ADSELF.name.equals(name)) {
            return ADSELF;
        } else if (HISAVANA.name.equals(name)) {
            return HISAVANA;
        } else if (ADMAX.name.equals(name)) {
            return ADMAX;
        }
        return DEFAULT;
    }

    @Override
    public String toString() {
        return "AdChannel{" +
                "name='" + name + '\'' +
                '}';
    }
}
