/*
 * Turns the JSON dictionaries of live rooms and recorded videos into LiveChatRoomInfo and GMXTInfo
 * objects for the request parsers in this package. The map builders key each parsed object by its
 * dictionary key, while parseRoomList keeps only the values, in the order keys() yields them. Each
 * builder returns null for a null dictionary and lets a JSONException through when a value is not
 * an object, and the calling requests catch it.
 */
package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDataParsonerHelper {

	public static HashMap<String,LiveChatRoomInfo> parseRoomMap(JSONObject roomDicObj) throws JSONException {

		if(roomDicObj == null) return null;

		HashMap<String,LiveChatRoomInfo> keyRoomDic = new HashMap<String, LiveChatRoomInfo>();

		Iterator<String> itor = roomDicObj.keys();


		while(itor.hasNext()) {

			String key = itor.next();

			// getJSONObject throws for a value that is not an object, so one bad entry fails the
			// whole map instead of being skipped.
			LiveChatRoomInfo room = parseRoom(roomDicObj.getJSONObject(key));

			if(room != null)
				keyRoomDic.put(key, room);
		}

		return keyRoomDic;
	}

	public static ArrayList<LiveChatRoomInfo> parseRoomList(JSONObject roomDicObj) throws JSONException {

		if(roomDicObj == null) return null;

		ArrayList<LiveChatRoomInfo> retList = new ArrayList<LiveChatRoomInfo>();

		Iterator<String> itor = roomDicObj.keys();


		while(itor.hasNext()) {

			String key = itor.next();

			// Rooms in this list keep no dict key, so a caller that needs an order has to match on
			// roomId instead.
			LiveChatRoomInfo room = parseRoom(roomDicObj.getJSONObject(key));

			if(room != null)
				retList.add(room);
		}

		return retList;
	}



	public static LiveChatRoomInfo parseRoom(JSONObject tmpObj) {

		if(tmpObj == null)
			return null;

		LiveChatRoomInfo room = new LiveChatRoomInfo();


		// Missing text fields become empty strings and missing numbers become 0, as optString and
		// optInt give; a type that is not a number leaves roomType at its default.
		room.roomId  = tmpObj.optString("groupChatId");
		room.createTime  = tmpObj.optString("ctime");
		room.grpid  = tmpObj.optString("grpid");
		room.intro  = tmpObj.optString("intro");
		room.online  = tmpObj.optInt("online");
		room.title  = tmpObj.optString("title");
		try {
			room.roomType  = Integer.parseInt(tmpObj.optString("type"));
		} catch (Exception e) {}

		SocialUserData info = new SocialUserData();
		info.mUserID = tmpObj.optString("owner");
		info.mUserName = tmpObj.optString("user_name");


		//优先选取displayImage
		info.mUserImageLink = tmpObj.optString("displayImage");

		// The avatar link falls back from displayImage to rawImage only when displayImage is
		// empty; the same fallback runs below from user_image to headImage.
		if(TextUtils.isEmpty(info.mUserImageLink))
			info.mUserImageLink = tmpObj.optString("rawImage");


		try {
			info.mUserType = Integer.parseInt(tmpObj.optString("user_type"));
		} catch (Exception e) {}

		//优先选取user_image
		room.mUserDefaultImageLink = tmpObj.optString("user_image");
		if(TextUtils.isEmpty(room.mUserDefaultImageLink))
			room.mUserDefaultImageLink = tmpObj.optString("headImage");



		info.mUserDesc = tmpObj.optString("user_desc");

		room.fromUser = info;


		// The online key fills both online and onlineNum. Flags are true only for the number 1, so
		// 2 or a missing key gives false.
		room.onlineNum = tmpObj.optInt("online");
		room.subNum = tmpObj.optInt("sub_sum");
		room.isHotLive = tmpObj.optInt("is_hotlive") == 1;
		room.isSubcribed = tmpObj.optInt("is_sub") == 1;
		room.mHasVideo = tmpObj.optInt("is_video") == 1;
		room.mLiveStatus = tmpObj.optInt("live_status");


		return room;

	}

	public static HashMap<String,GMXTInfo> parseVodMap(JSONObject vodDicObj) throws JSONException {


		if(vodDicObj == null) return null;

		HashMap<String,GMXTInfo> keyVodDic = new HashMap<String, GMXTInfo>();

		Iterator<String> itor = vodDicObj.keys();

		while(itor.hasNext()) {

			String key = itor.next();

			GMXTInfo room = parseVodInfo(vodDicObj.getJSONObject(key));
			if(room != null)
				keyVodDic.put(key, room);
		}

		return keyVodDic;
	}

	public static GMXTInfo parseVodInfo(JSONObject tmpObj) {

		if(tmpObj == null)
			return null;

		GMXTInfo vod = new GMXTInfo();


		vod.mLiveKey = tmpObj.optString("live_key");

		int end_time = 0;
		int start_time = 0;

		// Each time is parsed on its own; a missing or bad value stays 0.
		try {
			end_time = Integer.parseInt(tmpObj.optString("end_time"));
		} catch (Exception e) {
		}
		try {
			start_time = Integer.parseInt(tmpObj.optString("start_time"));
		} catch (Exception e) {
		}


		// The times are stored as parsed ints, and every other field is kept as the raw string.
		vod.mEndTime = end_time;
		vod.mFileFormatTime = tmpObj.optString("file_format");
		vod.mFileID = tmpObj.optString("file_id");
		vod.mFileSize = tmpObj.optString("file_size");
		vod.mStartTime = start_time;
		vod.mVideoId = tmpObj.optString("video_id");
		vod.mVideoUrl = tmpObj.optString("video_url");

		vod.mTitle = tmpObj.optString("title");
		vod.mIsSaved = tmpObj.optString("is_saved");
		vod.mSnapshotUrl = tmpObj.optString("snapshot_url");

		vod.mIsCourse = tmpObj.optString("is_course");
		vod.mLiveKey = tmpObj.optString("live_key");
		vod.mSerialTime = tmpObj.optString("serial_time");

		return vod;

	}
}
