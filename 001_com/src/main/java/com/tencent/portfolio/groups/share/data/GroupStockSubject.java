/*
 * A topic post with text, images and author, offering two copy routes that differ in which fields
 * they carry.
 */
package com.tencent.portfolio.groups.share.data;

import com.tencent.portfolio.social.data.Image;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStockSubject implements Serializable,Cloneable{

	public String mUin;
	public String mSubjectID;		//话题ID
	public String mSubjectContent;	//话题内容
	public String mSubjectCreateTime;	//创建时间
	public ArrayList<Image> mImageList; //图片链接
	public String mUserName;
	public String mUserImageLink;
	public boolean isExpand;		//是否展开
	
	/**
	 * Copies into this object; the image list is shared, not duplicated, and isExpand keeps its
	 * current value.
	 */
	public void clone(GroupStockSubject subject) {
		mUin = subject.mUin;
		mSubjectID = subject.mSubjectID;
		mSubjectContent = subject.mSubjectContent;
		mSubjectCreateTime = subject.mSubjectCreateTime;
		mImageList  = subject.mImageList;
		mUserName  = subject.mUserName;
		mUserImageLink  = subject.mUserImageLink;
	}
	@Override
	public GroupStockSubject clone() {
		GroupStockSubject cloneSubject=null;  
        try
        {
        	cloneSubject = (GroupStockSubject) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        
        return cloneSubject;
	}
}
