/*
 * Turns the broker-list response into HKTraderInfo objects and hands them to HKTradeDataUtil.
 * inThreadParseResponseData checks the response code, reads data.version and data.hkqslist, and
 * runs parseTraderInfo on each broker entry. It then stores an optional jump flag and the whole
 * list in the HKTradeDataUtil singleton. Results leave only through that shared state; the return
 * value just separates success (1) from failure (null).
 */
package com.tencent.portfolio.trade.hk.request;

import android.util.Base64;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.DFHKTradeFlag;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerDealerDataRequest extends TPAsyncRequest {
	public BrokerDealerDataRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * Builds one broker record from a hkqslist entry. The opt* reads give empty strings, 0 or
	 * false for missing keys, so only a malformed hkTips element can throw out of this method.
	 */
	static public HKTraderInfo parseTraderInfo(JSONObject jsonObject) throws JSONException {
		HKTraderInfo traderInfo = new HKTraderInfo();
		traderInfo.mTraderID = jsonObject.optString("traderID");
		traderInfo.mPlugType = jsonObject.optInt("plugType");
		traderInfo.mTraderName = jsonObject.optString("traderName");
		traderInfo.mTraderVersion = jsonObject.optInt("traderVersion");
		traderInfo.mReqUIVersion = jsonObject.optInt("reqUIVersion");
        traderInfo.mDownloadUrl = jsonObject.optString("plugUrl");
        traderInfo.mLogoUrl = jsonObject.optString("traderLogo");
        traderInfo.mDisclaimerUrl = jsonObject.optString("disclaimerUrl");

		// 券商logo及背景色
		traderInfo.mTradeBigLogoUrl = jsonObject.optString("logo_big");
		traderInfo.mTradeSmallLogoUrl = jsonObject.optString("logo_small");
		traderInfo.mTradeBackgroundColor = jsonObject.optString("background_color");
		traderInfo.mTradeLogoNormal = jsonObject.optString("trade_logo_normal");

		// 前4位功能开关，依次写入mOpenFunctions的最高4位
		String functionStr = jsonObject.optString("functions");
		// Each character shifts the value left one bit and adds 1 only for '1', so any other
		// character counts as off; characters after the fourth are ignored, and a string shorter
		// than four skips the loop entirely.
		if(functionStr != null && functionStr.length() >= 4){
			for(int i = 0; i < 4; i++){
				char functionChar = functionStr.charAt(i);
				if(functionChar == '1'){
					traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 1;
				}else{
					traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 0;
				}
			}
		}
		// The shift moves the four accumulated bits into bits 31..28: with mOpenFunctions at 0,
		// "1010" builds 0b1010 = 10, and 10 << 28 sets bits 31 and 29. This shift runs even when
		// the loop was skipped.
		traderInfo.mOpenFunctions = traderInfo.mOpenFunctions << 28;

		// plugMD5 arrives Base64-encoded and RSA-encrypted, and decrypting it with the public key
		// yields the text kept in mPlugJarMd5. A missing key, bad Base64, a null key from
		// loadPublicKey or a padding failure all end in the catch, which stores "error" instead.
		try {
			String md5 = jsonObject.getString("plugMD5");

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, loadPublicKey());
			byte[] decodedData = cipher.doFinal(Base64.decode(md5, 0));
			traderInfo.mPlugJarMd5 = new String(decodedData, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			traderInfo.mPlugJarMd5 = new String("error");
		}
        traderInfo.mAccountStrRules = jsonObject.optString("accountRules");
        traderInfo.mPasswordStrRules = jsonObject.optString("passwordRules");
        traderInfo.mAccountTips = jsonObject.optString("accountTips");
        traderInfo.mPasswordTips = jsonObject.optString("passwordTips");
		traderInfo.mAccountHint = jsonObject.optString("accountHint");
		traderInfo.mPasswordHint = jsonObject.optString("passwordHint");

		// 修改密码等功能
		traderInfo.mSupportMultipleAccountFunc = jsonObject.optBoolean("multiple_account_func");
		traderInfo.mSupportModifyPasswordFunc = jsonObject.optBoolean("modify_password_func");
		traderInfo.mQueryHistoryWay = jsonObject.optInt("query_history_way");												//历史查询的方式
		traderInfo.mDateInterval = jsonObject.optInt("date_interval");															//日期间隔
		traderInfo.mLongestDate = jsonObject.optInt("longest_date");																//最长日期

		//撤单弹框控制
		traderInfo.mShowNewCancelDialog = jsonObject.optBoolean("showNewCancelDialog");										//Boolean  新的撤单提醒

		JSONArray array = jsonObject.optJSONArray("hkTips");
		// hkTipsList is cleared and refilled only when the array has at least one element; a
		// missing or empty array leaves the list as HKTraderInfo created it.
		if(array != null && array.length() > 0){
			traderInfo.hkTipsList.clear();
			for (int j = 0; j < array.length(); j++) {
				JSONObject jsonObjectTemp = array.getJSONObject(j);
				HKTraderInfo.TipInfo tipInfo = new HKTraderInfo.TipInfo();
				tipInfo.mIsShowHKTips = jsonObjectTemp.optBoolean("isShowHKTips");
				tipInfo.mHKTipsName = jsonObjectTemp.optString("hkTipsName");
				tipInfo.mHKTipsUrl = jsonObjectTemp.optString("hkTipsUrl");
				tipInfo.mHKTipsUrlTitle = jsonObjectTemp.optString("hkTipsUrlTitle");
				traderInfo.hkTipsList.add(tipInfo);
			}
		}
		traderInfo.isH5Trade = jsonObject.optBoolean("isH5Broker");
		traderInfo.mTradeUrl = jsonObject.optString("tradeUrl");
		traderInfo.mLoginUrl = jsonObject.optString("loginUrl");
		traderInfo.mOfflineTarget = jsonObject.optString("offlineTarget");
		traderInfo.mOfflineTargetUrl = jsonObject.optString("offlineTargetUrl");
		traderInfo.mOfflineMsg = jsonObject.optString("offlineMsg");
		traderInfo.mOfflineTitle = jsonObject.optString("offlineTitle");
		return traderInfo;
	}

	/**
	 * Decodes the embedded X.509 public-key bytes into an RSA key. Any failure is printed and null
	 * is returned, and the catch in parseTraderInfo then handles the failed decryption.
	 */
	private static PublicKey loadPublicKey() {
		PublicKey publicKey = null;
		try {
			String encodeKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB";
			byte[] byteKey = Base64.decode(encodeKey, Base64.DEFAULT);
			X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(byteKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
		}catch (Exception e){
			e.printStackTrace();
		}
		return publicKey;
	}

	/**
	 * Every broker entry is parsed before stored data changes, so an exception in any entry skips
	 * both setTradeFlag and updateTraders and the previous list stays in place.
	 */
	@Override
	public Object inThreadParseResponseData(int reqCode, String httpres) {
		QLog.d("BrokerDealerDataRequest", "inThreadParseResponseData -- " + httpres);

		try {
			JSONObject json = new JSONObject(httpres);
			JSONObject jsonData;

			// A nonzero code returns null, the same value as a parse failure, and traders are not
			// updated. A missing code is treated as success.
			if (json.has("code")) {
				int code = json.getInt("code");
				if (code != 0)
					return null;
			}

			jsonData = json.getJSONObject("data");

			int versionNum = 0;
			if (jsonData.has("version")) {
				versionNum = jsonData.getInt("version");
			}

			// Without hkqslist the list stays empty, and updateTraders still receives it along
			// with the version, which defaults to 0.
			ArrayList<HKTraderInfo> hktraderList = new ArrayList<HKTraderInfo>();
			JSONArray hktraderArray;
			if (jsonData.has("hkqslist")) {
				hktraderArray = jsonData.getJSONArray("hkqslist");
				JSONObject jsonObject;
				for (int i = 0; i < hktraderArray.length(); i++) {
					jsonObject = hktraderArray.getJSONObject(i);
					HKTraderInfo traderInfo = parseTraderInfo(jsonObject);
					hktraderList.add(traderInfo);
				}
			}

			JSONObject jumpObj = jsonData.optJSONObject("jump");
			if (jumpObj != null) {
				DFHKTradeFlag dfhkTradeFlag = new DFHKTradeFlag();
				// Only flag == 1 sets mFlag; a missing flag reads as 0 and gives false.
				dfhkTradeFlag.mFlag = jumpObj.optInt("flag") == 1 ? true : false;
				dfhkTradeFlag.mResultUrl = jumpObj.optString("resultUrl");

				// The jump flag is stored before the trader list, and it is left untouched when
				// data has no jump object.
				HKTradeDataUtil.getInstance().setTradeFlag(dfhkTradeFlag);
			}

			HKTradeDataUtil.getInstance().updateTraders(versionNum, hktraderList);
		} catch (Exception e) {
			reportException(e);
			// A null result marks a parse failure or a nonzero code, unlike the 1 returned for
			// success.
			return null;
		}
		return 1;
	}
}
