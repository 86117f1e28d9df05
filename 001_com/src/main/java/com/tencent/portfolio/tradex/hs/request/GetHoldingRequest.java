/*
 * Parses a holdings JSON response into a list of HoldingData, converting the numeric fields into
 * TNumber values with a local prefix parser. A nonzero code stores code and msg on mRequestData
 * and returns null. A missing or empty data array returns an empty list, and non-object entries
 * are skipped. For each holding, a profit-loss ratio is derived from the parsed amount, cost and
 * quantity. Any exception is reported and the result is null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.tradex.hs.data.HoldingData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHoldingRequest extends TPAsyncRequest
{
	protected GetHoldingRequest()
	{
		super(null);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetHoldingRequest", "inThreadParseResponseData -- " + data);

		if (data == null)
		{
			return null;
		}

		List<HoldingData> listData = new ArrayList<HoldingData>();
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(data);
			int retCode = jsonObject.optInt("code", -1);
			String retMsg = jsonObject.optString("msg");
			if (retCode != 0)
			{
				mRequestData.userDefErrorCode = retCode;
				mRequestData.userDefErrorMsg = retMsg;
				return null;
			}

			JSONArray array = jsonObject.optJSONArray("data");
			int length = 0;
			if (null != array)
			{
				length = array.length();
			}

			if (length <= 0)
			{
				return listData;
			}

			JSONObject obj = null;
			HoldingData holdingData = null;
			for (int i = 0; i < length; i++)
			{
				obj = array.optJSONObject(i);
				if (null == obj) {
					continue;
				}

				holdingData = new HoldingData();
				holdingData.mAccount = obj.optString("account");
				holdingData.mName = obj.optString("name");
				holdingData.mSymbol = obj.optString("symbol");
				holdingData.mBranch = obj.optString("branch");
				// Each numeric field can end up null when its string has no leading number,
				// including the empty string optString returns for a missing key.
				holdingData.mNumber = parseNumber(obj.optString("number"));
				holdingData.mAvailable = parseNumber(obj.optString("available"));
				holdingData.mCost = parseNumber(obj.optString("cost"));
				holdingData.mValues = parseNumber(obj.optString("values"));
				holdingData.mPrice = parseNumber(obj.optString("price"));
				holdingData.mPriceYesterday = parseNumber(obj.optString("zsj"));
				holdingData.mNumberYesterday = parseNumber(obj.optString("number_yesterday"));
				holdingData.mAmountBuyToday = parseNumber(obj.optString("amount_buy_today"));
				holdingData.mAmountSellToday = parseNumber(obj.optString("amount_sell_today"));
				holdingData.mProfitLoss = parseNumber(obj.optString("yk_amt"));
				
				// 盈亏百分比 = 盈亏金额 / (成本价 * 股数)，分母过小时不计算
				if ((holdingData.mCost !=null) 
						 && (holdingData.mNumber !=null) 
						 && (holdingData.mProfitLoss !=null) 
						 && (holdingData.mCost.doubleValue * holdingData.mNumber.doubleValue > 0.00001)) {
					// Example: yk_amt 100, cost 10 and number 200 give 100 / (10 * 200) = 0.05, a
					// ratio that is not multiplied by 100. The threshold also excludes zero and
					// negative denominators, leaving mProfitLossPercent unset. String.valueOf can
					// produce exponent form such as 5.0E-4, which parseNumber handles in its
					// exponent branch.
					holdingData.mProfitLossPercent = parseNumber(
							String.valueOf(holdingData.mProfitLoss.doubleValue / 
									(holdingData.mCost.doubleValue * holdingData.mNumber.doubleValue)));
				}
				listData.add(holdingData);
			}

			return listData;
		}
		catch (Exception e)
		{
			reportException(e);
		}
		return null;
	}

	/**
	 * 解析字符串开头的数字部分，统计整数位和小数位长度；无数字部分时返回null
	 */
	private TNumber parseNumber(String str)
	{
		TNumber number=new TNumber();
		number.doubleValue = 0;
		number.lLength = 0;
		number.rLength = 0;

		String string=str;
		// pos is the length of the accepted prefix. exp is 0 before an exponent marker, then 1, or
		// -1 after a minus sign. expValue accumulates the exponent digits, and point marks that a
		// decimal point has been seen.
		int pos=0,exp=0,expValue=0,point=0;
		// 数字或符号之后不再接受符号，直到遇到指数标记
		boolean signLocked=false;
		try {

			// A null str throws at length(), and the catch turns that into a null result.
			while(pos<string.length()) {

				int charAt = string.charAt(pos);
				if(Character.isDigit((char)charAt)) {
					pos++;
					if(exp!=0) {
						expValue=expValue*10+(charAt-'0');
					}
					else if(point==0)
					{
						number.lLength++;
					}
					else
					{
						number.rLength++;
					}

				}
				else if(charAt=='+' || charAt=='-'){

					// signLocked is set after every digit or sign, so a sign that follows a digit
					// ends the prefix; "5-3" parses as 5.
					if(signLocked) break;
					pos++;
					if(exp!=0) { if(charAt=='-') exp=-1; }
					else if(charAt=='+') number.pnz=1;
					else if(charAt=='-') number.pnz=2;

				}
				else if(charAt=='.') {
					// A second point ends the prefix, so "1.2.3" parses as 1.2.
					if(point==1) break;
					pos++;
					point=1;
					continue;
				}
				else if((charAt=='e' || charAt=='E') && exp==0) {
					pos++;
					// Reopening signs lets one sign follow the exponent marker, as in "1e-3".
					signLocked=false;
					exp=1;
					continue;
				}
				else
				{
					break;
				}

				signLocked=true;

			}

			if(pos>0) {

				// Double.parseDouble throws on accepted prefixes such as "-" or "e5"; the catch
				// then clears the number and returns null.
				number.doubleValue = Double.parseDouble(string.substring(0,pos));

				if (exp != 0) {
					// The exponent shifts digits between the integer and fraction counts. Example:
					// "12.5e2" counts 2 integer digits and 1 fraction digit with exponent 2,
					// giving 1250.0, lLength 4, and rLength clamped from -1 to 0. "1e-3" gives
					// 0.001 with lLength clamped to 0 and rLength 3.
					number.lLength += exp * expValue;
					number.rLength -= exp * expValue;
					number.rLength = number.rLength >= 0 ? number.rLength : 0;
					number.lLength = number.lLength >= 0 ? number.lLength : 0;
				}

				return number;
			}

			return null;

		}
		catch(Exception er)
		{
			number.clean();
		}


		return null;
	}
}
