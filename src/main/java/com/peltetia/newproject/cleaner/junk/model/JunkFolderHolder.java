/*
 * Holds a private JunkFolder exposed through a getter only; it starts null.
 */
package com.peltetia.newproject.cleaner.junk.model;

public final class JunkFolderHolder {
    
    private JunkFolder folder;

    public final JunkFolder getFolder() {
        return this.folder;
    }

}
