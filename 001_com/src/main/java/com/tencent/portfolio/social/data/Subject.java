/*
 * Models one post in the social feed: its type, author, text, stock, news or link data, images,
 * comments, likes, medals and counters. The string constants give the allowed values of
 * mSubjectType, mSubjectAttitude and mLocalOperation, and the int constants the values of mStatus.
 * clone(Subject) refreshes an existing instance from another, and isLocalSubject separates posts
 * still pending locally from those known to the server.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Subject implements Serializable {
    public static final String ATTITUDE_AGAINST = "2";
    public static final String ATTITUDE_NO_IEDA = "0";
    public static final String ATTITUDE_SUPPORT = "1";
    public static final String LOCAL_OPERATION_ADD = "ADD";
    public static final String LOCAL_OPERATION_DELETE = "DELETE";
    public static final String LOCAL_OPERATION_NONE = "NONE";
    public static final int STATUS_DELETED = -1;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_OK = 0;
    public static final String SUBJECT_TYPE_IMAGELIST = "4";
    public static final String SUBJECT_TYPE_LONG = "6";
    public static final String SUBJECT_TYPE_LONG_TEXT = "11";
    public static final String SUBJECT_TYPE_NEWS = "3";
    public static final String SUBJECT_TYPE_SHARELONG = "7";
    public static final String SUBJECT_TYPE_SHARE_LONG_TEXT = "12";
    public static final String SUBJECT_TYPE_STOCK = "2";
    public static final String SUBJECT_TYPE_TEXT = "1";
    public static final String SUBJECT_TYPE_UNKNOWN = "0";
    public static final String SUBJECT_TYPE_URL = "5";
    static final long serialVersionUID = -9072701187805339320L;
    public String mCommentNum;
    public String mLikeId;
    public long mLikeNum;
    public Date mSubjectCreateTime;
    public boolean mSubjectContentIsExpand = false;
    /**
     * Stays null until a server id or a LOCAL-prefixed local id is assigned; isLocalSubject counts
     * null as local.
     */
    public String mSubjectID = null;
    /**
     * Defaults to SUBJECT_TYPE_UNKNOWN; mSubjectAttitude below likewise starts at
     * ATTITUDE_NO_IEDA.
     */
    public String mSubjectType = "0";
    public String mSubjectStockCode = null;
    public String mSubjectStockName = null;
    public String mSubjectAttitude = "0";
    public String mSubjectContent = null;
    public String mSubjectImage = null;
    public String mSubjectLink = null;
    public String mSubjectTitle = null;
    public String mSubjectTopicId = null;
    public String mSubjectNewsID = null;
    public int mSubjectNewsType = 0;
    public int mSubjectNewsOrigin = 0;
    public String mSubjectNewsAbstract = null;
    public String mUrl = null;
    /**
     * Created up front because clone(Subject) copies into this object instead of replacing it.
     */
    public SocialUserData mUserData = new SocialUserData();
    public int mStatus = 0;
    public String mUrlTitle = "";
    public String mSubjectGetTime = null;
    /**
     * The lists start empty, not null, so callers can add to them without a check; clone(Subject)
     * also rebuilds any list found null.
     */
    public ArrayList<String> mCommentIdList = new ArrayList<>();
    public ArrayList<Image> mImageList = new ArrayList<>();
    public ArrayList<SubjectCommentEntry> mCommentEntry = new ArrayList<>();
    public ArrayList<SocialUserData> mLikeUser = new ArrayList<>();
    public long mAccessNum = 0;
    /**
     * The same text as LOCAL_OPERATION_NONE; it must stay non-null for isLocalSubject.
     */
    public String mLocalOperation = "NONE";
    public boolean mIsTop = false;
    public boolean mIsHot = false;
    public int mTopTag = 0;
    public int mSubjectImageHeight = 0;
    public int mSubjectImageWidth = 0;
    public ArrayList<UserMedal> mUserMedalList = new ArrayList<>();

    /**
     * Overwrites this instance in place; mUrl, mUrlTitle, mCommentIdList, mSubjectImageHeight and
     * mSubjectImageWidth are not assigned here and keep their current values.
     */
    public void clone(Subject _subject) {
        this.mSubjectCreateTime = _subject.mSubjectCreateTime;
        this.mSubjectID = _subject.mSubjectID;
        this.mSubjectType = _subject.mSubjectType;
        this.mSubjectStockCode = _subject.mSubjectStockCode;
        this.mSubjectStockName = _subject.mSubjectStockName;
        this.mSubjectAttitude = _subject.mSubjectAttitude;
        this.mSubjectContent = _subject.mSubjectContent;
        this.mSubjectImage = _subject.mSubjectImage;
        this.mSubjectLink = _subject.mSubjectLink;
        this.mSubjectTitle = _subject.mSubjectTitle;
        this.mSubjectTopicId = _subject.mSubjectTopicId;
        this.mSubjectNewsID = _subject.mSubjectNewsID;
        this.mSubjectNewsOrigin = _subject.mSubjectNewsOrigin;
        this.mSubjectNewsType = _subject.mSubjectNewsType;
        this.mSubjectNewsAbstract = _subject.mSubjectNewsAbstract;
        // Copies the author's fields into this subject's own SocialUserData, so both subjects need
        // a non-null mUserData, and the author object itself is not shared.
        this.mUserData.clone(_subject.mUserData);
        this.mSubjectGetTime = _subject.mSubjectGetTime;
        this.mLocalOperation = _subject.mLocalOperation;
        this.mStatus = _subject.mStatus;
        this.mCommentNum = _subject.mCommentNum;
        this.mSubjectContentIsExpand = _subject.mSubjectContentIsExpand;
        // Cleared first, like the other lists.
        if (this.mImageList == null) {
            this.mImageList = new ArrayList<>();
        } else {
            this.mImageList.clear();
        }
        if (_subject.mImageList != null) {
            // Only the list is new; the Image objects inside are the ones the source holds, so
            // editing an Image affects both subjects.
            this.mImageList.addAll(_subject.mImageList);
        }
        this.mIsHot = _subject.mIsHot;
        this.mLikeId = _subject.mLikeId;
        this.mLikeNum = _subject.mLikeNum;
        this.mIsTop = _subject.mIsTop;
        this.mAccessNum = _subject.mAccessNum;
        this.mTopTag = _subject.mTopTag;
        // A null list on either side is tolerated: this side gets a new list, and a null source
        // leaves it empty.
        if (this.mCommentEntry == null) {
            this.mCommentEntry = new ArrayList<>();
        } else {
            this.mCommentEntry.clear();
        }
        if (_subject.mCommentEntry != null) {
            this.mCommentEntry.addAll(_subject.mCommentEntry);
        }
        if (this.mLikeUser == null) {
            this.mLikeUser = new ArrayList<>();
        } else {
            this.mLikeUser.clear();
        }
        if (_subject.mLikeUser != null) {
            this.mLikeUser.addAll(_subject.mLikeUser);
        }
        if (this.mUserMedalList == null) {
            this.mUserMedalList = new ArrayList<>();
        } else {
            this.mUserMedalList.clear();
        }
        if (_subject.mUserMedalList != null) {
            this.mUserMedalList.addAll(_subject.mUserMedalList);
        }
        this.mTopTag = _subject.mTopTag;
    }

    public boolean isLocalSubject() {
        // A pending add or delete marks a subject local whatever its id; the test ignores case.
        if (this.mLocalOperation.equalsIgnoreCase("ADD") || this.mLocalOperation.equalsIgnoreCase(LOCAL_OPERATION_DELETE)) {
            return true;
        }
        // Otherwise a null id, or one starting with LOCAL, counts as local: LOCAL_123 gives true,
        // while 98765 with operation NONE gives false.
        return this.mSubjectID == null || this.mSubjectID.startsWith("LOCAL");
    }

    @Override
    public String toString() {
        // Prints a subset of the fields; list entries print through their own toString, and Image
        // has none, so images appear as class name and hash.
        return "Subject [mSubjectCreateTime=" + this.mSubjectCreateTime + ", mSubjectID=" + this.mSubjectID + ", mSubjectType=" + this.mSubjectType + ", mSubjectStockCode=" + this.mSubjectStockCode + ", mSubjectStockName=" + this.mSubjectStockName + ", mSubjectAttitude=" + this.mSubjectAttitude + ", mSubjectContent=" + this.mSubjectContent + ", mSubjectContentIsExpand=" + this.mSubjectContentIsExpand + ", mSubjectImage=" + this.mSubjectImage + ", mSubjectLink=" + this.mSubjectLink + ", mSubjectTitle=" + this.mSubjectTitle + ", mSubjectTopicId=" + this.mSubjectTopicId + ", mSubjectNewsID=" + this.mSubjectNewsID + ", mSubjectNewsType=" + this.mSubjectNewsType + ", mSubjectNewsOrigin=" + this.mSubjectNewsOrigin + ", mSubjectNewsAbstract=" + this.mSubjectNewsAbstract + ", mSubjectGetTime=" + this.mSubjectGetTime + ", mLocalOperation=" + this.mLocalOperation + ", mCommentIdList=" + this.mCommentIdList + ", mImageList=" + this.mImageList + ", mStatus=" + this.mStatus + ", mTopTag=" + this.mTopTag + "]";
    }
}
