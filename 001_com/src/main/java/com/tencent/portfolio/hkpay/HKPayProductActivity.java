/*
 * Shows a pull-to-refresh list of subscription products and drives the purchase of one of them. On
 * creation it picks the pay environment. A logged-in user gets session fields filled and the Midas
 * pay SDK initialised, and the list comes from a validity request whose response is also cached in
 * HKPayManager. A logged-out user gets a public product list instead. Tapping a product needs a
 * login and a bound phone, then sends a pf-code request and a permission request; permission
 * success shows an agreement dialog whose accept button launches the subscription. The pay
 * callback opens the order details screen. The fields productList, sectionEnabled, validPeriodData
 * and the session strings carry state between these steps.
 */
package com.tencent.portfolio.hkpay;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.hkpay.data.HKPayPFCode;
import com.tencent.portfolio.hkpay.data.HKPayProductData;
import com.tencent.portfolio.hkpay.data.HKPayResultData;
import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestProductPromissson;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStructGetPFCode;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStructGetUserValidity;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStuctGetProduct;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.request2.RequestConstant;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pay-result callback, product-click handler, header open-click handler and
 * login-state listener; the listener is registered in onCreate and removed in onDestroy.
 */
public class HKPayProductActivity extends TPBaseActivity implements IAPMidasPayCallBack, HKPayProductAdapter$HKPayProductItemClick,HKPayProductHeaderView$HKPayProductHeaderOpenClick,PortfolioLoginStateListener{
    //global
    private RelativeLayout rootLayout;


    //data request
    private TPAsyncCommonRequest productRequest = null;
    /**
     * Handles kept so onDestroy can cancel them; the validity and product handles are also
     * cancelled and replaced on each new request, while the pf-code and permission handles are
     * overwritten without cancelling the earlier call.
     */
    private TPAsyncCommonRequest validityRequest = null;
    private TPAsyncCommonRequest pfCodeRequest = null;
    private TPAsyncCommonRequest promiseRequest = null;
    private CommonAlertDialog alertDialog;

    /**
     * Session values start empty and are set only by fillLoginParams while logged in; initMidasPay
     * and launchSubscribe copy them into SDK requests, so either call made before fillLoginParams
     * sends the empty defaults.
     */
    private String offerId = "";
    private String openId = "";
    private String openKey = "";
    private String sessionId = "";
    private String sessionType = "";
    /**
     * pf starts as this prefix and is replaced only in the login-type-10 branch of
     * fillLoginParams; pfFull becomes prefix plus offerId there and prefix plus the server pf
     * after onPfCodeLoaded.
     */
    private String pfPrefix = "desktop_m_qq-2001-android-";
    private String pfFull = pfPrefix;
    private String pf = pfFull;
    private String subscribeType = "";
    private String pfKeyValue = "pfKey";
    /**
     * Default only; onCreate recomputes it before any SDK call reads it.
     */
    private String apiEnv = "release";

    private String productId = "";
    private String payChannel = "";

    /**
     * Set on a fresh login so the first failing list request clears the list built while logged
     * out, then reset.
     */
    boolean justLoggedIn = false;

    /**
     * Starts true; onProductListLoaded sets it from the response section field and, while logged
     * in, refreshFooter and refreshContent take HKPayManager's value, which controls the footer
     * and the empty layout.
     */
    private boolean sectionEnabled = true;

    PortfolioLogin portfolioLogin;
    //validity
    HKPayUserValidPeriod.DataBean validPeriodData;
    /**
     * Last known login state, so the login listener reacts only to a change from logged out to
     * logged in.
     */
    private boolean loggedIn = false;



    /**
     * Filtered list handed to the adapter; both load paths build it with renew and global products
     * removed.
     */
    List<HKPayUserValidPeriod.DataBean.ProductBean> productList;
    private WrapRecyclerView recyclerView;
    HKPayProductAdapter adapter;

    CommonPtrFrameLayout refreshLayout;

    private LinearLayout emptyLayout;
    private ErrorLayoutManager errorLayoutManager;


    /**
     * Last tapped product, forwarded to the order details screen.
     */
    HKPayUserValidPeriod.DataBean.ProductBean selectedProduct;

    private HKPayProductHeaderView headerView;
    private HKPayProductFooterView footerView;


    private boolean scrollPending;
    private int pendingScrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkpay_product_activity_layout);

        // The login module comes from the model service and is used throughout, so onCreate must
        // run this before any other method touches portfolioLogin.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.addLoginStateListener(this);

        // Views are built before any request because the request callbacks call refreshLayout and
        // adapter directly.
        initViews();
        // The configuration flag takes priority over RequestConstant.isTestEnv.
        if (PConfiguration.__env_use_release_server_urls) {
            apiEnv = "release";
        } else {
            // Reached only when the release-URL flag is off; then the test switch alone chooses
            // between "release" and "test".
            if (!RequestConstant.isTestEnv){
                apiEnv = "release";
            }else {
                apiEnv = "test";
            }
        }
        // A logged-in start fills session data and initialises the SDK but does not load the list
        // here, since onResume follows and sends the validity request.
        if (portfolioLogin.isLogin()) {
            loggedIn = true;
            startPayFlow();
        } else {
            loggedIn = false;
            // Logged-out users still see products through the public list request.
            requestProductList("QQ");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints the header at once from cached validity data with the current list state,
        // before the fresh validity response arrives.
        if (HKPayManager.getInstance().getUserValidData() != null) {
            validPeriodData = HKPayManager.getInstance().getUserValidData();
            if (productList != null && productList.size() > 0){
                headerView.refreshView(true);
            }else{
                headerView.refreshView(false);
            }
        }
        // Each resume refetches validity while logged in, so the list and header follow changes
        // made on other screens.
        if (portfolioLogin.isLogin()) {
            requestUserValidity();
        }


    }

    /**
     * Order matters: the SDK init reads the session fields that fillLoginParams has just written.
     */
    private void startPayFlow() {
        fillLoginParams();
        initMidasPay();
    }

    private void fillLoginParams() {
        if (portfolioLogin.isLogin()) {
            // Only login type 10 takes pf and pfKeyValue from PortfolioUserInfo; the other branch
            // leaves them as they were, initially the bare prefix and "pfKey".
            if (portfolioLogin.getLoginType() == 10) {
                openId = portfolioLogin.getOpenId();
                openKey = portfolioLogin.getToken();

                sessionId = "openid";
                sessionType = "kp_actoken";
                offerId = PayNewConstants.offerIdQq;

                subscribeType = "qqsubscribe";
                payChannel = "QQ";
                pf = PortfolioUserInfo.INSTANCE.getPF();//specific pf from qq login
                pfFull = pfPrefix + offerId;
                pfKeyValue = PortfolioUserInfo.INSTANCE.getPFKey();

            } else {
                openId = portfolioLogin.getOpenId();
                openKey = portfolioLogin.getToken();

                // The two branches differ only in session id and type, offer id, subscribe type
                // and channel; both read openId and token the same way.
                sessionId = "hy_gameid";
                sessionType = "wc_actoken";
                offerId = PayNewConstants.offerIdHy;
                subscribeType = "subscribe";
                payChannel = "WX";
                pfFull = pfPrefix + offerId;

            }
        } else {
            // Not logged in: asks the login module to log in with request code 1.
            requestLogin();
        }
    }

    private void requestLogin() {
        if (portfolioLogin != null) {
            portfolioLogin.doLoginAction(this, 1);
        }
    }

    /**
     * Uses request code 6, the same code MidasPayNeedLogin passes.
     */
    final void requestLoginForPay() {
        if (portfolioLogin != null) {
            portfolioLogin.doLoginAction(this, 6);
        }
    }


    /**
     * Builds a month request from the current session fields and registers it with the SDK after
     * setting the environment and turning SDK logging on.
     */
    private void initMidasPay() {

        APMidasMonthRequest request = new APMidasMonthRequest();
        request.offerId = offerId;
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.pf = pf;
        request.pfKey = "pfKey";

        APMidasPayAPI.setEnv(apiEnv);
        APMidasPayAPI.setLogEnable(true);
        APMidasPayAPI.init(this, request);

    }


    //Activity Initiation

    private BaseStockData getStockData(){
        // Returns the serializable stored under "bundle_stock_data" in the launch intent, or null
        // when the intent, its extras or the key is absent; openOrderDetails passes it on when
        // present.
        BaseStockData data = null;
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                data = (BaseStockData) bundle.getSerializable("bundle_stock_data");
            }
        }
        return data;


    }

    /**
     * Sets up the title bar, the list, the error view and pull-to-refresh; header and footer views
     * are created here but attached later by refreshFooter.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.hkproduct_root_layout);
        CommonNavigationView nav = (CommonNavigationView) findViewById(R.id.hkproduct_nav);
        nav.setTitle("港股Lv2", 2);
        nav.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {
            @Override
            public void onClick() {
                closeActivity();
            }
        });
        emptyLayout = findViewById(R.id.hkproduct_empty_layout);

        recyclerView = findViewById(R.id.hkproduct_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HKPayProductAdapter(this);
        //errorView layout
        TPCommonErrorView errorView = findViewById(R.id.hkproduct_err_layout);
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // Shows the loading state until the first response or failure replaces it.
        showErrorState(1);

        //refresh layout
        refreshLayout = findViewById(R.id.hkproduct_ptr_layout);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Without a network the refresh ends at once after a toast, so the header does not
                // stay in its refreshing state.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.net_not_working));
                    refreshLayout.refreshComplete();


                } else {
                    // Same choice as onCreate: validity data when logged in, the public list
                    // otherwise.
                    if (portfolioLogin.isLogin()){
                        requestUserValidity();
                    }else{
                        requestProductList("QQ");
                    }
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The header is both the pull view and a UI handler, so it receives pull progress events.
        CommonRefreshHeader ptrHeader = new CommonRefreshHeader(this);
        ptrHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(ptrHeader);
        refreshLayout.addPtrUIHandler((PtrUIHandler) ptrHeader);

        headerView = new HKPayProductHeaderView(this);
        footerView = new HKPayProductFooterView(this);
        // The adapter is set last; refreshFooter sets it again whenever it adds or removes the
        // footer.
        recyclerView.setAdapter(adapter);
    }

    /**
     * The header is added once; the footer is always present for a non-empty list, and for an
     * empty list only when the section is closed. Example: empty list with section "0" adds the
     * footer, and an empty list with section open removes it.
     */
    private void refreshFooter(){
        if (recyclerView.getHeadersCount() < 1){
            recyclerView.addHeaderView(headerView);

        }
        if (portfolioLogin.isLogin()) {
            // While logged in the manager's section flag overrides the value read from the public
            // list.
            sectionEnabled = HKPayManager.getInstance().isSectionOpen();
        }
        if (productList == null || productList.size() <= 0) {
            if (!sectionEnabled) {
                if (recyclerView.getFootersCount() < 1) {
                    recyclerView.addFooterView(footerView);
                    // Setting the adapter again after changing headers or footers makes the list
                    // rebind with the new wrapper items.
                    recyclerView.setAdapter(adapter);
                }
            } else {
                if (recyclerView.getFootersCount() >= 1) {
                    recyclerView.removeView(footerView);
                    recyclerView.setAdapter(adapter);
                }
            }

        } else {
            if (recyclerView.getFootersCount() < 1) {
                recyclerView.addFooterView(footerView);
                recyclerView.setAdapter(adapter);
            }
        }


    }

    /**
     * The header learns whether any product is listed, and the footer refreshes its own state.
     */
    private void refreshHeaderAndFooter(){
        refreshFooter();

        if (productList != null && productList.size() > 0){
            headerView.refreshView(true);
        }else{
            headerView.refreshView(false);
        }
        footerView.refreshState();
    }

    /**
     * Works like pull-to-refresh but first resets the error view to loading, so the retry shows
     * progress.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int viewType) {
            if (!TPNetworkMonitor.isNetworkAvailable()) {
                showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.net_not_working));
                refreshLayout.refreshComplete();


            } else {
                hideErrorState();
                showErrorState(1);
                if (portfolioLogin.isLogin()){
                    requestUserValidity();
                }else{
                    requestProductList("QQ");
                }
            }
        }
    };

    /**
     * 1 shows loading, 2 a program error, 3 empty data; any other value changes nothing.
     */
    private void showErrorState(int status) {
        if (errorLayoutManager != null) {
            switch (status) {
                case 1:
                    errorLayoutManager.showLoading();
                    break;
                case 2:
                    errorLayoutManager.showProgramError();
                    break;
                case 3:
                    errorLayoutManager.showEmptyData();
                    break;
            }
        }
    }

    final void hideErrorState() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }


    /**
     * A non-empty list always shows the list. For an empty list, finish false (network failure)
     * shows the program error; finish true picks list or empty layout from isHkValid and
     * sectionEnabled. success true then hides the list and shows the empty-data view. Example:
     * empty list, not HK valid, section closed, success false hides the list and shows
     * emptyLayout.
     */
    final void refreshContent(boolean finish, boolean success) {


        if (productList != null && productList.size() > 0) {
            hideErrorState();
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            if (finish) {
                if (portfolioLogin.isLogin()) {
                    if (HKPayManager.getInstance().hasSectionData()){
                        sectionEnabled = HKPayManager.getInstance().isSectionOpen();
                    }
                }
                // In this branch emptyLayout keeps whatever visibility it had before.
                if (HKPayManager.getInstance().isHkValid()) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (sectionEnabled) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (success) {
                    recyclerView.setVisibility(View.GONE);
                    showErrorState(3);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                showErrorState(2);
            }

        }

    }

    /**
     * Empty or null messages are dropped without a toast.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TPToast.showToast(rootLayout, msg);
    }

    //Close

    final void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean impletemented = false;
        // Back is consumed only when isValidKeyUp accepts it; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity();
            impletemented = true;
        } else {
            impletemented = super.onKeyUp(keyCode, event);
        }
        return impletemented;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops login callbacks after the screen is gone; each pending request is
        // cancelled and its handle cleared.
        if (portfolioLogin != null) {
            portfolioLogin.removeLoginStateListener(this);
        }
        if (validityRequest != null) {
            validityRequest.cancelRequest();
            validityRequest = null;
        }
        if (productRequest != null) {
            productRequest.cancelRequest();
            productRequest = null;
        }
        if (pfCodeRequest != null) {
            pfCodeRequest.cancelRequest();
            pfCodeRequest = null;
        }
        if (promiseRequest != null) {
            promiseRequest.cancelRequest();
            promiseRequest = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: 2001 is the code openCheckPhone passes when opening the
        // phone screen.
        if (resultCode == 2001) {
            if (portfolioLogin.isLogin()) {
                // Takes the validity data HKPayManager holds now, which may include the phone
                // bound on the returned screen.
                validPeriodData = HKPayManager.getInstance().getUserValidData();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        boolean hasPhone = bundle.getBoolean("bundle_photo_or_not");
                        // The purchase continues as if the product had just been tapped, but only
                        // when the returned extras say true.
                        if (hasPhone) {
                            requestPfCode();
                            requestPromise();
                        }
                    }
                }

            } else {
                requestLogin();
            }

        }

    }

    /**
     * Builds a subscribe request from the session fields, the service constants and the productId
     * of the last tap; autoFlag sets auto pay, and the agreement dialog always passes false. The
     * result comes back to MidasPayCallBack.
     */
    private void launchSubscribe(boolean autoFlag) {
        APMidasSubscribeRequest request = new APMidasSubscribeRequest();
        request.offerId = offerId;
        request.openId = openId;
        request.openKey = openKey;
        request.sessionId = sessionId;
        request.sessionType = sessionType;
        request.pf = pf;
        request.pfKey = pfKeyValue;
        request.serviceCode = PayNewConstants.hkServiceCode;
        request.serviceName = PayNewConstants.hkPersonalName;
        request.productId = productId;

        request.setAutoPay(autoFlag);

        request.remark = null;
        request.saveValue = "1";
        request.isCanChange = false;
        request.resId = R.drawable.moban;
        request.extendInfo.isShowNum = true;
        request.extendInfo.isShowListOtherNum = true;

        // This activity is both the context and the result callback.
        APMidasPayAPI.launchPay(this, request, this);
    }


    //Network
    //Request user Validity

    final boolean requestUserValidity() {
        // Cancelling the earlier request keeps only the latest response updating the list. The
        // method returns whether the request was queued; on false it ends the refresh and hides
        // the loading view itself.
        if (validityRequest != null) {
            validityRequest.cancelRequest();
            validityRequest = null;
        }
        boolean success = false;
        HKPayRequestStructGetUserValidity validityStruct = new HKPayRequestStructGetUserValidity();
        validityRequest = new TPAsyncCommonRequest();
        validityStruct.setValidity(true);
        success = validityRequest.requestData(validityStruct, HKPayUserValidPeriod.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Success clears the loading view and the refresh before the data is applied.
                hideErrorState();
                refreshLayout.refreshComplete();
                onValidityLoaded(responseObject);

            }

            @Override
            public void commonRequestFail(final int errorCode, int internalCode, String paramString, TPAsyncRequest.AsyncRequestStruct requestStruct) {

                hideErrorState();
                // After a fresh login, the first failure clears the list left from the logged-out
                // state, then resets the flag so later failures keep the list.
                if (justLoggedIn) {
                    if (productList !=null){
                        productList.clear();
                        adapter.setProducts(productList);
                    }
                    justLoggedIn = false;
                }

                refreshLayout.refreshComplete();
                // A non-zero errorCode is a transport failure and shows the program error with a
                // toast. A zero errorCode means the server replied with an internal code and shows
                // the empty-data state. Internal code -401 also triggers the pay login.
                if (errorCode != 0) {
                    refreshContent(false, false);
                } else {
                    if (internalCode == -401) {
                        requestLoginForPay();
                        refreshContent(true, true);
                    } else {
                        refreshContent(true, true);
                    }


                }

                if (errorCode != 0) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.net_not_working));
                }
            }
        });
        if (!success) {
            refreshLayout.refreshComplete();
            hideErrorState();
        }

        return success;
    }


    /**
     * The full response is cached in HKPayManager before filtering; products of type "renew" or
     * with product_global "1" are dropped. Example: A(month), B(renew), C(global "1") leaves only
     * A. A missing product array gives an empty list.
     */
    private void onValidityLoaded(Object obj) {
        if (obj != null && obj instanceof HKPayUserValidPeriod) {

            HKPayUserValidPeriod payData = (HKPayUserValidPeriod) obj;
            if (payData.data != null) {
                validPeriodData = payData.data;
                HKPayManager.getInstance().setUserValidPeriod(payData);

                List<HKPayUserValidPeriod.DataBean.ProductBean> tempProductList = payData.data.product;
                productList = new ArrayList<>();
                if (tempProductList != null) {
                    for (HKPayUserValidPeriod.DataBean.ProductBean product : tempProductList) {
                        if (product != null) {
                            if (!"renew".equals(product.type) && !"1".equals(product.product_global)) {
                                productList.add(product);
                            }
                        }
                    }
                }
                adapter.setProducts(productList);
                refreshHeaderAndFooter();
            }

        }
        // Runs even when the response is not of the expected type, so the view state always leaves
        // loading.
        refreshContent(true, false);

    }

    //Request Product List
    final boolean requestProductList(String pfCode) {
        // Follows the same cancel, queue and fallback pattern as requestUserValidity; pfCode is
        // passed into the URL, and every caller passes the same fixed code.
        if (productRequest != null) {
            productRequest.cancelRequest();
            productRequest = null;
        }
        boolean success = false;
        HKPayRequestStuctGetProduct productStruct = new HKPayRequestStuctGetProduct();
        productRequest = new TPAsyncCommonRequest();
        productStruct.formatUrl(pfCode);
        success = productRequest.requestData(productStruct, HKPayProductData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                hideErrorState();
                refreshLayout.refreshComplete();
                onProductListLoaded(responseObject);

            }

            @Override
            public void commonRequestFail(final int errorCode, int internalCode, String paramString, TPAsyncRequest.AsyncRequestStruct requestStruct) {

                // Same one-time clearing after a fresh login as in the validity request.
                if (justLoggedIn) {
                    if (productList !=null){
                        productList.clear();
                        adapter.setProducts(productList);
                    }
                    justLoggedIn = false;
                }

                refreshLayout.refreshComplete();
                // Unlike the validity path, no internal code is inspected: any zero errorCode
                // failure shows the empty-data state.
                if (errorCode != 0) {
                    refreshContent(false, false);
                } else {
                    refreshContent(true, true);
                }

                if (errorCode != 0) {
                    showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.net_not_working));
                }
            }
        });
        if (!success) {
            refreshLayout.refreshComplete();
            hideErrorState();
        }

        return success;
    }

    private void onProductListLoaded(Object obj) {
        if (obj != null && obj instanceof HKPayProductData) {
            HKPayProductData payData = (HKPayProductData) obj;
            if (payData.data != null) {
                // Only the exact string "0" closes the section; any other value, null included,
                // opens it.
                if ("0".equals(payData.data.section)) {
                    sectionEnabled = false;
                } else {
                    sectionEnabled = true;
                }
                List<HKPayProductData.DataBean.ProductBean> tempProductList = payData.data.product;
                // When the response has no product array, the earlier productList and adapter
                // contents are kept.
                if (tempProductList != null) {
                    productList = new ArrayList<>();
                    for (HKPayProductData.DataBean.ProductBean product : tempProductList) {
                        if (product != null) {
                            // Each product is copied into the validity product type so the adapter
                            // and the click handler deal with one bean type.
                            HKPayUserValidPeriod.DataBean.ProductBean productBean = new HKPayUserValidPeriod.DataBean.ProductBean();
                            if (!"renew".equals(product.type) && !"1".equals(product.product_global)) {
                                productBean.product_id = product.product_id;
                                productBean.market = product.market;
                                productBean.pay_way = product.pay_way;
                                productBean.product_global = product.product_global;
                                productBean.product_price = product.product_price;
                                productBean.product_name = product.product_name;
                                productBean.type = product.type;
                                productBean.product_global = product.product_global;
                                productBean.product_tips = product.product_tips;
                                productBean.product_price_origin = product.product_price_origin;
                                productList.add(productBean);

                            }
                        }
                    }
                    adapter.setProducts(productList);
                }
                refreshHeaderAndFooter();
            }

        }
        // Called even for an unexpected response type, so the loading state always ends.
        refreshContent(true, false);

    }

    @Override
    public void onProductClick(HKPayUserValidPeriod.DataBean.ProductBean product) {
        // A null product leaves productId at its previous value, so a later request would use the
        // earlier id.
        selectedProduct = product;
        if (selectedProduct !=null){
            productId = selectedProduct.product_id;
            String tick ="hklv_card_click_buy";
            String pro = "type";
            // Reports the tap with the product id as its "type" property.
            CBossReporter.reportTickProperty(tick,pro,productId);
        }

        if (portfolioLogin.isLogin()) {
            //check network available
            if (!TPNetworkMonitor.isNetworkAvailable()) {
                showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.net_not_working));
            } else {
                //check bind phone
                if (validPeriodData != null && !TextUtils.isEmpty(validPeriodData.phone)) {
                    requestPfCode();
                    requestPromise();

                } else {
                    showPhoneBindDialog();
                }
            }

        } else {
            requestLogin();
        }

    }

    /**
     * The handle is saved only so onDestroy can cancel it; failures are ignored and pfFull keeps
     * its previous value.
     */
    private void requestPfCode(){
        TPAsyncCommonRequest requestPf = new TPAsyncCommonRequest();
        pfCodeRequest = requestPf;
        HKPayRequestStructGetPFCode getPFCode = new HKPayRequestStructGetPFCode();
        getPFCode.formatUrl(productId);

        requestPf.requestData(getPFCode, HKPayPFCode.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                onPfCodeLoaded(responseObject);
            }

            @Override
            public void commonRequestFail(int errorCode, int internalCode, String paramString, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }
        });

    }

    private void onPfCodeLoaded(Object data){
        if (data != null && data instanceof HKPayPFCode){
            HKPayPFCode pfcodeData = (HKPayPFCode) data;
            // Replaces pfFull with the prefix plus the pf the server returned for this product.
            pfFull = pfPrefix + pfcodeData.data.pf;

        }

    }

    /**
     * Success shows the agreement dialog. A failure with KEY_PROMISSSION_FAILED_CODE shows the
     * server message. Any other failure opens order details with PAY_RESULT_VAL.
     */
    private void requestPromise(){
        TPAsyncCommonRequest requestPromise = new TPAsyncCommonRequest();
        promiseRequest = requestPromise;
        HKPayRequestProductPromissson productPromissson = new HKPayRequestProductPromissson();
        productPromissson.formatUrl(productId);

        requestPromise.requestData(productPromissson, HKPayResultData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                showDeclareDialog();
            }

            @Override
            public void commonRequestFail(int errorCode, int internalCode, String paramString, TPAsyncRequest.AsyncRequestStruct requestStruct){
                if (internalCode == PayConstants.KEY_PROMISSSION_FAILED_CODE){
                    showAlertDialog(paramString);
                }else{
                    openOrderDetails(PayConstants.PAY_RESULT_VAL);
                }

            }
        });


    }

    //NetowrkRequestFinished


    private void showAlertDialog(String message){
        // Shows the message in a single-button dialog with an empty title and an empty left title;
        // both click handlers do nothing, so the dialog only informs.
        if (!TextUtils.isEmpty(message)){
            if (alertDialog != null){
                // Only the field is cleared before it is replaced by a new dialog.
                alertDialog = null;
            }
            Resources resources = getResources();
            int leftColorId = resources.getColor(R.color.justlookinggray);
            int rightColorId = resources.getColor(R.color.butterfly_gray);
            String leftTitle = "";
            String rightTitle = "确认";
            String content = message;

            alertDialog = new CommonAlertDialog(this, "", content, leftTitle, rightTitle, leftColorId, rightColorId);
            // An outside tap does not close it; the user must press a button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {

                }

                @Override
                public void dialogRightListener() {

                }
            });
            alertDialog.showDialog();

        }
    }


    //pbphone
    private void showPhoneBindDialog() {
        // The right button opens the phone check screen; the left one only closes the dialog.
        if (alertDialog != null) {
            alertDialog = null;
        }
        Resources res = getResources();
        int leftColorId = res.getColor(R.color.justlookinggray);
        int rightColorId = res.getColor(R.color.butterfly_gray);
        String leftTitle = "取消";
        String rightTitle = "绑定";
        String content = "根据港交所规定，使用Lv2高级行情用户需要绑定手机号码";

        alertDialog = new CommonAlertDialog(this, "", content, leftTitle, rightTitle,
                leftColorId, rightColorId);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                //cancel dialog

            }

            @Override
            public void dialogRightListener() {

                openCheckPhone();
            }
        });

        alertDialog.showDialog();
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // Acts only on the change from logged out to logged in; logout events leave loggedIn and
        // the list unchanged.
        if (portfolioLogin.isLogin()) {
            if (!loggedIn) {
                loggedIn = true;
                // Marks the fresh login so the first list failure clears data shown while logged
                // out.
                justLoggedIn = true;

                // Shows loading, fills session fields and reinitialises the SDK before asking for
                // validity with the new account.
                showErrorState(1);
                startPayFlow();
                requestUserValidity();

            }
        }

    }

    @Override
    public void MidasPayNeedLogin() {
        // When the SDK asks for a login and a session exists, the login action runs again with
        // code 6; when logged out nothing happens.
        if (portfolioLogin.isLogin()) {
            portfolioLogin.doLoginAction(this, 6);
        }
    }

    final void openCheckPhone() {

        Bundle bundle = new Bundle();
        // The "bundle_key_from" value is 2000 with the known phone number when one is bound, and
        // 2001 without a number otherwise.
        if (validPeriodData != null && !TextUtils.isEmpty(validPeriodData.phone)) {
            bundle.putInt("bundle_key_from", 2000);
            bundle.putString("bundle_photo_number", validPeriodData.phone);
        } else {
            bundle.putInt("bundle_key_from", 2001);
        }


        // Opens the phone screen for a result with code 2001, which onActivityResult checks as the
        // result code.
        TPActivityHelper.showActivityForResult(this, HKPayCheckPhoneActivity.class, null, bundle,
                102, 110, 2001);

    }

    /**
     * Passes the pay result, plus the last tapped product and the launch stock data when each is
     * present.
     */
    private void openOrderDetails(int payResult) {
        BaseStockData stockData = getStockData();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_order_result", payResult);
        if (selectedProduct!= null){
            bundle.putSerializable("bundle_product_info",selectedProduct);
        }
        if (stockData != null){
            bundle.putSerializable("bundle_stock_data",stockData);
        }
        TPActivityHelper.showActivity(this,
                HKPayOrderDetailsActivity.class, bundle, 102, 110);

    }

    @Override
    public void MidasPayCallBack(APMidasResponse response) {
        if (response != null) {
            int resultCode = response.resultCode;
            // Result 0 counts as success; every non-null response opens order details with its
            // result code, while a null response only shows the failure toast.
            if (resultCode == 0) {
                showToast("支付成功");
            } else {
                showToast("支付失败");

            }
            openOrderDetails(resultCode);

        } else {
            showToast("支付失败");
        }
        return;
    }

    @Override
    public void onOpenClick() {
        if (recyclerView != null){
            // Scrolls the list to adapter position 1 when the header asks to open.
            scrollToPosition(1);
        }
    }


    private HKPayDeclareDialog declareDialog;

    final void showDeclareDialog(){
            // A new dialog is built only when none is showing, so a second permission success does
            // not stack dialogs.
            if (declareDialog == null || !declareDialog.isShowing()) {
                declareDialog = null;

                String title = "港股LV2行情服务协议";
                String leftBtnTxt = "不同意";
                String rightBtnT = "同意";

                declareDialog = new HKPayDeclareDialog(this, title, leftBtnTxt, rightBtnT,
                        declineDialogListener);

                declareDialog.show();
                // Outside-tap cancel is set after show and leaves without subscribing, like the
                // left button.
                declareDialog.setCanceledOnTouchOutside(true);
            }


    }
    /**
     * Only the right (accept) button starts a purchase, always with auto pay off.
     */
    private HKPayDeclareDialog$OnDialogClickListener declineDialogListener = new HKPayDeclareDialog$OnDialogClickListener() {
        @Override
        public void onLeftClick() {
            //nothing to do
        }

        @Override
        public void onRightClick() {
            launchSubscribe(false);
        }
    };

    private void scrollToPosition(int position) {
        // The layout positions of the first and last attached children mark the visible range that
        // the three cases compare against.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition()
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // The child index is the target minus the first visible position; scrolling by that
            // child's top moves it to the top of the list. Example: firstItem 0 and position 1
            // scroll by the top offset of child 1.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则调用smoothScrollToPosition()，并记录待滑动的位置
            recyclerView.smoothScrollToPosition(position);
            scrollPending = true;
            pendingScrollPosition = position;
        }
    }
}
