/*
 * Parcelable creator that rebuilds an AdItem from a parcel through AdItem's Parcel constructor,
 * and allocates AdItem arrays of the requested size with every slot null.
 */
package com.fenleren.hybridlib.model;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelDataCreator implements Parcelable.Creator<AdItem> {
    ParcelDataCreator() {
        super();
    }

    @Override
    public AdItem createFromParcel(Parcel source) {
        return new AdItem(source);
    }

    @Override
    public AdItem[] newArray(int size) {
        return new AdItem[size];
    }
}
