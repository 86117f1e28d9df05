/*
 * Parses semicolon-separated quote text, not JSON, into a set of codes whose fields pass a filter.
 * Each record has the form name_code="f0~f1~...". The part before the first '=' must split on '_'
 * into exactly two pieces, and the second piece is kept as the code. Everything after the first
 * '=' has its quotes removed and is split on '~'.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashSet;

public class GetQtStockDataRequest extends TPAsyncRequest
{
	private static final String TAG = "GetQtStockDataRequest";
	public GetQtStockDataRequest(TPAsyncRequestCallback callback)
	{
		super(callback);
	}
	
	@Override
	public Object inThreadParseResponseData(int nProDataType, String strProData) 
	{
		QLog.d(TAG, "inThreadParseResponseData -- "+strProData);

		if (strProData == null)
		{
			return null;
		}
		// Stays null unless some record reaches the field checks. Null therefore means no record
		// had the needed shape, while an empty set means records were checked and none passed.
		HashSet<String> result = null; 
		String[] strAllQtData = strProData.split(";");
		if (strAllQtData != null && strAllQtData.length > 0) 
		{
			for (int i = 0; i < strAllQtData.length; i++) {

				String[] splitArray = strAllQtData[i].split("=");
				if (splitArray != null && splitArray.length > 1) 
				{
					String[] splitCodeArray = splitArray[0].split("_");
					if (splitCodeArray != null && splitCodeArray.length == 2) 
					{
						String strStockCode = splitCodeArray[1];

						String[] splitFieldArray = strAllQtData[i].substring(strAllQtData[i].indexOf("=") + 1).replace("\"", "").split("~");
						// Index 40 is read below, so a record needs at least 41 fields.
						if (splitFieldArray != null && splitFieldArray.length > 40) 
						{
							try
							{
								if (result == null)
								{
									result = new HashSet<String>();
								}
								
								// A record is left out when field 40 contains "U", or when field 0
								// equals "1" and field 2 starts with "7".
								if (splitFieldArray[40] != null&& splitFieldArray[40].contains("U")==false
										&&!(splitFieldArray[0] != null&& splitFieldArray[0].equals("1")
										&& splitFieldArray[2] != null
										&& splitFieldArray[2].startsWith("7")))
								{
									// only stocks whose price field parses are added
									Double value = Double.parseDouble(splitFieldArray[4]);
									result.add(strStockCode);
								}
							}
							catch (Exception e)
							{ }
						}
					}
				}
			}
		}

		return result;
	}

}
