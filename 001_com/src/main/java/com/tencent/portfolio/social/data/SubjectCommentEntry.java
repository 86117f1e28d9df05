/*
 * Serializable holder for one comment on a subject: its id, the author's name and id, and the
 * text.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

public class SubjectCommentEntry implements Serializable {
    static final long serialVersionUID = -9072701187805339321L;
    public String mCommentId;
    public String mUserName;
    public String mUserId;
    public String mContent;
}
