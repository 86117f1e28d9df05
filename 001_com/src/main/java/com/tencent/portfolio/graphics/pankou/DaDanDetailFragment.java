/*
 * Shows one stock's big-deal list and summary header, loading the data through PankouCallCenter.
 * The stock comes from the fragment arguments, read in onCreate. onCreateView builds the header
 * and adapter, and the adapter's updateStock creates the model entry that results are later stored
 * in. onActivityCreated starts the request, and onDestroyView cancels any request still pending.
 * onBigDealResult writes the result into the shared PankouDataModel entry, switches between the
 * list and the empty view, and notifies the optional callbacks.
 */
package com.tencent.portfolio.graphics.pankou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.widget.CustomScrollViewPager;
import com.tencent.portfolio.widget.ExpandListView;

public class DaDanDetailFragment extends TPBaseFragment implements PankouCallCenter.GetBigDealCallback {
    private BaseStockData stockData;
    //stockCode信息
    private String stockCode;
    /**
     * Id of the request in flight, or -1 when there is none; cancelRequest and onBigDealResult
     * both reset it.
     */
    private int requestId = -1;

    private DaDanAdapter adapter;
    // 容器
    RelativeLayout containerView;
    // 列表
    ExpandListView listView;

    CustomScrollViewPager viewPager;
    TextView noDataView;

    // 标题
    DaDanHeaderView headerView;

    private FenJiaDaDanRefreshResultCallback refreshCallback;
    private DaDanDataCallback dataCallback;

    /**
     * The stock travels as a serializable argument, so readArguments can restore it in onCreate.
     */
    public static DaDanDetailFragment newInstance(BaseStockData stockData) {
        DaDanDetailFragment fragment = new DaDanDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("stockData", stockData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pankou_dadandetails_fragment, container, false);
        bindViews(contentView);
        // Registers this page only if setViewPager was called before the view is created; a later
        // call has no effect on an existing view.
        if (viewPager != null) {
            viewPager.addPageView(contentView, 0);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
    }

    /**
     * Argument
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            stockData = (BaseStockData) arguments.getSerializable("stockData");
            if (stockData != null && stockData.mStockCode != null) {
                // Uses the same 12-argument format as DaDanAdapter, so both look up the same
                // PankouDataModel entry.
                stockCode = stockData.mStockCode.toString(12);
            }
        }
    }

    /**
     * View
     */
    private void bindViews(View contentView) {
        containerView = (RelativeLayout) contentView.findViewById(R.id.pankou_dadan_details_container_view);
        listView = (ExpandListView) contentView.findViewById(R.id.pankou_dadan_detail_listview);
        noDataView = (TextView) contentView.findViewById(R.id.pankou_dadan_detail_nodata_view);

        // 头部标题
        headerView = new DaDanHeaderView(getContext());
        // The header is attached before the adapter, and shows an empty pie with zero amounts
        // until the first result arrives.
        listView.setHeaderView(headerView);

        // 适配器
        adapter = new DaDanAdapter(getContext());
        adapter.updateStock(stockData);
        listView.setAdapter(adapter);

        // 让头部显示空的结果
        headerView.setStockData(stockData);
        headerView.showEmpty();
    }

    public void setViewPager(CustomScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setRefreshCallback(FenJiaDaDanRefreshResultCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setDataCallback(DaDanDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * DATA
     */
    public void loadData() {
        if (stockData == null) {
            return;
        }

        // Cancels any earlier request first, so a repeated loadData leaves only one request
        // pending.
        cancelRequest();
        requestId = PankouCallCenter.getInstance().requestBigDeal(stockData, this);
    }

    private void cancelRequest() {
        if (requestId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
    }

    @Override
    public void onBigDealResult(int statusCode, BaseStockData requestStock, BigDealData bigDealData) {
        // The refresh callback is told first, whatever the status code, before the result is
        // stored.
        if (refreshCallback != null) {
            refreshCallback.onRefreshComplete(bigDealData);
        }

        PankouData pankouData = PankouDataModel.getData(stockCode);
        // The result is stored only on status 0 and only if the model entry exists. A zero status
        // with no entry changes nothing and shows no toast.
        if (statusCode == 0 && pankouData != null) {
            pankouData.bigDeal = bigDealData;
            // Checked after the new bigDeal has been stored, because the adapter counts rows from
            // the model.
            if (adapter.hasNoDeals()) {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
            }
        } else if (statusCode != 0) {
            // Any non-zero status shows a network-error toast, and the list keeps its previous
            // contents.
            DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        }

        // The data callback and header refresh run for every result, success or failure.
        if (dataCallback != null) {
            dataCallback.onGetBigDealData(bigDealData);
        }

        if (headerView != null) {
            headerView.updateData(adapter.getStockData());
        }
        requestId = -1;
    }

    public interface DaDanDataCallback {
        void onGetBigDealData(BigDealData bigDealData);
    }
}
