/*
 * Parses an asynchronous response into an InvestRateData on a worker thread. It reads the counts
 * for five rating levels and their description, each agency's rating with its date cut to the day,
 * and at most three research reports. A code other than "0" returns null. Any exception while
 * parsing also returns null after being passed to reportException; this includes a missing
 * required key or a null object from an opt call.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CStockDetailSNPNewsRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构投资评级及研报
 */
public class CInvestRateRequest extends TPAsyncRequest {

	public CInvestRateRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String response) {
		InvestRateData data = new InvestRateData();

		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// 存在，且为 0，表示请求响应成功
			boolean ret = "0".equals(code);
			if (ret) {
				JSONObject jsonData = json.getJSONObject("data");

				// 评级统计
				JSONObject pjtj = jsonData.optJSONObject("pjtj");
				// The call order fixes the list positions, from sell at 0 to buy at 4. This
				// matches the color indices used by the chart and the rows.
				parseRating(data, pjtj, "mc", "卖出");
				parseRating(data, pjtj, "jc", "减持");
				parseRating(data, pjtj, "zx", "中性");
				parseRating(data, pjtj, "zc", "增持");
				parseRating(data, pjtj, "mr", "买入");
				data.pjtj_desc = pjtj.optString("desc");

				// 机构评级
				JSONObject obj = jsonData.optJSONObject("jgpj");
				JSONArray array = obj.optJSONArray("info");
				if (array != null) {
					for (int i = 0, len = array.length(); i < len; i++) {
						JSONObject _obj = array.getJSONObject(i);
						AgencyRateItem item = new AgencyRateItem();
						item.jgjc = _obj.getString("jgjc");
						item.tzpj = _obj.getString("tzpj");

						String dateTime = _obj.getString("fbrq");
						// fbrq must match yyyy-MM-dd HH:mm:ss. Any other form throws
						// ParseException, and that nulls the whole result. The value is then
						// stored as yyyy-MM-dd.
						SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = ft.parse(dateTime);
						SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");
						item.fbrq = ft2.format(date);

						data.jgpj_info.add(item);
					}

					// All items are kept; the flag only records that there are more than three.
					data.jgpj_hasMore = data.jgpj_info.size() > 3;
				}

				// 研究报告
				JSONObject _obj = jsonData.optJSONObject("report");
				// A state of 1 marks that more reports exist beyond the three kept by the loop
				// below.
				data.report_hasMore = _obj.getInt("state") == 1;

				JSONArray _array = _obj.optJSONArray("info");
				if (_array != null) {
					for (int i = 0, len = _array.length(); i < len && i < 3; i++) {
						JSONObject _obj2 = _array.getJSONObject(i);
						CEachNews2ListItem item = CStockDetailSNPNewsRequest.parseNewsItem(_obj2);
						data.report_info.add(item);
					}
				}
			}
			else {
				data = null;
			}
		} catch (Exception e) {
			reportException(e);

			data = null;
		}

		return data;
	}

	/**
	 * Appends one name and one count at the same index. An empty or missing name falls back to
	 * defaultText, and a missing num becomes 0 through optInt.
	 */
	private void parseRating(InvestRateData data, JSONObject jsonObject, String key, String defaultText) {
		JSONObject object = jsonObject.optJSONObject(key);

		String name = object.optString("name");
		if (TextUtils.isEmpty(name)) {
			name = defaultText;
		}

		int num = object.optInt("num");

		data.pjtj_name_list.add(name);
		data.pjtj_num_list.add(num);
	}
}
