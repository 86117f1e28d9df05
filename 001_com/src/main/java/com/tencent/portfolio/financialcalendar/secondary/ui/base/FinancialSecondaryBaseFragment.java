/*
 * Base list fragment that loads big-event pages for one date, market and type through the shared
 * call center and fills an adapter in both directions. loadData resets both page counters and
 * fetches page 1 upward; slideUp and slideDown fetch the next page in their direction. Each fetch
 * first cancels the previous request, so at most one request per fragment is live. Replies arrive
 * in onBigEventComplete or onBigEventFailed, where the counter for that direction advances,
 * subclasses merge the data, and the activity's refresh listener is told the load ended.
 * Subclasses provide the adapter, scrolling, data merging, failure handling and the date text
 * shown.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.financialcalendar.secondary.interfaces.OnRefreshListener;
import com.tencent.portfolio.financialcalendar.secondary.request.GetBigEventByDateV2Request;
import com.tencent.portfolio.financialcalendar.secondary.request.StockCalendarDataCallCenter;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.Calendar;
import java.util.List;

public abstract class FinancialSecondaryBaseFragment<T> extends TPBaseFragment implements StockCalendarDataCallCenter.IGetBigEventByDateV2Delegate, FinancialSecondaryBaseListAdapter.ILoadMoreTailData {

    protected LinearLayout contentLayout = null;
    protected LinearLayout emptyLayout = null;

    protected TPCommonErrorView errorView = null;
    protected ErrorLayoutManager errorLayoutManager = null;

    protected FinancialSecondaryBaseListAdapter<T> adapter;

    protected GetBigEventByDateV2Request request = null;

    /**
     * Id of this fragment's live request in the call center; -1 before any fetch or after a
     * refused one.
     */
    protected int requestId = -1;
    protected String date;
    protected String market = "hs";

    /**
     * Next page to fetch in each direction; each advances only when a reply for that direction
     * arrives.
     */
    protected int upPage = 1;
    protected int downPage = 1;
    protected int type;

    private OnRefreshListener refreshListener;

    /**
     * 1 fetches upward and -1 downward, matching the direction parameter of fetchBigEvents.
     */
    protected int direction = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDate();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults apply only to missing keys; without a bundle, date stays null, market stays
            // hs and type stays 0.
            date = bundle.getString("date", defaultDate());
            market = bundle.getString("market", "hs");
            type = bundle.getInt("type", 94);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, once the fragment is attached to its activity.
        loadData(date, market);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by id removes the call center's unit, so a late reply finds no unit and never
        // reaches this destroyed view.
        StockCalendarDataCallCenter.getInstance().cancelRequest(requestId);
    }

    protected int year = 0;
    protected int month = 0;
    protected int day = 0;

    protected String defaultDate() {
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    protected void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void clearData() {
        if (adapter != null) {
            // Passing null empties the list; the next load rebuilds it.
            adapter.setItems(null);
        }
    }

    public boolean hasItems() {
        if (adapter != null) {
            return adapter.hasItems();
        }
        return false;
    }

    protected void setItems(List<T> items) {
        // hide loading
        hideAll();

        // set list items
        if (adapter != null && items != null) {
            // New items go after the current ones; if the list is still empty afterwards, the
            // empty view is shown.
            adapter.appendItems(items);
        }
        if (adapter == null || !adapter.hasItems()) {
            showEmpty();
        }
    }

    protected void showMoreItems(List<T> items) {
        // hide loading
        hideAll();

        // set list items
        if (adapter != null && items != null) {
            // Older items go in front and the list scrolls to two before the end of the new block,
            // e.g. 20 new items scroll to position 18.
            adapter.prependItems(items);
            scrollTo(items.size() - 2);
        }
        if (adapter == null || !adapter.hasItems()) {
            showEmpty();
        }
    }

    protected abstract void scrollTo(int position);

    protected void showEmpty() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showContent() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    protected void hideAll() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    protected void hideErrorView() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    @Override
    public void onBigEventComplete(Object data, int direction) {
        if (adapter != null) {
            // -1 advances downPage and lets the subclass add the data; 1 advances upPage, adds the
            // data and hands the adapter the new page count and the subclass's more flag. Without
            // an adapter nothing is added.
            if (direction == -1) {
                downPage++;
                addDownData(data);
            } else if (direction == 1) {
                upPage++;
                boolean hasMore = addUpData(data);
                adapter.setPageType(upPage);
                adapter.setHasMore(hasMore);
            }
        }

        // Passed true whatever addUpData returned.
        setRefreshFinished(true);

        hideErrorView();

        if (!hasItems()) {
            showEmpty();
        }

        if (refreshListener != null) {
            refreshListener.onRefreshEnd();
        }
    }

    @Override
    public void onBigEventFailed(int connectionCode, int requestCode, boolean oriCach) {
        handleRequestFailed(connectionCode, requestCode, oriCach);

        setRefreshFinished(true);

        hideErrorView();

        // On failure an empty list shows the content layout, whereas success shows the empty view.
        if (!hasItems()) {
            showContent();
        }

        if (refreshListener != null) {
            refreshListener.onRefreshEnd();
        }
    }

    public abstract FinancialSecondaryBaseListAdapter<T> createAdapter();

    protected abstract void setRefreshFinished(boolean hasMoreData);

    protected abstract boolean isPageValid(int day, int direction);

    // 供子类实现, 返回要设置的日期
    protected abstract String currentDateString();

    // 供子类实现
    protected abstract boolean addUpData(Object data);

    // 供子类实现
    protected abstract boolean addDownData(Object data);

    // 供子类实现
    protected abstract void handleRequestFailed(int connectionCode, int requestCode, boolean oriCach);

    /**
     * 加载数据
     */
    public void loadData(String date, String market) {
        this.date = date;
        // A fresh load always starts upward from page 1; downPage also restarts from page 1.
        direction = 1;
        upPage = 1;
        downPage = 1;
        // 取消进行中的请求
        StockCalendarDataCallCenter.getInstance().cancelRequest(requestId);
        // Page size is fixed at 20.
        requestId = StockCalendarDataCallCenter.getInstance().fetchBigEvents(date, upPage, 20, direction, type, market, this);
        showLoading();

        // Only a full load signals begin; slides report only the end, through the callbacks.
        if (refreshListener != null) {
            refreshListener.onRefreshBegin();
        }

        // A negative id means the call center started nothing and no callback will come, so the
        // refresh state is closed here.
        if (requestId < 0) {
            setRefreshFinished(true);

            hideErrorView();

            if (!hasItems()) {
                showEmpty();
            }
        }
    }

    public void slideUp(String date, String market) {
        direction = 1;
        // 取消进行中的请求
        StockCalendarDataCallCenter.getInstance().cancelRequest(requestId);
        // upPage is used as is, since the last upward reply already advanced it.
        requestId = StockCalendarDataCallCenter.getInstance().fetchBigEvents(date, upPage, 20, direction, type, market, this);
        if (requestId < 0) {
            setRefreshFinished(true);

            hideErrorView();

            if (!hasItems()) {
                showEmpty();
            }
        }
        // The slide is reported with the page type mapped through getTypeCode.
        CBossReporter.reportSingleProperty("invCalendar_detail_slideup", "type", getTypeCode());
    }

    public void slideDown(String date, String market) {
        direction = -1;
        // 取消进行中的请求
        StockCalendarDataCallCenter.getInstance().cancelRequest(requestId);
        // downPage is used as is, since the last downward reply already advanced it.
        requestId = StockCalendarDataCallCenter.getInstance().fetchBigEvents(date, downPage, 20, direction, type, market, this);
        if (requestId < 0) {
            setRefreshFinished(true);

            hideErrorView();

            if (!hasItems()) {
                showEmpty();
            }
        }
        CBossReporter.reportSingleProperty("invCalendar_detail_slidedown", "type", getTypeCode());
    }

    @Override
    public void onLoadMore() {
        // The adapter's load-more request always pages upward with the fragment's stored date and
        // market.
        slideUp(date, market);
    }

    protected String getHistoryButtonText() {
        return "查看历史数据";
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public String getDateText() {
        return currentDateString();
    }

    // 显示加载中
    private void showLoading() {
        // Before the error layout manager is set there is nothing to show.
        if (errorLayoutManager == null) {
            return;
        }
        errorLayoutManager.showLoading();
    }

    /**
     * Maps the page type to the short code sent with the slide reports; types not listed, such as
     * the 0 left when no arguments were given, report 0.
     */
    private String getTypeCode() {
        String typeStr = "0";
        switch (type) {
            case 2701:
            case 2702:
                typeStr = "1";
                break;
            case 81:
                typeStr = "0";
                break;
            case 94:
                typeStr = "4";
                break;
            case 92:
                typeStr = "3";
                break;
            case 17:
                typeStr = "2";
                break;
        }
        return typeStr;
    }
}
