/*
 * Drives the live square page: a pull-to-refresh list backed by LiveSquareNewAdapter, with a layer
 * for loading, network-error and empty states. The square list is requested on resume, on
 * visibility changes, on pull, on retry and on login changes. Each new request cancels the one
 * still pending. A response has its recommend and hot lists stripped when the user is logged out.
 * Its topics and ad banners are merged into topicList, the data goes to the adapter, and the state
 * layer is updated from dataLoaded and the room count.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveAdInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.SquareListData;
import com.tencent.portfolio.live.data.TopicLiveChat;
import com.tencent.portfolio.live.request.LiveCallCenter;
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
import java.util.List;

/**
 *
 * 直播广场主页面
 */

public class LiveSquareFragment extends TPBaseFragment implements PortfolioLoginStateListener ,LiveFocusItemView.FocusClick {

    /**
     * Null until onCreateView runs; setUserVisibleHint uses it to tell whether views exist yet.
     */
    private View rootView;
    private RelativeLayout contentLayout;
    private PortfolioLogin loginService;//登录接口
    protected RecyclerView.LayoutManager layoutManager;
    private LiveSquareNewAdapter adapter;
    private CommonPtrFrameLayout refreshLayout;//刷新控件
    private ErrorLayoutManager errorManager;
    private TPCommonErrorView errorView;//状态空白页面
    private WrapRecyclerView recyclerView;
    private ArrayList<LiveChatRoomInfo> chatRoomList;//直播列表
    /**
     * True after a response is applied and false after a failure; updateEmptyState uses it to
     * choose between the empty page and the network error page.
     */
    private boolean dataLoaded = false;//直播数据加载状态
    /**
     * -1 means no square request is pending.
     */
    private int squareRequestId = -1;//广场数据请求ID
    private int bannerRequestId = -1;
    private int topicRequestId = -1;
    private int extraRequestId = -1;
    SquareListData squareData;//直播数据
    private List<TopicLiveChat> topicList = new ArrayList<>();//话题数据列表


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for login changes here; onDestroy removes the listener.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginService.addLoginStateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd("demo_livesquare","LiveSquareFragment--> onCreateView");
        rootView = inflater.inflate(R.layout.live_square_new_view, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onAppear() {
        QLog.dd("demo_livesquare","LiveSquareFragment--> onAppear");
        super.onAppear();
    }

    @Override
    public void onResume() {
        QLog.dd("demo_livesquare","LiveSquareFragment--> onResume");
        // Every resume fetches the list again, before the base class handles resume.
        requestSquareList(false);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        QLog.dd("demo_livesquare","LiveSquareFragment-->setUserVisibleHint-isVisibleToUser- "+isVisibleToUser);
        // This can run before onCreateView, while refreshLayout is still null, so the request
        // waits until the view exists; onResume starts it then.
        if (rootView != null) {
            requestSquareList(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        QLog.dd("demo_livesquare","LiveSquareFragment-->onDisappear ");
    }

    private void initViews() {

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.live_square_new_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.live_square_new_recyclerview);

        // operateListener is a field initialiser, so it is already set when the view is built.
        adapter = new LiveSquareNewAdapter(getActivity(),operateListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.live_square_new_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // When offline, only a toast is shown and the pull ends at once, with no request
                // made.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                    refreshLayout.refreshComplete();
                } else {
                    requestSquareList(true);
                }
            }
        });
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getActivity());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        errorView = (TPCommonErrorView) rootView.findViewById(R.id.live_square_failed_layout);
        errorManager = new ErrorLayoutManager.Builder(getActivity(), errorView).style(10001).onRetryListener(retryListener).build();
        // Shows the loading state until the first response or failure replaces it.
        updateErrorState(1);

    }

    /**
     * Retry goes back to the loading state and requests again.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int errorStyle) {
            hideErrorView();
            updateErrorState(1);
            requestSquareList(false);
        }
    };

    /**
     * Codes: 1 loading, 2 network error, 3 empty; other codes do nothing, and calls before
     * initViews are ignored because errorManager is still null.
     */
    private void updateErrorState(int what) {
        if (errorManager == null) {
            return;
        }
        switch (what) {
            case 1:
                errorManager.showLoading();
                break;
            case 2:
                errorManager.showNetWorkError();
                break;
            case 3:
                errorManager.showEmptyData();
                break;
            default:
                break;
        }
    }

    private void hideErrorView() {
        if (errorManager != null) {
            errorManager.hideAllView();
        }
    }

    private void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(getActivity(), msg);
    }

    /**
     * Any held rooms hide the state layer. With none, it shows the empty page after a response and
     * the network error after a failure; e.g. a failed refresh while 5 rooms are held keeps the
     * list visible.
     */
    private void updateEmptyState() {

        int dataCount = 0;
        if (this.chatRoomList != null) {
            dataCount = chatRoomList.size();
        }
        if (dataLoaded) {
            if (dataCount > 0) {
                hideErrorView();
            } else {
                updateErrorState(3);
            }
        } else {
            if (dataCount > 0) {
                hideErrorView();
            } else {
                updateErrorState(2);
            }
        }
    }

    //获取广场列表
    public void requestSquareList(final boolean isRefresh) {
        // Cancels any pending request so only the newest callback updates the page.
        if (squareRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(squareRequestId);
            squareRequestId = -1;
        }
        squareRequestId = LiveCallCenter.getInstance().getSquareList(new LiveCallCenter.GetSquareListDelegate() {
            @Override
            public void onComplete(SquareListData response, boolean isCache, long succTime) {
                // Login state is read when the response arrives, not when it was requested.
                PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginService.isLogin()) {
                    applyListData(response);
                } else {
                    //未登录时清空相关数据
                    if (response != null) {
                        // Logged-out users get no recommend or hot rooms and a total of 0;
                        // liveRoomList is kept.
                        response.totalNum = 0;
                        response.recommendRoomList = null;
                        response.hotRoomList = null;
                    }
                    applyListData(response);
                }
            }

            @Override
            public void onFailed(int errorType, int page, int num, String errorInfo) {
                // Ends the pull spinner and marks data as not loaded, so the network error shows
                // only if no rooms are held.
                hideErrorView();
                refreshLayout.refreshComplete();
                dataLoaded = false;
                updateEmptyState();
                // Toast text: a non-zero errorType gives the generic failure string; otherwise a
                // non-zero page gives a fixed message; otherwise the server's errorInfo.
                if (errorType != 0) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                } else if (page != 0) {
                    showToast("获取数据失败");
                } else {
                    showToast(errorInfo);
                }
            }
        });
        // A negative id counts as no pending request, so the spinner and loading layer are cleared
        // here instead of waiting for a callback.
        if (squareRequestId < 0) {
            refreshLayout.refreshComplete();
            hideErrorView();
        }
    }

    //构建bean
    private void applyListData(SquareListData response) {
        squareData = response;
        // A null response leaves chatRoomList null, which updateEmptyState counts as zero rooms.
        chatRoomList  = squareData != null ? squareData.liveRoomList : null;
        hideErrorView();
        refreshLayout.refreshComplete();
        dataLoaded = true;
        if (response == null) {
                updateEmptyState();
        } else {
                // Rebuilt from scratch on each response, so banners from older responses don't
                // pile up.
                topicList.clear();
                final List<LiveChatRoomInfo> liveRoomList = new ArrayList<LiveChatRoomInfo>();
                final List<LiveAdInfo> adInfos = new ArrayList<LiveAdInfo>();
                final List<TopicLiveChat> topicLiveChat = squareData.topicLiveList;
                final List<LiveAdInfo> adInfoList = squareData.adList;
                if (topicLiveChat != null) {
                    for (TopicLiveChat topicAndLiveInfo : topicLiveChat) {
                        TopicLiveChat topicLiveInfo = topicAndLiveInfo;
                        // Topics are tagged 1 and keep their order; ads follow as type 0 entries.
                        // E.g. 2 topics and 3 ads give 5 entries, the first two of type 1.
                        topicLiveInfo.mBannerType = 1;// 话题类型
                    }
                    topicList.addAll(topicLiveChat);
                }
                if (adInfoList != null) {
                    for (LiveAdInfo liveADInfo : adInfoList) {//直播 banner
                        TopicLiveChat topicLiveChat1 = new TopicLiveChat();
                        topicLiveChat1.mBannerType = 0;//直播类型
                        // An ad is mapped onto TopicLiveChat: the ad id takes the topic id slot,
                        // and the ad URL becomes the picture.
                        topicLiveChat1.mLiveTopicID = liveADInfo.mLiveADID;
                        topicLiveChat1.mLiveID = liveADInfo.mLiveID;
                        topicLiveChat1.mPic = liveADInfo.mLiveADUrl;
                        topicList.add(topicLiveChat1);
                    }
                }
            // The adapter is filled before the state layer is checked, so hiding the layer reveals
            // current rows.
            pushDataToAdapter();
            updateEmptyState();
        }

    }

    //数据填充到adapter
    private void pushDataToAdapter() {
        // Only reached with a non-null squareData; the current room list is written back before
        // the adapter reads it.
        squareData.liveRoomList = chatRoomList;
        adapter.setData(squareData);
    }

    @Override
    public void onDestroy() {
        QLog.dd("demo_livesquare","onDestroy");
        super.onDestroy();
        // Pending requests are cancelled so their callbacks don't touch views after destroy; each
        // id goes back to -1.
        if (squareRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(squareRequestId);
            squareRequestId = -1;
        }
        if (topicRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(topicRequestId);
            topicRequestId = -1;
        }
        if (extraRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(extraRequestId);
            extraRequestId = -1;
        }
        if (topicRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(topicRequestId);
            topicRequestId = -1;
        }
        // Undoes the registration made in onCreate.
        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }

    }

    /**
     * Empty implementation handed to the adapter, so it overrides nothing.
     */
    private LiveSquareOperate operateListener = new LiveSquareOperate() {
    };
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // A login change fetches again, so the logged-out stripping is applied or lifted.
        requestSquareList(false);
    }

}
