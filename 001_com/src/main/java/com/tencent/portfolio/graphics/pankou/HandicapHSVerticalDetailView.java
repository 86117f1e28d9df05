/*
 * Shows a stock's order-book panel in one list that switches between three tabs: order levels
 * (tabMode 0), big deals (2) and price-grouped trades (3). Above the list sits a detail module
 * sized to fill the leftover height. setStockData and updateData feed the adapters and the detail
 * module. The status buttons call onIndexChanged, which swaps the list's adapter. onDetailClick
 * and board type flags move viewMode between five levels, ten levels and the expanded or collapsed
 * board description, after which the module is resized. The expanded state is kept in the shared
 * PankouDespExpandStatus and sent to other instances by a local broadcast. initView must build the
 * views before any other call, and release undoes its registrations.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.x2c.X2C;

import java.lang.ref.WeakReference;

/**
 * 适用于竖屏画面，沪深用户
 */
public class HandicapHSVerticalDetailView extends PankouVerticalDetailView implements HandicapStatusButton.OnIndexChangedListener,
  IUpdatePieviewCallback, PankouMingxiModuleView.IDetailViewClickListener, PankouCallCenter.GetFenJiaCallback {
    /**
     * Context passed to the constructor. It is used for inflation, resource lookups and routing to
     * the second page.
     */
    private Context context;

    private TextView fenjiaTitleView; //分笔成交数据标题
    private TextView volumeHeaderView; // 成交量(手) 表头
    private TextView dealDetailTextView;//分笔成交以及大单成交的查看更多
    /**
     * Both tab switchers report to onIndexChanged. updateToolsBarVisibility only ever makes
     * level1StatusButton visible and sets level2StatusButton to GONE.
     */
    private HandicapStatusButton level1StatusButton;
    private HandicapStatusButton level2StatusButton;
    /**
     * One list serves all tabs by swapping adapters: verticalListAdapter for 盘口,
     * transactionDetailsAdapter for 大单 and fenjiaListAdapter for 分价.
     */
    private NestedRefreshListView listView;

    private PankouMingxiModuleView mingxiModuleView;  //五档明细以及成交明细
    private HandicapDirectionView directionView;      //委买委卖图像

    private HandicapVerticalListViewAdapter verticalListAdapter;
    private HandicapTransactionDetailsAdapter transactionDetailsAdapter;
    private HsFenjiaListAdapter fenjiaListAdapter;

    private View toolsBarContainer; //底部工具栏
    /**
     * Built in code rather than found in the layout, and added as the list's header view. Its
     * headerContentWrapper is visible only on the 大单 tab.
     */
    private HandicapBigDealView bigDealView;
    private LinearLayout headerContentWrapper;
    private View fenjiaListHeader;

    // 0: 盘口, 2: 大单, 3: 分价
    private int tabMode = 0;
    // 1001/1002: 五档/十档, 1003/1004: 板块状态展开/收起
    private int viewMode = 1001;

    /**
     * Pixel width passed to the adapters and to bigDealView, where 0 means not yet known. It is
     * filled from the list width after the first layout or, in updateData, from
     * ScaleProxyVirtical.
     */
    private int listWidth = 0;
    /**
     * True only while relayoutByMode runs. onDetailClick and onDespExpandedChanged return early
     * while it is set, so a second relayout cannot start inside the first.
     */
    private boolean isUpdatingLayout = false;
    private boolean hasSwitchedMode = false;

    /**
     * Last flag characters seen: typeFlags index 0 for KCB stocks and index 1 for CYB stocks. The
     * blank start value means the first non-blank flag character always reaches onTypeFlagChanged.
     */
    private char kcbTypeFlag = ' ';
    private char cybTypeFlag = ' ';

    /**
     * Receives HS rights changes from HKPayManager. It is added in initView and removed in
     * release. Only a gain of rights is handled; a loss changes nothing here.
     */
    private HKPayManager.GetUserValidPeriodReqCallback validPeriodCallback =
            new HKPayManager.GetUserValidPeriodReqCallback() {
        @Override
        public void getUserValidPeriodSuccess(Object data) {

        }

        @Override
        public void getUserValidPeriodFail(int connectCode, int serverCode, String erroMessage) {

        }

        @Override
        public void onLevel2RightsChanged(boolean newRight, boolean oldRight) {
            if (newRight) {
                // update Tool Bar Visibility
                updateToolsBarVisibility();

                // update Layout
                if (viewMode == 1001) {
                    // Toolbar visibility feeds getDadanWudangToolbarHeight, so it is settled
                    // before the module height is recomputed. Only five-level mode is resized
                    // here.
                    layoutMingxiModule(mingxiModuleView);
                }

                // update PK 五档
                if (verticalListAdapter != null && listView != null) {
                    // A new adapter is built only when one already existed, which means
                    // initView ran with a list. It is attached at once only on the 盘口 tab; on
                    // other tabs it waits for showPankouList.
                    verticalListAdapter = new HandicapVerticalListViewAdapter(getContext(), listView, 1001);
                    // The new adapter starts in 1001, and setMode carries over the current
                    // viewMode, for example 1003 while a board description is expanded.
                    verticalListAdapter.setMode(viewMode);
                    verticalListAdapter.updateStockData(stockData);
                    if (0 == tabMode) {
                        verticalListAdapter.refreshVisibleItems();
                        listView.setAdapter(verticalListAdapter);
                        updateFenjiaTitle(fenjiaTitleView);
                        showPankouList();
                    }
                }
                // The module gets the stock again so it can reload. It only fetches while the 盘口
                // tab is showing, because the other tabs hide it.
                if (mingxiModuleView != null) {
                    mingxiModuleView.setBsd(stockData);
                    if (0 == tabMode) {
                        mingxiModuleView.refreshData(false);
                    }
                }
            }
        }
    };

    /**
     * Last object passed to updateData. isBigDealFlagged reads its typeFlags when choosing a
     * layout height.
     */
    private Object realtimeData;
    /**
     * Created and registered at the end of initView, and unregistered in release.
     */
    private DespStatusReceiver despStatusReceiver;

    public HandicapHSVerticalDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HandicapHSVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are applied before initView because initView picks its layout from
        // getScreenMode.
        applyAttributes(context, attrs);
        initView();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HandicapHSVerticalDetailView);
        // 2001 is the default when the attribute is absent. With 2001, initView inflates
        // graph_handicap_hs_detailview and heights come from VerticalActivityGraphHeight; any
        // other value uses the horizontal layout and ScaleProxy's rect.
        int mode = typedArray.getInt(R.styleable.HandicapHSVerticalDetailView_screen_mode, 2001);
        setScreenMode(mode);
        typedArray.recycle();
    }

    @Override
    public void setNestedModeCallback(NestedModeCallback callback) {
        // Forwards the nested-scroll callback to both scrollable parts so they share it.
        if (listView != null) listView.setNestedModeCallback(callback);
        if (mingxiModuleView != null) mingxiModuleView.setNestedModeCallback(callback);
    }

    @Override
    public void setLoading(boolean isBackground) {
        // Only a background load shows the list's loading state. The refetch below runs either way
        // for the 大单 and 分价 tabs, while the 盘口 tab is refreshed through updateData.
        if (isBackground) {
            listView.startLoading();
        }
        if (transactionDetailsAdapter != null && 2 == tabMode) {
            transactionDetailsAdapter.requestBigDeal(2);
        } else if (fenjiaListAdapter != null && 3 == tabMode) {
            fenjiaListAdapter.requestFenJiaData();
        }
    }

    @Override
    public void updateData(Object realtimeData, MingXiData transactionDetails, TNumber diff) {
        // Stored first so that isBigDealFlagged, reached through onTypeFlagChanged and
        // layoutMingxiModule below, already sees the new flags.
        this.realtimeData = realtimeData;
        if (realtimeData instanceof StockRealtimeData) {
            RealtimeLongHS difference = ((StockRealtimeData) realtimeData).realtimeLongHS;
            QLog.d("cccc", "typeFlags now:" + difference.typeFlags + ", prev:" + kcbTypeFlag + cybTypeFlag);

            // KCB stocks watch flag character 0. A change calls onTypeFlagChanged. An unchanged
            // 'B' only rewrites the title with mMarketDescribe[6]. Example: flags starting 'B'
            // after flags starting 'A' switch to 1003 or 1004; a later repeat of 'B' only resets
            // the title, and an unchanged 'A' does nothing.
            if (stockData != null && stockData.isHSGP_A_KCB()) {
                //A股科创板
                if (!TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.charAt(0) != kcbTypeFlag) {
                    kcbTypeFlag = difference.typeFlags.charAt(0);
                    onTypeFlagChanged(kcbTypeFlag);
                    QLog.d("cccc", "[KCB] onTypeFlagsChanged: " + kcbTypeFlag);
                } else if (!TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.charAt(0) == 'B') {
                    fenjiaTitleView.setText(MarketsStatus.shared().mMarketDescribe[6]);
                    QLog.d("cccc", "hsKcbMarketDescribe: " + MarketsStatus.shared().mMarketDescribe[6]);
                }
            } else if (stockData != null && stockData.isHSGP_A_CYB()) {
                //A股创业板
                if (!TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.length() >= 2 && difference.typeFlags.charAt(1) != cybTypeFlag) {
                    cybTypeFlag = difference.typeFlags.charAt(1);
                    onTypeFlagChanged(cybTypeFlag);
                    QLog.d("cccc", "[CYB] onTypeFlagsChanged: " + cybTypeFlag);
                } else if (!TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.length() >= 2 && difference.typeFlags.charAt(1) == 'B') {
                    fenjiaTitleView.setText(MarketsStatus.shared().mMarketDescribe[21]);
                    QLog.d("cccc", "hsCybMarketDescribe: " + MarketsStatus.shared().mMarketDescribe[21]);
                }
            }
        }

        // On the 盘口 tab the order-level adapter takes the tick. On the 大单 tab a fresh big-deal
        // request is made instead. The 分价 tab is not refreshed here.
        if (verticalListAdapter != null && 0 == tabMode) {
            //update 五档
            if (0 == listWidth) {
                RectF rect = ScaleProxyVirtical.getCurrentRect(1, 8);
                if (rect != null) {
                    listWidth = (int) rect.width() - 5;
                }
            }
            // directionView is attached as the bar callback on every update, before the new data
            // is pushed.
            if (directionView != null) verticalListAdapter.setSalePurchaseBarCallback(directionView);
            verticalListAdapter.updateRealtimeData(realtimeData, diff, listWidth);
        } else if (transactionDetailsAdapter != null && 2 == tabMode){
            //update 大单
            transactionDetailsAdapter.requestBigDeal(2);
        }

        // Level-2 detail goes to the module on every call, whatever tab is showing.
        mingxiModuleView.setLevel2Data(transactionDetails);
    }

    private boolean isKcbStock() {
        // A null stock counts as not KCB, so it gets the 手 header and index 21 titles.
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    // kcb stock change volume header as (股)
    private void updateVolumeHeader() {
        if (volumeHeaderView == null) {
            return;
        }
        if (isKcbStock()) {
            volumeHeaderView.setText("成交量(股)");
        } else {
            volumeHeaderView.setText("成交量(手)");
        }
    }

    @Override
    public void setStockData(BaseStockData stockData) {
        super.setStockData(stockData);
        // Assigned before any helper below runs, since updateVolumeHeader, isDadanAvailable and
        // the height code all read stockData.
        this.stockData = stockData;
        updateVolumeHeader();

        // Adapter refresh Data Only
        if (verticalListAdapter != null) {
            verticalListAdapter.updateStockData(stockData);
        }

        // Big deals are refetched only when the adapter's setStockData returns true, while the 分价
        // adapter always refetches.
        if ((transactionDetailsAdapter != null) && (transactionDetailsAdapter.setStockData(stockData))) {
            transactionDetailsAdapter.requestBigDeal(2);
        }
        if (fenjiaListAdapter != null) {
            fenjiaListAdapter.setStockData(stockData);
            fenjiaListAdapter.requestFenJiaData();
        }

        if (mingxiModuleView != null) {
            mingxiModuleView.setBsd(stockData);
            // Stocks where isHSGPNQ is true always hide the module, which matches the zero height
            // layoutMingxiModule gives them. Other stocks show it only on the 盘口 tab.
            if (stockData != null && stockData.isHSGPNQ()) {
                mingxiModuleView.setVisibility(View.GONE);
            } else if (0 == tabMode) {
                mingxiModuleView.setVisibility(View.VISIBLE);
            }
            if (0 == tabMode &&  stockData != null && !stockData.isHSGPNQ()) {
                mingxiModuleView.refreshData(false);
            }
        }

        // Order matters here: toolbar visibility comes first, because layoutMingxiModule subtracts
        // the toolbar height only while the toolbar is visible.
        updateToolsBarVisibility();
        updateTitle();
        layoutMingxiModule(mingxiModuleView);
    }

    @Override
    public void release() {
        // Undoes what initView registered: the module's own resources, the rights callback and the
        // local broadcast receiver.
        if (mingxiModuleView != null) {
            mingxiModuleView.release();
        }
        HKPayManager.getInstance().removeCallback(validPeriodCallback);
        if (despStatusReceiver != null) {
            despStatusReceiver.unregister();
        }
    }

    // ========================== Callbacks ==========================

    @Override
    public void onIndexChanged(HandicapStatusButton handicapStatusButton, int index) {
        // Button index maps to tabMode as 0→0, 1→2 and 2→3; tabMode 1 is never set. Any other
        // index leaves tabMode unchanged, and the switch then re-shows the current tab.
        if ((mingxiModuleView == null) || (listView == null)) {
            return;
        }
        if (0 == index) {
            tabMode = 0;
            if (mingxiModuleView.getVisibility() == View.GONE) {
                mingxiModuleView.setVisibility(View.VISIBLE);
            }
            // In ten-level mode the module is locked and the list is scrolled to
            // getSelectionPosition: row 11 with dadan data, row 6 without.
            if (this.viewMode == 1002) {
                mingxiModuleView.setTouchLocked(true);
                listView.setScrollEnable(false);
                scrollToPosition(listView, getSelectionPosition());
            }
        } else if (1 == index) {
            tabMode = 2;
            if (mingxiModuleView.getVisibility() == View.VISIBLE) {
                mingxiModuleView.setVisibility(View.GONE);
            }
            if (this.viewMode == 1002) {
                mingxiModuleView.setTouchLocked(false);
                listView.setScrollEnable(false);
            }
        } else if (2 == index) {
            tabMode = 3;
            if (mingxiModuleView.getVisibility() == View.VISIBLE) {
                mingxiModuleView.setVisibility(View.GONE);
            }
            listView.setScrollEnable(false);
        }

        // Every case turns off load-more and shows only the matching list. Only the 盘口 tab shows
        // directionView and reloads the detail module.
        switch (tabMode) {
            case 0:
                listView.setLoadMoreEnable(false);
                directionView.setVisibility(View.VISIBLE);
                if (mingxiModuleView != null) {
                    mingxiModuleView.refreshData(false);
                }
                showPankouList();
                break;
            case 2:
                directionView.setVisibility(View.GONE);
                listView.setLoadMoreEnable(false);
                showDadanList();
                CBossReporter.reportEventName("sd_dadan_tab");
                break;
            case 3:
                directionView.setVisibility(View.GONE);
                listView.setLoadMoreEnable(false);
                showFenjiaList();

                CBossReporter.reportEventName("hq.HS.fenjia_click");
                break;
        }
    }

    @Override
    public void onDetailClick() { //点击了五档明细或十档明细
        // Ignored while relayoutByMode is running, or if initView has not created the list, module
        // and adapter.
        if (isUpdatingLayout || listView == null || mingxiModuleView == null || verticalListAdapter == null) return;
        if (!hasSwitchedMode) {
            hasSwitchedMode = true;
        }
        CBossReporter.reportEventName("sd_pankou_switch");
        // Two toggles: 1001↔1002 swaps between five and ten levels, and 1003↔1004 expands or
        // collapses the board description. The board toggle also writes the shared
        // PankouDespExpandStatus and broadcasts the new state with this stock's code.
        if (viewMode == 1001) {
            viewMode = 1002;
            mingxiModuleView.setTouchLocked(true);
            listView.setScrollEnable(false);
        } else if (viewMode == 1002) {
            viewMode = 1001;
            mingxiModuleView.setTouchLocked(false);
            listView.setScrollEnable(true);
        } else if (viewMode == 1003) {
            viewMode = 1004;
            PankouDespExpandStatus.getInstance().setExpanded(false);
            mingxiModuleView.setTouchLocked(true);
            listView.setScrollEnable(false);
            if (despStatusReceiver != null && stockData != null) {
                despStatusReceiver.sendStatus(stockData.getStockCodeStr(), false);
            }
        } else if (viewMode == 1004) {
            viewMode = 1003;
            PankouDespExpandStatus.getInstance().setExpanded(true);
            mingxiModuleView.setTouchLocked(false);
            listView.setScrollEnable(false);
            if (despStatusReceiver != null && stockData != null) {
                despStatusReceiver.sendStatus(stockData.getStockCodeStr(), true);
            }
        }

        // The title and the adapter mode are updated first, so relayoutByMode and
        // refreshVisibleItems work with the new viewMode.
        updateTitle();
        verticalListAdapter.setMode(viewMode);
        relayoutByMode();
        verticalListAdapter.refreshVisibleItems();
    }

    @Override
    public void onPieViewUpdated() {
        // Rebinds the big-deal header with the adapter's current stock and listWidth.
        if (bigDealView != null && transactionDetailsAdapter != null) {
            bigDealView.bindData(transactionDetailsAdapter.getStockData(), listWidth);
        }
    }

    /**
     * Constructors call this once. Nearly every other method dereferences the views found here, so
     * it must finish before they are used.
     */
    public void initView() {
        if (getScreenMode() == 2001) {
            X2C.inflate(context,R.layout.graph_handicap_hs_detailview, this, true);
        } else {
            X2C.inflate(context,R.layout.graph_handicap_hs_detail_view_horizontal, this, true);
        }
        volumeHeaderView = (TextView)findViewById(R.id.cjl_header_tv);
        directionView = (HandicapDirectionView) findViewById(R.id.hs_handicap_direction_view);
        listView = (NestedRefreshListView) findViewById(R.id.hs_handicap_pinned_list_view);
        mingxiModuleView = (PankouMingxiModuleView) findViewById(R.id.mingxi_view);
        // The title view sits inside the detail module, so it is looked up there once the module
        // has been found.
        fenjiaTitleView = (TextView) mingxiModuleView.findViewById(R.id.pandkou_list_fenjia_title);
        dealDetailTextView = (TextView) findViewById(R.id.deal_detail_tv);

        toolsBarContainer = findViewById(R.id.tools_bar_container);
        level1StatusButton = (HandicapStatusButton) findViewById(R.id.hs_handicap_tools_bar_level1);
        level2StatusButton = (HandicapStatusButton) findViewById(R.id.hs_handicap_tools_bar_level2);
        level1StatusButton.setOnIndexChangedListener(this);
        level2StatusButton.setOnIndexChangedListener(this);

        // Runs before any stock is set, so at this point the toolbar depends only on
        // HKPayManager.isHsValid.
        updateToolsBarVisibility();

        // bigDealView is inflated in code. Its wrapper is looked up now so it can stay hidden
        // until the 大单 tab.
        bigDealView = new HandicapBigDealView(context);
        headerContentWrapper = (LinearLayout) bigDealView.findViewById(R.id.header_content_wraper);
        fenjiaListHeader = findViewById(R.id.fenjia_list_header);

        HKPayManager.getInstance().addCallback(validPeriodCallback);

        if (null != dealDetailTextView) {
            dealDetailTextView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 打开新页面
                    if (stockData != null && stockData.isHSGP() && !stockData.isHSGPNQ()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stockData", stockData);
                        bundle.putInt("page_index", tabMode == 2 ? 0 : 1);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDaDan2ndPage", bundle);
                        CBossReporter.reportEventName(tabMode == 2 ? "hq.HS.dadan_more" : "hq.HS.fenjia_more");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stockData", stockData);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://FenJiaDaDan2ndPage", bundle);
                    }
                }
            });
        }

        updateFenjiaTitle(fenjiaTitleView);

        //五档明细点击显示成交明细
        mingxiModuleView.setDetailViewClickListener(this);

        if (listView != null) {
            // All three adapters are created once here. The list starts on the order-level adapter
            // in mode 1001.
            verticalListAdapter = new HandicapVerticalListViewAdapter(getContext(), listView, 1001);
            transactionDetailsAdapter = new HandicapTransactionDetailsAdapter(getContext());
            transactionDetailsAdapter.setCallback(this);

            fenjiaListAdapter = new HsFenjiaListAdapter(getContext());
            listView.addHeaderView(bigDealView);
            if (headerContentWrapper != null) {
                headerContentWrapper.setVisibility(View.GONE);
            }
            if (fenjiaListHeader != null) {
                fenjiaListHeader.setVisibility(View.GONE);
            }

            // Width is read after the first layout pass. A zero width leaves listWidth at 0, so
            // updateData's fallback applies.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getWidth() > 0) {
                        listWidth = listView.getWidth();
                    }
                }
            });
            listView.setLoadMoreEnable(false); //默认五档模式没有加载更多
            listView.setRefreshEnable(false);// 默认没有下拉刷新
            showPankouList();//默认展示五档的数据
            listView.setDivider(null);

            // The list shows this view whenever its current adapter has no rows.
            TextView emptyView = (TextView) findViewById(R.id.pankou_empty_view);
            emptyView.setText("暂无数据");
            emptyView.setTextSize(10);
            emptyView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_graph_pankou_nodatacolor));
            emptyView.setGravity(Gravity.CENTER);
            listView.setEmptyView(emptyView);
        }

        // Sizes the module now that the toolbar state is known.
        layoutMingxiModule(mingxiModuleView);

        despStatusReceiver = new DespStatusReceiver(this);
        despStatusReceiver.register();

    }

    private void showPankouList() {
        // Does nothing unless tabMode is 0, which is why the rights callback can call it from any
        // tab. It hides both extra headers and the more-link, attaches the order-level adapter and
        // selects row 5.
        if (0 == tabMode) {
            if ((listView != null)) {
                if (headerContentWrapper != null) {
                    headerContentWrapper.setVisibility(View.GONE);
                }
                if (fenjiaListHeader != null) {
                    fenjiaListHeader.setVisibility(View.GONE);
                }
                if (dealDetailTextView != null) {
                    dealDetailTextView.setVisibility(View.GONE);
                }
                listView.setAdapter(verticalListAdapter);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                listView.setSelection(5);
            } else {
                listView.setSelection(5);
            }
        }
    }

    /**
     * 根据盘口状态来控制工具栏的显示隐藏
     */
    private void updateToolsBarVisibility() {
        // Rule: the toolbar is hidden when dadan data is available or when the stock isHSGPNQ.
        // Otherwise only level1StatusButton is shown.
        if (isDadanAvailable()) {
            toolsBarContainer.setVisibility(View.GONE);
        } else if (stockData != null && stockData.isHSGPNQ()) {
            toolsBarContainer.setVisibility(View.GONE);
        } else {
            toolsBarContainer.setVisibility(View.VISIBLE);
            level1StatusButton.setVisibility(View.VISIBLE);
            level2StatusButton.setVisibility(View.GONE);
        }
    }

    private void showDadanList() {
        // Shows the big-deal header and the more-link with its 大单 text, then attaches the big-deal
        // adapter in display mode 2.
        if ((2 == tabMode) && (transactionDetailsAdapter != null) && (listView != null)) {
            if (headerContentWrapper != null) {
                headerContentWrapper.setVisibility(View.VISIBLE);
            }
            if (fenjiaListHeader != null) {
                fenjiaListHeader.setVisibility(View.GONE);
            }
            if (dealDetailTextView != null) {
                dealDetailTextView.setVisibility(View.VISIBLE);
                dealDetailTextView.setText("查看大单成交");
            }
            transactionDetailsAdapter.setDisplayMode(2);
            listView.setAdapter(transactionDetailsAdapter);
        }
    }

    private void showFenjiaList() {
        // Shows the 分价 column header and the more-link with its 分价 text, and hides the big-deal
        // header.
        if ((3 == tabMode) && (listView != null)) {
            if (headerContentWrapper != null) {
                headerContentWrapper.setVisibility(View.GONE);
            }
            if (fenjiaListHeader != null) {
                fenjiaListHeader.setVisibility(View.VISIBLE);
            }
            if (dealDetailTextView != null) {
                dealDetailTextView.setVisibility(View.VISIBLE);
                dealDetailTextView.setText("查看分价成交");
            }
            listView.setAdapter(fenjiaListAdapter);
        }
    }

    /**
     * Sets the module height to what is left after the fixed rows: total - 15dp - toolbar - N item
     * heights - 1px bottom line - separator. N is 14 with dadan data and no 'B' flag, 2 with a 'B'
     * flag, and 10 otherwise. isHSGPNQ stocks get 0.
     */
    private void layoutMingxiModule(PankouMingxiModuleView mingxiModuleView) {
        if (mingxiModuleView == null) {
            return;
        }

        getDetailItemHeight();
        getTitleHeight(mingxiModuleView);
        int handicapItemH = getHandicapItemHeight();
        int separateLineH = getSeparateItemHeight();

        int totalHeight = 0;
        if (getScreenMode() == 2001) {
            totalHeight = (int) context.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
        } else {
            RectF rect = ScaleProxy.getStockRectAlt();
            totalHeight = (int) (rect.bottom - rect.top);
        }

        // Example with dadan data and no 'B' flag: total 800, 15dp = 45, toolbar hidden so 0, item
        // height 40 and separator 1 give 800 - 45 - 0 - 560 - 1 - 1 = 193.
        int params = 0;
        if (stockData != null && stockData.isHSGPNQ()) {
            params = 0;
        } else if (isDadanAvailable() && !isBigDealFlagged()) {
            //逐笔
            params = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 14
                    - 1 - separateLineH; //1是底线
        } else if (isBigDealFlagged()) {
            params = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 2 - 1 - separateLineH; //1是底线
        } else {
            params = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 10
                    - 1 - separateLineH; //1是底线
        }

        // The board description is shown expanded only in 1003.
        if (viewMode == 1003) {
            mingxiModuleView.updateBoardDesc(true, isKcbStock());
        } else {
            mingxiModuleView.updateBoardDesc(false, isKcbStock());
        }

        // New LayoutParams replace any height that relayoutByMode set earlier.
        mingxiModuleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params));
        mingxiModuleView.requestLayout();

        // The module is unlocked after every full layout. A caller that needs it locked, as
        // onTypeFlagChanged does for 1004, must lock it afterwards.
        mingxiModuleView.setTouchLocked(false);
    }

    /**
     * Resizes the module in place for the current viewMode. 1002 leaves room for only 2 item rows,
     * and every other mode uses the same N as layoutMingxiModule. The list is then scrolled to
     * getSelectionPosition for 1002 to 1004, or to row 5 for 1001.
     */
    private void relayoutByMode() {
        isUpdatingLayout = true;

        int handicapItemH = getHandicapItemHeight();
        getDetailItemHeight();
        getTitleHeight(mingxiModuleView);
        int separateLineH = getSeparateItemHeight();

        int totalHeight = 0;
        if (getScreenMode() == 2001) {
            totalHeight = (int) context.getResources().getDimension(R.dimen.VerticalActivityGraphHeight);
        } else {
            RectF rect = ScaleProxy.getStockRectAlt();
            totalHeight = (int) (rect.bottom - rect.top);
        }

        // Example: total 800, 15dp = 45, toolbar 0, item height 40 and separator 1 give 800 - 45 -
        // 0 - 80 - 1 - 1 = 673 for ten levels.
        int paramsFor10Item = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 2
                - 1 - separateLineH; //1是底线

        int paramsFor5Item = 0;
        if (isDadanAvailable() && !isBigDealFlagged()) {
            //逐笔
            paramsFor5Item = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 14;
        } else if (isBigDealFlagged()) {
            paramsFor5Item = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 2;
        } else {
            paramsFor5Item = totalHeight - JarEnv.dip2pix(15) - getDadanWudangToolbarHeight() - handicapItemH * 10;
        }

        // The bottom line and the separator are subtracted once, after whichever branch ran.
        paramsFor5Item = paramsFor5Item - 1 - separateLineH; //1是底线

        if (viewMode == 1003) {
            mingxiModuleView.updateBoardDesc(true, stockData != null && stockData.isHSGP_A_KCB());
        } else {
            mingxiModuleView.updateBoardDesc(false, stockData != null && stockData.isHSGP_A_KCB());
        }

        if (viewMode == 1002) {
            // Edits the existing params in place, so the module must already have LayoutParams,
            // which layoutMingxiModule provides.
            mingxiModuleView.getLayoutParams().height = paramsFor10Item;
        } else {
            mingxiModuleView.getLayoutParams().height = paramsFor5Item;
        }
        mingxiModuleView.requestLayout();
        if (viewMode == 1002) {
            scrollToPosition(listView, getSelectionPosition());
        } else if (viewMode == 1003 || viewMode == 1004) {
            scrollToPosition(listView, getSelectionPosition());
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                scrollToPosition(listView, 5);
            } else {
                scrollToPosition(listView, 5);
            }
        }
        isUpdatingLayout = false;
    }

    private int getDadanWudangToolbarHeight() {
        int res = 0;

        // The 36px dimension counts only while the toolbar is visible. updateToolsBarVisibility
        // must therefore run before any height is calculated.
        if (toolsBarContainer != null && toolsBarContainer.getVisibility() == View.VISIBLE) {
            res = (int) context.getResources().getDimension(R.dimen.common_vertical_36px);
        }

        return res;
    }

    private int getSelectionPosition() {
        // List row scrolled to in ten-level and board modes: 11 when dadan data is available, 6
        // otherwise.
        if (isDadanAvailable()) {
            return 11;
        } else {
            return 6;
        }
    }

    // ========================== Helper ==========================
    private void updateTitle() {
        // Title text comes from getShowHandicapStr in every mode. The arrow points up for 1001 and
        // 1003 and down for 1002 and 1004. Board modes also lock list scrolling.
        if ((viewMode != 1002) && (viewMode != 1004)) {
            fenjiaTitleView.setText(getShowHandicapStr());
            mingxiModuleView.setArrowUp(true);
        } else {
            fenjiaTitleView.setText(getShowHandicapStr());
            mingxiModuleView.setArrowUp(false);
        }
        if (viewMode == 1003 ||
                viewMode == 1004) {
            if (listView != null) {
                listView.setScrollEnable(false);
            }
        }
    }

    private int getFiveRecordItemHeight() {
        if (!isDadanAvailable()) {
            try {
                if ((listView != null) && (listView.getMeasuredHeight() > 0)) {
                    return listView.getMeasuredHeight() / 10;
                }
            } catch (Exception excetpion) {
                QLog.de("HandicapHSVertical", "HandicapVerticalListViewAdapter" + excetpion.getMessage());
            }
        }
        return -1;
    }

    private String getShowHandicapStr() {
        // 1001 names the trade list, and 1002 shows 查看十档 with dadan data or 查看五档 without. Board
        // modes use the market description at index 6 for KCB or 21 otherwise. Any other mode
        // falls back to 分时成交.
        if (viewMode == 1001) {
            return isDadanAvailable() ? "逐笔成交" : "分时成交";
        } else if (viewMode == 1002) {
            return isDadanAvailable() ? "查看十档" : "查看五档";
        } else if (viewMode == 1003 || viewMode == 1004) {
            return MarketsStatus.shared().mMarketDescribe[isKcbStock() ? 6 : 21];
        }
        return "分时成交";
    }

    private void updateFenjiaTitle(TextView fenjiaTitleView) {
        // Sets the default title before any board flag is known: at start and after a rights
        // change.
        if (fenjiaTitleView != null) {
            fenjiaTitleView.setText(isDadanAvailable() ? "逐笔成交" : "分时成交");
        }
    }

    private boolean isDadanAvailable() {
        // True when HKPayManager reports HS rights and, if a stock is set, that stock is in the HS
        // market and is not isHSGPNQ. With no stock, only the rights count.
        boolean isDadan = false;
        if (stockData != null) {
            boolean isHsNotNQ = stockData.isHSMarket() && !stockData.isHSGPNQ();
            isDadan = HKPayManager.getInstance().isHsValid() && isHsNotNQ;
        } else {
            isDadan = HKPayManager.getInstance().isHsValid();
        }
        return isDadan;
    }

    /**
     * return true if the board's type flag of the current stock is 'B'
     *
     * @return
     */
    private boolean isBigDealFlagged() {
        // Reads the latest realtimeData rather than the cached flag fields. KCB stocks use
        // character 0, and CYB stocks use character 1, which needs at least two characters. Other
        // stocks, or data that is not StockRealtimeData, give false.
        boolean kcbBOrb = stockData != null && stockData.isHSGP_A_KCB();
        if (kcbBOrb && realtimeData instanceof StockRealtimeData) {
            RealtimeLongHS difference = ((StockRealtimeData) realtimeData).realtimeLongHS;
            return !TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.charAt(0) == 'B';
        }

        boolean cybBOrA = stockData != null && stockData.isHSGP_A_CYB();
        if (cybBOrA && realtimeData instanceof StockRealtimeData) {
            RealtimeLongHS difference = ((StockRealtimeData) realtimeData).realtimeLongHS;
            return !TextUtils.isEmpty(difference.typeFlags) && difference.typeFlags.length() >= 2 && difference.typeFlags.charAt(1) == 'B';
        }

        return false;
    }

    public void onTypeFlagChanged(char typeFlag) {
        // 'B' enters board mode, taking 1003 or 1004 from the shared expanded state so instances
        // agree. 'A' returns to 1001 and row 5. Any other character changes nothing. Layout runs
        // before the lock because layoutMingxiModule unlocks the module.
        if ('B' == typeFlag) {
            viewMode = PankouDespExpandStatus.getInstance().isExpanded() ? 1003 : 1004;
            updateTitle();
            layoutMingxiModule(mingxiModuleView);
            if (viewMode == 1004) {
                mingxiModuleView.setTouchLocked(true);
            }
            if (verticalListAdapter != null) {
                verticalListAdapter.setMode(viewMode);
            }
            scrollToPosition(listView, getSelectionPosition());
        } else if ('A' == typeFlag) {
            viewMode = 1001;
            updateTitle();
            layoutMingxiModule(mingxiModuleView);
            scrollToPosition(listView, 5);
        }
    }

    @Override
    public void onFenJiaLoaded(FenJiaDetailData fenJiaDetailData) {
        // Redraws the 分价 list only while that tab is showing.
        if ((fenjiaListAdapter != null) && (3 == tabMode)) {
            fenjiaListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFenJiaFailed(int errorCode) {
        // Failures are only logged, so the list keeps whatever rows it had.
        QLog.e("HandicapHSVertical", "onFenJiaDataReturnFailed, errcode:" + errorCode);
    }

    @Override
    public void reset() {
        // Resets the theme of whichever status button is visible, checking level1 first.
        if ((level1StatusButton != null) && (level1StatusButton.getVisibility() == View.VISIBLE)) {
            level1StatusButton.resetTheme();
        } else if ((level2StatusButton != null) && (level2StatusButton.getVisibility() == View.VISIBLE)) {
            level2StatusButton.resetTheme();
        }
    }

    public void onDespExpandedChanged(boolean expanded) {
        // Applies an expand or collapse received from another instance. It only moves between 1003
        // and 1004 and leaves 1001 and 1002 alone, then runs the same title, mode, relayout and
        // refresh steps as onDetailClick. It neither writes PankouDespExpandStatus nor broadcasts,
        // so the change is not sent back out.
        if (isUpdatingLayout || listView == null || mingxiModuleView == null || verticalListAdapter == null) return;
        if (!expanded && viewMode == 1003) {
            viewMode = 1004;
            mingxiModuleView.setTouchLocked(true);
            listView.setScrollEnable(false);
        } else if (expanded && viewMode == 1004) {
            viewMode = 1003;
            mingxiModuleView.setTouchLocked(false);
            listView.setScrollEnable(false);
        }

        updateTitle();
        verticalListAdapter.setMode(viewMode);
        relayoutByMode();
        verticalListAdapter.refreshVisibleItems();
    }

    /**
     * Static with a WeakReference, so registering on the application-wide LocalBroadcastManager
     * does not hold the view itself. Once the view is collected, received broadcasts are dropped.
     */
    static class DespStatusReceiver extends BroadcastReceiver {
        /**
         * The action and both extra keys must match between sendStatus and onReceive, because
         * every instance uses these same strings.
         */
        String actionName = "desp_status_changed_action";
        String expandedKey = "desp_expanded";
        String stockCodeKey = "stockcode";

        WeakReference<HandicapHSVerticalDetailView> viewRef;
        DespStatusReceiver(HandicapHSVerticalDetailView v) {
            viewRef = new WeakReference<>(v);
        }

        public void register() {
            try {
                IntentFilter filter = new IntentFilter(actionName);
                // Registers on the application context's manager. Any failure is printed, and the
                // view then receives no status changes.
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public void unregister() {
            try {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public void sendStatus(String stockCode, boolean isExpanded) {
            // Carries the expanded state and the sender's stock code to every registered instance,
            // including the sender itself.
            Intent intent = new Intent(actionName);
            intent.putExtra(expandedKey, isExpanded);
            intent.putExtra(stockCodeKey, stockCode);
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (actionName.equals(action)) {
                boolean isExpanded = intent.getBooleanExtra(expandedKey, false);
                String stockCode = intent.getStringExtra(stockCodeKey);
                HandicapHSVerticalDetailView target = viewRef.get();

                // Acts only when the broadcast's stock code differs from the target's, so the
                // sender, whose own code is in the intent, skips its own broadcast. A missing
                // code, view or stock drops the broadcast.
                if (target != null && stockCode != null && target.stockData != null) {
                    if (!stockCode.equals(target.stockData.getStockCodeStr())) {
                        target.onDespExpandedChanged(isExpanded);
                    }
                }
            }
        }
    }

}
