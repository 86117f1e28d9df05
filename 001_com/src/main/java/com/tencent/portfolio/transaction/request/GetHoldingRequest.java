/*
 * Parses a holdings JSON reply into a list of HoldingData. Text fields are copied as they are.
 * Numeric fields go through getTNumber, which records the sign and the digit counts on each side
 * of the point, and gives null for text that does not start with a number. A profit/loss ratio is
 * then derived from the parsed amount, cost and quantity. A non-zero or missing "code" sets
 * mRequestData's error fields and returns null, and any exception is reported and returns null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.transaction.data.HoldingData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHoldingRequest extends TPAsyncRequest 
{
	private static final String TAG = "GetHoldingRequest";
	
	public GetHoldingRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	public Object inThreadParseResponseData(int nProDataType, String strProData) {
		
		QLog.d(TAG, "inThreadParseResponseData -- "+strProData);
		
		if (null == strProData)
		{
			return null;
		}
		
		// Returned empty when "data" is missing or has no entries.
		ArrayList<HoldingData> result = new ArrayList<HoldingData>();
		try {
			JSONObject json = new JSONObject(strProData);
			
			int nRetCode = json.optInt("code", -1);
			String msg = json.optString("msg");
			
			if (nRetCode != 0)
			{
				mRequestData.userDefErrorCode = nRetCode;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
			
            JSONArray dataArray = json.optJSONArray("data");
            if (null != dataArray)
            {
            	int nCount = dataArray.length();
            	if (nCount <= 0)
    			{
    				return result;
    			}
            	
            	for (int i=0; i<nCount; i++)
            	{
            		JSONObject itemObj = dataArray.optJSONObject(i);
            		if (null != itemObj)
    				{
            			HoldingData item = new HoldingData();
            			
            			item.mAccount = itemObj.optString("account");
            			item.mName = itemObj.optString("name");
            			item.mSymbol = itemObj.optString("symbol");
            			item.mBranch = itemObj.optString("branch");
            			
            			// optString yields an empty string for a missing key, and getTNumber turns
            			// that into null, so any of these numeric fields may be null.
            			item.mNumber = getTNumber(itemObj.optString("number"));
            			item.mAvailable = getTNumber(itemObj.optString("available"));
            			item.mCost = getTNumber(itemObj.optString("cost"));
            			item.mValues = getTNumber(itemObj.optString("values"));
            			item.mPrice = getTNumber(itemObj.optString("price"));
            			item.mPriceYesterday = getTNumber(itemObj.optString("zsj"));
            			item.mNumberYesterday = getTNumber(itemObj.optString("number_yesterday"));
            			item.mAmountBuyToday = getTNumber(itemObj.optString("amount_buy_today"));
            			item.mAmountSellToday = getTNumber(itemObj.optString("amount_sell_today"));
            			
            			item.mProfitLoss = getTNumber(itemObj.optString("yk_amt"));
            			// The ratio is a fraction, not a percentage: cost 10, number 100 and
            			// yk_amt 50 give 50 / 1000 = 0.05. It is computed only when all three
            			// values parsed and cost times number exceeds 0.00001. That test also
            			// rules out zero and negative products, so the division never divides by
            			// zero. Otherwise mProfitLossPercent stays unset.
            			if (item.mCost!=null && item.mNumber!=null && item.mProfitLoss!=null && item.mCost.doubleValue*item.mNumber.doubleValue>0.00001)
            			{
            				// String.valueOf can give exponent form such as "1.0E-4" for small
            				// ratios, and getTNumber handles that through its 'e' branch.
            				item.mProfitLossPercent = getTNumber(String.valueOf(item.mProfitLoss.doubleValue/(item.mCost.doubleValue*item.mNumber.doubleValue)));
            			}
            			
            			result.add(item);
					}
            	}
            }
			
		} catch (Exception e) {
			reportException(e);
			return null;
		}
		return result;
	}
	
	/**
	 * Scans the longest numeric prefix of strDigit, counting integer digits (lLength) and fraction
	 * digits (rLength), then parses that prefix with Double.parseDouble. For "-12.5e1": the sign
	 * sets pnz to 2, "12" gives lLength 2, "5" gives rLength 1 and "e1" gives exponent 1. The
	 * prefix parses to -125.0, and the counts become lLength 3 and rLength 0. "12abc" stops at 'a'
	 * and yields 12.0. An empty string or a non-numeric first character yields null.
	 */
	private TNumber getTNumber(String strDigit)
	{
		TNumber result = new TNumber();
		result.doubleValue = 0.0;
		result.lLength = 0;
		result.rLength = 0;
		int nIndex = 0;

		boolean bSaidE = false;
		boolean bSaidSign = false;
		boolean bSaidDot = false;
		
		boolean bIsLeft = true;
		
		int eValue = 0;
		int eSign = 1;

		try
		{
			// 解析

			while (nIndex < strDigit.length())
			{
				char c = strDigit.charAt(nIndex);
				
				if (Character.isDigit(c)) 
				{
					nIndex++;

					if (bSaidE == true) 
					{
						int eDigit = c - '0';
						eValue = eValue * 10 + eDigit;
					}
					else if(bIsLeft)
					{
						result.lLength++;
					}
					else
					{
						result.rLength++;
					}

					// After a digit, a later sign ends the scan, so "12-3" reads only "12". The
					// 'e' branch clears this flag so that one exponent sign is accepted.
					bSaidSign = true;
				} 
				else if (c == '+' || c == '-') 
				{
					if (bSaidSign == true) {
						break;
					}

					nIndex++;
					if (bSaidE == true)
					{
						// A sign after 'e' is the exponent's sign, not the number's.
						if (c == '-') eSign = -1;
					}
					else if (c == '+')
					{
						result.pnz = 1; // positive
					} 
					else if (c == '-') 
					{
						result.pnz = 2; // negative
					}

					bSaidSign = true;
				} 
				else if (c == '.') 
				{
					// A second point, like a second 'e', ends the scan at that character, and only
					// the prefix before it is parsed.
					if (bSaidDot == true)
					{
						break;
					}

					nIndex++;
					bSaidDot = true;
					bIsLeft = false;
				} 
				else if (c == 'e' || c == 'E') 
				{
					if (bSaidE == true) {
						break;
					}

					nIndex++;
					bSaidE = true;

					bSaidSign = false;
				}

				else 
				{

					break;
				}

			}
			
			if (nIndex > 0) 
			{
				result.doubleValue = Double.parseDouble(strDigit.substring(0, nIndex));
				
				if (bSaidE == true) // 以e来表示次方的情况
				{
					// The exponent moves digits from the right side to the left; e.g. "1.25e1"
					// gives lLength 2, rLength 1; a negative exponent moves them the other way,
					// and neither count goes below zero.
					result.lLength += eSign * eValue;
					result.rLength -= eSign * eValue;
					
					if (result.rLength < 0)
					{
						result.rLength = 0;
					}
					if (result.lLength < 0)
					{
						result.lLength = 0;
					}
				}
			} 
			else 
			{
				return null;
			}
		} catch (Exception ex) {

			// Reached when parseDouble rejects the prefix, for example "1e", "-" or ".". A null
			// argument also lands here. The partly filled counts are cleared before null is
			// returned.
			result.clean();

			return null;
		}

		return result;
	}
}
