/*
 * Callback receiving the new left and top scroll offsets.
 */
package com.tencent.portfolio.profitloss2.ui;

public interface MyHorizontalScrollView$OnScrollChangedListener {
	public void onScrollChanged(int l, int t);
}
