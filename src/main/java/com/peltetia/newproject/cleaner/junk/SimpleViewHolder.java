/*
 * Row holder for the junk_item_simple layout, which has no icon. createView inflates it with the
 * adapter's context and stores the title, size and checkbox views, which stay null until then. The
 * list view adds the returned row to parent.
 */
package com.peltetia.newproject.cleaner.junk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

class SimpleViewHolder {
	
	TextView titleView;
	TextView sizeView;
	CheckBox checkBox;
	
	final JunkListAdapter adapter;
	
	SimpleViewHolder(JunkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	View createView(ViewGroup parent) {
		Context context = adapter.context;
		View view = LayoutInflater.from(context).inflate(R.layout.junk_item_simple, parent, false);
		titleView = (TextView) view.findViewById(R.id.item_name);
		sizeView = (TextView) view.findViewById(R.id.item_size);
		checkBox = (CheckBox) view.findViewById(R.id.group_check_box);
		return view;
	}
	
}
