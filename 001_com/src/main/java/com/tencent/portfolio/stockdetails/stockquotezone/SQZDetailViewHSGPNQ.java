/*
 * Configures a three-group quote-detail grid for a stock and turns its realtime quote into display
 * strings for it. The getters supply labels, the layout, view ids and per-cell flags.
 * findColumnViews and findRowViews bind title and value views into the shared titleGridViews and
 * valueGridViews arrays. bindQuoteData appends one string per label to valueTexts, in the same
 * order as getTitleStr, and getValueColor colors each value by its (row, column) position. When
 * isBJ is true the first group gains an eighth cell, so the label table, the visible views and the
 * appended values must all grow together.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;

import java.text.DecimalFormat;
import java.util.Locale;
import com.tencent.portfolio.utils.PriceUtil;

public class SQZDetailViewHSGPNQ extends SQZDetailViewHsBaseGP {
	/**
	 * Log tag used only when bindQuoteData fails.
	 */
	private static final String TAG = SQZDetailViewHSGPNQ.class.getSimpleName();

	/**
	 * Labels in three groups of seven. bindQuoteData appends values group by group in this same
	 * order, so reordering a label means reordering its value too.
	 */
	private static final String[][] titleStrs = {
		{"今　开", "昨　收",  "换手率", "量　比", "委　比", "涨停价", "跌停价"},	
		{"最　高", "最　低",  "市盈TTM", "市盈动", "市盈静", "均　价", "振　幅"},
		{"成交量", "成交额",  "总市值", "流通市值", "市净率", "内　盘", "外　盘"},
	};
	
	/**
	 * Same as titleStrs except the first group has an eighth label. It is used only when isBJ is
	 * true, which is also when bindQuoteData appends the matching eighth value.
	 */
	private static final String[][] titleStrsBJ = {
		{"今　开", "昨　收",  "换手率", "量　比", "委　比", "涨停价", "跌停价", "做市商数"},
		{"最　高", "最　低",  "市盈TTM", "市盈动", "市盈静", "均　价", "振　幅"},
		{"成交量", "成交额",  "总市值", "流通市值", "市净率", "内　盘", "外　盘"},
	};

	public SQZDetailViewHSGPNQ(Context context, BaseStockData stockData) {
		super(context, stockData);
	}

	/**
	 * Null-safe check used for every BJ-only choice here: the label table, the visibility of the
	 * eighth views and the extra value.
	 */
	private boolean isBJ() {
		return stockData != null && stockData.isBJGP();
	}
	/**
	 * The choice depends on stockData, so it must agree with the visibility set in findColumnViews
	 * and findRowViews for the same stock.
	 */
	@Override
	String[][] getTitleStr() {
		return isBJ() ? titleStrsBJ : titleStrs;
	}


	@Override
	int getLayoutId() {
		return R.layout.stockquotezone_detail_hs_gp_nq;
	}

	@Override
	int[] getExpandableLayoutIds() {

		return new int[]{
				R.id.sqz_detail_gp_enable_expandable_layout0,
				R.id.sqz_detail_gp_enable_expandable_layout1,
				R.id.sqz_detail_gp_enable_expandable_layout2
		};
	}

	@Override
	int[] getExpandableColumnIds() {
		return new int[]{
				R.id.sqz_detail_gp_enable_gone_column0,
				R.id.sqz_detail_gp_enable_gone_column1,
				R.id.sqz_detail_gp_enable_gone_column2};
	}

	@Override
	int getExpandableArrowId() {
		return R.id.sqz_detail_gp_enable_gone_area_arrow;
	}

	/**
	 * Returns false for every cell, so this grid marks no cell through this hook; the same holds
	 * for isRatioCell, isTurnoverCell and isSmallSuffixCell.
	 */
	@Override
	boolean isPriceCell(int row, int column) {
		return false;
	}

	@Override
	boolean isRatioCell(int row, int column) {
		return false;
	}

	/**
	 * Intentionally a no-op, as is onCellSizeChanged: this grid needs no extra styling or resize
	 * handling.
	 */
	@Override
	void setupLayoutStyle() {
	}

	@Override
	void onCellSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	boolean isFirstSuffixCell(int row, int column) {
		return row == 3 && column == 1;
	}

	@Override
	boolean isSecondSuffixCell(int row, int column) {
		return row == 4 && column == 1;
	}

	@Override
	boolean isPercentCell(int row, int column) {
		return row == 2 && column == 1;
	}

	/**
	 * Read as getTitleStr()[column][row], this is the total market value cell, the value whose raw
	 * form bindQuoteData passes to updateMarketValuePopup.
	 */
	@Override
	boolean isMarketValueCell(int row, int column) {
		return row == 2 && column == 2;
	}

	@Override
	boolean isTurnoverCell(int row, int column) {
		return false;
	}

	@Override
	boolean isSmallSuffixCell(int row, int column) {
		return false;
	}

	/**
	 * Three groups, matching the outer length of both label tables.
	 */
	@Override
	int getColumnNum() {
		return 3;
	}

	@Override
	String getCurrency() {
		return "CNY";
	}

	/**
	 * Eight slots per group: the BJ table fills all of them, while the others use seven.
	 */
	@Override
	int getRowNum() {
		return 8;
	}

	/**
	 * Views are stored as titleGridViews[group][index], mirroring the label tables. Only group 0
	 * has an index 7.
	 */
	@Override
	void findColumnViews() {
		titleGridViews[0][0] = findViewById(R.id.sqz_detail_gp_title_00);
		titleGridViews[0][1] = findViewById(R.id.sqz_detail_gp_title_01);
		titleGridViews[0][2] = findViewById(R.id.sqz_detail_gp_title_02);
		titleGridViews[0][3] = findViewById(R.id.sqz_detail_gp_title_03);
		titleGridViews[0][4] = findViewById(R.id.sqz_detail_gp_title_04);
		titleGridViews[0][5] = findViewById(R.id.sqz_detail_gp_title_05);
		titleGridViews[0][6] = findViewById(R.id.sqz_detail_gp_title_06);
		titleGridViews[0][7] = findViewById(R.id.sqz_detail_gp_title_07);
		// The eighth title exists in every layout but is shown only for BJ stocks, so non-BJ grids
		// keep seven visible cells.
		titleGridViews[0][7].setVisibility(this.isBJ() ? VISIBLE : GONE);

		titleGridViews[1][0] = findViewById(R.id.sqz_detail_gp_title_10);
		titleGridViews[1][1] = findViewById(R.id.sqz_detail_gp_title_11);
		titleGridViews[1][2] = findViewById(R.id.sqz_detail_gp_title_12);
		titleGridViews[1][3] = findViewById(R.id.sqz_detail_gp_title_13);
		titleGridViews[1][4] = findViewById(R.id.sqz_detail_gp_title_14);
		titleGridViews[1][5] = findViewById(R.id.sqz_detail_gp_title_15);
		titleGridViews[1][6] = findViewById(R.id.sqz_detail_gp_title_16);

		titleGridViews[2][0] = findViewById(R.id.sqz_detail_gp_title_20);
		titleGridViews[2][1] = findViewById(R.id.sqz_detail_gp_title_21);
		titleGridViews[2][2] = findViewById(R.id.sqz_detail_gp_title_22);
		titleGridViews[2][3] = findViewById(R.id.sqz_detail_gp_title_23);
		titleGridViews[2][4] = findViewById(R.id.sqz_detail_gp_title_24);
		titleGridViews[2][5] = findViewById(R.id.sqz_detail_gp_title_25);
		titleGridViews[2][6] = findViewById(R.id.sqz_detail_gp_title_26);
	}

	@Override
	void findRowViews() {
		valueGridViews[0][0] = findViewById(R.id.sqz_detail_gp_value_00);
		valueGridViews[0][1] = findViewById(R.id.sqz_detail_gp_value_01);
		valueGridViews[0][2] = findViewById(R.id.sqz_detail_gp_value_02);
		valueGridViews[0][3] = findViewById(R.id.sqz_detail_gp_value_03);
		valueGridViews[0][4] = findViewById(R.id.sqz_detail_gp_value_04);
		valueGridViews[0][5] = findViewById(R.id.sqz_detail_gp_value_05);
		valueGridViews[0][6] = findViewById(R.id.sqz_detail_gp_value_06);
		valueGridViews[0][7] = findViewById(R.id.sqz_detail_gp_value_07);
		// Must match the visibility of titleGridViews[0][7], so the label and its value show or
		// hide together.
		valueGridViews[0][7].setVisibility(this.isBJ() ? VISIBLE : GONE);

		valueGridViews[1][0] = findViewById(R.id.sqz_detail_gp_value_10);
		valueGridViews[1][1] = findViewById(R.id.sqz_detail_gp_value_11);
		valueGridViews[1][2] = findViewById(R.id.sqz_detail_gp_value_12);
		valueGridViews[1][3] = findViewById(R.id.sqz_detail_gp_value_13);
		valueGridViews[1][4] = findViewById(R.id.sqz_detail_gp_value_14);
		valueGridViews[1][5] = findViewById(R.id.sqz_detail_gp_value_15);
		valueGridViews[1][6] = findViewById(R.id.sqz_detail_gp_value_16);

		valueGridViews[2][0] = findViewById(R.id.sqz_detail_gp_value_20);
		valueGridViews[2][1] = findViewById(R.id.sqz_detail_gp_value_21);
		valueGridViews[2][2] = findViewById(R.id.sqz_detail_gp_value_22);
		valueGridViews[2][3] = findViewById(R.id.sqz_detail_gp_value_23);
		valueGridViews[2][4] = findViewById(R.id.sqz_detail_gp_value_24);
		valueGridViews[2][5] = findViewById(R.id.sqz_detail_gp_value_25);
		valueGridViews[2][6] = findViewById(R.id.sqz_detail_gp_value_26);
	}

	/**
	 * Read as getTitleStr()[column][row], (5,0) and (6,0) are the limit-up and limit-down prices,
	 * and (5,2) and (6,2) are the inner and outer volume. Non-BJ stocks return HeavyGray for every
	 * cell before any position is checked.
	 */
	@Override
	int getValueColor(int row, int column, String text, String arrow) {
		if(!stockData.isBJGP()) return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
		if(row == 6 && column == 0 || row == 5 && column == 2){
			return SQZDetailViewUtil.getViewColor(text, ColorFontStyle.getDownColor());
		}
		if(row == 5 && column == 0 || row == 6 && column == 2){
			return SQZDetailViewUtil.getViewColor(text, ColorFontStyle.getUpColor());
		}
		// Volume ratio is colored against 1 and the order ratio against 0, so a value above its
		// baseline takes the trend color for a rise.
		if(row == 3 && column == 0){
			return PriceUtil.trendColor(text, "1");
		}
		if(row == 4 && column == 0){
			return PriceUtil.trendColor(text, "0");
		}
		if( row == 0 && column == 0 || 
			row == 0 && column == 1 || 
			row == 1 && column == 1 ||
			row == 5 && column == 1 ){
			return StockQuoteZoneTextUtil.getCompareColorByText(text, arrow);
		}
		return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
	}

	@Override
	void bindQuoteData() {

		// Any exception stops all further appends, leaving valueTexts shorter than the label
		// table; it is only logged.
		try {
			//今開
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.cqToday));

			//昨收
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.cqYesterday));
			
			//換手率
			valueTexts.add(formatPercent(realtimeData.realtimeLongHS.changedRate));
			
			//量比
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.amountRate));
			
			//委比
			double buy_total = 0;
			double sell_total = 0;
			// Live order-book depth is summed only when the HS service is valid and the stock is
			// not HSGPNQ. If the queues are missing on that path, both totals stay 0 and the cell
			// shows "--".
			if (HKPayManager.getInstance().isHsValid() && stockData != null && !stockData.isHSGPNQ()) {
				if( realtimeData.realtimeLongHS.mHandicapQueueData != null &&
						realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue != null &&
						realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData() != null &&
						realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue != null &&
						realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData() != null ){
					for (HandicapData buy : realtimeData.realtimeLongHS.mHandicapQueueData.buyHandicapQueue.getHandicapData()) {
						try {
							// An entry whose count does not parse is skipped, so the total covers
							// only readable levels.
							buy_total += Double.parseDouble(buy.getNumberBuySell());
						} catch (Exception e) {
							e.toString();
						}
					}

					for (HandicapData sell : realtimeData.realtimeLongHS.mHandicapQueueData.sellHandicapQueue.getHandicapData()) {
						try {
							sell_total += Double.parseDouble(sell.getNumberBuySell());
						} catch (Exception e) {
							e.toString();
						}
					}
				}
			} else if (realtimeData.realtimeLongHS.fiveRecordData != null){
				// Fallback: the five best bid and ask sizes from the five-record snapshot.
				buy_total = realtimeData.realtimeLongHS.fiveRecordData.nBuy1.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nBuy2.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nBuy3.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nBuy4.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nBuy5.doubleValue;
				sell_total = realtimeData.realtimeLongHS.fiveRecordData.nSale1.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nSale2.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nSale3.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nSale4.doubleValue
						+ realtimeData.realtimeLongHS.fiveRecordData.nSale5.doubleValue;
			}
			// The order ratio is (buy - sell) / (buy + sell) * 100. For example, buy 300 and sell
			// 100 give 200 / 400 * 100 = 50, which NumberUtil scales to two places before "%" is
			// added. A total of 0 shows "--" and avoids dividing by zero.
			double net_total = buy_total + sell_total;
			
			if (net_total != 0) {
				double rate1 = buy_total - sell_total;
				rate1 = rate1/net_total * 100;
				String ratioStr = NumberUtil.getScaleNumber((float)rate1, 2);
                String priceText = ratioStr+"%";
                valueTexts.add(priceText);
			} else {
                valueTexts.add("--");
			}
			
			// The limit-up and limit-down prices complete the seven shared cells of the first
			// group.
			valueTexts.add(formatLimitPrice(realtimeData.realtimeLongHS.priceUS));
			valueTexts.add(formatLimitPrice(realtimeData.realtimeLongHS.priceDS));

			// Adds the eighth first-group value only for BJ stocks, keeping valueTexts aligned
			// with titleStrsBJ. A negative count shows "--".
			if (isBJ()) {
				if (realtimeData.realtimeLongHS.zssCnt >= 0) {
					valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.zssCnt));
				}
				else {
					valueTexts.add("--");
				}
			}

			//第二行
			
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.highestPrice));
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.lowestPrice));
			valueTexts.add(formatRatio(realtimeData.realtimeLongHS.marketRate));
			valueTexts.add(formatRatio(realtimeData.realtimeLongHS.dynamicPE));
			valueTexts.add(formatRatio(realtimeData.realtimeLongHS.staticPE));
			valueTexts.add(formatPrice(realtimeData.realtimeLongHS.averagePrice));
			valueTexts.add(formatPercent(realtimeData.realtimeLongHS.swingDay));
			
			//第三行
			String successString= String.valueOf(realtimeData.realtimeLongHS.totalBargain);
			// The volume is shortened by formatCjlNumber, then the 手 unit is appended.
			successString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(successString);
			// 成交量以手为单位显示
			successString =successString+"手";
            valueTexts.add(successString);
			
			//成交额
			if (realtimeData.realtimeLongHS.cje.isNormal) {
				// cje is multiplied by 10000 before being bucketed. Near zero it shows "0". Below
				// 100 it is rounded with Math.rint, which rounds halves to even, so cje 0.0042
				// gives 42. Below 10000 the raw cje is shown with 万, so 0.5 gives "0.50万".
				// Anything larger goes to formatCjlNumber.
				double accuracy = realtimeData.realtimeLongHS.cje.doubleValue * 10000;
				if (Math.abs(accuracy) < 0.000001) {
                    valueTexts.add("0");
				} else if (accuracy < 100) {
					int outValue = (int)Math.rint(accuracy);
                    valueTexts.add(String.valueOf(outValue));
				} else if (accuracy < 10000) {
					String result = String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue);
                    valueTexts.add(result);
				} else {
					String resultString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(accuracy));
                    valueTexts.add(resultString);
				}
			} else {
                valueTexts.add("--");
			}
			
			//总市值 流动市值
			String marketString = String.valueOf(realtimeData.realtimeLongHS.totalMC);
			// The popup and defaultMarketValue receive the unscaled string, before the conversion
			// below rewrites marketString.
			updateMarketValuePopup(marketString);
			defaultMarketValue = marketString;
			// totalMC is in units of 100 million. For example, 12.5 becomes 1,250,000,000 before
			// formatting. A value that does not parse shows "--".
			try {
				marketString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf((Double.parseDouble(marketString)*100000000)));
			} catch (NumberFormatException e) {
				marketString = "--";
			}
            valueTexts.add(marketString);			
			
			// Circulating value uses the same ×100000000 scaling as total value, but shows "--"
			// when the value is null or not normal instead of relying on a parse failure.
			if (realtimeData.realtimeLongHS.circulatMC !=null && realtimeData.realtimeLongHS.circulatMC.isNormal) {
				marketString = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf((realtimeData.realtimeLongHS.circulatMC.doubleValue*100000000)));
                valueTexts.add(marketString);
			} else {
                valueTexts.add("--");
			}
			// The price-to-book ratio is the last value before the inner and outer volume cells.
			valueTexts.add(formatRatio(realtimeData.realtimeLongHS.jingRate));
			
			
			//内盘外盘
			Double innerStr = realtimeData.realtimeLongHS.inQ / 10000.0;
			// At 10000 or more, the volume is shown in 万 with two decimals, so an inQ of 25000
			// gives "2.50万". Smaller values are shown directly.
			if (innerStr>=1) {
				 DecimalFormat df = new DecimalFormat("0.00");
				 String result = df.format(innerStr);
                valueTexts.add(result+"万");
			} else {
				DecimalFormat df = new DecimalFormat("0.00");
				String result = df.format(realtimeData.realtimeLongHS.inQ);
				// A value that rounds to 0.00 shows as a plain "0" rather than "0.00".
				if ("0.00".equals(result)) {
                    valueTexts.add("0");
				} else {
					// Decimal values go through formatCjlNumber, and other values are shown as
					// their plain string.
					if (StockQuoteZoneTextUtil.getInstance().isDecimal(String.valueOf(realtimeData.realtimeLongHS.inQ))) {
                        valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.inQ)));
					} else {
                        valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.inQ));
					}
				}
			}
			
			// Outer volume follows exactly the same steps as inner volume, using outQ.
			Double outterStr = realtimeData.realtimeLongHS.outQ / 10000.0;
			if (outterStr>=1) {
				DecimalFormat df = new DecimalFormat("0.00");
				String result = df.format(outterStr);
                valueTexts.add(result+"万");
			} else {
				DecimalFormat df = new DecimalFormat("0.00");
				String result = df.format(realtimeData.realtimeLongHS.outQ);
				if ("0.00".equals(result)) {
                    valueTexts.add("0");
				} else {
					if (StockQuoteZoneTextUtil.getInstance().isDecimal(String.valueOf(realtimeData.realtimeLongHS.outQ))) {
                        valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.outQ)));
					} else {
                        valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.outQ));
					}
				}
			}
		} catch (Exception e) {
			// Only logged, so a partial valueTexts from the failure is left as it is.
			QLog.de(TAG,"setRTDataForHSGPType Exception "+e);
		}
	}
}
