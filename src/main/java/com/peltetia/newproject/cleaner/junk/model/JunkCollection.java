/*
 * Node holding an untyped item list; while recording is true, addItem also appends each item to
 * recordedItems.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkCollection extends BaseJunk implements Serializable {
    
    boolean recording = false;
    List items = new ArrayList();
    List recordedItems = new ArrayList();
    
    /**
     * Returns the live list itself, not a copy.
     */
    public List getItems() {
        return items;
    }
    

    public void addItem(Object item) {
        items.add(item);
        if (recording) {
            recordedItems.add(item);
        }
    }

}
