/*
 * A BaseJunk subclass that adds no fields or methods of its own.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.io.Serializable;

public final class JunkLeaf extends BaseJunk implements Serializable {
    
}
