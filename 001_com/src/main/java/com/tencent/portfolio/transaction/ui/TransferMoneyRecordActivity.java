/*
 * Shows the user's bank–securities transfer records for one broker in a pull-to-refresh list. The
 * query parameters (bank id, currency, bank name, broker id) come from the launching intent or the
 * saved bundle, and the broker id falls back to mBrokerInfoData. When the INVOKE_NEED_REQUEST_BANK
 * extra is set, the first bound bank is fetched before any records are queried; otherwise records
 * are queried at once. Results come back through the GetTransferMoneyRecordDelegate callbacks,
 * which switch between the empty mask and the list and stop the progress indicators. If a request
 * cannot start and the user is not logged in, a login dialog appears, and onLoginResult repeats
 * the request matching the request code.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BankInfoData;
import com.tencent.portfolio.tradex.hs.data.TransferMoneyRecordData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 转账交易
 */

public class TransferMoneyRecordActivity extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetTransferMoneyRecordDelegate {

    private static String TAG = TransferMoneyRecordActivity.class.getSimpleName();

    /**
     * Request codes are passed to showRequestFail and compared in onLoginResult, so a login
     * started from a failure repeats the request that failed.
     */
    private static final int CODE_REQUEST_BANK_INFO = 1001;
    private static final int CODE_REQUEST_MONEY_RECORD_LIST = 1003;

    private String mCurrency;               // 币种
    private String mBankId;                 // 银行ID
    private String mBankName;               // 银行名
    private String mQsID;                   // 券商ID

    private Bundle mBundle;                 // 从其他页面传递过来的参数
    private PullToRefreshListView mRefreshListView;
    /**
     * Set in onDestroy and checked first by the bank-info callbacks, so a late reply does not
     * touch the UI or start a record query.
     */
    private boolean mIsDestroyed = false;

    /**
     * Boolean intent extra; when true, onCreate looks up the bank before querying records instead
     * of calling refreshData directly.
     */
    public static final String INVOKE_NEED_REQUEST_BANK = "invoke_need_request_bank";

    /**
     * SimpleDateFormat pattern: MM/dd is month/day and HH:mm:ss is 24-hour time; the Chinese
     * characters and spaces are not pattern letters and are copied as literal text.
     */
    private final String fRefreshStrFormat = " 最后更新 MM/dd HH:mm:ss ";

    @BindView(R.id.transfer_record_page_main_view)
    RelativeLayout mMainView;

    @BindView(R.id.transaction_transfer_record_mask)
    RelativeLayout mMaskView;

    @OnClick(R.id.navigationbar_transfer_record_page_navi_bar_cancel)
    public void back() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_transfer_money_record_activity);

        ButterKnife.bind(this);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.transaction_transfer_record_listview);

        // A recreated activity reads the bundle stored by onSaveInstanceState, so the original
        // query parameters survive the restart.
        if (savedInstanceState == null) {
            mBundle = getIntent().getExtras();
        } else {
            mBundle = savedInstanceState.getBundle("savedBundle");
        }

        if (mBundle != null) {
            mBankId = mBundle.getString("bank_id");
            mCurrency = mBundle.getString("bank_currency");
            mBankName = mBundle.getString("bank_name");
            mQsID = mBundle.getString("qs_id");

        }

        // An explicit qs_id extra takes priority; the broker id is taken from mBrokerInfoData only
        // when the bundle gives none.
        if (mQsID == null) {
            if (mBrokerInfoData != null) {
                mQsID = mBrokerInfoData.mBrokerID;
            }
        }

        // 下拉刷新
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                refreshData();
            }
        });

        // With the flag set and no broker id, nothing is requested and the list stays empty.
        if (getIntent().getBooleanExtra(INVOKE_NEED_REQUEST_BANK, false)) {
            if (mQsID != null) {
                getUserBankInfo(mQsID);
            }
        } else {
            refreshData();
        }
    }

    private void refreshData() {
        // Without a broker id no request is made and no dialog is shown.
        if (mQsID == null) return;

        // Currency and bank are used as filters only when both bank id and name are known;
        // otherwise empty strings are sent for currency and bank.
        if (mBankId != null && mBankName != null) {
            showTransactionProgressDialog(0);
            // A false return means the request was not started, so the dialog opened just above is
            // closed here; the login dialog appears only if the user is logged out.
            if (!TransactionCallCenter.shared().executeGetTransferMoneyRecordList(mCurrency, mBankId, mQsID, null, this)) {
                dismissTransactionProgressDialog();

                if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                    showPortfolioLoginDialog();
                }
            }
        } else {
            // 直接查询转账流水，不传任何查询参数
            showTransactionProgressDialog(0);

            if (!TransactionCallCenter.shared().executeGetTransferMoneyRecordList("", "", mQsID, null, this)) {
                dismissTransactionProgressDialog();

                if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                    showPortfolioLoginDialog();
                }
            }
        }
    }

    /**
     * Only a successful load replaces the "last updated" label, so a failure keeps the previous
     * time.
     */
    private void stopAnimation(boolean isSuc, long timestamp) {
        dismissTransactionProgressDialog();
        if (mRefreshListView != null) {
            mRefreshListView.onRefreshComplete();
            if (isSuc) {
                mRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTimeLable(timestamp));
            }
        }
    }

    /**
     * The timestamp is read as epoch milliseconds, and a new formatter is built for each call.
     */
    private String getCurrentTimeLable(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(fRefreshStrFormat, Locale.CHINA);
        return format.format(date);
    }

    @Override
    public void onGetTransferMoneyRecordFailed(int nErrorCode, int errorType, int errorSubCode, String errorMsg) {
        // The 0L timestamp is never used because isSuc is false.
        stopAnimation(false, 0L);
        showRequestFail(nErrorCode, errorType, errorSubCode, errorMsg, CODE_REQUEST_MONEY_RECORD_LIST, FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    public void onGetTransferMoneyRecordComplete(List<TransferMoneyRecordData> data, boolean hasNext, long updateTime) {
        // Logged at error level; a null list is counted as 0.
        QLog.e(TAG, "onGetTransferMoneyRecordComplete_data.size():" + (data == null ? 0 : data.size()));

        // 判断资金流水列表是否为空
        if (data == null || data.size() == 0) {
            // A null list and an empty list are handled alike: the mask replaces the list.
            mMaskView.setVisibility(View.VISIBLE);
            mRefreshListView.setVisibility(View.GONE);


        } else {
            mMaskView.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.VISIBLE);

            // Each response builds a new adapter over the returned list. Every row shows
            // mBankName, which can be null when the query ran without a bank filter.
            TransferMoneyRecordListAdapter adapter = new TransferMoneyRecordListAdapter(data, mBankName, this);
            mRefreshListView.setAdapter(adapter);
        }
        // The success toast appears even when the result is empty.
        showRequestSuccess("更新成功");
        stopAnimation(true, updateTime);
    }


    @Override
    protected void onLoginResult(int requestCode) {

        if (requestCode == CODE_REQUEST_MONEY_RECORD_LIST) {
            // Repeats the record query with whatever parameters are current.
            refreshData();
        } else if (requestCode == CODE_REQUEST_BANK_INFO) {
            // Repeats the bank lookup, which on success goes on to query records.
            if (mQsID != null) {
                getUserBankInfo(mQsID);
            }
        }

        super.onLoginResult(requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending record query so its callback does not reach this destroyed activity. A
        // pending bank-info callback is ignored once this activity is destroyed.
        mIsDestroyed = true;
        TransactionCallCenter.shared().cancelGetTransferMoneyRecordList();

        mBundle = null;
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // Switching broker closes this page instead of reloading it with the new broker's data.
        TPActivityHelper.closeActivity(this);
        super.resetUIBySwitchBroker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Only the incoming bundle is saved, not bank values learned from the lookup; on
            // recreation the intent flag still triggers a new lookup.
            outState.putBundle("savedBundle", mBundle);
        }

        super.onSaveInstanceState(outState);
    }

    private void getUserBankInfo(String mQsID) {
        showTransactionProgressDialog(0);
        // The callback is an anonymous class tied to this activity; onDestroy does not cancel this
        // request, which is why both callbacks check mIsDestroyed.
        if (!TransactionCallCenter.shared().executeGetBankInfo(mQsID, null, new TransactionCallCenter.GetBankInfoDelegate() {

            @Override
            public void onGetBankInfoFailed(int errorCode, int errorType, int errorSubCode, String msg) {
                if (mIsDestroyed) return;
                dismissTransactionProgressDialog();

                // CODE_REQUEST_BANK_INFO makes a later login retry the bank lookup instead of the
                // record query.
                showRequestFail(errorCode, errorType, errorSubCode, msg, CODE_REQUEST_BANK_INFO, FAILED_TYPE_CODE_DEFAULT);
            }

            @Override
            public void onGetBankInfoComplete(ArrayList<BankInfoData> list, boolean hasNext, long updateTime) {
                if (mIsDestroyed) return;
                dismissTransactionProgressDialog();

                // A null list only closes the dialog, with no message.
                if (list == null) return;

                if (list.size() != 0) {
                    // Only the first bound bank is used; its id, currency and name become the
                    // record filters before refreshData runs.
                    BankInfoData bankInfoData = list.get(0);
                    mBankId = bankInfoData.mBankID;
                    mCurrency = bankInfoData.mCurrency;
                    mBankName = bankInfoData.mBankName;
                    refreshData();
                } else {
                    TPToast.showToast(mMainView, "您没有绑定银行", 2f);
                }
            }
        })) {
            // The lookup could not be started; the dialog opened above is closed and, if the user
            // is logged out, login is offered.
            dismissTransactionProgressDialog();

            if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

}
