/*
 * Builds the list of brokers to show, either from a server reply or from a built-in JSON array
 * used as a fallback. parse reads each array entry into a BrokerData, keeps only entries whose
 * isRecom() returns true, and sorts them by index from highest to lowest. Unlike the sibling
 * requests, inThreadParseResponseData hands the raw reply straight to parse with no code and data
 * envelope. It turns any exception into a reported error and a null result.
 */
package com.tencent.portfolio.transaction.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.data.BrokerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTradeBrokersRequest extends TPAsyncRequest
{
    public GetTradeBrokersRequest(TPAsyncRequestCallback delegate)
    {
        super(delegate);
    }

    /**
     * Returns the built-in list run through the same filter and sort as a server reply. A parse
     * exception yields null instead of being thrown to the caller.
     */
    public static List<BrokerData> getDefaultList()
    {
        String json = "[{\"code\":\"10800\",\"name\":\"甲号券商\",\"desc\":\"证券行业老牌一流券商\",\"logo\":"
                + "\"https:\\/\\/static.example\\/broker\\/10800."
                + "png\",\"recom\":\"0\",\"market\":\"hs\",\"domain\":\"broker1"
                + ".example\",\"plugin\":\"\\/pages\\/trade\\/cms\\/main\",\"ind"
                + "ex\":10},{\"code\":\"10100\",\"name\":\"乙号券商\",\"desc\":\"A股上市"
                + "综合券商\",\"logo\":\"https:\\/\\/static.example\\/"
                + "broker\\/10100.png\",\"recom\":\"1\",\"market\":\"hs\",\"doma"
                + "in\":\"broker2.example\",\"plugin\":\"broker-plugin\",\"index\":100},{\"c"
                + "ode\":\"19900\",\"name\":\"丙号券商\",\"desc\":\"评级快速上升券商\",\"logo\":"
                + "\"https:\\/\\/static.example\\/broker\\/19900."
                + "png\",\"recom\":\"1\",\"market\":\"hs\",\"domain\":\"broker3"
                + ".example\",\"plugin\":\"\",\"index\":90},{\"code\":\"\",\"name\":\"丁号券"
                + "商\",\"desc\":\"\",\"logo\":\"\",\"recom\":\"1\",\"market\":\"hk\",\"do"
                + "main\":\"\",\"plugin\":\"\",\"index\":60},{\"code\":\"\","
                + "\"name\":\"戊号券商\",\"desc\":\"\",\"logo\":\"\",\"recom\":\"1\",\"market\""
                + ":\"hk\",\"domain\":\"\",\"plugin\":\"\",\"index\":50},{\"code\":\"\",\""
                + "name\":\"己号券商\",\"desc\":\"\",\"logo\":\"\",\"recom\":\"1\",\"market"
                + "\":\"hk\",\"domain\":\"\",\"plugin\":\"\",\"index\":40},{\"code\":\"\""
                + ",\"name\":\"庚号券商\",\"desc\":\"\",\"logo\":\"\",\"recom\":\"1\",\"mark"
                + "et\":\"hk\",\"domain\":\"\",\"plugin\":\"\",\"index\":30},{\"code\":"
                + "\"30002\",\"name\":\"辛号券商\",\"desc\":\"\",\"logo\":\"\",\"recom\":\"1\","
                + "\"market\":\"hk\",\"domain\":\"\",\"plugin\":\"\",\"index\":10}"
                + ",{\"code\":\"30001\",\"name\":\"壬号券商\",\"desc\":\"\",\"logo"
                + "\":\"\",\"recom\":\"0\",\"market\":\"hk\",\"domain\":\"\",\"plugin\":\"\""
                + ",\"index\":20},{\"code\":\"15900\",\"name\":\"癸号券商\",\"desc\":\"AA评级"
                + "券商之一\",\"logo\":\"https:\\/\\/static.example"
                + "\\/broker\\/15900.png\",\"recom\":\"1\",\"market\":\"hs\",\"domain\":"
                + "\"broker4.example\",\"plugin\":\"\",\"index\":80},{\"code\":\"190"
                + "00\",\"name\":\"子号券商\",\"desc\":\"港股上市综合券商\",\"logo\":\"https"
                + ":\\/\\/static.example\\/broker\\/19000.png\",\"recom\":"
                + "\"0\",\"market\":\"hs\",\"domain\":\"broker5.example\",\"plugin\":\"\","
                + "\"index\":10}]";

        try
        {
           return parse(json);
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    /**
     * Precondition: rawJson is a top-level JSON array. Null or empty text and an empty array both
     * return null, not an empty list. A non-empty array whose entries all fail isRecom() returns
     * an empty list. Malformed JSON throws to the caller.
     */
    public static List<BrokerData> parse(String rawJson) throws Exception
    {
        if (TextUtils.isEmpty(rawJson)) return null;

        JSONArray brokerArray = new JSONArray(rawJson);
        int size = brokerArray.length();
        if (size ==  0) return null;

        List<BrokerData> dataList = new ArrayList<>();
        JSONObject item;

        for (int i = 0; i < size; i++) {
            item = brokerArray.optJSONObject(i);
            BrokerData data = new BrokerData();
            data.code = item.optString("code");
            data.name = item.optString("name");
            data.desc = item.optString("desc");
            data.logo = item.optString("logo");
            // recom falls back to "0" when absent and index falls back to 0. As a result, an entry
            // without an index sorts after every entry with a positive index.
            data.recom = item.optString("recom", "0");
            data.market = item.optString("market");
            data.index = item.optInt("index", 0);

            if (data.isRecom()) {
                dataList.add(data);
            }
        }

        // Comparing rhs to lhs gives descending index order, so entries with index 80, 100 and 90
        // come out as 100, 90, 80. Collections.sort is stable, so entries with equal indexes keep
        // their array order.
        Collections.sort(dataList, new Comparator<BrokerData>() {

            @Override
            public int compare(BrokerData lhs, BrokerData rhs)
            {
                return rhs.index.compareTo(lhs.index);
            }
        });

        return dataList;
    }

    @Override
    public Object inThreadParseResponseData(int responseFromNetwork, String rsp)
    {
        try {
            // A null reply reaches parse, where TextUtils.isEmpty catches it and returns null
            // without throwing.
            return parse(rsp);
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
