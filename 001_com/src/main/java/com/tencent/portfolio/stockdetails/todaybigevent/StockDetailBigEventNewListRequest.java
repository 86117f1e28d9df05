/*
 * Turns a JSON response of big events into a list of CStockDetailBigEventListNewBean entries, one
 * per element of the array at data.data. Each entry's fields are copied from snake_case keys such
 * as ob_id and type_name. An optional "more" array under an entry becomes that entry's moreList,
 * built from the same keys.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailBigEventNewListRequest extends TPAsyncRequest {
	/**
	 * Only hands the callback to TPAsyncRequest; all parsing happens in the override below.
	 */
	public StockDetailBigEventNewListRequest(TPAsyncRequestCallback cb) {
		super(cb);
	}

	/**
	 * Returns null only when a "code" key is present and not "0"; otherwise returns a list, which
	 * is empty when data or data.data is absent or not of the expected JSON type.
	 */
	@Override
	public Object inThreadParseResponseData(int tagId, String jsonData) {
		// Created before the try so that a JSONException part way through still returns the
		// entries parsed up to that point.
		ArrayList<CStockDetailBigEventListNewBean> tStockDetailBigEventListNewArray = new ArrayList<CStockDetailBigEventListNewBean>();
		try {
			JSONObject json = new JSONObject(jsonData);
			// A response with no "code" key at all is not rejected here and goes on to be parsed.
			if (json.has("code") && !("0").equals(json.getString("code"))) {
				return null;
			}
			if (json.has("data") && json.optJSONObject("data") != null) {
				JSONObject dataJson = json.getJSONObject("data");
				// The event array sits two levels deep, at data.data, so both objects are checked
				// before reading it.
				if (dataJson.has("data") && dataJson.optJSONArray("data") != null) {
					JSONArray dataArray = dataJson.optJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject tempObjct = dataArray.optJSONObject(i);
						CStockDetailBigEventListNewBean tStockDetailBigEventListNewBean = new CStockDetailBigEventListNewBean();
						tStockDetailBigEventListNewBean.symbol = tempObjct.optString("symbol");
						tStockDetailBigEventListNewBean.obId = tempObjct.optString("ob_id");
						tStockDetailBigEventListNewBean.category = tempObjct.optString("category");

						tStockDetailBigEventListNewBean.type = tempObjct.optString("type");
						tStockDetailBigEventListNewBean.typeName = tempObjct.optString("type_name");
						tStockDetailBigEventListNewBean.desc = tempObjct.optString("desc");
						tStockDetailBigEventListNewBean.calendar = tempObjct.optString("calendar");
						tStockDetailBigEventListNewBean.date = tempObjct.optString("date");
						tStockDetailBigEventListNewBean.title = tempObjct.optString("title");
						tStockDetailBigEventListNewBean.noticeId = tempObjct.optString("notice_id");
						tStockDetailBigEventListNewBean.detail = tempObjct.optString("detail");
						tStockDetailBigEventListNewBean.researchId = tempObjct.optString("research_id");
						tStockDetailBigEventListNewBean.relatedStockCode = tempObjct.optString("related_stock_code");

						// moreList is assigned only inside this branch, so entries without a
						// "more" array keep the bean's default moreList.
						if (tempObjct.has("more") && tempObjct.optJSONArray("more") != null) {
							ArrayList<CStockDetailBigEventListNewBean> tStockDetailBigEventListNewJsonItemArray = new ArrayList<CStockDetailBigEventListNewBean>();
							JSONArray detailJson = tempObjct.getJSONArray("more");
							// Children are built with the same key-to-field copying as their
							// parent, but their own "more" arrays are not read.
							for (int j = 0; j < detailJson.length(); j++) {
								JSONObject tempJson = detailJson.optJSONObject(j);

								CStockDetailBigEventListNewBean tJsonItem = new CStockDetailBigEventListNewBean();

								tJsonItem.symbol = tempJson.optString("symbol");
								tJsonItem.obId = tempJson.optString("ob_id");
								tJsonItem.category = tempJson.optString("category");

								tJsonItem.type = tempJson.optString("type");
								tJsonItem.typeName = tempJson.optString("type_name");
								tJsonItem.desc = tempJson.optString("desc");
								tJsonItem.calendar = tempJson.optString("calendar");
								tJsonItem.date = tempJson.optString("date");
								tJsonItem.title = tempJson.optString("title");
								tJsonItem.noticeId = tempJson.optString("notice_id");
								tJsonItem.detail = tempJson.optString("detail");
								tJsonItem.researchId = tempJson.optString("research_id");
								tJsonItem.relatedStockCode = tempJson.optString("related_stock_code");

								tStockDetailBigEventListNewJsonItemArray.add(tJsonItem);
							}

							//这些类型需要把自身加到列表最前面
							if ("12".equals(tStockDetailBigEventListNewBean.type) || "11".equals(tStockDetailBigEventListNewBean.type) || "6".equals(tStockDetailBigEventListNewBean.type)
									|| "34".equals(tStockDetailBigEventListNewBean.type) || "39".equals(tStockDetailBigEventListNewBean.type) || "33".equals(tStockDetailBigEventListNewBean.type)
									|| "35".equals(tStockDetailBigEventListNewBean.type)
							) {
								// A separate bean with the parent's values is built rather than
								// adding the parent itself. For example, a type "6" entry whose
								// "more" has 2 items ends up with a moreList of 3, with the copy
								// first.
								CStockDetailBigEventListNewBean temp = new CStockDetailBigEventListNewBean();

								temp.symbol = tempObjct.optString("symbol");
								temp.obId = tempObjct.optString("ob_id");
								temp.category = tempObjct.optString("category");

								temp.type = tempObjct.optString("type");
								temp.typeName = tempObjct.optString("type_name");
								temp.desc = tempObjct.optString("desc");
								temp.calendar = tempObjct.optString("calendar");
								temp.date = tempObjct.optString("date");
								temp.title = tempObjct.optString("title");
								temp.noticeId = tempObjct.optString("notice_id");
								temp.detail = tempObjct.optString("detail");
								temp.researchId = tempObjct.optString("research_id");
								temp.relatedStockCode = tempObjct.optString("related_stock_code");

								// Index 0 puts the copy ahead of every child parsed from "more".
								tStockDetailBigEventListNewJsonItemArray.add(0, temp);
							}

							// The parent keeps its own fields and gets the finished list,
							// prepended copy included.
							tStockDetailBigEventListNewBean.moreList = tStockDetailBigEventListNewJsonItemArray;
						}

						// Parents are added in the order they appear in data.data, whether or not
						// they had a "more" array.
						tStockDetailBigEventListNewArray.add(tStockDetailBigEventListNewBean);
					}
				}
			}

		} catch (JSONException e) {
			// The exception is reported but not thrown again, so the caller receives the partial
			// list and not null.
			reportException(e);
		}
		return tStockDetailBigEventListNewArray;
	}

}
