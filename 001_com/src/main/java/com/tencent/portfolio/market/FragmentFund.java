/*
 * Builds and feeds the fund market tab: a pull-to-refresh list whose header shows up to three fund
 * indices, followed by a featured or hot fund section, an on-site ranking section, an off-site
 * ranking section and a blank footer. Data is read from the shared CMarketData singleton.
 * onResumed turns the cached index JSON into indexStocks and pushes it into the header blocks and
 * the hot section, and refreshFundLists copies the ranking list for each section's selected tab
 * into that section's adapter. Selecting a tab stores its position in onSiteType or offSiteType,
 * redraws from cached data, then asks mainNotifier to fetch again. A local broadcast decides
 * whether the featured section or the hot section is shown, and the content view is cached so a
 * lazily recreated view can reuse it.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.MarketFundIndexInfo;
import com.tencent.portfolio.market.data.json.MarketFundInfo;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.ui.FundSectionAdapter;
import com.tencent.portfolio.market.ui.FundSectionView;
import com.tencent.portfolio.market.ui.HotFundSectionView;
import com.tencent.portfolio.market.ui.TeseFundSectionView;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentFund extends LazyFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        IMarketNotifyChild, ISkinUpdate {
    /**
     * Key passed to CMarketData.lastUpdateTime, cancelMarket and mainNotifier.onTabChanged, so
     * this tab's requests and timestamps all use the same slot.
     */
    final int marketType = 4;
    final String refreshLabel = "基金行情更新";

    /**
     * Set on the first full build and reused by onCreateViewLazy when the base class allows view
     * caching, which skips inflating and wiring everything again.
     */
    private View cachedContentView = null;//缓存布局控制

    private RelativeLayout marketLayout = null;
    private View headerView = null;
    private LinearLayout indexHeaderLayout;
    private View tipIcon;
    private PullToRefreshListView pullToRefreshList = null;
    private ListView listView = null;

    private ListViewAdapterFund listAdapter = null;
    /**
     * Set from outside through setMainNotifier and cleared in onDestroyed; setFundType and
     * setOffSiteType call it without a null check, so it must be set before any tab is selected.
     */
    private IMarketNotifyMain mainNotifier = null;

    public void setMainNotifier(IMarketNotifyMain notifier) {
        mainNotifier = notifier;
    }

    @Override
    public void onDestroyed() {
        mainNotifier = null;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Registered before the cache check, so both the cached path and the full build pair with
        // the unregister in onDestroyViewLazy.
        registerRemoteReceiver();
        if (cachedContentView != null && mNeedCacheView) {//先判断缓存
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is attached again; otherwise Android throws
            // IllegalStateException.
            if (cachedContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedContentView.getParent()).removeView(cachedContentView);
            }
            setContentView(cachedContentView);
            return;
        }

        // Full build path: inflate, look up views, build the header and sections, then create the
        // adapter that receives those sections.
        setContentView(X2C.inflate(inflater, R.layout.new_market_fragment_fund, null));
        cachedContentView = getContentView();//布局缓存
        marketLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);
        //header
        headerView = X2C.inflate(inflater, R.layout.market_fund_listview_header_hs, null);
        // indexHeaderLayout must be assigned before initIndexHeader, which looks up the three
        // index blocks inside it.
        indexHeaderLayout = (LinearLayout) headerView.findViewById(R.id.index_header);
        // 指数代码图标
        tipIcon = headerView.findViewById(R.id.tip_icon);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.market_fund_list_view);
        pullToRefreshList.setCrashTag(pullToRefreshList.getRefreshableView(), "FragmentFund");
        pullToRefreshList.setOnRefreshListener(this);
        pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
        // Only pulling down from the top starts a refresh.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshList.getRefreshableView();
        listView.setDivider(null);
        initIndexHeader();
        // The header is added before setAdapter, as older ListView versions require; passing false
        // makes it non-selectable.
        listView.addHeaderView(headerView, null, false);
        initOnSiteSection();
        initOffSiteSection();
        initHotFundSection();
        initTeseSection(getContext());
        // The footer is also added before the adapter is set.
        initBlankView();

        // The adapter receives every section view built above: hot as the fallback, featured
        // first, on-site in the middle and off-site last. The init calls above must therefore run
        // first, or the adapter gets null sections.
        listAdapter = new ListViewAdapterFund(getActivity());
        listAdapter.setFallbackView(hotFundSection);
        listAdapter.setFirstView(teseFundSection);
        listAdapter.setLastSection(offSiteSection);
        listAdapter.setMiddleSection(onSiteSection);

        listView.setAdapter(listAdapter);

        // Frame-drop monitor: scroll state changes go to the QAPM base class, and onScroll is
        // overridden with an empty body, so the base per-scroll handling never runs.
        QAPMDropFrameListener listener = new QAPMDropFrameListener("行情-基金滑动") {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        };//qapm掉帧监控
        listView.setOnScrollListener(listener);

        // Shows the last update time for marketType as the pull-to-refresh label.
        setTitle(CMarketData.shared().lastUpdateTime(marketType));

        // Takes the first value of the remote switch; after this, remoteControlReceiver changes
        // teseJijinVisible only when the switch flips.
        if (isTeseJijinEnabled()) {
            teseJijinVisible = true;
        } else {
            teseJijinVisible = false;
        }
        updateSectionVisibility();
        // Fills the header and hot section from whatever index data is already cached, before any
        // new request completes.
        onResumed();

        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can fire after the fragment is detached, when there is no context
                // for the dialog.
                if (getContext() == null) {
                    return;
                }

                // 上证指数
                List<String> shangzhengDesc = new ArrayList<>();
                shangzhengDesc.add("以在上海证券交易所上市的所有基金为样本进行编制的指数，反映了上交所基金价格整体变动状况");
                TitleContentDataItem shangzhengItem = new TitleContentDataItem("上证基金指数", shangzhengDesc);

                // 乐富指数
                List<String> leCaiDesc = new ArrayList<>();
                leCaiDesc.add("以在深圳证券交易所上市的所有基金为样本进行编制的指数，反映深交所上市基金的整体走势");
                TitleContentDataItem leCaiItem = new TitleContentDataItem("乐富基金", leCaiDesc);

                // 深证ETF指数
                List<String> etfDesc = new ArrayList<>();
                etfDesc.add("以在深圳证券交易所上市的所有ETF为样本进行编制的指数，反映深交所ETF市场的整体情况");
                TitleContentDataItem etfItem = new TitleContentDataItem("深证ETF", etfDesc);

                List<TitleContentDataItem> dataItems = new ArrayList<>();
                dataItems.add(shangzhengItem);
                dataItems.add(leCaiItem);
                dataItems.add(etfItem);
                // Builds a single-button dialog that lists the three index descriptions in the
                // order they were added.
                TPBaseSpecificationAlertDialog alertDialog = new TitleContentTextDialogBuilder.Builder(getContext(), true, BottomMenuStyle.Single)
                        .setCenterBtnStr("我知道了").setCancelable(true)
                        .setTitleContentDataItems(dataItems)
                        .setTitleStr("指数详解")
                        .build()
                        .build();
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // With active false, the header is hidden while the adapter is empty or missing; either
        // way the header and both ranking lists are redrawn from cached data.
        setActive(false);
        // Starts page-view timing under getPageId; onDisappear ends it with the same id.
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with registerRemoteReceiver in onCreateViewLazy, so the receiver never outlives
        // the view it updates.
        unregisterRemoteReceiver();
        QLog.dd("FragmentFund", "onDestroy:");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending market request for this tab's marketType once the fragment itself is
        // destroyed, not just its view.
        CMarketCallCenter.getInstance().cancelMarket(marketType);
    }

    // 场内基金
    private FundSectionView onSiteSection;
    /**
     * Position of the selected on-site tab, 0 to 3, matching the tab list, onSiteTips and the
     * first switch in refreshFundLists; it is also sent as the sub-type to the "more" page.
     */
    private int onSiteType = 0;
    /**
     * Indexed by tab position in onPageSelected, so it must keep the same order and count as the
     * four on-site tabs or get(position) throws.
     */
    private List<String> onSiteTips = Arrays.asList(
            "可以像股票一样买卖的基金",
            "指数涨了就赚钱的基金",
            "可在交易所买卖，也可场外申赎的基金",
            "投资境外市场，不出国门实现全球资产配置");

    // 场外基金
    private FundSectionView offSiteSection;
    /**
     * Position of the selected off-site tab, 0 to 8, used the same way as onSiteType.
     */
    private int offSiteType = 0;
    /**
     * Nine tips, one per off-site tab, in tab order.
     */
    private List<String> offSiteTips = Arrays.asList(
            "不能用券商账户买卖，只能场外申赎的基金",
            "以股票为主要投资对象的基金",
            "以股票、债券等为投资对象，平衡收益与风险",
            "以债券为主要投资对象的基金",
            "以指数成份股为投资对象的基金",
            "投资境外市场，不出国门实现全球资产配置",
            "类似“准储蓄”的基金，稳收益低风险",
            "有一定封闭期的创新债券基金，低门槛稳收益",
            "专门投资于其他基金的基金，可分散投资风险");

    private void initHotFundSection() {
        hotFundSection = (HotFundSectionView) X2C.inflate(inflater, R.layout.new_market_fragment_hot_fund_section, null);
        // initViews must run before the section is handed to the adapter or given data.
        hotFundSection.initViews();
    }

    private void initOnSiteSection() {
        onSiteSection = (FundSectionView) X2C.inflate(inflater, R.layout.new_market_fragment_fund_section_1, null);
        onSiteSection.initViews();

        // 场内基金
        onSiteSection.setTitle("场内基金");
        // Same text as onSiteTips.get(0), because the pager starts on the first tab, "全部".
        onSiteSection.setTips("可以像股票一样买卖的基金");
        // Converts 21 dp to pixels for the current screen density; the off-site section uses 15 dp
        // for its nine tabs.
        onSiteSection.setTabPadding((int) Util.dp2px(getContext(), 21));
        onSiteSection.setShouldExpand(true);
        FundSectionAdapter adapter = new FundSectionAdapter(getContext());
        onSiteSection.setAdapter(adapter);
        // Tab position is the sub-type: 0 all, 1 etf, 2 lof, 3 qdii, as read by refreshFundLists.
        ArrayList<String> tabs = new ArrayList<>(Arrays.asList("全部", "ETF", "LOF", "QDII"));
        onSiteSection.setTitle1("最新价");
        onSiteSection.setTitle2("涨跌幅");
        onSiteSection.addPages(tabs, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                onSiteSection.setTips(onSiteTips.get(position));
                // Updates the tip before setFundType stores the position, redraws and reports the
                // event.
                setFundType(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        onSiteSection.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Fund type 0 marks on-site; the sub-type is the tab selected when "more" is
                // tapped.
                bundle.putSerializable("intent_fund_type", 0);
                bundle.putSerializable("intent_fund_sub_type", onSiteType);
                // Casts getContext to Activity, so the host must be an Activity.
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(),"qqstock://jijin?",bundle);
            }
        });
    }

    private void initOffSiteSection() {
        offSiteSection = (FundSectionView) X2C.inflate(inflater, R.layout.new_market_fragment_fund_section_1, null);
        offSiteSection.initViews();

        // 场外基金
        offSiteSection.setTitle("场外基金");
        offSiteSection.setTabPadding((int) Util.dp2px(getContext(), 15));
        FundSectionAdapter adapter = new FundSectionAdapter(getContext());
        offSiteSection.setAdapter(adapter);
        // Positions 0 to 8 map to the offSiteList fields all, stock, mix, bond, index, qdii,
        // currency, finance and fof in refreshFundLists.
        ArrayList<String> tabs = new ArrayList<>(Arrays.asList(
                "全部", "股票型", "混合型", "债券型", "指数型", "QDII型", "货币型", "理财型", "FOF"));
        offSiteSection.setTips("不能用券商账户买卖，只能场外申赎的基金");
        offSiteSection.setTitle1("最新净值");
        offSiteSection.setTitle2("涨跌幅");
        offSiteSection.addPages(tabs, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Positions 6 and 7, the money-market and wealth tabs, show 万份收益 and 7日年化 columns;
                // every other tab shows net value and change. For example, going from tab 6 to tab
                // 1 restores 最新净值 and 涨跌幅.
                if (position == 6 || position == 7) {
                    offSiteSection.setTitle1("万份收益");
                    offSiteSection.setTitle2("7日年化");
                } else {
                    offSiteSection.setTitle1("最新净值");
                    offSiteSection.setTitle2("涨跌幅");
                }
                offSiteSection.setTips(offSiteTips.get(position));
                setOffSiteType(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        offSiteSection.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Fund type 1 marks off-site for the target page.
                bundle.putSerializable("intent_fund_type", 1);

                bundle.putSerializable("intent_fund_sub_type", offSiteType);
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(),"qqstock://jijin?",bundle);
            }
        });

        // The icon that opens this dialog is shown only while the featured section is visible, as
        // set in updateSectionVisibility.
        offSiteSection.setTitleTipsClickListender(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog alertDialog =
                        new PureTextDialogBuilder.Builder(getContext(), true, ContentStyle.SingleLine, BottomMenuStyle.Single)
                                .setContentStr("当前榜单仅展示支持交易的基金，您可在二级页面查看完整榜单。")
                                .setCenterBtnStr("知道了").setCancelable(true).setTitleStr("关于场外基金")
                                .build().create();
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
    }

    private void initBlankView() {
        View blankView = X2C.inflate(inflater, R.layout.new_market_fragment_fund_blank, null);
        // The field keeps the inner container, not the inflated footer root, so refreshFundLists
        // hides only the content and the footer stays in the list.
        this.blankView = blankView.findViewById(R.id.container);
        listView.addFooterView(blankView);
    }

    private void initIndexHeader() {
        // Without the header there are no index blocks to wire, and indexBlocks stays unset.
        if (headerView == null) {
            return;
        }

        // Exactly three blocks are collected, in left, middle, right order; their positions line
        // up with indexStocks in onResumed and onClick.
        indexBlocks = new ArrayList<>();
        CFundIndexBlock blockLeft = (CFundIndexBlock) indexHeaderLayout.findViewById(R.id.header_indexblock_0);
        indexBlocks.add(blockLeft);

        CFundIndexBlock blockMiddle = (CFundIndexBlock) indexHeaderLayout.findViewById(R.id.header_indexblock_1);
        indexBlocks.add(blockMiddle);

        CFundIndexBlock blockRight = (CFundIndexBlock) indexHeaderLayout.findViewById(R.id.header_indexblock_2);
        indexBlocks.add(blockRight);

        // 设置点击事件
        int count = indexBlocks.size();
        for (int i = 0; i < count; i++) {
            // A block missing from the layout is skipped, and onResumed would fail on a null entry
            // at that index.
            if (indexBlocks.get(i) != null) {
                // onClick reads the last character of this tag as the index number, so the scheme
                // works for at most ten blocks; with three, the tags end in 0, 1 and 2.
                indexBlocks.get(i).setTag("hgt_idx_" + i);
                indexBlocks.get(i).setOnClickListener(this);
            }
        }

    }

    @Override
    public void onThemeUpdate() {
        // Redraws the header and notifies the adapter, then makes each section update its own
        // skin-dependent views.
        onResumed();
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();

        if (hotFundSection != null)
            hotFundSection.refreshAdapter();

        if (teseFundSection != null) {
            teseFundSection.updateSkin();
        }

        if (onSiteSection != null) {
            onSiteSection.setupPager();
        }
        if (offSiteSection != null) {
            offSiteSection.setupPager();
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void setActive(boolean active) {
        // The two branches differ only in header visibility. For example, active false with zero
        // rows hides the header, while active true shows it even when the list is empty; both then
        // refresh the header and the lists.
        if (!active && (listAdapter == null || listAdapter.getCount() == 0)) {
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
            onResumed();
            refreshFundLists();
            return;
        }
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        onResumed();
        refreshFundLists();
    }

    @Override
    public String getPageId() {
        return "hangqing/jijin";
    }

    @Override
    public String getChildTitle() {
        return refreshLabel;
    }

    /**
     * Does nothing; refresh state is ended only through onHidden.
     */
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    private static final String TAG = "FragmentFund";

    public FragmentFund() {

    }

    @Override
    public void onHidden() {
        if (pullToRefreshList != null) {
            // Stops the pull-to-refresh indicator when the tab is hidden, so it is not left
            // spinning.
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return marketLayout;
    }

    @Override
    public void setTitle(String text) {
        if (pullToRefreshList != null) {
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(text);
        }
    }

    // 指数区域
    private ArrayList<CNewStockData.CHangqingStockData> indexStocks = new ArrayList<>();
    private List<CFundIndexBlock> indexBlocks;

    /**
     * 热门基金
     */
    private HotFundSectionView hotFundSection;

    /**
     * 特色基金
     */
    private TeseFundSectionView teseFundSection;
    /**
     * Last known value of the remote switch; it decides whether the featured section or the hot
     * section is shown.
     */
    private boolean teseJijinVisible = false;
    private View blankView;
    private BroadcastReceiver remoteControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the switch actually changes, so repeated broadcasts with the same
            // value do not redraw the list.
            boolean canShow = isTeseJijinEnabled();
            QLog.dd(TAG, "remote change canShow:" + canShow + " mCanShowTeseJijin:" + teseJijinVisible);
            if (canShow != teseJijinVisible) {
                QLog.dd(TAG, "RemoteControlAgentCenter update");
                teseJijinVisible = canShow;
                teseFundSection.updateStatus();
                updateSectionVisibility();
                // The adapter is notified after the visibility change so the list re-measures rows
                // that just appeared or went GONE.
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    private boolean isTeseJijinEnabled() {
        return TeseFundSectionView.getTeseJijinStatus();
    }

    public void initTeseSection(Context context) {
        teseFundSection = (TeseFundSectionView) X2C.inflate(inflater, R.layout.new_market_fragment_fund_tese_section, null);
        teseFundSection.initContainer();
    }

    /**
     * Always shows exactly one of the hot and featured sections; the off-site title tips icon
     * follows the featured section.
     */
    private void updateSectionVisibility() {
        if (teseJijinVisible) {
            hotFundSection.setVisibility(View.GONE);
            teseFundSection.setVisibility(View.VISIBLE);
            offSiteSection.setTitleTipsVisible(View.VISIBLE);
        } else {
            hotFundSection.setVisibility(View.VISIBLE);
            teseFundSection.setVisibility(View.GONE);
            offSiteSection.setTitleTipsVisible(View.GONE);
        }
    }

    private void registerRemoteReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE");
        // Local broadcast, so only intents sent inside this app through LocalBroadcastManager
        // reach the receiver.
        manager.registerReceiver(remoteControlReceiver, filter);
    }

    private void unregisterRemoteReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(remoteControlReceiver);
    }

    /**
     * Does nothing while the ranking JSON has not loaded, so the sections keep what they show.
     * Otherwise each adapter gets a new list holding the entries for its selected tab.
     */
    public void refreshFundLists() {
        if (CMarketData.shared().mMarketFundRankJson == null) {
            return;
        }

        ArrayList<MarketFundInfo> onFundList = new ArrayList<>();
        ArrayList<MarketFundInfo> offFundList = new ArrayList<>();

        // A missing sub-list, or a type outside 0 to 3, leaves onFundList empty and the section is
        // cleared.
        switch (onSiteType) {
            case 0:
                if (CMarketData.shared().mMarketFundRankJson.onSiteList != null && CMarketData.shared().mMarketFundRankJson.onSiteList.all != null) {
                    onFundList.addAll(CMarketData.shared().mMarketFundRankJson.onSiteList.all);
                }
                break;
            case 1:
                if (CMarketData.shared().mMarketFundRankJson.onSiteList != null && CMarketData.shared().mMarketFundRankJson.onSiteList.etf != null) {
                    onFundList.addAll(CMarketData.shared().mMarketFundRankJson.onSiteList.etf);
                }
                break;
            case 2:
                if (CMarketData.shared().mMarketFundRankJson.onSiteList != null && CMarketData.shared().mMarketFundRankJson.onSiteList.lof != null) {
                    onFundList.addAll(CMarketData.shared().mMarketFundRankJson.onSiteList.lof);
                }
                break;
            case 3:
                if (CMarketData.shared().mMarketFundRankJson.onSiteList != null && CMarketData.shared().mMarketFundRankJson.onSiteList.qdii != null) {
                    onFundList.addAll(CMarketData.shared().mMarketFundRankJson.onSiteList.qdii);
                }
        }

        switch (offSiteType) {
            case 0:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.all != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.all);
                }
                break;
            case 1:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.stock != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.stock);
                }
                break;
            case 2:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.mix != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.mix);
                }
                break;
            case 3:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.bond != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.bond);
                }
                break;
            case 4:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.index != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.index);
                }
                break;
            case 5:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.qdii != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.qdii);
                }
                break;
            case 6:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.currency != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.currency);
                }
                break;
            case 7:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.finance != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.finance);
                }
                break;
            case 8:
                if (CMarketData.shared().mMarketFundRankJson.offSiteList != null && CMarketData.shared().mMarketFundRankJson.offSiteList.fof != null) {
                    offFundList.addAll(CMarketData.shared().mMarketFundRankJson.offSiteList.fof);
                }
                break;
        }

        if (onSiteSection != null && onSiteSection.getAdapter() != null) {
            // The type is passed along with the funds so the adapter knows which tab the rows
            // belong to, for example the yield columns on off-site tabs 6 and 7.
            onSiteSection.getAdapter().setFunds(onFundList, onSiteType);
        }

        if (offSiteSection != null && offSiteSection.getAdapter() != null) {
            offSiteSection.getAdapter().setFunds(offFundList, offSiteType);
        }

        // The blank footer depends only on the off-site list. For example, tab 8 with a null fof
        // list gives an empty list, and the container becomes VISIBLE.
        if (blankView != null) {
            if (offFundList.isEmpty()) {
                QLog.dd(TAG, "mBlankView show");
                // Visibility is set only when it differs, to avoid extra layout requests on each
                // refresh.
                if (blankView.getVisibility() != View.VISIBLE) {
                    blankView.setVisibility(View.VISIBLE);
                }
            } else {
                QLog.dd(TAG, "mBlankView hide");
                if (View.GONE != blankView.getVisibility()) {
                    blankView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResumed() {
        // Can be called from setActive or onThemeUpdate before the view is built; with no header
        // there is nothing to fill.
        if (headerView == null) {
            return;
        }

        if (CMarketData.shared().mMarketFundIndexJson != null
                && CMarketData.shared().mMarketFundIndexJson.zs != null
                && !CMarketData.shared().mMarketFundIndexJson.zs.isEmpty()) {
            indexStocks.clear(); // 指数需要更新，变化的

            for (MarketFundIndexInfo fundIndex : CMarketData.shared().mMarketFundIndexJson.zs) {
                CNewStockData.CHangqingStockData stock = new CNewStockData.CHangqingStockData();
                // Copies the JSON's short field names into the stock model: zxj becomes lastPrice,
                // zd movePrice, zdf movePercent, zf vibrateRate and lb volumeRatio.
                stock.mStockCode = new StockCode(fundIndex.code);
                stock.mStockName = fundIndex.name;
                stock.lastPrice = fundIndex.zxj;
                stock.movePrice = fundIndex.zd;
                stock.movePercent = fundIndex.zdf;
                stock.vibrateRate = fundIndex.zf;
                stock.cjl = fundIndex.cjl;

                stock.volumeRatio = fundIndex.lb;
                indexStocks.add(stock);
            }
        }

        // Hot funds come from the same index JSON, not from the ranking JSON.
        if (hotFundSection != null && CMarketData.shared().mMarketFundIndexJson != null && CMarketData.shared().mMarketFundIndexJson.hot != null) {
            hotFundSection.setHotFunds(CMarketData.shared().mMarketFundIndexJson.hot);
        }

        // 更新指数数据到 view
        if (indexStocks != null && indexStocks.size() > 0) {
            if (indexHeaderLayout != null) {
                indexHeaderLayout.setVisibility(View.VISIBLE);
            }

            int stockCnt = indexStocks.size();
            int blockCnt = indexBlocks.size();
            // Fills min(blocks, stocks) blocks. For example, five index entries fill all three
            // blocks, while two fill blocks 0 and 1 and block 2 keeps its earlier content.
            for (int i = 0; i < blockCnt && i < stockCnt; i++) {
                CNewStockData.CHangqingStockData stockData = indexStocks.get(i);
                if (stockData != null) {
                    CFundIndexBlock block = indexBlocks.get(i);
                    block.setIndexData(stockData.mStockName,
                            stockData.lastPrice,
                            stockData.movePrice,
                            stockData.movePercent);
                }
            }
        } else {
            // With no index data at all, the whole index header is hidden, not left showing empty
            // blocks.
            if (indexHeaderLayout != null) {
                indexHeaderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下拉列表刷新数据
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mainNotifier != null) {
            // Pulling to refresh asks the main container to reload this tab's data; the featured
            // section reloads on its own, and only when shown.
            mainNotifier.onTabChanged(marketType);
        }
        refreshTeseIfVisible();
    }

    @Override
    public boolean isReady() {
        // Returns true only when there is no adapter or no rows.
        return listAdapter == null || listAdapter.getCount() <= 0;
    }

    /**
     * 刷新特色基金
     */
    public void refreshTeseSection() {
        refreshTeseIfVisible();
    }

    /**
     * 只有在可见时才刷新
     */
    private void refreshTeseIfVisible() {
        // A hidden featured section is not reloaded, which avoids requests for content the user
        // cannot see.
        if (teseFundSection != null && teseFundSection.getVisibility() == View.VISIBLE) {
            teseFundSection.refresh();
        }
    }

    public void setFundType(int fundType) {
        // Redraws from cached data first, so the new tab shows at once, then asks mainNotifier for
        // fresh data.
        onSiteType = fundType;

        refreshFundLists();

        mainNotifier.onTabChanged(marketType);

        // Tab 0, "all", sends no event; only tabs 1 to 3 are reported.
        if (onSiteType == 1) {
            CBossReporter.reportEventName("hq.fund.market_hs_ETF");
        } else if (onSiteType == 2) {
            CBossReporter.reportEventName("hq.fund.market_hs_LOF");
        } else if (onSiteType == 3) {
            CBossReporter.reportEventName("hq.fund.market_hs_QDII");
        }
    }

    public void setOffSiteType(int offSiteType) {
        this.offSiteType = offSiteType;
        // Same order as setFundType: store the tab, redraw from cache, request, then report. Tab 0
        // is not reported here either.
        refreshFundLists();

        mainNotifier.onTabChanged(marketType);

        if (this.offSiteType == 1) {
            CBossReporter.reportEventName("hq.fund.market_otc_gp");
        } else if (this.offSiteType == 2) {
            CBossReporter.reportEventName("hq.fund.market_otc_hunhe");
        } else if (this.offSiteType == 3) {
            CBossReporter.reportEventName("hq.fund.market_otc_zq");
        } else if (this.offSiteType == 4) {
            CBossReporter.reportEventName("hq.fund.market_otc_index");
        } else if (this.offSiteType == 5) {
            CBossReporter.reportEventName("hq.fund.market_otc_qdii");
        } else if (this.offSiteType == 6) {
            CBossReporter.reportEventName("hq.fund.market_otc_hb");
        } else if (this.offSiteType == 7) {
            CBossReporter.reportEventName("hq.fund.market_otc_dqlc");
        } else if (this.offSiteType == 8) {
            CBossReporter.reportEventName("hq.fund.market_otc_fof");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks come only from the index blocks; with no index data there is nothing to open.
        if (indexStocks.isEmpty()) {
            return;
        }

        String tag = (String) v.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // 标签末位数字即指数序号
        int selectIndex = tag.charAt(tag.length() - 1) - '0';
        if (selectIndex < 0 || selectIndex >= indexStocks.size()) {
            return;
        }

        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        // Passes the whole index list plus the tapped position as "current", not just the tapped
        // index.
        for (CNewStockData.CHangqingStockData element : indexStocks) {
            BaseStockData stock = new BaseStockData(element.mStockName, element.mStockCode.toString(12), element.mStockType);
            stocks.add(stock);
        }

        bundle.putSerializable("simpledatalist", stocks);
        bundle.putInt("current", selectIndex);
        // Opens the stock detail route with the list; like the "more" buttons, it requires the
        // context to be an Activity.
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(),"qqstock://StockDetail?",bundle);
    }
}
