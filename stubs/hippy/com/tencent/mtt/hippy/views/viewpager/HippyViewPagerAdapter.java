// Stand-in for the Hippy UI framework's HippyViewPagerAdapter: the pages of a HippyViewPager, in order.
package com.tencent.mtt.hippy.views.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HippyViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews = new ArrayList<>();

    void addView(View view, int position) {
        mViews.add(Math.max(0, Math.min(position, mViews.size())), view);
        notifyDataSetChanged();
    }

    void removeView(View view) {
        if (mViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    View getView(int position) {
        return position >= 0 && position < mViews.size() ? mViews.get(position) : null;
    }

    /** How many pages the pager holds. */
    public int getItemViewSize() {
        return mViews.size();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mViews.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
