/*
 * Shows the user's orders placed today in a pull-to-refresh list, fetched through MatchCallCenter.
 * A refresh can start from onStart, from the title refresh button or from a pull gesture, and each
 * of these ends in onRefresh, which aborts any pending today-orders request before sending a new
 * one. The request's callbacks stop the pull spinner, the button animation and the progress
 * dialog. They then either fill the adapter and the last-updated label or show the mask view.
 * Cancelling an order is handled by TodayCommissionAdapter, which calls back into this activity
 * for dialogs and refreshes.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.match.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayCommissionActivity extends MatchBaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final static String TAG = "TodayCommissionActivity";
    private PullToRefreshListView listView;
    private TodayCommissionAdapter adapter;
    private RefreshButton refreshButton;
    /**
     * Holds the last non-empty list the server delivered; an empty reply leaves it unchanged.
     */
    private List<TradeTodayOrHistoryData> todayOrders;
    /**
     * Server time of the last non-empty reply, formatted as yyyy-MM-dd HH:mm:ss; it stays null
     * until then, which keeps the last-updated label blank.
     */
    private String lastUpdateTime;

    /**
     * Request code handed to showRequestFail when fetching today's orders fails; the adapter
     * passes CODE_REQUEST_UNBIND_ADAPTER when a cancel fails.
     */
    public final static int CODE_REQUEST_UNBIND = 2;
    public final static int CODE_REQUEST_UNBIND_ADAPTER = 3;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.transaction_todaycommission_activity);
        this.setupViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears the rows so orders shown for an earlier intent disappear; the list stays empty
        // until a later refresh fills it.
        super.onNewIntent(intent);
        if (null != adapter) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start shows the progress dialog and reloads, so coming back to the screen always
        // fetches the orders again.
        this.showTransactionProgressDialog(0);
        this.startRefreshData();
    }

    private void setupViews() {
        this.findViewById(R.id.transaction_todaycommission_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.closeActivity(TodayCommissionActivity.this);
                    }
                });
        refreshButton = (RefreshButton) this
                .findViewById(R.id.transaction_title_refresh_button);
        refreshButton
                .setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                    @Override
                    public boolean onRefreshButtonClick(View v) {
                        TodayCommissionActivity.this.startRefreshData();
                        return false;
                    }
                });
        listView = (PullToRefreshListView) this
                .findViewById(R.id.transaction_todaycommission_listview);
        listView.setCrashTag((ListView)listView.getRefreshableView(), "ProfitLossStatisticsActivity");

        if (null != listView) {
            // lastUpdateTime is still null at this point, so this sets an empty label.
            updateLastUpdateLabel();
            listView.setOnRefreshListener(this);
            listView.setPullToRefreshOverScrollEnabled(false);
            // Only pulling down from the top of the list triggers onRefresh.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        if (null != listView) {
            ListView mListView = listView.getRefreshableView();
            adapter = new TodayCommissionAdapter(this);
            mListView.setAdapter(adapter);
        }
    }

    private void requestTodayCommission() {
        // When requestTradeToday returns false, the block at the end stops the spinner, the
        // animation and the dialog itself, and offers login if the user isn't logged in.
        if (!MatchCallCenter.getInstance().requestTradeToday(new MatchCallCenter.GetTradeTodayDelegate() {
            @Override
            public void onGetTradeTodayFailed(int statusCode, int code, int errorCode, String errorMsg) {
                QLog.d(TAG, "onGetTradeTodayFailed");

                listView.onRefreshComplete();
                refreshButton.stopRefreshAnimation();
                dismissTransactionProgressDialog();
                // After a failure the mask is shown over the list before the activity reports the
                // error.
                TodayCommissionActivity.this.setMaskVisible(true);

                showRequestFail(statusCode, code, errorCode, errorMsg, CODE_REQUEST_UNBIND, 0);
            }

            @Override
            public void onGetTradeTodayComplete(List<TradeTodayOrHistoryData> list,
                                                boolean mayHaveMoreData, long time) {
                QLog.d(TAG, "onGetTradeTodayComplete");

                listView.onRefreshComplete();
                refreshButton.stopRefreshAnimation();
                dismissTransactionProgressDialog();

                // Only a non-empty list replaces the rows and the label; null or empty shows the
                // mask and keeps the previous rows.
                if (null != list && list.size() != 0) {
                    TodayCommissionActivity.this.setMaskVisible(false);
                    todayOrders = list;
                    updateListData();

                    Date date = new Date();
                    // time is taken as epoch milliseconds and formatted with a fixed China locale.
                    date.setTime(time);
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    lastUpdateTime = sdf.format(date);
                    updateLastUpdateLabel();
                } else {
                    TodayCommissionActivity.this.setMaskVisible(true);
                }
            }
        })) {
            listView.onRefreshComplete();
            refreshButton.stopRefreshAnimation();
            dismissTransactionProgressDialog();

            // Login state is looked up only on this path, to offer login when the request could
            // not be sent.
            PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!portfolioLogin.isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    private void updateListData() {
        if (null != todayOrders) {
            adapter.setData(todayOrders);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateLastUpdateLabel() {
        Resources res = this.getResources();
        String prompt = res.getString(R.string.profit_loss_statistics_last_update_time);
        // With no time yet the label is blank rather than the bare prompt; otherwise the time is
        // appended to the prompt from resources.
        if (TextUtils.isEmpty(lastUpdateTime)) {
            prompt = "";
        } else {
            prompt += lastUpdateTime;
        }
        ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy();
        loadingLayout.setLastUpdatedLabel(prompt);
    }

    private void setMaskVisible(boolean visible) {
        View maskView = this
                .findViewById(R.id.transaction_todaycommission_mask);
        if (visible) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    public void startRefreshData() {
        // refreshButton is set in setupViews, so before that this does nothing; otherwise the
        // button animates and the same path as a pull gesture runs.
        if (null != refreshButton) {
            refreshButton.startAnimation();
            onRefresh(null);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MatchCallCenter.getInstance().abortTradeToday();
        requestTodayCommission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Aborts any pending fetch and, through adapter.release, any pending cancel request.
        MatchCallCenter.getInstance().abortTradeToday();
        if (null != adapter) {
            adapter.release();
        }
    }
}
