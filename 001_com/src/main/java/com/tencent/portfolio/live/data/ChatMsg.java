/*
 * Holds one chat-room message and the local state the client keeps while sending it. initLocalMsg
 * gives a message the client creates itself a "LOCAL_" id, a seconds timestamp and the sending
 * status, then calls updateShowTime to decide whether a time label shows. Once a real id is known,
 * updateMsgID swaps it in and marks the message sent. compareTo orders messages by their
 * createTime strings.
 */
package com.tencent.portfolio.live.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMsg implements Serializable, Comparable<ChatMsg> {
    public static final int MSG_TYPE_TEXT = 0;//文字消息
    public static final int MSG_TYPE_IMAGE = 1;//图片消息
    public static final int OPS_STATUS_SENDING = 0;//发送中
    public static final int OPS_STATUS_FAILED = 1;//发送失败
    public static final int OPS_STSTUS_NET = 2;  //发送成功
    /**
     * This is in seconds, because createTime holds seconds (initLocalMsg divides milliseconds by
     * 1000); updateShowTime compares the gap between two messages against it.
     */
    public static final int MSG_VISIBLE_TIME_INTERVAL = 180;//3min
    private static final String LOCAL_MSGID_BEG = "LOCAL_";
    static final long serialVersionUID = -9072701187805339319L;
    public int msgType;//0为文字消息，1为图片消息
    public String msgId;
    public String content;
    public String stockIds;
    public ArrayList<Image> imageList;
    public boolean hasDeleted;
    public SocialUserData fromUser;
    public String roomId;
    public String createTime;
    public ChatMsg replyInfo;
    public String local_previousMsgCreatTime;//表示本地message发送时上一条消息的时间
    /**
     * Defaults to sent, so a message built by the constructor counts as sent; initLocalMsg
     * switches it to sending.
     */
    public int mOpsStatus = OPS_STSTUS_NET;
    /**
     * Set by updateShowTime; true means this message should carry a time label.
     */
    public boolean mIsShowTime;
    public boolean local_isResend = false;
    public boolean local_isFromChat = true;  //是否来自聊天页面

    public ChatMsg(int type, String id, String time) {
        msgType = type;
        roomId = id;
        createTime = time;
    }

    /**
     * A null id counts as local, as does any id with the prefix: "LOCAL_1700000000000_42" gives
     * true, "12345" gives false.
     */
    public static boolean isLocalMsgId(String msgId) {
        if (msgId == null)
            return true;

        if (msgId.startsWith(LOCAL_MSGID_BEG)) {
            return true;
        } else
            return false;
    }

    public void initLocalMsg(String previousMsgCreatTime, String content, ArrayList<Image> imgList, ChatMsg replyInfo, ChatMsg mLastLocalMessage, boolean fromChat) {
        // The id is the prefix, the current milliseconds, "_" and a random number from TPRandom,
        // so two ids made in the same millisecond differ only in the random part.
        msgId = LOCAL_MSGID_BEG + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
        this.local_previousMsgCreatTime = previousMsgCreatTime;
        mOpsStatus = OPS_STATUS_SENDING;
        // Seconds as a decimal string, e.g. 1700000000123 ms becomes "1700000000", the unit
        // updateShowTime parses.
        this.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.fromUser = SocialUserData.getMyselfSocialUserData();
        this.content = content;
        // The images are copied into this object's own list, reusing and clearing an existing one;
        // a null imgList leaves any current imageList as it is.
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
        this.replyInfo = replyInfo;
        this.local_isFromChat = fromChat;
        // Must come after createTime is set above, because updateShowTime compares this message's
        // new time.
        updateShowTime(mLastLocalMessage);
    }

    //>0: current>previous
    //=0: current=previous
    //<0: current<previous
    @Override
    public int compareTo(ChatMsg previous) {
        // A null createTime on this side gives -1 before the other side is checked.
        if (createTime == null) return -1;
        if (previous == null || previous.createTime == null)
            return 1;
        // String.compareTo works character by character: "1700000200" against "1700000000" gives a
        // positive value.
        return this.createTime.compareTo(previous.createTime);
    }

    /**
     * Replaces only a local id: an empty msgId or realMsgId, or an id without the prefix, returns
     * false and changes nothing; on success the status becomes sent.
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

    /**
     * With no previous message the label shows; if either time is empty it is hidden; otherwise it
     * shows only when the gap exceeds 180 seconds: 1700000200 - 1700000000 = 200 shows, a gap of
     * exactly 180 hides. A time that is not a plain integer makes Long.parseLong throw
     * NumberFormatException.
     */
    public void updateShowTime(ChatMsg mLastLocalMessage) {
        if (mLastLocalMessage == null) {
            mIsShowTime = true;
        } else {
            String peviousTime = mLastLocalMessage.createTime;
            if (TextUtils.isEmpty(peviousTime) || TextUtils.isEmpty(createTime)) {
                mIsShowTime = false;
            } else {
                if (createTime == null || peviousTime == null || "null".equals(createTime) || "null".equals(peviousTime)) {
                    mIsShowTime = true;
                } else {
                    if (createTime.length() == 0 || peviousTime.length() == 0) {
                        mIsShowTime = true;
                    } else {
                        if (Long.parseLong(createTime) - Long.parseLong(peviousTime) > MSG_VISIBLE_TIME_INTERVAL) {
                            mIsShowTime = true;
                        } else {
                            mIsShowTime = false;
                        }
                    }
                }
            }
        }
    }
}
