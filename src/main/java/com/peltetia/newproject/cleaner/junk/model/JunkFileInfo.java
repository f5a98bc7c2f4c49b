/*
 * Serializable row for one junk file or folder: icon, size, flags, path, name and label, plus an
 * optional list of sub-item labels that JunkMergeGroup fills for expandable rows.
 */
package com.peltetia.newproject.cleaner.junk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkFileInfo implements Serializable {

    public Bitmap icon;

    public boolean selected;

    public long size;

    public boolean shared;

    public String path;

    public String fileName;

    public boolean expandable = false;
    public String parentPath = "";
    public List subItems = null;
    public String label;

 
    /**
     * Replaces any existing list with an empty one.
     */
    public final void initSubItems() {
        this.subItems = new ArrayList();
    }
}
