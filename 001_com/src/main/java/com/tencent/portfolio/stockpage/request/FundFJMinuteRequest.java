/*
 * Parses a fund minute-page JSON response into a FundFJMinuteData. The caller must set
 * baseStockData and realtimeData first: parsing reads the stock code from the first and writes
 * quote, net-value and chart-type fields into the second. Both objects are then attached to the
 * result. The response's data object supplies a qt quote block, an mx_price block with transaction
 * details and overlay prices, and an optional minutes block.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.stockpage.data.FundFJMinuteData;
import com.tencent.portfolio.stockpage.data.FundJingZhiRTData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFJMinuteRequest extends TPAsyncRequest {
  /**
   * Both fields start null and are changed in place by parsing, so the caller's own objects
   * receive the new quote values.
   */
  private BaseStockData baseStockData = null;
  private StockRealtimeData realtimeData = null;

  public FundFJMinuteRequest(TPAsyncRequest.TPAsyncRequestCallback requestCallback) {
    super(requestCallback);
  }

  public void setBaseStockData(BaseStockData baseStockData) {
    this.baseStockData = baseStockData;
  }

  public void setRealtimeData(StockRealtimeData realtimeData) {
    this.realtimeData = realtimeData;
  }

  /**
   * Returns null when code is non-zero or when any step throws; the exception is reported and
   * swallowed. The org.json getters throw on a missing key. So qt, the v_ array, mx_price, mx, and
   * price when status is not 'D' must all be present. Only the net-value array and the minutes
   * block are optional, through has().
   */
  @Override
  public Object inThreadParseResponseData(int tag, String responseData) {
    FundFJMinuteData jsonData = new FundFJMinuteData();
    try {
      FundDataParser fundDataParser = new FundDataParser();
      JSONObject root = new JSONObject(responseData);
      int code = root.getInt("code");
      String date;
      if (code != 0) {
        return null;
      }
      JSONObject data = null;
      data = root.getJSONObject("data");
      if (data == null) {
        return null;
      }
      JSONObject qt = data.getJSONObject("qt");
      // The quote array key is "v_" followed by the stock code from toString(12); that one array
      // feeds both the long realtime quote and the stock status.
      JSONArray v_array = qt.getJSONArray("v_" + baseStockData.mStockCode.toString(12));
      if (v_array != null) {
        realtimeData.realtimeLongHS = fundDataParser.parseLongHsRT(v_array);
        baseStockData.mStockStatus = fundDataParser.parseStockStatus(v_array);
      }
      // 净值数据
      String s_key = "v_s_" + baseStockData.mStockCode.toString(12).replace("sz", "jj").replace("sh", "jj");
      JSONArray s_v_array = null;
      if (qt.has(s_key)) {
        s_v_array = qt.getJSONArray(s_key);
      }
      if (s_v_array != null) {
        realtimeData.fundJingzhiRTData = fundDataParser.parseJingZhiRT(s_v_array);
      } else {
        // Without a net-value array an empty FundJingZhiRTData is used, so the premium calculation
        // below still has an object to read.
        realtimeData.fundJingzhiRTData = new FundJingZhiRTData();
      }
      // zheJiaPercent is whatever calcPercentChange gives for the latest price against the unit
      // net value. It needs realtimeLongHS to have been filled above.
      realtimeData.fundJingzhiRTData.zheJiaPercent = fundDataParser.calcPercentChange(
          realtimeData.realtimeLongHS.latestPrice, realtimeData.fundJingzhiRTData.unitJingZhi);
      JSONObject mx_price = data.getJSONObject("mx_price");
      JSONObject mxData = mx_price.getJSONObject("mx");
      if (mxData != null) {
        // Transaction details are parsed against the realtime quote filled in above, so this must
        // come after parseLongHsRT.
        jsonData.transactionDetailData = StockDataParser.parseTransactionDetail(mxData, realtimeData.realtimeLongHS);
      }
      // When the status is 'D' the price block is not parsed and ofPriceData keeps its default
      // null; for any other status the price key is required.
      if (baseStockData.mStockStatus == 'D') {
        if (mx_price.optString("price", null) != null) {

        }
      } else {
        JSONObject priceData = mx_price.getJSONObject("price");
        if (priceData != null) {
          jsonData.ofPriceData = StockDataParser.parseOfPriceData(priceData, realtimeData.realtimeLongHS);
        }
      }

      // 每日分时价格
      MinuteData minuteData = new MinuteData();
      JSONObject minutes = null;
      if (data.has("minutes")) {
        minutes = data.getJSONObject("minutes");
      }
      if (minutes != null) {
        JSONArray minutesData = minutes.getJSONArray("data");
        if (minutesData != null) {
          minuteData = fundDataParser.parseMinuteData(minutesData, realtimeData.realtimeLongHS);
        }
        // The date is read only when minutes is present. A non-string date value fails the cast,
        // and the whole parse then returns null.
        date = (String) minutes.get("date");
        minuteData.date = DataCommonParser.getInstance().parseDate(date);
      }
      jsonData.minuteData = minuteData;
      new StockCode().setStockCode(
          baseStockData.mStockCode.toString(12));
      // The chart type is set on the shared realtime object just before that object is attached to
      // the result.
      realtimeData.mStockGraphType = 16;

      jsonData.mRealtimeData = realtimeData;
      jsonData.mBaseStockData = baseStockData;
      return jsonData;
    } catch (Exception e) {
      this.reportException(e);
    }
    return null;
  }
}
