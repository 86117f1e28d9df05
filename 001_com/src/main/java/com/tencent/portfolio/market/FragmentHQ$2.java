/*
 * Child click listener that does nothing and returns false, leaving every child click unconsumed
 * for the list's default handling.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ExpandableListView;

class FragmentHQ$2
  implements ExpandableListView.OnChildClickListener
{
  final FragmentHQ fragment;
  
  FragmentHQ$2(FragmentHQ fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    return false;
  }
}
