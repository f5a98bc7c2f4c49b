/*
 * Mutable wrapper around a single long size set at construction.
 */
package com.peltetia.newproject.cleaner.junk.model;

public class JunkSizeValue {
    public long size;
    
    public JunkSizeValue(long size)
    {
        this.size = size;
    }
}
