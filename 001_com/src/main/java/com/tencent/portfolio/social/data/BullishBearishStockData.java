/*
 * Holds a page of stock-attitude entries plus a flag for whether more exist, and merges fresh
 * quotes into that page. getStockCodeList collects the ids to request prices for.
 * updateStockQTData writes the returned names and prices back and drops any entry that got no
 * quote.
 */
package com.tencent.portfolio.social.data;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.io.Serializable;
import java.util.ArrayList;

// 牛熊儿股票数据，对股票的看法（好/中/差）
public class BullishBearishStockData implements Serializable{
	
	// 是否还有更多数据
	public int mHasMore;
	
	// 牛熊股列表
	public ArrayList<CareStockData> mBbStockList;
	
	public BullishBearishStockData() {
		
	}
	
	// 获取股票ID列表用于更新最新价格
	public ArrayList<String> getStockCodeList() {
		// Returns null, not an empty list, when the list is null or empty.
		ArrayList<String> stockCodeList = null;
		
		if (this.mBbStockList != null) {
			int length = this.mBbStockList.size();
			if (length > 0) {
				stockCodeList = new ArrayList<String>(length);
				for (int i = 0; i < length; i++) {
					// Ids are kept in list order, duplicates included.
					stockCodeList.add(this.mBbStockList.get(i).mStockId);
				}
			}
		}		
		
		return stockCodeList;
	}
	
	// 调用行情接口后将对应的属性更新到列表中
	public void updateStockQTData(ArrayList<PortfolioStockData> portfolioStockList) {
		// With either list null, mBbStockList is left as it was.
		if (portfolioStockList == null || this.mBbStockList == null) {
			return;
		}
		// The list is copied and then cleared, so only matched entries return, in their old order:
		// for entries [A,B,C] with quotes for C and A, the list becomes [A,C].
		ArrayList<CareStockData> oldStockList = new ArrayList<CareStockData>();
		oldStockList.addAll(this.mBbStockList);
		mBbStockList.clear();
		
 		int portfolioStockListLen = portfolioStockList.size();
		int oldStockListLen = oldStockList.size();
		
		CareStockData oldStockData = null;
		PortfolioStockData latestStockData = null;
		for (int i = 0; i < oldStockListLen; i++) {
			oldStockData = oldStockList.get(i);
			for (int j = 0; j < portfolioStockListLen; j++) {
				latestStockData = portfolioStockList.get(j);
				// The first quote whose code string equals mStockId wins; the break skips any
				// later duplicates.
				if (oldStockData.mStockId.equals(latestStockData.mStockCode.toString(12))) {
					oldStockData.mStockName = latestStockData.mStockName;
					oldStockData.updatemRiseAndPriceFQ(latestStockData.mStockPrice);
					mBbStockList.add(oldStockData);
					break;
				}
			}
		}
	}
	
}
