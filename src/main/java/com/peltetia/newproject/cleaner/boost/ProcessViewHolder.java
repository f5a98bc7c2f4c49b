/*
 * Holder for one process row's subviews, filled in by ProcessListAdapter.getView and stored as the
 * row tag so recycled rows skip findViewById.
 */
package com.peltetia.newproject.cleaner.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProcessViewHolder {
    TextView titleView;
    final ProcessListAdapter adapter;
    TextView nameView;
    TextView sizeView;
    ImageView iconView;
    View divider;
    View selectButton;
    ProcessViewHolder(ProcessListAdapter adapter){
    	this.adapter = adapter;
    }
}
