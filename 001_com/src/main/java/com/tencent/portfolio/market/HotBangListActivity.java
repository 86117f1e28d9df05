/*
 * Tabbed list screen: a ViewPager and tab strip over three fixed TPBaseFragment pages, plus a
 * friend page that appears only after havefriendData(true). onCreate sets the content view and
 * builds the fragment list through onGoingFront and onFinishActivity. It then wires the views and
 * adapter in onPrepareFinish and shows tips on rootLayout. The list must exist before the adapter
 * is created, because the adapter keeps the same list object. That list is shared with the adapter
 * and the page listener, which sets appear flags by index. Pull and refresh-button callbacks go to
 * the empty onGoingBack.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.RefreshButton.CRefreshButtonOnClickListener;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.PagerSlidingTabStrip;
import com.tencent.foundation.framework.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class HotBangListActivity
  extends TPBaseFragmentActivity
  implements PullToRefreshBase.OnRefreshListener, RefreshButton.CRefreshButtonOnClickListener, HotBangFriendInterface
{
  /**
   * The pager adapter holds this same list object, so adding or removing here changes what it
   * counts even before setFragments runs.
   */
  List<TPBaseFragment> fragments;
  HotBangListActivity$MyFragmentPagerAdapter pagerAdapter;
  /**
   * Index of the selected page, updated by HotBangListActivity$2 on every selection.
   */
  int currentPage = 0;
  private boolean friendTabShown = false;
  private TPTips tips;
  private RelativeLayout rootLayout;
  private ViewPager viewPager;
  PagerSlidingTabStrip tabStrip;
  HotBangFragmentFriend friendFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968945);
    StatusBarCompat.changeStatusColor(this);
    onGoingFront();
    onPrepareFinish();
    this.tips.show(this.rootLayout);
  }
  
  @Override
  protected void onDestroy()
  {
    CMarketCallCenter.getInstance().cancelHotBangRequests();
    super.onDestroy();
  }
  
  private void onFinishActivity()
  {
    this.fragments = new ArrayList();
    HotBangFragmentFiveMinute fiveMinuteFragment = new HotBangFragmentFiveMinute();
    // Only the first page starts flagged as appearing, matching the pager's initial page 0.
    fiveMinuteFragment.setAppearFlag(true);
    this.fragments.add(fiveMinuteFragment);
    HotBangFragmentToday todayFragment = new HotBangFragmentToday();
    todayFragment.setAppearFlag(false);
    this.fragments.add(todayFragment);
    HotBangFragmentCommunity communityFragment = new HotBangFragmentCommunity();
    communityFragment.setAppearFlag(false);
    this.fragments.add(communityFragment);
    // The community page gets this activity as its friend interface, so it can call
    // havefriendData.
    communityFragment.friendInterface = this;
    // Friend fragment is created up front but added to the list only through havefriendData.
    this.friendFragment = new HotBangFragmentFriend();
    this.friendFragment.setAppearFlag(false);
  }
  
  private void onGoingBack() {}
  
  private void onGoingFront()
  {
    onFinishActivity();
  }
  
  private void onPrepareFinish()
  {
    this.tips = new TPTips(this, 2130968702);
    // The close image may be missing from the layout; the null check then skips the listener.
    Object target = (ImageView)findViewById(2131691653);
    if (target != null) {
      ((ImageView)target).setOnClickListener(new HotBangListActivity$1(this));
    }
    this.pagerAdapter = new HotBangListActivity$MyFragmentPagerAdapter(getSupportFragmentManager(), this.fragments);
    this.viewPager = ((ViewPager)findViewById(2131691655));
    // With 3 off-screen pages kept on each side, all four pages stay alive once created.
    this.viewPager.setOffscreenPageLimit(3);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.tabStrip = ((PagerSlidingTabStrip)findViewById(2131691654));
    target = this.tabStrip;
    int color = SkinResourcesUtils.getColor(2131493387);
    ((PagerSlidingTabStrip)target).setTextColor(color);
    target = this.tabStrip;
    color = SkinResourcesUtils.getColor(2131493388);
    ((PagerSlidingTabStrip)target).setTextFocusColor(color);
    target = this.tabStrip;
    color = SkinResourcesUtils.getColor(2131493386);
    ((PagerSlidingTabStrip)target).setIndicatorColor(color);
    this.tabStrip.setIndicatorScale(0.15F);
    this.tabStrip.setViewPager(this.viewPager);
    // Page selections reach HotBangListActivity$2 through the tab strip's listener hook.
    this.tabStrip.setOnPageChangeListener(new HotBangListActivity$2(this));
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Only a back release accepted by isValidKeyUp closes the screen; other keys return false and
    // keep their default handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(KeyEvent.KEYCODE_BACK)))
    {
      TPActivityHelper.closeActivity(this);
      handled = true;
    }
    return handled;
  }
  
  @Override
  public void onRefresh(PullToRefreshBase refreshView)
  {
    onGoingBack();
  }
  
  @Override
  public boolean onRefreshButtonClick(View view)
  {
    onGoingBack();
    return false;
  }
  
  @OnClick
  public void onBack()
  {
    // Closes the screen the same way as a back-key release.
    TPActivityHelper.closeActivity(this);
  }
  
  @Override
  public void havefriendData(boolean show)
  {
    if (show)
    {
      // The contains check makes repeated true calls do nothing, so the friend page is never added
      // twice.
      if (!this.fragments.contains(this.friendFragment))
      {
        this.fragments.add(this.friendFragment);
        // setFragments calls notifyDataSetChanged, and the tab strip is refreshed afterwards so
        // its tabs match the new page count.
        this.pagerAdapter.setFragments(this.fragments);
        this.tabStrip.notifyDataSetChanged();
      }
    }
    else if (this.fragments.contains(this.friendFragment))
    {
      // Removal happens only if the page is present; the pager then rebuilds, since every item
      // position is reported as changed.
      this.fragments.remove(this.friendFragment);
      this.pagerAdapter.setFragments(this.fragments);
      this.tabStrip.notifyDataSetChanged();
    }
  }
}
