/*
 * Describes one banner or topic entry, where mType decides which fields are filled.
 * BANNER_TYPE_TOPIC_ONLINE shares the value 1 with BANNER_TYPE_TOPIC, and BANNER_TYPE_TOPIC_READY
 * shares 0 with BANNER_TYPE_YUNWEI, so a value alone does not tell which group it belongs to.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class TopicLiveChat implements Serializable, Cloneable {

    public static final int BANNER_TYPE_YUNWEI = 0;
    public static final int BANNER_TYPE_TOPIC = 1;
    public static final int BANNER_TYPE_TOPIC_BACK = 2;
    public static final int BANNER_TYPE_TOPIC_ONLINE = 1;
    public static final int BANNER_TYPE_TOPIC_READY = 0;
    public int mBannerType;
    public String mLiveTopicID;
    public String mFileId;
    public LiveChatRoomInfo mLiveChatRoom; //mType = 1 时，添加
    public String mPic;
    public String mTitle;
    public String mLiveID; //mType = 0时，添加
    public int mOnlineNum;
    public String mStartTime;
    public int mOnlineStatus;
    public int mType; //0为banner，1为话题聊
    public int mLiveStatus; //mType = 1 时，添加

}
