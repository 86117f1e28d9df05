/*
 * Lists the brokers the user can bind and sends a tap to the binding flow for that broker. Each
 * onStart first shows the cached list from TradeUserInfoManager, then asks TransactionCallCenter
 * for the bound and bindable lists; a non-empty bindable list is saved back to the manager and
 * redrawn. mHandleId tracks the pending request, which is cancelled before each new request and in
 * onDestroy. A failed request goes to showRequestFail with CODE_GET_BROKERS, and onLoginResult
 * with that code repeats the refresh.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

public class TransactionBindBrokerActivity extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetBoundBrokersDelegate {
    private static final String TAG = "TransactionBindAccountActivity";
    private static final int CODE_GET_BROKERS = 1000;

    private ImageView mCloseBtn;

    private ListView mBindBrokerListView;

    private BindBrokerListAdapter mBindBrokerListAdapter;

    /**
     * Handle of the pending broker-list request; null before the first request, and -1 when the
     * call center did not start one.
     */
    private Integer mHandleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_bindaccount_layout);
        mCloseBtn = (ImageView) findViewById(R.id.transaction_bindaccount_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionBindBrokerActivity.this);
                }
            });
        }

        View queryAccountView = findViewById(R.id.transaction_center_query_account);
        if (queryAccountView != null) {
            queryAccountView.setVisibility(View.GONE);
        }
        TextView titleView = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);
        if (titleView != null) {
            titleView.setText("添加绑定证券账户");
        }

        mBindBrokerListView = (ListView) findViewById(R.id.lv_bindaccount);
        mBindBrokerListAdapter = new BindBrokerListAdapter(this);


        // The footer is added before setAdapter, because older Android versions reject
        // addFooterView once an adapter is set.
        View footView = LayoutInflater.from(this).inflate(R.layout.transaction_brokerlist_add_footer, null, false);
        mBindBrokerListView.addFooterView(footView);
        mBindBrokerListView.setAdapter(mBindBrokerListAdapter);
        mBindBrokerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBindBrokerListAdapter != null) {
                    // The footer reports clicks at position getCount(), so this range check keeps
                    // footer taps out of the broker logic.
                    if (position >= 0 && position < mBindBrokerListAdapter.getCount()) {
                        BrokerInfoData broker = mBindBrokerListAdapter.getItem(position);

                        Bundle brokerInfo = new Bundle();
                        brokerInfo.putParcelable("BrokerInfo", broker);
                        if (broker == null) {
                            return;
                        }
                        // Brokers flagged mIsJumpH5 open a web page; every other broker goes to a
                        // native screen.
                        if (broker.mIsJumpH5) {
                            jumpTadePadeActivity(broker);
                        } else {
                            // A non-empty mBindBrokerInfoDatas from the base class leads to
                            // TransactionBindDetailActivity; when it is null or empty,
                            // TransactionCheckPhoneActivity opens instead.
                            if (mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() > 0) {
                                TPActivityHelper.showActivity(TransactionBindBrokerActivity.this, TransactionBindDetailActivity.class, brokerInfo, 102, 110);
                            } else {
                                TPActivityHelper.showActivity(TransactionBindBrokerActivity.this, TransactionCheckPhoneActivity.class, brokerInfo, 102, 110);
                            }

                        }
                        // Reported for every non-null broker, after navigation on either path.
                        CBossReporter.reportSingleProperty("trade_bind_click", "qsid", broker.mBrokerID);


                    }
                }

            }
        });
    }

    /**
     * Opens TradePageActivity with the bind URL built from this broker, using the broker's name as
     * the page title.
     */
    private void jumpTadePadeActivity(BrokerInfoData broker) {
        Bundle mBundle = new Bundle();
        mBundle.putString("trade_url", WebViewTransactionUtils.getWebViewBindURL(broker));
        mBundle.putString("trade_title", broker.mBrokerName);
        TPActivityHelper.showActivity(this, TradePageActivity.class, mBundle, 102, 110);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBindBrokerListAdapter != null) {
            // The cached list appears at once while requestData fetches fresh data.
            mBindBrokerListAdapter.onRefresh(TradeUserInfoManager.INSTANCE.getCanBindBrokers());
        }
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
    }

    private void requestData() {
        // Cancelling the previous request first leaves only the newest one pending.
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        // -1 means no request was started: the progress dialog is dismissed and, if the user is
        // not logged in, the login prompt is shown. A null handle skips this branch.
        if (mHandleId != null && mHandleId == -1) {
            dismissTransactionProgressDialog();
            PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!portfolioLogin.isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData boundDatas, boolean isCachedData, long lastModify) {
        QLog.d(TAG, "onGetBoundBrokersComplete");
        // A null or empty bindable list is ignored, so the cached list already on screen stays.
        if (boundDatas != null && boundDatas.mCanBindBrokers != null && boundDatas.mCanBindBrokers.size() > 0) {
            //更新TradeUserInfoManager
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(boundDatas.mHasBindBrokers, boundDatas.mCanBindBrokers);
            mBindBrokerListAdapter.onRefresh(boundDatas.mCanBindBrokers);
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int errorCode, int oldErrorCode, int httpReturnCode, String strErrorMsg) {
        QLog.d(TAG, "onGetBoundBrokersFailed");
        // Passes CODE_GET_BROKERS, the code onLoginResult checks before it reloads the list.
        showRequestFail(errorCode, oldErrorCode, httpReturnCode, strErrorMsg, CODE_GET_BROKERS, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);

    }

    @Override
    protected void onLoginResult(int requestCode) {
        super.onLoginResult(requestCode);
        if (requestCode == CODE_GET_BROKERS) {
            // 获取绑定券商信息
            if (mBindBrokerListAdapter != null) {
                mBindBrokerListAdapter.onRefresh(TradeUserInfoManager.INSTANCE.getCanBindBrokers());
            }
            requestData();
        }
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        return false;
    }
}
