/*
 * Shows a recommended-news list with pull-to-refresh and a tap-to-load-more footer, fetching pages
 * through CNews2CallCenter and pushing them into RecommendNewsListRecyclerViewAdapter. requestNews
 * and loadMore share the userId, loginKey, cursor and requestId fields: each cancels the previous
 * request, sends the current cursor, and its callback stores the returned cursor and hasMore.
 * finishLoading then stops the spinner and tips and sets the footer from hasMore. The server
 * update time saved in shared preferences lets refreshIfStale refetch when the page reappears.
 * Login changes trigger a full refresh, and a registered broadcast receiver removes stream ads
 * from the adapter.
 */
package com.tencent.portfolio.news2.ui;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;

public class RecommendNewsListFragment extends TPBaseFragment implements PortfolioLoginStateListener{
    View rootView;

    private ProgressBar progressBar;

    RelativeLayout tipsContainer;

    private TPTips tips;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment.
     */
    private RecommendNewsListFragment.AdConsumedReceiver adReceiver;

    RecommendNewsListRecyclerViewAdapter adapter;

    private PortfolioLogin loginService;

    private CommonPtrFrameLayout refreshLayout;

    private WrapRecyclerView recyclerView;

    private String userId;

    private View errorView;

    private String loginKey;

    /**
     * Id of the request in flight, kept so that a newer requestNews or loadMore, or onDestroy, can
     * cancel it; -1 until the first request is sent.
     */
    private int requestId = -1;

    private NewsListViewGetMoreFooter footer = null;

    private int pageSize = 20;

    /**
     * Set by each successful response and read by updateFooterState to choose between the
     * clickable footer and the no-more footer.
     */
    boolean hasMore = false;

    /**
     * Records whether the last requestNews result came from cache; a later failure shows the full
     * error view only when the list does not already hold cached data.
     */
    boolean fromCache = false;

    /**
     * Paging position sent with each request and replaced by the response's newCursor; requestNews
     * resets it to 0 on refresh, so loadMore continues from the last page received.
     */
    long cursor = 0;

    /**
     * 初始化
     */
    public RecommendNewsListFragment(){
        super();
        this.setFragmentName("RecommendNewsListFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            IntentFilter filter = new IntentFilter("com.tencent.stock.stream.ad.remove");
            adReceiver = new RecommendNewsListFragment.AdConsumedReceiver(this);
            // Registration failures are swallowed, leaving adReceiver possibly set but
            // unregistered; onDestroy unregisters through ADUtil.safetyUnregisterBroadcast.
            getContext().registerReceiver(adReceiver, filter);
        } catch (Throwable t) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_list_more,container, false);
        // Views and the adapter must exist before requestNews, because its callback writes into
        // the adapter and the footer.
        initViews();
        requestNews(false);
        showTips();

        // 初始化登陆服务
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The fragment receives onPortfolioLoginStateChanged from here on, until onDestroy removes
        // the listener.
        loginService.addLoginStateListener(this);

        return rootView;
    }




    private void initViews(){
        // Without an inflated root there are no views to bind, and the fields keep their null
        // values; later methods null-check them.
        if(rootView == null){return;}
        recyclerView = (WrapRecyclerView)rootView.findViewById(R.id.news_list_more_recyclerView);
        tipsContainer = (RelativeLayout) rootView.findViewById(R.id.news_list_more_tips_container);
        errorView = rootView.findViewById(R.id.news_list_more_error_view);
        tips = new TPTips(getActivity(), R.layout.news_tips_refresh);

        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.news_list_more_cptr_frame_layout);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener(){
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast((ViewGroup)rootView,1);
                }
                // The request is sent even without a network so that the refresh finishes through
                // the normal callbacks.
                requestNews(true);
            }
        });
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        initFooter();
        adapter = new RecommendNewsListRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new RecommendNewsListRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                CEachNews2ListItem item =  (CEachNews2ListItem)data;
                Bundle info = new Bundle();
                info.putBoolean("isFromRecommend", true);
                // The first chain chooses the origin extra and newsType; an item matching none of
                // these cases keeps its newsType and gets no origin. The second chain picks the
                // destination: "100" opens the special list, "1020", "1010" and "102" open
                // nothing, and every other type is marked read and opens the detail page.
                if (item != null){
                    if ("1030".equals(item.articletype)) {
                        info.putInt("origin", 7);
                        item.newsType = 1;
                    } else if ("1020".equals(item.articletype)) {
                        info.putInt("origin", 6);
                        item.newsType = 0;
                    } else if ("2".equals(item.recommendNewsType) && "0".equals(item.articletype)) {
                        info.putInt("origin", 8);
                        item.newsType = 2;
                    } else if ("1".equals(item.recommendNewsType) && "0".equals(item.articletype)) {
                        info.putInt("origin", 13);
                        item.newsType = 4;
                    }

                    if ("100".equals(item.articletype)) {//点击专题新闻，跳转专题列表页
                        info.putString("specialId", item.newsID);
                        info.putString("columnID", item.columnID);
                        TPActivityHelper.showActivity(getActivity(), CNews2SpecialListActivity.class, info, 102, 101);
                    } else if (!"1020".equals(item.articletype) &&
                            !"1010".equals(item.articletype) &&
                            !"102".equals(item.articletype)) {//其他类型新闻，标记已读并跳转详情页
                        CNews2Column.shared().setNewsReaded(item.newsID);
                        // Saved right after marking, so the read state persists before the detail
                        // screen opens.
                        CNews2Column.shared().saveReadedNewsData();

                        info.putSerializable("NewsItem", item);
                        TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, info, 102, 101);
                    }
                }
            }
        });
    }


    @Override
    public void onAppear() {
        // Ads are reset on every appearance, while news is refetched only when the stored update
        // time is older than ten minutes.
        refreshAdapter();
        refreshIfStale();

        QLog.dw("lx", "推荐——onAppear");
        trackPageTime(true, "onAppear");
        super.onAppear();
    }

    /**
     * 报价——新闻——tab——推荐  数据请求
     *
     * @param isRefresh 是否是下拉刷新
     */
    public void requestNews(final boolean isRefresh) {
        // Logged-out users have an empty UIN, so the device OMG id stands in as the user key for
        // recommendations.
        userId = PortfolioUserInfo.INSTANCE.getUserUIN();
        if (TextUtils.isEmpty(userId)){
            userId = DeviceInfo.shared().getOMGIDString();
        }
        loginKey = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getLoginKey(1);

        if (isRefresh) {
            // A refresh restarts paging from cursor 0; a non-refresh call reuses the current
            // cursor.
            cursor = 0;
        }

        CNews2CallCenter.getInstance().cancelRequest(requestId);
        requestId = CNews2CallCenter.getInstance().requestRecommendNewsList(userId, loginKey, cursor, isRefresh, new CNews2CallCenter.CRecommendNewsListDelegate() {
            @Override
            public void onRecommendNewsListReceived(boolean isFromCache, ArrayList<CEachNews2ListItem> newsList, boolean hasMoreData, long newCursor, long updateTime) {
                RecommendNewsListFragment.this.hasMore = hasMoreData;
                fromCache = isFromCache;
                showListView();
                RecommendNewsListFragment.this.cursor = newCursor;
                // Asks ADUtil to refresh the recommend channel's ads when offline, or when online
                // and the result is either a fresh network refresh or a cached non-refresh load.
                // With isRefresh true and isFromCache false, true == true holds and ads refresh;
                // with isRefresh true and isFromCache true, a cached preview online does not.
                if ((TPNetworkMonitor.isNetworkAvailable() && isRefresh == !isFromCache) ||
                        !TPNetworkMonitor.isNetworkAvailable()) {
                    ADUtil.INSTANCE.setNeedRefresh("stock_msg_recommend", true);
                }
                if (adapter != null) {
                    // false asks the adapter to take this page as the list rather than appending
                    // it, unlike loadMore.
                    adapter.setNewsList(newsList, false);
                }

                if (!isFromCache) {
                    TPToast.showToast(tipsContainer, "推荐新闻更新成功", 2.0F);
                    // Only network results update the stored time that refreshIfStale compares
                    // against.
                    PConfiguration.sSharedPreferences.edit().putLong("RecommendNewsLastUpdateTime", updateTime).commit();
                }

                // A refresh can report cached data first; finishing only on the network result
                // keeps the pull-to-refresh spinner running until fresh data arrives. Non-refresh
                // loads finish on any result.
                if (!isRefresh) {
                    finishLoading();
                } else if (isRefresh && !isFromCache) {
                    finishLoading();
                }
            }

            @Override
            public void onRecommendNewsListFailed(int errorCode, int dataError) {
                if (errorCode != 0) {
                    TPToast.showErrorToast(tipsContainer, 1);
                    // With cached items already on screen, only the toast is shown and the list
                    // stays visible.
                    if (!fromCache) {
                        showErrorView();
                    }
                }

                if (dataError != 0) {
                    TPToast.showToast(tipsContainer, "正文数据加载失败", 2.0F);
                }

                // Runs on every failure so the spinner and tips stop and the footer leaves the
                // loading state.
                finishLoading();
            }
        });
    }

    /**
     * 加载推荐更多
     */
    final void loadMore() {
        // State 1 shows the loading footer, which also stops the footer click handler from
        // starting a second loadMore.
        setFooterState(1);
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        // Uses the userId and loginKey captured by the last requestNews call; isRefresh is false,
        // so the server continues from cursor.
        requestId = CNews2CallCenter.getInstance().requestRecommendNewsList(userId,loginKey,cursor,false,new CNews2CallCenter.CRecommendNewsListDelegate() {
            @Override
            public void onRecommendNewsListReceived(boolean isFromCache, ArrayList<CEachNews2ListItem> newsList, boolean hasMoreData, long newCursor, long updateTime) {
                RecommendNewsListFragment.this.hasMore = hasMoreData;
                showListView();
                RecommendNewsListFragment.this.cursor = newCursor;
                if (adapter != null) {
                    // true asks the adapter to add this page to the existing list.
                    adapter.setNewsList(newsList, true);
                }

                if (!isFromCache) {
                    PConfiguration.sSharedPreferences.edit().putLong("RecommendNewsLastUpdateTime", updateTime).commit();
                }

                finishLoading();
            }

            @Override
            public void onRecommendNewsListFailed(int errorCode, int dataError) {
                if (errorCode != 0) {
                    TPToast.showErrorToast(tipsContainer,1);
                }

                if (dataError != 0) {
                    TPToast.showToast(tipsContainer, "正文数据加载失败", 2.0F);
                }

                finishLoading();
            }
        });
    }

    /**
     * 重置广告数据，重新请求广告
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshStreamAds();
        }
    }

    /**
     * 与上次更新时间相隔超过10分钟时重新刷新
     */
    public void refreshIfStale(){
        Date now = new Date();
        // With no saved time the default 0 makes duration equal the current epoch millis, so the
        // first appearance always refreshes.
        long lastUpdateMils = PConfiguration.sSharedPreferences.getLong("RecommendNewsLastUpdateTime", 0L);

        long duration = now.getTime() - lastUpdateMils;
        //10分钟
        if (duration > 600000L){
            requestNews(true);
        }
    }

    /**
     * "更多"布局初始化
     */
    private void initFooter(){
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.news_list_footer, null);
        footer = (NewsListViewGetMoreFooter) footerView.findViewById(R.id.listview_get_more_footer);
        footer.initViews();
        progressBar = (ProgressBar) footerView.findViewById(R.id.loading);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.gegu_loading_more));
        // Footer starts in state 4 before any data arrives; only state 0 reacts to taps.
        setFooterState(4);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = ((NewsListViewGetMoreFooter)v).getGetMoreStatus();
                // Taps in the loading or no-more states are ignored.
                if (state == 0) {
                    loadMore();
                }
            }
        });

        // 加载更多依靠列表的FooterView
        recyclerView.addFooterView(footerView);
    }

    private void updateFooterState() {
        // hasMore false gives state 2 (no more, not clickable); true gives state 0 (tap to load
        // more).
        if (!hasMore) {
            setFooterState(2);
        }else if (hasMore){
            setFooterState(0);
        }
    }
    /**
     * 更新推荐加载更多状态
     *
     * @param state
     *         0为可点击加载更多的状态
     *         1为“加载中...”状态
     *         2为“没有更多”状态，无法点击
     */
    public void setFooterState(int state) {
        if (footer != null) {
            footer.setGetMoreStatus(state);
        }

    }

    final void showTips() {
        if (tips != null) {
            tips.show(tipsContainer);
        }
    }

    final void showErrorView() {
        if (errorView != null && recyclerView != null) {
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Tapping the error view refetches from cursor 0 and shows the loading tips;
            // showListView hides it again when data arrives.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNews(true);
                    showTips();
                }
            });
        }
    }

    final void showListView() {
        if (errorView != null && recyclerView != null) {
            errorView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新
     */
    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (tips != null) {
            tips.dismiss();
        }
        // Footer state is recomputed after every response, moving it out of the loading state 1
        // that loadMore set.
        updateFooterState();
    }

    @Override
    public void onDisappear() {
        trackPageTime(false, "onDisappear");
        super.onDisappear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Page timing begins when the tab becomes visible and ends when it is hidden, along with
        // onAppear and onDisappear.
        trackPageTime(isVisibleToUser, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void trackPageTime(boolean isVisibleToUser, String tag) {
        QLog.de("lx", "推荐_trackCustomBeginEvent" + "isVisibleToUser:" + isVisibleToUser
                + " from:" + tag);
        if (isVisibleToUser) {
            // Begin and end events share the same event and key names, so each begin is paired
            // with the next end.
            CBossReporter.trackCustomBeginEvent(getActivity(), "news_list_time", "tuijian_list_time");
        }else{
            CBossReporter.trackCustomEndEvent(getActivity(), "news_list_time", "tuijian_list_time");
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling first stops a late callback from writing into an adapter whose views are
        // gone.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        loginService.removeLoginStateListener(this);
        // Resetting the cursor makes the next requestNews start from the first page.
        cursor = 0;

        ADUtil.safetyUnregisterBroadcast(getContext(), adReceiver);

        super.onDestroy();
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        //登录状态变化时刷新推荐新闻数据
        requestNews(true);
    }

    /**
     * Static class holding an explicit fragment reference, so it reaches the adapter only through
     * that field.
     */
    public static class AdConsumedReceiver extends BroadcastReceiver {

        final RecommendNewsListFragment fragment;
        protected AdConsumedReceiver(RecommendNewsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent){
            if (intent != null && "com.tencent.stock.stream.ad.remove"
                    .equals(intent.getAction())) {
                String targetChannel = intent.getStringExtra("channel");
                // Broadcasts without a channel are ignored.
                if (TextUtils.isEmpty(targetChannel)) {
                    return;
                }
                if (!targetChannel.equalsIgnoreCase("stock_msg_recommend")) {
                    // hasDislike is true when the "remove" extra matches "remove_dislike"; the
                    // adapter removes the ad with the matching oid.
                    boolean hasDislike = ADUtil.isSame("remove_dislike", intent.getStringExtra("remove"));
                    String targetOid = intent.getStringExtra("oid");
                    if (fragment.adapter != null) {
                        fragment.adapter.removeAd(hasDislike, targetOid);
                    }
                }
            }
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            // Delegates to the adapter; null before the views are created.
            adapter.updateAdChannel();
        }
    }
}
