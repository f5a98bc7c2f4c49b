/*
 * Base node of the junk tree: a selected flag, a depth starting at zero, and an untyped payload
 * that JunkMergeGroup casts to JunkEntry or JunkStats.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {
    
    public boolean selected = false;
    public int depth = 0;
    Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
