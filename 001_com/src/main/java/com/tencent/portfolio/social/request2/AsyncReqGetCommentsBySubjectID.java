/*
 * Builds a CommentsInfo from a reply holding a page of comments on a subject. Each entry of
 * data.comment becomes a Comment with a SocialUserData for its author, copying only the keys
 * present. The stock codes the comments reply to are then gathered into BaseStockData objects and
 * passed to SmartDBDataModel.queryStockNameInDB. They are matched back to set mReplyStockName. A
 * nonzero code, a missing data object or any exception gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.utils.ValueUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetCommentsBySubjectID extends TPAsyncRequest {

    public AsyncReqGetCommentsBySubjectID(TPAsyncRequestCallback delegateCallback) {
        super(delegateCallback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        CommentsInfo commentsInfo = null;
        try {

            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.getInt("code") != 0) {
                mRequestData.userDefErrorCode = jsonObject.getInt("code");
                return commentsInfo;
            }
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj == null) {
                return commentsInfo;
            }
            commentsInfo = new CommentsInfo();
            if (dataObj.has("more_flag")) {
                // The more_flag value is stored in totalCount as is; when it is absent, totalCount
                // keeps its default.
                commentsInfo.totalCount = dataObj.getInt("more_flag");
            }
            //最外层数据
            ArrayList<Comment> comments = null;
            // comments stays null when "comment" is absent, which skips the stock-name step and
            // leaves commentsInfo.comments null; a "comment" value that is not an array gives an
            // empty list instead.
            if (dataObj.has("comment")) {
                comments = new ArrayList<Comment>();
                JSONArray commentArr = dataObj.optJSONArray("comment");
                if (commentArr != null) {
                    int count = commentArr.length();
                    for (int i = 0; i < count; i++) {
                        // getJSONObject throws for a non-object entry, so one bad entry makes the
                        // whole result null through the outer catch.
                        JSONObject commentObj = commentArr.getJSONObject(i);
                        Comment comment = new Comment();
                        //处理JSON数据
                        comment.mFromUserData = new SocialUserData();
                        if (commentObj.has("from_user")) {
                            comment.mFromUserData.mUserID = commentObj.getString("from_user");
                        }
                        if (commentObj.has("from_user_name")) {
                            comment.mFromUserData.mUserName = commentObj.getString("from_user_name");
                        }

                        if (commentObj.has("from_user_image")) {
                            comment.mFromUserData.mUserImageLink = commentObj.getString("from_user_image");
                        }
                        if (commentObj.has("from_user_type")) {
                            comment.mFromUserData.mUserType = commentObj.getInt("from_user_type");
                        }
                        if (commentObj.has("to_user")) {
                            comment.mToUserID = commentObj.getString("to_user");
                        }
                        if (commentObj.has("content")) {
                            comment.mCommentContent = commentObj.getString("content");
                        }
                        if (commentObj.has("commentid")) {
                            comment.mCommentID = commentObj.getString("commentid");
                        }
                        if (commentObj.has("stock_id")) {
                            comment.mReplyStockCode = commentObj.getString("stock_id");
                        }
                        if (commentObj.has("created_at")) {
                            comment.mCreateTime = ValueUtils.parseDateTime(commentObj.getString("created_at"));
                        }
                        if (commentObj.has("like_num")) {
                            // getLong throws if like_num cannot be read as a number, which
                            // discards the whole result.
                            comment.mLikeNum = commentObj.getLong("like_num");
                        }
                        if (commentObj.has("like_id")) {
                            comment.mLikeId = commentObj.getString("like_id");
                        }
                        comments.add(comment);
                    }
                }
            }

            ArrayList<BaseStockData> baseStockData = null;
            if (comments != null) {
                // One entry is added per comment with a non-null reply code, in comment order;
                // duplicates are not merged, so two comments on the same stock add two entries.
                baseStockData = new ArrayList<BaseStockData>();
                for (int i = 0, len = comments.size(); i < len; i++) {
                    Comment comment = comments.get(i);
                    String replyCode = comment.mReplyStockCode;
                    if (replyCode != null) {
                        baseStockData.add(new BaseStockData(null, replyCode, null));
                    }
                }

                // Names are read back from these same BaseStockData objects afterwards, so this
                // lookup has to run before the matching loop below.
                SmartDBDataModel.shared().queryStockNameInDB(baseStockData);
                String replyCode;

                for (Comment comment : comments) {
                    replyCode = comment.mReplyStockCode;
                    // Empty codes were put in the query list but are skipped here.
                    if (replyCode != null && replyCode.length() > 0) {

                        for (BaseStockData stockCodeData : baseStockData) {
                            // Each reply code is compared with mStockCode.toString(4) of every
                            // queried entry, and each match overwrites mReplyStockName, so the
                            // last match wins; for example, two comments on one stock give two
                            // entries, and both entries match both comments.
                            if (replyCode.equals(stockCodeData.mStockCode.toString(4))) {
                                comment.mReplyStockName = stockCodeData.mStockName;
                            }
                        }
                    }

                }
            }

            // comments may be null here when the reply had no "comment" key.
            commentsInfo.comments = comments;

            return commentsInfo;

        } catch (Exception e) {
            reportException(e);
            commentsInfo = null;
        }
        return commentsInfo;
    }
}
