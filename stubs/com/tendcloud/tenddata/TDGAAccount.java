/*
 * Stand-in for TalkingData's TDGAAccount (see TalkingDataGA): records the account and its level.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("setLevel " + accountId + " " + level);
    }
}
