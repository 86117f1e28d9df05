/*
 * A RelativeLayout that inflates search_info_empty_child_view into itself when built; the search
 * adapter uses it as the new-stock group's header instead of a titled header.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.portfolio.searchmodule.R;

public class WholeSearchEmptyChildView extends RelativeLayout
{
	public WholeSearchEmptyChildView(Context context)
	{
		this(context, null);
	}

	public WholeSearchEmptyChildView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.search_info_empty_child_view, this, true);
	}

}
