/*
 * Lists the brokers a user can open an account with. Each time the activity starts, it fetches the
 * list through TransactionCallCenter with itself as delegate. The callbacks store the result in
 * mQsDatas, pass it to AccountQsListAdapter, and switch between error, empty and list views.
 * Tapping a broker opens either its H5 trade page in TradePageActivity or native account opening
 * in AccountNoticeActivity, and reports the tap with the broker id.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;

import java.util.List;

public class AccountQsListActivity extends AccountBaseFragmentActivity implements
        TransactionCallCenter.GetQsListDelegate {

    private ImageView mCloseBtn;

    private ListView mAccountQsListView;
    private AccountQsListAdapter mAccountQsListAdapter;
    private View mListFooterView;
    private View mErrorContainer;
    private View mEmptyContainer;
    /**
     * Last list received. It is null until a list arrives, and a failure does not clear it, so
     * after an earlier success a failed refresh keeps the old rows on screen.
     */
    private List<AccountQsData> mQsDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_qs_listview_layout);

        mCloseBtn = (ImageView) this.findViewById(R.id.account_qslist_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AccountQsListActivity.this);
                }
            });
        }
        mErrorContainer = this.findViewById(R.id.account_qs_error_container);
        if (mErrorContainer != null) {
            // The error view starts hidden; tapping it repeats the request.
            mErrorContainer.setVisibility(View.GONE);
            mErrorContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
        }
        mEmptyContainer = this.findViewById(R.id.account_qs_empty_container);
        if (mEmptyContainer != null) {
            mEmptyContainer.setVisibility(View.GONE);
        }

        mAccountQsListView = (ListView) this.findViewById(R.id.lv_account_qs);
        mAccountQsListAdapter = new AccountQsListAdapter(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Although this layout is inflated from the header resource, it is attached below the list
        // as a footer. mListFooterView is its inner view, which updateErrorUI shows only when
        // brokers are listed.
        View headerLayout = inflater.inflate(
                R.layout.account_qs_listview_header, null, false);
        mListFooterView = headerLayout
                .findViewById(R.id.account_qs_listview_header);
        if (mListFooterView != null) {
            mListFooterView.setVisibility(View.GONE);
        }
        // addFooterView is called before setAdapter, which older Android versions require.
        mAccountQsListView.addFooterView(headerLayout);
        mAccountQsListView.setAdapter(mAccountQsListAdapter);
        mAccountQsListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // parent.getAdapter() is the wrapper that includes the footer. Tapping the
                        // footer yields a null item, which the check below ignores.
                        AccountQsData accountQsData = (AccountQsData) parent.getAdapter().getItem(position);
                        if (accountQsData != null) {
                            // Brokers flagged isJumpH5 skip native account opening and go straight
                            // to their h5url page.
                            if (accountQsData.isJumpH5) {
                                Bundle bd = new Bundle();
                                bd.putString("trade_url", accountQsData.h5url);
                                TPActivityHelper.showActivity(AccountQsListActivity.this, TradePageActivity.class, bd, 102, 110);

                            } else {
                                Bundle bd = new Bundle();
                                bd.putString("qs_id", accountQsData.qsId);
                                bd.putString("qs_name", accountQsData.name);
                                // Entry from this list always uses enter type 0.
                                bd.putInt("enter_type", 0);
                                bd.putString("image_size_level", accountQsData.imageDefinition);
                                TPActivityHelper.showActivity(AccountQsListActivity.this, AccountNoticeActivity.class, bd, 102, 110);
                            }
                            // The tap is reported in both branches, keyed by the broker id.
                            CBossReporter.reportSingleProperty("brokerlist_to_tips", "qsid", accountQsData.qsId);
                        }
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws from the list already held, which is null on the first start and gives zero
        // rows, before fetching a fresh copy.
        if (mAccountQsListAdapter != null) {
            mAccountQsListAdapter.onRefresh(mQsDatas);
        }
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetQsListRequest();
        // Clearing the adapter makes a callback that arrives after destroy skip the list refresh.
        mAccountQsListAdapter = null;
    }

    private void requestData() {
        // Cancelling first keeps repeated starts or error taps from leaving two list requests
        // pending.
        TransactionCallCenter.shared().cancelGetQsListRequest();
        boolean bResult = TransactionCallCenter.shared().executeGetQsList(this);
        // false means no request was started. No progress dialog appears, the views are not
        // updated, and a login dialog is shown only to a logged-out user.
        if (bResult) {
            showTransactionProgressDialog(0);
        } else {
            if (!((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetQsListComplete(List<AccountQsData> qsDatas,
                                    boolean isFromCache, long time) {
        dismissTransactionProgressDialog();
        // The list is stored as given. A null list here shows the error view, just like a failure.
        mQsDatas = qsDatas;
        if (mAccountQsListAdapter != null) {
            mAccountQsListAdapter.onRefresh(mQsDatas);
        }
        updateErrorUI();
    }

    @Override
    public void onGetQsListFailed(int reqCode, int errorCode,
                                  int qsErrorCode, String errorStr) {
        dismissTransactionProgressDialog();
        // mQsDatas is left unchanged, so the error view appears only if no list has arrived yet.
        showRequestFail(reqCode, errorCode, qsErrorCode, errorStr);
        updateErrorUI();
    }

    /**
     * Exactly one state is shown each time: a null list shows the error view, an empty list shows
     * the empty view, and a non-empty list shows the footer. The other two views are hidden in
     * every case.
     */
    private void updateErrorUI() {
        if (mQsDatas == null) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.VISIBLE);
            }
            if (mListFooterView != null) {
                mListFooterView.setVisibility(View.GONE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.GONE);
            }
        } else if (mQsDatas.size() == 0) {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            if (mListFooterView != null) {
                mListFooterView.setVisibility(View.GONE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (mErrorContainer != null) {
                mErrorContainer.setVisibility(View.GONE);
            }
            if (mListFooterView != null) {
                mListFooterView.setVisibility(View.VISIBLE);
            }
            if (mEmptyContainer != null) {
                mEmptyContainer.setVisibility(View.GONE);
            }
        }
    }

}
