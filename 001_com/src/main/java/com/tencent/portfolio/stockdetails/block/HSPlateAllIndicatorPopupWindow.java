/*
 * Shows indicator names in a popup placed above or below an anchor view, whichever side has more
 * screen space, with an arrow toward the anchor. The constructor fills an IndicatorSelectAdapter
 * with the items and selected index. computeLayout then measures the screen and anchor, and
 * setupWindow sizes the window from those numbers. showAtAnchor must come next and uses the stored
 * location. Item clicks go straight to the caller's listener. The popup dismisses itself only on
 * taps outside the list, and on dismiss it drops its context and anchor.
 */
package com.tencent.portfolio.stockdetails.block;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.graphics.view.RoundCornerListView;
import com.tencent.portfolio.graphics.view.indicator.IndicatorSelectAdapter;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter;

import java.util.ArrayList;

/**
 * 指标选择弹窗，根据锚点位置显示上箭头或下箭头
 */
public class HSPlateAllIndicatorPopupWindow extends PopupWindow {

    private Context context;

    private View contentView;// 布局view

    private View anchorView;

    private ArrayList<String> items;

    private AdapterView.OnItemClickListener itemClickListener;

    private IconfontTextView upArrow, downArrow;

    private RoundCornerListView listView;

    private LinearLayout listLayout;

    private SpinnerPopupWindowAdapter adapter;

    private int selectedIndex;

    private int[] location;

    private boolean showAbove = false;

    private int screenHeight;

    private int screenWidth;

    private int anchorTop;

    private int spaceBelow;

    public HSPlateAllIndicatorPopupWindow(Context context, ArrayList<String> items, View anchorView,
                                          AdapterView.OnItemClickListener itemClickListener, int selectedIndex) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        contentView = inflater.inflate(R.layout.hs_plate_all_indicator_popup_window, null);
        this.anchorView = anchorView;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemClickListener = itemClickListener;

        listView = contentView.findViewById(R.id.hs_all_indicator_popup_window_list_view);
        listView.setRadius(JarEnv.dip2px(context, 4.0f));
        listLayout = contentView.findViewById(R.id.hs_all_indicator_popup_window_list_view_layout);

        upArrow = contentView.findViewById(R.id.hs_all_indicator_popup_window_up_arrow);
        downArrow = contentView.findViewById(R.id.hs_all_indicator_popup_window_down_arrow);

        listView.setOnItemClickListener(itemClickListener);
        adapter = new IndicatorSelectAdapter(context, items, selectedIndex);
        listView.setAdapter(adapter);
        listView.setSelection(selectedIndex);
        // computeLayout must come before setupWindow, which reads anchorTop and spaceBelow for the
        // height cap. The anchor must already be laid out on screen so its location and measured
        // height are real.
        computeLayout();
        setupWindow();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // showAtAnchor reads both fields, so it has to be called before the popup is
                // dismissed.
                HSPlateAllIndicatorPopupWindow.this.context = null;
                HSPlateAllIndicatorPopupWindow.this.anchorView = null;
            }
        });

    }

    private void computeLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorHeight = anchorView.getMeasuredHeight();
        anchorTop = location[1];
        spaceBelow = screenHeight - location[1] - anchorHeight;
        // Example: with a 2000 px screen and an anchor at top 1500 that is 100 tall, spaceBelow is
        // 400. Since 400 < 1500, the list opens above. Ties open below.
        showAbove = spaceBelow < anchorTop;
    }

    private void setupWindow() {
        setContentView(contentView);
        setWidth(JarEnv.dip2px(context, 127));
        // Height is the row heights plus 11.5dp, capped at the larger free side. E.g. content of
        // 900 px with free sides of 1500 and 400 keeps 900 plus the extra.
        setHeight(Math.min(measureContentHeight() + JarEnv.dip2px(context, 11.5f), Math.max(anchorTop, spaceBelow)));
        this.setFocusable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int listLayoutBottom = listLayout.getBottom();
                int listLayoutLeft = listLayout.getLeft();
                int listLayoutRight = listLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Only an ACTION_UP below the list layout or beside it dismisses. y is not
                // compared with the list's top. Every event on the content view is consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > listLayoutBottom || x < listLayoutLeft || x > listLayoutRight) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private int measureContentHeight() {
        int h = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            itemView.measure(0, 0);
            h += itemView.getMeasuredHeight();
        }
        // Adds one pixel per gap between rows. Three 40 px rows give 122, and no rows give -1.
        return h + adapter.getCount() - 1;
    }

    public void showAtAnchor() {
        int width = anchorView.getMeasuredWidth();
        // Places the point 86dp in from the popup's left edge at the anchor's horizontal center.
        // E.g. anchor left 300, width 200, density 3 gives 300 + 100 - 258 = 142.
        int x = location[0] + width / 2 - JarEnv.dip2px(context, 86);
        if (showAbove) {
            // Subtracting the height from setupWindow puts the popup's bottom at the anchor's top.
            // The down arrow then points at the anchor.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, location[1] - getHeight());
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, location[1] + anchorView.getMeasuredHeight());
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        }


        try {
            //窗口背景色
            View mContentView = (View) getContentView().getParent();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams params = (WindowManager.LayoutParams) mContentView.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.4f;
            windowManager.updateViewLayout(mContentView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
