/*
 * Parses a paged chat list reply into ChatListData and provides two static parsers that the other
 * live requests share. inThreadParseResponseData checks the code and reads the counters and more
 * flag from data. It then hands each object in the nested data array to parseChatMsg. parseChatMsg
 * builds a ChatMsg with its sender, at most one image via parseImage, and a recursively parsed
 * parent message. GetLiveListRequest reuses parseImage and parseChatMsg for live posts. Error
 * codes are stored on mRequestData and return null, and exceptions go to reportException.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetChatListRequest extends TPAsyncRequest {

    /**
     * Constructor
     * @param requestCallback Response call back which implement TPAsyncRequestCallback
     */
    public GetChatListRequest(TPAsyncRequestCallback requestCallback) {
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
        QLog.d("LiveCallCenterTag","GetChatListRequest -- "+responseData);
        if (responseData == null) {
            return null;
        }
        // The result is created before parsing, so if data is missing it is returned with zero
        // counters, hasMore false and chatList null.
        ChatListData result = new ChatListData();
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
                int moreFlag = jsonData.optInt("more_flag");
                // Only exactly 1 means more pages; 0, 2 or a missing flag give false.
                result.hasMore = (moreFlag == 1) ? true : false;
                List<ChatMsg> chatInfoList = new ArrayList<>();
                // The message array sits under a second data key nested inside the outer data
                // object.
                JSONArray jsonArray = jsonData.optJSONArray("data");
                if (jsonArray != null) {
                    int count = jsonArray.length();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            JSONObject subJson = jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped rather than failing
                            // the whole list.
                            if (subJson != null) {
                                ChatMsg chatInfo = parseChatMsg(subJson);
                                if (chatInfo != null) {
                                    chatInfoList.add(chatInfo);
                                }
                            }
                        }
                    }
                }
                result.chatList = chatInfoList;
            }
            return result;
        } catch (Exception e) {
            this.reportException(e);
        }
        return null;
    }

    public static class ChatListData {
        public int subNum;
        public int onlineNum;
        public boolean hasMore;
        public List<ChatMsg> chatList;
    }

    /**
     * Builds an Image from a URL and a "width,height" string, or returns null when any step
     * throws. The 148 and 300 variants replace the URL's last character, so "abc/0" becomes
     * "abc/148" and "abc/300". An empty URL makes substring(0, -1) throw, so a message without an
     * image yields null and adds no entry.
     */
    public static Image parseImage(String imgURL, String imgProp) {
        try {
            Image image = new Image();
            image.imgURL = imgURL;
            image.imgURL148 = image.imgURL.substring(0, imgURL.length() - 1) + "148";
            image.imgURL300 = image.imgURL.substring(0, imgURL.length() - 1) + "300";
            image.order = "1";
            // With imgProp "640,480", width is 640 and height 480. Any other number of parts
            // leaves both sizes unset, while a non-numeric part throws and drops the whole image.
            String[] size = imgProp.split(",");
            if (size.length == 2) {
                image.imgHeight = Integer.parseInt(size[1]);
                image.imgWidth = Integer.parseInt(size[0]);
            }
            return image;
        } catch (Exception ex) {
            return null;
        }
    }

    public static ChatMsg parseChatMsg(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        int type = jsonObject.optInt("type", -1);
        String topic = jsonObject.optString("groupChatId");
        String createTime = jsonObject.optString("ctime");
        ChatMsg chatInfo = new ChatMsg(type, topic, createTime);
        chatInfo.content = jsonObject.optString("content");

        // Status defaults to "0"; every other value, such as "1", marks the message deleted.
        String status = jsonObject.optString("status", "0");
        chatInfo.hasDeleted = !status.equals("0");

        String image = jsonObject.optString("image");
        String imgProp = jsonObject.optString("image_prop");
        ArrayList<Image> imgList = new ArrayList<>();
        Image img = parseImage(image, imgProp);
        if (img != null) {
            imgList.add(img);
        }
        chatInfo.imageList = imgList;

        // The isNull check keeps a JSON null parentInfo from being parsed. A present parent is
        // parsed by the same rules, nesting as deep as the reply does.
        if (jsonObject.has("parentInfo") && !jsonObject.isNull("parentInfo")) {
            chatInfo.replyInfo = parseChatMsg(jsonObject.optJSONObject("parentInfo"));
        }

        SocialUserData userData = new SocialUserData();
        userData.mUserID = jsonObject.optString("fromOpenid");
        userData.mUserName = jsonObject.optString("nickname");
        userData.mUserImageLink = jsonObject.optString("headimgurl");
        // user_type is a string here; an empty or non-numeric value is swallowed, and mUserType
        // keeps its default.
        try {
            userData.mUserType = Integer.valueOf(jsonObject.optString("user_type"));
        } catch (Exception ex) {
        }
        userData.mUserDesc = jsonObject.optString("user_desc");
        chatInfo.fromUser = userData;

        chatInfo.msgId = jsonObject.optString("id");
        return chatInfo;
    }
}
