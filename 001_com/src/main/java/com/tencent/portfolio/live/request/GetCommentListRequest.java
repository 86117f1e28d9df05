/*
 * Turns a comment list reply into a LiveCommentList with paging values and one LiveCommentItem per
 * entry. inThreadParseResponseData copies a nonzero code and msg into mRequestData and returns
 * null. Any exception, including a list entry that is not a JSON object, goes to reportException
 * and also returns null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.live.data.LiveCommentItem;
import com.tencent.portfolio.live.data.LiveCommentList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评论列表
 */

public class GetCommentListRequest extends TPAsyncRequest {

    public GetCommentListRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 解析评论列表返回
     * @param responseCode Response code from server
     * @param responseData Response data from server
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        if (responseData == null) {
            return null;
        }
        try {
            JSONObject rDicData = new JSONObject(responseData);
            int code = rDicData.optInt("code", -1);
            String msg = rDicData.optString("msg");
            if (code != 0) {
                //report error
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }
            // When data is absent the empty list object is still returned, so callers must accept
            // a null commentList and a zero totalCount.
            LiveCommentList commentList = new LiveCommentList();
            JSONObject jData = rDicData.optJSONObject("data");
            if (jData != null) {
                // totalCount takes the has_more value and nextCursor the publish_id string, as the
                // reply names them.
                commentList.totalCount = jData.optInt("has_more");
                commentList.nextCursor = jData.optString("publish_id");
                JSONArray jcomments = jData.optJSONArray("list");
                // commentList stays null for a missing or empty list rather than becoming an empty
                // ArrayList.
                if (jcomments != null && jcomments.length() > 0) {
                    commentList.commentList = new ArrayList<LiveCommentItem>();
                    for (int i = 0; i < jcomments.length(); ++i) {
                        // getJSONObject throws for a non-object entry, which aborts the whole
                        // parse into the catch below.
                        JSONObject jComment = jcomments.getJSONObject(i);
                        LiveCommentItem info = new LiveCommentItem();
                        info.commentId = jComment.optString("comment_id");
                        info.fromUser = jComment.optString("from_user");
                        info.fromUserName = jComment.optString("from_user_name");
                        info.fromUserImage = jComment.optString("from_user_image");
                        info.fromUserType = jComment.optInt("from_user_type");
                        info.toUser = jComment.optString("to_user");
                        info.content = jComment.optString("content");
                        info.parentId = jComment.optString("parent_id");
                        // created_at is read as an int, so a missing value gives 0.
                        info.createdAt = jComment.optInt("created_at");
                        commentList.commentList.add(info);
                    }
                }
            }
            return commentList;
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }
}
