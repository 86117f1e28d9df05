/*
 * Shows a small dropdown list of text options beside an anchor view and passes taps to the
 * caller's item-click listener. The constructor works in a fixed order. It builds the list and
 * adapter first, because the height used for placement is measured through the adapter. It then
 * reads the screen size and the anchor position to choose between opening above or below, and last
 * sets the popup's size from those values. showPopup places the popup, swaps the arrow images and
 * dims the window behind. Dismissal clears the context and anchor references, so showPopup has to
 * run before that.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter;

import java.util.ArrayList;

public class HistoryFundModePopupWindow extends OrientationDetectPopupWindow {
  // 选项列表
  private ListView listView;
  // 窗口
  private View popupView;
  // 锚周围视图
  private View anchorView;
  // 锚点相对屏幕的位置
  private int[] anchorLocation;
  // 屏幕的宽和高
  private int screenWidth;
  private int screenHeight;

  // 上下箭头
  private ImageView triangleUpView;
  private ImageView triangleDownView;
  // 添加到下面还是添加到上面的显示
  private boolean showAbove = false;
  private LinearLayout listViewLayout;
  private ArrayList<String> items;
  private SpinnerPopupWindowAdapter adapter;
  private Context context;
  private int selectedIndex;

  private AdapterView.OnItemClickListener itemClickListener;

  public HistoryFundModePopupWindow(Context context, AdapterView.OnItemClickListener listener, ArrayList<String> texts, View anchor, int selected) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
    popupView = inflater.inflate(R.layout.hk_fund_history_trend_spinner_popup_window, null);
    this.anchorView = anchor;
    this.items = texts;
    this.selectedIndex = selected;
    this.itemClickListener = listener;

    initViews();
    initPositionInfo();
    setupPopup();

    // 弹窗关闭时释放引用
    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        HistoryFundModePopupWindow.this.context = null;
        anchorView = null;
      }
    });
  }

  private void initViews() {
    // 初始化视图
    listView = (ListView) popupView.findViewById(R.id.spinner_popup_window_list_view);
    listViewLayout = (LinearLayout) popupView.findViewById(R.id.spinner_popup_widow_list_view_layout);
    triangleUpView = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
    triangleDownView = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_down_iv);

    listView.setOnItemClickListener(this.itemClickListener);
    adapter = new SpinnerPopupWindowAdapter(this.context, this.items, this.selectedIndex);
    listView.setAdapter(adapter);
    listView.setSelection(selectedIndex);
  }

  private void initPositionInfo() {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    anchorLocation = new int[2];
    anchorView.getLocationOnScreen(anchorLocation);

    // Opens above when the space under the anchor's top, less 80dp, is smaller than the list
    // height. Example: screen height 1920, anchor top 1700 and 80dp = 240px give -20, which is
    // below any list height, so the popup opens above.
    showAbove = screenHeight - anchorLocation[1] - JarEnv.dip2pix(80) < measureListHeight();
  }

  private void setupPopup() {
    // 设置弹出窗口特征尺寸
    setContentView(popupView);
    setWidth(calculatePopupWidth());
    setHeight(measureListHeight() + JarEnv.dip2pix(40));
    setFocusable(true);
    popupView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int listViewBottom = listViewLayout.getBottom();
        int listViewLeft = listViewLayout.getLeft();
        int listViewRight = listViewLayout.getRight();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Only a finger lift below the list layout, or to its left or right, dismisses the popup.
        // Returning true consumes every touch on the popup view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y > listViewBottom || x < listViewLeft || x > listViewRight) {
            dismiss();
          }
        }
        return true;
      }
    });
  }

  /**
   * Each row is built through the adapter and measured with unspecified specs. Only the first six
   * rows count, so eight 40px rows give 240px. An empty adapter gives 0.
   */
  private int measureListHeight() {
    // 计算list的高度
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); ++i) {
      View listItem = adapter.getView(i, null, listView);
      listItem.measure(0, 0);
      int height = listItem.getMeasuredHeight();

      if (i < 6) {
        totalHeight += height;
      }
    }
    return totalHeight;
  }

  private int calculatePopupWidth() {
    return (int) (screenWidth * 1.0 / 5);
  }

  public void showPopup() {
    int anchorWidth = anchorView.getMeasuredWidth();

    if (showAbove) {
      // This x puts the popup's right edge on the anchor's right edge: anchor x 900, width 120 and
      // popup width 216 give 804. Above the anchor, the y is the anchor top minus the popup
      // height, so the popup's bottom meets the anchor's top.
      showAtLocation(anchorView, Gravity.NO_GRAVITY,
          anchorLocation[0] + anchorWidth - calculatePopupWidth(),
          anchorLocation[1] - getHeight());
      triangleUpView.setVisibility(View.GONE);
      triangleDownView.setVisibility(View.VISIBLE);
    } else {
      showAtLocation(anchorView, Gravity.NO_GRAVITY,
          anchorLocation[0] + anchorWidth - calculatePopupWidth(),
          anchorLocation[1] + JarEnv.dip2pix(20));
      triangleUpView.setVisibility(View.VISIBLE);
      triangleDownView.setVisibility(View.GONE);
    }

    try {
      // The content view's parent carries WindowManager.LayoutParams, so FLAG_DIM_BEHIND with
      // dimAmount 0.3 can be set and applied through updateViewLayout. A failure is only logged,
      // and the popup stays shown without dimming.
      View container = (View) getContentView().getParent();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
      p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      p.dimAmount = 0.3f;
      wm.updateViewLayout(container, p);
    } catch (Exception e) {
      QLog.de("HistoryFundModePopupWindow", "Show IndicatorPopupWindow cause exception: " + e.toString());
    }
  }
}
