/*
 * Caches the title, content and detail-container views of the FinanceHSDetailAdapter row, so a
 * recycled row view that carries it as its tag is bound without new lookups.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.widget.LinearLayout;
import android.widget.TextView;

class FinanceHSDetailAdapter$FinanceHSDetailHolder
{
  TextView contentView;
  LinearLayout detailContainer;
  TextView titleView;
  final FinanceHSDetailAdapter adapter;
  
  FinanceHSDetailAdapter$FinanceHSDetailHolder(FinanceHSDetailAdapter paramFinanceHSDetailAdapter)
  {
    this.adapter = paramFinanceHSDetailAdapter;
  }
}
