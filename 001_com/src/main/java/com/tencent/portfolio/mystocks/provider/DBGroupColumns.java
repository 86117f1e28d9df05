/*
 * Content URI for the groups table served by PortfolioDataProvider.
 */
package com.tencent.portfolio.mystocks.provider;

import android.net.Uri;

public class DBGroupColumns extends PortofilioDataColumns {

	public static final Uri GROUPS_CONTENT_URI = Uri.parse("content://com.tencent.portfolio.data/groups");
	
}
