/*
 * Supplies pages to the vertical pager from a list of views that addItem and removeItem maintain.
 * The page count reported to the pager comes separately, from setCount. instantiateItem attaches
 * the stored view at a position and asks the pager for a layout pass, and destroyItem detaches it.
 * After notifyDataSetChanged, getItemPosition tells the pager where a page now sits or that it is
 * gone.
 */
package com.tencent.portfolio.shdynamic.widget.swiper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPagerItem;
import com.tencent.mtt.supportui.views.viewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器
 */
public class SdHippyViewPagerAdapter extends PagerAdapter {
    /**
     * Page views in display order. getCount never reads this list, so its size can differ from
     * count.
     */
    protected List<View> items = new ArrayList<>();
    protected SdVerticalViewPagerBase pager;
    private HippyInstanceContext instanceContext;
    private int count = 0;
    private int initialIndex = 0;

    public SdHippyViewPagerAdapter(HippyInstanceContext instanceContext,
                                   SdVerticalViewPagerBase pager) {
        this.instanceContext = instanceContext;
        this.pager = pager;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }

    protected void addItem(HippyViewPagerItem pagerItem, int index) {
        if (pagerItem == null || index < 0) {
            return;
        }
        // An index past the end appends the view, so an index larger than the size never throws.
        if (index >= items.size()) {
            items.add(pagerItem);
        } else {
            items.add(index, pagerItem);
        }
    }

    protected void removeItem(View pagerItem) {
        int index = -1;
        int size = items.size();
        View view;
        // Views are matched by reference, and only the first match is removed.
        for (int i = 0; i < size; i++) {
            view = getItem(i);
            if (view == pagerItem) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            items.remove(index);
        }
    }

    protected View getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        if (items == null || items.isEmpty()) {
            return POSITION_NONE;
        }

        // Returning the view's current index lets the pager keep a page that has moved, while
        // POSITION_NONE makes it destroy a page that is no longer in the list.
        int position = items.indexOf(object);
        if (position < 0) {
            position = POSITION_NONE;
        }
        return position;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (items != null && position < items.size()) {
            view = items.get(position);
        }
        // A view that already has a parent is not attached again, because a view can belong to
        // only one parent. Null is returned in that case and when no view exists at the position.
        if (view == null || view.getParent() != null) {
            return null;
        }
        container.addView(view, new ViewPager.LayoutParams());
        pager.scheduleLayout();

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!(object instanceof View)) {
            return;
        }
        View view = (View) object;
        if (view != null) {
            view.layout(0, 0, 0, 0);
            container.removeView(view);
        }
    }
}
