/*
 * Resolves a routed trade web page request and forwards it to the "TradePage" route, showing two
 * rotating loading images meanwhile. initData parses the intent into mWebPageBean and either opens
 * it at once or goes through checkLoginState. From there control reaches the bound-broker request,
 * whose callbacks store the broker lists in TradeUserInfoManager, pick a selected broker and
 * broadcast changes. openTradePageAppendBrokeUrl then opens the page. Login results come back
 * through onPortfolioLoginStateChanged. mHandleId ties each broker request to its later
 * cancellation in requestBindBroker and onDestroy.
 */
package com.tencent.portfolio.transaction.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.ServiceSelectionActivity;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeHelper;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.sd.core.helper.SdHelper;
import com.tencent.sd.core.model.WebPageBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 此Activity用于路由到交易相关H5页面
 * 处理逻辑：先判断是否已经登录，
 *
 * 没有登录，则跳转登录页
 * 已经登录，获取已绑定和可绑定券商，
 *
 * 未绑定券商，跳转券商选择页，并finish自己
 * 绑定券商，带着券商信息，跳转H5页，并finish自己
 *
 * 请求期间显示loading动画
 */
public class TradePageRedirectActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener, TransactionCallCenter.GetBoundBrokersDelegate {

    public static final String INVOKE_FROM_TYPE = "invoke_from_type";
    public static final String INVOKE_JUMP_PAGE = "invoke_jump_page";

    public static final String INVOKE_WITH_STOCKCODE = "invoke_with_stockcode";
    public static final String INVOKE_WITH_ISBUY = "invoke_with_isbuy";

    private static final String TAG = "Trade.Redirect";

    /**
     * Defaults to true: a missing bean, missing params or a missing "checkBroker" entry all
     * require the broker check. Only a present value other than "1" (compared case-insensitively)
     * returns false; for example "0" gives false and "1" gives true.
     */
    private static boolean isCheckBroker(WebPageBean webPageBean) {
        if (webPageBean != null && webPageBean.p_param != null) {
            Object checkBroker = webPageBean.p_param.get("checkBroker");
            return checkBroker == null || "1".equalsIgnoreCase(checkBroker.toString());
        }
        return true;
    }

    public static final String BUNDLE_QS_ID = "bundle_qs_id";

    private BrokerInfoData mBrokerInfoData;

    private List<BrokerInfoData> mBindBrokerInfoDatas;

    private View mInitContainer;
    private ImageView mInnerIv;
    private ImageView mOuterIv;

    private Animation mInnerAnimation;
    private Animation mOuterAnimation;

    /**
     * The parsed request; both open methods rewrite its p_url in place before turning it back into
     * JSON for the router.
     */
    private WebPageBean mWebPageBean;

    private PortfolioLogin mPortfolioLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_init_layout);
        initView();
        // Without the login component nothing below can work, so the page finishes before any
        // listener is registered; onDestroy tolerates the resulting null.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin == null) {
            finish();
            return;
        }
        mPortfolioLogin.addLoginStateListener(this);

        // A non-null savedInstanceState marks a recreated activity, which checkLoginState uses to
        // finish rather than start a fresh login prompt.
        initData(savedInstanceState != null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored before initData, because parsePageInfo reads getIntent()
        // and would otherwise reparse the intent that first started the activity.
        setIntent(intent);
        initData(false);
    }

    private void initView() {
        mInitContainer = findViewById(R.id.init_container);
        mInnerIv = (ImageView) findViewById(R.id.iv_loading_inner);
        mOuterIv = (ImageView) findViewById(R.id.iv_loading_outer);
        // Spins the inner image around its own centre. The matrix is shifted by minus half the
        // measured size, rotated by 360 degrees times the progress, then shifted back. For a
        // 100-pixel view that is -50, the rotation, then +50. One turn takes 2 s, against 1 s for
        // the outer RotateAnimation.
        mInnerAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                Matrix matrix = t.getMatrix();
                //以视图中心为变换原点
                matrix.preTranslate(- mInnerIv.getMeasuredWidth() >> 1,
                        - mInnerIv.getMeasuredHeight() >> 1);
                matrix.postRotate(360f * interpolatedTime);
                matrix.postTranslate(mInnerIv.getMeasuredWidth() >> 1,
                        mInnerIv.getMeasuredHeight() >> 1);
            }
        };
        mInnerAnimation.setInterpolator(new LinearInterpolator());
        mInnerAnimation.setDuration(2000L);
        mInnerAnimation.setRepeatCount(Animation.INFINITE);
        mInnerIv.startAnimation(mInnerAnimation);

        mOuterAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mOuterAnimation.setInterpolator(new LinearInterpolator());
        mOuterAnimation.setDuration(1000L);
        mOuterAnimation.setRepeatCount(Animation.INFINITE);
        mOuterIv.startAnimation(mOuterAnimation);
    }

    /**
     * Any parse failure or a rejected http address ends the page through invalidRequest. An http
     * address whose bean turns the broker check off opens straight away. Every other request,
     * including any non-http address, goes through login and broker lookup, since a non-http
     * address still needs a broker base address in front of it.
     */
    private void initData(boolean isRestoredFromPreviousState) {
        JSONObject jsonObject = RouterFactory.parsePageInfo(getIntent());
        if (jsonObject == null) {
            invalidRequest();
            return;
        }
        mWebPageBean = WebPageBean.parseJson(jsonObject);
        if (mWebPageBean == null) {
            invalidRequest();
            return;
        }
        // Only http addresses are checked against the JS whitelist; non-http values are later
        // appended to a broker address instead.
        if (SdHelper.isHttpUrl(mWebPageBean.p_url)
                && !WebViewJSWhiteUtil.isUrlInWhiteList(mWebPageBean.p_url)) {
            invalidRequest();
            return;
        }
        if (isCheckBroker(mWebPageBean) || !SdHelper.isHttpUrl(mWebPageBean.p_url)) {
            checkLoginState(isRestoredFromPreviousState);
        } else {
            openTradePage();
        }
    }

    /**
     * When logged out, a fresh start launches the login flow, whose outcome arrives in
     * onPortfolioLoginStateChanged, while a restored instance simply finishes. When logged in and
     * the cached selected broker jumps to H5, the page opens with no network request; otherwise
     * the bound broker list is fetched.
     */
    private void checkLoginState(boolean isRestoredFromPreviousState) {
        if (!mPortfolioLogin.isLogin()) {
            if (!isRestoredFromPreviousState) {
                mPortfolioLogin.doLoginAction(this, 1);
            } else {
                finish();
            }
        } else {
            BrokerInfoData selectedBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            if (selectedBrokerInfo != null && selectedBrokerInfo.mIsJumpH5) {
                openTradePageAppendBrokeUrl();
            } else {
                requestBindBroker();
            }
        }
    }

    /**
     * Handle of the outstanding bound-broker request; null until the first request is made.
     */
    private Integer mHandleId;

    /**
     * Cancelling the previous handle first keeps at most one request outstanding when this runs
     * again, for example after a login state change.
     */
    private void requestBindBroker() {
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(TradePageRedirectActivity.this);
        // A handle of -1 means the request was not started; a login prompt follows only if the
        // user is also logged out.
        if (mHandleId == -1) {
            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginComponent.isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    public void showPortfolioLoginDialog() {
        mPortfolioLogin.doLoginAction(this, 17);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back always closes the page here without reaching super, and
        // overridePendingTransition(0, 0) suppresses the exit animation.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            TPActivityHelper.closeActivity(this, 0, 0);
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

//--------------------------------PortfolioLogin接口实现---------------------------------------------------

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // State 1284 ends the page and state 1281 fetches the bound brokers; any other state is
        // ignored.
        if (loginState == 1284) {
            finish();
        } else if (loginState == 1281) {
            requestBindBroker();
        }
    }

//----------------------------------------券商列表请求回调逻辑-----------------------------------------------------------------


    @Override
    public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean fromCache, long requestTime) {
        QLog.d(TAG, brokerBountData + "");
        if (brokerBountData == null) {
            return;
        }

        // Both lists are stored before branching, so the cache is updated even when no broker is
        // bound.
        TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
        if (null == brokerBountData.mHasBindBrokers || brokerBountData.mHasBindBrokers.isEmpty()) {
            //没找到绑定券商
            handleNotFoundBindBroker();

        } else {
            //找到绑定的qs了，走h5
            if (mBrokerInfoData != null && brokerBountData.mHasBindBrokers.contains(mBrokerInfoData)) {//是否已经绑定了当前选择的qs
                //绑定了当前选择的qs

            } else {
                //优先选与当前券商ID一致的，否则选默认券商
                BrokerInfoData selectBrokerData = null;
                // Keeps the last non-null entry with mDefaultType 1, unless an entry's broker ID
                // equals mBrokerInfoData's, which wins and stops the loop. Example: [A default, B
                // default, C] with no current broker gives B; with current ID C it gives C. With
                // no default and no match, null is saved.
                for (int index = 0; index < brokerBountData.mHasBindBrokers.size(); index++) {
                    if (brokerBountData.mHasBindBrokers.get(index) != null) {
                        if (brokerBountData.mHasBindBrokers.get(index).mDefaultType == 1) {
                            selectBrokerData = brokerBountData.mHasBindBrokers.get(index);
                        }

                        if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(brokerBountData.mHasBindBrokers.get(index).mBrokerID)) {
                            selectBrokerData = brokerBountData.mHasBindBrokers.get(index);
                            break;
                        }
                    }
                }

                TradeUserInfoManager.INSTANCE.saveSelectBroker(selectBrokerData);

                //通知切换券商
                Intent chooseFinishIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                // Sent with a permission so only receivers holding it get the broker switch
                // notice.
                sendBroadcast(chooseFinishIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }

            //brokerBountData.mHasBindBrokers != null 一定不为空，外层已判断
            //已绑定券商列表与之前的不一致时，通知相关页面刷新
            boolean hasNotChoice = true;
            if (brokerBountData.mHasBindBrokers != null && mBindBrokerInfoDatas != null && brokerBountData.mHasBindBrokers.size() == mBindBrokerInfoDatas.size()) {
                for (int index = 0; index < brokerBountData.mHasBindBrokers.size(); index++) {

                    if (!brokerBountData.mHasBindBrokers.get(index).equals(mBindBrokerInfoDatas.get(index))) {
                        hasNotChoice = false;
                        break;
                    }
                }
            }
            if (!hasNotChoice) {
                Intent hasBindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                sendBroadcast(hasBindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }


            //走H5逻辑
            openTradePageAppendBrokeUrl();
        }
    }


    @Override
    public void onGetBoundBrokersFailed(int invokeStatus, int errorCode, int userErrorCode, String userErrorMessage) {
        QLog.d(TAG, "onGetBoundBrokersFailed(), userErrorMsg: " + userErrorMessage);
        // User error code 99 leads to the login prompt instead of an error dialog.
        if (userErrorCode == 99) {
            showPortfolioLoginDialog();
        } else {
            // The loading area is hidden so the dialog below stands on its own.
            if (mInitContainer != null)
                mInitContainer.setVisibility(View.GONE);

            // Three dialogs, checked in order. A nonzero user code with a message shows
            // "message(code)", such as "msg(12)". Otherwise a nonzero invokeStatus asks the user
            // to check the network. Otherwise a generic broker fetch failure is shown. Confirming
            // or cancelling any of them closes the page without animation.
            if (userErrorCode != 0 && !TextUtils.isEmpty(userErrorMessage)) {
                TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this).setPromptContent(userErrorMessage + "(" + userErrorCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                    @Override
                    public void onBtnClicked() {
                        TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                        TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel only ends the dialog; closing the activity is done explicitly on
                        // the next lines.
                        dialog.cancel();
                        TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                        TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialog.show();
            } else if (invokeStatus != 0) {
                TransactionPromptDialog
                        dialog = TransactionPromptDialog.createDialog(this)
                        .setPromptContent("加载失败，请检查网络后点击重试")
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                                TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                            }
                        });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                        TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                        TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialog.show();
            } else {
                TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(this)
                        .setPromptContent("券商数据获取失败")
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                                TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                            }
                        });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                        TPActivityHelper.closeActivity(TradePageRedirectActivity.this, 0, 0);
                        TradePageRedirectActivity.this.overridePendingTransition(0, 0);
                    }
                });
                dialog.show();
            }
        }
    }


//----------------------------------------券商列表请求回调逻辑结束-----------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // Cancels any outstanding broker request by its handle, unregisters the login listener and
        // stops both looping animations.
        super.onDestroy();
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        if (mPortfolioLogin != null)
            mPortfolioLogin.removeLoginStateListener(this);

        if (mInnerIv != null) {
            mInnerIv.clearAnimation();
        }

        if (mOuterIv != null) {
            mOuterIv.clearAnimation();
        }
    }

    /**
     * With no bound broker, any previous selection is cleared and a switch broadcast is sent so
     * listeners refresh. Then, if the remote config's tradeTabOpen flag is on, a toast is shown
     * and the HS trade tab opens. Otherwise the service selection page opens, this page closes and
     * an event is reported.
     */
    private void handleNotFoundBindBroker() {

        //清除已选券商
        TradeUserInfoManager.INSTANCE.saveSelectBroker(null);

        //通知页面更新
        Intent switchIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
        sendBroadcast(switchIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            TPToast.longTimeShow("您还没有开通股票账户，请先开通股票账户");
            TradeHelper.openTradeHSTab(this);
        } else {
            TPActivityHelper.showActivity(this, ServiceSelectionActivity.class, null, 102, 110);
            TPActivityHelper.closeActivity(this, 0, 0);
            CBossReporter.reportEventName("hsaccount_broker_show");
        }
    }

    /**
     * Requires a selected broker that jumps to H5. An http address is forwarded unchanged. Any
     * other p_url is treated as a suffix: the broker's web address plus skin parameters is put in
     * front, so base B and path P become B-with-params followed by P.
     */
    private void openTradePageAppendBrokeUrl() {
        BrokerInfoData selectedBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        if (selectedBrokerInfo != null && selectedBrokerInfo.mIsJumpH5) {
            if (!SdHelper.isHttpUrl(mWebPageBean.p_url)) {//非http链接时，前面拼接券商页面地址
                String webViewBrokerUrl = WebViewTransactionUtils.addUrlSkinParams(selectedBrokerInfo.mWebViewUrl, selectedBrokerInfo.mBrokerID);
                mWebPageBean.p_url = webViewBrokerUrl + mWebPageBean.p_url;
            }
            RouterFactory.getInstance().jumpToAction(this, "TradePage", mWebPageBean.toJson());
            TPActivityHelper.closeActivity(this, 0, 0);
        } else {
            invalidRequest();
        }
    }

    /**
     * Reached only for an http address with the broker check off; the broker ID is optional here,
     * and an empty string is passed when no broker is selected.
     */
    private void openTradePage() {
        BrokerInfoData selectedBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        String qsId = selectedBrokerInfo != null ? selectedBrokerInfo.mBrokerID : "";
        mWebPageBean.p_url = WebViewTransactionUtils.addUrlSkinParams(mWebPageBean.p_url, qsId);
        RouterFactory.getInstance().jumpToAction(this, "TradePage", mWebPageBean.toJson());
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    private void invalidRequest() {
        // mWebPageBean may still be null here when parsing failed, and it is logged as such.
        QLog.w(TAG, "invalid request: " + mWebPageBean);
        finish();
    }
}
