/*
 * Hosts one NestedRefreshListView that shows either the ten-level book or the 明细 list by swapping
 * adapters on viewMode. initViews, run from onFinishInflate, creates both adapters on the same
 * list and attaches the ten-level one. Tapping the list or its empty hint flips viewMode and
 * passes the new index to statusButton; onIndexChanged reports the click, sets viewMode from the
 * index, toggles pull-to-refresh and reattaches through updateAdapter. updateData feeds both
 * adapters no matter which is attached. Most methods dereference listView or the adapters
 * unchecked, so onFinishInflate must have run first.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.graphics.pankou.widget.RefreshListViewListener;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Properties;

/**
 * 港股竖版盘口详情控件, 包含10档和明细两个视图
 */
public class PankouHKVerticalDetailView extends PankouVerticalDetailView implements HandicapStatusButton.OnIndexChangedListener, IUpdateMingXiDataCallback {
    /**
     * Its values double as HandicapStatusButton indexes, since onIndexChanged assigns the index
     * directly.
     */
    private int viewMode = VIEW_MODE_TENDANG;
    private static final int VIEW_MODE_TENDANG = 0;    // 10档
    private static final int VIEW_MODE_MINGXI = 1;  	// 明细

    private LinearLayout mingxiHeader;
    HandicapStatusButton statusButton;
    NestedRefreshListView listView;

    PankouHKVerticalListViewMingxiAdapter mingxiAdapter;

    private PanKouHKVerticalListViewTenDangAdapter tenDangAdapter;

    Context context;

    public PankouHKVerticalDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public PankouHKVerticalDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setNestedModeCallback(NestedModeCallback callback) {
        // Before inflation finishes listView is still null and the callback is dropped.
        if (listView != null) {
            listView.setNestedModeCallback(callback);
        }
    }

    @Override
    public void onStockDataChanged(BaseStockData stockData) {}

    @Override
    public void onMingxiLoadChanged(boolean isLoading) {
        // Loading state reaches the 明细 adapter only while it is the one attached.
        if (VIEW_MODE_MINGXI == viewMode) {
            mingxiAdapter.setLoading(isLoading);
        }
    }

    @Override
    public void updateData(Object queueData, MingXiData mingxi, TNumber close) {
        // Runs even when the 明细 adapter is attached; the ten-level refresh then touches only child
        // rows tagged with its own holder.
        tenDangAdapter.onDataUpdate(queueData, close);
        mingxiAdapter.setData(mingxi);
    }

    @Override
    public void updateStockData(BaseStockData data) {
        super.updateStockData(data);
        mingxiAdapter.setStockData(data, this);
    }

    private void initViews() {
        mingxiHeader = (LinearLayout) findViewById(R.id.detail_mingxi_header);
        mingxiHeader.setVisibility(View.GONE);

        statusButton = (HandicapStatusButton) findViewById(R.id.layout_status);
        statusButton.setOnIndexChangedListener((HandicapStatusButton.OnIndexChangedListener) this);

        listView = (NestedRefreshListView) findViewById(R.id.detail_content);
        if (listView != null) {
            // Both adapters share the same ListView, since each reads it to find or rebind rows.
            tenDangAdapter = new PanKouHKVerticalListViewTenDangAdapter(getContext(), listView);
            mingxiAdapter = new PankouHKVerticalListViewMingxiAdapter(getContext(), listView);

            // 首先设置禁止上下拉
            listView.setRefreshEnable(false);
            listView.setLoadMoreEnable(false);

            updateAdapter();

            listView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleViewMode changes viewMode before statusButton is told the new index.
                    statusButton.setIndex(toggleViewMode());
                }
            });

            listView.setRefreshListViewListener(new RefreshListViewListener() {
                @Override
                public void onRefresh() {
                    // Without a network the spinner is stopped right away, since no request would
                    // end it.
                    boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(getContext());

                    if (isNetworkAvailable) {
                        mingxiAdapter.requestOldData();
                    } else {
                        TPToast.shortTimeShow(context, "网络错误，请检查网络设置");
                        listView.stopRefresh();
                    }
                }

                @Override
                public void onLoadMore() {
                    mingxiAdapter.refreshData();
                }
            });

            listView.setDivider(null);

            TextView emptyView = (TextView) findViewById(R.id.detail_content_empty_hint);
            emptyView.setText("暂无数据");
            emptyView.setTextSize(10);
            emptyView.setTextColor(SkinResourcesUtils.getColor(R.color.skin_gray_c6));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusButton.setIndex(toggleViewMode());
                }
            });
            // The empty hint toggles modes like the list does, so the user can switch even when no
            // rows exist.
            listView.setEmptyView(emptyView);
        }
    }

    final int toggleViewMode() {
        if (viewMode == VIEW_MODE_TENDANG) {
            viewMode = VIEW_MODE_MINGXI;
        } else if (VIEW_MODE_MINGXI == viewMode) {
            viewMode = VIEW_MODE_TENDANG;
        } else {
            // Any unknown mode falls back to the ten-level view.
            viewMode = VIEW_MODE_TENDANG;
        }

        return viewMode;
    }

    private void updateAdapter() {
        if (viewMode == VIEW_MODE_TENDANG) {
            listView.setAdapter(tenDangAdapter);

            int mCurrentOrientation = getResources().getConfiguration().orientation;
            // The initial first visible row differs by orientation: 2 in portrait, 3 otherwise.
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                listView.setSelection(2);
            } else {
                listView.setSelection(3);
            }

            mingxiHeader.setVisibility(View.GONE);
        } else if (VIEW_MODE_MINGXI == viewMode) {
            // The 明细 header appears only with its adapter; the ten-level branch hides it.
            listView.setAdapter(mingxiAdapter);
            mingxiHeader.setVisibility(View.VISIBLE);
        } else {
            // An index other than 0 or 1 attaches the ten-level adapter but leaves the header
            // visibility unchanged.
            listView.setAdapter(tenDangAdapter);
        }
    }

    private String getStockId() {
        String stockId = null;

        if (stockData != null) {
            // Stays null without stock data, and onIndexChanged then omits stockID from the
            // report.
            stockId = stockData.mStockCode.toString(12);
        }

        return stockId;
    }

    public void resetView() {}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onIndexChanged(HandicapStatusButton sender, int index) {
        // The report goes out before the mode changes, with type holding the raw index as an
        // Integer.
        Properties properties = new Properties();
        String stockId = getStockId();

        if (stockId != null) {
            properties.put("stockID", stockId);
        }
        properties.put("page", "vertical");
        properties.put("type", index);

        CBossReporter.reportInfo("sd_pankou_click", properties);

        // The index becomes viewMode unchecked; an index other than 0 or 1 skips the refresh
        // toggling and reaches the fallback branch of updateAdapter.
        viewMode = index;
        switch (index) {
            case 0: // 10档
                listView.setRefreshEnable(false);
                break;
            case 1: // 明细
                listView.setRefreshEnable(true);
                // Clears any loading state left over while the 明细 list was detached.
                mingxiAdapter.setLoading(false);
                break;
        }

        updateAdapter();
    }

    /**
     * 重写，设置listview是否可刷新
     */
    @Override
    public void setRefreshEnabled(boolean canRefresh) {
        // Ignored in ten-level mode, so pull-to-refresh stays off there.
        if (VIEW_MODE_MINGXI == viewMode) {

            if (canRefresh) {
                listView.stopRefresh();
                listView.stopRefresh();
                listView.setRefreshEnable(true);
            } else {
                // Both the refresh and the load-more indicators are stopped before refresh is
                // disabled.
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshEnable(false);
            }
        }
    }

    /**
     * 重写，停止listview的刷新.
     */
    @Override
    public void stopRefreshing() {
        // Ends only the load-more indicator.
        listView.stopLoadMore();
    }

    /**
     * 重写，让listview滚动到顶部
     */
    @Override
    public void scrollToListTop() {
        // Scrolls to the first adapter row, past any header views.
        listView.setSelectionAfterHeaderView();
    }
}
