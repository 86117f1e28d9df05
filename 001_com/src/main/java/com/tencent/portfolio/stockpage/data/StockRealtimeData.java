/*
 * Holds one stock's realtime quote for the stock page as a set of per-market holders, and the
 * setters keep the holder that matches the stock (for net-value funds, two) while nulling most of
 * the others. setBaseStockData chooses from the market ID and fund kind of a BaseStockData, and
 * setStockGraphType chooses from a numeric graph type. Each constructor calls one of them, so a
 * new object already has its holder allocated for callers to fill. getLongData,
 * getZhangDieTingStatus and toString read the holders back in fixed priority orders. Existing
 * holders are reused rather than replaced, so their old values stay until overwritten.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;

import java.io.Serializable;

public class StockRealtimeData implements Serializable{

	public boolean isCacheData =false;

	/**
	 * Per-market extended quotes; getLongData returns the first non-null one in this declaration
	 * order, from realtimeLongHS down to realtimeLongHDFU.
	 */
	public RealtimeLongHS realtimeLongHS;
	public RealtimeLongHK realtimeLongHK;
	public RealtimeLongUS realtimeLongUS;
	public RealtimeLongWH realtimeLongWH;
	public RealtimeLongUK realtimeLongUK;
	public RealtimeLongFU realtimeLongFU;
	public RealtimeLongSP realtimeLongSP;
	public RealtimeLongHDFU realtimeLongHDFU;
	/**
	 * Fund data sits beside the market holders: a net-value fund keeps fundJingzhiRTData together
	 * with realtimeLongHS, a valuation fund keeps fundGuzhiRTData alone, and neither setter
	 * touches fundManagerInfoData.
	 */
	public FundJingZhiRTData fundJingzhiRTData;
	public FundGuZhiRTData fundGuzhiRTData;
	public FundManagerInfoData fundManagerInfoData;

	public String brief;

	/**
	 * Each constructor calls only one setter, so mBsd stays null when the object is built from a
	 * graph type, and mStockGraphType stays -1 when it is built from a BaseStockData.
	 */
	public BaseStockData mBsd = null;
	public int mStockGraphType = -1;
	public StockRealtimeData(int stockGraphType) {
		setStockGraphType(stockGraphType);
	}
	public StockRealtimeData(BaseStockData bsd){
		setBaseStockData(bsd);
	}

	/**
	 * bsd and its mStockCode must be non-null. A holder of the matching kind that already exists
	 * is kept, so repeated calls for the same market preserve its data. Market IDs outside 1 to 7
	 * change nothing but mBsd and the spot-goods / HK futures holders.
	 */
	public void setBaseStockData(BaseStockData bsd) {
		mBsd = bsd;

		// mBsd is already assigned when this runs, so a NullPointerException here leaves the new
		// bsd stored but every holder unchanged.
		int marketID = bsd.mStockCode.getMarketType();

		// Spot goods and HK derivative futures are told by their code or type, not by the market
		// ID; their parsers fill these holders.
		if (bsd.isSpotGoods()) {
			// A holder kept from an earlier call keeps its values; only a stock that is not spot
			// goods drops it.
			if (realtimeLongSP == null) {
				realtimeLongSP = new RealtimeLongSP();
			}
		} else {
			realtimeLongSP = null;
		}
		if (bsd.isHkOMDDFutures()) {
			if (realtimeLongHDFU == null) {
				realtimeLongHDFU = new RealtimeLongHDFU();
			}
		} else {
			realtimeLongHDFU = null;
		}

		// Within market 1 isFJ is tested first, so a stock for which both isFJ and isKJ hold takes
		// the net-value path, keeping realtimeLongHS with fundJingzhiRTData.
		if (marketID == 1) {
			if (bsd.isFJ()) {
				// 沪深基金
				if (fundJingzhiRTData == null) {
					fundJingzhiRTData = new FundJingZhiRTData();
				}

				if (realtimeLongHS == null) {
					realtimeLongHS = new RealtimeLongHS();
				}

				realtimeLongHK = null;
				realtimeLongUS = null;
				realtimeLongWH =null;
				realtimeLongUK = null;
				realtimeLongFU = null;
				fundGuzhiRTData = null;
			}
			else if (bsd.isKJ() || bsd.isHBJJ()){
				// 沪深基金（估值）
				if (fundGuzhiRTData == null) {
					fundGuzhiRTData = new FundGuZhiRTData();
				}
				// Valuation funds keep no HS quote, so getLongData gives only the spot or
				// HK-futures holder or null for them, and toString prints an empty string.
				realtimeLongHS = null;
				realtimeLongHK = null;
				realtimeLongUS = null;
				realtimeLongWH = null;
				realtimeLongUK = null;
				realtimeLongFU = null;
				fundJingzhiRTData = null;
			}
			else {
				// 沪深股票
				if (realtimeLongHS == null) {
					realtimeLongHS = new RealtimeLongHS();
				}

				realtimeLongHK = null;
				realtimeLongUS = null;
				realtimeLongWH= null;
				realtimeLongUK = null;
				realtimeLongFU = null;
				fundJingzhiRTData = null;
				fundGuzhiRTData = null;
			}
		}
		else if (marketID == 2) {
			if (realtimeLongHK == null)
				realtimeLongHK = new RealtimeLongHK();

			realtimeLongHS = null;
			realtimeLongUS = null;
			realtimeLongWH= null;
			realtimeLongUK = null;
			realtimeLongFU = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
		else if (marketID == 3) {
			if (realtimeLongUS == null)
				realtimeLongUS = new RealtimeLongUS();

			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongWH= null;
			realtimeLongUK = null;
			realtimeLongFU = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
		else if (marketID == 4) {
			if (realtimeLongWH == null)
				realtimeLongWH = new RealtimeLongWH();
			
			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongUS = null;
			realtimeLongUK = null;
			realtimeLongFU = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
		else if (marketID == 5) {
			if (realtimeLongUK == null)
				realtimeLongUK = new RealtimeLongUK();

			realtimeLongHS = null;
			realtimeLongHK = null;
            realtimeLongWH= null;
			realtimeLongUS = null;
			realtimeLongFU = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
		else if (marketID == 6) {
			// Market IDs 5 and 6 take the same path, both keeping realtimeLongUK.
			if (realtimeLongUK == null)
				realtimeLongUK = new RealtimeLongUK();

			realtimeLongHS = null;
			realtimeLongHK = null;
            realtimeLongWH= null;
			realtimeLongUS = null;
			realtimeLongFU = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
		else if (marketID == 7) {
			// Each branch for markets 1 to 7 nulls realtimeLongFU unless it keeps it, whereas
			// setStockGraphType never touches it.
			if (realtimeLongFU == null) {
				realtimeLongFU = new RealtimeLongFU();
			}

			realtimeLongHS = null;
			realtimeLongHK = null;
            realtimeLongWH= null;
			realtimeLongUS = null;
			realtimeLongUK = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
	}

	/**
	 * The quote's report string (yy_public_str1 of the stock page's share reports); no quote parser
	 * of this build fills it.
	 */
	public String reportData;

	public String getReportData() {
		return reportData;
	}

	/**
	 * The extended quote of the stock's market that setBaseStockData keeps, or null.
	 */
	public Object getLongData() {
		// Because HS is checked first, a stock that keeps both realtimeLongHS and realtimeLongSP
		// returns the HS quote; fund holders are never returned.
		if (realtimeLongHS != null) return realtimeLongHS;
		if (realtimeLongHK != null) return realtimeLongHK;
		if (realtimeLongUS != null) return realtimeLongUS;
		if (realtimeLongWH != null) return realtimeLongWH;
		if (realtimeLongUK != null) return realtimeLongUK;
		if (realtimeLongFU != null) return realtimeLongFU;
		if (realtimeLongSP != null) return realtimeLongSP;
		return realtimeLongHDFU;
	}

	/**
	 * 1 when an A-share's latest price stands at its limit-up price, 2 at its limit-down price,
	 * else 0 (only the HS quote carries the limits).
	 */
	public int getZhangDieTingStatus() {
		RealtimeLongHS hs = realtimeLongHS;
		// Zero counts as absent, both for the latest price and for each limit, so a zero latest
		// price gives 0 before any comparison.
		if (hs == null || hs.isNullData || hs.latestPrice == null || hs.latestPrice.doubleValue == 0) {
			return 0;
		}
		// Exact double equality: a latest price of 10.98 against a priceUS of 10.98 gives 1, but
		// 10.979999 gives 0. If both limits equal the latest price, 1 wins because it is tested
		// first.
		if (hs.priceUS != null && hs.priceUS.doubleValue != 0 && hs.latestPrice.doubleValue == hs.priceUS.doubleValue) {
			return 1;
		}
		if (hs.priceDS != null && hs.priceDS.doubleValue != 0 && hs.latestPrice.doubleValue == hs.priceDS.doubleValue) {
			return 2;
		}
		return 0;
	}

	public int getStockGraphType() {
		return mStockGraphType;
	}

	/**
	 * The type is stored before the checks. The blocks are independent ifs, so only types 16 to 20
	 * match two blocks. No block touches realtimeLongFU, realtimeLongSP or realtimeLongHDFU, and a
	 * type in no list changes only mStockGraphType.
	 */
	public void setStockGraphType(int type) {
		mStockGraphType =type;

		if (mStockGraphType == 0 || mStockGraphType == 1 || mStockGraphType == 2 || mStockGraphType == 3
				|| mStockGraphType == 5 || mStockGraphType == 1001 || mStockGraphType == 1002
				|| mStockGraphType == 1003 || mStockGraphType == 1004 || mStockGraphType == 1005
				|| mStockGraphType == 1006 || mStockGraphType == 17 || mStockGraphType == 18
				|| mStockGraphType == 19 || mStockGraphType == 20 || mStockGraphType == 16) {
			// 沪深
			if (realtimeLongHS == null) {
				realtimeLongHS = new RealtimeLongHS();
			}

			realtimeLongHK = null;
			realtimeLongUS = null;
			realtimeLongWH= null;
			realtimeLongUK = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}

		if (mStockGraphType == 6 || mStockGraphType == 7 || mStockGraphType == 8 || mStockGraphType == 9
				|| mStockGraphType == 25 || mStockGraphType == 1007 || mStockGraphType == 1008
				|| mStockGraphType == 1019 || mStockGraphType == 1010 || mStockGraphType == 1011
				|| mStockGraphType == 1025 || mStockGraphType == 26 || mStockGraphType == 1020
				|| mStockGraphType == 1026 || mStockGraphType == 27 || mStockGraphType == 1021
				|| mStockGraphType == 1027 || mStockGraphType == 28 || mStockGraphType == 1022
				|| mStockGraphType == 1028 || mStockGraphType == 10 || mStockGraphType == 1009
				|| mStockGraphType == 1012 || mStockGraphType == 29 || mStockGraphType == 1023
				|| mStockGraphType == 1029 || mStockGraphType == 30 || mStockGraphType == 1024
				|| mStockGraphType == 1030) {
			// 港股
			if (realtimeLongHK == null) {
				realtimeLongHK = new RealtimeLongHK();
			}

			realtimeLongHS = null;
			realtimeLongUS = null;
			realtimeLongWH= null;
			realtimeLongUK = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}

		if (mStockGraphType == 11 || mStockGraphType == 12 || mStockGraphType == 13 || mStockGraphType == 14
				|| mStockGraphType == 31 || mStockGraphType == 1013 || mStockGraphType == 1014
				|| mStockGraphType == 1031 || mStockGraphType == 1016 || mStockGraphType == 1017
				|| mStockGraphType == 1037 || mStockGraphType == 32 || mStockGraphType == 1032
				|| mStockGraphType == 1038 || mStockGraphType == 33 || mStockGraphType == 1033
				|| mStockGraphType == 1039 || mStockGraphType == 34 || mStockGraphType == 1034
				|| mStockGraphType == 1040 || mStockGraphType == 15 || mStockGraphType == 1015
				|| mStockGraphType == 1018 || mStockGraphType == 35 || mStockGraphType == 1035
				|| mStockGraphType == 1041 || mStockGraphType == 36 || mStockGraphType == 1036
				|| mStockGraphType == 1042) {
			// 美股
			if (realtimeLongUS == null)
				realtimeLongUS = new RealtimeLongUS();

			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongWH= null;
			realtimeLongUK = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}

		if (mStockGraphType == 100 || mStockGraphType == 101 || mStockGraphType == 102
				|| mStockGraphType == 103 || mStockGraphType == 104 || mStockGraphType == 111
				|| mStockGraphType == 112 || mStockGraphType == 113 || mStockGraphType == 120
				|| mStockGraphType == 121 || mStockGraphType == 122 || mStockGraphType == 105
				|| mStockGraphType == 114 || mStockGraphType == 123 || mStockGraphType == 106
				|| mStockGraphType == 115 || mStockGraphType == 124 || mStockGraphType == 107
				|| mStockGraphType == 116 || mStockGraphType == 125 || mStockGraphType == 108
				|| mStockGraphType == 117 || mStockGraphType == 126 || mStockGraphType == 109
				|| mStockGraphType == 118 || mStockGraphType == 127 || mStockGraphType == 110
				|| mStockGraphType == 119 || mStockGraphType == 128) {
			// 英国
			if (realtimeLongUK == null) {
				realtimeLongUK = new RealtimeLongUK();
			}

			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongWH= null;
			realtimeLongUS = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}

        // Types 16 to 20 first pass the HS block above. This block then keeps realtimeLongHS
        // and adds net-value data, so both are set for those types.
        if (mStockGraphType == 16 || mStockGraphType == 17 || mStockGraphType == 18 || mStockGraphType == 129
				|| mStockGraphType == 132 || mStockGraphType == 19 || mStockGraphType == 130
				|| mStockGraphType == 133 || mStockGraphType == 20 || mStockGraphType == 131
				|| mStockGraphType == 134) {
			// 基金（净值）
			if (fundJingzhiRTData == null) {
				fundJingzhiRTData = new FundJingZhiRTData();
			}

			// An existing HS holder is kept, so HS data held before this call is preserved.
			if (realtimeLongHS == null) {
				realtimeLongHS = new RealtimeLongHS();
			}
			realtimeLongHK = null;
			realtimeLongUS = null;
			realtimeLongUK = null;
			realtimeLongWH= null;
			fundGuzhiRTData = null;
		}

        // Types 21 to 24 keep valuation data with no HS quote, as the isKJ / isHBJJ branch of
        // setBaseStockData does.
        if (mStockGraphType == 21 || mStockGraphType == 22 || mStockGraphType == 23 || mStockGraphType == 24) {
			// 基金（估值）
			if (fundGuzhiRTData == null) {
				fundGuzhiRTData = new FundGuZhiRTData();
			}

			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongUS = null;
			realtimeLongUK = null;
			realtimeLongWH= null;
			fundJingzhiRTData = null;
		}
		
		// Types 53 to 56 are the only graph types that keep realtimeLongWH.
		if (mStockGraphType == 53 || mStockGraphType == 54 || mStockGraphType == 55 || mStockGraphType == 56) {
			if (realtimeLongWH == null) {
				realtimeLongWH = new RealtimeLongWH();
			}

			realtimeLongHS = null;
			realtimeLongHK = null;
			realtimeLongUS = null;
			realtimeLongUK = null;
			fundJingzhiRTData = null;
			fundGuzhiRTData = null;
		}
	}
	
	@Override
	public String toString() {

		// Only the first non-null of the HS, HK, US, UK and net-value holders is printed. An HS
		// quote is followed by the valuation data if present, else by the net-value data. Objects
		// holding only WH, FU, SP, HDFU or valuation data print as an empty string.
		String outString = "";

		// 沪深
		if (realtimeLongHS != null) {
			
			outString = realtimeLongHS.toString();

			if (fundGuzhiRTData != null) {
				outString += "\n";
				outString += fundGuzhiRTData.toString();
			} else if (fundJingzhiRTData != null) {
				outString += "\n";
				outString += fundJingzhiRTData.toString();
			}

			return outString;
		}

		// 港股
		if (realtimeLongHK != null) {
			
			outString = realtimeLongHK.toString();
			
			return outString;
		}

		// 美股
		if (realtimeLongUS != null) {
			
			outString = realtimeLongUS.toString();
			
			return outString;
		}

		// 英国
		if (realtimeLongUK != null) {
			
			outString = realtimeLongUK.toString();
			
			return outString;
		}
		
		// 基金（净值）
		if (fundJingzhiRTData != null) {
			
			outString = fundJingzhiRTData.toString();

			return outString;
		}
		
		return "";
	}

}
