/*
 * Parses the alert-history response on the request's worker thread into one
 * AlertSettingHistoryItem, which AlertSettingCallCenter routes by request hash 258 to the history
 * delegate. A non-zero "code" is stored as the request's user-defined error code and yields null.
 * Otherwise the optional "fundjz", "price" and "info" arrays of the "data" object fill the
 * matching parts of the item. A JSON error is reported and also yields null, because outItem is
 * only assigned after all of "data" has parsed.
 */
package com.tencent.portfolio.alertsetting.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertSettingAlertHistoryRequest extends TPAsyncRequest {

    public AlertSettingAlertHistoryRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int responseCode, String responseStr) {
        QLog.d("diana_alertlog", "AlertSettingAlertHistoryRequest: " + responseStr);
        AlertSettingHistoryItem outItem = null;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // A missing "code" key is treated like success, and parsing goes on to "data".
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code != 0) {
                    // 需要将错误返回-3告诉delegate，目的地提示登录。
                    this.mRequestData.userDefErrorCode = code;
                    return null;
                }
            }

            // Without a "data" key the method returns null, even when "code" was 0.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                AlertSettingHistoryItem item = new AlertSettingHistoryItem();

                //fundjz数据获取
                if (data.has("fundjz")) {
                    JSONArray fundjzArr = data.getJSONArray("fundjz");
                        if (fundjzArr != null && fundjzArr.length() > 0) {
                            // Only the first row of "fundjz" is read. The fund item is attached
                            // even when that row does not hold exactly two entries; in that case
                            // its fields stay unset.
                            JSONArray fundjzInj = fundjzArr.getJSONArray(0);
                            AlertSettingHistoryFundjzItem fundjzItem = new AlertSettingHistoryFundjzItem();
                            if (fundjzInj.length() == 2) {
                                fundjzItem.setStockCode(fundjzInj.getString(0));
                                fundjzItem.setTypeCode(fundjzInj.getString(1));
                            }
                            item.setFundjz(fundjzItem);
                        }
                }

                // 如果有下列价格数据，
                if (data.has("price")) {
                    JSONArray priceArr = data.getJSONArray("price");
                    if (priceArr != null && priceArr.length() > 0) {
                        // Only the first row is read, and it must hold exactly four strings (code,
                        // high, low, percent). Any other length leaves the item's price unset.
                        JSONArray priceInj = priceArr.getJSONArray(0);
                        // stockcode，最高价，最低价，涨跌幅
                        if (priceInj.length() == 4) {
                            AlertSettingHistoryPriceItem priceItem = new AlertSettingHistoryPriceItem();
                            priceItem.setStockCode(priceInj.getString(0));
                            String priceHighTo = priceInj.getString(1);
                            String priceLowTo = priceInj.getString(2);
                            String percentTo = priceInj.getString(3);
                            // 过滤数据，去掉小数末尾多余的0
                            if (!"0.000".equals(priceHighTo) && !"0.00".equals(priceHighTo)) {

                                // Each pass strips one trailing zero, but only while the string
                                // has a decimal point, so an integer such as "100" is left alone.
                                // The loop bound re-reads the shrinking length. Example: "10.000"
                                // becomes "10.00", "10.0", then "10." over the first three passes.
                                for (int i = 0 ; i < priceHighTo.length(); i++) {
                                    if (priceHighTo.contains(".") && priceHighTo.endsWith("0")) {
                                        priceHighTo = priceHighTo.substring(0, priceHighTo.length() - 1);
                                    }
                                }

                                // A dot left bare after stripping is dropped too, so "10." is
                                // stored as "10". The zero strings "0.000" and "0.00" skip all of
                                // this and leave priceHighTo null.
                                if (priceHighTo.endsWith(".")) {
                                    String priceHighTo1 = priceHighTo.substring(0, priceHighTo.length() - 1);
                                    priceItem.setPriceHighTo(priceHighTo1);
                                } else {
                                    priceItem.setPriceHighTo(priceHighTo);
                                }

                            }
                            if (!"0.000".equals(priceLowTo) && !"0.00".equals(priceLowTo)) {

                                // This is the same trailing-zero trim as for the high price, so
                                // "8.50" becomes "8.5". The strings "0.000" and "0.00" leave
                                // priceLowTo null.
                                for (int j = 0 ; j < priceLowTo.length(); j++) {
                                    if (priceLowTo.contains(".") && priceLowTo.endsWith("0")) {
                                        priceLowTo = priceLowTo.substring(0, priceLowTo.length() - 1);
                                    }
                                }

                                if (priceLowTo.endsWith(".")) {
                                    String priceLowTo1 = priceLowTo.substring(0, priceLowTo.length() - 1);
                                    priceItem.setPriceLowTo(priceLowTo1);
                                } else {
                                    priceItem.setPriceLowTo(priceLowTo);
                                }

                            }
                            // The exact string "-1.00" leaves percentTo null. Any other value is
                            // stored as received, without trimming.
                            if (!"-1.00".equals(percentTo)) {
                                priceItem.setPercentTo(percentTo);
                            }
                            item.setPrice(priceItem);
                        }
                    }
                }
                // 如果有下列数据，需要解析，反之则不需解析
                if (data.has("info")) {
                    JSONArray array = data.getJSONArray("info");

                    if (array != null && array.length() > 0) {
                        ArrayList<AlertSettingHistoryInfoItem> list = new ArrayList<AlertSettingHistoryInfoItem>();
                        AlertSettingHistoryInfoItem infoItem = null;
                        JSONArray jsonArray = null;
                        int length = array.length();
                        // Each element must be an array whose first two entries are read as stock
                        // code and type code. A shorter row throws JSONException, and the whole
                        // result becomes null.
                        for(int i=0; i<length; i++) {
                            infoItem = new AlertSettingHistoryInfoItem();
                            jsonArray = (JSONArray) array.get(i);
                            infoItem.setStockCode(jsonArray.getString(0));
                            infoItem.setTypeCode(jsonArray.getString(1));
                            list.add(infoItem);
                        }

                        item.setInfo(list);
                    }
                }

                outItem = item;
            }
        } catch (JSONException e) {
            this.reportException(e);
        }
        return outItem;
    }
}
