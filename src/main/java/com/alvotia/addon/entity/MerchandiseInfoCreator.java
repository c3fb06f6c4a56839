/*
 * Parcelable creator for MerchandiseInfo; createFromParcel and newArray forward to typed helpers
 * that call the parcel constructor or allocate an empty array of the requested size.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchandiseInfoCreator implements Parcelable.Creator {
    MerchandiseInfoCreator() {
    }

    public MerchandiseInfo readFromParcel(Parcel source) {
        return new MerchandiseInfo(source);
    }

    public MerchandiseInfo[] createArray(int size) {
        return new MerchandiseInfo[size];
    }

    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }
}
