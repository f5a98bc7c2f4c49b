/*
 * Mutable pair of a BaseJunk node and a depth starting at zero, kept apart from the node's own
 * depth field.
 */
package com.peltetia.newproject.cleaner.junk.model;

public final class JunkNodeHolder {
    private BaseJunk junk;
    private int depth = 0;

    public final BaseJunk getJunk() { return this.junk; }

    public final void setJunk(BaseJunk junk) { this.junk = junk; }

    public final void setDepth(int depth) { this.depth = depth; }

    public final int getDepth() { return this.depth; }
}
