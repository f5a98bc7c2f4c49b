/*
 * Checkbox listener for one row: each toggle stores the new state in the adapter's groupChecked
 * array at that row's index.
 */
package com.peltetia.newproject.cleaner.junk;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Fixed at construction, so a recycled row needs a new listener when it shows another
	 * position.
	 */
	private final int position;
	
	final JunkListAdapter adapter;
	
	CheckChangeListener(JunkListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 设置特定数据位置的CheckBox状态
		adapter.groupChecked[position] = isChecked;
	}

}
