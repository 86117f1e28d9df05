/*
 * Parses a broker-list JSON response into a list of AccountQsData. The status comes from retcode
 * and retmsg; a nonzero retcode stores both on mRequestData and returns null. When qs_list is
 * present, each of its objects becomes one AccountQsData with string fields copied and several
 * flags set from "1" strings. When qs_list is absent, the result is null. Any exception is
 * reported and yields null.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQsListRequest extends TPAsyncRequest {
	public GetQsListRequest(TPAsyncRequestCallback handler) {
		super(handler);
	}

	@Override
	public Object inThreadParseResponseData(int statusCode, String data) {
		QLog.d("account_tag", data);

		if (data == null) {
			return null;
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
            int retCode = jsonObject.optInt("retcode", -1);
            String retMsg = jsonObject.optString("retmsg");
            if (retCode != 0) {
                mRequestData.userDefErrorCode = retCode;
                mRequestData.userDefErrorMsg = retMsg;
                return null;
            }

			JSONArray qsJSONArray = jsonObject.optJSONArray("qs_list");
			if (qsJSONArray != null) {
				List<AccountQsData> accountQSList = new ArrayList<AccountQsData>();
				for (int i = 0; i < qsJSONArray.length(); i++) {
					// getJSONObject throws on a non-object entry, which ends the whole parse with
					// null.
					JSONObject qsJSONObject = qsJSONArray.getJSONObject(i);
					if (qsJSONObject != null) {
						AccountQsData accountQsData = new AccountQsData();

						accountQsData.brokerId = qsJSONObject.optString("dealer_code");
						accountQsData.name = qsJSONObject.optString("name");
						accountQsData.commission = qsJSONObject.optString("commission");
						accountQsData.entryUrl = qsJSONObject.optString("entry");
						accountQsData.newLogo = qsJSONObject.optString("new_logo");
						accountQsData.tradeLogo = qsJSONObject.optString("trade_logo");
						accountQsData.desc = qsJSONObject.optString("desc");
						accountQsData.intro = qsJSONObject.optString("intro");

						// Each flag is true only for the exact string "1". A missing key gives the
						// empty string and so false, as do values like "true" or "01".
						String isDefault = qsJSONObject.optString("is_default");
						accountQsData.isDefault = "1".equals(isDefault);

						String status = qsJSONObject.optString("status");
						// status is kept as the raw string rather than converted to a flag.
						accountQsData.status = status;

						String jumph5 = qsJSONObject.optString("jumph5");
						accountQsData.isJumpH5 = "1".equals(jumph5);

						String needJumpWZQ = qsJSONObject.optString("need_jump_wzq");
						accountQsData.needJumpWZQ = "1".equals(needJumpWZQ);

						String isSupportAutoGetTel = qsJSONObject.optString("support_auto_get_tel");
						accountQsData.supportAutoGetTel = "1".equals(isSupportAutoGetTel);

                        // 升级中的标志位
                        String isUnderMaintain = qsJSONObject.optString("under_maintain");
                        accountQsData.underMaintain = "1".equals(isUnderMaintain);

                        accountQsData.imageDefinition = qsJSONObject.optString("image_definition");
                        accountQsData.videoDefinition = qsJSONObject.optString("video_definition");


						accountQSList.add(accountQsData);
					}
				}
				// An empty qs_list returns an empty list, unlike the null returned when qs_list is
				// missing.
				return accountQSList;
			}
		} catch (Exception e) {
			reportException(e);
		}
		return null;
	}
}
