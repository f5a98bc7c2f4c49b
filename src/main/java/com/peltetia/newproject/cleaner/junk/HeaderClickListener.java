/*
 * Opens and closes sections of the fragment's expandable sticky list when a header is clicked. An
 * open section collapses and a collapsed one expands, keyed by the header id.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 列表头点击事件
 *
 */
class HeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

	final JCResultFragment fragment;
	
	HeaderClickListener(JCResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView parent, View header, int itemPosition, long headerId,
			boolean currentlySticky) {
		// Reads the fragment's listView directly, so the fragment's view must exist before a
		// header click arrives.
		if (! fragment.listView.isHeaderCollapsed(headerId)) {
			// 折叠
			fragment.listView.collapse(headerId);
		} else {
			// 展开
			fragment.listView.expand(headerId);
		}
	}
	
}
