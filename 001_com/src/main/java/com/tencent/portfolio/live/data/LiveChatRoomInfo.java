/*
 * Describes one room as a mutable holder. setSubcribed keeps the subscribed flag, push flag and
 * subscriber count in step. clone gives a copy whose fromUser and mGMXTInfo are separate objects,
 * while the other object references stay shared with the original.
 */
package com.tencent.portfolio.live.data;

import com.tencent.portfolio.social.data.SocialUserData;

import java.io.Serializable;
import java.util.List;

public class LiveChatRoomInfo implements Serializable, Cloneable {
    public static final int ROOM_TYPE_LIVE = 0;
    public static final int ROOM_TYPE_GROUP = 1;
    public String roomId;
    public String grpid;
    public String title;
    public String intro;
    public String hostDesc;
    public int online;                //0为not live，1为living，2为回放
    public String createTime;
    public int onlineNum;
    public int unreadNum;            //-1: 无未读消息，0：有未读消息未加载，其余情况显示
    public boolean isSubcribed = false;
    public int subNum;
    public boolean isOpenPush;
    /**
     * New rooms count as ROOM_TYPE_LIVE until set to ROOM_TYPE_GROUP.
     */
    public int roomType = ROOM_TYPE_LIVE;
    public boolean isHotLive;
    public SocialUserData fromUser;
    public LiveVideoInfo liveVideoInfo;
    public VodVideoInfo vodVideoInfo;  //点播视频信息
    public boolean mHasVideo;        //是否有点播视频
    public boolean isCanChat;            //是否能发言
    public LiveNoticeInfo liveNoticeInfo;
    public int mLiveStatus;                    //live_status，0表示not live，1表示living

    public String mUserDefaultImageLink;

    public List mSaveVodList;


    public GMXTInfo mGMXTInfo;
    public LiveMsg topMsg;


    public LiveChatRoomInfo() {
    }

    /**
     * Subscribing sets both flags and adds one to subNum (10 becomes 11); unsubscribing clears
     * isSubcribed, leaves isOpenPush unchanged and subtracts one.
     */
    public void setSubcribed(boolean subcribed, int num) {
        if (subcribed) {
            isSubcribed = true;
            isOpenPush = true;
            subNum++;
        } else {
            isSubcribed = false;
            subNum--;
        }
    }

    public void setPushTip(boolean status) {
        this.isOpenPush = status;
    }

    public void setTopMsg(LiveMsg msg) {
        topMsg = msg;
    }

    @Override
    public LiveChatRoomInfo clone() {

        LiveChatRoomInfo o = null;
        try {
            // super.clone is shallow: liveVideoInfo, vodVideoInfo, liveNoticeInfo, mSaveVodList
            // and topMsg still point at the original's objects.
            o = (LiveChatRoomInfo) super.clone();

            if(fromUser!=null){
                o.fromUser = fromUser.clone();
            }

            if(mGMXTInfo!=null){
                o.mGMXTInfo=mGMXTInfo.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
