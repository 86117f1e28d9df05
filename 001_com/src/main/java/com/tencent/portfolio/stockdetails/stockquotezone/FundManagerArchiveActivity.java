/*
 * Shows a fund manager's profile for the fund code passed in the launching Intent: a description
 * in the list header and the manager's fund performance rows below it. onCreate and onNewIntent
 * both read the intent and then request data, and onCreate builds the views first. requestData
 * hides the header and shows a progress dialog. On success it shows the header again and fills the
 * description and adapter. On failure it reveals an error area, and tapping that area requests
 * again. The pending FundManagerDataCallCenter request is cancelled again when the screen is
 * destroyed.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.FundManagerData;
import com.tencent.portfolio.stockpage.request.FundManagerDataCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;

/**
 * 基金经理档案 Controller
 */

public class FundManagerArchiveActivity extends TPBaseActivity {

    /**
     * Intent extra key under which callers pass the fund code that parseIntent reads.
     */
    public static String FUND_CODE = "fund_code";
    private ImageView backButton;
    private TextView descView;

    private ListView performanceListView; // 基金经理业绩表现列表
    private FundManagerArchiveAdapter adapter;
    private View headerView;


    private String fundCode; // 基金代码，该页面需要根据基金代码查询数据
    private View errorContainer;
    private TransactionProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_manager_archive_activity);
        // initView must run before requestData, because the success callback writes into descView
        // and the adapter that initView creates.
        initView();
        parseIntent();
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so parseIntent picks up the new fund
        // code instead of the old one.
        setIntent(intent);
        parseIntent();
        requestData();
    }

    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fundCode = intent.getStringExtra(FUND_CODE);
        }
    }

    // 基金经理档案信息请求
    public void requestData() {
        // The header stays hidden while a request is in flight and comes back only on success.
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        showProgressDialog(1);
        FundManagerDataCallCenter.getInstance().cancelPendingRequest();
        FundManagerDataCallCenter.getInstance().requestFundManagerData(fundCode, new FundManagerDataCallCenter.GetFundManagerDataDelegate() {
            @Override
            public void onSuccess(FundManagerData data) {
                dismissProgressDialog();
                if (headerView != null)
                    headerView.setVisibility(View.VISIBLE);

                if (errorContainer != null)
                    errorContainer.setVisibility(View.GONE);

                updateView(data);

            }

            @Override
            public void onFailed(int errorType, int errorCode, int statusCode, String errorDesc) {
                dismissProgressDialog();
                if (errorContainer != null)
                    errorContainer.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * descView is null-checked but adapter is not, so this needs initView to have run. The lrxx
     * list becomes the performance rows.
     */
    public void updateView(FundManagerData fundManagerData) {
        //基金经理简介
        if (descView != null)
            descView.setText(fundManagerData.desc);

        adapter.setItems(fundManagerData.lrxx);

    }

    public void initView() {

        backButton = (ImageView) findViewById(R.id.fund_manager_archive_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(FundManagerArchiveActivity.this);
                }
            });
        }

        performanceListView = (ListView) findViewById(R.id.fund_manager_performance_listview);
        loadHeaderView();
        // The header is added before setAdapter, which older Android versions require. Passing
        // false makes the header not selectable.
        performanceListView.addHeaderView(headerView, null, false);
        adapter = new FundManagerArchiveAdapter(this);
        performanceListView.setAdapter(adapter);

        errorContainer = findViewById(R.id.fund_manager_archive_error_container);
        if (errorContainer != null) {
            errorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error area also acts as a retry button.
                    requestData();
                }
            });
        }
    }

    public void loadHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.fund_manager_archive_header, null, false);
        descView = (TextView) headerView.findViewById(R.id.fund_manager_desc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request and closes the dialog so that neither outlives the
        // screen.
        FundManagerDataCallCenter.getInstance().cancelPendingRequest();
        dismissProgressDialog();
    }

    /**
     * show progress dialog
     *
     * @param Status 对话框类型
     */
    public void showProgressDialog(int Status) {
        // The dialog is created on the first call and reused afterwards; each call only updates
        // its type and shows it.
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }

        progressDialog.setProgressDialogType(Status);
        progressDialog.show();
    }

    /**
     * dismiss progress dialog
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
