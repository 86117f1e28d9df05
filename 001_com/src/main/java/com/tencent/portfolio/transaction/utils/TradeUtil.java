/*
 * Two static helpers. put writes a key to a JSON object, does nothing for a null object and prints
 * a JSONException instead of throwing. isDebtCode looks up a stock's code in a fixed list chosen
 * by its sz or sh market prefix, and gives false for a null stock, code or prefix and for any
 * other prefix.
 */
package com.tencent.portfolio.transaction.utils;

import com.tencent.portfolio.common.data.BaseStockData;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeUtil {
	/**
	 * safely put, will catch exception
	 */
	public static void put(JSONObject obj, String key, Object value) {
		if (obj != null) {
			try {
				obj.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * check if is debtCode
     */
	public static boolean isDebtCode(BaseStockData baseStockData) {
		boolean isdebt = false;
		if (baseStockData != null && baseStockData.mStockCode != null) {
			String symbol = baseStockData.mStockCode.toString(11);
			String prefix = baseStockData.mStockCode.getMarketPrefix();
			String debtCodes = "";
			if (prefix != null) {
				if ("sz".equalsIgnoreCase(prefix)) {
					// sz debt code list:
					debtCodes = ";131810;131811;131800;131809;131801;131802;131803;131805;131806;";
				} else if ("sh".equalsIgnoreCase(prefix)) {
					// sh debt code list:
					debtCodes = ";204001;204002;204003;204004;204007;204014;204028;204091;204182;";
				} else {
					return isdebt;
				}
				// The semicolons on both sides make this an exact match of a whole entry, so a
				// partial code such as "13181" does not match inside ";131810;".
				isdebt = debtCodes.contains(";" + symbol + ";");
			}
		}
		return isdebt;
	}
}
