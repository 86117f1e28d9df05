/*
 * Builds the message-box contents from the server reply and returns them in a HashMap. A subject
 * dictionary is parsed first so that comments can be linked to their root subjects. An optional
 * new-fans entry is added, then each comment-list item, and finally the stock names for all
 * entries are looked up in one SmartDBDataModel batch. The map carries more_flag and, when a
 * comment list was present, the MessageBoxData list. A nonzero code or a missing data object
 * returns null, while an exception returns the map as filled so far.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.social.data.MessageBoxData;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncReqGetMssageBoxData extends TPAsyncRequest {
    public AsyncReqGetMssageBoxData(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        // The raw map mixes value types: more_flag holds a String and MessageBoxData holds an
        // ArrayList of MessageBoxData, so callers must cast by key.
        HashMap map = new HashMap();
        try {
            JSONObject root = new JSONObject(responseData);
            // The server code is kept in userDefErrorCode for the callback, and null is returned
            // instead of a map.
            if (root.getInt("code") != 0) {
                this.mRequestData.userDefErrorCode = root.getInt("code");
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return null;
            }
            if (data.has("more_flag")) {
                map.put("more_flag", data.getString("more_flag"));
            }
            // Stays null when subject_dict is absent, which the lookup inside the comment loop
            // checks before use.
            HashMap<String, Subject> rootSubjectHash = null;
            if (data.has("subject_dict")) {
                JSONObject rootSubjectObj = data.optJSONObject("subject_dict");
                rootSubjectHash = ParseUtil.parseSubjectMap(rootSubjectObj);
            }
            ArrayList<MessageBoxData> messageBoxData = new ArrayList<>();
            // At most one fans entry is built. It is added before any comment, so when present it
            // is always the first element of the list.
            if (data.has("new_fans_dict")) {
                JSONObject fansData = data.optJSONObject("new_fans_dict");
                if (fansData != null) {
                    MessageBoxData mesData = new MessageBoxData();
                    if (fansData.has("new_fans_num")) {
                        mesData.mFansNum = fansData.getInt("new_fans_num");
                    }
                    if (fansData.has("new_fans_names")) {
                        JSONArray nameArray = fansData.optJSONArray("new_fans_names");
                        if (nameArray != null) {
                            int nml = nameArray.length();
                            // The name list is created only when new_fans_names is a real array.
                            // Otherwise mFansNameList keeps its default.
                            mesData.mFansNameList = new ArrayList<>(nml);
                            for (int i = 0; i < nml; i++) {
                                mesData.mFansNameList.add(nameArray.getString(i));
                            }
                        }
                    }
                    mesData.mFromUserData = new SocialUserData();
                    // The fans entry's sender always gets mUserType 1. Its image and name come
                    // from admin_info when that key is present, and the nickname fills mUserName.
                    mesData.mFromUserData.mUserType = 1;
                    if (fansData.has("admin_info")) {
                        JSONObject userObject = fansData.optJSONObject("admin_info");
                        // optJSONObject gives null if admin_info is not an object, and the
                        // optString call on it then throws into the catch below.
                        mesData.mFromUserData.mUserImageLink = userObject.optString("headimgurl");
                        mesData.mFromUserData.mUserName = userObject.optString("nickname");
                    }
                    messageBoxData.add(mesData);
                }
            }
            if (data.has("comment_list")) {
                JSONArray commentListData = data.optJSONArray("comment_list");
                if (commentListData != null) {
                    int commentSize = commentListData.length();
                    for (int i2 = 0; i2 < commentSize; i2++) {
                        // A non-object entry makes getJSONObject throw. The catch then returns the
                        // map with only more_flag, because MessageBoxData has not been stored yet.
                        JSONObject tempCommentData = commentListData.getJSONObject(i2);
                        MessageBoxData msgBoxData = new MessageBoxData();
                        msgBoxData.mFromUserData = new SocialUserData();
                        if (tempCommentData.has("user_id")) {
                            msgBoxData.mFromUserData.mUserID = tempCommentData.getString("user_id");
                        }
                        if (tempCommentData.has("user_name")) {
                            msgBoxData.mFromUserData.mUserName = tempCommentData.getString("user_name");
                        }
                        if (tempCommentData.has("user_image")) {
                            msgBoxData.mFromUserData.mUserImageLink = tempCommentData.getString("user_image");
                        }
                        if (tempCommentData.has("user_type")) {
                            msgBoxData.mFromUserData.mUserType = tempCommentData.getInt("user_type");
                        }
                        if (tempCommentData.has("to_user")) {
                            msgBoxData.mToUserID = tempCommentData.getString("to_user");
                        }
                        if (tempCommentData.has("to_user_name")) {
                            msgBoxData.mToUserName = tempCommentData.getString("to_user_name");
                        }
                        if (tempCommentData.has("attitude")) {
                            msgBoxData.mCommentAttitude = tempCommentData.getString("attitude");
                        }
                        if (tempCommentData.has("comment_id")) {
                            msgBoxData.mCommentId = tempCommentData.getString("comment_id");
                        }
                        if (tempCommentData.has("content")) {
                            msgBoxData.mCommentContent = tempCommentData.getString("content");
                        }
                        if (tempCommentData.has("msg_type")) {
                            msgBoxData.mMessageType = tempCommentData.getString("msg_type");
                        }
                        if (tempCommentData.has("target")) {
                            msgBoxData.mJumpTarget = tempCommentData.getString("target");
                        }
                        if (tempCommentData.has("created_at")) {
                            msgBoxData.mCreatedTime = ValueUtils.parseDateTime(tempCommentData.getString("created_at"));
                        }
                        String subjectId = null;
                        if (tempCommentData.has("subject_id")) {
                            subjectId = tempCommentData.getString("subject_id");
                        }
                        // A root subject is attached only when the comment names a non-empty
                        // subject_id that is also a key of the parsed subject_dict; otherwise
                        // mRootSubject keeps its default.
                        if (subjectId != null && !"".equals(subjectId) && rootSubjectHash != null && rootSubjectHash.containsKey(subjectId)) {
                            msgBoxData.mRootSubject = rootSubjectHash.get(subjectId);
                        }
                        if (tempCommentData.has("stock_id")) {
                            msgBoxData.mReplyStockCode = tempCommentData.getString("stock_id");
                        }
                        if (tempCommentData.has("admin_append_data")) {
                            // getJSONObject throws if admin_append_data is not an object, which
                            // aborts the whole parse the same way a bad comment entry does.
                            JSONObject appendData = tempCommentData.getJSONObject("admin_append_data");
                            if (appendData.has("type")) {
                                msgBoxData.mAdminAppendType = appendData.getString("type");
                            }
                            if (appendData.has("content")) {
                                msgBoxData.mAdminAppendContent = appendData.getString("content");
                            }
                        }
                        messageBoxData.add(msgBoxData);
                    }
                    // The stock lookup runs over every entry, including the fans entry, using
                    // getStockCode. Each non-null code adds one BaseStockData, so two comments on
                    // the same stock add two entries to the single database query.
                    int size = messageBoxData.size();
                    ArrayList<BaseStockData> stockData = new ArrayList<>();
                    for (int j = 0; j < size; j++) {
                        MessageBoxData mesData2 = messageBoxData.get(j);
                        String stockCode = mesData2.getStockCode();
                        if (stockCode != null) {
                            BaseStockData tmpData = new BaseStockData(null, stockCode, null);
                            stockData.add(tmpData);
                        }
                    }
                    SmartDBDataModel.shared().queryStockNameInDB(stockData);
                    Iterator<MessageBoxData> it = messageBoxData.iterator();
                    while (it.hasNext()) {
                        MessageBoxData commentData = it.next();
                        String code = commentData.getStockCode();
                        // Empty codes are skipped. Matching compares against the toString(4) form
                        // of mStockCode, and because the inner loop does not stop at a match, the
                        // last matching entry sets mReplyStockName.
                        if (code != null && code.length() > 0) {
                            Iterator<BaseStockData> it2 = stockData.iterator();
                            while (it2.hasNext()) {
                                BaseStockData sData = it2.next();
                                if (code.equals(sData.mStockCode.toString(4))) {
                                    commentData.mReplyStockName = sData.mStockName;
                                }
                            }
                        }
                    }
                    // The list is stored only when comment_list is present as an array, so a reply
                    // with only new fans returns a map without this key.
                    map.put("MessageBoxData", messageBoxData);
                }
            }
            return map;
        } catch (Exception e) {
            reportException(e);
            // Returning the partial map rather than null means callers may receive more_flag
            // without MessageBoxData after a failure.
            return map;
        }
    }
}
