/*
 * Describes one entry in the user's message box: the sender, the root subject, the comment, reply
 * stock codes, an admin append part and fan notifications.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MessageBoxData implements Serializable {
    public static final String MESSAGE_TYPE_MENTIONED = "1";
    public static final String MESSAGE_TYPE_NORMAL = "0";
    public static final String S_ADMIN_APPEND_TYPE_APPEAL = "-1";
    public static final String S_ADMIN_APPEND_TYPE_CLICK = "1";
    public static final String S_ADMIN_APPEND_TYPE_TEXT = "0";
    public static final String S_ADMIN_APPEND_TYPE_VIP = "2";
    private static final long serialVersionUID = 5116975228208169515L;
    public String mCommentId;
    public Date mCreatedTime;
    public SocialUserData mFromUserData;
    public String mJumpTarget;
    public Subject mRootSubject;
    public String mToUserID;
    public String mToUserName;
    /**
     * Defaults to S_ADMIN_APPEND_TYPE_TEXT; the other S_ADMIN_APPEND_TYPE_ values are the
     * alternatives.
     */
    public String mAdminAppendType = "0";
    public String mAdminAppendContent;
    public String mMessageType;
    public String mCommentContent;
    public String mCommentAttitude;
    public String mReplyStockCode;
    public String mReplyStockName;
    public ArrayList<String> mFansNameList;
    public int mFansNum;

    public MessageBoxData() {
    }

    public String getStockCode() {
        String[] stockstrings;
        // Returns only the first comma-separated code, so "abc,def" gives "abc"; null or empty
        // input gives null.
        if (this.mReplyStockCode != null && this.mReplyStockCode.length() > 0 && (stockstrings = this.mReplyStockCode.split(",")).length >= 0) {
            String stockstr = stockstrings[0];
            return stockstr;
        }
        return null;
    }

    public boolean isFansMsg() {
        // A fans message needs both a nonzero mFansNum and at least one name in mFansNameList.
        return (this.mFansNum == 0 || this.mFansNameList == null || this.mFansNameList.size() == 0) ? false : true;
    }
}
