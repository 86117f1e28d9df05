/*
 * Wraps one row of a trade list as either a common trade or a share-change item; mIsSpecial tells
 * which field each constructor set, and the other stays null.
 */
package com.tencent.portfolio.profitloss;

import java.io.Serializable;

public class DetailsItem implements Serializable {
	private static final long serialVersionUID = 987898476274815L;
	
	public boolean mIsSpecial;
	public DetailsCommonItem mDetailsCommonItem;
	public DetailsSpecialItem mDetailsSpecialData;
	
	public DetailsItem(DetailsCommonItem commonData) {
		mIsSpecial = false;
		mDetailsCommonItem = commonData;
	}
	
	public DetailsItem(DetailsSpecialItem specialData) {
		mIsSpecial = true;
		mDetailsSpecialData = specialData;
	}
}
