/*
 * Click listener that closes the HotBangListActivity it was built with, whatever view was clicked.
 */
package com.tencent.portfolio.market;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;

class HotBangListActivity$1
  implements View.OnClickListener
{
  final HotBangListActivity activity;
  
  HotBangListActivity$1(HotBangListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    TPActivityHelper.closeActivity(this.activity);
  }
}
