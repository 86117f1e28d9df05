/*
 * Builds broker trade page URLs by putting a theme chosen from the skin state, the broker id, an
 * optional H5 build version and a fixed flag in front of the URL's own query and fragment. The
 * bind page adds '#/tel' to that root. The unbind page builds from the raw URL, and the entry page
 * uses the static mEntryH5, shared by getEntryH5 and setEntryH5.
 */
package com.tencent.portfolio.tradex.middleware.hstrade;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

public class TradeUrlUtils {
    /**
     * Added after the version parameter and before the URL's own query, so every root URL carries
     * it.
     */
    private static final String mNewFlag = "&v=new";

    public static String getRootURL(String url, String brokerId) {
        return addUrlSkinParams(url, brokerId);
    }

    public static String getRootURL(BrokerInfoData data) {
        return addUrlSkinParams(data.mWebViewUrl, data.mBrokerID);
    }

    /**
     * Example with a white skin, broker 7 and no build version: p?x=1#/tel becomes
     * p?t=light&qsid=7&v=new&x=1#/tel. A null url is returned as it came.
     */
    private static String addUrlSkinParams(String url, String brokerId) {
        if (url != null) {
            String[] split = url.split("#");
            String[] split1 = split[0].split("\\?");

            StringBuilder builder = new StringBuilder(split1[0]);

            String skin = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);

            // Black in any letter case gives dark. White and panda must match exactly for light,
            // and any other or null state also gets dark.
            if ("skin_state_black".equalsIgnoreCase(skin)) {
                builder.append("?t=dark");
            } else if ("skin_state_white".equals(skin) || "skin_state_panda".equals(skin)) {
                builder.append("?t=light");
            } else {
                builder.append("?t=dark");
            }
            // A null brokerId is written as the text null. getEntryH5 passes an empty id, which
            // leaves qsid= with no value.
            builder.append("&qsid=" + brokerId);

            String buildH5Version = TradeMiddleCenter.getInstance().getBuildH5Version(url);
            if (!TextUtils.isEmpty(buildH5Version)) {
                builder.append("&_buildh5ver=").append(buildH5Version);
            }

            builder.append(mNewFlag);

            if (split1.length == 2) {
                builder.append("&").append(split1[1]);
            }

            if (split.length == 2) {
                builder.append("#").append(split[1]);
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * Appends to the raw URL without splitting it and adds neither qsid nor v=new. Returns null
     * when the URL is null or empty.
     */
    public static String getWebViewUnBindURL(BrokerInfoData data) {
        String beforeUrl = data.mWebViewUrl;
        if (TextUtils.isEmpty(beforeUrl)) {
            return null;
        }

        String skin = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);

        String urlString = beforeUrl;
        if ("skin_state_black".equalsIgnoreCase(skin)) {
            urlString += "?t=dark";
        } else if ("skin_state_white".equals(skin) || "skin_state_panda".equals(skin)) {
            urlString += "?t=light";
        } else {
            urlString += "?t=dark";
        }

        String buildH5Version = TradeMiddleCenter.getInstance().getBuildH5Version(urlString);
        if (!TextUtils.isEmpty(buildH5Version)) {
            urlString += ("&_buildh5ver=" + buildH5Version);
        }

        return urlString + "#/account/unbind";
    }

    public static String getWebViewBindURL(BrokerInfoData data) {
        String urls = getRootURL(data.mWebViewUrl, data.mBrokerID);
        if (TextUtils.isEmpty(urls)) {
            return null;
        }
        return urls + "#/tel";
    }

    private static String mEntryH5 = TradeBusinessConstants.TRADE_CHANGE_URL;

    /**
     * The '#/switch' suffix is stored back into mEntryH5, so it is added at most once.
     */
    public static String getEntryH5() {
        if (!TextUtils.isEmpty(mEntryH5)) {
            if (!mEntryH5.contains("#")) {
                mEntryH5 = mEntryH5 + "#/switch";
            }
            return getRootURL(mEntryH5, "");
        }
        return TradeBusinessConstants.TRADE_CHANGE_URL;
    }

    public static void setEntryH5(String url) {
        if (!TextUtils.isEmpty(url)) {
            mEntryH5 = url;
        }
    }

}
