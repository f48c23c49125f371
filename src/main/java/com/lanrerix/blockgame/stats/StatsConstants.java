/*
 * Groups string names for analytics events and their parameter keys: general app events,
 * install-referrer fields, and billing-flow steps, plus the BillingResult keys that PayStatsUtils
 * attaches.
 */
package com.lanrerix.blockgame.stats;

public interface StatsConstants {
    /**
     * Some values differ from their constant names; for example GOOGLE_PLAY_REFERRER sends
     * cube_install_referrer, so match analytics data by value, not by constant name.
     */
    interface EVENT {
        //网络打开
        String NETWORK_AVAILABLE = "network_available";
        //网络不可用
        String NETWORK_UNABLE = "network_unable";
        //首次打开
        String APP_FIRST_OPEN = "app_first_open";
        // Google渠道安装
        String GOOGLE_PLAY_REFERRER = "cube_install_referrer";

        // Transsion推广包打开
        String TRANSSION_PAI_REFERRER = "transsion_pai_install_referrer";
    }

    interface PARAM {
        String INSTALL_BEGIN_TIME = "install_begin_time";
        String CLICK_TIME = "click_time";
        String URL = "url";
    }

    /**
     * Every value is the constant name with a pay_ prefix; for example onConsumeResponse becomes
     * pay_onConsumeResponse.
     */
    interface PAY_EVENT {
        String startConnectGp = "pay_startConnectGp";
        String onBillingSetupFinished = "pay_onBillingSetupFinished";
        String queryProduct = "pay_queryProduct";
        String onProductDetailsResponse = "pay_onProductDetailsResponse";
        String payProduct = "pay_payProduct";
        String onPurchasesUpdated = "pay_onPurchasesUpdated";
        String payProductResult = "pay_payProductResult";
        String acknowledgePurchase = "pay_acknowledgePurchase";
        String onAcknowledgePurchaseResponse = "pay_onAcknowledgePurchaseResponse";
        String consumePurchase = "pay_consumePurchase";
        String onConsumeResponse = "pay_onConsumeResponse";
        String queryPurchase = "pay_queryPurchase";
        String onQueryPurchasesResponse = "pay_onQueryPurchasesResponse";
    }

    /**
     * Bundle keys for PayStatsUtils.onEventCallback: the int response code and the string debug
     * message.
     */
    interface PAY_PARAM {
        String RESPONSE_CODE = "responseCode";
        String DEBUG_MESSAGE = "debugMessage";
    }
}
