package com.tencent.portfolio.trade;

import android.util.Base64;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.trade.hs.data.HSTraderInfo;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the broker list and parses it into the shared BrokerDealerData, filling a mainland list
 * from "qslist" and a Hong Kong list from "hkqslist".
 */
public class BrokerDealerDataRequest extends TPAsyncRequest {
    public BrokerDealerDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int i, String str) {
        QLog.d(BrokerDealerDataRequest.class.getSimpleName(), "inThreadParseResponseData -- " + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = 0;
            if (jSONObject.has("code") && jSONObject.getInt("code") != 0) {
                return null;
            }
            // A missing "data" object throws, so the whole response is treated as failed rather
            // than importing empty lists.
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            // When "version" is absent, 0 is passed to importDealerData.
            if (jSONObject2.has("version")) {
                i2 = jSONObject2.getInt("version");
            }
            ArrayList<HSTraderInfo> arrayList = new ArrayList<>();
            if (jSONObject2.has("qslist")) {
                JSONArray jSONArray = jSONObject2.getJSONArray("qslist");
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    JSONObject jSONObject3 = jSONArray.getJSONObject(i3);
                    HSTraderInfo hSTraderInfo = new HSTraderInfo();
                    // Every field here uses getString, so one missing key, or a numeric field that
                    // does not parse, aborts the whole response and nothing is imported.
                    hSTraderInfo.mDealerID = jSONObject3.getString("qsID");
                    hSTraderInfo.mDealerName = jSONObject3.getString("qsName");
                    hSTraderInfo.mDealerAds = jSONObject3.getString("qsAds");
                    hSTraderInfo.mDealerScheme = jSONObject3.getString("qsScheme");
                    hSTraderInfo.mApkDownloadUrl = jSONObject3.getString("qsAppUrl");
                    hSTraderInfo.mApkVersion = Integer.valueOf(jSONObject3.getString("qsAppVersion"));
                    hSTraderInfo.mMinVersionCode = Integer.valueOf(jSONObject3.getString("qsAppMinVersion"));
                    hSTraderInfo.mDealerPkgName = jSONObject3.getString("qsAppInfo");
                    hSTraderInfo.mApkType = Integer.valueOf(jSONObject3.getString("qsAppType"));
                    hSTraderInfo.mUpdateType = Integer.valueOf(jSONObject3.getString("qsAppUpdateType"));
                    hSTraderInfo.mUpdateWhatsNew = jSONObject3.getString("qsAppUpdateInfo");
                    hSTraderInfo.mMainActivityName = jSONObject3.getString("qsActivityName");
                    hSTraderInfo.mDealerLogo = jSONObject3.getString("traderLogo");
                    // Every mainland entry starts with the update dialog enabled.
                    hSTraderInfo.mShowUpdateDlg = true;
                    arrayList.add(hSTraderInfo);
                }
            }
            ArrayList<HKTraderInfo> arrayList2 = new ArrayList<>();
            if (jSONObject2.has("hkqslist")) {
                JSONArray jSONArray2 = jSONObject2.getJSONArray("hkqslist");
                for (int i4 = 0; i4 < jSONArray2.length(); i4++) {
                    JSONObject jSONObject4 = jSONArray2.getJSONObject(i4);
                    HKTraderInfo hKTraderInfo = new HKTraderInfo();
                    // Unlike the mainland list, these fields use opt*, so missing keys become
                    // empty strings, 0 or false instead of failing.
                    hKTraderInfo.mTraderID = jSONObject4.optString("traderID");
                    hKTraderInfo.mPlugType = jSONObject4.optInt("plugType");
                    hKTraderInfo.mTraderName = jSONObject4.optString("traderName");
                    hKTraderInfo.mTraderVersion = jSONObject4.optInt("traderVersion");
                    hKTraderInfo.mReqUIVersion = jSONObject4.optInt("reqUIVersion");
                    hKTraderInfo.mDownloadUrl = jSONObject4.optString("plugUrl");
                    hKTraderInfo.mLogoUrl = jSONObject4.optString("traderLogo");
                    hKTraderInfo.mDisclaimerUrl = jSONObject4.optString("disclaimerUrl");
                    hKTraderInfo.mTradeBigLogoUrl = jSONObject4.optString("logo_big");
                    hKTraderInfo.mTradeSmallLogoUrl = jSONObject4.optString("logo_small");
                    hKTraderInfo.mTradeBackgroundColor = jSONObject4.optString("background_color");
                    // "functions" is required and must have at least four characters, otherwise
                    // charAt throws and the whole response is dropped.
                    String string = jSONObject4.getString("functions");
                    // The first four characters are feature flags, packed into the top four bits
                    for (int i5 = 0; i5 < 4; i5++) {
                        if (string.charAt(i5) == '1') {
                            hKTraderInfo.mOpenFunctions = (hKTraderInfo.mOpenFunctions << 1) + 1;
                        } else {
                            hKTraderInfo.mOpenFunctions = (hKTraderInfo.mOpenFunctions << 1) + 0;
                        }
                    }
                    // For example, "1010" builds 0b1010, and shifting by 28 gives 0xA0000000. This
                    // assumes mOpenFunctions starts at 0 for a new HKTraderInfo.
                    hKTraderInfo.mOpenFunctions <<= 28;
                    try {
                        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        // Mode 2 is Cipher.DECRYPT_MODE. "plugMD5" is Base64 text that has been
                        // RSA-encrypted with the private key and is recovered here with the
                        // embedded public key.
                        instance.init(2, getPublicKey());
                        hKTraderInfo.mPlugJarMd5 = new String(instance.doFinal(Base64.decode(jSONObject4.getString("plugMD5"), 0)), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed decryption does not drop the entry; the marker "error" is
                        // stored instead of the checksum.
                        hKTraderInfo.mPlugJarMd5 = "error";
                    }
                    hKTraderInfo.mAccountStrRules = jSONObject4.optString("accountRules");
                    hKTraderInfo.mPasswordStrRules = jSONObject4.optString("passwordRules");
                    hKTraderInfo.mAccountTips = jSONObject4.optString("accountTips");
                    hKTraderInfo.mPasswordTips = jSONObject4.optString("passwordTips");
                    hKTraderInfo.mAccountHint = jSONObject4.optString("accountHint");
                    hKTraderInfo.mPasswordHint = jSONObject4.optString("passwordHint");
                    hKTraderInfo.mSupportMultipleAccountFunc = jSONObject4.optBoolean("multiple_account_func");
                    hKTraderInfo.mSupportModifyPasswordFunc = jSONObject4.optBoolean("modify_password_func");
                    hKTraderInfo.mQueryHistoryWay = jSONObject4.optInt("query_history_way");
                    hKTraderInfo.mDateInterval = jSONObject4.optInt("date_interval");
                    hKTraderInfo.mLongestDate = jSONObject4.optInt("longest_date");
                    hKTraderInfo.mShowNewCancelDialog = jSONObject4.optBoolean("showNewCancelDialog");
                    arrayList2.add(hKTraderInfo);
                }
            }
            // Import happens only after both lists have been fully built, so a parse failure never
            // leaves a half-imported set.
            BrokerDealerData.getInstance().importDealerData(i2, arrayList2);
        } catch (Exception e2) {
            reportException(e2);
            return null;
        }
        return 1;
    }

    /**
     * Returns null if the embedded key cannot be parsed, in which case each cipher init fails and
     * every entry gets "error".
     */
    private PublicKey getPublicKey() {
        PublicKey publicKey = null;
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHEVG57NA62oLwbkM61o25TtXnG0KICXEftcx0hg+liU5CwIW5NpXIJAxYXk0iDIbMBNr2Scx2SQ00cBOpeUVB2GOEisxqzJvxE9QMkuwtYOnuhogLf7YYjT+5trrZ8RXfHRZr+RJQu0S40fGRDd7ALtkN9F2JIJxvg0M6mLKuqQIDAQAB", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
