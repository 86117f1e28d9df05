/*
 * Recovers from a failed broker page by finding another host in the same top-level domain.
 * startToSwitchDomain reads the target and failed URLs from the intent and refreshes the bound and
 * bindable broker lists through TransactionCallCenter. It stores them and the default broker in
 * TradeUserInfoManager. It then looks for a broker web view URL whose domain matches the failed
 * host and passes both URLs to the DomainSwitcher. mHandleId carries the pending request between
 * calls so each call cancels the one before.
 */
package com.tencent.portfolio.transaction.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeHSDynamicDomain {

    private static final String TAG = "Trade.DynamicDomain";

    /**
     * Receives the original and the rewritten URL; this class always passes true for showTips.
     */
    public interface DomainSwitcher {
        void switchTo(String fromUrl, String toUrl, boolean showTips);
    }

    private static String getTopLevelDomain(String host) {
        Pattern p = Pattern.compile("[0-9a-zA-Z]+((\\.com\\.cn)|(\\.com)|(\\.cn)|(\\.org)|(\\.net))");// 获取顶级域名
        Matcher m = p.matcher(host);
        if (m.find())
            return m.group();
        else
            return host;
    }

    /**
     * Handle of the in-flight broker list request, -1 before the first call.
     */
    private int mHandleId = -1;

    public void startToSwitchDomain(final Intent intent, final DomainSwitcher switcher) {
        final String targetUrl = intent.getStringExtra("url");
        final String errorUrl = intent.getStringExtra("error_url");
        QLog.dd(TAG, "---> startToSwitchDomain(), targetUrl: " + targetUrl + ", errorUrl: " + errorUrl);

        String fromUrl = null;
        try {
            // returl is joined with &, so targetUrl must already hold a query string for the
            // result to parse as one. UTF-8 is always supported, so the catch is not expected to
            // run.
            fromUrl = targetUrl + "&returl=" + URLEncoder.encode(errorUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalFromUrl = fromUrl;
        // Cancels the request started by the previous call, if any, before its handle is replaced.
        TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        // 获取已绑定券商列表、未绑定券商列表
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            // Only a non-null result is used, and no switch happens when no broker matches or any
            // step throws.
            @Override
            public void onGetBoundBrokersComplete(BrokerBountData mData, boolean bUseRSA, long tradeSeq) {
                if (mData != null) {
                    try {
                        //保存已绑定和可绑定券商信息
                        TradeUserInfoManager.INSTANCE.saveBrokersInfo(mData.mHasBindBrokers
                                , mData.mCanBindBrokers);
                        if (mData.mHasBindBrokers != null && mData.mHasBindBrokers.size() > 0) {
                            BrokerInfoData brokerInfo = null;
                            for (int i = 0; i < mData.mHasBindBrokers.size(); i++) {
                                // The first bound broker with mDefaultType 1 becomes the
                                // selection. If none has it, null is saved and any earlier choice
                                // is cleared. With an empty or null bound list the selection is
                                // left as it was.
                                if (mData.mHasBindBrokers.get(i).mDefaultType == 1) {
                                    brokerInfo = mData.mHasBindBrokers.get(i);
                                    break;
                                }
                            }
                            TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerInfo);
                        }

                        Uri hostUri = Uri.parse(errorUrl);
                        String errHost = hostUri.getHost();
                        if (!TextUtils.isEmpty(errHost)) {
                            String errDomain = getTopLevelDomain(errHost);
                            // Bound brokers are checked before bindable ones, and the first domain
                            // match wins.
                            List<BrokerInfoData> brokerArray = new ArrayList<>();
                            if (mData.mHasBindBrokers != null) {
                                brokerArray.addAll(mData.mHasBindBrokers);
                            }
                            if (mData.mCanBindBrokers != null) {
                                brokerArray.addAll(mData.mCanBindBrokers);
                            }
                            int size = brokerArray.size();
                            for (int i = 0; i < size; ++i) {
                                BrokerInfoData brokerInfoData = brokerArray.get(i);
                                String webviewUrl = brokerInfoData.mWebViewUrl;
                                if (!TextUtils.isEmpty(webviewUrl)) {
                                    Uri tempUri = Uri.parse(webviewUrl);
                                    String tempHost = tempUri.getHost();
                                    if (!TextUtils.isEmpty(tempHost)) {
                                        String tempDomain = getTopLevelDomain(tempHost);
                                        if (tempDomain.equalsIgnoreCase(errDomain)) {
                                            String replaceUrl = errorUrl.replaceFirst(errHost, tempHost);
                                            String encodeUrl = targetUrl + "&returl=" + URLEncoder.encode(replaceUrl, "UTF-8")
                                                    + "&errorUrl=" + URLEncoder.encode(errorUrl, "UTF-8");
                                            QLog.dd(TAG, "---> startToSwitchDomain() onGetBoundBrokersComplete(), " +
                                                    "fromUrl: " + finalFromUrl + ", toUrl: " + encodeUrl);
                                            if (null != switcher) {
                                                switcher.switchTo(finalFromUrl, encodeUrl, true);
                                            }
                                            // Returning at the first match calls the switcher at
                                            // most once per response.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failure is ignored and the switcher is not called.
            @Override
            public void onGetBoundBrokersFailed(int errorCode, int requestID, int requestType,
                                                String requestCallbackInfo) {

            }
        });
    }
}
