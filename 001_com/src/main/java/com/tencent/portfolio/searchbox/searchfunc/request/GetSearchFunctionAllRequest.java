/*
 * Parses the search function list response into a SearchFunctionInfo on the request's worker
 * thread. A code other than "0" yields null. Otherwise the data object's "list" array becomes
 * titled groups of items, and its "default" array becomes a flat item list;
 * SearchFunctionItemData.parsonData builds each item. The returned object reaches
 * SearchFunctionManager.onRequestComplete as the request's result object.
 */
package com.tencent.portfolio.searchbox.searchfunc.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionData;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionInfo;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSearchFunctionAllRequest extends TPAsyncRequest {
    public GetSearchFunctionAllRequest(TPAsyncRequestCallback _callback) {
        super(_callback);
    }

    @Override
    public Object inThreadParseResponseData(int connectionCode, String responseData) {
        SearchFunctionInfo resultData = null;

        try {
            JSONObject resultDic = new JSONObject(responseData);
            // A missing "code" key counts as success; only a present code other than "0" rejects
            // the response.
            if (resultDic.has("code") && !"0".equals(resultDic.optString("code"))) {
                return null;
            }
            // From here on a result object exists, so a later exception returns it partly filled
            // rather than null.
            resultData = new SearchFunctionInfo();

            if (resultDic.has("data")) {
                JSONObject resultObject = resultDic.optJSONObject("data");
                if (resultObject != null) {
                    JSONArray listJsonArray = resultObject.optJSONArray("list");
                    if (listJsonArray != null) {
                        resultData.mSearchAllList = new ArrayList<SearchFunctionData>();
                        int size = listJsonArray.length();
                        for (int index = 0; index < size; index++){
                            // A non-object entry makes this cast throw. That ends all remaining
                            // parsing through the catch below, not just this entry.
                            JSONObject mSubJsonOjbect = (JSONObject)listJsonArray.get(index);
                            if (mSubJsonOjbect == null){
                                continue;
                            }

                            SearchFunctionData searchData = new SearchFunctionData();
                            searchData.mFuncTitle = mSubJsonOjbect.optString("name");
                            searchData.mFuncList = new ArrayList<SearchFunctionItemData>();

                            JSONArray funcJsonArray = mSubJsonOjbect.optJSONArray("list");
                            // A group is added only when it has a "list" array. A group without
                            // one is dropped, while an empty array still adds a group with an
                            // empty item list.
                            if (funcJsonArray != null) {
                                int funcJsonSize = funcJsonArray.length();
                                for (int j = 0; j < funcJsonSize; j++){
                                    SearchFunctionItemData data = SearchFunctionItemData.parsonData((JSONObject)funcJsonArray.get(j));
                                    if (data != null) {
                                        searchData.mFuncList.add(data);
                                    }
                                }
                                resultData.mSearchAllList.add(searchData);
                            }
                        }
                    }

                    // Parsed independently of the grouped list, so a response may fill either
                    // list, both or neither. An absent array leaves its field null.
                    JSONArray defaultJsonArray = resultObject.optJSONArray("default");
                    if (defaultJsonArray != null) {
                        resultData.mSearchDefaultList = new ArrayList<SearchFunctionItemData>();
                        int defaultJsonSize = defaultJsonArray.length();
                        for (int i = 0; i < defaultJsonSize; i++) {
                            SearchFunctionItemData data = SearchFunctionItemData.parsonData((JSONObject)defaultJsonArray.get(i));
                            if (data != null) {
                                resultData.mSearchDefaultList.add(data);
                            }
                        }
                    }
                }
            }



        }catch (Exception e){
            // Any exception, including invalid JSON in responseData, stops parsing here. The
            // method then returns null or the partly built result.
            e.toString();
        }

        return resultData;
    }
}
