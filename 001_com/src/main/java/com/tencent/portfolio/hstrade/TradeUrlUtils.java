/*
 * Builds the URLs a trade webview loads, tagging each with the current skin as a t=dark or t=light
 * query parameter. The skin is one mutable static field shared by every builder here, so
 * setSkinType changes every URL built afterwards. getRootURL rebuilds a URL around its path,
 * putting theme, qsid, an optional H5 build version and the new-version flag ahead of the original
 * query and fragment. The bind and entry URLs are built on top of it, while the unbind URL appends
 * its parameters to the raw URL instead.
 */
package com.tencent.portfolio.hstrade;

import android.text.TextUtils;

import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

public class TradeUrlUtils {

    public static final String SKIN_STATE_BLACK = "skin_state_black";
    public static final String SKIN_STATE_WHITE = "skin_state_white";
    public static final String SKIN_STATE_PANDA = "skin_state_panda";
    /**
     * Starts as panda, which maps to light; any string other than the three constants makes the
     * builders choose dark.
     */
    private static String SKIN_VALUE = SKIN_STATE_PANDA;
    private static final  String mNewFlag = "&v=new";

    public static String getSkinType() {
        return SKIN_VALUE;
    }

    public static void setSkinType(String skinType) {
        SKIN_VALUE = skinType;
    }

    public static String getRootURL(BrokerInfoData brokerInfoData) {
        return getRootURL(brokerInfoData.mWebViewUrl, brokerInfoData.mBrokerID);
    }

    public static String getRootURL(String url, String qsid) {
        return addUrlSkinParams(url, qsid);
    }

    private static String addUrlSkinParams(String url, String qsid) {
        if (url != null) {
            String[] result = url.split("#");
            String[] rootUrlArr = result[0].split("\\?");
            StringBuilder sb = new StringBuilder(rootUrlArr[0]);

            // 添加主题显示
            if (SKIN_VALUE.equals(SKIN_STATE_BLACK)) {
                sb.append("?t=dark");
            } else if (SKIN_VALUE.equals(SKIN_STATE_WHITE) || SKIN_VALUE.equals(SKIN_STATE_PANDA)) {
                sb.append("?t=light");
            } else {
                sb.append("?t=dark");
            }

            //透传qsid
            sb.append("&qsid=" + qsid);

            // A null qsid was written above as the text qsid=null by string concatenation; the
            // build version is added only when the middle center returns one for this URL.
            String buildH5Version = TradeMiddleCenter.getInstance().getBuildH5Version(url);
            if (buildH5Version != null) {
                sb.append("&_buildh5ver=");
                sb.append(buildH5Version);
            }

            //添加"&v=new"标记
            sb.append(mNewFlag);

            // 添加其他参数
            if (rootUrlArr.length == 2) {
                sb.append("&");
                sb.append(rootUrlArr[1]);
            }

            // The fragment is restored only when splitting on '#' gave exactly two parts, and the
            // query above follows the same rule for '?'.
            if (result.length == 2) {
                sb.append("#");
                sb.append(result[1]);
            }
            url = sb.toString();
        }
        // A null url comes back as null.
        return url;
    }

    public static String getWebViewUnBindURL(BrokerInfoData brokerInfoData) {
       // Unlike getRootURL, the theme parameter and unbind fragment are appended to the stored URL
       // as is, with no qsid, build version or new-version flag; an empty or null URL yields null.
       String url = brokerInfoData.mWebViewUrl;
       if (TextUtils.isEmpty(url)) {
           return null;
       }

       // 添加主题显示
       if (SKIN_VALUE.equals(SKIN_STATE_BLACK)) {
           url += "?t=dark";
       } else if (SKIN_VALUE.equals(SKIN_STATE_WHITE) || SKIN_VALUE.equals(SKIN_STATE_PANDA)) {
           url += "?t=light";
       } else {
           url += "?t=dark";
       }

       // 拼接解绑的hash
       url += "#/account/unbind";

        return url;
    }

    public static String getWebViewBindURL(BrokerInfoData brokerInfoData) {
        // Returns null only when the stored webview URL is null, since an empty one still gains
        // the theme parameter.
        String rootUrl = getRootURL(brokerInfoData.mWebViewUrl, brokerInfoData.mBrokerID);
        if (TextUtils.isEmpty(rootUrl)) {
            return null;
        }
        return rootUrl + "#/tel";
    }

    private static String mEntryH5 = "https://trade.example/AtradeH5/index.html#/switch";
    public static String getEntryH5() {
        if (!TextUtils.isEmpty(mEntryH5)) {
            // An entry URL without a fragment gets #/switch appended, and the field keeps that
            // change for later calls.
            if (!mEntryH5.contains("#")) {
                mEntryH5 = mEntryH5 + "#/switch";
            }

            // An empty qsid is passed, so the result carries qsid= with no value.
            return getRootURL(mEntryH5, "");
        }

        return "https://trade.example/AtradeH5/index.html#/switch";
    }

    public static void setEntryH5(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Empty or null URLs are ignored, so the field stays non-empty.
            mEntryH5 = url;
        }
    }

    //webview 解绑状态：唯一、解绑已用、解绑未用
    private static final int WEBVIEW_UNBIND_UNI = 0;
    public static final int WEBVIEW_UNBIND_MUL_UNUSED = 2;
    private static final int WEBVIEW_UNBIND_MUL_USED = 1;
}
