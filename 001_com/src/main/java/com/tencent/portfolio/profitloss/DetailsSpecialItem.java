/*
 * Describes a share-change event by type code, date string, base and ratio, plus quantity and ZZ
 * fields that the constructor leaves at zero until assigned elsewhere.
 */
package com.tencent.portfolio.profitloss;

import java.io.Serializable;

public class DetailsSpecialItem implements Serializable {
	private static final long serialVersionUID = 7865436274815L;
	
	public static final int SPECIAL_ITEM_NULL = 0;
	public static final int SPECIAL_ITEM_CG = 1;
	public static final int SPECIAL_ITEM_SG = 2;
	public static final int SPECIAL_ITEM_ZZ = 3;
	
	public static final int SPECIAL_ITEM_SG_ZZ = 4;//送股转增
	
	//股份变化数据类型
	public int mType;
	//股份变化数据时间
	public String mDate;
	//股份变化数据基数
	public int mBase;
	//股份变化数据比例
	public int mRatio;
	
	//拆股状况的股份变化新增的股数（不需要展示，计算数据盈亏的时候使用）
	public int mIncreQuantity;
	//拆股状况的股份展示新增的股数（需要展示给用户）
	public int mBuyIncreQuantity;
	//拆股状况的股份总数（需要展示给用户）
	public int mQuantity;
	//拆股后用于合并持仓的买入股数
	public int mBuyQuantity;
	//转增股份数目的基数
	public int mZZBase;
	//转增股份数目的比例
	public int mZZRatio;
	
	public DetailsSpecialItem(int Type, String Date, int Base, int Ratio) {
		mType = Type;
		mDate = Date;
		mBase = Base;
		mRatio = Ratio;	
	}
	
	/**
	 * Compares only type, base, date and ratio, so quantity and ZZ fields are ignored; a null
	 * argument gives false, and this object's mDate must not be null.
	 */
	public boolean isDetailsSpecialItemEquals(DetailsSpecialItem specialData)
	{
		boolean isEquals = false;
		
		if (specialData != null) {

			if (mType == specialData.mType &&
				mBase == specialData.mBase && 
				mDate.compareTo(specialData.mDate) == 0 &&
				mRatio == specialData.mRatio) {
				isEquals = true;
			}
		}

		return isEquals;
	}
}
