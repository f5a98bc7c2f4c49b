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

	SelectToggleListener(ProcessListAdapter apkcleanadapter,
			ProcessListAdapter apkcleanadapter1) {
		itemAdapter = apkcleanadapter;
		parentAdapter = apkcleanadapter1;
	}

	@Override
	public final void onClick(View view) {
		// getView sets this tag to the row's process.
		RunningProcessBean temp = (RunningProcessBean) view.getTag();
		temp.selected = !temp.selected;
							if(temp.selected){
								EventBus.getDefault().post(new PackageSelectedEvent(temp.getLabel()));
							}else{
								EventBus.getDefault().post(new PackageDeselectedEvent(temp.getLabel()));
							}
		// Rebinding updates the row colours before the total is recomputed.
		parentAdapter.notifyDataSetChanged();
		parentAdapter.activity.updateTotalSize();
	}
}
