/*
 * Acts on a JSON action passed in the page-info intent extra, then leaves through
 * TPActivityHelper.delaySilentQuitActivity. Action "GotoTradeTab" reopens QQStockActivity on its
 * trade fragment with a sub-tab index. Action "StockerRouteAction" parses a broker from its "data"
 * object, as an HS BrokerInfoData or an HK HKTraderInfo depending on "market". It then dispatches
 * on "edittype" to show details, unbind, bind or open an account. Binding and account opening both
 * first require login through the COMPONENT_LOGIN model.
 */
package com.tencent.portfolio.Router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.portfolio.trade.hk.request.BrokerDealerDataRequest;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.common.OpenAccountABTest;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.GetBoundBrokersRequest;
import com.tencent.sd.core.helper.SdLog;

import org.json.JSONObject;

public class StockerRouterActionActivity extends TPBaseActivity {
    private static final String TAG = "StockerRouterActionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            String jumpIntentStr;
            Intent intent = getIntent();
            if (intent != null) {
                jumpIntentStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
            } else {
                // With no intent, "--" is non-empty, so it reaches JSONObject, throws, and ends in
                // the inner catch.
                jumpIntentStr = "--";
            }

            QLog.dd(TAG, "intent: " + jumpIntentStr);

            if (!TextUtils.isEmpty(jumpIntentStr)) {
                try {
                    JSONObject object = new JSONObject(jumpIntentStr);
                    // getString throws on a missing actionId, so such input is only logged; the
                    // matches below ignore case.
                    String actionId = object.getString("actionId");

                    if ("GotoTradeTab".equalsIgnoreCase(actionId)) { //跳转交易Tab
                        String channelId = object.optString("report_channel");
                        String tabExtraInfo = object.optString("transmitInfo");
                        // index stays a string here; jumpToTradeTab parses it and falls back to 0.
                        String index = object.optString("index");

                        jumpToTradeTab(channelId, index, tabExtraInfo);
                    } else if ("StockerRouteAction".equalsIgnoreCase(actionId)) {
                        JSONObject tags = object.optJSONObject("data");
                        String market = "";
                        if (tags != null) {
                            // getString throws when data exists without market; with no data,
                            // market stays "" and no broker is parsed.
                            market = tags.getString("market");
                        }
                        // Required: getString throws if edittype is missing, and the comparisons
                        // below are case-sensitive, unlike the actionId match.
                        String operator = object.getString("edittype");

                        // Stays null for any market other than "hs" and "hk". Then every
                        // instanceof check below is false, so detail and unbind do nothing, and
                        // binding or account opening only run the login check.
                        Object brokerInfo = null;
                        if ("hs".equals(market)) {
                            brokerInfo = GetBoundBrokersRequest.parseBrokerInfoDataFromJson(tags);
                        } else if ("hk".equals(market)) {
                            brokerInfo = BrokerDealerDataRequest.parseTraderInfo(tags);
                        }

                        if ("detail".equals(operator)) //查看详情
                            {
                                if (brokerInfo instanceof BrokerInfoData) {
                                    // Reports a click event keyed by the broker id before
                                    // switching to that broker.
                                    CBossReporter.reportSingleProperty("profile.intrader.click", "tradeid", ((BrokerInfoData) brokerInfo).mBrokerID);
                                    PersonPageTradeHSUtil.getInstance().switchBroker(this, (BrokerInfoData) brokerInfo);
                                }

                                if (brokerInfo instanceof HKTraderInfo) {
                                    CBossReporter.reportSingleProperty("profile.intrader.click", "tradeid", ((HKTraderInfo) brokerInfo).mTraderID);
                                    PersonPageTradeHKUtil.getInstance().jumpToTrader(this, (HKTraderInfo) brokerInfo);
                                }

                            } else if ("unbind".equals(operator)) //解绑
                            {
                                if (brokerInfo instanceof BrokerInfoData) {
                                    PersonPageTradeHSUtil.getInstance().openUnbindPage(this, (BrokerInfoData) brokerInfo);
                                }

                                if (brokerInfo instanceof HKTraderInfo) {
                                    // HK unbind removes the trader directly instead of opening a
                                    // page as the HS branch does.
                                    PersonPageTradeHKUtil.getInstance().removeOwnedTrader((HKTraderInfo) brokerInfo);
                                }

                            } else if ("binding".equals(operator)) //绑定
                            {
                                handleBinding(brokerInfo);
                            } else if ("quickopenaccount".equals(operator)) //开户
                            {
                                handleQuickOpenAccount(brokerInfo);
                            }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    SdLog.debug(TAG, "hippy 跳转异常：" + e.toString());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the exit is scheduled after any branch, including a thrown exception.
            TPActivityHelper.delaySilentQuitActivity(this, 500);
        }
    }

    /**
     * 跳转交易tab页面
     *
     * @param channelId
     * @param subIndex
     * @param extra
     */
    private void jumpToTradeTab(String channelId, String subIndex, String extra) {
        // Builds an explicit intent to QQStockActivity carrying the trade fragment index and a
        // sub-tab index; for example, subIndex "2" gives switch_sub_index 2, while "" or "x" fails
        // to parse and gives 0.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("switch_index",
                QQStockActivity.FRAGMENT_INDEX_TRADE);
        int index = 0;
        try {
            index = Integer.parseInt(subIndex);
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("tab_extra_params_key", extra);
        }

        intent.putExtra("switch_sub_index", index);
        intent.setClass(this, QQStockActivity.class);
        // CLEAR_TOP reuses an existing QQStockActivity in the task and closes activities above it
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!TextUtils.isEmpty(channelId)) {
            // The open-account test parameters are attached only for a non-empty channel.
            OpenAccountABTest.wrapperTestParam(intent, channelId);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left);
    }

    /**
     * Login gate: a logged-in user is sent to the HS broker page or the HK trader page matching
     * the parsed type; otherwise the login flow starts with 1, and the binding is not resumed
     * here.
     */
    private void handleBinding(Object traderInfo) {
        PortfolioLogin m = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (m.isLoggedIn()) {
            if (traderInfo instanceof BrokerInfoData) {
                PersonPageTradeHSUtil.getInstance().openBrokerPage(this, (BrokerInfoData) traderInfo);
            }

            if (traderInfo instanceof HKTraderInfo) {
                PersonPageTradeHKUtil.getInstance().jumpToTrader(this, (HKTraderInfo) traderInfo);
            }
        } else {
            m.doLoginAction(this, 1);
        }
    }

    /**
     * Same login gate as handleBinding, but it opens account-opening pages; a null or unknown
     * broker does nothing once logged in.
     */
    private void handleQuickOpenAccount(Object traderInfo) {
        PortfolioLogin m = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (m.isLoggedIn()) {
            if (traderInfo instanceof BrokerInfoData) {
                // Marks the personal-center channel as the account-opening source before the HS
                // page opens.
                OpenAccountABTest.markOpenAccountFrom(OpenAccountABTest.OpenAccountChannelID.PERSONAL_CENTER_OPENACCOUNT.getChannelID());
                PersonPageTradeHSUtil.getInstance().openQsPage(this, convertToAccountQs((BrokerInfoData) traderInfo));
            }

            if (traderInfo instanceof HKTraderInfo) {
                PersonPageTradeHKUtil.getInstance().openTrader(this, (HKTraderInfo) traderInfo);
            }
        } else {
            m.doLoginAction(this, 1);
        }
    }

    /**
     * 将BrokerInfoData 和原来的AccountQsData做映射
     *
     * @param brokerInfoData
     * @return
     */
    private AccountQsData convertToAccountQs(BrokerInfoData brokerInfoData) {
        // Returns null for null input; the caller here only passes a broker already checked with
        // instanceof.
        if (brokerInfoData == null) return null;

        AccountQsData qsData = new AccountQsData();
        qsData.qsId = brokerInfoData.mBrokerID;
        qsData.name = brokerInfoData.mBrokerName;
        qsData.h5url = brokerInfoData.mWebViewUrl;
        qsData.isJumpH5 = brokerInfoData.mIsJumpH5;
        qsData.mTradeLogoNormal = brokerInfoData.mTradeLogoNormal;
        // Any non-zero default type counts as default; for example, 2 gives true and 0 gives
        // false.
        qsData.isDefault = brokerInfoData.mDefaultType != 0;
        return qsData;
    }
}
