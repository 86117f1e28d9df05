/*
 * Shows the per-price trade breakdown for one stock, using a level-two source when HKPayManager
 * reports isHsValid and a level-one source otherwise, each with its own adapter on the same list.
 * The stock arrives through arguments set by newInstance and is read in onCreate. onCreateView
 * builds the views and picks an adapter, and onActivityCreated starts the first load. Each load
 * cancels its own previous request; on success it hands results to the refresh callback, the data
 * callback and the adapter, and toggles between the list and the no-data view. Failures notify the
 * refresh callback and show a toast, and onDestroyView cancels whatever is still pending.
 */
package com.tencent.portfolio.graphics.pankou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.widget.CustomScrollViewPager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.widget.ExpandListView;

public class FenjiaDetailFragment extends TPBaseFragment {

    /**
     * Read from the arguments in onCreate; every load returns early while it is null.
     */
    private BaseStockData stockData;
    RelativeLayout containerView;
    CustomScrollViewPager scrollViewPager;
    ExpandListView listView;
    TextView noDataView;

    private FenJiaDaDanRefreshResultCallback refreshCallback;
    private FenJiaDataCallback dataCallback;

    private LevelOneFenJiaDetailAdapter levelOneAdapter;
    private LevelTwoFenJiaDetailAdapter levelTwoAdapter = null;
    private TPAsyncCommonRequest commonRequest;

    /**
     * Id of the latest level-one request; it starts at 0 and is replaced on each level-one load.
     */
    private int callId;

    /**
     * Stores the stock as a serializable argument under "stockData", which readArguments reads
     * back when the fragment is created.
     */
    public static FenjiaDetailFragment newInstance(BaseStockData stockData) {
        FenjiaDetailFragment fragment = new FenjiaDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("stockData", stockData);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The summary index comes only from level-two responses; the price, change and change-percent
     * strings come from both sources.
     */
    public interface FenJiaDataCallback {
        void onGetSummaryCompleted(Level2FenJiaDetailData.FenJiaDetailIndex index);
        void onGetQTCompleted(String price, String zde, String zdf);
    }

    /**
     * Must be set before onCreateView for the created view to be added to the pager as page 1.
     */
    public void setScrollViewPager(CustomScrollViewPager viewPager) {
        this.scrollViewPager = viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pankou_fenjiadetails_fragment, container, false);
        initViews(view);

        if (scrollViewPager != null) {
            scrollViewPager.addPageView(view, 1);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelPendingRequests();
    }

    private void cancelPendingRequests() {
        // Both request kinds are cancelled because either adapter may have been active; any
        // non-negative id is passed on, including the initial 0.
        if (callId >= 0) {
            PankouCallCenter.getInstance().cancelRequest(callId);
        }

        if (commonRequest != null) {
            commonRequest.cancelRequest();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            stockData = (BaseStockData) arguments.getSerializable("stockData");
        }
    }

    private void initViews(View pankouFaView) {
        containerView = (RelativeLayout) pankouFaView.findViewById(R.id.pankou_fenjia_details_container_view);
        listView = (ExpandListView) pankouFaView.findViewById(R.id.pankou_fenjia_detail_listview);
        noDataView = (TextView) pankouFaView.findViewById(R.id.pankou_fenjia_detail_nodata_view);

        // The entitlement check decides which adapter is created first; loadData checks it again
        // later.
        if (HKPayManager.getInstance().isHsValid()) {
            createLevelTwoAdapter();
        } else {
            createLevelOneAdapter();
        }
    }

    private void createLevelOneAdapter() {
        levelOneAdapter = new LevelOneFenJiaDetailAdapter(PConfigurationCore.sApplicationContext, stockData);
        // A filter change in the level-one adapter reloads level-one data.
        levelOneAdapter.setDataManager(new LevelOneFenJiaDetailAdapter.IDataManager() {
            @Override
            public void onFilterChanged() {
                loadLevelOneData();
            }
        });

        if (listView != null) {
            listView.setAdapter(levelOneAdapter);
        }
    }

    private void createLevelTwoAdapter() {
        levelTwoAdapter = new LevelTwoFenJiaDetailAdapter(PConfigurationCore.sApplicationContext, stockData);
        // Any data change reported by the level-two adapter triggers a fresh level-two request,
        // which reads the adapter's show-all flag.
        levelTwoAdapter.setDataManager(new LevelTwoFenJiaDetailAdapter.IDataManager() {
            @Override
            public void onDataChanged() {
                loadLevelTwoData();
            }
        });

        if (listView!= null){
            listView.setAdapter(levelTwoAdapter);
        }
    }

    /**
     * 设置下拉回调
     */
    public void setRefreshCallback(FenJiaDaDanRefreshResultCallback refreshCallback){
        this.refreshCallback = refreshCallback;
    }

    /**
     * 数据回调
     */
    public void setDataCallback(FenJiaDataCallback callback){
        this.dataCallback = callback;
    }

    /**
     * 开始加载数据
     */
    public void loadData() {
        // Re-checks the entitlement on every load; if it now differs from view creation, the
        // matching adapter is created, which also attaches it to the list in place of the other.
        if (HKPayManager.getInstance().isHsValid()) {
            if (levelTwoAdapter == null) {
                createLevelTwoAdapter();
            }
            loadLevelTwoData();
        } else {
            if (levelOneAdapter == null) {
                createLevelOneAdapter();
            }
            loadLevelOneData();
        }
    }

    /**
     * 请求二级数据
     */
    private void loadLevelTwoData() {
        if (stockData == null){
            return;
        }
        String url;
        String stockCode = stockData.mStockCode.toString(12);
        // Cancelling the previous request keeps an older response from landing after a newer one
        // is sent.
        if (commonRequest != null){
            commonRequest.cancelRequest();
        }
        // Worked example: for a Hong Kong stock with show-all off, the URL ends in
        // /trade-detail/hk/rank?code=<code>&direct=down&type=TotalVolume&count=20; with show-all
        // on, count is left empty.
        url = DomainManager.INSTANCE.getHSLevel2DataServer() +
                "/cgi/cgi-bin/trade-detail/" + (stockData.isHKMarket() ? "hk" : "hs") +"/rank";
        url = url + "?code=" + stockCode;
        url = url + "&direct=down&type=TotalVolume&count=";
        if (levelTwoAdapter.isShowAll()) {
            url += "";
        } else {
            url += 20;
        }
        TPReqBaseStruct struct = new TPReqBaseStruct(url);
        commonRequest = new TPAsyncCommonRequest();
        commonRequest.sendRequest(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct req) {
                // The result is cast to FenjiaJson, so the request layer must deliver that type.
                handleFenjiaResponse((FenjiaJson) result, req);
            }

            @Override
            public void commonRequestFail(int taskId, int errorCode, String errMsg, TPAsyncRequest.AsyncRequestStruct req) {
                if (refreshCallback != null) {
                    refreshCallback.onRefreshFailed();
                }
                // Clearing the field stops onDestroyView from cancelling a finished request.
                commonRequest = null;

                if (noDataView != null && listView != null) {
                    // On failure the list stays visible if rows from an earlier load are still in
                    // the adapter.
                    if (levelTwoAdapter.hasNoData()) {
                        noDataView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
            }
        });
    }

    /**
     * Runs for every successful level-two response. The refresh callback hears about it even when
     * result or its data is null, but the data callbacks, adapter and visibility change only when
     * data is present.
     */
    private void handleFenjiaResponse(FenjiaJson result, TPAsyncRequest.AsyncRequestStruct req) {
        // 刷新回调
        if (refreshCallback != null) {
            refreshCallback.onRefreshComplete(result);
        }

        // 通知界面更新
        if (result != null && result.data != null) {
            if (dataCallback != null) {
                // The summary is delivered before the quote, and the quote only when qt is
                // present.
                dataCallback.onGetSummaryCompleted(result.data.index);
                if (result.data.qt != null) {
                    dataCallback.onGetQTCompleted(result.data.qt.price, result.data.qt.zde, result.data.qt.zdf);
                }
            }
            // The adapter is updated before visibility is decided, so hasNoData reflects this
            // response.
            levelTwoAdapter.setData(result.data);

            if (noDataView != null && listView != null) {
                if (levelTwoAdapter.hasNoData()) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }

        commonRequest = null;
    }

    /**
     * 请求一级数据
     */
    private void loadLevelOneData() {
        if (stockData == null){
            return;
        }
        String code = stockData.mStockCode.toString(12);
        // Only a positive id is cancelled; the new id from requestFenJia then replaces it.
        if (callId > 0){
            PankouCallCenter.getInstance().cancelRequest(callId);
        }
        callId = PankouCallCenter.getInstance().requestFenJia(code, new PankouCallCenter.GetFenJiaCallback() {

            @Override
            public void onFenJiaLoaded(FenJiaDetailData fenJiaData) {
                // 刷新回调
                if (refreshCallback != null) {
                    refreshCallback.onRefreshComplete(fenJiaData);
                }

                // 通知界面更新
                if (fenJiaData == null
                        || fenJiaData.fenJiaDetailList == null
                        || fenJiaData.fenJiaDetailList.size() == 0
                        || !TextUtils.isEmpty(fenJiaData.status)) {

                    if (noDataView != null && listView != null) {
                        noDataView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    if (noDataView != null && listView != null) {
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // The adapter is updated and the quote fields are reported only on the data
                    // path.
                    levelOneAdapter.setDetailData(fenJiaData);

                    // 分价数据回调
                    if (dataCallback != null) {
                        dataCallback.onGetQTCompleted(fenJiaData.price, fenJiaData.zde, fenJiaData.zdf);
                    }
                }

            }

            @Override
            public void onFenJiaFailed(int errcode) {
                QLog.de("lx", "onFenJiaDataReturnFailed_errcode:" + errcode);
                if (refreshCallback != null){
                    refreshCallback.onRefreshFailed();
                }

                if (noDataView != null && listView != null) {
                    // As in level two, a failed refresh keeps earlier rows visible when the
                    // adapter still has some.
                    if (levelOneAdapter.hasNoData()) {
                        noDataView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
            }
        });
    }
}
