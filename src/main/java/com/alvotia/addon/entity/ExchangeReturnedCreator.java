/*
 * Parcelable creator for ExchangeReturnedData: the untyped createFromParcel and newArray forward
 * to typed helpers that build an instance from a parcel or allocate an empty array of the given
 * size.
 */
package com.alvotia.addon.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ExchangeReturnedCreator implements Parcelable.Creator {
    ExchangeReturnedCreator() {
    }

    public ExchangeReturnedData readFromParcel(Parcel source) {
        return new ExchangeReturnedData(source);
    }

    public ExchangeReturnedData[] createArray(int size) {
        return new ExchangeReturnedData[size];
    }

    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }
}
