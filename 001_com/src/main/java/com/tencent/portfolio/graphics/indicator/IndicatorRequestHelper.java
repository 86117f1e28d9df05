/*
 * Turns the JSON body of an indicator reply into a list of GKlineItem, one item for each element
 * of the data array from index 1 on. indicatorType selects one parser, which reads fixed keys into
 * value1–value4 and passes DATE to setItemDate. A top-level JSON error is stored on the request
 * struct and the list built so far is returned. A bad field in one element drops only that
 * element.
 */
package com.tencent.portfolio.graphics.indicator;

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.graphics.data.GKlineItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	解析服务器返回的图形走势其他指标数据
 */
public class IndicatorRequestHelper 
{	
	/**
	 * Returns null only for a null body. Otherwise the list is non-null, and it is empty when code
	 * is not 0 or the type is unknown.
	 */
	public static ArrayList parseIndicatorResponse(String data, int indicatorType, AsyncRequestStruct requestStruct)
	{
		if (data == null) {
			return null;
		}
		ArrayList res = new ArrayList();
		
		try {
			JSONObject json = new JSONObject(data);
			
			// A missing or non-integer code throws, which ends in the catch and yields an empty
			// list with e set.
			int code = json.getInt("code");
			if (code == 0)
			{
				JSONArray array = json.getJSONArray("data");
				if (array != null) {
					// Element 0 is never read; for a data array of length 5, items come from
					// indices 1 to 4.
					for (int i = 1; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						// The parsers return null only for a null container or element, and
						// neither happens here, so res stays non-null.
						switch (indicatorType) {
						//ZL版MACD, zlmacd
						case 257:
							res = parseMacd(res, object);
							break;
						//DMI dmi
						case 258:
							res = parseDmi(res, object);
							break;
						//BOLL boll
						case 260:
							res = parseBoll(res, object);
							break;
						//OBV obv
						case 262:
							res = parseObv(res, object);
							break;
						//RSI rsi
						case 263:
							res = parseRsi(res, object);
							break;
						//SAR sar
						case 264:
							res = parseSar(res, object);
							break;
						//WR wr
						case 259:
							res = parseWr(res, object);
							break;
						//KDJ kdj
						case 261:
							res = parseKdj(res, object);
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The error goes on the struct the caller receives; items parsed before the throw stay
			// in res.
			requestStruct.e = e;
		}return res;
	}
	
	/**
	 * 	ZL版MACD, zlmacd
	 *  value1: DIF
	 *  value2: DEA
	 *  value3: MACD
	 */
	private static ArrayList parseMacd(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			// A missing or non-numeric key throws before add, so the element is skipped and the
			// list stays unchanged.
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("DIF");
				item.value2 = json.getDouble("DEA");
				item.value3 = json.getDouble("MACD");
				setItemDate(item, json.getString("DATE"));
				// An item is added only after all its values are read; a date that will not parse
				// still adds it.
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	DMI dmi
	 *  value1: PDI
	 *  value2: MDI
	 *  value3: ADX
	 *  value4: ADXR
	 */
	private static ArrayList parseDmi(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("PDI");
				item.value2 = json.getDouble("MDI");
				item.value3 = json.getDouble("ADX");
				// DMI is the only indicator that fills value4.
				item.value4 = json.getDouble("ADXR");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	WR wr
	 *  value1: WR1
	 *  value2: WR2
	 */
	private static ArrayList parseWr(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("WR1");
				item.value2 = json.getDouble("WR2");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	BOLL boll
	 *  value1: BOLL
	 *  value2: UB
	 *  value3: LB
	 */
	private static ArrayList parseBoll(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("BOLL");
				item.value2 = json.getDouble("UB");
				item.value3 = json.getDouble("LB");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	KDJ kdj
	 *  value1: K
	 *  value2: D
	 *  value3: J
	 */
	private static ArrayList parseKdj(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("K");
				item.value2 = json.getDouble("D");
				item.value3 = json.getDouble("J");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	OBV obv
	 *  value1: OBV
	 */
	private static ArrayList parseObv(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				// OBV and SAR fill value1 only, so value2–value4 keep the values GKlineItem starts
				// with.
				item.value1 = json.getDouble("OBV");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	RSI rsi
	 *  value1: RSI1
	 *  value2: RSI2
	 *  value3: RSI3
	 */
	private static ArrayList parseRsi(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("RSI1");
				item.value2 = json.getDouble("RSI2");
				item.value3 = json.getDouble("RSI3");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * 	SAR sar
	 *  value1: SAR
	 */
	private static ArrayList parseSar(ArrayList container, JSONObject json)
	{
		if (container == null || json == null) {
			return null;
		}else{
			try {
				GKlineItem item = new GKlineItem();
				item.value1 = json.getDouble("SAR");
				setItemDate(item, json.getString("DATE"));
				container.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return container;
	}
	
	/**
	 * Writes year, month and day into the item. The returned item is the one passed in, or null
	 * for a null argument.
	 */
	private static GKlineItem setItemDate(GKlineItem item, String date)
	{
		if (item == null || date == null) {
			return null;
		}else{
			
			try {
				// SimpleDateFormat turns a two-digit year into a full year close to the current
				// date.
				SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd");
				Date d = sf.parse(date);
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(d);
				item.yearKey=(short)calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
				item.monthKey=(byte)(calendar.get(Calendar.MONTH) + 1);
				item.dayKey=(byte)calendar.get(Calendar.DATE);
				item.hasDate=true;
			} catch (Exception e) {
				// Only the string "0" marks an item as having no date; any other unparsable string
				// leaves hasDate at the value it had before.
				if(date.equals("0"))
					item.hasDate=false;
				e.printStackTrace();
			}
		}
		return item;
	}
}
