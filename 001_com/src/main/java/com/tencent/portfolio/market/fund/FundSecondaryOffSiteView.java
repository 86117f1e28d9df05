/*
 * Shows a ranked list of off-site funds that the user can sort by column, pull to refresh,
 * optionally filter to tradable funds, and scroll sideways to reveal more columns. getContentView
 * inflates the layout on first use through initView, which wires the sort header, the filter
 * buttons, the adapter and the listeners, then starts the first loadData. loadData builds the rank
 * request from the shared fields boardType, tradeOnly, sortDirection and sortType, and the result
 * goes to onDataLoaded or onLoadFailed. ListViewOnTouchListener decides for each gesture whether
 * the moves drive the horizontal scroll view or the list. The scroll callbacks copy the horizontal
 * offset onto every bound row, so all columns stay aligned.
 */
package com.tencent.portfolio.market.fund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketOffSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.CustomListView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FundSecondaryOffSiteView extends AbstractFundSecondaryView implements SortView.OnTitleItemClickListener {
    private Context context;

    private String tipsText;

    private RadioGroup checkButtonGroup;
    private CommonPtrFrameLayout refreshLayout;
    private CustomListView listView;
    private CustomHorizontalScrollView horizontalScrollView;
    private SortView sortView;
    private FundOffSiteAdapter adapter;

    /**
     * Sent as the direct parameter: "down" by default and "up" when a header sorts ascending.
     */
    private String sortDirection = "down";
    private String sortType = "priceRatio";
    private String boardType = "All";
    /**
     * The order must match the title positions set in initSortView, because onTitleItemClick uses
     * the clicked column index to pick a key here. The constructor can extend this list to 10 or
     * 11 entries, the same counts passed to sortView.initViews.
     */
    private ArrayList<String> sortKeys = new ArrayList<>(Arrays.asList("fundValue",
            "priceRatio", "priceRatioW1", "priceRatioM1",
            "priceRatioM3", "priceRatioM6", "priceRatioY1",
            "priceRatioY", "priceRatioAll"));

    private ListViewOnTouchListener touchListener;
    private View loadingView;

    private RelativeLayout rootView;
    private boolean showTips = true;
    private TPAsyncCommonRequest rankRequest;

    /**
     * hasDimensions turns on the extra scale column and the tradable filter. relevancyEnabled can
     * only be true when hasDimensions is also true. tradeOnly is read when the view is built and
     * on every load.
     */
    private boolean hasDimensions;
    private boolean relevancyEnabled;
    private boolean tradeOnly;

    public FundSecondaryOffSiteView(Context context, String tips, String boardType, boolean showTips, boolean relevancyEnabled, boolean hasDimensions) {
        this.context = context;
        this.tipsText = tips;
        this.showTips = showTips;
        this.boardType = boardType;
        this.hasDimensions = hasDimensions;
        // A relevancy column exists only together with dimensions, so relevancy alone is dropped.
        this.relevancyEnabled = hasDimensions && relevancyEnabled;

        // "dimensions" is appended before "relevancy" is inserted at the front. With both flags
        // set the keys run relevancy, fundValue … priceRatioAll, dimensions, which gives 11
        // entries that line up with the 11 titles.
        if (this.hasDimensions) {
            sortKeys.add("dimensions");//最新规模
        }
        if (this.relevancyEnabled) {
            // The initial sort becomes relevancy instead of priceRatio, which matches the header
            // highlighting column 0 in initSortView.
            sortType = "relevancy";
            sortKeys.add(0, "relevancy");//相关度
        }
    }

    /**
     * Picks the text for an empty list. With dimensions, the tradable flag and relevancy pick
     * between three messages. Without dimensions, the tradable wording appears only when tips are
     * hidden and the board type ends in "_trade". For example, ("X_trade", false, false, false,
     * false) gives the tradable message, and the same call with showTips true gives the plain one.
     */
    public static String getEmptyMessage(String boardType, boolean hasDimensions, boolean tradable, boolean relevancyEnabled, boolean showTips) {
        if (hasDimensions) {
            if (tradable) {
                if (relevancyEnabled) {
                    return "当前板块暂无关联的可交易基金";
                } else {
                    return "当前指数暂无关联的可交易基金";
                }
            } else {
                return "暂无相关基金";
            }
        } else {
            if (!showTips) {
                if (boardType != null && boardType.endsWith("_trade")) {
                    return "暂无此类可交易的基金";
                }
            }
            return "暂无此类基金";
        }
    }

    /**
     * Adds "_trade" at most once: "All" becomes "All_trade" when tradable, and "All_trade" stays
     * unchanged. When tradable is false the value is returned as is, and an existing suffix is not
     * removed. boardType must be non-null when tradable is true, because endsWith is called on it.
     */
    public static String toTradeBoardType(String boardType, boolean tradable) {
        if (tradable && !boardType.endsWith("_trade")) {
            boardType += "_trade";
        }
        return boardType;
    }

    /**
     * Maps only the four period keys (one week, one, three and six months) to an event name, and
     * only in dimensions mode. Every other case returns "", which onTitleItemClick treats as
     * nothing to report.
     */
    public static String getRankApiPath(String sortKey, boolean hasDimensions) {
        if (hasDimensions) {
            switch (sortKey) {
                case "priceRatioW1":
                    return "hangqing.geguye.changwaijijin_1weekrank";
                case "priceRatioM1":
                    return "hangqing.geguye.changwaijijin_1monthrank";
                case "priceRatioM3":
                    return "hangqing.geguye.changwaijijin_3monthrank";
                case "priceRatioM6":
                    return "hangqing.geguye.changwaijijin_6monthrank";
            }
        }
        return "";
    }

    /**
     * Any key not listed, such as "relevancy" or "dimensions", falls back to "zf_day", the same
     * value as "priceRatio".
     */
    public static String getSortParamName(String sortKey) {
        String param = "zf_day";
        switch (sortKey) {
            case "priceRatioW1":
                param = "oneweek";
                break;
            case "priceRatioM1":
                param = "onemonth";
                break;
            case "priceRatioM3":
                param = "threemonth";
                break;
            case "priceRatioM6":
                param = "sixmonth";
                break;
            case "priceRatioY1":
                param = "oneyear";
                break;
            case "priceRatioY":
                param = "fromthisyear";
                break;
            case "priceRatioAll":
                param = "fromestablish";
                break;
            case "fundValue":
                param = "jingzhi";
                break;
            case "priceRatio":
                param = "zf_day";
                break;
        }
        return param;
    }

    /**
     * Only stores the flag and does not reload. Call it before getContentView so the filter
     * buttons start in the matching state, or follow it with loadData.
     */
    public void setTradeOnly(boolean tradable) {
        this.tradeOnly = tradable;
    }

    public String getBoardType() {
        return boardType;
    }

    public boolean isTradeOnly() {
        return tradeOnly;
    }

    /**
     * The first call builds the whole view and also starts the first load.
     */
    @Override
    public View getContentView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Passing true shows the loading overlay; passing false reloads quietly.
     */
    @Override
    public void showLoading(boolean show) {
        loadData(show);
    }

    /**
     * Pull-to-refresh reloads without the overlay, because the refresh header already shows
     * progress.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        loadData(false);
    }

    /**
     * Builds the view only once. The adapter has to exist before updateAdapterFlags and the
     * listeners use it, and loadData runs last, after loadingView and the adapter are set.
     */
    private void initView() {
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.new_market_fragment_fund_secondary, null);
            // 下拉刷新
            refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.ptr_refresh);
            // 左右滑动的 HorizontalScrollView
            horizontalScrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scrollView);
            // 排序的 Header
            sortView = (SortView) rootView.findViewById(R.id.sort);
            // The check is set before the listener is attached, so the initial selection does not
            // trigger a reload.
            if (hasDimensions) {
                // 多类标签时，支持可交易筛选
                checkButtonGroup = (RadioGroup) rootView.findViewById(R.id.header_check_button);
                checkButtonGroup.setVisibility(View.VISIBLE);
                if (tradeOnly) {
                    checkButtonGroup.check(R.id.trade_button);
                } else {
                    checkButtonGroup.check(R.id.all_button);
                }
                checkButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Returns early when the button for checkedId is not actually checked, so
                        // a callback only acts on the button that became selected.
                        if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
                            return;
                        }
                        if (checkedId == R.id.all_button) {
                            CBossReporter.reportEventName("hq.gegu_xiangqingye.xiangguanjijin_changwaiallclick");
                            tradeOnly = false;
                        } else {
                            CBossReporter.reportEventName("hq.gegu_xiangqingye.xiangguanjijin_changwaitradeclick");
                            tradeOnly = true;
                        }
                        // The empty text is updated first so the cleared list shows the message
                        // for the new filter. The old rows are cleared so funds from the other
                        // filter are not shown while the reload runs.
                        updateAdapterFlags();
                        adapter.updateFundDetails(new ArrayList<OffSiteFundInfoDetail>());
                        showLoading(true);
                    }
                });
            }
            initSortView();
            ((TextView) rootView.findViewById(R.id.market_section_tips)).setText(tipsText);
            // The tips row is hidden when showTips is false or when the text is empty; either
            // condition is enough.
            if (!showTips) {
                rootView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(tipsText)) {
                rootView.findViewById(R.id.market_section_tips_root).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.market_section_tips)).setText(tipsText);
            }
            //加载动画
            loadingView = rootView.findViewById(R.id.loading);

            // Ties the refresh header's last-update time to this view and registers it to follow
            // the pull state.
            CommonRefreshHeader header = new CommonRefreshHeader(context);
            header.setLastUpdateTimeRelateObject(this);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);

            //listview容器
            listView = (CustomListView) rootView.findViewById(R.id.swipe_target);
            // The adapter receives the horizontal scroll view, and its empty text can only be set
            // once it exists.
            adapter = new FundOffSiteAdapter(context, horizontalScrollView, relevancyEnabled, hasDimensions);
            updateAdapterFlags();
            listView.setAdapter(adapter);
            // This object handles the refresh callbacks through onRefresh, and listView is passed
            // along with it.
            refreshLayout.setOnRefreshListener(this, listView);

            // 弹出股票详情页
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows of view type 0 open the detail page; taps on other view types are
                    // ignored.
                    if (adapter.getItemViewType(position) == 0) {
                        Bundle bundle = new Bundle();
                        ArrayList<BaseStockData> stockList = new ArrayList<>();
                        // Funds without attached stock data are skipped. If none have it, the tap
                        // does nothing.
                        for (OffSiteFundInfoDetail fund : adapter.getFundDetails()) {
                            if (fund.mStockData != null)
                                stockList.add(fund.mStockData);
                        }
                        if (stockList.isEmpty()) {
                            return;
                        }
                        // A negative position is clamped to 0 before it is sent as the "current"
                        // index.
                        if (position < 0) {
                            position = 0;
                        }

                        bundle.putSerializable("simpledatalist", stockList);
                        bundle.putInt("current", position);
                        bundle.putString("offsite_fund_pre_page",
                                "com.tencent.portfolio.market.fund.FundSecondaryActivity");
                        RouterFactory.getInstance().jumpToSchemeWithBundle(context,
                                "qqstock://StockDetail?", bundle);
                        // The click is reported only in the mode without dimensions.
                        if (!hasDimensions) {
                            CBossReporter.reportEventName("hq.fund.market_otc_stockdetail");
                        }
                    }
                }
            });
            //判断listView和滚动视图的滚动
            initListScroll();
            // The first load shows the loading overlay.
            loadData(true);
        }
    }

    /**
     * Recomputes the empty-list text from the current board type, filter and flags.
     */
    private void updateAdapterFlags() {
        adapter.emptyText = getEmptyMessage(boardType, hasDimensions, tradeOnly, relevancyEnabled, showTips);
    }

    /**
     * Changes the board type and the empty text but does not reload; the next loadData uses the
     * new value.
     */
    @Override
    public void setStatusText(String boardType) {
        this.boardType = boardType;
        updateAdapterFlags();
    }

    /**
     * Over 1500 ms the horizontal view scrolls right to 290 dp and back to 0. Because its scroll
     * callback moves every row, the whole table appears to slide.
     */
    public void playScrollHint() {
        final float distance = Util.dp2px(context, 290);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                int x;
                // This makes a triangle path: at time 0.25 x is half the distance, at 0.5 x is the
                // full distance, at 0.75 x is half again, and at 1 x is 0.
                if (interpolatedTime <= 0.5) {
                    x = (int) (distance * interpolatedTime * 2);
                } else {
                    x = (int) (distance * 2 - distance * 2 * interpolatedTime);
                }
                horizontalScrollView.smoothScrollTo(x, 0);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(1500);
        horizontalScrollView.startAnimation(animation);
    }

    /**
     * 排序控件
     */
    private void initSortView() {

        // The column count is 9 base columns, plus 1 for dimensions, plus 1 for relevancy. It must
        // equal the size of sortKeys.
        sortView.initViews(hasDimensions ? (relevancyEnabled ? 11 : 10) : 9, R.layout.new_market_fund_sorter_item);

        // offset moves every later title one slot to the right when the relevancy column is first.
        int offset = 0;
        if (relevancyEnabled) {
            sortView.setTitle(offset++, "相关度", "xgd", 0, true);
        }
        sortView.setTitle(offset++, "最新净值", "fund_value", 0, true);
        sortView.setTitle(offset++, "日涨幅", "zdf", 0, true);
        sortView.setTitle(offset++, "近1周", "zdf_w1", 0, true);
        sortView.setTitle(offset++, "近1月", "zdf_m1", 0, true);
        sortView.setTitle(offset++, "近3月", "zdf_m3", 0, true);
        sortView.setTitle(offset++, "近6月", "zdf_m6", 0, true);
        sortView.setTitle(offset++, "近1年", "zdf_y1", 0, true);
        sortView.setTitle(offset++, "今年以来", "zdf_y", 0, true);
        sortView.setTitle(offset++, "成立以来", "zdf_all", 0, true);
        if (hasDimensions) {
            // This is the last column, so offset is not incremented.
            sortView.setTitle(offset, "最新规模", "zxgm", 0, true);
        }
        // The highlighted column matches the default sortType: index 0 is relevancy when it is
        // enabled. Otherwise index 1 is the daily change column, which is "priceRatio" in
        // sortKeys.
        sortView.setSortState(hasDimensions && relevancyEnabled ? 0 : 1, false);
        // 设置排序项点击回调
        sortView.setOnTitleItemClickListener(this);

        // 设置左右滚动框的滚动回调，同步列表View的位置
        horizontalScrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView view, int x,
                                             int y, int oldx, int oldy) {
                // Every bound row's scroll container follows the header's x offset.
                List<FundOffSiteAdapter.BaseViewHolder> holderList = adapter.getBoundHolders();

                if (holderList != null) {
                    int count = holderList.size();
                    for (int i = 0; i < count; i++) {
                        holderList.get(i).scrollContainer.scrollTo(x, 0);
                    }
                }
                // This relies on touchListener, which initListScroll creates later in initView.
                // setScrollState only takes effect while the gesture is idle.
                touchListener.setScrollState(touchListener.STATE_HORIZONTAL);
            }
        });
    }

    /**
     * Starts a rank request for the current sort, board and filter. The response goes to
     * onDataLoaded, or to onLoadFailed on failure.
     */
    public void loadData(boolean isShowLoading) {
        // 取消上次未完成的请求
        if (rankRequest != null) {
            rankRequest.cancelRequest();
        }
        if (isShowLoading) {
            //显示loading动画
            loadingView.setVisibility(View.VISIBLE);
            adapter.setLoading(true);
        }

        // For example, boardType "All" with tradeOnly true and the default sort gives
        // board_type=All_trade&direct=down&sort_type=priceRatio.
        String fixedBoardType = toTradeBoardType(boardType, tradeOnly);
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList?fund_type=outer" +
                "&board_type=" + fixedBoardType + "&direct=" + sortDirection + "&sort_type=" + sortType;
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        rankRequest = new TPAsyncCommonRequest();
        rankRequest.requestData(reqStruct, MarketOffSiteFundRankResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object jce, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleResponse((MarketOffSiteFundRankResponse) jce, asyncRequestStruct);
            }

            public void handleResponse(MarketOffSiteFundRankResponse jce, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A missing response, data or rank_list is passed as null. onDataLoaded then keeps
                // the current rows but still ends the refresh and the overlay.
                if (jce == null || jce.data == null || jce.data.rank_list == null) {
                    onDataLoaded((ArrayList<OffSiteFundInfoDetail>) null);
                } else {
                    ArrayList<OffSiteFundInfoDetail> rankList = jce.data.rank_list;
                    onDataLoaded(rankList);
                }
            }

            @Override
            public void commonRequestFail(int errorType, int cgiStatus, String errorUrl, TPAsyncRequest.AsyncRequestStruct request) {
                onLoadFailed();
            }
        });
    }

    /**
     * Attaches stock data to each fund, shows the new list, ends the refresh state and hides the
     * overlay. It may also schedule the one-time scroll hint.
     */
    public void onDataLoaded(ArrayList<OffSiteFundInfoDetail> rankList) {
        if (rankList != null) {
            // Format for show and convert for query smartDB
            ArrayList<BaseStockData> stockList = new ArrayList<>();

            // The same BaseStockData objects are queried in the smart DB and stored on the funds.
            // The item click later reads them back from mStockData.
            for (OffSiteFundInfoDetail fund : rankList) {
                BaseStockData stockData = new BaseStockData(fund.name, fund.code, "");
                stockList.add(stockData);
                fund.mStockData = stockData;
            }
            SmartDBDataModel.shared().queryStocksInfoInDB(stockList);
            adapter.updateFundDetails(rankList);
        }
        // Called even when rankList is null, so the pull header never stays stuck.
        refreshLayout.refreshComplete();

        // The hint appears at most once, tracked by a stored preference flag. The flag is written
        // before the list size is checked, so if the first load returns no funds the hint never
        // plays.
        if (!hasDimensions) {
            // 初始状态进行滑动动画引导，仅显示一次
            if (TPPreferenceUtil.getBoolean(
                    "IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", false)) {
                //不做任何操作
            } else {

                TPPreferenceUtil.commitBoolean("IS_OFF_SITE_FUND_SECONDARY_SHOW_SCROLL_GUIDE", true);
                if (rankList != null && rankList.size() > 0) {
                    // The Handler is bound to the calling thread's looper. The hint starts 100 ms
                    // after the adapter has been given the new list.
                    Handler handler = new Handler();
                    // 延迟100ms
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playScrollHint();
                        }
                    }, 100);
                }
            }
        }

        // Checking visibility first means a quiet refresh, which never showed the overlay, leaves
        // the adapter's loading flag alone.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setLoading(false);
        }
    }

    /**
     * Ends the refresh and the overlay. The network-error state appears only when no rows are
     * already shown, and the toast appears on every failure. context must be an Activity for the
     * cast.
     */
    public void onLoadFailed() {
        refreshLayout.refreshComplete();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            adapter.setLoading(false);
        }
        if (adapter.getDataCount() == 0) {
            adapter.showNetworkError();
        }
        DesignSpecificationToast.INSTANCE.showToast((Activity) context, "网络错误，请检查网络设置");
    }

    /**
     * index is the column position in the header and picks the matching entry of sortKeys; asc
     * maps to "up" and otherwise to "down". The reload starts before the click events are
     * reported.
     */
    @Override
    public void onTitleItemClick(SortView view, int index, boolean asc) {
        sortType = sortKeys.get(index);
        sortDirection = asc ? "up" : "down";
        loadData(true);
        String rankPath = getRankApiPath(sortType, hasDimensions);
        if (!TextUtils.isEmpty(rankPath)) {
            CBossReporter.reportEventName(rankPath);
        }
        CBossReporter.reportSingleProperty("hq.fund.market_otc_sort_click", "type", getSortParamName(sortType));
    }

    /**
     * 通过事件分发实现列表同时左右和上下方向滚动
     */
    private void initListScroll() {
        // The list passes every touch event to touchListener first, so one gesture can drive
        // either the rows or the horizontal columns.
        touchListener = new ListViewOnTouchListener(listView);
        listView.setListener(touchListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                QLog.d("scrollState:" + scrollState);
                // Touch scrolling and flinging set the state to PENDING, but only from IDLE. A
                // gesture the list is already scrolling vertically therefore cannot switch to
                // horizontal. IDLE changes nothing, because setIntercepting(false) does nothing.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        touchListener.setIntercepting(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        touchListener.setIntercepting(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        touchListener.setIntercepting(true);
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //滚动时同步各行的横向位置
                QLog.d("scrollState: onScroll");
                // Rows bound during a vertical scroll take the header's current horizontal offset,
                // so recycled rows show the same columns as the others.
                List<FundOffSiteAdapter.BaseViewHolder> holderList = adapter.getBoundHolders();
                if (holderList != null) {
                    for (int i = 0, len = holderList.size(); i < len; i++) {
                        holderList.get(i).scrollContainer.scrollTo(horizontalScrollView.getScrollX(), 0);
                    }
                }
            }
        });
    }

    /**
     * 判断是否需要拦截事件
     */
    private boolean shouldInterceptTouch(MotionEvent event) {
        //没有数据时，不拦截滑动事件
        if (adapter.getDataCount() == 0) {
            return false;
        }

        int[] location = new int[2];
        if (adapter.getFooterView() != null) {
            adapter.getFooterView().getLocationOnScreen(location);
        }
        int y = (int) event.getRawY();
        int[] xy = new int[2];
        horizontalScrollView.getLocationOnScreen(xy);
        return ((int) event.getRawX() > xy[0])
                && (location[1] == 0 || y < location[1]);
    }

    /**
     * 分发ListView的tounch事件，实现上下和左右方向同时滚动
     */
    class ListViewOnTouchListener extends GestureDetector.SimpleOnGestureListener implements CustomListView.DispatchTouchEventListener {
        /**
         * STATE_RELEASED marks a finished gesture. Because setScrollState only moves out of IDLE,
         * the state stays fixed until onDown resets it.
         */
        public final int STATE_IDLE = 0;
        public final int STATE_PENDING = 1;
        public final int STATE_HORIZONTAL = 2;
        private final int STATE_RELEASED = 3;
        /**
         * A copy of the gesture's ACTION_DOWN. When a gesture turns horizontal, it is resent to
         * the list as ACTION_CANCEL so the list drops its pressed row and no item click fires. It
         * is null for gestures that bypass the intercept logic.
         */
        private MotionEvent downEvent;
        private int scrollState;
        int savedState = -1;
        private GestureDetector gestureDetector;
        private ListView targetListView;

        public ListViewOnTouchListener(ListView interceptedLv) {
            this.targetListView = interceptedLv;
            gestureDetector = new GestureDetector(interceptedLv.getContext(), this);
        }

        /**
         * Only true has an effect: it requests PENDING. false is ignored, and the state is reset
         * by onDown instead.
         */
        public void setIntercepting(boolean intercepting) {
            if (intercepting)
                this.setScrollState(STATE_PENDING);
        }

        /**
         * Only the first transition out of IDLE takes effect. For example, once HORIZONTAL is set,
         * a later PENDING from the list's scroll listener is ignored.
         */
        public void setScrollState(int newState) {
            if (scrollState == STATE_IDLE) {
                scrollState = newState;
            }
        }

        @Override
        public boolean dispatchTouchEvent(CustomListView lv, MotionEvent event) {
            // A down outside the intercept region clears downEvent, so the rest of that gesture
            // passes straight to the list through the next branch.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !shouldInterceptTouch(event)) {
                downEvent = null;
                return lv.originalDispatchTouchEvent(event);
            } else if (event.getAction() != MotionEvent.ACTION_DOWN && downEvent == null) {
                return lv.originalDispatchTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (downEvent != null) {
                        downEvent.recycle();
                    }
                    // The framework reuses the incoming event, so a private copy is kept; the
                    // previous copy is recycled first.
                    downEvent = MotionEvent.obtain(event);
                    // Lets the detector run onDown, which resets the state and gives the
                    // horizontal view its start point. The list still receives the down.
                    gestureDetector.onTouchEvent(event);
                    return lv.originalDispatchTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    // Once the gesture is horizontal, moves go only to the horizontal scroll view
                    // and the list sees none of them.
                    if (scrollState == STATE_HORIZONTAL) {
                        horizontalScrollView.onTouchEvent(event);
                    } else {
                        gestureDetector.onTouchEvent(event);
                        // The detector's onScroll may have just switched to horizontal. Only on
                        // this switching move is the cancel sent to the list; later moves take the
                        // branch above.
                        if (scrollState == STATE_HORIZONTAL) {
                            if (downEvent != null) {
                                downEvent.setAction(MotionEvent.ACTION_CANCEL);
                                lv.originalDispatchTouchEvent(downEvent);
                            }
                            return true;
                        } else {
                            return lv.originalDispatchTouchEvent(event);
                        }
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    // The up is forwarded so the horizontal view can finish or fling. The list
                    // gets a cancel instead of the up, so the gesture does not count as a tap.
                    if (scrollState == STATE_HORIZONTAL) {
                        horizontalScrollView.onTouchEvent(event);
                        scrollState = STATE_RELEASED;
                        if (downEvent != null) {
                            downEvent.setAction(MotionEvent.ACTION_CANCEL);
                            return lv.originalDispatchTouchEvent(downEvent);
                        }
                    } else {
                        gestureDetector.onTouchEvent(event);
                        if (scrollState == STATE_HORIZONTAL) {
                            scrollState = STATE_RELEASED;
                            if (downEvent != null) {
                                downEvent.setAction(MotionEvent.ACTION_CANCEL);
                                return lv.originalDispatchTouchEvent(downEvent);
                            }
                        } else {
                            // A gesture that never turned horizontal ends normally in the list, so
                            // taps still become item clicks.
                            scrollState = STATE_RELEASED;
                            return lv.originalDispatchTouchEvent(event);
                        }
                    }
            }
            // Other actions, such as ACTION_CANCEL, and an up after a horizontal gesture with no
            // saved downEvent, go to the list unchanged.
            return lv.originalDispatchTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            scrollState = STATE_IDLE;
            horizontalScrollView.onTouchEvent(event);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // In IDLE the larger movement decides the direction. For example, distanceX 12 and
            // distanceY 5 switches to horizontal, while a tie stays vertical because the test is
            // strict. PENDING means the list already owns the gesture; RELEASED returns false.
            switch (scrollState) {
                case STATE_IDLE:
                    float absDistanceX = Math.abs(distanceX);
                    float absDistanceY = Math.abs(distanceY);
                    if (absDistanceX > absDistanceY) {
                        setScrollState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    }
                    return true;

                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;

                case STATE_PENDING:
                    return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Applies the same rule as onScroll but compares velocities. Any state not listed,
            // such as RELEASED, returns true.
            switch (scrollState) {
                case STATE_IDLE:
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityY);
                    if (absVelocityX > absVelocityY) {
                        setScrollState(STATE_HORIZONTAL);
                        horizontalScrollView.onTouchEvent(e2);
                        return false;
                    } else {
                        return true;
                    }

                case STATE_HORIZONTAL:
                    horizontalScrollView.onTouchEvent(e2);
                    return false;

                case STATE_PENDING:
                    return true;

                default:
                    return true;
            }
        }
    }
}
