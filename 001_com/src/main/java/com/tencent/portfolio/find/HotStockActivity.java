/*
 * Shows a hot-stock screen with a graph and two lists, one of rising and one of falling stocks.
 * refreshData, called from onCreate, pull-to-refresh and the refresh button, requests the graph
 * and the rank list from FindCallCenter, and each new request first cancels the previous one
 * through its saved handle. A received rank list is stored in hotStockData and a quote request for
 * all its stocks goes to PortfolioDataRequestManager. The lists are filled only from the quote
 * callbacks, with merged prices on success and unmerged data on failure. onDestroy cancels the
 * outstanding rank, graph and quote requests.
 */
package com.tencent.portfolio.find;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.data.HotStockData;
import com.tencent.portfolio.find.data.HotStockGraphData;
import com.tencent.portfolio.find.data.HotStockItem;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 热点个股
 */
public class HotStockActivity extends TPBaseActivity implements FindCallCenter.HotStockGraphCallback,
        FindCallCenter.HotStockRankCallback, IReqRefreshStockDataCallBack{
    /**
     * Handles of the latest rank, graph and quote requests, -1 before the first one; each is
     * passed to cancelRequest before being replaced, so starting a new request cancels the older
     * one of the same kind.
     */
    public int mListHandle = -1;
    public int mGraphHandle = -1;
    public int mQTHandle = -1;

    private CommonPtrFrameLayout refreshLayout;
    private RefreshButton refreshButton;

    private TextView dateText;
    private TextView todayHotText;
    private TextView yesterdayText;
    private TextView zdfText;
    private HotStockGraphView graphView;//分时图
    private TextView hotZhouTopText;    //热点轴 top
    private TextView hotZhouMidText;    //热点轴 mid
    private TextView hotZhouBottomText; //热点轴 bottom
    private TextView indexZhouTopText;  //指数轴 top
    private TextView indexZhouMidText;  //指数轴 mid
    private TextView indexZhouBottomText; //指数轴 bottom
    private TextView dateZhouLeftText; //日期轴 left
    private TextView dateZhouMidText;  //日期轴 mid
    private TextView dateZhouRightText;//日期轴 right
    private LoadingStatusView graphLoadingView;//图形加载view

    private WrapRecyclerView rankRecyclerView;//热点飙升
    private HotStockAdapter rankAdapter;
    private View hotRankLoadingIcon; // 热点飙升区域正在加载提示          icon
    private TextView rankErrorText;//热点飙升网络异常加载失败重试文字

    private WrapRecyclerView hotRecyclerView;//热点退潮
    private HotStockAdapter hotAdapter;
    private View hotLoadingIcon;//热点退潮区域正在加载提示icon
    private TextView hotErrorText;//热点退潮网络异常加载失败重试文字

    /**
     * Last rank list received; null until the first success, and a failed or null reload keeps the
     * previous value. Quote merging and the failure fallbacks read it.
     */
    private HotStockData hotStockData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_fragment_function_hot_stock_activity);

        initViews();
        refreshData();
    }

    private void initViews(){
        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.hot_stock_list_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshData();
            }
        });
        // The header is set as the header view and also registered as a UI handler, so it both
        // draws and follows the pull state.
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(this);
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        ImageView backImage = (ImageView)findViewById(R.id.hot_stock_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(HotStockActivity.this);
            }
        });

        refreshButton = (RefreshButton) findViewById(R.id.hot_stock_refresh_button);
        refreshButton.setVisibility(View.VISIBLE);
        // Starts the animation here and again inside refreshData; the button stays disabled until
        // a rank callback calls stopRefreshAnimation, and graph callbacks do not re-enable it.
        refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
            @Override
            public boolean onRefreshButtonClick(View refreshView) {
                startRefreshAnimation();
                refreshData();
                return false;
            }
        });

        dateText = (TextView)findViewById(R.id.hot_stock_date);
        todayHotText= (TextView)findViewById(R.id.hot_stock_todayhot);
        yesterdayText= (TextView)findViewById(R.id.hot_stock_yesterday);
        zdfText = (TextView)findViewById(R.id.hot_stock_zdf);
        graphView = (HotStockGraphView)findViewById(R.id.hot_stock_graph_view);
        hotZhouTopText = (TextView)findViewById(R.id.hot_stock_hotzhou_top);
        hotZhouMidText = (TextView)findViewById(R.id.hot_stock_hotzhou_mid);
        hotZhouBottomText= (TextView)findViewById(R.id.hot_stock_hotzhou_bottom);
        indexZhouTopText = (TextView)findViewById(R.id.hot_stock_indexzhou_top);
        indexZhouMidText = (TextView)findViewById(R.id.hot_stock_indexzhou_mid);
        indexZhouBottomText= (TextView)findViewById(R.id.hot_stock_indexzhou_bottom);
        dateZhouLeftText = (TextView)findViewById(R.id.hot_stock_datezhou_left);
        dateZhouMidText = (TextView)findViewById(R.id.hot_stock_datezhou_mid);
        dateZhouRightText= (TextView)findViewById(R.id.hot_stock_datezhou_right);
        graphLoadingView = (LoadingStatusView)findViewById(R.id.hot_stock_graph_loadingview);

        rankRecyclerView = (WrapRecyclerView)findViewById(R.id.hot_stock_rank_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HotStockActivity.this);
        rankRecyclerView.setLayoutManager(linearLayoutManager);
        rankAdapter = new HotStockAdapter(HotStockActivity.this);
        rankRecyclerView.setAdapter(rankAdapter);
        hotRankLoadingIcon = findViewById(R.id.rank_loading_tips_icon);
        rankErrorText = (TextView)findViewById(R.id.rank_data_error);
        // Both retry labels reload only the rank list, not the graph.
        rankErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRankData();
            }
        });

        hotRecyclerView = (WrapRecyclerView)findViewById(R.id.hot_stock_hot_recyclerview);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(HotStockActivity.this);
        hotRecyclerView.setLayoutManager(linearLayoutManager2);
        hotAdapter = new HotStockAdapter(HotStockActivity.this);
        hotRecyclerView.setAdapter(hotAdapter);
        hotLoadingIcon = findViewById(R.id.hot_loading_tips_icon);
        hotErrorText = (TextView)findViewById(R.id.hot_data_error);
        hotErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRankData();
            }
        });
    }

    /**
     * Copies ready-made strings to the header and the three axes; a null response leaves the
     * previous texts and graph in place.
     */
    private void updateGraph(HotStockGraphData stockGraphData){
        if(stockGraphData == null){
            return;
        }
        dateText.setText(stockGraphData.getLastDate());
        todayHotText.setText(stockGraphData.getLastPrice());
        yesterdayText.setText(stockGraphData.getPrevPrice());
        zdfText.setText(stockGraphData.getChangeRatioText());
        graphView.setGraphData(stockGraphData);
        hotZhouTopText.setText(stockGraphData.getMaxPriceText());
        hotZhouMidText.setText(stockGraphData.getAvgPriceText());
        hotZhouBottomText.setText(stockGraphData.getMinPriceText());
        indexZhouTopText.setText(stockGraphData.getMaxVolumeText());
        indexZhouMidText.setText(stockGraphData.getAvgVolumeText());
        indexZhouBottomText.setText(stockGraphData.getMinVolumeText());
        dateZhouLeftText.setText(stockGraphData.getFirstDateText());
        dateZhouMidText.setText(stockGraphData.getMidDateText());
        dateZhouRightText.setText(stockGraphData.getLastDateText());
    }

    /**
     * A missing or empty risingStocks list returns early, so the adapter keeps its old rows
     * instead of being cleared.
     */
    private void updateRankAdapter(HotStockData stockListData){
        if(stockListData == null || stockListData.risingStocks == null || stockListData.risingStocks.size() == 0){
            return;
        }
        if(rankAdapter == null){
            return;
        }

        rankAdapter.setItems(stockListData.risingStocks);
    }

    /**
     * Same rule for fallingStocks: empty data leaves the existing rows untouched.
     */
    private void updateHotAdapter(HotStockData stockListData){
        if(stockListData == null || stockListData.fallingStocks == null || stockListData.fallingStocks.size() == 0){
            return;
        }
        if(hotAdapter == null){
            return;
        }

        hotAdapter.setItems(stockListData.fallingStocks);
    }

    /********************************   网络请求 和 网络回调  *****************************/

    private void refreshData() {

        // The rank list loads first, then the graph; the graph overlay and the button animation
        // start on every refresh, cached data or not.
        loadRankData();

        FindCallCenter.getInstance().cancelRequest(this.mGraphHandle);
        this.mGraphHandle = FindCallCenter.getInstance().getHotStockGraph(this);
        showGraphLoading();
        startRefreshAnimation();
    }

    /**
     * Loading icons appear and error labels hide only while no list has been received; with cached
     * data the old rows stay visible during the reload.
     */
    private void loadRankData(){
        FindCallCenter.getInstance().cancelRequest(this.mListHandle);
        this.mListHandle = FindCallCenter.getInstance().getHotStockRankList(this);
        if(hotStockData == null){
            hideErrorViews();
            showRankLoading();
        }
    }

    /**
     * 刷新 热点飙升 和 热点退潮 的行情数据
     * 热点飙升  、 热点退潮 都是统一数据
     */
    private void requestStockQuotes(HotStockData stockListData){
        if(stockListData == null){
            return;
        }

        // A temporary group holding every falling stock, then every rising one, lets a single
        // quote request cover both lists.
        PortfolioGroupData groupData = new PortfolioGroupData();
        groupData.mGroupID = "123";
        if (stockListData.fallingStocks != null && stockListData.fallingStocks.size() > 0) {
            for (int i = 0, size = stockListData.fallingStocks.size(); i < size; i++) {
                PortfolioGroupItem item = new PortfolioGroupItem();
                // The group item refers to the same stock object as the list item.
                item.mStock = stockListData.fallingStocks.get(i).stock;
                groupData.addGroupItem(item);
            }
        }

        if (stockListData.risingStocks != null && stockListData.risingStocks.size() > 0) {
            for (int i = 0, size = stockListData.risingStocks.size(); i < size; i++) {
                PortfolioGroupItem item = new PortfolioGroupItem();
                item.mStock = stockListData.risingStocks.get(i).stock;
                groupData.addGroupItem(item);
            }
        }

        // A newer quote request cancels the previous one before its handle is overwritten.
        PortfolioDataRequestManager.Shared.cancelRequest(this.mQTHandle);
        this.mQTHandle = PortfolioDataRequestManager.Shared.refreshStockData(groupData, false, this);
    }

    /**
     * Looks each stored stock up in the response by code and copies its price and change percent;
     * stocks missing from the response keep their previous values.
     */
    private void applyQuotes(PortfolioGroupData resultData){
        if(resultData == null){
            return;
        }

        if(hotStockData == null) return;
        if (hotStockData.fallingStocks != null && hotStockData.fallingStocks.size() > 0) {
            HotStockItem stockItem;
            for (int i = 0, size = this.hotStockData.fallingStocks.size(); i < size; i++) {
                stockItem = this.hotStockData.fallingStocks.get(i);
                // Null items or items without a stock are skipped rather than failing the whole
                // merge.
                if(stockItem == null || stockItem.stock == null)
                    continue;
                PortfolioStockData stockData = null;
                // The lookup key comes from toString(12) on the code and must match the keys the
                // response uses, or no prices are merged.
                stockData = resultData.getPortfolioStockData(stockItem.stock.mStockCode.toString(12));

                if (stockData != null) {
                    stockItem.stock.mStockPrice = stockData.mStockPrice;
                    Log.e("qt_back:", "" + stockData.mStockPrice);
                    stockItem.stock.mStockWavePercent = stockData.mStockWavePercent;
                }
            }
        }

        if (hotStockData.risingStocks != null && hotStockData.risingStocks.size() > 0) {
            HotStockItem stockItem;
            for (int i = 0, size = this.hotStockData.risingStocks.size(); i < size; i++) {
                stockItem = this.hotStockData.risingStocks.get(i);
                if(stockItem == null || stockItem.stock == null)
                    continue;
                PortfolioStockData stockData = null;
                stockData = resultData.getPortfolioStockData(stockItem.stock.mStockCode.toString(12));

                if (stockData != null) {
                    stockItem.stock.mStockPrice = stockData.mStockPrice;
                    stockItem.stock.mStockWavePercent = stockData.mStockWavePercent;
                }
            }
        }

        // The adapters get their rows here, after the quotes are merged, or in the quote failure
        // callback. The rank callback itself does not fill the lists.
        updateRankAdapter(hotStockData);
        updateHotAdapter(hotStockData);
    }

    /**
     * Completes pull-to-refresh only while it is running, so button-started refreshes reach here
     * without effect.
     */
    private void stopRefreshing() {
        if(refreshLayout.isRefreshing()){
            refreshLayout.refreshComplete();
        }
    }

    /**
     * The button is disabled while it spins, which blocks repeat taps until a rank callback ends
     * the refresh.
     */
    private void startRefreshAnimation(){
        if(refreshButton != null) {
            refreshButton.startAnimation();
            refreshButton.setEnabled(false);
        }
    }

    private void stopRefreshAnimation(){
        if(refreshButton != null) {
            refreshButton.stopRefreshAnimation();
            refreshButton.setEnabled(true);
        }
    }

    private void showGraphLoading(){
        if(graphLoadingView == null){
            return;
        }
        graphLoadingView.setVisibility(View.VISIBLE);
        graphLoadingView.setLoadingType(6);
    }

    /**
     * The overlay hides only when the graph already holds data; otherwise it stays visible with a
     * different loading type, covering the empty graph after a failed first load.
     */
    private void hideGraphLoading(){
        if(graphLoadingView == null){
            return;
        }

        if(graphView != null && graphView.hasData()){
            graphLoadingView.setVisibility(View.INVISIBLE);
        }else {
            graphLoadingView.setVisibility(View.VISIBLE);
            graphLoadingView.setLoadingType(5);
        }
    }

    /**
     * One call toggles the loading icons of both lists, since both are fed by the same rank
     * request.
     */
    private void showRankLoading(){
        if(hotRankLoadingIcon != null){
            hotRankLoadingIcon.setVisibility(View.VISIBLE);
        }
        if(hotLoadingIcon != null){
            hotLoadingIcon.setVisibility(View.VISIBLE);
        }
    }

    private void hideRankLoading(){
        if(hotRankLoadingIcon != null){
            hotRankLoadingIcon.setVisibility(View.GONE);
        }
        if(hotLoadingIcon != null){
            hotLoadingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Error labels appear only when a rank request fails and no list has been cached; a retry with
     * no cached list hides them again.
     */
    private void showErrorViews(){
        if(rankErrorText != null){
            rankErrorText.setVisibility(View.VISIBLE);
        }
        if(hotErrorText != null){
            hotErrorText.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorViews(){
        if(rankErrorText != null){
            rankErrorText.setVisibility(View.GONE);
        }
        if(hotErrorText != null){
            hotErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // All three handles are cancelled so no callback reaches this destroyed activity's views.
        FindCallCenter.getInstance().cancelRequest(this.mListHandle);
        FindCallCenter.getInstance().cancelRequest(this.mGraphHandle);
        PortfolioDataRequestManager.Shared.cancelRequest(this.mQTHandle);
    }

    /******************************** 网络回调  *****************************/
    @Override
    public void onHotStockRankCallbackComplete(HotStockData stockListData, boolean updateNow, long updateTime) {
        // Every rank outcome, including a null response, ends pull-to-refresh, re-enables the
        // button and hides the list loading icons.
        stopRefreshing();
        stopRefreshAnimation();
        hideRankLoading();

        // A null success keeps the previous hotStockData and shows no error labels.
        if(stockListData == null){
            return;
        }

        // The new data is stored at once but shown only after the quote response, through
        // applyQuotes or the quote failure callback.
        hotStockData = stockListData;
        requestStockQuotes(stockListData);
    }

    @Override
    public void onHotStockRankCallbackFailed(int failedType, int requestCode) {
        stopRefreshing();
        stopRefreshAnimation();
        hideRankLoading();

        // With a cached list the old rows are applied again instead of error labels; without one
        // the retry labels appear.
        if(hotStockData != null){
            updateRankAdapter(hotStockData);
            updateHotAdapter(hotStockData);
        }else {
            showErrorViews();
        }
    }

    @Override
    public void onHotStockGraphCallbackComplete(HotStockGraphData stockGraphData, boolean updateNow, long updateTime) {
        // updateGraph ignores a null response; the overlay leaves its loading state either way.
        updateGraph(stockGraphData);
        hideGraphLoading();
    }

    @Override
    public void onHotStockGraphCallbackFailed(int failedType, int requestCode) {
        // After a failure the overlay stays visible unless an earlier graph is still shown.
        hideGraphLoading();
    }

    @Override
    public void onReqRefreshStockDataComplete(PortfolioGroupData resultData) {
        // Null results are dropped here, leaving the lists unfilled until another response
        // arrives.
        if(resultData == null)
            return;
        applyQuotes(resultData);
    }

    @Override
    public void onReqRefreshStockDataFailed(String portfolioUniqueID, int failedType, int requestCode) {
        // A quote failure still fills the lists from hotStockData without fresh prices; with no
        // stored list both update methods return early.
        updateRankAdapter(hotStockData);
        updateHotAdapter(hotStockData);
    }
}
