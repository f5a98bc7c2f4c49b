/*
 * Size totals and a title resource id; JunkMergeGroup updates totalSize.
 */
package com.peltetia.newproject.cleaner.junk.model;

public final class JunkStats {
    
    public long totalSize;
    public long selectedSize;
    public int titleResId;
    
}
