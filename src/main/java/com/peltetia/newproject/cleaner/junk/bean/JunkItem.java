/*
 * Holds four strings for one junk item and writes them to a Parcel in a fixed order.
 * JunkItemCreator reads them back in that order through the constructor, so writeToParcel, the
 * creator and the constructor's parameter order must change together.
 */
package com.peltetia.newproject.cleaner.junk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class JunkItem implements Parcelable, Serializable {
    public static final Creator CREATOR = new JunkItemCreator();
    private String name; // 名称信息
    private String path; // 路径信息
    private String label; // 标签属性
    private String description; // 描述属性
    
    public JunkItem(String name, String path, String label, String description) {
        this.name = name;
        this.path = path;
        this.label = label;
        this.description = description;
    }
    
    public final int describeContents() { return 0; }
    
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.label);
        dest.writeString(this.description);
    }
}
