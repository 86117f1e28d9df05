/*
 * Shows a paged, filterable and sortable list of warrant-type items for one stock, whose code and
 * name arrive as intent extras, beneath a header with that stock's price. The type and time
 * filters live in the static fields DEFAULT_SERVER_A and DEFAULT_SERVER_B of
 * HKTurboRequestConstant, so they are shared beyond this screen; the pickers write them, and
 * getTypeFilterIndex and getTimeFilterIndex read them back as list positions. Every list load goes
 * through requestWarrantsList, which sends the stock code, both filters, currentPage, sortKey and
 * sortOrder to HKWarrantsCallCenter. The result returns through onRequestSucceeded or
 * onRequestFailed, which fill the adapter and set the footer. reloadData restarts at page one,
 * while scrolling near the end calls loadNextPage, and isLoading keeps scrolling from starting
 * another page request while one is pending.
 */
package com.tencent.portfolio.stockdetails.hkTurbo;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hkWarrants.WarrantsSelectorPopupWindow;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 港股窝轮列表
 */
public class HKTurboListActivity extends TPBaseActivity implements HKWarrantsCallCenter.GetWarrantsListDelegate {
    private ImageView backButton;
    private RefreshButton refreshButton;
    private TextView titleView;
    private RelativeLayout rootLayout;
    private CommonPtrFrameLayout ptrFrameLayout;
    WrapRecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private RelativeLayout errorLayout;

    /**
     * Created at the end of initViews and attached to the list as a footer only once rows exist;
     * its enabled flag is set true when the last page is loaded, and the scroll listener reads
     * that flag to stop paging.
     */
    SocialListViewFooterView footerView;
    HKWarrantsListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    //股票列表
    private View listContainer;
    LinearLayout stockInfoLayout;
    TextView stockNameView;
    TextView stockPriceView;
    TextView changePercentView;
    LinearLayout typeSelector;
    TextView typeText;
    LinearLayout timeSelector;
    TextView timeText;
    private LinearLayout latestPriceLayout;
    private LinearLayout changePercentLayout;
    private LinearLayout turnoverLayout;
    private ImageView latestPriceArrow;
    private ImageView changePercentArrow;
    private ImageView turnoverArrow;

    ImageView typeArrow;
    ImageView timeArrow;

    private final String logTag = "TurboListTag";
    private String stockCode;
    private String stockName;
    /**
     * All items loaded so far across pages: page one clears it and later pages append, and the
     * whole list is handed to the adapter each time. updateFooterState reads the total page count
     * from its first item.
     */
    private ArrayList<HKTurboItem> warrantsList = new ArrayList<HKTurboItem>();
    /**
     * True from the moment a list request is sent until either callback runs; the scroll listener
     * checks it so it does not ask for the next page twice.
     */
    boolean isLoading = false;
    /**
     * One-based page of the latest request. reloadData resets it to 1, loadNextPage increments it
     * before sending, and a failed request decrements it so the same page is asked for again on
     * the next scroll.
     */
    private int currentPage = 1;

    /**
     * Picker labels, whose order must match the positions handled in the picker switches and in
     * the filter-index lookups; for example, position 3 of typeNames is written as the filter "3"
     * and read back as index 3.
     */
    ArrayList<String> typeNames = new ArrayList<String>();
    ArrayList<String> timeNames = new ArrayList<String>();

    /**
     * Column key sent for sorting: "zxj" is set by the latest price header, "zdf" by the change
     * percent header and "cje" by the turnover header, which is also the starting sort.
     */
    String sortKey = "cje";// 排序字段
    /**
     * 0 draws the up arrow and 1 the down arrow in updateSortIcons; switching to a new column
     * always starts at 1.
     */
    int sortOrder = 1; // 排序(0, 1)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_turbo_list);
        // Must run before initSortViews, because updateFilterLabels there indexes typeNames and
        // timeNames, which stay empty until this fills them.
        initData();
        initSortViews();
        // Creates the adapter, refresh button, pull-to-refresh layout and footer that the request
        // callbacks use, so it has to run before the first load.
        initViews();
        // The first load also requests the stock header, without the refresh button animation.
        reloadData(true, false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //显示的筛选菜单与当前选中的不一致时，更新筛选label并重新请求数据
        if ((!typeNames.get(getTypeFilterIndex()).equals(typeText.getText().toString())) || (!timeNames.get(getTimeFilterIndex()).equals(timeText.getText().toString())))
        {
            // The filters are static and may have changed while this screen was in the background;
            // when either label no longer matches the name at the stored index, the labels are
            // redrawn, and the list and header both reload with the refresh animation.
            updateFilterLabels();
            reloadData(true, true);
        }
    }

    /**
     * Looks up the title bar, list, pull-to-refresh and state views and wires their listeners; the
     * back button, title, refresh button and error layout are null-checked, while the rest are
     * used directly.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backbutton);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        titleView = (TextView) findViewById(R.id.titlebar_title);
        if (titleView != null) {
            titleView.setText(stockName + "－窝轮");
        }
        refreshButton = (RefreshButton) findViewById(R.id.refresh_button);
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View v) {
                    // A tap on the refresh button reloads page one together with the stock header
                    // and starts the button animation.
                    reloadData(true, true);
                    return true;
                }
            });
        }
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        recyclerView = (WrapRecyclerView) findViewById(R.id.recycler_view);
        // The scroll listener below casts the layout manager to LinearLayoutManager, so it has to
        // stay one.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HKWarrantsListAdapter(this);
        recyclerView.setAdapter(adapter);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first visible position, the number of attached rows and the total item
                    // count let the footer judge how close the list is to its end.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                    int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                    // 更新footerview状态
                    footerView.updateScrollState(firstVisibleItemPosition, visibleItemCount, totalItemCount);

                    // The next page is fetched only when the footer is not marked as the last page
                    // (disabled), reports being near the end, and no request is in flight. The
                    // footer then switches from text to a spinner until updateFooterState hides
                    // it.
                    if (adapter != null && footerView != null && !footerView.isEnabled() && footerView.isNearEnd(1) && !isLoading) {
                        footerView.hideText();
                        footerView.showProgress();
                        loadNextPage();
                    }
                }
            });
        }
        ptrFrameLayout = (CommonPtrFrameLayout) findViewById(R.id.ptr_layout);
        ptrFrameLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page one and the header; finishRefresh closes the pull
                // header once either list callback arrives.
                reloadData(true, false);
            }
        }, recyclerView);
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setHeaderView(refreshHeader);
        ptrFrameLayout.addPtrUIHandler(refreshHeader);
        loadingLayout = (LinearLayout) findViewById(R.id.log_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        if (errorLayout != null) {
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view, which is shown only after a load fails with no rows,
                    // retries both the list and the header.
                    reloadData(true, false);
                }
            });
        }

        // Created after the scroll listener is added; the listener only runs on later scrolls, by
        // which time this field is set.
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    /**
     * Hides the list and the stock header until data arrives, fills the filter labels from the
     * static filters, and wires the two filter pickers and the three sort headers.
     */
    public void initSortViews() {
        listContainer = findViewById(R.id.list_container);
        listContainer.setVisibility(View.GONE);
        stockInfoLayout = (LinearLayout) findViewById(R.id.stock_info_layout);
        stockInfoLayout.setVisibility(View.GONE);
        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockPriceView = (TextView) findViewById(R.id.stock_price);
        changePercentView = (TextView) findViewById(R.id.stock_change_percent);

        // 筛选菜单
        // 类型
        typeSelector = (LinearLayout) findViewById(R.id.selector_type_layout);
        typeText = (TextView) findViewById(R.id.selector_type_text);
        typeArrow = (ImageView) findViewById(R.id.selector_type_arrow);
        // 时间
        timeSelector = (LinearLayout) findViewById(R.id.selector_time_layout);
        timeText = (TextView) findViewById(R.id.selector_time_text);
        timeArrow = (ImageView) findViewById(R.id.selector_time_arrow);

        updateFilterLabels();
        typeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the picker is open, the label and arrow use the selected style; the
                // dismiss listener restores the plain style.
                typeText.setTextColor(SkinResourcesUtils.getColor(R.color.select_text_common_selected));
                typeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.arrow_up_selected));
                // The picker opens with the item for the current static filter checked.
                int itemIndex = getTypeFilterIndex();
                WarrantsSelectorPopupWindow typePopupWindow = new WarrantsSelectorPopupWindow(HKTurboListActivity.this, typeNames, typeSelector, itemIndex, new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        typeText.setText(typeNames.get(position));
                        // Position 0 writes the string "null", which getTypeFilterIndex maps back
                        // to index 0 because it matches none of "1" to "4"; positions 1 to 4 write
                        // their own digit. The static field is written before reloadData, so the
                        // next request carries the new filter.
                        switch (position) {
                            case 0:
                                HKTurboRequestConstant.DEFAULT_SERVER_A = "null";
                                break;
                            case 1:
                                HKTurboRequestConstant.DEFAULT_SERVER_A = "1";
                                break;
                            case 2:
                                HKTurboRequestConstant.DEFAULT_SERVER_A = "2";
                                break;
                            case 3:
                                HKTurboRequestConstant.DEFAULT_SERVER_A = "3";
                                break;
                            case 4:
                                HKTurboRequestConstant.DEFAULT_SERVER_A = "4";
                                break;
                            default:
                                break;
                        }
                        reloadData(true, true);
                    }
                });
                typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        typeText.setTextColor(SkinResourcesUtils.getColor(R.color.select_view_selected));
                        typeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.arrow_up));
                    }
                });
                typePopupWindow.showAtAnchor();
            }
        });
        timeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeText.setTextColor(SkinResourcesUtils.getColor(R.color.select_text_common_selected));
                timeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.arrow_up_selected));
                int itemIndex = getTimeFilterIndex();
                WarrantsSelectorPopupWindow timePopupWindow  = new WarrantsSelectorPopupWindow(HKTurboListActivity.this, timeNames, timeSelector, itemIndex, new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        timeText.setText(timeNames.get(position));
                        // Position 1 writes "3" and position 2 writes "more", matching the two
                        // checks in getTimeFilterIndex; position 0 writes "null", which falls
                        // through to index 0 there.
                        switch (position) {
                            case 0:
                                HKTurboRequestConstant.DEFAULT_SERVER_B = "null";
                                break;
                            case 1:
                                HKTurboRequestConstant.DEFAULT_SERVER_B = "3";
                                break;
                            case 2:
                                HKTurboRequestConstant.DEFAULT_SERVER_B = "more";
                                break;
                            default:
                                break;
                        }
                        reloadData(true, true);
                    }
                });
                timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        timeText.setTextColor(SkinResourcesUtils.getColor(R.color.select_view_selected));
                        timeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.arrow_up));
                    }
                });
                timePopupWindow.showAtAnchor();
            }
        });


        latestPriceLayout = (LinearLayout) findViewById(R.id.latest_price_layout);
        latestPriceArrow = (ImageView) findViewById(R.id.latest_price_arrow);
        changePercentLayout = (LinearLayout) findViewById(R.id.change_percent_layout);
        changePercentArrow = (ImageView) findViewById(R.id.change_percent_arrow);
        turnoverLayout = (LinearLayout) findViewById(R.id.turnover_layout);
        turnoverArrow = (ImageView) findViewById(R.id.turnover_arrow);

        latestPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active column flips the order (1 becomes 0, 0 becomes 1), while
                // tapping another column switches to it with order 1. For example, from the
                // turnover default of order 1, one turnover tap gives 0, and a latest price tap
                // then gives "zxj" with 1.
                if ("zxj".equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = "zxj";
                    sortOrder = 1;
                }
                // Sorting changes only the list, so the stock header is not requested again; the
                // arrows are redrawn right after the request is sent.
                reloadData(false, true);
                updateSortIcons();
            }
        });
        changePercentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("zdf".equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = "zdf";
                    sortOrder = 1;
                }
                reloadData(false, true);
                updateSortIcons();
            }
        });
        turnoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("cje".equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = "cje";
                    sortOrder = 1;
                }
                reloadData(false, true);
                updateSortIcons();
            }
        });
        // Draws the arrows for the starting sort, turnover with order 1, which shows a down arrow
        // on the turnover column.
        updateSortIcons();
    }

    //更新筛选label
    private void updateFilterLabels() {
        // Requires both name lists to be filled, since the index lookups return up to 4 for type
        // and up to 2 for time.
        typeText.setText(typeNames.get(getTypeFilterIndex()));
        timeText.setText(timeNames.get(getTimeFilterIndex()));
    }

    final void updateSortIcons() {
        // Gives the active column an up arrow for order 0 or a down arrow for order 1 and resets
        // the other two to the neutral icon; a sortKey other than the three known keys changes
        // nothing.
        if ("zxj".equals(sortKey)) {
            if (sortOrder == 0) {
                latestPriceArrow
                        .setImageDrawable(SkinResourcesUtils
                                .getDrawable(R.drawable.quotation_increase_up));
            } else if (sortOrder == 1) {
                latestPriceArrow
                        .setImageDrawable(SkinResourcesUtils
                                .getDrawable(R.drawable.quotation_increase_down));
            }
            changePercentArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));
            turnoverArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));

        } else if ("zdf".equals(sortKey)) {
            if (sortOrder == 0) {
                changePercentArrow
                        .setImageDrawable(SkinResourcesUtils
                                .getDrawable(R.drawable.quotation_increase_up));
            } else if (sortOrder == 1) {
                changePercentArrow
                        .setImageDrawable(SkinResourcesUtils
                                .getDrawable(R.drawable.quotation_increase_down));
            }
            latestPriceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));
            turnoverArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));

        } else if ("cje".equals(sortKey)) {
            if (sortOrder == 0) {
                turnoverArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_up));
            } else if (sortOrder == 1) {
                turnoverArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_down));
            }
            latestPriceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));
            changePercentArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.quotation_increase_none));
        }
    }

    /**
     * @return 时间筛选在下拉中的序号
     */
    final int getTimeFilterIndex() {
        // Maps the static time filter to a picker position: "3" gives 1, "more" gives 2, and null
        // or any other value gives 0.
        String timeKey = HKTurboRequestConstant.DEFAULT_SERVER_B;
        int timeIndex = 0;
        if (timeKey != null) {
            if ("3".equals(timeKey)) {
                timeIndex = 1;
            } else if ("more"
                    .equals(timeKey)) {
                timeIndex = 2;
            }
        }
        return timeIndex;
    }

    /**
     * @return 类型筛选在下拉中的序号
     */
    final int getTypeFilterIndex()
    {
        // Maps the static type filter to a picker position: "1" to "4" give the same number, and
        // null or any other value, including the string "null", gives 0.
        String typeKey = HKTurboRequestConstant.DEFAULT_SERVER_A;
        int typeIndex = 0;
        if (typeKey != null)
        {
            if ("1".equals(typeKey))
                typeIndex = 1;
            else if ("2".equals(typeKey))
                typeIndex = 2;
            else if ("3".equals(typeKey))
                typeIndex = 3;
            else if ("4".equals(typeKey))
                typeIndex = 4;
        }
        return typeIndex;
    }

    private void initData() {
        // Without extras, stockCode and stockName stay null; the null code then goes into both
        // requests, and the title text begins with "null".
        if (getIntent().getExtras() != null) {
            stockCode = getIntent().getExtras().getString("code");
            stockName = getIntent().getExtras().getString("name");
        }

        // Each list is filled only while empty, so it holds exactly one copy of its labels, in the
        // order the pickers rely on.
        if (typeNames.size() == 0) {
            typeNames.add("全部类型");
            typeNames.add("认购");
            typeNames.add("认沽");
            typeNames.add("牛证");
            typeNames.add("熊证");
        }

        if (timeNames.size() == 0) {
            timeNames.add("全部时间");
            timeNames.add("三个月内");
            timeNames.add("三个月后");
        }
    }

    private void reloadData(boolean needRefreshStock, boolean needAnimation)
    {
        // Every reload restarts paging, so the success callback treats the result as page one and
        // replaces the old rows. needRefreshStock also requests the header price, and
        // needAnimation starts the refresh button spinner, which either list callback stops.
        currentPage = 1;
        requestWarrantsList();
        if (needRefreshStock)
            requestStockInfo();
        if (needAnimation)
            refreshButton.startAnimation();
    }

    final void loadNextPage()
    {
        // The page is advanced before the request so that requestWarrantsList sends the new
        // number; onRequestFailed undoes this step.
        currentPage ++;
        QLog.dd(logTag, "requestMoreData mPage: " + currentPage);
        requestWarrantsList();
    }

    private void requestStockInfo()
    {
        // Requests the header for the single stock code. A failure is ignored, so the header keeps
        // its last content and stays hidden until the first success.
        ArrayList<String> stockCodes = new ArrayList<String>();
        stockCodes.add(stockCode);
        PortfolioDataRequestManager.Shared.refreshStockDataCommon(stockCodes, new IReqRefreshStockDataCommonCallBack()
        {
            @Override
            public void onReqRefreshStockDataFailed(int errorID, int type) {
            }

            @Override
            public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> stockData)
            {
                if ((stockData != null) && (stockData.size() > 0))
                {
                    PortfolioStockData stockItem = stockData.get(0);
                    stockInfoLayout.setVisibility(View.VISIBLE);
                    String nameCodeStr = stockItem.mStockName + "(" + stockItem.mStockCode.toString(6) + ")"; //港股代码六位补齐
                    stockNameView.setText(nameCodeStr);
                    stockPriceView.setText(stockItem.mStockPrice.toString());
                    changePercentView.setText(stockItem.mStockWavePercent.toPStringP());
                    // A positive change uses the up color; a zero or negative change uses the down
                    // color.
                    if (stockItem.mStockWaveValue.doubleValue > 0)
                    {
                        stockPriceView.setTextColor(ColorFontStyle.upColor);
                        changePercentView.setTextColor(ColorFontStyle.upColor);
                    } else {
                        stockPriceView.setTextColor(ColorFontStyle.downColor);
                        changePercentView.setTextColor(ColorFontStyle.downColor);
                    }
                }
            }
        });
    }

    final void closeActivity() {
        TPActivityHelper.closeActivity(HKTurboListActivity.this);
    }

    private void finishRefresh() {
        // Completes the pull header only while it is refreshing, because loads also start from the
        // button, scrolling, the error view and the pickers.
        if (ptrFrameLayout.isRefreshing())
            ptrFrameLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list request still pending on the shared HKWarrantsCallCenter instance when
        // the screen is destroyed.
        HKWarrantsCallCenter.getInstance().cancelRequest();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bHandle = false;
        // The back key is handled on key-up only when isValidKeyUp approves it, and then closes
        // through TPActivityHelper; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            bHandle = true;
            closeActivity();
        }
        return bHandle;
    }

    public void requestWarrantsList()
    {
        // The pending list request is cancelled first, so a new filter, sort or page replaces the
        // earlier request; isLoading blocks scroll paging until a callback clears it.
        isLoading = true;
        HKWarrantsCallCenter.getInstance().cancelRequest();
        HKWarrantsCallCenter.getInstance().requestWarrantsList(stockCode, HKTurboRequestConstant.DEFAULT_SERVER_A, HKTurboRequestConstant.DEFAULT_SERVER_B, currentPage, sortKey, sortOrder, this);
    }

    @Override
    public void onRequestSucceeded(ArrayList<HKTurboItem> warrants, boolean cached)
    {
        QLog.dd(logTag, "onGetWarrantsListComplete cache:" + cached);
        // Stops the spinner and pull header. If data came back, it shows the list container and
        // hides the state views. Page one replaces warrantsList and shows the empty view when the
        // result is empty, while later pages append to it. A null result leaves the views
        // unchanged but still updates the footer; the cached flag is only logged.
        isLoading = false;
        refreshButton.stopRefreshAnimation();
        finishRefresh();
        if (warrants != null)
        {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            if (currentPage == 1)
            {
                if (warrantsList != null)
                {
                    warrantsList.clear();
                }
                if (warrants.size() > 0)
                {
                    warrantsList.addAll(warrants);
                }
                else
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                adapter.setItems(warrantsList);
            }
            else
            {
                warrantsList.addAll(warrants);
                adapter.setItems(warrantsList);
            }
        }
        updateFooter();
    }

    @Override
    public void onRequestFailed(int event, int errCode, int errStatusCode, String errDescription)
    {
        isLoading = false;
        // Rolls back the page number so the failed page is requested again on the next scroll. The
        // error view appears only when the adapter has no rows; otherwise the existing rows stay
        // and a toast reports the failure.
        currentPage --;
        refreshButton.stopRefreshAnimation();
        finishRefresh();
        loadingLayout.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0)
        {
            errorLayout.setVisibility(View.VISIBLE);
        }
        updateFooter();
        showLoadErrorToast();
    }

    private void updateFooter() {
        // With no rows the footer is removed; otherwise it is added if needed and set to either
        // last page or more to load.
        if (adapter != null && adapter.getItemCount() == 0) {
            // 没有item数据时不会显示Footer文字
            hideFooter();
        } else {
            updateFooterState();
        }
    }

    private void updateFooterState() {
        // Adds the footer once, since getFootersCount stays at 1 or more after that.
        if (adapter != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getView());
        }

        // The total page count comes from the first loaded item's pages string; if it does not
        // parse, totalPage stays 0 and every page counts as the last. For example, pages "3" with
        // currentPage 2 keeps paging on, while currentPage 3 marks the end.
        int totalPage = 0;
        try {
            totalPage = Integer.parseInt(warrantsList.get(0).pages);
        } catch (NumberFormatException formatException) {
            formatException.printStackTrace();
        }

        boolean isLast = false;
        // An enabled footer means the last page has been reached; the scroll listener pages only
        // while it is disabled.
        if (currentPage >= totalPage) { // 最后一页
            isLast = true;
            footerView.setEnabled(isLast);
        } else {
            footerView.setEnabled(isLast);
        }

        // Hides the progress the scroll listener showed and switches the footer text to match
        // isLast.
        footerView.hideProgress();
        footerView.updateFooterText(isLast);
    }

    private void hideFooter() {
        if (recyclerView != null) {
            recyclerView.removeFooterView(footerView.getView());
        }
    }

    private void showLoadErrorToast()
    {
        if (rootLayout != null)
        {
            // The toast is anchored to the root layout and shown only when that layout was found,
            // for two seconds as passed here.
            TPToast.showToast(rootLayout, getResources().getString(R.string.please_check_network), 2.0F,-3);
        }
    }
}
