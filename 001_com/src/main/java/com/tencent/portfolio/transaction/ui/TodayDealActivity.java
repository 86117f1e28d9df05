/*
 * Shows the selected broker's deals for today in a pull-to-refresh list, loading them 10 at a time
 * through TransactionCallCenter and receiving results through the GetTodayDealDelegate callbacks.
 * Pull-down, the title refresh button, onStart, a login result and a broker switch all lead to
 * requestDatas(true), while scrolling onto the footer leads to requestDatas(false). Shared state
 * lives in mTodayDealData: null means the next response starts a fresh list, non-null means the
 * response is appended to it. Each request first cancels the previous one. The footer is attached
 * and removed according to the latest has-more flag.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TodayDealActivity
        extends TransactionBaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>,
        TransactionCallCenter.GetTodayDealDelegate {
    /**
     * Passed to showRequestFail so failures of this query can be told apart.
     */
    public static final int CODE_REQUEST_GETTODAYDEAL = 2;  //今日成交查询时的错误标识
    public static final String TAG = "TodayDealActivity";
    private PullToRefreshListView mRefreshListView;
    private RefreshButton mRefreshButton;
    private SocialListViewFooterView mFooterView;
    private TodayDealAdapter mTodayDealAdapter;
    private View mEmptyView;
    /**
     * Formatted time of the last successful response, shown in the pull-to-refresh header; empty
     * until the first success.
     */
    private String mLastUpdateTime;
    /**
     * Also acts as the refresh/append switch: requestDatas(true) sets it to null, so
     * onGetTodayDealComplete replaces instead of appending.
     */
    private TodayDealData mTodayDealData;         //今日成交数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_todaydeal_activity);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads from the first page.
        onRefresh(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消今日成交查询请求
        TransactionCallCenter.shared().cancelGetTodayDealList();
    }


    /**
     * Wires the back and refresh buttons, the pull-to-refresh list, the empty view, the adapter
     * and the scroll-driven load-more; onCreate calls it once, before any request is made.
     */
    private void initViews() {
        findViewById(R.id.transaction_todaydeal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TPActivityHelper.closeActivity(TodayDealActivity.this);
            }
        });

        mRefreshButton = (RefreshButton)findViewById(R.id.transaction_title_refresh_button);
        mRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(final View view) {
                mRefreshButton.startAnimation();
                requestDatas(true);
                return false;
            }
        });

        // Created here, but only attached to the list in setRefreshListViewFooter after the first
        // response.
        mFooterView = new SocialListViewFooterView(TodayDealActivity.this,
                SocialListViewFooterView.StyleType.FooterWhiteInPanda);

        mRefreshListView = (PullToRefreshListView)findViewById(R.id.transaction_todaydeal_listview);
        mRefreshListView.setCrashTag(mRefreshListView.getRefreshableView(), TAG);
        if (mRefreshListView!=null) {
            displayAndUpdateLastTime();
            mRefreshListView.setOnRefreshListener(this);
            mRefreshListView.setPullToRefreshOverScrollEnabled(false);
            // Only the pull-from-top gesture refreshes; loading more is driven by the scroll
            // listener, not by pull-from-end.
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (mRefreshListView!=null) {
            ListView listReal = mRefreshListView.getRefreshableView();
            LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
            View mLoadEmptyView = mLayoutInflater.inflate(R.layout.transaction_todaydeal_emptyview_layout,
                    null, false);
            // The container starts GONE, so no empty message shows before any response; both
            // callbacks make it visible.
            mEmptyView = mLoadEmptyView.findViewById(R.id.emptyview_container);
            if (mEmptyView!=null) {
                mEmptyView.setVisibility(View.GONE);
            }
            ((ViewGroup)listReal.getParent()).addView(mLoadEmptyView);
            listReal.setEmptyView(mLoadEmptyView);

            mTodayDealAdapter = new TodayDealAdapter(this);
            listReal.setAdapter(mTodayDealAdapter);
            mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                    // With no rows there is no footer position to reach, so scrolling never loads
                    // more.
                    if (mTodayDealAdapter==null||mTodayDealAdapter.getCount()==0) {
                        return;
                    }

                    // Loads the next page only when the footer reports the last item is visible
                    // and more items remain.
                    if (mFooterView.getIsVisiableItemEnd()&&mFooterView.getIsAllItemsEnd()==false) {
                        mFooterView.stopShowFooterWording();
                        mFooterView.startShowFooterLoading();
                        requestDatas(false);
                    }
                }

                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                    // Feeds scroll positions to the footer, which getIsVisiableItemEnd then relies
                    // on.
                    mFooterView.setOnScrollParamsMethod(firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
            });
        }
    }


    /**
     * 是否是刷新动作，若为true，此pos重置为null
     * 否则pos用上一条数据的pos填充
     */
    private void requestDatas(boolean isRefresh) {

        //没有选中券商，退出
        if (mBrokerInfoData==null) {
            // With no broker selected, no request is made, so both refresh indicators are stopped
            // here or they would keep spinning.
            mRefreshListView.onRefreshComplete();
            mRefreshButton.stopRefreshAnimation();
            return ;
        }

        // A null pos asks for the first page.
        String positionString = null;

        //刷新动作：数据置空+pos 置空
        if (isRefresh) {
            // Discarding the old data makes the next response replace the list, not extend it.
            mTodayDealData = null;
        } else {
            //loadMore:  拿上一条数据的pos
            if (mTodayDealData!=null&&mTodayDealData.mTodayDealInfoList!=null) {
                // The cursor is the mPos of the last loaded item; for example, after 20 rows the
                // pos of the item at index 19 is sent.
                positionString = mTodayDealData.mTodayDealInfoList.get(mTodayDealData.mTodayDealInfoList.size()-1).mPos;
            }
        }

        TransactionCallCenter.GetTodayDealParams todayDeaParam =
                new TransactionCallCenter.GetTodayDealParams();
        todayDeaParam.qsId = mBrokerInfoData.mBrokerID;
        todayDeaParam.marketType = null;
        todayDeaParam.orderId = null;
        todayDeaParam.seq = null;
        // Page size is sent as a string; the load-more cursor advances by whatever count the
        // server returns.
        todayDeaParam.number = "10";    //每次获取10条
        todayDeaParam.pos = positionString;

        //取消前一个今日成交查询
        TransactionCallCenter.shared().cancelGetTodayDealList();
        //查询今日成交数据
        if (!TransactionCallCenter.shared().executeGetTodayDealList(todayDeaParam, this)) {
            // The request did not start, so no callback will stop the indicators; they are stopped
            // here. If the user is not logged in, a login dialog is shown, and its result comes
            // back through onLoginResult.
            dismissTransactionProgressDialog();
            mRefreshListView.onRefreshComplete();
            mRefreshButton.stopRefreshAnimation();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin())
                showPortfolioLoginDialog();
        }
    }

    //设置刷新界面的上一次刷新时间
    private void displayAndUpdateLastTime() {
        String preLableText = getResources().getString(R.string.profit_loss_statistics_last_update_time);
        final String lableText;
        if (TextUtils.isEmpty(mLastUpdateTime)) {
            // No label is shown until a response has set mLastUpdateTime.
            lableText = "";
        } else {
            lableText = preLableText + mLastUpdateTime;
        }
        mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lableText);
    }


    //更新Adapter数据，只在今日成交数据有效的情况下调用
    private void updateAdapterDatas() {
        if (mTodayDealData!=null&&mTodayDealData.mTodayDealInfoList!=null) {
            // Passes the same list object that later pages are appended to, so
            // notifyDataSetChanged alone refreshes the rows.
            mTodayDealAdapter.setTodayDealDatas(mTodayDealData.mTodayDealInfoList);
            mTodayDealAdapter.notifyDataSetChanged();
        }
    }

    //设置刷新尾部的底部footer显示状态
    private void setRefreshListViewFooter() {
        if (mRefreshListView != null) {
            // Adds the footer only while the list has fewer than two footer views, so repeated
            // responses do not stack copies.
            if (mRefreshListView.getRefreshableView().getFooterViewsCount()<2){
                mRefreshListView.getRefreshableView().addFooterView(mFooterView.getSocialListViewFooterView());
            }
        }
        // The end is reached when there is no data or the server says there is no more; the footer
        // is then removed.
        boolean mIsItemEnd = (mTodayDealData==null||mTodayDealData.mIsHasMore==false);
        mFooterView.setIsAllItemsEnd(mIsItemEnd);
        mFooterView.stopShowFooterLoading();
        mFooterView.startShowFooterWording(mIsItemEnd);

        if (mIsItemEnd) {
            if (mRefreshListView!=null) {
                mRefreshListView.getRefreshableView().removeFooterView(mFooterView.getSocialListViewFooterView());
            }
        }
    }


    //关闭刷新尾部的footer动画 设置最后到底
    private void stopRefreshListViewFooter() {
        // On failure the list is marked as ended so scrolling stops asking for more; a later
        // successful response re-adds the footer.
        mFooterView.setIsAllItemsEnd(true);
        mFooterView.stopShowFooterLoading();
        mFooterView.startShowFooterWording(true);
        if (mRefreshListView!=null) {
            mRefreshListView.getRefreshableView().removeFooterView(mFooterView.getSocialListViewFooterView());
        }
    }


    /************************************** Override Delegate *******************************************/

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView){
        // Also called directly with a null view from onStart, onLoginResult and
        // requestDataBySwitchBroker.
        if (mRefreshButton!=null) {
            mRefreshButton.startAnimation();
        }
        requestDatas(true);
    }

    @Override
    protected void onLoginResult(int loginEvent) {
        super.onLoginResult(loginEvent);
        // Only loginEvent 2 reloads the list from the first page.
        if (loginEvent == 2) {
            onRefresh(null);
            requestDatas(true);
        }
    }



    /************************************** Get Todaydeal Delegate *******************************************/
    @Override
    public void onGetTodayDealComplete(TodayDealData todayDealData, boolean isResultEnd, long updateTime) {

        if (mEmptyView!=null) {
            // Shown here so that an empty result displays the empty message instead of a blank
            // list.
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mRefreshListView.onRefreshComplete();
        mRefreshButton.stopRefreshAnimation();

        //对mTodayDealData赋值，这里可以是刷新的结果，或者是加载更多的拼接结果
        if (mTodayDealData == null) {
            // Refresh path: the response becomes the whole data set and a success message is
            // shown.
            mTodayDealData = todayDealData;
            showRequestSuccess("刷新成功");
        } else {
            // Load-more path: rows are appended, and the has-more flag takes the newest page's
            // value.
            mTodayDealData.mTodayDealInfoList.addAll(todayDealData.mTodayDealInfoList);
            mTodayDealData.mIsHasMore = todayDealData.mIsHasMore;
        }

        updateAdapterDatas();
        setRefreshListViewFooter();

        //更新上一次刷新时间
        Date date = new Date();
        // updateTime is used as epoch milliseconds and shown as, for example, 2 digits each for
        // month, day and time after a 4-digit year.
        date.setTime(updateTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mLastUpdateTime = format.format(date);
        displayAndUpdateLastTime();
    }


    @Override
    public void onGetTodayDealFailed(int errorType, int errorCode, int requestType, String errorDesc) {
        if (mEmptyView!=null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mRefreshListView.onRefreshComplete();
        mRefreshButton.stopRefreshAnimation();
        // Ends the footer loading state, otherwise it would stay in "loading" after the error.
        stopRefreshListViewFooter();
        showRequestFail(errorType, errorCode, requestType, errorDesc, CODE_REQUEST_GETTODAYDEAL, FAILED_TYPE_CODE_DEFAULT);
    }


    /************************************** Switch Broker *******************************************/
    @Override
    protected void resetUIBySwitchBroker() {
        // Drops any in-flight query for the old broker and clears the rows; mTodayDealData itself
        // is reset by the refresh that follows.
        TransactionCallCenter.shared().cancelGetTodayDealList();
        if (mTodayDealAdapter!=null) {
            mTodayDealAdapter.setTodayDealDatas(null);
            mTodayDealAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // The reload is skipped when the refresh button has not been set up yet.
        if (mRefreshButton!=null) {
            mRefreshButton.startAnimation();
            onRefresh(null);
        }
    }
}
