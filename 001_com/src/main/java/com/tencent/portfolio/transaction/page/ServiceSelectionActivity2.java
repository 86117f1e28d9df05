/*
 * Screen with a back image and three buttons, each handled by its own listener class that either
 * closes the screen or opens a page with this activity's intent extras. The query and broker-list
 * buttons appear only when the remote-control dynamic data exists and has mOnlineAccount set. The
 * agreement button is wired whenever the layout provides it.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.ui.TransactionBaseFragmentActivity;

public class ServiceSelectionActivity2 extends TransactionBaseFragmentActivity {

    private Button agreementButton;
    private Button queryButton;
    private Button brokerListButton;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_esper_account_restricted_activity);

        // Every view lookup is null-checked, so a layout lacking an id just skips that control.
        this.closeButton = (ImageView) this.findViewById(R.id.esper_restricted_back_btn);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new ServiceSelectionActivity2$1(this));
        }

        this.queryButton = (Button) this.findViewById(R.id.restricted_query_btn);
        if (this.queryButton != null) {
            // Hidden rather than left inert when dynamic data is absent or mOnlineAccount is
            // false.
            if ((RemoteControlAgentCenter.getInstance().dynamicData != null)
                    && (RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount)) {
                this.queryButton.setOnClickListener(new ServiceSelectionActivity2$2(this));
            } else {
                this.queryButton.setVisibility(View.GONE);
            }
        }

        this.brokerListButton = (Button) this.findViewById(R.id.restricted_broker_list_btn);
        if (this.brokerListButton != null) {
            // Same check as above, so the query and broker-list buttons are shown or hidden
            // together.
            if ((RemoteControlAgentCenter.getInstance().dynamicData != null)
                    && (RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount)) {
                this.brokerListButton.setOnClickListener(new ServiceSelectionActivity2$3(this));
            } else {
                this.brokerListButton.setVisibility(View.GONE);
            }
        }

        this.agreementButton = (Button) this.findViewById(R.id.restricted_agreement_btn);
        if (this.agreementButton != null) {
            this.agreementButton.setOnClickListener(new ServiceSelectionActivity2$4(this));
        }
    }

    /**
     * Opens with no broker selected, without the base class's broker check.
     */
    @Override
    protected boolean checkBrokerInfoNull() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the listeners, which read getIntent().getExtras() on
        // click, forward the newest extras.
        setIntent(intent);
    }
}
