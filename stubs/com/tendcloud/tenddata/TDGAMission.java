/*
 * Stand-in for TalkingData's TDGAMission (see TalkingDataGA): records completed missions.
 */
package com.tendcloud.tenddata;

public class TDGAMission {

    public static void onCompleted(String missionId) {
        TalkingDataGA.record("onCompleted " + missionId);
    }
}
