/*
 * Hosts a fund web page in a pull-to-refresh web view and swaps it with a login prompt or a
 * not-fund-user view depending on login state and on whether remote control reports a trade entry.
 * The view is built in onCreateView, which reads the entry URL once and routes it through loadUrl;
 * later reloads come from pull-to-refresh, the error view's retry button, remote-control
 * broadcasts and login state callbacks, and all of them reach reloadWebView. The web page talks
 * back through the TradeJJWebInterface: it hides the loading animation, toggles pull-to-refresh
 * and asks for a fresh login ticket, whose result is returned to the page through the token
 * listener.
 */
package com.tencent.portfolio.transaction.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.transaction.utils.TradeJJWebInterface;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 基金页
 */

public class TradeJJFragment extends TPBaseFragment
        implements PortfolioLoginStateListener, PortfolioUserTokenListerner, ISkinUpdate {

    private static final String TAG = "Trade.JJ";

    private CommonRefreshHeader mHeader;
    private CommonPtrFrameLayout mRefreshLayout;
    /**
     * Static flags are shared by every instance; when mIspageAppear has been set true elsewhere,
     * the next onResume skips pageWillAppear once and clears the flag.
     */
    public static boolean mIspageAppear = false;
    public static boolean mIspageDisAppear = false;
    private TradeX5CommonWebView mTradeX5CommonWebView;
    private String mUrl;
    private CommonInitView mCommonInitView;
    private TradeJJUserUnLoginDefaultView mUserUnloginView;
    private ErrorLayoutManager mCommonLayoutManager;
    private boolean isNeedRefreshTicket = false;
    /**
     * Tracks whether the page has already been told about a login, so the 1281 branch of
     * onPortfolioLoginStateChanged passes the ticket to the web view only once until the next
     * logout.
     */
    private boolean isLogined = false;
    private boolean mIsVisibleToUser = false;
    private PortfolioLogin mPortfolioLogin;

    public static TradeJJFragment newInstance(String param1, String param2) {
        TradeJJFragment fragment = new TradeJJFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TradeJJFragment() {
        // Required empty public constructor
    }

    /**
     * The skin listener is registered here and removed in onDetach, so theme changes reach this
     * fragment only while it is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SkinManager.getInstance().addUpdateListener(this);
    }

    /**
     * The login and token listeners are added in initView but only removed here, at detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        SkinManager.getInstance().removeUpdateListener(this);
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view =  (ViewGroup) inflater.inflate(R.layout.fragment_transaction_page_jjtab, container, false);
        initView(view);
        // The receiver is registered once the view exists and unregistered in onDestroyView, so
        // broadcasts never reach a fragment without a view.
        mReceiver.registerBroadcast();
        return view;
    }

    /**
     * The web interface must be set before the first loadUrl so that the page's callbacks, such as
     * noticePageFinished, are received.
     */
    private void initView(View view) {
        mUserUnloginView = (TradeJJUserUnLoginDefaultView)view.findViewById(R.id.unlogin_container);
        mRefreshLayout = ((CommonPtrFrameLayout)view.findViewById(R.id.trade_page_refresh));
        mHeader = new CommonRefreshHeader(getActivity());
        mHeader.setLastUpdateTimeRelateObject(this);
        mTradeX5CommonWebView = (TradeX5CommonWebView) view.findViewById(R.id.browser_detail_webview);
        mTradeX5CommonWebView.setTradeJJWebInterface(mTradeJJWebInterface);
        // A pull gesture reloads the current page in place instead of rebuilding the URL; the web
        // view is passed as the content the layout watches.
        mRefreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                reloadWebView(true);
            }
        }, mTradeX5CommonWebView);

        TPCommonErrorView errorView =  view.findViewById(R.id.transaction_fragment_h5_failed_layout);
        mCommonLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(mReRetryListener)
                .build();
        mCommonLayoutManager.hideAllView();
        mCommonInitView = (CommonInitView) view.findViewById(R.id.transaction_page_tab_jj_commoninitview);
        // The URL is read only here; later reloads reuse it even after a remote-control update,
        // although loadUrl checks trade-entry availability again on every call.
        mUrl = RemoteControlAgentCenter.getInstance().getTradeEntryUrl();
        // If the login component is missing, the field stays null, no listeners are added, and
        // loadUrl skips its login check.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
            mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);
            if (mPortfolioLogin.isLogin()) {
                isLogined = true;
            }
        }
        loadUrl(mUrl);
    }

    /**
     * Shows the unlogged view in its login mode and stops the loading animation, since no page
     * will load to hide it.
     */
    private void showLoginView() {
        mTradeX5CommonWebView.setVisibility(View.GONE);
        mUserUnloginView.setVisibility(View.VISIBLE);
        mUserUnloginView.switchToLoginView();
        hiddenLoading();
    }

    private void showNotFundUserView() {
        mTradeX5CommonWebView.setVisibility(View.GONE);
        mUserUnloginView.setVisibility(View.VISIBLE);
        mUserUnloginView.switchToNotFundUserView();
        hiddenLoading();
    }

    /**
     * The loading animation started here is stopped by noticePageFinished when the page reports
     * completion.
     */
    private void showJJView() {
        mUserUnloginView.setVisibility(View.GONE);
        mTradeX5CommonWebView.setVisibility(View.VISIBLE);
        showLoading();
    }

    private void showLoading() {
        if (mCommonInitView != null) {
            mCommonInitView.setVisibility(View.VISIBLE);
            mCommonInitView.startAnimation();
        }
    }

    private void hiddenLoading() {
        if (mCommonInitView != null) {
            mCommonInitView.calcelAnimation();
            mCommonInitView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the view in a fixed order: login first, then trade entry, then the page itself.
     */
    private void loadUrl(String url) {
        if (mPortfolioLogin != null && !mPortfolioLogin.isLogin()) {
            QLog.dd(TAG, "loadUrl(), Not login");
            showLoginView();
        } else if (!RemoteControlAgentCenter.getInstance().hasTradeEntry()) {
            QLog.dd(TAG, "loadUrl(), Not fund user");
            showNotFundUserView();
        } else {
            showJJView();
            // Appends a stamp parameter holding the current epoch milliseconds, so each load gets
            // a different query value, for example stamp=1700000000000.
            String newUrl = WebViewTransactionUtils.appendUrlParams(url, "stamp", System.currentTimeMillis() + "");
            mTradeX5CommonWebView.loadUrlValue(newUrl);
        }
    }

    /**
     * Every reload first schedules the end of any pull-to-refresh animation, even when it then
     * fails with the network toast.
     */
    public void reloadWebView(boolean isSwip){
        refreshListComplete();
        if (!NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            showToast();
        } else {
            mCommonLayoutManager.hideAllView();
            // A swipe reloads the page in place, while other callers rebuild the stamped URL
            // through loadUrl and repeat the login and trade-entry checks.
            if (isSwip) {
                mTradeX5CommonWebView.refreshToLoadData();
            } else {
                loadUrl(mUrl);
            }
        }
    }

    /**
     * The toast is attached to the activity's decor view, so it is skipped when no window or decor
     * view is available.
     */
    private void showToast() {
        if (getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            return;
        }
        View rootView = getActivity().getWindow().getDecorView();
        if (rootView instanceof ViewGroup) {
            TPToast.showToast((ViewGroup) rootView, "网络错误，请检查网络设置", 2.0F);
        }
    }

    /**
     * Callbacks from the web page; only page-finished, pull-refresh and login-ticket requests have
     * an effect here, and the title and navigation callbacks do nothing.
     */
    private TradeJJWebInterface mTradeJJWebInterface = new TradeJJWebInterface() {
        @Override
        public void setTitle(String title) {

        }

        @Override
        public void setSubTitle(String title) {

        }

        @Override
        public void setCangoback(boolean isCangoback) {

        }

        @Override
        public void gotoQQStockActivity() {

        }

        @Override
        public void setFunctionButton(String title, String iconUrl) {

        }

        @Override
        public void noticePageFinished(int code) {
            hiddenLoading();
        }

        // Lets the page decide whether pulling down may refresh it.
        @Override
        public void showPullRefresh(boolean isShowPullRefresh) {
            //根据信号对当前的WebView下拉刷新进行控制
            updateRefreshEnable(isShowPullRefresh);
        }

        // The result arrives later through onGetPortfolioTokenComplete, which passes the error
        // code on to the web view.
        @Override
        public void refreshLoginTicket() {
            refreshLoginToken();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!mIspageAppear){
            pageWillAppear();
        }
        mIspageAppear = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        QLog.dd(TAG, "TransactionPageJJTabFragment setUserVisibleHint: " + isVisibleToUser);
        if (isVisibleToUser) {
            pageWillAppear();
        }
    }

    @Override
    public void onAppear() {
        super.onAppear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the animation here because the loading view belongs to the destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mReceiver.unRegisterBroadcast();
        hiddenLoading();
    }

    /**
     * The web view is destroyed and set to null, which is why onThemeUpdate and the token callback
     * check it for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.dd(TAG, "---> onDestroy()");
        if (mTradeX5CommonWebView != null) {
            mTradeX5CommonWebView.removeAllViews();
            mTradeX5CommonWebView.destroy();
            mTradeX5CommonWebView = null;
        }
    }

    /**
     * A theme change reloads the stored URL directly, with no stamp parameter and without the
     * login or trade-entry checks.
     */
    @Override
    public void onThemeUpdate() {
        if (mTradeX5CommonWebView != null) {
            mTradeX5CommonWebView.loadUrlValue(mUrl);
        }
    }

    /**
     * The boss reporter is asked to refresh the login state after every state change, including
     * unmatched types.
     */
    @Override
    public void onPortfolioLoginStateChanged(int type) {
        switch (type) {
            // Type 1281 shows loading and, on the first report since the last logout, gives the
            // page a ticket result of 0 and marks the fragment as logged in.
            case 1281:
                showLoading();
                if(!isLogined && mTradeX5CommonWebView != null) {
                    mTradeX5CommonWebView.refreshLoginTicketComplete(0);
                    isLogined = true;
                }
                break;
            // Types 1282 and 1283 clear the login flag, tell the page to log out, and then rebuild
            // the page through reloadWebView, where loadUrl picks the view again.
            case 1282:
            case 1283:
                isLogined = false;
                mTradeX5CommonWebView.loginOut();
                if (mPortfolioLogin != null && !mPortfolioLogin.isLogin()) {
                    showLoginView();
                }
                reloadWebView(false);
                break;
            default:
                break;
        }
        CBossReporter.refreshLoginState();
    }

    @Override
    public void onGetPortfolioTokenComplete(int errorCode) {
        if (mTradeX5CommonWebView != null) {
            mTradeX5CommonWebView.refreshLoginTicketComplete(errorCode);
        }
    }

    /**
     * Reloads the page whenever remote control reports an update or a failed update; the action
     * names are matched without regard to case.
     */
    public class JJBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE".equalsIgnoreCase(action)
                    || "BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED".equalsIgnoreCase(action)) {
                //隐藏加载动画并重新加载页面
                hiddenLoading();
                reloadWebView(false);
            }
        }
        /**
         * LocalBroadcastManager needs a context, so registration is skipped while the fragment has
         * no activity.
         */
        private void registerBroadcast() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE");
            filter.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED");
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this, filter);
            }
        }
        private void unRegisterBroadcast() {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
            }
        }
    }

    public void pageWillAppear() {
        if(mTradeX5CommonWebView != null){
            mTradeX5CommonWebView.pageWillAppear();
        }
    }
    /**
     * The error view's retry button triggers a full reload, which also re-runs the network check.
     */
    OnRetryListener mReRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int type) {
            reloadWebView(false);
        }
    };

    /**
     * The 200 ms delay lets the refresh header stay visible briefly before it is closed.
     */
    public void refreshListComplete() {
        new Handler().postDelayed(mCompleteAnimationRun, 200);
    }
    private JJBroadcastReceiver mReceiver = new JJBroadcastReceiver();

    /**
     * Ends the pull-to-refresh animation only if one is running, so reloads that did not come from
     * a swipe leave the layout unchanged.
     */
    private Runnable mCompleteAnimationRun = new Runnable() {
        @Override
        public void run() {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.refreshComplete();
            }
        }
    };


    /**
     * An existing header is removed before it is added again, so enabling refresh twice never
     * attaches the same header or UI handler twice.
     */
    public void updateRefreshEnable(boolean enable) {
        if(enable) {
            //先移除已有头部，再重新添加头部并允许刷新
            if(mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }
            mRefreshLayout.setHeaderView(mHeader);
            mRefreshLayout.addPtrUIHandler(mHeader);
            mRefreshLayout.setOuterAllowRefresh(true);
        }else{
            //如果当前已经有头部，则将头部删除，并做相关处理
            if(mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }
            mRefreshLayout.setOuterAllowRefresh(false);
        }
    }

    /**
     * Does nothing while logged out; otherwise it picks login action 17 for login type 10 and
     * action 6 for any other type.
     */
    private void refreshLoginToken() {
        if (mPortfolioLogin != null && mPortfolioLogin.isLogin()) {
            int type = mPortfolioLogin.getLoginType();
            if (type == 10) {
                mPortfolioLogin.doLoginAction(getContext(), 17);
            } else {
                mPortfolioLogin.doLoginAction(getContext(), 6);
            }
        }
    }
}
