/*
 * Maps a stock to the template id that DetailsTemplateHelperBase uses to pick a TemplateFactory.
 * It tests the stock's type checks in a fixed order and takes the first one that passes.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.portfolio.common.data.BaseStockData;

public class DetailsTemplateHelperUtil {

	/** Returns the template id used by DetailsTemplateHelperBase to pick a TemplateFactory, or 0 for none. */
	public static int getTemplateType(BaseStockData stockData) {

		if (stockData == null) {
			return 0;
		}
		
		// Order matters: the first true check wins. A stock for which isHSGP_B and isHSGP are both
		// true gets 22, and one passing both isHSGP_A_KCB and isHSGP gets 18, never 1.
		int templateType = 0;
		if (stockData.isHSGP_B()) {
			templateType = 22;
		}else if (stockData.isCsZs()){
			templateType = 26;
		}else if (stockData.isJWZS()){
			templateType = 21;
		}else if (stockData.isHSGP_A_KCB()) {
			templateType = 18;
		}else if (stockData.isHSGP()) {	
			templateType = 1;
		}else if (stockData.isHKGP()) {
			templateType = 2;
		}else if (stockData.isUSGP()) {
			// Stocks passing isUS_PS_OTC get 15 and other US stocks get 3; both map to the same
			// factory.
			if(stockData.isUS_PS_OTC()){
				templateType = 15;
			} else {
				templateType = 3;
			}			
		}else if (stockData.isUKGP()) {
			templateType = 16;
		}else if (stockData.isUKZS()) {
			templateType = 17;
		}else if (stockData.isFJ()) {	
			templateType = 4;
		}else if (stockData.isKJ()) {
			templateType = 5;
		}
		else if (stockData.isHBJJ()) {
			templateType = 6;
		}
		else if (stockData.isHSZS()) {
			templateType = 7;
		}
		else if (stockData.isHKZS()) {
			templateType = 8;
		}
		else if (stockData.isUSZS()) {
			templateType = 9;
		}
		else if(stockData.isHKQZ_JN()){
			templateType = 19;
		}
		else if (stockData.isHKQZ()) {	
			templateType = 10;
		}else if (stockData.isHSQZ()) {	
			// Shares id 1 with isHSGP.
			templateType = 1;
		}else if(stockData.isHSZQ()){
			templateType = 12;
		}else if (stockData.isWH()) {
			templateType = 13;
		}else if (stockData.isPTHY1()) {
			templateType = 24;
		}else if (stockData.isHSPT()) {
			templateType = 14;
		}else if(stockData.isFTSE()){
			templateType = 20;
		}else if(stockData.isFutures()){
			templateType = 23;
		}else if(stockData.isHkOMDDFutures()){
			templateType = 25;
		} else if(stockData.isSpotGoods()){
			templateType = 27;
		}
		return templateType;
		
	}
}
