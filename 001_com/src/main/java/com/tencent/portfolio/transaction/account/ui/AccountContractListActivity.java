/*
 * Lists the contracts fetched from AccountCallCenter.executeGetContract, using the
 * "contract_type", "need_text" and "bank_code" extras. The activity is its own
 * GetContractDelegate. A successful result is stored in mContractDatas and handed to an
 * AccountContractListAdapter, while a failure goes to showRequestFail. Each time the activity
 * starts it shows the last list it had and then fetches again. An inflated error layout is the
 * list's empty view, and tapping it retries. Tapping a row opens AccountContractActivity with the
 * broker fields and that row's ContractParams.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.ContractParams;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.util.ArrayList;

/**
 * Implements GetContractDelegate itself, so the request started in requestData reports back to
 * onGetContractComplete or onGetContractFailed.
 */
public class AccountContractListActivity extends AccountBaseFragmentActivity implements AccountCallCenter.GetContractDelegate {

    private ImageView mCloseBtn;
    private ListView mAccountContractListView;
    private AccountContractListAdapter mAccountContractListAdapter;
    /**
     * mContractType, mNeedText and mBankCode are read from the intent extras and passed unchanged
     * to every request; each is null if its extra is missing.
     */
    private String mContractType;
    private String mNeedText;
    private String mBankCode;
    /**
     * The last list delivered by a successful request. It is null until then and is not cleared by
     * a failure.
     */
    private ArrayList<ContractParams> mContractDatas;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_contract_listview_layout);
        parseIntent();
        mCloseBtn = (ImageView) findViewById(R.id.account_contract_list_cancel);
        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AccountContractListActivity.this);
                }
            });
        }
        mAccountContractListView = (ListView) findViewById(R.id.lv_account_contract_listview);
        mAccountContractListAdapter = new AccountContractListAdapter();
        mAccountContractListView.setAdapter(mAccountContractListAdapter);
        mAccountContractListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItem returns null for an out-of-range position, and that null is still sent
                // on as "contract_params".
                ContractParams item = mAccountContractListAdapter.getItem(position);

                if (item != null) {
                    // getItem returns the list's own element, so clearing contractText also clears
                    // it inside mContractDatas.
                    item.contractText = "";
                }
                Bundle bundle = new Bundle();
                // qs_id, qs_name, phone and enter_type forward the values this activity inherited
                // from its base class.
                bundle.putString("qs_id", mQsId);
                bundle.putString("qs_name", mQsName);
                bundle.putString("phone", mPhone);
                bundle.putInt("enter_type", mEnterType);
                bundle.putParcelable("contract_params", item);
                TPActivityHelper.showActivity(AccountContractListActivity.this, AccountContractActivity.class, bundle, 102, 110);
            }
        });
        // Inflated with no parent, so its layout params are set by hand below before it is added
        // next to the list.
        View errorView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.account_error_layout, null);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData();
                }
            });
            // The inner container stays hidden until a request completes or fails. While loading,
            // the empty view is visible for an empty list but shows nothing.
            mEmptyView = errorView.findViewById(R.id.transaction_broker_mzsm_error_container);
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorView.setVisibility(View.GONE);
            // The error view is attached and registered as the empty view only when the list has a
            // ViewGroup parent; otherwise no empty view is shown at all.
            if (mAccountContractListView != null && mAccountContractListView.getParent() != null && mAccountContractListView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (mAccountContractListView.getParent())).addView(errorView);
                mAccountContractListView.setEmptyView(errorView);
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from AccountContractActivity. The old list, or
        // nothing on the first start, is shown at once and then refreshed from the network.
        super.onStart();
        if (mAccountContractListAdapter != null) {
            mAccountContractListAdapter.onRefresh(mContractDatas);
        }
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountCallCenter.shared().cancelGetContract();
    }

    /**
     * Cancels any earlier request before starting a new one. The progress dialog is shown only
     * when the request actually started; otherwise a login dialog is shown if the user is not
     * logged in.
     */
    private void requestData() {
        AccountCallCenter.shared().cancelGetContract();
        boolean executeGetContractRequest = AccountCallCenter.shared().executeGetContract(mQsId, mContractType, mNeedText, mBankCode, this);
        if (executeGetContractRequest) {
            showTransactionProgressDialog(0);
        } else {
            if (!((PortfolioLogin) ModelService.INSTANCE
                    .getModel("COMPONENT_LOGIN")).isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    @Override
    public void onGetContractComplete(ArrayList<ContractParams> contracts, boolean cached, long cachedTime) {
        dismissTransactionProgressDialog();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mContractDatas = contracts;
        if (mAccountContractListAdapter != null) {
            mAccountContractListAdapter.onRefresh(mContractDatas);
        }
    }

    @Override
    public void onGetContractFailed(int errorNo, int qsId, int sug, String errorHint) {
        dismissTransactionProgressDialog();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        showRequestFail(errorNo, qsId, sug, errorHint);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mContractType = intent.getStringExtra("contract_type");
        mNeedText = intent.getStringExtra("need_text");
        mBankCode = intent.getStringExtra("bank_code");
    }

}
