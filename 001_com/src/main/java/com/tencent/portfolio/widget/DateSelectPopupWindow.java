/*
 * A dropdown popup listing string options below or above an anchor view, sized from the screen
 * width and its rows. The constructor inflates the layout, then initWidget binds the list and
 * adapter, getScreenPixels records the screen size and anchor position and picks the direction,
 * and setPopup sizes the window; each step reads fields set by the one before, so the order
 * matters. show places the window by that decision, toggles the arrow images and dims what lies
 * behind. On dismiss the context and anchor references are cleared, so show must not be called
 * after dismissal.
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

import java.util.ArrayList;

public class DateSelectPopupWindow extends OrientationDetectPopupWindow {
	private static final String TAG = "DateSelectPopupWindow";
	private View mClickView;
	private boolean isNeedShowUp = false; // 下方空间不足时需显示在上方
	private int myWidth;
	private int myHeight;
	private int[] mLocation;
	private View mainPopupView;
	private ListView mMainListView;
	private SpinnerPopupWindowAdapter mSpinnerAdapter;
	private LinearLayout mPopupLinearLayout; // 整个列表栏（listview和其余img）
	private ImageView mUpView; // 上方显示小三角
	private ImageView mDownView; // 下方显示小三角
	
	private AdapterView.OnItemClickListener myOnItemClickListener; // 点击每一项都会触发的事件
	private ArrayList<String> myTrendModeItems; // 数据列表
	private int mCurrentTrendModePos;
	private Context mContext;

	@SuppressWarnings("deprecation")
	public DateSelectPopupWindow(final Context context,

			AdapterView.OnItemClickListener itemClickListener,

			ArrayList<String> trendModeItems, View widget, int currentTrendMode) {
		super();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;

		mainPopupView = inflater.inflate(R.layout.hk_fund_history_trend_spinner_popup_window, null);

		this.mClickView = widget;
		this.myTrendModeItems = trendModeItems;
		this.mCurrentTrendModePos = currentTrendMode;
		this.myOnItemClickListener = itemClickListener;
		initWidget();
		getScreenPixels();
		setPopup();

		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mContext = null;
				mClickView = null;
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initWidget() {
		mMainListView = (ListView) mainPopupView.findViewById(R.id.spinner_popup_window_list_view);
		mPopupLinearLayout = (LinearLayout) mainPopupView.findViewById(R.id.spinner_popup_widow_list_view_layout);
		mUpView = (ImageView) mainPopupView.findViewById(R.id.spinner_popup_window_triangle_up_iv);
		mDownView = (ImageView) mainPopupView.findViewById(R.id.spinner_popup_window_triangle_down_iv);

		mMainListView.setOnItemClickListener(myOnItemClickListener);
		// mContext must already be set, which the constructor does before calling initWidget.
		mSpinnerAdapter = new SpinnerPopupWindowAdapter(mContext, myTrendModeItems, mCurrentTrendModePos);
		mMainListView.setAdapter(mSpinnerAdapter);
		mMainListView.setSelection(mCurrentTrendModePos);
	}

	@SuppressWarnings("deprecation")
	private void getScreenPixels() {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		myWidth = metrics.widthPixels;
		myHeight = metrics.heightPixels;
		mLocation = new int[2];
		mClickView.getLocationOnScreen(mLocation);
		// Opens upward when the space from the anchor's top to the screen bottom, less
		// dip2pix(80), is smaller than the list height. Example: screen 1920, anchor top 1500,
		// dip2pix(80) = 240 and list 300 give 1920 - 1500 - 240 = 180 < 300, so it opens upward.
		isNeedShowUp = myHeight - mLocation[1] - JarEnv.dip2pix(80) < measureListViewHeight() ? true : false;
	}

	@SuppressWarnings("deprecation")
	private void setPopup() {
		setContentView(mainPopupView);
		setWidth(getPopupWidth());
		// Height follows measureListViewHeight, so it stops growing after six rows plus the fixed
		// dip2pix(40) extra.
		setHeight(measureListViewHeight() + JarEnv.dip2pix(40));
		setFocusable(true);// 点击手机返回键PopupWindow消失的关键的一句代码
		
		mainPopupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int list_height = mPopupLinearLayout.getBottom();
				int list_left = mPopupLinearLayout.getLeft();
				int list_right = mPopupLinearLayout.getRight();
				int x = (int) event.getY();
				int y = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x > list_height || y < list_left || y > list_right)
						dismiss();
				}
				// Every touch on the content view is consumed here, and only an ACTION_UP can lead
				// to dismiss.
				return true;
			}
		});
	}

	// 测量显示出非滑块ListView的高度，动态改变popuwindow的大小
	@SuppressWarnings("deprecation")
	private int measureListViewHeight() {
		// Each row is built through the adapter and measured with measure(0, 0), that is with
		// UNSPECIFIED specs; only the first six rows count, so eight 100 px rows give 600 and
		// longer lists scroll inside that height.
		int totalHeight = 0;
		for (int i = 0; i < mSpinnerAdapter.getCount(); i++) {
			View listViewItem = (View) mSpinnerAdapter.getView(i, null, mMainListView);
			listViewItem.measure(0, 0);
			int listViewDividerHeight = listViewItem.getMeasuredHeight();
			if (i < 6) { // 最多计入6项
				totalHeight += listViewDividerHeight;
			}
		}
		return totalHeight;
	}

	private int getPopupWidth() {
		// One fifth of the screen width, e.g. 1080 / 5 = 216 px.
		return (int) (myWidth * 1.0 / 5);
	}

	// 显示出整个PopupWindow
	@SuppressWarnings("deprecation")
	public void show() {
		int dirIconWidth = mClickView.getMeasuredWidth();
		if (isNeedShowUp) {
			// Right edges line up: x = anchor left + anchor width - popup width, e.g. 900 + 120 -
			// 216 = 804; upward, the popup's bottom sits on the anchor's top.
			showAtLocation(mClickView, Gravity.NO_GRAVITY,
					mLocation[0] + dirIconWidth - getPopupWidth(), mLocation[1] - getHeight());
			mUpView.setVisibility(View.GONE);
			mDownView.setVisibility(View.VISIBLE);
		} else {
			showAtLocation(mClickView, Gravity.NO_GRAVITY, mLocation[0]
					+ dirIconWidth - getPopupWidth(), mLocation[1] + JarEnv.dip2pix(20));
			mUpView.setVisibility(View.VISIBLE);
			mDownView.setVisibility(View.GONE);
		}
		
		try {
			// 弹窗背后变暗
			View container = (View) this.getContentView().getParent();
			WindowManager wm = (WindowManager) (mContext.getSystemService(Context.WINDOW_SERVICE));
			WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			layoutParams.dimAmount = 0.3f;
			wm.updateViewLayout(container, layoutParams);
		} catch (Exception e) {
			QLog.de(TAG, "Show IndicatorPopupWindow cause exception: " + e.toString());
		}
	}
}
