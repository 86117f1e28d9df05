/*
 * Holds one live-room message and the local state kept while the client sends it, like ChatMsg but
 * with video, like and comment fields and no time-label logic. initLocalMsg gives a new message a
 * "LOCAL_" id, a seconds timestamp and the sending status; updateMsgID later swaps in the real id
 * and marks it sent. compareTo orders messages by createTime strings.
 */
package com.tencent.portfolio.live.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveMsg implements Serializable, Comparable<LiveMsg> {
    public static final int MSG_TYPE_TEXT = 0;//文字消息
    public static final int MSG_TYPE_IMAGE = 1;//图片消息
    public static final int MSG_TYPE_VIDEO = 2;//视频消息
    public static final int OPS_STATUS_SENDING = 0;//发送中
    public static final int OPS_STATUS_FAILED = 1;//发送失败
    public static final int OPS_STSTUS_NET = 2;  //发送成功


    private static final String LOCAL_MSGID_BEG = "LOCAL_";
    static final long serialVersionUID = -9072701187805339319L;
    public int msgType; //0为文字消息，1为图片消息
    public String msgId;
    public String content;
    public String stockIds;
    public ArrayList<Image> imageList;   //图片消息
    public SocialUserData fromUser;
    public String roomId;
    public String createTime;   //秒级时间戳
    public ChatMsg replyInfo;
    public String local_previousMsgCreatTime;
    /**
     * Defaults to sent; only initLocalMsg sets sending.
     */
    public int mOpsStatus = OPS_STSTUS_NET;
    public boolean local_isResend = false;    //是否为重发消息



    //for live room
    public String videoId;
    /**
     * These counts and flags are kept as strings exactly as assigned; nothing here parses them.
     */
    public String isLike;
    public String likeNum;
    public String commentNum;
    public boolean isRed;




    public LiveMsg(int type, String id, String time) {

        msgType = type;
        roomId = id;
        createTime = time;
    }

    /**
     * Null or prefixed ids count as local, the same rule as ChatMsg.isLocalMsgId.
     */
    public static boolean isLocalMsgId(String msgId) {
        if (msgId == null)
            return true;

        if (msgId.startsWith(LOCAL_MSGID_BEG)) {
            return true;
        } else
            return false;
    }

    /**
     * Unlike ChatMsg.initLocalMsg, this sets no reply and no time label. The time is milliseconds
     * divided by 1000, e.g. 1700000000123 gives "1700000000".
     */
    public void initLocalMsg(String previousMsgCreatTime, String msgContent, ArrayList<Image> imgList) {
        msgId = LOCAL_MSGID_BEG + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
        this.local_previousMsgCreatTime = previousMsgCreatTime;
        mOpsStatus = OPS_STATUS_SENDING;
        this.createTime = "" + System.currentTimeMillis() / 1000;
        this.fromUser = SocialUserData.getMyselfSocialUserData();
        this.content = msgContent;
        // A null imgList keeps any existing imageList; otherwise its elements are copied into this
        // object's own cleared list.
        if (imgList != null) {
            int count = imgList.size();
            if (this.imageList == null) {
                this.imageList = new ArrayList<Image>(count);
            }
            this.imageList.clear();
            for (int i = 0; i < count; i++) {
                this.imageList.add(imgList.get(i));
            }
        }
    }

    //>0: current>previous
    //=0: current=previous
    //<0: current<previous
    @Override
    public int compareTo(LiveMsg previous) {
        // A null createTime here gives -1; otherwise the strings compare character by character.
        if (createTime == null) return -1;
        if (previous == null || previous.createTime == null)
            return 1;
        return this.createTime.compareTo(previous.createTime);
    }

    /**
     * An empty id, an empty realMsgId or an id without the prefix returns false and leaves state
     * unchanged.
     */
    public boolean updateMsgID(String realMsgId) {
        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(realMsgId) || !isLocalMessage()) {
            return false;
        }
        msgId = realMsgId;
        mOpsStatus = OPS_STSTUS_NET;
        return true;
    }

    private boolean isLocalMessage() {
        if (msgId == null) return true;

        if (msgId.startsWith(LOCAL_MSGID_BEG)) {
            return true;
        } else
            return false;
    }
}
