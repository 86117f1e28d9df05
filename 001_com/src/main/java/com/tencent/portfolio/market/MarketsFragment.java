/*
 * Runs the market screen: a ViewPager whose pages follow the user's selected column ids, each page
 * backed by one of twelve child fragments. A fragment's index in `fragments` is its tab type (0 to
 * 11, in the order createFragments adds them), while a page position indexes `columnIds`;
 * tabTypeForColumnId and columnIdForTab convert between the two. Tab selection, appearance, the
 * refresh timer and user actions reach requestTabData, which sends requests to the shared
 * CMarketCallCenter with this object as callback. The callbacks store results in the CMarketData
 * singleton, activate the child fragment and stamp its update time. onCreateView must run before
 * onActivityCreated, which builds the fragments and pager; onDestroy cancels requests and nulls
 * the state that the callbacks check.
 */
package com.tencent.portfolio.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_bossreportmodule.CHongDianBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.dailytask.DailyTaskManager;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.MarketHsYiDongType;
import com.tencent.portfolio.market.data.TodayIPOListItem;
import com.tencent.portfolio.market.editor.MarketColumnHelper;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.ui.TeseFundSectionView;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.x2c.X2C;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 行情页类
 * 使用ViewPager来切换行情各个子栏目，各子栏目分别对应一个Fragment。
 * 行情各子栏目的刷新时机：
 * 在刷新按钮点击时，主动刷新当前页。
 * 在切换到行情tab时，刷新当前页。
 */

public class MarketsFragment extends TPBaseFragment implements TPTaskScheduler.TPTimerTaskDelegate,
        GroupPagerSlidingTabStrip.SlidingTabStripClickListener, ISmartDB.SmartDBStockTypeQueryDelegate,
        HGTFianceMainView.HTGFinanceSelectChange, IHgtTopTenTypeChange, IMarketNotifyMain, IOnMarketFilterFairyStock, IShowFairyStockListener,
        IOnMarketListTypeChange, CMarketCallCenter.CBlockChangeDataCallback,
        CMarketCallCenter.CHSRealtimeUpDownCallback, CMarketCallCenter.CIPODetailDataCallback,
        CMarketCallCenter.CIPONumDataCallback, CMarketCallCenter.CIndictorCallCenterCallback,
        CMarketCallCenter.CMarketCallCancelListener, CMarketCallCenter.CMarketCallCenterCallback,
        CMarketCallCenter.CMarketCallCenterCallbackEx, CMarketCallCenter.HGTCCBDListCallback,
        CMarketCallCenter.HGTZjlxFlowCallback, CMarketCallCenter.HGTZjlxListCallback, ISkinUpdate,
        HSRiskDataCallCenter.IGetRiskIndexDelegate {

    private static final String TAG = "MarketsFragment_TAG";
    private FragmentManager childFragmentManager;
    private ViewGroup rootView;
    private ViewPager viewPager;// 用于切换行情子栏目
    /**
     * Indexed by tab type, not by page position; slot 0 is FragmentHS, 1 FragmentBlock, 2
     * FragmentHK, 3 FragmentHGT, 4 FragmentFund and so on up to 11 FragmentCYB.
     */
    private List<IMarketNotifyChild> fragments;// 存储tab的Fragment的List
    /**
     * Pager order: position i shows the fragment whose type tabTypeForColumnId(columnIds.get(i))
     * gives. This list and columnNames are parallel by position.
     */
    private ArrayList<String> columnIds; // 各个tab的column的id
    private ArrayList<String> columnNames;// 存储tab的名称
    /**
     * Set in onAppear only while the markets tab is the app's current tab and cleared in
     * onDisappear. taskNeedDeduce checks it for its main refresh branch but not for the fund
     * refresh.
     */
    private boolean timerRefreshActive; // 定时刷新标记
    private MyFragmentPagerAdapter pagerAdapter;
    private BroadcastReceiver marketColumnReceiver;
    /**
     * The Chinese characters are not ASCII pattern letters, so SimpleDateFormat copies them
     * literally; only MM/dd and HH:mm:ss are replaced, giving the prefix followed by month/day and
     * a 24-hour time.
     */
    private final String lastUpdateTimeFormat = " 最后更新 MM/dd HH:mm:ss "; //最后更新时间格式
    /**
     * False only for the duration of setTabSilently, so programmatic tab switches skip the
     * tab-show report and the commodity red-point click report in onPageSelected.
     */
    private boolean reportingEnabled = true;// 分析上报总开关
    /**
     * Despite the name this stores a tab type (from currentTabType), which the column-change
     * receiver turns back into a position with indexOfTabType.
     */
    private int savedTabIndex;

    /**
     * requestTabData copies its showLoading argument here; the success and failure callbacks show
     * toasts only while it is true and the result is for the current tab.
     */
    private boolean userRefreshPending = false;
    /**
     * Per tab type, true from the moment a request is issued (markTabRefreshDone) until a callback
     * calls finishTabRefresh; requestTabData and requestIndexData return early while it is set, so
     * a tab has at most one refresh in flight.
     */
    private boolean[] tabLoaded = null;
    /**
     * When true, the next HK request is skipped and the HK callbacks take a separate path that
     * stores data and calls onResumed instead of the normal activate-and-stamp path; each of those
     * paths clears it.
     */
    private boolean hkFirstLoadPending = false;
    /**
     * Sent with hgtViewType on every capital-flow request; onSelectChange replaces both.
     */
    private String hgtMarketType = "north";
    private String hgtViewType = "t";
    /**
     * Set by jumpToTab when the pager does not exist yet; onActivityCreated resolves it to the
     * starting page.
     */
    private String initialTabName = "hs";// 将要切换的tab
    /**
     * Holds the tab type, not the page position, of the last selected page; onPageSelected uses it
     * to send onDisappear to the outgoing fragment, and refreshCurrentTab uses it too.
     */
    private int currentTabIndex = 0;// 当前选中tab的类型
    /**
     * Put into the arguments of each non-HS fragment that getItem returns, so changing it affects
     * only pages fetched afterwards.
     */
    private boolean lazyLoad = true;
    /**
     * The list origin from the last onDataUpdated call; openStockDetail reports it when non-empty.
     */
    private String rankSource = "";// 榜单来源
    private GroupPagerSlidingTabStrip tabStrip;
    /**
     * Receives onRefresh when a request for the visible tab starts (non-timer calls only) and
     * onRefreshFinished when its callback ends.
     */
    private IQuoteRefreshListener quoteRefreshListener;

    //刷新列表时比较两个列表不同的sort key
    private String zdfSortKey = "zdf";
    private String hsSortKey = "hotStock/hot/down,main/priceRatio/down,creative/priceRatio/down";
    private String warrantSortKey = "warrant_all_desc";
    /**
     * Concatenated once at field initialisation, giving the three HS keys followed by the warrant
     * key; onListTypeChanged later replaces it as a whole.
     */
    private String hkSortKey = hsSortKey + "," + warrantSortKey;
    /**
     * onListTypeChanged rebuilds this from an "nbxzf,<key>" list type as "<key>,aph".
     */
    private String hgtSortKey = "hgt,aph";
    private String hgtFilterKey = "hgt"; //沪股通子排序key
    /**
     * Row count for the capital-flow list request; onTypeChanged overwrites it with the size the
     * child asks for.
     */
    private int hgtRequestCount = 1001;
    private String usSortKey = "cdr/priceRatio/down,tec/priceRatio/down";
    private String starSortKey = "star/priceRatio/down";
    private String kcbSortKey = "priceRatio_down";
    private String cybSortKey = "priceRatio_down";
    private String ccbdFilterKey = "hgt"; //沪港通持仓个股

    public MarketsFragment() {
        setFragmentName("markets");
    }

    /**
     * Inflates the layout and loads the column lists before the pager exists, so the adapter and
     * tab lookups in onActivityCreated have data. It also registers this fragment as the call
     * center's cancel listener, which onDestroy removes again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd(TAG, "行情页卡执行 onCreateView() 方法");
        rootView = (ViewGroup) X2C.inflate(inflater, R.layout.market_01_main_fragment,
                container, false);
        // Must come before any position-to-type lookup; tabIndexByName, getCount and getPageTitle
        // all read the lists loaded here.
        loadColumnNames();
        viewPager = rootView.findViewById(R.id.viewpager1);
        tabStrip = rootView.findViewById(R.id.market_tab_indicator);
        tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Tab));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));

        tabStrip.setSlidingTabStripClickListener(this);
        rootView.findViewById(R.id.market_titlebar_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColumnEditor();
            }
        });
        CMarketCallCenter.getInstance().setCancelListener(this);
        return rootView;
    }


    /**
     * Order matters here: fragments must exist before tabLoaded is sized and before the adapter
     * can return pages, and the adapter must be set before the tab strip is bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        QLog.dd(TAG, "行情页卡执行 onActivityCreated() 方法");
        super.onActivityCreated(savedInstanceState);

        registerColumnReceiver();// 注册二级分类改变通知监听对象

        QLog.dd(TAG, "currentTab: " + AppRunningStatus.shared().getMarketCurrentTab());
        createFragments();
        // One flag per tab type; createFragments adds twelve children, so valid indexes are 0 to
        // 11.
        tabLoaded = new boolean[fragments.size()];
        childFragmentManager = getChildFragmentManager();// 使用子Fragment的构造
        pagerAdapter = new MyFragmentPagerAdapter(
                childFragmentManager);

        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // indexOfTabType returns -1 when the named tab's column is not among the selected columns,
        // so tab can be -1 as well as a valid position.
        int tab = 0;
        if (initialTabName != null && initialTabName.length() > 0) {
            tab = tabIndexByName(initialTabName);
        }

        // Silent so that opening the screen is not reported as a user tab view.
        setTabSilently(tab);
        tabStrip.setViewPager(viewPager);//一定放到setAdapter后面

        // A new pager is already at item 0, so selecting position 0 triggers no onPageSelected and
        // no refresh; the first page's data is requested here directly.
        if (tab == 0) {
            refreshTabOnSelect(true, currentTabType(), false);
        }
    }

    /**
     * Relies on ViewPager dispatching onPageSelected inside setCurrentItem, so the flag is off
     * exactly while that listener runs.
     */
    private void setTabSilently(int index) {
        reportingEnabled = false;
        viewPager.setCurrentItem(index);
        reportingEnabled = true;
    }

    /**
     * The add order fixes the tab-type numbering used throughout this class; each child is wired
     * back to this fragment through whichever notify, list-type, filter or selection listeners it
     * exposes.
     */
    private void createFragments() {

        fragments = new ArrayList<>();

        FragmentHS hs = new FragmentHS();
        hs.setMarketNotifyMain(this);
        hs.setListTypeChangeListener(this);
        hs.setNeedCacheView(true);
        fragments.add(hs);

        FragmentBlock block = new FragmentBlock();
        block.setMainNotifier(this);
        block.setNeedCacheView(true);
        fragments.add(block);

        FragmentHK hk = new FragmentHK();
        hk.setNotifyListener(this);
        hk.setListTypeChangeListener(this);
        hk.setFilterFairyStockListener(this);
        hk.setNeedCacheView(true);
        fragments.add(hk);

        FragmentHGT hgt = new FragmentHGT();
        hgt.setMarketNotifyListener(this);
        hgt.setMarketListTypeListener(this);
        hgt.setFinanceSelectListener(this);
        hgt.setTopTenTypeListener(this);
        hgt.setNeedCacheView(true);
        fragments.add(hgt);

        FragmentFund fund = new FragmentFund();
        fund.setMainNotifier(this);
        fund.setNeedCacheView(true);
        fragments.add(fund);

        FragmentUS us = new FragmentUS();
        us.setMarketNotifyListener(this);
        us.setListTypeChangeListener(this);
        us.setNeedCacheView(true);
        fragments.add(us);

        FragmentQQ qq = new FragmentQQ();
        qq.setNotifyListener(this);
        qq.setNeedCacheView(true);
        fragments.add(qq);

        FragmentUK uk = new FragmentUK();
        uk.setNotifyListener(this);
        uk.setListTypeChangeListener(this);
        uk.setNeedCacheView(true);
        fragments.add(uk);

        FragmentWH wh = new FragmentWH();
        wh.setNotifyListener(this);
        wh.setNeedCacheView(true);
        fragments.add(wh);

        FragmentMarketQH fragmentMarketQH = new FragmentMarketQH();
        fragmentMarketQH.setNotifyListener(this);
        fragmentMarketQH.setNeedCacheView(true);
        fragments.add(fragmentMarketQH);

        FragmentKCB kcb = new FragmentKCB();
        kcb.setNotifyMain(this);
        kcb.setListTypeChangeListener(this);
        kcb.setNeedCacheView(true);
        fragments.add(kcb);

        FragmentCYB cyb = new FragmentCYB();
        cyb.setNotifyMain(this);
        cyb.setListTypeChangeListener(this);
        cyb.setNeedCacheView(true);
        fragments.add(cyb);
    }

    /**
     * Refreshes the visible tab, forwards onAppear to the current child, and starts the periodic
     * refresh timer only when the markets tab is the app's current tab. The timer key used here is
     * also removed in onDisappear and onDestroy.
     */
    @Override
    public void onAppear() {
        QLog.dd(TAG, "行情页卡执行 onAppear() 方法");
        // Shows the commodity tab's new-tip red point if it has not been dismissed yet.
        updateQhRedPoint();
        CBossReporter.beginPageView(getContext(), "MarketsFragment");
        if (viewPager != null) {
            refreshTabOnSelect(true, currentTabType(), false);
        }

        // 调用当前显示Fragment的onAppear()方法
        TPBaseFragment currentFragment = getCurrentFragment();
        if (null != currentFragment) {
            currentFragment.onAppear();
        }

        if (AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_MARKETS) {
            // 行情tab，打开定时刷新方法
            TPTaskScheduler.shared().addTask("marketprice_setting_timer_refresh", this,
                    AppRunningStatus.shared().autoRefreshInterval());
            // Marks the next results as user-visible so the success toast can appear for the
            // current tab.
            userRefreshPending = true;
            timerRefreshActive = true;
        }

        if(viewPager!=null) {
            // The special fund section is loaded one second after the screen appears rather than
            // inside onAppear.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TeseFundSectionView.loadTeseFund(getContext());
                }
            }, 1000);
        }

        showTasks();
    }

    /**
     * Shows the award, daily-task and banner prompts for task group "11", but only while this
     * fragment is visible and the markets tab is selected; both onAppear and onResume call it.
     */
    public void showTasks() {
        if (this.isVisible() && AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_MARKETS) {

            if (rootView != null) {
                // 没有奖励任务和每日任务时才显示气泡
                if (!AwardTaskManager.isInTask2(rootView, "11") && !DailyTaskManager.isTaskShowable("11")) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the check, so the banner appears after the task
                            // prompts have had their chance.
                            TPBannerBubbleManager.getInstance().showBanner(rootView, "21", -15);
                        }
                    }, 500);
                }
                AwardTaskManager.getInstance().showAward("11", "0", rootView, tabStrip);
                DailyTaskManager.getInstance().showTaskInGroup("11", rootView);
            }
        }
    }


    /**
     * Re-requests the HS realtime up/down data on every resume when the current tab is type 0,
     * using the saved up/down type.
     */
    @Override
    public void onResume() {
        QLog.dd(TAG, "行情页卡执行 onResume() 方法");
        super.onResume();
        if (viewPager != null && currentTabType() == 0)
            CMarketCallCenter.getInstance().requestRealtimeUpDown(MarketHsYiDongType.getSavedType(), this);
        showTasks();
    }

    @Override
    public void onPause() {
        QLog.dd(TAG, "行情页卡执行 onPause() 方法");
        super.onPause();
        // finishTask and cancelTask need an Activity, so they are skipped when the fragment is
        // detached.
        if (this.getActivity() != null) {
            AwardTaskManager.getInstance().finishTask(this.getActivity(), "11");
            DailyTaskManager.getInstance().cancelTask(this.getActivity(), "11");
        }
    }


    /**
     * Mirrors onAppear: ends the page view, forwards onDisappear to the current child and stops
     * the refresh timer so taskNeedDeduce no longer refreshes through the timer branch.
     */
    @Override
    public void onDisappear() {
        QLog.dd(TAG, "行情页卡执行 onDisappear() 方法");

        CBossReporter.endPageView(getContext(), "MarketsFragment");
        // 调用当前之前显示Fragment的onDisappear()方法
        TPBaseFragment currentFragment = getCurrentFragment();
        if (null != currentFragment)
            currentFragment.onDisappear();

        TPTaskScheduler.shared().removeTask("marketprice_setting_timer_refresh");
        userRefreshPending = false;
        timerRefreshActive = false;

        // findFundTabIndex returns the fund fragment's list index, which equals its tab type (4),
        // so the fund section survives only when the fund tab is the one being left. Any
        // exception, such as fragments already being null, is logged and ignored.
        try {
            int pos = currentTabType();
            int pos2 = findFundTabIndex();
            if (pos2 != pos) {
                TeseFundSectionView.destroy();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (this.getActivity() != null) {
            AwardTaskManager.getInstance().finishTask(this.getActivity(), "11");
            DailyTaskManager.getInstance().cancelTask(this.getActivity(), "11");
        }
    }

    /**
     * Cancels every market request and clears the call center's callbacks before nulling fields;
     * callbacks that still arrive later find fragments or viewPager null and return through their
     * guards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        QLog.dd(TAG, "行情页卡执行 onDestroy() 方法");
        TPTaskScheduler.shared().removeTask("marketprice_setting_timer_refresh");

        CMarketCallCenter.getInstance().cancelAllMarkets();

        CMarketCallCenter.getInstance().cancelMarket(0);
        CMarketCallCenter.getInstance().clearCallbacks();
        CMarketCallCenter.getInstance().cancelHgtZjlxFlow();
        CMarketCallCenter.getInstance().setCancelListener(null);

        // Each child is told it is destroyed before the list that holds them is dropped.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onDestroyed();
        }

        // 删除二级分类修改监听者
        unregisterColumnReceiver();

        // These nulls are what the null checks in the callbacks, getCurrentFragment and
        // finishTabRefresh look for.
        viewPager = null;
        pagerAdapter = null;
        fragments = null;
        columnIds = null;
        columnNames = null;
        childFragmentManager = null;
        tabLoaded = null;

        // Same task cleanup as onPause and onDisappear, repeated in case those did not run with an
        // Activity attached.
        if (this.getActivity() != null) {
            AwardTaskManager.getInstance().finishTask(this.getActivity(), "11");
            DailyTaskManager.getInstance().cancelTask(this.getActivity(), "11");
        }
    }

    /**
     * Takes copies of the helper's selected-column names and ids, then calls recycleColumns; the
     * copies stay with this fragment and are what the pager and lookups read.
     */
    @SuppressWarnings("unchecked")
    private void loadColumnNames() {

        //显示的二级分类名
        columnNames = (ArrayList<String>) MarketColumnHelper.shared()
                .getLocalSelectedColumnsNameList().clone();
        // 当前选中的分类的排列顺序
        columnIds = (ArrayList<String>) MarketColumnHelper.shared()
                .getLocalSelectedColumnsIDList().clone();

        MarketColumnHelper.shared().recycleColumns();

    }


    /**
     * Finds the commodity column ("market_sp"); if several matched, the last index would win. The
     * red point stays until onPageSelected sets the shown flag, while the exposure report is sent
     * at most once, guarded by its own stored flag.
     */
    private void updateQhRedPoint() {
        if (columnIds == null) {
            return;
        }
        int qhTabIndex = -1;
        for (int i = 0; i < columnIds.size(); i++) {
            if ("market_sp".equals(columnIds.get(i))) {
                qhTabIndex = i;
            }
        }
        if (qhTabIndex >= 0 && qhTabIndex < columnIds.size()) {
            if (!TPMmkvUtil.getBoolean("market_qh_tab_new_tip_showed", false) && columnIds != null) {
                tabStrip.showRedPoint(qhTabIndex);
                if (!TPMmkvUtil.getBoolean("market_qh_tab_new_tip_showed_reported", false)) {
                    TPMmkvUtil.putBoolean("market_qh_tab_new_tip_showed_reported", true);
                    CHongDianBossReporter.reportExposure("market_qhtab");
                }
            }
        }
    }

    /**
     * Registers only once, guarded by the null check. On a column-change broadcast it reloads the
     * lists and installs a fresh adapter, then restores the page holding the tab type saved by
     * openColumnEditor, silently so no tab-show report is sent.
     */
    private void registerColumnReceiver() {
        if (marketColumnReceiver == null) {
            marketColumnReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent gives an empty action, which matches nothing.
                    String action = intent == null ? "" : intent.getAction();
                    if ("market_column_change_notify".equals(action)) {
                        loadColumnNames();

                        if (tabStrip != null) {
                            tabStrip.notifyDataSetChanged();
                        }
                        if (viewPager != null) {
                            // A new adapter plus POSITION_NONE from getItemPosition makes the
                            // pager rebuild every page in the new column order.
                            pagerAdapter = new MyFragmentPagerAdapter(childFragmentManager);
                            viewPager.removeAllViews();
                            viewPager.setAdapter(pagerAdapter);
                            // If the saved tab's column was removed, indexOfTabType yields -1
                            // here.
                            setTabSilently(indexOfTabType(savedTabIndex));
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("market_column_change_notify");

            // Without an application context no registration happens, yet the receiver object is
            // kept, so later calls do not try again.
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                        .registerReceiver(marketColumnReceiver, filter);
            }
        }
    }

    /**
     * Clearing the field lets registerColumnReceiver create and register a new receiver
     * afterwards.
     */
    private void unregisterColumnReceiver() {
        if (PConfigurationCore.sApplicationContext != null && marketColumnReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                    .unregisterReceiver(marketColumnReceiver);
            marketColumnReceiver = null;
        }
    }


    /**
     * The current tab type is saved first so the column-change receiver can return to the same tab
     * after editing.
     */
    private void openColumnEditor() {
        savedTabIndex = currentTabType();
        RouterFactory.getInstance().jumpToSchemeWithCodes(getActivity(), "qqstock://openMarketColumnEdit?",
                null, 110, 110);

        CBossReporter.reportEventName("hq.tab_zdyclick");
    }

    /**
     * viewpager的适配器
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are the shared instances from `fragments`, picked by tab type, rather than new
         * fragments per position.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Maps position to column id to tab type and returns that shared child. Every type except
         * HS gets a Bundle carrying lazyLoad; a position with an unknown or missing column id
         * resolves to type 0, the HS fragment.
         */
        @Override
        public Fragment getItem(int position) {

            int i = tabTypeAt(position);

            Fragment fragment = (Fragment) fragments.get(i);
            if (i != 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
                fragment.setArguments(bundle);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Zero after onDestroy has nulled the lists, so the pager shows nothing.
            return columnIds != null ? columnIds.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions past the end of the names list get no title.
            if (position < columnNames.size())
                return (CharSequence) columnNames.get(position);
            else
                return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        /**
         * Reports every page as gone on each data change, forcing the pager to ask getItem again
         * for all positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * tab页切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Translates the position to a tab type, refreshes that tab, syncs the refresh indicator,
         * records the type in AppRunningStatus, reports the view when user-driven, and finally
         * swaps the appear/disappear lifecycle between the old and new child.
         */
        @Override
        public void onPageSelected(int position) {

            int tabType = tabTypeForColumnId(columnIdAt(position));

            // Removes any toast still showing on the newly selected child's root layout.
            TPToast.clearToast(((IMarketNotifyChild) fragments.get(tabType)).getRootLayout());

            refreshTabOnSelect(true, tabType, false);

            // Shows the refresh indicator again if this tab still has a request in flight,
            // otherwise shows it finished.
            onTabSelected(tabType);

            AppRunningStatus.shared().setMarketCurrentTab(tabType);
            if (reportingEnabled) {
                reportTabShow(tabType);
            }

            // Type 9 is the commodity tab: the first visit stores the shown flag, removes the red
            // point at this position and reports its disappearance, while the click report is sent
            // only for user-driven switches.
            if (tabType == 9) {
                if (!TPMmkvUtil.getBoolean("market_qh_tab_new_tip_showed", false)) {
                    TPMmkvUtil.putBoolean("market_qh_tab_new_tip_showed", true);
                    if (tabStrip != null) {
                        tabStrip.dismissRedPoint(position);
                    }
                    if (reportingEnabled) {
                        CHongDianBossReporter.reportClick("market_qhtab");
                    }
                    CHongDianBossReporter.reportDisappear("market_qhtab");
                }
            }

            try {
                // 切换Fragment时调用相应的生命周期方法
                Object previousFragment = fragments.get(currentTabIndex);
                if (null != previousFragment && previousFragment instanceof TPBaseFragment) {
                    ((TPBaseFragment) previousFragment).onDisappear();
                    ((TPBaseFragment) previousFragment).setAppearFlag(false);

                }
                Object nextFragment = fragments.get(tabType);
                if (null != nextFragment && nextFragment instanceof TPBaseFragment) {
                    ((TPBaseFragment) nextFragment).onAppear();
                    ((TPBaseFragment) nextFragment).setAppearFlag(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recorded last so the next selection can find the fragment that is leaving.
            currentTabIndex = tabType;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    }


    /**
     * 刷新板块
     */
    public void refreshBlockFragment() {
        // Relies on slot 1 being the block fragment; a null list is skipped and a cast or call
        // failure is only logged.
        try {
            if (fragments != null) {
                FragmentBlock fragmentBlock = (FragmentBlock) fragments.get(1);
                fragmentBlock.loadChangeInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the requests for one tab type unless one is already in flight, then marks it in
     * flight. HS adds the realtime up/down request; HK and US also fetch the extended part; HGT
     * adds the capital-flow and list requests; type 7 uses only the extended request; KCB and CYB
     * use their own sort keys; the fund tab also refreshes its special section. All other types
     * send a plain request with an empty key.
     */
    private void requestTabData(boolean showLoading, final int type, boolean isNull) {
        if (tabLoaded[type]) return;
        // Remembered for the callbacks, which decide from it whether to show toasts.
        userRefreshPending = showLoading;

        // An HK load with hkFirstLoadPending set sends nothing and only clears the flag, but
        // markTabRefreshDone below still runs.
        if (type == 2 && hkFirstLoadPending) {
            hkFirstLoadPending = false;
        } else if (type == 0) {
            CMarketCallCenter.getInstance().requestMarket(type, this, isNull, zdfSortKey);
            CMarketCallCenter.getInstance().requestRealtimeUpDown(MarketHsYiDongType.getSavedType(), this);
        } else if (type == 2) {
            CMarketCallCenter.getInstance().requestMarket(type, (CMarketCallCenter.CMarketCallCenterCallback) this, isNull, hkSortKey);
            CMarketCallCenter.getInstance().requestMarketEx(type,(CMarketCallCenter.CMarketCallCenterCallbackEx) this, isNull, hkSortKey);
        } else if (type == 3) {
            CMarketCallCenter.getInstance().requestMarket(type, (CMarketCallCenter.CMarketCallCenterCallback) this, isNull, hgtSortKey);
            // Any outstanding flow request is cancelled before a new one goes out with the current
            // market and view type.
            CMarketCallCenter.getInstance().cancelHgtZjlxFlow();
            CMarketCallCenter.getInstance().requestHgtZjlxFlow(hgtMarketType,
                    hgtViewType, this);
            CMarketCallCenter.getInstance().requestHgtZjlxList(hgtFilterKey, hgtRequestCount, (CMarketCallCenter.HGTZjlxListCallback) this);
        } else if (type == 5) {
            CMarketCallCenter.getInstance().requestMarket(type, this, isNull, "");
            CMarketCallCenter.getInstance().requestMarketEx(type, (CMarketCallCenter.CMarketCallCenterCallbackEx) this, isNull, usSortKey);
        } else if (type == 7) {
            CMarketCallCenter.getInstance().requestMarketEx(type, (CMarketCallCenter.CMarketCallCenterCallbackEx) this, isNull, starSortKey);
        } else if (type == 10) {
            CMarketCallCenter.getInstance().requestMarket(type, this, isNull, kcbSortKey);
        } else if (type == 11) {
            CMarketCallCenter.getInstance().requestMarket(type, this, isNull, cybSortKey);
        } else if (type == 4) { // fund
            CMarketCallCenter.getInstance().requestMarket(type, (CMarketCallCenter.CMarketCallCenterCallback) this, isNull, zdfSortKey);
            // The special section is refreshed only when isNull is true, which is what the timer
            // passes; user-driven calls pass false and skip it.
            FragmentFund fragment = getFundFragment();
            boolean isUser = isNull;
            if(fragment != null && isUser) {
                fragment.refreshTeseSection();
            }
        } else {
            CMarketCallCenter.getInstance().requestMarket(type, this, isNull, "");
        }

        // Runs for every branch, including the skipped HK case, and sets tabLoaded[type].
        markTabRefreshDone(type, isNull);
    }

    /**
     * The index-only counterpart of requestTabData used by the timer when HK is open without valid
     * HK access. Only type 2 sends a request, and the tab is marked in flight only when
     * requestIndictor reports success, so a failed send does not block later refreshes.
     */
    private void requestIndexData(boolean showLoading, final int type, boolean isNull) {
        if (tabLoaded[type]) return;

        userRefreshPending = showLoading;
        boolean requestSuc = false;
        if (type == 2 && hkFirstLoadPending) {
            hkFirstLoadPending = false;
        } else if (type == 2) {
            requestSuc = CMarketCallCenter.getInstance().requestIndictor(type, this, isNull, hkSortKey);
        }

        if (requestSuc) {
            markTabRefreshDone(type, isNull);
        }
    }

    /**
     * 在开市时刷新行情列表数据
     * 定时刷新调用
     */
    private void refreshDataWhenOpen(boolean showLoading, final int type, boolean isNull) {
        QLog.dd(TAG, "main: refreshDataWhenOpen  " + type);
        if (isMarketOpenForTab(type)) {
            requestTabData(showLoading,type,isNull);
        } else {
            if (fragments.get(type).isReady() && type != 1) {
                requestTabData(showLoading,type,isNull);
            }
        }
    }


    /**
     * 切换tab或页面显示时刷新当前tab的数据
     */
    public void refreshTabOnSelect(boolean showLoading, final int type, boolean isNull) {


        if (type == 6 || type == 9 || type == 8) {
            requestTabData(showLoading, type, isNull);
            return;
        }
        if (fragments.get(type).isReady()) {
            requestTabData(showLoading,type,isNull);
        } else {
            boolean isOpen = isMarketOpenForTab(type);
            if (AppRunningStatus.lastestRefreshMarketStatus[type] != ( isOpen ? 1 : 0)) { //开市状态与上一次刷新时不同，进行刷新
                requestTabData(showLoading,type,isNull);
            } else if (AppRunningStatus.lastestRefreshMarketStatus[type] == 1) { //上一次刷新时开市，继续刷新
                requestTabData(showLoading,type,isNull);
            }
        }

    }

    /**
     * 在开市时刷新指数数据
     */
    private void refreshIndexWhenOpen(boolean showLoading, final int type, boolean isNull) {
        QLog.dd(TAG, "main: refreshIndictorDataWhenOpen  " + type);
        if (isMarketOpenForTab(type)) {
            requestIndexData(showLoading,type,isNull);
        } else {
            if (fragments.get(type).isReady() && type != 1) {
                requestIndexData(showLoading,type,isNull);
            }
        }
    }

    /**
     * Maps a tab type to the market-open flags: indexes 1 and 2 together form the A-share state
     * used by types 0 and 1; type 2 uses index 0, type 3 is open if index 0 or A-share is open,
     * type 5 uses index 3, type 7 index 4, type 10 index 6 and type 11 index 21. Types 4, 6, 8 and
     * 9 count as always open; any other value is closed.
     */
    private boolean isMarketOpenForTab(int type) {
        boolean isMarketCapitalOpen = MarketsStatus.shared().mMarketOpen[1];
        boolean isMarketHSOpen = MarketsStatus.shared().mMarketOpen[2];
        boolean isMarketUSOpen = MarketsStatus.shared().mMarketOpen[3];
        boolean isMarketHKOpen = MarketsStatus.shared().mMarketOpen[0];
        boolean isMarketUKOpen = MarketsStatus.shared().mMarketOpen[4];
        boolean isMarketBeixiaOpen = MarketsStatus.shared().mMarketOpen[6];
        boolean isMarketCybOpen = MarketsStatus.shared().mMarketOpen[21];

        boolean isAShareOpen = isMarketCapitalOpen || isMarketHSOpen;

        return ( (type == 1) ? isAShareOpen :
                (type == 0) ? isAShareOpen :
                        (type == 2) ? isMarketHKOpen : (
                                (type == 3) ? (isMarketHKOpen || isAShareOpen) :
                                        (type == 4) ? true :
                                                (type == 5) ? isMarketUSOpen :
                                                        (type == 6) ? true :
                                                                (type == 7) ? isMarketUKOpen :
                                                                        (type == 8) ? true :
                                                                                (type == 10) ? isMarketBeixiaOpen : (type == 11) ? isMarketCybOpen : ((type == 9) ? true : false)
                        )

        );

    }

///***************************************************************数据接口回调

    @Override
    public void onHSRealtimeUpDownCallComplete(HsRealtimeHangqingData data, boolean isNull) {

        if (fragments == null)
            return;

        CMarketData.shared().mHSRealtimeHangqingData = data;
        FragmentHS fragment = (FragmentHS) fragments.get(0);
        fragment.updateRealtimeData();
    }

    @Override
    public void onHSRealtimeUpDownCallFailed(int connectionErr, int requestErr, int userErr, String userErrorMsg) {
        QLog.e("MarketsFragment", "onHSRealtimeUpDownCallFailed connectionErr:" + connectionErr + ", requestErr:" + requestErr + ", userErr:" + userErr
                + ", userErrorMsg:" + userErrorMsg);
    }

    /**
     * Converts a tab name to a page position through its tab type. Unknown names give 0, and a
     * known name whose column is not selected gives -1.
     */
    private int tabIndexByName(String name) {
        int result = 0;
        switch (name) {
            case "hs":
                result = indexOfTabType(0);
                break;
            case "block":
                result = indexOfTabType(1);
                break;
            case "hk":
                result = indexOfTabType(2);
                break;
            case "ggt":
                result = indexOfTabType(3);
                break;
            case "fund":
                result = indexOfTabType(4);
                break;
            case "us":
                result = indexOfTabType(5);
                break;
            case "hq":
                result = indexOfTabType(6);
                break;
            case "wh":
                result = indexOfTabType(8);
                break;
            case "uk":
                result = indexOfTabType(7);
                break;
            case "kcb":
                result = indexOfTabType(10);
                break;
            case "cyb":
                result = indexOfTabType(11);
                break;
            case "sp":
                result = indexOfTabType(9);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * With the pager ready it switches silently; the capital-flow ranking action on the "ggt" tab
     * also scrolls the HGT fragment's first group into view 300 ms later, giving the page time to
     * appear. Before the pager exists the name is stored for onActivityCreated.
     */
    public void jumpToTab(String name, final String action) {

        if (viewPager != null && columnIds != null) {
            int index = tabIndexByName(name);
            setTabSilently(index);

            if("northsouth_rankinglist".equals(action) && "ggt".equals(name)) {
                if (fragments != null) {
                    final FragmentHGT fragmentHGT = (FragmentHGT) fragments.get(3);
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentHGT.scrollToFirstGroupCentered();
                        }
                    }, 300);
                }
            }
        } else {
            this.initialTabName = name;
        }

    }

    /**
     * Re-applies the tab strip colours and forwards the theme change to every child that
     * implements ISkinUpdate.
     */
    @Override
    public void onThemeUpdate() {
        if (tabStrip != null) {
            tabStrip.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Tab));
            tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
        }
        if (fragments != null) {
            for (IMarketNotifyChild f : fragments) {
                if (f instanceof ISkinUpdate) {
                    ((ISkinUpdate) f).onThemeUpdate();
                }
            }
        }
    }

    @Override
    public void onHGTZjlxFlowCallComplete(HGTZjlxFlowData hgtZjlxFlowData, boolean isNull) {
        // Capital-flow data goes straight to the HGT fragment in slot 3 rather than through
        // CMarketData.
        if (fragments != null) {
            FragmentHGT fragmentHGT = (FragmentHGT) fragments.get(3);
            fragmentHGT.setZjlxFlowData(hgtZjlxFlowData);
        }
    }

    /**
     * Remembers the new market and view type so later HGT refreshes reuse them, cancels the
     * outstanding flow request and asks again with the new values.
     */
    @Override
    public void onSelectChange(String marketType, String viewType) {
        hgtMarketType = marketType;
        hgtViewType = viewType;
        CMarketCallCenter.getInstance().cancelHgtZjlxFlow();
        QLog.dd("HGTFinanceTodayView", "onHTGFinanceSelectChange--mHGTMerketType:" + hgtMarketType + "--mHGTViewType:" + hgtViewType);
        CMarketCallCenter.getInstance().requestHgtZjlxFlow(hgtMarketType,
                hgtViewType, this);
    }

    /**
     * Stores the list in CMarketData, activates the HGT child and stamps its update time, which
     * also ends the in-flight state of type 3.
     */
    @Override
    public void onHGTZjlxListCallComplete(CNewStockData.CSectionPackage c, boolean isNull, String obj) {
        CMarketData.shared().updateViewVirtualHgtListSdcjb(obj, c);
        fragments.get(3).setActive(true);
        fragments.get(3).onHidden();

        finishTabRefresh(true, 3);
    }

    /**
     * Returns null both before the lists load and for positions outside the column range.
     */
    private String columnIdAt(int position) {
        if (columnIds == null) {
            return null;
        } else if (position >= 0 && position < columnIds.size()) {
            return columnIds.get(position);
        }
        return null;
    }

    private int tabTypeAt(int position) {
        return tabTypeForColumnId(columnIdAt(position));
    }

    /**
     * Inverse of columnIdForTab. Any unknown or null id, such as one from an out-of-range
     * position, maps to 0, so lookups fall back to the HS fragment instead of failing.
     */
    private int tabTypeForColumnId(String columnId) {
        int type;
        if ("market_hs".equals(columnId)) {
            type = 0;
        } else if ("market_bk".equals(columnId)) {
            type = 1;
        } else if ("market_kcb".equals(columnId)) {
            type = 10;
        } else if ("market_cyb".equals(columnId)) {
            type = 11;
        } else if ("market_hk".equals(columnId)) {
            type = 2;
        } else if ("market_ggt".equals(columnId)) {
            type = 3;
        } else if ("market_fund".equals(columnId)) {
            type = 4;
        } else if ("market_us".equals(columnId)) {
            type = 5;
        } else if ("market_qq".equals(columnId)) {
            type = 6;
        } else if ("market_uk".equals(columnId)) {
            type = 7;
        } else if ("market_wh".equals(columnId)) {
            type = 8;
        } else if ("market_sp".equals(columnId)) {
            type = 9;
        } else {
            type = 0;
        }
        return type;
    }

    /**
     * Loads the column lists on demand if they are missing. The result is -1 when the tab's column
     * is not among the selected ones.
     */
    private int indexOfTabType(int type) {
        if (columnIds == null) {
            loadColumnNames();
        }
        String columnId = columnIdForTab(type);
        return columnIds != null ? columnIds.indexOf(columnId) : 0;
    }

    /**
     * Returns 0 (HS) once the pager is gone, so callers after onDestroy treat the HS tab as
     * current.
     */
    private int currentTabType() {
        return viewPager != null ? tabTypeAt(viewPager.getCurrentItem()) : 0;
    }

    private boolean isMarketsTabSelected() {
        return (AppRunningStatus.shared().getQQStockCurrentTab() == CommonVariable.FRAGMENT_INDEX_MARKETS);
    }

    /**
     * Ends the refresh indicator and in-flight state for the tab without updating its timestamp.
     */
    @Override
    public void onShowFairyStock(int type) {
        finishTabRefresh(false, type);
    }

    /**
     * Same handling as the capital-flow list: store in CMarketData, activate slot 3 and stamp its
     * time.
     */
    @Override
    public void onHGTCCBDListCallComplete(ArrayList<CNewStockData.CSectionPackage> sections, boolean isClearData, String obj) {
        CMarketData.shared().updateViewVirtualHgtCCBDList(obj, sections);
        fragments.get(3).setActive(true);
        fragments.get(3).onHidden();
        finishTabRefresh(true, 3);
    }

    /**
     * Main success path. Results for a destroyed screen are dropped. Background results for a
     * child that is not ready are discarded, except for HK and US. Otherwise the data is stored,
     * the child activated and stamped, a toast shown for user-visible refreshes, and the open
     * state recorded; when isClearData is false, follow-up requests are sent.
     */
    @Override
    public void onMarketCallComplete(final int type, ArrayList<CNewStockData.CSectionPackage> sections,
                         String acsKey,boolean isClearData,boolean isBackground) {

        if(fragments == null){
            return;
        }

        // Dropping still calls finishTabRefresh, so the tab's in-flight flag is cleared and a
        // later refresh can run.
        if(type != 2 && type != 5 &&
                isBackground && !fragments.get(type).isReady()){
            finishTabRefresh(false, type);
            return;
        }

        // The HK first-load path stores data and resumes the child but skips the timestamp, toast
        // and follow-up requests.
        if (type == 2 && hkFirstLoadPending && !tabLoaded[2]) {
            hkFirstLoadPending = false;

            CMarketData.shared().updateSectionsData(type, sections, acsKey, isClearData);
            fragments.get(type).onResumed();
            return;
        }

        CMarketData.shared().updateSectionsData(type, sections, acsKey, isClearData);
        fragments.get(type).setActive(true);
        fragments.get(type).onHidden();
        finishTabRefresh(true, type);

        if (!isBackground) {
            // The toast needs a foreground, user-initiated refresh of the visible tab while the
            // markets tab is selected; it reads "<child title>成功" followed by HH:mm:ss.
            if (viewPager != null && userRefreshPending && type == currentTabType() && isMarketsTabSelected()) {
                String pull_description = fragments.get(type).getChildTitle() + "成功";
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                pull_description += sdf.format(new Date());
                TPToast.showToast(fragments.get(type).getRootLayout(), pull_description, 2f);
            }
        }
        // Read by refreshTabOnSelect to decide whether a child that is not ready needs refreshing.
        AppRunningStatus.lastestRefreshMarketStatus[type] = isMarketOpenForTab(type)? 1: 0;

        // Every type requests its IPO count; HS also requests risk data, types 0, 10 and 11
        // request IPO details, and the block tab requests change info.
        if (!isClearData) {
            requestTabRefresh(type);

            if (type == 0) {
                requestRiskData();
            }

            if (type == 0 || type == 10 || type == 11) {
                requestIpoDetail(type);
            }

            if (type == 1) {
                requestBlockChange();
            }
        }
    }

    /**
     * Clear-data failures return before any state change, and the HK first-load failure only
     * clears its flag. Other failures end the refresh without a new timestamp; for a user refresh
     * of the current tab, a connection error shows a network toast and a request error shows
     * "<child title>失败" and still requests the IPO count.
     */
    @Override
    public void onMarketCallFailed(final int type, int connectionErr, int requestErr, boolean isClearData) {

        if (isClearData) return;
        if (fragments == null) {
            return;
        }

        if (type == 2 && hkFirstLoadPending && !tabLoaded[2]) {
            hkFirstLoadPending = false;
            return;
        }

        fragments.get(type).onHidden();
        finishTabRefresh(false, type);

        if (viewPager != null && userRefreshPending && type == currentTabType()) {
            if (connectionErr != 0) {
                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
            } else if (requestErr != 0) {
                TPToast.showToast(fragments.get(type).getRootLayout(), fragments.get(type).getChildTitle() + "失败", 2f);

                requestTabRefresh(type);
            }
        }
    }

    /**
     * Extended-part results are stored through a separate CMarketData updater, then the child is
     * activated and stamped. There is no toast and no open-state record, and background results
     * for children that are not ready are dropped, except for HK, US and type 7.
     */
    @Override
    public void onMarketCallExComplete(final int type, ArrayList<CNewStockData.CSectionPackage> sections,
                         String acsKey,boolean isClearData,boolean isBackground) {

        if(fragments == null){

            return;
        }
        // Unlike onMarketCallComplete, this drop returns without calling finishTabRefresh.
        if(type != 2 && type != 5 && type != 7 &&
                isBackground && !fragments.get(type).isReady()){

            return;
        }
        CMarketData.shared().updateSectionsDataPartNew(type, sections, acsKey, isClearData);

        fragments.get(type).setActive(true);
        fragments.get(type).onHidden();
        finishTabRefresh(true, type);

    }


    @Override
    public void onMarketCallExFailed(int type, int connectionErr, int requestErr, boolean isClearData) {
        if (isClearData) {
            return;
        }

        if(fragments == null){

            return;
        }
        fragments.get(type).onHidden();
        finishTabRefresh(false, type);
    }

    /**
     * Index-only results follow onMarketCallComplete's shape, including the HK first-load branch
     * and the open-state record, but store only index data, send no follow-up requests, and show
     * the toast without checking that the markets tab is selected.
     */
    @Override
    public void onIndicatorCallComplete(final int type, ArrayList<CNewStockData.CSectionPackage> sections,
                         String acsKey,boolean isClearData,boolean isBackground) {
        if(fragments == null){
            return;
        }

        if(type != 2 && type != 5 &&
                isBackground && !fragments.get(type).isReady()){
            return;
        }

        if (type == 2 && hkFirstLoadPending && !tabLoaded[2]) {
            hkFirstLoadPending = false;
            CMarketData.shared().updateOnlyIndexData(type, sections, acsKey, isClearData);
            fragments.get(type).onResumed();
            return;
        }

        CMarketData.shared().updateOnlyIndexData(type, sections, acsKey,isClearData);
        fragments.get(type).setActive(true);
        fragments.get(type).onHidden();

        finishTabRefresh(true, type);

        if (!isBackground) {
            if (viewPager != null && userRefreshPending && type == currentTabType()) {
                String pull_description = fragments.get(type).getChildTitle() + "成功";
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.US);
                pull_description += sdf.format(new Date());
                TPToast.showToast(fragments.get(type).getRootLayout(), pull_description, 2f);
            }
        }
        AppRunningStatus.lastestRefreshMarketStatus[type] = isMarketOpenForTab(type)? 1: 0;
    }

    @Override
    public void onIndicatorCallFailed(final int type, int connectionErr, int requestErr, boolean isClearData) {
        // Index failures share the full market-failure handling, toasts included.
        onMarketCallFailed(type, connectionErr, requestErr, isClearData);
    }

    private void requestIpoDetail(int type) {

        CMarketCallCenter.getInstance().requestIpoDetail(type, this);
    }

    /**
     * The block change request uses request id 1, the same value the call center passes back to
     * onBlockChangeDataCallComplete.
     */
    private void requestBlockChange() {

        CMarketCallCenter.getInstance().requestBlockChange(1, this);
    }

    @Override
    public void onBlockChangeDataCallComplete(int request, final Object obj) {
        if (fragments != null) {
            FragmentBlock fragmentBlock = (FragmentBlock) fragments.get(1);
            fragmentBlock.updateChangeInfo(1000, obj);
        }
    }

    @Override
    public void onBlockChangeDataCallFailed(int request, int connectionErr, int requestErr, int errorCode, String errorMsg) {
        QLog.de(TAG, "onBlockChangeDataCallFailed: ");
    }

    @Override
    public void onIPODetailDataCallComplete(int qid, Object resDataObj) {
        // Details are stored in CIPODataManager first; then the HS, KCB and CYB fragments are all
        // refreshed, whichever type asked.
        TodayIPOListItem todayIPOListItem = (TodayIPOListItem) resDataObj;
        CIPODataManager.getInstance().setHsDetailItems(todayIPOListItem.hsItems);
        CIPODataManager.getInstance().setConvertibleBondItems(todayIPOListItem.convertibleBondItems);

        if (fragments != null) {
            ((FragmentHS) fragments.get(0)).refreshIpo();
            ((FragmentKCB) fragments.get(10)).refreshIpoInfo();
            ((FragmentCYB) fragments.get(11)).refreshIpoSection();
        }
    }

    @Override
    public void onIPODetailDataCallFailed(int qid, int request, int connectionErr, int errorCode, String errorMsg) {
    }

    /**
     * Despite the name this only requests the IPO count for the type; onIPONumDataCallComplete
     * stores it and calls the child's onVisible.
     */
    private void requestTabRefresh(int type) {
        CMarketCallCenter.getInstance().requestIpoNum(type, this, false);
    }

    /**
     * Result arrives in onRequestSuccess, which stores it as the call center's tag and refreshes
     * the HS function container.
     */
    private void requestRiskData() {

        HSRiskDataCallCenter.getInstance().requestUserStatus(1, this);
    }

    @Override
    public void onIPONumDataCallComplete(int type, CNewStockData.CIPONumData cipoNumData, boolean isNull) {
        CIPODataManager.getInstance().setNumData(type, cipoNumData);

        if (fragments != null) {
            fragments.get(type).onVisible();
        }
    }

    @Override
    public void onRequestSuccess(Object object) {
        HSRiskDataCallCenter.getInstance().setTag(object);

        if (fragments != null) {
            ((FragmentHS) fragments.get(0)).refreshFunctionContainer();
        }
    }

    /**
     * One analytics event per tab type; values outside 0 to 11 are not reported.
     */
    private void reportTabShow(int type) {
        switch (type) {
            case 0:
                CBossReporter.reportEventName("hs_tab_show");
                break;
            case 1:
                CBossReporter.reportEventName("hq.HS.bk_click");
                break;
            case 2:
                CBossReporter.reportEventName("hk_tab_show");
                break;
            case 3:
                CBossReporter.reportEventName("ggt_tab_show");
                break;
            case 4:
                CBossReporter.reportEventName("hq.fund.tab_click");
                break;
            case 5:
                CBossReporter.reportEventName("us_tab_show");
                break;
            case 6:
                CBossReporter.reportEventName("hq.Indices.tab_click");
                break;
            case 7:

                CBossReporter.reportEventName("uk_tab_show");
                break;
            case 8:
                CBossReporter.reportEventName("hq.FX.tab_click");
                break;
            case 9:
                CBossReporter.reportEventName("hq.commodity.tab_click");
                break;
            case 10:
                CBossReporter.reportEventName("hangqing.kcbtab.kcb_click");
                break;
            case 11:
                CBossReporter.reportEventName("hq.cybtab.cyb_click");
                break;
        }
    }



    /**
     * Starts the refresh indicator only for the visible tab and only when isNull is false, so
     * timer refreshes, which pass true, run without it. The in-flight flag is set either way.
     */
    private void markTabRefreshDone(int type, boolean isNull) {
        if (viewPager != null && type == currentTabType() && quoteRefreshListener !=null && !isNull) {
            quoteRefreshListener.onRefresh();
        }
        tabLoaded[type] = true;
    }

    /**
     * After onDestroy (viewPager null) this does nothing, not even clearing the in-flight flag.
     * With updateDesc it formats the current time with lastUpdateTimeFormat and writes it both to
     * the child's title and to CMarketData.
     */
    private void finishTabRefresh(boolean updateDesc, int type) {
        if (viewPager == null) return;
        if (type == currentTabType() && quoteRefreshListener != null) {
            quoteRefreshListener.onRefreshFinished();
        }
        tabLoaded[type] = false;
        //如果需要更新desc，并且页卡存在，更新数据时间
        if (fragments == null) return;
        if (updateDesc) {

            Date mDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(lastUpdateTimeFormat,
                    Locale.CHINA);
            String timestamp = dateFormat.format(mDate);
            IMarketNotifyChild fragment = fragments.get(type);
            fragment.setTitle(timestamp);
            CMarketData.shared().setLastUpdateTime(type, timestamp);
        }
    }

    /**
     * Carries the tab's in-flight state over to the refresh listener when the user switches tabs;
     * markTabRefreshDone just re-sets an already true flag.
     */
    private void onTabSelected(int type) {
        if (tabLoaded[type]) {
            markTabRefreshDone(type, false);
        } else {
            finishTabRefresh(false, type);
        }
    }

    /**
     * Resolves the child for the current page's tab type; null when the screen is destroyed or the
     * type is outside the list.
     */
    private TPBaseFragment getCurrentFragment() {
        TPBaseFragment fragment = null;
        if (null == fragments) {
            return fragment;
        }
        if (viewPager == null) {
            return fragment;
        }
        int currentIndex = currentTabType();

        if (currentIndex >= fragments.size()) {
            return fragment;
        }

        Object instance = fragments.get(currentIndex);
        if (null != instance && instance instanceof TPBaseFragment) {
            fragment = (TPBaseFragment) instance;
        }
        return fragment;
    }

    /**
     * The neighbour positions are checked against the fragment count or the column list, then
     * turned into types through columnIds.
     */
    TPBaseFragment getPreviousFragment() {
        TPBaseFragment fragment = null;
        if (null == fragments) {
            return fragment;
        }
        if (viewPager == null) {
            return fragment;
        }
        int index = viewPager.getCurrentItem() - 1;
        // The index is one less than the current position, so when it is not negative it is also a
        // valid column position.
        if (index >= 0 && index < fragments.size()) {
            Object instance = fragments.get(tabTypeAt(index));
            if (null != instance && instance instanceof TPBaseFragment) {
                fragment = (TPBaseFragment) instance;
            }
        }

        return fragment;
    }

    TPBaseFragment getNextFragment() {
        TPBaseFragment fragment = null;
        if (null == fragments) {
            return fragment;
        }
        if (viewPager == null) {
            return fragment;
        }
        int index = viewPager.getCurrentItem() + 1;
        // columnIdAt returns null past the last column, which keeps the lookup from falling back
        // to the HS fragment.
        if (index >= 0 && columnIdAt(index) != null) {
            Object instance = fragments.get(tabTypeAt(index));
            if (null != instance && instance instanceof TPBaseFragment) {
                fragment = (TPBaseFragment) instance;
            }
        }

        return fragment;
    }

    /**
     * Read by getItem, so only pages created after the call see the new value.
     */
    void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

///******************************************************************用户回调

    @Override
    public void onTabChanged(int index) {
        requestTabData(true, index, false);

        CBossReporter.reportEventName("market_pull_refresh");
    }


    /** 用户点击股票，进入股票详情页面 */
    @Override
    public void onDataUpdated(ArrayList<CNewStockData.CHangqingStockData> dataList, int index,String from) {

        if(dataList == null)
            return;
        int count = dataList.size();
        rankSource = from;
        if (dataList != null && index >= 0 && index < count) {
            ArrayList<BaseStockData> datas = new ArrayList<>();
            datas.addAll(dataList);

            if (datas.size() > 0 && index >= 0) {
                if (datas.get(index).mStockType != null && datas.get(index).mStockType.length()>0) {
                    openStockDetail(datas, index);
                } else {
                    SmartDBDataManager.shared().queryStockType(datas, index, this);
                }
            }
        }
    }

    /**
     * Timer callback. While the timer is active, an open HK market on the HK tab refreshes full
     * data when HK access is valid and only the index otherwise; every other case uses
     * refreshDataWhenOpen. The fund refresh below runs for any task key, outside the timer flag.
     */
    @Override
    public void taskNeedDeduce(String taskKey) {
        if (taskKey.equals("marketprice_setting_timer_refresh") && timerRefreshActive) {
            boolean isOpen = MarketsStatus.shared().mMarketOpen[0];
            if (viewPager != null) {
                if (isOpen && currentTabType() == 2) {
                    if (HKPayManager.getInstance().isHkValid()) {
                        refreshDataWhenOpen(false, currentTabType(), true);
                    } else {
                        refreshIndexWhenOpen(false, currentTabType(), true);
                    }
                } else {
                    refreshDataWhenOpen(false, currentTabType(), true);
                }
            }
        }

        //定时刷新基金
        if(currentTabType() == 4) {
            // When the first branch already requested the fund tab, tabLoaded[4] is now true, so
            // this second call returns without sending anything.
            refreshDataWhenOpen(false, currentTabType(), true);
        }

    }

    /**
     * SmartDB通知的队列请求回调
     */
    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> datas, int index) {

        QLog.v("cuiTest", "cuiTest_SearchStocksType");
        openStockDetail(datas, index);
    }

    /**
     * Passes the whole list and the tapped index to the stock detail route, so the detail page can
     * page through neighbours. The stock-id report runs on every open, the rank report only after
     * a list with a non-empty origin.
     */
    private void openStockDetail(ArrayList<BaseStockData> datas, int index) {
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("simpledatalist", datas);
        dataBundle.putInt("current", index);
        //点击股票标签时 上报股票id
        CBossReporter.reportSingleProperty("stock_detail_from_market", "stockid", datas.get(index).mStockCode.toString(12));
        if (!"".equals(rankSource)) {
            CBossReporter.reportSingleProperty("market_rank_click", "rank", rankSource);
        }

        RouterFactory.getInstance().jumpToSchemeWithBundle(this.getActivity(), "qqstock://StockDetail?", dataBundle);
    }

    /**
     * Stores the new sort key per tab and reloads. HS, KCB and CYB go through requestTabData; HK,
     * US and type 7 use refreshVirtualList, with type 7 ignoring the key and always passing
     * starSortKey. HGT keys are "<kind>,<value>" pairs: "nbxzf,x" makes hgtSortKey "x,aph",
     * "sdcjb,x" refetches the flow list filtered by x, and "ccbd,x" refetches the holdings list;
     * keys without a comma are ignored.
     */
    @Override
    public void onListTypeChanged(int type, String key) {
        if (type == 0) {
            zdfSortKey = key;
            requestTabData(true, type, false);
        } else if (type == 2) {
            hkSortKey = key;
            refreshVirtualList(type, hkSortKey);
        } else if (type == 3) {
            if(key.startsWith("nbxzf")) {
                String[] split = key.split(",");
                if(split.length >= 2) {
                    hgtSortKey = split[1] + ",aph";
                    refreshVirtualList(type, hgtSortKey);
                }
            }else if(key.startsWith("sdcjb")){
                String[] split = key.split(",");
                if(split.length >= 2) {
                    hgtFilterKey = split[1];
                    CMarketCallCenter.getInstance().requestHgtZjlxList(hgtFilterKey, hgtRequestCount, (CMarketCallCenter.HGTZjlxListCallback) this);
                }
            }else if(key.startsWith("ccbd")){
                String[] split = key.split(",");
                if(split.length >= 2) {
                    ccbdFilterKey = split[1];
                    // The CCBD request sends the parsed holdings filter and 10 rows.
                    CMarketCallCenter.getInstance().requestHgtCcbdList(ccbdFilterKey, 10, (CMarketCallCenter.HGTCCBDListCallback)this);
                }
            }
        } else if (type == 5) {
            usSortKey = key;
            refreshVirtualList(type, usSortKey);
        } else if (type == 7) {
            refreshVirtualList(type, starSortKey);
        } else if (type == 10) {
            kcbSortKey = key;
            requestTabData(false, type, false);
        } else if (type == 11) {
            cybSortKey = key;
            requestTabData(false, type, false);
        }
    }

    @Override
    public void onFilterChanged(int type, boolean isHs, boolean hasFairystock) {
        // Ignores the flags and simply reloads the tab without loading UI.
        requestTabData(false, type, false);
    }

    /**
     * A ready child gets a fresh network request. Otherwise the cached list in CMarketData is
     * rebuilt for the key, with no request, and the child is activated; types other than 2, 3, 5
     * and 7 only get the activation.
     */
    private void refreshVirtualList(int type, String key) {
        if (fragments.get(type).isReady()) {
            requestTabData(true, type, false);
        } else {
            if (type == 2) {
                CMarketData.shared().updateViewVirtualHkListItems(key);
            } else if (type == 3) {
                CMarketData.shared().updateViewVirtualHgtListItems(key);
            } else if (type == 5) {
                CMarketData.shared().updateViewVirtualUSListItems(key);
            } else if (type == 7) {
                CMarketData.shared().updateViewVirtualUKListItems(key);
            }

            fragments.get(type).setActive(true);
            fragments.get(type).onHidden();
        }
    }

    /**
     * Reloads the visible tab with loading UI, which also allows the success toast.
     */
    public void onRefreshClick() {
        CBossReporter.reportEventName("market_refresh_click");

        if (viewPager != null) {
            requestTabData(true, currentTabType(), false);
        }
    }

    @Override
    public void onTargetTabClick(int type) {
        // Only starts the refresh indicator; no data request is sent from here.
        if (quoteRefreshListener != null) {
            quoteRefreshListener.onRefresh();
        }
    }

    void setQuoteRefreshListener(IQuoteRefreshListener quoteRefreshListener) {
        this.quoteRefreshListener = quoteRefreshListener;
    }

    /**
     * "sdcjb,<filter>" also adopts the requested row count and always refetches; "ccbd,<filter>"
     * stores the filter but fetches only while the cached holdings list is null or empty.
     */
    @Override
    public void onTypeChanged(int type, String listType, int size) {
        if(listType.startsWith("sdcjb")){
            String[] split = listType.split(",");
            if(split.length >= 2) {
                hgtFilterKey = split[1];
                hgtRequestCount = size;
                CMarketCallCenter.getInstance().requestHgtZjlxList(hgtFilterKey, hgtRequestCount, (CMarketCallCenter.HGTZjlxListCallback) this);
            }
        }else if(listType.startsWith("ccbd")){
            String[] split = listType.split(",");
            if(split.length >= 2) {
                ccbdFilterKey = split[1];
                if(CMarketData.shared().mViewVirtualCCBHGTListItems == null ||
                        CMarketData.shared().mViewVirtualCCBHGTListItems.size() == 0) {
                    CMarketCallCenter.getInstance().requestHgtCcbdList(ccbdFilterKey, 10, (CMarketCallCenter.HGTCCBDListCallback) this);
                }
            }
        }
    }

    /**
     * Returns a list index, which here equals the fund tab type, or -1 when no fund fragment
     * exists.
     */
    private int findFundTabIndex() {
        for(int i=0; i<fragments.size(); i++) {
            IMarketNotifyChild fragment = fragments.get(i);
            if(fragment instanceof FragmentFund){
                return i;
            }
        }
        return  -1;
    }

    private FragmentFund getFundFragment() {
        for(int i=0; i<fragments.size(); i++) {
            IMarketNotifyChild fragment = fragments.get(i);
            if(fragment instanceof FragmentFund){
                return (FragmentFund)fragment;
            }
        }
        return  null;
    }

    /**
     * Callbacks for the host's refresh indicator: onRefresh when a visible tab starts loading,
     * onRefreshFinished when its result or failure arrives.
     */
    interface IQuoteRefreshListener {
        void onRefresh();

        void onRefreshFinished();
    }

    @Override
    public void onRequestFailed(int connectionErr, int errorCode, boolean isNull) {
    }

    @Override
    public void onIPONumDataCallFailed(int type, int connectionErr, int errorCode) {
    }

    @Override
    public void onCancel(int marketType) {
    }

    @Override
    public void onHGTZjlxFlowCallFailed(int type, int connectionErr, int requestErr, boolean isClearData) {
    }

    @Override
    public void onHGTZjlxListCallFailed(int type, int connectionErr, int requestErr, boolean isClearData) {
    }

    @Override
    public void onHGTCCBDListCallFailed(int type, int connectionErr, int requestErr, boolean isClearData) {
    }

    /**
     * Uses the last selected tab type, not the pager's current item, to pick the child whose
     * refreshing state is set.
     */
    void refreshCurrentTab(boolean actionNotifyString) {
        if (fragments != null) {
            fragments.get(currentTabIndex).setRefreshing(actionNotifyString);
        }
    }

    /**
     * Inverse of tabTypeForColumnId; any type outside 0 to 11 maps to the HS column.
     */
    private String columnIdForTab(int type) {
        String id;
        switch (type) {
            case 0:
                id = "market_hs";
                break;
            case 1:
                id = "market_bk";
                break;
            case 2:
                id = "market_hk";
                break;
            case 3:
                id = "market_ggt";
                break;
            case 4:
                id = "market_fund";
                break;
            case 5:
                id = "market_us";
                break;
            case 6:
                id = "market_qq";
                break;
            case 7:
                id = "market_uk";
                break;
            case 8:
                id = "market_wh";
                break;
            case 9:
                id = "market_sp";
                break;
            case 10:
                id = "market_kcb";
                break;
            case 11:
                id = "market_cyb";
                break;
            default:
                id = "market_hs";
                break;
        }
        return id;
    }

}
