/*
 * Turns the reply for a long-text subject into a LongTextCommentsInfo holding the subject, its
 * comments and two counters. The comments are parsed first. Their stock codes are then batched
 * into one SmartDBDataModel name lookup, and each name is copied back onto the matching comment.
 * The subject block is parsed last, and the filled object is returned. A nonzero code, a missing
 * data object or any exception during parsing yields null, with exceptions passed to
 * reportException.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.LongTextCommentsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetLongTextCommentsBySubjectID extends TPAsyncRequest {
    public AsyncReqGetLongTextCommentsBySubjectID(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        LongTextCommentsInfo commentsInfo;
        ArrayList<Comment> commentsList;
        QLog.e("social_request", "长文评论请求的responseData:" + responseData);
        try {
            JSONObject root = new JSONObject(responseData);
            // The nonzero server code is kept in userDefErrorCode so the callback can read it
            // after receiving null.
            if (root.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = root.getInt("code");
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return null;
            }
            commentsInfo = new LongTextCommentsInfo();
            // more_flag is stored in index and is_followed in totalCount. Each field keeps its
            // default when its key is absent.
            if (data.has("more_flag")) {
                commentsInfo.index = data.getInt("more_flag");
            }
            if (data.has("is_followed")) {
                commentsInfo.totalCount = data.getInt("is_followed");
            }
            // comments stays null when the comment key is absent, but is an empty list when the
            // key is present and empty or not an array; callers may see either.
            if (!data.has("comment")) {
                commentsList = null;
            } else {
                commentsList = new ArrayList<>();
                JSONArray commentArray = data.optJSONArray("comment");
                if (commentArray != null) {
                    int length = commentArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws on a non-object entry, and the catch then discards
                        // the whole result, not just that comment.
                        JSONObject commentObj = commentArray.getJSONObject(i);
                        Comment commentData = new Comment();
                        // Each comment gets its own SocialUserData. Fields whose keys are missing
                        // stay at their defaults instead of failing the parse.
                        commentData.mFromUserData = new SocialUserData();
                        if (commentObj.has("from_user")) {
                            commentData.mFromUserData.mUserID = commentObj.getString("from_user");
                        }
                        if (commentObj.has("from_user_name")) {
                            commentData.mFromUserData.mUserName = commentObj.getString("from_user_name");
                        }
                        if (commentObj.has("from_user_image")) {
                            commentData.mFromUserData.mUserImageLink = commentObj.getString("from_user_image");
                        }
                        if (commentObj.has("from_user_type")) {
                            commentData.mFromUserData.mUserType = commentObj.getInt("from_user_type");
                        }
                        if (commentObj.has("to_user")) {
                            commentData.mToUserID = commentObj.getString("to_user");
                        }
                        if (commentObj.has("content")) {
                            commentData.mCommentContent = commentObj.getString("content");
                        }
                        if (commentObj.has("commentid")) {
                            commentData.mCommentID = commentObj.getString("commentid");
                        }
                        if (commentObj.has("stock_id")) {
                            commentData.mReplyStockCode = commentObj.getString("stock_id");
                        }
                        if (commentObj.has("created_at")) {
                            commentData.mCreateTime = ValueUtils.parseDateTime(commentObj.getString("created_at"));
                        }
                        if (commentObj.has("like_num")) {
                            commentData.mLikeNum = commentObj.getLong("like_num");
                        }
                        if (commentObj.has("like_id")) {
                            commentData.mLikeId = commentObj.getString("like_id");
                        }
                        commentsList.add(commentData);
                    }
                }
            }
            // Stock names are resolved in one batch. Every comment with a non-null code adds a
            // BaseStockData, duplicates included, so codes A, A and B give three entries and a
            // single database query.
            if (commentsList != null) {
                int size = commentsList.size();
                ArrayList<BaseStockData> stockData = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    String code = commentsList.get(j).mReplyStockCode;
                    if (code != null) {
                        BaseStockData tmpData = new BaseStockData(null, code, null);
                        stockData.add(tmpData);
                    }
                }
                // The loop below reads mStockName from these same BaseStockData objects, so it
                // depends on this call filling the names in place.
                SmartDBDataModel.shared().queryStockNameInDB(stockData);
                Iterator<Comment> it = commentsList.iterator();
                while (it.hasNext()) {
                    Comment commentData2 = it.next();
                    String code2 = commentData2.mReplyStockCode;
                    // Empty codes are skipped. The inner loop scans all entries without stopping,
                    // so when several match, the last one decides mReplyStockName.
                    if (code2 != null && code2.length() > 0) {
                        Iterator<BaseStockData> it2 = stockData.iterator();
                        while (it2.hasNext()) {
                            BaseStockData sData = it2.next();
                            // Matching uses the toString(4) form of mStockCode, so the stored code
                            // must equal that form exactly for a name to be attached.
                            if (code2.equals(sData.mStockCode.toString(4))) {
                                commentData2.mReplyStockName = sData.mStockName;
                            }
                        }
                    }
                }
            }
            commentsInfo.comments = commentsList;
            if (data.has("subject")) {
                // optJSONObject returns null if subject is not an object. All fields are read with
                // opt getters, so missing keys give empty strings or zero.
                JSONObject subObj = data.optJSONObject("subject");
                Subject subject2 = new Subject();
                subject2.mLikeNum = subObj.optLong("like_num");
                subject2.mSubjectID = subObj.optString("subjectid");
                subject2.mLikeId = subObj.optString("like_id");
                subject2.mCommentNum = subObj.optString("comment_num");
                // The author fields are written into subject2.mUserData without creating it here,
                // so this relies on the Subject constructor supplying that object.
                subject2.mUserData.mUserName = subObj.optString("user_name");
                subject2.mUserData.mUserImageLink = subObj.optString("user_image");
                subject2.mUserData.mUserID = subObj.optString("author_openid");
                subject2.mUserData.mUserType = subObj.optInt("user_type");
                subject2.mSubjectTitle = subObj.optString("title");
                // created_at is formatted even when missing, so parseDateTime receives an
                // empty string in that case.
                subject2.mSubjectCreateTime = ValueUtils.parseDateTime(subObj.optString("created_at"));
                commentsInfo.subject = subject2;
            }
            return commentsInfo;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
