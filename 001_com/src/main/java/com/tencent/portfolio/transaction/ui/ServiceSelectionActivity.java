/*
 * Shows a screen with a close button and three buttons, each of which opens another account
 * screen. The first two buttons stay hidden unless the remote-control dynamic data exists and its
 * online-account flag is set. When they are shown, each forwards the current intent extras to the
 * next screen and reports an event name. The third button always opens the service agreement
 * screen, with a come_from_view marker added to the extras. onNewIntent replaces the stored intent
 * so that later clicks forward the newest extras.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.account.ui.AccountQsListActivity;
import com.tencent.portfolio.transaction.account.ui.AccountStateListActivity;

public class ServiceSelectionActivity extends TransactionBaseFragmentActivity {
    private Button mBindQsBtn;
    private ImageView mCloseBtn;
    private Button mOpenAccountBtn;
    private Button mQueryAccountBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_serviceselection_layout);
        this.mCloseBtn = (ImageView) findViewById(R.id.transaction_serviceselection_cancel);
        ImageView imageView = this.mCloseBtn;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TPActivityHelper.closeActivity(ServiceSelectionActivity.this);
                }
            });
        }
        this.mQueryAccountBtn = (Button) findViewById(R.id.transaction_center_query_account);
        Button button = this.mQueryAccountBtn;
        if (button != null) {
            // Null dynamic data counts the same as the flag being off: the button is removed from
            // the layout and never gets a listener.
            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount) {
                this.mQueryAccountBtn.setVisibility(View.GONE);
            } else {
                this.mQueryAccountBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes this activity's current extras through unchanged; after
                        // onNewIntent these are the latest intent's extras.
                        TPActivityHelper.showActivity(ServiceSelectionActivity.this, AccountStateListActivity.class, ServiceSelectionActivity.this.getIntent().getExtras(), 102, 110);
                        CBossReporter.reportEventName("hsaccout_chaxun");
                    }
                });
            }
        }
        this.mOpenAccountBtn = (Button) findViewById(R.id.transaction_serviceselection_bind_btn);
        Button button2 = this.mOpenAccountBtn;
        if (button2 != null) {
            // Uses the same test as the query button, so the two buttons are always shown or
            // hidden together.
            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount) {
                this.mOpenAccountBtn.setVisibility(View.GONE);
            } else {
                this.mOpenAccountBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TPActivityHelper.showActivity(ServiceSelectionActivity.this, AccountQsListActivity.class, ServiceSelectionActivity.this.getIntent().getExtras(), 102, 110);
                        CBossReporter.reportEventName("hsaccout_to_brokerlist");
                    }
                });
            }
        }
        this.mBindQsBtn = (Button) findViewById(R.id.transaction_serviceselection_account_btn);
        Button button3 = this.mBindQsBtn;
        if (button3 != null) {
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getExtras returns null when the intent carries no extras, so a new Bundle is
                    // created before the marker is added.
                    Bundle bundle = ServiceSelectionActivity.this.getIntent().getExtras();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // The marker is put into the forwarded bundle, so the agreement screen
                    // receives come_from_view along with any extras passed through.
                    bundle.putInt("come_from_view", 257);
                    TPActivityHelper.showActivity(ServiceSelectionActivity.this, TransactionServiceAgreementActivity.class, bundle, 102, 110);
                    CBossReporter.reportEventName("hsaccout_brokertrade");
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent, and the click
        // handlers would forward its old extras.
        setIntent(intent);
    }

    @Override
    protected boolean checkBrokerInfoNull() {
        return false;
    }
}
