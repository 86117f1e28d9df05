/*
 * Fixed header row for the northbound top-ten list. Both constructors inflate
 * market_hgt_header_north_10bang as children of this LinearLayout; the header has no state or
 * listeners.
 */
package com.tencent.portfolio.market.hgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.func_marketmodule.R;

public class HGTNorth10BangHeader
  extends LinearLayout
{
  public HGTNorth10BangHeader(Context context)
  {
    this(context, null);
  }
  
  public HGTNorth10BangHeader(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  private void initView(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.market_hgt_header_north_10bang, this, true);
  }
}
