/*
 * Shows the Mzsm text of the broker passed in the intent's BrokerInfo extra, with an error view
 * that retries when tapped. requestData drives the screen: it shows progress, cancels any earlier
 * request and asks TransactionCallCenter for the text. The callbacks hide progress and pass the
 * text, or null on failure, to updateMzsm, which shows the text or the error view. A missing
 * broker or empty broker ID goes straight to the error view without a request. A new intent, or a
 * login result with CODE_REQUEST_MZSM, runs the request again.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

public class TransactionBrokerMzsmActivity extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetBrokerMzsmDelegate {
    private static final int CODE_REQUEST_MZSM = 100;

    private BrokerInfoData mBrokerInfo;

    private ImageView mCloseBtn;

    private TextView mContentTv;
    private View mErrorContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the layout so that the requestData call at the end of onCreate has the
        // broker.
        parseIntent(getIntent());
        setContentView(R.layout.transaction_broker_mzsm_layout);
        mCloseBtn = (ImageView) findViewById(R.id.transaction_broker_mzsm_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionBrokerMzsmActivity.this);
                }
            });
        }

        mContentTv = (TextView) findViewById(R.id.transaction_broker_mzsm_tv);
        if (mContentTv != null) {
            // The content stays hidden until a text arrives.
            mContentTv.setVisibility(View.GONE);
        }

        mErrorContainer = findViewById(R.id.transaction_broker_mzsm_error_container);
        if (mErrorContainer != null) {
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
        // Hides the previous text before asking again; mBrokerInfo is still the value parsed in
        // onCreate.
        if (mContentTv != null) {
            mContentTv.setVisibility(View.GONE);
        }
        requestData();
    }

    private void parseIntent(Intent intent) {
        mBrokerInfo = intent.getParcelableExtra("BrokerInfo");
    }

    private void requestData() {
        // Requires both a broker and a non-empty ID; otherwise the error view is shown and no
        // request is made.
        if (mBrokerInfo != null && !TextUtils.isEmpty(mBrokerInfo.mBrokerID)) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            showTransactionProgressDialog(0);
            // Drops any pending request, so only this one can deliver a result.
            TransactionCallCenter.shared().cancelGetBrokerMzsm();
            // A false return means no request was started: the spinner is removed and, if the user
            // is not logged in, the login dialog is offered, while the error view stays hidden.
            if (!TransactionCallCenter.shared().executeGetBrokerMzsm(mBrokerInfo.mBrokerID, this)) {
                dismissTransactionProgressDialog();
                PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!portfolioLogin.isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        } else {
            dismissTransactionProgressDialog();
            updateMzsm(null);
        }
    }

    private void updateMzsm(String brokerMzsm) {
        // Any non-null text, even an empty one, counts as data; only null shows the error view.
        if (brokerMzsm != null) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            if (mContentTv != null) {
                mContentTv.setVisibility(View.VISIBLE);
                // Five line breaks, each followed by a space, add blank lines below the text.
                mContentTv.setText(brokerMzsm + "\r\n \r\n \r\n \r\n \r\n ");
            }
        } else {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetBrokerMzsmComplete(String brokenMzsm, boolean isCachedData, long lastModify) {
        QLog.d("transaction_tag", "");
        dismissTransactionProgressDialog();
        updateMzsm(brokenMzsm);
    }

    @Override
    public void onGetBrokerMzsmFailed(int errorCode, int oldErrorCode, int httpReturnCode, String strErrorMsg) {
        QLog.d("transaction_tag", strErrorMsg);
        dismissTransactionProgressDialog();
        // Shows the error view, then passes the codes to showRequestFail with CODE_REQUEST_MZSM,
        // the code onLoginResult checks before retrying.
        updateMzsm(null);
        showRequestFail(errorCode, oldErrorCode, httpReturnCode, strErrorMsg, CODE_REQUEST_MZSM, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        if (requestCode == CODE_REQUEST_MZSM) {
            requestData();
        }
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        return false;
    }
}
