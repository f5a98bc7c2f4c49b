/*
 * Parcelable creator for JunkItemNode: the untyped interface methods delegate to typed helpers,
 * and reading the Parcel is left entirely to the JunkItemNode constructor that takes it.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class JunkItemNodeCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel data) { return createItemNode(data); }
    public Object[] newArray(int size) { return newItemNodeArray(size); }
    
    public final JunkItemNode createItemNode(Parcel data) {
        return new JunkItemNode(data);
    }
    
    public final JunkItemNode[] newItemNodeArray(int size) {
        return new JunkItemNode[size];
    }
}
