/*
 * Walks displayProcesses once after locking the list. Each selected entry either only clears the
 * clipboard, or goes to allProcesses, is announced on EventBus, may queue its label for force stop
 * and has its visible row view collected. Queued labels lead to the accessibility guide or to
 * startMemoryBoost. With none queued, the clean layout replaces the boost and bottom layouts while
 * a colour fade and a row slide play together.
 */
package com.peltetia.newproject.cleaner.boost;

import ads.ProcessListEvent;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.news.boost.clean.ass.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Clean step: gathers the selected processes, then either starts the boost or plays the local
 * clean animation.
 */
class CleanSelectedRunnable implements Runnable {
	final PBActivity activity;

	CleanSelectedRunnable(PBActivity pbactivity) {
		activity = pbactivity;
	}

	@Override
	public void run() {
		// Disabled so the selection cannot change while cleaning runs.
		activity.processList.setEnabled(false);
		cleanSelected();
	}

	public void cleanSelected(){
		// Only rows inside the visible range have views worth animating. The list's positions
		// count its header, the adapter's indexes do not.
		int firstPosition = activity.processList.getFirstVisiblePosition() - activity.processList.getHeaderViewsCount();
		int lastPosition = activity.processList.getLastVisiblePosition() - activity.processList.getHeaderViewsCount();
		// The row views to slide. CleanAnimationListener moves them.
		ArrayList cleanViews = new ArrayList();
		for(int j = 0; j < activity.displayProcesses.size(); j++){
			if(!activity.displayProcesses.get(j).selected){
				continue;
			}
			// Selected entries with enabled set only clear the clipboard and skip everything
			// below.
			if(activity.displayProcesses.get(j).enabled){
				activity.clearClipboard();
				continue;
			}
			RunningProcessBean process = activity.displayProcesses.get(j);
			activity.allProcesses.add(process);
			// Each cleaned process is announced by its uid.
			EventBus.getDefault().post(new ProcessListEvent(process.getUid(), 0));
			// A label is queued only if it has a non-empty stored pref value and is not excluded.
			if(!TextUtils.isEmpty(com.peltetia.newproject.cleaner.common.util.PrefsUtil.getPrefValue(activity.getApplicationContext(), process.label)) && 
					!com.peltetia.newproject.cleaner.common.util.PrefsUtil.isExcluded(process.label)){
				activity.selectedPackages.add(process.label);
			}
			// j is an adapter index, so it is checked against the header-adjusted range. For
			// example, first visible position 3 with 1 header gives 2.
			if(j >= firstPosition && j <= lastPosition){
				View itemView = activity.processAdapter.getViewAt(j);
				// Recycled views can map to several positions. Adding each view once keeps it from
				// being shifted twice per frame. A null view is skipped by the listener.
				if(!cleanViews.contains(itemView)){
					cleanViews.add(itemView);
				}
			}
		}
		// Queued packages need the service. Without it the guide opens, and the answer returns
		// under activity.requestCode.
		if(activity.selectedPackages.size() > 0){
			if(!PermissionHelper.isServiceEnabled(activity.getApplicationContext())){
				activity.startActivityForResult(new Intent(activity, AccesGuideDialog.class), activity.requestCode);
			}else{
				// With the service already on, the boost starts at once.
				activity.startMemoryBoost();
			}
		}else{
			activity.boostLayout.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.cleanLayout.setVisibility(View.VISIBLE);
			
			// Both colours are strings passed to Color.parseColor, which throws on a malformed
			// value.
			int fromColor = Color.parseColor(activity.getString(2131492884));
			int toColor = Color.parseColor(activity.getString(2131492885));
			// Runs from toColor back to fromColor.
			ObjectAnimator colorAnimator = ObjectAnimator.ofInt(activity.cleanLayout, "backgroundColor", 
					new int[]{toColor, fromColor});
			colorAnimator.setDuration(3000);
			// ArgbEvaluator blends each colour channel. Plain int steps would pass through
			// unrelated colours.
			colorAnimator.setEvaluator(new ArgbEvaluator());
			colorAnimator.start();
			
			Display display = activity.getWindowManager().getDefaultDisplay();
			// The display width in pixels.
			int width = display.getWidth();
			// The slide spans the screen plus 200 px per extra row. For example, 1080 px with 3
			// rows gives 1480.
			width += (cleanViews.size() - 1) * 200;
			// With no visible selected rows the size is 0, so the width ends up 200 below the
			// screen, for example 1080 gives 880.
			ValueAnimator slideAnimator = ValueAnimator.ofInt(0, width);
			// The listener receives this runnable, the collected views, the total width and the
			// animator itself.
			slideAnimator.addUpdateListener(new CleanAnimationListener(this, cleanViews, width, slideAnimator));
			// Same 3000 ms as the colour fade, so both end together.
			slideAnimator.setDuration(3000);
			slideAnimator.start();
		}
	}
}
