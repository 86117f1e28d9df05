/*
 * Parses the broker-list response on the request's worker thread and turns each broker JSON object
 * into an HKTraderInfo. The resulting list, the list version and the optional jump flag go to the
 * shared HKTradeDataUtil instance, where callers read them after the completion callback. A
 * successful parse returns 1, and any failure returns null. An error code, a missing "data" object
 * or any broker entry that throws ends the whole parse, so the stored list is left unchanged and
 * is never partly replaced. Each broker's "plugMD5" value is RSA-decrypted with a built-in public
 * key.
 */
package com.tencent.portfolio.tradehk.request;

import android.util.Base64;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.model.DFHKTradeFlag;
import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerDealerDataRequest extends TPAsyncRequest {
    public BrokerDealerDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Builds an RSA public key from the embedded Base64 X.509 encoding. If decoding or key
     * generation throws, the method returns null, and the cipher init in parseTraderInfo then
     * fails.
     */
    private static PublicKey getPublicKey() {
        PublicKey publicKey = null;
        try {
            byte[] encodedKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB", 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            e.printStackTrace();
            return publicKey;
        }
    }

    /**
     * Missing fields fall back to the opt* defaults: an empty string, 0 or false. Only "plugMD5"
     * and the elements of "hkTips" are read with throwing getters.
     */
    public static HKTraderInfo parseTraderInfo(JSONObject trader) throws JSONException {
        HKTraderInfo traderInfo = new HKTraderInfo();
        traderInfo.mTraderID = trader.optString("traderID");
        traderInfo.mPlugType = trader.optInt("plugType");
        traderInfo.mTraderName = trader.optString("traderName");
        traderInfo.mTraderVersion = trader.optInt("traderVersion");
        traderInfo.mReqUIVersion = trader.optInt("reqUIVersion");
        traderInfo.mDownloadUrl = trader.optString("plugUrl");
        traderInfo.mLogoUrl = trader.optString("traderLogo");
        traderInfo.mDisclaimerUrl = trader.optString("disclaimerUrl");
        traderInfo.mTradeBigLogoUrl = trader.optString("logo_big");
        traderInfo.mTradeSmallLogoUrl = trader.optString("logo_small");
        traderInfo.mTradeBackgroundColor = trader.optString("background_color");
        traderInfo.mTradeLogoNormal = trader.optString("trade_logo_normal");
        String functions = trader.optString("functions");
        // Packs the first four function flags into the top four bits
        if (functions != null && functions.length() >= 4) {
            for (int i = 0; i < 4; i++) {
                if (functions.charAt(i) == '1') {
                    traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 1;
                } else {
                    traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 0;
                }
            }
        }
        // The shift runs whether or not the loop did. For example, with "1010" and a starting
        // value of 0, the loop gives 0b1010 = 10, and shifting by 28 sets bits 31 and 29.
        traderInfo.mOpenFunctions <<= 28;
        try {
            // getString throws when "plugMD5" is absent, so a missing value ends in the catch
            // below, as does a null key or a bad ciphertext.
            String encryptStr = trader.getString("plugMD5");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, so the Base64 value is decrypted with the public key.
            cipher.init(2, getPublicKey());
            String strFromByte = new String(DataTraceMonitor.cipherDoFinal(cipher, Base64.decode(encryptStr, 0)), "UTF-8");
            traderInfo.mPlugJarMd5 = strFromByte;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure leaves the fixed marker "error" in mPlugJarMd5 instead of aborting the
            // broker entry.
            traderInfo.mPlugJarMd5 = "error";
        }
        traderInfo.mAccountStrRules = trader.optString("accountRules");
        traderInfo.mPasswordStrRules = trader.optString("passwordRules");
        traderInfo.mAccountTips = trader.optString("accountTips");
        traderInfo.mPasswordTips = trader.optString("passwordTips");
        traderInfo.mAccountHint = trader.optString("accountHint");
        traderInfo.mPasswordHint = trader.optString("passwordHint");
        traderInfo.mSupportMultipleAccountFunc = trader.optBoolean("multiple_account_func");
        traderInfo.mSupportModifyPasswordFunc = trader.optBoolean("modify_password_func");
        traderInfo.mQueryHistoryWay = trader.optInt("query_history_way");
        traderInfo.mDateInterval = trader.optInt("date_interval");
        traderInfo.mLongestDate = trader.optInt("longest_date");
        traderInfo.mShowNewCancelDialog = trader.optBoolean("showNewCancelDialog");
        JSONArray hkTips = trader.optJSONArray("hkTips");
        if (hkTips != null && hkTips.length() > 0) {
            // The list is cleared only when the response has at least one tip. A missing or empty
            // array leaves hkTipsList as the HKTraderInfo constructor built it. A non-object
            // element throws JSONException out of this method.
            traderInfo.hkTipsList.clear();
            for (int j = 0; j < hkTips.length(); j++) {
                JSONObject tipJsonObject = hkTips.getJSONObject(j);
                HKTraderInfo.TipInfo tipInfo = new HKTraderInfo.TipInfo();
                tipInfo.mIsShowHKTips = tipJsonObject.optBoolean("isShowHKTips");
                tipInfo.mHKTipsName = tipJsonObject.optString("hkTipsName");
                tipInfo.mHKTipsUrl = tipJsonObject.optString("hkTipsUrl");
                tipInfo.mHKTipsUrlTitle = tipJsonObject.optString("hkTipsUrlTitle");
                traderInfo.hkTipsList.add(tipInfo);
            }
        }
        traderInfo.isH5Trade = trader.optBoolean("isH5Broker");
        traderInfo.mTradeUrl = trader.optString("tradeUrl");
        traderInfo.mLoginUrl = trader.optString("loginUrl");
        traderInfo.mOfflineTarget = trader.optString("offlineTarget");
        traderInfo.mOfflineTargetUrl = trader.optString("offlineTargetUrl");
        traderInfo.mOfflineMsg = trader.optString("offlineMsg");
        traderInfo.mOfflineTitle = trader.optString("offlineTitle");
        return traderInfo;
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String inData) {
        QLog.d("BrokerDealerDataRequest", "inThreadParseResponseData -- " + inData);
        try {
            JSONObject jsonTrader = new JSONObject(inData);
            // A non-zero code returns null, as a parse failure does, and the trader list is not
            // updated.
            if (jsonTrader.has("code") && jsonTrader.getInt("code") != 0) {
                return null;
            }
            JSONObject jsonData = jsonTrader.getJSONObject("data");
            int version = 0;
            if (jsonData.has("version")) {
                version = jsonData.getInt("version");
            }
            ArrayList<HKTraderInfo> converted = new ArrayList<>();
            if (jsonData.has("hkqslist")) {
                JSONArray qslist = jsonData.getJSONArray("hkqslist");
                for (int i = 0; i < qslist.length(); i++) {
                    // A JSONException from any one broker propagates to the outer catch, so no
                    // list is stored for this response.
                    converted.add(parseTraderInfo(qslist.getJSONObject(i)));
                }
            }
            JSONObject jumpObj = jsonData.optJSONObject("jump");
            if (jumpObj != null) {
                DFHKTradeFlag flag = new DFHKTradeFlag();
                // Only the integer 1 turns the flag on. The trade flag is set before the trader
                // list is updated.
                flag.mFlag = jumpObj.optInt("flag") == 1;
                flag.mResultUrl = jumpObj.optString("resultUrl");
                HKTradeDataUtil.getInstance().setTradeFlag(flag);
            }
            HKTradeDataUtil.getInstance().updateTraderList(version, converted);
            return 1;
        } catch (Exception e) {
            reportException(e);
            return null;
        }
    }
}
