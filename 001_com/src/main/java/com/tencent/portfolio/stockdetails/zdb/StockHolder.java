/*
 * Holds one row's views: an icon and two text slots, each available as a plain or an auto-fitting
 * text view.
 */
package com.tencent.portfolio.stockdetails.zdb;

import android.widget.ImageView;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

public class StockHolder
{
  public ImageView iconView;
  public TextView firstTextView;
  public AutofitTextView firstAutofitTextView;
  public TextView secondTextView;
  public AutofitTextView secondAutofitTextView;
}
