/*
 * Parses the response for one post into a HashMap that holds the Subject under datamap and the
 * isFollowed and isFans flags as Booleans. When data.status is 0 and content is present, the post
 * is parsed with ParseUtil.parseSubject, extra counts are read, and the stock name is filled in
 * from the local stock database. Status 1 sets mStatus to -1, and any other status sets it to 1,
 * leaving the post fields unparsed. A nonzero code or any exception returns null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Subject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取单个股学帖子内容的specific class
 *
 */
public class AsyncReqGetSocialSubjectByID extends TPAsyncRequest  {
    public AsyncReqGetSocialSubjectByID(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int reqCode, String response) {
        Subject subject = new Subject();
        HashMap dataHashMap = new HashMap();
        try {
            JSONObject obj = new JSONObject( response );
            // getInt and getJSONObject throw when code or data is missing, so such responses reach
            // the catch and return null.
            int errorCode = obj.getInt("code");
            if( errorCode!=0 ){
                mRequestData.userDefErrorCode = errorCode;
                return null;
            }else{
                JSONObject object = obj.getJSONObject("data");
                int isFollowed=0;
                int isFans = 0;
                int status=0;
                // A missing status counts as 0, the case that gets parsed.
                if( object.has("status") ) status = object.getInt("status");
                if( status==0 ){
                    if( object.has("content") ){
                        // The follow flags are read only when content exists; otherwise both stay
                        // 0 and map to false.
                        isFollowed = object.optInt("is_followed");
                        isFans = object.optInt("is_fans");

                        JSONObject content = object.optJSONObject("content");
                        ParseUtil.parseSubject( content, subject );
                        // subject_id is required here, because getString throws if content lacks
                        // it.
                        subject.mSubjectID = content.getString("subject_id");

                        if( content.has("comment_num") ) subject.mCommentNum = content.getString("comment_num");
                        if( content.has("like_id") ) subject.mLikeId = content.getString("like_id");
                        if( content.has("like_num") ) subject.mLikeNum = content.getLong("like_num");

                        // 股票名称
                        if( subject != null ){
                            ArrayList tmpStockList = new ArrayList();
                            String stockCode = subject.mSubjectStockCode;
                            if( stockCode != null )
                                tmpStockList.add(new BaseStockData(null, stockCode, null));
                            SmartDBDataModel.shared().queryStockNameInDB(tmpStockList);
                            if( stockCode!=null && stockCode.length()>0 ){
                                int cnt = tmpStockList.size();
                                BaseStockData baseStockData;
                                for( int j=0;j<cnt;j++ ){
                                    baseStockData = (BaseStockData)tmpStockList.get(j);
                                    // The name is taken from each entry whose code, formatted by
                                    // toString(4), equals the post's code; if several match, the
                                    // last one wins.
                                    if( stockCode.equals(baseStockData.mStockCode.toString(4)) ){
                                        subject.mSubjectStockName = baseStockData.mStockName;
                                    }
                                }
                            }
                        }

                    }
                }else if( status==1 ){
                    subject.mStatus = -1;
                }else {
                    subject.mStatus = 1;
                }
                dataHashMap.put("datamap", subject);
                // Any nonzero value becomes true; for example, is_fans 2 gives true.
                dataHashMap.put("isFollowed", isFollowed != 0);
                dataHashMap.put("isFans", isFans!=0);
            }
        }catch( Exception e ){
            reportException(e);
            return null;
        }
        return dataHashMap;
    }
}
