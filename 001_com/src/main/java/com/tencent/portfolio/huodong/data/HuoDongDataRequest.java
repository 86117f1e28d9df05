/*
 * Turns the activity-list response text into a HuoDongData holding the total count, the server
 * time and one HuoDongBaseData per entry of data.data. The response counts as failed when it
 * carries a nonzero code, which returns null without reporting, or when any JSON access throws,
 * which is passed to reportException and also yields null.
 */
package com.tencent.portfolio.huodong.data;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.remotecontrol.data.HuoDongData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuoDongDataRequest extends TPAsyncRequest {
    public HuoDongDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    // 解析收到的活动数据
    @Override
    public Object inThreadParseResponseData(int hashCode, String response) {
        // Stays null unless every step below succeeds, so a partial list is never returned.
        Object object = null;

        try {
            JSONObject data = new JSONObject(response);
            HuoDongData huoDongData = new HuoDongData();
            // A missing code is treated as success; for example {"code":3,...} returns null at
            // once.
            if (data.has("code") && data.getInt("code") != 0) {
                return null;
            }
            JSONObject jsonObject = data.getJSONObject("data");

            int total = jsonObject.getInt("total");
            long time = jsonObject.getLong("time");
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            ArrayList<HuoDongData.HuoDongBaseData> huoDongDatalist = new ArrayList<HuoDongData.HuoDongBaseData>();
            int length = jsonArray.length();
            // Every item field is read with a strict getter, so one entry lacking, say, url throws
            // and drops the whole list rather than just that entry.
            for (int i = 0; i < length; i++) {
                JSONObject nestObject = jsonArray.getJSONObject(i);
                HuoDongData.HuoDongBaseData mHuoDongData = new HuoDongData.HuoDongBaseData();
                mHuoDongData.id = nestObject.getString("id");
                mHuoDongData.name = nestObject.getString("name");
                mHuoDongData.broker = nestObject.getString("broker");
                mHuoDongData.publish_time = nestObject.getLong("publish_time");
                mHuoDongData.start_time = nestObject.getLong("start_time");
                mHuoDongData.end_time = nestObject.getLong("end_time");
                mHuoDongData.status = nestObject.getInt("status");
                mHuoDongData.advertiseImage = nestObject.getString(
                        "advertiseImage");
                mHuoDongData.sharedImage = nestObject.getString("sharedImage");
                mHuoDongData.shareContent = nestObject.getString("shareContent");
                mHuoDongData.url = nestObject.getString("url");
                huoDongDatalist.add(mHuoDongData);
            }
            huoDongData.total = total;
            huoDongData.time = time;
            huoDongData.huoDongListData = huoDongDatalist;
            object = huoDongData;
        } catch (Exception e) {
            reportException(e);
        }

        return object;
    }

}
