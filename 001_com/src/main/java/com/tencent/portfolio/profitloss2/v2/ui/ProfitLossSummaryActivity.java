/*
 * Shows a holdings summary screen: a pull-to-refresh list, a summary header, a "today" module and
 * a tab strip of groups, all fed by the ProfitLossDataManager singleton. A GroupSortManager
 * created here is shared with the header and the today module and holds the group list and the
 * selected group. Each onResume, each pull-down and a handled login change ask the data manager
 * for a fresh summary. When it arrives, onSummaryRefreshed loads the new groups into the sort
 * manager and refreshViews rebuilds the empty state, the tabs and the current page. Picking a tab
 * sets the sort group, and the sort-change callback runs refreshViews again.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.v2.IProfitLossListener;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.ui.widget.UserUpgradePopupWindow;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 持仓总览
 */
public class ProfitLossSummaryActivity extends TPBaseFragmentActivity implements View.OnClickListener,
        PortfolioLoginStateListener, AppBarLayout.OnOffsetChangedListener, IProfitLossListener, GroupSortManager.OnSortChangedListener {
    /**
     * Hidden by refreshViews when there are no stocks; pulling is allowed only while the app bar
     * is fully expanded (see onOffsetChanged).
     */
    private CommonPtrFrameLayout mPtrFrame;

    /**
     * Assigned near the end of onCreate and read by onResume, onDestroy, onClick and the login
     * callback.
     */
    private PortfolioLogin mPortfolioLogin;

    private RelativeLayout mlayoutMain;
    private LinearLayout mContainer;
    /**
     * Inflated by refreshViews each time the stock list is empty; null until that first happens.
     */
    private View mEmptyView;

    /**
     * Shared with mHeader and mTodayModule; its group order is the tab order.
     */
    private GroupSortManager mSortManager;
    /**
     * Copy of the sort manager's groups that backs the pager adapter; refreshViews clears and
     * refills it before notifying the adapter and tab strip.
     */
    private ArrayList<GroupData> mGroupDatas = new ArrayList<>();
    private ViewPager mPager;
    private PagerAdapter mAdapter;
    private GroupPagerSlidingTabStrip mTabStrip;
    private SummaryHeaderView mHeader;
    private ProfitLossTodayModule mTodayModule;

    /**
     * One receiver per activity, reused across add-page visits; its own flag keeps register and
     * unregister from running twice.
     */
    private GroupChangeReceiver mGroupChangeReceiver = new GroupChangeReceiver();
    /**
     * Action the receiver listens for; public so the sending side can use the same string.
     */
    public static final String BROADCAST_PROFITLOSS_GROUP_CHANGE_TO_ALL = "com.tencent.portfolio.BROADCAST_PROFITLOSS_GROUP_CHANGE_TO_ALL";
    @Override
    public void onSummaryRefreshed() {
        dissmissCommonLoading();
        mSortManager.setGroups(ProfitLossDataManager.getInstance().getUsedGroups(), ProfitLossDataManager.getInstance().getGroups());
        refreshViews();
        mPtrFrame.refreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_loss_statistics_activity);

        mPtrFrame = (CommonPtrFrameLayout) this.findViewById(R.id.ptr_refresh);
        mlayoutMain = (RelativeLayout) this.findViewById(R.id.profit_loss_statistics_main_id);
        mContainer = (LinearLayout) this.findViewById(R.id.profit_loss_statistics_main_container);

        mSortManager = new GroupSortManager();
        // Seeds the sort manager with whatever groups the data manager already holds, so initTabs
        // and the header have a list before the first refresh returns.
        mSortManager.setGroups(ProfitLossDataManager.getInstance().getUsedGroups(), ProfitLossDataManager.getInstance().getGroups());

        ImageView mImCancel = (ImageView) this.findViewById(R.id.profit_loss_statistics_cancel);
        // The cancel button is optional in the layout, unlike the help button below, which is used
        // without a null check.
        if (null != mImCancel) {
            mImCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(ProfitLossSummaryActivity.this);
                }
            });
        }

        View helpBtn = findViewById(R.id.profit_loss_statistics_help);
        helpBtn.setOnClickListener(this);

        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setHeaderView(refreshHeader);
        mPtrFrame.addPtrUIHandler(refreshHeader);
        // A pull-down forces a new summary; the animation is stopped in onSummaryRefreshed via
        // refreshComplete.
        mPtrFrame.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                ProfitLossDataManager.getInstance().requestSummary(true);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.list);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);

        findViewById(R.id.tv_add_profitloss).setOnClickListener(this);
        findViewById(R.id.tv_advise).setOnClickListener(this);

        // The header needs its activity and sort manager set before inflateViews builds its
        // children.
        mHeader = (SummaryHeaderView) findViewById(R.id.header);
        mHeader.setActivity(this);
        mHeader.setGroupSortManager(mSortManager);
        mHeader.inflateViews();
        View todayHeader = findViewById(R.id.today_header);
        // Built with the same sort manager, header and recycler view, so the module and header
        // react to the same group selection.
        mTodayModule = new ProfitLossTodayModule(this, mSortManager, mHeader, todayHeader, recyclerView);

        // initTabs must run before refreshViews, which uses mAdapter, mPager and mTabStrip.
        initTabs();
        ProfitLossDataManager.getInstance().addListener(this);
        refreshViews();

        // 每个登录用户首次进入时记录标记，并在有盈亏分组时弹出升级提示
        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != model && model.isLogin()) {
            // Key is per user UIN, and the flag is committed before checkProfitLoss runs, so each
            // account gets at most one check even when it has no qualifying groups and no popup is
            // shown.
            String key = "user_upgrade_profitloss_v2" + model.getUserUIN();
            boolean upgraded  = TPPreferenceUtil.getBoolean(key, false);
            if (!upgraded){
                TPPreferenceUtil.commitBoolean(key, true);
                boolean newUser = checkProfitLoss();
                if (newUser){
                    // Deferred to the view's message queue so the popup is anchored to the
                    // navigation bar after onCreate has returned.
                    mlayoutMain.post(new Runnable() {
                        @Override
                        public void run() {
                            new UserUpgradePopupWindow(ProfitLossSummaryActivity.this).showPopup(mlayoutMain.findViewById(R.id.profit_loss_statistics_navigation_bar),false);
                        }
                    });
                }
            }
        }

        // Runs after the header and tabs exist, because the module was built with references to
        // them: the module puts its adapter on the shared list and shows its header.
        mTodayModule.showContent();

        // Added after the first refreshViews, so setSortGroup calls made in initTabs cannot reach
        // onSortChanged.
        mSortManager.addOnSortChangedListener(this);
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        mPortfolioLogin.addLoginStateListener(this);
        CBossReporter.reportEventName("base.profit.view");
    }

    @Override
    public void onBackPressed() {
        // Back closes through TPActivityHelper, the same path as the cancel button.
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Scans every group in the user's own shown list and returns true if any has type 3 with
     * mHasYingkui set; an empty list gives false.
     */
    public boolean checkProfitLoss() {
        ArrayList<PortfolioGroupData> groupDatas = MyGroupsLogic.INSTANCE.getOwnShowGroupsListInfo();
        boolean hasProfitLoss = false;
        for (PortfolioGroupData groupData: groupDatas) {
            if (groupData.mGroupType == 3){
                if (groupData.mHasYingkui) {
                    hasProfitLoss = true;
                }
            }
        }
        return hasProfitLoss;
    }


    /**
     * The adapter reads mGroupDatas on each call, so its count and titles follow refreshViews. A
     * selected page index goes straight to setSortGroupByIndex, which works because mGroupDatas is
     * copied in the sort manager's order.
     */
    private void initTabs() {
        mTabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.selector_indicator);
        mPager = new ViewPager(this);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mGroupDatas.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is its own view.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object view) {
                container.removeView((View) view);
            }

            @Override
            public CharSequence getPageTitle(int pos) {
                return mGroupDatas.get(pos).name;
            }
        };

        mPager.setAdapter(mAdapter);
        mTabStrip.setViewPager(mPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                CBossReporter.reportEventName("hangqing.yingkuibiji.shichangshaixuan");
                mSortManager.setSortGroupByIndex(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Restores the group last selected in MyGroupsLogic; if no id matches, the sort manager
        // keeps its current group. Each group's id must be non-null for equals.
        String selectGroupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
        for (int i = 0; i < mSortManager.getGroups().size(); i++) {
            GroupData groupData = mSortManager.getGroups().get(i);
            if (groupData.id.equals(selectGroupId)) {
                mSortManager.setSortGroup(groupData);
                break;
            }
        }
    }

    /**
     * First toggles the empty state based on all stocks (a null group), then syncs the tabs and
     * the pager page with the sort manager.
     */
    private void refreshViews() {
        if (ProfitLossDataManager.getInstance().getStocksInGroup(null).isEmpty()) {
            // The previous empty view is removed before a new one is inflated, so repeated empty
            // refreshes don't stack views.
            if (null != mEmptyView) {
                mContainer.removeView(mEmptyView);
            }
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.profit_loss_statistics_empty_view, mlayoutMain, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContainer.addView(mEmptyView, params);
            mEmptyView.findViewById(R.id.tv_image).setOnClickListener(this);
            mEmptyView.findViewById(R.id.tv_advise).setOnClickListener(this);

            mPtrFrame.setVisibility(View.GONE);
            mTabStrip.setVisibility(View.GONE);
        } else {
            mContainer.removeView(mEmptyView);

            mPtrFrame.setVisibility(View.VISIBLE);
            mTabStrip.setVisibility(View.VISIBLE);
        }

        mGroupDatas.clear();
        mGroupDatas.addAll(mSortManager.getGroups());
        mAdapter.notifyDataSetChanged();
        mTabStrip.notifyDataSetChanged();

        // Example: groups [A, B, C] with C as sort group give page 2, and the pager moves only if
        // it is not already there.
        int currentPage = mSortManager.getGroups().indexOf(mSortManager.getSortGroup());
        if (currentPage != mPager.getCurrentItem()) {
            mPager.setCurrentItem(currentPage);
        }
        // Two or fewer groups hide the strip even with data; with more, it is shown only if the
        // list is visible, so the empty state keeps it hidden.
        if (mGroupDatas.size() <= 2) {
            mTabStrip.setVisibility(View.GONE);
        } else if (mPtrFrame.getVisibility() == View.VISIBLE) {
            mTabStrip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turned on while the page is visible and off again in onPause.
        mSortManager.setKeepSortOrder(true);
        // Returning from the add page ends the "全部" listening started in onClick.
        mGroupChangeReceiver.unregister();
        // Every resume reloads the summary; the loading dialog is shown only for logged-in users
        // and dismissed in onSummaryRefreshed.
        ProfitLossDataManager.getInstance().requestSummary(true);
        if (mPortfolioLogin.isLogin()) {
            showCommonLoading(null);
        }
        // Paired with the unregister calls in onPause.
        mHeader.registerProfitLossListener();
        mTodayModule.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSortManager.setKeepSortOrder(false);
        mHeader.unregisterProfitLossListener();
        mTodayModule.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener and receiver registrations, then releases the today module and
        // unbinds the header.
        ProfitLossDataManager.getInstance().removeListener(this);
        mPortfolioLogin.removeLoginStateListener(this);
        mGroupChangeReceiver.unregister();
        mTodayModule.release();
        mHeader.unbindData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profit_loss_statistics_help:
                String params = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.popularization\",\"p_url\":\"profitandloss-a\",\"p_title\":\"\"}";
                RouterFactory.getInstance().jumpToScheme(this, "qqstock://" + "SHY" + "?" + "info" + "=" + RouterUtil.encode(params));
                CBossReporter.reportEventName("profit_shuoming_click");
                break;
            case R.id.tv_add_profitloss:
                // Logged-out users are sent to login only; the receiver is not registered and the
                // add page is not opened.
                if (null != mPortfolioLogin && !mPortfolioLogin.isLogin()) {
                    requestLogin();
                    return;
                }
                CBossReporter.reportEventName("profit_add_fromfrofit");
                // 添加页可能要求切换到“全部”分组，回到本页前一直监听
                mGroupChangeReceiver.register();
                TPActivityHelper.showActivity(this, AddProfitAndLossActivity.class, null, 102, 110);
                break;
            // Unlike tv_add_profitloss, reports the event before the login check and does not
            // register the group receiver.
            case R.id.tv_image:
                CBossReporter.reportEventName("profit_add_fromfrofit");
                if (null != mPortfolioLogin && !mPortfolioLogin.isLogin()) {
                    requestLogin();
                    return;
                }
                TPActivityHelper.showActivity(this, AddProfitAndLossActivity.class, null, 102, 110);
                break;
            case R.id.tv_advise:
                // Feedback page on the assistant server domain, opened in the in-app browser with
                // its refresh control hidden.
                String urlStr = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74&id=22189";
                Bundle bundle = new Bundle();
                bundle.putString("url", urlStr);
                bundle.putBoolean("refresh_shown", false);
                TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bundle, 102, 110);
                CBossReporter.reportEventName("profot_fankui");
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; any negative offset, such as -40
        // after scrolling, disables pull-to-refresh.
        mPtrFrame.setOuterAllowRefresh(verticalOffset == 0);
    }

    @Override
    public void onProfitLossChanged() {
    }

    @Override
    public void onSortChanged() {
        refreshViews();
    }

    private void requestLogin() {
        // Looks the model up again and returns without action if it is missing or already logged
        // in.
        PortfolioLogin model = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null == model || model.isLogin()) {
            return;
        }
        model.login(this, 1);
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            // Only state 1281 is handled: the summary is re-requested, with loading shown if the
            // user is now logged in.
            case 1281:
                ProfitLossDataManager.getInstance().requestSummary(true);
                if (mPortfolioLogin.isLogin()) {
                    showCommonLoading(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the pager to the group named "全部" when the add page broadcasts
     * BROADCAST_PROFITLOSS_GROUP_CHANGE_TO_ALL.
     */
    public class GroupChangeReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the first group with that name, but switches only if the index is within the
            // adapter count, since mGroupDatas can lag the sort manager until the next
            // refreshViews.
            for (int i = 0; i < mSortManager.getGroups().size(); i++) {
                String name = mSortManager.getGroups().get(i).name;
                if ("全部".equals(name)) {
                    if (i < mAdapter.getCount()) {
                        mPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }

        /**
         * The flag keeps repeated add taps from registering the receiver twice.
         */
        private void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BROADCAST_PROFITLOSS_GROUP_CHANGE_TO_ALL);
                LocalBroadcastManager.getInstance(ProfitLossSummaryActivity.this).registerReceiver(this, filter);
                registered = true;
            }
        }

        private void unregister() {
            if (registered) {
                // The flag is cleared first; unregistering happens only when a matching register
                // was done.
                registered = false;
                LocalBroadcastManager.getInstance(ProfitLossSummaryActivity.this).unregisterReceiver(this);
            }
        }
    }
}
