/*
 * Screen listing brokers for the stock passed in the intent's BaseStockData extra.
 * requestDealerList starts a BrokerDealerDataRequest with this activity as callback and shows the
 * loading state. On completion the adapter is filled from BrokerDealerData's mHKDealers; on
 * failure a retry prompt appears. The status container doubles as the retry button, and the
 * progress bar's visibility tells the retry listener whether a load is running. dataRequest holds
 * at most one request: it is cancelled when replaced or on destroy, and stopped and cleared in
 * both callbacks.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.trade.BrokerDealerData;
import com.tencent.portfolio.trade.BrokerDealerDataRequest;
import com.tencent.portfolio.trade.BrokerDealerSelectListAdapter;

public class BrokerDealerSelectActivity2 extends TPBaseFragmentActivity implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Package-private so the item-click listener can reach it.
     */
    BrokerDealerSelectListAdapter dealerAdapter;
    private BrokerDealerDataRequest dataRequest = null;
    private LinearLayout loadingContainer = null;
    private ListView listView;
    private TextView statusText = null;
    /**
     * Package-private; the retry listener reads its visibility as an in-progress flag.
     */
    ProgressBar progressBar = null;
    private ImageView statusIcon = null;
    protected BaseStockData stockData;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Null when the extra is missing; it is passed to the adapter as it is.
        this.stockData = (BaseStockData) getIntent().getSerializableExtra("BaseStockData");
        setContentView(R.layout.layout_transaction_sub_dealer_select_activity);
        ((ImageView) findViewById(R.id.left_image)).setOnClickListener(new BrokerDealerSelectActivity2$1(this));
        this.loadingContainer = (LinearLayout) findViewById(R.id.status_container);
        this.statusText = (TextView) findViewById(R.id.status_text);
        this.progressBar = (ProgressBar) findViewById(R.id.status_progress_bar);
        this.statusIcon = (ImageView) findViewById(R.id.status_icon);
        LinearLayout linearLayout = this.loadingContainer;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new BrokerDealerSelectActivity2$2(this));
        }
        this.listView = (ListView) findViewById(R.id.sub_dealer_listview);
        this.dealerAdapter = new BrokerDealerSelectListAdapter(this);
        this.dealerAdapter.setStockData(this.stockData);
        this.listView.setAdapter(this.dealerAdapter);
        this.listView.setOnItemClickListener(new BrokerDealerSelectActivity2$3(this));
        // Starts the first load at creation, so the loading state shows from the start.
        requestDealerList();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes through TPActivityHelper rather than the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isValidKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        TPActivityHelper.closeActivity(this);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent below reads the new extras, not the ones from
        // creation.
        setIntent(intent);
        this.stockData = (BaseStockData) getIntent().getSerializableExtra("BaseStockData");
        BrokerDealerSelectListAdapter brokerDealerSelectListAdapter = this.dealerAdapter;
        if (brokerDealerSelectListAdapter != null) {
            brokerDealerSelectListAdapter.setStockData(this.stockData);
        }
        requestDealerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TPImageCache.shared().cancelAllAsyncGetImage();
        if (this.dataRequest != null) {
            this.dataRequest.cancelRequest();
            this.dataRequest = null;
        }
    }

    protected void requestDealerList() {
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // A logged-in user is identified by their UIN; otherwise the fixed value "10000" is sent.
        String valueOf = (portfolioLogin == null || !portfolioLogin.isLoggedIn()) ? "10000" : portfolioLogin.getUserUIN();
        // A configuration flag picks the release or test server template, which is filled with the
        // uin and a fixed version of 1.
        String format = String.format(PConfiguration.__env_use_release_server_urls ? "https://proxy.quotes.example/quotes/appstock/app/qslist/get?uin=%s&app=android&version=%d" : "http://203.0.113.10/quotes.example/appstock/app/qslist/get?uin=%s&app=android&version=%d", valueOf, 1);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(format);
        asyncRequestStruct.reqHashCode = 1098;
        // A request still pending is cancelled before a new one replaces it.
        if (this.dataRequest != null) {
            this.dataRequest.cancelRequest();
        }
        // Each load gets a new request object. Its worker thread is started before doRequest and
        // stopped in either callback.
        this.dataRequest = new BrokerDealerDataRequest(this);
        this.dataRequest.startHttpThread("syncQuanShangReq");
        this.dataRequest.doRequest(asyncRequestStruct);
        // Shown after the request starts, which makes the progress bar visible and disables the
        // retry listener.
        showLoading();
    }

    protected void showLoading() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        this.statusIcon.setVisibility(View.GONE);
        // The icon stays hidden and the progress bar visible, so taps on the container do nothing
        // during the load.
        this.statusText.setText("数据加载中");
    }

    protected void showLoadFailed() {
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        // Hiding the progress bar here re-enables the retry listener, so the next tap on the
        // container calls requestDealerList again.
        this.statusText.setText("券商列表加载失败，请重试");
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        // Stops the worker thread and drops the reference, so onDestroy and later reloads do not
        // cancel a request that has already finished.
        BrokerDealerDataRequest brokerDealerDataRequest = this.dataRequest;
        if (brokerDealerDataRequest != null) {
            brokerDealerDataRequest.stop_working_thread();
            this.dataRequest = null;
        }
        LinearLayout linearLayout = this.loadingContainer;
        if (linearLayout != null) {
            // Hides the whole status area on success; the progress bar stays inside the hidden
            // container.
            linearLayout.setVisibility(View.GONE);
        }
        BrokerDealerSelectListAdapter brokerDealerSelectListAdapter = this.dealerAdapter;
        if (brokerDealerSelectListAdapter != null) {
            // The data comes from the singleton filled by the parser's importDealerData, not from
            // asyncRequestStruct.
            brokerDealerSelectListAdapter.setTraders(BrokerDealerData.getInstance().mHKDealers);
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        BrokerDealerDataRequest brokerDealerDataRequest = this.dataRequest;
        if (brokerDealerDataRequest != null) {
            // Same cleanup as on success, so a later retry starts from an empty dataRequest.
            brokerDealerDataRequest.stop_working_thread();
            this.dataRequest = null;
        }
        // Shows the retry prompt; unlike on success, the adapter keeps whatever traders it already
        // had.
        showLoadFailed();
    }
}
