/*
 * Applies a click on a group header checkbox to every entry in that group. It reads the checkbox
 * state after the click and writes that state for each child's entry into the adapter's shared
 * checkedItems map. It then redraws the list and reposts the total checked size.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

import java.util.List;

/**
 * listens on clicks of the group checkbox
 * 
 * 
 */
class GroupCheckClickListener implements View.OnClickListener {

    GroupCheckClickListener(JunkListAdapter adapter, SimpleViewHolder holder,
            JunkMergeGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // Read after the click has toggled the box, so this is the new state that is copied to the
        // children.
        boolean checked = holder.checkBox.isChecked();
        List<BaseJunk> list = group.children;
        for (BaseJunk baseJunk : list) {
            adapter.checkedItems.put((JunkEntry) baseJunk.getData(), checked);

            if (((JunkEntry) baseJunk.getData()).secondaryName
                    .equals("NVIDIA Tegra Services")) {
                System.out.println("");
            }
        }

        // Rows are redrawn so their checkboxes show the new state; the total is then recomputed
        // from checkedItems and posted.
        adapter.notifyDataSetChanged();
        adapter.updateTotalSize();
    }

    final JunkListAdapter adapter;

    private final SimpleViewHolder holder;

    private final JunkMergeGroup group;

}
