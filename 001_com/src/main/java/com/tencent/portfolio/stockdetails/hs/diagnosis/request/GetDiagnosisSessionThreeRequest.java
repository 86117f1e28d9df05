/*
 * Parses the valuation-line response into an HsDiagnosisValuationItem: the top-level "days" and
 * "stock_code" strings plus a list of ratio points from "data". A "retcode" other than "0" returns
 * null, and a missing one counts as success. Each element of "data" becomes one RatioItem with
 * board and stock "pb"/"pe" values and a date. Fields absent from an element are never set. A JSON
 * error is reported, and the partly filled item is returned.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDiagnosisSessionThreeRequest extends TPAsyncRequest {
    GetDiagnosisSessionThreeRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String data) {
        //创建返回数据实例
        HsDiagnosisValuationItem ret = new HsDiagnosisValuationItem();
        try {
            JSONObject jsRoot = new JSONObject(data);
            if (jsRoot != null) {
                // 检查retcode
                if (jsRoot.has("retcode")) {
                    String retCode = jsRoot.getString("retcode");
                    if ("0".equals(retCode) == false) {
                        return null;
                    }
                }

                if (jsRoot.has("days")) {
                    // optString turns a non-string value, such as a number, into its text form.
                    String days = jsRoot.optString("days");
                    ret.setDays(days);
                }
                if (jsRoot.has("stock_code")) {
                    String stockCode = jsRoot.optString("stock_code");
                    ret.setStockCode(stockCode);
                }
                if (jsRoot.has("data")) {
                    JSONArray dataArr = jsRoot.getJSONArray("data");
                    // An empty array leaves the ratio list unset rather than setting an empty
                    // list.
                    if (dataArr != null && dataArr.length() > 0) {
                        List<HsDiagnosisValuationItem.RatioItem> ratioLists = new ArrayList<>();
                        for (int index = 0; index < dataArr.length(); index++) {
                            JSONObject item = dataArr.optJSONObject(index);
                            // One RatioItem is added per array element, even when none of its
                            // fields is present, so the list length matches the array.
                            HsDiagnosisValuationItem.RatioItem ratioItem = new HsDiagnosisValuationItem.RatioItem();
                            if (item.has("board_pb")) {
                                // optDouble gives NaN for a value that is present but not numeric.
                                // Such points carry NaN rather than ending the parse.
                                ratioItem.setBoardPb(item.optDouble("board_pb"));
                            }
                            if (item.has("board_pe")) {
                                ratioItem.setBoardPe(item.optDouble("board_pe"));
                            }
                            if (item.has("stock_pb")) {
                                ratioItem.setStockPb(item.optDouble("stock_pb"));
                            }
                            if (item.has("stock_pe")) {
                                ratioItem.setStockPe(item.optDouble("stock_pe"));
                            }
                            if (item.has("date")) {
                                ratioItem.setDate(item.optString("date"));
                            }
                            ratioLists.add(ratioItem);
                        }
                        ret.setRatioItemList(ratioLists);
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return ret;
    }
}
