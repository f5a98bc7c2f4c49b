/*
 * Click listener that makes its JunkListAdapter recompute the total size each time the view is
 * clicked.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {
	
	final JunkListAdapter adapter;

	AdapterClickListener(JunkListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.updateTotalSize();
	}
	
}
