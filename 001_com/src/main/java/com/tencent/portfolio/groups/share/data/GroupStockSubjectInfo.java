/*
 * One page of topics with its more flag; the list starts empty so parsers can append to it
 * directly.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;
import java.util.ArrayList;

//选股详情话题区域数据存储类
public class GroupStockSubjectInfo implements Serializable {
	public int mMoreFlag;
	public ArrayList<GroupStockSubject> mGroupStockSubjectList = new ArrayList<GroupStockSubject>();
	
}
