// Stand-in for the Hippy support library's ViewPager: the AndroidX ViewPager does the paging; this
// class adds the library's page-change listener, which is told the old and the new scroll state.
package com.tencent.mtt.supportui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    private final Map<OnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener> mListeners = new HashMap<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        if (listener == null || mListeners.containsKey(listener)) {
            return;
        }
        androidx.viewpager.widget.ViewPager.OnPageChangeListener bridge = new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            private int mLastState = SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int oldState = mLastState;
                mLastState = state;
                listener.onPageScrollStateChanged(oldState, state);
            }
        };
        mListeners.put(listener, bridge);
        addOnPageChangeListener(bridge);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        androidx.viewpager.widget.ViewPager.OnPageChangeListener bridge = mListeners.remove(listener);
        if (bridge != null) {
            removeOnPageChangeListener(bridge);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int oldState, int newState);
    }
}
