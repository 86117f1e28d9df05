/*
 * Builds the URLs that open broker trading pages in a web view. Most page getters call getRootURl,
 * which takes the broker's web view URL and broker ID (or the default root when no broker is
 * given) and passes them to the two-argument addUrlSkinParams. The getter then appends a fixed
 * hash route, and returns null when that root is null or empty. addUrlSkinParams rebuilds a URL in
 * this order: the base, its own parameters (theme from SkinConfig, color mode from
 * BaseUtilsRunningStatus, optional build version from TradeMiddleCenter), the original query, then
 * the fragment. The stock-based getters map a market prefix to a numeric code before adding the
 * stock to the route.
 */
package com.tencent.portfolio.transaction.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.List;

public class WebViewTransactionUtils {
    /**
     * Root used when getRootURl receives no broker info; the broker ID is then empty.
     */
    private static final String mZSDefaultUrl = "http://stock.qq.com/cmb/index.htm";
    /**
     * Appended only by the two-argument addUrlSkinParams, after the build version and before the
     * URL's original query.
     */
    private static final String mNewFlag = "&v=new";

    /**
     * Returns a new list holding the entries that are null or whose mIsJumpH5 is false; entries
     * with mIsJumpH5 true are dropped. A null or empty input is returned as is, not copied.
     * Example: [A(jump true), null, B(jump false)] gives [null, B].
     */
    public static List<BrokerInfoData> getShowHasBindBrokers(List<BrokerInfoData> mBind) {
        if (mBind == null || mBind.size() == 0) {
            return mBind;
        }
        ArrayList<BrokerInfoData> mRemoveNoShowData = new ArrayList<>();
        for (int i = 0; i < mBind.size(); i++) {
            BrokerInfoData mTempData = mBind.get(i);
            if (mTempData == null || !mTempData.mIsJumpH5) {
                mRemoveNoShowData.add(mTempData);
            }
        }
        return mRemoveNoShowData;
    }

    /**
     * A null broker falls back to the default root with an empty broker ID. A broker whose
     * mWebViewUrl is null yields null, because addUrlSkinParams returns a null URL unchanged.
     */
    public static String getRootURl(BrokerInfoData mBrokerInfoData) {
        String mUrl = mZSDefaultUrl;
        String mBrokerID = "";
        if (mBrokerInfoData != null) {
            mUrl = mBrokerInfoData.mWebViewUrl;
            mBrokerID = mBrokerInfoData.mBrokerID;
        }
        return getRootURL(mUrl, mBrokerID);
    }

    public static String getRootURL(String mJumpURL, String mBrokerID) {
        return addUrlSkinParams(mJumpURL, mBrokerID);
    }

    public static String getWebViewBindURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        // An empty root yields null here, as it does in the buy and debt paths below.
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/tel";
    }

    /**
     * Picks the theme the same way as addUrlSkinParams: dark for the black skin and for any
     * unrecognised skin, light for white or panda. The token is appended as is, not encoded,
     * inside the hash route.
     */
    public static String getHSUnbindUrl(String token) {
        String skinString;
        String suffix = "#/account/unbind?code=" + token;
        String SkinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(SkinState)) {
            skinString = "t=dark";
        } else if ("skin_state_white".equals(SkinState) || "skin_state_panda".equals(SkinState)) {
            skinString = "t=light";
        } else {
            skinString = "t=dark";
        }
        String titleString = "https://wzq.tenpay.com/mp/v2/index.html?" + skinString + suffix;
        return titleString;
    }

    /**
     * Selectors for getWebViewUnBindURL; each one maps to the same digit at the end of the unbind
     * route, and any other value returns the bare root.
     */
    public static final int WEBVIEW_UNBIND_UNI = 0;
    public static final int WEBVIEW_UNBIND_MUL_USED = 1;
    public static final int WEBVIEW_UNBIND_MUL_UNUSED = 2;

    public static String getWebViewUnBindURL(BrokerInfoData mBrokerInfoData, int type) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        if (type == WEBVIEW_UNBIND_UNI) {
            return mRootURL + "#/unbind/0";
        } else if (type == WEBVIEW_UNBIND_MUL_USED) {
            return mRootURL + "#/unbind/1";
        } else if (type == WEBVIEW_UNBIND_MUL_UNUSED) {
            return mRootURL + "#/unbind/2";
        } else {
            return mRootURL;
        }
    }

    public static String getWebViewNewStockURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/newstock";
    }

    public static String getWebViewNewConvertibleBondURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/newstock/today?purchase_type=1";
    }

    public static String getWebViewKcbURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/newstock/today?purchase_type=2";
    }

    /**
     * Yields the same route as getWebViewNewStockURL.
     */
    public static String getWebViewCybURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/newstock";
    }

    /**
     * With no stock, or no stock code, the route ends at "#/trade/buy/". Otherwise the market
     * prefix is compared ignoring case: "sz" gives "0", "sh" gives "1", and anything else or a
     * null prefix gives "-1". Example: prefix "SH" and code string C give root +
     * "#/trade/buy/C/1".
     */
    public static String getWebViewBuyOrderURL(BrokerInfoData mBrokerInfoData, BaseStockData model) {
        String mStockCode;
        String mMarketCode;
        if (model == null || model.mStockCode == null) {
            String mRootURL = getRootURl(mBrokerInfoData);
            if (TextUtils.isEmpty(mRootURL)) {
                return null;
            }
            return mRootURL + "#/trade/buy/";
        }
        String mStockCode2 = model.mStockCode.toString(11);
        String mMarketCode2 = model.mStockCode.getMarketPrefix();
        if (mMarketCode2 != null) {
            if ("sz".equalsIgnoreCase(mMarketCode2)) {
                mStockCode = mStockCode2;
                mMarketCode = "0";
            } else if ("sh".equalsIgnoreCase(mMarketCode2)) {
                mStockCode = mStockCode2;
                mMarketCode = "1";
            } else {
                mMarketCode = "-1";
                mStockCode = mStockCode2;
            }
        } else {
            mStockCode = mStockCode2;
            mMarketCode = "-1";
        }
        return getBuyOrderURL(mBrokerInfoData, mStockCode, mMarketCode);
    }

    /**
     * Builds the root again; in this route the stock code comes before the market code.
     */
    private static String getBuyOrderURL(BrokerInfoData mBrokerInfoData, String mStockCode, String mMarketCode) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/trade/buy/" + mStockCode + "/" + mMarketCode;
    }

    /**
     * Uses the same prefix mapping as getWebViewBuyOrderURL, but the debt route puts the market
     * code first: prefix "sz" and code string C give root + "#/trade/debt/0/C".
     */
    public static String getStockDebtUrl(BrokerInfoData mBrokerInfoData, BaseStockData mStockData) {
        String mStockCode;
        String mMarketCode;
        if (mStockData == null || mStockData.mStockCode == null) {
            String mRootURL = getRootURl(mBrokerInfoData);
            if (TextUtils.isEmpty(mRootURL)) {
                return null;
            }
            return mRootURL + "#/trade/debt/";
        }
        String mStockCode2 = mStockData.mStockCode.toString(11);
        String mMarketCode2 = mStockData.mStockCode.getMarketPrefix();
        if (mMarketCode2 != null) {
            if ("sz".equalsIgnoreCase(mMarketCode2)) {
                mStockCode = mStockCode2;
                mMarketCode = "0";
            } else if ("sh".equalsIgnoreCase(mMarketCode2)) {
                mStockCode = mStockCode2;
                mMarketCode = "1";
            } else {
                mMarketCode = "-1";
                mStockCode = mStockCode2;
            }
        } else {
            mStockCode = mStockCode2;
            mMarketCode = "-1";
        }
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/trade/debt/" + mMarketCode + "/" + mStockCode;
    }

    public static String getBankAndSecrityURL(BrokerInfoData mBrokerInfoData) {
        String mRootURL = getRootURl(mBrokerInfoData);
        if (TextUtils.isEmpty(mRootURL)) {
            return null;
        }
        return mRootURL + "#/transfer/in";
    }

    /**
     * Splits on '#' for the fragment and on '?' for the query; the second part of each is
     * re-appended only when that split gives exactly two parts. The new parameters go first, so
     * the result reads base?t=...&zd_color=...[&_buildh5ver=...]&originalQuery#fragment. The build
     * version lookup receives the whole input URL. Unlike the two-argument form, this one adds no
     * qsid and no v=new. A null URL returns null.
     */
    public static String addUrlSkinParams(String mURL) {
        if (mURL != null) {
            String[] array = mURL.split("#");
            String[] firstArray = array[0].split("\\?");
            StringBuilder builder = new StringBuilder(firstArray[0]);
            String SkinState = SkinConfig.getSkinState(TPJarEnv.appContext);
            if ("skin_state_black".equals(SkinState)) {
                builder.append("?t=dark");
            } else if ("skin_state_white".equals(SkinState) || "skin_state_panda".equals(SkinState)) {
                builder.append("?t=light");
            } else {
                builder.append("?t=dark");
            }
            // Show mode 0 maps to zd_color=0; every other mode maps to 1.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                builder.append("&zd_color=0");
            } else {
                builder.append("&zd_color=1");
            }
            String buildH5 = TradeMiddleCenter.getInstance().getBuildH5Version(mURL);
            if (!TextUtils.isEmpty(buildH5)) {
                builder.append("&_buildh5ver=");
                builder.append(buildH5);
            }
            if (firstArray.length == 2) {
                builder.append("&");
                builder.append(firstArray[1]);
            }
            if (array.length == 2) {
                builder.append("#");
                builder.append(array[1]);
            }
            return builder.toString();
        }
        return mURL;
    }

    public static String addUrlSkinParams(String rootURL, String qsid) {
        if (rootURL != null) {
            String[] array = rootURL.split("#");
            String[] firstArray = array[0].split("\\?");
            StringBuilder builder = new StringBuilder(firstArray[0]);
            String SkinState = SkinConfig.getSkinState(TPJarEnv.appContext);
            if ("skin_state_black".equals(SkinState)) {
                builder.append("?t=dark");
            } else if ("skin_state_white".equals(SkinState) || "skin_state_panda".equals(SkinState)) {
                builder.append("?t=light");
            } else {
                builder.append("?t=dark");
            }
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                builder.append("&zd_color=0");
            } else {
                builder.append("&zd_color=1");
            }
            builder.append("&qsid=");
            builder.append(qsid);
            String buildH5 = TradeMiddleCenter.getInstance().getBuildH5Version(rootURL);
            if (!TextUtils.isEmpty(buildH5)) {
                builder.append("&_buildh5ver=");
                builder.append(buildH5);
            }
            builder.append(mNewFlag);
            if (firstArray.length == 2) {
                builder.append("&");
                builder.append(firstArray[1]);
            }
            if (array.length == 2) {
                builder.append("#");
                builder.append(array[1]);
            }
            return builder.toString();
        }
        return rootURL;
    }

    /**
     * Puts scode and sname ahead of the URL's existing query and keeps its fragment. If either the
     * root or the stock code is null, the root is returned unchanged. The stock code is appended
     * unencoded.
     */
    public static String getWebViewHKBuyURL(String rootURL, String StockCode, String StockName) {
        if (rootURL != null && StockCode != null) {
            String[] array = rootURL.split("#");
            String[] firstArray = array[0].split("\\?");
            StringBuilder builder = new StringBuilder(firstArray[0]);
            // The stock name is URL encoded so reserved characters in it do not change how the
            // query parses.
            builder.append("?scode=" + StockCode + "&sname=" + Uri.encode(StockName));
            if (firstArray.length == 2) {
                builder.append("&");
                builder.append(firstArray[1]);
            }
            if (array.length == 2) {
                builder.append("#");
                builder.append(array[1]);
            }
            return builder.toString();
        }
        return rootURL;
    }

    /**
     * Inserts param=value as the first query parameter, ahead of any existing query, and keeps the
     * fragment; neither the name nor the value is encoded. Example: "u?a=1#f" with ("b", "2")
     * gives "u?b=2&a=1#f". A null URL returns null.
     */
    public static String appendUrlParams(String mURL, String param, String value) {
        if (mURL != null) {
            String[] array = mURL.split("#");
            String[] firstArray = array[0].split("\\?");
            StringBuilder builder = new StringBuilder(firstArray[0]);
            builder.append("?");
            builder.append(param);
            builder.append("=");
            builder.append(value);
            if (firstArray.length == 2) {
                builder.append("&");
                builder.append(firstArray[1]);
            }
            if (array.length == 2) {
                builder.append("#");
                builder.append(array[1]);
            }
            return builder.toString();
        }
        return mURL;
    }
}
