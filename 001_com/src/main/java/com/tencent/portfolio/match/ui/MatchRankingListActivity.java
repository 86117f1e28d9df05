/*
 * Shows a pull-to-refresh ranking list whose title, two column headings and ranking type come from
 * the launching intent. Each time the screen starts, it shows a progress dialog and asks
 * MatchCallCenter for the ranking of that type. The complete or failed callback then ends the
 * progress and refresh state and fills the adapter. Tapping a row opens that player's account
 * screen. The adapter's subscribe button leads through a confirmation dialog to an add-subscribe
 * request, and success reloads the ranking. When a request cannot be started and the user is not
 * logged in, the login dialog is shown.
 */
package com.tencent.portfolio.match.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.RankInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchRankingListActivity extends MatchBaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        MatchCallCenter.AddSubscribeDelegate,
        MatchCallCenter.GetMatchRankDelegate,
        MatchRankingListAdapter.SubscriptionListener
{

    private TextView titleTextView;
    private ImageView cancelButton;
    private PullToRefreshListView refreshListView;
    private MatchRankingListAdapter rankAdapter;
    private View headerView;
    private ListView listView;
    private View emptyView;

    /**
     * rankType selects which ranking is requested; lastUpdateTime holds the formatted server time
     * of the last successful load and stays null until then.
     */
    private String rankType;
    private String lastUpdateTime;
    private String pageTitle;
    private String columnOne;
    private String columnThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_center_layout);

        // The extras keyed title, columnOne, columnThree and rankType configure the page; any
        // missing extra is null, which leaves that text empty.
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        columnOne = intent.getStringExtra("columnOne");
        columnThree = intent.getStringExtra("columnThree");
        rankType = intent.getStringExtra("rankType");

        // 标题
        titleTextView = (TextView)findViewById(R.id.transaction_center_navigation_title_textview);
        if(titleTextView != null) {
            titleTextView.setText(pageTitle);
        }

        // 关闭按钮
        cancelButton = (ImageView)findViewById(R.id.transaction_center_cancel);
        if(cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(MatchRankingListActivity.this);
                }
            });
        }

        // 刷新
        refreshListView = (PullToRefreshListView)findViewById(R.id.transaction_center_listview);
        ListView tempListView = refreshListView.getRefreshableView();
        refreshListView.setCrashTag(tempListView, "ProfitLossStatisticsActivity");
        if(refreshListView != null) {
            // Before any load lastUpdateTime is null, so the refresh header's last-updated label
            // starts out empty.
            updateLastUpdateTime();
            refreshListView.setOnRefreshListener(this);
            refreshListView.setPullToRefreshOverScrollEnabled(false);
            // Only a pull down from the top triggers onRefresh, which sends the rank request
            // again.
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        initHeaderView();

        // 列表
        if (refreshListView != null) {
            listView = refreshListView.getRefreshableView();
            if(listView != null) {
                listView.setHeaderDividersEnabled(false);
                listView.setFooterDividersEnabled(false);
                // The header holds the column titles and the empty view; it is added as
                // non-selectable, so tapping it does not act as a row.
                listView.addHeaderView(headerView, null, false);
            }
            rankAdapter = new MatchRankingListAdapter(MatchRankingListActivity.this);
            rankAdapter.setSubscriptionListener(MatchRankingListActivity.this);
            refreshListView.setAdapter(rankAdapter);
            refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != rankAdapter) {
                        // The list position is offset by 2 to get the adapter index, because rows
                        // placed ahead of the data, including the header added above, take the
                        // first positions. getRankInfoAt returns null for any out-of-range index,
                        // so taps there do nothing.
                        RankInfoData rifo = rankAdapter.getRankInfoAt(position-2);
                        if(null != rifo) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TitleName", rifo.userName+"账户");
                            bundle.putString("Account", rifo.uin);
                            // Opens the account screen with the row's user name plus a suffix as
                            // its title and the row's uin as the account.
                            TPActivityHelper.showActivity(MatchRankingListActivity.this, MatchCenterActivity.class, bundle, 102, 110);
                        }
                    }
                }
            });
        }

        // Starts with an empty list and the empty view hidden, since the request from onStart is
        // about to run.
        resetListView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the list is cleared here; the extras read in onCreate, including rankType, are kept
        // for the next request.
        super.onNewIntent(intent);

        resetListView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads on every start, so coming back to this screen refreshes the ranking.
        showTransactionProgressDialog(0);
        requestRankData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Aborts rank and subscribe requests that may still be pending when the screen is
        // destroyed.
        MatchCallCenter.getInstance().abortMatchRank();
        MatchCallCenter.getInstance().abortAddSubscribe();
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.match_ranking_list_title, null, false);
        TextView tempTextView = (TextView) headerView.findViewById(R.id.match_ranking_listtitle_position);
        if(tempTextView != null) {
            tempTextView.setText(columnOne);
        }
        tempTextView = (TextView) headerView.findViewById(R.id.match_ranking_listtitle_statistic);
        if(tempTextView != null) {
            tempTextView.setText(columnThree);
        }
        emptyView = headerView.findViewById(R.id.match_ranking_listtitle_emptyview);
    }

    /**
     * The empty view shows only when the adapter has no rows and no request is running, e.g. count
     * 0 with isRequesting false after an empty or failed load; while a load runs it stays hidden.
     */
    private void updateEmptyView(boolean isRequesting) {
        if(rankAdapter != null && emptyView != null) {
            int count = rankAdapter.getCount();
            if(count <= 0 && !isRequesting) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void resetListView() {
        if(refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        if(rankAdapter != null) {
            rankAdapter.setRankList(null);
        }
        updateEmptyView(true);
    }

    /**
     * The label is the heading string plus the time once a time is known, and an empty string
     * before that.
     */
    private void updateLastUpdateTime() {
        String lastTimeHead = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        String lastTime = "";
        if(!TextUtils.isEmpty(lastUpdateTime)) {
            lastTime = lastTimeHead + lastUpdateTime;
        }
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastTime);
    }

    /**
     * A false return from requestMatchRank means the request did not start, so no callback will
     * end the progress dialog or the refresh spinner. Both are ended here, and the login dialog is
     * offered if the user is not logged in.
     */
    private void requestRankData() {
        // Aborts any asset-info request in progress before asking for the ranking.
        MatchCallCenter.getInstance().abortAssetInfo();
        boolean ret = MatchCallCenter.getInstance().requestMatchRank(rankType, this);
        if(!ret) {
            dismissTransactionProgressDialog();
            if(refreshListView != null) {
                refreshListView.onRefreshComplete();
            }

            PortfolioLogin tempLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!tempLogin.isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRankData();
    }

    @Override
    public void onGetMatchRankComplete(List<RankInfoData> rankList, boolean isHaveMore, long serverTime) {
        dismissTransactionProgressDialog();
        if(refreshListView != null) {
            refreshListView.onRefreshComplete();
        }

        if(rankAdapter != null) {
            rankAdapter.setRankList(rankList);
        }
        updateEmptyView(false);

        // serverTime is taken as milliseconds since the epoch and formatted as year-month-day
        // hour:minute:second in the default time zone; Locale.CHINA sets only the formatting
        // locale.
        Date date = new Date();
        date.setTime(serverTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        lastUpdateTime = sdf.format(date);
        updateLastUpdateTime();

        dismissTransactionProgressDialog();
        showRequestSuccess("刷新成功");
    }

    @Override
    public void onGetMatchRankFailed(int connectionError, int requestError, int userError, String errorMsg) {
        // The error codes are logged, then the progress and refresh states are ended and the empty
        // view is re-evaluated. The adapter is not cleared, so a list that was already filled
        // keeps its rows.
        QLog.d("transaction_tag", "connectionError: " + connectionError + " | requestError: " + requestError + " | userError: " + userError);

        dismissTransactionProgressDialog();
        updateEmptyView(false);
        if(refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        showRequestFail(connectionError, requestError, userError, null, 0, 0);
    }

    @Override
    public void onSubscriptionClicked(final String uin) {
        MatchPromptDialog dlg = MatchPromptDialog.createDialog(MatchRankingListActivity.this);
        dlg.setPromptContent("请确认要订阅该选手的实时交易追踪？")
        .setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
            @Override
            public void onPromptClick() {
                showTransactionProgressDialog(0);
                // Cancels any earlier subscribe request before issuing this one.
                MatchCallCenter.getInstance().abortAddSubscribe();
                boolean ret = MatchCallCenter.getInstance().requestAddSubscribe(uin, MatchRankingListActivity.this);
                // A false return means no request was made; the progress dialog is closed, and
                // login is offered if the user is not logged in.
                if (false == ret) {
                    dismissTransactionProgressDialog();
                    PortfolioLogin tempLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                    if (!tempLogin.isLoggedIn()) {
                        showPortfolioLoginDialog();
                    }
                }
            }
        })
        .setNegativeBtn("取消", null)
        .show();
    }

    @Override
    public void onAddSubscribeComplete(boolean isSuccess, long serverTime) {
        showRequestSuccess("添加订阅成功");
        showTransactionProgressDialog(0);
        requestRankData();
    }

    @Override
    public void onAddSubscribeFailed(int connectionError, int requestError, int userError, String errorMsg) {
        dismissTransactionProgressDialog();
        showRequestFail(connectionError, requestError, userError, errorMsg, 0, 0);
    }
}
