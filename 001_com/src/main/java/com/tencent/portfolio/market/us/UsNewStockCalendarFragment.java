/*
 * Shows the US IPO calendar as a pull-to-refresh list backed by noticeItems. A load starts from a
 * pull, a retry tap or refresh(). loadData requests the calendar from the USNewStockCallCenter
 * singleton with this fragment as callback. onRequestComplete or onRequestFailed then settles the
 * list, the error layout and the pull indicator, and tells the optional OnUSRefreshListener the
 * load finished. Views, the adapter and errorLayoutManager exist only after onCreateView, so loads
 * must start after it; loadData(true) needs errorLayoutManager already built.
 */
package com.tencent.portfolio.market.us;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager.Builder;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//////////////////////////////////////////////
//美股新股日历
//////////////////////////////////////////////
public class UsNewStockCalendarFragment extends TPBaseFragment implements INewStockInterface, USNewStockCallCenter$NewStockCalendarDataCallback {

    private PullToRefreshListView refreshListView;
    private UsNewStockCalendarFragment$UsNewStockListAdapter listAdapter;
    private ViewGroup rootView;

    private OnUSRefreshListener refreshListener;
    private ErrorLayoutManager errorLayoutManager;

    /**
     * Holds the last successful result, which is passed to the adapter as the same list and read
     * by the item click listener. It starts empty, so a failure before any data shows the network
     * error.
     */
    List<NewStockNoticeItem> noticeItems = new ArrayList<>();

    // Lets the listener classes of this fragment start a load
    static void access$6200(UsNewStockCalendarFragment fragment, boolean ifShowLoadingWidget) {
        fragment.loadData(ifShowLoadingWidget);
    }

    public UsNewStockCalendarFragment() {
        super();
        setFragmentName("UsNewStockCalendarFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_us_new_stock_list, container, false);
        // The adapter starts with its own empty list and only shares noticeItems after the first
        // successful result.
        listAdapter = new UsNewStockCalendarFragment$UsNewStockListAdapter(this, new ArrayList<NewStockNoticeItem>());

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.newstock_refresh_view);
        refreshListView.setCrashTag((ListView) (refreshListView.getRefreshableView()), "UsNewStockList");

        // Seeds the pull header's last-updated label with the current time, before any load has
        // run.
        String label = getLastUpdateTime();
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        refreshListView.setOnRefreshListener(new UsNewStockCalendarFragment$1(this));
        refreshListView.setPullToRefreshOverScrollEnabled(false);
        // PULL_FROM_START lets only a downward pull at the top of the list fire the refresh
        // listener.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        ListView internalListView = refreshListView.getRefreshableView();
        internalListView.setAdapter(listAdapter);
        internalListView.setDivider(null);

        // itemClickListener and retryListener are field initializers, so they already exist here
        // even though they are declared further down.
        internalListView.setOnItemClickListener(itemClickListener);

        // Adding this header shifts the ListView's item positions, which is why the click listener
        // subtracts an offset from the position.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_tabheader, null);
        headerView.setOnClickListener(new UsNewStockCalendarFragment$2(this));
        refreshListView.getRefreshableView().addHeaderView(headerView);

        TPCommonErrorView error = (TPCommonErrorView) rootView.findViewById(R.id.us_new_stock_error_layout);
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), error)
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        return rootView;
    }

    /**
     * Formats the current time as month/day hour:minute:second with a China locale, padded with a
     * space on each side, after the fixed label text.
     */
    private String getLastUpdateTime(){
        Date date = new Date();
        SimpleDateFormat newTimeFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        String nowTime = newTimeFormat.format(date);
        return nowTime;
    }

    /**
     * True shows the full-screen loading state, used on the retry path; the pull and refresh()
     * paths pass false and rely on the pull indicator. refreshListener hears the start before the
     * request goes out.
     */
    private void loadData(boolean ifShowLoadingWidget){
        if (ifShowLoadingWidget) {
            errorLayoutManager.showLoading();
        }
        if(refreshListener != null){
            refreshListener.onRefreshStarted();
        }
        USNewStockCallCenter.getInstance().requestNewStockCalendar(this);
    }

    /**
     * Runs at the end of both result callbacks, so the listener gets a finish for each load that
     * reaches a callback.
     */
    private void onLoadFinished(){
        if(refreshListener != null){
            refreshListener.onRefreshFinished();
        }
    }

    @Override
    public void refresh() {
        QLog.dd("UsNewStockFragment","请求美股新股日历排行榜的list数据");
        loadData(false);
    }

    @Override
    public void stopRefresh() {
        // Cancels the pending calendar request; the pull indicator and refreshListener are not
        // reset here.
        USNewStockCallCenter.getInstance().cancelNewStockCalendarRequest();
    }

    @Override
    public void setRefreshListener(OnUSRefreshListener listener) {
        this.refreshListener = listener;
    }

    /************************error layout************************/

    OnRetryListener retryListener = new UsNewStockCalendarFragment$3(this);

    @Override
    public void onRequestComplete(ArrayList<NewStockNoticeItem> result) {

        // A null result, or a callback before onCreateView, leaves the list and error layout as
        // they were. The pull indicator and listener are still finished below.
        if (result != null && listAdapter != null) {
            this.noticeItems = result;
            // From here on the adapter and noticeItems refer to the same list object.
            listAdapter.setItems(noticeItems);
            // When the result is non-empty, any error or empty view is hidden and the list is
            // reshown if an earlier load hid it. An empty result shows the empty-data message in
            // place of the list.
            if (noticeItems.size() > 0) {
                errorLayoutManager.hideAllView();
                if (refreshListView.getVisibility() == View.GONE) {
                    refreshListView.setVisibility(View.VISIBLE);
                }
            } else {
                errorLayoutManager.showEmptyData("暂无新股上市");
                refreshListView.setVisibility(View.GONE);
            }
        }
         // The last-updated label advances only on success; onRequestFailed keeps the previous
         // time.
         if(refreshListView != null){
             refreshListView.onRefreshComplete();
             refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdateTime());
         }
        onLoadFinished();
    }

    @Override
    public void onRequestFailed(int type, int ret, int qt_ret_num, String msg) {
        TPToast.showErrorToast(rootView, 1, -3);
        if(refreshListView != null){
            refreshListView.onRefreshComplete();
        }
        if(errorLayoutManager != null){
            errorLayoutManager.hideAllView();
        }
        // Rows from an earlier load stay visible after a failed reload. Only with no data at all
        // is the list replaced by the network error view, whose retry reloads through
        // retryListener.
        if (noticeItems == null || noticeItems.size() == 0) {
            if (errorLayoutManager != null) {
                errorLayoutManager.showNetWorkError();
                refreshListView.setVisibility(View.GONE);
            }
        }
        onLoadFinished();
    }

    /**
     * Opens the IPO detail screen for a tapped row; the listener itself maps header-shifted
     * positions to noticeItems.
     */
    AdapterView.OnItemClickListener itemClickListener = new UsNewStockCalendarFragment$4(this);
}
