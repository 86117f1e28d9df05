/*
 * Models one private letter between two users and decides whether its timestamp should be
 * displayed. A new outgoing message gets a temporary id starting with LOCAL_, which updateMsgID
 * later swaps for the server id, and isLocalMessage reports which stage the message is in.
 * updateShowTime compares this message's creation time with the previous message's, so mCreateTime
 * must be set before it runs.
 */
package com.tencent.portfolio.social.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.utils.ValueUtils;

import java.io.Serializable;
import java.util.Date;

public class LetterMessage implements Serializable, Cloneable {
    static final long serialVersionUID = -8072701187805339320L;
    private final String LOCAL_MSGID_BEG = "LOCAL_";
    private final int MSG_VISIBLE_TIME_INTERVAL = 600000;
    public String mContent;
    public String mCreateTime;
    public SocialUserData mFromUser;
    public boolean mIsSending;
    public boolean mIsShowTime;
    public String mMsgID;
    public String mUpdateTime;
    public SocialUserData mWithUser;

    public LetterMessage() {
    }

    public LetterMessage(SocialUserData withUser, SocialUserData fromUser, String messageContent, LetterMessage lastMessage) {
        // The local id joins the current milliseconds and a random number, as LOCAL_<millis>_<n>;
        // the LOCAL_ prefix is what isLocalMessage tests.
        this.mMsgID = "LOCAL_" + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
        if (withUser != null) {
            this.mWithUser = withUser;
        }
        if (fromUser != null) {
            this.mFromUser = fromUser;
        }
        if (!TextUtils.isEmpty(messageContent)) {
            this.mContent = messageContent;
        }
        // Must come before updateShowTime, which reads mCreateTime.
        this.mCreateTime = ISO8601Parser.currentIso8601();
        updateShowTime(lastMessage);
    }

    // The time is shown only when more than ten minutes passed since the previous message
    public void updateShowTime(LetterMessage lastMessage) {
        boolean showTime = true;
        if (lastMessage == null) {
            this.mIsShowTime = true;
            return;
        }
        String lastTime = lastMessage.mCreateTime;
        // A missing or unparsable time on either side hides the time rather than showing it.
        if (TextUtils.isEmpty(lastTime) || TextUtils.isEmpty(this.mCreateTime)) {
            this.mIsShowTime = false;
            return;
        }
        Date leftDate = ValueUtils.parseDateTime(lastTime);
        Date rightDate = ValueUtils.parseDateTime(this.mCreateTime);
        if (leftDate == null || rightDate == null) {
            this.mIsShowTime = false;
            return;
        }
        // Strictly greater: 9 minutes apart gives 540000 and hides the time, 11 minutes gives
        // 660000 and shows it, exactly 600000 hides it, and a negative gap also hides it.
        boolean overInterval = (rightDate.getTime() - leftDate.getTime()) > 600000;
        if (!overInterval) {
            showTime = false;
        }
        this.mIsShowTime = showTime;
    }

    public boolean isLocalMessage() {
        return this.mMsgID == null || this.mMsgID.startsWith("LOCAL_");
    }

    public boolean updateMsgID(String localId, String remoteId) {
        // Only a still-local message whose current id equals localId is renamed; after success the
        // id usually no longer starts with LOCAL_, so repeating the call returns false.
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(remoteId) || !isLocalMessage() || !localId.equals(this.mMsgID)) {
            return false;
        }
        this.mMsgID = remoteId;
        return true;
    }

    @Override
    public LetterMessage clone() {
        try {
            // super.clone copies each field shallowly; both users are then deep-copied and must be
            // non-null.
            LetterMessage msg = (LetterMessage) super.clone();
            msg.mWithUser = this.mWithUser.clone();
            msg.mFromUser = this.mFromUser.clone();
            return msg;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
