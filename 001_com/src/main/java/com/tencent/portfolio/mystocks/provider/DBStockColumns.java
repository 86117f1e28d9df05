/*
 * Content URI for the stocks table served by PortfolioDataProvider.
 */
package com.tencent.portfolio.mystocks.provider;

import android.net.Uri;

public class DBStockColumns extends PortofilioDataColumns {
	public static final Uri STOCKS_CONTENT_URI = Uri.parse("content://com.tencent.portfolio.data/stocks");
}
