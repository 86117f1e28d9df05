package com.tencent.portfolio.transaction.data;

import com.tencent.portfolio.transaction.account.data.AccountQsData;

/**
 * 获取公告结构
 *
 */
public class BulletinData {
	public String mBulletinID;//公告ID
	public String mTitle;//公告标题
	public AccountQsData mTrade;//交易
	public AccountQsData mTrade1;//交易1
	/**
	 * The type is a string code: "0" for front-page notices and "1" for bank-transfer notices.
	 */
	public String mType;//类型：0代表前台公告（首页，查看公告查出的是0），1代表银证转账公告
	public String mStartDate;//开始日期
	public String mEndDate;//结束日期
	public String mContent;//公告内容
	public String mPubDate;//公告发布日期
}
