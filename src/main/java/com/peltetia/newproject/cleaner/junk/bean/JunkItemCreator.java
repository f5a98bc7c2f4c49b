/*
 * Rebuilds JunkItem objects from a Parcel; the untyped Parcelable.Creator methods delegate to
 * typed helpers.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class JunkItemCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }
    
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
    
    public final JunkItem createItem(Parcel source) {
        // Java evaluates arguments left to right, so the four reads match the order writeToParcel
        // wrote them.
        return new JunkItem(source.readString(), source.readString(), source.readString(), source.readString());
    }
    
    public final JunkItem[] newItemArray(int size) {
        return new JunkItem[size];
    }
}
