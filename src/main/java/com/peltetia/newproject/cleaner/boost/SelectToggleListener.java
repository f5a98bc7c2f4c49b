package com.peltetia.newproject.cleaner.boost;

import ads.PackageSelectedEvent;
import ads.PackageDeselectedEvent;

import android.view.View;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Flips a process's selection from its row button. It posts PackageSelectedEvent when the process becomes
 * selected and PackageDeselectedEvent when it is cleared.
 */
final class SelectToggleListener implements View.OnClickListener {
	final ProcessListAdapter itemAdapter;
	final ProcessListAdapter parentAdapter;

	SelectToggleListener(ProcessListAdapter itemAdapter,
			ProcessListAdapter parentAdapter) {
		this.itemAdapter = itemAdapter;
		this.parentAdapter = parentAdapter;
	}

	@Override
	public final void onClick(View view) {
		// getView sets this tag to the row's process.
		RunningProcessBean process = (RunningProcessBean) view.getTag();
		process.selected = !process.selected;
							if(process.selected){
								EventBus.getDefault().post(new PackageSelectedEvent(process.getLabel()));
							}else{
								EventBus.getDefault().post(new PackageDeselectedEvent(process.getLabel()));
							}
		// Rebinding updates the row colours before the total is recomputed.
		parentAdapter.notifyDataSetChanged();
		parentAdapter.activity.updateTotalSize();
	}
}
