/*
 * Shows a dropdown list of string items in a popup tied to an anchor view.
 * SpinnerPopupWindowAdapter highlights the current choice, and item clicks go to the caller's
 * listener. The constructor must call initViews, then measureScreen, then setupPopup: measuring
 * rows needs the adapter, and sizing needs the screen width and the measured list height.
 * measureScreen decides once whether the popup opens above or below the anchor. show() then uses
 * that choice to place the window, pick which triangle image is visible and dim the screen behind
 * it.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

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

class MinuteKLinePopupWindow extends OrientationDetectPopupWindow {
    private ArrayList<String> items;

    private AdapterView.OnItemClickListener itemClickListener;

    private View popupView;

    private View anchorView;

    private Context context;

    /**
     * Set by measureScreen when the space below the anchor is smaller than the list height; read
     * by show() to pick the placement and the triangle.
     */
    private boolean showAbove = false;

    private int screenWidth;

    private int screenHeight;

    /**
     * The anchor's on-screen x and y are captured at construction, so show() places the popup
     * where the anchor was then, not where it is when shown.
     */
    private int[] anchorLocation;

    private int selectedIndex;

    private ListView listView;
    private LinearLayout listViewLayout;
    private ImageView triangleUpImage;
    private ImageView triangleDownImage;

    private SpinnerPopupWindowAdapter adapter;

    MinuteKLinePopupWindow(Context context, AdapterView.OnItemClickListener itemClickListener, ArrayList<String> items, View anchorView, int selectedIndex) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.popupView = inflater.inflate(R.layout.minute_kline_spinner_popup_window, null);
        this.anchorView = anchorView;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemClickListener = itemClickListener;

        initViews();
        measureScreen();
        setupPopup();

        // Once the popup closes, it stops holding the context and the anchor view.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MinuteKLinePopupWindow.this.context = null;
                MinuteKLinePopupWindow.this.anchorView = null;
            }
        });
    }

    private void initViews() {
        listView = (ListView) popupView.findViewById(R.id.spinner_popup_window_list_view);
        listViewLayout = (LinearLayout) popupView.findViewById(R.id.spinner_popup_widow_list_view_layout);
        triangleUpImage = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
        triangleDownImage = (ImageView) popupView.findViewById(R.id.spinner_popup_window_triangle_down_iv);

        listView.setOnItemClickListener(itemClickListener);
        adapter = new SpinnerPopupWindowAdapter(context, items, selectedIndex);
        listView.setAdapter(adapter);
        // Scrolls the list so the selected entry is in view when the popup opens.
        listView.setSelection(selectedIndex);
    }

    private void measureScreen() {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        int popupHeight = measureContentHeight();
        // This is the space below the anchor minus an 80dp margin. For example, a 1920px screen,
        // an anchor top of 1500 and 80dp = 240px give 180, so a 240px list opens above.
        int yDistanceToBottom = screenHeight - anchorLocation[1] - JarEnv.dip2pix(80);

        showAbove = yDistanceToBottom < popupHeight;
    }

    private void setupPopup() {
        setContentView(popupView);
        // The popup width is 30% of the screen width, e.g. a 1080px screen gives 324px.
        setWidth((int) (screenWidth * 3.0 / 10));
        // The height is the list height, capped at six rows by measureContentHeight, plus 40dp.
        setHeight(measureContentHeight() + JarEnv.dip2pix(40));
        setFocusable(true);
        // A touch that ends below the list area, or to its left or right, dismisses the popup;
        // returning true consumes every touch on the root view.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int bottom = listViewLayout.getBottom();
                int left = listViewLayout.getLeft();
                int right = listViewLayout.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP && (y > bottom || x < left || x > right)) {
                    dismiss();
                }

                return true;
            }

        });

    }

    /**
     * Inflates and measures every row from the adapter at unspecified size but sums only the first
     * six, so the popup never grows past six rows; e.g. ten 40px rows give 240.
     */
    private int measureContentHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View mView = adapter.getView(i, null, listView);

            mView.measure(0, 0);

            int viewHeight = mView.getMeasuredHeight();
            if (i < 6) {
                totalHeight += viewHeight;
            }
        }

        return totalHeight;
    }

    public void show() {
        // Shifts the popup left by half the anchor's measured width.
        int xoff = anchorView.getMeasuredWidth() / 2;

        if (showAbove) {
            // When above, the popup's bottom meets the anchor's top and the down triangle shows;
            // when below, its top sits 30dp under the anchor's top and the up triangle shows.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0] - xoff, anchorLocation[1] - getHeight());
            triangleUpImage.setVisibility(View.GONE);
            triangleDownImage.setVisibility(View.VISIBLE);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorLocation[0] - xoff, anchorLocation[1] + JarEnv.dip2pix(30));
            triangleUpImage.setVisibility(View.VISIBLE);
            triangleDownImage.setVisibility(View.GONE);
        }

        // Dimming must follow showAtLocation, because the content's parent container exists only
        // once the popup is shown. Its window params are updated to dim the screen behind by 0.3,
        // and any failure is only logged.
        try {
            View container = (View) getContentView().getParent();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;
            wm.updateViewLayout(container, p);
        } catch (Exception e) {
            QLog.de("MinuteKLinePopupWindow", "Show IndicatorPopupWindow cause exception: " + e.toString());
        }
    }
}
