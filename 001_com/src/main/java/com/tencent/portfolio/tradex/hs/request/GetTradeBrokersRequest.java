/*
 * Builds the broker list either from a bundled asset or from a server response, both through
 * parseBrokers. Only brokers passing isRecom are kept, then sorted by index. Empty input or an
 * empty array yields null rather than an empty list, and parse errors come out as null from both
 * entry points.
 */
package com.tencent.portfolio.tradex.hs.request;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradebase.util.Resources;
import com.tencent.portfolio.tradex.hs.data.BrokerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服务器的券商列表
 */

public class GetTradeBrokersRequest extends TPAsyncRequest{

    public GetTradeBrokersRequest(TPAsyncRequestCallback callback){
        super(callback);
    }

    /**
     * Reads the asset through the application context held in PConfigurationCore; any failure,
     * including a missing file, is swallowed and returns null without being reported.
     */
    public static List<BrokerData> loadDefaultBrokers(){
        try{
            String brokerDataJson = Resources.readAssetText(PConfigurationCore.sApplicationContext, "trade_broker_default_list.json");
            return parseBrokers(brokerDataJson);
        }catch (Exception e){
            return null;
        }
    }

    public static List<BrokerData> parseBrokers(String brokerList) throws Exception{
        // A null or empty string returns null before any JSON parsing.
        if(TextUtils.isEmpty(brokerList)) return null;

        JSONArray brokerListJsonArray = new JSONArray(brokerList);

        int count = brokerListJsonArray.length();
        if(count == 0){
            return null;
        }

        List<BrokerData> brokerDataList = new ArrayList<BrokerData>();
        for(int index = 0; index < count; index++){
            JSONObject brokerJsonObject = brokerListJsonArray.optJSONObject(index);
            BrokerData brokerData = new BrokerData();

            brokerData.code = brokerJsonObject.optString("code");
            brokerData.name = brokerJsonObject.optString("name");
            brokerData.desc = brokerJsonObject.optString("desc");
            brokerData.logo = brokerJsonObject.optString("logo");
            // A missing "recom" defaults to "0"; how that value is judged is left to
            // BrokerData.isRecom.
            brokerData.recom = brokerJsonObject.optString("recom", "0");
            brokerData.market = brokerJsonObject.optString("market");
            brokerData.index = brokerJsonObject.optInt("index", 0);


            // Brokers failing isRecom are dropped, so the result may be empty even when the array
            // is not.
            if(brokerData.isRecom()){
                brokerDataList.add(brokerData);
            }
        }

        // 按 index 从大到小排序
        Collections.sort(brokerDataList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByIndex((BrokerData)lhs, (BrokerData)rhs);
            }
            int compareByIndex(BrokerData b1,BrokerData b2){
                // Comparing b2 to b1 reverses natural order: indexes 1, 5, 3 come out as 5, 3, 1.
                // Equal indexes keep their input order because Collections.sort is stable.
                return (b2.index).compareTo(b1.index);
            }
        });

        return brokerDataList;
    }

    @Override
    public Object inThreadParseResponseData(int prot, String jsonData) {

        try{
            // A null jsonData passes straight through and yields null from parseBrokers.
            return parseBrokers(jsonData);
        }catch (Exception e){
            reportException(e);
            return null;
        }

    }
}
