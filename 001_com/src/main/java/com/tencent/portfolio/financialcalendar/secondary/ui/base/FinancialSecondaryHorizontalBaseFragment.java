/*
 * Shows a pull-to-refresh list laid out as a table whose columns scroll sideways, with the
 * indicator header shown twice: inside the list's header view and in a bar pinned above the list.
 * The two header copies and their horizontal scroll views are linked to each other. The list's
 * touch listener classifies each move as horizontal, which it consumes and feeds to both header
 * scroll views, or vertical, which it leaves to the list. The scroll listener tracks vertical
 * scrolling, shows the pinned bar past the first position and toggles both back-to-today bars;
 * refresh, retry and back-to-today reload through date and market.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.market.us.UsIndicatorTitleItemHeader;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Subclasses supply the adapter and fill both header copies through bindIndicatorHeaders.
 */
public abstract class FinancialSecondaryHorizontalBaseFragment extends FinancialSecondaryBaseFragment {

    // ==================== 滚动同步相关 ====================
    protected PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    protected LinearLayout headerLayout;
    private LinearLayout backToTodayLayout;

    /**
     * Pinned copy of the header; it stays hidden while the first visible list position is 0.
     */
    private LinearLayout viscosityHeaderLayout;
    private ObserverLinkageHScrollView titleHScrollView; // 固定表头的横向滚动视图
    private ObserverLinkageHScrollView headerHScrollView; // 滚动表头的横向滚动视图
    private UsIndicatorTitleItemHeader titleHeader;
    /**
     * headerTitle sits in the list header and titleHeader in the pinned bar, and
     * bindIndicatorHeaders receives them in that order.
     */
    private UsIndicatorTitleItemHeader headerTitle;

    // ==================== 日期相关 ====================
    private View calendarHeaderView;
    private LinearLayout headerBackToTodayLayout;
    private Button backToTodayButton;
    private Button headerBackToTodayButton;

    private LinearLayout noNetworkLayout;

    @Override
    public View onCreateView(LayoutInflater inflater12, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the given layout, and every view below is looked up in it.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater12, container, R.layout.horizontal_finalcial_layout_v2_fragment, savedInstanceState);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.financial_fragment_no_network_layout);
        emptyLayout = (LinearLayout) view.findViewById(R.id.financial_fragment_nodata_layout);
        errorView = (TPCommonErrorView) view.findViewById(R.id.my_common_error_view);
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView).style(10001).build();

        viscosityHeaderLayout = (LinearLayout) view.findViewById(R.id.hs_all_indicators_viscosity_header);
        // 同步表头滚动
        titleHScrollView = (ObserverLinkageHScrollView) view.findViewById(R.id.hs_indicators_title_horizontal_view);
        titleHScrollView.setFocusable(true);
        titleHScrollView.setClickable(true);
        // Both header scroll views share titleTouchListener, so touches on either header reach
        // titleHScrollView.
        titleHScrollView.setOnTouchListener(titleTouchListener);

        // The pinned bar and the list header each have a back-to-today button with the same
        // action, and showHeader and hideHeader switch both bars together.
        backToTodayLayout = (LinearLayout) view.findViewById(R.id.back_to_today_header_layout);
        backToTodayButton = (Button) view.findViewById(R.id.back_to_today_header_button);
        backToTodayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetToToday();
            }
        });

        // 为 ListView 添加 Header
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // 加载 Header 布局
        calendarHeaderView = inflater.inflate(R.layout.calendar_finance_indicator_header_view, null);
        headerBackToTodayLayout = (LinearLayout) calendarHeaderView.findViewById(R.id.back_to_today_header_layout);
        headerBackToTodayButton = (Button) calendarHeaderView.findViewById(R.id.back_to_today_header_button);
        headerBackToTodayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                resetToToday();
            }
        });

        // 同步表头滚动
        headerHScrollView = (ObserverLinkageHScrollView) calendarHeaderView.findViewById(R.id.hs_indicators_title_horizontal_view);
        headerHScrollView.setFocusable(true);
        headerHScrollView.setClickable(true);
        headerHScrollView.setOnTouchListener(titleTouchListener);

        headerLayout = (LinearLayout) calendarHeaderView.findViewById(R.id.hs_all_indicators_header_layout);

        // Both header instances and the two scroll views hosting them are registered as each
        // other's linkage view.
        headerTitle = new UsIndicatorTitleItemHeader(getActivity(), null);
        titleHeader = new UsIndicatorTitleItemHeader(getActivity(), null);
        headerTitle.setLinkageView(titleHeader);
        titleHeader.setLinkageView(headerTitle);
        // Subclasses fill the columns before the headers are added to their scroll views.
        bindIndicatorHeaders(headerTitle, titleHeader);

        headerHScrollView.addView(headerTitle);
        titleHScrollView.addView(titleHeader);
        headerHScrollView.setLinkageView(titleHScrollView);
        titleHScrollView.setLinkageView(headerHScrollView);

        adapter = createAdapter();
        // The fragment passes itself as the load-more listener, so it must implement
        // ILoadMoreTailData.
        adapter.setLoadMoreTailData(this);

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.financial_calendar_lv);
        pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(),"FinancialSecondaryHorizontalBaseFragment");
        if (pullToRefreshListView != null) {
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down reloads with the current date and market fields.
                    slideDown(date, market);
                }
            });
            pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
            // Only a pull from the top of the list starts the refresh listener.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            listView = pullToRefreshListView.getRefreshableView();
            listView.setAdapter(adapter);
            // These two listeners work as a pair: the scroll listener records vertical scrolling,
            // and the touch listener reads it to decide whether to drive the header scroll views.
            listView.setOnScrollListener(listScrollListener);
            listView.setOnTouchListener(listTouchListener);
            // Added as non-selectable, so it ignores clicks and shifts item positions by the
            // header count.
            listView.addHeaderView(calendarHeaderView, null, false);
        }

        if (noNetworkLayout != null) {
            noNetworkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Tapping the no-network view retries the last request's direction: -1 retries the
                    // pull-down refresh and 1 retries load-more.
                    if (direction == -1) {
                        slideDown(date, market);
                    } else if (direction == 1) {
                        slideUp(date, market);
                    }
                }
            });
        }

        return view;
    }

    // 判断是否正在横向滚动
    private boolean mHorizontalScrolling = false;
    // 判断是否正在纵向滚动
    private boolean mVerticalScrolling = false;

    private View.OnTouchListener titleTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches on either header are forwarded to the pinned scroll view; returning false
            // lets the touched view handle the event as well.
            titleHScrollView.onTouchEvent(event);
            return false;
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Turns the list position into an adapter index by subtracting the header views: with
            // one header, position 3 becomes index 2. A null from getStockData, the base adapter's
            // default, opens nothing.
            arg2 = arg2 - pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
            // 可以进股票详情
            BaseStockData stockData = adapter.getStockData(arg2);
            if (stockData==null){
                return;
            }

            //已经有成功的数据，跳转详情
            ArrayList<BaseStockData> data = new ArrayList<BaseStockData>();
            data.add(stockData);
            // Details open on a one-element list, with index 0 as the current entry.
            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", data);
            bundle.putInt("current", 0);
            TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);

        }
    };

    /**
     * 记录手指上次触摸的x、y坐标
     */
    private int lastTouchX = 0;
    /**
     * Shared across events, so each ACTION_MOVE is compared with the previous event's point, and
     * the first move with the ACTION_DOWN point.
     */
    private int lastTouchY = 0;

    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    QLog.d("FinancialSecondaryHoriz", "SCROLL_STATE_IDLE将mVerticalScrolling置为false");
                    mVerticalScrolling = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    QLog.d("FinancialSecondaryHoriz", "SCROLL_STATE_TOUCH_SCROLL将mVerticalScrolling置为true");
                    mVerticalScrolling = true;
                    break;
                case SCROLL_STATE_FLING:
                    mVerticalScrolling = true;
                    QLog.d("FinancialSecondaryHoriz", "SCROLL_STATE_FLING将mVerticalScrolling置为true");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 纵向滚动时，表头粘在顶部
            if (firstVisibleItem >= 1) {
                // From first visible position 1 on the pinned bar is shown; the visibility change
                // is posted rather than made inside this callback, and is skipped when the bar is
                // already visible.
                if (viscosityHeaderLayout.getVisibility() == View.GONE) {
                    viscosityHeaderLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            viscosityHeaderLayout.setVisibility(View.VISIBLE);
                            viscosityHeaderLayout.requestLayout();
                        }
                    });

                }
                // If the pinned scroll offset differs from the in-list one, it is copied once just
                // before the next draw; the listener removes itself and returns false, which
                // cancels that draw so the frame is redrawn with the offsets aligned.
                if (titleHScrollView.getScrollX() != headerHScrollView.getScrollX()) {
                    titleHScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            titleHScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                            titleHScrollView.setScrollX(headerHScrollView.getScrollX());
                            return false;
                        }
                    });
                }
            } else {
                // At position 0 the pinned bar is hidden again.
                if (viscosityHeaderLayout.getVisibility() == View.VISIBLE) {
                    viscosityHeaderLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            viscosityHeaderLayout.setVisibility(View.GONE);
                            viscosityHeaderLayout.requestLayout();
                        }
                    });
                }
            }

            // isPageValid gets the first visible position and one past the last, e.g. 4 and 10
            // when six rows from position 4 are on screen. Its result toggles both back-to-today
            // bars on every scroll callback.
            if (isPageValid(firstVisibleItem, firstVisibleItem + visibleItemCount)) {
                QLog.dd("FinancialSecondaryHoriz", "onScroll: 应该展示头部");
                showHeader();
            } else {
                QLog.dd("FinancialSecondaryHoriz", "onScroll: 应该隐藏头部");
                hideHeader();
            }
        }
    };

    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        // Positions under the finger at down and up; a tap counts only when both match.
        int mDownPosition = AdapterView.INVALID_POSITION;
        int upPosition = AdapterView.INVALID_POSITION;

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // 横向滑动时返回true，纵向滚动时不再传递到表头scrollView
            int moveX = (int) motionEvent.getX();
            int moveY = (int) motionEvent.getY();
            boolean handled = false;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosition = listView.pointToPosition(moveX, moveY);
                    // Each gesture starts as not horizontal.
                    mHorizontalScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction is judged per move from the change since the last event. From
                    // (100, 200) to (130, 210) the x change of 30 exceeds the y change of 10, so
                    // the move is horizontal and consumed; ties count as vertical.
                    if (Math.abs(moveX - lastTouchX)
                            <= Math.abs(moveY - lastTouchY)) {
                        mHorizontalScrolling = false;
                    } else {
                        mHorizontalScrolling = true;
                        handled = true;
                    }
                    break;
                // After a horizontal gesture, ACTION_UP is passed to the list so it can end its
                // touch handling. Otherwise, when no vertical scroll is under way, an up on the
                // same valid row as the down is a tap and opens that row's details.
                case MotionEvent.ACTION_UP:
                    upPosition = listView.pointToPosition(moveX, moveY);
                    if (mHorizontalScrolling && !mVerticalScrolling) {
                        listView.onTouchEvent(motionEvent);
                        handled = true;
                    } else if (!mVerticalScrolling) {
                        if (mDownPosition == upPosition && mDownPosition != AdapterView.INVALID_POSITION) {
                            listView.onTouchEvent(motionEvent);
                            showStockDetails(upPosition);
                        }
                    }
                    break;
            }
            // Updated after the switch, so the next event is measured against this one.
            lastTouchX = moveX;
            lastTouchY = moveY;

            // 滚动表头
            if (!mVerticalScrolling) {
                // While the list is not scrolling vertically, every event, including down and up,
                // is also fed to both header scroll views so they follow the finger.
                headerHScrollView.onTouchEvent(motionEvent);
                titleHScrollView.onTouchEvent(motionEvent);
            }
            QLog.d("FinancialSecondaryHoriz", "onTouch: 返回值为" + handled);
            // Returning true only for horizontal moves and horizontal ups keeps the list from
            // scrolling vertically during a sideways swipe.
            return handled;
        }

    };

    public void showStockDetails(int index) {
        // Same mapping as the click listener: the list position minus the header views gives the
        // adapter index, and a null result opens nothing.
        index = index - pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        // 可以进股票详情
        BaseStockData stockData = adapter.getStockData(index);
        if (stockData==null){
            return;
        }

        //已经有成功的数据，跳转详情
        ArrayList<BaseStockData> data = new ArrayList<BaseStockData>();
        data.add(stockData);
        Bundle bundle = new Bundle();
        bundle.putSerializable("simpledatalist", data);
        bundle.putInt("current", 0);
        TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);
    }

    private void resetToToday() {
        // Clears the list and hides both back-to-today bars before reloading from the current day
        // in the current market.
        clearData();
        hideHeader();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Builds yyyy-MM-dd from the device clock. Calendar.MONTH counts from 0, hence the +1, and
        // %02d pads single digits, so month index 0 becomes "01".
        date = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
            loadData(date, market);
    }

    /**
     * 隐藏中间的回到今天
     */
    private void hideHeader() {
        // Both copies of the back-to-today bar are hidden together, and the views that contain
        // them are then asked to lay out again.
        headerBackToTodayLayout.setVisibility(View.GONE);
        backToTodayLayout.setVisibility(View.GONE);

        if (calendarHeaderView != null) {
            calendarHeaderView.requestLayout();
        }
        if (viscosityHeaderLayout != null) {
            viscosityHeaderLayout.requestLayout();
        }
    }

    /**
     * 显示中间的回到今天
     */
    private void showHeader() {
        // Counterpart of hideHeader: both bars are shown together.
        headerBackToTodayLayout.setVisibility(View.VISIBLE);
        backToTodayLayout.setVisibility(View.VISIBLE);

        if (calendarHeaderView != null) {
            calendarHeaderView.requestLayout();
        }
        if (viscosityHeaderLayout != null) {
            viscosityHeaderLayout.requestLayout();
        }
    }

    @Override
    protected void setRefreshFinished(boolean dataChanged) {
        // Ends the refresh animation every time, but updates the last-updated label only when
        // dataChanged is true.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
            if (dataChanged) {
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            }
        }
    }

    private String getLastUpdatedLabel() {
        // The label shows the current device time as month/day and time to the second;
        // Locale.CHINA fixes the formatting locale whatever the device setting is.
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 子类需要实现此方法来绑定不同的指标表头
     *
     * @param headerTitle 列表头部中的表头
     * @param headerDec 吸顶的表头
     */
    protected abstract void bindIndicatorHeaders(final UsIndicatorTitleItemHeader headerTitle, final UsIndicatorTitleItemHeader headerDec);

    @Override
    protected void scrollTo(final int position) {
        if (listView != null) {
            // The selection is posted, so it runs on the UI thread after work already queued for
            // the list.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(position);
                }
            });
        }
    }

}
