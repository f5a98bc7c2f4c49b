/*
 * Shows the scanned junk groups in an expandable sticky-header list. setData must run before
 * onCreateView, because the JunkListAdapter is built from junkList there. The fragment is
 * subscribed to the EventBus only between onResume and onPause. During that window,
 * postUpdateEvent posts a JunkCleanEvent that makes onEventAsnc scroll to the first checked item,
 * disable the list and queue a ResultAnimationRunnable.
 */
package com.peltetia.newproject.cleaner.junk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkCleanEvent;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class JCResultFragment extends Fragment {
	
	/**
	 * Static, so its five flags are shared by every instance of this fragment for the life of the
	 * process.
	 */
	public static boolean[] selectedGroups = new boolean[5];
	
	public ArrayList<BaseJunk> junkList;

	ExpandableStickyListHeadersListView listView;
	
	private String source;

	JunkListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getPackageManager();
		View view =inflater.inflate(R.layout.junk_result, container, false);
		listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.stickyList);
		adapter = new JunkListAdapter(getActivity(), junkList);
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnHeaderClickListener(new HeaderClickListener(this));
		}
		return view;
	}
	
	/**
	 * Has no thread mode, so EventBus delivers it on the posting thread; the listView calls here
	 * need that to be the main thread.
	 */
	@Subscribe
	public void onEventAsnc(JunkCleanEvent event) {
		scrollToSelected();
		listView.setEnabled(false);
		listView.post(new ResultAnimationRunnable(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * Treats the adapter's rows as each group's children laid end to end, with pos marking the
	 * current group's first child. Example: with groups of 3 and 2 children, where the first
	 * checked item is the second child of group 2, the selection is 3 + 1 = 4. The search stops at
	 * the first checked item; if none is checked, the list does not move. Every junkList entry
	 * must be a JunkMergeGroup.
	 */
	public void scrollToSelected() {
		int pos = 0;
		for (int i = 0; i < junkList.size(); i++) {
			JunkMergeGroup group = (JunkMergeGroup) junkList.get(i);
			boolean checked = false;
			for (int j = 0; j < group.children.size(); j++) {
				BaseJunk junk = (BaseJunk) adapter.getItem(pos + j);
				JunkEntry item = (JunkEntry) junk.getData();
				Boolean value = adapter.isItemChecked(item);
				// The null check avoids an unboxing exception when the adapter holds no state for
				// the entry.
				if (value != null && value == true) {
					listView.setSelection(pos + j);
					checked = true;
					break;
				}
			}
			if (checked) {
				break;
			}
			pos += group.children.size();
		}
	}
	
	public void setData(ArrayList<BaseJunk> list, String source) {
		junkList = list;
		this.source = source;
	}
	
	public void postUpdateEvent() {
		EventBus.getDefault().post(new JunkCleanEvent());
	}

}
