/*
 * Shows a ranked, paged list of market blocks in a table that scrolls sideways. Data comes from
 * CMarketCallCenter.startBoardRankRequest and returns through onComplete or onFailed. Each request
 * sends the board type, sort field, sort direction and a row offset. Replies are merged into
 * itemDataMap by absolute row index, and the adapter is sized to the server total so rows fill in
 * as pages arrive. Scroll-to-rest, sort header taps, pull-to-refresh, industry-level toggles,
 * error retries and a market-hours timer all go through requestData, which first cancels any
 * pending request. Two linked copies of the column header, one inside the list and one sticky
 * overlay, share sort state and horizontal offset, while a floating overlay counts the rows
 * scrolled past.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.MarketAllIndicatorAdapter;
import com.tencent.portfolio.market.data.MarketIndicatorData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.ui.MarketIndicatorTitleItemHeader;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.portfolio.widget.mouse.ListViewScrollByMouseHelper;
import com.tencent.portfolio.widget.mouse.ListViewScrollListenerForMouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own timer delegate, its own request callback and the click listener for both header
 * copies, so all three paths feed the same sort and paging fields below.
 */
public class MarketHotBlockNewFragment extends TPBaseFragment implements TPTaskScheduler.TPTimerTaskDelegate, CMarketCallCenter.CMarketCallSectionCallback, MarketIndicatorTitleItemHeader.OnTitleItemClickListener
{
    /**
     * Sized by setItemCount to the server total and fed the sparse itemDataMap; its getCount is
     * also what the counter overlay shows as the total.
     */
    private MarketAllIndicatorAdapter indicatorAdapter;
    /**
     * counterView is the inflated overlay that addCounterView attaches to the activity's content
     * root; counterLayout is the part inside it whose visibility showCounter and hideCounter
     * toggle.
     */
    private View counterView;
    private View counterLayout;
    private DesignSpecificationTextView loadedCountText;
    private DesignSpecificationTextView totalCountText;
    /**
     * Built in onCreateView before initSortType and initViews, both of which use it, the latter to
     * set up both headers and the adapter.
     */
    private MarketHotBlockStrategy strategy;
    private ListViewScrollByMouseHelper mouseScrollHelper;
    /**
     * Overlay copy of the column header. onScroll shows it once the in-list header has scrolled
     * off, and the empty and network-error paths force it visible.
     */
    private LinearLayout stickyHeader;
    private ObserverLinkageHScrollView headerScrollView;
    private ObserverLinkageHScrollView stickyScrollView;
    private MarketIndicatorTitleItemHeader headerItem;
    private MarketIndicatorTitleItemHeader stickyHeaderItem;
    private RelativeLayout blackBlockLayout;
    private TextView blackBlockText;
    private IconfontTextView blackBlockDot;
    private RelativeLayout stickyBlackBlockLayout;
    private TextView stickyBlackBlockText;
    private IconfontTextView stickyBlackBlockDot;
    private PullToRefreshListView listView;
    private ListView contentListView;
    private ErrorLayoutManager errorLayoutManager;
    /**
     * True from an accepted startBoardRankRequest until onComplete or onFailed; while set,
     * requestData and onDestroy cancel the outstanding section first.
     */
    private boolean requestPending;
    /**
     * Used to cancel requests, to choose the loading animation and the title by its prefix, and as
     * part of the timer key; updateSortParams rewrites everything after the prefix when the sort
     * changes.
     */
    private String blockDna;
    private String blockName;
    /**
     * Industry level "1" or "2"; when it is null at request time, requestData loads it from
     * TPMmkvUtil with "2" as the default.
     */
    private String industry;
    private boolean jumpToSpeedUp;
    private int market;
    /**
     * Set during touch scroll and fling, cleared at rest; the touch listener uses it to suppress
     * taps and header forwarding, and onScroll updates the counter only while it is true.
     */
    private boolean verticalScrolling = false;
    private String sortIndicator = "priceRatio";
    private boolean sortAscending = false;
    /**
     * Loaded rows keyed by absolute list index (section offset plus position in the page), so
     * pages merge without shifting; created by the first onComplete and cleared only when the sort
     * column changes.
     */
    private SparseArray<MarketIndicatorData> itemDataMap = null;
    /**
     * Reused buffer handed to the detail screen; collectNearbyStocks clears it on each tap.
     */
    private final ArrayList<BaseStockData> stockList = new ArrayList();
    /**
     * initViews replaces this with the negation of the stored guide flag, so the guide keeps
     * running until onComplete stores that flag.
     */
    private boolean showGuide = true;
    /**
     * One fifth of the in-list header width, measured after layout; it is the peak offset of the
     * guide's swing animation.
     */
    private int scrollStep;
    /**
     * Set by initSortType when the initial column index is 3 or more, so the first reply scrolls
     * the header toward that column; consumed once.
     */
    private boolean needsInitialScroll = false;
    /**
     * These defaults hold only when there is no arguments bundle; onCreateView copies the
     * "boardType" and "sortType" arguments over them, and a missing key yields null.
     */
    private String boardType = "hy";
    private String sortType = "priceRatio";
    /**
     * "up" or "down", derived from sortAscending in onTitleItemClicked and sent with every
     * request.
     */
    private String sortDirection = "down";
    /**
     * Row offset for the next request; the scroll-idle handler sets it, and sort changes,
     * pull-to-refresh and industry toggles reset it to 0.
     */
    private int scrollOffset = 0;
    /**
     * Server-reported row count from the last onComplete; it bounds the window collected for the
     * detail screen.
     */
    private int totalCount = 0;
    /**
     * Column index mapped from sortType by initSortType; it decides whether the guide or the
     * initial column scroll runs.
     */
    private int sortTypeIndex = 0;

    /**
     * Asks the next onComplete to jump to the first row; onFailed clears it so a later unrelated
     * reply does not jump.
     */
    private boolean scrollToTop = false;

    /**
     * Key given to addTask, kept so unregisterRefreshTask removes exactly that task.
     */
    private String refreshTaskKey;

    /**
     * Only hides the counter; postRefreshDelayed schedules it after scrolling settles, and
     * showCounter, onHiddenChanged and onDestroy remove it.
     */
    private Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            hideCounter();
        }
    };

    /**
     * Feeds every touch on a header row into the sticky scroll view so both header copies move
     * together, and returns false so the touched view still handles the event. initViews installs
     * it on both the sticky and the in-list scroll views.
     */
    private final View.OnTouchListener stickyTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            stickyScrollView.onTouchEvent(event);
            return false;
        }
    };

    /**
     * Drives paging and the counter: at rest it recomputes scrollOffset and requests that page,
     * and during scrolling it toggles the sticky header and updates the counter text.
     */
    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener()
    {

        /**
         * 滚动停止时，记录请求偏移并重新请求数据。
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            switch (scrollState)
            {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滚动停止
                    QLog.d("HotBlockFragment", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                    verticalScrolling = false;

                    int firstVisibleItem = contentListView.getFirstVisiblePosition();// 第1个可见
                    int lastVisibleItem = contentListView.getLastVisiblePosition();// 最后一个可见
                    // Starts the next page one screenful above the first visible row, so rows just
                    // above the view are reloaded too; first 40 and last 49 give 40 - 10 = 30.
                    // Near the top the result goes negative and is clamped to 0.
                    scrollOffset = firstVisibleItem - (lastVisibleItem - firstVisibleItem + 1);
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                    QLog.d("HotBlockFragment", "IDLE offset=" + scrollOffset + ", firstVisibleItem:" + firstVisibleItem + "  lastVisibleItem =" + lastVisibleItem);

                    // Queues hiding the counter one second after scrolling settles; nothing is
                    // queued if the counter is already gone.
                    postRefreshDelayed(1000);
                    requestData();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动中，手指抬起
                    verticalScrolling = true;
                    QLog.d("HotBlockFragment", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    QLog.d("HotBlockFragment", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                    verticalScrolling = true;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            QLog.d("HotBlockFragment", "onScroll:" + "firstVisibleItem=" + firstVisibleItem + "  visibleItemCount =" + visibleItemCount + "  totalItemCount =" + totalItemCount);
            int headerCount = contentListView.getHeaderViewsCount();
            int footerCount = contentListView.getFooterViewsCount();
            // Position 0 is the header view that initViews adds to the list, so once it leaves the
            // screen the sticky copy takes its place.
            if (firstVisibleItem >= 1) {
                // 置顶显示的表头
                if (stickyHeader.getVisibility() == View.GONE) {
                    stickyHeader.setVisibility(View.VISIBLE);
                }

                // 表头跟随页面左右滚动
                if (stickyScrollView.getScrollX() != headerScrollView.getScrollX())
                {
                    // Copies the horizontal offset just before the next draw. The listener removes
                    // itself so it runs once, and returning false cancels that frame, so the
                    // sticky header is never drawn at the old offset.
                    stickyScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            stickyScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            stickyScrollView.setScrollX(headerScrollView.getScrollX());
                            return false;
                        }
                    });
                }
            } else {
                if (stickyHeader.getVisibility() == View.VISIBLE) {
                    stickyHeader.setVisibility(View.GONE);
                }
            }

            /**
             * 在可见并且滚动时刷新条数文本
             */
            if (isAppear() && verticalScrolling && indicatorAdapter != null && indicatorAdapter.getCount() > 0)
            {
                if (loadedCountText != null) {
                    // 已滚动到列表末尾，直接取最后可见项的序号
                    int index = view.getLastVisiblePosition() - headerCount + 1;
                    if (view.getLastVisiblePosition() >= totalItemCount - footerCount) {
                        showCounter();
                        // The footer count is subtracted as well so footer views at the end are
                        // not counted as rows.
                        loadedCountText.setText(String.valueOf(index-footerCount));
                    } else {
                        // 否则取窗口可见区域内最后一项的序号
                        Activity activity = getActivity();
                        if (activity != null) {
                            View scrollView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            Rect rect = new Rect();
                            // The visible frame leaves out areas such as the system bars, so its
                            // bottom marks where rows stop being seen.
                            scrollView.getWindowVisibleDisplayFrame(rect);
                            int windowBottom = rect.bottom;
                            int loc[] = new int[2];
                            // Walks children from the bottom up and stops at the first whose top
                            // is at or above the frame bottom; with firstVisibleItem 10, child 8
                            // matching and one header, the row number is 10 + 8 - 1 + 1 = 18.
                            for (int i = visibleItemCount - 1; i >= 0; i--)
                            {
                                View child = contentListView.getChildAt(i);
                                if (child != null)
                                {
                                    child.getLocationOnScreen(loc);
                                    if (loc[1] <= windowBottom)
                                    {
                                        index = firstVisibleItem + i - headerCount + 1;
                                        // A result below 1 means only the header is in view, so
                                        // the counter is hidden.
                                        if (index >= 1) {
                                            showCounter();
                                            loadedCountText.setText(String.valueOf(index));
                                        } else {
                                            hideCounter();
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (totalCountText != null) {
                    // The total is the adapter count, which onComplete sets from
                    // the server total and not from the rows loaded so far.
                    totalCountText.setText(String.valueOf(indicatorAdapter.getCount()));
                }
            }
        }
    };

    /**
     * Coordinates of the previous touch event, not only of the down event. They are overwritten
     * after every event, so each move is compared with the one before it.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    /**
     * Set when the latest move was more sideways than vertical; ACTION_UP reads it to tell a
     * sideways drag from a tap.
     */
    private boolean horizontalDrag = false;
    /**
     * Sorts touches on the list into taps, sideways drags and vertical scrolls. Taps open the
     * detail screen, and events are mirrored into both header scroll views so the table columns
     * follow a sideways drag.
     */
    private final View.OnTouchListener listTouchListener = new View.OnTouchListener()
    {
        // List positions under the finger at down and at up; a tap counts only when both hit the
        // same valid row.
        int downIndexId = -1;
        int upIndexId = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int evtAction = event.getAction();

            boolean isParentTouchEnable = false;

            // ACTION_CANCEL and any other action leave the drag state unchanged.
            switch (evtAction)
            {
                case MotionEvent.ACTION_DOWN:
                    downIndexId = contentListView.pointToPosition(x, y);
                    horizontalDrag = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move of 12 px sideways and 3 px down counts as horizontal; equal distances
                    // count as vertical.
                    if (Math.abs(x - touchDownX) > Math.abs(y - touchDownY))
                    {
                        horizontalDrag = true;
                        isParentTouchEnable = true;
                    } else {
                        horizontalDrag = false;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    upIndexId = contentListView.pointToPosition(x, y);
                    // A sideways drag ends without a click. A tap on the same row passes the list
                    // position to openStockDetail, which turns it into a data index.
                    if (horizontalDrag && !verticalScrolling) {
                        isParentTouchEnable = true;
                        contentListView.onTouchEvent(event);
                    } else if (!verticalScrolling && downIndexId == upIndexId && downIndexId != -1) {
                        contentListView.onTouchEvent(event);
                        openStockDetail(upIndexId);
                    }
                    break;
            }

            touchDownX = x;// 记录本次事件的x,y坐标
            touchDownY = y;
            // During vertical scrolling the header scroll views get no events, so a diagonal fling
            // does not also slide the columns.
            if (!verticalScrolling) {
                headerScrollView.onTouchEvent(event);
                stickyScrollView.onTouchEvent(event);
            }
            QLog.d("HotBlockFragment", "onTouch: 返回值为" + isParentTouchEnable);
            // Returning true on sideways moves consumes the event, which keeps the list from also
            // scrolling vertically.
            return isParentTouchEnable;
        }
    };

    /**
     * Retry callback from the error view; only some codes lead to a new request (see
     * onErrorRetry).
     */
    OnRetryListener retryListener = (code) -> MarketHotBlockNewFragment.this.onErrorRetry(code);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            blockDna = arguments.getString("dna");
            blockName = arguments.getString("name");
            industry = arguments.getString("industry");
            jumpToSpeedUp = arguments.getBoolean("jumpToSpeedUp");
            market = arguments.getInt("market");
            boardType = arguments.getString("boardType");
            sortType = arguments.getString("sortType");
        }

        QLog.dd("HotBlockFragment", "MarketHotBlockFragment-" + blockName + "——onCreateView()");
        // "hs_block" is the same market type that initViews gives the adapter.
        strategy = new MarketHotBlockStrategy("hs_block");
        if (jumpToSpeedUp) {
            strategy.setSortIndex(1);
        }
        // initSortType also calls setSortIndex, using the index it maps from sortType.
        initSortType();

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.hs_block_all_indicators, container, false);
        initViews(view);
        // The first request goes out before the view is returned; its reply comes back through
        // onComplete, which uses the views that initViews has just bound.
        requestData();
        return view;
    }

    /**
     * Maps the sortType argument to a header column index, with 0 for null or unlisted values.
     * "priceRatioD60" gives 5, which is 3 or more, so needsInitialScroll is set and the first
     * reply scrolls the header toward that column.
     */
    private void initSortType() {
        int sortTypeIndex = 0;
        if (sortType != null) {
            switch (sortType) {
                case "speed":
                    sortTypeIndex = 1;
                    break;
                case "volumeRatio":
                    sortTypeIndex = 10;
                    break;
                case "priceRatioD5":
                    sortTypeIndex = 3;
                    break;
                case "priceRatioD20":
                    sortTypeIndex = 4;
                    break;
                case "priceRatioD60":
                    sortTypeIndex = 5;
                    break;
                case "priceRatioW52":
                    sortTypeIndex = 6;
                    break;
                case "priceRatioY":
                    sortTypeIndex = 7;
                    break;
                case "exchange":
                    sortTypeIndex = 11;
                    break;
                default:
                    sortTypeIndex = 0;
            }
        }
        this.sortTypeIndex = sortTypeIndex;
        strategy.setSortIndex(sortTypeIndex);
        // Uses the same threshold of 3 as shouldShowGuide, so a given start column gets either the
        // guide or the initial scroll.
        if (this.sortTypeIndex >= 3) {
            needsInitialScroll = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        QLog.dd("HotBlockFragment", "MarketHotBlockFragment-" + blockName + "——onResume()");
        // The timer is registered while resumed and removed in onPause; onHiddenChanged does the
        // same when the fragment is shown or hidden.
        registerRefreshTask();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        QLog.dd("HotBlockFragment", "onDisappear-" + blockName + "——onPause()");
        // The counter sits on the activity's content root rather than in this fragment's view, so
        // it has to be hidden explicitly here.
        hideCounter();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        QLog.dd("HotBlockFragment", "MarketHotBlockFragment-" + blockName + "——onPause()");
        unregisterRefreshTask();
    }

    @Override
    public void onDestroy()
    {
        QLog.dd("HotBlockFragment", "MarketHotBlockFragment-" + blockName + "——onDestroy()");
        // Cancels the in-flight section request before teardown.
        if (requestPending) {
            CMarketCallCenter.getInstance().cancelSection(market, blockDna);
        }

        if (mouseScrollHelper != null) {
            mouseScrollHelper.onDestory();
        }

        // Drops any delayed hide of the counter that is still queued.
        TPThreadService.getInst().removeCallback(refreshRunnable);

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        QLog.dd("HotBlockFragment", "MarketHotBlockFragment-" + blockName + "——onHiddenChanged()");
        // When hidden, the timer and the delayed hide are dropped; when shown again, the timer is
        // re-registered and data is requested at the current offset.
        if (hidden)
        {
            unregisterRefreshTask();
            TPThreadService.getInst().removeCallback(refreshRunnable);
            hideCounter();
        } else {
            registerRefreshTask();
            requestData();
        }
    }

    /**
     * TPTaskScheduler calls this at every autoRefreshInterval. It requests only while the
     * mMarketOpen flag at index 1 or 2 is set; otherwise the list keeps its last data while the
     * timer goes on firing.
     */
    @Override
    public void taskNeedDeduce(String taskIdentifier) {
        QLog.d("HotBlockFragment", blockName + "->行情自动刷新任务到期：" + taskIdentifier);
        boolean morningOpen = MarketsStatus.shared().mMarketOpen[1];
        boolean afternoonOpen = MarketsStatus.shared().mMarketOpen[2];
        boolean marketOpen = morningOpen || afternoonOpen;

        if (marketOpen) {
            QLog.d("HotBlockFragment", "开盘中，请求数据");
            requestData();
        } else {
            QLog.d("HotBlockFragment", "已收盘，不再自动刷新请求");
        }
    }

    /**
     * forceSend serves as the ascending flag. A new sort makes every loaded row stale, so the map
     * is cleared, the offset reset and blockDna rebuilt before the request; scrollToTop makes the
     * reply land on the first row.
     */
    @Override
    public void onTitleItemClicked(MarketIndicatorTitleItemHeader header, int index, boolean forceSend, String itemTitle, String indicator)
    {
        QLog.d("HotBlockFragment", "点击的选项为: " + indicator + "值为:" + forceSend);
        reportSortClick(indicator, forceSend);
        sortIndicator = indicator;
        sortType = indicator;
        sortAscending = forceSend;

        if (sortAscending) {
            sortDirection = "up";
        } else {
            sortDirection = "down";
        }
        scrollOffset = 0;

        if (itemDataMap != null) {
            itemDataMap.clear();
        }
        updateSortParams();
        requestData();
        scrollToTop = true;
    }

    /**
     * Merges one page into itemDataMap and sizes the adapter to the server total. Then runs at
     * most one of the guide animation or the initial column scroll, switches between list and
     * empty view, and stops the loading indicators.
     */
    @Override
    public void onComplete(String dna, CNewStockData.CSectionPackage pkg, boolean isFirst)
    {
        requestPending = false;

        // Expects the package to carry a CCollectionSection; isFirst is not used here.
        CNewStockData.CCollectionSection section = (CNewStockData.CCollectionSection) pkg.sectionObject;
        if (itemDataMap == null) {
            itemDataMap = new SparseArray<>();
        }

        int offset = section.offSet;
        // Comes from the server, so the adapter count can be larger than the number of rows loaded
        // so far.
        totalCount = section.totalCount;

        // 存储返回数据
        if (section.items != null) {
            for (int i = 0; i < section.items.size(); i++) {
                MarketIndicatorData data = convertToIndicatorData(section.items.get(i));
                // A page at offset 30 with 20 items fills keys 30 to 49, replacing earlier values
                // there and leaving all other keys as they were.
                itemDataMap.put(offset + i, data);
            }
        }

        // 受错误界面影响，列表可能已被隐藏
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }

        // 设值并刷新列表
        indicatorAdapter.setItemCount(totalCount);
        indicatorAdapter.setIndicatorDataArray(itemDataMap);
        indicatorAdapter.notifyDataSetChanged();

        // 如果显示引导就滑动header一段距离，不进行位置初始化
        if (shouldShowGuide() && indicatorAdapter.getCount() != 0) {
            Animation animation = new Animation()
            {
                @Override
                protected void applyTransformation(float f, Transformation t)
                {
                    // The offset rises linearly to scrollStep at the halfway point and falls back
                    // to 0; with scrollStep 200, both f = 0.25 and f = 0.75 give 100, and the
                    // header ends where it began.
                    int x = (int) (f > 0.5? scrollStep * 2 - scrollStep * 2 *f: scrollStep * f * 2);
                    headerScrollView.scrollTo(x, 0);
                }
                @Override
                public boolean willChangeBounds()
                {
                    return true;
                }
            };
            animation.setDuration(1500);// animationDuration
            headerScrollView.startAnimation(animation);

            // 不再引导显示
            showGuide = false;
            // Once true is stored, initViews sets showGuide to false on later creations of this
            // fragment.
            TPMmkvUtil.putBoolean("show_hot_block_guide", true);
        } else if (needsInitialScroll) {
            needsInitialScroll = false;
            // Posted so the scroll runs after the current layout pass, when headerItem has its
            // width.
            headerScrollView.post(() -> scrollToSortColumn());
        }

        // The empty view appears only when the map holds no rows, since earlier pages are kept;
        // the sticky header is shown above it.
        if (itemDataMap.size() > 0) {
            errorLayoutManager.hideAllView();
        } else {
            errorLayoutManager.showEmptyData();
            listView.setVisibility(View.GONE);
            stickyHeader.setVisibility(View.VISIBLE);
        }

        stopLoadingAnimation();
        if (listView != null) {
            listView.onRefreshComplete();
            // Stamps the pull-to-refresh label with the time of this reply.
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
        }

        if (scrollToTop) {
            // Runs after notifyDataSetChanged, so the selection applies to the new data.
            contentListView.setSelection(0);
            scrollToTop = false;
        }
    }

    /**
     * Animates the header to bring the initial sort column into view, treating it as 16 equal
     * columns. A 1600 px header with index 5 gives 100 px columns and a scroll of 100 × (5 − 2) =
     * 300 px, leaving two columns to its left.
     */
    private void scrollToSortColumn() {
        int itemWidth = headerItem.getWidth() / 16;

        int distance = itemWidth * (sortTypeIndex - 2);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float f, Transformation t) {
                headerScrollView.scrollTo((int) (distance * f), 0);
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(1000);// animationDuration
        headerScrollView.startAnimation(animation);
    }

    /**
     * Shows a network toast on each failure. The error view replaces the list only when no rows
     * are loaded; otherwise the existing rows stay visible.
     */
    @Override
    public void onFailed(String dna, int offset, int count, boolean isFirst)
    {
        requestPending = false;
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        stopLoadingAnimation();
        if (listView != null) {
            listView.onRefreshComplete();
        }

        if (errorLayoutManager != null) {
            // Clears any error view first, so with data present an earlier error view does not
            // linger.
            errorLayoutManager.hideAllView();
        }

        if (itemDataMap == null || itemDataMap.size() == 0) {
            if (errorLayoutManager != null) {
                errorLayoutManager.showNetWorkError();
                listView.setVisibility(View.GONE);
                stickyHeader.setVisibility(View.VISIBLE);
            }
        }

        scrollToTop = false;
    }

    /**
     * Builds and links both header copies, creates the adapter and sets up the pull-to-refresh
     * list. The in-list header is inflated on its own and later added to the list.
     */
    private void initViews(ViewGroup view)
    {
        TPCommonErrorView errorView = view.findViewById(R.id.hs_all_indicator_my_common_error_view);
        // Retry taps on the error view go through retryListener to onErrorRetry.
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).onRetryListener(retryListener).build();

        stickyHeader = view.findViewById(R.id.hs_all_indicators_viscosity_header);
        stickyScrollView = view.findViewById(R.id.hs_indicators_title_horizontal_view);
        stickyScrollView.setFocusable(true);
        stickyScrollView.setClickable(true);
        stickyScrollView.setOnTouchListener(stickyTouchListener);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.hs_indicator_header_view, null);

        blackBlockLayout = headerView.findViewById(R.id.hs_all_indicators_black_block_layout);
        blackBlockText = headerView.findViewById(R.id.hs_all_indicators_black_txt);
        blackBlockDot = headerView.findViewById(R.id.hs_all_indicators_black_block_dot);
        // The sticky header contains the same ids as the in-list header, so the title row is found
        // in both and updateTitleForDnaType sets them together.
        stickyBlackBlockLayout = stickyHeader.findViewById(R.id.hs_all_indicators_black_block_layout);
        stickyBlackBlockText = stickyHeader.findViewById(R.id.hs_all_indicators_black_txt);
        stickyBlackBlockDot = stickyHeader.findViewById(R.id.hs_all_indicators_black_block_dot);

        // 根据blockDna类型设置标题及点击事件
        updateTitleForDnaType();

        headerScrollView = headerView.findViewById(R.id.hs_indicators_title_horizontal_view);
        headerScrollView.setFocusable(true);
        headerScrollView.setClickable(true);
        headerScrollView.setOnTouchListener(stickyTouchListener);

        headerItem = new MarketIndicatorTitleItemHeader(getContext(), null);
        stickyHeaderItem = new MarketIndicatorTitleItemHeader(getContext(), null);
        // Each header item and each scroll view names the other as its linkage view, so a sort
        // change or sideways scroll on one is mirrored; both items report clicks to this fragment.
        headerItem.setLinkageView(stickyHeaderItem);
        stickyHeaderItem.setLinkageView(headerItem);

        if (strategy != null && headerItem != null && stickyHeaderItem != null) {
            // Both copies go to updateHeaders, so they are set up from the same sort index chosen
            // in onCreateView.
            strategy.updateHeaders(headerItem, stickyHeaderItem);
        }

        headerScrollView.addView(headerItem);
        stickyScrollView.addView(stickyHeaderItem);

        headerScrollView.setLinkageView(stickyScrollView);
        stickyScrollView.setLinkageView(headerScrollView);
        headerItem.setOnTitleItemClickListener(this);
        stickyHeaderItem.setOnTitleItemClickListener(this);

        LinearLayout indicatorLayout = headerView.findViewById(R.id.hs_all_indicators_header_layout);
        indicatorAdapter = new MarketAllIndicatorAdapter(getContext(), indicatorLayout, strategy);
        indicatorAdapter.setMarketType("hs_block");
        listView = view.findViewById(R.id.hs_all_indicators_main_listView);
        listView.setCrashTag(listView.getRefreshableView(), "MarketAllIndicatorList");
        String updateTime = formatUpdateTime();

        if (listView != null) {
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(updateTime);
            listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) refreshView -> MarketHotBlockNewFragment.this.onPullRefresh(refreshView));
            listView.setPullToRefreshOverScrollEnabled(false);
            // Only pull-down refresh is enabled; further pages load through the scroll offset, not
            // a pull from the end.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            contentListView = listView.getRefreshableView();
            contentListView.setAdapter(indicatorAdapter);
            contentListView.setOnTouchListener(listTouchListener);
            contentListView.setOnScrollListener(listScrollListener);
            // When the ROM check passes, a mouse-scroll helper reports scroll state changes to the
            // same listener, so a wheel scroll that comes to rest also loads its page; the
            // helper's onScroll does nothing.
            if (TPRomUtils.checkIsYingyongbaoRom()) {
                mouseScrollHelper = new ListViewScrollByMouseHelper(contentListView);
                mouseScrollHelper.setOnScrollListener(new ListViewScrollListenerForMouse()
                {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (listScrollListener != null) {
                            listScrollListener.onScrollStateChanged(view, scrollState);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }
            // Added as a non-selectable header, which is why positions elsewhere are shifted by
            // getHeaderViewsCount.
            contentListView.addHeaderView(headerView, null, false);
        }

        // The guide keeps showing until onComplete stores true under this key.
        showGuide = !TPMmkvUtil.getBoolean("show_hot_block_guide", false);

        if (shouldShowGuide()) {
            // Posted because headerItem has no width until it is laid out.
            headerScrollView.post(() -> updateScrollStep());
        }

        // Returns early if there is no context, leaving the counter fields null; every use of them
        // checks for null.
        initCounterView(getContext());
    }

    /**
     * Reloads from the first row without clearing the map, so existing rows stay until the reply
     * replaces them.
     */
    private void onPullRefresh(PullToRefreshBase<ListView> refreshView) {
        scrollOffset = 0;
        requestData();
    }

    private void updateScrollStep() {
        scrollStep = headerItem.getWidth() / 5;
    }

    /**
     * The guide runs only for start columns below 3, which keeps it apart from the initial column
     * scroll.
     */
    private boolean shouldShowGuide() {
        return showGuide && sortTypeIndex < 3;
    }

    /**
     * Entry point for every reload. It cancels any pending request and sends one for the current
     * state; the loading animation and the pending flag are set only if the call center accepts
     * the request.
     */
    public void requestData() {
        if (requestPending) {
            CMarketCallCenter.getInstance().cancelSection(market, blockDna);
        }

        if (industry == null) {
            industry = TPMmkvUtil.getString("hs_block_hotbang_industry_level", "2");
        }

        // The level suffix applies only to board "hy" at level "2": "hy" with industry "2"
        // requests "hy2", "hy" with "1" requests "hy", and other board types never get a suffix.
        String industryCode = "hy".equals(boardType) && "2".equals(industry) ? "2" : "";

        if (CMarketCallCenter.getInstance().startBoardRankRequest(market, (boardType + industryCode), sortType, sortDirection, scrollOffset, this)) {
            startLoadingAnimation();
            requestPending = true;
        }
    }

    /**
     * Runs only when hosted in MarketHotBlockActivity; the animation slot comes from the blockDna
     * prefix.
     */
    private void startLoadingAnimation() {
        if (getContext() instanceof MarketHotBlockActivity) {
            int averageType = getAverageTypeIndex();
            ((MarketHotBlockActivity) getContext()).startAnimation(averageType);
        }
    }

    private void stopLoadingAnimation() {
        if (getContext() instanceof MarketHotBlockActivity) {
            int averageType = getAverageTypeIndex();
            ((MarketHotBlockActivity) getContext()).stopAnimation(averageType);
        }
    }

    /**
     * Maps the blockDna prefix to 0, 1 or 2, and returns -1 when blockDna is null or matches none
     * of them.
     */
    private int getAverageTypeIndex() {
        int averageType = -1;

        if (blockDna == null) {
            return averageType;
        }

        if (blockDna.startsWith("01/averatio")) {
            averageType = 0;
        } else if (blockDna.startsWith("02/averatio")) {
            averageType = 1;
        } else if (blockDna.startsWith("03/averatio")) {
            averageType = 2;
        }

        return averageType;
    }

    // 根据blockDna类型设置标题及点击事件
    private void updateTitleForDnaType() {
        // Only the "01/averatio" prefix gets the level switch: its labels show the stored level,
        // and taps on the text or layout of either header copy call toggleIndustryLevel. The other
        // two prefixes get fixed titles with the marker hidden, and any other value leaves the
        // layout as inflated.
        if (TextUtils.isEmpty(blockDna)) {
            return;
        }

        if (blockDna.startsWith("01/averatio")) {
            // 申万一二级切换
            blackBlockDot.setVisibility(View.VISIBLE);
            blackBlockDot.setText(R.string.exchange);
            stickyBlackBlockDot.setVisibility(View.VISIBLE);
            stickyBlackBlockDot.setText(R.string.exchange);

            updateIndustryLevelText();
            blackBlockText.setOnClickListener(v -> onBlackTextClick(v));
            stickyBlackBlockText.setOnClickListener(v -> onStickyBlackTextClick(v));
            blackBlockLayout.setOnClickListener(v -> onBlackBlockClick(v));
            stickyBlackBlockLayout.setOnClickListener(v -> onStickyBlackBlockClick(v));
        } else if (blockDna.startsWith("02/averatio")) {
            // 概念板块
            blackBlockText.setText("概念名称");
            stickyBlackBlockText.setText("概念名称");

            blackBlockDot.setVisibility(View.GONE);
            stickyBlackBlockDot.setVisibility(View.GONE);
        } else if (blockDna.startsWith("03/averatio")) {
            // 地域板块
            blackBlockText.setText("地域名称");
            stickyBlackBlockText.setText("地域名称");

            blackBlockDot.setVisibility(View.GONE);
            stickyBlackBlockDot.setVisibility(View.GONE);
        }
    }

    /**
     * The four click handlers ignore the view and all call toggleIndustryLevel, so taps on either
     * header copy behave the same.
     */
    private void onBlackTextClick(View v) {
        toggleIndustryLevel();
    }

    private void onStickyBlackTextClick(View v) {
        toggleIndustryLevel();
    }

    private void onBlackBlockClick(View v) {
        toggleIndustryLevel();
    }

    private void onStickyBlackBlockClick(View v) {
        toggleIndustryLevel();
    }

    /**
     * A stored "2", or no stored value, shows the level-two label; any other value shows level
     * one, on both header copies.
     */
    private void updateIndustryLevelText() {
        String storedLevel = TPMmkvUtil.getString("hs_block_hotbang_industry_level", "2");
        if ("2".equals(storedLevel)) {
            blackBlockText.setText("申万二级");
            stickyBlackBlockText.setText("申万二级");
        } else {
            blackBlockText.setText("申万一级");
            stickyBlackBlockText.setText("申万一级");
        }
    }

    /**
     * Flips the stored level between "1" and "2" and keeps the industry field in step, since
     * requestData reads storage only when industry is null; the list then reloads from the first
     * row.
     */
    private void toggleIndustryLevel() {
        String storedLevel = TPMmkvUtil.getString("hs_block_hotbang_industry_level", "2");
        if ("2".equals(storedLevel)) {
            // 切换到一级
            TPMmkvUtil.putString("hs_block_hotbang_industry_level", "1");
            industry = "1";
        } else {
            // 切换到二级
            TPMmkvUtil.putString("hs_block_hotbang_industry_level", "2");
            industry = "2";
        }
        scrollOffset = 0;
        scrollToTop = true;

        updateIndustryLevelText();
        requestData();
    }

    /**
     * 注册定时刷新任务，开盘时刷新数据
     * 已收盘则不更新
     */
    public void registerRefreshTask()
    {
        QLog.d("HotBlockFragment", "注册板块全指标榜单-" + blockName + "-定时刷新任务：" + AppRunningStatus.shared().autoRefreshInterval());
        // The task key includes blockDna, so several fragments can each register their own timer.
        // The registered key is kept, so removeTask uses it even if updateSortParams changes
        // blockDna later.
        refreshTaskKey = "market_v2_sencondPage_setting_timer_refresh" + blockDna;
        TPTaskScheduler.shared().addTask(refreshTaskKey, this, AppRunningStatus.shared().autoRefreshInterval());
    }

    //移除定时刷新的任务
    public void unregisterRefreshTask()
    {
        QLog.d("HotBlockFragment", "移除板块全指标榜单-" + blockName + "-定时刷新的任务");
        // The null check covers a pause that comes before any registration.
        if (refreshTaskKey != null) {
            TPTaskScheduler.shared().removeTask(refreshTaskKey);
        }
    }

    /**
     * Only codes 50001 to 50003 start a reload; any other code is ignored.
     */
    private void onErrorRetry(int code)
    {
        switch (code)
        {
            case 50001:
            case 50002:
            case 50003:
                requestData();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the list position into a data index by removing the header count, then opens the
     * detail screen with nearby loaded stocks and the tapped one's place among them; nothing opens
     * if no loaded row falls in the window.
     */
    private void openStockDetail(int positionId) {
        Bundle bundle = new Bundle();

        int headerCount = contentListView.getHeaderViewsCount();
        int clickIndexId = positionId - headerCount;

        int current = collectNearbyStocks(stockList, clickIndexId);
        if (stockList.size() > 0) {
            bundle.putSerializable("simpledatalist", stockList);
            bundle.putInt("current", current);

            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://StockDetail?", bundle);
        }
    }

    /**
     * Collects the loaded entries from indexId − 100 (not below 0) to indexId + 100 (not above
     * totalCount − 1), skipping rows not loaded yet. It returns the number of loaded entries at or
     * before indexId, minus one, so gaps do not shift the position. With indexId 150, rows 0 to
     * 199 loaded and totalCount 300, it adds rows 50 to 199 and returns 101 − 1 = 100.
     */
    private int collectNearbyStocks(ArrayList<BaseStockData> stocks, int indexId) {
        stocks.clear();
        int maxIndexId = totalCount - 1;
        int start = indexId - 100;
        if (start < 0) {
            start = 0;
        }

        // With totalCount 0 the end is −1, so the loop never runs and the list stays empty.
        int end = Math.min(indexId + 100, maxIndexId);
        int i;
        int count = 0;
        for (i = start; i <= end; i++)
        {
            if (itemDataMap.get(i) != null) {
                if (i <= indexId) {
                    count++;
                }
                BaseStockData stockData = new BaseStockData();
                // Only the code is copied into each detail entry.
                stockData.mStockCode = new StockCode(itemDataMap.get(i).getCode());
                stocks.add(stockData);
            }
        }

        // Floored at 0, so a tap where nothing at or before the index is loaded still gives a
        // valid position.
        return Math.max((count - 1), 0);
    }

    /**
     * Formats the current time with Locale.CHINA for the pull-to-refresh update label, using a new
     * formatter on each call.
     */
    private String formatUpdateTime() {
        Date nowTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return formatter.format(nowTime);
    }

    /**
     * Rebuilds blockDna as its prefix + "averatio/" + direction digit + an optional sort suffix.
     * Keeping the prefix means the prefix checks in getAverageTypeIndex and updateTitleForDnaType
     * still match. blockDna must contain "averatio", or substring(0, -1) throws.
     */
    private void updateSortParams() {
        if (TextUtils.isEmpty(this.blockDna)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(this.blockDna.substring(0, this.blockDna.indexOf("averatio")));
        sb.append("averatio/");
        // "1" for ascending, "0" for descending.
        sb.append(this.sortAscending ? "1" : "0");

        // Only these four indicators add a suffix; any other, "priceRatio" included, ends at the
        // digit. "01/averatio/0" sorted by "speed" ascending becomes "01/averatio/1/speed".
        if ("priceRatioD5".equals(this.sortIndicator))
        {
            sb.append("/zdf5");
        } else if ("priceRatioD20".equals(this.sortIndicator))
        {
            sb.append("/zdf20");
        } else if ("speed".equals(this.sortIndicator))
        {
            sb.append("/speed");
        } else if ("priceRatioY".equals(this.sortIndicator))
        {
            sb.append("/zdfY");
        }
        this.blockDna = sb.toString();
    }

    /**
     * Copies each field the server sent and leaves the rest at MarketIndicatorData's defaults.
     * Numbers are cut to two decimals; the change fields then go through toPStringP, the exchange
     * value gets "%", volume and turnover use formatLargeNumber, and market values use
     * formatMarketValue.
     */
    private MarketIndicatorData convertToIndicatorData(CNewStockData.CCollectionItemData sectionData) {
        MarketIndicatorData data = new MarketIndicatorData();

        if (sectionData.bdName != null) {
            data.setName(sectionData.bdName);
        }

        if (sectionData.bdCode != null) {
            data.setCode(sectionData.bdCode);
        }

        if (sectionData.bdZdf != null) {
            data.setPriceRatio(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdf.doubleValue, 2)));
        }

        if (sectionData.bdZs != null) {
            data.setSpeed(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZs.doubleValue, 2)));
        }

        if (sectionData.nzgName != null) {
            data.setLzg(sectionData.nzgName);
        }

        if (sectionData.bdZdf5 != null) {
            data.setZdfD5(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdf5.doubleValue, 2)));
        }

        if (sectionData.bdZdf20 != null) {
            data.setZdfD20(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdf20.doubleValue, 2)));
        }

        if (sectionData.bdZdf60 != null) {
            data.setZdfD60(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdf60.doubleValue, 2)));
        }

        if (sectionData.bdZdfW52 != null) {
            data.setZdfW52(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdfW52.doubleValue, 2)));
        }

        if (sectionData.bdZdfY != null) {
            data.setZdfYear(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(sectionData.bdZdfY.doubleValue, 2)));
        }

        if (sectionData.zgb != null) {
            data.setZgb(sectionData.zgb);
        }

        if (sectionData.bdZxj != null) {
            data.setPrice(TextViewUtil.toCutNumber(sectionData.bdZxj.doubleValue, 2));
        }

        if (sectionData.bdLb != null) {
            data.setVolumeRatio(TextViewUtil.toCutNumber(sectionData.bdLb.doubleValue, 2));
        }

        if (sectionData.bdHSl != null) {
            data.setExchange(TextViewUtil.toCutNumber(sectionData.bdHSl.doubleValue, 2) + "%");
        }

        if (sectionData.cjl != null) {
            data.setVolume(CJLNumTextUtil.getInstance().formatLargeNumber(sectionData.cjl));
        }

        if (sectionData.cje != null) {
            data.setTurnover(CJLNumTextUtil.getInstance().formatLargeNumber(sectionData.cje));
        }

        if (sectionData.ltsz != null) {
            data.setCirculatedMarketValue(formatMarketValue(sectionData.ltsz));
        }

        if (sectionData.zsz != null) {
            data.setMarketValue(formatMarketValue(sectionData.zsz));
        }

        return data;
    }

    /**
     * Null, empty or "--" gives "--". A value above 10000 is divided by 10000 and shown with two
     * decimals and the "万亿" suffix, so "25000" gives "2.50万亿". Anything else, or text that fails
     * to parse, keeps its raw form with "亿" added, so "850.5" gives "850.5亿".
     */
    private String formatMarketValue(String value) {
        if (value == null || value.length() == 0 || "--".equals(value)) {
            return "--";
        }

        try {
            float num = Float.parseFloat(value);
            if (num > 10000) {
                return String.format(Locale.getDefault(), "%.2f万亿", num / 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value + "亿";
    }

    /**
     * Sends one analytics event per sort tap. The four directional columns choose their event by
     * forceSend, other listed indicators send a single event, and unlisted ones send nothing.
     */
    private void reportSortClick(String indicator, boolean forceSend) {
        switch (indicator) {
            case "priceRatio":
                if (forceSend) {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf_click_up");
                } else {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf_click_down");
                }
                break;
            case "priceRatioD5":
                if (forceSend) {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf5_click_up");
                } else {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf5_click_down");
                }
                break;
            case "priceRatioD20":
                if (forceSend) {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf20_click_up");
                } else {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zdf20_click_down");
                }
                break;
            case "priceRatioY":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_year_click");
                break;
            case "UpStockRatio":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_zgb_click");
                break;
            case "price":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_zxj_click");
                break;
            case "volumeRatio":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_lb_click");
                break;
            case "exchange":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_hsl_click");
                break;
            case "volume":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_cjl_click");
                break;
            case "turnover":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_cje_click");
                break;
            case "circulatedMarketValue":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_ltsz_click");
                break;
            case "marketValue":
                MDMG.getBossReportComponent().reportEvent("hq.hs.market_plate_ranklist_zsz_click");
                break;
            case "speed":
                if (forceSend) {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zs_click_up");
                } else {
                    MDMG.getBossReportComponent().reportEvent("hq.hanqing_bankuai_remen_hangyediyu_liebiaoye.zs_click_down");
                }
                break;
        }
    }

    // 滚动时的数量指示
    private void initCounterView(Context context)
    {
        // Inflates the counter overlay hidden and attaches it through TPThreadService.post rather
        // than directly, so the attach runs later as a posted task.
        if (context == null) {
            return;
        }

        counterView = LayoutInflater.from(context).inflate(R.layout.market_all_indicator_activity_counter_view, null);
        counterLayout = counterView.findViewById(R.id.counter_layout);
        counterLayout.setVisibility(View.GONE);

        loadedCountText = (DesignSpecificationTextView) counterView.findViewById(R.id.loaded_cnt_tv);
        totalCountText = (DesignSpecificationTextView) counterView.findViewById(R.id.total_tv);

        TPThreadService.getInst().post(() -> MarketHotBlockNewFragment.this.addCounterView(context));
    }

    /**
     * The overlay spans the whole content root and is added only while the activity is not
     * destroyed or finishing; exceptions from the attach are printed and swallowed.
     */
    private void addCounterView(Context context) {
        try {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(counterView, lp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the counter only while the fragment is appearing and its activity is alive; when it
     * turns visible, any queued delayed hide is dropped.
     */
    private void showCounter() {
        Activity activity = getActivity();
        if (!mIsAppearing || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (counterLayout != null && counterLayout.getVisibility() != View.VISIBLE) {
            TPThreadService.getInst().removeCallback(refreshRunnable);
            counterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay whenever the activity is alive, without needing mIsAppearing the way
     * showCounter does; exceptions are printed, not thrown.
     */
    public void hideCounter() {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            if (counterLayout != null && counterLayout.getVisibility() != View.GONE) {
                counterLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the delayed hide only if the counter is showing, so a settled scroll with no counter
     * queues nothing.
     */
    private void postRefreshDelayed(long delayInMills) {
        if (counterLayout != null && counterLayout.getVisibility() != View.GONE) {
            TPThreadService.getInst().postDelayed(refreshRunnable, delayInMills);
        }
    }
}
