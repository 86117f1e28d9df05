/*
 * Turns the bank-link reply into a list of BankInfoData, one per object in the data array. Each
 * entry holds account, bank, currency and password fields, plus three flag groups from passwdInfo:
 * bankToQs, qsToBank and checkBalance. Each group records whether the operation is supported and
 * whether it needs the bank password and the asset password. Code 0 always gives a list, which is
 * empty when data is missing or empty. Another code gives null, with the code and msg kept on
 * mRequestData. A parse failure is reported and also gives null.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.BankInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBankInfoRequest extends TPAsyncRequest {

	@Override
	public Object inThreadParseResponseData(int finalCode, String finalResponse) {
		QLog.e("GetBankInfoRequest","GetBankInfoRequest--"+finalResponse);
		if (null == finalResponse) {
			return null;
		}
		List<BankInfoData> tempList = new ArrayList<BankInfoData>();
		JSONArray dataArray = null;
		JSONObject dataObject = null;
		BankInfoData infoObject;
		try {
			JSONObject json = new JSONObject(finalResponse);
			// A missing code reads as -1, which is treated as an error.
			int code = json.optInt("code", -1);
			String msg = json.optString("msg");
			if(code == 0) {
				dataArray = json.optJSONArray("data");
				if (dataArray != null) {
					int dataLength = dataArray.length();
					if (dataLength <= 0) {
						return tempList;
					}

					for (int i = 0; i < dataLength; i++) {
						dataObject = dataArray.optJSONObject(i);
						// Non-object entries are skipped without an error.
						if (dataObject != null) {
							infoObject = new BankInfoData();
							infoObject.mAccount = dataObject.optString("account");
							infoObject.mBankID = dataObject.optString("bankId");
							infoObject.mBankName = dataObject.optString("bankName");
							infoObject.mCurrency = dataObject.optString("currency");
							infoObject.mBankPasswd = dataObject.optString("bankPasswd");
							infoObject.mAssetPasswd = dataObject.optString("assetPasswd");

							JSONObject passwdInfoObj = dataObject.optJSONObject("passwdInfo");
							// Without passwdInfo, or without one of its three objects, the
							// matching flags keep the values BankInfoData gives them, since
							// nothing here resets them.
							if (passwdInfoObj != null) {
								JSONObject bankToQsObj = passwdInfoObj.optJSONObject("bankToQs");
								if(bankToQsObj!=null){
									String isSupport = bankToQsObj.optString("isSupport");
									// A flag is true only when the value reads as the text "1",
									// which a JSON number 1 also gives through optString. Anything
									// else, including a missing key, gives false. For example,
									// {"isSupport":"1","bankPasswd":"0"} sets mSupported true and
									// both password flags false.
									if(isSupport!=null&&isSupport.equals("1")){
										infoObject.mBankToQs.mSupported = true;
									}else{
										infoObject.mBankToQs.mSupported = false;
									}
									String isNeedBankPw = bankToQsObj.optString("bankPasswd");
									if(isNeedBankPw!=null&&isNeedBankPw.equals("1")){
										infoObject.mBankToQs.mNeedBankPw = true;
									}else{
										infoObject.mBankToQs.mNeedBankPw = false;
									}
									String isNeedAssetPw = bankToQsObj.optString("assetPasswd");
									if(isNeedAssetPw!=null&&isNeedAssetPw.equals("1")){
										infoObject.mBankToQs.mNeedAssetPw = true;
									}else{
										infoObject.mBankToQs.mNeedAssetPw = false;
									}
								}

								// qsToBank is read the same way into mQsToBank.
								JSONObject QsToBankObj = passwdInfoObj.optJSONObject("qsToBank");
								if(QsToBankObj!=null){
									String isSupport = QsToBankObj.optString("isSupport");
									if(isSupport!=null&&isSupport.equals("1")){
										infoObject.mQsToBank.mSupported = true;
									}else{
										infoObject.mQsToBank.mSupported = false;
									}
									String isNeedBankPw = QsToBankObj.optString("bankPasswd");
									if(isNeedBankPw!=null&&isNeedBankPw.equals("1")){
										infoObject.mQsToBank.mNeedBankPw = true;
									}else{
										infoObject.mQsToBank.mNeedBankPw = false;
									}
									String isNeedAssetPw = QsToBankObj.optString("assetPasswd");
									if(isNeedAssetPw!=null&&isNeedAssetPw.equals("1")){
										infoObject.mQsToBank.mNeedAssetPw = true;
									}else{
										infoObject.mQsToBank.mNeedAssetPw = false;
									}
								}

								// checkBalance is read the same way into mCheckBalance.
								JSONObject checkBalanceObj = passwdInfoObj.optJSONObject("checkBalance");
								if(checkBalanceObj!=null){
									String isSupport = checkBalanceObj.optString("isSupport");
									if(isSupport!=null&&isSupport.equals("1")){
										infoObject.mCheckBalance.mSupported = true;
									}else{
										infoObject.mCheckBalance.mSupported = false;
									}
									String isNeedBankPw = checkBalanceObj.optString("bankPasswd");
									if(isNeedBankPw!=null&&isNeedBankPw.equals("1")){
										infoObject.mCheckBalance.mNeedBankPw = true;
									}else{
										infoObject.mCheckBalance.mNeedBankPw = false;
									}
									String isNeedAssetPw = checkBalanceObj.optString("assetPasswd");
									if(isNeedAssetPw!=null&&isNeedAssetPw.equals("1")){
										infoObject.mCheckBalance.mNeedAssetPw = true;
									}else{
										infoObject.mCheckBalance.mNeedAssetPw = false;
									}
								}


							}

							tempList.add(infoObject);

						}
					}

					return tempList;
				}
				return tempList;
			}
			else {
				mRequestData.userDefErrorCode = code;
				mRequestData.userDefErrorMsg = msg;
				return null;
			}
		} catch (Exception e) {
			// A parse failure after some entries were built discards them and yields null.
			reportException(e);
		}
		return null;
	}

	public GetBankInfoRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}
}
