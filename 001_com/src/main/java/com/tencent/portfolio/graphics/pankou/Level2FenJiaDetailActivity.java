/*
 * Screen that ranks a stock's trades by price level with total volume sorted descending, for the
 * stock passed in the intent extra "stockData". onCreate binds views, reads the stock, builds the
 * adapter and sends the first request. Only one request is kept pending; it is cancelled before
 * each new one and in onDestroy. A successful response fills the adapter and the price header.
 * Reloads come from the refresh button, pull-down, the adapter's refresh() callback, and a timer
 * task that is active between onResume and onPause and only requests while market status allows
 * auto refresh.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Level2FenJiaDetailActivity extends TPBaseActivity
        implements TPTaskScheduler.TPTimerTaskDelegate, Level2FenJiaDetailAdapter.IDataManager {

    @BindView(R.id.pankou_fenjia_detail_stock_name)
    TextView mTitleBarStockNameView;

    @BindView(R.id.pankou_fenjia_detail_refresh)
    RefreshButton mRefreshButton;

    @BindView(R.id.pankou_fenjia_detail_listview)
    PullToRefreshListView mRefreshListView;

    //top protion view
    @BindView(R.id.sqz_gen_price)
    TextView mSQZGenPrice;
    @BindView(R.id.sqz_sub_price)
    TextView mSQZSubPrice;
    @BindView(R.id.sqz_sub_precent)
    TextView mSQZSubPrecent;

    @BindView(R.id.pankou_fenjia_details_container_view)
    RelativeLayout mMainView;

    /**
     * SimpleDateFormat pattern. The Chinese characters are not pattern letters, so they print as
     * written, and only MM/dd HH:mm:ss is replaced.
     */
    final private String timeLabelFormat = " 最后更新 MM/dd HH:mm:ss ";

    private Level2FenJiaDetailAdapter adapter;
    /**
     * The single in-flight request, or null when none is pending.
     */
    private TPAsyncCommonRequest pendingRequest;
    /**
     * Read from the intent. initViews and requestFenJiaData use it without a null check, so the
     * screen needs the "stockData" extra.
     */
    private BaseStockData stockData;

    @OnClick(R.id.pankou_fenjia_detail_cancel)
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level2_pankou_fenjiadetails_activity);

        ButterKnife.bind(this);

        // Order matters: initViews needs stockData for the title, and requestFenJiaData needs the
        // adapter built in initViews for isShowAll.
        readIntentData();
        initViews();
        requestFenJiaData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task name includes hashCode, so each screen instance has its own task. The same
        // string is matched in taskNeedDeduce and used in removeTask.
        TPTaskScheduler.shared().addTask("FenJiaDetailsAutoRefreshTask" + hashCode(),
                this, AppRunningStatus.shared().autoRefreshInterval());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the task stops timed reloads while the screen is not in the foreground.
        TPTaskScheduler.shared().removeTask("FenJiaDetailsAutoRefreshTask" + hashCode());

    }

    private void readIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            stockData = (BaseStockData) bundle.getSerializable("stockData");
        }
    }


    private void initViews() {
        mTitleBarStockNameView.setText(stockData.mStockName + "(" + stockData.mStockCode.toString(12) + ")");

        if (mRefreshButton != null) {
            mRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    requestFenJiaData();
                    return true;
                }
            });
        }


        // The adapter gets this activity as its data manager so it can call refresh().
        adapter = new Level2FenJiaDetailAdapter(this, stockData);
        adapter.setDataManager(this);

        PullToRefreshListView pullListView = mRefreshListView;
        pullListView.getRefreshableView().setAdapter(adapter);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFenJiaData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 不做分页
            }
        });
    }

    private void requestFenJiaData() {
        if (mRefreshButton != null) {
            // Started here and stopped in both the success and the failure callback.
            mRefreshButton.startAnimation();
        }

        String code = stockData.mStockCode.toString(12);

        if (pendingRequest != null) {
            pendingRequest.cancelRequest();
        }

        String url = DomainManager.INSTANCE.getHSLevel2DataServer() + "/cgi/cgi-bin/trade-detail/"
                + (stockData.isHKMarket() ? "hk" : "hs") + "/rank?code=";

        url += code;

        String type = "TotalVolume";
        String direct = "down";
        // -1 means show all and sends an empty count. For example, with show-all off the query
        // ends "&direct=down&type=TotalVolume&count=20"; with it on, it ends "&count=".
        int count = adapter.isShowAll() ? -1:20;
        url += "&direct=" + direct + "&type=" + type + "&count=" + (count == -1 ? "" : count);

        TPReqBaseStruct req = new TPReqBaseStruct(url);
        pendingRequest = new TPAsyncCommonRequest();
        pendingRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object objResult, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                final FenjiaJson fenjiaJson = (FenjiaJson) objResult;

                if (fenjiaJson != null && fenjiaJson.data != null) {

                    adapter.setData(fenjiaJson.data);
                    // The header is updated only when data arrives, but the timestamp,
                    // pull-to-refresh completion and button animation are handled either way.
                    updatePriceViews(fenjiaJson.data.qt);
                }

                // The label shows the device time when the response arrived, not a server time.
                SimpleDateFormat formatter = new SimpleDateFormat(timeLabelFormat, Locale.CHINA);
                mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(formatter.format(System.currentTimeMillis()));
                mRefreshListView.onRefreshComplete();

                // 结束刷新按钮的动画效果
                mRefreshButton.stopRefreshAnimation();
                pendingRequest = null;
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String strErrorMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                pendingRequest = null;
                mRefreshListView.onRefreshComplete();
                mRefreshButton.stopRefreshAnimation();

                DesignSpecificationToast.INSTANCE.showToast(Level2FenJiaDetailActivity.this,
                        "网络错误，请检查网络设置");
            }
        });
    }

    private void updatePriceViews(Level2FenJiaDetailData.FenJiaDetailQt qt) {
        if (qt == null) {
            return;
        }
        if (!TextUtils.isEmpty(qt.price)) {

            // Stays 0 when zde is empty or not a number, which gives the neutral color.
            double nDiffValue = 0;
            try {
                nDiffValue = Double.parseDouble(qt.zde);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Values within 1e-8 of zero are treated as zero, so floating-point noise does not
            // pick an up or down color.
            if (Math.abs(nDiffValue) < 0.00000001) //等于0
            {
                TextViewUtil.updateColorByValue(mSQZGenPrice, 0.0, true);
                TextViewUtil.updateColorByValue(mSQZSubPrice, 0.0, true);
                TextViewUtil.updateColorByValue(mSQZSubPrecent, 0.0, true);

            } else {

                TextViewUtil.updateColorByValue(mSQZGenPrice, nDiffValue, true);
                TextViewUtil.updateColorByValue(mSQZSubPrice, nDiffValue, true);
                TextViewUtil.updateColorByValue(mSQZSubPrecent, nDiffValue, true);
            }

        }

        if (!TextUtils.isEmpty(qt.price)) {
            mSQZGenPrice.setText(qt.price);
        } else {
            mSQZGenPrice.setText("--");
        }

        if (!TextUtils.isEmpty(qt.zde)) {
            // The value is formatted only to decide the sign. The raw zde text is what gets
            // displayed. For example, "1.5" formats to "1.500", so "+1.5" is shown, while "-0.2"
            // is shown unchanged.
            DecimalFormat df = new DecimalFormat("0.000");
            try {
                String formatZDE = df.format(Double.parseDouble(String.valueOf(qt.zde)));
                if (formatZDE.startsWith("-") || formatZDE.equals("0.000")) {
                    mSQZSubPrice.setText(qt.zde);
                } else {
                    mSQZSubPrice.setText("+" + qt.zde);
                }
            } catch (NumberFormatException e) {
                mSQZSubPrice.setText("--");
            }
        } else {
            mSQZSubPrice.setText("--");
        }

        if (!TextUtils.isEmpty(qt.zdf)) {
            // The checks compare strings: "0.00" and "0" are shown without a sign, and any other
            // value not starting with "-" gets a plus, for example "1.23" becomes "+1.23%".
            if (qt.zdf.startsWith("-") || qt.zdf.equals("0.00") || qt.zdf.equals("0")) {
                mSQZSubPrecent.setText(qt.zdf + "%");
            } else {
                mSQZSubPrecent.setText("+" + qt.zdf + "%");
            }
        } else {
            mSQZSubPrecent.setText("--");
        }

    }

    @Override
    public void refresh() {
        // Called by the adapter through IDataManager to reload the data.
        requestFenJiaData();
    }

    @Override
    public void taskNeedDeduce(String name) {
        QLog.de("lx","taskNeedDeduce_定时刷新接口回调！");
        // The shared scheduler calls this for every task, so only this instance's task name
        // triggers a reload.
        if (name.equals("FenJiaDetailsAutoRefreshTask" + hashCode())) {
            QLog.de("lx","taskNeedDeduce_定时刷新！！！！");
            autoRefresh();
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Requests only when MarketsStatus allows auto refresh for this stock, so no timed reloads
        // run while that check is false.
        boolean allowAutoRefresh = MarketsStatus.shared().isCanAutoRefresh(stockData);
        QLog.de("lx","定时刷新！！！！allowAutoRefresh:"+allowAutoRefresh);
        if (allowAutoRefresh) {
            requestFenJiaData();
            if (mRefreshButton != null) {
                mRefreshButton.startAnimation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request when the screen is destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancelRequest();
        }
    }

}
