/*
 * Holds one posted subject about a stock: poster, content, creation time, images, and an expand
 * flag for display.
 */
package com.tencent.portfolio.mygroups.data;

import com.tencent.portfolio.social.data.Image;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupStockSubject implements Serializable, Cloneable {
    public boolean isExpand;
    public ArrayList<Image> mImageList;
    public String mSubjectContent;
    public String mSubjectCreateTime;
    public String mSubjectID;
    public String mUin;
    public String mUserImageLink;
    public String mUserName;

    /**
     * Copies the fields of data into this existing object. The image list reference is shared
     * rather than copied, and isExpand keeps its current value.
     */
    public void clone(GroupStockSubject data) {
        this.mUin = data.mUin;
        this.mSubjectID = data.mSubjectID;
        this.mSubjectContent = data.mSubjectContent;
        this.mSubjectCreateTime = data.mSubjectCreateTime;
        this.mImageList = data.mImageList;
        this.mUserName = data.mUserName;
        this.mUserImageLink = data.mUserImageLink;
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares mImageList with the source.
     * The class implements Cloneable, so the null branch is not expected to run.
     */
    public GroupStockSubject clone() {
        try {
            return (GroupStockSubject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
