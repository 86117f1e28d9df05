/*
 * Shows an eight-cell quote grid (open, previous close, 52-week high, high, low, 52-week low,
 * turnover, amplitude) filled from realtimeLongUK. The constructors inflate the layout, and init()
 * wires the title and value views and sets the labels. setRealtimeData ignores null data or data
 * without realtimeLongUK; otherwise it stores the quote and writes every cell at once. No widths
 * are tracked, because the value views are AutofitTextView instances that fit their text
 * themselves.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class SQZDetailViewFtseDE extends LinearLayout {
	private Context context = null;

	private StockRealtimeData realtimeData;

	private TextView titleView00;
	private TextView titleView01;
	private TextView titleView02;
	private TextView titleView10;
	private TextView titleView11;
	private TextView titleView12;
	private TextView titleView20;
	private TextView titleView21;

	private AutofitTextView valueView00;
	private AutofitTextView valueView01;
	private AutofitTextView valueView02;
	private AutofitTextView valueView10;
	private AutofitTextView valueView11;
	private AutofitTextView valueView12;
	private AutofitTextView valueView20;
	private AutofitTextView valueView21;

	/**
	 * Labels are matched to views by index in initTitles: eight entries, in the order the views
	 * are added there.
	 */
	private String[] titleTexts = { "今　开", "昨　收", "52周高", "最　高", "最　低",
			"52周低", "成交额", "振　幅" };

	private ArrayList<TextView> titleViews = new ArrayList<TextView>();

	public SQZDetailViewFtseDE(Context context) {
		super(context);
		setOrientation(VERTICAL);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.stockquotezone_detail_ftse_de, this);
		init();
	}

	public SQZDetailViewFtseDE(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.stockquotezone_detail_ftse_de, this);
		init();
	}

	private void init() {
		titleView00 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_00);
		titleView01 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_01);
		titleView02 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_02);
		titleView10 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_10);
		titleView11 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_11);
		titleView12 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_12);
		titleView20 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_20);
		titleView21 = (TextView) findViewById(R.id.sqz_detail_ftse_de_title_21);

		valueView00 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_00);
		valueView01 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_01);
		valueView02 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_02);
		valueView10 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_10);
		valueView11 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_11);
		valueView12 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_12);
		valueView20 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_20);
		valueView21 = (AutofitTextView) findViewById(R.id.sqz_detail_ftse_de_value_21);

		initTitles();
	}

	/**
	 * The list is cleared before it is refilled, so calling this again relabels the same eight
	 * views instead of growing the list beyond titleTexts.
	 */
	private void initTitles() {
		if (titleViews == null)
			return;
		
		titleViews.clear();
		titleViews.add(titleView00);
		titleViews.add(titleView01);
		titleViews.add(titleView02);
		titleViews.add(titleView10);
		titleViews.add(titleView11);
		titleViews.add(titleView12);
		titleViews.add(titleView20);
		titleViews.add(titleView21);

		int count = titleViews.size();
		for (int i = 0; i < count; i++) {
			titleViews.get(i).setText(titleTexts[i]);
		}
	}

	/**
	 * Rejected data is dropped before it is stored, so the previous quote and its text stay on
	 * screen.
	 */
	public void setRealtimeData(StockRealtimeData realtimeData) {
		if (realtimeData == null) {
			return;
		}
		if (realtimeData.realtimeLongUK == null) {
			return;
		}
		this.realtimeData = realtimeData;
		initData();
	}

	/**
	 * Only the opening price is replaced by "--", when its magnitude is below 1e-8. The other
	 * price cells show String.valueOf of the raw value, zero included.
	 */
	private void initData() {
		if (realtimeData.realtimeLongUK == null)
			return;

		// 第一行 今开 昨收 52周高
		String content = String.valueOf(realtimeData.realtimeLongUK.cqToday);
		if (Math.abs(realtimeData.realtimeLongUK.cqToday.doubleValue) < 1e-8) {
			content = "--";
		}
		valueView00.setText(content);
		valueView01
				.setText(String.valueOf(realtimeData.realtimeLongUK.cqYesterday));
		valueView02
				.setText(String.valueOf(realtimeData.realtimeLongUK.highestPricePerYear));

		// 第二行 最高 最低 52周低
		valueView10.setText(String
				.valueOf(realtimeData.realtimeLongUK.highestPrice));
		valueView11.setText(String
				.valueOf(realtimeData.realtimeLongUK.lowestPrice));
		valueView12.setText(String
				.valueOf(realtimeData.realtimeLongUK.lowestPricePerYear));

		// 第三行 成交额 振幅
		String numStr = String.valueOf(realtimeData.realtimeLongUK.bargainMoney);
		String bargainMoneyText = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(numStr);
		valueView20.setText(bargainMoneyText);
		// Amplitude is its string form with a percent sign appended (a value printing as 1.25
		// shows "1.25%"). The locale has no effect, because only %s is formatted.
		valueView21.setText(String.format(Locale.getDefault(), "%s%%",
				String.valueOf(realtimeData.realtimeLongUK.swingDay)));
	}

	public void setEnableGoneAreaVisibleOrGone(boolean isVisible) {
	}

}
