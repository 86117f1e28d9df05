/*
 * Loads and lists the current broker's trades for today. Loads start from onStart, from the title
 * refresh button, from pulling down the list, after a login result of 2 and after a broker switch.
 * Every path goes through onRefresh, which cancels the pending request and then calls
 * requestDatas. Both request callbacks first stop the pull-to-refresh, the button animation and
 * the progress dialog. A failure or an empty reply then shows the mask view. A non-empty reply
 * hides the mask, hands the list to the adapter and shows the refresh time in the list header. A
 * new intent or a broker switch empties the adapter.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayCommissionActivity extends TransactionBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    public static final int CODE_REQUEST_UNBIND = 2;
    public static final int CODE_REQUEST_UNBIND_ADAPTER = 3;
    public static final String TAG = "TodayCommissionActivity";
    /**
     * Formatted time of the last successful load. It stays empty until the first one, which keeps
     * the header label blank.
     */
    private String mLastUpdateTime;
    private RefreshButton mRefreshButton;
    private PullToRefreshListView mRefreshListView;
    private TodayCommissionAdapter mTodayCommissionAdapter;
    /**
     * Holds the last non-empty list received; a failed or empty reply leaves it unchanged.
     */
    private List<TradeTodayOrHistoryData> mTodayCommissionLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_todaycommission_activity);
        initViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TodayCommissionAdapter todayCommissionAdapter = this.mTodayCommissionAdapter;
        if (todayCommissionAdapter != null) {
            // Clears the rows on a new intent; no request is started here.
            todayCommissionAdapter.setTodayCommissionData(null, this.mBrokerInfoData);
            this.mTodayCommissionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so each visit shows the dialog and
        // reloads, not just the first.
        showTransactionProgressDialog(0);
        startRefreshData();
    }

    private void initViews() {
        findViewById(R.id.transaction_todaycommission_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(TodayCommissionActivity.this);
            }
        });
        this.mRefreshButton = (RefreshButton) findViewById(R.id.transaction_title_refresh_button);
        this.mRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View item) {
                TodayCommissionActivity.this.startRefreshData();
                return false;
            }
        });
        this.mRefreshListView = (PullToRefreshListView) findViewById(R.id.transaction_todaycommission_listview);
        PullToRefreshListView pullToRefreshListView = this.mRefreshListView;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setCrashTag(pullToRefreshListView.getRefreshableView(), "ProfitLossStatisticsActivity");
            // Runs before any load, so the header label starts empty.
            displayAndUpdateLastTime();
            this.mRefreshListView.setOnRefreshListener(this);
            this.mRefreshListView.setPullToRefreshOverScrollEnabled(false);
            // Only a pull down from the top of the list triggers onRefresh.
            this.mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        PullToRefreshListView pullToRefreshListView2 = this.mRefreshListView;
        if (pullToRefreshListView2 != null) {
            ListView listView = pullToRefreshListView2.getRefreshableView();
            this.mTodayCommissionAdapter = new TodayCommissionAdapter(this);
            listView.setAdapter(this.mTodayCommissionAdapter);
        }
    }

    private void requestDatas() {
        // Without broker data no request is sent and neither callback runs.
        if (this.mBrokerInfoData != null) {
            boolean brokerState = TransactionCallCenter.shared().executeGetTradeToady(this.mBrokerInfoData.mBrokerID, new TransactionCallCenter.GetTradeTodayDelegate() {
                @Override
                public void onGetTradeTodayFailed(int errorCode, int errorSubCode, int failedType, String failedMsg) {
                    QLog.d("TodayCommissionActivity", "onGetTradeTodayFailed");
                    // Both callbacks end the pull-to-refresh state, the button animation and the
                    // progress dialog before touching any data.
                    TodayCommissionActivity.this.mRefreshListView.onRefreshComplete();
                    TodayCommissionActivity.this.mRefreshButton.stopRefreshAnimation();
                    TodayCommissionActivity.this.dismissTransactionProgressDialog();
                    // On failure the mask is shown, and rows already in the adapter are left as
                    // they are.
                    TodayCommissionActivity.this.showMasker(true);
                    TodayCommissionActivity.this.showRequestFail(errorCode, errorSubCode, failedType, failedMsg, 2, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
                }

                @Override
                public void onGetTradeTodayComplete(List<TradeTodayOrHistoryData> todayList, boolean checkPasswdIssue, long lastRefresh) {
                    QLog.d("TodayCommissionActivity", "onGetTradeTodayComplete");
                    TodayCommissionActivity.this.mRefreshListView.onRefreshComplete();
                    TodayCommissionActivity.this.mRefreshButton.stopRefreshAnimation();
                    TodayCommissionActivity.this.dismissTransactionProgressDialog();
                    // A null or empty list shows the mask and keeps the previous list and
                    // timestamp.
                    if (todayList == null || todayList.size() == 0) {
                        TodayCommissionActivity.this.showMasker(true);
                        return;
                    }
                    TodayCommissionActivity.this.showMasker(false);
                    TodayCommissionActivity.this.mTodayCommissionLists = todayList;
                    TodayCommissionActivity.this.updateAdapterDatas();
                    Date date = new Date();
                    date.setTime(lastRefresh);
                    // lastRefresh is set on a Date as milliseconds, then formatted with the
                    // pattern yyyy-MM-dd HH:mm:ss.
                    TodayCommissionActivity.this.mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
                    TodayCommissionActivity.this.displayAndUpdateLastTime();
                }
            });
            // A false result from the call center is handled here instead of in a callback: the
            // indicators stop, and the login dialog opens if the user is not logged in.
            if (!brokerState) {
                this.mRefreshListView.onRefreshComplete();
                this.mRefreshButton.stopRefreshAnimation();
                dismissTransactionProgressDialog();
                if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        }
    }

    private void updateAdapterDatas() {
        // Stays null until the first non-empty reply, so the adapter is not touched before then.
        if (this.mTodayCommissionLists != null) {
            this.mTodayCommissionAdapter.setTodayCommissionData(this.mTodayCommissionLists, this.mBrokerInfoData);
            this.mTodayCommissionAdapter.notifyDataSetChanged();
        }
    }

    private void displayAndUpdateLastTime() {
        String prefixTime = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        String label;
        // TextUtils.isEmpty treats both null and "" as empty, so the label is blank until a load
        // succeeds.
        if (TextUtils.isEmpty(this.mLastUpdateTime)) {
            label = "";
        } else {
            label = prefixTime + this.mLastUpdateTime;
        }
        this.mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void showMasker(boolean isShow) {
        View view = findViewById(R.id.transaction_todaycommission_mask);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the refresh button was not found. Otherwise it starts the animation and
     * takes the same path as a pull; the null argument is not read by onRefresh.
     */
    public void startRefreshData() {
        if (this.mRefreshButton != null) {
            this.mRefreshButton.startAnimation();
            onRefresh(null);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cancels any pending today-trade request through the call center before sending a new
        // one.
        TransactionCallCenter.shared().cancelGetTradeToday();
        requestDatas();
    }

    @Override
    protected void onLoginResult(int returnCode) {
        super.onLoginResult(returnCode);
        // A return code of 2 reloads with the progress dialog, and 3 asks the adapter to cancel
        // its trade request. Other codes reach only the base class.
        if (returnCode == 2) {
            if (this.mRefreshButton != null) {
                showTransactionProgressDialog(0);
                startRefreshData();
            }
        } else if (returnCode == 3) {
            if (this.mTodayCommissionAdapter != null) {
                this.mTodayCommissionAdapter.executeCandelTradeRequest();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and lets the adapter release its own resources.
        TransactionCallCenter.shared().cancelGetTradeToday();
        if (this.mTodayCommissionAdapter != null) {
            this.mTodayCommissionAdapter.destroy();
        }
    }

    @Override
    protected void resetUIBySwitchBroker() {
        super.resetUIBySwitchBroker();
        // Empties the rows when the broker changes; requestDataBySwitchBroker then loads data for
        // the new broker.
        this.mTodayCommissionAdapter.setTodayCommissionData(null, this.mBrokerInfoData);
        this.mTodayCommissionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestDataBySwitchBroker() {
        super.requestDataBySwitchBroker();
        showTransactionProgressDialog(0);
        startRefreshData();
    }
}
