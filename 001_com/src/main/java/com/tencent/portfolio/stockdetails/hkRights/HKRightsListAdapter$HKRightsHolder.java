/*
 * Caches the rights and repurchase containers of the single HKRightsListAdapter row; it is stored
 * as the row view's tag and checked by type before reuse.
 */
package com.tencent.portfolio.stockdetails.hkRights;

import android.widget.LinearLayout;

class HKRightsListAdapter$HKRightsHolder
{
  LinearLayout repoContainer;
  LinearLayout rightsContainer;
  final HKRightsListAdapter adapter;
  
  HKRightsListAdapter$HKRightsHolder(HKRightsListAdapter paramHKRightsListAdapter)
  {
    this.adapter = paramHKRightsListAdapter;
  }
}
