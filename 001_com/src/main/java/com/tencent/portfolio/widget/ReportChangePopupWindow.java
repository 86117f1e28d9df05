/*
 * Shows a list popup anchored to a clicked view, opening either above or below it. The constructor
 * inflates the layout and wires the list and adapter. It then reads the screen size and anchor
 * position to choose a direction, and only after that sizes the popup, since both steps measure
 * rows through the adapter. show() places the window from the stored location and direction,
 * toggles the up or down arrow image, and dims what lies behind. Dismissing clears the context and
 * anchor references that show() reads.
 */
package com.tencent.portfolio.widget;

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

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;

import java.util.List;

public class ReportChangePopupWindow extends OrientationDetectPopupWindow {

	private static final String TAG = "ReportChangePopupWindow";

	private int[] mLocation;
	private List<String> myTrendModeItems;
	private Context mContext;
	private View mClickView;
	private LinearLayout mPopupLinearLayout;
	private ListView mMainListView;
	private AdapterView.OnItemClickListener myOnItemClickListener;
	private SpinnerPopupWindowAdapter mSpinnerAdapter;
    private int myHeight;
    private int myWidth;
	private boolean isNeedShowUp = false;
	private int mCurrentTrendModePos;
	private View mainPopupView;
    private ImageView mUpView;
    private ImageView mDownView;

	public ReportChangePopupWindow(Context context,
			final AdapterView.OnItemClickListener onItemClickListener,
			List<String> TrendModeItems, View clickView, int currentTrendModePos) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mainPopupView = inflater.inflate(R.layout.hk_fund_history_trend_spinner_popup_window, null);
        mClickView = clickView;
		myTrendModeItems = TrendModeItems;
		mCurrentTrendModePos = currentTrendModePos;
		myOnItemClickListener = onItemClickListener;

		initWidget();
		getScreenPixels();
		setPopup();
		// Nulling these on dismiss drops the references to the activity and anchor view.
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext = null;
                mClickView = null;
            }
        });
	}

	private void initWidget() {
		mMainListView = (ListView) mainPopupView.findViewById(R.id.spinner_popup_window_list_view);
		mPopupLinearLayout = (LinearLayout) mainPopupView.findViewById(R.id.spinner_popup_widow_list_view_layout);
		mUpView=(ImageView) mainPopupView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
        mDownView=(ImageView) mainPopupView.findViewById(R.id.spinner_popup_window_triangle_down_iv);
		mMainListView.setOnItemClickListener(myOnItemClickListener);
		// The adapter receives the current position, and the list scrolls to that entry so it is
		// in view.
		mSpinnerAdapter = new SpinnerPopupWindowAdapter(mContext,myTrendModeItems,mCurrentTrendModePos);
		mMainListView.setAdapter(mSpinnerAdapter);
		mMainListView.setSelection(mCurrentTrendModePos);
	}

	/**
	 * The context must be an Activity or the cast fails. The anchor's screen position is stored
	 * here for later use by show().
	 */
	private void getScreenPixels() {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getMetrics(metrics);
		myWidth = metrics.widthPixels;
		myHeight = metrics.heightPixels;
		mLocation = new int[2];
		mClickView.getLocationOnScreen(mLocation);
		QLog.dd("popupdebug","getScreenPixels: x "+mLocation[0]);
		QLog.dd("popupdebug","getScreenPixels: y "+mLocation[1]);
        // Free space is counted from 80dp below the anchor's top. For example, a screen height of
        // 1920, anchor y of 1500 and 80dp of 240px leave 180px, so a 300px list opens upward.
        int h = mLocation[1] + JarEnv.dip2pix(80);
        int paramsHeight=measureListViewHeight();
        int leftHeight=myHeight-h;
        isNeedShowUp=leftHeight<paramsHeight;
	}

    /**
     * The popup is 30% of the screen width; for example, 1080px gives 324.
     */
    private int getPopupWidth(){
        return (int)(myWidth*3.0/10);
    }

	private void setPopup() {
		this.setContentView(mainPopupView);
		this.setWidth(getPopupWidth());
		// The height is the capped row total plus an extra 40dp.
		this.setHeight(measureListViewHeight()+ JarEnv.dip2pix(40));
		this.setFocusable(true);

		mainPopupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch coordinates are relative to the content view. A finger lift below the list
				// layout or beside it dismisses the popup. Returning true consumes every touch on
				// the content.
				int height = mPopupLinearLayout.getBottom();
				int LeftBorder = mPopupLinearLayout.getLeft();
				int RightBorder = mPopupLinearLayout.getRight();

				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height)
						dismiss();
					else if (x < LeftBorder)
						dismiss();
					else if (x > RightBorder)
						dismiss();
				}
				return true;
			}
		});

	}

	private int measureListViewHeight() {
		int count = mSpinnerAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			View listItem = mSpinnerAdapter.getView(i, null, mMainListView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			// Every row is inflated, even those past the sixth that add nothing.
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			// only the first six items count towards the popup height
			if (i < 6) {
				totalHeight += height;
			}
		}
		return totalHeight;
	}

	public void show() {


		int spinnerWidth = mClickView.getMeasuredWidth();
		int eachPadding = JarEnv.dip2pix(20);
		// Both branches right-align the popup with the anchor: x is the anchor's left plus its
		// width minus the popup width. Upward, the popup sits its full height above the anchor's
		// top. Downward, its top is 20dp below the anchor's top.
		if (isNeedShowUp) {
			this.showAtLocation(mClickView, Gravity.NO_GRAVITY, mLocation[0] + spinnerWidth
							- getPopupWidth(),
					mLocation[1] - getHeight());
			mUpView.setVisibility(View.GONE);
            mDownView.setVisibility(View.VISIBLE);
		} else {
			this.showAtLocation(mClickView, Gravity.NO_GRAVITY, mLocation[0] + spinnerWidth
							- getPopupWidth(),
					mLocation[1]+eachPadding);
			mUpView.setVisibility(View.VISIBLE);
            mDownView.setVisibility(View.GONE);
		}

        try{
            // The content's parent is the popup's root view, and its layout params are changed to
            // dim the window behind to 30%. Any failure is only logged, so the popup stays shown
            // without the dimming.
            View container = (View) this.getContentView().getParent();

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;
            wm.updateViewLayout(container, p);

        }
        catch (Exception e){
            QLog.de(TAG, "Show IndicatorPopupWindow cause exception: "+e.toString());
        }
	}
}
