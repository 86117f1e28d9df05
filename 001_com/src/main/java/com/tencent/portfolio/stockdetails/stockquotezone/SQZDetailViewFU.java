/*
 * Shows an eleven-cell quote grid (open, previous close, previous settlement, 52-week high/low,
 * high, low, average, volume, open interest, daily position change) filled from realtimeLongFU,
 * with two rows that fold. The constructors inflate the layout, and init() then wires the views,
 * the labels, the settlement-price help dialog and the saved fold state. Quotes arrive through
 * setRealtimeData, but initData only writes them once cellWidth is non-zero. cellWidth is set in
 * onSizeChanged or onMeasure, and onSizeChanged reruns initData for a stored quote whenever the
 * width changes. onMeasure also records each value view's measured width, which initData prefers
 * over cellWidth as the limit when shrinking text.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;

public class SQZDetailViewFU extends LinearLayout {
	private Context context = null;

	private StockRealtimeData realtimeData;

	private TextView titleView0;
	private TextView titleView1;
	private TextView titleView2;
	private TextView titleView3;
	private TextView titleView10;
	private TextView titleView11;
	private TextView titleView12;
	private TextView titleView13;
	private TextView titleView20;
	private TextView titleView21;
	private TextView titleView22;

	private TextView valueView0;
	private TextView valueView1;
	private TextView valueView2;
	private TextView valueView3;
	private TextView valueView10;
	private TextView valueView11;
	private TextView valueView12;
	private TextView valueView13;
	private TextView valueView20;
	private TextView valueView21;
	private TextView valueView22;

	private ExpandableLayout foldLayout0;// 折叠布局
	private ExpandableLayout foldLayout1;// 折叠布局
	private ImageView arrowView;// 箭头图片
	private IconfontTextView yesterdayDealPriceIcon; // 结算价后的icon

	/**
	 * Labels are matched to views by index in initTitles, so this order must follow the order
	 * views are added there, and the array needs at least as many entries (11) as there are views.
	 */
	private String[] titleTexts = { "今　开", "昨　收", "昨　结", "52周高", "最　高", "最　低", "平均价",
			"52周低", "成交量", "持仓量", "日增仓" };

	private ArrayList<TextView> titleViews = new ArrayList<TextView>();

	public SQZDetailViewFU(Context context) {
		super(context);
		setOrientation(VERTICAL);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.stockquotezone_detail_fu, this);
		init();
	}

	public SQZDetailViewFU(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.stockquotezone_detail_fu, this);
		init();
	}

	/**
	 * Derives the fallback cell width as one seventh of the width (w=1080 gives 154). Text is
	 * redrawn only when that value changes and a quote is already stored, so a new size that keeps
	 * the same seventh does no work.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 默认单元格宽度为总宽度的七分之一
		int temp = w / 7;

		if (cellWidth != temp) {
			cellWidth = temp;

			if (realtimeData != null) {
				initData();
			}
		}
	}

	/**
	 * Every findViewById must run before the three calls at the end, because initDefaultExpand
	 * uses foldLayout0, foldLayout1 and arrowView.
	 */
	private void init() {
		titleView0 = (TextView) findViewById(R.id.sqz_detail_fu_title_0);
		titleView1 = (TextView) findViewById(R.id.sqz_detail_fu_title_1);
		titleView2 = (TextView) findViewById(R.id.sqz_detail_fu_title_2);
		titleView3 = (TextView) findViewById(R.id.sqz_detail_fu_title_3);
		titleView10 = (TextView) findViewById(R.id.sqz_detail_fu_title_10);
		titleView11 = (TextView) findViewById(R.id.sqz_detail_fu_title_11);
		titleView12 = (TextView) findViewById(R.id.sqz_detail_fu_title_12);
		titleView13 = (TextView) findViewById(R.id.sqz_detail_fu_title_13);
		titleView20 = (TextView) findViewById(R.id.sqz_detail_fu_title_20);
		titleView21 = (TextView) findViewById(R.id.sqz_detail_fu_title_21);
		titleView22 = (TextView) findViewById(R.id.sqz_detail_fu_title_22);

		valueView0 = (TextView) findViewById(R.id.sqz_detail_fu_value_0);
		valueView1 = (TextView) findViewById(R.id.sqz_detail_fu_value_1);
		valueView2 = (TextView) findViewById(R.id.sqz_detail_fu_value_2);
		valueView3 = (TextView) findViewById(R.id.sqz_detail_fu_value_3);
		valueView10 = (TextView) findViewById(R.id.sqz_detail_fu_value_10);
		valueView11 = (TextView) findViewById(R.id.sqz_detail_fu_value_11);
		valueView12 = (TextView) findViewById(R.id.sqz_detail_fu_value_12);
		valueView13 = (TextView) findViewById(R.id.sqz_detail_fu_value_13);
		valueView20 = (TextView) findViewById(R.id.sqz_detail_fu_value_20);
		valueView21 = (TextView) findViewById(R.id.sqz_detail_fu_value_21);
		valueView22 = (TextView) findViewById(R.id.sqz_detail_fu_value_22);

		// 折叠布局
		foldLayout0 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
		foldLayout1 = (ExpandableLayout) findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
		LinearLayout childView0 = (LinearLayout) findViewById(R.id.sqz_detail_fu_foldarea0);
		LinearLayout childView1 = (LinearLayout) findViewById(R.id.sqz_detail_fu_foldarea1);
		// Gives each ExpandableLayout the content area it folds; the expand and collapse calls
		// below act on these.
		foldLayout0.setChildView(childView0);
		foldLayout1.setChildView(childView1);
		arrowView = (ImageView) findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);

		setYesterdayDealPriceIcon(); // 设置结算价后的icon
		initTitles();
		initDefaultExpand();
	}

	// 设置结算价后的icon
	private void setYesterdayDealPriceIcon() {
		yesterdayDealPriceIcon = (IconfontTextView) findViewById(R.id.yesterday_deal_price_icon);
		yesterdayDealPriceIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				new PureTextDialogBuilder.Builder(context, true,
						ContentStyle.MultiLine, BottomMenuStyle.Single)
						.setContentStr(
								"结算价是一个期货结算术语，指的是在一个交易日结束后，对未平仓合约进行当日交易保证金及当日盈亏结算的基准价，也是计算下一个交易日涨跌停板价位的基准价。通常在当日交易结束后由交易所统一公布。")
						.setCenterBtnStr("我知道了").setCancelable(false)
						.setTitleStr("结算价").build().build().show();
			}
		});
	}

	/**
	 * 加载折叠/伸展预设设置
	 */
	private void initDefaultExpand() {
		boolean isExpand = PConfiguration.sSharedPreferences.getBoolean(
				"QuoteViewIsVisible", false);
		if (isExpand) {
			setEnableGoneAreaVisibe(true);
		} else {
			setEnableGoneAreaGone(true);
		}
	}

	/**
	 * With noAnimated the layouts are made visible and marked expanded at once. Otherwise a layout
	 * that is already animating is left alone, so repeated calls do not restart it; prepareExpand
	 * runs before a GONE layout is made visible, and only then does the animation start. In both
	 * paths the arrow switches to the collapse image.
	 */
	private void setEnableGoneAreaVisibe(boolean noAnimated) {
		if (null != foldLayout0) {
			if (noAnimated) {
				foldLayout0.setVisibility(VISIBLE);
				foldLayout0.setExpandStatus(true);
			} else {
				if (!foldLayout0.isAnimating()) {
					foldLayout0.prepareExpand();
					if (foldLayout0.getVisibility() == View.GONE) {
						foldLayout0.setVisibility(VISIBLE);
					}
					foldLayout0.startExpandAnimation();
				}
			}
		}
		if (null != foldLayout1) {
			if (noAnimated) {
				foldLayout1.setVisibility(VISIBLE);
				foldLayout1.setExpandStatus(true);
			} else {
				if (!foldLayout1.isAnimating()) {
					foldLayout1.prepareExpand();
					if (foldLayout1.getVisibility() == View.GONE) {
						foldLayout1.setVisibility(VISIBLE);
					}
					foldLayout1.startExpandAnimation();
				}
			}
		}
		if (null != arrowView) {
			arrowView
					.setBackground(SkinResourcesUtils
							.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
		}
	}

	/**
	 * Unlike expanding, the animated path does not set GONE here; it only starts the collapse
	 * animation. The arrow switches to the expand image.
	 */
	private void setEnableGoneAreaGone(boolean noAnimated) {
		if (null != foldLayout0) {
			if (noAnimated) {
				foldLayout0.setVisibility(GONE);
				foldLayout0.setExpandStatus(false);
			} else {
				if (!foldLayout0.isAnimating()) {
					foldLayout0.startCollapseAnimation();
				}
			}
		}
		if (null != foldLayout1) {
			if (noAnimated) {
				foldLayout1.setVisibility(GONE);
				foldLayout1.setExpandStatus(false);
			} else {
				if (!foldLayout1.isAnimating()) {
					foldLayout1.startCollapseAnimation();
				}
			}
		}
		if (null != arrowView) {
			arrowView
					.setBackground(SkinResourcesUtils
							.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
		}
	}

	/**
	 * The public entry point: isVisible chooses the direction, and isNoAnimated is passed through
	 * unchanged.
	 */
	public void setEnableGoneAreaVisibleOrGone(boolean isVisible, boolean isNoAnimated) {
		if (isVisible) {
			setEnableGoneAreaVisibe(isNoAnimated);
		} else {
			setEnableGoneAreaGone(isNoAnimated);
		}
	}

	/**
	 * The list is not cleared first, so this must run only once. A second call would grow it to 22
	 * views, and index 11 would fall outside titleTexts.
	 */
	private void initTitles() {
		titleViews.add(titleView0);
		titleViews.add(titleView1);
		titleViews.add(titleView2);
		titleViews.add(titleView3);
		titleViews.add(titleView10);
		titleViews.add(titleView11);
		titleViews.add(titleView12);
		titleViews.add(titleView13);
		titleViews.add(titleView20);
		titleViews.add(titleView21);
		titleViews.add(titleView22);

		int count = titleViews.size();
		for (int i = 0; i < count; i++) {
			titleViews.get(i).setText(titleTexts[i]);
		}
	}

	/**
	 * The quote is stored even when null. If no width is known yet (cellWidth is 0), drawing waits
	 * for onSizeChanged, which redraws once a width arrives.
	 */
	public void setRealtimeData(StockRealtimeData realtimeData) {
		this.realtimeData = realtimeData;
		if (cellWidth != 0) {
			initData();
		}
	}

	/**
	 * Each cell gets the value's string form, or "--" when the value is not normal or its
	 * magnitude is below 1e-6 (so 0.0000004 shows "--"). The text is then shrunk to fit the value
	 * view's measured width, or cellWidth if no measure has run yet, with 13 as the size passed to
	 * setAndShrinkTextSize.
	 */
	private void initData() {
		QLog.de("diana", "SQZDetailViewFU initData");
		if (realtimeData == null) {
			return;
		}
		if (realtimeData.realtimeLongFU == null) {
			return;
		}
		// countString is reused for every cell, so each branch below must assign it before it is
		// passed on.
		String countString = "--";
		if (realtimeData.realtimeLongFU.cqToday.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.cqToday.doubleValue) < 1e-6)) {
			countString = String.valueOf(realtimeData.realtimeLongFU.cqToday);
		} else {
			countString = "--";
		}
		TextViewUtil
				.setAndShrinkTextSize(valueView0, cqTodayWidth <= 0 ? cellWidth
						: cqTodayWidth, countString,
						13);

		if (realtimeData.realtimeLongFU.cqYesterday.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.cqYesterday.doubleValue) < 1e-6)) {
			countString = String
					.valueOf(realtimeData.realtimeLongFU.cqYesterday);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(
				valueView1,
				cqYesterdayWidth <= 0 ? cellWidth : cqYesterdayWidth,
				countString, 13);

		if (realtimeData.realtimeLongFU.yesterdayDealPrice.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.yesterdayDealPrice.doubleValue) < 1e-6)) {
			countString = String
					.valueOf(realtimeData.realtimeLongFU.yesterdayDealPrice);
		} else {
			countString = "--";
		}
		TextViewUtil
				.setAndShrinkTextSize(valueView2,
						yesterdayDealPriceWidth <= 0 ? cellWidth
								: yesterdayDealPriceWidth, countString,
						13);

		// For the 52-week high, negative values are rejected too: -5 fails the third test and
		// shows "--".
		if (realtimeData.realtimeLongFU.highestPricePerYear.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.highestPricePerYear.doubleValue) < 1e-6)
				&& !(realtimeData.realtimeLongFU.highestPricePerYear.doubleValue < -1e-6)) {
			countString = String
					.valueOf(realtimeData.realtimeLongFU.highestPricePerYear);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView3,
				highestPricePerYearWidth <= 0 ? cellWidth
						: highestPricePerYearWidth, countString,
				13);

		if (realtimeData.realtimeLongFU.highestPrice.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.highestPrice.doubleValue) < 1e-6)) {
			countString = String.valueOf(realtimeData.realtimeLongFU.highestPrice);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView10,
				highestPriceWidth <= 0 ? cellWidth : highestPriceWidth, countString,
				13);

		if (realtimeData.realtimeLongFU.lowestPrice.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.lowestPrice.doubleValue) < 1e-6)) {
			countString = String.valueOf(realtimeData.realtimeLongFU.lowestPrice);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView11,
				lowestPriceWidth <= 0 ? cellWidth : lowestPriceWidth, countString,
				13);

		if (realtimeData.realtimeLongFU.averagePrice.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.averagePrice.doubleValue) < 1e-6)) {
			countString = String.valueOf(realtimeData.realtimeLongFU.averagePrice);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView12,
				averagePriceWidth <= 0 ? cellWidth : averagePriceWidth,
				countString, 13);

		// The 52-week low uses the same three tests as the 52-week high.
		if (realtimeData.realtimeLongFU.lowestPricePerYear.isNormal
				&& !(Math.abs(realtimeData.realtimeLongFU.lowestPricePerYear.doubleValue) < 1e-6)
				&& !(realtimeData.realtimeLongFU.lowestPricePerYear.doubleValue < -1e-6)) {
			countString = String
					.valueOf(realtimeData.realtimeLongFU.lowestPricePerYear);
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView13,
				lowestPricePerYearWidth <= 0 ? cellWidth
						: lowestPricePerYearWidth, countString,
				13);

		// Volume has no normal or zero test: it always goes through formatCjlNumber, so a zero
		// volume is never replaced by "--". Its width fallback is written as an if/else but picks
		// widths the same way as the other cells.
		countString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(
				String.valueOf(realtimeData.realtimeLongFU.bargainCount));
		if (this.bargainCountWidth > 0) {
			TextViewUtil.setAndShrinkTextSize(valueView20,
					this.bargainCountWidth, countString,
					13);
		} else {
			TextViewUtil.setAndShrinkTextSize(valueView20, cellWidth,
					countString, 13);
		}

		// Open interest and the daily change only check isNormal, so zero and negative values are
		// formatted and shown instead of "--".
		if (realtimeData.realtimeLongFU.holdCount.isNormal) {
			countString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(
					String.valueOf(realtimeData.realtimeLongFU.holdCount));
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView21,
				holdCountWidth <= 0 ? cellWidth : holdCountWidth, countString,
				13);

		if (realtimeData.realtimeLongFU.riZengCang.isNormal) {
			countString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(
					String.valueOf(realtimeData.realtimeLongFU.riZengCang));
		} else {
			countString = "--";
		}
		TextViewUtil.setAndShrinkTextSize(valueView22,
				riZengCangWidth <= 0 ? cellWidth : riZengCangWidth,
				countString, 13);
	}

	/**
	 * Measured widths of the value views, written by onMeasure. They stay 0 until the first
	 * measure, and initData falls back to cellWidth while they are 0 or less.
	 */
	int cqTodayWidth;
	int cqYesterdayWidth;
	int yesterdayDealPriceWidth;
	int highestPricePerYearWidth;
	int highestPriceWidth;
	int lowestPriceWidth;
	int averagePriceWidth;
	int lowestPricePerYearWidth;
	int bargainCountWidth;
	int holdCountWidth;
	int riZengCangWidth;

	/**
	 * 0 means no width is known yet; setRealtimeData uses it to defer drawing.
	 */
	private int cellWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Exceptions thrown while measuring the children are passed on to the caller.
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			throw e;
		}

		// The children have been measured by the super call, so these widths describe the current
		// pass and are used as the shrink limits on the next initData.
		if (valueView0 != null) {
			cqTodayWidth = valueView0.getMeasuredWidth();
		}

		if (valueView1 != null) {
			cqYesterdayWidth = valueView1.getMeasuredWidth();
		}

		if (valueView2 != null) {
			yesterdayDealPriceWidth = valueView2.getMeasuredWidth();
		}

		if (valueView3 != null) {
			highestPricePerYearWidth = valueView3.getMeasuredWidth();
		}

		if (valueView10 != null) {
			highestPriceWidth = valueView10.getMeasuredWidth();
		}

		if (valueView11 != null) {
			lowestPriceWidth = valueView11.getMeasuredWidth();
		}

		if (valueView12 != null) {
			averagePriceWidth = valueView12.getMeasuredWidth();
		}

		if (valueView13 != null) {
			lowestPricePerYearWidth = valueView13.getMeasuredWidth();
		}

		if (valueView20 != null) {
			bargainCountWidth = valueView20.getMeasuredWidth();
		}

		if (valueView21 != null) {
			holdCountWidth = valueView21.getMeasuredWidth();
		}

		if (valueView22 != null) {
			riZengCangWidth = valueView22.getMeasuredWidth();
		}

		// getWidth() reports the last laid-out width, so this is 0 on the first pass and leaves
		// cellWidth to onSizeChanged. It does not call initData itself.
		if (this.getWidth() != 0) {
			cellWidth = this.getWidth() / 7;
		}
	}

}
