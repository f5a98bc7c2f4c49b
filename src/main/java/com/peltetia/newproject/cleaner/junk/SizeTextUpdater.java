/*
 * When run, rewrites a group's size label by passing the group, the label's current text and the
 * fragment's activity to TextFormatUtil.formatGroupText. The current text is read only at run
 * time, so the result depends on what the label shows at that moment.
 */
package com.peltetia.newproject.cleaner.junk;

import android.widget.TextView;

import com.peltetia.newproject.cleaner.common.util.TextFormatUtil;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;

class SizeTextUpdater implements Runnable {

    SizeTextUpdater(JCScanFragment fragment, TextView view,
            JunkMergeGroup group) {
        this.fragment = fragment;
        this.textView = view;
        this.group = group;
    }

    @Override
    public void run() {
        textView.setText(TextFormatUtil.formatGroupText(group,
                textView.getText().toString(), fragment.getActivity()));
    }

    final JCScanFragment fragment;

    private final TextView textView;

    private final JunkMergeGroup group;

}
