/*
 * Keeps a row checkbox and its group header in step. Each check change is stored for the row's
 * entry in the adapter's checkedItems map. The group's groupChecked flag is then recomputed from
 * all its children, but only when that flag disagrees with the new state.
 */
package com.peltetia.newproject.cleaner.junk;

import android.widget.CompoundButton;

import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

/**
 * listens on checkbox status
 * 
 * 
 */
class JunkItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    JunkItemCheckListener(JunkListAdapter adapter, JunkEntry item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        adapter.checkedItems.put(item, checked);
        // The header id is the index of the group holding this list position; it indexes both
        // groups and groupChecked.
        final int groupId = (int) adapter.getHeaderId(position);
        JunkMergeGroup group = adapter.groups.get(groupId);
        // Recomputes only on disagreement: unchecking one child of a checked group turns the flag
        // false, while checking a child turns it true only if every child is now checked.
        if (group.children.size() > 0
                && adapter.groupChecked[groupId] != checked) {
            boolean allChecked = true;
            for (int j = 0; j < group.children.size(); j++) {
                BaseJunk junk = group.children.get(j);
                Boolean childChecked = adapter.checkedItems.get((JunkEntry) junk.getData());
                // Children with no stored state are skipped, so they cannot clear allChecked.
                if (childChecked != null) {
                    allChecked &= childChecked;
                }
            }
            adapter.groupChecked[groupId] = allChecked;
            adapter.notifyDataSetChanged();
        }
    }

    final JunkListAdapter adapter;

    private final JunkEntry item;

    private final int position;

}
