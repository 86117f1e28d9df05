/*
 * A pull-to-refresh pinned list base for the market calendar screens. onCreate builds the adapter
 * through the overridable createAdapter, and onCreateView then attaches it to the list. A pull
 * from the top, or a tap on the no-network view, calls requestData with the date taken from the
 * callback. Subclasses override requestData and report results back through updateData,
 * refreshComplete, hideLoading and the empty-state helpers. Tapping a data row opens the stock
 * details screen for that one stock.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 财经日历 列表基类 fragment
 */
public class StockMarketCalendarBaseFragement extends TPBaseFragment {
    /**
     * Assigned in onCreateView, so it is null until then; updateData treats a null list as "no
     * data".
     */
    private PullToRefreshPinnedListView refreshListView;
    /**
     * Built in onCreate so that it already exists when onCreateView hands it to the list.
     */
    private StockMarketCalendarBaseListAdapter listAdapter;

    /**
     * Supplies the selected date, the loading spinner, header data and error messages. It is set
     * from outside through setCallBack and used directly by subclasses.
     */
    protected StockMarketCalendarCallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = createAdapter();
    }

    /**
     * With no callback set, requests go out with an empty date string.
     */
    private String getSelectedDate() {
        if (callBack != null) {
            return callBack.getSelectedDate();
        }

        return "";
    }

    /**
     * 设置回调
     */
    public void setCallBack(StockMarketCalendarCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 是否有数据
     */
    public boolean hasData() {
        // Returns false until onCreate has created the adapter.
        if (listAdapter != null) {
            return listAdapter.hasData();
        }
        return false;
    }

    /**
     * 创建适配器，子类需要重写
     */
    public StockMarketCalendarBaseListAdapter createAdapter() {
        // The base adapter draws no rows of its own, so subclasses return their own adapter type
        // here.
        return new StockMarketCalendarBaseListAdapter(getActivity(), null);
    }

    /**
     * Subclasses keep the in-flight request here so that the next requestData call can cancel it
     * first.
     */
    protected TPAsyncCommonRequest request = null;
    protected com.tencent.portfolio.common.utils.TPAsyncCommonRequest commonRequest = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the fragment layout through the TPBaseFragment overload that takes a layout id.
        ViewGroup layout = (ViewGroup) super.onCreateView(inflater, container, R.layout.stock_market_calendar_fragment, savedInstanceState);
        noNetworkLayout = (LinearLayout) layout.findViewById(R.id.financial_fragment_no_network_layout);
        noDataLayout = (LinearLayout) layout.findViewById(R.id.financial_fragment_nodata_layout);

        refreshListView = (PullToRefreshPinnedListView) layout.findViewById(R.id.financial_calendar_lv);
        if (refreshListView != null) {
            // Starts the label at creation time; refreshComplete(true) updates it after each load.
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
            refreshListView.setCrashTag(refreshListView.getRefreshableView(), "StockMarketCalendarBaseFragement");

            // Only a pull down from the top refreshes; there is no loading more from the bottom.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshListView.setPullToRefreshOverScrollEnabled(false);
            refreshListView.setAdapter(listAdapter);
            refreshListView.setOnItemClickListener(itemClickListener);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    requestData(getSelectedDate());
                }
            });
        }

        if (noNetworkLayout != null) {
            // Retrying from the no-network view shows the spinner and reloads the same date.
            noNetworkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.showLoading(true);
                    requestData(getSelectedDate());
                }
            });
        }
        return layout;
    }

    /**
     * 获取子类的数据
     */
    public boolean requestData(String dateStr) {
        return false;
    }

    /**
     * Empties the list, so the next page load starts from no rows.
     */
    public void clearData() {
        // A null list makes hasData false, and the adapter count drops to 1 (the header only).
        if (listAdapter != null) {
            listAdapter.setData(null);
        }
    }

    protected void updateData(List newItem) {
        // The list is passed to the adapter even when empty, so earlier rows are always replaced.
        if (refreshListView == null || newItem == null || newItem.size() == 0) {
            showNoDataLayout();
        } else {
            hideEmptyLayouts();
        }

        if (listAdapter != null) {
            listAdapter.setData(newItem);
        }
    }

    /**
     * Formats month/day and 24-hour time, padded with spaces, using Locale.CHINA.
     */
    protected String formatLastUpdateTime() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return df.format(date);
    }

    /**
     * Passing false stops the refresh animation but keeps the previous update time.
     */
    protected void refreshComplete(boolean refreshTime) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (refreshTime) {
                refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatLastUpdateTime());
            }
        }
    }

    /**
     * At most one of these two views is made visible by the show and hide helpers below.
     */
    private LinearLayout noNetworkLayout = null;
    private LinearLayout noDataLayout = null;

    protected void showNoDataLayout() {

        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.GONE);
        }

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoNetworkLayout() {
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    protected void hideEmptyLayouts() {
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.GONE);
        }

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    protected void hideLoading() {
        if (callBack != null) {
            callBack.showLoading(false);
        }
    }

    /**
     * The click position counts the ListView's own header views, so those are subtracted first.
     * Adapter row 0 is the pinned header and is ignored. For example, with no list headers, a tap
     * at position 1 gives getStockData(1), which reads dataList[0].
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView lv = refreshListView.getRefreshableView();
            int itemPosition = position - lv.getHeaderViewsCount();
            if (itemPosition == 0)
                return;

            BaseStockData stockData = listAdapter.getStockData(itemPosition);
            if (stockData == null)
                return;

            // The details screen takes a list plus a current index, so this builds a one-stock
            // list with index 0.
            ArrayList<BaseStockData> simpledatalist = new ArrayList<>();
            simpledatalist.add(stockData);

            Bundle bundle = new Bundle();
            bundle.putSerializable("simpledatalist", simpledatalist);
            bundle.putInt("current", 0);
            TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);

        }
    };
}
