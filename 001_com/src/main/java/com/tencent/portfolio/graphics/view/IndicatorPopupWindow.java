/*
 * A dropdown list popup anchored to a view. The constructor builds the list, decides whether it
 * fits below the anchor, and sizes the window, in that order, because positioning and sizing both
 * measure rows through the adapter built first. show() places the popup above or below the anchor
 * with the matching arrow and dims what lies behind it. A touch that ends outside the list area
 * dismisses it, and dismissal drops the context and anchor references that show() reads.
 */
package com.tencent.portfolio.graphics.view;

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

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.widget.OrientationDetectPopupWindow;
import com.tencent.portfolio.widget.SpinnerPopupWindowAdapter;

import java.util.ArrayList;

class IndicatorPopupWindow extends OrientationDetectPopupWindow {

    private Context context;
    private View contentView;
    private ListView listView;
    private View anchorView;
    private ArrayList<String> items;
    private int selectedIndex;
    private AdapterView.OnItemClickListener itemClickListener;
    private int[] anchorLocation;

    private SpinnerPopupWindowAdapter itemAdapter;
    private int screenWidth;
    private int screenHeight;
    private ImageView triangleUpView;
    private ImageView triangleDownView;
    private boolean showAbove = false;
    private LinearLayout listViewLayout;

    IndicatorPopupWindow(Context context, AdapterView.OnItemClickListener itemClickListener,
                         ArrayList<String> items, View anchorView, int selectedIndex) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        contentView = inflater.inflate(R.layout.indicator_spinner_popup_window, null);
        this.anchorView = anchorView;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemClickListener = itemClickListener;

        this.initViews();
        this.initPosition();
        this.setupPopup();
        // show() uses both context and anchorView, so it applies only before the window is
        // dismissed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                IndicatorPopupWindow.this.context = null;
                IndicatorPopupWindow.this.anchorView = null;
            }
        });
    }

    private void initViews() {
        listView = (ListView)contentView.findViewById(R.id.spinner_popup_window_list_view);
        listViewLayout = (LinearLayout)contentView.findViewById(R.id.spinner_popup_widow_list_view_layout);
        triangleUpView = (ImageView)contentView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
        triangleDownView = (ImageView)contentView.findViewById(R.id.spinner_popup_window_triangle_down_iv);
        listView.setOnItemClickListener(itemClickListener);
        itemAdapter = new SpinnerPopupWindowAdapter(context, items, selectedIndex);
        listView.setAdapter(itemAdapter);
        listView.setSelection(selectedIndex);
    }

    /**
     * Needs an Activity context for the window manager. showAbove is set when the space from the
     * anchor's top to the screen bottom, minus 80dp, is less than the list height.
     */
    private void initPosition() {
        // Get screen dimension
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        showAbove = screenHeight - anchorLocation[1] - JarEnv.dip2pix(80f) < measureContentHeight();
    }

    private void setupPopup() {
        this.setContentView(contentView);
        // The width is 7/20 of the screen, so 1920px gives 672px. The height adds 40dp to the
        // rows, which leaves room for the arrow and padding.
        this.setWidth((int)(screenWidth * 7.0 / 20.0));
        this.setHeight(measureContentHeight()  + JarEnv.dip2pix(40f));
        this.setFocusable(true);

        // Every touch is consumed. An ACTION_UP below the list layout's bottom, or left or right
        // of it, dismisses the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int listHeight = listViewLayout.getBottom();
                int listLeft = listViewLayout.getLeft();
                int listRight = listViewLayout.getRight();
                int y = (int)motionEvent.getY();
                int x = (int)motionEvent.getX();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && (y > listHeight || x < listLeft || x > listRight)) {
                    IndicatorPopupWindow.this.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Each row is measured with an unspecified size, but only the first six count, so longer lists
     * scroll inside the popup. Eight 40px rows give 240.
     */
    private int measureContentHeight() {
        int height = 0;
        for (int i = 0; i < itemAdapter.getCount(); i++) {
            View childView = itemAdapter.getView(i, null, listView);
            childView.measure(0, 0);
            int childHeight = childView.getMeasuredHeight();
            if (i < 6) {
                height += childHeight;
            }
        }
        return height;
    }

    public void show() {
        if (showAbove) {
            // Above, the popup's bottom meets the anchor's top and the down arrow shows. Below, it
            // starts 20dp under the anchor's top and the up arrow shows.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1] - getHeight());
            triangleUpView.setVisibility(View.GONE);
            triangleDownView.setVisibility(View.VISIBLE);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1] + JarEnv.dip2pix(20f));
            triangleUpView.setVisibility(View.VISIBLE);
            triangleDownView.setVisibility(View.GONE);
        }
        ///////////////////////////////// 背景变暗 ///////////////////////////////////////////////////
        try {
            // The dim flag and amount go on the popup's window through its content parent's layout
            // params. Any failure is only logged, so the popup stays shown without the dimming.
            View container = (View) getContentView().getParent();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams)container.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            wm.updateViewLayout(container, params);
        } catch (Exception e) {
            QLog.de("IndicatorPopupWindow", "Show IndicatorPopupWindow cause exception: " + e.toString());
        }
    }
}
