/*
 * Parses the social user search response off the main thread into SearchSocialUserData, returning
 * null for a null body.
 */
package com.tencent.portfolio.searchbox;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.searchbox.data.SearchSocialUserData;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialUserSearchResultRequest extends TPAsyncRequest {

    public SocialUserSearchResultRequest(TPAsyncRequestCallback handler) {
        super(handler);
    }

    private SearchSocialUserData parseSearchData(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        Gson mGson = new Gson();
        return mGson.fromJson(jsonData, SearchSocialUserData.class);
    }

    @Override
    public Object inThreadParseResponseData(int requestId, String jsonData) {
        if (jsonData == null) {
            return null;
        }

        SearchSocialUserData searchData = new SearchSocialUserData();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing code counts as -1, so only an explicit 0 leads to parsing; any other code
            // returns the empty object made above.
            int errorCode = jsonObject.optInt("code", -1);
            if (errorCode == 0) {
                // optString gives an empty string when data is absent, which also keeps the empty
                // object.
                String data = jsonObject.optString("data");
                if (data.length() > 0) {
                    searchData = parseSearchData(data);
                }
            }
        } catch (JSONException jsonException) {
            // A JSON error is reported and whatever searchData held is returned; a Gson parse
            // error instead yields a fresh empty object.
            reportException(jsonException);
        } catch (JsonParseException jsonParseException) {
            searchData = new SearchSocialUserData();
        }

        return searchData;
    }
}
