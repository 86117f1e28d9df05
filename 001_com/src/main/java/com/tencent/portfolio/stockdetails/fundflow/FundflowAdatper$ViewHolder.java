/*
 * Holds the chart and icon views of one inflated fund-flow row so getView can rebind data without
 * new lookups.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.widget.ImageView;

public final class FundflowAdatper$ViewHolder
{
  public PieCharViewSecond pieChart;
  public ColumnarCharViewSecond columnChart;
  public ImageView buyIcon;
  public ImageView sellIcon;
  final FundflowAdatper adapter;
  
  public FundflowAdatper$ViewHolder(FundflowAdatper adapter)
  {
    this.adapter = adapter;
  }
}
