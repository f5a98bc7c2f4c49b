/*
 * Tree node that keeps every child in children and mirrors them into visibleChildren only while
 * expanded; collapse empties the mirror and expand refills it from children.
 */
package com.peltetia.newproject.cleaner.junk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkContainer extends BaseJunk {
    public boolean expanded = true;

    protected List visibleChildren = new ArrayList();

    public List getVisibleChildren()
    {
        return this.visibleChildren;
    }

    public void collapse()
    {
        this.expanded = false;
        this.visibleChildren.clear();
    }

    public List<BaseJunk> children = new ArrayList();
    public List<BaseJunk> getChildren()
    {
        return children;
    }
    
    public void addChild(BaseJunk child)
    {
        this.children.add(child);
        if (this.expanded)
            this.visibleChildren.add(child);
    }

    public void addChildAt(BaseJunk child, int index)
    {
        this.children.add(index, child);
        // The same index in both lists lines up only while visibleChildren mirrors children; an
        // index outside 0..size throws IndexOutOfBoundsException.
        if (this.expanded)
            this.visibleChildren.add(index, child);
    }

    public void clearChildren()
    {
        this.children.clear();
        if (this.expanded)
            this.visibleChildren.clear();
    }

    public void expand()
    {
        this.expanded = true;
        // Appends to the existing list, so it relies on collapse having emptied visibleChildren
        // first.
        this.visibleChildren.addAll(this.children);
    }
}
