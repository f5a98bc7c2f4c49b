package com.peltetia.newproject.cleaner.lock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

//适配器对象，两个页面，所以getCount全部写死数值2.
public class TwoPageAdapter extends PagerAdapter {
    private View firstView, secondView;

    public TwoPageAdapter(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key object of each page is its view itself.
        return arg0 == arg1;
    }

    /**
     * Positions are swapped: page 0 shows the second view and page 1 the first. Any other position
     * returns null.
     */
    @Override
    public Object instantiateItem(ViewGroup viewpager, int position) {
        View iv = null;
        switch (position) {
            case 0:
                iv = secondView;
                viewpager.addView(secondView);
                break;
            case 1:
                iv = firstView;
                viewpager.addView(firstView);
                break;
        }
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        // Works only because the key returned by instantiateItem is the view.
        arg0.removeView((View) arg2);
    }
}
