/*
 * Shows three hot-block lists (industry, concept, region) as pages of a ViewPager driven by a tab
 * indicator, with one shared refresh button in the title bar. Intent extras choose the starting
 * tab and whether every list is built with the "/speed" DNA variant; both must be read before the
 * fragments are created. Selecting a tab, by swipe or indicator tap, reports an event, marks only
 * that fragment as appearing, asks it for fresh data and sets the refresh button animation to that
 * tab's recorded state. onResume starts each fragment's refresh task and onStop removes it.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketHotBlockActivity
        extends TPBaseFragmentActivity
        implements RefreshButton.CRefreshButtonOnClickListener {

    /**
     * Intent extra key for a boolean; when true, each tab's DNA string gets "/speed" appended and
     * each fragment receives jumpToSpeedUp as true.
     */
    public static final String AUTO_JUMP_TO_SPEED_UP = "auto_jump_to_speed_up";
    private String tag = "marketHotActivity";
    /**
     * Intent extra key for an int; 1001, 1002 and 1003 open the industry, concept and region page
     * (0, 1, 2).
     */
    public static final String JUMP_FROM_BLOCK_TYPE_KEY = "jump_from_block_type_key";
    public static final int JUMP_FROM_BLOCK_TYPE_INDUSTRY = 1001;
    public static final int JUMP_FROM_BLOCK_TYPE_CONCEPT = 1002;
    public static final int JUMP_FROM_BLOCK_TYPE_AREA = 1003;
    private int jumpFromBlockType = JUMP_FROM_BLOCK_TYPE_INDUSTRY;
    private boolean autoJumpToSpeedUp = false;
    private ViewPager viewPager;

    private MarketFragmentStatusButton statusButton;

    /**
     * Page order equals list order, and the adapter holds this same list, so a page position
     * indexes straight into it.
     */
    private List<MarketHotBlockFragment> fragments;

    private RefreshButton refreshButton = null;
    // Refresh animation state per tab
    private boolean[] animationRunning = {
            false, false, false
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_hot_block_activity);
        // readIntentExtras must come first because initFragments bakes autoJumpToSpeedUp into the
        // bundles; initFragments must precede initViews because the adapter and the startup
        // onTabSelected call index into the list.
        readIntentExtras();
        initFragments();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QLog.dd(tag, "onResume()");
        // Runs for every fragment, not only the visible one; a fragment whose view is not yet
        // created ignores the call.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).loadData();
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // A missing key keeps the industry default, so a tab is always selected at startup.
            jumpFromBlockType = b.getInt(JUMP_FROM_BLOCK_TYPE_KEY, jumpFromBlockType);
            // An absent key yields false, so the plain DNA strings are used.
            autoJumpToSpeedUp = b.getBoolean(AUTO_JUMP_TO_SPEED_UP);
        }
    }

    private void initViews() {
        View topBackBtn = findViewById(R.id.Market_v2_List_NaviBtn_Back);
        if (topBackBtn != null) {
            topBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(MarketHotBlockActivity.this);
                }
            });
        }
        refreshButton = (RefreshButton) findViewById(R.id.Market_v2_NaviBtn_Refresh);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
        // The refresh label and progress drawable are bound to theme resources only when the
        // activity implements IDynamicNewView.
        if (refreshButton != null && this instanceof IDynamicNewView) {
            this.dynamicAddView(refreshButton.getIconView(), "text", R.string.refresh);
            this.dynamicAddView(refreshButton.getProgressBar(), "indeterminateDrawable", R.drawable.white_progress_bar_drawable);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page alive from any position (from page 0,
        // pages 1 and 2 are both within 2), so all three fragments create their views and their
        // refresh tasks.
        viewPager.setOffscreenPageLimit(2);
        MyFragmentPagerAdapter fragmentAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        statusButton = (MarketFragmentStatusButton) findViewById(R.id.market_hot_block_tab_indicator);
        statusButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MarketFragmentStatusButton vg, int index) {
                // Once the page change listener is registered, this page move fires
                // onPageSelected, which does the reporting, data refresh and indicator sync for
                // taps as well as swipes.
                setCurrentPage(index);
            }
        });
        // Each case sets the page, the indicator and the tab state together. The page change
        // listener is registered afterwards, so these explicit calls run only once at startup.
        // An unknown type leaves no tab marked as appearing.
        switch (jumpFromBlockType) {
            case JUMP_FROM_BLOCK_TYPE_AREA:
                setCurrentPage(2);
                setTabIndex(2);
                onTabSelected(2);
                break;
            case JUMP_FROM_BLOCK_TYPE_CONCEPT:
                setCurrentPage(1);
                setTabIndex(1);
                onTabSelected(1);
                break;
            case JUMP_FROM_BLOCK_TYPE_INDUSTRY:
                setCurrentPage(0);
                setTabIndex(0);
                onTabSelected(0);
                break;
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index must be 0 to 2, matching the three fragments and the three animation
                // slots.
                onTabSelected(i);
                setTabIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setTabIndex(int index) {
        statusButton.setIndex(index);
    }

    private void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    private void onTabSelected(int index) {
        switch (index) {
            case 0:
                CBossReporter.reportEventName("market_industrylist_concept_click");
                break;
            case 1:
                CBossReporter.reportEventName("market_conceptlist_industry_click");
                break;
            case 2:
                CBossReporter.reportEventName("hq.hs.market_regionlist_click");
                break;
        }
        // The target is set first and every other fragment cleared, so exactly one fragment ends
        // up appearing and has auto refresh enabled.
        fragments.get(index).setAppearFlag(true);
        for (int i = 0; i < fragments.size(); i++) {
            if (i != index) {
                fragments.get(i).setAppearFlag(false);
            }
        }
        fragments.get(index).refreshData();
        // The refresh button is shared, so it is reset to whatever the newly selected tab last
        // recorded.
        updateAnimation(index);
    }


    /**
     * Builds the pages in order industry, concept, region. Only the industry bundle carries an
     * "industry" level, read from MMKV with "2" as the default.
     */
    private void initFragments() {
        fragments = new ArrayList<MarketHotBlockFragment>();
        {
            Bundle bundle = new Bundle();
            bundle.putString("name", "热门行业");
            if (autoJumpToSpeedUp) {
                bundle.putString("dna", "01/averatio/0/speed");
            } else {
                bundle.putString("dna", "01/averatio/0");
            }
            bundle.putInt("market", 0);
            bundle.putString("industry", TPMmkvUtil.getString("hs_block_hotbang_industry_level", "2"));
            bundle.putBoolean("jumpToSpeedUp", autoJumpToSpeedUp);
            MarketHotBlockFragment f = new MarketHotBlockFragment();
            f.setArguments(bundle);
            // Every fragment starts hidden; onTabSelected later marks the chosen one as appearing.
            f.setAppearFlag(false);
            fragments.add(f);

        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("name", "热门概念");
            if (autoJumpToSpeedUp) {
                bundle.putString("dna", "02/averatio/0/speed");
            } else {
                bundle.putString("dna", "02/averatio/0");
            }
            bundle.putInt("market", 0);
            bundle.putBoolean("jumpToSpeedUp", autoJumpToSpeedUp);
            MarketHotBlockFragment f = new MarketHotBlockFragment();
            f.setArguments(bundle);
            f.setAppearFlag(false);
            fragments.add(f);
        }
        {
            Bundle bundle = new Bundle();
            bundle.putString("name", "热门地域");
            if (autoJumpToSpeedUp) {
                bundle.putString("dna", "03/averatio/0/speed");
            } else {
                bundle.putString("dna", "03/averatio/0");
            }
            bundle.putInt("market", 0);
            bundle.putBoolean("jumpToSpeedUp", autoJumpToSpeedUp);
            MarketHotBlockFragment f = new MarketHotBlockFragment();
            f.setArguments(bundle);
            f.setAppearFlag(false);
            fragments.add(f);
        }

    }


    @Override
    public boolean onRefreshButtonClick(View v) {
        // Refreshes only fragments flagged as appearing, which after onTabSelected is just the
        // selected tab.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAppear()) {
                fragments.get(i).refreshData();
            }
        }
        return false;
    }

    public static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<MarketHotBlockFragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<MarketHotBlockFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so the pages are rebuilt instead of kept.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "行业";
                case 1:
                    return "概念";
                case 2:
                    return "地域";
                default:
                    // Positions past 2 fall back to the base adapter's title.
                    return super.getPageTitle(position);
            }
        }
    }

    /**
     * Example: tab 1 starts the animation (slot 1 true), then the user swipes to tab 0 with slot 0
     * false; the button stops. Swiping back to tab 1 finds slot 1 still true and restarts it.
     */
    private void updateAnimation(int index) {
        if (animationRunning[index]) {
            startAnimation(index);
        } else {
            stopAnimation(index);
        }
    }

    public void startAnimation(int index) {
        // Negative indexes are ignored; callers pass 0 to 2 because the array has three slots.
        if (index < 0) return;
        if (refreshButton != null) refreshButton.startAnimation();
        animationRunning[index] = true;
    }

    public void stopAnimation(int index) {
        if (index < 0) return;
        if (refreshButton != null) refreshButton.stopRefreshAnimation();
        animationRunning[index] = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counterpart of the loadData calls in onResume: every fragment's refresh task is removed
        // while the activity is not visible.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).stopListUpdates();
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (statusButton != null) {
            statusButton.refreshSkin();
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onThemeUpdate();
        }
    }
}
