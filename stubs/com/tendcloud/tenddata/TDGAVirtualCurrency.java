/*
 * Stand-in for TalkingData's TDGAVirtualCurrency (see TalkingDataGA): records charges and rewards.
 */
package com.tendcloud.tenddata;

/**
 * Calls are only logged here; the real SDK reports them to TalkingData.
 */
public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.record("onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
                + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("onChargeSuccess " + orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.record("onReward " + virtualCurrencyAmount + " " + reason);
    }
}
