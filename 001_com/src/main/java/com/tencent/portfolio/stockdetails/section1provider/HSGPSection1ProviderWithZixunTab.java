/*
 * Builds the first tab bar section of a stock detail list and a twin copy of the same layout that
 * is used as the pinned sticky header. Both copies are kept in step. The main bar's selection and
 * scroll callbacks are mirrored onto the twin, and both Section1ZiXunView instances are linked as
 * twins. The tab order in tabTypes depends on whether diagnosis is open, and every index lookup
 * here relies on that order. A scroll listener on the fragment triggers a one-time risk tab
 * animation and the guide bubbles, and clearGroup detaches that listener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ScrollableToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.utils.CaiBaoRedDotUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class HSGPSection1ProviderWithZixunTab implements ScrollableToolsBar.OnScrollChangedListener,
  ScrollableToolsBar.SelectChangedListener, IGroupComponentWithZixunTab, IStickyHeaderProvider, IStickyNeedSync,
  Section1ZiXunView.NewsTypeChangeListener
{
  /**
   * Sticky position stored by setStickyPosition and returned unchanged as the sticky count.
   */
  private int tabIndex;
  private ArrayList<String> titles;
  /**
   * Tab type codes by tab position; slot 0 is rewritten by onNewsTypeChanged.
   */
  private ArrayList<Integer> tabTypes = new ArrayList<>();
  private View toolBarView = null;
  public View twinToolBarView;
  private ScrollableToolsBar toolBar = null;
  private ScrollableToolsBar twinToolBar = null;
  private IGroupBtnSelectedListener groupBtnListener;
  private Context context = null;
  private BaseStockData stockData = null;
  private Section1ZiXunView zixunView;
  private Section1ZiXunView twinZixunView;
  private int groupType = 2;
  private StockDetailsFragment detailFragment;
  private AbsListView.OnScrollListener scrollListener;
  /**
   * One-shot flags per provider instance, so the animation and the guide check run at most once
   * each.
   */
  private boolean riskAnimPlayed = false;
  private boolean guideNotShown = true;
  
  public HSGPSection1ProviderWithZixunTab(Context context, int groupType, IGroupBtnSelectedListener groupBtnListener, BaseStockData stockData, StockDetailsFragment detailFragment)
  {
    this.context = context;
    this.groupType = groupType;
    this.groupBtnListener = groupBtnListener;
    this.stockData = stockData;
    this.detailFragment = detailFragment;
    initTitles();
    if (HSDiagnosisUtil.isDiagnosisOpen())
    {
      this.toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_toolbar_with_zixun_tab, null, false);
      this.twinToolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_toolbar_with_zixun_tab, null, false);
    }
    else
    {
      this.toolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_toolbar_with_zixun_tab, null, false);
      this.twinToolBarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hsgp_section1_no_diganose_toolbar_with_zixun_tab, null, false);
    }
    // Only the main bar gets the selection and scroll listeners; the twin is driven from
    // selectedIndexChanged and onScrollChanged.
    this.twinToolBar = ((ScrollableToolsBar)this.twinToolBarView.findViewById(R.id.stock_details_hsgp_section1_tool_bar));
    this.toolBar = ((ScrollableToolsBar)this.toolBarView.findViewById(R.id.stock_details_hsgp_section1_tool_bar));
    if (this.toolBar != null)
    {
      this.toolBar.setOnSelectedChangedListener(this);
      this.toolBar.setOnScrollChangedListener(this);
    }
    ToolBarUtils.syncToolBars(this.toolBarView, this.toolBar, this.twinToolBar);
    // The order here sets tab positions. getRiskTabIndex, the fixed indices 0 and 3 used for the
    // guide bubbles, and the report tab lookup in selectedIndexChanged all assume this order.
    this.tabTypes.add(Integer.valueOf(0));
    this.tabTypes.add(Integer.valueOf(4));
    this.tabTypes.add(Integer.valueOf(5));
    if (HSDiagnosisUtil.isDiagnosisOpen()) {
      this.tabTypes.add(Integer.valueOf(2));
    }
    this.tabTypes.add(Integer.valueOf(3));
    this.tabTypes.add(Integer.valueOf(6));
    this.zixunView = ((Section1ZiXunView)this.toolBarView.findViewById(R.id.stock_details_zixun_view));
    this.zixunView.setVisibility(View.VISIBLE);
    this.zixunView.setNewsTypeChangeListener(this);
    this.zixunView.setGroupComponent(this);
    this.zixunView.setGroupBtnSelectedListener(groupBtnListener);
    this.zixunView.setBaseStockData(this.stockData);
    this.zixunView.setToolsBar(this.toolBar);
    this.zixunView.setStockDetailFragment(this.detailFragment);
    this.twinZixunView = ((Section1ZiXunView)this.twinToolBarView.findViewById(R.id.stock_details_zixun_view));
    this.twinZixunView.setVisibility(View.VISIBLE);
    this.twinZixunView.setNewsTypeChangeListener(this);
    this.twinZixunView.setGroupComponent(this);
    this.twinZixunView.setGroupBtnSelectedListener(groupBtnListener);
    this.twinZixunView.setBaseStockData(this.stockData);
    this.twinZixunView.setToolsBar(this.twinToolBar);
    this.twinZixunView.setStockDetailFragment(this.detailFragment);
    // Each news view is linked to the other so the two copies can mirror each other's news state.
    this.zixunView.setTwinsView(this.twinZixunView);
    this.twinZixunView.setTwinsView(this.zixunView);
    this.scrollListener = new AbsListView.OnScrollListener()
    {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // Play the risk tab animation once, when the tool bar is in the upper half of the screen
        if (!HSGPSection1ProviderWithZixunTab.this.riskAnimPlayed)
        {
          int riskIndex = HSGPSection1ProviderWithZixunTab.this.getRiskTabIndex();
          if (HSGPSection1ProviderWithZixunTab.this.toolBar.selectedIndex() != riskIndex)
          {
            int[] location = new int[2];
            HSGPSection1ProviderWithZixunTab.this.toolBar.getLocationOnScreen(location);
            // location[1] is the bar's top on screen; with a screen height of 2000 and a status
            // bar of 60, the animation fires only while 60 < y < 1000.
            if ((location[1] > StatusBarCompat.getStatusBarHeight(HSGPSection1ProviderWithZixunTab.this.context)) && (location[1] < JarEnv.sScreenHeight / 2.0F))
            {
              HSGPSection1ProviderWithZixunTab.this.riskAnimPlayed = true;
              HSGPSection1ProviderWithZixunTab.this.toolBar.startRiskPromoteAnimation(riskIndex);
              HSGPSection1ProviderWithZixunTab.this.twinToolBar.startRiskPromoteAnimation(riskIndex);
            }
          }
        }
        // Show the guide bubble once, when the tool bar is in the upper three quarters of the screen
        if (HSGPSection1ProviderWithZixunTab.this.guideNotShown)
        {
          int[] location = new int[2];
          HSGPSection1ProviderWithZixunTab.this.toolBar.getLocationOnScreen(location);
          // Same status bar floor, but the ceiling is 3/4 of the screen, so with 2000 the bubble
          // fires while 60 < y < 1500.
          if ((location[1] > StatusBarCompat.getStatusBarHeight(HSGPSection1ProviderWithZixunTab.this.context)) && (location[1] < JarEnv.sScreenHeight * 3.0F / 4.0F))
          {
            HSGPSection1ProviderWithZixunTab.this.guideNotShown = false;
            HSGPSection1ProviderWithZixunTab.this.showZixunBubble();
          }
        }
      }
      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {}
    };
    // clearGroup removes this listener; without that, the fragment keeps calling into a provider
    // whose toolBar is null.
    this.detailFragment.addScrollListener(this.scrollListener);
  }
  
  private void initTitles()
  {
    this.titles = new ArrayList<>();
    // Handed out unchanged by getZixunTabNames.
    this.titles.add("全部公告");
    this.titles.add("财务报告");
    this.titles.add("配股");
    this.titles.add("增发");
    this.titles.add("股权变动");
    this.titles.add("重大事项");
    this.titles.add("风险提示");
    this.titles.add("其他公告");
  }
  
  @Override
  public boolean isHeaderPinned()
  {
    // Pinning needs both twin views and more than one tab.
    return (this.twinToolBarView != null) && (this.twinToolBar != null) && (getGroupPositions().size() > 1);
  }
  
  @Override
  public int getStickyCount()
  {
    return this.tabIndex;
  }
  
  @Override
  public void setStickyPosition(int position)
  {
    this.tabIndex = position;
  }
  
  @Override
  public View getStickyView()
  {
    if (this.twinToolBarView != null)
    {
      // An Android view can have only one parent, so the twin is detached from its previous
      // container before it is returned for re-adding.
      if ((this.twinToolBarView.getParent() instanceof ViewGroup)) {
        ((ViewGroup)this.twinToolBarView.getParent()).removeView(this.twinToolBarView);
      }
      return this.twinToolBarView;
    }
    return this.twinToolBarView;
  }
  
  @Override
  public ArrayList<Integer> getGroupPositions()
  {
    return this.tabTypes;
  }
  
  @Override
  public View getGroupView(View view)
  {
    // Restores the tab remembered for this stock; a stored index past the current tab count, for
    // example 5 when diagnosis is off and only 5 tabs exist, falls back to 0.
    int i = SessionOneTabMemory.getInstance().getValue(this.stockData);
    try
    {
      if (i >= this.tabTypes.size()) {
        i = 0;
      }
    }
    catch (Exception e)
    {
      i = 0;
    }
    // Only the main bar is set here; the twin is updated through the selectedIndexChanged callback
    // if that call notifies listeners.
    this.toolBar.setSelectedIndex(i, false, true);
    if (i == 0)
    {
      // On the news tab both copies restore the remembered filter and news type, and only the main
      // copy passes true to setFilterIndex.
      int newsType = SessionOneTabMemory.getInstance().getMarketSetting(1);
      if (this.zixunView != null)
      {
        this.zixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), true);
        this.zixunView.updateTabSelection(newsType);
      }
      if (this.twinZixunView != null)
      {
        this.twinZixunView.setFilterIndex(SessionOneTabMemory.getInstance().getCurrentTab(), false);
        this.twinZixunView.updateTabSelection(newsType);
      }
    }
    // The red dot target is looked up by type 6, which is index 5 with diagnosis open and index 4
    // without.
    int caibaoIndex = this.tabTypes.indexOf(Integer.valueOf(6));
    CaiBaoRedDotUtils.updateScrollableToolsBarRedDot(this.toolBar, this.twinToolBar, caibaoIndex, this.stockData);
    return this.toolBarView;
  }
  
  /**
   * Holds the hashCode of the provider instance that first showed the news tab bubble; empty means
   * it has never been shown.
   */
  private String getZixunBubbleFlag()
  {
    return TPPreferenceUtil.getString("stock_detail_zixun_tab_bubble_showed_string", "");
  }
  
  private boolean isFenxiBubbleShown()
  {
    return TPPreferenceUtil.getBoolean("stock_detail_fenxi_tab_bubble_showed", false);
  }
  
  private void showZixunBubble()
  {
    String flag = getZixunBubbleFlag();
    // Empty flag: show the news bubble now and chain the analysis bubble on its dismissal. Flag
    // from another instance: go straight to the analysis bubble. Flag equal to this instance's
    // hash: nothing, since this instance's own dismissal callback handles the chain.
    if (TextUtils.isEmpty(flag))
    {
      if ((this.context instanceof Activity) && (this.detailFragment != null) && (this.detailFragment.getUserVisibleHint()))
      {
        final View targetView = this.toolBar.getTargetItem(0);
        final ViewGroup container = (ViewGroup)((Activity)this.context).findViewById(android.R.id.content);
        if (targetView != null)
        {
          // The flag is written before the delayed post, so the bubble counts as shown even if the
          // posted runnable never runs.
          TPPreferenceUtil.commitString("stock_detail_zixun_tab_bubble_showed_string", String.valueOf(hashCode()));
          container.postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              ZixunTabGuideTool.showZixunTabGuide(container, targetView, "公告研报搬家啦", 3, true, new ZixunTabGuideTool.IGuideShowState()
              {
                @Override
                public void onGuideDismissed()
                {
                  if (HSDiagnosisUtil.isDiagnosisOpen()) {
                    HSGPSection1ProviderWithZixunTab.this.showFenxiBubble();
                  }
                }
              });
            }
          }, 300L);
        }
      }
    }
    else if (!flag.equals(String.valueOf(hashCode())))
    {
      showFenxiBubble();
    }
  }
  
  private void showFenxiBubble()
  {
    // Tab index 3 is type 2 only when diagnosis is open, which this check also requires.
    if ((!isFenxiBubbleShown()) && (HSDiagnosisUtil.isDiagnosisOpen()) && (this.context instanceof Activity))
    {
      if ((this.detailFragment != null) && (this.detailFragment.getUserVisibleHint()))
      {
        final View targetView = this.toolBar.getTargetItem(3);
        final ViewGroup container = (ViewGroup)((Activity)this.context).findViewById(android.R.id.content);
        if (targetView != null)
        {
          // Stored before posting, so later calls from any instance skip this bubble.
          TPPreferenceUtil.commitBoolean("stock_detail_fenxi_tab_bubble_showed", Boolean.valueOf(true));
          container.postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              ZixunTabGuideTool.showZixunTabGuide(container, targetView, "诊股改名分析", 3, true, null);
            }
          }, 200L);
        }
      }
    }
  }
  
  @Override
  public void clearGroup()
  {
    // After this the tab list is null and toolBar is null, so methods that read them must not be
    // called again on this instance.
    if (this.tabTypes != null)
    {
      this.tabTypes.clear();
      this.tabTypes = null;
    }
    this.toolBar = null;
    this.context = null;
    this.groupBtnListener = null;
    if ((this.detailFragment != null) && (this.scrollListener != null)) {
      this.detailFragment.removeScrollListener(this.scrollListener);
    }
  }
  
  @Override
  public void refreshGroup()
  {
    if (this.zixunView != null) {
      this.zixunView.refreshSkin();
    }
    if (this.twinZixunView != null) {
      this.twinZixunView.refreshSkin();
    }
  }
  
  @Override
  public boolean selectedIndexChanged(View view, int index)
  {
    // The twin is re-selected only when it differs from the main bar, which avoids redundant
    // selection calls.
    if (this.twinToolBar.selectedIndex() != index) {
      this.twinToolBar.setSelectedIndex(index, true, false);
    }
    if (this.groupBtnListener != null) {
      this.groupBtnListener.onGroupBtnSelectedAt(this.groupType, index, view);
    }
    // 8 and 0 are View.GONE and View.VISIBLE, so the news views show only on tab 0.
    this.zixunView.setVisibility(index != 0 ? 8 : 0);
    this.twinZixunView.setVisibility(index == 0 ? 0 : 8);
    // Tab 0 clears its marker only after onNewsTypeChanged has put type 1 in slot 0; it then marks
    // the matching messages for this stock as read.
    if ((index == 0) && (this.tabTypes.get(0).intValue() == 1))
    {
      this.toolBar.setItemPromote(index, 4);
      this.twinToolBar.setItemPromote(index, 4);
      MessageCenterDB.getInstance(this.context).updateMessageReadByStockAndType(65536, this.stockData.mStockCode.toString(12), "0");
    }
    else if (index == this.tabTypes.indexOf(Integer.valueOf(6)))
    {
      int caibaoIndex = this.tabTypes.indexOf(Integer.valueOf(6));
      if ((caibaoIndex >= 0) && (caibaoIndex < this.toolBar.getItemCount()))
      {
        this.toolBar.setItemPromote(caibaoIndex, 4);
        this.twinToolBar.setItemPromote(caibaoIndex, 4);
      }
      CaiBaoRedDotUtils.saveCaibaoState(this.stockData);
    }
    else
    {
      int riskIndex = getRiskTabIndex();
      // The risk tab clears its marker and requests the risk status only if the tab was marked,
      // which promoteRiskTab does.
      if ((index == riskIndex) && (this.toolBar.isItemPromote(riskIndex)))
      {
        this.toolBar.setItemPromote(index, 4);
        this.twinToolBar.setItemPromote(index, 4);
        HSRiskDataCallCenter.getInstance().requestRiskStatus(this.stockData, 2, null);
      }
    }
    return true;
  }
  
  private int getRiskTabIndex()
  {
    // Type 3 sits at index 3, or at index 4 once diagnosis inserts type 2 before it.
    return !HSDiagnosisUtil.isDiagnosisOpen() ? 3 : 4;
  }
  
  public void promoteRiskTab()
  {
    int i = getRiskTabIndex();
    // An unselected risk tab gets an arrow marker on both bars, offset by 2dp and 9dp; an already
    // selected tab skips the marker and requests the status directly.
    if (this.toolBar.selectedIndex() != i)
    {
      this.toolBar.setItemPromote(i, 0, R.drawable.hs_risk_tips_arrow, JarEnv.dip2pix(2.0F), JarEnv.dip2pix(9.0F));
      this.twinToolBar.setItemPromote(i, 0, R.drawable.hs_risk_tips_arrow, JarEnv.dip2pix(2.0F), JarEnv.dip2pix(9.0F));
      return;
    }
    HSRiskDataCallCenter.getInstance().requestRiskStatus(this.stockData, 2, null);
  }
  
  @Override
  public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
  {
    // Mirrors the main bar's scroll onto the twin, moving it only when its position differs.
    if ((this.twinToolBar != null) && ((this.twinToolBar.getScrollX() != scrollX) || (this.twinToolBar.getScrollY() != scrollY))) {
      this.twinToolBar.scrollTo(scrollX, scrollY);
    }
  }
  
  @Override
  public void syncSticky()
  {
    // Pulls the twin to the main bar's current scroll, for cases where no scroll callback has
    // fired.
    if ((this.toolBar != null) && (this.twinToolBar != null)) {
      this.twinToolBar.scrollTo(this.toolBar.getScrollX(), this.toolBar.getScrollY());
    }
  }
  
  @Override
  public void setChildComponent(IChildrenComponetWithZixunTab childComponent)
  {
    // Both news copies get the same child component.
    if (this.zixunView != null) {
      this.zixunView.setChildrenComponent(childComponent);
    }
    if (this.twinZixunView != null) {
      this.twinZixunView.setChildrenComponent(childComponent);
    }
  }
  
  @Override
  public ArrayList<String> getZixunTabNames()
  {
    return this.titles;
  }
  
  @Override
  public int getGroupCount()
  {
    return 2;
  }
  
  @Override
  public int getHeaderHeight()
  {
    return 0;
  }
  
  @Override
  public void onNewsTypeChanged(int newsType)
  {
    // Replaces only slot 0: news type 0, 1 and 2 become tab types 0, 1 and 7, and the other
    // positions stay unchanged.
    this.tabTypes.remove(0);
    if (newsType == 0) {
      this.tabTypes.add(0, Integer.valueOf(0));
    } else if (newsType == 1) {
      this.tabTypes.add(0, Integer.valueOf(1));
    } else if (newsType == 2) {
      this.tabTypes.add(0, Integer.valueOf(7));
    }
    onTabSwitched(newsType);
  }
  
  private void onTabSwitched(int newsType) {}
}
