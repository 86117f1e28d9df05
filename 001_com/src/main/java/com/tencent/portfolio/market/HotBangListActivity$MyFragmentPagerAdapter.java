/*
 * State pager adapter over a replaceable list of TPBaseFragment, giving fixed titles to positions
 * 0 to 3 and the default title beyond them. getItemPosition returns -2 for every fragment, which
 * is the library's no-longer-present value, so each notifyDataSetChanged makes the pager rebuild
 * all pages. setFragments relies on this to show a list that grew or shrank.
 */
package com.tencent.portfolio.market;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.foundation.framework.TPBaseFragment;

import java.util.List;

public class HotBangListActivity$MyFragmentPagerAdapter
  extends FragmentStatePagerAdapter
{
  private List<TPBaseFragment> fragments;
  
  public HotBangListActivity$MyFragmentPagerAdapter(FragmentManager fragmentManager, List<TPBaseFragment> fragments)
  {
    super(fragmentManager);
    this.fragments = fragments;
  }
  
  @Override
  public int getCount()
  {
    return this.fragments.size();
  }
  
  @Override
  public Fragment getItem(int position)
  {
    // Returns the listed instance itself, so the same fragment object is handed back whenever the
    // pager asks for that position.
    return (Fragment)this.fragments.get(position);
  }
  
  @Override
  public int getItemPosition(Object object)
  {
    return -2;
  }
  
  @Override
  public CharSequence getPageTitle(int position)
  {
    CharSequence title;
    switch (position)
    {
    default: 
      title = super.getPageTitle(position);
      break;
    case 0: 
      title = "5分钟热股";
      break;
    case 1: 
      title = "今日热股";
      break;
    case 2: 
      title = "社区热股";
      break;
    case 3: 
      title = "好友关注";
    }
    return title;
  }
  
  public void setFragments(List<TPBaseFragment> fragments)
  {
    this.fragments = fragments;
    notifyDataSetChanged();
  }
}
