/*
 * Content URI for the groupitems table served by PortfolioDataProvider.
 */
package com.tencent.portfolio.mystocks.provider;

import android.net.Uri;

public class DBGroupItemColumns extends PortofilioDataColumns {

	public static final Uri GROUP_ITEMS_CONTENT_URI = Uri.parse("content://com.tencent.portfolio.data/groupitems");
	
}
