/*
 * Builds the Shanghai-Shenzhen market page as a pull-to-refresh list with two header views. The
 * first header holds a two-page index pager, the IPO banner, a countdown or total-turnover strip,
 * news, realtime up/down figures and the yidong entry. The second header holds a row of seven
 * ranking titles, and a second copy of that row sits in the root layout and floats over the list
 * once the list scrolls past the headers. Content is read from the shared singletons CMarketData
 * and CIPODataManager whenever the host calls updateRealtimeData, refreshIpo or onVisible, while
 * pull-to-refresh, row clicks and ranking changes go back to the host through the injected
 * callbacks. A local broadcast receiver is registered in onCreateView and unregistered in
 * onDestroyView; it stores the yidong filter type the SHY page sends.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.CommonVariable;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.MarketHsYiDongType;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.bond.NhgListData;
import com.tencent.portfolio.market.data.ReitsInfoBean;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.market.util.HSMarketCJEFormatUtils;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.portfolio.widget.overscroll.OverScrollDecoratorHelper;
import com.tencent.portfolio.widget.pager.indicator.SpecificationLinePageIndicator;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情输出-沪深
 */

public class FragmentHS extends TPBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, IMarketNotifyChild, HsListTitleLayout.OnHsListTitleClickListener, HsListTitleLayout.OnHsTitleScrollListener, ISkinUpdate {
    final int initialTab = 0;
    // 沪深页标题
    final String marketTitle = "沪深市场行情更新";

    /**
     * Kept across onCreateView calls: when mNeedCacheView is set, the same root is detached and
     * returned instead of being inflated again. getRootLayout returns it to the host.
     */
    private RelativeLayout rootLayout = null;
    /**
     * First list header (index pager, IPO, realtime sections); the second header below it holds
     * the in-list ranking title row. Both stay GONE while the adapter has no rows.
     */
    private View listHeaderView = null;
    private View listHeaderView2 = null;
    private HsMarketFunctionContainerView functionContainerView = null;
    /**
     * Found in rootLayout, not in the list, so it does not scroll; the scroll listener shows it
     * from first visible position 2 onward.
     */
    private View stickyHeaderView;
    private View ipoContainer;
    private TextView ipoText;
    private ImageView ipoMoreImage;
    private TextView ipoOneKeyButton;
    private LinearLayout countDownLayout;
    private CountDownView countDownView;
    private TextView newsText;
    private HsMarketRealtimeHangqingView realtimeHangqingView;
    private TextView yiDongContentText;
    private LinearLayout totalCjlLayout;
    private TextView totalCjlText;
    private PullToRefreshListView pullToRefreshListView = null;
    private ListView listView = null;
    private ListViewAdapterHS listAdapter = null;
    /**
     * Handed to both index pages in initHeaderViews when they are built, so it must be set before
     * onCreateView for those pages to receive it; onDestroyed clears only this field.
     */
    private IMarketNotifyMain marketNotifyMain = null;
    /**
     * Only while this is set does a title click record currentListType and jump the list back to
     * its top.
     */
    private IOnMarketListTypeChange listTypeChangeListener = null;
    //fragment 切换
    private List<HSIndexFragment> indexFragments;
    private TextView downCountText;
    private TextView upCountText;
    private UpDownFlatView upDownFlatView;
    private LinkageHorizontalScrollView headerScrollView;
    private LinkageHorizontalScrollView stickyScrollView;
    private HsListTitleLayout stickyTitleLayout;
    private HsListTitleLayout headerTitleLayout;
    private TextView headerValueText;
    private TextView stickyValueText;
    /**
     * Created once and posted with a 500 ms delay; the non-null check in onResume means the
     * load-finish broadcast goes out at most once until onDestroy clears the field.
     */
    private Runnable loadFinishRunnable;

    /**
     * The header rows sit at list positions 0 and 1, so from first visible position 2 the in-list
     * title row has scrolled off and the floating copy takes its place.
     */
    AbsListView.OnScrollListener scrollListener = new QAPMDropFrameListener("行情-沪深滑动") {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem >= 2) {
                setStickyHeaderVisibility(View.VISIBLE);
                // The floating row may just have turned visible and not been laid out yet, so its
                // offset is copied on the next pre-draw. The listener removes itself so it runs
                // once, and returning false skips that frame so the first frame drawn already
                // shows the aligned offset.
                if (stickyScrollView != null && stickyScrollView.getCurrentPositionX() != headerScrollView.getCurrentPositionX()) {
                    stickyScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            stickyScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            stickyScrollView.setScrollX(headerScrollView.getCurrentPositionX());
                            return false;
                        }
                    });
                }
            } else {
                setStickyHeaderVisibility(View.GONE);
            }
        }
    };

    /**
     * Holds the code of the ranking picked last, starting with "zdf" to match title position 0;
     * the "more" click forwards it.
     */
    private String currentListType = "zdf";
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking "more" does nothing until the shared virtual list has been loaded.
            if (CMarketData.shared().mNewVirtualHsListItems != null) {
                Bundle bundle = new Bundle();
                // The falls ranking is not passed as "df": it becomes "zdf" with order_type_ascent
                // true, a rise ranking sorted from low to high. Example: currentListType "df"
                // gives list_type_dna "zdf" plus ascending; "hsl" gives list_type_dna "hsl" and no
                // order flag.
                if (!"df".equals(currentListType)) {
                    bundle.putString("list_type_dna", currentListType);
                } else {
                    bundle.putString("list_type_dna", "zdf");
                    bundle.putBoolean("order_type_ascent", true);
                }

                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://HsIndicators?", bundle);
                CBossReporter.reportEventName("hq.HS.hs_market_remen_more_click");
            }
        }
    };

    // 新股列表信息
    private int ipoStatus = -1;
    /**
     * Set in updateIpoText, together with ipoStatus (-1 before the first update, 1 stocks only, 2
     * bonds only, 3 both, 4 none). It is true only when the stock list is non-empty and every item
     * is tagged GP-A-KCB. In applyNewStock it takes precedence over ipoStatus 2.
     */
    private boolean isKcbOnly = false;//是否都是科创板

    public void setMarketNotifyMain(IMarketNotifyMain mainNotify) {
        marketNotifyMain = mainNotify;
    }

    public void setListTypeChangeListener(IOnMarketListTypeChange listener) {
        listTypeChangeListener = listener;
    }

    @Override
    public void onDestroyed() {
        marketNotifyMain = null;
    }

    // What the other version's A-share host FragmentAGU hands this page: the listeners for its jump
    // to the block tab, its HS tab call and its rank filter change, the reverse-repo (NHG) list and
    // the REITs info. This page has no view that fires the listeners or shows the list or the info;
    // it keeps what it is given.
    private IMarketHsViewOperationListener hsViewOperationListener;
    private IHsTabCallMarketListener hsTabCallListener;
    private IRankListFilterChangeListener rankListFilterChangeListener;
    private NhgListData nhgListData;
    private ReitsInfoBean reitsInfo;

    public void setHsViewOperationListener(IMarketHsViewOperationListener listener) {
        hsViewOperationListener = listener;
    }

    public void setHsTabCallListener(IHsTabCallMarketListener listener) {
        hsTabCallListener = listener;
    }

    public void setRankListFilterChangeListener(IRankListFilterChangeListener listener) {
        rankListFilterChangeListener = listener;
    }

    public void updateNhgList(NhgListData data) {
        nhgListData = data;
    }

    public void updateReitsInfo(ReitsInfoBean info) {
        reitsInfo = info;
    }

    /**
     * The receiver is registered on every call, the cached-view return included, which pairs it
     * with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerYiDongReceiver();
        // A view can have only one parent, so the cached root is removed from its old container
        // before it is returned. The early return skips all setup, including the header visibility
        // and IPO refresh further down.
        if (rootLayout != null && mNeedCacheView) {
            if (rootLayout.getParent() instanceof ViewGroup){
                ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
            }
            return rootLayout;
        }
        rootLayout = (RelativeLayout) X2C.inflate(inflater, R.layout.new_market_fragment_hs, container, false);
        // Inflated without a parent because they become list header views below, where ListView
        // supplies the layout params.
        listHeaderView = X2C.inflate(inflater, R.layout.market_05_listview_header_hs, null);
        listHeaderView2 = X2C.inflate(inflater, R.layout.market_05_listview_header_hs2, null);
        functionContainerView = (HsMarketFunctionContainerView) listHeaderView.findViewById(R.id.hs_market_option_container_layout);
        pullToRefreshListView = rootLayout.findViewById(R.id.market_hs_list_view);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "FragmentHS");
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // Only a pull from the top triggers a refresh; onRefresh then forwards it to the host.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setOnScrollListener(scrollListener);

        // header views
        initHeaderViews();
        // header titles
        initHeaderTitles();
        // add header
        listView.addHeaderView(listHeaderView, null, false);
        // add sticky title header
        listView.addHeaderView(listHeaderView2, null, false);

        // Both headers are added, as non-selectable rows, before the adapter is set; before API
        // level 19 ListView refused addHeaderView once an adapter was set.
        listAdapter = new ListViewAdapterHS(getActivity());
        listView.setAdapter(listAdapter);
        // Counted after every header is in place, so subtracting it turns a ListView position into
        // an index into the row data. Example: with 2 headers, a click at position 5 reaches
        // notifyListItemClick as 3; a header click gives a negative index and is ignored there.
        final int headerCount = listView.getHeaderViewsCount();
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                notifyListItemClick(position - headerCount);
                view.setSelected(true);
            }
        });
        // Uses market index 0, the same index this page passes to cancelMarket, onTabChanged,
        // onListTypeChanged and getNumData.
        setTitle(CMarketData.shared().lastUpdateTime(0));
        onResumed();

        // Same rule as setActive(false): headers show only once the adapter has rows, so an empty
        // page shows no half-built header.
        if (listHeaderView != null) {
            if (listAdapter == null || listAdapter.getCount() == 0) {
                listHeaderView.setVisibility(View.GONE);
                listHeaderView2.setVisibility(View.GONE);
            } else {
                listHeaderView.setVisibility(View.VISIBLE);
                listHeaderView2.setVisibility(View.VISIBLE);
            }
        }

        // Fills the header from whatever the shared managers already hold, so a recreated view
        // does not wait for the next push.
        updateIpoVisibility();
        updateIpoText();
        updateRealtimeData();
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterYiDongReceiver();
    }

    /**
     * setActive(false) re-evaluates header visibility from the adapter's row count. The page-view
     * timer begun here is closed in onDisappear with the same page id.
     */
    @Override
    public void onAppear() {
        super.onAppear();
        setActive(false);
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    /**
     * Shows the IPO banner only when CIPODataManager has count data for index 0. updateIpoText
     * always makes it visible, so this check can hide it again on onVisible.
     */
    private void updateIpoVisibility() {
        if (ipoContainer != null) {
            if (CIPODataManager.getInstance().getNumData(0) != null) {
                ipoContainer.setVisibility(View.VISIBLE);
            } else {
                ipoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the stock and convertible-bond lists (null counts as 0), then picks the banner text,
     * button state and ipoStatus from the four combinations. Example: 3 stocks and 0 bonds give
     * "今日<first name>等3只新股申购", the one-key button and status 1; 2 stocks and 1 bond give
     * "今日2只新股1只新债申购" and status 3.
     */
    private void updateIpoText() {
        if (ipoContainer != null) {
            final ArrayList<CNewStockData.CIPOHSDetailItem> hsDetailItems = CIPODataManager.getInstance().getHsDetailItems();
            final ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> convertibleBondItems = CIPODataManager.getInstance().getConvertibleBondItems();

            int stockSize = 0;
            if (hsDetailItems != null) {
                stockSize = hsDetailItems.size();
            }
            int bondSize = 0;
            if (convertibleBondItems != null) {
                bondSize = convertibleBondItems.size();
            }
            // Made visible even with nothing to buy, since the fourth case still shows a "no new
            // issues" line with the more arrow.
            ipoContainer.setVisibility(View.VISIBLE);

            // Only the stock-only and mixed cases check the STAR-board tag; bond-only and empty
            // reset isKcbOnly to false.
            if (stockSize != 0 && bondSize == 0) {
                if (stockSize == 1) {
                    ipoText.setText("今日" + hsDetailItems.get(0).name + "开始申购");
                } else {
                    ipoText.setText("今日" + hsDetailItems.get(0).name + "等" + stockSize + "只新股申购");
                }
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreImage.setVisibility(View.GONE);
                ipoStatus = 1;
                isKcbOnly = isAllKcb(hsDetailItems);
            } else if (stockSize == 0 && bondSize != 0) {
                if (bondSize == 1) {
                    ipoText.setText("今日" + convertibleBondItems.get(0).name + "开始申购");
                } else {
                    ipoText.setText("今日" + convertibleBondItems.get(0).name + "等" + bondSize + "只新债申购");
                }
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreImage.setVisibility(View.GONE);
                ipoStatus = 2;
                isKcbOnly = false;
            } else if (stockSize != 0 && bondSize != 0) {
                ipoText.setText("今日" + stockSize + "只新股" + bondSize + "只新债申购");
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreImage.setVisibility(View.GONE);
                ipoStatus = 3;
                isKcbOnly = isAllKcb(hsDetailItems);
            } else {
                // With nothing to buy, the one-key button is hidden and the more arrow shows
                // instead, and ipoStatus 4 routes a banner click to the third list page.
                ipoText.setText("今日无新股新债可申购");
                ipoOneKeyButton.setVisibility(View.GONE);
                ipoMoreImage.setVisibility(View.VISIBLE);
                ipoStatus = 4;
                isKcbOnly = false;
            }

            // Runs only while the guide preference is still true (its default). It waits for the
            // function container's next global layout so the view has been measured, removes the
            // listener after one call, and posts showGuide 200 ms later on the main looper only if
            // the container is visible at that moment.
            if (isGuideNeeded())
                functionContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        functionContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (functionContainerView.getVisibility() == View.VISIBLE){
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showGuide();
                                }
                            }, 200);
                        }
                    }
                });
        }
    }

    /**
     * Returns false for null or empty input and true only when every item's gp_type is "GP-A-KCB".
     * Example: [GP-A-KCB, GP-A-KCB] gives true, and [GP-A-KCB, any other tag] returns false at the
     * second item.
     */
    private boolean isAllKcb(ArrayList<CNewStockData.CIPOHSDetailItem> hsDetailItems) {
        if (hsDetailItems == null || hsDetailItems.size() == 0) {
            return false;
        }

        for (int i = 0; i <= hsDetailItems.size() - 1; i++) {
            String tagType = hsDetailItems.get(i).gp_type;
            if (!"GP-A-KCB".equals(tagType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loadFinishRunnable == null) {
            loadFinishRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("market_fragment_load_finish");
                    // Tells listeners which market column finished loading; the broadcast goes
                    // through LocalBroadcastManager on the application context, so it stays inside
                    // the app process.
                    intent.putExtra("column",  "hs");
                    LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
                }
            };
            TPThreadService.getInst().postDelayed(loadFinishRunnable, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding market requests for index 0 before the delayed broadcast is removed,
        // so neither can reach this fragment after it is gone.
        CMarketCallCenter.getInstance().cancelMarket(0);
        if (loadFinishRunnable != null) {
            TPThreadService.getInst().removeCallback(loadFinishRunnable);
            loadFinishRunnable = null;
        }
    }

    /**
     * Builds the two index pages as HSIndexFragment objects that MyFragmentPagerAdapter adds
     * directly as pager child views, page 0 and page 1 via setPageIndex. They capture
     * marketNotifyMain as it is now, and the pager then restores the last page the user chose.
     */
    private void initHeaderViews() {
        if (listHeaderView == null)
            return;
        // 指数显示区
        ViewPager mViewPager = (ViewPager) listHeaderView.findViewById(R.id.index_container_viewPager);
        indexFragments = new ArrayList<HSIndexFragment>(2);
        HSIndexFragment hsIndexPagerFragment = new HSIndexFragment(getContext());
        hsIndexPagerFragment.setListener(marketNotifyMain);
        hsIndexPagerFragment.setPageIndex(0);
        indexFragments.add(hsIndexPagerFragment);

        HSIndexFragment hsIndexPagerFragment2 = new HSIndexFragment(getContext());
        hsIndexPagerFragment2.setListener(marketNotifyMain);
        hsIndexPagerFragment2.setPageIndex(1);
        indexFragments.add(hsIndexPagerFragment2);

        mViewPager.setAdapter(new MyFragmentPagerAdapter());
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        SpecificationLinePageIndicator mIndicator = (SpecificationLinePageIndicator) listHeaderView.findViewById(R.id.hs_market_index_pager_indicator);
		mIndicator.setSelectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_selected_color));
		mIndicator.setUnselectedColor(SkinResourcesUtils.getColor(R.color.default_rounded_corners_line_indicator_unselected_color));
        if (mIndicator != null) {
            mIndicator.setViewPager(mViewPager);
            ArrayList<Integer> res = new ArrayList<>();
            res.add(R.color.default_rounded_corners_line_indicator_selected_color);
			res.add(R.color.default_rounded_corners_line_indicator_unselected_color);
			dynamicAddView(mIndicator, "setPaintColor", res);
        }
        // AppRunningStatus keeps the page index that MyOnPageChangeListener writes on each
        // selection, so the choice survives view recreation and reaches every instance of this
        // page.
        mViewPager.setCurrentItem(AppRunningStatus.shared().mMarketHSIndexCurrentTab);

        // 今日异动View
        yiDongContentText = listHeaderView.findViewById(R.id.hs_market_yidong_content_tv);
        // Both entries open a SHY page through the router, passing the local package path, a route
        // inside it and the app id; each click reports its own event.
        listHeaderView.findViewById(R.id.hs_market_real_time_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.market_overview"));
                mBundle.putString("shyRouterUrl", "index");
                mBundle.putString("shyAppID", "com.tencent.shy.market_overview");
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://SHY?", mBundle);
                CBossReporter.reportEventName("hq.HS.market_sczl_click");
            }
        });
        listHeaderView.findViewById(R.id.hs_market_realtime_hangqingyidong_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.market_change"));
                mBundle.putString("shyRouterUrl", "change-index");
                mBundle.putString("shyAppID", "com.tencent.shy.market_change");
                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://SHY", mBundle);
                CBossReporter.reportEventName("hq.HS.market_hqyd_click");
            }
        });

        // 新股申购View
        ipoContainer = listHeaderView.findViewById(R.id.header_ipo_container);
        ipoText = (TextView) listHeaderView.findViewById(R.id.header_hs_ipo_txt);
        ipoOneKeyButton = (TextView) listHeaderView.findViewById(R.id.header_ipo_onekey_btn);
        ipoMoreImage = (ImageView) listHeaderView.findViewById(R.id.header_ipo_more);
        // Every case reports the same event and opens the new-issue list page. The third argument
        // is 1 for bonds only (status 2), 2 when there is nothing to buy (status 4), and 0 for
        // statuses 1 and 3 and for the initial -1.
        ipoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hs_market_ipo");
                switch (ipoStatus){
                    case 1:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0);
                        break;
                    case 2:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 1);
                        break;
                    case 3:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0);
                        break;
                    case 4:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 2);
                        break;
                    default:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0);
                        break;
                }
            }
        });
        ipoOneKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyNewStock();
            }
        });

        // 倒计时及成交量
        totalCjlLayout = (LinearLayout) listHeaderView.findViewById(R.id.hs_market_total_cjl_layout);
        totalCjlText = (TextView) listHeaderView.findViewById(R.id.hs_market_total_cjl);

        // The countdown strip and the turnover strip share the header and are shown alternately by
        // updateCountDownAndCjl.
        countDownLayout = (LinearLayout) listHeaderView.findViewById(R.id.hs_market_countdown_view_layout);
        countDownView = (CountDownView) listHeaderView.findViewById(R.id.hs_market_countdown_view);
        newsText = (TextView) listHeaderView.findViewById(R.id.hs_market_news);

        // 实时行情
        realtimeHangqingView = (HsMarketRealtimeHangqingView) listHeaderView.findViewById(R.id.hs_market_realtime_view);

        // 涨跌平
        upDownFlatView = (UpDownFlatView) listHeaderView.findViewById(R.id.hs_market_zdp_view);
        upCountText = (TextView) listHeaderView.findViewById(R.id.hs_market_up_count);
        downCountText = (TextView) listHeaderView.findViewById(R.id.hs_market_down_count);
        // Colors come from UpDownFlatView so the texts match the bar; onThemeUpdate and
        // updateRealtimeUpDown apply them again after a skin change.
        upCountText.setTextColor(UpDownFlatView.getRiseColor());
        downCountText.setTextColor(UpDownFlatView.getDeclineColor());
    }

    /**
     * A user who is not logged in is only sent to login (argument 1) and the purchase is not
     * continued afterwards. With no selected broker, a toast shows and the trade tab may open; a
     * broker without mIsJumpH5 gets no action. The URL is chosen in this order: STAR-only, then
     * bonds only (status 2), then the general new-stock page. Example: status 3 with only STAR
     * stocks opens the STAR URL.
     */
    private void applyNewStock() {
        LoginComponent component = ModuleManager.getModule(LoginComponent.class);
        if (!component.isLoggedIn()) {
            component.launchLogin(getActivity(), 1);
        } else {
            CBossReporter.reportEventName("market_stockapply");
            BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            Bundle bundle = new Bundle();
            if(brokerInfoData != null){
                if (brokerInfoData.mIsJumpH5) {
                    if (isKcbOnly) {
                        bundle.putString("trade_url", WebViewTransactionUtils.getWebViewKcbURL(brokerInfoData));
                    } else if(2 == ipoStatus){
                        bundle.putString("trade_url", WebViewTransactionUtils.getWebViewNewConvertibleBondURL(brokerInfoData));
                    } else {
                        bundle.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(brokerInfoData));
                    }
                    bundle.putString("trade_title", brokerInfoData.mBrokerName);
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://TradePage", bundle);
                }
            } else {
                TPToast.shortTimeShow("您还没有开通股票账户，请先开通后再申购");
                openTradeTab();
            }
        }
    }

    /**
     * Returns when the fragment is detached. Otherwise it sends a global, not local, broadcast
     * asking the host to switch to the trade tab, and only when remote config has loaded and
     * tradeTabOpen is on.
     */
    private void openTradeTab(){
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            Intent mIntent = new Intent("broad_to_jump_trade");
            activity.sendBroadcast(mIntent);
        }
    }

    /**
     * Creates two title layouts, one for the in-list row and one for the floating row.
     * initHeaderTitleItems must run first because initStickyTitles copies its selected index. A
     * failure while setting up the floating row is printed and skipped, which can leave
     * stickyScrollView null; the null checks elsewhere and linkScrollViews then leave the floating
     * row out.
     */
    private void initHeaderTitles() {
        stickyTitleLayout = new HsListTitleLayout(getActivity(), null);
        headerTitleLayout = new HsListTitleLayout(getActivity(), null);

        headerScrollView = (LinkageHorizontalScrollView) listHeaderView2.findViewById(R.id.title_horizontal_scroll_view);
        headerValueText = (TextView) listHeaderView2.findViewById(R.id.txt_list_item_value3);
        OverScrollDecoratorHelper.setUpOverScroll(headerScrollView);
        // 七列标题
        initHeaderTitleItems();
        // 第一列"更多"
        listHeaderView2.findViewById(R.id.txt_hs_listitem1).setOnClickListener(moreClickListener);

        try {
            stickyHeaderView = rootLayout.findViewById(R.id.market_hs_layout_viscosity_header);
            stickyHeaderView.findViewById(R.id.txt_hs_listitem1).setOnClickListener(moreClickListener);

            stickyScrollView = (LinkageHorizontalScrollView) stickyHeaderView.findViewById(R.id.title_horizontal_scroll_view);
            stickyValueText = (TextView) stickyHeaderView.findViewById(R.id.txt_list_item_value3);
            OverScrollDecoratorHelper.setUpOverScroll(stickyScrollView);
            initStickyTitles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        linkScrollViews();
    }

    /**
     * Maps a ranking code to the heading of the value column on both rows. Example: "zs" gives
     * "5分钟涨速" and an unknown code clears the heading to an empty string.
     */
    private void updateSortTitle(String listType) {
        String type;
        switch (listType) {
            case "zdf":
                type = "涨幅";
                break;
            case "df":
                type = "跌幅";
                break;
            case "hsl":
                type = "换手率";
                break;
            case "zs":
                type = "5分钟涨速";
                break;
            case "cje":
                type = "成交额";
                break;
            case "zf":
                type = "振幅";
                break;
            case "lb":
                type = "量比";
                break;
            default:
                type = "";
                break;
        }
        if (headerValueText != null) {
            headerValueText.setText(type);
        }
        if (stickyValueText != null) {
            stickyValueText.setText(type);
        }
    }

    /**
     * Applies skin-dependent colors again after a theme change: the countdown, the up/down counts,
     * both title rows, the list rows, both index pages and the function container.
     */
    @Override
    public void onThemeUpdate() {
        if (countDownView != null) {
            countDownView.changeSkin();
            countDownView.invalidate();
        }
        if (upCountText != null) {
            upCountText.setTextColor(UpDownFlatView.getRiseColor());
        }
        if (downCountText != null) {
            downCountText.setTextColor(UpDownFlatView.getDeclineColor());
        }
        if (stickyTitleLayout != null) {
            stickyTitleLayout.refreshSelection();
        }
        if (headerTitleLayout != null) {
            headerTitleLayout.refreshSelection();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (indexFragments != null) {
            for (HSIndexFragment hsIndexFragment : indexFragments) {
                if (hsIndexFragment != null) {
                    hsIndexFragment.refresh();
                }
            }
        }
        if (functionContainerView != null) {
            functionContainerView.scheduleRefresh();
        }
    }

    /**
     * The third bindItem argument, the ranking code, arrives here as title. Both rows get the same
     * selected position so the floating and in-list rows agree. When the floating row is visible
     * and the list has rows, setSelection(headerCount - 1) puts the last header, the in-list title
     * row, at the top; with 2 headers that is position 1.
     */
    @Override
    public void onTitleClicked(HsListTitleLayout titleLayout, final int selectPosition, String title) {
        if (stickyTitleLayout != null) {
            stickyTitleLayout.setSelectedPosition(selectPosition);
        }
        headerTitleLayout.setSelectedPosition(selectPosition);

        if (listTypeChangeListener != null) {
            listTypeChangeListener.onListTypeChanged(0, title);
            // 记录为当前选择的排序
            currentListType = title;

            // 滑到列表顶部
            if (getStickyHeaderVisibility() == View.VISIBLE && listAdapter.getCount() > 0) {
                int headerCount = listView.getHeaderViewsCount();
                listView.setSelection(headerCount - 1);
            }
        }

        updateSortTitle(title);

        // The in-list row is bound again with the same labels and codes as initHeaderTitleItems;
        // the floating row is not.
        this.headerTitleLayout.bindItem(0, "涨幅榜", "zdf", false);
        this.headerTitleLayout.bindItem(1, "跌幅榜", "df", false);
        this.headerTitleLayout.bindItem(2, "换手榜", "hsl", false);
        this.headerTitleLayout.bindItem(3, "成交额", "cje", false);
        this.headerTitleLayout.bindItem(4, "涨速榜", "zs", false);
        this.headerTitleLayout.bindItem(5, "振幅榜", "zf", false);
        this.headerTitleLayout.bindItem(6, "量比榜", "lb", false);

        // Reports one click event per ranking; a code outside these seven reports nothing.
        switch (title) {
            case "zdf":
                CBossReporter.reportEventName("market_remen_zfb");
                break;
            case "df":
                CBossReporter.reportEventName("market_remen_dfb");
                break;
            case "hsl":
                CBossReporter.reportEventName("market_remen_hsl");
                break;
            case "zs":
                CBossReporter.reportEventName("market_remen_zsb");
                break;
            case "cje":
                CBossReporter.reportEventName("hangqing.hstab.click_hot_bangdan_cje");
                break;
            case "zf":
                CBossReporter.reportEventName("market_remen_zhenfu");
                break;
            case "lb":
                CBossReporter.reportEventName("market_remen_lbb");
                break;
        }
    }

    /**
     * Scrolls only the scroll view that hosts the layout making the request, horizontally with y
     * kept at 0.
     */
    @Override
    public void onScrollTo(HsListTitleLayout titleLayout, int position) {
        if (titleLayout.equals(headerTitleLayout)) {
            if (headerScrollView != null) {
                headerScrollView.smoothScrollTo(position, 0);
            }
        } else if (titleLayout.equals(stickyTitleLayout)) {
            if (stickyScrollView != null) {
                stickyScrollView.smoothScrollTo(position, 0);
            }
        }
    }

    /**
     * When active, both headers show unconditionally; when inactive, they show only if the adapter
     * has rows. Both paths then refresh the index pages and redraw the list.
     */
    @Override
    public void setActive(boolean isActive) {
        if (!isActive) {
            if (listAdapter != null && listAdapter.getCount() != 0) {
                if (listHeaderView != null) listHeaderView.setVisibility(View.VISIBLE);
                if (listHeaderView2 != null) listHeaderView2.setVisibility(View.VISIBLE);
            } else {
                if (listHeaderView != null) listHeaderView.setVisibility(View.GONE);
                if (listHeaderView2 != null) listHeaderView2.setVisibility(View.GONE);
            }
        } else {
            if (listHeaderView != null) listHeaderView.setVisibility(View.VISIBLE);
            if (listHeaderView2 != null) listHeaderView2.setVisibility(View.VISIBLE);
        }
        onResumed();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs both the header and the data; the array order is rise, flat, fall as passed to
     * setUpDownCount. Example: riseCount 2000, flatCount 100, fallCount 1500 show "涨2000家" and
     * "跌1500家" and a bar split 2000/100/1500.
     */
    void updateRealtimeUpDown(HsRealtimeHangqingData data) {
        if (null == listHeaderView) return;
        if ((null == upDownFlatView) || (null == data)) return;

        int[] upDown = new int[]{data.riseCount, data.flatCount, data.fallCount};
        upCountText.setText("涨" + upDown[0] + "家");
        downCountText.setText("跌" + upDown[2] + "家");
        // 设置颜色
        upCountText.setTextColor(UpDownFlatView.getRiseColor());
        downCountText.setTextColor(UpDownFlatView.getDeclineColor());
        upDownFlatView.setUpDownCount(upDown);
    }

    /**
     * In this class, this is the only place that ends the pull-to-refresh state started by
     * onRefresh.
     */
    @Override
    public void onHidden() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.gotoTop(isRefresh);
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public void setTitle(String title) {
        if (pullToRefreshListView != null) {
            // Becomes the "last updated" label in the pull-to-refresh header.
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    @Override
    public String getChildTitle() {
        return marketTitle;
    }

    @Override
    public String getPageId() {
        return "hangqing/hushen";
    }

    /**
     * No-op until initHeaderViews has built the index pages.
     */
    @Override
    public void onResumed() {
        if (indexFragments != null) {
            for (HSIndexFragment fragment : indexFragments) {
                fragment.updateBlocks();
            }

        }
    }

    /**
     * Asks the host to reload tab 0; the refresh spinner stays until onHidden ends it.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (marketNotifyMain != null) {
            marketNotifyMain.onTabChanged(0);
        }
    }

    /**
     * Reports true while there is no adapter or no rows, and false once the adapter holds at least
     * one row.
     */
    @Override
    public boolean isReady() {
        return listAdapter == null || listAdapter.getCount() <= 0;
    }

    /**
     * Only rechecks whether the IPO banner should show; the banner text is refreshed through
     * refreshIpo.
     */
    @Override
    public void onVisible() {
        updateIpoVisibility();
    }

    public void refreshIpo(){
        updateIpoText();
    }

    public void refreshFunctionContainer() {
        if (functionContainerView != null) {
            functionContainerView.refreshRedDot();
        }
    }

    /**
     * setIndexNum(7) matches the seven bound items. Position 0 is "zdf", matching the initial
     * currentListType, and this row is where the floating row takes its starting selection.
     */
    private void initHeaderTitleItems() {
        headerTitleLayout.setIndexNum(7);
        headerTitleLayout.bindItem(0, "涨幅榜", "zdf", false);
        headerTitleLayout.bindItem(1, "跌幅榜", "df", false);
        headerTitleLayout.bindItem(2, "换手榜", "hsl", false);
        headerTitleLayout.bindItem(3, "成交额", "cje", false);
        headerTitleLayout.bindItem(4, "涨速榜", "zs", false);
        headerTitleLayout.bindItem(5, "振幅榜", "zf", false);
        headerTitleLayout.bindItem(6, "量比榜", "lb", false);
        headerTitleLayout.setSelectedPosition(0);
        headerTitleLayout.setOnHsListTitleClickListener(this);
        headerTitleLayout.setOnHsTitleScrollListener(this);
        headerScrollView.addView(headerTitleLayout);
    }

    /**
     * onScroll calls this on every scroll event, so visibility is set only when it actually
     * changes.
     */
    private void setStickyHeaderVisibility(int visibility) {
        if (stickyHeaderView != null && stickyHeaderView.getVisibility() != visibility) {
            stickyHeaderView.setVisibility(visibility);
        }
    }

    /**
     * A missing floating header counts as GONE, so onTitleClicked then skips the jump to the top.
     */
    private int getStickyHeaderVisibility() {
        if (stickyHeaderView == null)
            return View.GONE;
        return stickyHeaderView.getVisibility();
    }

    /**
     * Same seven items as the in-list row, starting at the in-list row's current selection so both
     * rows agree from the start.
     */
    private void initStickyTitles() {
        this.stickyTitleLayout.setIndexNum(7);
        this.stickyTitleLayout.bindItem(0, "涨幅榜", "zdf", false);
        this.stickyTitleLayout.bindItem(1, "跌幅榜", "df", false);
        this.stickyTitleLayout.bindItem(2, "换手榜", "hsl", false);
        this.stickyTitleLayout.bindItem(3, "成交额", "cje", false);
        this.stickyTitleLayout.bindItem(4, "涨速榜", "zs", false);
        this.stickyTitleLayout.bindItem(5, "振幅榜", "zf", false);
        this.stickyTitleLayout.bindItem(6, "量比榜", "lb", false);
        this.stickyTitleLayout.setSelectedPosition(headerTitleLayout.getSelectIndex());
        this.stickyTitleLayout.setOnHsListTitleClickListener(this);
        this.stickyTitleLayout.setOnHsTitleScrollListener(this);
        stickyScrollView.addView(stickyTitleLayout);
    }

    /**
     * Links the two rows in both directions, and only when both scroll views exist.
     */
    private void linkScrollViews() {
        if (headerScrollView != null && stickyScrollView != null) {
            headerScrollView.setLinkageView(stickyScrollView);
            stickyScrollView.setLinkageView(headerScrollView);
        }
    }

    /**
     * Rows always come from the section in the first virtual item of CMarketData, and position
     * indexes its hangqings list. The host gets the whole list, the index and the section DNA;
     * nothing happens before the shared list is loaded.
     */
    private void notifyListItemClick(int position) {
        if (position < 0) return;
        CNewStockData.CHangqingSection currentSection = null;
        if (CMarketData.shared().mNewVirtualHsListItems != null) {
            currentSection = (CNewStockData.CHangqingSection) CMarketData.shared().mNewVirtualHsListItems.get(0).virtualItem;
        }
        if (currentSection == null || position < 0) {
            return;
        }

        ArrayList<CNewStockData.CHangqingStockData> currentListItems = currentSection.hangqings;
        String currentSectionDNA = currentSection.sectionDNA;
        if (marketNotifyMain != null) {
            marketNotifyMain.onDataUpdated(currentListItems, position, currentSectionDNA);
        }
    }

    /**
     * Highlights the function container under a 220-alpha overlay with rounded corners and 10 px
     * top padding, and outside touches are blocked. The preference is then set to false so
     * isGuideNeeded stops scheduling it.
     */
    private void showGuide() {
        if (isMarketTabCurrent()) {
            TPGuideBuilder builder = new TPGuideBuilder();
            builder.setTargetView(functionContainerView)
                    .setAlpha(220)
                    .setHighTargetCorner(20)
                    .setHighTargetPaddingTop(10)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.setOnVisibilityChangedListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideShown() {
                }

                @Override
                public void onGuideDismiss() {
                }
            });
            builder.addComponent(new HsBondsFunctionComponent());
            builder.createGuide().showGuideView(getActivity());
            TPPreferenceUtil.commitBoolean("guide_hs_market_feature", false);
        }
    }

    /**
     * Defaults to true, so the guide is offered until showGuide writes false.
     */
    private boolean isGuideNeeded() {
        return TPPreferenceUtil.getBoolean("guide_hs_market_feature", true);
    }

    private boolean isMarketTabCurrent() {
        if (CommonVariable.FRAGMENT_INDEX_MARKETS == AppRunningStatus.shared().getQQStockCurrentTab()) {
        }
        if (AppRunningStatus.shared().getMarketCurrentTab() == 0) {
        }
        return false;
    }

    private boolean canShowNewUserGuide() {
        // 引导蒙层最大距离
        Rect hsFragmentViewRect = new Rect();
        rootLayout.getGlobalVisibleRect(hsFragmentViewRect);
        // hsFragment根布局到新股的距离
        int hsFragmentViewTop = hsFragmentViewRect.top + functionContainerView.getTop() + ipoContainer.getTop();

        // 当前整个页面的位移
        Rect rect = new Rect();
        functionContainerView.getGlobalVisibleRect(rect);
        int currentOffset = rect.top;

        QLog.dd("FragmentHS", "canShowNewUserGuide: currentOffset:" + currentOffset);
        QLog.dd("FragmentHS", "canShowNewUserGuide: hsFragmentViewTop:" + hsFragmentViewRect.top);
        QLog.dd("FragmentHS", "canShowNewUserGuide: maximumDistance:" + hsFragmentViewTop);

        return currentOffset > hsFragmentViewRect.top && currentOffset <= hsFragmentViewTop;
    }

    /**
     * Reads the cached realtime data and does nothing while it is null. It must run after
     * onCreateView, since updateCountDownAndCjl uses the header views without null checks.
     */
    public void updateRealtimeData() {
        // HS
        HsRealtimeHangqingData hsRealtimeData = CMarketData.shared().mHSRealtimeHangqingData;
        if (hsRealtimeData != null) {
            // 倒计时和全场成交量
            updateCountDownAndCjl(hsRealtimeData.countDownTime, hsRealtimeData.totalCje);

            // 新闻
            if (newsText != null) {
                // News shows as the column name, a full-width colon and the summary, and is hidden
                // when there is no news object or no summary.
                if (hsRealtimeData.newsInfo == null || TextUtils.isEmpty(hsRealtimeData.newsInfo.summary) || TextUtils.isEmpty(hsRealtimeData.newsInfo.summary)) {
                    newsText.setVisibility(View.GONE);
                } else {
                    newsText.setText(hsRealtimeData.newsInfo.columnName + "：" + hsRealtimeData.newsInfo.summary);
                    newsText.setVisibility(View.VISIBLE);
                }
            }

            // 实时行情
            if (realtimeHangqingView != null && hsRealtimeData.upDownDetails != null) {
                realtimeHangqingView.setUpDownData(hsRealtimeData.upDownDetails);
                // The view is given the data first and then hidden if the data turns out empty.
                realtimeHangqingView.setVisibility(realtimeHangqingView.isDataEmpty() ? View.GONE : View.VISIBLE);
            }

            // 今日异动
            if (yiDongContentText != null) {
                // Only the first yidong item is shown, formatted by MarketHsYiDongType; an empty
                // list clears the line.
                if (hsRealtimeData.yiDongItems == null || hsRealtimeData.yiDongItems.size() <= 0) {
                    yiDongContentText.setText("");
                } else {
                    yiDongContentText.setText(MarketHsYiDongType.formatItem(hsRealtimeData.yiDongItems.get(0)));
                }
            }

            updateRealtimeUpDown(hsRealtimeData);
        }
    }

    /**
     * When the countdown is positive, the countdown strip shows, its timer starts and the turnover
     * strip hides; the finish listener, replaced on each call, hides only the countdown, so
     * turnover reappears only on a later call. When the countdown is 0 or less, the timer stops
     * and the turnover shows only if it is above 0; otherwise the turnover strip keeps its earlier
     * visibility. Example: countDownTime 0 with totalCje 0 shows neither strip on first display.
     */
    private void updateCountDownAndCjl(long countDownTimer, double currentCjl) {
        if (countDownTimer <= 0) {
            countDownView.stopDownCountTimer();
            countDownLayout.setVisibility(View.GONE);
            if (currentCjl > 0) {
                totalCjlLayout.setVisibility(View.VISIBLE);
                String cjeTime = HSMarketCJEFormatUtils.formatAmount(currentCjl, 1);
                totalCjlText.setText(cjeTime);
            }
        } else {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownView.setDownCountTime(countDownTimer);
            countDownView.setDownCountTimerListener(new CountDownView.DownCountTimerListener() {
                @Override
                public void onFinish() {
                    countDownLayout.setVisibility(View.GONE);
                }
            });
            countDownView.startDownCountTimer();
            totalCjlLayout.setVisibility(View.GONE);
        }
    }

    private void registerYiDongReceiver() {
        // Listens for the filter-types event from the market_change SHY page on the application
        // context's local broadcast manager; nothing is registered while that context is null.
        IntentFilter filter = new IntentFilter("SHY:com.tencent.shy.market_change:marketChangeFilterTypes");
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(yiDongReceiver, filter);
        }
    }

    private void unregisterYiDongReceiver() {
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(yiDongReceiver);
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onCreateView first
     * registers it.
     */
    private MarketHsYiDongBroadcastReceiver yiDongReceiver = new MarketHsYiDongBroadcastReceiver();

    /**
     * Reads the "params" extra as JSON and saves its "number" field when that field is non-empty.
     * A missing field or malformed JSON throws JSONException, which is printed and ignored.
     */
    public class MarketHsYiDongBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String content = bundle.getString("params");
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String number = jsonObject.getString("number");
                        if (!TextUtils.isEmpty(number)) {
                            MarketHsYiDongType.saveType(number);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only page selection matters: the chosen index is stored globally so initHeaderViews can
     * restore it.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            AppRunningStatus.shared().mMarketHSIndexCurrentTab = arg0;
        }
    }

    /**
     * The page objects are the HSIndexFragment views themselves, so isViewFromObject compares
     * identity, and the page count follows indexFragments, which is 2 here. A page is added at
     * child index 0 when it is instantiated and removed again when destroyed.
     */
    private class MyFragmentPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(indexFragments.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(indexFragments.get(position), 0);
            return indexFragments.get(position);
        }

        @Override
        public int getCount() {
            return indexFragments.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
