/*
 * Hosts a two-page ViewPager of bond rankings (the convertible bond and reverse buyback lists
 * named in its own tab titles) and gives both pages one refresh path. onCreate builds the fragment
 * list first, then the views that depend on it, then loads page 0. That list is shared by the
 * pager adapter, the tab listener, the timer and the refresh button, and the last two reload only
 * the entry at currentPosition. A timer task added in onResume and removed in onPause reloads the
 * visible page only while one of two market-open flags is set, and every page reports request
 * start and end through one listener that runs the refresh button animation.
 */
package com.tencent.portfolio.market.bond;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CommonSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 债券排行页：可转债与逆回购两个标签页
 */
public class BondRankingActivity extends TPBaseFragmentActivity
        implements TPTaskScheduler.TPTimerTaskDelegate, RefreshButton.CRefreshButtonOnClickListener {

    /**
     * Shared by reference with BondFragmentPagerAdapter. Index 0 is the convertible bond page and
     * index 1 the reverse buyback page, matching getPageTitle. Entries are cast to
     * IBondFragmentInterface wherever they are loaded or cancelled, so every page must implement
     * it.
     */
    private List<TPBaseFragment> fragments;

    /**
     * Index of the selected page, set in onPageSelected and read by the timer and the refresh
     * button so that only the visible page reloads. It starts at 0 because the pager opens on the
     * first page.
     */
    private int currentPosition = 0; //当前所在的位置，也就是可转债的ListView列表
    private CommonSlidingTabStrip slidingTabStrip;
    ViewPager viewPager;
    private RefreshButton refreshButton; //刷新按钮
    /**
     * Created in initFragments and given to both pages, so either page's request drives the same
     * refresh button animation.
     */
    private BondRequestListener requestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFragments must run before initViews, because the pager adapter is built from the
        // fragment list. loadFirstFragmentData runs last, after initViews has found refreshButton,
        // because the request listener calls that button as soon as a load starts.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bond_ranking);

        initFragments();
        initViews();
        loadFirstFragmentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The period is three times the app's auto-refresh interval: if autoRefreshInterval()
        // returned 5, the task would run every 15 of the scheduler's units. onPause removes the
        // task under the same name, so the timer runs only while the activity is in the
        // foreground.
        TPTaskScheduler.shared()
                .addTask("market_hs_bonds_rank_timer_refresh", this,
                        AppRunningStatus.shared().autoRefreshInterval() * 3);
        QLog.dd("BondRankingActivity", "onResume: 注册债券排行榜的定时刷新任务：" + AppRunningStatus.shared().autoRefreshInterval() * 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The name must match the one used in onResume exactly, or the task keeps calling back
        // into a paused activity.
        TPTaskScheduler.shared().removeTask("market_hs_bonds_rank_timer_refresh");
        QLog.dd("BondRankingActivity", "onPause: 移除债券排行榜定时刷新行情的任务");
    }

    @Override
    protected void onDestroy() {
        // Each page is asked to cancel its pending request before the base class tears the
        // activity down.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                ((IBondFragmentInterface) fragments.get(i)).cancelRequest();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // Tab text colours were read from skin resources only once, in initViews, so they are read
        // again here. Each page then refreshes its own themed views.
        slidingTabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        slidingTabStrip.setTextFocusColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_selected_color));

        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onThemeUpdate();
            }
        }
    }

    private void initViews() {
        //返回
        View backBtn = findViewById(R.id.bonds_indicators_back_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(BondRankingActivity.this);
                }
            });
        }

        viewPager = (ViewPager) findViewById(R.id.bond_ranking_view_pager);
        // A limit of 3 is more than the two pages need, so both pages stay attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);

        BondFragmentPagerAdapter pagerAdapter = new BondFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        slidingTabStrip = (CommonSlidingTabStrip) findViewById(R.id.bonds_slide_tab_strip);
        slidingTabStrip.setViewPager(viewPager);
        slidingTabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        slidingTabStrip.setTextFocusColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_selected_color));

        // Marks only the selected page as appearing, reloads it and reports the tab event. Swiping
        // to position 1 sets currentPosition to 1, clears the flag on page 0, loads page 1 and
        // reports the second event name.
        slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                fragments.get(position).setAppearFlag(true);
                for (int i = 0; i < fragments.size(); i++) {
                    if (i != position) {
                        fragments.get(i).setAppearFlag(false);
                    }
                }

                // 开始刷新数据
                ((IBondFragmentInterface) fragments.get(position)).loadData();

                //添加boss报表
                if (currentPosition == 0) {
                    CBossReporter.reportEventName("hangqing.hushentab.zhaiquanpaihang.kezhuanzhaitab");
                } else if (1 == currentPosition) {
                    CBossReporter.reportEventName("hangqing.hushentab.zhaiquanpaihang.nihuigoutab");
                }
            }
        });

        //刷新按钮
        refreshButton = (RefreshButton) findViewById(R.id.bonds_indicators_refresh_btn);
        // The click listener is attached only when the layout actually contains the button.
        if (null != refreshButton) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
        // Registers the button's icon and progress bar so a skin change can swap their text and
        // progress drawable. The instanceof check depends on the base activity type.
        if (refreshButton != null && this instanceof IDynamicNewView) {
            this.dynamicAddView(refreshButton.getIconView(), "text", R.string.refresh);
            this.dynamicAddView(refreshButton.getProgressBar(), "indeterminateDrawable",
                    R.drawable.white_progress_bar_drawable);
        }

    }

    private void initFragments() {
        // The listener reads refreshButton only when it is called, not when it is created, so it
        // works even though initViews assigns the button later.
        requestListener = new BondRequestListener() {
            @Override
            public void onRequestStart() {
                refreshButton.startAnimation();
            }

            @Override
            public void onRequestEnd() {
                refreshButton.stopRefreshAnimation();
            }
        };

        fragments = new ArrayList<>();
        // After recreation the pager restores its own fragment instances, so those are reused.
        HsConvertibleBondsFragment convertibleFragment = null;
        HsReverseBuybackFragment buybackFragment = null;
        // After recreation, the FragmentManager already holds the pages the pager restored.
        // Reusing them by type keeps this list and the pager on the same instances instead of
        // adding duplicates. If several fragments of one type are found, the last one wins.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof HsConvertibleBondsFragment) {
                convertibleFragment = (HsConvertibleBondsFragment) restored;
            } else if (restored instanceof HsReverseBuybackFragment) {
                buybackFragment = (HsReverseBuybackFragment) restored;
            }
        }
        if (convertibleFragment == null) {
            convertibleFragment = new HsConvertibleBondsFragment();
        }
        // The flags and the listener are set on restored instances too: a restored fragment is a
        // new object whose requestListener field starts as null, and page 0 is the page visible at
        // start.
        convertibleFragment.setAppearFlag(true);
        convertibleFragment.setRequestListener(requestListener);
        fragments.add(convertibleFragment);

        if (buybackFragment == null) {
            buybackFragment = new HsReverseBuybackFragment();
        }
        buybackFragment.setAppearFlag(false);
        buybackFragment.setRequestListener(requestListener);
        fragments.add(buybackFragment);
    }

    private void loadFirstFragmentData() {
        // Only the first page loads at start. Page 1 loads when it is first selected or when the
        // user refreshes while it is showing.
        if (fragments != null && fragments.size() > 0) {
            ((IBondFragmentInterface) fragments.get(0)).loadData();
        }
    }

    /**
     * Callbacks a page makes around each request. The activity maps them to starting and stopping
     * the refresh button animation.
     */
    interface BondRequestListener {
        void onRequestStart();

        void onRequestEnd();
    }

    /**
     * getItem hands out pages from the activity's list instead of creating new ones, so the pager
     * shows exactly the instances the activity loads and cancels.
     */
    private static class BondFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<TPBaseFragment> fragments;

        BondFragmentPagerAdapter(FragmentManager fm, List<TPBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "可转债";
                case 1:
                    return "逆回购";
                default:
                    return super.getPageTitle(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so it rebuilds the pages instead of keeping old views.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        QLog.dd("BondRankingActivity", "债券排行榜单自动刷新任务到期：" + taskName);
        if (taskName.startsWith("market_hs_bonds_rank_timer_refresh")) {
            // 判断是否交易时间，否就暂停刷新数据
            boolean bool1 = MarketsStatus.shared().mMarketOpen[1];
            boolean bool2 = MarketsStatus.shared().mMarketOpen[2];
            if (bool1 || bool2) {
                // 开始刷新数据
                if (fragments != null && fragments.size() > 0) {
                    // 只刷新当前显示的页面
                    if (currentPosition < fragments.size()) {
                        ((IBondFragmentInterface) fragments.get(currentPosition)).loadData();
                    }
                }
            }
        }
    }

    @Override
    public boolean onRefreshButtonClick(View button) {
        // 开始刷新数据
        if (fragments != null && fragments.size() > 0) {
            // 只刷新当前显示的页面
            if (currentPosition < fragments.size()) {
                ((IBondFragmentInterface) fragments.get(currentPosition)).loadData();
            }
        }

        return false;
    }
}
