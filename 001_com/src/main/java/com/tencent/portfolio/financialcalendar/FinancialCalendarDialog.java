/*
 * Shows a month calendar in a dialog with previous and next arrows, a month label and an optional
 * title, and reports the dates the user picks. The constructor only stores the preselected date
 * and the dark-theme flag. onCreate then inflates the layout, applies the date and colours, and
 * wires the listeners. StockCalendarView drives the rest: the arrows page it, it reports the shown
 * month back into the label, and it sends selections to the registered
 * OnFinancialCalendarListener.
 */
package com.tencent.portfolio.financialcalendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.common.view.StockCalendarView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FinancialCalendarDialog extends Dialog {

	/**
	 * Month label in the header. It starts as the current month and is later overwritten with the
	 * text the calendar reports on paging.
	 */
	TextView mCurrMonthTextView;
	/** 选择器 日历 */
	StockCalendarView mCalendarView;

	private TextView mCalendarTitle;

	private ImageView mLastMonthImageView;
	private ImageView mNextMonthImageView;

	/**
	 * True selects the dark colour set for both the calendar and the header in onCreate.
	 */
	private boolean mIsBlack;
	/**
	 * Preselected date kept from the constructor; a zero in any part means no preselection.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	FinancialCalendarDialog.OnFinancialCalendarListener mOnFinancialCalendarListener;

	public void setOnFinancialCalendarListener(FinancialCalendarDialog.OnFinancialCalendarListener
	                                                   onJdRelatedEquityListener) {
		this.mOnFinancialCalendarListener = onJdRelatedEquityListener;
	}

	/**
	 * Only stores arguments, because the views do not exist until onCreate runs.
	 */
	public FinancialCalendarDialog(Context context, int year, int month, int day, boolean isBlack) {
		super(context, R.style.FinancialCalendarDialog);
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		this.mIsBlack = isBlack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_financial_calendar);
		View rlDialogHead = findViewById(R.id.rl_financial_calendar_dialog_head);
		View llCalendarInfo = findViewById(R.id.ll_financial_calendar_info);
		mCalendarTitle = (TextView) findViewById(R.id.tx_financial_calendar_title);

		mLastMonthImageView = (ImageView) findViewById(R.id.iv_financial_last_month);
		mNextMonthImageView = (ImageView) findViewById(R.id.iv_financial_next_month);
		mCurrMonthTextView = (TextView) findViewById(R.id.tv_financial_title);
		mCalendarView = (StockCalendarView) findViewById(R.id.calendarView);
		mCalendarView.updateColor(mIsBlack);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月",
				Locale.CHINA);
		mCurrMonthTextView.setText(simpleDateFormat.format(new Date()));
		// A date is applied only when year, month and day are all nonzero. Otherwise the calendar
		// keeps its own default and the label keeps today's month.
		if (mYear != 0 && mMonth != 0 && mDay != 0) {
			mCalendarView.setDate(mYear, mMonth, mDay);
			// Pads single-digit months to match the "yyyy年MM月" pattern used for the default label,
			// so month 3 of year Y shows as "Y年03月".
			if (mMonth < 10) {
				mCurrMonthTextView.setText(mYear + "年0" + mMonth + "月");
			}
			else {
				mCurrMonthTextView.setText(mYear + "年" + mMonth + "月");
			}
		}

		if (mIsBlack) {
			rlDialogHead.setBackgroundColor(SkinResourcesUtils.getColor(R.color.selfstock_select_dialog_color_black));
			llCalendarInfo.setBackgroundColor(SkinResourcesUtils.getColor(R.color.calendar_background_black));
			mCurrMonthTextView.setTextColor(SkinResourcesUtils.getColor(R.color.MinuteFrame_Label_Color_black));
		}
		else {
			rlDialogHead.setBackgroundColor(SkinResourcesUtils.getColor(R.color.selfstock_select_dialog_color));
			llCalendarInfo.setBackgroundColor(SkinResourcesUtils.getColor(R.color.calendar_background));
			mCurrMonthTextView.setTextColor(SkinResourcesUtils.getColor(R.color.MinuteFrame_Label_Color));
		}

		setListener();
	}

	/**
	 * Called at the end of onCreate, after every view field has been looked up, since each
	 * listener reads those fields.
	 */
	private void setListener() {
		mLastMonthImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCalendarView.lastMonth();
			}
		});
		mNextMonthImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCalendarView.nextMonth();
			}
		});

		mCalendarView.setOnSelectChangeListener(new StockCalendarView.OnSelectChangeListener() {

			@Override
			public void getDate(ArrayList<String> mArrDates) {
				// The listener is called directly, so setOnFinancialCalendarListener must have
				// been called before the user makes a selection.
				mOnFinancialCalendarListener.onDatesSelected(mArrDates);
			}

			@Override
			public void getCurrDate(String mCurrDate) {
				// Replaces the header text with the month string the calendar builds after
				// lastMonth or nextMonth.
				mCurrMonthTextView.setText(mCurrDate);
			}

		});
	}


	/**
	 * Before onCreate the title view is still null, so a title set before the dialog is shown is
	 * dropped.
	 */
	public void setCalendarTitle(String showTitle) {
		if (mCalendarTitle != null)
			mCalendarTitle.setText(showTitle);
	}

	/**
	 * 回调日历点击监听
	 */
	public interface OnFinancialCalendarListener {

		/**
		 * 获得所选中的Date
		 *
		 * @param mArrDates
		 *            选中的Date
		 */
		void onDatesSelected(ArrayList<String> mArrDates);
	}
}
