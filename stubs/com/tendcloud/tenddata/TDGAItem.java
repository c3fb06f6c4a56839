/*
 * Stand-in for TalkingData's TDGAItem (see TalkingDataGA): records item purchases and uses.
 */
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int number, double price) {
        TalkingDataGA.record("onPurchase " + item + " " + number + " " + price);
    }

    public static void onUse(String item, int number) {
        TalkingDataGA.record("onUse " + item + " " + number);
    }
}
