/*
 * Parses a room's live post feed into LiveListData and provides parseLiveMsg, which
 * GetRoomInfoRequest also uses for a pinned post. inThreadParseResponseData reads the counters and
 * more flag, builds one owner profile from info and reads live_id. It then passes both into
 * parseLiveMsg for every object in list. Images and quoted messages are handed to
 * GetChatListRequest.parseImage and parseChatMsg. A nonzero code is stored on mRequestData and
 * gives null, as does any exception after reportException.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLiveListRequest extends TPAsyncRequest {

    /**
     * Constructor
     * @param requestCallback Response call back which implement TPAsyncRequestCallback
     */
    public GetLiveListRequest(TPAsyncRequestCallback requestCallback) {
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
        QLog.d("LiveCallCenterTag","GetLiveListRequest -- "+responseData);
        if (responseData == null) {
            return null;
        }
        // If data is missing, the result comes back with zero counters, hasMore false and liveList
        // null.
        LiveListData result = new LiveListData();
        try {
            JSONObject dicData = new JSONObject(responseData);
            int code = dicData.optInt("code", -1);
            String msg = dicData.optString("msg");
            if (code != 0) {
                //report error
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }
            JSONObject jsonData = dicData.optJSONObject("data");
            if (jsonData != null) {
                result.subNum = jsonData.optInt("sub_num");
                result.onlineNum = jsonData.optInt("online_num");
                int hasMore = jsonData.optInt("has_more");
                // Only exactly 1 is treated as more pages being available.
                result.hasMore = (hasMore == 1 ? true : false);

                // userData stays null when info is missing, and then every parsed post gets a null
                // fromUser.
                SocialUserData userData = null;
                JSONObject userInfo = jsonData.optJSONObject("info");
                if (userInfo != null) {
                    userData = new SocialUserData();
                    userData.mUserID = userInfo.optString("owner_user_id");
                    userData.mUserName = userInfo.optString("user_name");
                    userData.mUserImageLink = userInfo.optString("user_image");
                    try {
                        userData.mUserType = Integer.valueOf(userInfo.optString("user_type"));
                    } catch (Exception ex) {
                    }
                    userData.mUserDesc = userInfo.optString("user_desc");
                }
                String liveID = jsonData.optString("live_id");

                List<LiveMsg> liveMsgs = new ArrayList<>();
                JSONArray jsonArray = jsonData.optJSONArray("list");
                if (jsonArray != null) {
                    int count = jsonArray.length();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            JSONObject subJson = jsonArray.optJSONObject(i);
                            if (subJson != null) {
                                // The same userData instance and liveID are passed to every post,
                                // so all posts share one owner object; changing it through one
                                // post changes it for all.
                                LiveMsg liveMsg = parseLiveMsg(liveID, userData, subJson);
                                if (liveMsg != null) {
                                    liveMsgs.add(liveMsg);
                                }
                            }
                        }
                    }
                }
                result.liveList = liveMsgs;
            }
            return result;
        } catch (Exception e) {
            this.reportException(e);
        }
        return null;
    }

    public static class LiveListData {
        public int subNum;
        public int onlineNum;
        public boolean hasMore;
        public List<LiveMsg> liveList;
    }

    /**
     * Builds a LiveMsg from one post object, stamping it with the given liveId and userData
     * instead of reading a sender from the post. It returns null only for a null object; missing
     * fields become empty strings or 0.
     */
    public static LiveMsg parseLiveMsg(String liveId, SocialUserData userData, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        int type = jsonObject.optInt("type");
        String createTime = jsonObject.optString("created_at");

        LiveMsg liveMsg = new LiveMsg(type, liveId, createTime);
        liveMsg.msgId = jsonObject.optString("publish_id");
        liveMsg.fromUser = userData;
        liveMsg.content = jsonObject.optString("content");
        // Counts and the like state are kept as strings exactly as optString renders them, so a
        // numeric 5 becomes "5".
        liveMsg.commentNum = jsonObject.optString("comment_num");
        liveMsg.likeNum = jsonObject.optString("like_num");
        liveMsg.isLike = jsonObject.optString("is_like");

        String image = jsonObject.optString("image");
        String imgProp = jsonObject.optString("image_prop");
        ArrayList<Image> imgList = new ArrayList<>();
        Image img = GetChatListRequest.parseImage(image, imgProp);
        if (img != null) {
            imgList.add(img);
        }
        liveMsg.imageList = imgList;
        // is_red marks the post only when it equals 1; a missing value defaults to 0.
        liveMsg.isRed = (jsonObject.optInt("is_red", 0) == 1);
        // optJSONObject gives null for a missing or non-object source_info, and parseChatMsg then
        // returns null, so replyInfo is null for posts without a quote.
        liveMsg.replyInfo = GetChatListRequest.parseChatMsg(jsonObject.optJSONObject("source_info"));
        liveMsg.videoId = jsonObject.optString("vid");
        return liveMsg;
    }
}
