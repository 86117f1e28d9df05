/*
 * Builds a page of replay items for the square by joining a vod_list of live_id and file_id pairs
 * against two lookup maps, live_dict and vod_dict, which LiveDataParsonerHelper produces. Each
 * pair that resolves in both maps adds the room, taken through clone(), with its GMXTInfo
 * attached. The rooms go into mGMXTList in vod_list order.
 */
package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.GMXTData;
import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播问股广场
 */
public class GetSquareGMXTListRequest extends TPAsyncRequest
{
	public GetSquareGMXTListRequest(TPAsyncRequestCallback requestCallback)
	{
		super(requestCallback);
	}

	@Override
	public Object inThreadParseResponseData(int responseCode, String responseData)
	{
		QLog.d("LiveCallCenterTag",responseData);
		if (responseData == null) return null;
		try
		{
			JSONObject dicData = new JSONObject(responseData);

			int code = dicData.optInt("code", -1);
			String msg = dicData.optString("msg");
			if (code != 0)
			{
				//report error
				this.mRequestData.userDefErrorCode = code;
				this.mRequestData.userDefErrorMsg = msg;
				return null;
			}
			JSONObject jData = dicData.optJSONObject("data");
			// Unlike most of these parsers, a missing data object returns null instead of an empty
			// result.
			if (null == jData) return null;

			GMXTData gmxtData = new GMXTData();

			// has_more is compared as text, so a numeric 1 or the string "1" both set mHasMore;
			// anything else leaves it false.
			if ("1".equals(jData.optString("has_more")))
			{
				gmxtData.mHasMore = true;
			}

			JSONObject jLiveDict = jData.optJSONObject("live_dict");
			HashMap<String, LiveChatRoomInfo> liveDict = LiveDataParsonerHelper.parseRoomMap(jLiveDict);
			JSONObject jVodDict = jData.optJSONObject("vod_dict");
			HashMap<String, GMXTInfo> vodDict = LiveDataParsonerHelper.parseVodMap(jVodDict);

			JSONArray jVodList = jData.optJSONArray("vod_list");
			if (null == jVodList) return gmxtData;
			int count = jVodList.length();
			// Without entries or a vod map, the result has mHasMore set but mGMXTList left null.
			if (count <= 0 || null == vodDict) return gmxtData;

			String liveId;
			String vodId;
			LiveChatRoomInfo liveChatRoomInfo;
			GMXTInfo vodInfo;
			// count is only the initial capacity; skipped entries make the list shorter.
			ArrayList<LiveChatRoomInfo> mGMXTList = new ArrayList<LiveChatRoomInfo>(count);
			for (int i = 0; i < count; i++)
			{
				JSONObject jVodJson = jVodList.optJSONObject(i);
				if (null == jVodJson) continue;

				liveId = jVodJson.optString("live_id");
				vodId = jVodJson.optString("file_id");
				// An entry is dropped when live_id is empty or unknown in liveDict, or when
				// file_id is empty or unknown in vodDict.
				if (TextUtils.isEmpty(liveId)) continue;

				liveChatRoomInfo = liveDict.get(liveId);
				if (null == liveChatRoomInfo || TextUtils.isEmpty(vodId)) continue;

				vodInfo = vodDict.get(vodId);
				if (null == vodInfo) continue;

				//下方为直播间详情，附带GMXT信息
				liveChatRoomInfo = liveChatRoomInfo.clone();
				// mGMXTInfo is set on the clone() result, not on the object held in liveDict.
				liveChatRoomInfo.mGMXTInfo = vodInfo;
				mGMXTList.add(liveChatRoomInfo);
			}
			gmxtData.mGMXTList = mGMXTList;
			return gmxtData;
		}catch (Exception e)
		{
			this.reportException(e);
		}
		return null;
	}
}
