package com.tencent.portfolio.widget;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Adds optional views placed directly above and below each item; a null return adds nothing.
 */
public abstract class ExpandListPaddingAdapter extends BaseAdapter {

	/**
	 * 获取CellView的顶上的View
	 * @param position
	 * @return View
	 */
	public abstract View getTopPaddingView(int position);
	
	/**
	 * 获取CellView的底下的View
	 * @param position
	 * @return View
	 */
	public abstract View getBottomPaddingView(int position);
}
