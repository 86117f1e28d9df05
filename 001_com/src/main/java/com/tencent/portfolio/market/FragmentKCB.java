/*
 * Drives the market tab for 科创板 stocks as a lazily built fragment. Its main view is a
 * pull-to-refresh list. The list header shows the index block, total volume and amount, main net
 * inflow, up/down counts, an IPO strip and three shortcut entries. ListViewAdapterKCB places a gap
 * view, a hot-list section and a fund section below that header. Display values are read from the
 * CMarketData.shared() singleton in onResumed, refreshFundFlow and setActive, and the fragment
 * itself never fetches them. Taps go to other pages through RouterFactory or back to the host
 * through notifyMain, and sort-title clicks are passed on through listTypeChangeListener. A scroll
 * listener swaps two pinned copies of the section titles, and the built content view is cached for
 * reuse.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.json.MarketFundInfo;
import com.tencent.portfolio.market.kcb.KCBFundAdapter;
import com.tencent.portfolio.market.kcb.KCBFundListView;
import com.tencent.portfolio.market.kcb.KCBHotBangAdapter;
import com.tencent.portfolio.market.kcb.KCBHotBangListView;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.market.ui.MarketFundTrendsView;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.qapm.QAPMDropFrameListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.UpDownFlatView;
import com.tencent.portfolio.widget.overscroll.OverScrollDecoratorHelper;
import com.tencent.portfolio.x2c.X2C;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentKCB extends LazyFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, IMarketNotifyChild, HsListTitleLayout.OnHsListTitleClickListener, HsListTitleLayout.OnHsTitleScrollListener, ISkinUpdate {

    /**
     * Returned by getChildTitle as this tab's child title.
     */
    final String pageTitle = "科创板市场行情更新";
    /**
     * Identifies this tab in every market-level call: lastUpdateTime, cancelMarket, onTabChanged
     * and onListTypeChanged all receive 10.
     */
    final int marketId = 10;
    //kcb fund list view in section 2
    private KCBFundListView fundListView;
    //section 1 hot bang list view
    private KCBHotBangListView hotBangListView;
    //hot bang list view data source
    private KCBHotBangAdapter hotBangAdapter;
    // total volume label
    private TextView totalVolumeLabel;
    // total amount label
    private TextView totalAmountLabel;

    private IconfontTextView tipsIcon;

    // ipo container
    private View ipoContainer;

    private TextView ipoTextLabel;

    private TextView ipoOneKeyButton;

    private ImageView ipoMoreIcon;

    /**
     * IPO strip state. It stays -1 until refreshIpoArea runs, which then sets 4 (no new 科创板
     * stocks) or 1 (one or more). The strip and one-key click handlers branch on it to pick a tab
     * or an invoke_from_type.
     */
    private int ipoStatus = -1;

    /**
     * Set by refreshIpoArea. It is true when the count of "GP-A-KCB" items equals the total IPO
     * count, which includes the case of a null or empty list (0 == 0).
     */
    private boolean allIpoAreKcb = false;

    private MarketFundTrendsView fundTrendsView;

    private UpDownFlatView upDownView;

    private TextView riseCountLabel;

    private TextView declineCountLabel;

    /**
     * Raw main-net-inflow string from the last refreshFundFlow with data; refreshNetInflowColor
     * and getMainNetInflowColor parse it again when the color mode changes.
     */
    private String mainNetInflowValue;

    private TextView mainNetInflowLabel;

    /**
     * Cached at construction and recomputed in onThemeUpdate before refreshFundFlow runs, so the
     * "--" and near-zero inflow cases pick up the new skin color.
     */
    private int flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);

    private int riseColor = TextViewUtil.getColorByValue(1.0);

    private int declineColor = TextViewUtil.getColorByValue(-1.0);

    /**
     * Holds the first inflated content view. When mNeedCacheView is set, onCreateViewLazy
     * reattaches it instead of building everything again.
     */
    private View cachedContentView;

    private View fundEntry;

    private View newsEntry;

    private View aboutEntry;

    private ImageView fundIcon;

    private ImageView newsIcon;

    private ImageView aboutIcon;

    private TextView fundLabel;

    private TextView newsLabel;

    private TextView aboutLabel;

    /**
     * 跳到基金列表
     */
    View.OnClickListener fundMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Opens the fund list with intent_fund_type 2 and reports the click. It is attached to
            // the "more" button in both the pinned fund title and the in-list fund header.
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_fund_type", 2);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(), "qqstock://jijin?", bundle);
            CBossReporter.reportEventName("hangqing.kcbtab.click_jj_bangdan_more");
        }
    };

    /**
     * 跳到市场list view
     */
    View.OnClickListener hotBangMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Bundle bundle = new Bundle();
            // currentSortDna has the form "<field>_<direction>". For example, "priceRatio_up"
            // splits into ["priceRatio", "up"], so the target list gets dna "priceRatio".
            final String[] typeSplit = currentSortDna.split("_");
            // A dna without an underscore gives a single element, and then nothing is opened.
            if (typeSplit.length < 2) {
                return;
            }
            bundle.putString("list_type_market", "sh_kcb");
            bundle.putString("list_type_board", "ksh");
            bundle.putString("list_type_dna", typeSplit[0]);
            // Only the decline list (priceRatio_up) asks for ascending order. Every other dna,
            // such as "turnover_down", leaves the flag unset.
            if ("priceRatio".equalsIgnoreCase(typeSplit[0])
                    && "up".equalsIgnoreCase(typeSplit[1])) {
                bundle.putBoolean("order_type_ascent", true);
            }
            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://MarketIndicators?", bundle);
            CBossReporter.reportEventName("hangqing.kcbtab.click_hot_bangdan_more");
        }
    };

    /**
     * Found in onCreateViewLazy and handed to the host through getRootLayout.
     */
    private RelativeLayout rootLayout = null;
    private PullToRefreshListView pullListView = null;
    private ListView listView = null;
    /**
     * Holds the gap view, the hot-list section and the fund section with their headers, all set in
     * onCreateViewLazy.
     */
    private ListViewAdapterKCB listAdapter = null;
    /**
     * Cleared in onDestroyed, which is why every use checks for null first.
     */
    private IMarketNotifyMain notifyMain = null;//回调
    /**
     * Told about sort-title changes with marketId, so the host can reload the hot list for the new
     * dna.
     */
    private IOnMarketListTypeChange listTypeChangeListener = null;
    private View headerView = null;
    /**
     * 悬停热榜标题的横向滚动容器
     */
    private LinkageHorizontalScrollView hotBangScrollView;

    /* 标题横向滚动容器*/
    private LinkageHorizontalScrollView fundTitleScrollView;
    //顶部指数组件
    private CIndexBlock indexBlock;
    //全部gap 组件
    private View gapView;
    //顶部悬停栏
    private View hotBangHeaderLayout;
    //hot bang title list
    private HsListTitleLayout hotBangTitleLayout;

    /**
     * 列表内热榜标题的数值列标题
     */
    private TextView hotBangValueLabel;

    /**
     * 悬停热榜标题的数值列标题
     */
    private TextView hotBangRateLabel;

    private View fundHeaderLayout;
    //fund title list
    private HsListTitleLayout fundTitleLayout;

    /**
     * Sort key of the selected hot-list title. It starts at the first title's dna and is changed
     * only by onTitleClicked. setActive and the "more" button read it.
     */
    private String currentSortDna = "priceRatio_down";

    /**
     * Switches the pinned headers according to which list row is first visible. The
     * QAPMDropFrameListener base receives the label used for its frame tracking.
     */
    AbsListView.OnScrollListener scrollListener = new QAPMDropFrameListener("行情-科创板滑动") {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // From row 5 onward the fund section has scrolled into view, so its pinned title
            // replaces the hot-list one.
            if (firstVisibleItem >= 5) {
                if (fundHeaderLayout.getVisibility() == View.GONE) {
                    fundHeaderLayout.setVisibility(View.VISIBLE);
                }
                if (hotBangHeaderLayout.getVisibility() == View.VISIBLE) {
                    hotBangHeaderLayout.setVisibility(View.GONE);
                }
            } else if (firstVisibleItem >= 2) {
                // Between rows 2 and 4 the hot-list pinned title is shown. The fund title is
                // hidden, and the pinned title is pushed up as the gap view approaches.
                if (hotBangHeaderLayout.getVisibility() == View.GONE) {
                    hotBangHeaderLayout.setVisibility(View.VISIBLE);
                    //悬停标题与列表内标题的横向滚动位置不一致时同步
                    if (hotBangScrollView.getCurrentPositionX() != fundTitleScrollView.getCurrentPositionX()) {
                        // When the pinned bar becomes visible, its title may sit at a different
                        // horizontal offset than the in-list title, so it is aligned before its
                        // first draw.
                        hotBangHeaderLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Returning false cancels this frame, so the bar is not drawn once
                                // at the stale offset before setScrollX takes effect.
                                hotBangScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                                hotBangScrollView.setScrollX(fundTitleScrollView.getCurrentPositionX());
                                return false;
                            }
                        });
                    }
                }
                if (fundHeaderLayout.getVisibility() == View.VISIBLE) {
                    fundHeaderLayout.setVisibility(View.GONE);
                }
                // getChildVisibleRect fills p with the gap view's top-left offset in the list's
                // coordinates. p.y is therefore how far the gap sits below the list top.
                Point p = new Point();
                view.getChildVisibleRect(gapView, new Rect(), p);
                int margin = hotBangHeaderLayout.getHeight();
                // Only while the gap lies inside the bar's height is the bar shifted. Above 0 or
                // below the height, the margin is left as it was.
                if (p.y <= margin && p.y > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotBangHeaderLayout.getLayoutParams();
                    // With a 40 px bar and the gap at y = 15, the margin becomes -25. The gap then
                    // appears to push the bar off the top.
                    layoutParams.topMargin = p.y - margin;
                    hotBangHeaderLayout.setLayoutParams(layoutParams);
                }

            } else {
                // Near the top of the list, neither pinned bar is needed, and any push-up margin
                // is undone so the bar starts flush next time.
                if (hotBangHeaderLayout.getVisibility() == View.VISIBLE) {
                    hotBangHeaderLayout.setVisibility(View.GONE);
                }
                if (fundHeaderLayout.getVisibility() == View.VISIBLE) {
                    fundHeaderLayout.setVisibility(View.GONE);
                }
                resetHotBangHeaderMargin();
            }
        }
    };


    public FragmentKCB() {
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        registerFlucShowModeReceiver();
        // Reuses the earlier view tree so list position and loaded rows survive the view being
        // rebuilt.
        if (cachedContentView != null && mNeedCacheView) {
            // A View can have only one parent, and Android throws when adding a view that still
            // has one. It is therefore detached from its old container first.
            if (cachedContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup)cachedContentView.getParent()).removeView(cachedContentView);
            }
            setContentView(cachedContentView);
            // This early return skips the index and IPO refresh at the end of the method.
            return;
        } else {
            //加载布局
            setContentView(X2C.inflate(inflater, R.layout.new_market_fragment_kcb, null));
            // Stored right after inflation, so the next call with mNeedCacheView set can reuse it.
            cachedContentView = getContentView();

            rootLayout = (RelativeLayout) findViewById(R.id.relative_layout_market);
            //行情列表
            pullListView = (PullToRefreshListView) findViewById(R.id.market_list_view);
            pullListView.setCrashTag(pullListView.getRefreshableView(), "FragmentKCB");
            //hotbang title layout
            hotBangHeaderLayout = findViewById(R.id.market_hs_layout_viscosity_header_hotbang);
            //fund title layout
            fundHeaderLayout = findViewById(R.id.market_hs_layout_viscosity_header_fund);
            ((TextView) fundHeaderLayout.findViewById(R.id.txt_list_item_value1)).setText("基金名称");
            ((TextView) fundHeaderLayout.findViewById(R.id.txt_list_item_value2)).setText("最新净值");
            ((TextView) fundHeaderLayout.findViewById(R.id.txt_list_item_value3)).setText("日涨幅");
            // This is the value-column title of the pinned hot-list bar. updateValueTitle keeps it
            // in step with hotBangValueLabel.
            hotBangRateLabel =
                    (TextView) hotBangHeaderLayout.findViewById(R.id.txt_list_item_value3);
            //横向滑动标题
            hotBangScrollView =
                    (LinkageHorizontalScrollView) hotBangHeaderLayout.findViewById(R.id.title_horizontal_scroll_view);
            // hotBangScrollView is assigned here, before initTitleLayouts runs, because
            // linkTitleScrollViews needs both scroll views to be set.
            OverScrollDecoratorHelper.setUpOverScroll(hotBangScrollView);
            ((ViewGroup) findViewById(R.id.hs_fragment_table_title_header_more_hotbang)).setOnClickListener(hotBangMoreListener);
            ((ViewGroup) findViewById(R.id.hs_fragment_table_title_header_more_fund)).setOnClickListener(fundMoreListener);
            // Everything that builds the list depends on this view. If it is missing, no sections,
            // titles or listeners are set up.
            if (pullListView != null) {
                pullListView.setOnRefreshListener(this);
                pullListView.setPullToRefreshOverScrollEnabled(false);
                // Refresh is allowed only by pulling from the top. onRefresh turns the pull into a
                // host onTabChanged call.
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView = pullListView.getRefreshableView();
                listView.setDivider(null);
                // The scroll listener reads gapView, hotBangHeaderLayout and the scroll views. All
                // of them are assigned before any scroll can happen.
                listView.setOnScrollListener(scrollListener);
                listAdapter = new ListViewAdapterKCB();
                listView.setAdapter(listAdapter);
                //添加gap view
                gapView = createGapView();
                // The gap view is the reference point the scroll listener measures when it pushes
                // the pinned hot-list bar.
                listAdapter.setHotBangHeader(gapView);
                // Builds headerView and its labels. This must come before addHeaderView, which
                // adds it as a non-selectable header.
                initHeaderView(inflater);//head view
                //put headview to pulltofresh
                listView.addHeaderView(headerView, null, false);
                //创建adapter
                hotBangAdapter = new KCBHotBangAdapter(getActivity());
                //创建section 1
                hotBangListView = (KCBHotBangListView) X2C.inflate(inflater, R.layout.new_market_fragment_kcb_section_1, null);
                // Each section view is given its inner ExpandListView before its adapter, so the
                // adapter has a list to drive.
                ExpandListView kcbHotBangAdapter = (ExpandListView) hotBangListView.findViewById(R.id.kcb_hot_bang_list);
                hotBangListView.setHotBangList(kcbHotBangAdapter);
                hotBangListView.setAdapter(hotBangAdapter);
                //创建基金adapter
                KCBFundAdapter fundAdapter = new KCBFundAdapter(getActivity());
                fundListView = (KCBFundListView) X2C.inflate(inflater, R.layout.new_market_fragment_kcb_section_2, null);
                ExpandListView fundListViewReal = (ExpandListView) fundListView.findViewById(R.id.kcb_fund_list);
                fundListView.setHotFundList(fundListViewReal);
                fundListView.setAdapter(fundAdapter);
                //hotbang header
                View hotbangHeaderView = X2C.inflate(inflater, R.layout.market_05_listview_header_kcb_hotbang, pullListView.getRefreshableView(), false);
                // The in-list hot-list title header and its section are handed to the list adapter
                // together.
                listAdapter.setHotBangList(hotbangHeaderView, hotBangListView);
                // This is the value-column title of the in-list hot-list header. It is relabeled
                // together with hotBangRateLabel.
                hotBangValueLabel = (TextView) hotbangHeaderView.findViewById(R.id.txt_list_item_value3);
                //初始化标题
                initTitleLayouts(hotbangHeaderView);
                // This must follow initTitleLayouts, because it adds the title layouts created
                // there to both scroll views.
                bindTitleItems();
                View moreHotBang =
                        hotbangHeaderView.findViewById(R.id.hs_fragment_table_title_header_more_hotbang);
                // The pinned bar's "more" button was wired earlier. This wires the same listener
                // on the in-list header's copy.
                if (moreHotBang != null) {
                    moreHotBang.setOnClickListener(hotBangMoreListener);
                }
                //fund list
                View fundHeaderView = X2C.inflate(inflater, R.layout.market_05_listview_header_kcb_fund, pullListView.getRefreshableView(), false);
                listAdapter.setFundList(fundHeaderView, fundListView);
                ((TextView) fundHeaderView.findViewById(R.id.txt_list_item_value1)).setText("基金名称");
                ((TextView) fundHeaderView.findViewById(R.id.txt_list_item_value2)).setText("最新净值");
                ((TextView) fundHeaderView.findViewById(R.id.txt_list_item_value3)).setText("日涨幅");
                View moreFund = fundHeaderView.findViewById(R.id.hs_fragment_table_title_header_more_fund);
                if (moreFund != null) {
                    moreFund.setOnClickListener(fundMoreListener);
                }

                // Row taps on either section go to handlers that build the data list to pass on.
                hotBangListView.setItemClickListener(new ExpandListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object parent, View view, int position) {
                        onHotBangItemClick(position);
                    }
                });

                fundListView.setItemClickListener(new ExpandListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object parent, View view, int position) {
                        onFundItemClick(position);
                    }
                });
                //显示第一次加载的最近更新时间
                String time = CMarketData.shared().lastUpdateTime(marketId);
                // Seeds the pull-to-refresh "last updated" text from the cached time for marketId.
                setTitle(time);
            }

        }

        //刷新指数与IPO区域
        onResumed();
        // Fills the index block, totals and IPO strip from whatever shared data is already cached.
        // This runs only on a fresh build.
        refreshIpoArea();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Matches the registration done in onCreateViewLazy, so the receiver does not outlive the
        // view it updates.
        unregisterFlucShowModeReceiver();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Refreshes from cached data before page-view timing starts. The argument has no effect on
        // what setActive does.
        setActive(false);
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending market requests for this tab when the fragment itself goes away.
        CMarketCallCenter.getInstance().cancelMarket(marketId);
    }

    @Override
    public String getChildTitle() {
        return pageTitle;
    }

    @Override
    public String getPageId() {
        return "hangqing/kcbtab";
    }

    private View.OnClickListener indexInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showIndexInfoDialog();
        }
    };

    private void showIndexInfoDialog() {
        // Shows a one-button dialog with two title/description pairs that explain the total
        // volume/amount figures and the main net inflow figure.
        CBossReporter.reportEventName("hq.kcbtab.click_index_info");
        List<TitleContentDataItem> dataItems = new ArrayList<>();
        //volume and amount
        List<String> cjDes = new ArrayList<>();
        cjDes.add("所有科创板股票当日成交量和成交额的总和。");
        TitleContentDataItem cj = new TitleContentDataItem("总成交量/额", cjDes);
        List<String> mainFundFlow = new ArrayList<>();
        mainFundFlow.add("所有科创板股票当日的主力流入与主力流出之差。");
        TitleContentDataItem mainFundFLowDes = new TitleContentDataItem("主力净流入", mainFundFlow);
        dataItems.add(cj);
        dataItems.add(mainFundFLowDes);
        // The first build() finishes the builder configuration and the second produces the dialog.
        // The null check guards the show call.
        TPBaseSpecificationAlertDialog dialog = new TitleContentTextDialogBuilder.Builder(getContext(), true, BottomMenuStyle.Single).setCenterBtnStr("我知道了").setCancelable(true).setTitleContentDataItems(dataItems).setTitleStr("关于科创板").build().build();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The host expects a list plus a position. Only the first index quote is put into it.
        final ArrayList hangqingList = new ArrayList();
        final String tag = (String) v.getTag();
        // Only views tagged "kcb_idx_" use this listener, and indexBlock carries "kcb_idx_0".
        if (tag.startsWith("kcb_idx_")) {
            CBossReporter.reportEventName("hq.kcbtab.click_kcb_zs");
            // Without index data there is nothing to open, so the tap is only reported.
            if (CMarketData.shared().mKCBIndexDatas == null
                    || CMarketData.shared().mKCBIndexDatas.hangqings.size() < 1) {
                return;
            }
            // Sends a one-item list at position 0 with an empty section dna.
            hangqingList.add(CMarketData.shared().mKCBIndexDatas.hangqings.get(0));

            if (notifyMain != null) {
                notifyMain.onDataUpdated(hangqingList, 0, "");
            }
        }
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflates the list header and looks up every header view. The IPO and shortcut click
        // handlers are defined here because they capture these fields.
        headerView = X2C.inflate(inflater, R.layout.kcb_fragment_listview_header, null);
        indexBlock = (CIndexBlock) headerView.findViewById(R.id.header_index_block);

        // The tag routes taps on the index block into this fragment's onClick.
        indexBlock.setTag("kcb_idx_0");
        indexBlock.setOnClickListener(this);
        // volume amount
        totalVolumeLabel = (TextView) headerView.findViewById(R.id.total_cjl);
        totalAmountLabel = (TextView) headerView.findViewById(R.id.total_cje);

        // Opens the explanatory dialog about the totals and net inflow.
        tipsIcon = (IconfontTextView) headerView.findViewById(R.id.tips_image_1);
        tipsIcon.setOnClickListener(indexInfoListener);

        mainNetInflowLabel = (TextView) headerView.findViewById(R.id.main_net_inflow_value);
        ipoContainer = headerView.findViewById(R.id.header_ipo_container);
        ipoTextLabel = (TextView) headerView.findViewById(R.id.header_hs_ipo_txt);
        ipoOneKeyButton = (TextView) headerView.findViewById(R.id.header_ipo_onekey_btn);
        ipoMoreIcon = (ImageView) headerView.findViewById(R.id.header_ipo_more);
        // Opens the new-stock list on a tab chosen by ipoStatus, and shows a badge on the first
        // visit of the day.
        ipoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hangqing.kcbtab.enter_ipo_calendar");
                // The date is formatted as yyyy-MM-dd in a fixed locale, so comparing it with the
                // stored string matches once per calendar day.
                String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                String lastEnterDate = TPPreferenceUtil.getString("kcb_tab_ipo_secondary_page_enter_date", (String) null);
                // The badge shows when there is no stored date or when the stored date is an
                // earlier day.
                boolean showBadge = true;
                if (!TextUtils.isEmpty(lastEnterDate)) {
                    if (lastEnterDate.equals(todayDate)) {
                        showBadge = false;
                    }
                }
                // A status of 2 opens tab 1 and 4 opens tab 2. Every other status, including -1
                // before refreshIpoArea, opens tab 0.
                switch (ipoStatus) {
                    case 2:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 1, showBadge, false);
                        break;
                    case 4:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 2, showBadge, false);
                        break;
                    default:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0, showBadge, false);
                }
                // 更新进入时间
                if (todayDate != null && !todayDate.equals(lastEnterDate)) {
                    // The stored date is written only when it changes, so the badge is suppressed
                    // for the rest of the day.
                    TPPreferenceUtil.commitString("kcb_tab_ipo_secondary_page_enter_date", todayDate);
                }
            }
        });
        ipoOneKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOneKeyIpoClick();
            }
        });
        fundTrendsView = headerView.findViewById(R.id.fund_trend_view);
        upDownView = headerView.findViewById(R.id.up_down_view);
        riseCountLabel = headerView.findViewById(R.id.zhang_tv);
        declineCountLabel = headerView.findViewById(R.id.die_tv);
        // The count labels use the up/down view's colors from the start. refreshFundFlow sets them
        // again on each refresh.
        riseCountLabel.setTextColor(UpDownFlatView.getRiseColor());
        declineCountLabel.setTextColor(UpDownFlatView.getDeclineColor());
        fundEntry = headerView.findViewById(R.id.kcb_fund_vg);
        newsEntry = headerView.findViewById(R.id.kcb_news_vg);
        aboutEntry = headerView.findViewById(R.id.about_kcb_vg);
        fundIcon = headerView.findViewById(R.id.kcb_fund_imv);
        newsIcon = headerView.findViewById(R.id.kcb_news_imv);
        aboutIcon = headerView.findViewById(R.id.about_kcb_imv);
        fundLabel = headerView.findViewById(R.id.kcb_fund_tv);
        newsLabel = headerView.findViewById(R.id.kcb_news_tv);
        aboutLabel = headerView.findViewById(R.id.about_kcb_tv);

        // Opens the money-flow page on its KCB_STOCK tab, and skips the jump when the fragment has
        // no activity.
        fundEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tab", "KCB_STOCK");
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://DaPanMoneyFlows?", bundle);
                }
                CBossReporter.reportEventName("hangqing.kcbtab.click_kcb_fund");
            }
        });
        newsEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("news_tab_click_from", "quotation");
                    String url = "qqstock://GotoAppLocation?info="
                            + RouterUtil.encode("{\"path\":\"newstab/stock_kcb_v2\"}");
                    // The target page path is sent as an encoded JSON "info" parameter of the
                    // in-app location scheme.
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), url, bundle);
                }
                CBossReporter.reportEventName("hangqing.kcbtab.click_kcb_news");
            }
        });
        // Opens the web page titled 关于科创板 with its refresh control hidden.
        aboutEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "关于科创板");
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putString("url", "https://stock.example/resource/diagnoseStock/#/teachKch");
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://WebBrowser", bundle);
                }
                CBossReporter.reportEventName("hangqing.kcbtab.click_about_kcb");
            }
        });

        // Fills the fund-flow area right away if shared data is already cached. headerView is set
        // by now, so the early return in refreshFundFlow does not fire.
        refreshFundFlow();
    }

    private void onOneKeyIpoClick() {
        // Users who are not logged in are sent to login, and the trade page is not opened.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (!loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(getActivity(), 1);
        } else {
            CBossReporter.reportEventName("hangqing.kcbtab.click_onekey_ipo_btn");
            Bundle bundle = new Bundle();
            // ipoStatus 1 or 3 maps to invoke_from_type 9 and 2 maps to 8. Anything else,
            // including 4 and the initial -1, maps to 3.
            switch (ipoStatus) {
                case 1:
                    bundle.putInt("invoke_from_type", 9);
                    break;
                case 2:
                    bundle.putInt("invoke_from_type", 8);
                    break;
                case 3:
                    bundle.putInt("invoke_from_type", 9);
                    break;
                default:
                    bundle.putInt("invoke_from_type", 3);
                    break;
            }
            RouterFactory.getInstance().jumpToSchemeWithBundle(
                    (Activity) getContext(),
                    "qqstock://TransactionInit?", bundle);
        }

    }

    private void refreshIpoArea() {
        // Before initHeaderView runs there is no IPO view to fill.
        if (ipoContainer != null) {
            ArrayList<CNewStockData.CIPOHSDetailItem> hsDetailItems =
                    CIPODataManager.getInstance().getHsDetailItems();
            int hsItemTotal = 0;
            ArrayList<CNewStockData.CIPOHSDetailItem> kcbItems = new ArrayList<>();
            // A null list counts as zero items, so the strip shows the "none today" text.
            if (hsDetailItems != null) {
                hsItemTotal = hsDetailItems.size();
                for (CNewStockData.CIPOHSDetailItem hsDetailItem : hsDetailItems) {
                    if ("GP-A-KCB".equalsIgnoreCase(hsDetailItem.gp_type)) {
                        kcbItems.add(hsDetailItem);
                    }
                }
            }

            allIpoAreKcb = (kcbItems.size() == hsItemTotal);

            int kcbTotal = kcbItems.size();
            // The strip is shown in every case. Only its text and its button or arrow change.
            ipoContainer.setVisibility(View.VISIBLE);
            //更新ipo区域
            if (kcbTotal == 0) {
                // With no 科创板 items, only the arrow to the IPO calendar is shown.
                ipoTextLabel.setText("今日无科创板新股可申购");
                ipoOneKeyButton.setVisibility(View.GONE);
                ipoMoreIcon.setVisibility(View.VISIBLE);
                ipoStatus = 4;
            } else if (kcbTotal == 1) {
                // One item: the text names it and the one-key button is offered.
                ipoTextLabel.setText("今日" + kcbItems.get(0).name + "开始申购");
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreIcon.setVisibility(View.GONE);
                ipoStatus = 1;
            } else {
                // Several items: the first name plus the count. For example, 3 items give
                // "今日<first>等3只科创板新股申购".
                ipoTextLabel.setText("今日"
                        + kcbItems.get(0).name + "等" + kcbTotal + "只科创板新股申购");
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreIcon.setVisibility(View.GONE);
                ipoStatus = 1;
            }
        }
    }

    private View createGapView() {
        // Builds the 6 dip spacer above the hot-list section. onThemeUpdate recolors it.
        View v = new View(getContext());
        v.setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_background));
        AbsListView.LayoutParams p =
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        JarEnv.dip2pix(6f));
        // AbsListView.LayoutParams are used because the view is a row in the list adapter.
        v.setLayoutParams(p);
        return v;
    }

    /**
     * 将两个标题的横向滚动联动
     */
    private void linkTitleScrollViews() {
        // Each scroll view is told about the other, so a horizontal drag on either title row moves
        // both.
        if (fundTitleScrollView != null && hotBangScrollView != null) {
            fundTitleScrollView.setLinkageView(hotBangScrollView);
            hotBangScrollView.setLinkageView(fundTitleScrollView);
        }
    }

    /**
     * 恢复热榜悬停栏的顶部边距
     */
    private void resetHotBangHeaderMargin() {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotBangHeaderLayout.getLayoutParams();
        // The method returns when the margin is already 0, so it avoids a relayout on every scroll
        // event near the top.
        if (layoutParams.topMargin == 0) {
            return;
        }
        layoutParams.topMargin = 0;
        hotBangHeaderLayout.setLayoutParams(layoutParams);
    }

    /**
     * 子列表item点击到个股
     *
     * @param position 点击的item在dataList中的位置
     */
    private void onHotBangItemClick(final int position) {//点击热榜

        // A negative position from the row callback is ignored.
        if (position < 0) {
            return;
        }

        // Uses the section the adapter currently shows, which is the one matching currentSortDna
        // after selectGroup.
        CNewStockData.CHangqingSection dataSet = hotBangAdapter.getCurrentSection();
        if (dataSet == null) {
            return;
        }
        final ArrayList<CNewStockData.CHangqingStockData> dataList = dataSet.hangqings;
        final String sectionDna = dataSet.sectionDNA;
        if (notifyMain != null) {
            // Passes the whole section, so the receiver can page through neighbouring stocks from
            // the tapped position.
            notifyMain.onDataUpdated(dataList, position, sectionDna);
        }
    }

    /**
     * 子列表item点击到个股
     *
     * @param position 点击的item在dataList中的位置
     */
    private void onFundItemClick(final int position) {//点击基金

        if (position < 0) {
            return;
        }

        final ArrayList list = new ArrayList();
        // Only fund entries that carry stock data are collected into the list passed on.
        for (MarketFundInfo sInfo : CMarketData.shared().mKCBFundInfos) {
            if (sInfo.mStockData != null) {
                list.add(sInfo.mStockData);
            }
        }

        // Without any entry that has stock data, no page is opened.
        if (list.isEmpty()) {
            return;
        }

        final Bundle bundle = new Bundle();
        // The list is sent under "simpledatalist" and the tapped position under "current".
        bundle.putSerializable("simpledatalist",   /* 准备传给跳转个股页面的数据列表 */list);
        bundle.putInt("current",   /* 个股页面，被初始显示的个股index */position);
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(), "qqstock://StockDetail?", bundle);
    }

    /**
     * 标题初始化，之后只要做正常的选定即可
     */
    private void initTitleLayouts(View view) {

        // Both title rows are created in code. The scroll view found in the in-list hot-list
        // header is stored as fundTitleScrollView.
        hotBangTitleLayout = new HsListTitleLayout(getActivity(), null);

        fundTitleLayout = new HsListTitleLayout(getActivity(), null);
        fundTitleScrollView =
                (LinkageHorizontalScrollView) view.findViewById(R.id.title_horizontal_scroll_view);
        // The second scroll view is set up for over-scroll and then linked with the pinned one
        // found earlier.
        OverScrollDecoratorHelper.setUpOverScroll(fundTitleScrollView);
        linkTitleScrollViews();
    }

    private void bindTitleItems() {
        // Both rows get the same seven items and dnas, so an index picked on one row means the
        // same list on the other.
        hotBangTitleLayout.setIndexNum(7);
        hotBangTitleLayout.bindItem(0, "涨幅榜", "priceRatio_down", false);
        hotBangTitleLayout.bindItem(1, "跌幅榜", "priceRatio_up", false);
        hotBangTitleLayout.bindItem(2, "换手榜", "exchange_down", false);
        hotBangTitleLayout.bindItem(3, "成交额", "turnover_down", false);
        hotBangTitleLayout.bindItem(4, "涨速榜", "speed_down", false);
        hotBangTitleLayout.bindItem(5, "振幅榜", "amplitude_down", false);
        hotBangTitleLayout.bindItem(6, "量比榜", "volumeRatio_down", false);
        // Index 0 is "priceRatio_down", which matches the initial currentSortDna.
        hotBangTitleLayout.setSelectedPosition(0);

        fundTitleLayout.setIndexNum(7);
        fundTitleLayout.bindItem(0, "涨幅榜", "priceRatio_down", false);
        fundTitleLayout.bindItem(1, "跌幅榜", "priceRatio_up", false);
        fundTitleLayout.bindItem(2, "换手榜", "exchange_down", false);
        fundTitleLayout.bindItem(3, "成交额", "turnover_down", false);
        fundTitleLayout.bindItem(4, "涨速榜", "speed_down", false);
        fundTitleLayout.bindItem(5, "振幅榜", "amplitude_down", false);
        fundTitleLayout.bindItem(6, "量比榜", "volumeRatio_down", false);
        fundTitleLayout.setSelectedPosition(0);

        // hotBangTitleLayout goes into the in-list header's scroll view and fundTitleLayout into
        // the pinned bar's scroll view. onScrollTo relies on this pairing.
        fundTitleScrollView.addView(hotBangTitleLayout);
        hotBangScrollView.addView(fundTitleLayout);

        // Both rows report clicks and scrolls to this fragment, which keeps their selection and
        // offset in step.
        hotBangTitleLayout.setOnHsListTitleClickListener(this);
        fundTitleLayout.setOnHsListTitleClickListener(this);
        hotBangTitleLayout.setOnHsTitleScrollListener(this);
        fundTitleLayout.setOnHsTitleScrollListener(this);
    }

    //监听相关
    public void setNotifyMain(IMarketNotifyMain notifyMain) {
        // The host that receives stock-list taps and refresh requests. onDestroyed resets it to
        // null.
        this.notifyMain = notifyMain;
    }

    public void setListTypeChangeListener(IOnMarketListTypeChange listener) {
        listTypeChangeListener = listener;
    }

    //ui/////////////////////////////////////////////////
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull refresh is handed to the host as a tab change for marketId. The spinner is ended
        // in onHidden.
        if (notifyMain != null) {
            notifyMain.onTabChanged(marketId);
        }
    }

    /**
     * 更新IPO信息
     */
    public void refreshIpoInfo() {
        // Called from outside when IPO data changes, and recomputes the strip from
        // CIPODataManager.
        refreshIpoArea();
    }

    /**
     * 刷新页面数据
     */
    @Override
    public void setActive(boolean isActive) {
        // Redraws the header from shared data, reselects the current hot-list group and redraws
        // the list rows.
        onResumed();
        refreshFundFlow();
        if (hotBangAdapter != null) {
            hotBangAdapter.selectGroup(currentSortDna);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void refreshFundFlow() {
        if (headerView == null) {
            return;
        }
        // This runs only when shared fund-flow data exists. Without it the previous texts stay as
        // they are.
        if (CMarketData.shared().mKCBFundFlowData != null && mainNetInflowLabel != null) {//有数据更新时刷新基金信息
            HSFundListItem fundItem = CMarketData.shared().mKCBFundFlowData.fundItem;
            // Without today's flow, the label shows "--" in the flat color.
            if (fundItem.getTodayFundFlow() != null) {
                mainNetInflowValue = fundItem.getTodayFundFlow().getMainNetIn();
                // The label color comes from TextViewUtil.getColorByValue of the parsed inflow
                // value. The text uses formatAmountWithScale with scale 1.
                int color = TextViewUtil.getColorByValue(TPDouble.parseDouble(mainNetInflowValue));
                mainNetInflowLabel.setTextColor(color);
                mainNetInflowLabel.setText(formatNetInflow(fundItem.getTodayFundFlow().getMainNetIn()));
            } else {
                mainNetInflowLabel.setTextColor(flatColor);
                mainNetInflowLabel.setText("--");
            }
            // The fund trend view receives today's trend series from the same item.
            fundTrendsView.setHsFundTodayTrendData(fundItem.getTodayFundTrend());
            // The array goes to upDownView in the order count, down, up. The rise label shows
            // values[0] and the decline label shows values[2].
            int[] values = new int[3];
            values[0] = CMarketData.shared().mKCBFundFlowData.count;
            values[1] = CMarketData.shared().mKCBFundFlowData.down;
            values[2] = CMarketData.shared().mKCBFundFlowData.up;
            // When the data's flat field is positive, the rise label adds it in parentheses. For
            // example, count 120 and flat 3 give "涨120家(3只涨停)".
            if (CMarketData.shared().mKCBFundFlowData.flat > 0) {
                riseCountLabel.setText(String.format(Locale.getDefault(),"涨%d家(%d只涨停)", values[0], CMarketData.shared().mKCBFundFlowData.flat));
            } else {
                riseCountLabel.setText(String.format(Locale.getDefault(),"涨%d家", values[0]));
            }
            declineCountLabel.setText(String.format(Locale.getDefault(),"跌%d家", values[2]));
            riseCountLabel.setTextColor(UpDownFlatView.getRiseColor());
            declineCountLabel.setTextColor(UpDownFlatView.getDeclineColor());
            // The color calls above are repeated on each refresh, so a theme change is picked up
            // without rebuilding the header.
            upDownView.setUpDownCount(values);
        }
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHidden() {
        // Ends any refresh still in progress, so the pull header is not left refreshing while the
        // tab is hidden.
        if (pullListView != null) {
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @param time 最近更新时间文本
     */
    @Override
    public void setTitle(String time) {
        if (pullListView != null) {
            // Sets the "last updated" text in the pull-to-refresh loading layout.
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
        }
    }

    @Override
    public void onResumed() {
        // Does nothing before initHeaderView has created the header and index block.
        if (headerView == null || indexBlock == null) {
            return;
        }
        final ArrayList<CNewStockData.CHangqingStockData> hqLists = CMarketData.shared().mKCBIndexDatas == null
                ? null
                : CMarketData.shared().mKCBIndexDatas.hangqings;
        // If there is no index data, the block and both totals fall back to defaults.
        if (hqLists == null || hqLists.size() == 0) {
            indexBlock.resetToDefault();
            totalVolumeLabel.setText("--");
            totalAmountLabel.setText("--");
        } else {
            final CNewStockData.CHangqingStockData index = hqLists.get(0);
            if (index != null) {
                // Only the first quote of the index section is displayed.
                indexBlock.setData(index.mStockName, index.lastPrice, index.movePrice, index.movePercent, index.zhang, index.ping, index.die);
                //load cjl
                String cjlLabel =
                        StockQuoteZoneTextUtil.getInstance().
                                formatCjlNumber(String.valueOf(index.cjl.doubleValue));
                // The volume is formatted by StockQuoteZoneTextUtil and shown with the "手" suffix.
                totalVolumeLabel.setText(cjlLabel + "手");
                //load cje
                if (index.cje.isNormal) {
                    // cje is counted in units of 万, so value is the plain amount. Values below 100
                    // are shown rounded as an integer, values below 10000 as "%.2f万" of cje, and
                    // larger ones go through formatCjlNumber.
                    double value = index.cje.doubleValue * 10000;
                    boolean spot = Math.abs(index.cje.doubleValue) < 1e-6;
                    // Examples: cje 0.005 gives value 50 and the text "50". cje 0.5 gives 5000 and
                    // "0.50万". cje 3 gives 30000, which formatCjlNumber handles. Any cje within
                    // 1e-6 of zero shows "0".
                    String cjeLabel = spot ? "0" : value < 100
                            ? String.valueOf((int) Math.rint(value))
                            : (value < 10000)
                            ? String.format(Locale.getDefault(),"%.2f万", index.cje.doubleValue)
                            : StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(value));
                    totalAmountLabel.setText(cjeLabel);
                } else {
                    totalAmountLabel.setText("--");
                }
            } else {
                indexBlock.resetToDefault();
                totalVolumeLabel.setText("--");
                totalAmountLabel.setText("--");
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns true when there is no hot-list adapter or it has no rows, and false once rows
        // are present.
        return hotBangAdapter == null || hotBangAdapter.getCount() <= 0;
    }

    @Override
    public void onDestroyed() {
        // Dropping the host here turns later taps and pulls into no-ops through the null checks.
        notifyMain = null;
    }

    //interface///////////////////////////////////////////////
    @Override
    public void onTitleClicked(HsListTitleLayout title, int index, String sortDna) {
        // Both rows select the same index, so the pinned and in-list titles always agree.
        hotBangTitleLayout.setSelectedPosition(index);
        fundTitleLayout.setSelectedPosition(index);
        currentSortDna = sortDna;//set current sort dna
        if (listTypeChangeListener != null) {
            // The host is told the new dna (for example "exchange_down") for marketId so it can
            // reload the hot list.
            listTypeChangeListener.onListTypeChanged(marketId, sortDna);
            //必须已经添加数据且当前滚动位置大于等于2（指数+headerview)
            if (hotBangAdapter.getCount() > 0 && listView.getFirstVisiblePosition() >= 2) {
                // Row 2 is where the hot-list section starts, below the index header and the gap.
                // Jumping there keeps the new list in view without scrolling back up from the fund
                // rows.
                listView.setSelection(2);
            }
        }
        if (hotBangAdapter != null) {
            // The adapter switches to the group for this dna at once and redraws. The value column
            // is then relabeled.
            hotBangAdapter.selectGroup(sortDna);
            hotBangAdapter.notifyDataSetChanged();
            updateValueTitle(sortDna);//set update list title
        }

    }

    private void updateValueTitle(String sortDna) {
        // A dna not listed below leaves this empty, which blanks both value-column titles.
        String title = "";
        // For example, "speed_down" gives "5分钟涨速" on both the in-list and the pinned title.
        switch (sortDna) {
            case "priceRatio_down":
                title = "涨幅";
                break;
            case "priceRatio_up":
                title = "跌幅";
                break;
            case "exchange_down":
                title = "换手率";
                break;
            case "speed_down":
                title = "5分钟涨速";
                break;
            case "volumeRatio_down":
                title = "量比";
                break;
            case "turnover_down": {
                title = "成交额";
                // Only the turnover list reports a click event here.
                CBossReporter.reportEventName("hangqing.kcbtab.click_hot_bangdan_cje");
                break;
            }
            case "amplitude_down":
                title = "振幅";
                break;
            default:
                break;
        }
        // Both labels are checked because either header might not have been inflated yet.
        if (hotBangValueLabel != null) {
            hotBangValueLabel.setText(title);
        }
        if (hotBangRateLabel != null) {
            hotBangRateLabel.setText(title);
        }
    }

    @Override
    public void onScrollTo(HsListTitleLayout title, int x) {
        // Scrolls the scroll view that holds the calling title row: hotBangTitleLayout sits in
        // fundTitleScrollView and fundTitleLayout in hotBangScrollView.
        if (title.equals(hotBangTitleLayout)) {
            fundTitleScrollView.smoothScrollTo(x, 0);
        } else if (title.equals(fundTitleLayout)) {
            hotBangScrollView.smoothScrollTo(x, 0);
        }
    }

    @Override
    public void onThemeUpdate() {
        // Colors are recomputed first, so refreshFundFlow below draws with the new skin.
        flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        riseColor = TextViewUtil.getColorByValue(1.0);
        declineColor = TextViewUtil.getColorByValue(-1.0);

        if (fundTrendsView != null){
            fundTrendsView.updateColors();
        }
        // Redraws the inflow, trend and count labels with the refreshed colors.
        refreshFundFlow();

        if (fundIcon != null) {
            fundIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.kcb_fund));
        }

        if (newsIcon != null) {
            newsIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.kcb_news));
        }

        if (aboutIcon != null) {
            aboutIcon.setBackground(SkinResourcesUtils.getDrawable(R.drawable.about_kcb));
        }

        if (fundLabel != null) {
            fundLabel.setTextColor(SkinResourcesUtils.getColor(R.color.market_kcb_grid_gray_textcolor));
        }

        if (newsLabel != null) {
            newsLabel.setTextColor(SkinResourcesUtils.getColor(R.color.market_kcb_grid_gray_textcolor));
        }

        if (aboutLabel != null) {
            aboutLabel.setTextColor(SkinResourcesUtils.getColor(R.color.market_kcb_grid_gray_textcolor));
        }

        if (hotBangTitleLayout != null) {
            hotBangTitleLayout.refreshSelection();
        }

        if (fundTitleLayout != null) {
            fundTitleLayout.refreshSelection();
        }

        if (gapView != null) {
            // The gap gets the common gap color from the current skin.
            gapView.setBackgroundColor(SkinResourcesUtils
                    .getColor(R.color.common_gap_color));
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshing(boolean needScrollTo) {
        if (pullListView != null) {
            // Scrolls the list back to the top; needScrollTo is passed straight to gotoTop.
            pullListView.gotoTop(needScrollTo);
        }
    }

    /**
     * 格式化主力净流入
     */
    private String formatNetInflow(String string) {
        // Scale 1 is passed to formatAmountWithScale.
        return StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(string,1);
    }

    // 按涨跌颜色显示模式选择主力净流入颜色
    private int getMainNetInflowColor() {
        // Any nonzero show mode counts as the alternative mode and swaps the inflow and outflow
        // colors; a negative net inflow takes the other color of its mode.
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1;
        // For example, in mode 0 an inflow of -3 gives (false == true), which is false, so the out
        // color is used. In mode 1 the same value gives (true == true), so the in color is used.
        boolean outflow = TPDouble.parseDouble(mainNetInflowValue) < 0;
        int inColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_in_color);
        int outcolor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_out_color);
        return (showMode != 0) == outflow ? inColor : outcolor;
    }

    /**
     * Listens on the local broadcast for the global rise/fall color mode and recolors the inflow
     * label when it fires.
     */
    private BroadcastReceiver flowModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNetInflowColor();
        }
    };

    private void registerFlucShowModeReceiver() {
        try {
            // Unregistering first keeps a repeated onCreateViewLazy from adding the receiver
            // twice.
            unregisterFlucShowModeReceiver();
            // The application context's LocalBroadcastManager is used, so registration does not
            // depend on the fragment's activity. Any failure is only printed.
            LocalBroadcastManager
                    .getInstance(PConfigurationCore.sApplicationContext)
                    .registerReceiver(flowModeReceiver,
                            new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void unregisterFlucShowModeReceiver() {
        try {
            LocalBroadcastManager
                    .getInstance(PConfigurationCore.sApplicationContext)
                    .unregisterReceiver(flowModeReceiver);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void refreshNetInflowColor() {
        // For example, a value of 0.0000005 is within 1e-6 of zero and shows in the flat color,
        // while 0.01 goes to getMainNetInflowColor.
        double doubleValue = TPDouble.parseDouble(mainNetInflowValue);
        // A net inflow within 1e-6 of zero uses the flat color; any other value takes its color
        // from the show mode and its sign.
        mainNetInflowLabel.setTextColor(Math.abs(doubleValue) < 1e-06
                ? flatColor
                : getMainNetInflowColor());
    }

}
