/*
 * When run, copies the adapter's group check flags to JCResultFragment.selectedGroups, stores the
 * scan time, then starts the result animation. Each checked entry is posted on the EventBus as a
 * depth-1 JunkNodeHolder. The distinct row views currently showing checked entries are gathered
 * and driven by one integer animator through a TranslateUpdateListener.
 */
package com.peltetia.newproject.cleaner.junk;

import ads.AnimationItem;

import android.view.View;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkNodeHolder;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class ResultAnimationRunnable implements Runnable {

    ResultAnimationRunnable(JCResultFragment fragment) {
        this.fragment = fragment;
    }

    final void updateActivityState() {
        JCActivity.postFinishEvent(false);
    }

    private void animateResultViews() {

        ArrayList<View> vs = new ArrayList<View>();
        for (int i = 0; i < fragment.junkList.size(); i++) {
            JunkMergeGroup group = (JunkMergeGroup) fragment.junkList.get(i);
            for (int j = 0; j < group.children.size(); j++) {

                BaseJunk junk = group.children.get(j);

                JunkEntry data = (JunkEntry) junk.getData();

                Boolean checked = fragment.adapter.isItemChecked(data);
                // isItemChecked never returns null, so this only skips unchecked entries.
                if (checked == null || !checked)
                    continue;

                JunkNodeHolder event = new JunkNodeHolder();
                event.setDepth(1);
                event.setJunk(junk);
                // Posted for every checked entry, even when no row view exists to animate it.
                EventBus.getDefault().post(event);
                View view = fragment.adapter.getViewForItem(data);
                // Entries whose rows were never bound, or whose view now shows another entry, get
                // no view; each view is added at most once.
                if (view == null || vs.contains(view))
                    continue;
                vs.add(view);
            }

        }
        AnimationItem valueAnimator;
        // extra distance added for every view after the first
        final int xOffset = 200;
        int width = fragment.getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        int offset = width;
        // The animated range is the screen width plus 200 for each extra view; for example, width
        // 1080 with 3 views animates from 0 to 1480.
        offset += xOffset * (vs.size() - 1);
        valueAnimator = AnimationItem.ofInt(new int[]{0, offset});

        final TranslateUpdateListener listener = new TranslateUpdateListener(
                this, vs, offset, valueAnimator);
        valueAnimator.addUpdateListener(listener);

        // The duration grows with the view count and shrinks as the screen widens: width 1000 with
        // 3 views gives 100000/1000*3+500 = 800.
        valueAnimator.setDuration((long) (100000.0f / width * vs.size() + 500.0f));
        valueAnimator.start();
    }

    final JCResultFragment fragment;

    @Override
    public void run() {
        // The array is assigned by reference, so later changes to the adapter's flags also show
        // through selectedGroups.
        JCResultFragment.selectedGroups = fragment.adapter.groupChecked;
        PrefsUtil.setScanTime(fragment.getActivity(),
                System.currentTimeMillis());

        animateResultViews();
    }

}
