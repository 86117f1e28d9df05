/*
 * Abstract base for adapters that supply one View per index; getCount reports zero while the item
 * list is null.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {

	private List<T> items;
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	public abstract View getView(int index);
	

}
