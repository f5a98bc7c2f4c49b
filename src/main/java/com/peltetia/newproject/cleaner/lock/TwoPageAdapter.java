/*
 * ViewPager adapter over two fixed views, in reverse order: page 0 shows the second view and page
 * 1 shows the first.
 */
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
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches
        // each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewpager, int position) {
        View page = null;
        switch (position) {
            case 0:
                page = secondView;
                // Each view is added here and removed in destroyItem, so a view must have no
                // parent when the pager asks for it again.
                viewpager.addView(secondView);
                break;
            case 1:
                page = firstView;
                viewpager.addView(firstView);
                break;
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
