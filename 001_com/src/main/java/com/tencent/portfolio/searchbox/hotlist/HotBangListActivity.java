/*
 * Shows a tabbed screen of hot-list rankings: a ViewPager of ranking fragments with a sliding tab
 * strip, opened on the tab named by the launching Intent. onCreate first reads the target tab from
 * the Intent, then builds the parallel fragment and title lists, then wires those lists into the
 * pager adapter and tab strip, and finally selects the target tab by title. The fragments list is
 * shared by the activity and the adapter, so adding or removing the friend tab at runtime changes
 * what the pager shows. The appear flag on each fragment marks which one is the visible page: the
 * pager listener sets it on the selected page and clears it on every other page.
 */
package com.tencent.portfolio.searchbox.hotlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.market.HotBangFragmentCommunity;
import com.tencent.portfolio.market.HotBangFragmentFiveMinute;
import com.tencent.portfolio.market.HotBangFragmentFriend;
import com.tencent.portfolio.market.HotBangFragmentFund;
import com.tencent.portfolio.market.HotBangFragmentPlate;
import com.tencent.portfolio.market.HotBangFragmentToday;
import com.tencent.portfolio.market.HotBangFriendInterface;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.sd.core.helper.SdLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the pull-to-refresh and refresh-button listener, and as the friend-data callback
 * that the community fragment calls to show or hide the friend tab.
 */
public class HotBangListActivity extends TPBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener,
        RefreshButton.CRefreshButtonOnClickListener, HotBangFriendInterface {


    /**
     * Intent extra key for non-Hippy launches; its value should be one of the TARGET_PAGE_
     * constants below, which selectTargetTab maps to tab titles.
     */
    public static final String BUNDLE_KEY_TARGET_PAGE = "key_target_page";
    public static final String TARGET_PAGE_5MIN = "5min";
    public static final String TARGET_PAGE_TODAY = "today";
    public static final String TARGET_PAGE_SHEQU = "shequ";
    public static final String TARGET_PAGE_ZIXUN = "zixun";
    public static final String TARGET_PAGE_BANKUAI = "bankuai";
    public static final String TARGET_PAGE_FUND = "fund";

    //5分钟
    private final String titleFiveMinute = "5分钟";
    //今日
    private final String titleToday = "今日";
    //社区
    private final String titleCommunity = "社区";
    //基金
    private final String titleFund = "基金";
    //板块
    private final String titlePlate = "板块";
    //资讯
    private final String titleNews = "资讯";
    //好友
    private final String titleFriend = "好友";
    /**
     * Set only from onPageSelected, so it tracks the pager's current position and is not adjusted
     * when the friend tab is added or removed.
     */
    private int selectedIndex = 0;

    private ViewPager viewPager;
    /**
     * Index i of fragments pairs with index i of titles; every add and remove touches both lists
     * so the pairing holds.
     */
    private List<TPBaseFragment> fragments;
    GroupPagerSlidingTabStrip tabStrip;
    /**
     * Created in initFragments but kept out of fragments until havefriendData(true) is called, so
     * its tab can appear and disappear.
     */
    HotBangFragmentFriend friendFragment;
    private MyFragmentPagerAdapter pagerAdapter;
    private List<String> titles;

    private RelativeLayout tipsContainer;
    private TPTips waitingTips;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_hotbang_list_activity);
        StatusBarCompat.fullScreenMode(this);

        //跳转的页面参数
        parseIntentTarget();

        // Order matters: initData fills fragments and titles, which initViews hands to the
        // adapter, and selectTargetTab needs both the titles list and the configured viewPager.
        initData();
        initViews();
        selectTargetTab();

        waitingTips.show(tipsContainer);
    }

    /**
     * 解析跳转页面目标tab
     */
    private void parseIntentTarget() {
        Intent intent = this.getIntent();
        // Hippy launches carry the target as JSON under the router's page-info parameter, e.g.
        // {"index":"fund"}; other launches use the plain Bundle key.
        if (SdConfiguration.handleHippyIntent(intent)) {
            String dataString = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            if (!TextUtils.isEmpty(dataString)) {
                try {
                    JSONObject jsonOBJ = new JSONObject(dataString);
                    // optString returns an empty string when "index" is absent, and that matches
                    // no TARGET_PAGE_ value, so the pager stays on its first page.
                    targetPage = jsonOBJ.optString("index");
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a JSON parse failure targetPage stays null and no tab is preselected.
                    SdLog.debug("TPBaseFragmentActivity", "hippy 跳转异常：" + e.toString());
                }
            }
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                targetPage = bundle.getString(BUNDLE_KEY_TARGET_PAGE);
            }
        }
    }

    /**
     * 选择TAB
     */
    private void selectTargetTab() {
        // Tabs are found by title, not by fixed index, because the optional fund tab shifts every
        // later tab; e.g. "bankuai" maps to plate at index 3 without the fund tab and index 4 with
        // it.
        if (TARGET_PAGE_5MIN.equals(targetPage)) {
            int index = titles.indexOf(titleFiveMinute);
            viewPager.setCurrentItem(index);
        } else if (TARGET_PAGE_TODAY.equals(targetPage)) {
            int index = titles.indexOf(titleToday);
            viewPager.setCurrentItem(index);
        } else if (TARGET_PAGE_SHEQU.equals(targetPage)) {
            int index = titles.indexOf(titleCommunity);
            viewPager.setCurrentItem(index);
        } else if (TARGET_PAGE_ZIXUN.equals(targetPage)) {
            int index = titles.indexOf(titleNews);
            viewPager.setCurrentItem(index);
        } else if (TARGET_PAGE_BANKUAI.equals(targetPage)) {
            int index = titles.indexOf(titlePlate);
            viewPager.setCurrentItem(index);
        } else if (TARGET_PAGE_FUND.equals(targetPage)) {
            int index = titles.indexOf(titleFund);
            viewPager.setCurrentItem(index);
        }
    }


    /**
     * Target tab key parsed from the Intent; null when none was given.
     */
    private String targetPage;

    private void initViews() {
        waitingTips = new TPTips(this, R.layout.common_simple_waiting_tips);

        View view = this.findViewById(R.id.hp_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(HotBangListActivity.this);
                }
            });

            // The activity runs in full-screen mode, so the back button is pushed down by the
            // status bar height to keep it below the status bar.
            int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = statusBarHeight;
            view.setLayoutParams(lp);
        }

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager = (ViewPager) this.findViewById(R.id.hotbang_viewpager);
        // Keeps up to three pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.hotbang_indicator);
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //更新 index
                selectedIndex = position;
                // Marks the newly selected fragment visible and clears the flag on every other
                // fragment; e.g. selecting position 2 sets community to true and the rest to
                // false.
                TPBaseFragment fragment = fragments.get(position);
                fragment.setAppearFlag(true);
                for (int i = 0; i < fragments.size(); i++) {
                    if (i != position) {
                        TPBaseFragment f = fragments.get(i);
                        f.setAppearFlag(false);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean isLoaded = false;


    private void initFragments() {
        fragments = new ArrayList<TPBaseFragment>();
        titles = new ArrayList<>();

        HotBangFragmentFiveMinute fiveMinuteFragment = new HotBangFragmentFiveMinute();
        // Only the first page starts with its appear flag set, because the pager opens on position
        // 0 until selectTargetTab moves it.
        fiveMinuteFragment.setAppearFlag(true);
        fragments.add(fiveMinuteFragment);
        titles.add(titleFiveMinute);

        HotBangFragmentToday todayFragment = new HotBangFragmentToday();
        todayFragment.setAppearFlag(false);
        fragments.add(todayFragment);
        titles.add(titleToday);

        HotBangFragmentCommunity communityFragment = new HotBangFragmentCommunity();
        communityFragment.setAppearFlag(false);
        fragments.add(communityFragment);
        titles.add(titleCommunity);
        // Lets the community fragment report whether friend data exists, which drives
        // havefriendData.
        communityFragment.friendInterface = this;

        //基金
        if (isFundTabEnabled()) {
            HotBangFragmentFund fundFragment = new HotBangFragmentFund();
            fundFragment.setAppearFlag(false);
            fragments.add(fundFragment);
            titles.add(titleFund);
        }


        HotBangFragmentPlate plateFragment = new HotBangFragmentPlate();
        plateFragment.setAppearFlag(false);
        fragments.add(plateFragment);
        titles.add(titlePlate);

        //好友页先创建，有好友数据时再加入
        friendFragment = new HotBangFragmentFriend();
        friendFragment.setAppearFlag(false);

        // News is the last fixed tab, so a friend tab added later is appended after it.
        HotBangFragmentNews newsFragment = new HotBangFragmentNews();
        newsFragment.setAppearFlag(false);
        fragments.add(newsFragment);
        titles.add(titleNews);
    }

    // 基金 tab 入口开关
    private boolean isFundTabEnabled() {
        // Treats missing remote-control data as disabled; only a switch value of exactly 1 turns
        // the fund tab on.
        return RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.mHotFundTabSwitch == 1;
    }

    private void initData() {
        initFragments();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Consumes the back key and closes the screen only when isValidKeyUp accepts it;
            // otherwise returns false.
            if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                TPActivityHelper.closeActivity(HotBangListActivity.this);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }

    @Override
    public boolean onRefreshButtonClick(View view) {
        refreshData();
        return false;
    }

    @Override
    public void havefriendData(boolean isHave) {
        // The contains checks make each call idempotent: repeated true calls append the friend tab
        // once at the end, and repeated false calls remove it once.
        if (isHave) {
            if (fragments.contains(friendFragment) == false) {
                fragments.add(friendFragment);
                titles.add(titleFriend);
                // The same list objects are passed back; the call is needed to make the adapter
                // refresh, and the tab strip must then redraw its tabs from the new count.
                pagerAdapter.updateData(fragments, titles);
                tabStrip.notifyDataSetChanged();
            }
        } else {
            if (fragments.contains(friendFragment)) {
                // Removes by object and by title string rather than by index, so it works wherever
                // the friend tab sits.
                fragments.remove(friendFragment);
                titles.remove(titleFriend);
                pagerAdapter.updateData(fragments, titles);
                tabStrip.notifyDataSetChanged();
            }

        }
    }

    private void refreshData() {
    }


    /**
     * Serves pages and tab titles from the activity's lists, which it holds by reference rather
     * than copying.
     */
    static public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<TPBaseFragment> fragments;

        private List<String> titles;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<TPBaseFragment> fragments,
                                      List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        public void updateData(List<TPBaseFragment> fragments, List<String> titles) {
            this.fragments = fragments;
            this.titles = titles;
            // Combined with getItemPosition returning POSITION_NONE, every page is rebuilt, so
            // added or removed tabs take effect at once.
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            /// 返回 POSITION_NONE，数据变化时重建页面
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence pageTitle;
            // Falls back to the base PagerAdapter title, which is null, if the titles list is
            // shorter than the fragment list.
            if (position < this.titles.size()) {
                pageTitle = this.titles.get(position);
            } else {
                pageTitle = super.getPageTitle(position);
            }
            return pageTitle;
        }
    }
}
