/*
 * Hosts a pull-to-refresh hot rank list. onCreateView inflates the layout and wires the refresh
 * header, the RecyclerView with its tip header and the error layout, shows loading, and then sends
 * the first request. A new request always cancels the earlier one. Success and failure both hide
 * the error layer and end the refresh, and when the adapter then holds no items they show a
 * network-error or empty-data state chosen by network type. Subclasses can replace the adapter,
 * the header tip and the request through the protected methods, and the retry button and the pull
 * gesture both go through the same request method.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 行情-热门榜-列表Fragment 父类
 */
public class HotBangFragmentBase extends TPBaseFragment {

    private static String TAG = "HotBangFragmentBase";

    private View rootView;
    private RelativeLayout mainView;
    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private ErrorLayoutManager errorLayoutManager;

    /**
     * Created lazily by getOrCreateAdapter and used by the request callbacks, which expect
     * initViews to have run already.
     */
    protected HotBangFragmentBaseAdapter adapter = null;
    /**
     * Holds the request started last; it is cancelled when a new request starts or the fragment is
     * destroyed.
     */
    protected TPAsyncCommonRequest dataRequest = null;

    /**
     * Hides the error view and shows loading before requesting again, so the user sees progress in
     * place of the old error.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int i) {
            // 点击重试后重新请求列表数据
            hideErrorView();
            showLoading();
            requestHotBangData();
        }
    };


    public HotBangFragmentBase() {
        setFragmentName("HotBangFragmentBase");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建一个View，加载Layout。
        QLog.dd(TAG, "HomepageOpinionFragment-->onCreateView");
        rootView = inflater.inflate(R.layout.market_hotbang_list_fragment, container, false);
        // initViews must run before requestHotBangData, because the callbacks call finishRefresh
        // and adapter methods on fields that initViews sets.
        initViews();

        requestHotBangData();

        return rootView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Rebinds all rows whenever the fragment reappears, without fetching new data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        mainView = rootView.findViewById(R.id.hotbang_opinion_main_view);
        refreshLayout = rootView.findViewById(R.id.hotbang_opinion_refresh);
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getContext());
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pulling down uses the same request method, and both of its callbacks call
                // finishRefresh to end the refresh.
                requestHotBangData();
            }
        });
        recyclerView = rootView.findViewById(R.id.hotbang_opinion_recyclerview);
        adapter = getOrCreateAdapter();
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
        // The header holds the tip text from getHeaderTip, which subclasses can override.
        recyclerView.addHeaderView(createHeaderView());

        // 初始化 errorLayoutManager
        TPCommonErrorView tpLoginErrorView = mainView.findViewById(R.id.live_square_failed_layout);
        ErrorLayoutManager.Builder builder = new ErrorLayoutManager.Builder(getActivity(), tpLoginErrorView);
        errorLayoutManager = builder.style(10001)
                .onRetryListener(retryListener).build();

        // Loading stays up until the first callback hides the error layer.
        showLoading();

    }

    protected void showLoading() {
        showErrorState(1);
    }

    protected void hideErrorView() {

        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }

    }

    private void showNetworkError() {
        showErrorState(2);
    }

    private void showEmptyData() {
        showErrorState(3);
    }

    public void showToast(String message) {
        TPToast.showToast(mainView, message, 2.0f, -3);
    }

    /**
     * State codes are 1 for loading, 2 for network error and 3 for empty data; any other value
     * does nothing, and so does every call made before initViews creates the error manager.
     */
    private void showErrorState(int state) {
        // 加载loading/无网提示/null提示
        if (errorLayoutManager != null) {
            switch (state) {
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
    }

    protected void finishRefresh() {
        // Relies on initViews having set refreshLayout; both request callbacks call it.
        refreshLayout.refreshComplete();
    }

    protected View createHeaderView() {
        // 组装headerview
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.market_hotbang_list_header_view, null);
        TextView tipText = headerView.findViewById(R.id.hotbang_header_tips);
        if (tipText != null) {
            tipText.setText(getHeaderTip());
        }
        return headerView;
    }

    protected HotBangFragmentBaseAdapter getOrCreateAdapter() {
        if (adapter == null) {
            // Built once with a null list, and items arrive later through setItems; operation
            // messages become toasts, and a finished operation rebinds every row.
            adapter = new HotBangFragmentAdapter(getActivity(), null, new HotBangFragmentBaseAdapter.StockOperationCallBack() {
                @Override
                public void onOperationMessage(String msg) {
                    showToast(msg);
                }

                @Override
                public void onOperationDone() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return adapter;
    }

    /**
     * 请求热门榜列表数据
     */
    protected boolean requestHotBangData() {
        // 取消上一次请求
        if (dataRequest != null) {
            // Only the latest request is kept, and the earlier one is cancelled before a new one
            // starts.
            dataRequest.cancelRequest();
            dataRequest = null;
        }

        // 请求 行情数据
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotRankDetail?&num=0&period=5minutes";
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        dataRequest = new TPAsyncCommonRequest();
        // Returns the result of requestData; the response itself arrives later through the
        // callback below.
        return dataRequest.requestData(reqStruct, HotBangDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // 行情数据 处理
                handleRankResult((HotBangDataBean) data, reqStruct);
            }

            public void handleRankResult(HotBangDataBean dataBean, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // The error layer is hidden first, and the empty check at the end may show it
                // again when there are no items.
                hideErrorView();
                // 停止刷新
                finishRefresh();

                // 刷新adapter的数据
                if (dataBean != null && dataBean.data != null) {
                    // A null body or null data leaves the adapter's earlier items unchanged, so
                    // the list shown before stays in place.
                    ArrayList<HotBangDataItemBean> dataList = dataBean.data.rankResult;
                    adapter.setItems(dataList);
                }
                // 错误提示
                handleNetworkState(adapter.hasItems());
            }

            @Override
            public void commonRequestFail(int errorCode, int subErrorCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // A failure keeps the current items, and an error state appears only when the
                // adapter is empty.
                hideErrorView();
                // 停止刷新
                finishRefresh();
                // 错误提示
                handleNetworkState(adapter.hasItems());
            }
        });
    }

    protected void handleNetworkState(boolean isNetworkConnected) {
        // The argument is whether the list has items: true does nothing, and false checks the
        // network type, where 0 counts as offline and shows the network error while any other type
        // shows empty data.
        if (!isNetworkConnected) {
            if (TPNetworkMonitor.getNetworkType() == 0) {
                // 断网
                showNetworkError();
            } else {
                showEmptyData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request when the fragment is destroyed.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest = null;
        }
    }

    protected String getHeaderTip() {
        // Default tip for the main list; subclasses override getHeaderTip to change it.
        return "计算搜索、添加自选、评论的综合热度，每5分钟更新";
    }
}
