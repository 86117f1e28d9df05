/*
 * Turns a trade BST JSON response into a TradeBST object on the request's worker thread.
 * inThreadParseResponseData hands the text to parseTradeBst, which checks retcode and then fills
 * status, login info and four date-keyed maps. Two helpers build those maps: one maps each date to
 * a single value, the other groups per-trade records by date. Both return TreeMaps, so dates come
 * out in ascending string order.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.example.libinterfacemodule.modules.bean.BSTBean;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradex.hs.account.data.TradeBST;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTradeBSTRequest extends TPAsyncRequest
{
    protected GetTradeBSTRequest()
    {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int stockID, String respData)
    {
        if (respData == null)
        {
            return null;
        }
        try
        {
            return parseTradeBst(respData);
        }
        catch (JSONException e)
        {
            // A malformed body, or a success response missing a required field, ends here as null
            // rather than as an exception.
            reportException(e);
            return null;
        }
    }

    @Override
    public int onRequestComplete(String requestKey, byte[] data)
    {
        return super.onRequestComplete(requestKey, data);
    }

    @Override
    public int onRequestComplete(String requestKey, String respData)
    {
        return super.onRequestComplete(requestKey, respData);
    }

    @Override
    public void onRequestFailed(String requestKey, int errorCode, String errorDesc)
    {
        super.onRequestFailed(requestKey, errorCode, errorDesc);
    }

    // 解析JSON为TradeBST
    public static TradeBST parseTradeBst(String data) throws JSONException
    {
        if (data == null)
        {
            return null;
        }
        TradeBST bst;
        // Any text that is not a JSON object throws here, before retcode is read.
        JSONObject json = new JSONObject(data);

        bst = new TradeBST();

        // 请求结果
        String retCode = json.optString("retcode", "-1");
        String retMsg = json.optString("retmsg");
        //Session timeout
        if (retCode.startsWith("510010") || "51088820".equalsIgnoreCase(retCode) || "176288883".equalsIgnoreCase(retCode))
        {
            bst.sessionTimeout = true;
            return bst;
        }
        else if (!"0".equalsIgnoreCase(retCode))
        {
            return null;
        }
        // BST状态
        bst.status = json.getString("bst_status");
        bst.bstExist = json.optString("bst_exist", "0");
        // 登录信息
        JSONObject loginInfoJson = json.getJSONObject("login_info");
        bst.loginInfo = loginInfoJson;

        // The four arrays are optional: a missing one gives an empty map, not null.
        Map<String, String> historyMap = parseBstMap(json.optJSONArray("history_bst"));
        bst.historyMap = historyMap;
        Map<String, String> todayMap = parseBstMap(json.optJSONArray("today_bst"));
        bst.todayMap = todayMap;
        Map<String, List<BSTBean>> historyMinuteMap = parseSpecBstMap(json.optJSONArray("history_bst_spec"));
        bst.historyMinuteMap = historyMinuteMap;
        Map<String, List<BSTBean>> todayMinuteMap = parseSpecBstMap(json.optJSONArray("today_bst_spec"));
        bst.todayMinuteMap = todayMinuteMap;
        return bst;
    }

    private static Map<String, List<BSTBean>> parseSpecBstMap(JSONArray bstArray) throws JSONException
    {
        // A TreeMap keeps dates sorted, so for example "20240102" comes before "20240103".
        TreeMap<String, List<BSTBean>> bstMap = new TreeMap<>();
        BSTBean bstBean;
        if (bstArray != null)
        {
            int arrayLen = bstArray.length();
            List<BSTBean> tempList = null;
            // Entries for one date are stored in the order they appear in the array.
            for (int i = 0; i < arrayLen; i++)
            {
                bstBean = new BSTBean();
                JSONObject jObject = bstArray.getJSONObject(i);
                // An entry with no "d" is grouped under the empty-string key.
                String date = jObject.optString("d");
                bstBean.d = date;
                bstBean.t = jObject.optString("t");
                bstBean.matchedPrice = jObject.optString("matched_price");
                bstBean.quantity = jObject.optString("quantity");
                // The raw matched_time is reformatted to hours and minutes for display.
                bstBean.matchedTime = DateFormatUtil.formatTimestamp("HH:mm", jObject.optString("matched_time"));
                if (bstMap.containsKey(date))
                {
                    // entries of one date may be interleaved with other dates
                    tempList = bstMap.get(date);
                    tempList.add(bstBean);
                }
                else
                {
                    tempList = new ArrayList<>();
                    tempList.add(bstBean);
                    bstMap.put(date, tempList);
                }
            }
        }
        return bstMap;
    }

    private static Map<String, String> parseBstMap(JSONArray bstArray) throws JSONException
    {
        TreeMap<String, String> bstMap = new TreeMap<>();
        if (bstArray != null)
        {
            int arrayLen = bstArray.length();
            JSONObject jObject;
            for (int i = 0; i < arrayLen; i++)
            {
                jObject = bstArray.getJSONObject(i);
                // For a repeated date the later entry replaces the earlier one. For example, two
                // entries for one day with t "a" then "b" leave "b".
                bstMap.put(jObject.optString("d"), jObject.optString("t"));
            }
        }
        return bstMap;
    }
}
