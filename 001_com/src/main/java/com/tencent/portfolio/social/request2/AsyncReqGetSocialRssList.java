/*
 * Parses a social post list response into a HashMap for the request's callback. On code 0, each
 * rss_list item is parsed into a Subject through ParseUtil.parseSubject. The map then stores the
 * list, the stock id, more_flag, and the last item's subject_id for paging. A nonzero code stores
 * the code and message and returns null, and a null response or a parse exception also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.social.data.Subject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取股学列表的specific class
 *
 */
public class AsyncReqGetSocialRssList extends TPAsyncRequest {
    public AsyncReqGetSocialRssList(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqCode, String response) {
        if ( response == null ) return null;

        try {
            JSONObject rootJson = new JSONObject( response );
            int errCode = rootJson.optInt("code");
            if( errCode!=0 ){
                mRequestData.userDefErrorCode = errCode;
                mRequestData.userDefErrorMsg = rootJson.optString("msg");
                return null;
            }

            HashMap dataMap = new HashMap();
            JSONObject dataArray = (JSONObject) rootJson.opt("data");
            // A response without a data object still succeeds, returning an empty map with no
            // list, stock id or more_flag.
            if( dataArray == null )return dataMap;
            JSONArray arrayList = dataArray.optJSONArray("rss_list");
            ArrayList<Subject> socialRssArrayList = new ArrayList<Subject>();
            if ( arrayList != null ) {
                // 解析股学列表数据
                int len = arrayList.length();
                for( int i=0;i<len;++i ){
                    // getJSONObject throws on a non-object entry, so one bad item fails the whole
                    // response through the catch.
                    JSONObject item = arrayList.getJSONObject( i );
                    Subject subject = new Subject();
                    ParseUtil.parseSubject( item,subject );
                    socialRssArrayList.add( subject );
                }
                //记录当前页面最底那条数据的id
                if( len>0 && arrayList.getJSONObject(len-1)!=null ){
                    dataMap.put("last_subject_id", arrayList.getJSONObject(len - 1).getString("subject_id"));
                }
            }
            dataMap.put("socialRssArrayList",socialRssArrayList);
            String stockCode = dataArray.optString("stock_id");
            if( stockCode!= null ){
                dataMap.put("stock_id",stockCode);
            }
            dataMap.put("more_flag", dataArray.optInt("more_flag"));

            return dataMap;
        }catch( Exception e ){
            reportException( e );
            e.printStackTrace();
        }

        return null;
    }
}
