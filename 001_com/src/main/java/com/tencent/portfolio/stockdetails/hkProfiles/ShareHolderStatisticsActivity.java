/*
 * Shows a stock's shareholder table in one of two modes, chosen by an Intent extra: institutional
 * holdings (one unfiltered request) or shareholder statistics (a request filtered by holder type,
 * with a type picker and tap-through to a details screen). onCreate reads the Intent, builds the
 * views for the chosen mode and issues the first request; the ProfilesRequestCallCenter callbacks
 * then store the rows in holdingItems and the type list in typeItems and update the adapter,
 * header, type bar and empty or error panel. A list header and a sticky copy of the column titles
 * each hold a horizontally scrolling title row, linked so they move together. Touches on the list
 * are split into taps, vertical scrolls and horizontal swipes that drive the header's scroll view.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.MarketIndicatorTitleItemHeader;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderData;
import com.tencent.portfolio.stockdetails.hkProfiles.data.ShareHolderStatistisTypeItem;
import com.tencent.portfolio.stockdetails.hkProfiles.request.ProfilesRequestCallCenter;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for both request kinds. The requestId field holds only the latest request,
 * which is cancelled before each new one and in onDestroy.
 */
public class ShareHolderStatisticsActivity extends TPBaseActivity implements ProfilesRequestCallCenter.HoldingsInstitutionCallback, ProfilesRequestCallCenter.ShareHoldingsStatisticsCallback {
    /**
     * Extra carrying the BaseStockData parcelable. It is also put into the Bundle passed to
     * ShareHolderDetailsActivity.
     */
    public static final String STOCK_HOLDER_STOCK_DATA_KEY = "stockHolderStockDataKey";
    /**
     * Extra selecting the mode; when absent, readIntent falls back to VIEW_TYPE_JGCG.
     */
    public static final String HOLDER_VIEW_TYPE_KEY = "holderViewTypeKey";
    /**
     * Mode that loads via requestHoldingsInstitution, with no type filter and no row taps.
     */
    public static final int VIEW_TYPE_JGCG = 0;
    /**
     * Mode that loads via requestShareHoldingsStatistics, shows the type picker and opens details
     * on row taps.
     */
    public static final int VIEW_TYPE_GDTJ = 1;

    private int viewType = VIEW_TYPE_JGCG;
    /**
     * Position in typeItems of the chosen holder type. Index 0 is always the "all" entry that
     * updateTypeItems prepends.
     */
    private int selectedIndex = 0;
    /**
     * Type id sent with each filtered request and compared with the response tag. It stays empty
     * for the "all" entry, whose id is "".
     */
    private String selectedTypeCode = "";
    private String stockCode;
    private BaseStockData stockData;
    /**
     * Starts at -1 so the first cancelRequest call has no real request to match.
     */
    private int requestId = -1;
    /**
     * Set before the drop view is actually shown, so a second tap during the posted show takes the
     * dismiss branch.
     */
    private boolean dropViewShowing = false;
    /**
     * Updated by scrollListener; while true, taps are ignored and touches are not forwarded to the
     * header scroll view.
     */
    private boolean verticalScrolling = false;

    private LinearLayout typeLayout;
    private DesignSpecificationAutoFitTextView typeText;
    private TextView chooseText;
    private ImageView chooseImage;
    private LinearLayout chooseLine;

    private LinearLayout stickyHeaderLayout;
    private FrameLayout headerMaskLayout;
    private View headerView;
    private RelativeLayout headerRelativeLayout;
    private ObserverLinkageHScrollView headerScrollView;
    private ObserverLinkageHScrollView titleScrollView;
    private MarketIndicatorTitleItemHeader headerItemInner;
    private MarketIndicatorTitleItemHeader headerItemOuter;
    private ShareHolderStatisticsDropView dropView;

    private FrameLayout listLayout;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private ShareHolderStatisticsAdapter listAdapter;
    private RelativeLayout failedLayout;
    private TextView failedText;
    private ImageView failedImage;

    /**
     * Rows from the latest accepted response. It may be null before any data arrives, and is
     * cleared when a filtered request for the current type fails.
     */
    private ArrayList<HKStockHoldingJgItem> holdingItems;
    /**
     * Holder types for the picker, headed by the "all" entry; null until the first filtered
     * response.
     */
    private List<ShareHolderStatistisTypeItem> typeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetail_shareholder_statisyics_main_view);
        // Must run before initViews, because viewType decides which title text, header layout and
        // column set are used.
        readIntent();
        initViews();
        // The loading indicator is dismissed by every callback, or straight away if the request id
        // comes back negative.
        showCommonLoading("");
        loadData();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            stockData = intent.getParcelableExtra(STOCK_HOLDER_STOCK_DATA_KEY);
            if (stockData != null) {
                stockCode = stockData.mStockCode.toString(12);
            }
            // Read even when no stock data is present, so the mode is still honoured.
            viewType = intent.getIntExtra(HOLDER_VIEW_TYPE_KEY, VIEW_TYPE_JGCG);
        }
    }

    private void initViews() {
        ImageView backImg = (ImageView) this.findViewById(R.id.stock_holder_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(ShareHolderStatisticsActivity.this);
            }
        });

        TextView titleText = (TextView) this.findViewById(R.id.stock_holder_title_txt);
        LinearLayout lineView = (LinearLayout) this.findViewById(R.id.divider_line);
        // The default title and divider from the layout are kept for the holdings mode.
        if (viewType == VIEW_TYPE_GDTJ) {
            titleText.setText("股东统计");
            lineView.setVisibility(View.GONE);
        }

        typeLayout = (LinearLayout) this.findViewById(R.id.gdtj_type_lin);
        typeText = (DesignSpecificationAutoFitTextView) this.findViewById(R.id.gdtj_type_txt);
        chooseText = (TextView) this.findViewById(R.id.gdtj_choose_txt);
        chooseImage = (ImageView) this.findViewById(R.id.gdtj_choose_img);
        chooseLine = (LinearLayout) this.findViewById(R.id.gdtj_choose_line);
        // Only the statistics mode starts with the "all" label and makes the choose row open the
        // type picker.
        if (viewType == VIEW_TYPE_GDTJ) {
            typeText.setText("\"全部\"股东");
            chooseLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDropView();
                }
            });
        }

        // Has to come first, because it inflates headerView, which the lines below search.
        initHeaderViews();

        headerRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.jgcc_header_rel);
        LinearLayout headerLayout = (LinearLayout) headerView.findViewById(R.id.jgcc_header_layout);
        listAdapter = new ShareHolderStatisticsAdapter(this, headerLayout, viewType);
        listLayout = (FrameLayout) this.findViewById(R.id.jgcc_main_layout);
        pullListView = (PullToRefreshListView) this.findViewById(R.id.jgcc_main_listview);
        // Pull-to-refresh is switched off entirely; the wrapper is only used for its inner
        // ListView.
        pullListView.setPullToRefreshOverScrollEnabled(false);
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullListView.getRefreshableView();
        listView.setOnTouchListener(listTouchListener);
        listView.setOnScrollListener(scrollListener);
        // The header's table part stays hidden until updateHeaderVisibility finds rows.
        headerRelativeLayout.setVisibility(View.GONE);
        // Added as a non-selectable header, so it takes list position 0 and every data row is
        // offset by getHeaderViewsCount.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(listAdapter);

        initFailedViews();
    }

    private void initHeaderViews() {
        if (viewType == VIEW_TYPE_GDTJ) {
            // The sticky header sits in the activity layout above the list. The inflated header
            // below scrolls away with the list.
            stickyHeaderLayout = (LinearLayout) this.findViewById(R.id.jdtj_header);
            titleScrollView = (ObserverLinkageHScrollView) this.findViewById(R.id.gdtj_title_horizontal_view);
        } else {
            stickyHeaderLayout = (LinearLayout) this.findViewById(R.id.jgcg_header);
            titleScrollView = (ObserverLinkageHScrollView) this.findViewById(R.id.jgcc_title_horizontal_view);
        }
        stickyHeaderLayout.setVisibility(View.GONE);
        titleScrollView.setFocusable(true);
        // This listener returns false, so the title row still handles its own touches normally.
        titleScrollView.setOnTouchListener(blockTouchListener);

        if (viewType == VIEW_TYPE_GDTJ) {
            headerView = LayoutInflater.from(this).inflate(R.layout.stockdetail_shareholder_statistics_header_view, null);
            headerScrollView = (ObserverLinkageHScrollView)headerView.findViewById(R.id.gdtj_title_horizontal_view);
            headerMaskLayout = (FrameLayout)headerView.findViewById(R.id.gdtj_titlebar_mengceng);
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.stockdetail_institutionalholdings_header_view, null);
            headerScrollView = (ObserverLinkageHScrollView)headerView.findViewById(R.id.jgcc_title_horizontal_view);
            headerMaskLayout = (FrameLayout)headerView.findViewById(R.id.jgcc_titlebar_mengceng);
        }

        headerScrollView.setFocusable(true);
        headerScrollView.setOnTouchListener(blockTouchListener);

        // Two title rows are built: the inner one goes in the list header, the outer one in the
        // sticky header. Each is linked to the other so changes to one are mirrored.
        headerItemInner = new MarketIndicatorTitleItemHeader(this, null);
        headerItemOuter = new MarketIndicatorTitleItemHeader(this, null);

        headerItemInner.setLinkageView(headerItemOuter);
        headerItemOuter.setLinkageView(headerItemInner);

        setupHeaderItems(headerItemInner);
        setupHeaderItems(headerItemOuter);

        headerScrollView.addView(headerItemInner);
        titleScrollView.addView(headerItemOuter);

        // Linking the two scroll views keeps the column titles aligned when either one scrolls
        // horizontally.
        headerScrollView.setLinkageView(titleScrollView);
        titleScrollView.setLinkageView(headerScrollView);
    }

    private void initFailedViews() {
        failedLayout = (RelativeLayout)this.findViewById(R.id.normal_failed_layout);
        failedText = (TextView)this.findViewById(R.id.normal_failed_txt);
        failedImage = (ImageView)this.findViewById(R.id.normal_failed_img);
    }

    private void setupHeaderItems(MarketIndicatorTitleItemHeader headerItem) {
        if (viewType == VIEW_TYPE_GDTJ) {
            // The column count given here must match the five setIndexState calls that follow,
            // indices 0 to 4.
            headerItem.setIndexNum(5);
            headerItem.setIndexState(0, "持股数(股)", "", "cgs", false, false);
            headerItem.setIndexState(1, "占比", "", "zb", false, false);
            headerItem.setIndexState(2, "变动股数", "", "bdgs", false, false);
            headerItem.setIndexState(3, "变动比例", "", "bdbl", false, false);
            headerItem.setIndexState(4, "发布日期", "", "gbrq", false, false);
        } else {
            // Holdings mode uses five columns too, keyed jgs, cgs, zb, bdgs and qmgj.
            headerItem.setIndexNum(5);
            headerItem.setIndexState(0, "机构数", "", "jgs", false, false);
            headerItem.setIndexState(1, "持股数(股)", "", "cgs", false, false);
            headerItem.setIndexState(2, "占比", "", "zb", false, false);
            headerItem.setIndexState(3, "变动股数", "", "bdgs", false, false);
            headerItem.setIndexState(4, "期末股价", "", "qmgj", false, false);
        }
    }

    /**
     * Tracks whether the list is scrolling vertically and switches between the list header and the
     * sticky header.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    QLog.d("TPBaseActivity", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                    verticalScrolling = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    QLog.d("TPBaseActivity", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                    verticalScrolling = true;
                    break;
                case SCROLL_STATE_FLING:
                    verticalScrolling = true;
                    QLog.d("TPBaseActivity", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position 0 is the list header. While it is still the first visible item, or there
            // are no rows, the sticky copy is hidden; once it has scrolled past, the sticky copy
            // appears.
            if (firstVisibleItem < 1 || holdingItems == null || holdingItems.size() <= 0) {
                if (stickyHeaderLayout.getVisibility() == View.VISIBLE) {
                    stickyHeaderLayout.setVisibility(View.GONE);
                }
            } else {
                if (stickyHeaderLayout.getVisibility() == View.GONE) {
                    stickyHeaderLayout.setVisibility(View.VISIBLE);
                }
                // When the sticky copy appears, its scroll may lag the header's. The fix-up waits
                // for the next pre-draw, removes itself so it runs once, copies the header's
                // scrollX, and returns false to cancel that frame so the corrected position is
                // drawn instead.
                if (titleScrollView.getScrollX() != headerScrollView.getScrollX()) {
                    titleScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            titleScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            titleScrollView.setScrollX(headerScrollView.getScrollX());
                            return false;
                        }
                    });
                }
            }
        }
    };

    /**
     * Position of the previous touch event, shared across calls so ACTION_MOVE can compare deltas
     * with the last event rather than with the down point.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    private boolean horizontalSwipe = false;
    /**
     * Sorts list touches into taps, swipes and scrolls. Returning true consumes the event, so the
     * ListView does not get it through its normal path.
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        int downPosition = -1;
        int pressPosition = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            boolean rs = false;
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // List position under the finger at down, or -1 off any row; compared with the
                    // position at up to detect a tap.
                    downPosition = listView.pointToPosition(x, y);
                    horizontalSwipe = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a move of 30 px across and 10 px down counts as horizontal and is
                    // consumed, so the list does not scroll vertically.
                    if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
                        horizontalSwipe = true;
                        rs = true;
                    } else {
                        horizontalSwipe = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pressPosition = listView.pointToPosition(x, y);
                    // After a horizontal swipe, the up event is consumed but still handed to the
                    // list by hand so its touch state finishes.
                    if (horizontalSwipe && !verticalScrolling) {
                        rs = true;
                        listView.onTouchEvent(event);
                    } else {
                        if (!verticalScrolling) {
                            // A tap needs the same valid row at down and at up. For example, down
                            // on position 3 and up on position 3 opens a detail, while up on
                            // position 4 does nothing.
                            if (downPosition == pressPosition && downPosition != -1) {
                                listView.onTouchEvent(event);
                                openHolderDetail(pressPosition);
                            }
                        }
                    }
                    break;
            }
            // Saved after the switch, so the next ACTION_MOVE measures from this event.
            lastTouchX = x;
            lastTouchY = y;
            // Every event is also passed to the header's scroll view, so horizontal drags over the
            // rows scroll the column titles and, through the linkage, the sticky copy.
            if (!verticalScrolling) {
                headerScrollView.onTouchEvent(event);
            }
            return rs;
        }
    };

    /**
     * Returns false so the title scroll views keep their default touch handling.
     */
    private View.OnTouchListener blockTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Does nothing in holdings mode or with no rows.
     */
    private void openHolderDetail(int itemPos) {
        if (viewType == VIEW_TYPE_GDTJ && holdingItems != null && holdingItems.size() > 0) {
            // Converts a list position into a holdingItems index by removing the header rows. With
            // one header, position 3 maps to index 2 and position 0 (the header) maps to -1, which
            // is rejected.
            int viewPos = itemPos - listView.getHeaderViewsCount();
            if (viewPos < 0 || viewPos >= holdingItems.size()) {
                return;
            }
            HKStockHoldingJgItem item = holdingItems.get(viewPos);
            if (item != null) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang.gdtj_sanjiye_click", "stockid", stockCode);
                Bundle bundle = new Bundle();
                bundle.putString("stockHolderJgNameDataKey", item.name);
                bundle.putString("stockHolderJgIdDataKey", item.id);
                bundle.putString("stockHolderJgTypeDataKey", item.type);
                bundle.putParcelable(ShareHolderStatisticsActivity.STOCK_HOLDER_STOCK_DATA_KEY, stockData);
                TPActivityHelper.showActivity(this, ShareHolderDetailsActivity.class, bundle);
            }
        }
    }

    private void toggleDropView() {
        // dropViewShowing is reset by the dismiss callback, not here. If the posted show has not
        // yet built the view, this branch does nothing.
        if (dropViewShowing) {
            if (dropView != null) {
                dropView.dismiss();
            }
        } else {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_jiankuang.gdtj_erjiye_shuaixuan_click", "stockid", stockCode);
            dropViewShowing = true;
            Rect rec = new Rect();
            chooseLine.getGlobalVisibleRect(rec);
            QLog.d("dev_hk", "showGdChooseView targetView rec:" + rec.bottom);
            // This is posted so chooseLine has finished layout and the drop view anchors at its
            // final position. If no type items have arrived yet, nothing is shown and the flag
            // is cleared again.
            chooseLine.post(new Runnable() {
                @Override
                public void run() {
                    Rect rec = new Rect();
                    chooseLine.getGlobalVisibleRect(rec);
                    QLog.d("dev_hk", "showGdChooseView 1 targetView rec:" + rec.bottom);
                    if (typeItems != null && typeItems.size() > 0) {
                        // An existing drop view is reused. Because a dismissed one is nulled, the
                        // next open builds a fresh view from the current typeItems and
                        // selectedIndex.
                        if (dropView == null) {
                            dropView = new ShareHolderStatisticsDropView(ShareHolderStatisticsActivity.this, typeItems, selectedIndex);
                            dropView.setDrapViewCallBack(dropCallback);
                        }
                        dropView.show(listLayout, chooseLine);
                    } else {
                        dropViewShowing = false;
                    }
                }
            });
        }
    }

    /**
     * Receives the picker's events. Picking the current index again neither refilters nor sends a
     * request.
     */
    private ShareHolderStatisticsDropView.DrapViewCallBack dropCallback =  new ShareHolderStatisticsDropView.DrapViewCallBack() {
        @Override
        public void onItemSelected(int index) {
            if (selectedIndex != index) {
                selectedIndex = index;
                updateTypeSelection();
            }
        }

        @Override
        public void onDismissed(boolean changed) {
            // Dropping the reference makes the next toggle rebuild the view with the latest list
            // and selection.
            dropView = null;
            dropViewShowing = false;
        }
    };

    /**
     * Runs on first load and from the retry tap on the error panel. In statistics mode it reuses
     * the current selectedTypeCode.
     */
    private void loadData() {
        if (viewType == VIEW_TYPE_JGCG) {
            requestAllHolders();
        } else {
            requestFilteredHolders();
        }
    }

    /**
     * Fills typeItems with the server list headed by a synthetic "all" entry with an empty id. For
     * example, a response [A, B] becomes [all, A, B], so index 2 selects B.
     */
    private void updateTypeItems(ArrayList<ShareHolderStatistisTypeItem> items) {
        if (typeItems == null) {
            typeItems = new ArrayList<>();
        }
        ShareHolderStatistisTypeItem allItem = new ShareHolderStatistisTypeItem();
        allItem.name = "全部";
        allItem.id = "";
        // An empty or null response keeps the existing list, or seeds it with just "all" the first
        // time, so the picker always has at least one entry once a response has arrived.
        if (items != null && items.size() > 0) {
            typeItems.clear();
            typeItems.addAll(items);
            typeItems.add(0, allItem);
        } else if (typeItems.size() == 0) {
            typeItems.add(allItem);
        }
    }

    /**
     * Reads the chosen entry, stores its id as the filter, updates the label and filter icon, and
     * requests data for the new type.
     */
    private void updateTypeSelection() {
        if (typeItems != null && typeItems.size() > 0) {
            if (selectedIndex < typeItems.size()) {
                ShareHolderStatistisTypeItem item = typeItems.get(selectedIndex);
                if (item != null) {
                    selectedTypeCode = item.id;
                    String typeStr = "\"" + item.name + "\"股东";
                    // Index 0 shows "all" in the neutral colour and icon. Any other index shows an
                    // "only this type" label in the primary colour with the blue icon.
                    if (selectedIndex != 0) {
                        typeStr = "只看\"" + item.name + "\"";
                        chooseText.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_primary));
                        chooseImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_shaixuan_blue));
                    } else {
                        chooseText.setTextColor(SkinResourcesUtils.getColor(com.tencent.portfolio.base_FuncUtilsModule.R.color.tp_color_heavy_gray));
                        chooseImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_shaixuan));
                    }

                    typeText.setText(typeStr);
                    // The request carries the new selectedTypeCode. Responses tagged with an older
                    // code are then ignored by the completion callback.
                    requestFilteredHolders();
                }
            }
        }
    }
    
    /**
     * The list header's table part is visible only while there is at least one row.
     */
    private void updateHeaderVisibility() {
        if (holdingItems != null && holdingItems.size() > 0) {
            if (headerRelativeLayout.getVisibility() != View.VISIBLE) {
                headerRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (headerRelativeLayout.getVisibility() != View.GONE) {
            headerRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no rows, the list is swapped for the failed panel. Errors show a retry message and make
     * the panel tappable to reload; an empty result shows a non-clickable "no data" message.
     */
    private void updateEmptyState(boolean error) {
        if (holdingItems == null || holdingItems.size() <= 0) {
            failedLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            if (error) {
                failedText.setText("网络错误，点击重试");
                failedImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.no_network_error));
                failedLayout.setClickable(true);
                // A new listener replaces the old one each time, so retry always calls loadData
                // for the current mode.
                failedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            } else {
                failedText.setText("暂无数据");
                failedImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_auto_empty_main_bg));
                failedLayout.setClickable(false);
            }
        } else {
            failedLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The type bar is shown once typeItems has entries. In holdings mode, typeItems is never
     * filled, so the bar stays hidden.
     */
    private void updateTypeVisibility() {
        updateHeaderVisibility();
        if (typeItems != null && typeItems.size() > 0) {
            if (typeLayout.getVisibility() != View.VISIBLE) {
                typeLayout.setVisibility(View.VISIBLE);
            }
        } else if (typeLayout.getVisibility() != View.GONE) {
            typeLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * If any type items exist, the list stays visible and the failed panel is hidden even when
     * holdingItems is empty. Only without type items does the empty or error panel take over.
     */
    private void updateListState(boolean error) {
        if (typeItems != null && typeItems.size() > 0) {
            if (listLayout.getVisibility() != View.VISIBLE) {
                listLayout.setVisibility(View.VISIBLE);
            }
            if (failedLayout.getVisibility() != View.GONE) {
                failedLayout.setVisibility(View.GONE);
            }
            listAdapter.setData(holdingItems, true);
        } else {
            updateEmptyState(error);
            listAdapter.setData(holdingItems, false);
        }
    }
    
    // request methods
    private void requestAllHolders() {
        // Cancels the previous request first, so only the newest one is tracked in requestId.
        ProfilesRequestCallCenter.getInstance().cancelRequest(requestId);
        requestId = ProfilesRequestCallCenter.getInstance().requestHoldingsInstitution(stockCode, this);
        // A negative id is treated as the request not being issued, so the loading indicator is
        // closed here.
        if (requestId < 0) {
            dissmissCommonLoading();
        }
    }

    private void requestFilteredHolders() {
        ProfilesRequestCallCenter.getInstance().cancelRequest(requestId);
        requestId = ProfilesRequestCallCenter.getInstance().requestShareHoldingsStatistics(stockCode, selectedTypeCode, this);
        if (requestId < 0) {
            dissmissCommonLoading();
        }
    }

    // request callback methods
    @Override
    public void onHoldingsInstitutionCompleted(Object object) {
        // A null or non-ShareHolderData result leaves holdingItems as it was, and the empty panel
        // then reflects that.
        dissmissCommonLoading();
        if (object != null) {
            if (object instanceof ShareHolderData) {
                ShareHolderData data = (ShareHolderData) object;
                if (data != null) {
                    holdingItems = data.holdings;
                }
            }
        }
        updateEmptyState(false);
        listAdapter.setData(holdingItems, false);
        updateHeaderVisibility();
    }

    @Override
    public void onHoldingsInstitutionFailed(int requestId, int errorCode) {
        QLog.d("TPBaseActivity", "onHoldingsInstitutionFailed: 请求股东股本数据失败");
        dissmissCommonLoading();
        // Uses the callback's own requestId argument, not the field. A nonzero value shows the
        // network toast and the retry panel; zero shows the plain empty panel.
        if (requestId != 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            updateEmptyState(true);
        } else {
            updateEmptyState(false);
        }
    }

    @Override
    public void onShareHoldingsStatisticsCompleted(Object tag, Object object) {
        dissmissCommonLoading();
        // The rows and types are taken only when the response's tag equals the currently selected
        // type code. A late response for a type the user has since left is dropped, but the views
        // are still refreshed below.
        if (object != null && object instanceof ShareHolderData) {
            if (tag != null && tag instanceof String) {
                String tagStr = (String) tag;
                if (selectedTypeCode != null && selectedTypeCode.equals(tagStr)) {
                    ShareHolderData data = (ShareHolderData) object;
                    if (data != null) {
                        holdingItems = data.holdings;
                        updateTypeItems(data.statisticsTypes);
                    }
                }
            }
        }
        // Runs even when the response was ignored, so the views match whatever holdingItems and
        // typeItems now hold.
        updateTypeVisibility();
        updateListState(false);
    }

    @Override
    public void onShareHoldingsStatisticsFailed(Object tag, int requestId, int errorCode) {
        QLog.d("TPBaseActivity", "onShareHoldingsStatisticsFailed: 请求股东股本数据失败");
        dissmissCommonLoading();
        // Rows are cleared only when the failure belongs to the currently selected type; failures
        // for older selections keep the shown rows.
        if (tag != null && tag instanceof String) {
            String tagStr = (String) tag;
            if (selectedTypeCode != null && selectedTypeCode.equals(tagStr)) {
                if (holdingItems != null) {
                    holdingItems.clear();
                }
            }
        }
        // As in the holdings failure path, a nonzero requestId argument shows the toast and puts
        // the panel into error mode.
        if (requestId != 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            updateListState(true);
        } else {
            updateListState(false);
        }
        updateTypeVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever request is still tracked when the screen goes away.
        ProfilesRequestCallCenter.getInstance().cancelRequest(requestId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook runs before the framework handles the result; onNewIntent uses the same
        // pattern.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
