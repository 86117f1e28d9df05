/*
 * One row of a list that mixes subjects and comments. type decides whether the accessors read the
 * subject or the comment: 1 uses the subject, any other value uses the comment. The two-argument
 * constructor infers type from which argument is null, and setType can override it. Most accessors
 * return null, false or "-1" when the chosen object is missing.
 */
package com.tencent.portfolio.social.data;

/**
 * MySubject列表中的一项。
 *
 */
public class Element {
	
	/**
	 * -1 until a list assigns a position.
	 */
	public int position;//在列表中的位置

	public Subject subject;

	public Comment comment;
	
	// 1：主题描述，2：评论，3：态度评论
	public int type = 1;
	
	/**
	 * A UI selection flag that no other member here reads.
	 */
	public boolean selected = false;

	/**
	 * Always type 1, even when subject is null.
	 */
	public Element(Subject subject){
		this.subject = subject;
		this.comment = null;
		this.type = 1;
		//默认设置在列表中的位置是-1
		this.position = -1;
	}
	
	/**
	 * With both arguments non-null, no branch matches and type stays at its default of 1; with
	 * both null it becomes 3.
	 */
	public Element(Subject subject, Comment comment) {
		this.subject = subject;
		this.comment = comment;
		if (subject == null && comment == null) {
            this.type = 3;
		} else if (subject == null) {
			this.type = 2;
		} else if (comment == null) {
			this.type = 1;
		}
		//默认设置在列表中的位置是-1
		this.position = -1;
	}
	
	/**
	 * Types 2 and 3 both read the comment's author.
	 */
	public SocialUserData getUserData() {
		if (type == 1) {
			if (subject != null) {
				return subject.mUserData;
			}
		} else {
			if (comment != null) {
				return comment.mFromUserData;
			}
		}
		
		return null;
	}
	
	public boolean isHot() {
		if (type == 1) {
			if (subject != null) {
				return subject.mIsHot;
			}
		} else {
			if (comment != null) {
				return comment.mIsHot;
			}
		}

		return false;
	}
	
	/**
	 * Only subject rows can be pinned, and only when mTopTag is 1.
	 */
	public boolean isTop() {
		if (type == 1 &&
			subject != null &&
			subject.mTopTag == 1) {	
			return true;
		} else {	// comment doesn't have mTopTag
			return false;
		}
	}
	
	/**
	 * Returns "-1" when the chosen object is missing.
	 */
	public String getId() {
		if (type == 1) {
			if (subject != null) {
				return subject.mSubjectID;
			}
		} else {
			if (comment != null) {
				return comment.mCommentID;
			}
		}
		return "-1";	// -1 表示无效数据
	}
	
	public String getContent() {
		if (type == 1) {
			if (subject != null) {
				// 类型"11"的主题返回标题加摘要
				if ("11".equalsIgnoreCase(subject.mSubjectType)) {
					return subject.mSubjectTitle + "\n" + subject.mSubjectNewsAbstract; 
				} else {
					return subject.mSubjectContent;
				}
				
			}
		} else {
			if (comment != null) {
				return comment.mCommentContent;
			}
		}
		return null;
	}
	
	/**
	 * Giving an element its id also resets the local operation to NONE, which isLocalComment
	 * treats as no longer pending.
	 */
	public void setId(String id) {
		if (type == 1) {
			if (subject != null) {				
				subject.mSubjectID = id;
				subject.mLocalOperation = "NONE";
			}
		} else {
			if (comment != null) {
				comment.mCommentID = id;
				comment.mLocalOperation = Comment.LOCAL_OPERATION_NONE;
			}
		}
	}
	
	/**
	 * Returns the first comma-separated code, so "a1,b2" gives "a1"; null or empty codes give
	 * null.
	 */
	public String getStockCode() {
		String stockCode = null;
		
		if (type == 1) {
			if (subject != null) {
				String subjectStockCode = subject.mSubjectStockCode;
				if (subjectStockCode != null && subjectStockCode.length() > 0) {
					String[] stockCodeArray = subjectStockCode.split(",");
					if (stockCodeArray.length >= 0) {
						stockCode =  stockCodeArray[0];
					}
				}
			}
		} else {
			if (comment != null) {
				String replyStockCode = comment.mReplyStockCode;
				if (replyStockCode != null && replyStockCode.length() > 0) {
					String[] stockCodeArray = replyStockCode.split(",");
					if (stockCodeArray.length >= 0) {
						stockCode =  stockCodeArray[0];
					}
				}
			}
		}
		
		return stockCode;
	}
	
	/**
	 * A null or empty name is ignored, so it never overwrites an existing name.
	 */
	public void setStockName(String stockName) {
		if (stockName == null || stockName.length() == 0) {
			return;
		}
		
		if (type == 1) {
			if (subject != null) {				
				subject.mSubjectStockName = stockName;
			}
		} else {
			if (comment != null) {
				comment.mReplyStockName = stockName;
			}
		}
	}
	
	@Override
	public String toString() {
		return "Element [mSubject=" + subject + ", mComment=" + comment + ", type=" + type + "]";
	}

	/**
	 * Overrides the constructor's choice, which changes what every accessor reads.
	 */
	public void setType(int type){
		this.type = type;
	}

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
