/*
 * Carries two strings as a Parcelable: writeToParcel writes them, and the package-private Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named path node, which JunkItemNodeCreator rebuilds from a Parcel.
 */
public final class JunkItemNode implements Parcelable {
    /**
     * Android looks up a Parcelable's CREATOR field by this exact name when unmarshalling.
     */
    public static final Creator CREATOR = new JunkItemNodeCreator();
    private String name; // 名称信息
    private String path; // 路径信息

    JunkItemNode(Parcel data) {
        this.name = data.readString();
        this.path = data.readString();
    }

    public final int describeContents() { return 0; }

    /**
     * Writes name, then path, the order the Parcel constructor reads them back.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
    }
}
