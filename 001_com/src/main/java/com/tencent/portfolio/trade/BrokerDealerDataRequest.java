/*
 * Parses the broker list response on the request's worker thread. A non-zero code or any parse
 * error yields null. Otherwise the version and the HKTraderInfo entries go to the BrokerDealerData
 * singleton, and the boxed Integer 1 is returned as a success marker. Each hkqslist entry is read
 * leniently with opt getters, has its four-character feature string packed into the top bits of an
 * int, and has its plugin checksum RSA-decrypted with the key from getPublicKey. Entries in qslist
 * are read strictly, so one bad field aborts the whole response.
 */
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
 * The parse step writes its result into shared state rather than returning the lists, so callers
 * read the brokers from BrokerDealerData after completion.
 */
public class BrokerDealerDataRequest extends TPAsyncRequest {
    public BrokerDealerDataRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int dataSourceType, String responseData) {
        // Logs the raw body before parsing, so malformed payloads still reach the debug log.
        QLog.d(BrokerDealerDataRequest.class.getSimpleName(), "inThreadParseResponseData -- " + responseData);
        try {
            JSONObject response = new JSONObject(responseData);
            int version = 0;
            // A missing code counts as success. Only a present non-zero code stops parsing, and it
            // returns null without calling reportException.
            if (response.has("code") && response.getInt("code") != 0) {
                return null;
            }
            // getJSONObject throws when data is absent or not an object, which lands in the outer
            // catch and returns null.
            JSONObject data = response.getJSONObject("data");
            // version stays 0 when the field is missing.
            if (data.has("version")) {
                version = data.getInt("version");
            }
            ArrayList<HSTraderInfo> hsTraders = new ArrayList<>();
            if (data.has("qslist")) {
                JSONArray hsList = data.getJSONArray("qslist");
                // Strict getters: a missing key, or a non-numeric value for the Integer.valueOf
                // fields, throws and fails the whole response, HK entries included.
                for (int i = 0; i < hsList.length(); i++) {
                    JSONObject hsItem = hsList.getJSONObject(i);
                    HSTraderInfo hsTrader = new HSTraderInfo();
                    hsTrader.mDealerID = hsItem.getString("qsID");
                    hsTrader.mDealerName = hsItem.getString("qsName");
                    hsTrader.mDealerAds = hsItem.getString("qsAds");
                    hsTrader.mDealerScheme = hsItem.getString("qsScheme");
                    hsTrader.mApkDownloadUrl = hsItem.getString("qsAppUrl");
                    // Numbers arrive as strings, so "3" becomes 3, while "" or "3.0" throws
                    // NumberFormatException.
                    hsTrader.mApkVersion = Integer.valueOf(hsItem.getString("qsAppVersion"));
                    hsTrader.mMinVersionCode = Integer.valueOf(hsItem.getString("qsAppMinVersion"));
                    hsTrader.mDealerPkgName = hsItem.getString("qsAppInfo");
                    hsTrader.mApkType = Integer.valueOf(hsItem.getString("qsAppType"));
                    hsTrader.mUpdateType = Integer.valueOf(hsItem.getString("qsAppUpdateType"));
                    hsTrader.mUpdateWhatsNew = hsItem.getString("qsAppUpdateInfo");
                    hsTrader.mMainActivityName = hsItem.getString("qsActivityName");
                    hsTrader.mDealerLogo = hsItem.getString("traderLogo");
                    // Set for every entry, whatever mUpdateType holds.
                    hsTrader.mShowUpdateDlg = true;
                    hsTraders.add(hsTrader);
                }
            }
            ArrayList<HKTraderInfo> hkTraders = new ArrayList<>();
            if (data.has("hkqslist")) {
                JSONArray hkList = data.getJSONArray("hkqslist");
                // opt getters fall back to an empty string, 0 or false, so a missing field here
                // does not abort parsing.
                for (int i = 0; i < hkList.length(); i++) {
                    JSONObject hkItem = hkList.getJSONObject(i);
                    HKTraderInfo hkTrader = new HKTraderInfo();
                    hkTrader.mTraderID = hkItem.optString("traderID");
                    hkTrader.mPlugType = hkItem.optInt("plugType");
                    hkTrader.mTraderName = hkItem.optString("traderName");
                    hkTrader.mTraderVersion = hkItem.optInt("traderVersion");
                    hkTrader.mReqUIVersion = hkItem.optInt("reqUIVersion");
                    hkTrader.mDownloadUrl = hkItem.optString("plugUrl");
                    hkTrader.mLogoUrl = hkItem.optString("traderLogo");
                    hkTrader.mDisclaimerUrl = hkItem.optString("disclaimerUrl");
                    hkTrader.mTradeBigLogoUrl = hkItem.optString("logo_big");
                    hkTrader.mTradeSmallLogoUrl = hkItem.optString("logo_small");
                    hkTrader.mTradeBackgroundColor = hkItem.optString("background_color");
                    // Unlike its neighbours this uses getString, and the loop reads charAt(0) to
                    // charAt(3). A missing key or a string shorter than four characters therefore
                    // throws into the outer catch and discards the whole response.
                    String functions = hkItem.getString("functions");
                    // The first four characters are feature flags, packed into the top four bits
                    for (int bit = 0; bit < 4; bit++) {
                        if (functions.charAt(bit) == '1') {
                            // Shift left and append the bit. If the field starts at 0, "1010"
                            // gives 1, 2, 5, 10, which is binary 1010. Any character other than
                            // '1' counts as 0.
                            hkTrader.mOpenFunctions = (hkTrader.mOpenFunctions << 1) + 1;
                        } else {
                            hkTrader.mOpenFunctions = (hkTrader.mOpenFunctions << 1) + 0;
                        }
                    }
                    // Moves the four bits to positions 31 to 28, so 10 becomes 0xA0000000, which
                    // is negative as an int because bit 31 is set. Characters after the fourth are
                    // ignored.
                    hkTrader.mOpenFunctions <<= 28;
                    try {
                        // A new Cipher for each item. Mode 2 is Cipher.DECRYPT_MODE, so the Base64
                        // plugMD5 value is decrypted with the public key and read as UTF-8.
                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(2, getPublicKey());
                        hkTrader.mPlugJarMd5 = new String(cipher.doFinal(Base64.decode(hkItem.getString("plugMD5"), 0)), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        hkTrader.mPlugJarMd5 = "error";
                    }
                    hkTrader.mAccountStrRules = hkItem.optString("accountRules");
                    hkTrader.mPasswordStrRules = hkItem.optString("passwordRules");
                    hkTrader.mAccountTips = hkItem.optString("accountTips");
                    hkTrader.mPasswordTips = hkItem.optString("passwordTips");
                    hkTrader.mAccountHint = hkItem.optString("accountHint");
                    hkTrader.mPasswordHint = hkItem.optString("passwordHint");
                    hkTrader.mSupportMultipleAccountFunc = hkItem.optBoolean("multiple_account_func");
                    hkTrader.mSupportModifyPasswordFunc = hkItem.optBoolean("modify_password_func");
                    hkTrader.mQueryHistoryWay = hkItem.optInt("query_history_way");
                    hkTrader.mDateInterval = hkItem.optInt("date_interval");
                    hkTrader.mLongestDate = hkItem.optInt("longest_date");
                    hkTrader.mShowNewCancelDialog = hkItem.optBoolean("showNewCancelDialog");
                    hkTraders.add(hkTrader);
                }
            }
            // Only the version and the HKTraderInfo list reach the singleton; the selection
            // activity later reads mHKDealers from it.
            BrokerDealerData.getInstance().importDealerData(version, hkTraders);
        } catch (Exception e) {
            reportException(e);
            return null;
        }
        // The value 1 only signals success and carries no other meaning.
        return 1;
    }

    /**
     * Builds the RSA key from a Base64 X.509 blob on every call. It returns null if decoding or
     * key generation fails, and the caller's catch then turns that into "error".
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
