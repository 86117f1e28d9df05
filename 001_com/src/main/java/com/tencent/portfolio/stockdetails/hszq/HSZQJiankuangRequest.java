/*
 * Parses the bond brief response for one stock into an HSZQJianKuang on the worker thread.
 * setStockCode must be called before the request runs, because the parser reads the data object
 * under that code as its key.
 */
package com.tencent.portfolio.stockdetails.hszq;

import com.tencent.foundation.connection.TPAsyncRequest;

import org.json.JSONObject;

public class HSZQJiankuangRequest extends TPAsyncRequest {
	private String stockCode;
	
	public HSZQJiankuangRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
	
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	@Override
	public Object inThreadParseResponseData(int reqTag, String responseString) {
		return parseJianKuang(reqTag, responseString);
	}

	public HSZQJianKuang parseJianKuang(int reqTag, String responseString) {
		HSZQJianKuang jianKuang = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// Only a "code" that reads as "0" yields a result. Otherwise, or on any exception,
			// null is returned.
			if ((jsonObject.has("code")) && (jsonObject.getString("code").equals("0"))) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				
				HSZQJianKuang parsed = new HSZQJianKuang();
				
				// A data object without this key still yields a non-null brief with every field
				// null. time_limit is optional, but any other missing key throws and discards the
				// whole result.
				if (dataObject.has(stockCode)) {
					JSONObject infoObj = dataObject.getJSONObject(stockCode);
					
					parsed.code = infoObj.getString("gpdm");
					parsed.shortName = infoObj.getString("zqjc");
					parsed.fullName = infoObj.getString("zqqc");
					
					parsed.market = infoObj.getString("jysc");
					parsed.type = infoObj.getString("zqlb");

					parsed.timeLimit = infoObj.optString("time_limit");
				}
				
				jianKuang = parsed;
			}
        } catch (Exception e) {
        	/**
        	 * Failed to parse. Report it.
        	 */
        	reportException(e);
        }
		return jianKuang;
	}
}
