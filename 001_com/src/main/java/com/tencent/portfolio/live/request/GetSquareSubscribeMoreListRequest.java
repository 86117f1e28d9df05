/*
 * Parses the subscription page response into its own SquareMoreListData, which holds the user's
 * own room and the subscribed rooms. live_dict is mapped from key to room through
 * LiveDataParsonerHelper.parseRoomMap, and then the own and sub_list id arrays are resolved
 * against that map. A non-zero code puts code and msg on mRequestData and returns null; a parse
 * exception goes to reportException and also gives null.
 */
package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSquareSubscribeMoreListRequest extends TPAsyncRequest{


    public GetSquareSubscribeMoreListRequest(TPAsyncRequestCallback callback) {
        super(callback);

    }


    @Override
    public Object inThreadParseResponseData(int requestId , String responseData) {
        QLog.d("LiveCallCenterTag",responseData);
        if(responseData == null)
            return null;

        SquareMoreListData moreListData = new SquareMoreListData();

        try {
            JSONObject obj = new JSONObject(responseData);

            int code = obj.optInt("code",-1);
            String msg = obj.optString("msg");

            if(code != 0) {
                this.mRequestData.userDefErrorCode = code;
                this.mRequestData.userDefErrorMsg = msg;
                return null;
            }

            JSONObject dataObj = obj.optJSONObject("data");

            if(dataObj != null) {

                // Lookups below use the dict keys, not each room's roomId.
                HashMap<String, LiveChatRoomInfo> keyRoomDic = LiveDataParsonerHelper.parseRoomMap(dataObj.optJSONObject("live_dict"));


                //manager
                {
                    JSONArray tmpArray = dataObj.optJSONArray("own");

                    if(tmpArray != null) {
                        int len = tmpArray.length();
                        if(len > 0) {
                            // Every matching id overwrites ownRoom, so when there are several ids
                            // the last one found in the map wins; when none match, ownRoom stays
                            // null.
                            for(int i = 0 ; i< len ; i++) {
                                String key = tmpArray.optString(i);
                                if(!TextUtils.isEmpty(key)) {
                                    LiveChatRoomInfo room = keyRoomDic.get(key);
                                    if(room != null)
                                        moreListData.ownRoom = room;
                                }
                            }
                        }
                    }
                }

                //sub
                {
                    JSONArray tmpArray = dataObj.optJSONArray("sub_list");

                    if(tmpArray != null) {
                        int len = tmpArray.length();
                        if(len > 0) {
                            // subRoomIds keeps every non-empty id, while subRooms keeps only the
                            // ids found in the map, so the two lists can differ: for sub_list [a,
                            // x] with only a in live_dict, subRoomIds is [a, x] and subRooms is
                            // [a].
                            moreListData.subRoomIds = new ArrayList<String>(len);
                            // The capacity comes from the map size, not the id count; it only sets
                            // the initial allocation.
                            moreListData.subRooms = new ArrayList<LiveChatRoomInfo>(keyRoomDic.size());
                            for(int i = 0 ; i< len ; i++) {
                                String key = tmpArray.optString(i);
                                if(!TextUtils.isEmpty(key)) {
                                    moreListData.subRoomIds.add(key);

                                    LiveChatRoomInfo room = keyRoomDic.get(key);
                                    if(room != null)
                                        moreListData.subRooms.add(room);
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

        return moreListData;
    }

    public static class SquareMoreListData{
        /**
         * Null when own is missing, empty or names no known room.
         */
        public LiveChatRoomInfo ownRoom;
        /**
         * Both lists stay null unless sub_list is a non-empty array.
         */
        public ArrayList<String> subRoomIds;
        public ArrayList<LiveChatRoomInfo> subRooms;



        public SquareMoreListData() {

        }
    }
}
