/*
 * Shows a ranked list of stock indicator rows for one market and board, with a pull-to-refresh
 * list and a column title row that scrolls sideways. onCreate reads the market, board, sort column
 * and direction from the intent, picks an indicator strategy that fills the title rows, builds the
 * views, then starts a load through the MarketIndicatorCallCenter singleton; its success or
 * failure callback fills the adapter or shows an error state. There are two copies of the title
 * row: one is a list header, and the other is pinned above the list and shown once the header
 * scrolls away. Touch, scroll and linkage wiring keeps the two rows at the same horizontal offset.
 * While the screen is resumed, a scheduler task reloads the data quietly whenever the market's
 * open flag is set, and tapping a row opens stock detail with a window of nearby codes.
 */
package com.tencent.portfolio.market.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.MarketIndicatorCallCenter;
import com.tencent.portfolio.market.cyb.factory.CybIndicatorStrategyFactory;
import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.MarketAllIndicatorAdapter;
import com.tencent.portfolio.market.data.MarketAllIndicatorData;
import com.tencent.portfolio.market.data.MarketIndicatorData;
import com.tencent.portfolio.market.hk.HkIndicatorStrategyFactory;
import com.tencent.portfolio.market.kcb.factory.KcbIndicatorStrategyFactory;
import com.tencent.portfolio.market.uk.UkIndicatorStrategyFactory;
import com.tencent.portfolio.market.us.UsIndicatorStrategyFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MarketIndicatorsActivity extends TPBaseActivity implements TPTaskScheduler.TPTimerTaskDelegate, RefreshButton.CRefreshButtonOnClickListener, MarketIndicatorCallCenter.BaseMarketIndicatorDelegate, MarketIndicatorTitleItemHeader.OnTitleItemClickListener {
    /**
     * Id of the latest request to the call center. Each new load cancels the old id before storing
     * a new one, and onDestroy cancels it so the request is dropped when the screen goes away.
     */
    private int pendingRequestId;
    /**
     * Chosen in initStrategy from the market, board and sort. It stays null if the intent has no
     * extras or names an unknown market, and then applyStrategy leaves the title rows untouched.
     */
    private AbstractIndicatorStrategy indicatorStrategy;
    private MarketAllIndicatorAdapter indicatorAdapter;
    private ListView indicatorListView;
    /**
     * Scroller inside the pinned header above the list; headerScrollView is its twin inside the
     * inflated list header.
     */
    private ObserverLinkageHScrollView titleScrollView;
    private MarketIndicatorTitleItemHeader listTitleItem;
    /**
     * Title row placed in the list header's scroller; listTitleItem is the copy placed in the
     * pinned scroller.
     */
    private MarketIndicatorTitleItemHeader headerTitleItem;
    private PullToRefreshListView pullToRefreshListView;
    private ObserverLinkageHScrollView headerScrollView;
    private ErrorLayoutManager errorLayoutManager;
    private LinearLayout headerFairyLayout;
    private LinearLayout fairyLayout;
    private RefreshButton refreshButton = null;
    private ViewGroup mainLayout = null;
    /**
     * Null until the first successful response. onIndicatorDataFailed treats null or empty as
     * "nothing shown yet".
     */
    private ArrayList<MarketIndicatorData> indicatorDataList = null;
    /**
     * Reused buffer for the stock codes handed to the detail page; fillStockList clears it on each
     * tap.
     */
    private ArrayList<BaseStockData> stockList = new ArrayList<>();
    /**
     * Defaults used when the intent carries no extras. listType picks the request call, the title
     * text and the timer task name.
     */
    private String listType = "hk";
    private String boardType = "main";
    private String sortType = "priceRatio";
    private boolean ascending = false;
    /**
     * A retry from the error view reloads with the current fields and shows the loading state
     * again. Only the three listed retry types trigger it; any other type is ignored.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int retryType) {
            switch (retryType) {
                case 50001:
                case 50002:
                case 50003:
                    MarketIndicatorsActivity marketIndicatorsActivity = MarketIndicatorsActivity.this;
                    marketIndicatorsActivity.loadIndicators(marketIndicatorsActivity.listType, MarketIndicatorsActivity.this.boardType, MarketIndicatorsActivity.this.sortType, MarketIndicatorsActivity.this.ascending);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * True while the list is being dragged or is flinging, as set by listScrollListener. While it
     * is true, the touch listener stops forwarding events to the title scrollers and suppresses
     * manual row clicks.
     */
    private boolean verticalScrolling = false;
    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Both moving states
            // set the flag and idle clears it.
            if (scrollState != 0) {
                if (scrollState != 1) {
                    if (scrollState == 2) {
                        MarketIndicatorsActivity.this.verticalScrolling = true;
                        QLog.d("MarketIndicatorsActivity", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                        return;
                    }
                    return;
                }
                QLog.d("MarketIndicatorsActivity", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                MarketIndicatorsActivity.this.verticalScrolling = true;
                return;
            }
            QLog.d("MarketIndicatorsActivity", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
            MarketIndicatorsActivity.this.verticalScrolling = false;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An index of 1 or more means the inline title header has scrolled off, so the pinned
            // copy is shown. Back at index 0 the pinned copy is hidden again, so only one title
            // row is visible.
            if (firstVisibleItem >= 1) {
                if (MarketIndicatorsActivity.this.viscosityHeaderLayout.getVisibility() == View.GONE) {
                    MarketIndicatorsActivity.this.viscosityHeaderLayout.setVisibility(View.VISIBLE);
                }
                // The pinned row may lag behind the header row's offset. The offset is copied just
                // before the next draw, and the listener removes itself so it runs once per
                // mismatch.
                if (MarketIndicatorsActivity.this.titleScrollView.getScrollX() != MarketIndicatorsActivity.this.headerScrollView.getScrollX()) {
                    MarketIndicatorsActivity.this.titleScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            MarketIndicatorsActivity.this.titleScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            MarketIndicatorsActivity.this.titleScrollView.setScrollX(MarketIndicatorsActivity.this.headerScrollView.getScrollX());
                            // Returning false cancels this drawing pass, so the row is not drawn
                            // at its old offset before the copied one takes effect.
                            return false;
                        }
                    });
                    return;
                }
                return;
            }
            if (MarketIndicatorsActivity.this.viscosityHeaderLayout.getVisibility() == View.VISIBLE) {
                MarketIndicatorsActivity.this.viscosityHeaderLayout.setVisibility(View.GONE);
            }
        }
    };
    // Forwards touches to the pinned title scroller so both title rows move together.
    private View.OnTouchListener linkageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            MarketIndicatorsActivity.this.titleScrollView.onTouchEvent(event);
            // Returning false lets the touched scroller go on handling the event itself after the
            // copy is sent.
            return false;
        }
    };
    /**
     * Pinned container holding the second title row and a fairy toggle. onScroll shows it once the
     * header leaves view, and it is forced visible when the list is hidden for the empty or error
     * state.
     */
    private LinearLayout viscosityHeaderLayout;
    /**
     * Position of the previous touch event of any kind, so each move is compared with the last
     * event rather than with the down point.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    /**
     * Set when a move goes further sideways than up or down; reset on each down.
     */
    private boolean horizontalScrolling = false;
    /**
     * Splits list touches into sideways drags and taps. Sideways drags scroll the title rows and
     * are consumed; taps are turned into row clicks by hand. A tap counts only when down and up
     * land on the same valid row and the list is not scrolling vertically. Only positions at or
     * past the header count open detail.
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        // Row positions under the finger at down and at up; -1 is what pointToPosition gives when
        // no row is under the point.
        int downPosition = -1;
        int upPosition = -1;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean changeTouched = false;
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downPosition = MarketIndicatorsActivity.this.indicatorListView.pointToPosition(x, y);
                    MarketIndicatorsActivity.this.horizontalScrolling = false;
                    break;
                case MotionEvent.ACTION_UP:
                    this.upPosition = MarketIndicatorsActivity.this.indicatorListView.pointToPosition(x, y);
                    // After a sideways drag the up event still goes to the list so its own gesture
                    // ends, but true is returned so the drag is not read as a click.
                    if (MarketIndicatorsActivity.this.horizontalScrolling && !MarketIndicatorsActivity.this.verticalScrolling) {
                        changeTouched = true;
                        MarketIndicatorsActivity.this.indicatorListView.onTouchEvent(event);
                        break;
                    } else if (!MarketIndicatorsActivity.this.verticalScrolling && this.downPosition == this.upPosition && this.downPosition != -1) {
                        MarketIndicatorsActivity.this.indicatorListView.onTouchEvent(event);
                        if (this.upPosition >= MarketIndicatorsActivity.this.indicatorListView.getHeaderViewsCount()) {
                            MarketIndicatorsActivity.this.onListItemClicked(this.upPosition);
                        }
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move from (100, 200) to (130, 210) has dx 30 against dy 10, so it
                    // is horizontal and consumed. A move from (100, 200) to (105, 240) is vertical
                    // and passes to the list.
                    if (Math.abs(x - MarketIndicatorsActivity.this.lastTouchX) > Math.abs(y - MarketIndicatorsActivity.this.lastTouchY)) {
                        MarketIndicatorsActivity.this.horizontalScrolling = true;
                        changeTouched = true;
                        break;
                    } else {
                        MarketIndicatorsActivity.this.horizontalScrolling = false;
                        break;
                    }
            }
            MarketIndicatorsActivity.this.lastTouchX = x;
            MarketIndicatorsActivity.this.lastTouchY = y;
            // Every event, including down and up, reaches both scrollers unless the list is
            // scrolling vertically, so a sideways drag anywhere on the list moves the title rows.
            if (!MarketIndicatorsActivity.this.verticalScrolling) {
                MarketIndicatorsActivity.this.headerScrollView.onTouchEvent(event);
                MarketIndicatorsActivity.this.titleScrollView.onTouchEvent(event);
            }
            QLog.d("MarketIndicatorsActivity", "onTouch: 返回值为" + changeTouched);
            return changeTouched;
        }
    };
    /**
     * Handles taps on either fairy toggle, told apart by the tag set in setupFairyStockViews. Both
     * tags lead to the same toggle and report event.
     */
    private View.OnClickListener fairyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            int i = -1;
            int hashCode = tag.hashCode();
            // The hash code comparison is only a quick filter; equals confirms the tag before an
            // index is chosen. Any other tag leaves the index at -1 and does nothing.
            if (hashCode != -1317664651) {
                if (hashCode == -568038571 && tag.equals("header_fairy_stock_tag")) {
                    i = 0;
                }
            } else if (tag.equals("invisible_fairy_stock_tag")) {
                i = 1;
            }
            switch (i) {
                case 0:
                case 1:
                    MarketIndicatorsActivity marketIndicatorsActivity = MarketIndicatorsActivity.this;
                    marketIndicatorsActivity.toggleFairyStock(marketIndicatorsActivity.headerFairyLayout, MarketIndicatorsActivity.this.fairyLayout);
                    CBossReporter.reportEventName("hq.HKStock.hk_market_quxiangu_click");
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs_indicators);
        // The strategy must exist before initViews, which hands it to the title rows and the
        // adapter. The views must exist before loading, which uses the error manager and the
        // refresh button.
        initStrategy();
        initViews();
        loadIndicators(this.listType, this.boardType, this.sortType, this.ascending);
    }

    /**
     * Maps the market to its scheduler task name. Any other market gets null, and then onResume
     * and onPause register and remove nothing.
     */
    private String getTimerTaskName(String type) {
        if ("hk".equals(type)) {
            return "market_hk_all_indicator_timer_refresh";
        }
        if ("us".equals(type)) {
            return "market_us_all_indicator_timer_refresh";
        }
        if ("uk".equals(type)) {
            return "market_uk_all_indicator_timer_refresh";
        }
        if ("sh_kcb".equals(type)) {
            return "market_sh_kcb_all_indicator_timer_refresh";
        }
        if ("sz_cyb".equals(type)) {
            return "market_sz_cyb_all_indicator_timer_refresh";
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getTimerTaskName(this.listType) != null) {
            // Registered on each resume with the interval the app currently reports and removed in
            // onPause, so the list refreshes only while in the foreground.
            TPTaskScheduler.shared().addTask(getTimerTaskName(this.listType), this, AppRunningStatus.shared().autoRefreshInterval());
            QLog.d("MarketIndicatorsActivity", "onResume: 注册全指标榜单定时刷新任务：" + AppRunningStatus.shared().autoRefreshInterval());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getTimerTaskName(this.listType) != null) {
            TPTaskScheduler.shared().removeTask(getTimerTaskName(this.listType));
            QLog.d("MarketIndicatorsActivity", "onPause: 删除了全指标榜单定时刷新行情的任务");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling first drops the pending request before the activity is torn down.
        MarketIndicatorCallCenter.getInstance().cancelRequest(this.pendingRequestId);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean accepted = false;
        // Only back key-ups that isValidKeyUp accepts close the screen. Other keys return false
        // and are not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            finishActivity();
            accepted = true;
        }
        if (accepted) {
            return true;
        }
        return false;
    }

    private void initStrategy() {
        // With no extras, the field defaults stay and no strategy is created.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            this.listType = bundle.getString("list_type_market", "hk");
            this.boardType = bundle.getString("list_type_board", "main");
            // This call has no default, so a missing sort key gives null, and that null then goes
            // to a factory in the else branches.
            this.sortType = bundle.getString("list_type_dna");
            this.ascending = bundle.getBoolean("order_type_ascent", false);
            // The ascending price-ratio sort uses the separate "df" indicator key for every market
            // instead of the sort name. Any other sort passes its name through as given.
            if ("priceRatio".equals(this.sortType) && this.ascending) {
                if ("hk".equals(this.listType)) {
                    this.indicatorStrategy = HkIndicatorStrategyFactory.forIndicator(this.boardType, "df");
                } else if ("us".equals(this.listType)) {
                    this.indicatorStrategy = UsIndicatorStrategyFactory.createByIndicator(this.boardType, "df");
                } else if ("uk".equals(this.listType)) {
                    this.indicatorStrategy = UkIndicatorStrategyFactory.create(this.boardType, "df");
                } else if ("sh_kcb".equals(this.listType)) {
                    this.indicatorStrategy = KcbIndicatorStrategyFactory.createStrategy(this.boardType, "df");
                } else if ("sz_cyb".equals(this.listType)) {
                    this.indicatorStrategy = CybIndicatorStrategyFactory.createStrategy(this.boardType, "df");
                }
            } else if ("hk".equals(this.listType)) {
                this.indicatorStrategy = HkIndicatorStrategyFactory.forIndicator(this.boardType, this.sortType);
            } else if ("us".equals(this.listType)) {
                this.indicatorStrategy = UsIndicatorStrategyFactory.createByIndicator(this.boardType, this.sortType);
            } else if ("uk".equals(this.listType)) {
                this.indicatorStrategy = UkIndicatorStrategyFactory.create(this.boardType, this.sortType);
            } else if ("sh_kcb".equals(this.listType)) {
                this.indicatorStrategy = KcbIndicatorStrategyFactory.createStrategy(this.boardType, this.sortType);
            } else if ("sz_cyb".equals(this.listType)) {
                this.indicatorStrategy = CybIndicatorStrategyFactory.createStrategy(this.boardType, this.sortType);
            }
        }
    }

    /**
     * Builds the error manager, title text, both title rows and the list. Order matters: the title
     * items must exist before applyStrategy fills them, the strategy must be set before the
     * adapter is created, and fairy visibility is set last, after both fairy layouts are found.
     */
    private void initViews() {
        TPCommonErrorView commonErrorView = (TPCommonErrorView) findViewById(R.id.hs_all_indicator_my_common_error_view);
        this.errorLayoutManager = new ErrorLayoutManager.Builder(this, commonErrorView).style(10001).onRetryListener(this.retryListener).build();
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.hs_all_indicators_header_layout);
        // 2 and 1 are Configuration's landscape and portrait values; landscape hides the top bar
        // and portrait shows it.
        if (getResources().getConfiguration().orientation == 2) {
            headerLayout.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == 1) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        ((ImageView) findViewById(R.id.hs_all_indicators_back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketIndicatorsActivity.this.finishActivity();
            }
        });
        this.refreshButton = (RefreshButton) findViewById(R.id.hs_all_indicators_refresh_btn);
        RefreshButton refreshButton = this.refreshButton;
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }
        this.mainLayout = (ViewGroup) findViewById(R.id.hs_all_indicators_main_layout);
        TextView titleTxt = (TextView) findViewById(R.id.hs_all_indicators_title_txt);
        if ("hk".equalsIgnoreCase(this.listType)) {
            // An unknown HK board gets an empty title, and every US board other than cdr shares
            // one title.
            titleTxt.setText("main".equalsIgnoreCase(this.boardType) ? "主板榜" : "creative".equalsIgnoreCase(this.boardType) ? "创业板榜" : "hotStock".equalsIgnoreCase(this.boardType) ? "热门港股" : "redChip".equalsIgnoreCase(this.boardType) ? "红筹股" : "hStock".equalsIgnoreCase(this.boardType) ? "国企股" : "blueChip".equalsIgnoreCase(this.boardType) ? "蓝筹股" : "");
        } else if ("us".equals(this.listType)) {
            titleTxt.setText("cdr".equalsIgnoreCase(this.boardType) ? "中概股" : "科技股");
        } else if ("uk".equals(this.listType)) {
            titleTxt.setText("明星股");
        } else if ("sh_kcb".equals(this.listType)) {
            titleTxt.setText("热门榜单");
        } else if ("sz_cyb".equals(this.listType)) {
            titleTxt.setText("热门榜单");
        }
        this.viscosityHeaderLayout = (LinearLayout) findViewById(R.id.hs_all_indicators_viscosity_header);
        this.fairyLayout = (LinearLayout) this.viscosityHeaderLayout.findViewById(R.id.txt_list_fairy_layout);
        this.titleScrollView = (ObserverLinkageHScrollView) findViewById(R.id.hs_indicators_title_horizontal_view);
        this.titleScrollView.setFocusable(true);
        this.titleScrollView.setClickable(true);
        this.titleScrollView.setOnTouchListener(this.linkageTouchListener);
        // Inflated without a parent and added below as a list header, so it scrolls with the rows.
        // Its title row is the one the pinned row mirrors.
        View indicatorsHeaderView = LayoutInflater.from(this).inflate(R.layout.hs_indicator_header_view, (ViewGroup) null);
        this.headerFairyLayout = (LinearLayout) indicatorsHeaderView.findViewById(R.id.txt_list_fairy_layout);
        this.headerScrollView = (ObserverLinkageHScrollView) indicatorsHeaderView.findViewById(R.id.hs_indicators_title_horizontal_view);
        this.headerScrollView.setFocusable(true);
        this.headerScrollView.setClickable(true);
        this.headerScrollView.setOnTouchListener(this.linkageTouchListener);
        this.headerTitleItem = new MarketIndicatorTitleItemHeader(this, null);
        this.listTitleItem = new MarketIndicatorTitleItemHeader(this, null);
        // Each title row and each scroller points at its twin in both directions, so sort state
        // and scroll offset set on one can follow to the other.
        this.headerTitleItem.setLinkageView(this.listTitleItem);
        this.listTitleItem.setLinkageView(this.headerTitleItem);
        applyStrategy();
        this.headerScrollView.addView(this.headerTitleItem);
        this.titleScrollView.addView(this.listTitleItem);
        this.headerScrollView.setLinkageView(this.titleScrollView);
        this.titleScrollView.setLinkageView(this.headerScrollView);
        this.headerTitleItem.setOnTitleItemClickListener(this);
        this.listTitleItem.setOnTitleItemClickListener(this);
        LinearLayout indicatorItemHeaderLayout = (LinearLayout) indicatorsHeaderView.findViewById(R.id.hs_all_indicators_header_layout);
        this.indicatorAdapter = new MarketAllIndicatorAdapter(this, indicatorItemHeaderLayout, this.indicatorStrategy);
        this.indicatorAdapter.setMarketType(this.listType);
        this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.hs_all_indicators_main_listView);
        PullToRefreshListView pullToRefreshListView = this.pullToRefreshListView;
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "MarketAllIndicatorList");
        String upDateTimeLabel = formatLastUpdateTime();
        PullToRefreshListView pullToRefreshListView2 = this.pullToRefreshListView;
        if (pullToRefreshListView2 != null) {
            pullToRefreshListView2.getLoadingLayoutProxy().setLastUpdatedLabel(upDateTimeLabel);
            this.pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    MarketIndicatorsActivity marketIndicatorsActivity = MarketIndicatorsActivity.this;
                    marketIndicatorsActivity.loadIndicators(marketIndicatorsActivity.listType, MarketIndicatorsActivity.this.boardType, MarketIndicatorsActivity.this.sortType, MarketIndicatorsActivity.this.ascending);
                }
            });
            this.pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.indicatorListView = this.pullToRefreshListView.getRefreshableView();
            this.indicatorListView.setAdapter(this.indicatorAdapter);
            this.indicatorListView.setOnTouchListener(this.listTouchListener);
            this.indicatorListView.setOnScrollListener(this.listScrollListener);
            // The header is added with isSelectable false, so it cannot be selected as a row; the
            // touch listener also skips positions below getHeaderViewsCount.
            this.indicatorListView.addHeaderView(indicatorsHeaderView, null, false);
        }
        updateFairyStockVisibility(this.headerFairyLayout, this.fairyLayout);
    }

    /**
     * Full reload that shows the loading view first. It is used for the first load, retries,
     * manual refresh, title taps and fairy toggles.
     */
    private void loadIndicators(String listtype, String boardtype, String sortType, boolean ascending) {
        loadIndicatorData(listtype, boardtype, sortType, ascending, true);
    }

    /**
     * isClearCache only decides whether the loading view is shown; the timer passes false so the
     * current list stays on screen during a quiet refresh. Any pending request is cancelled before
     * the new id is stored.
     */
    private void loadIndicatorData(String listtype, String boardtype, String sortType, boolean ascending, boolean isClearCache) {
        if (isClearCache) {
            this.errorLayoutManager.showLoading();
        }
        MarketIndicatorCallCenter.getInstance().cancelRequest(this.pendingRequestId);
        if ("hk".equalsIgnoreCase(listtype)) {
            this.pendingRequestId = MarketIndicatorCallCenter.getInstance().requestMarketIndicator(boardtype, sortType, ascending, this);
        } else if ("us".equalsIgnoreCase(listtype)) {
            this.pendingRequestId = MarketIndicatorCallCenter.getInstance().requestUsIndicator(boardtype, sortType, ascending, this);
        } else if ("uk".equalsIgnoreCase(listtype)) {
            this.pendingRequestId = MarketIndicatorCallCenter.getInstance().requestUkIndicator(boardtype, sortType, ascending, this);
        } else if ("sh_kcb".equalsIgnoreCase(listtype)) {
            this.pendingRequestId = MarketIndicatorCallCenter.getInstance().requestKcbIndicator(boardtype, sortType, ascending, this);
        } else if ("sz_cyb".equalsIgnoreCase(this.listType)) {
            this.pendingRequestId = MarketIndicatorCallCenter.getInstance().requestCybIndicator(boardtype, sortType, ascending, this);
        }
        this.refreshButton.startAnimation();
    }

    /**
     * Runs only when the strategy and both title items exist, letting the strategy set the headers
     * of both rows in one call.
     */
    private void applyStrategy() {
        AbstractIndicatorStrategy indicatorStrategy = this.indicatorStrategy;
        if (indicatorStrategy != null && this.headerTitleItem != null && this.listTitleItem != null) {
            indicatorStrategy.updateHeaders(this.headerTitleItem, this.listTitleItem);
        }
    }

    private void finishActivity() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        loadIndicators(this.listType, this.boardType, this.sortType, this.ascending);
        return false;
    }

    @Override
    public void onTitleItemClicked(MarketIndicatorTitleItemHeader view, int position, boolean ascending, String boardtyp, String sortType) {
        QLog.d("MarketIndicatorsActivity", "点击的选项为: " + sortType + "值为:" + ascending);
        loadIndicators(this.listType, boardtyp, sortType, ascending);
        this.sortType = sortType;
        this.ascending = ascending;
        this.indicatorListView.setSelection(0);
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        QLog.d("MarketIndicatorsActivity", "全指标榜单行情自动刷新任务到期：" + taskName);
        if ("uk".equals(this.listType)) {
            if (taskName.startsWith("market_uk_all_indicator_timer_refresh") && MarketsStatus.shared().mMarketOpen[4]) {
                loadIndicatorData(this.listType, this.boardType, this.sortType, this.ascending, false);
            }
        } else if ("us".equals(this.listType)) {
            if (taskName.startsWith("market_us_all_indicator_timer_refresh") && MarketsStatus.shared().mMarketOpen[3]) {
                loadIndicatorData(this.listType, this.boardType, this.sortType, this.ascending, false);
            }
        } else if ("hk".equals(this.listType)) {
            if (taskName.startsWith("market_hk_all_indicator_timer_refresh") && MarketsStatus.shared().mMarketOpen[0]) {
                loadIndicatorData(this.listType, this.boardType, this.sortType, this.ascending, false);
            }
        } else {
            if ("sh_kcb".equalsIgnoreCase(this.listType)) {
                if (taskName.startsWith("market_sh_kcb_all_indicator_timer_refresh") && MarketsStatus.shared().mMarketOpen[6]) {
                    loadIndicatorData(this.listType, this.boardType, this.sortType, this.ascending, false);
                }
            } else if ("sz_cyb".equalsIgnoreCase(this.listType) && taskName.startsWith("market_sz_cyb_all_indicator_timer_refresh") && MarketsStatus.shared().mMarketOpen[21]) {
                loadIndicatorData(this.listType, this.boardType, this.sortType, this.ascending, false);
            }
        }
    }

    /**
     * Builds a window of up to 201 codes around the tapped position and passes it to the detail
     * route with an index. The index is fillStockList's offset minus 2; for example, position 150
     * gives minnum 50, offset 100 and current 98.
     */
    public void onListItemClicked(int position) {
        Bundle extras = new Bundle();
        int current = fillStockList(this.stockList, position);
        extras.putSerializable("simpledatalist", this.stockList);
        extras.putInt("current", current - 2);
        RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://StockDetail?", extras);
    }

    @Override
    public void onIndicatorDataCompleted(Object data, String responseDataStr) {
        MarketAllIndicatorData indicatorData = (MarketAllIndicatorData) data;
        // The list is cleared and refilled in place; the adapter gets its rows keyed by position.
        if (this.indicatorDataList == null) {
            this.indicatorDataList = new ArrayList<>();
        }
        this.indicatorDataList.clear();
        // A null data list is treated as empty, which leads to the empty state below.
        if (indicatorData.getDataList() != null) {
            this.indicatorDataList.addAll(indicatorData.getDataList());
        }
        if (this.pullToRefreshListView.getVisibility() == View.GONE) {
            this.pullToRefreshListView.setVisibility(View.VISIBLE);
        }
        SparseArray<MarketIndicatorData> dataArray = new SparseArray<>();
        for (int i = 0; i < this.indicatorDataList.size(); i++) {
            dataArray.put(i, this.indicatorDataList.get(i));
        }
        this.indicatorAdapter.setIndicatorDataArray(dataArray);
        // The adapter gets the row count separately from the array, so both must be set before
        // notifyDataSetChanged.
        this.indicatorAdapter.setItemCount(this.indicatorDataList.size());
        this.indicatorAdapter.notifyDataSetChanged();
        if (this.indicatorDataList.size() > 0) {
            this.errorLayoutManager.hideAllView();
        } else {
            // An empty result hides the list and forces the pinned header visible, so the title
            // row with its sort controls still shows.
            this.errorLayoutManager.showEmptyData();
            this.pullToRefreshListView.setVisibility(View.GONE);
            this.viscosityHeaderLayout.setVisibility(View.VISIBLE);
        }
        RefreshButton refreshButton = this.refreshButton;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        PullToRefreshListView pullToRefreshListView = this.pullToRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            String upDateTimeLabel = formatLastUpdateTime();
            this.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(upDateTimeLabel);
        }
    }

    @Override
    public void onIndicatorDataFailed(int requestID, int error) {
        DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        RefreshButton refreshButton = this.refreshButton;
        if (refreshButton != null) {
            refreshButton.stopRefreshAnimation();
        }
        PullToRefreshListView pullToRefreshListView = this.pullToRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        ErrorLayoutManager errorLayoutManager = this.errorLayoutManager;
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        ArrayList<MarketIndicatorData> arrayList = this.indicatorDataList;
        if (arrayList == null || arrayList.size() == 0) {
            ErrorLayoutManager errorLayoutManager2 = this.errorLayoutManager;
            if (errorLayoutManager2 != null) {
                errorLayoutManager2.showNetWorkError();
                this.pullToRefreshListView.setVisibility(View.GONE);
                this.viscosityHeaderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the buffer with codes from startnum - 100 to startnum + 100, clamped to 0 and to the
     * last index, and returns the tapped item's offset inside that window. Example: startnum 250
     * with 300 rows gives minnum 150 and end 299, so 150 entries and a return of 100. startnum 30
     * gives minnum 0 and a return of 30.
     */
    private int fillStockList(ArrayList<BaseStockData> stockList, int startnum) {
        stockList.clear();
        int totoalCount = this.indicatorDataList.size();
        int maxnum = totoalCount - 1;
        int minnum = startnum - 100;
        if (minnum < 0) {
            minnum = 0;
        }
        int maxnum2 = startnum + 100;
        int maxnum3 = maxnum2 > maxnum ? maxnum : maxnum2;
        for (int current = minnum; current <= maxnum3; current++) {
            BaseStockData stockObj = new BaseStockData();
            MarketIndicatorData data = this.indicatorDataList.get(current);
            stockObj.mStockCode = new StockCode(data.getCode());
            stockList.add(stockObj);
        }
        return startnum - minnum;
    }

    /**
     * Builds a fresh formatter on each call with a fixed label, month, day and 24-hour time in
     * Locale.CHINA, for the pull-to-refresh label.
     */
    private String formatLastUpdateTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Only the HK main and creative boards show the fairy toggle, each with its own flag on
     * CMarketData. Every other market or board hides both layouts.
     */
    private void updateFairyStockVisibility(LinearLayout headerFairyLayout, LinearLayout scrolledFairyLayout) {
        if (headerFairyLayout != null && scrolledFairyLayout != null) {
            if ("hk".equals(this.listType) && "main".equals(this.boardType)) {
                setupFairyStockViews(headerFairyLayout, scrolledFairyLayout);
                setFairyStockImage(headerFairyLayout, CMarketData.shared().goneMainFairyStock);
                setFairyStockImage(scrolledFairyLayout, CMarketData.shared().goneMainFairyStock);
            } else if ("hk".equals(this.listType) && "creative".equals(this.boardType)) {
                setupFairyStockViews(headerFairyLayout, scrolledFairyLayout);
                setFairyStockImage(headerFairyLayout, CMarketData.shared().goneCreateFairyStock);
                setFairyStockImage(scrolledFairyLayout, CMarketData.shared().goneCreateFairyStock);
            } else {
                headerFairyLayout.setVisibility(View.GONE);
                scrolledFairyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setupFairyStockViews(LinearLayout headerFairyLayout, LinearLayout scrolledFairyLayout) {
        headerFairyLayout.setVisibility(View.VISIBLE);
        scrolledFairyLayout.setVisibility(View.VISIBLE);
        headerFairyLayout.setOnClickListener(this.fairyClickListener);
        scrolledFairyLayout.setOnClickListener(this.fairyClickListener);
        // The tags let the shared click listener tell the two layouts apart.
        headerFairyLayout.setTag("header_fairy_stock_tag");
        scrolledFairyLayout.setTag("invisible_fairy_stock_tag");
    }

    /**
     * Flips the board's flag on the shared CMarketData object, so the choice outlives this screen,
     * then updates both images and reloads. Other boards do nothing.
     */
    private void toggleFairyStock(LinearLayout headerFairyLayout, LinearLayout scrolledFairyLayout) {
        if (headerFairyLayout != null && scrolledFairyLayout != null) {
            if ("hk".equals(this.listType) && "main".equals(this.boardType)) {
                CMarketData.shared().goneMainFairyStock = !CMarketData.shared().goneMainFairyStock;
                setFairyStockImage(headerFairyLayout, CMarketData.shared().goneMainFairyStock);
                setFairyStockImage(scrolledFairyLayout, CMarketData.shared().goneMainFairyStock);
                loadIndicators(this.listType, this.boardType, this.sortType, this.ascending);
            } else if ("hk".equals(this.listType) && "creative".equals(this.boardType)) {
                CMarketData.shared().goneCreateFairyStock = !CMarketData.shared().goneCreateFairyStock;
                setFairyStockImage(headerFairyLayout, CMarketData.shared().goneCreateFairyStock);
                setFairyStockImage(scrolledFairyLayout, CMarketData.shared().goneCreateFairyStock);
                loadIndicators(this.listType, this.boardType, this.sortType, this.ascending);
            }
        }
    }

    /**
     * A selected value of true shows the select drawable and false the unselect one, both taken
     * from skin resources. A layout without the image view is left unchanged.
     */
    private void setFairyStockImage(LinearLayout fairyLayout, boolean selected) {
        ImageView imageView = (ImageView) fairyLayout.findViewById(R.id.txt_list_fairy_image);
        if (imageView != null) {
            imageView.setBackground(selected ? SkinResourcesUtils.getDrawable(R.drawable.txt_list_fairy_layout_select) : SkinResourcesUtils.getDrawable(R.drawable.txt_list_fairy_layout_unselect));
        }
    }
}
