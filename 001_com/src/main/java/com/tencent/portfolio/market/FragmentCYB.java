/*
 * Builds a lazily created 创业板 market tab. Its pull-to-refresh list stacks three parts: a header
 * with the index, fund flow and IPO entry, a switchable ranking list, and a switchable fund list.
 * All are filled from the shared CMarketData and CIPODataManager singletons. The host wires in
 * delegates through setNotifyMain and setListTypeChangeListener, then calls setActive, onResumed,
 * refreshIpoSection and setTitle as data arrives; pull-to-refresh, ranking or fund tab changes and
 * item taps go back through those delegates. Each ranking and fund title bar exists twice, once
 * inside the list and once in a floating header that the scroll listener shows past fixed list
 * positions, and the two copies are kept on the same selection. A local broadcast receiver,
 * registered on view creation and removed on view or fragment destruction, recolours the main net
 * inflow figure.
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
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.cyb.CYBFundAdapter;
import com.tencent.portfolio.market.cyb.CYBFundListView;
import com.tencent.portfolio.market.cyb.CYBHotBangAdapter;
import com.tencent.portfolio.market.cyb.CYBHotBangListView;
import com.tencent.portfolio.market.cyb.ListViewAdapterCYB;
import com.tencent.portfolio.market.data.CIPODataManager;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.market.ui.LinkageHorizontalScrollView;
import com.tencent.portfolio.market.ui.MarketFundTrendsView;
import com.tencent.portfolio.market.ui.MarketIndicatorsActivity;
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

public class FragmentCYB extends LazyFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, IMarketNotifyChild, HsListTitleLayout.OnHsListTitleClickListener, HsListTitleLayout.OnHsTitleScrollListener, ISkinUpdate {
    /**
     * Returned by getChildTitle as this tab's title for the host.
     */
    final String pageTitle = "创业板市场行情更新";
    /**
     * Market id passed to CMarketData.lastUpdateTime, to the host's onTabChanged and to every
     * list-type change, so all of them are keyed to this tab.
     */
    final int marketTypeId = 11;
    /**
     * Holds the fund-info dialog only while it is open; its button listener dismisses it and sets
     * this back to null.
     */
    TPBaseSpecificationAlertDialog alertDialog = null;

    private RelativeLayout rootLayout = null;
    private PullToRefreshListView pullToRefreshListView = null;
    private ListView listView = null;
    private ListViewAdapterCYB listAdapter = null;
    private IMarketNotifyMain notifyMain = null;
    private IOnMarketListTypeChange listTypeChangeListener = null;
    private View listHeaderView = null;

    /**
     * Current ranking key in the form metric_direction; it starts on the first title, is reapplied
     * in setActive and is split by moreClickListener.
     */
    private String hotBangSortKey = "priceRatio_down";
    private CYBHotBangListView hotBangListView;
    private CYBHotBangAdapter hotBangAdapter;
    private View spacerView;
    private View hotBangHeaderView;
    private HsListTitleLayout hotBangTitleLayout;
    /**
     * Horizontal scroller of the floating ranking header; it hosts hiddenHotBangTitleLayout and is
     * linked to hotBangListScrollView.
     */
    private LinkageHorizontalScrollView hotBangHeaderScrollView;
    private HsListTitleLayout hiddenHotBangTitleLayout;
    /**
     * Horizontal scroller inside the in-list ranking header; it hosts hotBangTitleLayout.
     */
    private LinkageHorizontalScrollView hotBangListScrollView;

    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle data = new Bundle();
            // Example: priceRatio_up splits into priceRatio and up, which opens the full list
            // ascending. Every other bound key ends in down and leaves the flag unset. A key
            // without an underscore gives one part and stops here without opening anything.
            String[] sort_dna = hotBangSortKey.split("_");
            if (sort_dna.length < 2) return;
            data.putString("list_type_market", "sz_cyb");
            data.putString("list_type_board", "cyb");
            data.putString("list_type_dna", sort_dna[0]);
            if ("priceRatio".equalsIgnoreCase(sort_dna[0]) && "up".equalsIgnoreCase(sort_dna[1])) {
                data.putBoolean("order_type_ascent", true);
            }
            TPActivityHelper.showActivity(getActivity(), MarketIndicatorsActivity.class, data, 102, 101);
            //上报boss
            CBossReporter.reportEventName("hq.cybtab.click_hot_bangdan_more");
        }
    };

    // 基金榜单

    private View fundHeaderView;
    /**
     * Column captions of the floating fund header; updateFundTitle rewrites the second and third
     * when the fund tab changes.
     */
    private TextView fundHeaderValue1Text;
    private TextView fundHeaderValue2Text;
    private TextView fundHeaderValue3Text;
    private ImageView fundTipsImage;

    /**
     * Current fund tab key, onsite_fund or offsite_fund as bound in setupFundTitles; setActive
     * reapplies it to fundAdapter.
     */
    private String fundSortKey = "onsite_fund";
    private CYBFundAdapter fundAdapter;
    private CYBFundListView fundListView;
    private HsListTitleLayout fundTitleLayout;
    private HsListTitleLayout hiddenFundTitleLayout;

    /**
     * Third-column caption of the in-list ranking header; hotBangValue3Text is the same caption in
     * the floating header, and updateHotBangTitle sets both.
     */
    private TextView hotBangHeaderValueText;
    private TextView hotBangValue3Text;

    /**
     * Column captions of the in-list fund header, kept in step with the floating ones by
     * updateFundTitle.
     */
    private TextView fundListValue1Text;
    private TextView fundListValue2Text;
    private TextView fundListValue3Text;
    private ImageView fundListTipsImage;

    /**
     * Shows or hides the two floating headers by the first visible list position. At 5 or more it
     * shows the fund header. From 2 to 4 it shows the ranking header and pushes it up as the
     * spacer below the ranking list arrives. At 0 or 1 it hides both. onTitleClicked jumps back to
     * the same positions 2 and 5.
     */
    AbsListView.OnScrollListener scrollListener = new QAPMDropFrameListener("行情-创业板滑动") {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // headerView显示

            if (firstVisibleItem >= 5) {
                // Visibility is only changed when it differs, because onScroll fires on every
                // scroll frame.
                if (fundHeaderView.getVisibility() == View.GONE) {
                    //fundHeaderView显示
                    fundHeaderView.setVisibility(View.VISIBLE);
                }
                if (hotBangHeaderView.getVisibility() == View.VISIBLE) {
                    hotBangHeaderView.setVisibility(View.GONE);
                }


            } else if (firstVisibleItem >= 2) {
                if (hotBangHeaderView.getVisibility() == View.GONE) {
                    hotBangHeaderView.setVisibility(View.VISIBLE);
                    //同步标题栏横向滚动位置
                    if (hotBangHeaderScrollView.getCurrentPositionX() != hotBangListScrollView.getCurrentPositionX()) {
                        hotBangHeaderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                hotBangHeaderScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                                hotBangHeaderScrollView.setScrollX(hotBangListScrollView.getCurrentPositionX());
                                // Returning false cancels this draw pass, so the frame is drawn
                                // again with the new offset.
                                return false;
                            }
                        });
                    }
                }
                if (fundHeaderView.getVisibility() == View.VISIBLE) {
                    fundHeaderView.setVisibility(View.GONE);
                }
                Point listViewRect = new Point();
                Rect windowRect = new Rect();
                // getChildVisibleRect fills listViewRect with the spacer's top-left offset in list
                // coordinates.
                view.getChildVisibleRect(spacerView, windowRect, listViewRect);
                int hotBangHeaderHeight = hotBangHeaderView.getHeight();
                // When the spacer's top lies within the header's height, the header is pulled up
                // by the overlap. With a 40px header and the spacer at y 25, topMargin becomes
                // -15, so the end of the ranking list appears to push its floating header away.
                if (listViewRect.y <= hotBangHeaderHeight && listViewRect.y > 0) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) hotBangHeaderView.getLayoutParams();
                    param.topMargin = listViewRect.y - hotBangHeaderHeight;
                    hotBangHeaderView.setLayoutParams(param);
                }
            } else {
                if (hotBangHeaderView.getVisibility() == View.VISIBLE) {
                    hotBangHeaderView.setVisibility(View.GONE);
                }
                if (fundHeaderView.getVisibility() == View.VISIBLE) {
                    fundHeaderView.setVisibility(View.GONE);
                }
                // Clears any negative margin left by the push-up effect, so the header shows whole
                // the next time it appears.
                resetHeaderMargin();
            }
        }
    };

    // 创业板新股申购入口
    private View ipoContainerView = null;
    private TextView ipoInfoText;
    private TextView ipoOneKeyButton;
    /**
     * Set only by refreshIpoInfo; the IPO entry and one-key button handlers read it to choose
     * their targets.
     */
    private int ipoType = -1; //1:可申购 4:当前无新股可申购
    private ImageView ipoMoreImage;
    /**
     * Content view kept after the first inflation so a later onCreateViewLazy can reattach it
     * instead of rebuilding every view.
     */
    private View cachedContentView;

    // 指数区UI
    private CIndexBlock indexBlock;
    private TextView totalVolumeText;
    private TextView totalAmountText;
    private MarketFundTrendsView fundTrendsView;
    private UpDownFlatView upDownView;
    private TextView riseCountText;
    private TextView declineCountText;
    private TextView mainNetInflowValueText;
    private IconfontTextView tipsIconText;
    private View fundEntryView;
    private View newsEntryView;
    private View aboutEntryView;
    /**
     * Theme colours captured at construction and recomputed in onThemeUpdate; flatColor is used
     * for a missing or zero inflow.
     */
    private int flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int riseColor = TextViewUtil.getColorByValue(1.0);
    private int declineColor = TextViewUtil.getColorByValue(-1.0);

    private View.OnClickListener indexInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showIndexInfoDialog();
        }
    };

    private View.OnClickListener fundTipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFundInfoDialog();
        }
    };

    /**
     * Registered under BROADCAST_GLOBAL_FLUCSHOWMODE; each broadcast recolours the inflow text
     * from the stored mainNetInflowString.
     */
    private BroadcastReceiver flowShowModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFlowColor();
        }
    };

    /**
     * Raw main net inflow last read in refreshFundFlowHeader, kept so updateFlowColor can recolour
     * without reading the data again.
     */
    private String mainNetInflowString;

    // 埋点页面id
    @Override
    public String getPageId() {
        // Page id used for the page-view begin and end reports in onAppear and onDisappear.
        return "hangqing/cybtab";
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Registration runs on the cached path too; it pairs with the unregister in
        // onDestroyViewLazy, and registerFlowReceiver unregisters first so repeated calls don't
        // stack.
        registerFlowReceiver();
        // 使用缓存contentView
        if (cachedContentView != null && mNeedCacheView) {
            // A view can have only one parent, so the cached view is detached from its old
            // container first; adding it while still attached would throw.
            if (cachedContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cachedContentView.getParent()).removeView(cachedContentView);
            }
            setContentView(cachedContentView);
            return;
        }
        // First creation: inflate the layout, then remember it for reuse.
        setContentView(X2C.inflate(inflater, R.layout.new_market_fragment_cyb, null));
        cachedContentView = getContentView();

        rootLayout = (RelativeLayout) this.findViewById(R.id.relative_layout_market);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.market_list_view);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(),"FragmentCYB");

        // These two fields are the floating headers from the fragment layout. Inside the if block
        // below, locals with the same names refer to the headers placed inside the list.
        hotBangHeaderView = findViewById(R.id.market_hs_layout_viscosity_header_hotbang);
        fundHeaderView = findViewById(R.id.market_hs_layout_viscosity_header_fund);


        fundHeaderValue1Text = fundHeaderView.findViewById(R.id.txt_list_item_value1);
        fundHeaderValue1Text.setText("基金名称");
        fundHeaderValue2Text = fundHeaderView.findViewById(R.id.txt_list_item_value2);
        fundHeaderValue2Text.setText("最新价");
        fundHeaderValue3Text = fundHeaderView.findViewById(R.id.txt_list_item_value3);
        fundHeaderValue3Text.setText("涨跌幅");
        fundTipsImage = fundHeaderView.findViewById(R.id.fragment_tips_image);
        fundTipsImage.setOnClickListener(fundTipsClickListener);

        hotBangValue3Text = hotBangHeaderView.findViewById(R.id.txt_list_item_value3);
        // Found here, before setupHotBangTitles adds hiddenHotBangTitleLayout into this scroller.
        hotBangHeaderScrollView = hotBangHeaderView.findViewById(R.id.title_horizontal_scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(hotBangHeaderScrollView);
        hiddenFundTitleLayout = fundHeaderView.findViewById(R.id.title_horizontal_fund_titlelayout);
        hiddenFundTitleLayout.setTag("invisiblefundtitle");

        // The floating ranking header has its own more button and shares the same listener as the
        // in-list one.
        View hotBangViewMore = findViewById(R.id.hs_fragment_table_title_header_more_hotbang);
        hotBangViewMore.setOnClickListener(moreClickListener);

        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnRefreshListener(this);
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            listView = pullToRefreshListView.getRefreshableView();
            listView.setDivider(null);
            // scrollListener uses spacerView and hotBangListScrollView, which are assigned later
            // in this method.
            listView.setOnScrollListener(scrollListener);

            listAdapter = new ListViewAdapterCYB();
            listView.setAdapter(listAdapter);


            // 灰色分隔区域
            spacerView = createSpacerView();
            listAdapter.setHotBangFooterView(spacerView);

            initListHeader(inflater);
            // Added as a non-selectable header, so it takes list position 0 ahead of the adapter's
            // rows.
            listView.addHeaderView(listHeaderView, null, false);

            hotBangAdapter = new CYBHotBangAdapter(getActivity());
            hotBangListView = (CYBHotBangListView) X2C.inflate(inflater, R.layout.new_market_fragment_cyb_section_1, null);
            // The inner list is found inside the inflated section and handed over before the
            // adapter is set.
            hotBangListView.setHotBangList(hotBangListView.findViewById(R.id.cyb_hot_bang_list));
            hotBangListView.setAdapter(hotBangAdapter);

            fundAdapter = new CYBFundAdapter(getActivity());
            fundListView = (CYBFundListView) inflater.inflate(R.layout.new_market_fragment_cyb_section_2, null);
            fundListView.setAdapter(fundAdapter);

            // This local shadows the field: it is the ranking header inside the list, inflated
            // against the ListView for its layout params but not attached to it.
            View hotBangHeaderView = X2C.inflate(inflater, R.layout.market_05_listview_header_cyb_hotbang, pullToRefreshListView.getRefreshableView(), false);
            listAdapter.setHeaderAndHotBang(hotBangHeaderView, hotBangListView);

            hotBangHeaderValueText = hotBangHeaderView.findViewById(R.id.txt_list_item_value3);
            // initHotBangHeader creates both title layouts and finds the in-list scroller, and
            // setupHotBangTitles needs all three, so these calls must stay in this order.
            initHotBangHeader(hotBangHeaderView);
            setupHotBangTitles();
            View hotbangViewMore = hotBangHeaderView.findViewById(R.id.hs_fragment_table_title_header_more_hotbang);
            if (hotbangViewMore != null) {
                hotbangViewMore.setOnClickListener(moreClickListener);
            }

            // Another shadowing local: the in-list fund header, paired with fundListView in the
            // adapter.
            View fundHeaderView = X2C.inflate(inflater, R.layout.market_05_listview_header_cyb_fund, pullToRefreshListView.getRefreshableView(), false);
            listAdapter.setFundHeaderAndList(fundHeaderView, fundListView);

            fundListValue1Text = fundHeaderView.findViewById(R.id.txt_list_item_value1);
            fundListValue1Text.setText("基金名称");
            fundListValue2Text = fundHeaderView.findViewById(R.id.txt_list_item_value2);
            fundListValue2Text.setText("最新价");
            fundListValue3Text = fundHeaderView.findViewById(R.id.txt_list_item_value3);
            fundListValue3Text.setText("涨跌幅");
            fundListTipsImage = fundHeaderView.findViewById(R.id.fragment_tips_image);
            fundListTipsImage.setOnClickListener(fundTipsClickListener);

            // initFundHeader finds fundTitleLayout, which setupFundTitles then binds, so this
            // order is required.
            initFundHeader(fundHeaderView);
            setupFundTitles();

            // Taps on ranking rows go through onHotBangItemClick with the row index.
            hotBangListView.setItemClickListener(new ExpandListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object target, View view, int itemPostition) {
                    // item点击跳转个股详情页手势
                    onHotBangItemClick(itemPostition);
                }
            });

            fundListView.setItemClickListener(new ExpandListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object target, View view, int itemPostition) {
                    // item点击跳转个股详情页手势
                    onFundItemClick(itemPostition);
                }
            });

            // Shows the stored last-update time for this market on the pull-to-refresh header.
            setTitle(CMarketData.shared().lastUpdateTime(marketTypeId));
        }
        // Runs after the views exist, filling the index block and the IPO entry from current
        // shared data.
        onResumed();
        refreshIpoInfo();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Releases the receiver registered in onCreateViewLazy; onDestroy calls this again, and
        // any failure is caught.
        unregisterFlowReceiver();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // setActive ignores its argument and reads all shared data again, so each appearance
        // repaints the tab.
        setActive(false);
        CBossReporter.beginPageView(getContext(), getPageId());
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        CBossReporter.endPageView(getContext(), getPageId());
    }

    private void showFundInfoDialog() {
        if (getActivity() != null) {
            // Cleared first; the dialog is rebuilt from string resources on every tap.
            alertDialog = null;
            String titleStr, contentStr;

            titleStr = getActivity().getResources().getString(R.string.cyb_fund_dialog_title);
            contentStr = getActivity().getResources().getString(R.string.cyb_fund_dialog_content);

            IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                @Override
                public void onItemClick(int index, String item) {
                    QLog.d("FragmentCYB", "onMenuClick: 点击了第" + index + "个按钮，内容为：" + item);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
            };
            alertDialog = new PureTextDialogBuilder.Builder(getContext(), true, ContentStyle.SingleLine, BottomMenuStyle.Single)
                    .setContentStr(contentStr)
                    .setCenterBtnStr("知道了")
                    .setCancelable(true)
                    .setMenuItemClickListener(menuItemClickListener)
                    .setTitleStr(titleStr)
                    .build().build();

            if (alertDialog != null) {
                alertDialog.show();
            }
        }
    }

    /**
     * Reports the tap, then shows a titled dialog with two explanatory items for the total volume
     * and amount row and the main net inflow row.
     */
    private void showIndexInfoDialog() {
        //上报boss
        CBossReporter.reportEventName("hq.cybtab.click_index_info");
        List<TitleContentDataItem> list = new ArrayList<>();
        List<String> content1 = new ArrayList<>();
        content1.add("所有创业板股票当日成交量和成交额的总和。");
        TitleContentDataItem item1 = new TitleContentDataItem("总成交量/额", content1);

        List<String> content2 = new ArrayList<>();
        content2.add("所有创业板股票当日的主力流入与主力流出之差。");
        TitleContentDataItem item2 = new TitleContentDataItem("主力净流入", content2);

        list.add(item1);
        list.add(item2);

        TPBaseSpecificationAlertDialog dialog =
                new TitleContentTextDialogBuilder.Builder(getContext(), true, BottomMenuStyle.Single)
                        .setCenterBtnStr("我知道了")
                        .setCancelable(true)
                        .setTitleContentDataItems(list)
                        .setTitleStr("关于创业板")
                        .build().build();

        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Only indexBlock registers this listener, with tag cyb_idx_0. The tap sends the host a
        // one-item list holding the first index quote, at position 0 with an empty section name.
        ArrayList<CNewStockData.CHangqingStockData> datas = new ArrayList<CNewStockData.CHangqingStockData>();
        String tag = (String) v.getTag();

        if (tag.startsWith("cyb_idx_")) {
            CBossReporter.reportEventName("hq.cybtab.click_cyb_zs");

            // Missing or empty index data leaves the tap with nothing to open.
            if (CMarketData.shared().mCYBIndexDatas == null)
                return;

            if (CMarketData.shared().mCYBIndexDatas.hangqings.size() < 1)
                return;

            datas.add(CMarketData.shared().mCYBIndexDatas.hangqings.get(0));
            if (notifyMain != null)
                notifyMain.onDataUpdated(datas, 0, "");
        }
    }


    private void initListHeader(LayoutInflater inflater) {
        // Header that holds the index block, the totals, the fund-flow rows, the IPO entry and the
        // three entry buttons.
        listHeaderView = X2C.inflate(inflater, R.layout.cyb_fragment_listview_header, null);

        indexBlock = (CIndexBlock) listHeaderView.findViewById(R.id.header_index_block);
        indexBlock.setTag("cyb_idx_0");
        indexBlock.setOnClickListener(this);

        totalVolumeText = (TextView) listHeaderView.findViewById(R.id.total_cjl);
        totalAmountText = (TextView) listHeaderView.findViewById(R.id.total_cje);
        mainNetInflowValueText = (TextView) listHeaderView.findViewById(R.id.main_net_inflow_value);
        tipsIconText = (IconfontTextView) listHeaderView.findViewById(R.id.tips_image_1);
        tipsIconText.setOnClickListener(indexInfoClickListener);

        // 创业板新股申购入口
        ipoContainerView = listHeaderView.findViewById(R.id.header_ipo_container);
        ipoInfoText = listHeaderView.findViewById(R.id.header_hs_ipo_txt);
        ipoOneKeyButton = listHeaderView.findViewById(R.id.header_ipo_onekey_btn);
        ipoMoreImage = listHeaderView.findViewById(R.id.header_ipo_more);

        // Opens the new-stock list; the third argument depends on ipoType, and the last depends on
        // whether this is the first entry today.
        ipoContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("hq.cybtab.enter_ipo_calendar");
                // Date key in yyyy-MM-dd form. ifJustShow stays true on the first entry of a day
                // and becomes false once today's date has been stored.
                String todayDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                Boolean ifJustShow = true;
                String enterDate = TPPreferenceUtil.getString("cyb_tab_ipo_secondary_page_enter_date", null);
                if (!TextUtils.isEmpty(enterDate) && enterDate.equals(todayDateString)) {
                    ifJustShow = false;
                }
                // ipoType 1 passes 0 as the third argument, 4 passes 2, and the initial -1 falls
                // to the default 0; refreshIpoInfo only ever sets 1 or 4.
                switch (ipoType) {
                    case 1:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0, false, ifJustShow);
                        break;
                    case 2:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 1, false, ifJustShow);
                        break;
                    case 3:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0, false, ifJustShow);
                        break;
                    case 4:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 2, false, ifJustShow);
                        break;
                    default:
                        FinancialNewStockPageJumpHelper.openStockListPage(getActivity(), 0, 0, false, ifJustShow);
                        break;
                }
                // Stored after opening, so the check above sees today's date on later taps the
                // same day.
                if (todayDateString != null && !todayDateString.equals(enterDate)) {
                    TPPreferenceUtil.commitString("cyb_tab_ipo_secondary_page_enter_date", todayDateString);
                }
            }
        });

        ipoOneKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIpoTransaction();
            }
        });

        fundTrendsView = listHeaderView.findViewById(R.id.fund_trend_view);
        upDownView = listHeaderView.findViewById(R.id.up_down_view);
        riseCountText = listHeaderView.findViewById(R.id.zhang_tv);
        declineCountText = listHeaderView.findViewById(R.id.die_tv);

        // Counts start in the rise and decline colours; refreshFundFlowHeader sets them again
        // after theme changes.
        riseCountText.setTextColor(UpDownFlatView.getRiseColor());
        declineCountText.setTextColor(UpDownFlatView.getDeclineColor());

        fundEntryView = listHeaderView.findViewById(R.id.kcb_fund_vg);
        newsEntryView = listHeaderView.findViewById(R.id.kcb_news_vg);
        aboutEntryView = listHeaderView.findViewById(R.id.about_kcb_vg);

        // Opens the money-flow screen with the tab argument CYB_STOCK, then reports the tap even
        // when there is no activity.
        fundEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tab", "CYB_STOCK");
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://DaPanMoneyFlows?", bundle);
                }

                CBossReporter.reportEventName("hq.cybtab.click_cyb_fund");
            }
        });

        newsEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("news_tab_click_from", "quotation");
                    // The path JSON is encoded by RouterUtil before it goes into the info query
                    // parameter.
                    String schemePath = RouterUtil.encode("{\"path\":\"newstab/stock_cyb_v2\"}");
                    String schemeUrl = "qqstock://GotoAppLocation?info=" + schemePath;
                    RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), schemeUrl, bundle);
                }

                CBossReporter.reportEventName("hq.cybtab.click_cyb_news");
            }
        });

        aboutEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an in-app web page titled about 创业板, with its refresh control hidden.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();

                    bundle.putString("title", "关于创业板");
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putString("url", "https://stock-portal.example/resource/diagnoseStock/#/teachChy");

                    RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://WebBrowser", bundle);
                }

                CBossReporter.reportEventName("hq.cybtab.click_about_cyb");
            }
        });
        // Fills the fund-flow rows from data already loaded, if there is any.
        refreshFundFlowHeader();
    }


    private void startIpoTransaction() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // A missing login module is treated like a logged-in user and goes straight to the
        // transaction screen; a logged-out user is sent to login instead.
        if (loginComponent == null || loginComponent.isLoggedIn()) {
            CBossReporter.reportEventName("hq.cybtab.click_onekey_ipo_btn");
            Bundle bundle = new Bundle();
            // invoke_from_type follows ipoType: 1 sends 10, while 4 or the initial -1 fall to 3.
            switch (ipoType) {
                case 1:
                    bundle.putInt("invoke_from_type", 10);
                    break;
                case 2:
                    bundle.putInt("invoke_from_type", 8);
                    break;
                case 3:
                    bundle.putInt("invoke_from_type", 10);
                    break;
                default:
                    bundle.putInt("invoke_from_type", 3);
                    break;
            }
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(), "qqstock://TransactionInit?", bundle);
        } else {
            loginComponent.launchLogin(getActivity(), 1);
        }
    }

    private void refreshIpoInfo() {
        // Does nothing until initListHeader has found the IPO views.
        if (ipoContainerView != null) {
            ArrayList<CNewStockData.CIPOHSDetailItem> cybStocks = new ArrayList<>();
            ArrayList<CNewStockData.CIPOHSDetailItem> tempStocks = CIPODataManager.getInstance().getHsDetailItems();
            if (tempStocks != null) {
                for (CNewStockData.CIPOHSDetailItem ipoHSDetailItem : tempStocks) {
                    // Keeps only items whose gp_type matches GP-A-CYB, ignoring case; a null list
                    // from the manager counts as no items.
                    if ("GP-A-CYB".equalsIgnoreCase(ipoHSDetailItem.gp_type)) {
                        cybStocks.add(ipoHSDetailItem);
                    }
                }
            }
            int ipoSize = cybStocks.size();
            // This method always shows the entry; only its text, the one-key button and the arrow
            // change.
            ipoContainerView.setVisibility(View.VISIBLE);
            if (ipoSize == 0) {
                ipoInfoText.setText("今日无创业板新股可申购");
                ipoOneKeyButton.setVisibility(View.GONE);
                ipoMoreImage.setVisibility(View.VISIBLE);
                ipoType = 4;
            } else if (ipoSize == 1) {
                ipoInfoText.setText("今日" + cybStocks.get(0).name + "开始申购");
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreImage.setVisibility(View.GONE);
                ipoType = 1;

            } else {
                // Example: three matching items give text naming the first stock with a count of
                // 3, show the one-key button and set ipoType to 1, as a single item does.
                ipoInfoText.setText("今日" + cybStocks.get(0).name + "等" + ipoSize + "只创业板新股申购");
                ipoOneKeyButton.setVisibility(View.VISIBLE);
                ipoMoreImage.setVisibility(View.GONE);
                ipoType = 1;
            }
        }
    }


    private View createSpacerView() {
        // A 6dp strip in the background colour, sized with AbsListView.LayoutParams because it is
        // added to the list as a row.
        View view = new View(this.getContext());
        view.setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_background));
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(6)));
        return view;
    }

    private void linkScrollViews() {
        // Links each scroller to the other so both title strips move together; linking is skipped
        // if either one is missing.
        if (hotBangListScrollView != null && hotBangHeaderScrollView != null) {
            hotBangListScrollView.setLinkageView(hotBangHeaderScrollView);
            hotBangHeaderScrollView.setLinkageView(hotBangListScrollView);
        }
    }

    private void resetHeaderMargin() {
        // The floating ranking header sits in a LinearLayout. Params are written only when the
        // margin is not already 0, which avoids a layout pass on every scroll.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) (hotBangHeaderView.getLayoutParams());
        if (param.topMargin != 0) {
            param.topMargin = 0;
            hotBangHeaderView.setLayoutParams(param);
        }
    }

    private void onHotBangItemClick(int itemPostion) {
        // Negative positions are ignored. A tap forwards the rows of the currently selected
        // ranking section, the tapped index and the section's DNA name to the host.
        if (itemPostion < 0) {
            return;
        }
        CNewStockData.CHangqingSection section = hotBangAdapter.getSelectedSection();
        if (section != null) {
            ArrayList<CNewStockData.CHangqingStockData> datas = section.hangqings;
            String sectionName = section.sectionDNA;
            if (notifyMain != null) {
                notifyMain.onDataUpdated(datas, itemPostion, sectionName);
            }
        }
    }

    private void onFundItemClick(int itemPostion) {
        if (itemPostion < 0) {
            return;
        }
        // Sends the adapter's whole current list with the tapped index, so the detail screen can
        // page through it; an empty list opens nothing.
        ArrayList<BaseStockData> datas = fundAdapter.getStockDataList();
        if (datas.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", datas);
        bundle.putInt("current", itemPostion);

        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getContext(), "qqstock://StockDetail?", bundle);
    }


    private void initHotBangHeader(View headerView) {
        // Both ranking title layouts are created in code, not inflated; their tags route clicks in
        // onTitleClicked.
        hotBangTitleLayout = new HsListTitleLayout(getActivity(), null);
        hotBangTitleLayout.setTag("hotbangtitle");
        hiddenHotBangTitleLayout = new HsListTitleLayout(getActivity(), null);
        hiddenHotBangTitleLayout.setTag("invisiblehotbangtitle");


        // The in-list ranking scroller comes from the header passed in, which is the in-list
        // header from onCreateViewLazy.
        hotBangListScrollView = headerView.findViewById(R.id.title_horizontal_scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(hotBangListScrollView);
        linkScrollViews();
    }

    private void initFundHeader(View headerView) {
        fundTitleLayout = headerView.findViewById(R.id.title_horizontal_fund_titlelayout);
        fundTitleLayout.setTag("fundtitle");
    }

    private void setupHotBangTitles() {
        // Seven ranking titles, each bound to a metric_direction key. The same keys feed
        // moreClickListener and updateHotBangTitle, so a new title needs a matching case there.
        hotBangTitleLayout.setIndexNum(7);
        hotBangTitleLayout.bindItem(0, "涨幅榜", "priceRatio_down", false);
        hotBangTitleLayout.bindItem(1, "跌幅榜", "priceRatio_up", false);
        hotBangTitleLayout.bindItem(2, "换手榜", "exchange_down", false);
        hotBangTitleLayout.bindItem(3, "成交额", "turnover_down", false);
        hotBangTitleLayout.bindItem(4, "涨速榜", "speed_down", false);
        hotBangTitleLayout.bindItem(5, "振幅榜", "amplitude_down", false);
        hotBangTitleLayout.bindItem(6, "量比榜", "volumeRatio_down", false);
        hotBangTitleLayout.setSelectedPosition(0);

        // The floating copy gets the same bindings, so positions and keys match when
        // onTitleClicked syncs the two.
        hiddenHotBangTitleLayout.setIndexNum(7);
        hiddenHotBangTitleLayout.bindItem(0, "涨幅榜", "priceRatio_down", false);
        hiddenHotBangTitleLayout.bindItem(1, "跌幅榜", "priceRatio_up", false);
        hiddenHotBangTitleLayout.bindItem(2, "换手榜", "exchange_down", false);
        hiddenHotBangTitleLayout.bindItem(3, "成交额", "turnover_down", false);
        hiddenHotBangTitleLayout.bindItem(4, "涨速榜", "speed_down", false);
        hiddenHotBangTitleLayout.bindItem(5, "振幅榜", "amplitude_down", false);
        hiddenHotBangTitleLayout.bindItem(6, "量比榜", "volumeRatio_down", false);
        hiddenHotBangTitleLayout.setSelectedPosition(0);

        // The in-list layout goes into the list's scroller and the hidden copy into the floating
        // header's scroller.
        hotBangListScrollView.addView(hotBangTitleLayout);
        hotBangHeaderScrollView.addView(hiddenHotBangTitleLayout);

        hotBangTitleLayout.setOnHsListTitleClickListener(FragmentCYB.this);
        hiddenHotBangTitleLayout.setOnHsListTitleClickListener(FragmentCYB.this);

        // Horizontal scrolls of either strip are passed to onScrollTo.
        hotBangTitleLayout.setOnHsTitleScrollListener(FragmentCYB.this);
        hiddenHotBangTitleLayout.setOnHsTitleScrollListener(FragmentCYB.this);
    }

    private void setupFundTitles() {
        // Two fund tabs. This layout comes from the in-list fund header, and hiddenFundTitleLayout
        // comes from the floating one.
        fundTitleLayout.setIndexNum(2);
        fundTitleLayout.bindItem(0, "场内基金", "onsite_fund", false);
        fundTitleLayout.bindItem(1, "场外基金", "offsite_fund", false);
        fundTitleLayout.setSelectedPosition(0);

        hiddenFundTitleLayout.setIndexNum(2);
        hiddenFundTitleLayout.bindItem(0, "场内基金", "onsite_fund", false);
        hiddenFundTitleLayout.bindItem(1, "场外基金", "offsite_fund", false);
        hiddenFundTitleLayout.setSelectedPosition(0);

        fundTitleLayout.setOnHsListTitleClickListener(FragmentCYB.this);
        hiddenFundTitleLayout.setOnHsListTitleClickListener(FragmentCYB.this);
    }


    /**
     * Host delegate for index and ranking taps and refresh requests; onDestroyed clears it.
     */
    public void setNotifyMain(IMarketNotifyMain delegate) {
        this.notifyMain = delegate;
    }

    /**
     * Receives the market id and the new key whenever a ranking or fund tab is chosen.
     */
    public void setListTypeChangeListener(IOnMarketListTypeChange delegate) {
        this.listTypeChangeListener = delegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again in case the view teardown did not run; any failure is caught inside.
        unregisterFlowReceiver();
    }

    // 下拉刷新回调
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull asks the host to reload this market by reporting the tab as changed; onHidden
        // ends the spinner.
        if (notifyMain != null)
            notifyMain.onTabChanged(marketTypeId);
    }


    public void refreshIpoSection() {
        // Public entry for the host to repaint the IPO row after new IPO data arrives.
        refreshIpoInfo();
    }


    /////////////////////IMarketNotifyChild协议实现//////////////////////////
    @Override
    public void setActive(boolean isActive) {
        // isActive is not read: every call repaints from shared data and reapplies the stored
        // ranking and fund keys to their adapters.
        onResumed();

        refreshFundFlowHeader();

        if (hotBangAdapter != null)
            hotBangAdapter.selectGroup(hotBangSortKey);

        if (fundAdapter != null)
            fundAdapter.setFundType(fundSortKey);

        // Rebinds the list's rows so the sections pick up the reapplied selections.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    private void refreshFundFlowHeader() {
        // Called from initListHeader, setActive and onThemeUpdate; it returns early until the
        // header exists.
        if (listHeaderView == null) return;

        if (CMarketData.shared().mCYBFundFlowData != null) {
            if (mainNetInflowValueText != null) {
                final HSFundListItem item = CMarketData.shared().mCYBFundFlowData.fundListItem;
                // A missing today flow shows -- in the flat colour; the trend view and the counts
                // are still updated.
                if (item.getTodayFundFlow() != null) {
                    this.mainNetInflowString = item.getTodayFundFlow().getMainNetIn();
                    // The text color follows the sign of the inflow, flat for zero; the broadcast
                    // path in updateFlowColor recolors it the same way.
                    int mainFlowColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(mainNetInflowString));
                    mainNetInflowValueText.setTextColor(mainFlowColor);
                    mainNetInflowValueText.setText(this.formatMainNetInflow(item.getTodayFundFlow().getMainNetIn()));
                } else {
                    mainNetInflowValueText.setTextColor(flatColor);
                    mainNetInflowValueText.setText("--");
                }
                fundTrendsView.setHsFundTodayTrendData(item.getTodayFundTrend());
                // Counts go in the order buy, total, sell for upDownView. A rank above 0 adds the
                // limit-up count: buyCount 1200 and rank 35 give 涨1200家(35只涨停), while rank 0 gives
                // just 涨1200家.
                int[] num = new int[]{CMarketData.shared().mCYBFundFlowData.buyCount,
                        CMarketData.shared().mCYBFundFlowData.totalCount,
                        CMarketData.shared().mCYBFundFlowData.sellCount};
                if (CMarketData.shared().mCYBFundFlowData.rank > 0) {
                    riseCountText.setText(String.format(Locale.getDefault(), "涨%d家(%d只涨停)",
                            num[0], CMarketData.shared().mCYBFundFlowData.rank));
                } else {
                    riseCountText.setText(String.format(Locale.getDefault(), "涨%d家", num[0]));
                }

                declineCountText.setText(String.format(Locale.getDefault(), "跌%d家", num[2]));

                // Colours are set again here so a theme change reaches the counts.
                riseCountText.setTextColor(UpDownFlatView.getRiseColor());
                declineCountText.setTextColor(UpDownFlatView.getDeclineColor());
                upDownView.setUpDownCount(num);
            }
        }
    }


    @Override
    public void onHidden() {
        if (pullToRefreshListView != null) {
            // Stops any running pull-to-refresh animation when the tab is hidden.
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public String getChildTitle() {
        return pageTitle;
    }

    // 无需处理
    @Override
    public void onVisible() {
    }

    @Override
    public void setTitle(String title) {
        if (pullToRefreshListView != null) {
            // The title text becomes the last-updated label under the pull-to-refresh spinner.
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(title);
        }
    }

    @Override
    public void onResumed() {
        // Returns early until initListHeader has run.
        if (listHeaderView == null || indexBlock == null)
            return;

        //创业板指数

        ArrayList<CNewStockData.CHangqingStockData> hangqings = null;
        if (CMarketData.shared().mCYBIndexDatas != null)
            hangqings = CMarketData.shared().mCYBIndexDatas.hangqings;
        // With no index data, the block and both totals fall back to placeholders.
        if (hangqings == null || hangqings.size() == 0) {
            indexBlock.resetToDefault();
            totalVolumeText.setText("--");
            totalAmountText.setText("--");
            return;
        }

        if (hangqings.size() >= 1) {
            // Entry 0 is the index quote for indexBlock. Entry 1 carries the board totals, so a
            // one-item list leaves the totals text unchanged.
            CNewStockData.CHangqingStockData item = hangqings.get(0);
            if (item != null) {
                indexBlock.setData(item.mStockName, item.lastPrice, item.movePrice, item.movePercent,
                        item.zhang, item.ping, item.die);
            } else {
                indexBlock.resetToDefault();
            }
        }

        if (hangqings.size() >= 2) {
            CNewStockData.CHangqingStockData item = hangqings.get(1);
            if (item != null) {
                // The volume is formatted from its double value and given the 手 unit.
                String cjlText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(item.cjl.doubleValue));
                totalVolumeText.setText(cjlText + "手");

                String cjeText;
                // cje.doubleValue is in units of ten thousand, and num_wan is the raw amount. For
                // example, 0.005 gives num_wan 50 and text 50, 0.5 gives 5000 and 0.50万, and 3.0
                // gives 30000, which formatCjlNumber formats. A value within 0.000001 of zero
                // shows 0.
                if (item.cje.isNormal) {
                    double num_wan = item.cje.doubleValue * 10000;
                    if (Math.abs(item.cje.doubleValue) < 0.000001) {
                        cjeText = "0";
                    } else if (num_wan < 100) {
                        cjeText = String.valueOf(((int) (Math.rint(num_wan))));
                    } else if (num_wan < 10000) {
                        cjeText = String.format(Locale.getDefault(), "%.2f万", item.cje.doubleValue);
                    } else {
                        cjeText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(num_wan));
                    }
                    totalAmountText.setText(cjeText);
                } else {
                    totalAmountText.setText("--");
                }
            } else {
                totalVolumeText.setText("--");
                totalAmountText.setText("--");
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns true when there is no ranking adapter yet or it has no rows, and false once rows
        // exist.
        if (hotBangAdapter == null)
            return true;

        boolean isEmpty = (hotBangAdapter.getCount() <= 0);
        return isEmpty;
    }

    @Override
    public void onDestroyed() {
        // Dropping the host delegate turns later index taps, ranking taps and refresh pulls into
        // no-ops through their null checks.
        notifyMain = null;
    }

    ///////////////////////////HsListTitleLayout.OnHsListTitleClickListener协议实现////////////////////////////////

    @Override
    public void onTitleClicked(HsListTitleLayout v, int position, String key) {
        // The tags decide which pair of title layouts the click belongs to. Both copies are set to
        // the same position so the in-list and floating bars agree.
        String tag = (String) v.getTag();
        if ("hotbangtitle".equals(tag) || "invisiblehotbangtitle".equals(tag)) {
            hotBangTitleLayout.setSelectedPosition(position);

            hiddenHotBangTitleLayout.setSelectedPosition(position);

            // Stored so that setActive and moreClickListener use the new ranking.
            hotBangSortKey = key;

            //通知列表类型改变
            if (listTypeChangeListener != null) {
                listTypeChangeListener.onListTypeChanged(marketTypeId, key);
                // 如果当前listView滑动过chyb的幅度太大，看不见当前锚点，锁定ListView位置
                if (hotBangAdapter.getCount() > 0 && listView.getFirstVisiblePosition() >= 2)
                    listView.setSelection(2);
            }

            //更新hangqings
            if (hotBangAdapter != null) {
                // The adapter switches group before notifying, and then both column captions
                // follow the key.
                hotBangAdapter.selectGroup(key);
                hotBangAdapter.notifyDataSetChanged();
                updateHotBangTitle(key);
            }
        } else if ("fundtitle".equals(tag) || "invisiblefundtitle".equals(tag)) {
            fundTitleLayout.setSelectedPosition(position);

            hiddenFundTitleLayout.setSelectedPosition(position);

            // Stored so that setActive reapplies this fund tab.
            fundSortKey = key;

            //通知列表类型改变
            if (listTypeChangeListener != null) {
                listTypeChangeListener.onListTypeChanged(marketTypeId, key);
                // Same jump-back as the ranking, but at position 5, where the floating fund header
                // takes over.
                if (fundAdapter.getCount() > 0 && listView.getFirstVisiblePosition() >= 5)
                    listView.setSelection(5);
            }

            if (fundAdapter != null) {
                fundAdapter.setFundType(key);
                fundAdapter.notifyDataSetChanged();
                updateFundTitle(key);
            }
            //上报boss
            CBossReporter.reportSingleProperty("hq.cybtab.switch_fund_tab", "fund_tab", String.valueOf(position));
        }
    }

    private void updateHotBangTitle(String key) {
        // An unmatched key leaves the title empty, which blanks both captions.
        String title = "";
        switch (key) {
            case "priceRatio_down":
                title = "涨幅";
                break;
            case "priceRatio_up":
                title = "跌幅";
                break;
            case "exchange_down":
                title = "换手率";
                break;
            // Only the turnover title also reports a click event.
            case "turnover_down":
                //上报boss
                CBossReporter.reportEventName("hq.cybtab.click_hot_bangdan_cje");
                title = "成交额";
                break;
            case "speed_down":
                title = "5分钟涨速";
                break;
            case "amplitude_down":
                title = "振幅";
                break;
            case "volumeRatio_down":
                title = "量比";
                break;
        }
        if (hotBangHeaderValueText != null) {
            hotBangHeaderValueText.setText(title);
        }
        if (hotBangValue3Text != null) {
            hotBangValue3Text.setText(title);
        }
    }

    private void updateFundTitle(String key) {
        // On-site funds show price and change; off-site funds show net value and daily gain. An
        // unmatched key blanks both captions.
        String title1 = "", title2 = "";
        switch (key) {
            case "onsite_fund":
                title1 = "最新价";
                title2 = "涨跌幅";
                break;
            case "offsite_fund":
                title1 = "最新净值";
                title2 = "日涨幅";
                break;
        }
        // Each header's captions are written only when both of its views exist.
        if (fundListValue2Text != null && fundListValue3Text != null) {
            fundListValue2Text.setText(title1);
            fundListValue3Text.setText(title2);
        }

        if (fundHeaderValue2Text != null && fundHeaderValue3Text != null) {
            fundHeaderValue2Text.setText(title1);
            fundHeaderValue3Text.setText(title2);
        }
    }

    @Override
    public void onScrollTo(HsListTitleLayout v, int scrollX) {
        // Scrolls the scroller that hosts the strip that scrolled; a layout from neither ranking
        // pair, such as a fund title layout, is ignored.
        if (v.equals(hotBangTitleLayout)) {
            hotBangListScrollView.smoothScrollTo(scrollX, 0);
        } else if (v.equals(hiddenHotBangTitleLayout)) {
            hotBangHeaderScrollView.smoothScrollTo(scrollX, 0);
        }
    }


    @Override
    public void onThemeUpdate() {
        // 刷新主题颜色
        this.flatColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        this.riseColor = TextViewUtil.getColorByValue(1.0);
        this.declineColor = TextViewUtil.getColorByValue(-1.0);
        // Colours are recomputed before refreshFundFlowHeader runs, so the inflow and count texts
        // use the new theme.
        if (fundTrendsView != null) {
            fundTrendsView.updateColors();
        }
        refreshFundFlowHeader();
        if (hotBangTitleLayout != null) {
            hotBangTitleLayout.refreshSelection();
        }
        if (hiddenHotBangTitleLayout != null) {
            hiddenHotBangTitleLayout.refreshSelection();
        }
        if (spacerView != null) {
            // The spacer is repainted here because it was coloured once at creation.
            spacerView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_gap_color));
        }
        if (fundTitleLayout != null) {
            fundTitleLayout.refreshSelection();
        }
        if (hiddenFundTitleLayout != null) {
            hiddenFundTitleLayout.refreshSelection();
        }
        // Rebinds the rows so the adapters redraw in the new theme.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (pullToRefreshListView != null) {
            // Passes the refresh flag to gotoTop on the pull-to-refresh list.
            pullToRefreshListView.gotoTop(refresh);
        }
    }

    private String formatMainNetInflow(String value) {
        // Uses the same raw string that is stored in mainNetInflowString, formatted with 1 as the
        // scale argument.
        String inflowScaleValue = StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(value, 1);
        return inflowScaleValue;
    }

    // 注册前先注销，避免重复注册
    private void registerFlowReceiver() {
        try {
            // Unregistering first keeps repeated onCreateViewLazy calls from registering the same
            // receiver twice.
            unregisterFlowReceiver();
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(flowShowModeReceiver,
                    new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void unregisterFlowReceiver() {
        try {
            // Called before each registration and from both onDestroyViewLazy and onDestroy;
            // failures are printed and ignored.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(flowShowModeReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateFlowColor() {
        // A value within 0.000001 of zero uses flatColor; any other value takes its sign's colour
        // from TextViewUtil.
        double mainFlowNum = TPDouble.parseDouble(mainNetInflowString);
        int afterColor = Math.abs(mainFlowNum) < 0.000001 ? flatColor : TextViewUtil.getColorByValue(mainFlowNum);
        mainNetInflowValueText.setTextColor(afterColor);
    }
}
