/*
 * Describes one special detail entry, typed by a code from 0 to 6, with its date and its base,
 * ratio, money and quantity values. Two constructors fill either an int ratio or a string and
 * double ratio pair.
 */
package com.tencent.portfolio.profitloss2.data;

import android.text.TextUtils;

import java.io.Serializable;

public class DetailsSpecialItem implements Serializable{

    private static final long serialVersionUID = 7865436274815L;
	public static final int SPECIAL_ITEM_NULL = 0;
	public static final int SPECIAL_ITEM_CG = 1;
	public static final int SPECIAL_ITEM_SG = 2;//送股
	public static final int SPECIAL_ITEM_ZZ = 3;//增资
	public static final int SPECIAL_ITEM_SG_ZZ = 4;//送股  增值
	public static final int SPECIAL_ITEM_FH = 5;
	public static final int SPECIAL_ITEM_FINISH = 6;//清仓
	
	public int mType;
	public String mDate;
	//送股 增资 基数
	public int mBase;
	//通用比例
	public int mRatio;
    public String mRatio_sq;
    public double mRatio_sh;
	//增资 基数 比例
    public int mZZBase;
    public int mZZRatio;
    //清仓
    public double mFinishMoney;
    //清仓增值
    public double mFinishMoneyP;
    public double mMoney;
    public int mQuantity;
    public int mIncreQuantity;
    public int mBuyQuantity;
    public int mBuyIncreQuantity;
	
	/**
	 * Leaves every other field at its default, including a null mDate.
	 */
	public DetailsSpecialItem() {
		mType = SPECIAL_ITEM_NULL;
	}
	
	/**
	 * Returns false for a null argument. This item's mDate must be non-null, because compareTo is
	 * called on it. mZZBase, mZZRatio, mFinishMoney and mFinishMoneyP take no part, so items that
	 * differ only there compare as equal, and TextUtils.equals lets two null mRatio_sq values
	 * match.
	 */
	public boolean isDetailsSpecialItemEquals(DetailsSpecialItem mDetailsSpecialItem){
		if (mDetailsSpecialItem == null) {
			return false;
		}
		if(mType != mDetailsSpecialItem.mType
				|| mBase != mDetailsSpecialItem.mBase
				|| mDate.compareTo(mDetailsSpecialItem.mDate) != 0
				|| mRatio != mDetailsSpecialItem.mRatio
				|| !TextUtils.equals(mRatio_sq, mDetailsSpecialItem.mRatio_sq)
				|| mRatio_sh != mDetailsSpecialItem.mRatio_sh
				|| mMoney != mDetailsSpecialItem.mMoney
				|| mQuantity != mDetailsSpecialItem.mQuantity
				|| mIncreQuantity != mDetailsSpecialItem.mIncreQuantity
				|| mBuyQuantity != mDetailsSpecialItem.mBuyQuantity
				|| mBuyIncreQuantity != mDetailsSpecialItem.mBuyIncreQuantity
				){
			return false;
		}
		return true;
	}
	
	/**
	 * Fills the string and double ratio pair and leaves mRatio at 0, while the next constructor
	 * fills mRatio and leaves this pair at its defaults.
	 */
	public DetailsSpecialItem(int type, String date, int base, double ratio_sh, String ratio_sq) {
		mType = type;
		mDate = date;
		mBase = base;
		mRatio_sh = ratio_sh;
		mRatio_sq = ratio_sq;
	}
	
	public DetailsSpecialItem(int type, String date, int base, int ratio) {
		mType = type;
		mDate = date;
		mBase = base;
		mRatio = ratio;
	}
	
}
