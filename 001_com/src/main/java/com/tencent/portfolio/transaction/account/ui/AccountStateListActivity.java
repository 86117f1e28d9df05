/*
 * Shows the user's brokerage account states in a list and sends a tap on an entry to the next
 * account screen. Each resume, and each tap on the refresh button or the error panel, calls
 * requestData. That asks AccountCallCenter for the states, with this activity as delegate.
 * onGetAccountStateComplete filters the reply in place, stores it in mStateDatas, feeds the
 * adapter and calls updateErrorUI to choose between the list header, the empty panel and the error
 * panel. Tapping an item either opens AccountNoticeActivity when the item has no status, or runs a
 * login-account request whose reply picks the activity to start from acct_status.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;
import com.tencent.portfolio.transaction.account.data.LoginAccountData;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.util.List;

/**
 * Acts as its own GetAccountStateDelegate, so the state request reports back through the two
 * onGetAccountState callbacks below.
 */
public class AccountStateListActivity extends AccountBaseFragmentActivity implements AccountCallCenter.GetAccountStateDelegate {
    private AccountStateListAdapter mAccountStateListAdapter;
    private ListView mAccountStateListView;

    /**
     * Last filtered state list, which stays null until the first successful reply; updateErrorUI
     * treats null as an error and an empty list as no accounts. A failed request does not clear
     * it, so after an earlier success a later failure still leaves the list and header shown.
     */
    private List<AccountStateData> mStateDatas;

    private ImageView mCloseBtn;
    private RefreshButton mRefreshButton;
    private View mListHeaderView;
    /**
     * Error panel, hidden at start, which also works as a retry button that calls requestData.
     */
    private View mErrorContainer;
    private View mEmptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_state_listview_layout);

        mCloseBtn = (ImageView) findViewById(R.id.account_state_list_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    TPActivityHelper.closeActivity(AccountStateListActivity.this);
                }
            });
        }

        mErrorContainer = this.findViewById(R.id.account_state_error_container);
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(View.GONE);
            mErrorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }

        mEmptyContainer = this.findViewById(R.id.account_state_empty_container);
        if (mEmptyContainer != null) {
            mEmptyContainer.setVisibility(View.GONE);
        }

        // The listener returns true after starting a request; the spin animation is stopped in
        // both state callbacks and in onDestroy.
        mRefreshButton = (RefreshButton) findViewById(R.id.account_state_list_refresh_btn);
        if (mRefreshButton != null) {
            mRefreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View button) {
                    requestData();
                    return true;
                }
            });
        }

        mAccountStateListView = (ListView) findViewById(R.id.lv_account_state_listview);
        mAccountStateListAdapter = new AccountStateListAdapter(this);
        mAccountStateListAdapter.setAccountStateListener(new AccountStateListAdapter.AccountStateListener() {
            @Override
            public void onItemClicked(final String qsId, final String qsName, String acctStatus) {
                if (TextUtils.isEmpty(acctStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("qs_id", qsId);
                    bundle.putString("qs_name", qsName);
                    bundle.putInt("enter_type", 0);
                    bundle.putString("image_size_level", "2");

                    TPActivityHelper.showActivity(AccountStateListActivity.this, AccountNoticeActivity.class, bundle, 102, 110);
                } else {
                    // Cancels any login request still pending from an earlier tap, so only the
                    // latest tap's reply drives navigation.
                    AccountCallCenter.shared().cancelLoginAccountRequest();
                    boolean isLoginSuccess = AccountCallCenter.shared().executeLoginAccount(qsId, acctStatus, new AccountCallCenter.LoginAccountDelegate() {
                        @Override
                        public void onLoginAccountComplete(final LoginAccountData loginAccountData, boolean isCache,
                                                           long queryTime) {
                            AccountStateListActivity.this.dismissTransactionProgressDialog();

                            // goto_step is passed on as self_phase, except for status "8", where
                            // it is blanked below.
                            String goToSteps = loginAccountData.self_phase;
                            // 判断券商的状态
                            String acctStatus = loginAccountData.acct_status;
                            if (!TextUtils.isEmpty(acctStatus)) {
                                Intent intent = null;

                                // Routing by status: "4", "5" and "8" open AccountMainActivity,
                                // "6" opens AccountSetPasswordActivity and "7" opens
                                // AccountBindBankCardActivity. Any other status leaves intent
                                // null, and then nothing is started. For example, status "8" opens
                                // the main account screen with goto_step "".
                                if ("4".equals(acctStatus) || "5".equals(acctStatus) || "8".equals(acctStatus)) {
                                    intent = new Intent(AccountStateListActivity.this, AccountMainActivity.class);
                                } else if ("6".equals(acctStatus)) {
                                    intent = new Intent(AccountStateListActivity.this, AccountSetPasswordActivity.class);
                                } else if ("7".equals(acctStatus)) {
                                    intent = new Intent(AccountStateListActivity.this, AccountBindBankCardActivity.class);
                                }
                                if ("8".equals(acctStatus)) {
                                    goToSteps = "";
                                }

                                if (intent != null) {
                                    intent.putExtra("qs_id", qsId);
                                    intent.putExtra("qs_name", qsName);
                                    intent.putExtra("login_account_data", loginAccountData);
                                    intent.putExtra("goto_step", goToSteps);
                                    intent.putExtra("phone", loginAccountData.phone);
                                    intent.putExtra("enter_type", 1);

                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onLoginAccountFailed(int errorCode, int errorSubCode, int errorDetailCode, String errorMesg) {
                            AccountStateListActivity.this.dismissTransactionProgressDialog();
                            showRequestFail(errorCode, errorSubCode, errorDetailCode, errorMesg);
                        }
                    });
                    // The progress dialog is shown only when the request was actually issued; both
                    // login callbacks dismiss it.
                    if (isLoginSuccess) {
                        showTransactionProgressDialog(0);
                    }
                }
            }
        });

        // The header row inside stays hidden until updateErrorUI finds a non-empty list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.account_state_listview_header, null, false);
        mListHeaderView = headerView.findViewById(R.id.account_state_listview_header);
        if (mListHeaderView != null) {
            mListHeaderView.setVisibility(View.GONE);
        }
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        mAccountStateListView.addHeaderView(headerView);
        mAccountStateListView.setAdapter(mAccountStateListAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the list kept from the previous load at once (null on the first resume) before a
        // fresh request replaces it.
        if (mAccountStateListAdapter != null) {
            mAccountStateListAdapter.onRefresh(mStateDatas);
        }
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels both request types this screen may have started, since each holds a delegate
        // that touches this activity's views.
        AccountCallCenter.shared().cancelGetAccountStateRequest();
        AccountCallCenter.shared().cancelLoginAccountRequest();

        if (mRefreshButton != null) {
            mRefreshButton.stopRefreshAnimation();
        }
    }

    private void requestData() {
        // Cancels any earlier state request first, so at most one is outstanding. If
        // executeGetAccountState returns false, the login dialog appears only when the user is not
        // logged in; otherwise nothing visible happens.
        AccountCallCenter.shared().cancelGetAccountStateRequest();
        boolean isSuccess = AccountCallCenter.shared().executeGetAccountState(this);
        if (isSuccess) {
            showTransactionProgressDialog(0);
        } else if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
            showPortfolioLoginDialog();
        }
    }

    @Override
    public void onGetAccountStateComplete(List<AccountStateData> stateList, boolean isCache,
                                          long queryTime) {
        AccountStateListActivity.this.dismissTransactionProgressDialog();

        // Walks the list from the end so that remove(index) shifts only entries already checked;
        // in a list of three where entry 1 is removed, entry 0 is still visited next. An entry is
        // dropped when it is null, has an empty status, or has a status outside "2" to "9" while
        // its qsId is not "60001". Example: status "1" with qsId "60002" is removed, but status
        // "1" with qsId "60001" stays.
        for (int index = stateList.size() - 1; index >= 0; --index) {
            if (stateList.get(index) == null
                    || TextUtils.isEmpty(stateList.get(index).acctStatus)
                    || (!"60001".equals(stateList.get(index).qsId)
                    && !stateList.get(index).acctStatus.equals("2")
                    && !stateList.get(index).acctStatus.equals("3")
                    && !stateList.get(index).acctStatus.equals("4")
                    && !stateList.get(index).acctStatus.equals("5")
                    && !stateList.get(index).acctStatus.equals("6")
                    && !stateList.get(index).acctStatus.equals("7")
                    && !stateList.get(index).acctStatus.equals("8")
                    && !stateList.get(index).acctStatus.equals("9"))) {
                stateList.remove(index);
            }
        }
        // stateList is filtered in place and kept by reference, so mStateDatas and the adapter see
        // the same list object.
        mStateDatas = stateList;
        if (mAccountStateListAdapter != null) {
            mAccountStateListAdapter.onRefresh(mStateDatas);
        }
        if (mRefreshButton != null) {
            mRefreshButton.stopRefreshAnimation();
        }
        updateErrorUI();
    }

    @Override
    public void onGetAccountStateFailed(int errorCode, int interfaceSubErrorCode,
                                        int qsSubErrorCode, String errorMesg) {
        AccountStateListActivity.this.dismissTransactionProgressDialog();
        showRequestFail(errorCode, interfaceSubErrorCode, qsSubErrorCode, errorMesg);
        if (mRefreshButton != null) {
            mRefreshButton.stopRefreshAnimation();
        }
        updateErrorUI();
    }

    /**
     * Leaves at most one of the three views visible: the error panel for null data, the empty
     * panel for an empty list, and the list header for a non-empty list.
     */
    private void updateErrorUI() {
        if (mStateDatas == null) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.VISIBLE);
            }
            if (mListHeaderView != null) {
                mListHeaderView.setVisibility(View.GONE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.GONE);
            }
        } else if (mStateDatas.size() == 0) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            if (mListHeaderView != null) {
                mListHeaderView.setVisibility(View.GONE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            if (mListHeaderView != null) {
                mListHeaderView.setVisibility(View.VISIBLE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.GONE);
            }
        }
    }
}
