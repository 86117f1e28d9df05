/*
 * Parses the live square page response into one SquareListData. The live_dict object is first
 * turned into a map from key to room, and each of five id arrays is resolved against that map into
 * its own list, skipping empty ids and ids with no room. The vod_dict object becomes a map of
 * video entries, which the saved-video list and the topics use. Paging values, ads and topics are
 * read after that. A non-zero code puts code and msg on mRequestData and returns null, and any
 * exception from the parsing goes to reportException and also gives null.
 */
package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveAdInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.SquareListData;
import com.tencent.portfolio.live.data.TopicLiveChat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSquareListRequest extends TPAsyncRequest{

	public GetSquareListRequest(TPAsyncRequestCallback callback) {
		super(callback);

	}

	@Override
	public Object inThreadParseResponseData(int requestId ,String responseData) {
		QLog.d("LiveCallCenterTag",responseData);
		if(responseData == null)
			return null;

		SquareListData squareListData = new SquareListData();

		try {
			JSONObject obj = new JSONObject(responseData);

			// A missing code reads as -1 and so takes the error path.
			int code = obj.optInt("code",-1);
			String msg = obj.optString("msg");

			if(code != 0) {
                mRequestData.userDefErrorCode = code;
                mRequestData.userDefErrorMsg = msg;
                return null;
            }

			JSONObject dataObj = obj.optJSONObject("data");

			// Without a data object the result is a SquareListData that none of the steps below
			// have filled.
			if(dataObj != null) {

				// Keys in this map are the ids that the arrays below refer to; get returns the
				// same instance each time, so one room can sit in several lists.
				HashMap<String,LiveChatRoomInfo> keyRoomDic = LiveDataParsonerHelper.parseRoomMap(dataObj.optJSONObject("live_dict"));


				//manager
				{
					// The JSON keys here and below differ from the fields they fill: owner fills
					// recommendRoomList, subscribe fills hotRoomList, recommend fills
					// liveRoomList, hot_recommend fills groupRoomList and vip_list fills
					// replayRoomList.
					JSONArray tmpArray = dataObj.optJSONArray("owner");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							// Each list is created only for a non-empty array, so a missing or
							// empty array leaves the field as SquareListData sets it, while an
							// array whose ids all miss the map gives an empty list.
							squareListData.recommendRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								String key = tmpArray.optString(i);
								if(!TextUtils.isEmpty(key)) {
									LiveChatRoomInfo room = keyRoomDic.get(key);
									if(room != null)
										squareListData.recommendRoomList.add(room);
								}
							}
						}
					}
				}

				//subscribe
				{
					JSONArray tmpArray = dataObj.optJSONArray("subscribe");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.hotRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								String key = tmpArray.optString(i);
								if(!TextUtils.isEmpty(key)) {
									LiveChatRoomInfo room = keyRoomDic.get(key);
									if(room != null)
										squareListData.hotRoomList.add(room);
								}
							}
						}
					}
				}

				//recommend
				{
					JSONArray tmpArray = dataObj.optJSONArray("recommend");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.liveRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								String key = tmpArray.optString(i);
								if(!TextUtils.isEmpty(key)) {
									LiveChatRoomInfo room = keyRoomDic.get(key);
									if(room != null)
										squareListData.liveRoomList.add(room);
								}
							}
						}
					}
				}

				//hot_recommend
				{
					JSONArray tmpArray = dataObj.optJSONArray("hot_recommend");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.groupRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								String key = tmpArray.optString(i);
								if(!TextUtils.isEmpty(key)) {
									LiveChatRoomInfo room = keyRoomDic.get(key);
									if(room != null)
										squareListData.groupRoomList.add(room);
								}
							}
						}
					}
				}

				//vip_list
				{
					JSONArray tmpArray = dataObj.optJSONArray("vip_list");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.replayRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								String key = tmpArray.optString(i);
								if(!TextUtils.isEmpty(key)) {
									LiveChatRoomInfo room = keyRoomDic.get(key);
									if(room != null)
										squareListData.replayRoomList.add(room);
								}
							}
						}
					}
				}



				///vod解析
				HashMap<String,GMXTInfo> vodDic = LiveDataParsonerHelper.parseVodMap(dataObj.optJSONObject("vod_dict"));

				//vod_save_list
				{
					JSONArray tmpArray = dataObj.optJSONArray("vod_save_list");

					// This list needs both the array and vod_dict. Each entry pairs a live_id,
					// looked up in the room map, with a file_id, looked up in vodDic, and is
					// skipped when either id is empty or either lookup fails.
					if(tmpArray != null && vodDic != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.subscribedRoomList = new ArrayList<LiveChatRoomInfo>(len);
							for(int i = 0 ; i< len ; i++) {
								JSONObject vod_info = tmpArray.optJSONObject(i);
								if(vod_info !=null) {
									String live_id = vod_info.optString("live_id");
									String file_id = vod_info.optString("file_id");

									if(!TextUtils.isEmpty(live_id)) {
										LiveChatRoomInfo room = keyRoomDic.get(live_id);
										if(room!=null) {

                                            if(!TextUtils.isEmpty(file_id))
                                            {
                                                GMXTInfo gmxtinfo = vodDic.get(file_id);
                                                if(gmxtinfo != null) {
                                                    // The room is cloned before mGMXTInfo is set, so the
                                                    // room held in the map and in the other lists keeps
                                                    // its own mGMXTInfo; two entries with the same
                                                    // live_id give two separate rooms.
                                                    LiveChatRoomInfo newRoom= room.clone();
                                                    newRoom.mGMXTInfo = gmxtinfo;

                                                    squareListData.subscribedRoomList.add(newRoom);
                                                }
                                            }
                                        }
                                    }
								}

							}
						}
					}
				}

				//others
				{
					// Each value is parsed on its own: a missing or non-numeric one keeps only
					// that field at its default.
					try {
						squareListData.pageNum = Integer.parseInt(dataObj.optString("bangdan_num"));
					} catch (Exception e) {}
					try {
						// Only the text 1 sets hasMore; 0 or 2, for example, gives false, and a
						// missing key gives an empty string that fails to parse and keeps the
						// default.
						squareListData.hasMore  = Integer.parseInt(dataObj.optString("vod_has_more")) == 1;
					} catch (Exception e) {}

				}

				//live ad
				{
					JSONArray ad_array = dataObj.optJSONArray("live_ads");

					// Every object in live_ads becomes one LiveAdInfo, with absent fields read as
					// empty strings; entries that are not objects are skipped.
					if(ad_array != null) {
						int length = ad_array.length();
						if(length > 0) {

							squareListData.adList = new ArrayList<LiveAdInfo>(length);

							for(int i = 0 ; i< length ; i++) {
								JSONObject tmpObj = ad_array.optJSONObject(i);

								if(tmpObj != null) {


									String adId = tmpObj.optString("adsId");
									String picture = tmpObj.optString("picture");
									String liveID = tmpObj.optString("groupChatId");

									LiveAdInfo ad = new LiveAdInfo();
									ad.mLiveADID = adId;
									ad.mLiveADUrl = picture;
									ad.mLiveID = liveID;

									squareListData.adList.add(ad);
								}
							}

						}
					}
				}



				//live_topics
				{
					// Entries that are not objects are skipped; the rest become TopicLiveChat
					// entries in array order.
					JSONArray tmpArray = dataObj.optJSONArray("live_topics");

					if(tmpArray != null) {
						int len = tmpArray.length();
						if(len > 0) {
							squareListData.topicLiveList = new ArrayList<TopicLiveChat>(len);
							for(int i = 0 ; i< len ; i++) {
								JSONObject topicObj = tmpArray.optJSONObject(i);
								if(topicObj!=null) {

									String live_topic_id = topicObj.optString("live_topic_id");
									String live_id = topicObj.optString("live_id");
									String title = topicObj.optString("title");
									String pic = topicObj.optString("pic");
									String type = topicObj.optString("type");
									String file_id = topicObj.optString("file_id");
									String live_status = topicObj.optString("live_status");
									// online is read as a number directly, while online_num, type
									// and live_status arrive as text and are parsed below.
									int online = topicObj.optInt("online");
									String start_time = topicObj.optString("start_time");
									String online_num = topicObj.optString("online_num");


									TopicLiveChat chat = new TopicLiveChat();

									chat.mLiveTopicID = live_topic_id;
									chat.mLiveID = live_id;
									chat.mTitle = title;
									chat.mPic = pic;

									// Each value is parsed on its own: a bad one keeps only that
									// field at its default.
									try {
										chat.mType = Integer.parseInt(type);
									} catch (Exception e) {
									}
									try {
										chat.mOnlineNum =  Integer.parseInt(online_num);
									} catch (Exception e) {
									}
									try {
										chat.mLiveStatus =  Integer.parseInt(live_status);
									} catch (Exception e) {
									}

									chat.mOnlineStatus = online;

									chat.mFileId = file_id;
									chat.mStartTime = start_time;

									LiveChatRoomInfo room = keyRoomDic.get(live_id);
									// A topic always gets a room: the matching room is cloned, or
									// a blank one is created when live_id names no room, and its
									// roomId is then set to live_id.
									chat.mLiveChatRoom = room != null ? room.clone() : null;

									if(chat.mLiveChatRoom == null) {
										chat.mLiveChatRoom = new LiveChatRoomInfo();
									}



									// This writes into the topic's own copy of the room, so
									// mGMXTInfo set here is not seen by other lists holding that
									// room.
									chat.mLiveChatRoom.roomId = live_id;
									// When vod_dict is absent or file_id names no entry, mGMXTInfo
									// is null.
									chat.mLiveChatRoom.mGMXTInfo = vodDic != null ? vodDic.get(chat.mFileId) : null;

									squareListData.topicLiveList.add(chat);

								}
							}
						}
					}
				}


			}
		} catch (Exception e) {
			this.reportException(e);
			return null;
		}




		return squareListData;
	}


}
