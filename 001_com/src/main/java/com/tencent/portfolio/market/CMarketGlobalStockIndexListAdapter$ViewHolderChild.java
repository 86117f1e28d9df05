/*
 * Caches one child row's root view and its name, price and change text views; the adapter argument
 * is ignored.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.TextView;

public final class CMarketGlobalStockIndexListAdapter$ViewHolderChild {
	public View rootView;
	public TextView nameText;
	public TextView priceText;
	public TextView changeText;

	public CMarketGlobalStockIndexListAdapter$ViewHolderChild(CMarketGlobalStockIndexListAdapter adapter) {
	}
}
