/*
 * Rebuilds UserInfo objects from a Parcel and makes typed UserInfo arrays for the Parcelable
 * framework.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for UserInfo.
 */
final class UserInfoCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source) {
        return new UserInfo(source);
    }

    public Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
