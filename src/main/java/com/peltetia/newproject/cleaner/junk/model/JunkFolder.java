/*
 * JunkCollection whose only addition is a typed addFile that delegates to addItem.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.io.Serializable;

public final class JunkFolder extends JunkCollection implements Serializable {
   
    public final void addFile(JunkFileInfo file) {
        super.addItem(file);
    }
}
