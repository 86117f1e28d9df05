/*
 * Holds one parsed Shanghai/Shenzhen fund-flow response as four optional sections plus two
 * top-level values. HSFundDataRequest fills it: it sets precision and insCode from the "data"
 * object, then builds each section bean from its own JSON sub-object, and stores null for a
 * section whose key is absent. Every amount is kept as the raw string from the response, so
 * callers must convert it and handle empty strings themselves. The beans are plain holders with no
 * checks, and the getters return the very lists the parser built.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import java.util.List;

/**
 * Description: 封装沪深资金流
 */

public class HSFundListItem
{
	/**
	 * Null when the response's "data" object has no "todayFundFlow" key; otherwise every field the
	 * parser copies becomes "" when its key is missing.
	 */
	private TodayFundFlowBean todayFundFlow;
	/**
	 * Per-minute series for the current day; null when "todayFundTrend" is absent from "data".
	 */
	private TodayFundTrendBean todayFundTrend;
	/**
	 * Null when "fiveDayFundFlow" is absent from "data".
	 */
	private FiveDayFundFlowBean fiveDayFundFlow;
	/**
	 * Null when "historyFundFlow" is absent; otherwise holds the daily list and the optional
	 * summary, either of which may be missing on its own.
	 */
	private HistoryFundFlowBean historyFundFlow;
	/**
	 * Taken from the response's "prec" key, or 2 when that key is absent; stays 0 when the
	 * response has no "data" object at all.
	 */
	private int precision;
	/**
	 * Set to "--" when "data" lacks an "insCode" key; left null when the response has no "data"
	 * object.
	 */
	private String insCode;

	public HSFundListItem() {
	}

	public TodayFundFlowBean getTodayFundFlow() {
		return todayFundFlow;
	}

	public void setTodayFundFlow(TodayFundFlowBean todayFundFlow) {
		this.todayFundFlow = todayFundFlow;
	}

	public TodayFundTrendBean getTodayFundTrend() {
		return todayFundTrend;
	}

	public void setTodayFundTrend(TodayFundTrendBean todayFundTrend) {
		this.todayFundTrend = todayFundTrend;
	}

	public FiveDayFundFlowBean getFiveDayFundFlow() {
		return fiveDayFundFlow;
	}

	public void setFiveDayFundFlow(FiveDayFundFlowBean fiveDayFundFlow) {
		this.fiveDayFundFlow = fiveDayFundFlow;
	}

	public HistoryFundFlowBean getHistoryFundFlow() {
		return historyFundFlow;
	}

	public void setHistoryFundFlow(HistoryFundFlowBean historyFundFlow) {
		this.historyFundFlow = historyFundFlow;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public String getInsCode() {
		return insCode;
	}

	public void setInsCode(String insCode) {
		this.insCode = insCode;
	}

	/**
	 * Daily history entries plus an optional summary, both parsed from the "historyFundFlow"
	 * object.
	 */
	public static class HistoryFundFlowBean
	{
		/**
		 * One entry per element of "oneDayKlineList", in array order; null when that key is
		 * missing or not an array, and an empty list when the array is empty.
		 */
		private List<OneDayKlineListBean> klineList;

		public List<OneDayKlineListBean> getKlineList() {
			return klineList;
		}

		public void setKlineList(List<OneDayKlineListBean> klineList) {
			this.klineList = klineList;
		}

		/**
		 * Stays null when "summary" is missing or not an object.
		 */
		private SummaryBean summary;

		public SummaryBean getSummary() {
			return summary;
		}

		public void setSummary(SummaryBean summary) {
			this.summary = summary;
		}

		/**
		 * Net main inflow over the last 5, 10 and 20 days (jlrd) and its share of the float market
		 * value (ltszb, percent), kept as raw strings.
		 */
		public static class SummaryBean
		{
			private String jlrd5;
			private String jlrd10;
			private String jlrd20;
			private String ltszb5;
			private String ltszb10;
			private String ltszb20;

			public String getJlrd5() {
				return jlrd5;
			}

			public String getJlrd10() {
				return jlrd10;
			}

			public String getJlrd20() {
				return jlrd20;
			}

			public String getLtszb5() {
				return ltszb5;
			}

			public String getLtszb10() {
				return ltszb10;
			}

			public String getLtszb20() {
				return ltszb20;
			}

			/**
			 * Takes the three jlrd values in 5, 10, 20 order; the parser passes the summary keys
			 * jlrd5, jlrd10 and jlrd20, each "" when absent.
			 */
			public void setJlrd(String d5, String d10, String d20) {
				this.jlrd5 = d5;
				this.jlrd10 = d10;
				this.jlrd20 = d20;
			}

			/**
			 * Same 5, 10, 20 order as setJlrd, fed from the ltszb5, ltszb10 and ltszb20 keys.
			 */
			public void setLtszb(String d5, String d10, String d20) {
				this.ltszb5 = d5;
				this.ltszb10 = d10;
				this.ltszb20 = d20;
			}
		}

		/**
		 * One day of history; an array element that is not a JSON object still yields an entry,
		 * with all four fields null.
		 */
		public static class OneDayKlineListBean
		{
			/**
			 * Kept exactly as the "date" string from the response and never parsed into a date
			 * type.
			 */
			private String date;
			private String mainNetIn;
			private String price;
			private String avgIn;

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getMainNetIn() {
				return mainNetIn;
			}

			public void setMainNetIn(String mainNetIn) {
				this.mainNetIn = mainNetIn;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getAvgIn() {
				return avgIn;
			}

			public void setAvgIn(String avgIn) {
				this.avgIn = avgIn;
			}

			/**
			 * Debug text only; null fields print as the word null.
			 */
			@Override
			public String toString() {
				return "OneDayKlineListBean{" +
						"date='" + date + '\'' +
						", mainNetIn='" + mainNetIn + '\'' +
						", price='" + price + '\'' +
						", avgIn='" + avgIn + '\'' +
						'}';
			}
		}

	}

	/**
	 * Five-day total and per-day main net inflow, parsed from "fiveDayFundFlow".
	 */
	public static class FiveDayFundFlowBean
	{
		/**
		 * Left null when the "fiveDayMainNetIn" key is absent, unlike the per-day fields, which
		 * become "" for missing keys.
		 */
		private String fiveDayMainNetIn;
		/**
		 * Filled from the "DayMainNetInList" key, which starts with a capital D; null when the key
		 * is missing or not an array.
		 */
		private List<DayMainNetInListBean> dayMainNetInList;

		public String getFiveDayMainNetIn() {
			return fiveDayMainNetIn;
		}

		public void setFiveDayMainNetIn(String fiveDayMainNetIn) {
			this.fiveDayMainNetIn = fiveDayMainNetIn;
		}

		public List<DayMainNetInListBean> getDayMainNetInList() {
			return dayMainNetInList;
		}

		public void setDayMainNetInList(List<DayMainNetInListBean> dayMainNetInList) {
			this.dayMainNetInList = dayMainNetInList;
		}

		/**
		 * A non-object array element still produces a bean, with date and mainNetIn both null.
		 */
		public static class DayMainNetInListBean
		{
			private String date;
			private String mainNetIn;

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getMainNetIn() {
				return mainNetIn;
			}

			public void setMainNetIn(String mainNetIn) {
				this.mainNetIn = mainNetIn;
			}

			@Override
			public String toString() {
				return "DayMainNetInListBean{" +
						"date='" + date + '\'' +
						", mainNetIn='" + mainNetIn + '\'' +
						'}';
			}
		}
	}

	/**
	 * Intraday per-minute series parsed from "todayFundTrend".
	 */
	public static class TodayFundTrendBean
	{
		private String stockCode;
		/**
		 * One bean per element of "minList", in array order; null when the key is missing or not
		 * an array.
		 */
		private List<MinListBean> minList;

		public void setStockCode(String stockCode) {
			this.stockCode = stockCode;
		}

		public List<MinListBean> getMinList() {
			return minList;
		}

		public void setMinList(List<MinListBean> minList) {
			this.minList = minList;
		}

		/**
		 * One minute of flow data; the parser reads it from capitalised keys such as "Price" and
		 * "MainNetInflow", except "time", and a non-object element leaves every field null.
		 */
		public static class MinListBean
		{
			private String time;
			private String price;
			private String mainNetInflow;
			private String retailNetInflow;
			private String superNetInflow;
			private String bigNetInflow;
			private String normalNetInflow;
			private String smallNetInflow;
			private String mainInflow;
			private String mainOutflow;

			public String getTime() {
				return time;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getMainNetInflow() {
				return mainNetInflow;
			}

			public void setMainNetInflow(String mainNetInflow) {
				this.mainNetInflow = mainNetInflow;
			}

			public void setRetailNetInflow(String retailNetInflow) {
				this.retailNetInflow = retailNetInflow;
			}

			public String getRetailNetInflow() {
				return superNetInflow;
			}

			public void setSuperNetInflow(String superNetInflow) {
				this.superNetInflow = superNetInflow;
			}

			public String getSuperNetInflow() {
				return bigNetInflow;
			}

			public void setBigNetInflow(String bigNetInflow) {
				this.bigNetInflow = bigNetInflow;
			}

			public String getBigNetInflow() {
				return normalNetInflow;
			}

			public void setNormalNetInflow(String normalNetInflow) {
				this.normalNetInflow = normalNetInflow;
			}

			public String getNormalNetInflow() {
				return smallNetInflow;
			}

			public void setSmallNetInflow(String smallNetInflow) {
				this.smallNetInflow = smallNetInflow;
			}

			public String getSmallNetInflow() {
				return mainInflow;
			}

			public void setMainInflow(String mainInflow) {
				this.mainInflow = mainInflow;
			}

			public String getMainInflow() {
				return mainOutflow;
			}

			public void setMainOutflow(String mainOutflow) {
				this.mainOutflow = mainOutflow;
			}

			/**
			 * Prints every stored field straight from the field itself rather than through the
			 * getters; null prints as null.
			 */
			@Override
			public String toString() {
				return "MinListBean{" +
						"time='" + time + '\'' +
						", Price='" + price + '\'' +
						", MainNetInflow='" + mainNetInflow + '\'' +
						", RetailNetInflow='" + retailNetInflow + '\'' +
						", SuperNetInflow='" + superNetInflow + '\'' +
						", BigNetInflow='" + bigNetInflow + '\'' +
						", NormalNetInflow='" + normalNetInflow + '\'' +
						", SmallNetInflow='" + smallNetInflow + '\'' +
						", mainInflow='" + mainInflow + '\'' +
						", mainOutflow='" + mainOutflow + '\'' +
						'}';
			}
		}
	}

	/**
	 * Today's totals for main and retail money and the four order-size buckets, parsed from
	 * "todayFundFlow" with optString, so a missing key gives "" rather than null.
	 */
	public static class TodayFundFlowBean
	{
		private String desc;
		private String stockCode;
		private String mainNetIn;
		private String mainIn;
		private String mainInRate;
		private String mainOut;
		private String mainOutRate;
		private String retailIn;
		private String retailInRate;
		private String retailOut;
		private String retailOutRate;
		private String superFlow;
		private String bigFlow;
		private String normalFlow;
		private String smallFlow;
		private String rank;

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setStockCode(String stockCode) {
			this.stockCode = stockCode;
		}

		public String getMainNetIn() {
			return mainNetIn;
		}

		public void setMainNetIn(String mainNetIn) {
			this.mainNetIn = mainNetIn;
		}

		public String getMainIn() {
			return mainIn;
		}

		public void setMainIn(String mainIn) {
			this.mainIn = mainIn;
		}

		public String getMainInRate() {
			return mainInRate;
		}

		public void setMainInRate(String mainInRate) {
			this.mainInRate = mainInRate;
		}

		public String getMainOut() {
			return mainOut;
		}

		public void setMainOut(String mainOut) {
			this.mainOut = mainOut;
		}

		public String getMainOutRate() {
			return mainOutRate;
		}

		public void setMainOutRate(String mainOutRate) {
			this.mainOutRate = mainOutRate;
		}

		public String getRetailIn() {
			return retailIn;
		}

		public void setRetailIn(String retailIn) {
			this.retailIn = retailIn;
		}

		public String getRetailInRate() {
			return retailInRate;
		}

		public void setRetailInRate(String retailInRate) {
			this.retailInRate = retailInRate;
		}

		public String getRetailOut() {
			return retailOut;
		}

		public void setRetailOut(String retailOut) {
			this.retailOut = retailOut;
		}

		public String getRetailOutRate() {
			return retailOutRate;
		}

		public void setRetailOutRate(String retailOutRate) {
			this.retailOutRate = retailOutRate;
		}

		public String getSuperFlow() {
			return superFlow;
		}

		public void setSuperFlow(String superFlow) {
			this.superFlow = superFlow;
		}

		public String getBigFlow() {
			return bigFlow;
		}

		public void setBigFlow(String bigFlow) {
			this.bigFlow = bigFlow;
		}

		public String getNormalFlow() {
			return normalFlow;
		}

		public void setNormalFlow(String normalFlow) {
			this.normalFlow = normalFlow;
		}

		public String getSmallFlow() {
			return smallFlow;
		}

		public void setSmallFlow(String smallFlow) {
			this.smallFlow = smallFlow;
		}

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		@Override
		public String toString() {
			return "TodayFundFlowBean{" +
					"desc='" + desc + '\'' +
					", stockCode='" + stockCode + '\'' +
					", mainNetIn='" + mainNetIn + '\'' +
					", mainIn='" + mainIn + '\'' +
					", mainInRate='" + mainInRate + '\'' +
					", mainOut='" + mainOut + '\'' +
					", mainOutRate='" + mainOutRate + '\'' +
					", retailIn='" + retailIn + '\'' +
					", retailInRate='" + retailInRate + '\'' +
					", retailOut='" + retailOut + '\'' +
					", retailOutRate='" + retailOutRate + '\'' +
					", superFlow='" + superFlow + '\'' +
					", bigFlow='" + bigFlow + '\'' +
					", normalFlow='" + normalFlow + '\'' +
					", smallFlow='" + smallFlow + '\'' +
					", rank='" + rank + '\'' +
					'}';
		}
	}
}
