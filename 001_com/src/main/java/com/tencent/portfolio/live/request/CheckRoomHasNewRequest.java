/*
 * Parses a JSON reply about a live chat room into a RoomHasNewData holder. A nonzero or missing
 * code copies code and msg into the request's error fields and yields null. Otherwise the data
 * object fills the new-message flag, a LiveChatRoomInfo and the owner's SocialUserData. Any
 * exception while parsing is passed to reportException and null is returned.
 */
package com.tencent.portfolio.live.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.social.data.SocialUserData;

import org.json.JSONObject;

public class CheckRoomHasNewRequest
  extends TPAsyncRequest
{
  protected CheckRoomHasNewRequest()
  {
    super(null);
  }
  
  @Override
  public Object inThreadParseResponseData(int resultCode, String response)
  {
    QLog.d("LiveCallCenterTag", "CheckRoomHasNewRequest -- " + response);
    Object result = null;
    if (response == null) {
      return null;
    }
    try
    {
      JSONObject json = new JSONObject(response);
      // A missing code defaults to -1, so it takes the same error path as any other nonzero value.
      int code = json.optInt("code", -1);
      String message = json.optString("msg");
      if (code != 0)
      {
        this.mRequestData.userDefErrorCode = code;
        this.mRequestData.userDefErrorMsg = message;
        return null;
      }
      // If data is absent, dataJson is null and the next line throws; the outer catch then reports
      // it and null is returned.
      JSONObject dataJson = json.optJSONObject("data");
      CheckRoomHasNewRequest$RoomHasNewData roomData = new CheckRoomHasNewRequest$RoomHasNewData();
      boolean hasNew;
      // Any positive hasNew counts as new: 3 gives true, while 0, a negative value or a missing
      // key gives false.
      if (dataJson.optInt("hasNew", 0) > 0) {
        hasNew = true;
      } else {
        hasNew = false;
      }
      roomData.hasNewMessage = hasNew;
      LiveChatRoomInfo roomInfo = new LiveChatRoomInfo();
      roomInfo.roomId = dataJson.optString("groupChatId");
      roomInfo.createTime = dataJson.optString("ctime");
      roomInfo.grpid = dataJson.optString("grpid");
      roomInfo.intro = dataJson.optString("intro");
      roomInfo.online = dataJson.optInt("online");
      roomInfo.title = dataJson.optString("title");
      try
      {
        // Type arrives as a string; a missing or non-numeric value throws here, is swallowed, and
        // leaves roomType unchanged instead of failing the whole parse.
        roomInfo.roomType = Integer.parseInt(dataJson.optString("type"));
      }
      catch (Exception ignored) {}
      SocialUserData userData = new SocialUserData();
      userData.mUserID = dataJson.optString("owner");
      userData.mUserName = dataJson.optString("nickname");
      userData.mUserImageLink = dataJson.optString("headimgurl");
      try
      {
        // Same handling as the room type: an unparseable user_type leaves mUserType unchanged.
        userData.mUserType = Integer.parseInt(dataJson.optString("user_type"));
      }
      catch (Exception ignored) {}
      userData.mUserDesc = dataJson.optString("user_desc");
      roomInfo.fromUser = userData;
      roomData.roomInfo = roomInfo;
      result = roomData;
    }
    catch (Exception e)
    {
      reportException(e);
    }
    return result;
  }
}
