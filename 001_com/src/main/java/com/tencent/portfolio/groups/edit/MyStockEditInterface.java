package com.tencent.portfolio.groups.edit;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

/**
 * Row actions that the edit adapter calls back into the hosting fragment: open alert settings, pin
 * a stock to the top, and unpin it.
 */
public interface MyStockEditInterface {

	/**
	 * show the price alert set page of this stock
	 * @param stockData StockData
	 */
	void showAlertSetting(PortfolioStockData stockData);
	
	/**
	 * sticktop this stock
	 * @param stockData StockData
	 */
	void stickToTop(BaseStockData stockData);
	
	/**
	 * cancel stick this stock
	 * @param stockData StockData
	 */
	void cancelStickTop(BaseStockData stockData);

}
