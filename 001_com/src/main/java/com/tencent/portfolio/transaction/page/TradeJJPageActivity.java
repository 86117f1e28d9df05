/*
 * Hosts a fund-trade web page inside a WebViewContainer and links it to the app's login service, a
 * pay-result broadcast and the native title bar. onCreate reads the URL and title from intent
 * extras and lets router page info override them. It then loads the page and shows a loading
 * dialog that the page-finished callback dismisses. It also registers two receivers, which
 * onDestroy unregisters along with the login listeners. The page calls into the activity through
 * mWebApiExtension to change titles, the function button and back controls. Login, token and pay
 * outcomes go back to the page as events sent through the container.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.tradex.pay.PayHelper;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.tradex.webcontainer.common.WebApiExtension;
import com.tencent.portfolio.tradex.webcontainer.webapi.OpenWebViewForFund;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金交易 Web 页面
 */
public class TradeJJPageActivity extends TPBaseActivity
        implements
        PortfolioLoginStateListener,
        PortfolioUserTokenListerner {
    // region 成员变量

    private WebViewContainer mWebViewContainer;
    /**
     * At most one dialog is tracked: showLoadDialog dismisses and drops any existing one before
     * creating the next.
     */
    private TransactionProgressDialog mLoadDialog;
    // 标题
    private TextView mTitleTv;
    // 子标题
    private TextView mSubTitleTv;
    // 返回/关闭按钮容器
    private LinearLayout mBackCloseContainer;
    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach it.
     */
    private CloseTradePageBroadcastReceiver closeTradePageBroadcastReceiver;
    // 微信支付回调广播接收器
    private TradeJJCallbackBroadcastReceiver mTradeJJCallbackBroadcastReceiver;
    // 功能按钮
    private TextView mMoreTXT;
    // 返回键
    private ImageView mReturnBack = null;

    // 页面的链接
    private String mUrl;
    // 标题头名称
    private String mTitleStr;

    /**
     * Login state as last seen, so the success branch of onPortfolioLoginStateChanged dispatches
     * only on a change from logged out to logged in, not on repeated success notices.
     */
    private boolean isLogined = false;
    private PortfolioLogin mPortfolioLogin;

    /**
     * Event name set by the page through setFunctionButton; while empty, clicks on the function
     * button send nothing.
     */
    private String mEventStr = "";

    //endregion

    // region 生命周期函数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_jj_page_layout);
        // Listeners are added before initView, so login callbacks can arrive while
        // mWebViewContainer is still null; the success branch checks for that.
        addLoginListener();

        // initData runs before parseJumpIntent so that router page info, when present, overwrites
        // the URL and title taken from the extras.
        initData();
        // 解析url
        parseJumpIntent();
        // 初始化控件
        initView();
        // 显示刷新动画
        showLoadDialog(this, 0);

        // 注册广播
        registerBroadcast();

    }

    private void initData() {
        // Without extras, mUrl and mTitleStr stay null unless parseJumpIntent fills them; the
        // fallback URL applies only when extras exist but lack trade_url.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("trade_url", "http://finance.qq.com/products/portfolio/m.htm");// 直接传的URL
            // 增加皮肤参数
            mUrl = WebViewTransactionUtils.addUrlSkinParams(mUrl);
            mTitleStr = bundle.getString("trade_title", "");
        }
    }

    //解析intent
    private void parseJumpIntent() {
        JSONObject reqPageInfo = RouterFactory.parsePageInfo(getIntent());
        if (reqPageInfo != null) {
            // Both fields are replaced even if the extras set them, and skin params are added
            // again because the previously skinned URL is discarded.
            WebPageBean webPageBean = WebPageBean.parseJson(reqPageInfo);
            mUrl = webPageBean.p_url;
            mTitleStr = webPageBean.p_title;
            // 增加皮肤参数
            mUrl = WebViewTransactionUtils.addUrlSkinParams(mUrl);
        }
    }

    //添加登录监听
    private void addLoginListener() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        mPortfolioLogin.addLoginStateListener(this);
        mPortfolioLogin.addUserTokenListener(this);

        // Recording the current state keeps an already logged-in user from triggering
        // dispatchTradeEvent(0) on the next success notice.
        if (mPortfolioLogin.isLogin()) {
            isLogined = true;
        }
    }

    //初始化view
    private void initView() {
        // 显示Web页面内容
        mWebViewContainer = findViewById(R.id.trade_into_webview);
        mWebViewContainer.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        // The load starts here; onCreate shows the loading dialog right after initView, and
        // onPageFinished dismisses it.
        mWebViewContainer.loadUrl(mUrl);

        // mWebApiExtension is set by a field initializer, so it already exists when onCreate
        // reaches this line; it carries the page's callbacks into this activity.
        mWebViewContainer.setExtension(1, mWebApiExtension);

        //功能按钮
        mMoreTXT = findViewById(R.id.browser_manage_account2);
        if (mMoreTXT != null) {
            // Hidden until the page supplies a label through setFunctionButton.
            mMoreTXT.setVisibility(View.GONE);
            mMoreTXT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mEventStr)) {
                        // Example: with mEventStr "share" this sends event "onshare" with data
                        // {"err_msg":"share:ok"}.
                        String event = "on" + mEventStr;
                        String data = "{\"err_msg\":\"" + mEventStr + ":ok\"}";
                        mWebViewContainer.sendEvent(event, data);
                    }
                }
            });
        }

        //标题
        mTitleTv = findViewById(R.id.browser_detail_title);
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        }
        //子标题
        mSubTitleTv = findViewById(R.id.browser_detail_subtitle);
        if (mSubTitleTv != null) {
            mSubTitleTv.setVisibility(View.GONE);
        }

        //返回键
        mReturnBack = findViewById(R.id.browser_detail_back);
        if (mReturnBack != null) {
            mReturnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After stepping back, the single arrow is swapped for the back/close
                    // container; mBackCloseContainer is looked up later in initView, but before
                    // any click can run.
                    if (mWebViewContainer != null && mWebViewContainer.canGoBack()) {
                        mWebViewContainer.goBack();
                        mReturnBack.setVisibility(View.GONE);
                        mBackCloseContainer.setVisibility(View.VISIBLE);
                    } else {
                        closeActivity();
                    }
                }
            });
        }

        // back_close
        mBackCloseContainer = findViewById(R.id.browser_detail_back_close);
        View backView = findViewById(R.id.browser_detail_back_arrow);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the single arrow, this leaves the button layout as it is;
                    // onPageFinished resets it through setCanGoBackDisplay.
                    if (mWebViewContainer != null && mWebViewContainer.canGoBack()) {
                        mWebViewContainer.goBack();
                    } else {
                        closeActivity();
                    }
                }
            });
        }

        // 关闭按钮
        TextView closeView = findViewById(R.id.browser_detail_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key that isValidKeyUp also accepts is handled here; returning true keeps the
        // base class from handling it as well, and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) { // 监控/拦截/屏蔽返回键
            // 交给webview处理是否需要返回
            if (mWebViewContainer != null && mWebViewContainer.canGoBack()) {
                mWebViewContainer.goBack();
            } else {
                closeActivity();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    // 初始化和显示进度条dialog
    public void showLoadDialog(Context context, int type) {
        // 首先把之前进度条关闭，重新创建一个新的加载进度条dialog。
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
        // 开启加载进度条dialog。
        mLoadDialog = TransactionProgressDialog.createDialog(context);
        // 设置取消监听。
        mLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
        // onCreate passes type 0; the value is handed to the dialog unchanged.
        mLoadDialog.setProgressDialogType(type);
        mLoadDialog.show();
    }

    // 隐藏进度条dialog。
    public void dismissLoadDialog() {
        // The reference is kept after dismissing, so a later showLoadDialog still dismisses and
        // replaces it.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    //注册广播
    private void registerBroadcast() {
        IntentFilter closeTradePageIntentFilter = new IntentFilter("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION");
        closeTradePageBroadcastReceiver = new CloseTradePageBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(closeTradePageBroadcastReceiver, closeTradePageIntentFilter);

        mTradeJJCallbackBroadcastReceiver = new TradeJJCallbackBroadcastReceiver();
        IntentFilter filterWeChatPayCallback = new IntentFilter("com.tencent.portfolio.ACTION_WECHAT_PAY_CALLBACK");
        // Registered with the system rather than the local manager, with a permission string, so
        // only senders holding that permission reach this receiver.
        registerReceiver(mTradeJJCallbackBroadcastReceiver, filterWeChatPayCallback, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST", null);
    }

    //反注册广播
    private void unRegisterBroadcast() {
        if (closeTradePageBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeTradePageBroadcastReceiver);
        }
        if (mTradeJJCallbackBroadcastReceiver != null) {
            // Cleared after unregistering so a repeat call skips it.
            unregisterReceiver(mTradeJJCallbackBroadcastReceiver);
            mTradeJJCallbackBroadcastReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops the login service from calling back into this destroyed
        // activity.
        mPortfolioLogin.removeLoginStateListener(this);
        mPortfolioLogin.removeUserTokenListener(this);
        unRegisterBroadcast();
        dismissLoadDialog();
    }

    @Override
    public void onPortfolioLoginStateChanged(int stateType) {
        switch (stateType) {
            // Sends event 0 to the page once per change from logged out to logged in; the null
            // check covers notices that arrive before initView.
            case 1281: {
                //登录成功
                if (!isLogined && mWebViewContainer != null) {
                    mWebViewContainer.dispatchTradeEvent(0);
                    isLogined = true;
                }
            }
            break;
            case 1282:
            case 1283: {
                //退出登录
                isLogined = false;
                // Both other states clear cookies and cache before reloading, so the page loads
                // again without the previous session's cookies.
                mWebViewContainer.clearCookiesAndCache();
                reloadWebView();
            }
            break;
        }
        // Runs after every state change, including values the switch does not match.
        CBossReporter.reportDeviceInfo(this);
    }

    @Override
    public void onGetPortfolioTokenComplete(int Code) {
        // The token result code is passed to the page unchanged.
        mWebViewContainer.dispatchTradeEvent(Code);
    }

    //重新加载webview
    public void reloadWebView() {
        // With no network the URL is not reloaded; a toast is shown and the page keeps its current
        // content.
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            showToast();
            return;
        }
        mWebViewContainer.loadUrl(mUrl);
    }

    //显示toast
    private void showToast() {
        // Skips the toast once the activity is finishing or destroyed, or has no window.
        if (!isDestroyed() && !isFinishing() && getWindow() != null) {
            DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
        }
    }


    public void pageWillAppear() {
        if (mWebViewContainer != null) {
            // Public hook for callers outside this class; it does nothing before initView has
            // created the container.
            mWebViewContainer.dispatchCurrentUrlEvent();
        }
    }

    // 刷新登录态
    public void refreshLoginTicketComplete(int Code) {
        if (mWebViewContainer != null) {
            mWebViewContainer.dispatchTradeEvent(Code);
        }
    }

    //关闭页面
    private void closeActivity() {
        // When the helper reports this activity as the end of the stack, the main activity is
        // opened before finishing, with 108 and 109 passed as given.
        if (TPActivityHelper.isAtEndOfStack(this)) {
            TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
        }
        this.finish();
    }

    // 设置返回键显示和隐藏
    private void setCanGoBackDisplay(boolean canBack) {
        // true shows the back/close container and hides the single arrow, false does the opposite,
        // so exactly one of the two is visible.
        if (canBack) {
            mReturnBack.setVisibility(View.GONE);
            mBackCloseContainer.setVisibility(View.VISIBLE);
        } else {
            mReturnBack.setVisibility(View.VISIBLE);
            mBackCloseContainer.setVisibility(View.GONE);
        }
    }

    // 更新标题
    private void updateTitle(String title) {
        // An empty or null title leaves the current one unchanged, whereas an empty subtitle is
        // hidden.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    // 更新子标题
    private void updateSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitleTv.setText(subTitle);
            mSubTitleTv.setVisibility(View.VISIBLE);
        } else {
            mSubTitleTv.setVisibility(View.GONE);
        }
    }

    // ------- js api 响应 begin ---------
    private WebApiExtension mWebApiExtension = new WebApiExtension() {

        @Override
        public void onPageFinished(WebView view, int isHttps) {
            // Runs when a page load ends: it matches the back controls to the web history and
            // closes the initial loading dialog.
            setCanGoBackDisplay(view.canGoBack());
            dismissLoadDialog();
        }

        @Override
        public void showPullRefresh(boolean show) {
             // js控制是否显示下拉刷新
        }

        @Override
        public void setTitle(String title, String sub_title) {
            //js修改标题及子标题
            updateTitle(title);
            updateSubTitle(sub_title);
        }

        @Override
        public void clickWebApi(String eventName, JSONObject data) {
        }

        @Override
        public void doubleClickWebApi(String eventName, JSONObject data) {
        }

        @Override
        public void switchTabWebApi(String eventName, JSONObject data) {
        }

        @Override
        public void syncInfoWebApi(String eventName, JSONObject data) {
        }

        public void refreshLoginTicket() {
            // The page's request becomes a login call in refreshLoginToken; nothing is returned to
            // the page from here.
            refreshLoginToken();
        }

        public void setFunctionButton(String eventType, String data) {
            //js修改右上角的功能按钮
            mEventStr = eventType;
            updateFunctionButton(data);
        }

        @Override
        public void buyStateWebApi(String eventName, JSONObject data) {
        }

        @Override
        public void openWebView(String scheme, JSONObject data) {
            OpenWebViewForFund extension = new OpenWebViewForFund(TradeJJPageActivity.this, scheme);
            //忽略回调
            try {
                // The callback is null, and any exception from the fund opener is logged and
                // swallowed, so a bad request from the page does not escape this callback.
                extension.invoke(data, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 获取token
    private void refreshLoginToken() {
        // Fetches the login model again into the shared field and does nothing if it is missing or
        // the user is logged out; login type 10 selects mode 17, any other type mode 6.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null && mPortfolioLogin.isLogin()) {

            if (mPortfolioLogin.getLoginType() == 10) {
                mPortfolioLogin.login(this, 17);
            } else {
                mPortfolioLogin.login(this, 6);
            }

        }
    }

    // 更新功能按钮信息
    private void updateFunctionButton(String button) {
        if (!TextUtils.isEmpty(button)) {
            mMoreTXT.setVisibility(View.VISIBLE);
            mMoreTXT.setText(button);
        } else {
            mMoreTXT.setVisibility(View.GONE);
        }
    }

    // ------- js api 响应 end ---------

    // ------- 微信支付回调方法 begin ---------
    /**
     * 微信支付结果回调
     *
     * @param result 支付结果
     */
    protected void onGetTradePayResponse(final JSONObject result) {
        if (result == null) return;
        String errCode = "";
        String errStr = "";
        String event = "";
        try {
            // 获取原始数据
            errCode = result.optString("code");
            errStr = result.optString("msg");
            event = result.optString("extData");
            if (event == null || event.isEmpty()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 提供给js的参数
        JSONObject jsResult = new JSONObject();
        try {
            // err_msg
            if ("0".equalsIgnoreCase(errCode)) {
                jsResult.put("err_msg", event + ":ok");
            } else {
                jsResult.put("err_msg", event + ":fail");
            }
            // data
            JSONObject data = new JSONObject();
            data.put("errCode", errCode);
            data.put("errStr", errStr);
            jsResult.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as "on" + extData, for example "onpay", with the JSON text built above.
        mWebViewContainer.sendEvent("on" + event, jsResult.toString());
    }

    // 微信支付广播回调
    private class TradeJJCallbackBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, ignoring case, and any other action is dropped.
            if (!"com.tencent.portfolio.ACTION_WECHAT_PAY_CALLBACK".equalsIgnoreCase(intent.getAction())) {
                return;
            }
            // PayHelper turns the intent into JSON; onGetTradePayResponse drops a null result.
            JSONObject payResult = PayHelper.resultToJson(intent);
            onGetTradePayResponse(payResult);
        }
    }

    // ------- 微信支付回调 end ---------

    // ------- 关闭页面 begin ---------
    private class CloseTradePageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the close action finishes the page through closeActivity, so
            // the main activity still opens if this page ends the stack.
            closeActivity();
        }
    }

}
