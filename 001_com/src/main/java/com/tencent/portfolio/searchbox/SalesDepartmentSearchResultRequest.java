/*
 * Turns a search response into a list of SearchWInnerListYybData rows. inThreadParseResponseData
 * reads the "code" field and, only when it is 0, hands the "data" object to parseYybList.
 * parseYybList walks the "yyb" array, where each element is itself an array of id, name and type
 * by position.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.searchbox.data.SearchWInnerListYybData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesDepartmentSearchResultRequest extends TPAsyncRequest {

    public SalesDepartmentSearchResultRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int workingState, String response) {
        ArrayList<SearchWInnerListYybData> ids = new ArrayList<>();
        // A null response returns null, while every other failure returns an empty list, so
        // callers can see two kinds of empty result.
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            int staku = json.optInt("code", -1);
            // A missing "code" reads as -1 and, like any non-zero code, gives the empty list.
            if (staku == 0) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    ids = parseYybList(data);
                }
                return ids;
            } else {
                return ids;
            }
        } catch (JSONException e) {
            // Malformed JSON is reported and still gives the list built so far, which is empty
            // here.
            reportException(e);
            return ids;
        }
    }

    private  ArrayList<SearchWInnerListYybData> parseYybList(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        ArrayList<SearchWInnerListYybData> yybResultList = new ArrayList<>();
        JSONArray jsonResult = jsonObject.optJSONArray("yyb");
        if(jsonResult != null){
            for(int i=0;i< jsonResult.length(); i++){
                // An element that is not an array leaves this null, and the null is still added,
                // so the list length always equals the JSON array length.
                SearchWInnerListYybData yybResultData = null;
                JSONArray tmpArray =  jsonResult.optJSONArray(i);
                if(tmpArray != null){
                    yybResultData  = new SearchWInnerListYybData();
                    // Missing positions read as "" through optString; for example, a row ["a","b"]
                    // gives type "".
                    yybResultData.setYybId(tmpArray.optString(0));
                    yybResultData.setYybName(tmpArray.optString(1));
                    yybResultData.setType(tmpArray.optString(2));
                }
                yybResultList.add(yybResultData);
            }
        }
        return yybResultList;
    }
}
