/*
 * Shows five market-calendar categories for one chosen date, one per pager tab. onCreate sets
 * today's date, builds the pager and tab strip, and loads tab 0. Picking a new date in the
 * calendar dialog clears every fragment's data and the header counts, refreshes the date text, tab
 * titles and pager, then reloads the current tab. Fragments report back through callBack: header
 * counts land in extraDataList, and getTabTitle turns them into tab titles. year, month, day and
 * titlePosition are shared with the adapter, which reads them to decide what to load.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.financialcalendar.FinancialCalendarDialog;
import com.tencent.portfolio.financialcalendar.PagerSlidingTabStripWithTwo;
import com.tencent.portfolio.live.LiveViewPager;
import com.tencent.portfolio.market.data.StockMarketCalendarExtraDataBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class StockMarketCalendarActivity
  extends TPBaseFragmentActivity
{
  private ImageView backButton;
  private RelativeLayout rootLayout;
  private TextView dateText;
  FinancialCalendarDialog calendarDialog;
  private PagerSlidingTabStripWithTwo tabStrip;
  private LiveViewPager viewPager;
  StockMarketCalendarActivity$StockMarketCalendarViewPagerAdapter pagerAdapter;
  List<StockMarketCalendarExtraDataBean> extraDataList;
  private RelativeLayout calendarButton;
  private final int pageCount = 5;
  /**
   * Written by the adapter's onPageSelected and read whenever the adapter loads the current
   * fragment.
   */
  int titlePosition = 0;
  private int year = 0;
  private int month = 0;
  private int day = 0;
  /**
   * Assigned at construction, so it already exists when initViews creates the adapter, which hands
   * it to every fragment. updateHeaderData replaces the counts and rebuilds the tab titles from
   * them.
   */
  StockMarketCalendarCallBack callBack = new StockMarketCalendarCallBack()
  {
    @Override
    public void updateHeaderData(List<StockMarketCalendarExtraDataBean> list)
    {
      extraDataList = list;
      refreshTabs();
    }
    
    @Override
    public String getSelectedDate()
    {
      return getDateString();
    }
    
    @Override
    public void requestOperationComplete(String s)
    {
      StockMarketCalendarActivity.this.showToast(s);
    }
    
    @Override
    public void showLoading(boolean show)
    {
      if (show) {
        showCommonLoading("");
      } else {
        dissmissCommonLoading();
      }
    }
  };
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903904);
    initDate();
    initViews();
    initListeners();
    refreshDateText();
  }
  
  @Override
  protected void onDestroy()
  {
    // Dismisses any open date dialog so it does not outlive the activity.
    super.onDestroy();
    if (this.calendarDialog != null)
    {
      this.calendarDialog.dismiss();
      this.calendarDialog = null;
    }
  }
  
  private void initDate()
  {
    // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so one is added to
    // the month.
    Calendar localCalendar = Calendar.getInstance();
    this.year = localCalendar.get(1);
    this.month = (localCalendar.get(2) + 1);
    this.day = localCalendar.get(5);
  }
  
  private void initViews()
  {
    this.rootLayout = ((RelativeLayout)findViewById(2131690636));
    this.backButton = ((ImageView)findViewById(2131690637));
    this.calendarButton = ((RelativeLayout)findViewById(2131690639));
    this.dateText = ((TextView)findViewById(2131690643));
    this.viewPager = ((LiveViewPager)findViewById(2131690645));
    this.viewPager.setScanScroll(true);
    FragmentManager localFragmentManager = getSupportFragmentManager();
    this.pagerAdapter = new StockMarketCalendarActivity$StockMarketCalendarViewPagerAdapter(this, localFragmentManager);
    this.viewPager.setAdapter(this.pagerAdapter);
    // A limit of four keeps every other page alive, so all five fragments stay attached.
    this.viewPager.setOffscreenPageLimit(4);
    this.viewPager.setCurrentItem(0);
    this.pagerAdapter.notifyDataSetChanged();
    // titlePosition is still 0 at this point, so the first tab loads.
    this.pagerAdapter.loadCurrentFragment();
    this.tabStrip = ((PagerSlidingTabStripWithTwo)findViewById(2131690644));
    this.tabStrip.setTextSize((int)getResources().getDimension(2131296809));
    this.tabStrip.setText1Size((int)getResources().getDimension(2131296811));
    this.tabStrip.setViewPager(this.viewPager);
    // Page selections reach the adapter through this forwarding listener on the tab strip.
    this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels) {}
      
      @Override
      public void onPageSelected(int position)
      {
        pagerAdapter.onPageSelected(position);
      }
      
      @Override
      public void onPageScrollStateChanged(int state) {}
    });
  }
  
  private void initListeners()
  {
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        close();
      }
    });
    this.calendarButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        showCalendarDialog();
      }
    });
  }
  
  private void showToast(String paramString)
  {
    // Null or empty messages, or calls made before rootLayout is found, are silently ignored.
    if ((this.rootLayout != null) && (paramString != null) && (paramString.length() > 0)) {
      TPToast.showToast(this.rootLayout, paramString);
    }
  }
  
  final void showCalendarDialog()
  {
    // Any previous dialog is dismissed first, so at most one is held.
    if (this.calendarDialog != null)
    {
      this.calendarDialog.dismiss();
      this.calendarDialog = null;
    }
    this.calendarDialog = new FinancialCalendarDialog(this, this.year, this.month, this.day, true);
    this.calendarDialog.setContentView(2130903240);
    this.calendarDialog.setOnFinancialCalendarListener(new FinancialCalendarDialog.OnFinancialCalendarListener()
    {
      @Override
      public void onDatesSelected(ArrayList<String> list)
      {
        if (calendarDialog != null) {
          calendarDialog.dismiss();
        }
        // Only a changed date triggers a reload. clearData runs before refreshAll, so the
        // refreshed tabs show counts of 0 until fresh header data arrives.
        if (updateDate(list))
        {
          clearData();
          refreshAll();
          pagerAdapter.loadCurrentFragment();
        }
      }
    });
    this.calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialog) {}
    });
    if (this.calendarDialog != null)
    {
      Window localWindow = this.calendarDialog.getWindow();
      if (localWindow != null)
      {
        localWindow.setWindowAnimations(2131362207);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 48 is Gravity.TOP, so the dialog spans
        // the width at the top of the screen.
        localLayoutParams.width = -1;
        localLayoutParams.height = -2;
        localLayoutParams.gravity = 48;
        this.calendarDialog.onWindowAttributesChanged(localLayoutParams);
        this.calendarDialog.setCancelable(true);
        this.calendarDialog.setCanceledOnTouchOutside(true);
        this.calendarDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
          {
            // Back pressed in the dialog finishes the whole activity, and returning false still
            // lets the dialog handle the key.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
              finish();
            }
            return false;
          }
        });
        TPShowDialogHelper.show(this.calendarDialog);
        this.calendarDialog.setCalendarTitle("股市日历");
      }
    }
  }
  
  // the selected date is the second comma-separated part of the fourth entry, as year-month-day
  private boolean updateDate(ArrayList<String> paramArrayList)
  {
    boolean changed = false;
    int newYear = 0;
    int newMonth = 0;
    int newDay = 0;
    // The fourth entry is split on commas, and its second part is split on hyphens into year,
    // month and day. If the list is too short or the text is malformed, the new values stay 0.
    // Because 0 differs from the current date, the date then becomes zeros and the method reports
    // a change.
    if ((paramArrayList != null) && (3 < paramArrayList.size()))
    {
      String dateInfo = paramArrayList.get(3);
      if (dateInfo != null)
      {
        String[] parts = dateInfo.split(",");
        if ((parts == null) || (parts.length <= 1)) {
          return changed;
        }
        String[] dateParts = parts[1].split("-");
        if (dateParts.length > 2)
        {
          try
          {
            newYear = Integer.parseInt(dateParts[0]);
            newMonth = Integer.parseInt(dateParts[1]);
            newDay = Integer.parseInt(dateParts[2]);
          }
          catch (Exception localException)
          {
            // Fields parsed before the failing one keep their values; only the day is reset to 0.
            newDay = 0;
          }
        }
      }
    }
    if ((newYear != this.year) || (newMonth != this.month) || (newDay != this.day))
    {
      this.year = newYear;
      this.month = newMonth;
      this.day = newDay;
      changed = true;
    }
    return changed;
  }
  
  final void refreshAll()
  {
    refreshDateText();
    refreshTabs();
    refreshPager();
  }
  
  final void clearData()
  {
    this.extraDataList = null;
    this.pagerAdapter.clearFragments();
  }
  
  final void refreshTabs()
  {
    if (this.tabStrip != null) {
      this.tabStrip.populateTabs();
    }
  }
  
  private void refreshPager()
  {
    if (this.pagerAdapter != null) {
      this.pagerAdapter.notifyDataSetChanged();
    }
  }
  
  private void refreshDateText()
  {
    if (this.dateText != null)
    {
      // Uses no zero padding, unlike getDateString.
      String str = this.year + "年" + this.month + "月" + this.day + "日";
      this.dateText.setText(str);
    }
  }
  
  final String getDateString()
  {
    // Pads month and day to two digits, so month 3 and day 9 give "-03-09".
    return this.year + "-" + String.format("%02d", Integer.valueOf(this.month)) + "-" + String.format("%02d", Integer.valueOf(this.day));
  }
  
  private int getTotalNumByType(String paramString)
  {
    // Returns total_num of the first entry whose type matches, and 0 when there is no list or no
    // match.
    if (this.extraDataList != null)
    {
      Iterator<StockMarketCalendarExtraDataBean> localIterator = this.extraDataList.iterator();
      while (localIterator.hasNext())
      {
        StockMarketCalendarExtraDataBean localStockMarketCalendarExtraDataBean = localIterator.next();
        if (localStockMarketCalendarExtraDataBean.type.equals(paramString)) {
          return localStockMarketCalendarExtraDataBean.total_num;
        }
      }
    }
    return 0;
  }
  
  String getTabTitle(int paramInt)
  {
    // Each title joins the tab's label and fixed text with the count for that tab's type code. The
    // order has to match the adapter's createFragment.
    switch (paramInt)
    {
    case 0: 
      return "分红派息,2017-06-" + getTotalNumByType("3");
    case 1: 
      return "停复牌,2017-06-" + getTotalNumByType("71");
    case 2: 
      return "限售解禁,2017-06-" + getTotalNumByType("2");
    case 3: 
      return "增发,2017-06-" + getTotalNumByType("4");
    case 4: 
      return "业绩披露,2017-06-" + getTotalNumByType("8");
    default: 
      return "分红派息,2017-06-" + getTotalNumByType("3");
    }
  }
  
  final void close()
  {
    TPActivityHelper.closeActivity(this);
  }
}
