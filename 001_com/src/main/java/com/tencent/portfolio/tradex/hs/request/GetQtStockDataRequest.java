/*
 * Parses semicolon-separated quote text and returns the set of symbols whose quote passes three
 * checks. The result is null for null input or when no record has more than 40 fields.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashSet;
import java.util.Set;

public class GetQtStockDataRequest extends TPAsyncRequest
{
	protected GetQtStockDataRequest()
	{
		super(null);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data)
	{
		QLog.d("GetQtStockDataRequest", "inThreadParseResponseData -- " + data);

		if (data == null)
		{
			return null;
		}

		Set<String> validSet = null;
		String[] strArray = data.split(";");
		if (strArray != null && strArray.length > 0) {
			for (int i = 0; i < strArray.length; i++) {
				String[] secondArray = strArray[i].split("=");
				if (secondArray != null && secondArray.length > 1) {
					// The part before = must split on _ into exactly two pieces, and the second
					// piece is taken as the symbol.
					String[] thridArray = secondArray[0].split("_");
					if (thridArray != null && thridArray.length == 2) {
						String symbol = thridArray[1];
						// The value is everything after the first =, with double quotes removed,
						// split on ~.
						String[] fourArray = strArray[i].substring(strArray[i].indexOf("=") + 1).replace("\"", "").split("~");
						if (fourArray != null && fourArray.length > 40) {
							try {
								// The set is created at the first record with more than 40 fields,
								// even if that record is then skipped, so an empty set differs
								// from null.
								if (validSet == null) {
									validSet = new HashSet<String>();
								}

								// 第40个字段为空或含有U时跳过
								if (fourArray[40] != null && !fourArray[40].contains("U")) {

								} else {
									continue;
								}

								// [0]为1且[2]以7开头时跳过
								if (fourArray[0] != null && fourArray[0].equals("1")
										&& fourArray[2] != null && fourArray[2].startsWith("7")) {
									continue;
								}

								// 价格必须能解析为数字，否则抛出异常而不加入
								Double.parseDouble(fourArray[4]);

								// Reaching this line means field 4 parsed as a double, for example
								// "10.5". A value such as "" throws, is printed, and the record is
								// dropped while later records go on.
								validSet.add(symbol);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		return validSet;
	}
}
