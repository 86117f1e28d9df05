/*
 * Plain result holder for whether a room has new messages, plus that room's parsed details.
 */
package com.tencent.portfolio.live.request;

import com.tencent.portfolio.live.data.LiveChatRoomInfo;

public class CheckRoomHasNewRequest$RoomHasNewData
{
  public boolean hasNewMessage;
  public LiveChatRoomInfo roomInfo;
  
  public CheckRoomHasNewRequest$RoomHasNewData() {}
}
