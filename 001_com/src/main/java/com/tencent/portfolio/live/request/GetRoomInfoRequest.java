/*
 * Parses a live room description into a LiveChatRoomInfo. It fills basic room fields, the host
 * profile, counters, subscription and push flags, an optional pinned post, live stream addresses,
 * the first replay, saved replay ids and an upcoming notice. The pinned post goes through
 * GetLiveListRequest.parseLiveMsg with the room id and the host profile, so it shares the same
 * SocialUserData instance as roomInfo.fromUser. Each optional block is filled only when its key is
 * present, and an absent one leaves its field at the default. A nonzero code is copied to
 * mRequestData and returns null, and an exception is reported and returns null.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.data.LiveNoticeInfo;
import com.tencent.portfolio.live.data.LiveVideoInfo;
import com.tencent.portfolio.live.data.VodVideoInfo;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取直播间信息
 */

public class GetRoomInfoRequest extends TPAsyncRequest {

    public GetRoomInfoRequest(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 直播间信息的返回
     * @param responseCode Response code from server
     * @param responseData Response data from server
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String responseData) {
        QLog.d("LiveCallCenterTag",responseData);
        if (responseData == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            int code = jsonObject.optInt("code", -1);
            String msg = jsonObject.optString("msg");
            if (code != 0) {
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }
            LiveChatRoomInfo roomInfo = new LiveChatRoomInfo();
            JSONObject data = jsonObject.optJSONObject("data");
            // A success reply without data still returns an empty room object, not null.
            if (data == null) {
                return roomInfo;
            }
            roomInfo.roomId = data.optString("groupChatId");
            roomInfo.createTime = data.optString("ctime");
            roomInfo.grpid = data.optString("grpid");
            roomInfo.intro = data.optString("intro");
            roomInfo.hostDesc = data.optString("ownerDesc");
            roomInfo.online = data.optInt("online");
            roomInfo.title = data.optString("title");
            // type is read as a string and parsed; empty or non-numeric text leaves roomType at
            // its default.
            try {
                roomInfo.roomType = Integer.parseInt(data.optString("type"));
            } catch (Exception ex) {
            }

            SocialUserData userData = new SocialUserData();
            userData.mUserID = data.optString("owner");
            userData.mUserName = data.optString("nickname");
            userData.mUserImageLink = data.optString("headimgurl");
            try {
                userData.mUserType = Integer.parseInt(data.optString("user_type"));
            } catch (Exception ex) {
            }
            userData.mUserDesc = data.optString("user_desc");
            roomInfo.fromUser = userData;

            roomInfo.subNum = data.optInt("sub_num");
            roomInfo.onlineNum = data.optInt("online_num");
            int isSub = data.optInt("is_subscribed");
            // Subscription and push are on only when the server sends exactly 1.
            roomInfo.isSubcribed = (isSub == 1);
            int isOpenPush = data.optInt("recv_push");
            roomInfo.isOpenPush = (isOpenPush == 1);
            JSONObject jTopMsg = data.optJSONObject("top");
            if (jTopMsg != null) {
                LiveMsg liveMsg = GetLiveListRequest.parseLiveMsg(roomInfo.roomId, userData, jTopMsg);
                if (liveMsg != null) {
                    roomInfo.topMsg = liveMsg;
                }
            }
            // no_chat equal to 1 disables chat; any other or missing value allows it.
            int noChat = data.optInt("no_chat");
            roomInfo.isCanChat = !(noChat == 1);

            JSONObject jLive = data.optJSONObject("live");
            if (jLive != null) {
                LiveVideoInfo liveVideoInfo = new LiveVideoInfo();
                liveVideoInfo.rtmp = jLive.optString("rtmp");
                liveVideoInfo.flv = jLive.optString("flv");
                liveVideoInfo.hls = jLive.optString("hls");
                liveVideoInfo.liveKey = jLive.optString("live_key");
                roomInfo.liveVideoInfo = liveVideoInfo;
            }

            // Only the first element of vod is used. Further entries are ignored, and an empty
            // array leaves vodVideoInfo unset.
            JSONArray jVodArray = data.optJSONArray("vod");
            if (jVodArray != null && jVodArray.length() > 0) {
                // getJSONObject throws if that first element is not an object, which sends the
                // whole parse to the catch and returns null.
                JSONObject jVod = jVodArray.getJSONObject(0);
                VodVideoInfo vodVideoInfo = new VodVideoInfo();
                vodVideoInfo.channelId = jVod.optString("channel_id");
                vodVideoInfo.endTime = jVod.optString("end_time");
                vodVideoInfo.fileFormat = jVod.optString("file_format");
                vodVideoInfo.fileId = jVod.optString("file_id");
                vodVideoInfo.fileSize = jVod.optString("file_size");
                vodVideoInfo.startTime = jVod.optString("start_time");
                vodVideoInfo.streamId = jVod.optString("stream_id");
                vodVideoInfo.videoId = jVod.optString("video_id");
                vodVideoInfo.videoUrl = jVod.optString("video_url");

                roomInfo.vodVideoInfo = vodVideoInfo;
            }

            //已保存的回看视频列表
            JSONArray saveVod = data.optJSONArray("save_vod");
            // mSaveVodList is assigned only for a non-empty array. Entries are taken with
            // optString, so a numeric id becomes its text form.
            if (saveVod != null && saveVod.length() > 0) {
                ArrayList<String> liveIds = new ArrayList<>();
                for (int i = 0; i < saveVod.length(); i++) {
                    String liveId = saveVod.optString(i);
                    liveIds.add(liveId);
                }
                roomInfo.mSaveVodList = liveIds;
            }

            //直播预告信息
            JSONObject liveNotice = data.optJSONObject("live_notice");
            if (liveNotice != null) {
                LiveNoticeInfo noticeInfo = new LiveNoticeInfo();
                // notice_id and is_subscribed are ints, giving 0 when missing.
                noticeInfo.noticeId = liveNotice.optInt("notice_id");
                noticeInfo.liveName = liveNotice.optString("live_name");
                noticeInfo.liveTime = liveNotice.optString("live_time");
                noticeInfo.isSubscribed = liveNotice.optInt("is_subscribed");
                roomInfo.liveNoticeInfo = noticeInfo;
            }
            return roomInfo;
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }

}
