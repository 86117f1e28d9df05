/*
 * Parses a single second-level stock list into one list-type section package; the response carries
 * the stocks directly as the "data" array. The caller supplies the section's name and key through
 * setSectionInfo. The parse copies those values into the section but does not use them to find
 * data.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHQMarket2ndListRequest extends TPAsyncRequest {
	
	/**
	 * Both hold empty strings until setSectionInfo is called, so a parse without that call yields
	 * a section with an empty name and key.
	 */
	private String sectionName = "";
	private String sectionDna = "";
	
	public CHQMarket2ndListRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
	
	/**
	 * The values are read at parse time, so a call made after parsing has no effect on that
	 * result.
	 */
	public void setSectionInfo(String sectionName, String DNA) {
		this.sectionName = sectionName;
		this.sectionDna = DNA;
	}

	@Override
	public Object inThreadParseResponseData(int index, String responseData) {
		
		CNewStockData.CSectionPackage sectionPkg = new CNewStockData.CSectionPackage();
		
		try {
			JSONObject obj = new JSONObject(responseData);
			String strCode = obj.getString("code");
			if (strCode == null) return null;
			// Only code "0" continues, and any other code yields null.
			if ((strCode != null) && (!strCode.equals("0")))
			{
				return null;
			}
			
			sectionPkg.sectionType = CNewStockData.ESectionType.EListSection;
			CNewStockData.CHangqingSection section = new CNewStockData.CHangqingSection();
			section.sectionName = this.sectionName;
			section.sectionDNA = this.sectionDna;
			
			JSONArray stockArray = obj.getJSONArray("data");
            int j = stockArray.length();
            // An empty list returns null rather than an empty section, so the result looks the
            // same as a failed parse.
            if (j <= 0)
            {
            	return null;
            }
            
            for (int k = 0; k < j; ++k) 
            {
            	CNewStockData.CHangqingStockData hangStock = new CNewStockData.CHangqingStockData();
            	
            	JSONObject stockObj = stockArray.getJSONObject(k);
            	hangStock.mStockName = stockObj.getString("name");
                hangStock.mStockCode = StockCode.stringToStockCode(stockObj.getString("code"));
                hangStock.lastPrice = TNumber.stringToNumber(stockObj.getString("zxj"));
                hangStock.movePrice = TNumber.stringToNumber(stockObj.getString("zd"));
                hangStock.movePercent = TNumber.stringToNumber(stockObj.getString("zdf"));
            	
                // The type stays at its default unless the field is present and non-empty.
                if ((stockObj.has("type")) && (stockObj.getString("type") != null) && (stockObj.getString("type").length() > 0)) 
                {
                	hangStock.mStockType = stockObj.getString("type");
                }
               section.hangqings.add(hangStock);
            }
            
            sectionPkg.sectionObject = section;
            
			return sectionPkg;
			
		} catch (Exception e) {
			reportException(e);
		}
		// This is reached only when parsing threw, after the exception has been reported.
		return null;
	}

}
