/*
 * BaseJunk node holding a list of path strings, created empty; JunkMergeGroup appends to it
 * directly when merging paths.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JunkPathGroup extends BaseJunk implements Serializable {

    List paths = null;
    
    public JunkPathGroup() {
        this.paths = new ArrayList();
    }

   
    public final List getPaths() {
        return this.paths;
    }
}
