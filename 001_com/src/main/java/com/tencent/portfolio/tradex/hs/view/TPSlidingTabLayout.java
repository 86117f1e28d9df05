package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Equal-width tab strip over a ViewPager: one title per page, the selected title shown bold and
 * white, the others grey. Tapping a title selects its page; every page change is reported to the
 * scroll listener.
 */
public class TPSlidingTabLayout extends LinearLayout {

    /**
     * Told the position of the page that became current.
     */
    public interface ICurrentScrollListener {
        void onCurrentTabChanged(int position);
    }

    private ViewPager viewPager;
    private ICurrentScrollListener scrollListener;

    public TPSlidingTabLayout(Context context) {
        this(context, null);
    }

    public TPSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollListener(ICurrentScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Fills the pager with the fragments (in title order) and builds one tab per title.
     */
    public void setViewPager(ViewPager pager, String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        this.viewPager = pager;
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTabs();
                if (scrollListener != null) {
                    scrollListener.onCurrentTabChanged(position);
                }
            }
        });

        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refreshTabs();
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Re-applies the selected and unselected look to every tab.
     */
    public void refreshTabs() {
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? Color.WHITE : Color.GRAY);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
