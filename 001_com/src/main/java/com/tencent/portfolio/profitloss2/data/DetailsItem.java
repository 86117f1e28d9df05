/*
 * Wraps either a common or a special detail entry. Each constructor sets exactly one of the two
 * fields, and mIsSpecial records which one, leaving the other null.
 */
package com.tencent.portfolio.profitloss2.data;

import java.io.Serializable;

public class DetailsItem implements Serializable {
	
	private static final long serialVersionUID = 987898476274815L;
	public DetailsCommonItem mDetailsCommonItem;
	public DetailsSpecialItem mDetailsSpecialItem;
	public boolean mIsSpecial = false;
	public DetailsItem(DetailsCommonItem mDetailsCommonItem) {
		mIsSpecial = false;
		this.mDetailsCommonItem = mDetailsCommonItem;
	}
	public DetailsItem(DetailsSpecialItem mDetailsSpecialItem) {
		mIsSpecial = true;
		this.mDetailsSpecialItem = mDetailsSpecialItem;
	}

}
