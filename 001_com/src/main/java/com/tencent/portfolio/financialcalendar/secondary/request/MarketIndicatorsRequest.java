/*
 * Parses one market indicator response into MarketIndicatorsData. The code must be "0". Define,
 * Frequency and UnitName, and each history entry's DataPubTime and DataValue, are then copied as
 * strings, but only when their keys exist.
 */
package com.tencent.portfolio.financialcalendar.secondary.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketIndicatorsRequest extends TPAsyncRequest {
    /**
     * Package-private, so only code in this package can construct it.
     */
    MarketIndicatorsRequest(TPAsyncRequest.TPAsyncRequestCallback mCallBack) {
        super(mCallBack);
    }

    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        MarketIndicatorsData data = new MarketIndicatorsData();
        try {
            JSONObject object = new JSONObject(responseData);
            String code = object.getString("code");
            if (code == null || !code.equals("0")) {
                return null;
            }
            JSONObject detail = object.optJSONObject("data");
            // A missing data object still returns the empty model, with every field null, rather
            // than returning null as a bad code does.
            if (null != detail) {
                // The has checks leave setters uncalled for absent keys, so those fields stay null
                // instead of becoming empty strings.
                if (detail.has("Define")){
                    data.setDefine(detail.optString("Define"));
                }
                if(detail.has("Frequency")){
                    data.setFrequency(detail.optString("Frequency"));
                }
                if(detail.has("UnitName")){
                    data.setUnitName(detail.optString("UnitName"));
                }
                JSONArray history = detail.optJSONArray("history");
                // A present but empty history array still sets an empty list. A missing array
                // leaves history null.
                if(null != history && history.length() >= 0){
                    List<MarketIndicatorsData.HistoryBean>  historyBeans = new ArrayList<>();
                    for(int i = 0; i< history.length(); i++){
                        JSONObject json = history.optJSONObject(i);
                        // Non-object entries are skipped. An object with neither key is still
                        // added, as a bean with two null fields.
                        if(null != json){
                            MarketIndicatorsData.HistoryBean bean = new MarketIndicatorsData.HistoryBean();
                            if(json.has("DataPubTime")){
                                bean.setDataPubTime(json.optString("DataPubTime"));
                            }
                            if(json.has("DataValue")){
                                bean.setDataValue(json.optString("DataValue"));
                            }
                            historyBeans.add(bean);
                        }
                    }
                    data.setHistory(historyBeans);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing code key is reported through reportException and turns
            // the whole result into null.
            reportException(e);
            return null;
        }
        return data;
    }
}
