/*
 * Caches the row view and its icon, name, price and change views for one inflated quote row. The
 * holder is kept as the row's tag, so getChildView can refill a recycled row without looking its
 * views up again.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListViewExpandAdapterHQ$ViewHolderChild
{
	final ListViewExpandAdapterHQ adapter;

	public ListViewExpandAdapterHQ$ViewHolderChild(final ListViewExpandAdapterHQ adapter)
	{
		super();
		this.adapter = adapter;
	}

	public View rootView;
	public ImageView iconView;
	public TextView nameView;
	public TextView priceView;
	public TextView changeView;
}
