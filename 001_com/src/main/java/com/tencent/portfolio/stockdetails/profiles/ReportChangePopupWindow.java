/*
 * Shows a dropdown-style popup that lists string choices next to an anchor view, with the starting
 * choice passed to SpinnerPopupWindowAdapter and scrolled into view. The constructor has to run
 * initViews, computeLocation and initWindow in that order. The adapter set up in initViews is what
 * getListHeight measures, and that height decides both whether the popup opens above or below the
 * anchor and how tall the window is. showPopup right-aligns the window with the anchor, shows the
 * arrow that matches the chosen side and dims the screen behind it. Dismissing the popup drops its
 * references to the context and the anchor.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter;

import java.util.ArrayList;

public class ReportChangePopupWindow
  extends PopupWindow
{
  private ImageView topArrow;
  LinearLayout contentLayout;
  private ListView listView;
  private SpinnerPopupWindowAdapter adapter;
  private int[] anchorLocation;
  private int screenWidth;
  private ImageView bottomArrow;
  private int screenHeight;
  private boolean showAbove = false;
  Context context;
  private View rootView;
  View anchorView;
  private ArrayList<String> items;
  private int selectedIndex;
  private AdapterView.OnItemClickListener itemClickListener;
  
  public ReportChangePopupWindow(Context paramContext, AdapterView.OnItemClickListener paramOnItemClickListener, ArrayList<String> paramArrayList, View paramView, int paramInt)
  {
    this.context = paramContext;
    this.rootView = ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(2130903311, null);
    this.anchorView = paramView;
    this.items = paramArrayList;
    this.selectedIndex = paramInt;
    this.itemClickListener = paramOnItemClickListener;
    initViews();
    // Must follow initViews, because getListHeight reads the adapter that initViews creates.
    computeLocation();
    initWindow();
    setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
        context = null;
        anchorView = null;
      }
    });
  }
  
  private void initViews()
  {
    this.listView = ((ListView)this.rootView.findViewById(2131691038));
    this.contentLayout = ((LinearLayout)this.rootView.findViewById(2131691037));
    this.topArrow = ((ImageView)this.rootView.findViewById(2131691035));
    this.bottomArrow = ((ImageView)this.rootView.findViewById(2131691036));
    this.listView.setOnItemClickListener(this.itemClickListener);
    this.adapter = new SpinnerPopupWindowAdapter(this.context, this.items, this.selectedIndex);
    this.listView.setAdapter(this.adapter);
    this.listView.setSelection(this.selectedIndex);
  }
  
  private void computeLocation()
  {
    // The context is cast to Activity to reach its window manager, so any other kind of context
    // throws ClassCastException here.
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.anchorLocation = new int[2];
    // anchorLocation[0] is the anchor's left edge and [1] its top edge, in screen pixels. For
    // example, with a screen height of 1920, an anchor top of 1500, 80 dp equal to 240 px, and
    // four 150 px rows, 1920-1500-240=180 is less than 600, so the popup opens above.
    this.anchorView.getLocationOnScreen(this.anchorLocation);
    // show above the anchor when there is not enough room below it
    this.showAbove = this.screenHeight - this.anchorLocation[1] - JarEnv.dip2pix(80.0F) < getListHeight();
  }
  
  private int getPopupWidth()
  {
    // Thirty percent of the screen width, truncated; a 1080 px wide screen gives 324.
    return (int)(this.screenWidth * 3.0D / 10.0D);
  }
  
  private void initWindow()
  {
    setContentView(this.rootView);
    setWidth(getPopupWidth());
    // The window is 40 dp taller than the measured rows, and showPopup subtracts this full height
    // when it places the popup above the anchor.
    setHeight(getListHeight() + JarEnv.dip2pix(40.0F));
    setFocusable(true);
    this.rootView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        // Touch coordinates are relative to rootView and are checked against contentLayout's
        // bounds. A release below the content, or left or right of it, dismisses the popup, while
        // a release above it is not tested. Every touch is consumed.
        int bottom = contentLayout.getBottom();
        int left = contentLayout.getLeft();
        int right = contentLayout.getRight();
        int y = (int)event.getY();
        int x = (int)event.getX();
        if ((event.getAction() == MotionEvent.ACTION_UP) && ((y > bottom) || (x < left) || (x > right))) {
          dismiss();
        }
        return true;
      }
    });
  }
  
  // height of at most the first six rows
  private int getListHeight()
  {
    // Each row is built fresh through getView with no recycled view and measured on its own. Every
    // row is measured, but only indices 0 to 5 are added to the total.
    int j = 0;
    for (int k = 0; k < this.adapter.getCount(); k++)
    {
      View localView = this.adapter.getView(k, null, this.listView);
      // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its natural
      // height.
      localView.measure(0, 0);
      int m = localView.getMeasuredHeight();
      if (k < 6) {
        j += m;
      }
    }
    return j;
  }
  
  public void showPopup()
  {
    // The x position is the anchor's right edge minus the popup width, which lines up the right
    // edges; an anchor at 800 with width 200 and a popup width of 324 gives 676.
    int j = this.anchorView.getMeasuredWidth();
    if (this.showAbove)
    {
      // Placing the popup at the anchor top minus the window height makes its bottom meet the
      // anchor's top; the branch below places it 20 dp under the anchor top instead.
      showAtLocation(this.anchorView, 0, j + this.anchorLocation[0] - getPopupWidth(), this.anchorLocation[1] - getHeight());
      this.topArrow.setVisibility(View.GONE);
      this.bottomArrow.setVisibility(View.VISIBLE);
    }
    else
    {
      showAtLocation(this.anchorView, 0, j + this.anchorLocation[0] - getPopupWidth(), this.anchorLocation[1] + JarEnv.dip2pix(20.0F));
      this.topArrow.setVisibility(View.VISIBLE);
      this.bottomArrow.setVisibility(View.GONE);
    }
    try
    {
      // The content view's parent is the view the popup window holds, and dimming is added by
      // updating its layout params after showing. If this fails, the error is only logged and the
      // popup stays up without dimming.
      View localView = (View)getContentView().getParent();
      WindowManager localWindowManager = (WindowManager)this.context.getSystemService("window");
      WindowManager.LayoutParams localLayoutParams = (WindowManager.LayoutParams)localView.getLayoutParams();
      // This adds the dim-behind flag to the window's existing flags.
      localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      localLayoutParams.dimAmount = 0.3F;
      localWindowManager.updateViewLayout(localView, localLayoutParams);
    }
    catch (Exception localException)
    {
      QLog.de("ReportChangePopupWindow", "Show IndicatorPopupWindow cause exception: " + localException.toString());
    }
  }
}
