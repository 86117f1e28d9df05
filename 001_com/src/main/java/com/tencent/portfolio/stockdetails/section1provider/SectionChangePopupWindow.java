/*
 * A dimmed popup list anchored to a view, shown below it or, if the space is too small, above it
 * with a pointing triangle. The constructor runs in a fixed order: initViews builds the adapter,
 * measureAnchor measures the list and picks the position, and setupWindow sizes the window.
 * showPopup then places the window and dims the screen behind it. On dismiss the anchor and
 * context are cleared before the caller's dismiss listener runs.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

public class SectionChangePopupWindow extends OrientationDetectPopupWindow {

    /**
     * Nulled on dismiss together with anchorView, and showPopup reads both.
     */
    private Context context;

    private View anchorView;
    private int anchorOffsetX;
    private int[] anchorLocation;
    private boolean showAbove = false;
    private int popupX;

    private int selectedIndex;
    private ArrayList<String> items;

    private AdapterView.OnItemClickListener itemClickListener;
    private SpinnerPopupWindowAdapter adapter;
    private PopupWindow.OnDismissListener dismissListener;

    private View popupView;

    private ListView listView;
    private LinearLayout listViewLayout;
    private ImageView triangleUpView;
    private ImageView triangleDownView;

    private int screenWidth;
    private int screenHeight;

    public SectionChangePopupWindow(Context context, AdapterView.OnItemClickListener itemClickListener,
                                    ArrayList<String> items, View anchor, int anchorOffsetX, int selectedItemIndex) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        popupView = inflater.inflate(R.layout.stock_details_section_change_popup_window, null);
        anchorView = anchor;
        this.anchorOffsetX = anchorOffsetX;
        this.items = items;
        selectedIndex = selectedItemIndex;
        this.itemClickListener = itemClickListener;
        // The order is required: measureAnchor calls measureListHeight, which needs the adapter
        // from initViews, and setupWindow needs screenWidth from measureAnchor.
        initViews();
        measureAnchor();
        setupWindow();
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SectionChangePopupWindow.this.dismiss();
            }
        });
        // The internal listener is registered on the superclass. The override below only stores
        // the caller's listener, so this cleanup cannot be replaced and runs first.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                anchorView = null;
                SectionChangePopupWindow.this.context = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    private void initViews() {
        listView = (ListView) popupView.findViewById(R.id.spinner_popup_window_list_view);
        listViewLayout = (LinearLayout) popupView.findViewById(R.id.spinner_popup_widow_list_view_layout);
        triangleUpView = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
        triangleDownView = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_down_iv);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new SpinnerPopupWindowAdapter(context, items, selectedIndex);
        listView.setAdapter(adapter);
        listView.setSelection(selectedIndex);
    }

    private void measureAnchor() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // The popup goes above when the room below the anchor, less an 80dp margin, is smaller
        // than the list. Example: height 1920, anchor y 1500 and a 240px margin leave 180, so a
        // 300px list goes above.
        showAbove = screenHeight - anchorLocation[1] - JarEnv.dip2pix(80) < measureListHeight();

        /**
         * anchorLocation[0]为anchorview视图左上角的x坐标，anchorOffsetX为机构 中的“Tab” 文字的左上角的x坐标，则
         * anchorLocation[0] + anchorOffsetX 为papupview左上角的x坐标。 －2dp是为了把列表框中的文字贴齐anchorview处
         */
        popupX = anchorLocation[0] + anchorOffsetX - JarEnv.dip2pix(2);
    }

    private int computePopupWidth() {
        // 30% of screen width, for example 324px on a 1080px screen.
        return (int) (screenWidth * 3.0 / 10.0);
    }

    private void setupWindow() {
        this.setContentView(popupView);
        this.setWidth(computePopupWidth());
        // The window is 40dp taller than the measured rows.
        this.setHeight(measureListHeight() + JarEnv.dip2pix(40));
        this.setFocusable(true);
        // Below API 22, outside touches and a transparent background are set so that a tap outside
        // the window closes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP below the list box or beside it dismisses the popup. Every touch
                // is consumed by returning true.
                int listViewLayoutBottom = listViewLayout.getBottom();
                int listViewLayoutLeft = listViewLayout.getLeft();
                int listViewLayoutRight = listViewLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y > listViewLayoutBottom) || (x < listViewLayoutLeft) || (x > listViewLayoutRight)) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private int measureListHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            int itemHeight = listItem.getMeasuredHeight();
            // All items are measured, but only the first six add height, so the window is capped
            // at six rows. Example: 8 rows of 120px give 720.
            if (i < 6) {
                totalHeight += itemHeight;
            }
        }
        return totalHeight;
    }

    public void showPopup() {
        if (showAbove) {
            // Above: the window's top is the anchor's y minus the window height plus 10dp, with
            // the down triangle shown. Below: 30dp under the anchor's top, with the up triangle
            // shown.
            this.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, anchorLocation[1] - this.getHeight() + JarEnv.dip2pix(10));
            triangleUpView.setVisibility(View.GONE);
            triangleDownView.setVisibility(View.VISIBLE);
        } else {
            this.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX,
                    anchorLocation[1] + JarEnv.dip2pix(30));

            triangleUpView.setVisibility(View.VISIBLE);
            triangleDownView.setVisibility(View.GONE);
        }
        try {
            // Dims the screen behind by adding FLAG_DIM_BEHIND to the layout params of the content
            // view's parent. On an exception the error is logged and the popup stays undimmed.
            View container = (View) getContentView().getParent();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;
            wm.updateViewLayout(container, p);
        } catch (Exception e) {
            QLog.de("SectionChangePopupWindow", "Show IndicatorPopupWindow cause exception: " + e.toString());
        }
    }
}
