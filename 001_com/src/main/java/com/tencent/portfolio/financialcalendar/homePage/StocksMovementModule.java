/*
 * Drives a date-ordered, paged list of stock calendar entries that stays in step with a shared
 * calendar. show() builds the views once, then asks for a first page of up to 10 entries starting
 * at the calendar's selected day. Pull-up (load more) asks for the days after the last row and
 * pull-down (refresh) for the days before the first; every request goes through requestStocks,
 * which cancels whatever request is still running. Each of the three callbacks turns JSON entries
 * into rows, stops at any entry outside the calendar's start and end days, and switches off
 * further paging after a short or out-of-range page. Scrolling writes the first visible day back
 * into the calendar, while manual calendar changes and sort changes reload from the selected day;
 * bindCalendarProvider and bindFilterViews must run before show().
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest.TPAsyncCommonRequestCallback;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.financialcalendar.homePage.adapter.FinancialStocksAdapter;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialStocksItem;
import com.tencent.portfolio.financialcalendar.homePage.data.StockMovementDateItem;
import com.tencent.portfolio.financialcalendar.homePage.data.json.StockMovementJson;
import com.tencent.portfolio.financialcalendar.homePage.sort.ISortChangeListener;
import com.tencent.portfolio.financialcalendar.homePage.sort.StockCalendarSortManager;
import com.tencent.portfolio.financialcalendar.widget.FinancialEmptyItem;
import com.tencent.portfolio.financialcalendar.widget.LoadingView;
import com.tencent.portfolio.widget.calendar.entity.NDate;
import com.tencent.portfolio.widget.calendar.listener.ICalendarProvider;
import com.tencent.portfolio.widget.calendar.listener.OnDateChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Registered as its own refresh, load-more, sort-change and date-change listener, so swipe
 * gestures, sort choices and calendar taps all come back into the request methods below.
 */
public class StocksMovementModule
        implements OnLoadMoreListener, OnRefreshListener, ISortChangeListener, OnDateChangedListener {

    private FinancialCalendarActivity activity;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View contentView;
    /**
     * Holds only the latest request; requestStocks cancels it before starting the next one, so a
     * refresh and a load more never run side by side.
     */
    private TPAsyncCommonRequest asyncRequest;
    private TPAsyncCommonRequestCallback firstPageCallback;
    private TPAsyncCommonRequestCallback loadMoreCallback;
    private TPAsyncCommonRequestCallback refreshCallback;
    private LoadingView loadingView;
    private LoadingView noMoreView;
    private View errorView;
    /**
     * True between show() and hide(); it gates touch locking, calendar syncing and reloads on
     * calendar date changes.
     */
    private boolean active;

    private View filterView;

    /**
     * The empty row standing for a selected day that has no entries, kept so the scroll listener
     * can remove it once it leaves view; null once it has been removed.
     */
    private FinancialStocksItem placeholderItem;

    private FinancialStocksAdapter adapter;

    private ICalendarProvider calendarProvider;

    /**
     * Only the sort manager is created here; every view is inflated lazily by initViews.
     */
    public StocksMovementModule(FinancialCalendarActivity activity) {
        this.activity = activity;
        sortManager = new StockCalendarSortManager(this.activity);
    }

    /**
     * Must run before show(), reload() or reportSlide(), which all read the selected day from this
     * provider.
     */
    public void bindCalendarProvider(ICalendarProvider provider) {
        this.calendarProvider = provider;
        this.calendarProvider.addOnDateChangedListener(this);
    }

    /**
     * Must run before show(), whose initFilterClick sets a click listener on filterView.
     */
    public void bindFilterViews(View filterView, View filterContentView) {
        this.filterView = filterView;
        this.sortManager.setContentView(filterContentView);
    }

    /**
     * Views are built first because the filter click and the first request use the swipe layout
     * and adapter. Touch is re-enabled explicitly because the scroll listener only updates it
     * while the page is active, so a scroll cut short by hide() could otherwise leave it locked.
     */
    public void show() {
        initViews();
        active = true;
        initFilterClick();
        reloadSelectedDay();
        activity.setTouchable(true);
        calendarProvider.setCalendarTouchable(true);
        CBossReporter.reportEventName("invCalendar_micro");
    }

    /**
     * Clearing active first stops later scroll events from locking touch or moving the calendar
     * while the page is hidden.
     */
    public void hide() {
        active = false;
        reportSlide();
    }

    private void initFilterClick() {
        this.filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortManager.showPopup(v);
                CBossReporter.reportSingleProperty("invCalendar_filt", "tab", "macro");
            }
        });
        // The sort content starts hidden each time the page is shown.
        sortManager.setContentVisibility(View.GONE);
    }

    /**
     * May be called before show(); initViews inflates only on its first call, so both paths share
     * one view tree.
     */
    public View getContentView() {
        initViews();

        return contentView;
    }

    /**
     * Created in the constructor, so bindFilterViews can use it before any views exist.
     */
    private StockCalendarSortManager sortManager;

    /**
     * Runs once: every field set here stays null until the first call, and later calls do nothing
     * because contentView is already set.
     */
    private void initViews() {
        if (this.contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            contentView = inflater.inflate(R.layout.financial_calendar_pager_item, null, false);

            errorView = contentView.findViewById(R.id.network_error);
            // Tapping the error view retries the first page for the selected day.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });

            adapter = new FinancialStocksAdapter(activity);
            noMoreView = (LoadingView) inflater.inflate(R.layout.nomore_data_view, null);
            loadingView = (LoadingView) inflater.inflate(R.layout.nomore_data_view, null);
            swipeToLoadLayout = (SwipeToLoadLayout) contentView.findViewById(R.id.swipeToLoadLayout);
            recyclerView = contentView.findViewById(R.id.swipe_target);
            recyclerView.setNestedScrollingEnabled(false);
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);

            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // While active, the activity and the calendar accept touches only when the
                    // list is idle, so they cannot change the selection mid-scroll.
                    if (active) {
                        activity.setTouchable(newState == RecyclerView.SCROLL_STATE_IDLE);
                        calendarProvider.setCalendarTouchable(newState == RecyclerView.SCROLL_STATE_IDLE);
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();

                    // Needs a non-negative first position and a last position above 0, so a list
                    // showing only its first row skips both syncing and placeholder removal.
                    if (firstPos >= 0 && lastPos > 0) {
                        syncSelectDay();

                        FinancialStocksItem firstItem = adapter.getItems().get(firstPos);
                        FinancialStocksItem lastItem = adapter.getItems().get(lastPos);

                        LocalDate first = firstItem.date;
                        LocalDate last = lastItem.date;

                        // Drop the empty placeholder once it has scrolled out of the visible range
                        if (placeholderItem != null) {
                            LocalDate placeholderDate = placeholderItem.date;
                            // Example: with the placeholder dated one day before the first visible
                            // row's date, first compares greater, so the row is removed and the
                            // field cleared.
                            if (first.compareTo(placeholderDate) > 0 || last.compareTo(placeholderDate) < 0) {
                                adapter.removeItem(placeholderItem);
                                placeholderItem = null;
                            }
                        }
                    }
                }
            });

            firstPageCallback = new TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object e, AsyncRequestStruct reqParas) {
                    StockMovementJson dataModel = (StockMovementJson) e;
                    handleFirstPage(dataModel, reqParas);
                }

                // Replaces the whole list. A null model or null data shows the error view; an
                // empty data list shows only the placeholder for the selected day.
                public void handleFirstPage(StockMovementJson dataModel, AsyncRequestStruct reqParas) {
                    hideLoading();
                    hideError();

                    // Clearing first means the error case below shows no rows left over from the
                    // previous day.
                    adapter.setItems(new ArrayList<>());

                    boolean isValid = true;

                    if (dataModel != null && dataModel.data != null) {
                        List<FinancialStocksItem> items = new ArrayList<>();

                        if (dataModel.data.size() > 0) {
                            try {

                                // Parsing a date can throw; the empty catch swallows it and the
                                // rows built so far, possibly none, are still shown.
                                LocalDate firstDate = new LocalDate(dataModel.data.get(0).date);

                                // The selected day has no entries: show an empty placeholder for it first
                                if (!firstDate.isEqual(calendarProvider.getSelectDay())) {
                                    FinancialStocksItem item = new FinancialStocksItem();

                                    FinancialEmptyItem emptyItem = new FinancialEmptyItem();
                                    emptyItem.text = calendarProvider.getSelectDay().toString();

                                    item.data = emptyItem;
                                    item.date = calendarProvider.getSelectDay();

                                    placeholderItem = item;

                                    items.add(placeholderItem);
                                }

                                // Entries are added in response order until one falls outside the
                                // calendar's start and end days; that entry and all after it are
                                // dropped and isValid is cleared.
                                for (StockMovementDateItem dateItem : dataModel.data) {
                                    FinancialStocksItem item = new FinancialStocksItem();
                                    item.data = dateItem;
                                    item.date = new LocalDate(dateItem.date);

                                    if (item.date.isBefore(calendarProvider.getStartDay())
                                            || item.date.isAfter(calendarProvider.getEndDay())) {
                                        isValid = false;
                                        break;
                                    }

                                    items.add(item);
                                }
                            } catch (Exception ignored) {

                            }
                        } else {
                            FinancialStocksItem item = new FinancialStocksItem();

                            FinancialEmptyItem emptyItem = new FinancialEmptyItem();
                            emptyItem.text = calendarProvider.getSelectDay().toString();

                            item.data = emptyItem;
                            item.date = calendarProvider.getSelectDay();

                            placeholderItem = item;

                            items.add(placeholderItem);
                        }

                        adapter.setItems(items);
                        // Scrolls to the top so the selected day, or its placeholder, is the first
                        // row.
                        layoutManager.scrollToPositionWithOffset(0, 0);

                        // A page shorter than the 10 requested is treated as the end of the data,
                        // and an out-of-range entry as the end of the calendar; either way pull-up
                        // stays off until the next reload turns it back on.
                        if (dataModel.data.size() < 10 || !isValid) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }

                    } else {
                        showError();
                    }
                }

                @Override
                public void commonRequestFail(int codeType, int httpStatusCode, String errorInfo,
                        AsyncRequestStruct reqParas) {
                    // On failure the list is emptied and the error view offered for a retry.
                    hideLoading();

                    adapter.setItems(new ArrayList<>());
                    showError();
                }
            };

            loadMoreCallback = new TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object e, AsyncRequestStruct reqParas) {
                    StockMovementJson dataModel = (StockMovementJson) e;
                    handleLoadMore(dataModel, reqParas);
                }

                // Appends a page of later days. The spinner stops first so that every return below
                // leaves it stopped.
                public void handleLoadMore(StockMovementJson dataModel, AsyncRequestStruct reqParas) {
                    swipeToLoadLayout.setLoadingMore(false);

                    // A model with no entries ends pull-up; a null model does not, so a later
                    // pull-up can try again.
                    if (dataModel != null && (dataModel.data == null || dataModel.data.size() == 0)) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }

                    if (dataModel == null || dataModel.data == null) {
                        return;
                    }

                    boolean isValid = true;
                    List<FinancialStocksItem> items = new ArrayList<>();

                    if (dataModel.data.size() > 0) {
                        try {
                            boolean consistent;

                            // A page that starts before the current last item is stale and ignored
                            if (adapter.getItemCount() == 0) {
                                consistent = true;
                            } else {
                                LocalDate thisStart = new LocalDate(dataModel.data.get(0).date);
                                FinancialStocksItem lastItem = adapter.getItems().get(adapter.getItems().size() - 1);

                                // Example: if the last row is dated D, a page starting at D or
                                // later is appended, while one starting the day before D is
                                // dropped without touching the list or the paging switch.
                                consistent = thisStart.compareTo(lastItem.date) >= 0;
                            }

                            if (!consistent) {
                                return;
                            }

                            for (StockMovementDateItem dateItem : dataModel.data) {
                                FinancialStocksItem item = new FinancialStocksItem();
                                item.data = dateItem;
                                item.date = new LocalDate(dateItem.date);

                                if (item.date.isBefore(calendarProvider.getStartDay())
                                        || item.date.isAfter(calendarProvider.getEndDay())) {
                                    isValid = false;
                                    break;
                                }

                                items.add(item);
                            }
                        } catch (Exception ignored) {

                        }


                    }

                    // Runs even when no rows were built; the list then stays as it was.
                    adapter.appendItems(items);

                    // Same rule as the first page: a short or out-of-range page disables pull-up.
                    if (dataModel.data.size() < 10 || !isValid) {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }

                // A failure only stops the spinner; rows and the paging switch stay as they were.
                @Override
                public void commonRequestFail(int codeType, int httpStatusCode, String errorInfo,
                        AsyncRequestStruct reqParas) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            };

            refreshCallback = new TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object e, AsyncRequestStruct reqParas) {
                    StockMovementJson dataModel = (StockMovementJson) e;
                    handleRefresh(dataModel, reqParas);
                }

                // Prepends a page of earlier days; it mirrors handleLoadMore, using the first row
                // for the consistency check and the refresh switch for the end of data.
                public void handleRefresh(StockMovementJson dataModel, AsyncRequestStruct reqParas) {
                    swipeToLoadLayout.setRefreshing(false);

                    if (dataModel != null && (dataModel.data == null || dataModel.data.size() == 0)) {
                        swipeToLoadLayout.setRefreshEnabled(false);
                    }

                    if (dataModel == null || dataModel.data == null) {
                        return;
                    }

                    boolean isValid = true;
                    List<FinancialStocksItem> items = new ArrayList<>();

                    if (dataModel.data.size() > 0) {
                        try {
                            boolean consistent;

                            // A page that ends after the current first item is stale and ignored
                            if (adapter.getItemCount() == 0) {
                                consistent = true;
                            } else {
                                LocalDate thisEnd = new LocalDate(dataModel.data.get(dataModel.data.size() - 1).date);
                                FinancialStocksItem firstItem = adapter.getItems().get(0);

                                // The response's last entry must not be later than the current
                                // first row.
                                consistent = thisEnd.compareTo(firstItem.date) <= 0;
                            }

                            if (!consistent) {
                                return;
                            }

                            for (StockMovementDateItem dateItem : dataModel.data) {
                                FinancialStocksItem item = new FinancialStocksItem();
                                item.data = dateItem;
                                item.date = new LocalDate(dateItem.date);

                                if (item.date.isBefore(calendarProvider.getStartDay())
                                        || item.date.isAfter(calendarProvider.getEndDay())) {
                                    isValid = false;
                                    break;
                                }

                                // Each entry is inserted at index 0, so the built rows are in the
                                // reverse of the response order before they are prepended.
                                items.add(0, item);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    if (items.size() > 0) {
                        // Example: 5 rows before and 3 prepended gives 8, so the list scrolls to
                        // position 8 minus 5, which is 3, the row that was first before.
                        int altitude = adapter.getItems().size();

                        adapter.prependItems(items);

                        // Keep the previously visible first item in place after prepending
                        layoutManager.scrollToPositionWithOffset(adapter.getItems().size() - altitude, 0);
                    }

                    // A short or out-of-range page disables pull-down until the next reload turns
                    // it back on.
                    if (dataModel.data.size() < 10 || !isValid) {
                        swipeToLoadLayout.setRefreshEnabled(false);
                    }

                }

                // A failure only stops the refresh spinner; the list stays unchanged.
                @Override
                public void commonRequestFail(int codeType, int httpStatusCode, String errorInfo,
                        AsyncRequestStruct reqParas) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            };

            // Sort changes come back through onSortChanged, which reloads from the selected day.
            sortManager.setSortChangeListener(this);
        }
    }

    @Override
    public void onLoadMore() {
        // The refresh spinner is stopped because requestStocks is about to cancel any pending
        // refresh request, whose callback would otherwise be what stops it.
        swipeToLoadLayout.setRefreshing(false);

        if (adapter.getItems().size() > 0) {
            // Example: with the last row dated D, asks for up to 10 entries going forwards
            // (direction 1) from the day after D.
            requestStocks(adapter.getItems().get(adapter.getItems().size() - 1).date.plusDays(1).toString("yyyy-MM-dd"),
                    1, 10, loadMoreCallback);
        } else {
            // With no rows there is no date to continue from, so the spinner just stops.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Turns both paging switches back on and stops both spinners before asking for the first page;
     * reportSlide runs while the adapter still holds the previous rows, because the request
     * completes later.
     */
    public void reload() {
        showLoading();

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);

        requestStocks(calendarProvider.getSelectDay().toString("yyyy-MM-dd"), 1, 10, firstPageCallback);

        reportSlide();
    }

    /**
     * Same steps as reload(); used by show() and by manual calendar date changes.
     */
    private void reloadSelectedDay() {
        showLoading();

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);

        requestStocks(calendarProvider.getSelectDay().toString("yyyy-MM-dd"), 1, 10, firstPageCallback);

        reportSlide();
    }

    /**
     * The selected day at the previous report; null until reportSlide first runs, so that first
     * call only records a day.
     */
    private LocalDate lastDate;

    /**
     * Reports how many days the loaded rows reach before (s1) and after (s2) the previously
     * recorded day, then records the current selected day. Example: recorded day D, first row
     * three days before D and last row five days after gives "3,5"; if neither side reaches past D
     * nothing is sent.
     */
    public void reportSlide() {
        if (adapter != null && adapter.getItemCount() > 0 && lastDate != null) {
            List<FinancialStocksItem> items = adapter.getItems();
            FinancialStocksItem first = items.get(0);
            FinancialStocksItem last = adapter.getItems().get(adapter.getItemCount() - 1);

            int s1 = 0;
            int s2 = 0;

            if (first.date != null && first.date.isBefore(lastDate)) {
                s1 = Days.daysBetween(first.date, lastDate).getDays();
            }

            if (last.date != null && last.date.isAfter(lastDate)) {
                s2 = Days.daysBetween(lastDate, last.date).getDays();
            }

            if (s1 > 0 || s2 > 0) {
                CBossReporter.reportSingleProperty("invCalendar_slide_micro", "param", s1 + "," + s2);
            }
        }

        lastDate = calendarProvider.getSelectDay();
    }

    @Override
    public void onRefresh() {
        // Load more is stopped for the same reason onLoadMore stops refreshing.
        swipeToLoadLayout.setLoadingMore(false);

        if (adapter.getItems().size() > 0) {
            // Example: with the first row dated D, asks for up to 10 entries going backwards
            // (direction -1) from the day before D.
            requestStocks(adapter.getItems().get(0).date.plusDays(-1).toString("yyyy-MM-dd"), -1, 10, refreshCallback);
        } else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSortChanged() {
        reload();
    }

    @Override
    public void onCalendarDateChanged(NDate newDate, boolean isManual) {
        // Date changes that are not manual, or that arrive while the page is hidden, leave the
        // list unchanged.
        if (isManual && active) {
            reloadSelectedDay();
        }
    }

    /**
     * Only acts while active; the equality check avoids setting the calendar again to the day it
     * already shows.
     */
    private void syncSelectDay() {
        if (!active) {
            return;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int firstPos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();

        if (firstPos >= 0) {
            LocalDate day = adapter.getItems().get(firstPos).date;

            if (!day.equals(calendarProvider.getSelectDay())) {
                calendarProvider.setSelectDay(day);
            }
        }
    }

    private void showLoading() {
        activity.showCommonLoading(null);
    }

    private void hideLoading() {
        activity.dissmissCommonLoading();
    }

    /**
     * The error view and the list swap visibility, so only one of them is shown at a time.
     */
    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setVisibility(View.GONE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the query from the day in yyyy-MM-dd form, the page size and the direction (callers
     * pass 1 for later days and -1 for earlier ones), then appends the sort manager's parameters.
     * The previous request, if any, is cancelled before the new one starts.
     */
    private void requestStocks(String day, int direction, int limit, TPAsyncCommonRequestCallback callback) {
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/StockCalendar/query" + "?date=" + day
                + "&limit=" + limit + "&direction=" + direction;

        url += sortManager.getQueryParams();

        if (asyncRequest != null) {
            asyncRequest.cancelRequest();
        }

        TPReqBaseStruct para = new TPReqBaseStruct(url);
        asyncRequest = new TPAsyncCommonRequest();
        asyncRequest.requestData(para, StockMovementJson.class, callback);
    }
}
