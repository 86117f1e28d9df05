/*
 * One stock in a user's attitude list, holding its price and rise as display strings with "--" as
 * the placeholder. updatemRiseAndPriceFQ rounds the forward-adjusted price to the latest price's
 * decimals and computes the percent change from it. getStockPriceFQ hides zero or unparsable
 * prices.
 */
package com.tencent.portfolio.social.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.Locale;

//用户看好的股票的数据
public class CareStockData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String mStockId = "";
	
	public String mStockName = "";
	
	/**
	 * Stored as a string, not a number.
	 */
	public String mAttitude = "0"; // [好、中、差] ：in [0,1,-1]
	
	public Double mLastZDF;

	public String mStockPrice = "";		// 不复权价格，用于复权计算，不展示
	public String mStockPriceFQ = "--";	// 前复权价格，取得时复权已处理
	
	public String mRise = "--"; // 涨幅％--是牛熊股票用来显示的，前复权
	
	public String mDays = "";										// 牛熊股专用，股票被点赞时的（最新）时间
	
	public String mLatestTime;	// 股票看法的最后更新时间（无操作），用于排序
	
	public int mScore;		// 股票得分
	
	public int mOperationCount; // 多空点赞总个数
	
	public int mWinCount;		// 多空点赞赢的个数
	
	public String mId = "";
	
	/**
	 * Returns "--" for null, for "--", or for a value within 0.000001 of zero.
	 */
	public String getStockPriceFQ() {
		if (mStockPriceFQ == null || mStockPriceFQ.equals("--")) {
			return "--";
		} else {
			try {
				double number = Double.parseDouble(mStockPriceFQ);
				if (number >= -0.000001 && number <= 0.000001) {
					return "--";
				}
			} catch (Exception e) {
				// An unparsable value is overwritten, so later calls also return "--".
				mStockPriceFQ = "--";
			}
		}
		return mStockPriceFQ;
	}
	
	// 处理计算前复权价格及涨幅
	public void updatemRiseAndPriceFQ(TNumber latestStockPrice) {
		// mStockPriceFQ is left unchanged here; only mRise is reset.
		if (mStockPriceFQ == null) {
			mRise = "--";
			return;
		}
		
		try {
			// 前复权价格
			TNumber number = TNumber.stringToNumberWithDotNum(mStockPriceFQ, latestStockPrice.getRightLength());			
			mStockPriceFQ = number.toString(); // "45.999999999999996" => "46.0"
			double stockPriceFQ = number.doubleValue; // 需要赋值给该变量重复使用
			
			// 计算涨幅
			if (stockPriceFQ < 0.000001 && stockPriceFQ > -0.00001) { // 防止除零操作错，或者计算错误
				mRise = "--";
			} else { // 计算涨跌幅百分比，保留2位小数
				// For example, an adjusted price of 40 and a latest price of 46 give
				// (46-40)*100/40 = 15, shown as "15.00%"; a latest price of 38 gives "-5.00%".
				double tmpRise = (latestStockPrice.doubleValue - stockPriceFQ) * 100.0 / stockPriceFQ;
				if (Double.isNaN(tmpRise) || Double.isInfinite(tmpRise)) {
					mRise = "--";
				} else {
					// Locale.US keeps "." as the decimal separator.
					mRise = String.format(Locale.US, "%.2f", tmpRise) + "%";
				}
			}
		} catch (Exception e) {
			mRise = "--";
		}
	}
	
	@Override
	public String toString() {
		return "CareStockData [mStockId=" + mStockId + ", mStockName=" + mStockName
				+ ", mAttitude=" + mAttitude + ", mStockPrice=" + mStockPrice
				+ ", mRise=" + mRise + "]";
	}

}
