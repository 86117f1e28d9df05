/*
 * Group click listener that toggles a market group with animation. An expanded group collapses,
 * and the adapter animates its arrow and more-view with code 1002. A collapsed group expands with
 * code 1001. Both paths return true, which consumes the click so the list's own expand or collapse
 * handling does not also run.
 */
package com.tencent.portfolio.market;

import android.view.View;
import android.widget.ExpandableListView;

class FragmentHQ$1
  implements ExpandableListView.OnGroupClickListener
{
  final FragmentHQ fragment;
  
  FragmentHQ$1(FragmentHQ fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    if (this.fragment.expandableListView.isGroupExpanded(groupPosition))
    {
      this.fragment.expandableListView.collapseGroupWithAnimation(groupPosition);
      this.fragment.adapter.animateArrow(groupPosition, 1002);
      this.fragment.adapter.animateMoreView(groupPosition, 1002);
      return true;
    }
    this.fragment.expandableListView.expandGroupWithAnimation(groupPosition);
    this.fragment.adapter.animateArrow(groupPosition, 1001);
    this.fragment.adapter.animateMoreView(groupPosition, 1001);
    return true;
  }
}
