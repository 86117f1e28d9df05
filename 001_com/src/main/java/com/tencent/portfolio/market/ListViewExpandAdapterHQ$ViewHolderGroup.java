/*
 * Caches the title, expand arrow, extra icon and extra layout of one section header. The holder is
 * stored as the header's tag, so reused headers skip view lookups.
 */
package com.tencent.portfolio.market;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListViewExpandAdapterHQ$ViewHolderGroup
{
	final ListViewExpandAdapterHQ adapter;

	public ListViewExpandAdapterHQ$ViewHolderGroup( final ListViewExpandAdapterHQ adapter )
	{
		this.adapter = adapter;
	}

	public TextView titleView;
	public ImageView arrowView;
	public ImageView moreView;
	public LinearLayout extraLayout;
}
