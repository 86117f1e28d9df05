/*
 * Represents one conversation in a letter list: the other user, the last message, an unread count
 * and a status of STATUS_NOMAL or STATUS_IGNORE. setLastMsg keeps the last message current, and
 * compareTo orders sessions by that message's creation time.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

public class LetterSession implements Serializable, Cloneable {
    public static final int STATUS_IGNORE = 1;
    public static final int STATUS_NOMAL = 0;
    static final long serialVersionUID = -8072701187805339321L;
    public LetterMessage mLastLetterMsg;
    public SocialUserData mWithUser;
    public int mUnReadableCnt = 0;
    public int mStatus = 0;
    public boolean mIsReplyed = false;

    public int compareTo(LetterSession rightSide) {
        // A session without a last time always sorts first, even against another such session;
        // times are compared as text, which follows time order only when both strings share one
        // fixed layout and zone.
        if (this.mLastLetterMsg == null || this.mLastLetterMsg.mCreateTime == null) {
            return -1;
        }
        if (rightSide == null || rightSide.mLastLetterMsg == null || rightSide.mLastLetterMsg.mCreateTime == null) {
            return 1;
        }
        return this.mLastLetterMsg.mCreateTime.compareTo(rightSide.mLastLetterMsg.mCreateTime);
    }

    public void setLastMsg(String msgContent, String msgTime) {
        if (this.mLastLetterMsg == null) {
            // Created lazily and pointed at this session's own mWithUser object, so both share it.
            this.mLastLetterMsg = new LetterMessage();
            this.mLastLetterMsg.mWithUser = this.mWithUser;
        }
        this.mLastLetterMsg.mContent = msgContent;
        this.mLastLetterMsg.mCreateTime = msgTime;
    }

    @Override
    public LetterSession clone() {
        try {
            LetterSession session = (LetterSession) super.clone();
            // Both mWithUser and mLastLetterMsg must be non-null here, since each is cloned in
            // turn.
            session.mWithUser = this.mWithUser.clone();
            session.mLastLetterMsg = this.mLastLetterMsg.clone();
            return session;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
