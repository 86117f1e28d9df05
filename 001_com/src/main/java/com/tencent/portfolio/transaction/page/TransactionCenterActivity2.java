/*
 * Shows the transaction center for the current broker account, with the broker name and login code
 * in the title, controls to switch or manage brokers, and a UserLoginCenterView that is reset and
 * then refreshed. The broker data in mBrokerInfoData and mBindBrokerInfoDatas comes from the base
 * activity. The needShowProgress flag links the lifecycle and broker-switch callbacks. It starts
 * true, resetUIBySwitchBroker sets it again, and the next onStart or requestDataBySwitchBroker
 * that sees it shows the progress dialog once and clears it.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.ui.TransactionBaseFragmentActivity;

public class TransactionCenterActivity2 extends TransactionBaseFragmentActivity {

    /**
     * onLoginResult compares the login response source with this code, and only a match triggers a
     * progress dialog and data refresh.
     */
    public static final int CODE_REQUEST_GETHOLDING = 102;

    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private ImageView mCloseBtn;
    private ImageView mSwitchBtn;
    private ImageView mSwitchBrokerIv;
    private UserLoginCenterView mUserLoginCenterView;

    /**
     * True at creation, so the first onStart shows the progress dialog. Later starts refresh
     * without it until a broker switch sets it again.
     */
    private boolean needShowProgress = true;

    private View mTitleLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_center_layout);
        mTitleTv = (TextView) findViewById(R.id.transaction_center_navigation_title_textview);
        mSubTitleTv = (TextView) findViewById(R.id.transaction_center_navigation_subtitle_textview);
        mCloseBtn = (ImageView) findViewById(R.id.transaction_center_cancel);
        mSwitchBrokerIv = (ImageView) findViewById(R.id.transaction_switch_broker_iv);
        // Each looked-up view is null-checked before a listener is attached, so a layout without
        // that id leaves the control inert.
        if (mSwitchBrokerIv != null){
            mSwitchBrokerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSwitchBrokerDialog(0, null);
                }
            });
        }
        // The title row opens the same switch dialog as the arrow icon, but updateTitleUi turns
        // its clicks off when there is at most one bound broker.
        mTitleLL = findViewById(R.id.transaction_center_navigation_title_ll);
        if (mTitleLL != null){
            mTitleLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSwitchBrokerDialog(0, null);
                }
            });
        }
        if (mCloseBtn != null){
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionCenterActivity2.this);
                }
            });
        }
        mSwitchBtn = (ImageView) findViewById(R.id.transaction_center_manage_account);
        if (mSwitchBtn != null){
            mSwitchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CBossReporter.reportEventName("switch_broker_mainpage");
                    showManageBrokerDialog();
                }
            });
        }
        mUserLoginCenterView = (UserLoginCenterView) findViewById(R.id.transaction_center_usercenterview);
        mUserLoginCenterView.reset();
        // The same title and subtitle assignment is repeated in onNewIntent and
        // resetUIBySwitchBroker, so the header follows the base class's current broker.
        if (mTitleTv != null && mBrokerInfoData != null){
            mTitleTv.setText(mBrokerInfoData.mBrokerName);
        }
        if (mSubTitleTv != null && mBrokerInfoData != null){
            mSubTitleTv.setText(mBrokerInfoData.mLoginCode);
        }
    }

    /**
     * Hides the switch icon and disables the title row when the bound list has 0 or 1 entries. For
     * example, one broker hides the icon and two show it. A null list falls to the else branch,
     * which shows the icon and keeps the row clickable.
     */
    private void updateTitleUi(){
        if (mBindBrokerInfoDatas != null && mBindBrokerInfoDatas.size() <= 1 ){
            if (mSwitchBrokerIv != null){
                mSwitchBrokerIv.setVisibility(View.GONE);
            }
            if (mTitleLL != null){
                mTitleLL.setClickable(false);
            }
        } else{
            if (mSwitchBrokerIv != null){
                mSwitchBrokerIv.setVisibility(View.VISIBLE);
            }
            if (mTitleLL != null){
                mTitleLL.setClickable(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QLog.d("transaction_tag", "onNewIntent -- " + (mBrokerInfoData != null ? mBrokerInfoData.mLoginCode : null));
        if (mTitleTv != null && mBrokerInfoData != null){
            mTitleTv.setText(mBrokerInfoData.mBrokerName);
        }
        if (mSubTitleTv != null && mBrokerInfoData != null){
            mSubTitleTv.setText(mBrokerInfoData.mLoginCode);
        }

        // The view is only reset here, and its data is reloaded by a later refreshAllDatas call.
        if (mUserLoginCenterView != null){
            mUserLoginCenterView.reset();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag after showing the dialog means returning to this screen refreshes data
        // without a second progress dialog.
        if (needShowProgress){
            this.showTransactionProgressDialog(0);
            needShowProgress = false;
        }
        if (mUserLoginCenterView != null){
            mUserLoginCenterView.refreshAllDatas();
        }

        // This runs on every start, so the switch controls match the current size of the bound
        // broker list.
        updateTitleUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUserLoginCenterView != null){
            mUserLoginCenterView.onDestroy();
        }
    }

    @Override
    protected void resetUIBySwitchBroker() {
        // Setting the flag again makes the next requestDataBySwitchBroker or onStart show the
        // progress dialog for the new broker's data.
        needShowProgress = true;
        if (mTitleTv != null && mBrokerInfoData != null){
            mTitleTv.setText(mBrokerInfoData.mBrokerName);
        }
        if (mSubTitleTv != null && mBrokerInfoData != null){
            mSubTitleTv.setText(mBrokerInfoData.mLoginCode);
        }
        if (mUserLoginCenterView != null){
            mUserLoginCenterView.reset();
        }
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // If onStart already used the flag, this refresh runs without a second dialog.
        if (needShowProgress){
            this.showTransactionProgressDialog(0);
            needShowProgress = false;
        }
        if (mUserLoginCenterView != null){
            mUserLoginCenterView.refreshAllDatas();
        }
    }

    @Override
    protected void onLoginResult(int loginResponseFrom) {
        super.onLoginResult(loginResponseFrom);

        // Unlike onStart, this path shows the progress dialog regardless of needShowProgress.
        if (loginResponseFrom == CODE_REQUEST_GETHOLDING){
            this.showTransactionProgressDialog(0);
            if (mUserLoginCenterView != null){
                mUserLoginCenterView.refreshAllDatas();
            }
        }
    }

    @Override
    protected void onReceiverBindBrokersChanged(Intent intent) {
        super.onReceiverBindBrokersChanged(intent);
        // A change in bound brokers can move the count across one, so the switch icon and title
        // clickability are recomputed.
        updateTitleUi();
    }
}
