/*
 * One message record for a stock action, carrying its price, time, author avatar and the stock's
 * latest topic.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;

//消息记录数据结构
public class MsgRecordItem implements Serializable {
	private static final long serialVersionUID = 4298209574217121056L;
	public String mRecordID;			//选股ID
	public String mStockCode;
	public String mStockName;
	public String mMarket;
	public String mAct;					//动作
	public String mPrice;
	public String mCTime;
	/**头像链接*/
	public String mHeadImgUrl;
	public GroupStockSubject mStockLastSubject; //个股提问相关
}
