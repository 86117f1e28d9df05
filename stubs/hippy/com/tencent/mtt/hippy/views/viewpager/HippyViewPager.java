// Stand-in for the Hippy UI framework's HippyViewPager: a ViewPager whose pages are HippyViewPagerItems
// that the page's controller adds and removes.
package com.tencent.mtt.hippy.views.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.supportui.views.viewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HippyViewPager extends ViewPager implements HippyViewBase {
    private final ItemAdapter mAdapter = new ItemAdapter();
    private NativeGestureDispatcher mGestureDispatcher;
    private OnPageChangeListener mInternalPageChangeListener;
    private boolean mScrollEnabled = true;

    public HippyViewPager(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public void addViewToAdapter(HippyViewPagerItem view, int position) {
        mAdapter.addView(view, position);
    }

    public void removeViewFromAdapter(HippyViewPagerItem view) {
        mAdapter.removeView(view);
    }

    public View getViewFromAdapter(int position) {
        return mAdapter.getView(position);
    }

    /** The one listener a tab bar keeps on this pager; null takes it off. */
    public void setInternalPageChangeListener(OnPageChangeListener listener) {
        if (mInternalPageChangeListener != null) {
            removeOnPageChangeListener(mInternalPageChangeListener);
        }
        mInternalPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }

    public View getCurrentItemView() {
        return mAdapter.getView(getCurrentItem());
    }

    public void switchToPage(int item, boolean animated) {
        setCurrentItem(item, animated);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }

    private static class ItemAdapter extends PagerAdapter {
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
}
