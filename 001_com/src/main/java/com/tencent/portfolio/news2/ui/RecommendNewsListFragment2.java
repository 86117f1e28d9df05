/*
 * Hosts the recommended news list: a pull-to-refresh frame around a RecyclerView with a load-more
 * footer, plus tips and an error view. loadNews fetches the first page and loadMore the next page.
 * Each cancels the previous request and passes a delegate that writes hasMore, cursor and
 * isFromCache back into this fragment, then calls finishLoading. The list reloads on pull, on an
 * error-view tap, on a login change, and on appear when the stored update time is over ten minutes
 * old. The fragment also registers an ad-removal receiver and reports how long the list is
 * visible.
 */
package com.tencent.portfolio.news2.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tads.ADUtil;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.Date;

public class RecommendNewsListFragment2 extends TPBaseFragment implements PortfolioLoginStateListener {
    RelativeLayout tipsContainer;

    private RecyclerView recyclerView;

    RecommendNewsListRecyclerViewAdapter2 adapter;

    private RecommendNewsListFragment2$AdConsumedReceiver adConsumedReceiver;

    private NewsListViewGetMoreFooter getMoreFooter;

    private CommonPtrFrameLayout ptrFrameLayout;

    private TPTips tips;

    private PortfolioLogin portfolioLogin;

    /** User UIN, or the device OMGID when no user is logged in. */
    private String userId;
    /**
     * Id of the request in flight, -1 until the first load. Each new request and onDestroy use it
     * to cancel.
     */
    private int requestId;
    /**
     * Paging position from the last response. loadMore sends it unchanged, while a refresh or
     * onDestroy sets it back to 0.
     */
    long cursor = 0;
    private String loginToken;
    /**
     * Written by both delegates; finishLoading turns it into footer status 0 or 2.
     */
    boolean hasMore = false;
    /**
     * Whether the last first-page result came from cache. Only the first-page delegate writes it,
     * and a failure shows the error view only when it is false.
     */
    boolean isFromCache = false;
    private ProgressBar loadingProgress;
    private int pageSize = 20;
    /**
     * Kept as a field so the pull-to-refresh listener can show its offline toast on it.
     */
    View rootView;

    public RecommendNewsListFragment2() {
        this.requestId = -1;
        this.getMoreFooter = null;
        setFragmentName("RecommendNewsListFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while registering is swallowed, so the fragment still starts without
        // ad-removal updates. onDestroy unregisters through ADUtil.safetyUnregisterBroadcast.
        try {
            IntentFilter filter = new IntentFilter("com.tencent.stock.stream.ad.remove");
            this.adConsumedReceiver = new RecommendNewsListFragment2$AdConsumedReceiver(this);
            getContext().registerReceiver(this.adConsumedReceiver, filter);
        } catch (Throwable th) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.news2_recommend_main, container, false);
        // initViews runs first so the adapter exists for the delegate to fill. The first load
        // passes refresh false and keeps the cursor, which is 0 on a new fragment.
        initViews();
        loadNews(false);
        showTips();
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // This listener is removed again in onDestroy.
        this.portfolioLogin.addLoginStateListener(this);
        return this.rootView;
    }

    private void initViews() {
        // With no root view nothing is set up and every view field stays null; the later methods
        // check those fields before use.
        if (this.rootView != null) {
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
            this.tipsContainer = (RelativeLayout) this.rootView.findViewById(R.id.news2TipsContainer);
            this.errorView = this.rootView.findViewById(R.id.errorView);
            this.tips = new TPTips(getActivity(), R.layout.news_tips);
            this.ptrFrameLayout = (CommonPtrFrameLayout) this.rootView.findViewById(R.id.ptr_frame_layout);
            this.ptrFrameLayout.setOnRefreshListener(new RecommendNewsListFragment2$1(this));
            CommonRefreshHeader uIhandler = new CommonRefreshHeader(getActivity());
            uIhandler.setLastUpdateTimeRelateObject(this);
            this.ptrFrameLayout.setHeaderView((View) uIhandler);
            this.ptrFrameLayout.addPtrUIHandler((PtrUIHandler) uIhandler);
            this.adapter = new RecommendNewsListRecyclerViewAdapter2();
            // initFooter calls adapter.addFooterView, so it must run after the adapter is created.
            initFooter();
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.adapter.setOnRecyclerViewItemClickListener(new RecommendNewsListFragment2$2(this));
        }
    }

    @Override
    public void onAppear() {
        // The staleness check runs on every appearance. The visible-time event begins here and
        // onDisappear ends it.
        refreshIfStale();
        QLog.dw("lx", "推荐——onAppear");
        reportListTime(true, "onAppear");
        super.onAppear();
    }

    /**
     * refresh true starts from the first page by resetting the cursor. User id and login token are
     * re-read on every call so that a login change is picked up.
     */
    public void loadNews(boolean refresh) {
        this.userId = PortfolioUserInfo.INSTANCE.getUserUIN();
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = DeviceInfo.shared().getOMGIDString();
        }
        this.loginToken = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getToken();
        if (refresh) {
            this.cursor = 0;
        }
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.requestId = CNews2CallCenter.getInstance().requestRecommendNewsList(this.userId, this.loginToken, this.cursor, refresh, new RecommendNewsListFragment2$3(this, refresh));
    }

    /**
     * Reuses the user id and token saved by the last loadNews and sends the stored cursor with
     * refresh false. Footer status 1 lasts until the reply's finishLoading replaces it.
     */
    final void loadMore() {
        setFooterState(1);
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.requestId = CNews2CallCenter.getInstance().requestRecommendNewsList(this.userId, this.loginToken, this.cursor, false, new RecommendNewsListFragment2$4(this));
    }

    public void clearAdapter() {
        if (this.adapter != null) {
            this.adapter.clearData();
        }
    }

    /** Clears and reloads the list when the last update is more than ten minutes old. */
    public void refreshIfStale() {
        // Example: with no stored time, the default 0 makes the difference the whole epoch time,
        // so the first appearance always reloads. A time stored five minutes ago gives about
        // 300000 and is skipped. clearAdapter empties the list before the reload.
        if (new Date().getTime() - PConfiguration.sSharedPreferences.getLong("RecommendNewsLastUpdateTime", 0) > 600000) {
            clearAdapter();
            loadNews(true);
        }
    }

    private void initFooter() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.llp2_news_tips, null);
        this.getMoreFooter = (NewsListViewGetMoreFooter) footerView.findViewById(R.id.viewmore);
        this.getMoreFooter.reset();
        this.loadingProgress = (ProgressBar) footerView.findViewById(R.id.view_more_loading_progress);
        this.loadingProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.stockdetail_start_loading_1));
        // The footer starts in status 4, which the click handler ignores because it acts only on
        // 0. The first finishLoading then sets 0 or 2.
        setFooterState(4);
        this.getMoreFooter.setOnClickListener(new RecommendNewsListFragment2$5(this));
        this.adapter.addFooterView(footerView);
    }

    private void updateFooterState() {
        // No more pages gives status 2. More pages gives status 0, the only status in which a
        // footer tap loads more.
        if (!this.hasMore) {
            setFooterState(2);
        } else if (this.hasMore) {
            setFooterState(0);
        }
    }

    public void setFooterState(int loadingmore) {
        if (this.getMoreFooter != null) {
            this.getMoreFooter.setGetMoreStatus(loadingmore);
        }
    }

    final void showTips() {
        if (this.tips != null) {
            this.tips.show(this.tipsContainer);
        }
    }

    /**
     * Found in initViews; showErrorView shows it and showListView hides it.
     */
    private View errorView;

    public void releaseAdapter() {
        if (this.adapter != null) {
            this.adapter.refreshChannel();
        }
    }

    final void showErrorView() {
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(View.GONE);
        }
        if (this.errorView != null) {
            this.errorView.setVisibility(View.VISIBLE);
            // The retry listener is set again on each call, replacing the previous one.
            this.errorView.setOnClickListener(new RecommendNewsListFragment2$6(this));
        }
    }

    final void showListView() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared end of every load path: closes the refresh header, hides the tips and sets the footer
     * from hasMore.
     */
    public void finishLoading() {
        if (this.ptrFrameLayout != null) {
            this.ptrFrameLayout.refreshComplete();
        }
        if (this.tips != null) {
            this.tips.dismiss();
        }
        updateFooterState();
    }

    @Override
    public void onDisappear() {
        reportListTime(false, "onDisappear");
        super.onDisappear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports before passing the hint on; a hint of false ends the visible-time event.
        reportListTime(isVisibleToUser, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void reportListTime(boolean isVisibleToUser, String from) {
        QLog.de("lx", "推荐_trackCustomBeginEvent" + "isVisibleToUser:" + isVisibleToUser + " from:" + from);
        // true begins and false ends the same news_list_time / tuijian_list_time event, so the
        // calls from onAppear, onDisappear and setUserVisibleHint pair up.
        if (isVisibleToUser) {
            CBossReporter.trackCustomBeginEvent(getActivity(), "news_list_time", "tuijian_list_time");
        } else {
            CBossReporter.trackCustomEndEvent(getActivity(), "news_list_time", "tuijian_list_time");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the request still pending and drops the login listener added in onCreateView;
        // the cursor returns to 0.
        CNews2CallCenter.getInstance().cancelRequest(this.requestId);
        this.portfolioLogin.removeLoginStateListener(this);
        this.cursor = 0;
        ADUtil.safetyUnregisterBroadcast(getContext(), this.adConsumedReceiver);
        super.onDestroy();
    }

    @Override
    public void onPortfolioLoginStateChanged(int portfolioLoginNotifyType) {
        // Any login change reloads from the first page, and loadNews reads the new user id and
        // token.
        loadNews(true);
    }
}
