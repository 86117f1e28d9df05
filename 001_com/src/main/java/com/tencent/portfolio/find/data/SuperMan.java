/*
 * Wraps a live room's info with a status field that defaults to 1.
 */
package com.tencent.portfolio.find.data;

import com.tencent.portfolio.live.data.LiveChatRoomInfo;

public class SuperMan {
    public LiveChatRoomInfo liveRoomInfo;
    public int status = 1;
}
