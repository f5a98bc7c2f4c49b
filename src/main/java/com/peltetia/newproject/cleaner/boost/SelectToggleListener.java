package com.peltetia.newproject.cleaner.boost;

import ads.TextHolder;
import ads.UnignoreEvent;

import android.view.View;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Flips a process's selection from its row button. It posts TextHolder when the process becomes
 * selected and UnignoreEvent when it is cleared.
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
								EventBus.getDefault().post(new TextHolder(process.getLabel()));
							}else{
								EventBus.getDefault().post(new UnignoreEvent(process.getLabel()));
							}
		// Rebinding updates the row colours before the total is recomputed.
		parentAdapter.notifyDataSetChanged();
		parentAdapter.activity.updateTotalSize();
	}
}
