/*
 * Builds broker agreement links for the HS trade screens. Agreement lists come from a bundled JSON
 * asset keyed by broker ID. Each entry becomes a CommonAgreementConfig whose URL points at the
 * protocol page on the broker's web host. joinAgreementNames turns a list into display text, and
 * linkAgreements then makes each named agreement in that text clickable. getProtocolUrl and
 * isSupportedBroker cover a fixed set of three broker IDs for a privacy protocol.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.view.View;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.settings.PrivateHelper;
import com.tencent.portfolio.tradebase.util.Resources;
import com.tencent.portfolio.tradex.hs.data.CommonAgreementConfig;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeURL;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeBrokerAgreementUtil {
    /**
     * The base is the scheme, host and path of webViewUrl passed through buildH5Url. For example,
     * broker "15900" gives base + "#/protocol/vtools-protocol?key=gjzq_privacy_zxg". An unknown ID
     * yields an empty key, and a null brokerId throws NullPointerException at the switch.
     */
    public static String getProtocolUrl(String brokerId, String webViewUrl) {
        String baseUrl = WebViewTransactionUtils.buildH5Url(TradeURL.getSchemeHostPath(webViewUrl), null);
        String key;
        switch (brokerId) {
            case "15900":
                key = "gjzq_privacy_zxg";
                break;
            case "10100":
                key = "chinalions_privacy_zxg";
                break;
            case "19900":
                key = "zszq_privacy_zxg";
                break;
            default:
                key = "";
                break;
        }
        return baseUrl + "#/protocol/vtools-protocol?key=" + key;
    }


    /**
     * Accepts the same three IDs that getProtocolUrl maps to a key, and returns false for null.
     */
    public static boolean isSupportedBroker(String brokerId) {
        return "15900".equals(brokerId)
                || "10100".equals(brokerId)
                || "19900".equals(brokerId);
    }

    /**
     * Links each agreement name found in sb in place and returns that same builder. An empty input
     * returns a new empty builder, and a null list returns sb without links.
     */
    public static SpannableStringBuilder linkAgreements(Activity activity, SpannableStringBuilder sb, ArrayList<CommonAgreementConfig> agreementConfigs) {
        if (TextUtils.isEmpty(sb)) {
            return new SpannableStringBuilder();
        }
        if (agreementConfigs == null) {
            return sb;
        }
        for (int i = 0; i < agreementConfigs.size(); i++) {
            CommonAgreementConfig config = agreementConfigs.get(i);
            final String url = config.getAgreementUrl();
            final String reportKey = config.getReportKey();
            final boolean safeContainerOpen = config.isSafeContainerOpen();
            String str = sb.toString();
            // Only the first occurrence of each name is linked, and names absent from the text are
            // skipped.
            int index = str.indexOf(config.getAgreementName());
            if (index == -1) {
                continue;
            }
            int end = index + config.getAgreementName().length();

            // All three spans cover the same exclusive range, so text inserted at either edge is
            // not linked.
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!TextUtils.isEmpty(reportKey)){
                        BossMDUtils.report(reportKey);
                    }
                    // A click reports the key when present and clears the tap highlight. It
                    // expects the span to sit in a TextView.
                    TextView tv = (TextView) widget;
                    tv.setHighlightColor(PConfigurationCore.sApplicationContext.getResources().getColor(android.R.color.transparent));
                    // When isSafeContainerOpen is set, the page opens through TradeHSRouter with
                    // an empty title. Otherwise PrivateHelper opens it in the given activity.
                    if (safeContainerOpen) {
                        TradeHSRouter.openPageWithTitle(activity, url, "");
                    } else {
                        PrivateHelper helper = new PrivateHelper();
                        helper.openUrlInActivity("", url, activity);
                    }
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removes the underline a ClickableSpan draws by default, and the next span colors the
            // link with the Link design color.
            sb.setSpan(new NoUnderlineSpan(),
                    index,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            sb.setSpan(new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Link)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    /**
     * Span that turns off underlining when text is drawn. As an UpdateAppearance it changes only
     * appearance, not layout.
     */
    public static class NoUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    /**
     * Joins names with the "、" separator, so A, B and C become "A、B、C". Null or empty input gives
     * an empty string.
     */
    public static String joinAgreementNames(ArrayList<CommonAgreementConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < configs.size(); i++) {
            sb.append(configs.get(i).getAgreementName());
            if (i < configs.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    /**
     * 从 trade_broker_agreement_config.json 构建给定 broker（顶层 key 为 brokerid）的公用协议列表。
     * 没有对应配置则返回空 list。
     */
    public static ArrayList<CommonAgreementConfig> loadAgreementConfigs(BrokerInfoData brokerData) {
        ArrayList<CommonAgreementConfig> list = new ArrayList<>();
        if (brokerData == null) {
            return list;
        }
        JSONArray agreements = null;

        // Any failure reading or parsing the asset is printed and leaves agreements null, so the
        // method returns an empty list instead of throwing.
        try {
            String json = Resources.readAssetText(PConfigurationCore.sApplicationContext, "trade_broker_agreement_config.json");
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            JSONObject root = new JSONObject(json);
            // 直接拿顶层 key == brokerid 下的公用协议数组
            agreements = root.optJSONArray(brokerData.mBrokerID);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (agreements != null) {
            for (int i = 0; i < agreements.length(); i++) {
                JSONObject agreement = agreements.optJSONObject(i);
                // Missing fields fall back to org.json defaults: an empty name, reportKey or
                // agreementKey, and false for isOpenSafeContainer. An empty agreementKey still
                // yields a URL ending in "key=".
                list.add(new CommonAgreementConfig(
                        agreement.optString("name"),
                        buildProtocolUrl(
                                TradeURL.getSchemeHostPath(brokerData.mWebViewUrl),
                                agreement.optString("agreementKey")
                        ),
                        agreement.optBoolean("isOpenSafeContainer"),
                        agreement.optString("reportKey")
                ));
            }
        }
        return list;
    }

    /**
     * Unlike getProtocolUrl, the host part is used as given, without passing through buildH5Url.
     */
    private static String buildProtocolUrl(String webViewUrl, String key) {
        return webViewUrl + "#/protocol/vtools-protocol?key=" + key;
    }
}
