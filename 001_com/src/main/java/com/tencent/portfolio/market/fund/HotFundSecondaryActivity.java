/*
 * Shows the hot fund list in its own screen. The list is loaded in onCreate, on a pull refresh,
 * when the refresh button is tapped, and on a repeating 15-second timer. Each loadData call
 * cancels the previous request. A successful response attaches stock data to each fund before the
 * adapter receives the list. A failure clears the loading state, shows a network-error row only if
 * nothing is loaded, and always shows a toast. onDestroy stops the timer and cancels the last
 * request.
 */
package com.tencent.portfolio.market.fund;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.MarketHotFundDetailResponse;
import com.tencent.portfolio.market.data.json.MarketHotFundInfo;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class HotFundSecondaryActivity extends TPBaseActivity implements RefreshButton.CRefreshButtonOnClickListener, CommonPtrFrameLayout.OnRefreshListener {
    private RefreshButton refreshButton;
    private TPAsyncCommonRequest commonRequest;
    private RelativeLayout rootLayout;
    private View loadingView;
    private HotFundSecondaryAdapter adapter;
    private CommonPtrFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_hot_fund_secondary);

        refreshButton = findViewById(R.id.refresh_btn);
        // The refresh button and the close icon are null-checked, so the layout may leave either
        // one out.
        if (refreshButton != null) {
            refreshButton.setRefreshButtonOnClickListener(this);
        }

        ImageView cancelView = findViewById(R.id.cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPActivityHelper.closeActivity(HotFundSecondaryActivity.this);
                }
            });
        }

        rootLayout = findViewById(R.id.root);
        // The loading view, refresh layout and list are looked up inside rootLayout and are not
        // null-checked, so the layout must provide them.
        loadingView = rootLayout.findViewById(R.id.loading);

        refreshLayout = rootLayout.findViewById(R.id.ptr_refresh);
        CommonRefreshHeader header = new CommonRefreshHeader(this);
        header.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        recyclerView = rootLayout.findViewById(R.id.swipe_target);
        adapter = new HotFundSecondaryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull triggers onRefresh, which reloads without the loading view.
        refreshLayout.setOnRefreshListener(this, recyclerView);

        loadData(true);

        // The first automatic reload runs 15 s after creation. Each handled message schedules the
        // next one, so reloads repeat every 15 s until onDestroy removes them.
        refreshHandler.sendEmptyMessageDelayed(0, 15000);
    }

    @Override
    public boolean onRefreshButtonClick(View v) {
        // The button spins for a fixed 200 ms, whether or not the request has finished.
        refreshButton.startAnimation();
        refreshButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshButton.stopRefreshAnimation();
            }
        },200);
        loadData(true);
        return true;

    }

    private void loadData(boolean showLoading) {
        // The request in flight is cancelled before a new one starts, so a button tap, a pull and
        // the timer never have two fetches running.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
        }
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }

        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/mktJJ/hotFund";
        TPReqBaseStruct req = new TPReqBaseStruct(url);
        commonRequest = new TPAsyncCommonRequest();
        commonRequest.requestData(req, MarketHotFundDetailResponse.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object respObject, TPAsyncRequest.AsyncRequestStruct args) {
                handleResponse((MarketHotFundDetailResponse) respObject, args);
            }

            @Override
            public void commonRequestFail(int failCode, int retCode, String errMsg, TPAsyncRequest.AsyncRequestStruct args) {
                refreshLayout.refreshComplete();
                loadingView.setVisibility(View.GONE);
                // The error row appears only when the adapter holds no funds, so a failed timed or
                // pulled refresh keeps the current list.
                if (adapter.getDataSize() == 0) {
                    adapter.showNetworkError();
                }
                DesignSpecificationToast.INSTANCE.showToast(HotFundSecondaryActivity.this, "网络错误，请检查网络设置");
            }

            public void handleResponse(MarketHotFundDetailResponse response, TPAsyncRequest.AsyncRequestStruct mArgs) {
                // When data or hot is missing, the adapter keeps its previous list, but the
                // refresh and loading state is still cleared below.
                if (response.data != null && response.data.hot != null) {
                    ArrayList<BaseStockData> stocks = new ArrayList<BaseStockData>();
                    for (MarketHotFundInfo info : response.data.hot) {
                        // Each fund gets a BaseStockData built from its name and code and kept as
                        // mStockData. The batch is passed to SmartDBDataModel before the adapter
                        // receives the list.
                        BaseStockData stockData = new BaseStockData(info.name, info.code, "");
                        stocks.add(stockData);
                        info.mStockData = stockData;
                    }
                    SmartDBDataModel.shared().queryStocksInfoInDB(stocks);
                    adapter.setHotFundList(response.data.hot);
                }
                refreshLayout.refreshComplete();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        // Pending timer messages are removed so the handler does not reload after destroy. The
        // last request is also cancelled.
        refreshHandler.removeCallbacksAndMessages(null);
        if (commonRequest != null) {
            commonRequest.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * The Handler is created when the activity object is constructed, so it is bound to that
     * thread's looper. Each message reloads without the loading view and schedules the next
     * message 15 s later.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadData(false);
            refreshHandler.sendEmptyMessageDelayed(0, 15000);
            return true;
        }
    });
}
