/*
 * Parses the reply for one posted view into a Subject, filled through ParseUtil.parseSubject plus
 * comment, like, link and stock-name fields. The "status" value picks the case. Status 0 parses
 * the content, 1 sets mStatus to -1, and any other value sets mStatus to 1, leaving the other
 * fields as constructed. A non-zero "code" records the code and returns null, and an exception is
 * reported and returns null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Subject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据观点的id取得观点内容
 */

public class AsyncReqGetSubjectByID extends TPAsyncRequest {
    public AsyncReqGetSubjectByID(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        Subject sightData = new Subject();
        try {
            JSONObject jsonData = new JSONObject(data);
            int code = jsonData.getInt("code");
            if (code == 0) {
                JSONObject dataObj = jsonData.getJSONObject("data");
                // A missing "status" counts as 0, so the content branch runs.
                int status = 0;
                if (dataObj.has("status")) {
                    status = dataObj.getInt("status");
                }

                if (status == 0) {
                    // With status 0 but no "content", the freshly constructed Subject is returned
                    // unchanged.
                    if (dataObj.has("content")) {
                        JSONObject tmpDataObj = dataObj.optJSONObject("content");
                        // ParseUtil.parseSubject fills sightData from the content object first,
                        // and the lines below add the remaining fields. subject_id is read with
                        // getString, so its absence fails the whole parse.
                        ParseUtil.parseSubject(tmpDataObj, sightData);
                        sightData.mSubjectID = tmpDataObj.getString("subject_id");

                        // 评论的数目
                        if (tmpDataObj.has("comment_num")) {
                            sightData.mCommentNum = tmpDataObj.getString("comment_num");
                        }
                        // 观点点赞id
                        if (tmpDataObj.has("like_id")) {
                            sightData.mLikeId = tmpDataObj.getString("like_id");
                        }
                        // 观点点赞数目
                        if (tmpDataObj.has("like_num")) {
                            sightData.mLikeNum = tmpDataObj.getLong("like_num");
                        }
                        // 观点点赞用户信息
                        if (tmpDataObj.has("like_users")) {
                            JSONArray jsonAry = tmpDataObj.getJSONArray("like_users");
                            sightData.mLikeUser = ParseUtil.parseUserList(jsonAry);
                        }
                        // 观点的资讯url
                        if (tmpDataObj.has("url")) {
                            sightData.mUrl = tmpDataObj.getString("url");
                        }
                        // 观点的资讯url标题
                        if (tmpDataObj.has("url_title")) {
                            sightData.mUrlTitle = tmpDataObj.getString("url_title");
                        }

                        // The stock name is looked up locally. The subject's stock code is wrapped
                        // in a BaseStockData and passed to SmartDBDataModel's queryStockNameInDB.
                        // The name is copied back only when the entry's code, formatted with
                        // toString(4), equals the original code string.
                        ArrayList<BaseStockData> tmpStockList = new ArrayList<BaseStockData>();
                        String tmpStockCode = sightData.mSubjectStockCode;
                        if (tmpStockCode != null) {
                            BaseStockData baseStockData = new BaseStockData(null, tmpStockCode, null);
                            tmpStockList.add(baseStockData);
                        }
                        SmartDBDataModel.shared().queryStockNameInDB(tmpStockList);
                        // A null or empty code leaves mSubjectStockName as parseSubject set it.
                        // The database query still runs beforehand, with an empty list when the
                        // code is null.
                        if (tmpStockCode != null && tmpStockCode.length() > 0) {
                            for (BaseStockData stockData : tmpStockList) {
                                if (tmpStockCode.equals(stockData.mStockCode.toString(4))) {
                                    sightData.mSubjectStockName = stockData.mStockName;
                                }
                            }
                        }
                    }
                } else if (status == 1) {
                    sightData.mStatus = -1;
                } else {
                    sightData.mStatus = 1;
                }
            } else {
                mRequestData.userDefErrorCode = code;
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            sightData = null;
        }
        return sightData;
    }
}
