/*
 * Supplies a ViewPager with five calendar category fragments and reacts to page changes. All five
 * fragments are built up front in a fixed order, each wired to the activity's callBack, and they
 * are handed out by index from the list rather than created on demand. The current tab is the
 * activity's titlePosition. Selecting a page updates it, then asks that fragment to request data
 * for the activity's date string, showing the loading indicator first when the fragment has no
 * data yet.
 */
package com.tencent.portfolio.stockmarketcalendar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.LinkedList;

class StockMarketCalendarActivity$StockMarketCalendarViewPagerAdapter
  extends FragmentStatePagerAdapter
  implements ViewPager.OnPageChangeListener
{
  final StockMarketCalendarActivity activity;
  private LinkedList<StockMarketCalendarBaseFragement> fragments = new LinkedList<StockMarketCalendarBaseFragement>();
  
  StockMarketCalendarActivity$StockMarketCalendarViewPagerAdapter(StockMarketCalendarActivity paramStockMarketCalendarActivity, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.activity = paramStockMarketCalendarActivity;
    initFragments();
  }
  
  public void clearFragments()
  {
    for (StockMarketCalendarBaseFragement fragement : this.fragments) {
      if (fragement != null) {
        fragement.clearData();
      }
    }
  }
  
  final void loadCurrentFragment()
  {
    // findFragment returns null for an index outside the list, so an out-of-range titlePosition
    // does nothing.
    StockMarketCalendarBaseFragement fragement = findFragment(this.activity.titlePosition);
    if (fragement != null)
    {
      if (!fragement.hasData()) {
        this.activity.showCommonLoading("");
      }
      fragement.requestData(this.activity.getDateString());
    }
  }
  
  private StockMarketCalendarBaseFragement findFragment(int paramInt)
  {
    if ((this.fragments != null) && (this.fragments.size() > paramInt)) {
      return this.fragments.get(paramInt);
    }
    return null;
  }
  
  private void initFragments()
  {
    // The order here has to match getCount and the activity's getTabTitle, which both assume the
    // same five positions.
    for (int i = 0; i < 5; i++)
    {
      StockMarketCalendarBaseFragement fragement = createFragment(i);
      fragement.setCallBack(this.activity.callBack);
      this.fragments.add(fragement);
    }
  }
  
  private StockMarketCalendarBaseFragement createFragment(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      return new StockMarketCalendarFenhongPaixiFragement();
    case 1: 
      return new StockMarketCalendarTingFuPaiFragement();
    case 2: 
      return new StockMarketCalendarXianShouJieJinFragement();
    case 3: 
      return new StockMarketCalendarZengFaFragement();
    case 4: 
      return new StockMarketCalendarYeJiPiLuFragement();
    default: 
      // initFragments only passes 0 to 4, so this branch is not reached from there.
      return new StockMarketCalendarZengFaFragement();
    }
  }
  
  private StockMarketCalendarBaseFragement getFragment(int paramInt)
  {
    if (paramInt < this.fragments.size()) {
      return this.fragments.get(paramInt);
    }
    return null;
  }
  
  @Override
  public Fragment getItem(int paramInt)
  {
    StockMarketCalendarBaseFragement fragement = getFragment(paramInt);
    // When the pager builds the current page, the loading indicator is shown unconditionally and
    // that page's data is requested.
    if (paramInt == this.activity.titlePosition)
    {
      this.activity.showCommonLoading("");
      loadCurrentFragment();
    }
    return fragement;
  }
  
  @Override
  public int getCount()
  {
    return 5;
  }
  
  @Override
  public CharSequence getPageTitle(int paramInt)
  {
    return this.activity.getTabTitle(paramInt);
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    // titlePosition is stored first because loadCurrentFragment reads it to pick the fragment.
    this.activity.titlePosition = paramInt;
    loadCurrentFragment();
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {}
}
