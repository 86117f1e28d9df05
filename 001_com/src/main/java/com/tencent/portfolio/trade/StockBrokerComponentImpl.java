/*
 * Handles broker requests that arrive as JSON text and answers through a callback map. openBroker
 * parses the request on the activity's UI thread. For market "hs" it fills a BrokerInfoData and
 * opens the broker page; for "hk" it builds an HKTraderInfo with parseHKTraderInfo and removes
 * that trader from the HK trader list. It then replies with "result" success, or with "error" -1
 * on bad input. setBrokerCallback reports the current HK traders as a list of maps.
 * parseHKTraderInfo reads fields through the tolerant getters, packs the functions flags into
 * bits, and RSA-decrypts plugMD5 with the key from loadPublicKey.
 */
package com.tencent.portfolio.trade;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.example.libinterfacemodule.modules.trade.IStockBrokerComponent;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.util.PersonPageTradeHKUtil;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class StockBrokerComponentImpl implements IStockBrokerComponent {

    @Override
    public void init() {

    }

    @Override
    public void openBroker(Context context, String param, Function1<Object, Unit> callback2) {
        // Only an Activity can post work to its UI thread. Any other context, or a null param, is
        // answered at once on the caller's thread with error -1. Otherwise the callback fires
        // later, from the UI thread.
        if (context instanceof Activity && param != null) {
            final String params = param;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = new JSONObject(params);
                        JSONObject dataObj = jsonObj.optJSONObject("data");
                        // optJSONObject returns null when "data" is missing or is not an object.
                        // That case is reported as error -1 without opening anything.
                        if (dataObj == null) {
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("error", -1);
                            callback2.invoke(resultMap);
                            return;
                        }

                        // A market other than "hs" or "hk" triggers no action but is still
                        // answered with success.
                        String market = dataObj.optString("market");
                        if ("hs".equals(market)) {
                            BrokerInfoData hsBrokerInfoData = new BrokerInfoData();
                            hsBrokerInfoData.mBrokerID = dataObj.optString("dealer_code");
                            hsBrokerInfoData.mBrokerName = dataObj.optString("name");
                            hsBrokerInfoData.mWebViewUrl = dataObj.optString("entry");
                            // optInt yields 0 for a missing or non-numeric value, so only a
                            // nonzero jumph5 sets mIsJumpH5.
                            hsBrokerInfoData.mIsJumpH5 = dataObj.optInt("jumph5") != 0;
                            hsBrokerInfoData.mTradeLogoNormal = dataObj.optString("trade_logo");
                            hsBrokerInfoData.mDefaultType = dataObj.optInt("is_default");
                            PersonPageTradeHSUtil.getInstance().openBrokerPage(context, hsBrokerInfoData);
                        } else if ("hk".equals(market)) {
                            HKTraderInfo hkTraderInfo = parseHKTraderInfo(dataObj);
                            PersonPageTradeHKUtil.getInstance().removeTrader(hkTraderInfo);
                        }

                        HashMap<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", "success");
                        callback2.invoke(resultMap);
                    } catch (Exception e) {
                        // Any exception from parsing or from opening the page is reported the same
                        // way as bad input, with error -1.
                        e.printStackTrace();
                        HashMap<String, Object> resultMap = new HashMap<>();
                        resultMap.put("error", -1);
                        callback2.invoke(resultMap);
                    }
                }
            });
        } else {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("error", -1);
            callback2.invoke(resultMap);
        }
    }


    /**
     * Answers on the caller's thread. Each HK trader becomes a map using the keys openBroker
     * reads, with nulls replaced by empty strings. Both new_logo and trade_logo come from
     * mTradeLogoNormal. A null trader list yields an empty "stockerlist".
     */
    @Override
    public void setBrokerCallback(Function1<Object, Unit> callback) {
        HashMap<String, Object> resultMap = new HashMap<>();
        try {
            List<HashMap<String, Object>> stockerlist = new ArrayList<>();

            ArrayList<HKTraderInfo> traderList = PersonPageTradeHKUtil.getInstance().getTraders();
            if (traderList != null) {
                for (HKTraderInfo trader : traderList) {
                    HashMap<String, Object> traderMap = new HashMap<>();
                    traderMap.put("market", "hk");
                    traderMap.put("entry", trader.mTradeUrl != null ? trader.mTradeUrl : "");
                    traderMap.put("name", trader.mTraderName != null ? trader.mTraderName : "");
                    traderMap.put("new_logo", trader.mTradeLogoNormal != null ? trader.mTradeLogoNormal : "");
                    traderMap.put("trade_logo", trader.mTradeLogoNormal != null ? trader.mTradeLogoNormal : "");
                    traderMap.put("dealer_code", trader.mTraderID != null ? trader.mTraderID : "");
                    stockerlist.add(traderMap);
                }
            }
            resultMap.put("stockerlist", stockerlist);
            callback.invoke(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            HashMap<String, Object> errorMap = new HashMap<>();
            // Here the error value is resultMap itself rather than -1. It is still empty when the
            // failure came from building the list, because "stockerlist" is added only after the
            // loop.
            errorMap.put("error", resultMap);
            callback.invoke(errorMap);
        }
    }


    /**
     * Values that cannot be read as a number become 0. A null object also yields 0, because the
     * resulting exception is caught.
     */
    private int getIntValue(JSONObject jsonObject, String key) {
        int intValue = 0;
        try {
            intValue = jsonObject.optInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }

    /**
     * Returns false unless optBoolean finds a boolean true or the string "true" in any case.
     * Exceptions, such as one from a null object, also give false.
     */
    private boolean getBooleanValue(JSONObject jsonObject, String key) {
        boolean booleanValue = false;
        try {
            booleanValue = jsonObject.optBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return booleanValue;
    }

    private String getStringValue(JSONObject jsonObject, String key) {
        String stringValue = "";
        try {
            stringValue = jsonObject.optString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringValue;
    }

    /**
     * Each field is read independently, so absent keys leave defaults (empty string, 0 or false)
     * instead of failing the whole parse. Only the plugMD5 step has its own error value.
     */
    private HKTraderInfo parseHKTraderInfo(JSONObject objHK) {
        HKTraderInfo hkTraderInfo = new HKTraderInfo();
        hkTraderInfo.mTraderID = getStringValue(objHK, "traderID");
        hkTraderInfo.mPlugType = getIntValue(objHK, "plugType");
        hkTraderInfo.mTraderName = getStringValue(objHK, "traderName");
        hkTraderInfo.mTraderVersion = getIntValue(objHK, "traderVersion");
        hkTraderInfo.mReqUIVersion = getIntValue(objHK, "reqUIVersion");
        hkTraderInfo.mDownloadUrl = getStringValue(objHK, "plugUrl");
        hkTraderInfo.mLogoUrl = getStringValue(objHK, "traderLogo");
        hkTraderInfo.mDisclaimerUrl = getStringValue(objHK, "disclaimerUrl");

        hkTraderInfo.mTradeBigLogoUrl = getStringValue(objHK, "logo_big");
        hkTraderInfo.mTradeSmallLogoUrl = getStringValue(objHK, "logo_small");
        hkTraderInfo.mTradeBackgroundColor = getStringValue(objHK, "background_color");
        hkTraderInfo.mTradeLogoNormal = getStringValue(objHK, "trade_logo_normal");

        String openFunctionsStr = getStringValue(objHK, "functions");
        if (openFunctionsStr != null && !openFunctionsStr.isEmpty()) {
            // Reads at most the first four characters: each '1' shifts in a 1 bit, and any other
            // character shifts in a 0. Starting from 0, "1010" gives 10 and "11" gives 3.
            for (int ii = 0; ii < 4 && ii < openFunctionsStr.length(); ii++) {
                if (openFunctionsStr.charAt(ii) == '1')
                    hkTraderInfo.mOpenFunctions = (hkTraderInfo.mOpenFunctions << 1) + 1;
                else
                    hkTraderInfo.mOpenFunctions = (hkTraderInfo.mOpenFunctions << 1) + 0;
            }
        }
        // Moves those bits to the top of the int. 10 << 28 sets bits 31 and 29, a negative value,
        // while 3 << 28 sets bits 29 and 28. A string shorter than four characters therefore lands
        // at the low end of that top nibble, not its start.
        hkTraderInfo.mOpenFunctions = (hkTraderInfo.mOpenFunctions << 28);

        try {
            // plugMD5 is Base64 text of an RSA block. Decrypting it with the embedded public key
            // (PKCS#1 v1.5 padding, ECB mode) recovers the UTF-8 text stored in mPlugJarMd5.
            String keyEncrypted = getStringValue(objHK, "plugMD5");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey publicKey = loadPublicKey();
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] deKeyEncrypted = DataTraceMonitor.cipherDoFinal(cipher, Base64.decode(keyEncrypted, Base64.DEFAULT));
            hkTraderInfo.mPlugJarMd5 = new String(deKeyEncrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a null key from loadPublicKey, bad Base64 or a padding
            // error, stores the marker string "error" in place of a value.
            hkTraderInfo.mPlugJarMd5 = "error";
        }

        hkTraderInfo.mAccountStrRules = getStringValue(objHK, "accountRules");
        hkTraderInfo.mPasswordStrRules = getStringValue(objHK, "passwordRules");
        hkTraderInfo.mAccountTips = getStringValue(objHK, "accountTips");
        hkTraderInfo.mPasswordTips = getStringValue(objHK, "passwordTips");
        hkTraderInfo.mAccountHint = getStringValue(objHK, "accountHint");
        hkTraderInfo.mPasswordHint = getStringValue(objHK, "passwordHint");

        hkTraderInfo.mSupportMultipleAccountFunc = getBooleanValue(objHK, "multiple_account_func");
        hkTraderInfo.mSupportModifyPasswordFunc = getBooleanValue(objHK, "modify_password_func");

        hkTraderInfo.mQueryHistoryWay = getIntValue(objHK, "query_history_way");
        hkTraderInfo.mDateInterval = getIntValue(objHK, "date_interval");
        hkTraderInfo.mLongestDate = getIntValue(objHK, "longest_date");
        hkTraderInfo.mShowNewCancelDialog = getBooleanValue(objHK, "showNewCancelDialog");

        hkTraderInfo.isH5Trade = getBooleanValue(objHK, "isH5Broker");
        hkTraderInfo.mTradeUrl = getStringValue(objHK, "tradeUrl");
        hkTraderInfo.mLoginUrl = getStringValue(objHK, "loginUrl");
        hkTraderInfo.mOfflineTarget = getStringValue(objHK, "offlineTarget");
        hkTraderInfo.mOfflineTargetUrl = getStringValue(objHK, "offlineTargetUrl");
        hkTraderInfo.mOfflineMsg = getStringValue(objHK, "offlineMsg");
        hkTraderInfo.mOfflineTitle = getStringValue(objHK, "offlineTitle");
        return hkTraderInfo;
    }

    /**
     * Builds the RSA public key from the embedded Base64 X.509 SubjectPublicKeyInfo text. It
     * returns null if decoding or key generation fails, which parseHKTraderInfo turns into the
     * "error" value.
     */
    private PublicKey loadPublicKey() {
        try {
            String keyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB";
            byte[] decodedKey = Base64.decode(keyStr, Base64.DEFAULT);
            X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(x509);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
