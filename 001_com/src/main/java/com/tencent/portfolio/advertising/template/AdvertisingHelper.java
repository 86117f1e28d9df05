/*
 * Static checks that decide, for certain index stocks, whether special content applies, using the
 * stock code and switch values held by RemoteControlAgentCenter. Each method gives false or null
 * for a null stock. Otherwise it compares the string from mStockCode.toString(12) against fixed
 * codes, and for the two boolean checks it also reads a remote switch value.
 */
package com.tencent.portfolio.advertising.template;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class AdvertisingHelper {

	
	public static boolean isHs300SwitchOn(BaseStockData stockData) {

		boolean ret = false;
		
		if ( stockData == null) {

			ret = false;
		}
		else {
			// Defaults to "0", so a missing loginCodeRequestId leaves the result false; only the
			// exact string "1" turns the switch on.
			String hs300Switch = "0";

			if( RemoteControlAgentCenter.getInstance().loginCodeRequestId != null ) {
				hs300Switch = RemoteControlAgentCenter.getInstance().loginCodeRequestId.mSwitch;
			}
			
			
			String stockCode = stockData.mStockCode.toString(12);
			
			if(  "1".equals(hs300Switch) && ("sh000300".equals(stockCode) || "sz399300".equals(stockCode))) {
				ret = true;
			}
			
		
		}
			
		
		return ret;
	}
	
	

	public static String getHs300Type(BaseStockData stockData) {

		String ret = null;
		
		
		if ( stockData == null) {
			ret = null;
		}
		else {

			String stockCode = stockData.mStockCode.toString(12);

			// Every non-null stock gets "4", because both code branches assign the same value as
			// this default.
			ret = "4";
			if( "sh000300".equals(stockCode) ) {
				ret = "4";
			}
			else if ( "sz399300".equals(stockCode) ) {
				ret = "4";
			}
		}
	
		
		return ret;
	}
	
	
	/*
	 * 指数开关是否开启
	 * 
	 */
	public static boolean isIndexSwitchOn(BaseStockData stockData) {

		boolean ret = false;
		
		if ( stockData != null ) {
		
			String stockCode = stockData.mStockCode.toString(12);
				
			 // The dynamicData null check is part of each condition, so with no dynamic data
			 // neither branch matches and false is returned.
			 if ("sh000001".equals(stockCode) && RemoteControlAgentCenter.getInstance().dynamicData != null) {
				if(RemoteControlAgentCenter.getInstance().dynamicData.mSHSwitch == 1) {
					ret = true;
				}
			}
			else if ("sz399001".equals(stockCode) && RemoteControlAgentCenter.getInstance().dynamicData != null) {
				if(RemoteControlAgentCenter.getInstance().dynamicData.mSZSwitch == 1) {
					ret = true;
				}
			}
		}

		return ret;
	}
}
