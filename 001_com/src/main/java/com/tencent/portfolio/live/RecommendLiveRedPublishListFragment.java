/*
 * Shows a paged, pull-to-refresh list of recommended live publish items, fetched 50 at a time
 * through FindCallCenter and handed to RecommendLiveRedPublishListAdapter. Refresh, resume and
 * login-state changes set reloadFromStart, so the next loadRecommendList asks for the first page
 * and its response replaces liveInfoList. Load-more calls from the adapter instead send the last
 * item's publishId as the cursor, and their response is appended. Only one request is live at a
 * time: requestId holds it, and each new load cancels the one before. An ErrorLayoutManager over
 * the list shows a loading, network-error or empty state, picked from the item count after each
 * response.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.data.RecommendLiveInfoList;
import com.tencent.portfolio.find.data.RecommendLiveRedPublishList;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendLiveRedPublishListFragment extends TPBaseFragment
        implements PortfolioLoginStateListener,
        RecommendLiveRedPublishListAdapter.IClickContentToExpandOrCollapse,
        RecommendLiveRedPublishListAdapter.ILoadMore {
    /**
     * Login component looked up in onCreate; this fragment registers as its listener there and
     * unregisters in onDestroy.
     */
    private PortfolioLogin portfolioLogin;
    private CommonPtrFrameLayout refreshLayout;
    private RecommendLiveRedPublishListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private WrapRecyclerView recyclerView;
    private TPCommonErrorView errorView;
    /**
     * Cursor sent with each request; "-1" asks for the first page.
     */
    private String lastLoadId = "-1";
    /**
     * When true, the next request asks for the first page and its response replaces the list.
     */
    private boolean reloadFromStart = false;

    private ErrorLayoutManager errorLayoutManager;
    /**
     * Items gathered across all pages so far; it stays null until a response arrives and is
     * replaced whenever a reload from the start completes.
     */
    private RecommendLiveInfoList liveInfoList;
    private RelativeLayout liveSquareLayout;

    /**
     * Id of the pending request, or -1 when none is pending; loadRecommendList and onDestroy
     * cancel it while it is non-negative.
     */
    private int requestId = -1;
    /**
     * Set in onCreate; onDestroy reports the milliseconds elapsed since then.
     */
    private long startTimeMillis;
    private static final String logTag = RecommendLiveRedPublishListFragment.class.getSimpleName();

    /**
     * Shows the loading state before reloading. reloadFromStart is left as it is, so the cursor
     * follows the current list.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int retryStyle) {
            hideErrorLayout();
            showErrorState(1);
            loadRecommendList();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.addLoginStateListener(this);
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_square_new_view, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        liveSquareLayout = (RelativeLayout) view.findViewById(R.id.live_square_new_view);
        // Must stay a LinearLayoutManager, because onContentToggled casts the recycler's layout
        // manager to that type.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (WrapRecyclerView) view.findViewById(R.id.live_square_new_recyclerview);
        adapter = new RecommendLiveRedPublishListAdapter(getActivity());
        adapter.setLoadMoreListener(this);
        adapter.setContentToggleListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (CommonPtrFrameLayout) view.findViewById(R.id.live_square_new_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // With no network, the pull ends at once with a toast and no request is made, so
                // the current list stays on screen.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                    refreshLayout.refreshComplete();
                } else {
                    reloadFromStart = true;
                    loadRecommendList();
                }
            }
        });

        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        errorView = (TPCommonErrorView) view.findViewById(R.id.live_square_failed_layout);
        errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(),
                errorView)
                .style(10001).onRetryListener(retryListener)
                .build();
        // The loading state stays up until the first response or failure hides or replaces it.
        showErrorState(1);
    }

    /**
     * Cancels any earlier request so only the newest one's callback applies. The cursor is the id
     * of the last loaded item, so a call asks for the page after it, unless a reload from the start
     * is pending, as after refresh, resume and login change.
     */
    public void loadRecommendList() {
        // Cancelling first means a late callback from an older request cannot overwrite the newer
        // result.
        if (requestId >= 0) {
            FindCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
        // Example: with items whose last publishId is "p9" and no reload pending, the request asks
        // for the page after "p9"; an empty or null list, or a pending reload, sends "-1".
        if (!reloadFromStart && liveInfoList != null && liveInfoList.recommendItems != null && liveInfoList.recommendItems.size() > 0)
            lastLoadId = liveInfoList.recommendItems.get(liveInfoList.recommendItems.size() - 1).publishId;
        else
            lastLoadId = "-1";


        requestId = FindCallCenter.getInstance().getRecommendLiveRedPublishList(lastLoadId, 50, "-1",
                new FindCallCenter.GetRecommendLiveRedPublishListCallback() {
                    @Override
                    public void onLivePublishListComplete(RecommendLiveRedPublishList redPublishList, boolean firstPublish) {
                        hideErrorLayout();
                        refreshLayout.refreshComplete();
                        // The first response, or one for a reload from the start, becomes the list
                        // object itself. Later responses append their items and merge their map,
                        // and a repeated map key takes the newer value.
                        if (liveInfoList == null || reloadFromStart)
                            liveInfoList = redPublishList;
                        else {
                            // The lists may be null in an earlier response, so they are created
                            // before addAll and putAll.
                            if (liveInfoList.recommendItems == null)
                                liveInfoList.recommendItems = new ArrayList<>();

                            if (redPublishList != null && redPublishList.recommendItems != null){
                                liveInfoList.recommendItems.addAll(redPublishList.recommendItems);
                            }
                            if (liveInfoList.liveInfoMap == null)
                                liveInfoList.liveInfoMap = new HashMap<>();
                            if (redPublishList != null && redPublishList.liveInfoMap != null)
                                liveInfoList.liveInfoMap.putAll(redPublishList.liveInfoMap);
                        }
                        // Cleared only after a response is applied; on failure it stays set, so
                        // the next attempt still asks for the first page.
                        reloadFromStart = false;
                        // The redPublished flag comes from this response alone and is false when
                        // the response is null.
                        adapter.setData(liveInfoList, redPublishList != null && redPublishList.redPublished);
                        adapter.notifyDataSetChanged();
                        updateEmptyState(true);
                    }

                    @Override
                    public void onLivePublishListFailed(int errorType, int errorCode) {
                        hideErrorLayout();
                        refreshLayout.refreshComplete();
                        // A failure leaves the loaded list as it is, so the network-error view
                        // appears only when nothing has been loaded.
                        updateEmptyState(false);
                        // A nonzero errorType gives the refresh-failed message; errorType 0 with a
                        // nonzero errorCode gives the other message; both 0 show no toast.
                        if (0 != errorType)
                            showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                        else {
                            if (0 != errorCode) {
                                showToast("获取数据失败");
                            }
                        }

                    }
                });
        // A negative id means no request was issued and no callback will come, so the pull spinner
        // and loading overlay are cleared here.
        if (requestId < 0) {
            refreshLayout.refreshComplete();
            hideErrorLayout();
        }
    }

    /**
     * After a success an empty list shows the empty-data view; after a failure it shows the
     * network-error view; either way any loaded item hides the overlay.
     */
    private void updateEmptyState(boolean success) {
        int count = 0;
        if (liveInfoList != null && liveInfoList.recommendItems != null)
            count = liveInfoList.recommendItems.size();

        if (success) {
            if (count > 0)
                hideErrorLayout();
            else
                showErrorState(3);
        } else {
            if (count > 0)
                hideErrorLayout();
            else
                showErrorState(2);
        }
    }

    /**
     * Type 1 shows loading, 2 network error and 3 empty data; other values change nothing. The
     * null check covers calls made before initViews has built the manager.
     */
    private void showErrorState(int type) {
        if (errorLayoutManager == null)
            return;
        switch (type) {
            case 1:
                errorLayoutManager.showLoading();
                break;
            case 2:
                errorLayoutManager.showNetWorkError();
                break;
            case 3:
                errorLayoutManager.showEmptyData();
                break;
        }
    }

    private void hideErrorLayout() {
        if (errorLayoutManager == null)
            return;
        errorLayoutManager.hideAllView();
    }

    private void showToast(final String toast) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), toast);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        QLog.dd(logTag, "onResume");
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the first page.
        reloadFromStart = true;
        loadRecommendList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        QLog.dd(logTag, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        QLog.dd(logTag, "onDestroy");
        super.onDestroy();
        // Cancelling the pending request keeps its callback from touching views once the fragment
        // is gone.
        if (requestId >= 0)
            FindCallCenter.getInstance().cancelRequest(requestId);
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener(this);
        }
        // Example: destroyed 90000 ms after onCreate, the report carries duration "90000".
        CBossReporter.reportSingleProperty("faxian_zbgc_dongtai_duration", "duration", String.valueOf((System.currentTimeMillis() - startTimeMillis)));
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Any state value, whatever it is, restarts the list from the first page.
        reloadFromStart = true;
        loadRecommendList();
    }

    @Override
    public void onLoadMore() {
        // Leaves reloadFromStart as it is, so the request continues after the last loaded item and
        // its response is appended.
        loadRecommendList();
    }

    @Override
    public void onContentToggled(boolean toExpanded, int contentIndex) {

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = lm.findFirstVisibleItemPosition();
        // Only when the toggled item is the first visible one does it scroll to that position, so
        // the item stays in view after its height changes.
        if (firstPosition == contentIndex) {
            lm.scrollToPosition(contentIndex);
        }
    }
}
