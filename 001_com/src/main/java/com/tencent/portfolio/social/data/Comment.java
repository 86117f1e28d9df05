/*
 * A serializable comment record: text, attitude, the stocks and topic it refers to, the author,
 * like data and a local-operation state. clone copies another comment into this one in place.
 * isLocalComment tells whether the comment is still only local. equals and hashCode both use only
 * mCommentID, so comments work as list and map keys by id.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 评论的Data类定义。
 */
public class Comment implements Serializable {

    public static final String ATTITUDE_SUPPORT = "-1"; // 点赞看好
    public static final String ATTITUDE_NO_IDEA = "0";  // 没有态度

    /**
     * Compared case-insensitively in isLocalComment.
     */
    public static final String LOCAL_OPERATION_ADD = "ADD";
    public static final String LOCAL_OPERATION_DELETE = "DELETE";
    public static final String LOCAL_OPERATION_NONE = "NONE";

    private static final long serialVersionUID = 1L;

    public String mCommentID;

    public String mCommentContent;

    public String mCommentAttitude; // 评论里的态度

    public String mReplyStockCode; // 评论中提到该篇主贴股票代码 List way

    public String mReplyStockName; // 股票名称 List way

    public String mReplyTopicId; // 回复的主题ID

    /**
     * Created up front because clone copies into this existing object instead of replacing it.
     */
    public SocialUserData mFromUserData = new SocialUserData();

    public String mToUserID;

    public Date mCreateTime;

    public ArrayList<SocialUserData> mLikeUser; // 点赞过的用户

    public String mLikeId; // <lk>：  0 表示没有点赞,大于0表示查询用户点赞ID ，没有登录的也是0

    public long mLikeNum; // <like>：点赞数

    public String mLocalOperation = LOCAL_OPERATION_NONE; // 修改本地后的操作添加\删除\不变，详见LOCAL_OPERATION_XXX

    public String mParentCommentId; //父评论ID

    public Subject mRootSubject; // 上传评论的主贴

    public boolean mCommentContentIsExpand = false;

    public boolean mIsHot; // <ishot>：是否热门评论 1 是，0 不是

    /**
     * Stock code and name start as "" and the other strings start as null.
     */
    public Comment() {
        mLocalOperation = LOCAL_OPERATION_NONE;
        mCommentAttitude = ATTITUDE_NO_IDEA;
        mReplyStockName = "";
        mReplyStockCode = "";
    }

    /**
     * A shallow copy in place: mRootSubject, mCreateTime and the liked users are shared with the
     * source, the author goes through SocialUserData.clone, and mCommentContentIsExpand keeps this
     * object's own value. The source must be non-null.
     */
    public void clone(Comment comment) {
        mCommentID = comment.mCommentID;
        mCommentContent = comment.mCommentContent;
        mCommentAttitude = comment.mCommentAttitude;
        mReplyStockCode = comment.mReplyStockCode;
        mReplyStockName = comment.mReplyStockName;
        mReplyTopicId = comment.mReplyTopicId;
        mFromUserData.clone(comment.mFromUserData);
        mToUserID = comment.mToUserID;
        mCreateTime = comment.mCreateTime;
        mLocalOperation = comment.mLocalOperation;
        mParentCommentId = comment.mParentCommentId;
        mRootSubject = comment.mRootSubject;
        mIsHot = comment.mIsHot;
        mLikeId = comment.mLikeId;
        mLikeNum = comment.mLikeNum;
        // The list is reused and cleared rather than replaced, so code that holds this comment's
        // list sees the new contents.
        if (mLikeUser == null) {
			mLikeUser = new ArrayList<SocialUserData>();
		} else {
			mLikeUser.clear();
		}
        // Nothing is copied when the source comment's mLikeUser list is null.
        if (comment.mLikeUser != null) {
            mLikeUser.addAll(comment.mLikeUser);
        }
    }

    public boolean isLocalComment() {
		// A comment is local when an add or delete is pending, or when its id is null or starts
		// with "LOCAL". For example, id "LOCAL_1" with NONE returns true.
		if (mLocalOperation.equalsIgnoreCase(LOCAL_OPERATION_ADD)
				|| mLocalOperation.equalsIgnoreCase(LOCAL_OPERATION_DELETE)
				|| mCommentID == null || mCommentID.startsWith("LOCAL")) {
			return true;
		}
		return false;
    }

    @Override
    public boolean equals(Object o) {
    	// instanceof also makes a null argument return false.
    	if (!(o instanceof Comment)) {
    		return false;
    	}
    	// Comments are equal when their ids match, including when both ids are null; hashCode
    	// below is based on the same id.
    	String id = ((Comment)o).mCommentID;
        return this.mCommentID == null ? id == null : this.mCommentID.equals(id);
    }

    @Override
    public int hashCode() {
        return mCommentID == null ? 0 : mCommentID.hashCode();
    }

    @Override
    public String toString() {
        return "Comment [mCommentID=" + mCommentID + ", mCommentContent=" + mCommentContent + ", mCommentAttitude="
                + mCommentAttitude + ", mReplyStockCode=" + mReplyStockCode + ", mReplyStockName=" + mReplyStockName
                + ", mReplyTopicId=" + mReplyTopicId + ", mFromUserID=" + "" + ", mToUserID=" + mToUserID
                + ", mCreateTime=" + mCreateTime + ", mLocalOperation=" + mLocalOperation + ", mParentCommentId=" + mParentCommentId
                + ", mRootSubject=" + mRootSubject + "]";
    }

}
