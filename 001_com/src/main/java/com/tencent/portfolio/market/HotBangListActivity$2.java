/*
 * Page change listener that stores the selected index on the activity and marks only that page's
 * fragment as appearing, clearing the flag on all others. Selecting page 2 of 4 flags page 2 and
 * clears pages 0, 1 and 3. Scroll callbacks are ignored.
 */
package com.tencent.portfolio.market;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.tencent.foundation.framework.TPBaseFragment;

class HotBangListActivity$2
  implements OnPageChangeListener
{
  final HotBangListActivity activity;
  
  HotBangListActivity$2(HotBangListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageSelected(int position)
  {
    this.activity.currentPage = position;
    ((TPBaseFragment)this.activity.fragments.get(position)).setAppearFlag(true);
    int i = 0;
    while (i < this.activity.fragments.size())
    {
      if (i != position) {
        ((TPBaseFragment)this.activity.fragments.get(i)).setAppearFlag(false);
      }
      i += 1;
    }
  }
}
