/*
 * Market tab fragment that shows market type 4 in a pull-to-refresh animated expandable list. A
 * pull asks the main notifier to reload tab 4. onCreateView inflates the layout and finds the
 * container and pull list. onActivityCreated then configures that list, creates the adapter and
 * listeners and sets the last-update label, so it needs the view to exist first. needsExpand
 * records that groups still have to be expanded: expandAllGroups clears it once groups exist, and
 * setActive retries while it is set. onDestroy cancels type-4 market requests.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

public class FragmentHQ
  extends Fragment
  implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>, IMarketNotifyChild
{
  /**
   * Package-private so the FragmentHQ$1 listener can animate groups; it is assigned in
   * onActivityCreated from the pull list.
   */
  AnimatedExpandableListView expandableListView;
  ExpandableListViewAdapterHq adapter;
  private IMarketNotifyMain mainNotifier;
  /**
   * True while a full expansion is still owed because the adapter had no groups when it was tried.
   */
  private boolean needsExpand;
  private RelativeLayout containerLayout;
  private PullToRefreshAnimatedExpandableListView pullToRefreshList;
  final int marketType = 4;
  final String title = "环球市场行情更新";
  ExpandableListView.OnGroupClickListener groupClickListener = new FragmentHQ$1(this);
  ExpandableListView.OnChildClickListener childClickListener = new FragmentHQ$2(this);
  
  public FragmentHQ()
  {
    this.needsExpand = false;
  }
  
  public void expandAllGroups()
  {
    // Before onCreateView and onActivityCreated have run, one of these is null and the call does
    // nothing.
    if ((this.pullToRefreshList != null) && (this.adapter != null))
    {
      int groupCount = this.adapter.getGroupCount();
      int i = 0;
      while (i < groupCount)
      {
        this.pullToRefreshList.a_4().expandGroup(i);
        i += 1;
      }
      // With zero groups the flag keeps its value, so a later setActive call tries again.
      if (groupCount != 0) {
        this.needsExpand = false;
      }
    }
  }
  
  @Override
  public void onDestroyed()
  {
    // Once the notifier is dropped, later pulls no longer reach it.
    this.mainNotifier = null;
  }
  
  @Override
  public RelativeLayout getRootLayout()
  {
    return this.containerLayout;
  }
  
  @Override
  public String getChildTitle()
  {
    return "环球市场行情更新";
  }
  
  @Override
  public boolean isReady()
  {
    // Returns true when there is no adapter or it has no groups, and false once any group exists;
    // 3 groups gives false.
    boolean empty = true;
    boolean noGroups;
    if ((this.adapter == null) || (this.adapter.getGroupCount() <= 0)) {
      noGroups = true;
    } else {
      noGroups = false;
    }
    if (!noGroups) {
      empty = false;
    }
    return empty;
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (this.pullToRefreshList != null)
    {
      this.pullToRefreshList.setOnRefreshListener(this);
      this.pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
      // Pulling works only from the top edge, and overscroll pulling is turned off on the line
      // above.
      this.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      this.expandableListView = this.pullToRefreshList.a_4();
      this.expandableListView.setDivider(null);
      this.adapter = new ExpandableListViewAdapterHq(getActivity());
      this.expandableListView.setAdapter(this.adapter);
      this.expandableListView.setGroupIndicator(null);
      this.expandableListView.setOnGroupClickListener(this.groupClickListener);
      this.expandableListView.setOnChildClickListener(this.childClickListener);
      // The label comes from the shared market data's last update time for type 4.
      setTitle(CMarketData.shared().lastUpdateTime(4));
    }
    // No groups yet means expansion must wait, so the flag is set for setActive to retry; with
    // groups present the list is expanded right away.
    if (isReady())
    {
      this.needsExpand = true;
      return;
    }
    this.needsExpand = false;
    expandAllGroups();
  }
  
  @Override
  public void setActive(boolean changed)
  {
    if (this.adapter != null) {
      // Rows are refreshed each time the tab becomes active, before any pending expansion.
      this.adapter.notifyDataSetChanged();
    }
    if (this.needsExpand) {
      expandAllGroups();
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    CMarketCallCenter.getInstance().cancelMarket(4);
  }
  
  public void onPageStart() {}
  
  public void onPageStop() {}
  
  // The built interface's visible and resumed calls; like the built twin FragmentHQBase, they do nothing here.
  @Override
  public void onVisible() {}
  
  @Override
  public void onResumed() {}
  
  @Override
  public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView)
  {
    // A pull asks the main notifier to reload tab 4; without a notifier, for example after
    // onDestroyed, the pull does nothing here.
    if (this.mainNotifier != null) {
      this.mainNotifier.onTabChanged(4);
    }
  }
  
  @Override
  public void onHidden()
  {
    if (this.pullToRefreshList != null) {
      // Ends any running refresh indicator when the tab is hidden.
      this.pullToRefreshList.onRefreshComplete();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130969062, container, false);
    this.containerLayout = ((RelativeLayout)view.findViewById(2131692220));
    this.pullToRefreshList = ((PullToRefreshAnimatedExpandableListView)view.findViewById(2131692221));
    this.pullToRefreshList.setCrashTag(this.pullToRefreshList.a_4(), "FragmentHQ");
    return view;
  }
  
  @Override
  public void setRefreshing(boolean animated)
  {
    if (this.pullToRefreshList != null) {
      this.pullToRefreshList.gotoTop(animated);
    }
  }
  
  public void setMainNotifier(IMarketNotifyMain mainNotifier)
  {
    this.mainNotifier = mainNotifier;
  }
  
  @Override
  public void setTitle(String time)
  {
    if (this.pullToRefreshList != null) {
      // Shows the given time text as the pull header's last-updated label; nothing happens before
      // the view exists.
      this.pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(time);
    }
  }
}
