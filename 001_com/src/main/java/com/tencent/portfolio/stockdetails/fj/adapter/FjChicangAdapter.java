/*
 * Shows a fund's holdings as one list row that holds a report-date picker, an asset pie chart, and
 * stock, bond and industry lists, and keeps the stock rows' change rates updated while their
 * markets are open. loadData fetches one page of holdings for the chosen report date and replaces
 * chicangData, which every binding and quote method reads. After the first load that has stocks,
 * refreshStockQuotes fetches quotes, copies them into the stock items and re-binds the stock list.
 * It then reschedules itself through refreshHandler every five seconds. Picking a date in the
 * popup goes back through onItemClick to loadData, and cancelLoad or reset stops all pending work.
 */
package com.tencent.portfolio.stockdetails.fj.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.request.StocksQtRequest;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangBondItem;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangData;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangStockItem;
import com.tencent.portfolio.stockdetails.fj.data.chicang.FjChicangTypeItem;
import com.tencent.portfolio.stockdetails.fj.view.chicang.FJChicangBondItemView;
import com.tencent.portfolio.stockdetails.fj.view.chicang.FjChicangAssetPieView;
import com.tencent.portfolio.stockdetails.fj.view.chicang.FjChicangIndustryListItemView;
import com.tencent.portfolio.stockdetails.fj.view.chicang.FjChicangStockItemView;
import com.tencent.portfolio.widget.ReportChangePopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the list adapter and as the click listener for the report-date popup, so the popup's
 * chosen position becomes the page index of the next request.
 */
public class FjChicangAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
    /**
     * Public and also returned by getLoadStatus; it moves between the four constants below as
     * requests start, succeed or fail.
     */
    public int loadStatus = LOAD_STATUS_INIT;
    private static final int LOAD_STATUS_SUCCESS = 1;
    private static final int LOAD_STATUS_INIT = 0;
    private static final int LOAD_STATUS_FAIL = 2;

    /**
     * Set when a load succeeds but every section (asset, stock, bond, industry) is empty, so
     * callers can tell an empty result from a network failure.
     */
    private static final int LOAD_STATUS_FAIL_F9 = 3;
    private Context context;
    private String stockId;
    private IRequestNotify requestNotify;
    private FjChicangData chicangData;
    /**
     * Sent as the index query parameter; it starts at 0 and is set to the position picked in the
     * report-date popup.
     */
    private int pageIndex = 0;
    /**
     * Passed back through both requestNotify callbacks so the listener can tell which adapter
     * reported.
     */
    private int notifyId = 0;
    /**
     * Keeps the holder most recently bound in getView, so applyQuotes can re-bind the stock rows
     * when quotes arrive without waiting for the list to redraw.
     */
    private FjChicangViewHolder viewHolder;
    private TPAsyncCommonRequest commonRequest;
    private StocksQtRequest stockQtRequest;
    private Handler refreshHandler;
    /**
     * Guards against starting a second quote loop when later pages load; reset clears it so the
     * next load can start the loop again.
     */
    private boolean initialRefreshDone;
    private ReportChangePopupWindow reportPopup;

    /**
     * The Handler is built with the one-argument constructor, so it binds to the looper of the
     * calling thread, and the adapter must be created on a thread that has one, normally the main
     * thread.
     */
    public FjChicangAdapter(Context context, IRequestNotify requestListener, int notifyId)
    {
        // Any message at all triggers a refresh; scheduleRefresh only ever posts empty messages,
        // so the message content is never read.
        this.refreshHandler = new Handler(new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                refreshStockQuotes();
                return true;
            }
        });
        this.initialRefreshDone = false;

        this.context = context;
        this.requestNotify = requestListener;
        this.notifyId = notifyId;
    }

    /**
     * Joins quote codes into one comma-separated query and prefixes each code according to its
     * leading letters. For example ["hkA", "usB", "C"] gives "s_r_hkA,t_s_usB,s_C", and an empty
     * list gives an empty string.
     */
    private static String buildQuery(List<String> codes)
    {
        StringBuilder builder = new StringBuilder();

        int i = 0;
        for(String code : codes)
        {
            if (code.startsWith("hk"))
            {
                builder.append("s_r_");
            }
            else if (code.startsWith("us"))
            {
                builder.append("t_s_");
            }
            else
            {
                builder.append("s_");
            }

            builder.append(code);

            // A comma goes only between entries, because the index is compared with the last
            // position, so the result has no trailing separator.
            if (i != codes.size() - 1)
            {
                builder.append(",");
            }

            i++;
        }

        return builder.toString();
    }


    /**
     * Every section is drawn inside a single row, so the count is 1 when any section has data and
     * 0 otherwise, which leaves the list empty before a load or after an empty result.
     */
    @Override
    public int getCount()
    {
        // 只有一项item给listview
        if (hasStock() || hasBond() || hasIndustry() || hasAsset()){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Returns the whole data object for any position, because the only row shows all of it.
     */
    @Override
    public Object getItem(int position)
    {
        return this.chicangData;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * A fresh view is inflated when there is nothing to recycle or the recycled view's tag is not
     * this holder type. A recycled view first has its surplus child rows trimmed, and then
     * bindHolder fills both kinds of view from the current data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 使用holder优化
        if (convertView == null || !(convertView.getTag() instanceof FjChicangViewHolder)){
            viewHolder = new FjChicangViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_chicang, parent, false);
            viewHolder.reportTimeRoot = convertView.findViewById(R.id.stockdetails_fj_chicang_report_time_root);
            viewHolder.reportTimeView = convertView.findViewById(R.id.report_time_tv);
            viewHolder.assetsRoot = convertView.findViewById(R.id.stockdetails_fj_chicang_assets_root);
            viewHolder.assetPieView = convertView.findViewById(R.id.assets_pieview);
            viewHolder.stockListRoot = convertView.findViewById(R.id.stockdetails_fj_chicang_stocklist_root);
            viewHolder.stockListLayout = convertView.findViewById(R.id.stock_list_layout);
            viewHolder.top10StocksRatioView = convertView.findViewById(R.id.top10_stocks_ratio_tv);
            viewHolder.bondListRoot = convertView.findViewById(R.id.stockdetails_fj_chicang_bondlist_root);
            viewHolder.bondListLayout = convertView.findViewById(R.id.bond_list_layout);
            viewHolder.top10BondsRatioView = convertView.findViewById(R.id.top10_bonds_ratio_tv);
            viewHolder.industryListRoot = convertView.findViewById(R.id.stockdetails_fj_chicang_industry_list_root);
            viewHolder.industryListLayout = convertView.findViewById(R.id.industry_list_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FjChicangViewHolder)convertView.getTag();
            // Only recycled views need trimming, because a newly inflated layout starts with empty
            // lists.
            resizeLists(viewHolder,chicangData);
        }

        bindHolder(viewHolder);

        return convertView;
    }

    public int getLoadStatus(){
        return this.loadStatus;
    }

    public boolean hasAnyData()
    {
        return hasAsset() || hasStock() || hasBond() || hasIndustry();
    }

    private boolean hasAsset()
    {
        return chicangData != null && chicangData.data != null
                && chicangData.data.asset != null && chicangData.data.asset.size() > 0;
    }

    private boolean hasStock()
    {
        return chicangData != null && chicangData.data != null
                && chicangData.data.stock != null && chicangData.data.stock.size() > 0;
    }

    private boolean hasBond()
    {
        return chicangData != null && chicangData.data != null
                && chicangData.data.bond != null && chicangData.data.bond.size() > 0;
    }

    private boolean hasIndustry()
    {
        return chicangData != null && chicangData.data != null
                && chicangData.data.industry != null && chicangData.data.industry.size() > 0;
    }

    // 加载数据
    public void loadData(String stockId)
    {
        // An empty id is ignored, and stockId is kept unchanged so that onItemClick can reload a
        // different page for the same fund.
        if (TextUtils.isEmpty(stockId)){
            return;
        }
        this.stockId = stockId;

        // The URL carries the fund code and the current pageIndex, so changing pageIndex before
        // this call selects which report date is fetched.
        String url = String.format(Locale.getDefault(), DomainManager.INSTANCE
                .getProxyServer() + "/ifzqgtimg/appstock/fund/baseInfo/asset?code=%s&index=%d", stockId, this.pageIndex);
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);

        // Any request still running is cancelled before the new one starts, so an older page's
        // response cannot overwrite the data of a newer one.
        if (this.commonRequest != null)
        {
            this.commonRequest.cancelRequest();
        }
        this.commonRequest = new TPAsyncCommonRequest();
        this.commonRequest.requestData(reqStruct, FjChicangData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
        {
            @Override
            public void commonRequestSuccess(Object resultObject, TPAsyncRequest.AsyncRequestStruct requstStruct)
            {
                onDataLoaded((FjChicangData)resultObject, requstStruct);
            }

            @Override
            public void commonRequestFail(int errorCode, int errorType, String errorMsg, TPAsyncRequest.AsyncRequestStruct requstStruct)
            {
                // The status becomes FAIL only when nothing was loaded before, so a failed page
                // switch keeps the earlier data and its status; the listener is told about the
                // error either way.
                if (chicangData == null || chicangData.data == null){
                    loadStatus = LOAD_STATUS_FAIL;
                }
                if (requestNotify != null){
                    requestNotify.onRequestResult(notifyId,errorCode,errorType);
                }
            }

            // Replaces the data wholesale, then sets SUCCESS if any section is non-empty and
            // FAIL_F9 if all are empty, and tells the listener so it can redraw.
            public void onDataLoaded(FjChicangData chicangData, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct){
                FjChicangAdapter.this.chicangData = chicangData;

                if (hasAnyData()){
                    loadStatus = LOAD_STATUS_SUCCESS;
                }else {
                    loadStatus = LOAD_STATUS_FAIL_F9;
                }

                if (requestNotify != null){
                    requestNotify.onRequestCode(notifyId);
                }


                // 如果没有刷新过就开始刷新行情数据
                if (!initialRefreshDone && hasStock()){
                    // The flag is set before the first refresh; later page loads rely on the loop
                    // that is already running and do not start another.
                    initialRefreshDone = true;
                    refreshStockQuotes();
                }
            }
        });

        // This runs right after the request is issued, so while a first load is in flight the
        // status stays at the INIT value 0.
        if (chicangData == null || chicangData.data == null){
            this.loadStatus = 0;
        }
    }

    // 刷新行情数据，并定时循环刷新
    private void refreshStockQuotes()
    {
        // Cancels any quote request still running so that only one is in flight at a time.
        if (stockQtRequest != null){
            stockQtRequest.cancelRequest();
        }

        // The next tick is scheduled before the checks below, so the loop goes on every five
        // seconds even when no market is open or a request fails; only missing stock data stops
        // it.
        scheduleRefresh();

        // With no stock list there is nothing to quote, so all pending ticks are removed, which
        // ends the loop until initialRefreshDone is cleared by reset.
        if (chicangData == null || chicangData.data == null || chicangData.data.stock == null || chicangData.data.stock.size() == 0){
            refreshHandler.removeCallbacksAndMessages(null);
            return;
        }

        List<String> codes = new ArrayList<>();

        // Codes are gathered only for markets whose open flag is set, and the market type 2 codes
        // also need HKPayManager to report a valid state; markets whose flags are clear are left
        // out of this tick.
        if (MarketsStatus.shared().mMarketOpen[5]){
            codes.addAll(getMarketType1Codes());
        }
        if (MarketsStatus.shared().mMarketOpen[0] && HKPayManager.getInstance().isHkValid()){
            codes.addAll(getMarketType2Codes());
        }
        if (MarketsStatus.shared().mMarketOpen[3]){
            codes.addAll(getMarketType3Codes());
        }

        // If every market is closed no request is sent, but the tick scheduled above still fires
        // in five seconds and checks again.
        if (codes.isEmpty())
        {
            return;
        }

        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        String requestUrl = DomainManager.INSTANCE.getQtServer() + "/utf8/?r=%s&q=%s&fmt=json";
        String query = buildQuery(codes);
        // The r parameter is the current time in whole seconds, giving each request a different
        // URL; the result then goes through PMIGReport.combineUrl before it is used.
        String finalUrl = String.format(requestUrl, (System.currentTimeMillis() / 1000) + "", query);
        requestStruct.url = PMIGReport.combineUrl(finalUrl);
        stockQtRequest = new StocksQtRequest(new TPAsyncRequest.TPAsyncRequestCallback()
        {
            @Override
            public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct)
            {
                // Only a list result is applied; any other result, and every failure, is dropped,
                // and the next tick tries again.
                if (reqStruct.reqResultObj instanceof ArrayList)
                {
                    applyQuotes((ArrayList<PortfolioStockData>) reqStruct.reqResultObj);
                }
            }

            @Override
            public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct)
            {

            }
        });

        stockQtRequest.startHttpThread("mRefreshStockDataReq");
        stockQtRequest.doRequest(requestStruct);
    }

    // 设置数据
    private void applyQuotes(ArrayList<PortfolioStockData> portfolioStockDataList)
    {
        // Does nothing for an empty quote list or when no stock holdings are loaded, for example
        // when a response arrives after reset has cleared the data.
        if (portfolioStockDataList == null
                || portfolioStockDataList.size() <= 0
                || chicangData == null
                || chicangData.data == null
                || chicangData.data.stock == null
                || chicangData.data.stock.size() <= 0)
        {
            return;
        }

        // Compares each quote with each holding by code, so every holding whose jump_code matches,
        // duplicates included, gets the quote's change percent copied into its rate.
        for (PortfolioStockData portfolioStockData : portfolioStockDataList){
            for (FjChicangStockItem stockItem : chicangData.data.stock){
                if (portfolioStockData.getStockCodeStr() != null
                        && portfolioStockData.getStockCodeStr().equals(stockItem.jump_code)){
                    stockItem.rate.copy(portfolioStockData.mStockWavePercent);
                }
            }
        }

        // Re-binds only the stock rows of the last bound holder, so new rates show without a full
        // notifyDataSetChanged.
        if (viewHolder != null && chicangData != null && chicangData.data != null){
            bindStockList(chicangData.data,viewHolder);
        }
    }

    // 延迟执行更新数据
    private void scheduleRefresh()
    {
        // Clears any pending tick first, so repeated calls leave exactly one delayed message and
        // never build parallel loops.
        this.refreshHandler.removeCallbacksAndMessages(null);

        refreshHandler.sendMessageDelayed(Message.obtain(), 5000);
    }

    /**
     * Stops the quote loop by cancelling the request in flight and every pending tick; the loop
     * restarts only through the guarded call in onDataLoaded.
     */
    public void cancelRefresh()
    {
        if (this.stockQtRequest != null)
        {
            this.stockQtRequest.cancelRequest();
        }
        this.refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads chicangData.data.stock without null checks, so it relies on the caller having checked
     * that the stock list exists, as refreshStockQuotes does. It collects the code form given by
     * toString(7) for holdings whose StockCode market type is 1.
     */
    public List<String> getMarketType1Codes()
    {
        ArrayList<String> codes = new ArrayList<>();
        for (FjChicangStockItem stockItem : this.chicangData.data.stock)
        {
            StockCode stock = new StockCode(stockItem.jump_code);

            if (stock.getMarketType() == 1)
            {
                codes.add(stock.toString(7));
            }

        }

        return codes;
    }

    /**
     * Same as getMarketType1Codes but keeps holdings whose market type is 2; it has the same
     * requirement that the stock list is present.
     */
    public List<String> getMarketType2Codes()
    {
        ArrayList<String> codes = new ArrayList<>();
        for (FjChicangStockItem stockItem : this.chicangData.data.stock)
        {
            StockCode stock = new StockCode(stockItem.jump_code);

            if (stock.getMarketType() == 2)
            {
                codes.add(stock.toString(7));
            }

        }

        return codes;
    }

    /**
     * Same as getMarketType1Codes but keeps holdings whose market type is 3; it has the same
     * requirement that the stock list is present.
     */
    public List<String> getMarketType3Codes()
    {
        ArrayList<String> codes = new ArrayList<>();
        for (FjChicangStockItem stockItem : this.chicangData.data.stock)
        {
            StockCode stock = new StockCode(stockItem.jump_code);

            if (stock.getMarketType() == 3)
            {
                codes.add(stock.toString(7));
            }

        }

        return codes;
    }

    /**
     * Cancels the holdings request and then the quote loop, so no callback from either can change
     * the data after this returns.
     */
    public void cancelLoad()
    {
        if (this.commonRequest != null)
        {
            this.commonRequest.cancelRequest();
        }
        this.cancelRefresh();
    }

    /**
     * Makes each section visible when its data is present and hides it otherwise; the root views
     * are read without null checks, so the inflated layout must contain them.
     */
    private void bindHolder(final FjChicangViewHolder holder){
        if (holder == null){
            return;
        }

        if (chicangData == null || chicangData.data == null){
            return;
        }

        // 报告期
        if (chicangData.data.report_time != null){
            // Visibility is set only when it differs, which avoids a needless layout pass on every
            // bind.
            if (holder.reportTimeRoot.getVisibility() != View.VISIBLE){
                holder.reportTimeRoot.setVisibility(View.VISIBLE);
            }
            holder.reportTimeView.setText(chicangData.data.report_time);
            // The listener is replaced on each bind and reads chicangData when clicked, so the
            // popup always lists the selector and selected index of the data loaded at that
            // moment.
            holder.reportTimeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showSelectorPopup(holder.reportTimeView,chicangData.data.selector,chicangData.data.selected,FjChicangAdapter.this);
                    if (stockId != null){
                        CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.changnei_selected_report_date", "stockid", stockId);
                    }
                }
            });
        }else {
            holder.reportTimeRoot.setVisibility(View.GONE);
        }

        // 资产
        if (chicangData.data.asset != null && chicangData.data.asset.size() > 0){
            // Only the pie view is toggled here, and it is drawn from the asset entries together
            // with total_money.
            if (holder.assetPieView.getVisibility() != View.VISIBLE){
                holder.assetPieView.setVisibility(View.VISIBLE);
            }
            holder.assetPieView.setData(chicangData.data.asset,chicangData.data.total_money);
        }else {
            holder.assetPieView.setVisibility(View.GONE);
        }

        // 持仓股票列表
        if (chicangData.data.stock != null && chicangData.data.stock.size() > 0){
            if (holder.stockListRoot.getVisibility() != View.VISIBLE){
                holder.stockListRoot.setVisibility(View.VISIBLE);
            }
            bindStockList(chicangData.data,holder);
        }else {
            if (holder.stockListRoot != null) {
                holder.stockListRoot.setVisibility(View.GONE);
            }
        }

        // 债券列表
        if (chicangData.data.bond != null && chicangData.data.bond.size() > 0){
            if (holder.bondListRoot.getVisibility() != View.VISIBLE){
                holder.bondListRoot.setVisibility(View.VISIBLE);
            }
            bindBondList(chicangData.data,holder);
        }else {
            if (holder.bondListRoot != null) {
                holder.bondListRoot.setVisibility(View.GONE);
            }
        }

        // 行业板块列表
        if (chicangData.data.industry != null && chicangData.data.industry.size() > 0){
            if (holder.industryListRoot.getVisibility() != View.VISIBLE){
                holder.industryListRoot.setVisibility(View.VISIBLE);
            }
            bindIndustryList(chicangData.data,holder);
        }else {
            if (holder.industryListRoot != null) {
                holder.industryListRoot.setVisibility(View.GONE);
            }
        }
    }

    // 持仓股票列表
    private void bindStockList(FjChicangData.DataBean data, FjChicangViewHolder holder){
        if (holder.stockListLayout == null){
            return;
        }

        if (data.stock == null || data.stock.size() == 0){
            return;
        }

        // New row views are added only when there are more items than child rows, for example 10
        // items and 4 rows adds 6. Extra rows are never removed here; trimming is left to
        // resizeLists.
        int curCount = holder.stockListLayout.getChildCount();
        for (int i = 0; i < data.stock.size() - curCount; i++){
            holder.stockListLayout.addView(new FjChicangStockItemView(context));
        }

        // Row i is filled from item i; a child that is not a stock row view is skipped.
        for (int i = 0; i < data.stock.size(); i++){
            FjChicangStockItem stockItem = data.stock.get(i);

            // 刷新底下addView的view
            View view = holder.stockListLayout.getChildAt(i);
            if (view instanceof FjChicangStockItemView){
                ((FjChicangStockItemView)view).setItem(stockItem);
            }
        }

        // top10股票占比
        if (data.total_stock != null && data.total_stock.isNormal)
        {
            // The total ratio is shown only when its isNormal flag is set; otherwise "--" is
            // shown.
            holder.top10StocksRatioView.setText(data.total_stock.toStringP());
        }
        else
        {
            holder.top10StocksRatioView.setText("--");
        }
    }

    // 债券列表
    private void bindBondList(FjChicangData.DataBean data, FjChicangViewHolder holder){
        if (holder.bondListLayout == null){
            return;
        }

        if (data.bond == null || data.bond.size() == 0){
            return;
        }


        // Grows the bond rows to match the item count in the same way as the stock list, then
        // fills each row with name, code and ratio; surplus rows are likewise left for
        // resizeLists.
        int curCount = holder.bondListLayout.getChildCount();
        for (int i = 0; i < data.bond.size() - curCount; i++){
            holder.bondListLayout.addView(new FJChicangBondItemView(context));
        }

        for (int i = 0; i < data.bond.size(); i++){
            FjChicangBondItem bondItem = data.bond.get(i);

            // 刷新底下addView的view
            View view = holder.bondListLayout.getChildAt(i);
            if (view instanceof FJChicangBondItemView){
                ((FJChicangBondItemView)view).setBondData(bondItem.name,bondItem.code,bondItem.ratio);
            }
        }

        // top10债券占比
        if (data.total_bond != null && data.total_bond.isNormal)
        {
            holder.top10BondsRatioView.setText(data.total_bond.toStringP());
        }
        else
        {
            holder.top10BondsRatioView.setText("--");
        }
    }

    // 行业板块列表
    private void bindIndustryList(FjChicangData.DataBean data, FjChicangViewHolder holder){
        if (holder.industryListRoot == null){
            return;
        }

        if (data.industry == null || data.industry.size() == 0){
            return;
        }

        // Grows and fills the industry rows the same way, showing each item's ratio through
        // toStringP.
        int curCount = holder.industryListLayout.getChildCount();
        for (int i = 0; i < data.industry.size() - curCount; i++){
            holder.industryListLayout.addView(new FjChicangIndustryListItemView(context));
        }

        for (int i = 0; i < data.industry.size(); i++){
            FjChicangTypeItem typeItem = data.industry.get(i);

            // 刷新底下addView的view
            View view = holder.industryListLayout.getChildAt(i);
            if (view instanceof FjChicangIndustryListItemView){
                ((FjChicangIndustryListItemView)view).setItemData(typeItem.name,typeItem.ratio.toStringP());
            }
        }
    }

    /**
     * Used only for recycled views. With no data every list is emptied; otherwise each list is cut
     * down to its item count, and a missing list counts as zero items.
     */
    private void resizeLists(FjChicangViewHolder holder, FjChicangData cgData){
        if (cgData == null || cgData.data == null){
            holder.stockListLayout.removeAllViews();
            holder.bondListLayout.removeAllViews();
            holder.industryListLayout.removeAllViews();
            return;
        }
        trimChildViews(holder.stockListLayout,cgData.data.stock != null ? cgData.data.stock.size() : 0);
        trimChildViews(holder.bondListLayout,cgData.data.bond != null ? cgData.data.bond.size() : 0);
        trimChildViews(holder.industryListLayout,cgData.data.industry != null ? cgData.data.industry.size() : 0);
    }

    /**
     * Removes children from the index target to the end, for example 10 children and target 6
     * removes 4 and keeps indices 0 to 5; nothing happens when count is at most target.
     */
    private void trimChildViews(ViewGroup parent, int target)
    {
        int count = parent.getChildCount();
        if (count > target)
        {
            parent.removeViews(target, count - target);
        }
    }

    /**
     * Caches the section roots, the list containers and the ratio labels found when the row is
     * inflated, so recycled rows skip findViewById.
     */
    private static class FjChicangViewHolder{
        View reportTimeRoot;
        TextView reportTimeView;
        View assetsRoot;
        FjChicangAssetPieView assetPieView;
        View stockListRoot;
        ViewGroup stockListLayout;
        TextView top10StocksRatioView;
        View bondListRoot;
        ViewGroup bondListLayout;
        TextView top10BondsRatioView;
        View industryListRoot;
        ViewGroup industryListLayout;
    }

    /**
     * Shows one date-picker popup over tv with the current item selected; a pick is forwarded to
     * itemClickListener, which is this adapter, so choosing a date reloads that page.
     */
    private void showSelectorPopup(final TextView tv, List<String> list, int selected, final AdapterView.OnItemClickListener itemClickListener){
        // Any popup already open is dismissed first, so at most one is shown at a time.
        if (reportPopup != null){
            reportPopup.dismiss();
            reportPopup = null;
        }

        reportPopup = new ReportChangePopupWindow(context, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The listener runs before the dismiss, so the reload has already started when the
                // popup closes.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(parent,view,position,id);
                }

                if (reportPopup != null){
                    reportPopup.dismiss();
                    reportPopup = null;
                }
            }
        }, list,tv, selected);
        reportPopup.show();
        // Clears the field on every dismissal, including one by tapping outside, so a closed popup
        // is never dismissed a second time.
        reportPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                reportPopup = null;
            }
        });
    }

    /**
     * Drops the listener and the loaded data, returns to the INIT status and clears
     * initialRefreshDone, then cancels all requests and ticks, so later callbacks and quote
     * updates find no data to work on.
     */
    public void reset()
    {
        this.requestNotify = null;
        if (this.chicangData != null){
            chicangData = null;
        }
        this.loadStatus = LOAD_STATUS_INIT;
        this.initialRefreshDone = false;
        this.cancelLoad();
    }

    /**
     * The popup position is used directly as the page index, and loadData then reloads the current
     * fund for that report date.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        pageIndex = position;
        loadData(stockId);
    }
}
