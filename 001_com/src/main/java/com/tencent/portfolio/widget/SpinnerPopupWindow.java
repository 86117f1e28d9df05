/*
 * Shows a dropdown-style popup listing strings under or above an anchor view, with an arrow image
 * pointing at the anchor. The five-argument constructor inflates the content, builds the adapter,
 * measures the screen and anchor, then sizes the window, in that order, because each step reads
 * what the previous one set. Whether the list opens upward is decided once, from the anchor's
 * screen position at construction; show() only reuses that choice and the saved coordinates. Item
 * clicks go straight to the caller's listener, and dismissal drops the context and anchor
 * references.
 */
package com.tencent.portfolio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;

import java.util.ArrayList;

public class SpinnerPopupWindow extends OrientationDetectPopupWindow {
    private SpinnerPopupWindowAdapter adapter;
    private AdapterView.OnItemClickListener myOnItemClickListener;
    private ImageView mDownView;
    private ListView mPopupLsv;
    private ImageView mUpView;
    private LinearLayout popupLL;
    private ArrayList<String> myItems = null;
    private View myMenuView = null;
    private LayoutInflater inflater = null;
    private boolean isNeedShowUp = false;
    private int[] mLocation = null;
    private View mClickView = null;
    private Context mContext = null;
    private int myWidth = 0;
    private int myHeight = 0;
    private boolean myIsDirty = true;
    /**
     * Row index passed to the adapter to be drawn in the selected text colour.
     */
    private int mCurrentGongGaoPos = 0;

    public SpinnerPopupWindow(Context context) {
        super(context);
    }

    public SpinnerPopupWindow(Context myContext, AdapterView.OnItemClickListener onItemClickListener, ArrayList<String> items, View clickView, int gonggaoPos) {
        this.inflater = (LayoutInflater) myContext.getSystemService("layout_inflater");
        this.myMenuView = this.inflater.inflate(R.layout.spinner_popupwindow, null);
        // Must be set before initWidget(), since the adapter is built from this context.
        this.mContext = myContext;
        this.myItems = items;
        this.myOnItemClickListener = onItemClickListener;
        this.mClickView = clickView;
        this.mCurrentGongGaoPos = gonggaoPos;
        initWidget();
        getScreenPixels();
        setPopup();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Releases the context and anchor after dismissal so the popup no longer keeps
                // them reachable.
                SpinnerPopupWindow.this.mContext = null;
                SpinnerPopupWindow.this.mClickView = null;
            }
        });
    }

    /**
     * The context must be an Activity or the cast throws; the adapter and anchor must already
     * exist, because the list height and the anchor's screen position are read here.
     */
    public void getScreenPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.myWidth = dm.widthPixels;
        this.myHeight = dm.heightPixels;
        this.mLocation = new int[2];
        this.mClickView.getLocationOnScreen(this.mLocation);
        // Open upwards when the space below the anchor cannot hold the list
        if (this.myHeight - this.mLocation[1] - JarEnv.dip2pix(80.0f) > measureListViewHeight()) {
            this.isNeedShowUp = false;
        } else {
            this.isNeedShowUp = true;
        }
    }

    private void initWidget() {
        this.mPopupLsv = (ListView) this.myMenuView.findViewById(R.id.spinner_popupwidown_listview);
        this.popupLL = (LinearLayout) this.myMenuView.findViewById(R.id.spinner_popupwidown_listview_ll);
        this.mUpView = (ImageView) this.myMenuView.findViewById(R.id.spinner_popupwidown_triangle_up_iv);
        this.mDownView = (ImageView) this.myMenuView.findViewById(R.id.spinner_popupwidown_triangle_down_iv);
        this.mPopupLsv.setOnItemClickListener(this.myOnItemClickListener);
        // Gets the same context passed to the constructor, set just before this call.
        this.adapter = new SpinnerPopupWindowAdapter(this.mContext, this.myItems, this.mCurrentGongGaoPos);
        this.mPopupLsv.setAdapter(this.adapter);
    }

    private void setPopup() {
        setContentView(this.myMenuView);
        // Width is 7/20 of the screen width, so a 1080 px wide screen gives 378 px.
        setWidth((int) ((this.myWidth * 7.0d) / 20.0d));
        int contentHeight = measureListViewHeight();
        // Adds 40 dp to the capped list height; with six 120 px rows the content is 720 px plus
        // that margin.
        setHeight(contentHeight + JarEnv.dip2pix(40.0f));
        setFocusable(true);
        this.myMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = SpinnerPopupWindow.this.popupLL.getBottom();
                int left = SpinnerPopupWindow.this.popupLL.getLeft();
                int right = SpinnerPopupWindow.this.popupLL.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Dismiss when a touch ends outside the list area
                if (event.getAction() == MotionEvent.ACTION_UP && (y > height || x < left || x > right)) {
                    SpinnerPopupWindow.this.dismiss();
                }
                // Returning true consumes every touch that reaches the root view, not only the
                // dismissing ones.
                return true;
            }
        });
    }

    public void show() {
        if (this.isNeedShowUp) {
            View anchor = this.mClickView;
            int[] location = this.mLocation;
            // Places the popup's top one popup-height above the anchor's top edge, so it ends at
            // the anchor; the down arrow is shown instead of the up one.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
            this.mUpView.setVisibility(View.GONE);
            this.mDownView.setVisibility(View.VISIBLE);
            return;
        }
        View anchor = this.mClickView;
        int[] location = this.mLocation;
        // Opens 20 dp below the anchor's top edge, with the up arrow pointing back at it.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + JarEnv.dip2pix(20.0f));
        this.mUpView.setVisibility(View.VISIBLE);
        this.mDownView.setVisibility(View.GONE);
    }

    public int measureListViewHeight() {
        int totalHeight = 0;
        // Each row is inflated fresh with no recycled view and measured with both sizes
        // unspecified, so rows report their natural height.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View listItem = this.adapter.getView(i, null, this.mPopupLsv);
            listItem.measure(0, 0);
            int height = listItem.getMeasuredHeight();
            // Only the first six rows count towards the popup height
            if (i < 6) {
                totalHeight += height;
            }
        }
        return totalHeight;
    }
}
