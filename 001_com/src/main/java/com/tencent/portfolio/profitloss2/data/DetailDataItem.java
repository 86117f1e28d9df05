package com.tencent.portfolio.profitloss2.data;

import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

/**
 * One row of a stock's trade details: a trade ("yk"), a share change ("cg", "sg", "zz", "fh", or
 * the merged "sg_zz"), a realised profit/loss row ("sxyk"), or a folded run of rows ("hide").
 */
public class DetailDataItem implements Serializable {

	private static final long serialVersionUID = 987898476274816L;

	/**明细类型*/
	public String mType = "";
	/**交易id*/
	public String mID = "";
	/**日期*/
	public TTime mDate;
	/**隐藏组的结束日期*/
	public TTime mDateEnd;
	/**买卖方向 buy/sell*/
	public String mDeal = "";
	/**价格*/
	public String mPrice = "";
	/**股数*/
	public String mNumber = "";
	/**费率（送股、转增时为比例）*/
	public String mRatio = "";
	/**送股转增合并后转增的比例*/
	public String mRatioZ = "";
	/**分红金额*/
	public double mFHMoney;
	/**送转基数*/
	public String mBase = "";
	/**实现盈亏金额*/
	public double mAmount;
	/**隐藏组包含的条目数*/
	public int mCount;
	/**隐藏组的位置*/
	public int mHideIndex;
	/**是否是可隐藏组的第一条*/
	public boolean isLastHideGroupItem = false;
	/**列表中是否选中*/
	public boolean isSelected = false;

	public DetailDataItem() {
	}

	/**
	 * A trade row as the add page builds it; the date is "yyyy-MM-dd".
	 */
	public DetailDataItem(String id, String date, String deal, String number, String price, String ratio) {
		this.mType = "yk";
		this.mID = id;
		this.mDate = TTime.stringToDate(date, 70);
		this.mDeal = deal;
		this.mNumber = number;
		this.mPrice = price;
		this.mRatio = ratio;
	}
}
