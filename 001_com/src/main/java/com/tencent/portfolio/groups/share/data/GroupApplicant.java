/*
 * One request to join a group, filled field by field from one element of the applicant response's
 * "data" array; ids and times are all kept as strings.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;

//申请人数据类
public class GroupApplicant implements Serializable{
	public String mApplyID;						//申请ID
	public String mApplyMsg;						//申请信息
	public String mApplyTime;					//申请时间
	public String mApplicantUIN;					//申请人UIN
	public String mApplicantImgUrl;				//申请人头像
	public String mApplicantName;				//申请人名称
	public String mCreatorGroupID;				//收到申请的组ID
	public String mCreatorUIN;					//收到申请的创建者UIN
	/**
	 * The applicant parser sets neither this nor mIsDeleted, so both start false.
	 */
	public boolean mIsAccepted;
	public boolean mIsDeleted;					//标记是否已经删除 
	
	@Override
	public String toString() {
		return "GroupApplicant [mApplyID=" + mApplyID + ", mApplyMsg=" + mApplyMsg +
				", mApplyTime=" + mApplyTime + ", mApplicantUIN=" + mApplicantUIN +
				", mApplicantImgUrl=" + mApplicantImgUrl + ", mApplicantName=" + mApplicantName +
				", mCreatorGroupID=" + mCreatorGroupID + ", mCreatorUIN=" + mCreatorUIN ;
	}
}
