/*
 * Shows every trade of one subscribed account in a pull-to-refresh list. onCreate reads the
 * account, title and total asset from the launching intent; only when account and title are both
 * present does it show a progress dialog, set the title and request the trades. Each pull repeats
 * the same request, and each success replaces the adapter and updates the last-updated label. A
 * failure ends the refresh and reports the error, and onDestroy aborts the request.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MySubscribeUserOrderInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrackMasterAllTradeActivity extends MatchBaseFragmentActivity {

    @BindView(R.id.match_trackmaster_all_trade_navibar_title)
    TextView mNavibarTitle;

    @BindView(R.id.match_trackmaster_all_trade_listview)
    PullToRefreshListView mRefreshListView;

    /**
     * Filled from intent extras by parseIntentExtras; totalAsset is not checked and may be null.
     */
    private String totalAsset;
    private String account;
    private String titleName;

    @OnClick(R.id.match_trackmaster_all_trade_navibar_cancel)
    public void onBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_trackmaster_check_alltrade_activity);
        ButterKnife.bind(this);

        // With account "A" but an empty title, parsing returns false, so no dialog, title or
        // request is shown at start.
        if (parseIntentExtras(getIntent())) {
            showTransactionProgressDialog(0);
            mNavibarTitle.setText(titleName + "交易记录");
            requestAllTradeList();
        }

        // Installed whatever the extras held, so every pull reissues the request with the stored
        // account.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                requestAllTradeList();
            }
        });

    }

    private void requestAllTradeList() {
        MatchCallCenter.getInstance().requestMySubscribeAllTrade(account, new MatchCallCenter.GetMySubscribeAllTradeListDelegate() {
            @Override
            public void onGetMySubscribeAllTradeComplete(ArrayList<MySubscribeUserOrderInfoData> mySubscribeAllTradeUsers, boolean preFlag, long lastUpdateTime) {
                // Each successful response builds a fresh adapter from the trade list and
                // totalAsset, replacing the previous one.
                TrackMasterAllTradeAdapter allTradeAdapter = new TrackMasterAllTradeAdapter(
                        TrackMasterAllTradeActivity.this, mySubscribeAllTradeUsers, totalAsset);
                mRefreshListView.setAdapter(allTradeAdapter);
                dismissTransactionProgressDialog();
                mRefreshListView.onRefreshComplete();
                displayAndUpdateLastTime(lastUpdateTime);
            }

            @Override
            public void onGetMySubscribeAllTradeFailed(int errorType, int dataType, int errorCode, String msg) {
                dismissTransactionProgressDialog();
                mRefreshListView.onRefreshComplete();
                showRequestFail(errorType, dataType, errorCode, msg, 1, 0);
            }
        });
    }

    private boolean parseIntentExtras(Intent intent) {
        titleName = intent.getStringExtra("TitleName");
        account = intent.getStringExtra("Account");
        totalAsset = intent.getStringExtra("TotalAsset");
        // Both account and title must be non-empty; totalAsset is read but plays no part in the
        // result.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(titleName);
    }

    /**
     * Same formatting as in TrackMasterActivity, but written straight to the bound list without a
     * null check.
     */
    public void displayAndUpdateLastTime(long millChunk) {
        Date date = new Date();
        date.setTime(millChunk);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String timeString = sdf.format(date);

        String lastTimeTitle = getResources().getString(
                R.string.profit_loss_statistics_last_update_time);
        String lastUpdateTextFormat = TextUtils.isEmpty(timeString) ?
                "" : lastTimeTitle + timeString;

        mRefreshListView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(lastUpdateTextFormat);
    }

    @Override
    protected void onDestroy() {
        // Aborted before super.onDestroy, so a late response does not update views of a finished
        // activity.
        MatchCallCenter.getInstance().abortMySubscribeAllTrade();
        super.onDestroy();
    }
}
