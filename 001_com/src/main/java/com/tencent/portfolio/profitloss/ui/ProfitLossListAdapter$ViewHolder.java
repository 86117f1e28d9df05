/*
 * Holds the child views one list row needs; the adapter looks them up once when it inflates a row
 * and reads them back from the row's tag when the row is recycled.
 */
package com.tencent.portfolio.profitloss.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ProfitLossListAdapter$ViewHolder
{
	RelativeLayout rowLayout;
	TextView tradeTimeView;
	TextView tradeStatusView;
	TextView quantityView;
	TextView priceView;
	LinearLayout normalContainer;
	TextView specialDateView;
	TextView specialDetailView;
	TextView specialQuantityView;
	LinearLayout specialContainer;
	ImageView statusIcon;
	RelativeLayout selectButtonLayout;
}
