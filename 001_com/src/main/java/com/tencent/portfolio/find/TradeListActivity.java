/*
 * Screen that lists trade entries fetched through FindCallCenter.requestTradeData and delivered
 * through the FindPageTradeDataCallback methods. onCreate builds the views, shows the base class's
 * common loading and starts the first request. Pull-to-refresh and a tap on the failure panel both
 * call loadData, which cancels the tracked request id before starting a new one. A successful
 * result refills tradeList, which is shared with TradeDataAdapter. updateEmptyState then chooses
 * between the rows, an empty-data message and a retry panel. The pending request is cancelled in
 * onDestroy.
 */
package com.tencent.portfolio.find;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.data.TradeData;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class TradeListActivity extends TPBaseActivity implements FindCallCenter.FindPageTradeDataCallback {
    private RelativeLayout rootLayout;
    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;

    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TradeDataAdapter adapter;

    /**
     * Reflects only the latest callback. It is false until the first success and after any
     * failure.
     */
    private boolean loadSucceeded = false;
    /**
     * Null until the first success. After that, the same instance is cleared and refilled and
     * stays shared with the adapter.
     */
    private ArrayList<TradeData> tradeList;

    /**
     * Holds the id of the latest request so it can be cancelled. A negative value means no request
     * was started.
     */
    private int requestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_dada_list);
        // initViews must run before loadData, because loadData touches failedLayout, which
        // initViews assigns.
        initViews();
        ButterKnife.bind(this);

        showLoading();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the last stored request id through FindCallCenter, the same object that issued
        // it.
        FindCallCenter.getInstance().cancelRequest(requestId);
    }

    /**
     * The annotation gives no view id, so a click binding elsewhere must wire this method to a
     * view.
     */
    @OnClick
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_trade_dada_list);
        failedLayout = (RelativeLayout) findViewById(R.id.trade_data_list_failed_layout);
        // A retry from here reissues the request without showing the loading view again.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        failedImage = (ImageView) findViewById(R.id.trade_data_list_failed_img);
        failedText = (TextView) findViewById(R.id.trade_data_list_failed_txt);

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.trade_data_list_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        recyclerView = (WrapRecyclerView) findViewById(R.id.trade_data_list_recycler_view);
        adapter = new TradeDataAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadData() {
        failedLayout.setVisibility(View.GONE);
        // Cancelling first keeps a single tracked request when a refresh or a retry overlaps a
        // pending one.
        FindCallCenter.getInstance().cancelRequest(requestId);
        requestId = FindCallCenter.getInstance().requestTradeData(this);
        // When no request starts, no callback will follow, so the loading view and the
        // pull-to-refresh indicator are both cleared here.
        if (requestId < 0) {
            hideLoading();
            stopRefreshing();
        }
    }

    private void showLoading() {
        // Uses the loading view supplied by TPBaseActivity with empty text, rather than a TPTips
        // of its own.
        showCommonLoading("");
    }

    private void hideLoading() {
        dissmissCommonLoading();
    }

    /**
     * Success with rows hides the panel. Success with no rows shows "暂无数据" without an image.
     * Failure with rows keeps the earlier rows and hides the panel. Failure with no rows shows the
     * error image and the retry text.
     */
    private void updateEmptyState() {
        int count = tradeList != null ? tradeList.size() : 0;
        if (loadSucceeded) {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setVisibility(View.GONE);
                failedText.setText("暂无数据");
            }
        } else {
            if (count > 0) {
                failedLayout.setVisibility(View.GONE);
            } else {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setVisibility(View.VISIBLE);
                failedImage.setImageResource(R.drawable.news_hottopics_error);
                failedText.setText("网络错误，点击重试");
            }
        }

    }

    private void showToast(String text) {
        TPToast.showToast(rootLayout, text);
    }

    private void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onTradeDataComplete(ArrayList<TradeData> list, boolean realData) {
        // Loading and refreshing are stopped before the list is touched, so the indicators clear
        // even when the result is empty.
        hideLoading();
        stopRefreshing();
        if (tradeList == null)
            tradeList = new ArrayList<>();
        tradeList.clear();
        // A null list counts as an empty success and leads to the no-data message.
        if (list != null)
            tradeList.addAll(list);
        adapter.setTradeData(tradeList);
        loadSucceeded = true;
        updateEmptyState();
    }

    @Override
    public void onTradeDataFailed(int errorCode, int errorType) {
        // tradeList is left as it was, so rows from an earlier success stay visible after a failed
        // refresh.
        loadSucceeded = false;
        stopRefreshing();
        hideLoading();
        updateEmptyState();
        // A nonzero errorCode wins over errorType. If both are 0, only the empty-state panel
        // reports the failure.
        if (errorCode != 0) {
            showToast("网络错误，请检查网络设置");
        } else if (errorType != 0) {
            showToast("获取数据失败");
        }
    }
}
