/*
 * Turns one JSON object describing a block and a stock paired with it into a CBlockStockData or a
 * CCollectionItemData from CNewStockData. Two input layouts are handled: one keyed by hy_ and
 * stock_ prefixes, read with optString, and a richer one keyed by bd_ and nzg_ prefixes plus
 * volume, amount and sz, read with getString. Each method builds a fresh object and copies only
 * the keys the JSON actually has, converting numeric text with TNumber.stringToNumber and codes
 * with StockCode.stringToStockCode. The methods are static, share no state and need no call order.
 */
package com.tencent.portfolio.market.request;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketParseHelper {

	/**
	 * Reads the hy_/stock_ layout into a CBlockStockData; for example
	 * {"hy_name":"A","stock_zdf":"1.2"} sets only blockName and movePercent, leaving blockCode,
	 * both prices and the other stock fields at their defaults.
	 */
	public static CNewStockData.CBlockStockData parseBlockStockFromHyJson(JSONObject jsonObj) {
		CNewStockData.CBlockStockData blockStockData = new CNewStockData.CBlockStockData();

		try {
			// The has() guard keeps an absent key from overwriting the field's default with the
			// empty string that optString returns for a missing key.
			if (jsonObj.has("hy_name")) {
				blockStockData.blockName = jsonObj.optString("hy_name");
			}
			if (jsonObj.has("hy_code")) {
				blockStockData.blockCode = jsonObj.optString("hy_code");
			}
			if (jsonObj.has("hy_zdf")) {
				blockStockData.blockMovePercent = TNumber
						.stringToNumber(jsonObj.optString("hy_zdf"));
			}
			if (jsonObj.has("hy_price")) {
				blockStockData.blockLastPrice = TNumber
						.stringToNumber(jsonObj.optString("hy_price"));
			}

			if (jsonObj.has("stock_code")) {
				blockStockData.stockCode = StockCode
						.stringToStockCode(jsonObj.optString("stock_code"));
			}
			if (jsonObj.has("stock_name")) {
				blockStockData.stockName = jsonObj.optString("stock_name");
			}

			if (jsonObj.has("stock_price")) {
				blockStockData.lastPrice = TNumber.stringToNumber(jsonObj
						.optString("stock_price"));
			}
			if (jsonObj.has("stock_zdf")) {
				blockStockData.movePercent = TNumber.stringToNumber(jsonObj
						.optString("stock_zdf"));
			}

		} catch (Exception e) {
			// Any exception, including one from the number or code conversions, is only logged, so
			// the caller gets the object with whatever fields were set before the failure.
			e.printStackTrace();
		}

		return blockStockData;
	}

	/**
	 * Reads the same keys as parseBlockStockFromHyJson, but hy_ values go to the bd fields and
	 * stock_ values to the nzg fields of a CCollectionItemData.
	 */
	public static CNewStockData.CCollectionItemData parseCollectionItemFromHyJson(
			JSONObject jsonObj) {
		CNewStockData.CCollectionItemData collectionItemData = new CNewStockData.CCollectionItemData();

		try {
			if (jsonObj.has("hy_name")) {
				collectionItemData.bdName = jsonObj.optString("hy_name");
			}
			if (jsonObj.has("hy_code")) {
				collectionItemData.bdCode = jsonObj.optString("hy_code");
			}
			if (jsonObj.has("hy_zdf")) {
				collectionItemData.bdZdf = TNumber.stringToNumber(jsonObj
						.optString("hy_zdf"));
			}
			if (jsonObj.has("hy_price")) {
				collectionItemData.bdZxj = TNumber.stringToNumber(jsonObj
						.optString("hy_price"));
			}

			if (jsonObj.has("stock_code")) {
				collectionItemData.nzgCode = StockCode
						.stringToStockCode(jsonObj.optString("stock_code"));
			}
			if (jsonObj.has("stock_name")) {
				collectionItemData.nzgName = jsonObj.optString("stock_name");
			}

			if (jsonObj.has("stock_price")) {
				collectionItemData.nzgZxj = TNumber.stringToNumber(jsonObj
						.optString("stock_price"));
			}
			if (jsonObj.has("stock_zdf")) {
				collectionItemData.nzgZdf = TNumber.stringToNumber(jsonObj
						.optString("stock_zdf"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return collectionItemData;
	}

	/**
	 * Reads the bd_/nzg_ layout into a CBlockStockData and fills more fields than the hy_ variant:
	 * blockMovePrice, blockSpeedUp, cjl, cje, sz and movePrice are set only here.
	 */
	public static CNewStockData.CBlockStockData parseBlockStockFromBdJson(JSONObject jObj) {
		CNewStockData.CBlockStockData blockStockData = new CNewStockData.CBlockStockData();

		try {
			if (jObj.has("bd_name")) {
				// A JSONException from getString ends the parse at that key, so every key after it
				// is skipped.
				blockStockData.blockName = jObj.getString("bd_name");
			}
			if (jObj.has("bd_code")) {
				blockStockData.blockCode = jObj.getString("bd_code");
			}
			if (jObj.has("bd_zxj")) {
				blockStockData.blockLastPrice = TNumber.stringToNumber(jObj
						.getString("bd_zxj"));
			}
			if (jObj.has("bd_zdf")) {
				blockStockData.blockMovePercent = TNumber.stringToNumber(jObj
						.getString("bd_zdf"));
			}
			if (jObj.has("bd_zd")) {
				blockStockData.blockMovePrice = TNumber.stringToNumber(jObj
						.getString("bd_zd"));
			}
			if (jObj.has("bd_zs")) {
				blockStockData.blockSpeedUp = TNumber.stringToNumber(jObj
						.getString("bd_zs"));
			}
			if (jObj.has("volume")) {
				blockStockData.cjl = TNumber.stringToNumber(jObj
						.getString("volume"));
			}
			if (jObj.has("amount")) {
				blockStockData.cje = TNumber.stringToNumber(jObj
						.getString("amount"));
			}
			if (jObj.has("sz")) {
				blockStockData.sz = TNumber.stringToNumber(jObj.getString("sz"));
			}
			if (jObj.has("nzg_code")) {
				blockStockData.stockCode = StockCode.stringToStockCode(jObj
						.getString("nzg_code"));
			}
			if (jObj.has("nzg_zd")) {
				blockStockData.movePrice = TNumber.stringToNumber(jObj
						.getString("nzg_zd"));
			}
			if (jObj.has("nzg_zdf")) {
				blockStockData.movePercent = TNumber.stringToNumber(jObj
						.getString("nzg_zdf"));
			}
			if (jObj.has("nzg_zxj")) {
				blockStockData.lastPrice = TNumber.stringToNumber(jObj
						.getString("nzg_zxj"));
			}
			if (jObj.has("nzg_name")) {
				blockStockData.stockName = jObj.getString("nzg_name");
			}
		} catch (JSONException e) {
			// Only JSONException is caught here, unlike the hy_ variants, so any other exception
			// from the conversions reaches the caller; a caught one leaves a partly filled object.
			e.printStackTrace();
		}

		return blockStockData;
	}

	/**
	 * Collection-item counterpart of parseBlockStockFromBdJson: bd_ keys fill the bd fields,
	 * including bdZd and bdZs, and nzg_ keys fill the nzg fields, including nzgZd; volume, amount
	 * and sz are not read.
	 */
	public static CNewStockData.CCollectionItemData parseCollectionItemFromBdJson(
			JSONObject jObj) {
		CNewStockData.CCollectionItemData commentItemData = new CNewStockData.CCollectionItemData();

		try {
			if (jObj.has("bd_name")) {
				commentItemData.bdName = jObj.getString("bd_name");
			}
			if (jObj.has("bd_code")) {
				commentItemData.bdCode = jObj.getString("bd_code");
			}
			if (jObj.has("bd_zxj")) {
				commentItemData.bdZxj = TNumber.stringToNumber(jObj
						.getString("bd_zxj"));
			}
			if (jObj.has("bd_zd")) {
				commentItemData.bdZd = TNumber.stringToNumber(jObj
						.getString("bd_zd"));
			}
			if (jObj.has("bd_zdf")) {
				commentItemData.bdZdf = TNumber.stringToNumber(jObj
						.getString("bd_zdf"));
			}
			if (jObj.has("bd_zs")) {
				commentItemData.bdZs = TNumber.stringToNumber(jObj
						.getString("bd_zs"));
			}
			if (jObj.has("nzg_code")) {
				commentItemData.nzgCode = StockCode.stringToStockCode(jObj
						.getString("nzg_code"));
			}
			if (jObj.has("nzg_name")) {
				commentItemData.nzgName = jObj.getString("nzg_name");
			}
			if (jObj.has("nzg_zxj")) {
				commentItemData.nzgZxj = TNumber.stringToNumber(jObj
						.getString("nzg_zxj"));
			}
			if (jObj.has("nzg_zd")) {
				commentItemData.nzgZd = TNumber.stringToNumber(jObj
						.getString("nzg_zd"));
			}
			if (jObj.has("nzg_zdf")) {
				commentItemData.nzgZdf = TNumber.stringToNumber(jObj
						.getString("nzg_zdf"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Never null: after missing keys or a caught JSONException the caller still receives the
		// object with the fields read so far.
		return commentItemData;
	}

}
