/*
 * A mutable record for one junk row: public fields carry display data, size, selection and
 * grouping state, and other code reads and writes them directly. The constructor fills the core
 * fields and seeds children with one file node; beyond that, only toString and hasSameName add
 * behavior.
 */
package com.peltetia.newproject.cleaner.junk.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Payload for merge group children. cjType and subType choose how duplicates are found and merged.
 */
public class JunkEntry implements Serializable {

    public Bitmap icon;
    public long size;
    public boolean selectable;

    public boolean pinned;
    public int order;
 
    public int cjType;
    public String name;

    public String secondaryName;

    public List<RunningProcessBean> processes;

    public String path;

    public String absPath;

    /**
     * extra and tag start as empty strings rather than null.
     */
    public String extra = "";

    public int subType = 0;

    /**
     * The boolean flags start false and level starts at 1; callers change them directly.
     */
    public boolean expanded = false;
    public int count;
    public int level = 1;
    public Drawable drawable;
    public String tag = "";
    public boolean hidden = false;
    public boolean shared = false;
    /**
     * Raw Sets: their elements are Object, so readers cast; they stay null until other code
     * assigns them.
     */
    public Set tags;
    public boolean checked;
    public Set labels;
    public Set packages;
    public Set files;
    public Set entries;
    /**
     * Raw list, so elements come back as Object and readers must cast.
     */
    public List children;
    public int type;



    /**
     * Each new item starts with exactly one JunkFileInfo child that carries windowIcon, path, and
     * absPath as its label, with shared set to true. pinned starts false and order starts at 0.
     */
    public JunkEntry(int cjType, Bitmap icon, long size, String name, int count, boolean selectable, String path, String secondaryName, String absPath, Bitmap windowIcon) {
        this.cjType = cjType;
        this.icon = icon;
        this.size = size;

        this.name = name;

        this.count = count;
        this.selectable = selectable;

        this.path = path;
        this.secondaryName = secondaryName;

        this.pinned = false;
        this.order = 0;

        this.absPath = absPath;

        // A fresh list per entry, so no two entries share children.
        this.children = new ArrayList();

        JunkFileInfo fo = new JunkFileInfo();
        fo.icon = windowIcon;
        fo.shared = true;
        fo.path = path;
        fo.label = absPath;

        this.children.add(fo);
    }

    public String toString() {
        // Unset strings print as null; the labels mName and mName2 stand for the name and
        // secondaryName fields.
        return "JunkEntry [mName=" + this.name + ", mName2=" + this.secondaryName + ", mPath=" + this.path + ", mAbsPath=" + this.absPath + ", cjType=" + this.cjType + ", mSize=" + this.size + "]";
    }

    /**
     * Compares names. This item's name must not be null; a null name in the other gives false.
     */
    public final boolean hasSameName(JunkEntry other) {
        return this.name.equals(other.name);
    }
}
