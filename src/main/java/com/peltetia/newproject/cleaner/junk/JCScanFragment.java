/*
 * Scan progress screen with five group summary labels. Each label is refreshed from the shared
 * junk list on the main thread whenever a ScanProgressEvent arrives. setJunkList supplies the
 * list, and the static postScanEvent is the trigger that ScanHandler calls after each message. The
 * fragment stays subscribed from onResume to onStop, so events posted while it is stopped are
 * missed.
 */
package com.peltetia.newproject.cleaner.junk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.ScanProgressEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCScanFragment extends Fragment {

	/**
	 * Slot order must match the group order of junkList, as bindCountViews fills it: app, cache,
	 * junk, dir, recommended.
	 */
	private TextView[] countViews = new TextView[5];
	
	private ArrayList<BaseJunk> junkList;
	private View rootView;
	
	private View findView(int viewId) {
		return rootView.findViewById(viewId);
	}
	
	/**
	 * Static, so callers can trigger a refresh without holding a reference to this fragment.
	 */
	static void postScanEvent() {
		EventBus.getDefault().post(new ScanProgressEvent());
	}
	
	private void bindCountViews() {
		countViews[0] = (TextView) findView(R.id.app_group_info);
		countViews[1] = (TextView) findView(R.id.cache_group_info);
		countViews[2] = (TextView) findView(R.id.junk_group_info);
		countViews[3] = (TextView) findView(R.id.dir_group_info);
		countViews[4] = (TextView) findView(R.id.recommended_group_info);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the instance, and with it junkList, across configuration changes, while the view
		// is inflated again and the labels rebound each time.
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.junk_scan, container, false);
		bindCountViews();
		return rootView;
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onEventMainThread(ScanProgressEvent event) {
		// The list is null until setJunkList runs, and nothing updates before then. At most min(5,
		// junkList.size()) labels change; with 3 groups, only the first three update. Each update
		// is queued on its label through SizeTextUpdater instead of being set inline.
		if (junkList != null) {
			for (int i = 0; i < countViews.length; i++) {
				TextView view = countViews[i];
				if (junkList.size() <= i) {
					break;
				}
				JunkMergeGroup group = (JunkMergeGroup) junkList.get(i);
				view.post(new SizeTextUpdater(this, view, group));
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * @param junkList the junkList to set
	 */
	public void setJunkList(ArrayList<BaseJunk> junkList) {
		this.junkList = junkList;
	}

}
