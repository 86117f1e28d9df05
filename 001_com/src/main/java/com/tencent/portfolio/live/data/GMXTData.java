/*
 * Holds one page of room entries and whether more follow.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GMXTData implements Serializable {
    public ArrayList<LiveChatRoomInfo> mGMXTList;
    public boolean mHasMore = false;
}
