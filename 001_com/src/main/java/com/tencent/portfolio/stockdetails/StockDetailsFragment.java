/*
 * Runs the stock details page: a pull-to-refresh expandable list whose
 * PagerExpandableListViewAdapter builds the sections for the current BaseStockData, a frame that
 * pins a copy of one section's header over the list, and a bottom bar for alerts, watchlist and
 * comment counts. onCreate registers the market-status listener, local broadcast receiver and
 * HKPayManager callback that onDestroy removes, while onCreateViewLazy builds the list, adapter
 * and footer, so most methods check the adapter and list for null first. refreshAll is the common
 * refresh path, reached from pull-to-refresh, resume, market-status changes, broadcasts and
 * autoRefresh; on a manual refresh it also fires the news, big-event, promotion, baike and risk
 * requests, whose callbacks push results into the adapter or bar. The list's scroll callback fans
 * out to registered listeners, shows or hides the pinned header, asks for more data and broadcasts
 * when the quote area scrolls out of or back into view.
 */
package com.tencent.portfolio.stockdetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.GetViewDelegate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.SimpleGroupDataChangeUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.listener.IGetNewRssList;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.stockdetails.baike.CStockDetailsBaikeDataManager;
import com.tencent.portfolio.stockdetails.baike.StockDetailsBaikeInfoBean;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskNoticeResponse;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.section1provider.AdjustFooterView;
import com.tencent.portfolio.stockdetails.section1provider.IStickyHeaderProvider;
import com.tencent.portfolio.stockdetails.section1provider.IStickyNeedSync;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventDataManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.data.StockTagData;
import com.tencent.portfolio.stockpage.request.GetStockTagCallCenter;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager;
import com.tencent.portfolio.lockscreen.view.LockScreenDialogFactory;
import com.tencent.portfolio.router.LockScreenSettingRouter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockDetailsFragment extends LazyFragment implements ExpandableListView.OnChildClickListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>, NestedModeCallback,
        MarketsStatus.MarketStatucChangedListener, ISkinUpdate, IGetNewRssList, IStockDetailsBaseFragment {

    /**
     * SimpleDateFormat pattern for the pull-to-refresh label; only ASCII letters are pattern
     * letters, so the Chinese words and the spaces pass through literally, while MM/dd and
     * HH:mm:ss become month/day and 24-hour time, e.g. a refresh at 14:07:09 ends the label in
     * "14:07:09 ".
     */
    private final String timeFormat = " 最后更新 MM/dd HH:mm:ss ";
    /**
     * The stock the page shows; null until setStockData or the onCreate restore sets it.
     * onRefresh, autoRefresh, requestNewRssList and selectGraphType read it without a check, so it
     * must be set before they run.
     */
    protected BaseStockData stockData = null;
    protected ViewGroup contentContainer = null;
    /**
     * Found in the layout in onCreateViewLazy, so null before the view exists; the inner
     * ExpandableListView from getRefreshableView is what the adapter, selections and scroll
     * handling work on.
     */
    protected PullToRefreshExpandableListView listView = null;
    /**
     * Built in setupListView and set to null in onDestroy; almost every public method checks it
     * first, because callers can reach the fragment before its view is created or after it is
     * destroyed.
     */
    protected PagerExpandableListViewAdapter adapter = null;
    /**
     * Set as the inner list's empty view, so it shows while the adapter reports no rows.
     */
    StockDetailEmptyView emptyView = null;
    /**
     * Label text from the last completed refresh, kept so refreshHeader can put it back without
     * stamping a new time.
     */
    private String lastUpdateText = "";
    /**
     * Kept on the fragment because the bottom bar may not exist yet; onCreateViewLazy hands the
     * stored value to the bar it finds.
     */
    private boolean fromStockMatch = false;
    /**
     * Id of the outstanding news request; requestNewRssList cancels it before issuing the next one
     * and cancelRequests cancels it on teardown.
     */
    private int rssRequestId = 0;
    /**
     * Outside listeners that receive every scroll callback of the inner list, forwarded before the
     * fragment's own sticky-header, footer and broadcast handling.
     */
    private List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Last state sent by sendScrollBroadcast; a broadcast goes out only when
     * isScrolledPastThreshold differs from it.
     */
    private boolean quotePriceShown = false;
    /**
     * Receiver outside this fragment for nested-mode changes; notifyNestedMode forwards to it
     * after updating the list.
     */
    private NestedModeCallback nestedModeCallback = null;
    /**
     * Latest news elements from the RSS request; replaced wholesale on each result and emptied by
     * trimMemory.
     */
    private ArrayList<Element> elements;
    /**
     * Footer added below all groups; refreshHeight runs when the end of the list comes into view
     * (from the scroll callback before API 26, from the view delegate from API 26), and its
     * background follows the skin.
     */
    private AdjustFooterView footerView;
    /**
     * Alert, watchlist and comment-count bar found in the layout; it may be absent, hence the null
     * checks.
     */
    private StockDetailsBottomBar bottomBar;
    /**
     * Registered with HKPayManager in onCreate and removed in onDestroy; only a rights change
     * acts, by redrawing the list, while success and failure of the period query are ignored.
     */
    private HKPayManager.GetUserValidPeriodReqCallback userValidPeriodCallback = new HKPayManager.GetUserValidPeriodReqCallback() {
        @Override
        public void getUserValidPeriodSuccess(Object responseData) {
        }

        @Override
        public void getUserValidPeriodFail(int type, int errorNo, String errorMessage) {
        }

        @Override
        public void onLevel2RightsChanged(boolean hkLevel2RightsChanged, boolean usLevel2RightsChanged) {
            refreshAdapter();
        }
    };

    /**
     * -1 until the first tag request; loadHgtStatus cancels the previous id before storing the new
     * one, and onDestroyViewLazy cancels the outstanding one.
     */
    private int hgtStatusRequestId = -1;

    public StockDetailsFragment() {
        super();
        // The name handed to LazyFragment for this page.
        setFragmentName("StockDetailsFragment");
    }

    /**
     * Listens for big-event and alert broadcasts between onCreate and onDestroy.
     */
    private StockDetailsBroadcastReceiver broadcastReceiver;

    /**
     * Section that wants a pinned copy of its header; looked up from the adapter in setupListView
     * and again in setStockData.
     */
    private IStickyHeaderProvider stickyHeaderProvider;
    /**
     * Frame over the list that holds the pinned header view; onScroll toggles it between VISIBLE
     * and GONE, and several methods test that visibility to know whether the header is pinned on
     * screen.
     */
    private FrameLayout stickyHeaderContainer;

    /**
     * Stores the flag and passes it on at once if the bar exists; otherwise onCreateViewLazy
     * applies it when the bar is found.
     */
    public void setFromStockMatch(boolean fromStockMatch) {
        this.fromStockMatch = fromStockMatch;
        if (bottomBar != null) {
            bottomBar.setFromStockMatch(this.fromStockMatch);
        }
    }

    public PullToRefreshExpandableListView getListView() {
        return this.listView;
    }

    /**
     * Records the stock's type info in the shared SmartDBDataModel; runs whenever stockData is set
     * or restored.
     */
    private void addToSmartDb(BaseStockData baseStockData) {
        SmartDBDataModel.shared().addStockInfoType(baseStockData);
    }

    /**
     * A null argument is ignored and the old stock kept. With a live adapter the new stock is
     * rebound, the sticky provider looked up again and its pinned view swapped into the frame;
     * without one, setupListView binds the stored stock later. The HGT tag request runs either way
     * and, on status 0, reloads the adapter's stock data.
     */
    public void setStockData(BaseStockData baseStockData) {
        if (baseStockData == null) {
            return;
        }
        stockData = baseStockData;
        addToSmartDb(stockData);

        if (adapter != null) {
            adapter.bindStockData(stockData, listView.getRefreshableView(), this);
            adapter.setNestedModeCallback2(this);

            // instanceof also rejects null, so a null provider is never cast or stored here.
            if (adapter.findStickyHeaderProvider() instanceof IStickyHeaderProvider) {
                stickyHeaderProvider = (IStickyHeaderProvider) adapter.findStickyHeaderProvider();
                if (stickyHeaderProvider != null && stickyHeaderProvider.isHeaderPinned()) {
                    // Clears the previous stock's pinned view so only one sits in the frame.
                    stickyHeaderContainer.removeAllViews();
                    stickyHeaderContainer.addView(stickyHeaderProvider.getStickyView());
                }
            }
        }

        loadHgtStatus(baseStockData);
    }

    /**
     * Duplicates are allowed: a listener added twice receives each callback twice.
     */
    public void addScrollListener(AbsListView.OnScrollListener listener) {
        if (scrollListeners != null) {
            scrollListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry; removing a listener that was never
     * added does nothing.
     */
    public void removeScrollListener(AbsListView.OnScrollListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    /**
     * 获取图形组件
     */
    private GraphProvider getGraphProvider() {
        // The graph section is expected as the second group component (index 1); a list shorter
        // than two or a component of another type yields null.
        if (adapter != null && adapter.getTemplateHelper() != null
                && adapter.getTemplateHelper().getGroupComponents() != null) {
            if (adapter.getTemplateHelper().getGroupComponents().size() < 2) {
                return null;
            }
            IGroupComponent groupComponent = (IGroupComponent) adapter.getTemplateHelper().getGroupComponents().get(1);
            if (groupComponent != null && groupComponent instanceof GraphProvider) {
                return (GraphProvider) groupComponent;
            }
        }
        return null;
    }

    /**
     * Picks a market code from the stock's kind, then either hands the type to the graph component
     * as is or moves its toolbar to the category StockGraphType derives from market and type.
     * Nothing happens until the adapter has at least two group components with a GraphProvider
     * second, and stockData must be set. E.g. an HK stock with type 66 gives market 1, the toolbar
     * selects getTypeCategory(1, 66), and TongLei button index 1 is chosen.
     */
    public void selectGraphType(int type) {
        if (adapter == null || adapter.getTemplateHelper() == null
                || adapter.getTemplateHelper().getGroupComponents() == null) {
            return;
        }
        if (adapter.getTemplateHelper().getGroupComponents().size() < 2) {
            return;
        }
        IGroupComponent groupComponent = (IGroupComponent) adapter.getTemplateHelper().getGroupComponents().get(1);
        if (groupComponent != null && groupComponent instanceof GraphProvider) {
            // Starts at 0, so a stock matching no branch is treated like the first group; codes 6
            // and 8 are never produced here.
            int market = 0;
            if (stockData.isHSGP() || stockData.isHSZS() || stockData.isHSQZ() || stockData.isHSZQ()) { // 沪深
                market = 0;
            } else if (stockData.isHKGP() || stockData.isHKZS() || stockData.isHKQZ()) { // 港股
                market = 1;
            } else if (stockData.isUSGP() || stockData.isUSZS()) { // 美股
                market = 2;
            } else if (stockData.isFJ()) {
                market = 3;
            } else if (stockData.isKJ()) {
                market = 4;
            } else if (stockData.isHBJJ()) {
                market = 5;
            } else if (stockData.isWH()) { // 外汇
                market = 7;
            } else if (stockData.isUKGP() || stockData.isUKZS()) { // 英国股票、指数
                market = 9;
            } else if (stockData.isFTSE()) {
                market = 10;
            } else if (stockData.isFutures()){//期货
                market = 11;
            }

            // The ten listed types skip the toolbar and go straight to setMinuteKLineType, so the
            // market code goes unused for them.
            boolean isMinuteGraph = type == 58 || type == 49 || type == 50
                    || type == 51 || type == 52 || type == 79
                    || type == 80 || type == 81 || type == 82
                    || type == 83;
            // 这些类型交给图形组件自行处理
            if (isMinuteGraph) {
                ((GraphProvider) groupComponent).setMinuteKLineType(type);
            } else {// 其余类型切换工具栏的选中项
                // The same type can map to a different toolbar index in each market, which is why
                // the market code is worked out first.
                int categoryType = StockGraphType.getTypeCategory(market, type);
                GraphProvider graphProvider = (GraphProvider) groupComponent;
                graphProvider.getToolsBar().setSelectedIndex(categoryType, false, true);
                // Types 65 to 68 select TongLei button 0 to 3 in order; any other type leaves the
                // button index as it was.
                switch (type) {
                    case 65:
                        graphProvider.setTongLeiBtnsIdx(0);
                        break;
                    case 66:
                        graphProvider.setTongLeiBtnsIdx(1);
                        break;
                    case 67:
                        graphProvider.setTongLeiBtnsIdx(2);
                        break;
                    case 68:
                        graphProvider.setTongLeiBtnsIdx(3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 该类只负责收消息
     */
    private static class StockDetailsBroadcastReceiver extends BroadcastReceiver {

        /**
         * Weak, so the app-wide LocalBroadcastManager registration does not keep a destroyed
         * fragment reachable; onReceive copes with get() returning null.
         */
        private WeakReference<StockDetailsFragment> fragmentRef;

        StockDetailsBroadcastReceiver(StockDetailsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Registers against the application context for the two actions; must be paired with
         * unregister, which onDestroy does.
         */
        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ADD_DELETE_BIGEVENT");
            intentFilter.addAction("SET_ALERT_STOCK_DONE");
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(this, intentFilter);
        }

        public void unregister() {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // May be null once the fragment is collected; each branch checks before use.
            StockDetailsFragment fragment = fragmentRef.get();

            // Only a broadcast naming the shown stock's code triggers a refresh; refreshAll(false,
            // false, false) takes the manual path, so news, big events, promotion, baike and risk
            // are all requested again.
            if ("ADD_DELETE_BIGEVENT".equals(intent.getAction())) { // 增删个股重大事件
                String stockCode = intent.getStringExtra("stockcode");
                if (fragment != null && fragment.getStockData() != null && !TextUtils.isEmpty(stockCode)
                        && stockCode.equals(fragment.getStockData().getStockCodeStr())) {
                    fragment.refreshAll(false, false, false);
                }
            } else if ("SET_ALERT_STOCK_DONE".equals(intent.getAction())) {
                // Re-reads alert and watchlist state on the bar; no stock check is made, so any
                // alert broadcast reaches it whatever stock it concerns.
                if (fragment != null && fragment.bottomBar != null) {
                    fragment.bottomBar.refreshAlertAndWatchlist();
                }
            }
        }
    }

    /**
     * Builds the view in a fixed order: the sticky frame and empty view must exist before
     * setupListView uses them, and the graph type can only be chosen after the adapter has created
     * its group components.
     */
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        // Empties the bundle; the stock itself is restored from saved state earlier, in onCreate.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        elements = new ArrayList<>();

        // Keeps the container view as it was before setContentView puts the page layout in.
        contentContainer = (ViewGroup) getContentView();
        setContentView(R.layout.stockdetails_viewpager_fragment);

        stickyHeaderContainer = (FrameLayout) this.findViewById(R.id.stock_details_fragment_expand_list_sticky_header);
        emptyView = new StockDetailEmptyView(getActivity());
        listView = (PullToRefreshExpandableListView) this.findViewById(R.id.stock_details_fragment_expand_list);
        setupListView();
        // The bar receives the stored match flag, the stock and this fragment as its parent.
        bottomBar = (StockDetailsBottomBar) this.findViewById(R.id.stock_details_bottom_bar);
        if (bottomBar != null) {
            bottomBar.setFromStockMatch(fromStockMatch);
            bottomBar.setStockData(stockData);
            bottomBar.setParentFragment(this);
        }
        // Applies the default graph type now that the graph component exists.
        selectGraphType(getDefaultGraphIndex());

        // 注册换肤
        SkinManager.getInstance().addUpdateListener(this);
    }

    /**
     * Cancels the HGT tag request and drops the skin listener added in onCreateViewLazy, so
     * teardown mirrors view creation.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        GetStockTagCallCenter.getInstance().cancelRequest(hgtStatusRequestId);
        SkinManager.getInstance().removeUpdateListener(this);
    }

    // 皮肤换肤
    @Override
    public void onThemeUpdate() {
        // Skin resources changed, so the selector and child divider set in setupListView are
        // fetched again; the adapter releases its drawing resources before refreshing so sections
        // rebuild with the new skin.
        if (listView != null) {
            listView.getRefreshableView()
                    .setSelector(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));
            listView.getRefreshableView().setDivider(null);
            listView.getRefreshableView()
                    .setChildDivider(SkinResourcesUtils.getDrawable(R.drawable.stockdetail_listview_divider));
        }
        if (adapter != null) {
            adapter.releaseResources();
            adapter.refreshData();
        }
        if (footerView != null) {
            footerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_main_bg_color));
        }
    }

    /**
     * 计算默认显示的图形类型，没有可用的记录时取第一个
     */
    public int getDefaultGraphIndex() {
        // Chooses the graph from StockGraphType's shared state left by the last page: funds (codes
        // starting "jj") and out-of-range periods get the first entry, a stock of the same market
        // keeps currentGraphType, otherwise the entry at currentPeriod is used unless it is 0 or
        // an HSGP stock had currentPeriod above 5. E.g. positions [10, 20, 30], currentPeriod 1,
        // another market, not HSGP: returns 20.
        GraphProvider graphProvider = getGraphProvider();
        if (graphProvider == null) {
            return 0;
        }

        ArrayList<Integer> graphPeriods = graphProvider.getGroupPositions();
        if (graphPeriods == null) {
            return 0;
        }

        // The first position is the fallback for every rule below, so the list is taken to have at
        // least one entry.
        int defaultGraphPeriod = graphPeriods.get(0);
        // Both the shown stock and StockGraphType's remembered stock need a code whose format-12
        // string is longer than two characters; otherwise the fallback is used.
        if (stockData != null && stockData.mStockCode != null &&
                stockData.mStockCode.toString(12).length() > 2 &&
                StockGraphType.currentStockData != null && StockGraphType.currentStockData.mStockCode != null &&
                StockGraphType.currentStockData.mStockCode.toString(12).length() > 2) {

            if (stockData.mStockCode.toString(12).startsWith("jj")) {
                return defaultGraphPeriod;
            }
            if (StockGraphType.currentPeriod >= graphPeriods.size()) {
                return defaultGraphPeriod;
            }
            // 同一个市场的股，保持之前的图形类型
            if (StockGraphType.isSameMarket(stockData)) {
                return StockGraphType.currentGraphType;
            }
            int firstPeriod = graphPeriods.get(StockGraphType.currentPeriod);
            if (firstPeriod == 0) {
                return defaultGraphPeriod;
            }
            // For HSGP stocks a remembered period index above 5 falls back; at 5 or below it is
            // kept.
            if (stockData.isHSGP() && StockGraphType.currentPeriod > 5) {
                return defaultGraphPeriod;
            }
            return firstPeriod;
        }
        return defaultGraphPeriod;
    }

    /**
     * Restores the stock only in reenter mode, mirroring onSaveInstanceState, then registers the
     * market-status listener, broadcast receiver and HKPayManager callback that onDestroy removes.
     * A StockDetailsActivity host still in lazy mode is switched out of it before loading its
     * invisible fragment, so a later fragment finds the mode off and skips that load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PConfigurationCore.__open_detail_page_reenter_mode && savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState.
            stockData = (BaseStockData) savedInstanceState.getParcelable("onSaveBSD");
            addToSmartDb(stockData);
        }
        MarketsStatus.shared().addMarketStatusChangedListener(this);
        broadcastReceiver = new StockDetailsBroadcastReceiver(this);
        broadcastReceiver.register();
        HKPayManager.getInstance().addCallback(userValidPeriodCallback);
        // Other hosts get the listeners but no lazy-mode handling.
        if (!(getActivity() instanceof StockDetailsActivity)) {
            return;
        }
        StockDetailsActivity activity = (StockDetailsActivity) getActivity();
        if (activity.getLazyMode()) {
            activity.setLazyMode(false);
            activity.loadInvisibleFragmentAtFirst();
        }
    }

    @Override
    public void onStartLazy() {
        QLog.de("effect", "StockDetailsFragment onStart() bgn " + System.currentTimeMillis());
        if (adapter != null) {
            adapter.refreshData();
        }
        QLog.de("effect", "StockDetailsFragment onStart() end " + System.currentTimeMillis());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit && isResumed()) {
            if (stickyHeaderContainer != null && stickyHeaderContainer.getVisibility() == View.VISIBLE) {
                adapter.refreshStickyHeader();
            }
        }
    }

    @Override
    public void onResumeLazy() {
        if (adapter != null) {
            adapter.notifyGroupsActive();
        }
        if (getUserVisibleHint()) {
            if (!isListScrolledDown()) {
                refreshAll(false, false, false);
            }
            bottomBar.refreshAlertAndWatchlist();
            QLog.de("effect", "StockDetailsFragment onResume()" + System.currentTimeMillis());
        }
    }

    @Override
    public void onPauseLazy() {
        if (adapter != null) {
            adapter.notifyGroupsInactive();
        }
    }

    @Override
    public void onStopLazy() {
        if (bottomBar != null) {
            bottomBar.dismissMoreDialog();
        }
    }

    @Override
    public int requestNewRssListComplete(ElementsInfo elementsInfo, boolean isCached) {
        if (elementsInfo != null) {
            ArrayList<Element> newElements = elementsInfo.elements;
            elements.clear();
            elements.addAll(newElements);
            //非缓存数据才更新到底部栏
            if (!isCached) {
                showElementsInfo(elementsInfo);
            }
        }
        return 0;
    }

    @Override
    public void refreshData() {
        if (bottomBar != null) {
            bottomBar.dismissMoreDialog();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequests();
        MarketsStatus.shared().removeMarketStatusChangedListener(this);

        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        HKPayManager.getInstance().removeCallback(userValidPeriodCallback);
        // The task name is the fixed prefix plus the stock code, so only the shown stock's task is
        // looked up and removed.
        if (stockData != null
                && TPTaskScheduler.shared().hasTask("hs_kzz_info_view_polling_time_"
                + stockData.getStockCodeStr())) {
            TPTaskScheduler.shared().removeTask("hs_kzz_info_view_polling_time_"
                    + stockData.getStockCodeStr());
        }

        super.onDestroy();
    }

    /**
     * Passed through to the adapter; ignored before the view exists.
     */
    public void setDisplayMode(int mode) {
        if (null != adapter) {
            adapter.setDisplayMode(mode);
        }
    }

    /**
     * Creates the adapter for the stored stock (which may still be null), pins the sticky view if
     * its provider asks for it, then configures the inner list: pull from the start only, no group
     * collapsing, every group expanded, and a scroll listener that drives outside listeners, the
     * pinned header, loading more data and the scroll broadcast. The footer is added last.
     */
    private void setupListView() {
        adapter = new PagerExpandableListViewAdapter(getActivity(), this);
        adapter.bindStockData(stockData, listView.getRefreshableView(), this);
        adapter.setNestedModeCallback2(this);

        if (adapter.findStickyHeaderProvider() instanceof IStickyHeaderProvider) {
            stickyHeaderProvider = (IStickyHeaderProvider) adapter.findStickyHeaderProvider();
            if (stickyHeaderProvider != null && stickyHeaderProvider.isHeaderPinned()) {
                stickyHeaderContainer.addView(stickyHeaderProvider.getStickyView());
            }
        }

        // The refresh listener is attached only if the adapter already has groups here; this is
        // not checked again later.
        if (adapter != null && adapter.getGroupCount() > 0) {
            listView.setOnRefreshListener(this);
        }

        // Pulling works only from the top, and the pull-to-refresh wrapper does not react to
        // overscroll.
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setOnChildClickListener(this);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.getRefreshableView()
                .setSelector(SkinResourcesUtils.getDrawable(R.drawable.common_listview_selector));
        listView.getRefreshableView()
                .setChildDivider(SkinResourcesUtils.getDrawable(R.drawable.stockdetail_listview_divider));
        // Returning true consumes the tap, so group headers never collapse or expand on click.
        listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        listView.getRefreshableView().setEmptyView(emptyView);
        // The first label shows the setup time until a refresh completes.
        lastUpdateText = formatLastUpdateTime();
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        // The scrollbar stays hidden until a drag starts; the scroll listener toggles it.
        listView.getRefreshableView().setVerticalScrollBarEnabled(false);

        // 默认打开所有的header
        if (null != adapter) {
            // All groups start expanded; refreshAll re-expands any that were closed since.
            int expandedCount = adapter.getGroupCount();
            for (int groupPosition = 0; groupPosition < expandedCount; groupPosition++) {
                listView.getRefreshableView().expandGroup(groupPosition);
            }
        }
        // The label names the page for the frame-drop listener; the overridden callbacks call
        // super first so its own handling still runs.
        listView.setOnScrollListener(new QAPMDropFrameListener("个股详情页滑动") {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollListeners != null && scrollListeners.size() > 0) {
                    for (AbsListView.OnScrollListener listener : scrollListeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
                // Idle hides the scrollbar; touch scrolling and fling show it with fading turned
                // on.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getRefreshableView().isVerticalScrollBarEnabled()) {
                        // 停止划动
                        listView.getRefreshableView().setVerticalScrollBarEnabled(false);
                    }
                } else {
                    if (!listView.getRefreshableView().isVerticalScrollBarEnabled()) {
                        // 拖动操作
                        listView.getRefreshableView().setVerticalScrollBarEnabled(true);
                    }
                    if (!listView.getRefreshableView().isScrollbarFadingEnabled()) {
                        listView.getRefreshableView().setScrollbarFadingEnabled(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListeners != null && scrollListeners.size() > 0) {
                    for (AbsListView.OnScrollListener listener : scrollListeners) {
                        listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
                // Before API 26 the footer height is recomputed when the last row is within one of
                // the visible range: first 20, visible 8, total 29 gives 20 + 8 + 1 = 29 ≥ 29.
                // From API 26 the view delegate below does this.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
                    footerView.refreshHeight();
                }

                // Only a provider that wants pinning is handled. The flat row of group
                // getStickyCount() is where pinning starts; a row beyond totalItemCount or any
                // exception during the lookup hides the frame.
                if (null != stickyHeaderProvider && stickyHeaderProvider.isHeaderPinned()) {
                    //将sticky header 显示出来
                    ExpandableListView expandableListView = listView.getRefreshableView();
                    int stickyViewPos;
                    try {
                        stickyViewPos = expandableListView.getFlatListPosition(
                                ExpandableListView.getPackedPositionForGroup(stickyHeaderProvider.getStickyCount()));
                        if (stickyViewPos > totalItemCount) {
                            stickyViewPos = -1;
                        }
                    } catch (Exception e) {
                        stickyViewPos = -1;
                    }
                    // The frame shows once the first visible row has reached the sticky group;
                    // providers that implement IStickyNeedSync sync their pinned copy just before
                    // it appears.
                    if (stickyViewPos != -1 &&
                            firstVisibleItem >= stickyViewPos) {
                        if (stickyHeaderProvider instanceof IStickyNeedSync) {
                            ((IStickyNeedSync) stickyHeaderProvider).syncSticky();
                        }
                        stickyHeaderContainer.setVisibility(View.VISIBLE);
                    } else {
                        stickyHeaderContainer.setVisibility(View.GONE);
                    }
                }
                // applyGroupChange runs on every callback; loadMoreData is asked whenever the
                // template is ready and the network type is not 0, whatever the position, and
                // lastPosition only feeds the log.
                if (null != adapter) {
                    adapter.applyGroupChange(firstVisibleItem, visibleItemCount, totalItemCount);
                    if (adapter.isTemplateReady() && TPNetworkMonitor.getNetworkType() != 0) {
                        int lastPosition = firstVisibleItem + visibleItemCount;
                        QLog.dd("kellygao", "lastPosition = " + lastPosition + " totalItemCount = " + totalItemCount + " requestMoreData()");
                        adapter.loadMoreData();
                    }
                }
                // Called on every scroll, but it broadcasts only when the threshold state flips.
                sendScrollBroadcast();
            }
        });

        // The footer takes the page background colour so the space below the last group matches;
        // onThemeUpdate reapplies it.
        footerView = new AdjustFooterView(getActivity());
        footerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_detail_main_bg_color));

        // From API 26, when the inner list supports it, the delegate recomputes the footer height
        // as the last group's view (position count - 1) is built; it returns null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && listView.getRefreshableView() instanceof PullToRefreshExpandableListView.InternalExpandableListView){
            PullToRefreshExpandableListView.InternalExpandableListView internalExpandableListView
                    = (PullToRefreshExpandableListView.InternalExpandableListView)listView.getRefreshableView();
            internalExpandableListView.setGetViewDelegate(new GetViewDelegate() {
                @Override
                public View getView(int groupPosition, View convertView, ViewGroup parent, int count) {
                    if(groupPosition == count -1){
                        footerView.refreshHeight();
                    }
                    return null;
                }
            });
        }
        // Added after the adapter is set; the footer sits after every group.
        listView.getRefreshableView().addFooterView(footerView);
    }

    /**
     * Pull-to-refresh path: reports the gesture with the format-4 code, starts the activity's
     * refresh button animation, asks the activity to refresh HGT state, then calls refreshAll with
     * refreshGraph false, autoRefresh false and refreshSimpleData true. It casts the host to
     * StockDetailsActivity and reads stockData without checks.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        CBossReporter.reportSingleProperty("sd_pull_refresh", "stockid", stockData.mStockCode.toString(4));
        if (((StockDetailsActivity) getActivity()).mRefreshBtn != null) {
            ((StockDetailsActivity) getActivity()).mRefreshBtn.startAnimation();
        }
        ((StockDetailsActivity) getActivity()).refreshHGT();
        refreshAll(false, false, true);
    }

    /**
     * 判断悬浮的header是否正在显示
     */
    public boolean isHeaderVisible() {
        return stickyHeaderContainer != null && stickyHeaderContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 滑动逻辑判断
     *
     * @return true 列表已滑过实时行情区域  false 未滑过
     */
    public boolean isScrolledPastThreshold() {

        // The threshold in pixels is 20 dip plus 54 sp (through JarEnv) plus the template's quote
        // offset. The list counts as scrolled past when the first visible position is above 1 or
        // the top child has moved up by more than that; e.g. 222 px plus an offset of 300 gives
        // 522, so a top child at -530 returns true. No template, list or child gives false.
        if (listView == null || adapter == null || adapter.getTemplateHelper() == null) {
            return false;
        }

        ExpandableListView expandableListView = listView.getRefreshableView();
        if (expandableListView == null) {
            return false;
        }
        View groupView = expandableListView.getChildAt(0);
        if (groupView == null) {
            return false;
        }
        int pos = expandableListView.getFirstVisiblePosition();

        float quoteS = JarEnv.dip2pix(20.0F) + JarEnv.sp2px(54.0F);
        float stockQuoteHeight = adapter.getTemplateHelper().getQuoteOffset();
        return pos > 1 || -groupView.getTop() > quoteS + stockQuoteHeight;
    }

    /**
     * 状态变化时向外发送滚动广播
     */
    private void sendScrollBroadcast() {

        // Sends a global broadcast carrying the stock and the new state only on a change, so
        // listeners hear each transition once.
        boolean isShow = isScrolledPastThreshold();
        if (quotePriceShown != isShow) {
            quotePriceShown = isShow;

            Intent intent = new Intent("com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL");
            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockData", stockData);
            bundle.putBoolean("showQuotePrice", isScrolledPastThreshold());
            intent.putExtras(bundle);
            // Without a context no broadcast is sent, yet quotePriceShown has already changed, so
            // that transition is not sent later.
            if(getContext() != null){
                getContext().sendBroadcast(intent);
            }

        }
    }

    /***
     * 获取实时信息模块的价格信息
     * @return 包含股票价格.股票涨跌.股票涨跌幅的list,依次是价格,涨跌,涨跌幅
     */
    public List<String> getRealtimePriceList() {

        // Returns price, change and change percent in that order. Null means no adapter, template
        // or realtime data, or a KJ stock without fund data; other stock kinds whose block is
        // absent, or kinds that match no branch, get three empty strings.
        if (adapter == null || adapter.getTemplateHelper() == null) {
            return null;
        }

        StockRealtimeData realtimeData = adapter.getTemplateHelper().getGraphRealtimeData();
        if (realtimeData == null) {
            return null;
        }
        String price = "";
        String priceUD = "";
        String priceUDPercent = "";
        // This branch covers HSGP, HSZS, FJ, HSQZ, ZQ and HSPT, and all of them read the HS block.
        if (stockData.isHSGP() || stockData.isHSZS() || stockData.isFJ() || stockData.isHSQZ()
                || stockData.isZQ() || stockData.isHSPT()) {
            if (realtimeData.realtimeLongHS != null) {
                price = String.valueOf(realtimeData.realtimeLongHS.latestPrice);
                priceUD = String.valueOf(realtimeData.realtimeLongHS.priceUD);
                priceUDPercent = String.valueOf(realtimeData.realtimeLongHS.priceUDPercent);
            }
        } else if (stockData.isHKGP() || stockData.isHKZS() || stockData.isHKQZ()) {
            if (realtimeData.realtimeLongHK != null) {
                price = String.valueOf(realtimeData.realtimeLongHK.latestPrice);
                priceUD = String.valueOf(realtimeData.realtimeLongHK.priceUD);
                priceUDPercent = String.valueOf(realtimeData.realtimeLongHK.priceUDPercent);
            }
        } else if (stockData.isUSGP() || stockData.isUSZS()) { //美股
            if (realtimeData.realtimeLongUS != null) {
                price = String.valueOf(realtimeData.realtimeLongUS.latestPrice);
                priceUD = String.valueOf(realtimeData.realtimeLongUS.priceUD);
                priceUDPercent = String.valueOf(realtimeData.realtimeLongUS.priceUDPercent);
            }
        } else if (stockData.isKJ()) {
            if (realtimeData.fundJingzhiRTData == null) {
                return null;
            }
            // KJ stocks take the unit value from the fund block in place of a latest price.
            price = String.valueOf(realtimeData.fundJingzhiRTData.unitJingZhi);
            priceUD = String.valueOf(realtimeData.fundJingzhiRTData.priceUD);
            priceUDPercent = String.valueOf(realtimeData.fundJingzhiRTData.priceUDPercent);
        } else if (stockData.isWH() && realtimeData.realtimeLongWH != null) { // 外汇
            price = String.valueOf(realtimeData.realtimeLongWH.latestPrice);
            priceUD = String.valueOf(realtimeData.realtimeLongWH.priceUD);
            priceUDPercent = String.valueOf(realtimeData.realtimeLongWH.priceUDPercent);
        } else if ((stockData.isUKMarket() || stockData.isFTSE())
                && realtimeData.realtimeLongUK != null) {
            price = String.valueOf(realtimeData.realtimeLongUK.latestPrice);
            priceUD = String.valueOf(realtimeData.realtimeLongUK.priceUD);
            priceUDPercent = String.valueOf(realtimeData.realtimeLongUK.priceUDPercent);
        } else if (stockData.isFutures() && realtimeData.realtimeLongFU != null) {//期货
            price = String.valueOf(realtimeData.realtimeLongFU.latestPrice);
            priceUD = String.valueOf(realtimeData.realtimeLongFU.priceUD);
            priceUDPercent = String.valueOf(realtimeData.realtimeLongFU.priceUDPercent);
        }

        List<String> list = new ArrayList<>();
        list.add(price);
        list.add(priceUD);
        list.add(priceUDPercent);
        return list;
    }

    /**
     * Manual refresh that includes the graph; the argument only decides refreshSimpleData.
     */
    public void refresh(boolean refresh) {
        refreshAll(true, false, refresh);
    }

    /**
     * Central refresh. Groups closed since the last pass are re-expanded, then the adapter reloads
     * with refreshGraph and refreshSimpleData. autoRefresh true (autoRefresh and market-status
     * paths) stops there; false also updates the stock's group membership for a logged-in user and
     * fires the news, big-event, promotion, baike and risk requests. A null adapter makes it a
     * no-op.
     */
    public void refreshAll(boolean refreshGraph, boolean autoRefresh, boolean refreshSimpleData) {
        if (adapter == null) {
            return;
        }

        //每次刷新前先展开tab
        int groupLen = adapter.getGroupCount();
        for (int i = 0; i < groupLen; i++) {
            if (!listView.getRefreshableView().isGroupExpanded(i)) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
        adapter.refreshData(refreshGraph, autoRefresh, refreshSimpleData);

        //只有登录状态下才更新分组信息
        PortfolioLogin loginUtil = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Group info is looked up only for a logged-in user and only for the stock kinds checked
        // next.
        if (loginUtil != null && loginUtil.isLoggedIn()) {

            // GP, QZ, FJ and HSZQ stocks qualify unless their type string contains LOF, and only
            // on a manual refresh; mStockType must be non-null here.
            if (stockData != null && (stockData.isGP() || stockData.isQZ() || stockData.isFJ()
                    || stockData.isHSZQ()) && !stockData.mStockType.contains("LOF") && (!autoRefresh)) {

                String stockCode = stockData.mStockCode.toString(12);

                // The user's own groups that contain this format-12 code feed the group-info
                // update.
                ArrayList<PortfolioGroupData> datas = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(stockCode);

                SimpleGroupDataChangeUtil.INSTANCE.getContainsStockSimpleGroupInfos(stockCode, datas);
            }
        }

        // 如果是自动刷新，不更新新闻
        if (!autoRefresh) {
            // Each request below checks autoRefresh on its own, so all run on a manual refresh and
            // none on an automatic one.
            requestNewRssList();
        }
        //非自动刷新时，请求每日大事
        if (!autoRefresh) {
            requestTodayBigEvent();
        }
        //  请求活动信息
        if (!autoRefresh) {
            requestPromotion();
        }
        //  请求百科信息
        if (!autoRefresh) {
            requestBaike();
        }
        //  请求风险提示
        if (!autoRefresh) {
            requestHsRisk();
        }

    }

    private void requestNewRssList() {

        // Cancels the previous news request before issuing the next, keeping only the latest id;
        // the result arrives in requestNewRssListComplete or requestNewRssListFailed.
        SocialRequestCallCenter.Shared.cancleRequest(rssRequestId);
        rssRequestId = SocialRequestCallCenter.Shared.reqGetNewRssList(
                stockData.mStockCode.toString(12), this);
    }

    private void showTodayBigEvent(CStockDetailTodayBigEventBean todayBigEventBean) {
        if (adapter != null) {
            adapter.setTodayBigEventBean(todayBigEventBean);
        }
    }

    private void showPromotion(CStockDetailPromotionBean promotionBean) {
        if (adapter != null) {
            adapter.setPromotionBean(promotionBean);
        }
    }

    /**
     * 请求每日大事信息
     */
    private void requestTodayBigEvent() {

        // No request without a code, or for market type 5.
        if (stockData == null || stockData.getStockCodeStr() == null || stockData.mStockCode.getMarketType() == 5) {
            return;
        }

        // The code is fixed at request time and written into every event of both lists, so the
        // items carry the symbol they were fetched for even if the page has since switched stock.
        final String code = stockData.getStockCodeStr();
        CStockDetailTodayBigEventDataManager.getInstance().requestTodayBigEvent(code,
                new CStockDetailTodayBigEventDataManager.TodayBigEventDelegate() {

                    @Override
                    public void onTodayBigEventCompleted(Object object) {

                        if (object != null && object instanceof CStockDetailTodayBigEventBean) {
                            CStockDetailTodayBigEventBean todayBigEventBean = (CStockDetailTodayBigEventBean) object;
                            for (CStockDetailTodayBigEventBean.BigEvent bigEvent : todayBigEventBean.eventList) {
                                bigEvent.symbol = code;
                            }

                            for (CStockDetailTodayBigEventBean.BigEvent bigEvent : todayBigEventBean.mCaibaoList) {
                                bigEvent.symbol = code;
                            }

                            showTodayBigEvent(todayBigEventBean);
                        }
                    }

                    // Failures are ignored and the last bean stays shown.
                    @Override
                    public void onTodayBigEventFailed(int type, int errorCode) {
                    }
                }
        );
    }

    /**
     * 请求活动信息
     */
    private void requestPromotion() {

        // Builds the URL from the domain manager's SNP server plus the promotion path and a symbol
        // parameter, sends it through TPAsyncCommonRequest and hands the decoded bean to the
        // adapter; failures are only logged.
        if (stockData == null || TextUtils.isEmpty(stockData.getStockCodeStr())) {
            return;
        }

        // 请求数据：
        Uri.Builder builder = Uri.parse(DomainManager.INSTANCE.getSNPServer() +
                "/cgi/cgi-bin/snp/news/promotionBySymbol").buildUpon();
        // 填充参数
        builder.appendQueryParameter("symbol", stockData.getStockCodeStr());
        // 发送请求
        TPReqLoginStruct head = new TPReqLoginStruct(builder.toString());
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();

        request.requestData(head, CStockDetailPromotionBean.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

                    @Override
                    public void commonRequestSuccess(Object dataObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {

                        CStockDetailPromotionBean promotionBean = (CStockDetailPromotionBean) dataObject;
                        handlePromotion(promotionBean, requestStruct);
                    }

                    @Override
                    public void commonRequestFail(int type, int errorCode,
                                                  String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {

                        QLog.d("StockDetailsFragment", "fail :" + requestStruct.mErrorMsg);
                    }

                    public void handlePromotion(CStockDetailPromotionBean promotionBean,
                                                TPAsyncRequest.AsyncRequestStruct requestStruct) {

                        // instanceof also rejects null, so an empty reply changes nothing.
                        if (promotionBean != null && promotionBean instanceof CStockDetailPromotionBean) {
                            //数据请求成功，显示数据
                            showPromotion(promotionBean);
                        }
                    }
                });
    }

    /**
     * The reply is dropped unless it is a StockDetailsBaikeInfoBean, the code captured at request
     * time still matches the shown stock, and the bean is not empty; a kept bean is set on the
     * adapter and the sections reloaded. Failures are ignored.
     */
    private void requestBaike() {
        if (stockData == null || stockData.getStockCodeStr() == null) {
            return;
        }
        final String code = stockData.getStockCodeStr();
        CStockDetailsBaikeDataManager.getInstance().requestBaikeInfo(code,
                new CStockDetailsBaikeDataManager.StockBaikeEventListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (!(data instanceof StockDetailsBaikeInfoBean)) {
                            return;
                        }
                        if (!TextUtils.equals(code, stockData.getStockCodeStr())) {
                            return;
                        }
                        StockDetailsBaikeInfoBean baikeInfoBean = (StockDetailsBaikeInfoBean) data;
                        if (baikeInfoBean.isEmpty()) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.setBaikeInfoBean(baikeInfoBean);
                            adapter.refreshData();
                        }
                    }

                    @Override
                    public void onFailure(int type, int errorCode) {
                    }
                });
    }

    /**
     * Only HSGP stocks ask for risk status. As with baike, a reply for a code no longer shown is
     * dropped, and failures leave the last notice in place.
     */
    private void requestHsRisk() {
        if (stockData == null || stockData.getStockCodeStr() == null) {
            return;
        }

        if(!stockData.isHSGP()){
            return;
        }
        final String code = stockData.getStockCodeStr();
        HSRiskDataCallCenter.getInstance().requestRiskStatus(stockData, 1,
                new HSRiskDataCallCenter.IGetRiskIndexDelegate() {
                    @Override
                    public void onRequestSuccess(Object dataObject) {
                        if (!(dataObject instanceof HsRiskNoticeResponse)) {
                            return;
                        }
                        if (!TextUtils.equals(code, stockData.getStockCodeStr())) {
                            return;
                        }
                        HsRiskNoticeResponse response = (HsRiskNoticeResponse) dataObject;
                        if (adapter != null) {
                            adapter.setRiskNotice(response);
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, int code, boolean isCache) {
                    }
                });
    }

    /**
     * 通知列表数据已变化
     */
    public void refreshAdapter() {
        // Redraws from the adapter's current data without reloading it.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public PagerExpandableListViewAdapter getAdapter() {
        return adapter;
    }

    private boolean isListScrolledDown() {
        // True only when a tab is selected (first, second, or through the template helper) and the
        // first visible row is past 10: row 11 on the first tab gives true, row 50 with no tab
        // selected gives false. onResumeLazy skips its refresh in that case.
        if (adapter != null && (adapter.isFirstTabSelected() || adapter.isSecondTabSelected() || adapter.isTabSelectedByHelper())) {
            if (listView.getRefreshableView().getFirstVisiblePosition() > 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * When MarketsStatus allows auto-refresh for this stock, the adapter reloads without side
     * requests and the activity's button animates; otherwise an HGT stock still has its stock data
     * reloaded. Needs stockData and a StockDetailsActivity host.
     */
    public void autoRefresh() {//获取沪深港通状态
        boolean isHgtShow = StockTagData.getInstance().isHgtStock(stockData.mStockCode.toString(12));
        if (MarketsStatus.shared().isCanAutoRefresh(stockData)) {//判断是否可以自动刷新
            refreshAll(false, true, false);
            if (((StockDetailsActivity) getActivity()).mRefreshBtn != null)
                ((StockDetailsActivity) getActivity()).mRefreshBtn.startAnimation();
        } else if (isHgtShow) {
            if (adapter != null) {
                adapter.updateStockData(stockData, true);
            }
        }
    }

    /**
     * 刷新结束
     */
    public void onDataRefreshComplete() {
        // Ends the pull indicator and stamps a new time on its label, then passes the adapter's
        // simple stock data to the profit-loss manager and the bar.
        if (listView != null) {
            listView.onRefreshComplete();
            lastUpdateText = formatLastUpdateTime();
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        }
        updateProfitLoss();
        if (bottomBar != null) {
            bottomBar.setSimpleStockData(getSimpleStockData());
        }
    }

    private void updateProfitLoss() {
        if (adapter != null) {
            // A null adapter skips the update.
            SimpleStockData simpleStockData = adapter.getSimpleStockData();
            ProfitLossDataManager.getInstance().updatePriceFromSimpleData(simpleStockData);
        }
    }

    /**
     * 显示新闻+社区话题
     */
    private void showElementsInfo(ElementsInfo elementsInfo) {
        // Only the bar's comment count is updated from the elements.
        if (bottomBar != null) {
            bottomBar.updateCommentCount(elementsInfo);
        }
    }

    public void refreshAdapterData() {
        if (adapter != null) {
            // Forwards to the adapter's full data reload; no side requests are made.
            adapter.refreshAllData();
        }
    }

    public void restoreSessionState() {
        // The adapter is told its data changed only when SessionOneTabMemory reports a change for
        // this stock.
        if (adapter != null && SessionOneTabMemory.getInstance().consumeChanged(stockData)) {
            adapter.notifyDataChanged();
        }
    }

    public void pauseAdapterUpdates() {
        if (this.adapter != null) {
            // Pauses only the adapter's graph.
            adapter.pauseGraph();
        }
    }

    /**
     * 重新选择默认图形
     */
    public void applyGraphType() {
        // StockGraphType's shared state is read at call time, so the result follows whichever page
        // last changed it.
        selectGraphType(getDefaultGraphIndex());
    }

    /**
     * 取消当次所有请求
     */
    public void cancelRequests() {
        // Hides the adapter's page work and cancels the news request; onDestroy calls this before
        // destroying the adapter.
        if (this.adapter != null) {
            this.adapter.onPageHidden();
        }
        SocialRequestCallCenter.Shared.cancleRequest(this.rssRequestId);
    }

    /**
     * 更新列表的嵌套模式并转发给外部回调
     *
     * @param nestedMode
     */
    @Override
    public void notifyNestedMode(boolean nestedMode) {
        if (listView != null) {
            // While a nested child drags, neither the list nor the pull-to-refresh around it takes
            // the gesture.
            listView.getRefreshableView().requestDisallowInterceptTouchEvent(nestedMode);
        }
        // Forwarded after the list has been told, so the outer receiver sees the same state.
        if (nestedModeCallback != null) {
            nestedModeCallback.notifyNestedMode(nestedMode);
        }
    }

    public void setNestedModeCallback(NestedModeCallback nestedModeCallback) {
        // A null receiver stops the forwarding.
        this.nestedModeCallback = nestedModeCallback;
    }

    /**
     * 加载个股详情页数据
     */
    public void loadStockData() {
        if (adapter != null) {
            // Reloads the adapter's stock data with the second argument true; the HGT tag callback
            // calls this on status 0.
            adapter.updateStockData(stockData, true);
        }
    }

    /**
     * 悬浮框显示时，恢复到吸顶位置
     */
    public void restoreStickyScroll() {
        // Acts only while the pinned header is on screen, jumping the list so the sticky group
        // sits under it.
        if (listView != null && listView.getRefreshableView() != null && adapter != null) {
            if (stickyHeaderContainer != null && stickyHeaderContainer.getVisibility() == View.VISIBLE) {
                //滑动到悬浮框的位置
                setSelectionToStickyGroup();
            }
        }
    }

    public void scrollToCurrentGroup() {
        // Smoothly scrolls to the row at adapter.getTotalItemCount() over 100 ms with no top
        // offset; adapter and listView must exist.
        int selectPos = adapter.getTotalItemCount();

        listView.getRefreshableView().smoothScrollToPositionFromTop(selectPos, 0, 100);
    }

    /**
     * 滑动到sticky节点的位置
     */
    public void scrollToStickyGroup() {

        // Reloads data, then smoothly scrolls so the sticky group lands below the pinned header.
        // No sticky row falls back to adapter.getTotalItemCount(), and a negative result to row 0.
        // A check 100 ms later scrolls again if the first visible row is not the target.
        if (adapter == null || listView == null) {
            return;
        }

        adapter.refreshData();
        int StickyGroupPosition = getStickyGroupPosition();
        int pos = StickyGroupPosition;
        if (pos < 0) {
            pos = adapter.getTotalItemCount();
        }

        if (pos < 0) {
            pos = 0;
        }
        int headerHeight = stickyHeaderProvider != null ? stickyHeaderProvider.getHeaderHeight() : 0;
        listView.getRefreshableView().smoothScrollToPositionFromTop(pos, headerHeight, 100);

        final int targetPosition = pos;
        final int targetOffset = headerHeight;
        //如果一次没有滑动到，就重新滑动到指定位置
        listView.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The second scroll omits the duration, so the list uses its default one.
                int firstVisiblePosition = listView.getRefreshableView().getFirstVisiblePosition();
                if (firstVisiblePosition != targetPosition) {
                    QLog.d("不等于 需要重新滑动");
                    listView.getRefreshableView().smoothScrollToPositionFromTop(targetPosition, targetOffset);
                }
            }
        }, 100);

    }

    /**
     * 停止滑动并直接定位到悬浮框出现时的位置
     */
    public void setSelectionToStickyGroup() {
        // Stops any fling, then jumps without animation to the same target as scrollToStickyGroup,
        // leaving the pinned header's height above it.
        stopFling(listView.getRefreshableView());
        int pos = getStickyGroupPosition();
        if (pos < 0) {
            pos = adapter.getTotalItemCount();
        }

        if (pos < 0) {
            pos = 0;
        }
        int headerHeight = stickyHeaderProvider != null ? stickyHeaderProvider.getHeaderHeight() : 0;
        listView.getRefreshableView().setSelectionFromTop(pos, headerHeight);
    }

    /**
     * 停止滑动并直接定位到列表的指定行, 行顶部留出悬浮框的高度
     */
    public void scrollListTo(int position) {
        // Jumps to position, leaving the pinned header's height above it (0 without a provider).
        if (listView == null || listView.getRefreshableView() == null) {
            return;
        }
        stopFling(listView.getRefreshableView());
        int headerHeight = stickyHeaderProvider != null ? stickyHeaderProvider.getHeaderHeight() : 0;
        listView.getRefreshableView().setSelectionFromTop(position, headerHeight);
    }

    /**
     * 停止当前的fling状态
     */
    private void stopFling(ListView listView) {
        // Reaches AbsListView's private fling runnable by reflection and calls its endFling. Any
        // failure, such as the field not existing or the runnable being null because no fling was
        // ever created, is swallowed and the call does nothing.
        try {
            Field mFlingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            mFlingRunnableField.setAccessible(true);
            Method endFlingMethod =
                    mFlingRunnableField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
            endFlingMethod.invoke(mFlingRunnableField.get(listView));
        } catch (Exception e) {
        }
    }

    // 市场状态变化，立刻自动刷新
    @Override
    public void onMarketStatusChanged(boolean[] changed) {
        // Each clause pairs an index of changed with a stock kind: index 1 or 2 refreshes an HS
        // stock; index 0 refreshes an HK stock only with valid HK rights or for an HK index; US,
        // UK, NHG and KCB stocks refresh only when their index changed and that market is now
        // closed. The refresh is automatic, so no side requests run, and short-circuit evaluation
        // reads the array only up to the first true clause.
        if (stockData == null) {
            return;
        }
        if ((changed[1] && stockData.isHSMarket())
                || (changed[2] && stockData.isHSMarket())
                || (changed[0] && stockData.isHKMarket() && (HKPayManager.getInstance().isHkValid() || stockData.isHKZS()))
                || (changed[3] && !MarketsStatus.shared().mMarketOpen[3] && stockData.isUSMarket())
                || (changed[4] && !MarketsStatus.shared().mMarketOpen[4] && stockData.isUKMarket())
                || (changed[5] && !MarketsStatus.shared().mMarketOpen[5] && stockData.isHsNHG())
                || (changed[6] && !MarketsStatus.shared().mMarketOpen[6] && stockData.isHSGP_A_KCB())) {
            refreshAll(false, true, false);
        }


    }

    /**
     * Resumes realtime updates when the page slides in; slideOut pauses them.
     */
    @Override
    public void slideIn() {
        if (adapter != null) {
            adapter.resumeRealtime();
        }
    }

    @Override
    public void slideOut() {
        if (adapter != null) {
            adapter.pauseRealtime();
        }
    }

    /**
     * 延迟选中第三个分组
     */
    void selectDefaultGroup() {
        // Selects group 2 on the list 200 ms later; without an adapter or list nothing is
        // scheduled.
        if (adapter == null) {
            return;
        }
        if (listView == null) {
            return;
        }

        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.getRefreshableView().setSelectedGroup(2);
            }
        }, 200L);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (adapter != null) {
            adapter.onTabClicked(groupPosition, childPosition, v);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PConfigurationCore.__open_detail_page_reenter_mode) {
            super.onSaveInstanceState(outState);
            if (outState != null) {
                outState.putParcelable("onSaveBSD", stockData);
            }
        }
    }

    @Override
    public StockDetailsBottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * The page's root view, over which the share and task bubbles are laid (StockDetailsActivityBase).
     */
    @Override
    public ViewGroup getContainerView() {
        View contentView = getContentView();
        // Null when the content view is not a ViewGroup.
        return contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
    }

    /**
     * Refreshes what the message centre changes on the page, the alert and watchlist state of the
     * bottom bar (StockDetailsActivityBase, as StockDetailsActivity does it).
     */
    public void refreshQuote() {
        if (bottomBar != null) {
            bottomBar.refreshAlertAndWatchlist();
        }
    }

    /**
     * Moves the page to the section 1 tab titled tabTitle (StockDetailsNewsTask opens the news tab),
     * as StockDetailsActivity.locationToSection1Provider does: the tab group (2) switches to the
     * tab, which is remembered for the stock.
     */
    public void switchToTab(String tabTitle) {
        if (adapter == null || stockData == null) {
            return;
        }
        // The third argument true records the choice for the stock while finding the index; the
        // partial change then applies it to group 2.
        int tabIndex = Section1ProviderIndexHelper.getSectionIndexAndRecord(stockData, tabTitle, true);
        adapter.notifyItemRangeChangedPartial(2, tabIndex, true);
    }

    /**
     * A share title of the page's own in place of the default; no page of this build sets one.
     */
    public String getCustomShareTitle() {
        return null;
    }

    /**
     * The quote the chart section holds now, or null before the page has its adapter.
     */
    public StockRealtimeData getRealtimeDataSnapshot() {
        if (adapter != null && adapter.getTemplateHelper() != null) {
            return adapter.getTemplateHelper().getGraphRealtimeData();
        }
        return null;
    }

    public SimpleStockData getSimpleStockData() {
        // Null before the adapter exists or after onDestroy; onDataRefreshComplete hands this to
        // the bar.
        if (adapter != null) {
            return adapter.getSimpleStockData();
        }
        return null;
    }

    public String getDisplayText() {
        // Empty string without an adapter; otherwise the adapter's US market season text.
        if (adapter != null) {
            return adapter.getUsMarketSeason();
        }
        return "";
    }

    public TextureView getTextureView() {
        // This and the next two view getters return null while there is no adapter.
        if (adapter != null) {
            return adapter.getTextureView2();
        }
        return null;
    }

    public VerticalGraphView getVerticalGraphView() {
        if (adapter != null) {
            return adapter.getVerticalGraphView();
        }
        return null;
    }

    public View getTopView() {
        if (adapter != null) {
            return adapter.getHeaderView();
        }
        return null;
    }

    @Override
    public BaseStockData getStockData() {
        return stockData;
    }

    /**
     * The LockScreenSetting route sets this page's stock on the lock screen through the lock-screen
     * dialog; once the lock-screen list is full, the dialog tells which stock it will replace.
     */
    @Override
    public Object getLockScreenSettingRouter() {
        // The returned lambda decides the dialog type when it runs, not when the router is
        // fetched, so a list that filled up meanwhile gets the replace dialog. A null dialog shows
        // nothing.
        return (LockScreenSettingRouter.ILockScreenSettingRouter) () -> {
            LockScreenDialogFactory.DialogType type = LockScreenLocalStocksManager.INSTANCE.hasReachedLimit()
                    ? LockScreenDialogFactory.DialogType.REACH_LIMIT : LockScreenDialogFactory.DialogType.NORMAL;
            TPBaseSpecificationAlertDialog dialog = new LockScreenDialogFactory(getActivity(), stockData, type).createDialog();
            if (dialog != null) {
                dialog.show();
            }
        };
    }

    /**
     * The shown stock's code string for reports; "" before a stock is set.
     */
    public String getStockId() {
        return stockData != null ? stockData.getStockCodeStr() : "";
    }

    /**
     * 获取最新更新时的时间文本
     *
     * @return
     */
    private String formatLastUpdateTime() {
        // A new formatter per call, so no SimpleDateFormat instance is shared; Locale.CHINA fixes
        // the digits and symbols used.
        SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 下拉刷新头显示本页最后一次刷新完成的时间
     */
    public void refreshHeader() {
        if (listView != null) {
            // Reapplies the stored label; no new time is taken.
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);
        }
    }

    /**
     * Drops what the hidden page keeps for redrawing: the cached news elements and the graph
     * view's drawing resources. The next refresh builds them again.
     */
    public void trimMemory(int level) {
        if (elements != null) {
            elements.clear();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }
    }

    public void setScrollDisabled(boolean disabled) {
        // As in nested mode: the stock pager takes no swipes while disabled.
        notifyNestedMode(disabled);
        if (listView != null) {
            listView.setVerticalScrollBarEnabled(!disabled);
        }
    }

    /**
     * 上报页面曝光
     */
    @Override
    public void refreshView() {
        // Reports a view of the page with the format-4 code; PTHY1 stocks also get a second
        // report. Nothing is sent without a code.
        if (stockData != null && stockData.mStockCode != null) {
            if (stockData.isPTHY1()) {
                CBossReporter.reportSingleProperty("hq.bkdetail.baoguang", "stockid", stockData.mStockCode.toString(4));
            }
            //个股详情浏览
            CBossReporter.reportSingleProperty("hangqing.geguye.baoguang", "stockid", stockData.mStockCode.toString(4));
        }
    }

    /// 请求股票标签，成功后重新加载个股数据
    private void loadHgtStatus(BaseStockData baseStockData) {
        // Only one tag request is kept: the previous one is cancelled before the new id is stored.
        // Status 0 reloads the stock data; any other status is ignored. Null input does nothing.
        if (baseStockData == null) {
            return;
        }
        final String stockCode = new StringBuilder(512).append(baseStockData.mStockCode.toString(12)).toString();
        GetStockTagCallCenter.getInstance().cancelRequest(hgtStatusRequestId);
        hgtStatusRequestId = GetStockTagCallCenter.getInstance().requestStockTag(stockCode, new GetStockTagCallCenter.GetHGTStatusCallback() {
            @Override
            public void onHGTStatus(int status) {
                if (status == 0) {
                    loadStockData();
                }


            }
        });

    }

    //获取sticky group 在当前列表中的position
    private int getStickyGroupPosition() {
        // Flat row of group getStickyCount() in the inner list, or -1 with no provider or list,
        // when the row is at or past the adapter's count, or when the lookup throws.
        int stickyViewPos = -1;

        if (stickyHeaderProvider != null && listView != null && listView.getRefreshableView() != null) {
            try {
                ExpandableListView expandableListView = listView.getRefreshableView();
                stickyViewPos = expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(stickyHeaderProvider.getStickyCount()));
                if (stickyViewPos >= expandableListView.getAdapter().getCount()) {
                    stickyViewPos = -1;
                }
            } catch (Exception e) {

            }
        }

        return stickyViewPos;
    }

    @Override
    public int requestNewRssListFailed(int type, int errorCode, boolean isCached) {
        return 0;
    }
}
