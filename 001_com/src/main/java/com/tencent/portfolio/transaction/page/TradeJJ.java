/*
 * Shows a trade web page inside a WebViewContainer, or a placeholder view when the user is logged
 * out or the remote control config reports no trade entry. When the view is created, the fragment
 * reads the entry URL, registers for login-state and token callbacks, and calls loadUrl, which
 * picks one of the three views. Login changes, pull-to-refresh, the error layout's retry button
 * and local remote-control broadcasts all lead back into reloadWebView or loadUrl.
 * mFundSwitchStateMap records, per user UIN, whether the trade entry was available, so a broadcast
 * forces a reload only when that flag changes. Page callbacks arrive through mWebApiExtension and
 * drive the spinner, the refresh header and the opening of further pages.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.shdynamic.cache.FileUtilsNew;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.tradex.webcontainer.common.WebApiExtension;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradeJJ extends TPBaseFragment implements PortfolioLoginStateListener, PortfolioUserTokenListerner, ISkinUpdate {
    private static final String TAG = "Trade.JJ";
    /**
     * Static, so shared by every instance. onResume skips pageWillAppear while it is true and then
     * resets it to false, so setting it suppresses exactly one resume-time dispatch.
     */
    public static boolean mIspageAppear = false;
    private WebViewContainer mWebViewContainer;
    private String mUrl;
    /**
     * Records whether the logged-in event has already been sent to the page. It is seeded from
     * isLogin() in initView, set by state 1281 and cleared by 1282 or 1283.
     */
    private boolean isLogined = false;
    private PortfolioLogin mPortfolioLogin;
    /**
     * Maps a UIN string to the hasTradeEntry() value seen at the last check. refreshUserSwitch and
     * the receiver fill it, and a logout-type state change clears it.
     */
    private Map<String, Boolean> mFundSwitchStateMap = new HashMap<>();
    private JJBroadcastReceiver mReceiver = new JJBroadcastReceiver();

    //下拉刷新
    private CommonPtrFrameLayout mRefreshLayout;
    private CommonRefreshHeader mHeader;
    private CommonInitView mCommonInitView;
    /**
     * Ends the pull-to-refresh animation only while a refresh is running, so posting it when idle
     * does nothing. refreshListComplete posts it with a 200 ms delay.
     */
    private Runnable mCompleteAnimationRun = new Runnable() {
        @Override
        public void run() {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.refreshComplete();
            }
        }
    };

    private ErrorLayoutManager mCommonLayoutManager;

    /**
     * A retry from the error layout passes false, so it reloads the full URL and re-runs the login
     * and entry checks instead of only notifying the current page.
     */
    OnRetryListener mReRetryListener = new OnRetryListener(){
        @Override
        public void onClickRetry(int style) {
            reloadWebView(false);
        }
    };
    
    private TradeJJUserUnLoginDefaultView mUserUnloginView;

    public static TradeJJ newInstance(String url, String dataRpt) {

        TradeJJ fragment = new TradeJJ();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TradeJJ() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This skin listener lives for the attached lifetime. onDetach removes it together with
        // the login listeners added in initView.
        SkinManager.getInstance().addUpdateListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SkinManager.getInstance().removeUpdateListener(this);
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
            mPortfolioLogin.removeTokenListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootview = (ViewGroup)inflater.inflate(R.layout.fragment_transaction_page_jjtab, container, false);
        initView(rootview);
        // Registration is paired with onDestroyView, so each created view registers the receiver
        // once. It is silently skipped when getActivity() is null.
        mReceiver.registerBroadcast();
        return rootview;
    }

    private void initView(View root) {
        mUserUnloginView = (TradeJJUserUnLoginDefaultView)root.findViewById(R.id.unlogin_container);
        mRefreshLayout = (CommonPtrFrameLayout) root.findViewById(R.id.trade_page_refresh);
        mHeader = new CommonRefreshHeader(getActivity());
        mHeader.setLastUpdateTimeRelateObject(this);
        mWebViewContainer = (WebViewContainer)root.findViewById(R.id.browser_detail_webview);
        // mWebApiExtension is a field initializer, so it already exists here even though it is
        // declared further down.
        mWebViewContainer.setExtension(1, mWebApiExtension);
        mRefreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh passes true, so it only dispatches a JS event to the current
                // page rather than reloading the URL.
                reloadWebView(true);
            }
        }, mWebViewContainer);

        TPCommonErrorView layoutFailed = (TPCommonErrorView) root.findViewById(R.id.transaction_fragment_h5_failed_layout);
        mCommonLayoutManager = new ErrorLayoutManager
                .Builder(getContext(),layoutFailed)
                .style(10001)
                .onRetryListener(mReRetryListener)
                .build();
        // The error layout starts hidden, and reloadWebView hides it again after every successful
        // network check.
        mCommonLayoutManager.hideAllView();
        mCommonInitView = (CommonInitView) root.findViewById(R.id.transaction_page_tab_jj_commoninitview);

        mUrl = RemoteControlAgentCenter.getInstance().getTradeEntryUrl();
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Listeners are added before loadUrl so that any later login change reaches
        // onPortfolioLoginStateChanged. Seeding isLogined keeps a 1281 event for a user who is
        // already logged in from sending a second trade event.
        if (mPortfolioLogin != null) {
            mPortfolioLogin.addLoginStateListener(this);
            mPortfolioLogin.addTokenListener(this);

            if (mPortfolioLogin.isLogin()) {
                isLogined = true;
            }
        }

        loadUrl(mUrl);

    }

    /**
     * The same placeholder view serves both the logged-out and the no-entry cases; only the switch
     * call differs. The spinner is hidden because no page load follows.
     */
    private void showLoginView() {
        mWebViewContainer.setVisibility(View.GONE);
        mUserUnloginView.setVisibility(View.VISIBLE);
        mUserUnloginView.switchToLoginView();
        hiddenLoading();

    }

    private void showNotFundUserView() {
        mWebViewContainer.setVisibility(View.GONE);
        mUserUnloginView.setVisibility(View.VISIBLE);
        mUserUnloginView.switchToNotFundUserView();
        hiddenLoading();
    }

    /**
     * The spinner shown here is hidden again by onPageFinished or by a remote-control broadcast.
     */
    private void showJJView() {
        mUserUnloginView.setVisibility(View.GONE);
        mWebViewContainer.setVisibility(View.VISIBLE);
        showLoading();
    }

    private void showLoading() {
        if(mCommonInitView != null){
            mCommonInitView.setVisibility(View.VISIBLE);
            mCommonInitView.startAnimation();
        }
    }

    private void hiddenLoading() {
        if(mCommonInitView != null) {
            mCommonInitView.calcelAnimation();
            mCommonInitView.setVisibility(View.GONE);
        }
    }

    /**
     * Login is checked before the trade entry, so a logged-out user sees the login view whatever
     * the entry state. If the login model is null, the login check is skipped.
     */
    private void loadUrl(String url) {
        if (mPortfolioLogin != null && !mPortfolioLogin.isLogin()) {
            QLog.dd(TAG, "loadUrl(), Not login");
            showLoginView();
            return;
        }

        if (!RemoteControlAgentCenter.getInstance().hasTradeEntry()) {
            QLog.dd(TAG, "loadUrl(), Not fund user");
            showNotFundUserView();
            return;
        }

        showJJView();

        // Storing the current entry state before loading means a later broadcast that reports the
        // same state does not trigger another reload.
        refreshUserSwitch();

        // Adding the current time in milliseconds as "stamp" makes every call load a distinct URL.
        String tmp = WebViewTransactionUtils.appendUrlParams(url,"stamp",String.valueOf(System.currentTimeMillis()));
        mWebViewContainer.loadPageUrl(tmp);
    }

    private void refreshUserSwitch() {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null && login.isLogin()) {
            // Concatenating with "" turns the UIN into the String key the map uses.
            String uin = login.getUserUIN() + "";
            boolean hasJJ = RemoteControlAgentCenter.getInstance().hasTradeEntry();
            mFundSwitchStateMap.put(uin, hasJJ);
        }
    }

    /**
     * true dispatches a JS event to the page already shown; false runs loadUrl again with all of
     * its checks.
     */
    public void reloadWebView(boolean isDispatchcurrentUrl) {
        // This is called first so the refresh animation still ends 200 ms later when the network
        // check returns early.
        refreshListComplete();
        //没有网络
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            // Without a network, only a toast appears; the current page and the error layout are
            // left as they are.
            showToast();
            return;
        }
        mCommonLayoutManager.hideAllView();

        if (isDispatchcurrentUrl){
            mWebViewContainer.dispatchJsEvent();
        } else {
            loadUrl(mUrl);
        }
    }

    private void showToast() {
        // The toast appears only when the activity has a window whose decor view is a ViewGroup;
        // otherwise nothing is shown.
        if (getActivity() != null && getActivity().getWindow() != null
                && (getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
            DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIspageAppear) {
            pageWillAppear();
        }
        mIspageAppear = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the view exists, which is why pageWillAppear checks the container
        // for null.
        if (isVisibleToUser) {
            pageWillAppear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mReceiver.unRegisterBroadcast();
        // Stops the spinner animation along with the view, because the receiver that could hide it
        // is no longer registered.
        hiddenLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
            // After the container is destroyed it is set to null, and the token, theme and
            // pageWillAppear paths check for null before using it.
            mWebViewContainer.destroy();
            mWebViewContainer = null;
        }
    }

    @Override
    public void onThemeUpdate() {
        if (mWebViewContainer != null) {
            // Reloads mUrl directly, which bypasses loadUrl's login and entry checks and omits the
            // stamp parameter.
            mWebViewContainer.loadPageUrl(mUrl);
        }
    }

    ////////////////////portfolio 登陆相关/////////////////////////
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state) {
            // The spinner always shows, but trade event 0 is dispatched only on the first 1281
            // after a logged-out state, and only while the container exists.
            case 1281:
                showLoading();
                if (!isLogined) {
                    if (mWebViewContainer != null) {
                        mWebViewContainer.dispatchTradeEvent(0);
                        isLogined = true;
                    }
                }

                break;
            case 1282:
            case 1283:
                // Cookies and cache are cleared before the reload so the next page load starts
                // without the previous session.
                isLogined = false;
                mWebViewContainer.clearCookiesAndCache();
                if (mPortfolioLogin != null && !mPortfolioLogin.isLogin()) {
                    showLoginView();
                }
                // When the network is available, this runs loadUrl, which shows the login view
                // again when logged out. Clearing the map afterwards makes the next broadcast for
                // any UIN count as a change.
                reloadWebView(false);
                mFundSwitchStateMap.clear();
                break;
            default:
                break;
        }

        // Device info is reported for every state, including ones the switch ignores.
        CBossReporter.reportDeviceInfo(getContext());
    }

    @Override
    public void onGetPortfolioTokenComplete(int errorCode) {
        if (mWebViewContainer != null) {
            // The token result code is passed to the page unchanged.
            mWebViewContainer.dispatchTradeEvent(errorCode);
        }
    }

    public void pageWillAppear() {
        //判断是否是当前可见tab
        if (mWebViewContainer != null
                && AppRunningStatus.shared().getQQStockCurrentTab() == QQStockActivity.FRAGMENT_INDEX_TRADE
                && AppRunningStatus.shared().getTradeTabCurrentIndex() == 2) {
            mWebViewContainer.dispatchCurrentUrlEvent();
        }
    }

    //刷新列表动画
    public void refreshListComplete() {
        // The Handler is bound to the calling thread's looper. Repeated calls post repeated
        // runnables, which is harmless because the runnable checks isRefreshing first.
        Handler handler = new Handler();
        handler.postDelayed(mCompleteAnimationRun, 200);
    }

    public void updateRefreshEnable(boolean enable) {
        if (enable) {
            // Any existing header is removed before mHeader is added, so enabling twice does not
            // attach the header or its UI handler twice.
            if (mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }
            mRefreshLayout.setHeaderView(mHeader);
            mRefreshLayout.addPtrUIHandler(mHeader);
            mRefreshLayout.setOuterAllowRefresh(true);
        }else{
            if (mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }

            mRefreshLayout.setOuterAllowRefresh(false);
        }
    }

    /**
     * Only onPageFinished, showPullRefresh, refreshLoginTicket and openWebView act; the other
     * callbacks do nothing.
     */
    private WebApiExtension mWebApiExtension = new WebApiExtension() {
        public void setFunctionButton(String message, String methodName) {
        }

        @Override
        public void doubleClickWebApi(String message, JSONObject jsonObject) {

        }

        @Override
        public void clickWebApi(String message, JSONObject jsonObject) {

        }

        @Override
        public void syncInfoWebApi(String message, JSONObject jsonObject) {

        }

        @Override
        public void buyStateWebApi(String message, JSONObject jsonObject) {

        }

        @Override
        public void setTitle(String message, String methodName) {
        }

        @Override
        public void switchTabWebApi(String message, JSONObject jsonObject) {

        }

        @Override
        public void onPageFinished(WebView view, int progress) {
            // Hides the spinner whatever progress value is passed.
            hiddenLoading();
        }

        @Override
        public void showPullRefresh(boolean canShow) {
            updateRefreshEnable(canShow);
        }

        public void refreshLoginTicket() {
            refreshLoginToken();
        }

        @Override
        public void openWebView(String message, JSONObject json) {
            Context context = getContext();
            if (context == null) {
                return;
            }

            // A missing or empty "url" makes this a no-op.
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                String ext = FileUtilsNew.getFileExtension(url);
                // The comparison ignores case, so both "PDF" and "pdf" open through ACTION_VIEW in
                // another app. Every other URL goes to TradeJJPageActivity under the key
                // "trade_url".
                if ("pdf".equalsIgnoreCase(ext)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("trade_url", url);
                    TPActivityHelper.showActivity((Activity) context, TradeJJPageActivity.class,
                            bundle, 102, 110);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Runs only for a logged-in user. Login type 10 calls login with 17, and any other type calls
     * it with 6.
     */
    private void refreshLoginToken() {
        PortfolioLogin login = mPortfolioLogin;
        if (login != null && login.isLogin()) {
            if (login.getLoginType() == 10) {
                login.login(getContext(), 17);
            } else {
                login.login(getContext(), 6);
            }
        }
    }

    public class JJBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Success and failure broadcasts are handled alike, and action names are compared
            // without regard to case.
            if ("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE".equalsIgnoreCase(action) || "BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED".equalsIgnoreCase(action)) {

                // The spinner is hidden for these actions even when the user is logged out or no
                // reload follows.
                hiddenLoading();

                PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (login != null && login.isLogin()) {

                    String uin = login.getUserUIN() + "";
                    Boolean oldState = mFundSwitchStateMap.get(uin);
                    boolean hasJJ = RemoteControlAgentCenter.getInstance().hasTradeEntry();
                    mFundSwitchStateMap.put(uin, hasJJ);

                    // Reloads when no earlier value exists for this UIN or the value has flipped.
                    // For example, stored true and now false causes a reload that shows the
                    // no-entry view, while true and true does nothing.
                    if (oldState == null || oldState.booleanValue() != hasJJ) {
                        reloadWebView(false);
                    }
                }

            }
        }

        private void registerBroadcast() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE");
            filter.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED");

            if (getActivity() != null) {
                // With LocalBroadcastManager, only broadcasts sent through the same manager inside
                // this process are received.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this, filter);
            }
        }

        private void unRegisterBroadcast() {

            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
            }
        }
    }
}
