/*
 * Holds the icon, title, size and checkbox views of one junk list row. createView inflates the
 * junk_item layout with the adapter's context and fills these fields, so they stay null until it
 * has run.
 */
package com.peltetia.newproject.cleaner.junk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

class JunkViewHolder {
	
	ImageView icon;
	
	TextView titleView;
	TextView sizeView;
	CheckBox checkBox;
	
	final JunkListAdapter adapter;
	
	JunkViewHolder(JunkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	View createView(ViewGroup parent) {
		Context context = adapter.context;
		// attachToRoot is false, so the list view itself adds the returned row to parent.
		View view = LayoutInflater.from(context).inflate(R.layout.junk_item, parent, false);
		icon = (ImageView) view.findViewById(R.id.group_icon);
		titleView = (TextView) view.findViewById(R.id.item_name);
		sizeView = (TextView) view.findViewById(R.id.item_size);
		checkBox = (CheckBox) view.findViewById(R.id.group_check_box);
		return view;
	}
	
}
