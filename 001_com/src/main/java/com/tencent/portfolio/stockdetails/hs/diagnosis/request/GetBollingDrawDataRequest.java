/*
 * Parses the "ss_line" response on the request's worker thread into an HsDiagnosisBollingDrawData:
 * a list of daily points, each with open, high, low, close, date and 20-day stress and support
 * values. A numeric non-zero "retcode" yields null. A missing "retcode" is treated as success,
 * with the code left unset. When more than two points arrive, the first is split off into its own
 * slot. A JSON error is reported, and the partly filled result is still returned.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisBollingDrawData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GetBollingDrawDataRequest extends TPAsyncRequest {
    GetBollingDrawDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int httpcode, String data) {
        // 创建返回数据实例
        HsDiagnosisBollingDrawData diagnosisData = new HsDiagnosisBollingDrawData();
        try {
            JSONObject rootObj = new JSONObject(data);
            if (rootObj.has("retcode")) {
                int retcode = rootObj.optInt("retcode");
                // optInt reads a non-numeric code as 0. So only a numeric non-zero code, such as
                // 1, discards the body and returns null instead of an empty data object.
                if (retcode != 0) { //请求出错，直接返回
                    return null;
                } else {
                    diagnosisData.setRetcode(retcode);
                }
            }

            JSONObject childObj = rootObj.optJSONObject("data");
            if (childObj != null && childObj.has("ss_line")) {
                List<HSDiagnosisTechnologyData.SsLineBean> ssLines = new ArrayList<>();
                // getJSONArray throws when "ss_line" is not an array. That lands in the catch
                // below and leaves the point list unset.
                JSONArray lineArr = childObj.getJSONArray("ss_line");
                if (lineArr != null && lineArr.length() > 0) {
                    for (int index = 0; index < lineArr.length(); index++) {
                        JSONObject item = lineArr.optJSONObject(index);
                        HSDiagnosisTechnologyData.SsLineBean ssLineItem =
                                new HSDiagnosisTechnologyData.SsLineBean();
                        // optJSONObject gives null for elements that are not objects, and those
                        // are skipped. The list can therefore be shorter than the array.
                        if (item != null) {
                            if (item.has("close")) {
                                // getDouble throws on a non-numeric value. The loop then stops,
                                // and setSsLine below never runs, so no points reach the result.
                                ssLineItem.setClose(item.getDouble("close"));
                            }
                            if (item.has("date")) {
                                ssLineItem.setDate(item.getString("date"));
                            }
                            if (item.has("high")) {
                                ssLineItem.setHigh(item.getDouble("high"));
                            }
                            if (item.has("low")) {
                                ssLineItem.setLow(item.getDouble("low"));
                            }
                            if (item.has("open")) {
                                ssLineItem.setOpen(item.getDouble("open"));
                            }
                            if (item.has("stress_20days")) {
                                ssLineItem.setStress20Days(item.getDouble("stress_20days"));
                            }
                            if (item.has("support_20days")) {
                                ssLineItem.setSupport20Days(item.getDouble("support_20days"));
                            }
                            ssLines.add(ssLineItem);
                        }
                    }
                    // With more than two points the first is moved out: 5 points give one first
                    // item plus a list of 4. With 0 to 2 points the first item is null and the
                    // list keeps every point.
                    if (ssLines.size() > 2) {
                        diagnosisData.setFirstSslLineItem(ssLines.get(0));
                        ssLines.remove(0);
                    } else {
                        diagnosisData.setFirstSslLineItem((HSDiagnosisTechnologyData.SsLineBean) null);
                    }
                    diagnosisData.setSsLine(ssLines);
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return diagnosisData;
    }
}
