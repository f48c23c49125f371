/*
 * Shared string values: a campaign name, the metadata key under which a channel is read, one
 * channel value and three partner identifiers.
 */
package com.lanrerix.blockgame.branch;

public class BranchConstants {
    public static String CAMPAIGN_NAME = "Candy Puzzle";
    public static String META_CHANNEL = "channel";
    public static String CHANNEL_GOOGLE_PLAY = "google_play";
    public static String PARTNER_OPPO_PAI = "a_oppopai";
    public static String PARTNER_VIVO_PAI = "a_vivo_preload";
    public static String PARTNER_XIAOMI_AIR_PRELOAD = "a_xiaomipai";
}
