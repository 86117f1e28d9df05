package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveNewsNums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a list of live_id / in_num pairs.
 */
public class GetLiveNewsNumsRequest extends TPAsyncRequest {

    /**
     * Constructor
     *
     * @param requestCallback Response call back which implement TPAsyncRequestCallback
     */
    public GetLiveNewsNumsRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * This function is going to be called in non-UI thread, in order to parse
     * response data
     *
     * @param responseCode Response code from server
     * @param responseData Response data from server
     * @return : parsed object
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.d("LiveCallCenterTag",responseData);
        if (responseData == null) {
            return null;
        }
        try {
            //判空结束
            JSONObject rDicData = new JSONObject(responseData);
            int code = rDicData.optInt("code", -1);
            String msg = rDicData.optString("msg");
            if (code != 0) {
                //report error
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }

            List<LiveNewsNums> liveNewsNumsList = new ArrayList<>();
            // getJSONArray throws when "data" is missing or is not an array. The catch then
            // reports the exception and returns null instead of an empty list.
            JSONArray jData = rDicData.getJSONArray("data");
            if (jData == null) {
                return  liveNewsNumsList;
            }
            for (int i = 0; i < jData.length(); i++) {
                // A non-object entry throws and fails the whole response.
                JSONObject rData = jData.getJSONObject(i);
                LiveNewsNums liveNewsNums = new LiveNewsNums();
                liveNewsNums.live_id = rData.optString("live_id");
                // A missing or non-numeric in_num gives 0.
                liveNewsNums.in_num = rData.optInt("in_num");
                liveNewsNumsList.add(liveNewsNums);
            }
            return liveNewsNumsList;
        }catch (Exception e){
            this.reportException(e);
            return null;
        }
    }



}
