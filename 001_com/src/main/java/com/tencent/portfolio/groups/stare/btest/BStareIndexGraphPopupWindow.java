/*
 * Shows a full-screen popup of index graphs, one page per entry of stockDataList, grouped three at
 * a time under a three-tab strip. The tab strip is bound to a separate three-page indicatorPager.
 * Tab taps move contentPager to the first page of a group. Scrolling and selecting pages in
 * contentPager move the strip back, update the letter indicator, retarget the push managers and
 * switch which graph refreshes. show registers push subscriptions, the login listener and a timer
 * task named from the hash code, then slides the content up; dismiss and a graph click undo these
 * and call the dismiss listener, so setOnDismissListener has to be called first.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.graphics.view.CmnVGraphViewWithTouch;
import com.tencent.portfolio.groups.push.GroupPushHelper;
import com.tencent.portfolio.groups.stare.StareIndexGraphModuleView;
import com.tencent.portfolio.groups.stare.StareSettingActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.widget.MultiPointViewPager;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as login-state listener, as the timer delegate for the periodic refresh task and as the
 * stock-code listener for the push managers, all registered under this one instance.
 */
public class BStareIndexGraphPopupWindow extends OrientationDetectPopupWindow
  implements PortfolioLoginStateListener, TPTaskScheduler.TPTimerTaskDelegate, IHangQingPushGetStockCodeListener
{
  private View loginView;
  private ViewPager contentPager;
  private BStareIndicator indicator;
  private GroupPagerSlidingTabStrip tabStrip;
  private ViewPager indicatorPager;
  /**
   * Page order: entry i is page i, so entries 0-2, 3-5 and 6 upwards form the three tab groups.
   * setStockDataList replaces the whole list.
   */
  private ArrayList<BaseStockData> stockDataList = new ArrayList();
  private Context context;
  private View rootView, contentView;
  private CustomPagerAdapter pagerAdapter;
  private StareIndexGraphModuleView currentGraphView;
  private CustomOnPageChangeListener pageChangeListener;
  /**
   * Set by show and cleared by dismiss or a graph click; registerPushListeners does nothing while
   * it is false.
   */
  private boolean showing;
  private LoginComponent loginComponent;
  private View shadowView;

  public interface OnIndexSwitchListener {
    void onIndexSwitched(BaseStockData data);
  }

  private OnIndexSwitchListener indexSwitchListener;

  /**
   * One graph view per stock code, filled lazily by instantiateItem. Entries are only ever added,
   * so pauseAllGraphs and refreshAllGraphs also reach views whose pages have been destroyed.
   */
  private HashMap<String, StareIndexGraphModuleView> graphViewsByCode = new HashMap();
  private StareSettingReceiver settingReceiver;
  private PopupWindow.OnDismissListener dismissListener;

  public BStareIndexGraphPopupWindow(Context context, int height) {
    this.context = context;
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    rootView = mInflater.inflate(R.layout.b_stare_graph_popup_view, null);
    contentView = rootView.findViewById(R.id.window_view);
    loginComponent = ModuleManager.getModule(LoginComponent.class);
    loginComponent.addLoginStateListener(this);
    initViews();

    setFocusable(false);
    setOutsideTouchable(true);
    setContentView(rootView);

    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window covers its parent and the shadow
    // views around the content catch taps; the height argument sizes only content_layout.
    setWidth(-1);
    setHeight(-1);
    rootView.findViewById(R.id.content_layout).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    setClippingEnabled(false);
    // Before API 23 a PopupWindow reacts to outside touches only when it has a background, so an
    // empty drawable is set there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
      setBackgroundDrawable(new BitmapDrawable());
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
    this.dismissListener = onDismissListener;
  }

  /**
   * Undoes what show set up: clears showing, drops push subscriptions and the login listener,
   * unregisters a pending settings receiver, removes the timer task under the same name show used
   * and recycles every cached graph. It then notifies dismissListener before the slide-out starts.
   */
  public void dismiss()
  {
    showing = false;
    unregisterPushListeners();
    loginComponent.removeLoginStateListener(this);
    if (settingReceiver != null)
      settingReceiver.unregisterReceiver();
    TPTaskScheduler.shared().removeTask(new StringBuilder().append("StareIndexModuleView").append(hashCode()).toString());
    pauseAllGraphs();
    dismissListener.onDismiss();

    // Slides the content 241dp down over 300ms, the reverse of show; the base dismiss runs only in
    // onAnimationEnd, so the window stays on screen until the slide ends.
    ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", new float[] { 0.0F, JarEnv.dip2px(context, 241.0F) });
    animator.setDuration(300L);
    animator.addListener(new Animator.AnimatorListener() {
      public void onAnimationStart(Animator animation) {
      }

      public void onAnimationRepeat(Animator animation) {
      }

      public void onAnimationEnd(Animator animation) {
        BStareIndexGraphPopupWindow.super.dismiss();
      }

      public void onAnimationCancel(Animator animation)
      {
      }
    });
    animator.start();
  }

  /**
   * Runs from the constructor after loginComponent is assigned, because the login view's first
   * visibility is read from it here.
   */
  private void initViews() {
    contentPager = ((ViewPager)rootView.findViewById(R.id.stare_index_container_viewPager));
    rootView.findViewById(R.id.stare_index_setting).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        TPActivityHelper.showActivity((Activity)BStareIndexGraphPopupWindow.this.context, StareSettingActivity.class, null, 102, 110);

        // The receiver is created only once and registered until its first broadcast or until the
        // window is dismissed. Both unregister it and clear the field, so the next settings click
        // registers a new one.
        if (BStareIndexGraphPopupWindow.this.settingReceiver == null) {
          BStareIndexGraphPopupWindow.this.settingReceiver = BStareIndexGraphPopupWindow.this.new StareSettingReceiver(BStareIndexGraphPopupWindow.this.context);
          BStareIndexGraphPopupWindow.this.settingReceiver.registerReceiver();
        }
        CBossReporter.reportEventName("mystock.index.set.click");
      }
    });
    pagerAdapter = new CustomPagerAdapter();
    contentPager.setAdapter(pagerAdapter);
    pageChangeListener = new CustomOnPageChangeListener();
    contentPager.addOnPageChangeListener(pageChangeListener);

    final String[] titles = { "沪深", "港股", "美股" };
    // indicatorPager is never added to the layout; it only gives tabStrip a three-page adapter
    // with titles, while the graph pages live in contentPager.
    indicatorPager = new ViewPager(context);
    PagerAdapter titleAdapter = new PagerAdapter() {
      public int getCount() {
        return 3;
      }

      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      public CharSequence getPageTitle(int position)
      {
        return titles[position];
      }
    };
    new MultiPointViewPager(context).setAdapter(titleAdapter);
    indicatorPager.setAdapter(titleAdapter);
    tabStrip = ((GroupPagerSlidingTabStrip)rootView.findViewById(R.id.stare_index_pager_indicator2));
    tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
    tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    tabStrip.setViewPager(indicatorPager);
    tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrollStateChanged(int state)
      {
      }

      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      // Tab 0 jumps to page 0, tab 1 to page 3 and tab 2 to page 6, without smooth scroll and only
      // when the current page is outside that tab's group. Example: on page 4, tapping tab 1
      // changes nothing, while tapping tab 2 jumps to page 6.
      public void onPageSelected(final int position) {
        switch (position) {
        case 0:
          if (contentPager.getCurrentItem() > 2)
            contentPager.setCurrentItem(0, false);
          break;
        case 1:
          if ((contentPager.getCurrentItem() > 5) || (contentPager.getCurrentItem() < 3))
            contentPager.setCurrentItem(3, false);
          break;
        case 2:
          if (contentPager.getCurrentItem() < 6)
            contentPager.setCurrentItem(6, false);
          break;
        }
      }
    });
    // The shadow, bottom shadow, triangle and bottom bar all close the popup through dismiss, so
    // each tap plays the slide-out.
    shadowView = rootView.findViewById(R.id.shadow_view);
    shadowView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        BStareIndexGraphPopupWindow.this.dismiss();
      }
    });
    rootView.findViewById(R.id.bottom_shadow_view).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        BStareIndexGraphPopupWindow.this.dismiss();
      }
    });
    rootView.findViewById(R.id.ll_triangle).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        BStareIndexGraphPopupWindow.this.dismiss();
      }
    });

    indicator = ((BStareIndicator)rootView.findViewById(R.id.stare_index_pager_indicator1));
    loginView = rootView.findViewById(R.id.stare_index_login);
    // The login prompt is visible only while logged out; show and onPortfolioLoginStateChanged
    // recompute it the same way.
    if (!loginComponent.isLoggedIn())
      loginView.setVisibility(View.VISIBLE);
    else {
      loginView.setVisibility(View.GONE);
    }
    rootView.findViewById(R.id.stare_index_pager_bottom_ll).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        BStareIndexGraphPopupWindow.this.dismiss();
      }
    });
    loginView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        BStareIndexGraphPopupWindow.this.onLoginClicked();
      }
    });
    // The empty listener makes contentView clickable, so it consumes taps on itself instead of
    // passing them to a parent.
    contentView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
      }
    });
  }

  /**
   * Does nothing when already logged in; once login finishes, onPortfolioLoginStateChanged hides
   * the prompt.
   */
  private void onLoginClicked()
  {
    if (!loginComponent.isLoggedIn())
      loginComponent.launchLogin(context, 1);
  }

  /**
   * Because getItemPosition always returns POSITION_NONE, notifyDataSetChanged makes the pager
   * rebuild every page; codes seen before get their cached views back.
   */
  public void setStockDataList(ArrayList<BaseStockData> stockDataList)
  {
    this.stockDataList = stockDataList;
    pagerAdapter.notifyDataSetChanged();
  }

  /**
   * Returns null for an index out of range, including the -1 that indexOf gives in show, and for a
   * code whose page has not been instantiated yet.
   */
  private StareIndexGraphModuleView getGraphViewAt(int index) {
    if ((stockDataList.size() > index) && (index >= 0)) {
      BaseStockData stockData = (BaseStockData)stockDataList.get(index);
      return (StareIndexGraphModuleView)graphViewsByCode.get(stockData.getStockCodeStr());
    }
    return null;
  }

  public void setOnIndexSwitchListener(OnIndexSwitchListener onIndexSwitchListener)
  {
    indexSwitchListener = onIndexSwitchListener;
  }

  /**
   * Ignores state and asks isLoggedIn again, so the prompt follows the component's current answer.
   */
  public void onPortfolioLoginStateChanged(int state) {
    if (!loginComponent.isLoggedIn())
      loginView.setVisibility(View.VISIBLE);
    else
      loginView.setVisibility(View.GONE);
  }

  /**
   * Read from the current graph view, so it stays null until a page has become current.
   */
  public BaseStockData getCurStockData()
  {
    if (currentGraphView != null) {
      return currentGraphView.getStockData();
    }
    return null;
  }

  private class CustomPagerAdapter extends PagerAdapter
  {
    private LayoutInflater inflater;

    public CustomPagerAdapter()
    {
      inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
    }

    /**
     * Looks up the cached view for the page's stock code and creates and caches one on first
     * sight. Stock data is set only at creation; a reused view is stopped instead.
     */
    public Object instantiateItem(ViewGroup container, int position) {
      String code = ((BaseStockData)stockDataList.get(position)).getStockCodeStr();
      StareIndexGraphModuleView view = (StareIndexGraphModuleView)graphViewsByCode.get(code);
      if (view == null) {
        view = (StareIndexGraphModuleView)inflater.inflate(R.layout.stare_index_graph_data_view, null);
        // Same teardown as dismiss, but the base dismiss runs at once, so a graph click closes the
        // window without the slide-out.
        view.setOnGraphClickedListener(new CmnVGraphViewWithTouch.OnGraphClickedListener() {
          public void onGraphClicked() {
            BStareIndexGraphPopupWindow.this.showing = false;
            BStareIndexGraphPopupWindow.this.unregisterPushListeners();
            loginComponent.removeLoginStateListener(BStareIndexGraphPopupWindow.this);
            if (BStareIndexGraphPopupWindow.this.settingReceiver != null)
              BStareIndexGraphPopupWindow.this.settingReceiver.unregisterReceiver();
            TPTaskScheduler.shared().removeTask(new StringBuilder().append("StareIndexModuleView").append(BStareIndexGraphPopupWindow.this.hashCode()).toString());
            BStareIndexGraphPopupWindow.this.pauseAllGraphs();
            dismissListener.onDismiss();
            BStareIndexGraphPopupWindow.super.dismiss();
          }
        });
        graphViewsByCode.put(code, view);
        view.setStockData((BaseStockData)stockDataList.get(position));
      } else {
        view.stopGraph();
      }
      // A cached view may still be attached from an earlier page, and adding a view that already
      // has a parent throws, so it is detached first.
      container.removeView(view);
      container.addView(view);
      return view;
    }

    public int getCount() {
      return stockDataList.size();
    }

    /**
     * Treats every page as changed, which makes notifyDataSetChanged recreate all of them.
     */
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }
  }

  private void setCurrentGraphRefreshing(boolean refreshing)
  {
    if (currentGraphView != null)
      currentGraphView.refreshGraph(refreshing);
  }

  /**
   * Timer callback for the task show adds at autoRefreshInterval; only the current graph
   * auto-refreshes, and nothing happens before a page is current.
   */
  public void taskNeedDeduce(String str)
  {
    if (currentGraphView != null)
      currentGraphView.autoRefresh();
  }

  /**
   * showing must be set before registerPushListeners, which returns early otherwise. The login
   * listener is removed and then added, which keeps a single registration whether or not the
   * constructor's or an earlier show's is still in place.
   */
  public void show(View parent, final BaseStockData currentStockData)
  {
    tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.my_groups_tab_indicator_text_normal_color));
    tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));
    CBossReporter.reportEventName("mystock_index_click");
    showing = true;
    registerPushListeners();
    loginComponent.removeLoginStateListener(this);
    loginComponent.addLoginStateListener(this);
    loginView.setVisibility(loginComponent.isLoggedIn() ? View.GONE : View.VISIBLE);
    // Switches the graph current from a previous showing to non-refreshing before the pager moves
    // to the requested stock.
    setCurrentGraphRefreshing(false);
    // The task name matches the one dismiss and the graph click remove.
    TPTaskScheduler.shared().addTask(new StringBuilder().append("StareIndexModuleView").append(hashCode()).toString(), this, AppRunningStatus.shared().autoRefreshInterval());
    for (int i = 0; i < contentPager.getChildCount(); i++) {
      View child = contentPager.getChildAt(i);
      if ((child instanceof StareIndexGraphModuleView)) {
        ((StareIndexGraphModuleView)child).stopGraph();
      }
    }
    super.showAtLocation(parent, 0, 0, 0);
    // Posted to the pager's queue, so it runs after showAtLocation returns; graphViewsByCode has a
    // view for the index only once the adapter has instantiated that page.
    contentPager.post(new Runnable() {
      public void run() {
        int index = stockDataList.indexOf(currentStockData);
        OnIndexSwitchListener listener = indexSwitchListener;
        // Held aside so the programmatic setCurrentItem below, which calls onPageSelected when the
        // page changes, does not report a switch to the listener.
        indexSwitchListener = null;
        // Preset to the target group so onPageSelected sees no group change and reports no tab
        // event. Example: index 4 gives group 1.
        pageChangeListener.lastTabGroup = (index < 3 ? 0 : index < 6 ? 1 : 2);
        contentPager.setCurrentItem(index, false);
        // Writes the first character of the name into slot index % 3; an empty or null name writes
        // "".
        indicator.setItemText(index % 3, TextUtils.isEmpty(currentStockData.mStockName) ? "" : currentStockData.mStockName.substring(0, 1));
        indexSwitchListener = listener;
        // Set directly here because onPageSelected does not run when the index equals the page
        // already shown.
        currentGraphView = getGraphViewAt(index);
        if (currentGraphView != null)
          currentGraphView.refreshGraph(true);
      }
    });
    // Starts 241dp below the final place and animates to 0 over 300ms, matching the distance
    // dismiss slides back.
    contentView.setTranslationY(JarEnv.dip2px(context, 241.0F));
    ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", new float[] { contentView.getTranslationY(), 0.0F });
    animator.setDuration(300L);
    animator.start();
  }

  /**
   * Turns GroupPushHelper off while the popup is open and stops every attached graph, then
   * subscribes this instance to three push managers; unregisterPushListeners turns the helper back
   * on.
   */
  public void registerPushListeners() {
    if (!showing) return;
    GroupPushHelper.getInstance().disable();
    for (int i = 0; i < contentPager.getChildCount(); i++) {
      View child = contentPager.getChildAt(i);
      if ((child instanceof StareIndexGraphModuleView)) {
        ((StareIndexGraphModuleView)child).stopGraph();
      }
    }
    StockDetailPushManager.getInstance().subscribe(this);
    StockDetailPushUsManager.getInstance().subscribe(this);
    HkLevelTwoDataPushManager.getInstance().startSubscribe(this);
  }

  /**
   * Called by dismiss and the graph click. It unsubscribes and clears this instance from the push
   * managers, then turns GroupPushHelper back on.
   */
  public void unregisterPushListeners() {
    StockDetailPushManager.getInstance().unsubscribe(this);
    StockDetailPushUsManager.getInstance().unsubscribe(this);
    HkLevelTwoDataPushManager.getInstance().stopSubscribe(this);

    StockDetailPushManager.getInstance().clearListener(this);
    FundDetailPushManager.getInstance().removeStockCodeListener(this);
    StockDetailPushUsManager.getInstance().removeListener(this);
    HkLevelTwoDataPushManager.getInstance().removeStockCodeListener(this);
    GroupPushHelper.getInstance().enable();
  }

  /**
   * Calls cancelGraphLoad on every cached view, whether or not its page is attached.
   */
  public void refreshAllGraphs() {
    for (Map.Entry entry : graphViewsByCode.entrySet()) {
      StareIndexGraphModuleView view = (StareIndexGraphModuleView)entry.getValue();
      if (view != null)
        view.cancelGraphLoad();
    }
  }

  /**
   * Calls recycleGraph on every cached view; dismiss and the graph click use it so graphs on pages
   * not shown are recycled too.
   */
  public void pauseAllGraphs() {
    for (String key : graphViewsByCode.keySet()) {
      StareIndexGraphModuleView view = (StareIndexGraphModuleView)graphViewsByCode.get(key);
      if (view != null)
        view.recycleGraph();
    }
  }

  public class StareSettingReceiver extends BroadcastReceiver
  {
    private Context context;

    private StareSettingReceiver(Context context)
    {
      this.context = context;
    }

    /**
     * Unregisters first, which also clears settingReceiver, so it handles just one broadcast. It
     * then smooth-scrolls to the first page whose code equals the StockSetting extra; a missing
     * extra or an unknown code leaves the page unchanged.
     */
    public void onReceive(Context context, Intent intent) {
      unregisterReceiver();
      String stockSetting = intent.getStringExtra("StockSetting");
      for (int i = 0; i < stockDataList.size(); i++)
        if (((BaseStockData)stockDataList.get(i)).getStockCodeStr().equals(stockSetting)) {
          contentPager.setCurrentItem(i);
          break;
        }
    }

    private void registerReceiver()
    {
      // Registered through LocalBroadcastManager, so only broadcasts sent in this process reach
      // it.
      IntentFilter filter = new IntentFilter("com.tencent.portfolio.BROADCAST_STARE_SETTING_CHANGED");
      if (context != null)
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    private void unregisterReceiver()
    {
      // Clearing the outer field lets the next settings click create and register a new receiver.
      settingReceiver = null;
      if (context != null)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
  }

  // Pages 0-2 belong to tab 0, pages 3-5 to tab 1, the rest to tab 2.
  private class CustomOnPageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    /**
     * Group of the last reported tab event, 0 at start; show presets it before jumping to a page.
     */
    private int lastTabGroup;

    private CustomOnPageChangeListener()
    {
    }

    public void onPageScrollStateChanged(int state)
    {
      tabStrip.delegatePageListener.onPageScrollStateChanged(state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
      // Example: at position 2 with offset 0.4, dimPoint is 2.4, so the strip is drawn 0.4 of the
      // way from tab 0 to tab 1. At position 3 with offset 0 it is 3.0, giving tab 1 at offset 0.
      // Below 2, between 3 and 5 and above 6 the strip rests on tab 0, 1 or 2.
      float dimPoint = position + positionOffset;
      if (dimPoint < 2.0F)
        tabStrip.animateToScrollPos(0, 0.0F);
      else if ((dimPoint >= 2.0F) && (dimPoint <= 3.0F))
        tabStrip.animateToScrollPos(position < 3 ? 0 : position < 6 ? 1 : 2, positionOffset);
      else if (dimPoint < 5.0F)
        tabStrip.animateToScrollPos(1, 0.0F);
      else if ((dimPoint >= 5.0F) && (dimPoint <= 6.0F))
        tabStrip.animateToScrollPos(position < 3 ? 0 : position < 6 ? 1 : 2, positionOffset);
      else
        tabStrip.animateToScrollPos(2, 0.0F);
    }

    /**
     * Recycles the outgoing graph before currentGraphView moves to the new page's view, which is
     * null if that page has not been instantiated.
     */
    public void onPageSelected(int position)
    {
      if (currentGraphView != null)
        currentGraphView.recycleGraph();
      // Example: page 7 gives group 2 and indicator slot 1.
      int nextGroup = position < 3 ? 0 : position < 6 ? 1 : 2;
      tabStrip.setCurrentTab(nextGroup);
      BaseStockData stock = (BaseStockData)stockDataList.get(position);
      indicator.setItemText(position % 3, TextUtils.isEmpty(stock.mStockName) ? "" : stock.mStockName.substring(0, 1));

      // getCurStockData still returns the previous page's stock at this point, because
      // currentGraphView is reassigned only below, so the new page's stock is passed.
      StockDetailPushManager.getInstance().onStockDataChanged(stock);
      StockDetailPushUsManager.getInstance().onStockSwitched(stock);
      HkLevelTwoDataPushManager.getInstance().stopSubscribeEx(stock);

      String code = ((BaseStockData)stockDataList.get(position)).getStockCodeStr();
      currentGraphView = ((StareIndexGraphModuleView)graphViewsByCode.get(code));
      if (currentGraphView != null) {
        currentGraphView.refreshGraph(true);
      }
      // The listener hears every page change except the one show makes.
      if (indexSwitchListener != null)
        indexSwitchListener.onIndexSwitched((BaseStockData)stockDataList.get(position));

      // Tab events are reported only when the group changes, so moving from page 4 to page 5
      // reports nothing.
      if (lastTabGroup != nextGroup) {
        lastTabGroup = nextGroup;
        switch (lastTabGroup) {
        case 0:
          CBossReporter.reportEventName("mystock_index_hs_click"); break;
        case 1:
          CBossReporter.reportEventName("mystock_index_hk_click"); break;
        case 2:
          CBossReporter.reportEventName("mystock_index_us_click"); break;
        }
      }
    }
  }
}
