/*
 * Shows a single account contract as HTML in a web view, taking the contract's parameters from the
 * "contract_params" extra of the launching intent. onCreate and onNewIntent both read those
 * parameters, hide the web view and call requestData. requestData cancels any pending download on
 * the shared AccountCallCenter and starts a new one. On success the web view is shown with the
 * returned HTML; on failure an error container appears, and tapping it runs requestData again.
 * When the request cannot be started and the user is not logged in, a login dialog is shown, and
 * onDestroy cancels the pending download.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.ContractParams;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.smtt.sdk.WebView;

/**
 * mQsId, the progress and login dialogs and showRequestFail all come from
 * AccountBaseFragmentActivity.
 */
public class AccountContractActivity extends AccountBaseFragmentActivity {
    private static final String TAG = "AccountContractActivity";
    private ImageView mCloseBtn;
    private WebView mWebView;
    private View mErrorContainer;
    /**
     * Replaced on every new intent and passed unchanged to the download request; it is null when
     * the intent carries no "contract_params" extra.
     */
    private ContractParams mContractParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before requestData at the end of onCreate, so the first download uses this
        // intent's parameters.
        parseIntent();
        setContentView(R.layout.account_contract_layout);
        mCloseBtn = (ImageView) findViewById(R.id.account_contract_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AccountContractActivity.this);
                }
            });
        }
        mWebView = (WebView) findViewById(R.id.account_contract_webview);
        if (mWebView != null) {
            // removeJavascriptInterface exists only from API 11 (Honeycomb), so older devices skip
            // these removals.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //移除系统默认注入的JS接口
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                mWebView.removeJavascriptInterface("accessibility");
                mWebView.removeJavascriptInterface("accessibilityTraversal");
            }
            // Kept hidden until the HTML arrives, so an empty page is not shown while the request
            // is loading.
            mWebView.setVisibility(View.GONE);
        }

        mErrorContainer = findViewById(R.id.transaction_broker_mzsm_error_container);
        if (mErrorContainer != null) {
            // The error container works as a retry button, because it is only made visible by the
            // failure callback.
            mErrorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and parseIntent would
        // reload the old contract.
        setIntent(intent);
        parseIntent();
        if (mWebView != null) {
            // Hides the previously shown contract until the new one has loaded.
            mWebView.setVisibility(View.GONE);
        }
        requestData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mContractParams = intent.getParcelableExtra("contract_params");
    }

    /**
     * Hides the error container, shows the progress dialog, then starts a download whose delegate
     * reports the result back on this activity's views.
     */
    private void requestData() {
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(View.GONE);
        }
        showTransactionProgressDialog(0);
        // Every retry tap or new intent comes through here, so the previous download on the shared
        // call center is cancelled before another one starts.
        AccountCallCenter.shared().cancelDownloadContractRequest();
        boolean executeDownloadContractRequest = AccountCallCenter.shared()
                .executeDownloadContract(mQsId, mContractParams,
                        new AccountCallCenter.DownloadContractDelegate() {

                            @Override
                            public void onDownloadContractComplete(String htmlText, boolean isCache, long timestamp) {
                                QLog.dd("jordan","onGetContractComplete");
                                dismissTransactionProgressDialog();
                                if (mErrorContainer != null) {
                                    mErrorContainer.setVisibility(View.GONE);
                                }
                                if (mWebView != null) {
                                    mWebView.setVisibility(View.VISIBLE);
                                    mWebView.loadDataWithBaseURL(null, htmlText,
                                            "text/html", "utf-8", null);
                                }
                            }

                            @Override
                            public void onDownloadContractFailed(int errorNo, int qsId, int customId, String errorString) {
                                QLog.dd("jordan","onGetContractFailed");
                                dismissTransactionProgressDialog();
                                showRequestFail(errorNo, qsId, customId, errorString);
                                if (mErrorContainer != null) {
                                    mErrorContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        });
        // False means the request was not started, so the progress dialog shown above is dismissed
        // here. The error container stays hidden, and a logged-in user sees nothing further.
        if (!executeDownloadContractRequest) {
            dismissTransactionProgressDialog();
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cancel as in requestData, so no download stays pending on the shared call center
        // after this activity is gone.
        AccountCallCenter.shared().cancelDownloadContractRequest();
    }
}
