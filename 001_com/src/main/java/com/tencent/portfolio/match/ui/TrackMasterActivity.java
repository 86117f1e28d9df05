/*
 * Hosts two switchable tabs inside one layout: a list of ranking types and a list of the user's
 * subscribed traders, each in its own pull-to-refresh list. Tab clicks call initRankList or
 * initMySubscribeChoosebarView, which swap title colours, dividers and list visibility and then
 * trigger loadRankTypeList or loadMySubscribeList. Those loaders go through the MatchCallCenter
 * singleton, and their callbacks fill the list, stamp the last-updated label, toast and end the
 * refresh. A one-time prompt flag kept in shared preferences gates the first rank load, and
 * onDestroy aborts both requests.
 */
package com.tencent.portfolio.match.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.match.data.MySubscribeUserInfoData;
import com.tencent.portfolio.match.data.RankTypeInfoData;
import com.tencent.portfolio.match.request.MatchCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrackMasterActivity extends MatchBaseFragmentActivity {

    /**
     * Root layout used as the anchor for the update and unsubscribe toasts.
     */
    @BindView(R.id.ll_match_mysubscribe)
    RelativeLayout mMainView;

    @BindView(R.id.match_trackmaster_rank_choosebar)
    LinearLayout mTrackMasterRankView;

    @BindView(R.id.match_trackmaster_nodata_layout)
    LinearLayout mNoDataView;

    @BindView(R.id.match_trackmaster_rank_view)
    TextView mRankViewTitle;

    @BindView(R.id.match_trackmaster_rank_view_divider)
    TextView mRankViewDivider;

    @BindView(R.id.match_trackmaster_myorder_view)
    TextView mMyOrderViewTitle;

    @BindView(R.id.match_trackmaster_myorder_view_divider)
    TextView mMyOrderViewDivider;

    /**
     * The ranking-type list keeps the single adapter created in onCreate and only has its data
     * replaced, unlike the subscribe list below.
     */
    @BindView(R.id.match_ranking_listview)
    PullToRefreshListView mMatchRankingListView;

    /**
     * 排名列表Adapter
     */
    private RankingTypeAdapter rankingTypeAdapter;

    /**
     * The subscribed-traders list receives a brand-new TrackMasterMySubscribeAdapter on every
     * successful load.
     */
    @BindView(R.id.match_trackmaster_listview)
    PullToRefreshListView mRefreshListView;

    /**
     * 为true时，下次我的订阅列表刷新成功后提示退订成功
     */
    public boolean isCancelClick = false;

    @OnClick(R.id.match_trackmaster_cancel)
    public void onBack() {
        TPActivityHelper.closeActivity(this);
    }

    /**
     * 跳转排名列表
     */
    @OnClick(R.id.match_trackmaster_rank_choosebar)
    public void initRankView() {
        // The tab is switched before loading, so the ranking list is visible when data arrives; no
        // progress dialog is shown on this path, unlike the subscribe tab.
        initRankList();
        loadRankTypeList();
    }

    /**
     * 跳转我的订阅
     */
    @OnClick(R.id.match_trackmaster_myorder_choosebar)
    public void initMyOrderView() {
        initMySubscribeChoosebarView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_trackmaster_activity);

        // Binding has to happen before any use of the @BindView fields; until then they are null.
        ButterKnife.bind(this);

        // The adapter is created before initRankList, so the click handler and later setRankTypes
        // calls always find one.
        rankingTypeAdapter = new RankingTypeAdapter();
        mMatchRankingListView.setAdapter(rankingTypeAdapter);

        initRankList(); // 初始化后，默认显示排名列表

        // The first rank load is started from inside the prompt logic, not directly here.
        showMatchPromptIfNeeded();
    }

    /**
     * 创建/初始化 排名列表
     */
    private void initRankList() {
        mRankViewDivider.setVisibility(View.VISIBLE);
        mRankViewTitle.setTextColor(getResources().getColor(R.color.transaction_white));

        mMyOrderViewDivider.setVisibility(View.GONE);
        mMyOrderViewTitle.setTextColor(getResources().getColor(R.color.transaction_buyandsell_gray_text_color));

        mMatchRankingListView.setVisibility(View.VISIBLE);
        mRefreshListView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);

        // initRankList runs on every switch to this tab, so both listeners are replaced each time
        // rather than stacked.
        mMatchRankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (rankingTypeAdapter != null) {
                    // The clicked position is one ahead of the adapter index: position 1 reads
                    // rank type 0, position 3 reads rank type 2.
                    RankTypeInfoData rankTypeInfoData = rankingTypeAdapter.getRankTypeAt(position - 1);
                    if (rankTypeInfoData != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", rankTypeInfoData.rowName);
                        bundle.putString("rankType", rankTypeInfoData.rankType);
                        bundle.putString("columnOne", rankTypeInfoData.columnOne);
                        bundle.putString("columnThree", rankTypeInfoData.columnThree);

                        // Passes the row title, rank type and two column captions to the ranking
                        // screen; the two numbers go to TPActivityHelper unchanged.
                        TPActivityHelper.showActivity(TrackMasterActivity.this,
                                MatchRankingListActivity.class,
                                bundle,
                                102,
                                110);
                    }
                }
            }
        });

        mMatchRankingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRankTypeList();
            }
        });
    }

    /**
     * On first use, shows a prompt; confirming it and cancelling it both record it as shown and
     * then start the rank load with a progress dialog, so later launches skip straight to the else
     * branch.
     */
    private void showMatchPromptIfNeeded() {
        if (!isMatchTrackMasterShown()) {
            MatchPromptDialog dialog = MatchPromptDialog.createDialog(this)
                    .setPromptContent("您能同时订阅5位选手交易追踪，选手交易实时短信提醒。")
                    .setPositiveBtn("确定", new MatchPromptDialog.MatchPromptListener() {
                        @Override
                        public void onPromptClick() {
                            setMatchTrackMasterShown(true);
                            loadRankTypeList();
                            showTransactionProgressDialog(0);
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setMatchTrackMasterShown(true);
                    loadRankTypeList();
                    showTransactionProgressDialog(0);
                }
            });
            dialog.show();
        } else {
            loadRankTypeList();
            showTransactionProgressDialog(0);
        }
    }

    public boolean isMatchTrackMasterShown() {
        return PConfiguration.sSharedPreferences.getBoolean("match_track_master_shown", false);
    }

    public void setMatchTrackMasterShown(boolean shown) {
        // commit writes synchronously, so the flag is stored before the rank load that follows it
        // starts.
        PConfiguration.sSharedPreferences.edit().putBoolean("match_track_master_shown", shown).commit();
    }

    private void loadRankTypeList() {
        // Both pending requests are aborted before a new rank-type request is issued, so a refresh
        // or tab switch starts from a single rank request.
        MatchCallCenter.getInstance().abortRankTypeList();

        MatchCallCenter.getInstance().abortMySubscribeList();
        MatchCallCenter.getInstance().requestRankTypeList(new MatchCallCenter.GetRankTypeListDelegate() {
            @Override
            public void onGetRankTypeListComplete(ArrayList<RankTypeInfoData> rankingTypes, boolean preFlag, long lastUpdatedTime) {
                // Dismisses the dialog opened by the prompt path; on a pull-to-refresh no dialog
                // was opened by this class.
                dismissTransactionProgressDialog();
                rankingTypeAdapter.setRankTypes(rankingTypes);
                displayAndUpdateLastTime(mMatchRankingListView, lastUpdatedTime);
                // The toast is attached to the root view of the main layout, not to mMainView
                // itself as in the subscribe callback.
                TPToast.showToast((ViewGroup) mMainView.getRootView(), "更新成功");
                mMatchRankingListView.onRefreshComplete();
            }

            @Override
            public void onGetRankTypeListFailed(int errorType, int dataType, int errorCode, String msg) {
                dismissTransactionProgressDialog();
                mMatchRankingListView.onRefreshComplete();
                showRequestFail(errorType, dataType, errorCode, msg, 0, 0);
            }
        });
    }

    /**
     * 创建/初始化 我的订阅
     */
    public void initMySubscribeChoosebarView() {
        // Mirror image of initRankList: highlights the subscribe tab and greys the ranking tab,
        // then loads with a progress dialog.
        mMyOrderViewDivider.setVisibility(View.VISIBLE);
        mMyOrderViewTitle.setTextColor(getResources().getColor(R.color.transaction_white));

        mRankViewDivider.setVisibility(View.GONE);
        mRankViewTitle.setTextColor(getResources().getColor(R.color.transaction_buyandsell_gray_text_color));

        mMatchRankingListView.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        // The listener is re-installed on each switch to this tab, replacing the previous one.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMySubscribeList();
            }
        });

        loadMySubscribeList();
        showTransactionProgressDialog(0);
    }

    private void loadMySubscribeList() {
        MatchCallCenter.getInstance().abortMySubscribeList();

        MatchCallCenter.getInstance().requestMySubscribeList(new MatchCallCenter.GetMySubscribeListDelegate() {
            @Override
            public void onGetMySubscribeListComplete(ArrayList<MySubscribeUserInfoData> mySubscribeUsers, boolean preFlag,
                                                     long lastUpdatedTime) {
                dismissTransactionProgressDialog();
                // Only a non-null, empty list shows the no-data view; any other result goes to the
                // else branch and gets a new adapter.
                if (mySubscribeUsers != null && mySubscribeUsers.size() == 0) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mRefreshListView.setVisibility(View.GONE);
                } else {
                    mNoDataView.setVisibility(View.GONE);
                    mRefreshListView.setVisibility(View.VISIBLE);
                    TrackMasterMySubscribeAdapter mySubscribeListAdapter = new TrackMasterMySubscribeAdapter(
                            mySubscribeUsers, TrackMasterActivity.this);
                    mRefreshListView.setAdapter(mySubscribeListAdapter);
                    displayAndUpdateLastTime(mRefreshListView, lastUpdatedTime);
                    // The toast announces a successful unsubscribe once, then falls back to the
                    // plain update message.
                    if (isCancelClick) {
                        TPToast.showToast(mMainView, "退订成功");
                        isCancelClick = false;
                    } else {
                        TPToast.showToast(mMainView, "更新成功");
                    }
                }
                // Called on both branches so the pull header always returns to its idle state.
                mRefreshListView.onRefreshComplete();

            }

            @Override
            public void onGetMySubscribeListFailed(int errorType, int dataType, int errorCode, String msg) {
                dismissTransactionProgressDialog();
                mRefreshListView.onRefreshComplete();
                showRequestFail(errorType, dataType, errorCode, msg, 0, 0);
            }
        });
    }

    /**
     * Formats the epoch milliseconds in the device time zone with a fixed pattern; with the zone
     * at UTC, 0 becomes 1970-01-01 00:00:00, and the label is the update-time resource text
     * followed by that string.
     */
    public void displayAndUpdateLastTime(PullToRefreshListView pullToRefreshListView, long millChunk) {
        Date date = new Date();
        date.setTime(millChunk);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String timeString = sdf.format(date);

        String lastTimeTitle = getResources().getString(
                R.string.profit_loss_statistics_last_update_time);
        String lastUpdateTextFormat = TextUtils.isEmpty(timeString) ?
                "" : lastTimeTitle + timeString;

        // A null list view skips the label update instead of throwing.
        if (pullToRefreshListView != null)
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTextFormat);
    }

    @Override
    protected void onDestroy() {
        // Both requests are aborted before super.onDestroy, so their callbacks stop touching views
        // of a finished activity.
        MatchCallCenter.getInstance().abortMySubscribeList();
        MatchCallCenter.getInstance().abortRankTypeList();

        super.onDestroy();
    }

}
