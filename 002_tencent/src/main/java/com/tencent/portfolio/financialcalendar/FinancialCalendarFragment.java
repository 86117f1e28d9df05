/*
 * Loads financial calendar items for a date string through RequestHelper and shows them in a
 * pull-to-refresh list backed by FinancialCalendarAdapter. It switches among the list, a no-data
 * layout and a no-network layout. reportEvent stores the date, and both pull-to-refresh and a tap
 * on the no-network layout reload it with loadData. Each response or failure ends the pull
 * animation and reports loading as finished through the DateListener from setCallback, and only a
 * successful response stamps a new last-updated label. View updates are skipped while the views
 * are null, as before onCreateView.
 */
package com.tencent.portfolio.financialcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.connection.RequestDispatcher;
import com.tencent.foundation.framework.BaseFragment;
import com.tencent.portfolio.common.utils.RequestHelper;
import com.tencent.portfolio.financialcalendar.listener.CalendarUrlBuilder;
import com.tencent.portfolio.financialcalendar.listener.DateListener;
import com.tencent.portfolio.pf.handler.HandlerDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinancialCalendarFragment extends BaseFragment
{
    private ViewGroup contentView2;
    private PullToRefreshListView pullListView;
    private FinancialCalendarAdapter adapter;
    private LinearLayout         noNetworkLayout = null;
    private LinearLayout         noDataLayout = null;
    private RequestHelper dataRequest = null;
    private String           updateTimeLabel;
    private DateListener callback;
    /**
     * Date last given to reportEvent; empty until then, and passed unchanged to loadData on
     * refresh or retry.
     */
    private String queryParam = "";
    /**
     * Last successful item list; null until the first success, and failure handling uses that null
     * to decide whether a placeholder covers the screen.
     */
    List<FinancialCalendarItemData> items;
    AdapterRefreshHandler handler;

    public FinancialCalendarFragment()
    {
        super();
        this.setPageName("FinancialCalendarFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only stores the date; loadData must still be called for it to take effect.
     */
    public void reportEvent(String date){
        queryParam = date;
    }
    public String getQueryParam(){
        return queryParam;
    }

    /*
       设置callback
     */
    public void setCallback(DateListener callback_){
        // Must be set before a request can fail or the no-network layout is tapped, since those
        // paths call it without a null check.
        callback = callback_;
    }
    /*
      数据加载
     */
    public boolean loadData(String param){
        // Cancels any request still running so an older response cannot overwrite the list for the
        // new date.
        if(dataRequest!=null){
            dataRequest.cancelRequest();
            dataRequest = null;
        }
        CalendarUrlBuilder ub = new CalendarUrlBuilder();
        ub.setDate(param);

        dataRequest = new RequestHelper<FinancialCalendarData>();
        boolean ret = dataRequest.startRequest(ub, FinancialCalendarData.class, new RequestHelper.RequestCallback() {
            @Override
            public void onRequestComplete(Object result, RequestDispatcher.Request request) {
                // Accepts the result only as a FinancialCalendarData with non-null data; the item
                // list sits two getData() levels deep, and anything else shows the no-data layout.
                if(result!=null && result instanceof FinancialCalendarData && ((FinancialCalendarData) result).getData()!=null){
                    FinancialCalendarData data = (FinancialCalendarData) result;
                    FinancialCalendarFragment.this.items = data.getData().getData();
                    FinancialCalendarFragment.this.showItems(items);
                }else{
                    FinancialCalendarFragment.this.showNoData();
                }
                // Passing true refreshes the last-updated label, which happens only on this path.
                FinancialCalendarFragment.this.finishRefresh(true);
                FinancialCalendarFragment.this.stopLoadingIndicator();
            }

            @Override
            public void onRequestFailed(int requestId, int errorCode, String reason, RequestDispatcher.Request request) {
                // A nonzero requestId sends an error text to the listener and shows no-network
                // only if nothing has loaded yet, so a list from an earlier success stays visible;
                // a zero requestId shows no-data under the same condition.
                if(requestId!=0){
                    callback.onDateChanged("网络错误，请检查网络设置");
                    if(FinancialCalendarFragment.this.items==null){
                        FinancialCalendarFragment.this.showNoNetwork();
                    }
                }else if(FinancialCalendarFragment.this.items==null){
                    FinancialCalendarFragment.this.showNoData();
                }
                FinancialCalendarFragment.this.stopLoadingIndicator();
                FinancialCalendarFragment.this.finishRefresh(false);
            }
        });
        // When startRequest reports false, the pull animation and loading state end at once
        // without touching the status layouts.
        if(!ret){
            finishRefresh(false);
            stopLoadingIndicator();
        }
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        contentView2 = (ViewGroup) super.createView(inflater,container,R.layout.financial_calendar_fragment,savedInstanceState);
        noNetworkLayout = (LinearLayout) contentView2.findViewById(R.id.financial_fragment_no_network_layout);
        noDataLayout = (LinearLayout) contentView2.findViewById(R.id.financial_fragment_nodata_layout);
        pullListView = (PullToRefreshListView) contentView2.findViewById(R.id.financial_calendar_lv);
        // Computed once here and later replaced by finishRefresh(true).
        updateTimeLabel = formatUpdateTime();
        if(pullListView!=null)
        {
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(updateTimeLabel);
            // Only a pull from the top starts a refresh, which reloads the last stored date.
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullListView.setPullToRefreshOverScrollEnabled(false);
            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(queryParam);
                }
            });
        }
        if(noNetworkLayout!=null){
            noNetworkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the no-network placeholder reports loading as started before
                    // retrying.
                    callback.onLoadingChanged(true);
                    loadData(queryParam);
                }
            });
        }
        return contentView2;
    }

    /*
      请求数据返回后执行
     */
    private void showItems(List<FinancialCalendarItemData> items){
        // A null or empty list, or a missing list view, shows the no-data layout rather than
        // clearing the adapter.
        if(pullListView==null||items==null||items.size()==0){
            showNoData();
            return;
        }
        hideStatusViews();
        // The adapter is created on the first non-empty result and reused afterwards, so later
        // loads only swap its list.
        if(adapter==null){
            adapter = new FinancialCalendarAdapter(getActivity(),items);
            pullListView.setAdapter(adapter);
            adapter.prepare();
        }else{
            adapter.setItems(items);
        }
        if(callback!=null)
            adapter.setListener(callback);
    }

    private String formatUpdateTime(){
        Date date = new Date();
        // Month/day and 24-hour time with a space at each end, formatted in the CHINA locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        final String dateLabel = dateFormat.format(date);
        return dateLabel;
    }
    /*
      停止刷新并在必要时更新刷新时间
     */
    private void finishRefresh(boolean isUpdate){
        if(pullListView!=null) {
            pullListView.e_3();
            // With isUpdate false the previous last-updated label stays, as on failure.
            if(isUpdate)
                pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatUpdateTime());
        }
    }
    /*
      请求返回为空的处理
     */
    private void showNoData(){
        if(noNetworkLayout!=null)
            noNetworkLayout.setVisibility(View.GONE);
        if(noDataLayout!=null)
            noDataLayout.setVisibility(View.VISIBLE);
    }
    /*
      请求错误的处理
     */
    private void showNoNetwork(){
        if(noNetworkLayout!=null)
            noNetworkLayout.setVisibility(View.VISIBLE);
        if(noDataLayout!=null)
            noDataLayout.setVisibility(View.GONE);
    }
    /*
      请求结束后隐藏占位符
     */
    private void hideStatusViews(){
        if(noNetworkLayout!=null)
            noNetworkLayout.setVisibility(View.GONE);
        if(noDataLayout!=null)
            noDataLayout.setVisibility(View.GONE);
    }
    /*
      停止loading指示
     */
    private void stopLoadingIndicator(){
        if(callback!=null){
            callback.onLoadingChanged(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            HandlerDispatcher.registerListener(handler);
            handler = null;
        }
    }
    /**
     * 收到事件1281时刷新适配器
     */
    class AdapterRefreshHandler extends HandlerDispatcher.EventListener{
        /**
         * Must be assigned before onVersionChanged runs, which dereferences it without a null
         * check.
         */
        FinancialCalendarFragment fragment;
        @Override
        public void onVersionChanged(int event) {
            if(event== 1281){
                if(fragment.adapter!=null){
                    fragment.adapter.prepare();
                }
            }
        }
    }
}
