/*
 * Shows a pull-to-refresh list of hot news with one header row, backed by a single network
 * request. onCreateView inflates the layout, builds the views, the adapter and the error layout in
 * initViews, then fires requestNews. The success and fail callbacks both clear the overlay and end
 * the refresh. They show an error or empty state only when the adapter holds no items.
 * Pull-to-refresh and the retry button both call requestNews again, which cancels any request
 * still pending so that only the latest one feeds the adapter.
 */
package com.tencent.portfolio.searchbox.hotlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Shares the adapter and request fields with subclasses, and protected hooks such as getHeaderTips
 * and createHeaderView let them change the header.
 */
public class HotBangFragmentNews extends TPBaseFragment {
    
    private   static String TAG                 = "HotBangFragmentNews";
    
    //根视图
    private View rootView;
    
    //主视图
    private RelativeLayout mainView;
    
    //刷新
    private CommonPtrFrameLayout refreshLayout;
    
    //列表
    private WrapRecyclerView recyclerView;
    
    //适配器
    protected HotBangNewsAdapter adapter = null;
    //错误状态布局
    private ErrorLayoutManager errorLayoutManager;
    
    //网络请求
    protected TPAsyncCommonRequest request = null;
    
    /**
     * Registers the fragment name with the base class at construction time, before any lifecycle
     * callback runs.
     */
    public HotBangFragmentNews() {
        super();
        setFragmentName(HotBangFragmentNews.class.getSimpleName());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd(TAG, "HomepageOpinionFragment-->onCreateView");
        // The view is inflated without attaching it to the container, since the fragment framework
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.market_hotbang_list_fragment, container, false);
        // initViews must run before requestNews: the callbacks use adapter, refreshLayout and
        // errorLayoutManager, which are created there.
        initViews();
        
        requestNews();
        
        return rootView;
    }
    
    /**
     * 请求列表
     */
    protected boolean requestNews() {
        // Drops the previous request so that a slow earlier response cannot overwrite the list
        // after a newer refresh or retry.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        // Asks the hangqing server for up to num=100 hot news entries.
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotNews?num=100";
        TPReqBaseStruct tpReqBaseStruct = new TPReqBaseStruct(url);
        request = new TPAsyncCommonRequest();
        // Returns whatever requestData reports for starting the request; callers in this class
        // ignore the value.
        return request.requestData(tpReqBaseStruct, HotBangNewsDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object dataObj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleSuccess((HotBangNewsDataBean) dataObj, asyncRequestStruct);
            }
            
            @Override
            public void commonRequestFail(int errType, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // On failure the old list stays on screen if it has items. Only an empty adapter
                // gets the network-error or empty view. For example, a first load failing with
                // network type 0 ends in showErrorState(2).
                hideErrorView();
                finishRefresh();
                handleNetworkState(adapter.hasItems());
            }
    
            // The overlay is hidden first, so after a successful load with items nothing covers
            // the list.
            public void handleSuccess(HotBangNewsDataBean bean, TPAsyncRequest.AsyncRequestStruct structInfo) {
                hideErrorView();
                finishRefresh();
                // A response with a null bean or null data keeps the current items and falls
                // through to the same empty check as a failure.
                if (null != bean && bean.getData() != null) {
                    List<HotBangNewsDataBean.DataBean.RankResultBean> list = bean.getData().getRankResult();
                    adapter.setItems(list);
                    handleNetworkState(adapter.hasItems());
                } else {
                    handleNetworkState(adapter.hasItems());
                }
            }
        });
    }
    
    @Override
    public void setAppearFlag(boolean appearFlag) {
        super.setAppearFlag(appearFlag);
        if (appearFlag) {
            CBossReporter.reportEventName("search_newslist");
        }
    }
    
    /**
     * 初始化
     */
    private void initViews() {
        mainView = (RelativeLayout) rootView.findViewById(R.id.hotbang_opinion_main_view);
    
        refreshLayout = (CommonPtrFrameLayout) rootView.findViewById(R.id.hotbang_opinion_refresh);
        CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(getContext());
        // Ties the header's last-update time to this fragment instance.
        commonRefreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(commonRefreshHeader);
        refreshLayout.addPtrUIHandler(commonRefreshHeader);
    
        // A pull-down starts a fresh request; finishRefresh in both callbacks is what stops the
        // header animation.
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestNews();
            }
        });
    
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.hotbang_opinion_recyclerview);
        // The adapter is created empty here, so hasItems is false until the first successful
        // response.
        adapter = new HotBangNewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    
        //添加表头
        recyclerView.addHeaderView(createHeaderView());
    
        TPCommonErrorView commonErrorView = (TPCommonErrorView) mainView.findViewById(R.id.live_square_failed_layout);
        // The retry listener passed here is a field initialised at construction, so it is already
        // non-null when initViews runs.
        errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), commonErrorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // The loading state covers the list until the first callback calls hideErrorView.
        showLoadingView();
    }
    
    protected void showLoadingView() {
        showErrorState(1);
    }
    
    protected void hideErrorView() {
        // Guards against calls made before initViews has built the manager.
        if (null != errorLayoutManager) {
            errorLayoutManager.hideAllView();
        }
    }
    
    private void showNetworkErrorView() {
        showErrorState(2);
    }
    
    private void showEmptyView() {
        showErrorState(3);
    }
    
    // 1-加载中 2-网络错误 3-空数据
    private void showErrorState(int status) {
        if (null != errorLayoutManager) {
            switch (status) {
                case 1:
                    errorLayoutManager.showLoading();
                    break;
                case 2:
                    errorLayoutManager.showNetWorkError();
                    break;
                case 3:
                    errorLayoutManager.showEmptyData();
                    break;
                default:
                    break;
            }
        }
    }
    
    protected void finishRefresh() {
        // Called on every response, even when the request came from onCreateView or a retry rather
        // than a pull, so the header never stays in its refreshing state.
        refreshLayout.refreshComplete();
    }
    
    /**
     * 生成列表表头 - 通用只有一个label的
     */
    protected View createHeaderView() {
        // Inflates with a null parent because the view is handed to WrapRecyclerView as a header
        // rather than added to a layout here.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.market_hotbang_list_header_view, null);
        TextView tipsView = (TextView) headerView.findViewById(R.id.hotbang_header_tips);
        if (tipsView != null) {
            // Takes its text from getHeaderTips, so overriding that method is enough to change the
            // header.
            tipsView.setText(getHeaderTips());
        }
        return headerView;
    }
    
    /**
     * 处理数据为空时的事件
     */
    protected void handleNetworkState(boolean isNotEmpty) {
        // A non-empty list needs no overlay, because the callbacks already hid it before this
        // check.
        if (!isNotEmpty) {
            // A network type of 0 selects the network-error view; any other value means the
            // request went through but returned nothing, so the empty view is shown.
            if (TPNetworkMonitor.getNetworkType() == 0) {
                showNetworkErrorView();
            } else {
                showEmptyView();
            }
        }
    }
    
    /**
     * 重连监听器
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int style) {
            hideErrorView();
            showLoadingView();
            requestNews();
        }
    };
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request when the fragment is destroyed and clears the field, so a
        // later requestNews starts clean.
        if (null != request) {
            request.cancelRequest();
            request = null;
        }
    }
    
    /**
     * Default header text; subclasses may override it to show different tips.
     */
    protected String getHeaderTips() {
        return "二十四小时内资讯综合热度，每五分钟更新";
    }
    
}
