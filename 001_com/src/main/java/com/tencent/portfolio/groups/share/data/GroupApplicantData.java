/*
 * One page of join applicants, with the total count and the more-pages flag, both kept as the
 * strings the server sends.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;
import java.util.ArrayList;

//申请人列表数据结构
public class GroupApplicantData implements Serializable {
	private static final long serialVersionUID = 3879367978415733850L;
	public String mTotalCount;			//申请总人数
	public String mMoreFlag;			//申请人加载是否有更多
	public ArrayList<GroupApplicant> mApplicants;
	
	/**
	 * Defaults give a usable object when the response lacks these fields: an empty total, "0" for
	 * no more pages, and an empty list.
	 */
	public GroupApplicantData() {
		mTotalCount = "";
		mMoreFlag = "0";
		mApplicants = new ArrayList<GroupApplicant>();
	}
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder("GroupApplicantData [mTotalCount=" + mTotalCount + ", mMoreFlag=" +mMoreFlag);
		ret.append("+GroupApplicant: 总数： ");
		if(mApplicants != null) {
			ret.append(mApplicants.size() + " ; ");
			// Indices start at 0, so two applicants print as 第0 and 第1.
			int i = 0;
			for(GroupApplicant item: mApplicants) {
				ret.append("第" + i);
				ret.append(": ");
				ret.append(item);
				i++;
			}
		} else {
			ret.append("0");
		}
		ret.append("]");
		return ret.toString();
	}
	
}
