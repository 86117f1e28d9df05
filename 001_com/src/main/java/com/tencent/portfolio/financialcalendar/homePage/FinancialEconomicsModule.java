/*
 * Shows calendar entries grouped by date in a list that pages in both directions around the
 * calendar provider's selected day. A full load asks for the page that starts at the selected day
 * and rebuilds the adapter. Pulling up asks for the page after the last row and appends it;
 * pulling down asks for the page before the first row and prepends it. Each request is keyed by
 * that row's date, title and oid, and all requests go through requestList, which tracks a single
 * currentRequest. As the list scrolls, the provider's selected day follows the first visible
 * group, and a placeholder group for the selected day is dropped once it leaves the visible range.
 * setCalendarProvider and bindFilterView must be called before onShow, because onShow dereferences
 * both.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.financialcalendar.homePage.adapter.FinancialEconomics2Adapter;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarEffectsData;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialCalendarData;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialDateEconomicsItem;
import com.tencent.portfolio.financialcalendar.homePage.data.SmartEconomicsItem;
import com.tencent.portfolio.financialcalendar.homePage.data.json.FinancialEconomicsJson;
import com.tencent.portfolio.financialcalendar.homePage.sort.FinancialCalendarSortManager;
import com.tencent.portfolio.financialcalendar.homePage.sort.ISortChangeListener;
import com.tencent.portfolio.financialcalendar.widget.FinancialEconomicsItem;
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
 * Implements the swipe layout's load-more and refresh callbacks, the sort manager's change
 * callback and the provider's date callback, so all four sources call back into this one object.
 */
public class FinancialEconomicsModule
        implements OnLoadMoreListener, OnRefreshListener, ISortChangeListener, OnDateChangedListener {
    private View rootView;// 页面根View

    /**
     * Host screen, used to inflate views, show and hide the shared loading indicator, and switch
     * touch handling on and off.
     */
    private FinancialCalendarActivity activity;
    private FinancialCalendarSortManager sortManager;

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private FinancialEconomics2Adapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Placeholder group made for the selected day when the response has no group for it; kept so
     * the scroll listener can find and remove it, and null when there is none.
     */
    private SmartEconomicsItem selectedDayItem;
    /**
     * Selected day recorded by the last reportDateSlide call; the next call measures how far the
     * loaded groups reach from it.
     */
    private LocalDate lastSelectDay;

    private LoadingView bottomLoadingView;

    private LoadingView emptyView;
    private View networkErrorView;

    private ICalendarProvider calendarProvider;
    /**
     * Most recent request started by requestList; it is cancelled before the next one is sent.
     */
    private TPAsyncCommonRequest currentRequest;

    /**
     * Clickable filter entry; its listener is attached in initFilterView on every onShow.
     */
    private View filterView;

    private boolean visible;// view是否可见

    /**
     * Only stores the host and builds the sort manager; views are not created until initView runs
     * through getView or onShow.
     */
    public FinancialEconomicsModule(FinancialCalendarActivity activity) {
        this.activity = activity;
        sortManager = new FinancialCalendarSortManager(this.activity);
    }

    /**
     * Registers this module for date changes, so the provider must not be null;
     * onCalendarDateChanged can fire from then on.
     */
    public void setCalendarProvider(ICalendarProvider provider) {
        this.calendarProvider = provider;
        this.calendarProvider.addOnDateChangedListener(this);
    }

    /**
     * The sort title view goes to the sort manager, which later shows or hides it through
     * setViewVisibility.
     */
    public void bindFilterView(View tvFilter, View tvSortTitle) {
        this.filterView = tvFilter;
        this.sortManager.bindView(tvSortTitle);
    }

    /**
     * Order matters: initView must run first so swipeLayout and the callbacks exist before
     * loadData uses them, and visible is set before the request so scroll events count again.
     */
    public void onShow() {
        initView();

        visible = true;

        initFilterView();

        loadData();

        // Touch starts enabled on both the screen and the calendar; the scroll listener later ties
        // it to the idle scroll state while visible.
        activity.setTouchable(true);
        calendarProvider.setCalendarTouchable(true);
        CBossReporter.reportEventName("invCalendar_macro");// 宏观子页曝光
    }

    /**
     * Marks the page hidden so the scroll listener stops changing touch and selected day, hides
     * the sort title, and reports how far the user browsed.
     */
    public void onHide() {
        visible = false;
        sortManager.setViewVisibility(View.GONE);
        reportDateSlide();
    }

    /**
     * Setting the listener again on each show replaces the previous one, so only one popup opens
     * per click.
     */
    private void initFilterView() {
        this.filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortManager.showPopup(v);
                CBossReporter.reportSingleProperty("invCalendar_filt", "tab",
                        "micro");// 宏观阶层筛选入口点击
            }
        });
        this.sortManager.setViewVisibility(View.VISIBLE);
    }

    /**
     * Creates the views on first use, so the page can be attached before it is shown.
     */
    public View getView() {
        initView();
        return rootView;
    }

    /**
     * Runs its body only while rootView is null, so repeated calls from getView and onShow build
     * views, adapter and callbacks exactly once.
     */
    private void initView() {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            rootView = inflater.inflate(R.layout.financial_calendar_pager_item, null, false);

            // The error view fills the page when a full load fails; tapping anywhere on it runs
            // reload.
            networkErrorView = rootView.findViewById(R.id.network_error);
            // 重试按钮点击事件
            networkErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });

            adapter = new FinancialEconomics2Adapter(activity);

            emptyView = (LoadingView) inflater.inflate(R.layout.nomore_data_view, null);
            bottomLoadingView = (LoadingView) inflater.inflate(R.layout.nomore_data_view, null);

            swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
            recyclerView = rootView.findViewById(R.id.swipe_target);
            recyclerView.setNestedScrollingEnabled(false);

            layoutManager = new LinearLayoutManager(activity);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);// 设置Adapter

            // Pull-down goes to onRefresh and pull-up goes to onLoadMore, both on this module.
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setOnLoadMoreListener(this);

            // On every scroll-state change this listener gates touch, moves the provider's
            // selected day to the first visible group, and drops the placeholder group once it is
            // out of view.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (visible) {// 只有在可见时才响应
                        // Touch on the screen and on the calendar is enabled only while the list
                        // is idle, so the calendar cannot be used during a fling.
                        activity.setTouchable(newState == RecyclerView.SCROLL_STATE_IDLE);
                        calendarProvider.setCalendarTouchable(newState == RecyclerView.SCROLL_STATE_IDLE);
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // Stops when nothing is laid out or only position 0 is visible, so a list with
                    // a single visible row never syncs the day or removes the placeholder.
                    if (firstVisiblePosition < 0 || lastVisiblePosition <= 0) {
                        return;
                    }

                    syncSelectDay();

                    // Maps adapter rows to the date groups that hold them; a negative result means
                    // a row outside any group, and the method stops there.
                    int firstGroupPosition = adapter.getGroupPositionForPosition(firstVisiblePosition);
                    int lastGroupPosition = adapter.getGroupPositionForPosition(lastVisiblePosition);
                    if (firstGroupPosition < 0 || lastGroupPosition < 0) {
                        return;
                    }

                    SmartEconomicsItem firstItem = adapter.items.get(firstGroupPosition);
                    SmartEconomicsItem lastItem = adapter.items.get(lastGroupPosition);
                    LocalDate firstDate = firstItem.date;
                    LocalDate lastDate = lastItem.date;
                    if (selectedDayItem == null) {
                        return;
                    } else {
                        LocalDate selectedDate = selectedDayItem.date;

                        // 选中日占位项滑出可见范围时移除
                        if (firstDate.compareTo(selectedDate) > 0 || lastDate.compareTo(selectedDate) < 0) {
                            // Example: with visible groups dated from the 3rd to the 5th and a
                            // placeholder dated the 2nd, the first date compares greater, so the
                            // placeholder is found by identity, removed and the adapter notified.
                            int position = adapter.items.indexOf(selectedDayItem);
                            if (position >= 0) {
                                adapter.items.remove(position);
                                adapter.notifyGroupRemoved(position);
                            }
                            // Cleared even when indexOf found nothing, so the next scroll does not
                            // search again.
                            selectedDayItem = null;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // Handles the full load from loadData or reload: replaces every row with the page that
            // starts at the selected day.
            latestCallback = new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    handleSuccess((FinancialEconomicsJson) data, requestStruct);
                }

                public void handleSuccess(FinancialEconomicsJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // A new full load drops any old placeholder; one is recreated below only if
                    // needed.
                    selectedDayItem = null;
                    dismissLoading();
                    showContent();
                    // Empties the list first, so the old rows disappear even if building the new
                    // page fails.
                    adapter.setItems(new ArrayList<SmartEconomicsItem>());

                    if (json != null) {
                        List<SmartEconomicsItem> smartGroupEconomicsItems = new ArrayList<>();
                        boolean isFull = true;
                        int count = 0;

                        if (json.data != null && json.data.size() > 0) {
                            try {
                                // Dates are parsed as Joda LocalDate; a text that cannot be parsed
                                // throws and ends the whole build in the catch below.
                                LocalDate firstDate = new LocalDate(json.data.get(0).date);

                                if (!firstDate.isEqual(calendarProvider.getSelectDay())) {// 第一天不是选中日
                                    // 创建一个占位的数据
                                    SmartEconomicsItem groupEconomicsItem = new SmartEconomicsItem();
                                    FinancialEconomicsItem childEconomicsItem = new FinancialEconomicsItem();

                                    FinancialEmptyItem placeData = new FinancialEmptyItem();
                                    // The placeholder shows the selected day's text, and its title
                                    // 00:00 also becomes the time part of a cursor if this row is
                                    // ever the first or last row.
                                    placeData.text = calendarProvider.getSelectDay().toString();
                                    childEconomicsItem.data = placeData;
                                    childEconomicsItem.date = calendarProvider.getSelectDay();
                                    childEconomicsItem.title = "00:00";

                                    groupEconomicsItem.economics.add(childEconomicsItem);
                                    groupEconomicsItem.date = childEconomicsItem.date;
                                    selectedDayItem = groupEconomicsItem;
                                    smartGroupEconomicsItems.add(selectedDayItem);
                                }

                                // Groups are copied in response order; the first date outside the
                                // provider's start and end days stops the loop, and any groups
                                // after it are ignored.
                                for (int groupIndex = 0; groupIndex < json.data.size(); groupIndex++) {
                                    FinancialDateEconomicsItem item = json.data.get(groupIndex);
                                    LocalDate date = new LocalDate(item.date);
                                    if (date.isBefore(calendarProvider.getStartDay()) || date
                                            .isAfter(calendarProvider.getEndDay())) {// 跳出循环
                                        isFull = false;
                                        break;
                                    }

                                    // Missing lists are replaced with empty ones so the size
                                    // checks and loops below can run on every group.
                                    if (item.effects == null) {
                                        item.effects = new ArrayList<>();
                                    }

                                    if (item.list == null) {
                                        item.list = new ArrayList<>();
                                    }

                                    // 统计数量
                                    count += json.data.get(groupIndex).list.size();

                                    // A date with neither effects nor entries gets no group, so no
                                    // group in the list is empty.
                                    if (item.effects.size() + item.list.size() > 0) {
                                        SmartEconomicsItem groupEconomicsItem = new SmartEconomicsItem();
                                        groupEconomicsItem.date = date;

                                        // The effects row goes first and is also kept in effect,
                                        // so other code can tell whether the group already shows
                                        // it.
                                        if (item.effects.size() > 0) {
                                            FinancialEconomicsItem effectItem = new FinancialEconomicsItem();
                                            CalendarEffectsData effectsData = new CalendarEffectsData();
                                            effectsData.effects = item.effects;
                                            effectsData.date = item.date;
                                            effectItem.date = date;
                                            effectItem.title = "00:00";
                                            effectItem.data = effectsData;
                                            groupEconomicsItem.effect = effectItem;
                                            groupEconomicsItem.economics.add(effectItem);
                                        }

                                        for (FinancialCalendarData data : item.list) {
                                            FinancialEconomicsItem childItem = new FinancialEconomicsItem();
                                            childItem.data = data;
                                            childItem.date = date;
                                            // An entry's time becomes its row title, which
                                            // onLoadMore and onRefresh later send as the time half
                                            // of the paging cursor.
                                            childItem.title = data.time;
                                            groupEconomicsItem.economics.add(childItem);
                                        }

                                        if (groupEconomicsItem.economics.size() > 0) {
                                            smartGroupEconomicsItems.add(groupEconomicsItem);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // 创建一个占位的数据
                            SmartEconomicsItem groupEconomicsItem = new SmartEconomicsItem();
                            FinancialEconomicsItem childEconomicsItem = new FinancialEconomicsItem();

                            FinancialEmptyItem placeData = new FinancialEmptyItem();
                            placeData.text = calendarProvider.getSelectDay().toString();
                            childEconomicsItem.data = placeData;
                            childEconomicsItem.date = calendarProvider.getSelectDay();
                            childEconomicsItem.title = "00:00";

                            groupEconomicsItem.date = childEconomicsItem.date;
                            groupEconomicsItem.economics.add(childEconomicsItem);
                            selectedDayItem = groupEconomicsItem;
                            smartGroupEconomicsItems.add(selectedDayItem);
                        }

                        // Runs after the try, so a partial list is still shown after an exception.
                        adapter.setItems(smartGroupEconomicsItems);
                        // Jumps to the top, where the selected day or its placeholder sits.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        // 数据不满一页，已经到底
                        if (count < 30 || !isFull) {
                            // Example: a response of 3 groups holding 12 entries has a count below
                            // 30, the page size requested, so pull-up is switched off; pull-down
                            // stays enabled either way.
                            swipeLayout.setLoadMoreEnabled(false);
                        }
                    } else {
                        // A null body is treated like a failed request.
                        showNetworkError();
                    }
                }

                @Override
                public void commonRequestFail(int errcode, int requestId, String requestErrorString,
                                         TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // On failure the list is emptied and the retry view replaces it; the
                    // placeholder reference goes with it.
                    dismissLoading();
                    adapter.setItems(new ArrayList<SmartEconomicsItem>());
                    selectedDayItem = null;
                    showNetworkError();
                }
            };

            // Handles the page after the last row: appends its groups and merges the first one
            // into the last existing group when both share a date.
            loadMoreCallback = new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    handleSuccess((FinancialEconomicsJson) data, requestStruct);
                }

                public void handleSuccess(FinancialEconomicsJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // The placeholder, if any, is no longer tracked after a load-more, so the
                    // scroll listener will not remove it from then on.
                    selectedDayItem = null;
                    swipeLayout.setLoadingMore(false);

                    if (json == null) {
                        return;
                    }

                    // An empty page means nothing follows, so pull-up is switched off.
                    if (json != null && (json.data == null || json.data.size() == 0)) {
                        swipeLayout.setLoadMoreEnabled(false);
                        return;
                    }

                    try {
                        // Compares the first returned date with the last group's date: negative
                        // means the page starts before what is shown and is dropped, zero means
                        // same day, positive means new days; an empty adapter counts as positive.
                        int compareToLast = -1;
                        if (json != null && json.data != null && json.data.size() > 0) {
                            if (adapter.getItemCount() == 0 || adapter.getGroupCount() == 0) {
                                compareToLast = 1;
                            } else {
                                int lastIndex = adapter.items.size() - 1;
                                SmartEconomicsItem lastItem = adapter.items.get(lastIndex);
                                FinancialDateEconomicsItem groupItem = json.data.get(0);
                                LocalDate firstDate = new LocalDate(groupItem.date);
                                compareToLast = firstDate.compareTo(lastItem.date);
                            }
                        }
                        if (compareToLast < 0) {
                            return;
                        }

                        List<SmartEconomicsItem> smartGroupEconomicsItems = new ArrayList<>();
                        boolean isFull = true;
                        int count = 0;

                        // Uses the same range cut-off and null handling as the full load.
                        for (int groupIndex = 0; groupIndex < json.data.size(); groupIndex++) {
                            FinancialDateEconomicsItem groupItem = json.data.get(groupIndex);
                            LocalDate date = new LocalDate(groupItem.date);
                            if (date.isBefore(calendarProvider.getStartDay()) || date
                                    .isAfter(calendarProvider.getEndDay())) {// 跳出循环
                                isFull = false;
                                break;
                            }

                            if (groupItem.effects == null) {
                                groupItem.effects = new ArrayList<>();
                            }

                            if (groupItem.list == null) {
                                groupItem.list = new ArrayList<>();
                            }

                            // 统计数量
                            count += json.data.get(groupIndex).list.size();

                            if (groupItem.effects.size() + groupItem.list.size() > 0) {
                                // Same date as the last group: that group is taken out of the
                                // adapter list, gets the new entries appended, and is re-added
                                // through addItems with the rest; only list entries are merged
                                // here, not effects.
                                if (groupIndex == 0 && compareToLast == 0) {
                                    // 合并
                                    int totalGroupSize = adapter.items.size();
                                    // Removed straight from the items list without an adapter
                                    // notification; addItems below puts it back at the end.
                                    SmartEconomicsItem lastItem = adapter.items.remove(totalGroupSize - 1);
                                    lastItem.date = date;

                                    for (FinancialCalendarData data : groupItem.list) {
                                        FinancialEconomicsItem economicsItem = new FinancialEconomicsItem();
                                        economicsItem.data = data;
                                        economicsItem.date = date;
                                        economicsItem.title = data.time;
                                        lastItem.economics.add(economicsItem);
                                    }

                                    if (lastItem.economics.size() > 0) {
                                        smartGroupEconomicsItems.add(lastItem);
                                    }
                                } else {
                                    // A new date builds a fresh group, with the effects row first
                                    // when there is one.
                                    SmartEconomicsItem groupEconomicsItem = new SmartEconomicsItem();
                                    groupEconomicsItem.date = date;

                                    if (groupItem.effects.size() > 0) {
                                        FinancialEconomicsItem effectItem = new FinancialEconomicsItem();
                                        CalendarEffectsData data = new CalendarEffectsData();
                                        data.effects = groupItem.effects;
                                        data.date = groupItem.date;
                                        effectItem.date = date;
                                        effectItem.title = "00:00";
                                        effectItem.data = data;
                                        groupEconomicsItem.effect = effectItem;
                                        groupEconomicsItem.economics.add(effectItem);
                                    }

                                    for (FinancialCalendarData data : groupItem.list) {
                                        FinancialEconomicsItem economicsItem = new FinancialEconomicsItem();
                                        economicsItem.data = data;
                                        economicsItem.date = date;
                                        economicsItem.title = data.time;
                                        groupEconomicsItem.economics.add(economicsItem);
                                    }

                                    if (groupEconomicsItem.economics.size() > 0) {
                                        smartGroupEconomicsItems.add(groupEconomicsItem);
                                    }
                                }
                            }
                        }

                        // Only non-empty results reach the adapter.
                        if (smartGroupEconomicsItems.size() > 0) {
                            adapter.addItems(smartGroupEconomicsItems);
                        }

                        // Pull-up stays enabled only when the page held at least 30 entries and no
                        // date fell outside the provider's range.
                        if (count >= 30 && isFull) {// 数据满一页，还有更多数据
                        } else {// 数据不满一页，已经到底
                            swipeLayout.setLoadMoreEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void commonRequestFail(int errcode, int requestId, String errString,
                                         TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // A failed load-more only stops the spinner; existing rows stay and the user
                    // can pull up again.
                    swipeLayout.setLoadingMore(false);
                    selectedDayItem = null;
                }
            };

            // Handles the page before the first row. Each group and each entry is put at index 0,
            // so the response order is reversed; a group's effects row waits in effect until it is
            // known that no earlier entries for that day remain.
            refreshCallback = new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    handleSuccess((FinancialEconomicsJson) data, requestStruct);
                }

                public void handleSuccess(FinancialEconomicsJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // Stops the pull-down spinner whatever the response holds.
                    swipeLayout.setRefreshing(false);

                    if (json == null) {
                        return;
                    }

                    if (json != null && (json.data == null || json.data.size() == 0)) {
                        swipeLayout.setRefreshEnabled(false);
                        // No earlier data exists, so the top group's remembered effects item can
                        // be shown now. The instanceof test stops it from being added twice.
                        // It is inserted at index 0, so it heads that group's list.
                        if (adapter.items.size() > 0 && adapter.items.get(0).effect != null) {
                            if (!(adapter.items.get(0).economics.get(0).data instanceof CalendarEffectsData)) {
                                adapter.items.get(0).economics.add(0, adapter.items.get(0).effect);
                            }
                        }
                        return;
                    }
                    try {
                        // Row count before the insert, used afterwards to keep the previous top
                        // row in place.
                        int oldCount = adapter.getItemCount();
                        // Compares the first returned date with the top group's date: a positive
                        // result means the page starts after what is shown and is dropped; an
                        // empty adapter counts as negative.
                        int compareToFirst = 1;
                        if (json != null && json.data != null && json.data.size() > 0) {
                            if (adapter.getItemCount() == 0 || adapter.items.size() == 0) {
                                compareToFirst = -1;
                            } else {
                                SmartEconomicsItem firstItem = adapter.items.get(0);
                                FinancialDateEconomicsItem groupItem = json.data.get(0);
                                LocalDate firstDate = new LocalDate(groupItem.date);
                                compareToFirst = firstDate.compareTo(firstItem.date);
                            }
                        }
                        if (compareToFirst > 0) {
                            return;
                        }

                        List<SmartEconomicsItem> smartGroupEconomicsItems = new ArrayList<>();
                        boolean isFull = true;
                        int count = 0;

                        // Uses the same range cut-off and null handling as the full load; count is
                        // a running total, so at the last group it holds the whole page.
                        for (int groupIndex = 0; groupIndex < json.data.size(); groupIndex++) {
                            FinancialDateEconomicsItem groupItem = json.data.get(groupIndex);
                            LocalDate date = new LocalDate(groupItem.date);
                            if (date.isBefore(calendarProvider.getStartDay()) || date
                                    .isAfter(calendarProvider.getEndDay())) {// 跳出循环
                                isFull = false;
                                break;
                            }

                            if (groupItem.effects == null) {
                                groupItem.effects = new ArrayList<>();
                            }

                            if (groupItem.list == null) {
                                groupItem.list = new ArrayList<>();
                            }

                            // 统计数量
                            count += groupItem.list.size();

                            if (groupItem.effects.size() + groupItem.list.size() > 0) {
                                // The first returned day is earlier than the top group, so the top
                                // group has nothing earlier left to load and its held-back effects
                                // row can now be shown at its head.
                                if (groupIndex == 0 && compareToFirst < 0) {// 处理上一天有effects
                                    if (adapter.items.get(0).effect != null && !(adapter.items.get(0).economics
                                            .get(0).data instanceof CalendarEffectsData)) {// 存在指标变化
                                        adapter.items.get(0).economics.add(0, adapter.items.get(0).effect);
                                    }
                                }
                                // 是同一天
                                if (groupIndex == 0 && compareToFirst == 0) {// 需要合并
                                    if (!(adapter.items.get(0).economics.get(0).data instanceof CalendarEffectsData)) {
                                        // Taken straight out of the items list; it is added back
                                        // at the head of the new groups, and insertItems returns
                                        // it to the top.
                                        SmartEconomicsItem firstItem = adapter.items.remove(0);
                                        firstItem.date = date;

                                        // 合并经济数据
                                        for (FinancialCalendarData data : groupItem.list) {
                                            FinancialEconomicsItem economicsItem = new FinancialEconomicsItem();
                                            economicsItem.data = data;
                                            economicsItem.date = date;
                                            economicsItem.title = data.time;
                                            // Adding each entry at index 0 reverses the response
                                            // order within the day.
                                            firstItem.economics.add(0, economicsItem);
                                        }

                                        // Reuses the effects row already held on the group, or
                                        // builds one from this response and keeps it in effect.
                                        if (groupItem.effects.size() > 0 || firstItem.effect != null) {
                                            FinancialEconomicsItem effectItem;
                                            if (firstItem.effect != null) {
                                                effectItem = firstItem.effect;
                                            } else {
                                                effectItem = new FinancialEconomicsItem();
                                                CalendarEffectsData data = new CalendarEffectsData();
                                                data.effects = groupItem.effects;
                                                data.date = groupItem.date;
                                                effectItem.date = date;
                                                effectItem.title = "00:00";
                                                effectItem.data = data;
                                                firstItem.effect = effectItem;
                                            }

                                            // 移到所有的economics的第一个
                                            // 数据不满一页，已经到底，指标变化数据在第一个之前
                                            if (groupIndex != json.data.size() - 1 || count < 30) {
                                                firstItem.economics.add(0, effectItem);
                                            }
                                        }
                                        if (firstItem.economics.size() > 0) {
                                            // Index 0 in the new list; groups handled later are
                                            // put before it, so this merged day ends last, next to
                                            // the existing rows.
                                            smartGroupEconomicsItems.add(0, firstItem);
                                        }
                                    }
                                } else {
                                    // A day not yet shown: entries are reversed into a new group
                                    // and the effects row is handled by the same rule as above.
                                    SmartEconomicsItem groupEconomicsItem = new SmartEconomicsItem();
                                    groupEconomicsItem.date = date;

                                    for (FinancialCalendarData data : groupItem.list) {
                                        FinancialEconomicsItem economicsItem = new FinancialEconomicsItem();
                                        economicsItem.data = data;
                                        economicsItem.date = date;
                                        economicsItem.title = data.time;
                                        groupEconomicsItem.economics.add(0, economicsItem);
                                    }

                                    if (groupItem.effects.size() > 0) {
                                        FinancialEconomicsItem effectItem = new FinancialEconomicsItem();
                                        CalendarEffectsData data = new CalendarEffectsData();
                                        data.effects = groupItem.effects;
                                        data.date = groupItem.date;
                                        effectItem.date = date;
                                        effectItem.title = "00:00";
                                        effectItem.data = data;
                                        groupEconomicsItem.effect = effectItem;
                                        // 移到所有的economics的第一个
                                        // 数据不满一页，已经到底，指标变化数据在第一个之前
                                        if (groupIndex != json.data.size() - 1 || count < 30) {
                                            groupEconomicsItem.economics.add(0, effectItem);
                                        }
                                    }

                                    if (groupEconomicsItem.economics.size() > 0) {
                                        smartGroupEconomicsItems.add(0, groupEconomicsItem);
                                    }
                                }
                            }
                        }

                        if (smartGroupEconomicsItems.size() > 0) {
                            // After inserting, the list scrolls by the row difference, so the row
                            // that was on top stays there. Example: 40 rows before and 55 after
                            // scroll to position 15.
                            adapter.insertItems(smartGroupEconomicsItems);
                            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - oldCount, 0);
                        }

                        if (count >= 30 && isFull) {// 数据满一页，还有更多数据
                        } else {// 数据不满一页，已经到顶
                            // A short page or a date outside the provider's range means nothing
                            // earlier is left, so pull-down is switched off.
                            swipeLayout.setRefreshEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void commonRequestFail(int errcode, int requestId, String errString,
                                         TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // A failed refresh only stops the spinner.
                    swipeLayout.setRefreshing(false);
                }
            };

            sortManager.setSortChangeListener(this);
        }
    }


    /**
     * Builds the load-more cursor from the last row of the last group and asks for the next 30
     * rows in direction 1.
     */
    @Override
    public void onLoadMore() {
        // Stops any pull-down in progress so only one direction is loading at a time.
        swipeLayout.setRefreshing(false);
        if (adapter.getGroupCount() > 0) {
            SmartEconomicsItem lastItem = adapter.items.get(adapter.items.size() - 1);
            // Assumes every group has at least one row, which the builders above ensure by adding
            // only non-empty groups.
            FinancialEconomicsItem economicsItem = lastItem.economics.get(lastItem.economics.size() - 1);

            String oid = "";
            // The cursor is the date as yyyy-MM-dd, a space, then the row title; effects and
            // placeholder rows carry 00:00 as their title.
            String date = economicsItem.date.toString("yyyy-MM-dd");
            String time = economicsItem.title;

            if (economicsItem.data instanceof FinancialCalendarData) {
                FinancialCalendarData calendarData = (FinancialCalendarData) economicsItem.data;
                // Only entry rows have an oid; effects and placeholder rows send the cursor
                // without one.
                oid = calendarData.oid;
            }

            requestList(date + " " + time, oid, 1, 30, loadMoreCallback);
        } else {
            // With no groups there is no cursor, so the spinner is stopped right away.
            swipeLayout.setLoadingMore(false);
        }
    }

    /**
     * One callback per request kind, created in initView and passed to requestList; they stay null
     * until the views are built.
     */
    private TPAsyncCommonRequest.TPAsyncCommonRequestCallback latestCallback;
    private TPAsyncCommonRequest.TPAsyncCommonRequestCallback loadMoreCallback;
    private TPAsyncCommonRequest.TPAsyncCommonRequestCallback refreshCallback;

    /**
     * Full reload from the selected day, used by the retry view and by sort changes; both swipe
     * directions are re-enabled because a new first page may have more data on either side.
     */
    public void reload() {
        showLoading();
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        requestList(calendarProvider.getSelectDay().toString("yyyy-MM-dd"), "", 1, 30, latestCallback);
        // Runs while the adapter still holds the old rows, so the report measures the previous
        // browsing before the new page arrives.
        reportDateSlide();
    }

    /**
     * Same steps as reload, used when the page is shown or the calendar date changes.
     */
    private void loadData() {
        showLoading();
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        requestList(calendarProvider.getSelectDay().toString("yyyy-MM-dd"), "", 1, 30, latestCallback);
        reportDateSlide();
    }

    /**
     * Reports how many days the loaded groups reached before and after the day recorded last time,
     * then records the current selected day; the first call only records.
     */
    public void reportDateSlide() {// 宏观切换日期上报
        if (adapter != null && adapter.getGroupCount() > 0 && lastSelectDay != null) {
            int previousDays = 0;
            int nextDays = 0;
            SmartEconomicsItem firstGroupItem = adapter.items.get(0);
            SmartEconomicsItem lastGroupItem = adapter.items.get(adapter.getGroupCount() - 1);

            if (firstGroupItem.date != null && firstGroupItem.date.isBefore(lastSelectDay)) {
                // Example: the first group 3 days before the recorded day and the last group 5
                // days after it give previousDays 3 and nextDays 5, reported as the text 3,5.
                previousDays = Days.daysBetween(firstGroupItem.date, lastSelectDay).getDays();
            }

            if (lastGroupItem.date != null && lastGroupItem.date.isAfter(lastSelectDay)) {
                nextDays = Days.daysBetween(lastSelectDay, lastGroupItem.date).getDays();
            }

            // Nothing is reported when the loaded groups stay within the recorded day.
            if (previousDays > 0 || nextDays > 0) {
                CBossReporter.reportSingleProperty("invCalendar_slide_macro", "param", previousDays + "," + nextDays);
            }
        }

        lastSelectDay = calendarProvider.getSelectDay();
    }

    /**
     * Builds the refresh cursor from the first row of the first group and asks for 30 rows in
     * direction -1.
     */
    @Override
    public void onRefresh() {
        // Stops any pull-up in progress so only one direction is loading at a time.
        swipeLayout.setLoadingMore(false);
        if (adapter.getGroupCount() > 0) {
            FinancialEconomicsItem economicsItem = adapter.items.get(0).economics.get(0);

            String oid = "";
            String date = economicsItem.date.toString("yyyy-MM-dd");
            String time = economicsItem.title;

            if (economicsItem.data instanceof FinancialCalendarData) {
                FinancialCalendarData calendarData = (FinancialCalendarData) economicsItem.data;
                oid = calendarData.oid;
            }

            requestList(date + " " + time, oid, -1, 30, refreshCallback);
        } else {
            // With no groups there is no cursor, so the spinner is stopped right away.
            swipeLayout.setRefreshing(false);
        }
    }


    /**
     * Reloads only for changes the provider marks as coming from the controller, and only while
     * this page is visible.
     */
    @Override
    public void onCalendarDateChanged(NDate date, boolean fromController) {
        if (fromController && this.visible) {
            loadData();
        }
    }

    /**
     * Moves the provider's selected day to the date of the group holding the first visible row,
     * and does nothing while the page is hidden.
     */
    private void syncSelectDay() {
        if (!visible) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition < 0) {
            return;
        }

        SmartEconomicsItem smartEconomicsItem = adapter.items
                .get(adapter.getGroupPositionForPosition(firstVisiblePosition));

        LocalDate dateTimeItem = smartEconomicsItem.date;

        // Calls setSelectDay only when the day actually differs, so an idle scroll on the same day
        // leaves the calendar alone.
        if (!dateTimeItem.equals(calendarProvider.getSelectDay())) {
            calendarProvider.setSelectDay(dateTimeItem);
        }
    }

    /**
     * The host shows its shared loading indicator; a full load's success or failure callback
     * dismisses it.
     */
    private void showLoading() {
        activity.showCommonLoading(null);
    }

    private void dismissLoading() {
        activity.dissmissCommonLoading();
    }

    /**
     * The error view and the list replace each other, so exactly one of them is visible.
     */
    private void showNetworkError() {
        networkErrorView.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        networkErrorView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the query URL from the date cursor, optional oid, limit, direction and the sort
     * manager's query string, then sends it with the given callback.
     */
    private void requestList(String date, String oid, int direction, int limit, TPAsyncCommonRequest.TPAsyncCommonRequestCallback callBack) {
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/FinanceCalendar/query" +
                "?date=" + date +
                (TextUtils.isEmpty(oid) ? "" : ("&oid=" + oid)) + "&limit=" + limit +
                "&direction=" + direction +
                sortManager.buildQueryString();

        // Cancels whatever request is still held before starting the next, so currentRequest
        // always refers to the newest one.
        if (currentRequest != null) {
            currentRequest.cancelRequest();
        }

        TPReqBaseStruct baseStruct = new TPReqBaseStruct(url);
        currentRequest = new TPAsyncCommonRequest();
        // The response is parsed into FinancialEconomicsJson and handed to the callback as an
        // Object, which each callback casts back.
        currentRequest.requestData(baseStruct, FinancialEconomicsJson.class, callBack);
    }

    /**
     * A new sort order invalidates every loaded row, so the list is fully reloaded from the
     * selected day.
     */
    @Override
    public void onSortChanged() {
        reload();
    }
}
