/*
 * Click listener for the title bar's left button that leaves the page by calling closeSelf on the
 * StockHolderDetailActivity it was given.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.view.View;

class StockHolderDetailActivity$1
  implements View.OnClickListener
{
  final StockHolderDetailActivity activity;
  
  StockHolderDetailActivity$1(StockHolderDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.closeSelf();
  }
}
