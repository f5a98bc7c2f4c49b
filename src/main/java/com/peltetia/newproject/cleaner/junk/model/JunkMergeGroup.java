/*
 * Merges junk entries into one group while keeping its running totals: addChild picks a match rule
 * from the entry's cjType, addFolder groups folder rows under same-name JunkFolder children, and
 * clearChildren resets the totals. The size getters recompute from child entries instead of
 * reading the stored fields. A JunkStats payload must be set before adding or clearing, since the
 * size updates dereference it.
 */
package com.peltetia.newproject.cleaner.junk.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Group whose own data is a JunkStats and whose children carry JunkEntry data. Every add path
 * keeps totalSize in step with the sizes it adds.
 */
public final class JunkMergeGroup extends JunkContainer {

    // 与已有条目重复时合并到已有条目，否则作为新条目加入
    @Override
    public final void addChild(BaseJunk child) {
        // Stays false when nothing matches; the child is then appended and its size added to
        // totalSize.
        boolean exists = false;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            BaseJunk elem = (BaseJunk)it.next();
            
            // cjType 1 matches on absPath; an empty path on either side never matches.
            if (((JunkEntry)child.getData()).cjType == 1) {
                if (!(TextUtils.isEmpty(((JunkEntry)elem.getData()).absPath)) && 
                    !(TextUtils.isEmpty(((JunkEntry)child.getData()).absPath)) && 
                    (((JunkEntry)elem.getData()).absPath.equals(((JunkEntry)child.getData()).absPath))) {
                    exists = true;break;
                }
                continue;
            }
            // cjType 5 matches on secondaryName, treating the match as a JunkPathGroup; an empty
            // incoming absPath never matches.
            if (((JunkEntry)child.getData()).cjType == 5)
            {
                if ((TextUtils.isEmpty(((JunkEntry)child.getData()).absPath)) || 
                    (((JunkEntry)child.getData()).secondaryName == null) || 
                    (((JunkEntry)elem.getData()).secondaryName == null) || 
                    (!(((JunkEntry)elem.getData()).secondaryName.equals(((JunkEntry)child.getData()).secondaryName))))
                    continue;
                exists = true;
                
                JunkPathGroup pGroup = (JunkPathGroup)elem;
                
                List ps = pGroup.getPaths();
                // A listed path changes nothing; a new one adds its size to the entry and
                // totalSize, so 100 with paths [a] receiving b of 30 becomes 130 with [a, b].
                if (ps.contains(((JunkEntry)child.getData()).absPath)) {
                    break;
                }
                ((JunkEntry)pGroup.getData()).size += ((JunkEntry)child.getData()).size;
                ((JunkStats)getData()).totalSize += ((JunkEntry)child.getData()).size;
                ps.add(((JunkEntry)child.getData()).absPath);
                
                
                        
                break;
            } 
            
            // Other cjTypes with a name match on name alone and drop the duplicate with no size
            // change.
            if (((JunkEntry)child.getData()).name != null) 
            {
                if (!((JunkEntry)child.getData()).name.equals(((JunkEntry)elem.getData()).name))
                    continue;
                exists = true;
                break;
            } 
            
            // Without a name, a child lacking secondaryName always gets appended.
            if (((JunkEntry)child.getData()).secondaryName == null) 
                continue;
            if (!((JunkEntry)child.getData()).secondaryName.equals(((JunkEntry)elem.getData()).secondaryName))
                continue;
            exists = true;
            
            // Only a subType 4 match absorbs the child's entries and size, and only if the child
            // has entries not all present; otherwise the duplicate is dropped.
            if (((JunkEntry)elem.getData()).subType == 4) {
                if ((((JunkEntry)child.getData()).entries == null) || 
                    (((JunkEntry)elem
                    .getData()).entries.containsAll(((JunkEntry)child
                    .getData()).entries))) break;
                ((JunkEntry)elem.getData()).entries.addAll(((JunkEntry)child.getData()).entries);
                ((JunkStats)getData()).totalSize += ((JunkEntry)child.getData()).size;
                ((JunkEntry)elem.getData()).size += ((JunkEntry)child.getData()).size;
            }
                

            break;
        }
        if (!(exists)) {
            ((JunkStats)getData()).totalSize += ((JunkEntry)child.getData()).size;
            super.addChild(child);
        }
    }

    /**
     * No duplicate check here; the child's size is always counted.
     */
    @Override
    public final void addChildAt(BaseJunk child, int index) {
        ((JunkStats)getData()).totalSize += ((JunkEntry)child.getData()).size;
        super.addChildAt(child, index);
    }

    /**
     * A subType 1 folder is inserted at index 0 unless the first child already is one; any other
     * folder becomes a JunkFileInfo row merged into a same-name JunkFolder child or added as a new
     * one.
     */
    public final void addFolder(JunkFolder folder) {
        JunkFolder cFolder = folder;
        JunkEntry folderInfo = (JunkEntry)cFolder.getData();

        if (((JunkEntry)folder.getData()).subType != 1) {
            // Fields change names: selectable becomes shared, shared becomes expandable, absPath
            // becomes label and extra becomes parentPath.
            JunkFileInfo fileInfo = new JunkFileInfo();
            fileInfo.icon = folderInfo.icon;
            fileInfo.selected = true;
            fileInfo.size = folderInfo.size;
            fileInfo.shared = folderInfo.selectable;
            fileInfo.expandable = folderInfo.shared;
            if (fileInfo.expandable) {
                fileInfo.initSubItems();
                fileInfo.parentPath = folderInfo.extra;
            }
            // Falls back to secondaryName when the entry has no path.
            if (TextUtils.isEmpty(folderInfo.path))
            {
                fileInfo.path = folderInfo.secondaryName;
            }
            else
            {
                fileInfo.path = folderInfo.path;
            }
            fileInfo.label = folderInfo.absPath;
            // The first same-name JunkFolder child settles the outcome; the method returns inside
            // it.
            for (int i = 0; i < this.children.size(); ++i) {
                if (this.children.get(i) instanceof JunkFolder)
                {
                    JunkFolder elem = (JunkFolder)this.children.get(i);
                    
                    JunkEntry folderItem = (JunkEntry)elem.getData();
                    if (folderItem.hasSameName(folderInfo)) {
                        List items = elem.getItems();
                        for (int j = 0; j < items.size(); ++j)
                        {
                            JunkFileInfo file = (JunkFileInfo)items.get(j);
                            // An expandable row joins the first file with a label, the same
                            // non-empty parentPath and a subItems list lacking its label, adding
                            // its size to that file, the folder entry and totalSize: 50 plus 20
                            // gives 70.
                            if (fileInfo.expandable) {
                                if ((TextUtils.isEmpty(file.label)) || 
                                    (TextUtils.isEmpty(fileInfo.label)) || 
                                    (TextUtils.isEmpty(fileInfo.parentPath)) || 
                                    (TextUtils.isEmpty(file.parentPath)) || 
                                    (!(fileInfo.parentPath.equals(file.parentPath))) || 
                                    (file.subItems == null) || 
                                    (file.subItems.contains(fileInfo.label))) continue;
                                file.subItems.add(fileInfo.label);
                                ((JunkStats)getData()).totalSize += folderInfo.size;
                                file.size += folderInfo.size;
                                folderItem.size += folderInfo.size;
                                return;
                            }
                            
                            // A non-expandable row is added once any file has a non-empty,
                            // different label: labels [x] drop a row labelled x, [x, y] accept it.
                            if ((!(TextUtils.isEmpty(file.label))) && 
                                (fileInfo.label != null) && 
                                (!(file.label.equals(fileInfo.label)))) {
                                ((JunkStats)getData()).totalSize += folderInfo.size;
                                folderItem.size += folderInfo.size;
                                elem.addFile(fileInfo);
                                return;
                            }
                        }

                        // An unmatched expandable row is added with subItems holding only its own
                        // label; an unmatched non-expandable row is dropped.
                        if (fileInfo.expandable) {
                            fileInfo.initSubItems();
                            ((JunkStats)getData()).totalSize += folderInfo.size;
                            folderItem.size += folderInfo.size;
                            fileInfo.subItems.add(fileInfo.label);
                            elem.addFile(fileInfo);
                        }
                        return;
                    }
                }
            }
            // No folder with this name exists. The folder itself becomes a new child that holds
            // the row, and its size is counted.
            ((JunkStats)getData()).totalSize += folderInfo.size;
            if (fileInfo.expandable) {
                fileInfo.initSubItems();
                fileInfo.subItems.add(fileInfo.label);
            }
            cFolder.addFile(fileInfo);
            // super skips this class's addChild, which would match the folder again and count its
            // size twice.
            super.addChild(folder);
        }
        else {
            boolean exists = false;
            // With no children the subType 1 folder is always added.
            if (this.children.size() > 0) {
                exists = ((JunkEntry)this.children.get(0).getData()).subType == 1;
            }

            if (!(exists)) {
                ((JunkStats)getData()).totalSize += folderInfo.size;
                // Goes through JunkContainer so the overriding addChildAt does not count the size
                // again.
                super.addChildAt(folder, 0);
            }
        }
    }

    /**
     * Zeroing both totals lets a refilled group count from zero.
     */
    @Override
    public final void clearChildren() {
        ((JunkStats)getData()).totalSize = 0L;
        ((JunkStats)getData()).selectedSize = 0L;
        super.clearChildren();
    }

    
    /**
     * Recomputed from selected children on each call: selected 10 and 5 with an unselected 7 give
     * 15.
     */
    public final long getSelectedSize() {
        long size = 0L;

        for (Iterator it = this.children.iterator(); it.hasNext(); ) {
            BaseJunk child = (BaseJunk)it.next();
            if (!(child.selected))
                continue;
            size += ((JunkEntry)child.getData()).size;
        }
        return size;
    }
    
    public final long getTotalSize() {
        long size = 0L;

        for (Iterator it = this.children.iterator(); it.hasNext(); ) {
            BaseJunk child = (BaseJunk)it.next();
            size += ((JunkEntry)child.getData()).size;
        }
        return size;
    }
}
