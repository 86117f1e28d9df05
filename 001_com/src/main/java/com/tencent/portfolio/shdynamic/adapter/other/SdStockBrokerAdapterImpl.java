/*
 * Bridges broker requests from the script layer to the native trading helpers. setBroker and
 * getBrokerList each move their work onto the UI thread of the Activity passed as context and
 * answer through the SdCallback. A context that is not an Activity is rejected with -1 before any
 * work starts. setBroker reads a broker map under params "data" and acts on its "market" value:
 * for "hs" it opens a broker page, and for "hk" it builds an HKTraderInfo through parseTraderInfo
 * and removes it from the owned traders. parseTraderInfo relies on the getString, getInt and
 * getBoolean helpers, which turn missing or unparsable keys into defaults, and on getPublicKey to
 * decrypt the plug checksum.
 */
package com.tencent.portfolio.shdynamic.adapter.other;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdStockBrokerAdapter;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

public class SdStockBrokerAdapterImpl implements SdStockBrokerAdapter {

    /**
     * A null params is rejected with -1 in the same way as a non-Activity context, and that check
     * and rejection run on the caller's thread. All parsing and the callback's resolve happen
     * later, on the UI thread.
     */
    @Override
    public void setBroker(Context context, HashMap<String, Object> params, SdCallback callback) {

        if (context instanceof Activity && params != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object data = params.get("data");

                    // Anything other than a HashMap under "data", including a missing key, is
                    // rejected with -1 and nothing else happens.
                    if (!(data instanceof HashMap)){
                        if (callback != null){
                            callback.reject(-1);
                        }
                        return;
                    }
                    HashMap<String,Object> brokerInfo = (HashMap<String,Object>)data;

                    // String.valueOf turns an absent market into the text "null", which matches
                    // neither branch below, so the call still resolves success without acting.
                    String market = String.valueOf(brokerInfo.get("market"));

                    if ("hs".equals(market)){
                        BrokerInfoData info = new BrokerInfoData();
                        // String.valueOf writes the text "null" into these fields when a key is
                        // missing, whereas getString would give an empty string.
                        info.mBrokerID = String.valueOf(brokerInfo.get("dealer_code"));
                        info.mBrokerName = String.valueOf(brokerInfo.get("name"));
                        info.mWebViewUrl = String.valueOf(brokerInfo.get("entry"));
                        // A missing or non-numeric jumph5 or is_default is read as 0 by getInt.
                        int jumpH5Flag = getInt(brokerInfo, "jumph5");
                        info.mIsJumpH5 = jumpH5Flag != 0;
                        info.mTradeLogoNormal = String.valueOf(brokerInfo.get("trade_logo"));
                        info.mDefaultType = getInt(brokerInfo, "is_default");
                        PersonPageTradeHSUtil.getInstance().openBrokerPage(context, info);
                    }else if ("hk".equals(market)) {//港股
                        // parseTraderInfo reads keys such as "traderID" and "traderName" rather
                        // than the "dealer_code" and "name" used for hs, so the map has to carry
                        // the key set that matches its market.
                        HKTraderInfo htInfo = parseTraderInfo(brokerInfo);
                        PersonPageTradeHKUtil.getInstance().removeOwnedTrader(htInfo);
                    }
                    // Reached for hs, hk and any other market alike, so the reply here is always
                    // {"result": "success"}.
                    HashMap<String,Object> map = new HashMap<String, Object>();
                    map.put("result","success");
                    if (callback != null) {
                        callback.resolve(map);
                    }
                }
            });

        }else{
            if (callback!=null){
                callback.reject(-1);
            }
        }
    }

    /**
     * Only hk owned traders are listed, and the reply is {"stockerlist": [...]}. In each entry,
     * both "new_logo" and "trade_logo" come from mTradeLogoNormal.
     */
    @Override
    public void getBrokerList(Context context, HashMap<String, Object> params, SdCallback callback) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    HashMap<String,Object> map = new HashMap();
                    try {
                        // getOwnedTraders is called once for the null check and again for the
                        // loop. A null result leaves this list empty and the call still resolves.
                        List<HashMap<String, Object>> traderList = new ArrayList<HashMap<String, Object>>();
                        // 港股
                        if (PersonPageTradeHKUtil.getInstance().getOwnedTraders() != null) {
                            for (HKTraderInfo info : PersonPageTradeHKUtil.getInstance().getOwnedTraders()) {
                                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                                dataMap.put("market","hk");
                                dataMap.put("entry",info.mTradeUrl);
                                dataMap.put("name",info.mTraderName);
                                dataMap.put("new_logo",info.mTradeLogoNormal);
                                dataMap.put("trade_logo",info.mTradeLogoNormal);
                                dataMap.put("dealer_code",info.mTraderID);
                                traderList.add(dataMap);
                            }
                        }

                        map.put("stockerlist",traderList);
                        if (callback != null){
                            callback.resolve(map);
                        }
                    } catch (Exception e) {
                        // On an exception the callback is rejected with the map itself rather than
                        // -1. Because "stockerlist" is only put after the loop, that map is empty
                        // when the failure happens while building the list.
                        e.printStackTrace();
                        if (callback != null){
                            callback.reject(map);
                        }
                    }
                }
            });
        } else {
            if (callback!=null){
                callback.reject(-1);
            }
        }
    }


    /**
     * Parses the value from getString with Integer.valueOf. A missing key, a null value (read as
     * "null") or text such as "1.5" all leave 0, while "7" gives 7.
     */
    private int getInt(HashMap<String,Object> data, String value) {

        int result = 0;
        if (data.containsKey(value)) {
            try {
                result = Integer.valueOf(getString(data,value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case. Every other value, including "1"
     * and a missing key, yields false.
     */
    private boolean getBoolean(HashMap<String,Object> data, String value) {

        boolean result = false;
        if (data.containsKey(value)) {
            try {
                result = Boolean.valueOf(getString(data,value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * A missing key gives an empty string, but a key that is present with a null value gives the
     * text "null" through String.valueOf.
     */
    private String getString(HashMap<String,Object> data, String value) {

        String result = "";
        if (data.containsKey(value)) {
            try {
                result = String.valueOf(data.get(value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Maps the camelCase and snake_case keys of an hk broker map onto HKTraderInfo fields. The
     * helpers and the decryption block catch their own exceptions and fall back to defaults.
     */
    private HKTraderInfo parseTraderInfo(HashMap<String,Object> data) {
        HKTraderInfo traderInfo = new HKTraderInfo();
        traderInfo.mTraderID = getString(data,"traderID");
        traderInfo.mPlugType = getInt(data,"plugType");
        traderInfo.mTraderName = getString(data,"traderName");
        traderInfo.mTraderVersion = getInt(data,"traderVersion");
        traderInfo.mReqUIVersion = getInt(data,"reqUIVersion");
        traderInfo.mDownloadUrl = getString(data,"plugUrl");
        traderInfo.mLogoUrl = getString(data,"traderLogo");

        traderInfo.mDisclaimerUrl = getString(data,"disclaimerUrl");

        traderInfo.mTradeBigLogoUrl = getString(data,"logo_big");
        traderInfo.mTradeSmallLogoUrl = getString(data,"logo_small");
        traderInfo.mTradeBackgroundColor = getString(data,"background_color");
        traderInfo.mTradeLogoNormal = getString(data,"trade_logo_normal");


        // Only strings of four or more characters are read, and any character other than '1'
        // counts as a 0 bit.
        String functions = getString(data,"functions");
        // 前4位字符各对应一个功能开关，为1表示开启，为0表示关闭

        if (functions!=null && functions.length() >= 4) {
            // For "1011" the loop appends the bits 1, 0, 1, 1 in order, each step shifting the
            // earlier bits left by one. The shift by 28 that follows runs whether or not this loop
            // ran.
            for (int i = 0; i < 4; i++) {
                if (functions.charAt(i)=='1') {
                    traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 1;
                }else {
                    traderInfo.mOpenFunctions = (traderInfo.mOpenFunctions << 1) + 0;
                }
            }
        }
        // 把有效位顶到最左边
        traderInfo.mOpenFunctions = traderInfo.mOpenFunctions << 28;

        // plugMD5 holds Base64 text of RSA ciphertext, which is decrypted with the embedded public
        // key under PKCS1 padding and read as UTF-8. Any failure here, such as a null key from
        // getPublicKey or bad input, stores the literal "error" instead.
        try {
            String mMD5 = getString(data,"plugMD5");

            // 处理解密操作

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // 使用公钥解密
            cipher.init(Cipher.DECRYPT_MODE, getPublicKey());
            byte frist[] = cipher.doFinal(Base64.decode(mMD5,Base64.DEFAULT));
            traderInfo.mPlugJarMd5 = new String(frist,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            traderInfo.mPlugJarMd5 = "error";
        }

        traderInfo.mAccountStrRules = getString(data,"accountRules");
        traderInfo.mPasswordStrRules = getString(data,"passwordRules");
        traderInfo.mAccountTips = getString(data,"accountTips");
        traderInfo.mPasswordTips = getString(data,"passwordTips");
        traderInfo.mAccountHint = getString(data,"accountHint");
        traderInfo.mPasswordHint = getString(data,"passwordHint");
        traderInfo.mSupportMultipleAccountFunc = getBoolean(data,"multiple_account_func");
        traderInfo.mSupportModifyPasswordFunc = getBoolean(data,"modify_password_func");
        traderInfo.mQueryHistoryWay = getInt(data,"query_history_way");
        traderInfo.mDateInterval = getInt(data,"date_interval");
        traderInfo.mLongestDate = getInt(data,"longest_date");
        traderInfo.mShowNewCancelDialog = getBoolean(data,"showNewCancelDialog");

        traderInfo.isH5Trade = getBoolean(data,"isH5Broker");

        traderInfo.mTradeUrl = getString(data,"tradeUrl");
        traderInfo.mLoginUrl = getString(data,"loginUrl");

        traderInfo.mOfflineTarget = getString(data,"offlineTarget");
        traderInfo.mOfflineTargetUrl = getString(data,"offlineTargetUrl");
        traderInfo.mOfflineMsg = getString(data,"offlineMsg");
        traderInfo.mOfflineTitle = getString(data,"offlineTitle");

        return traderInfo;
    }

    /**
     * Decodes the embedded Base64 X.509 key bytes and builds an RSA public key from them. On any
     * failure it logs and returns null, so the decryption in parseTraderInfo then falls back to
     * "error".
     */
    private PublicKey getPublicKey() {
        PublicKey pb = null;
        try {
            String serverA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB";
            byte[]bysa = Base64.decode(serverA, Base64.DEFAULT);
            X509EncodedKeySpec pubKS = new X509EncodedKeySpec(bysa);
            pb = KeyFactory.getInstance("RSA").generatePublic(pubKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pb;
    }
}
