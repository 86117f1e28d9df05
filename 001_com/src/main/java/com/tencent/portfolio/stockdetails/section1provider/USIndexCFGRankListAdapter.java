/*
 * A Kuikly tab adapter loads a rank list for a stock key from MarketIndicatorCallCenter and
 * forwards the raw response to the tab page. requestIndicatorData cancels any request in flight,
 * then starts a new one and keeps its id. The delegate callbacks store the parsed data and raw
 * JSON, report success or failure to the base class, and clear the id. getPageEventParams later
 * turns the stored JSON into the event payload. Resume and pause tell the page when it goes on or
 * off screen.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.market.MarketIndicatorCallCenter;
import com.tencent.portfolio.market.data.MarketAllIndicatorData;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.base.BaseKuiklyTabAdapter;

import java.util.HashMap;

import org.json.JSONObject;

public class USIndexCFGRankListAdapter extends BaseKuiklyTabAdapter implements MarketIndicatorCallCenter.BaseMarketIndicatorDelegate {

    private static final String logTag = USIndexCFGRankListAdapter.class.getSimpleName();

    private MarketAllIndicatorData indicatorData;
    /**
     * -1 means no request is in flight; release() cancels any other value and resets it.
     */
    private int requestId = -1;
    /**
     * This key is sent with the request and may carry an "_ETF" suffix, while the page params use
     * the plain code.
     */
    private String stockCodeKey;
    /**
     * Raw JSON of the last accepted response. It stays empty until one arrives and again after
     * onDestroy.
     */
    private String responseJson = "";

    public USIndexCFGRankListAdapter(Context context, IRequestNotify callback, int dividerColor, int dividerHeight) {
        super(context, callback, dividerColor);
    }

    @Override
    protected void onResumed() {
        // Tells the page it is on screen; onPaused sends the same event with false.
        HashMap<String, Object> data = new HashMap();
        data.put("showing", true);
        sendEvent("SHOWING_ON_THE_SCREEN", data);
    }

    @Override
    protected void onPaused() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("showing", false);
        sendEvent("SHOWING_ON_THE_SCREEN", data);
    }


    @Override
    public void setStockData(BaseStockData stockData) {
        super.setStockData(stockData);
        // One of the two setters must run before requestIndicatorData, which sends stockCodeKey.
        this.stockCodeKey = stockData.getStockCodeStr();
    }

    public void setStockCodeWithEtf(BaseStockData stockData, boolean isEtf) {
        super.setStockData(stockData);
        // With isEtf the key becomes the code plus "_ETF", so "ABC" gives "ABC_ETF".
        this.stockCodeKey = stockData.getStockCodeStr() + (isEtf ? "_ETF" : "");
    }

    @Override
    protected HashMap<String, Object> getPageParams() {
        HashMap<String, Object> data = new HashMap();
        data.put("stockCode", stockData.getStockCodeStr());
        data.put("stockName", stockData.mStockName);
        return data;
    }

    @Override
    protected HashMap<String, String> getPageEventParams() {
        // Returns null until data has arrived. After that, only the response's "data" object is
        // passed on as a JSON string, and only when it holds "rank_list". A missing field or
        // unparseable JSON yields an empty map.
        if (this.indicatorData == null || this.indicatorData.getDataList() == null) {
            return null;
        }
        HashMap<String, String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            if (jsonObject.has("data")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.has("rank_list")) {
                    // 传原始数据格式过去
                    data.put("data", dataObject.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean isDataReady() {
        return this.indicatorData != null && this.indicatorData.getDataList() != null;
    }

    @Override
    protected String getPageKey() {
        return "QSStockDetailUSZSFundTabPage";
    }

    @Override
    protected String getPageEventName() {
        return "FUND_TAB_DATA_EVENT";
    }

    public void sendPendingEvent() {
        requestIndicatorData();
    }

    public void requestIndicatorData() {
        // 停止上一个请求
        this.release();
        // Requests the rank list for stockCodeKey, passing "priceRatio", false and a size of 200.
        // resetLoadState runs only when a non-negative id shows the request was accepted.
        this.requestId = MarketIndicatorCallCenter.getInstance().requestRankListWithSize(0, stockCodeKey, "priceRatio", false, 200, this);
        if (this.requestId >= 0) {
            resetLoadState();
        }
    }

    @Override
    public void release() {
        if (this.requestId != -1) {
            MarketIndicatorCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = -1;
        }
    }

    public void stopRequest() {
        this.release();
    }

    @Override
    public void onIndicatorDataCompleted(Object params, String responseJSON) {
        // A result of another type is ignored: neither success nor failure is reported, though the
        // id is still cleared.
        if (params instanceof MarketAllIndicatorData) {
            this.indicatorData = (MarketAllIndicatorData)params;
            this.responseJson = responseJSON;
            onRequestSucceeded();
        }
        this.release();
    }

    @Override
    public void onIndicatorDataFailed(int type, int errCode) {
        // Clearing the id before notifying means a retry started from onRequestFailed is not
        // cancelled by this release.
        this.release();
        onRequestFailed(type, errCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();;
        // Clearing the data makes isDataReady false and getPageEventParams return null until a new
        // response arrives.
        this.indicatorData = null;
        this.responseJson = "";
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same whole data object.
        return this.indicatorData;
    }
}
