/*
 * Parses a hot live-room list response into a SquareMoreListData that holds a ranking of room ids
 * and the rooms themselves. The caller may first pass the ranking it already has through
 * setBangdanNames, and that ranking is used only when the response has no bangdan array. Rooms
 * come from LiveDataParsonerHelper.parseRoomList and are then reordered to follow the ranking. A
 * non-zero code stores code and msg on mRequestData and gives null, and so does any parse
 * exception.
 */
package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSquareHotMoreListRequest extends TPAsyncRequest{
    /**
     * Fallback ranking set by the caller; it is read only when the response lacks a bangdan array.
     */
    private ArrayList<String> bangdanNames;


    public GetSquareHotMoreListRequest(TPAsyncRequestCallback callback) {
        super(callback);

    }
    public void setBangdanNames(ArrayList<String> bangdanNames) {
        this.bangdanNames = bangdanNames;
    }

    @Override
    public Object inThreadParseResponseData(int requestId ,String responseData) {
        QLog.d("LiveCallCenterTag",responseData);
        if(responseData == null) return null;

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
                ArrayList<LiveChatRoomInfo> liveRoomList = null;
                liveRoomList = LiveDataParsonerHelper.parseRoomList(dataObj.optJSONObject("live_dict"));

                JSONArray tmpArray = dataObj.optJSONArray("bangdan");

                if(tmpArray != null) {
                    int length = tmpArray.length();
                    // An empty bangdan array leaves bangdanNames null, so the result keeps the
                    // unsorted room list; only an absent array falls back to the stored names.
                    if(length > 0) {
                        moreListData.bangdanNames = new ArrayList<String>(length);
                        for(int i = 0 ; i < length ; i++) {
                            String id = tmpArray.optString(i);

                            if(TextUtils.isEmpty(id))
                                continue;

                            moreListData.bangdanNames.add(id);
                        }
                    }

                }
                else {
                    moreListData.bangdanNames = this.bangdanNames; //返回数据中没有，就用之前已经拿到的...
                }


                moreListData.hotRooms = liveRoomList; //全部返回...

                if(moreListData.bangdanNames == null || liveRoomList == null)
                {
                    return moreListData;
                }

                //按榜单顺序进行排序
                int size = liveRoomList.size();

                // Rooms are matched by roomId, so the output follows ranking order, drops rooms
                // the ranking does not name, and repeats a room once for each duplicate name. For
                // ranking [b, a] and rooms a, b, c the result is [b, a].
                ArrayList<LiveChatRoomInfo> orderedHotRoom = new ArrayList<LiveChatRoomInfo>(size);

                for(String tmpName : moreListData.bangdanNames)
                {
                    for(LiveChatRoomInfo localRoom : liveRoomList) {
                        if(tmpName.equals(localRoom.roomId)) {
                            orderedHotRoom.add(localRoom);
                        }
                    }

                }


                moreListData.hotRooms = orderedHotRoom;

            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }

        return moreListData;
    }

    public static class SquareMoreListData{
        public ArrayList<String> bangdanNames;
        public ArrayList<LiveChatRoomInfo> hotRooms;


        public SquareMoreListData() {

        }
    }
}
