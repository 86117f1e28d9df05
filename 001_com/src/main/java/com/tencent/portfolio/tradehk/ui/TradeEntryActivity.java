/*
 * Entry screen shown while a dealer is launched. initViews reads the dealer type, position and
 * stock data from the extras. Type 1 takes HSTraderInfo and type 2 takes HKTraderInfo, and each
 * one's name replaces every "X" in the title and description. Only type 2 writes false under the
 * trader ID in shared preferences and calls DealerPlugLauncher; type 1 only fills in the texts.
 * The back button closes the screen.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.model.DealerPlugLauncher;
import com.tencent.portfolio.tradehk.model.HSTraderInfo;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TradeEntryActivity extends TPBaseActivity {
    /**
     * These keys match the literal "DealerPos" and "DealerType" keys TradeDisclaimerActivity
     * reads.
     */
    public static final String BUNDLE_DEALER_POS = "DealerPos";
    public static final String BUNDLE_DEALER_TYPE = "DealerType";
    private TextView titleText;
    private ImageView backButton;
    private TextView descriptionText;
    private ProgressBar progressBar;
    private HSTraderInfo hsTraderInfo;
    private HKTraderInfo hkTraderInfo;
    private BaseStockData stockData;
    private int dealerType = 0;
    private int dealerPos = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which both binds views and reads extras, so a
        // launch starts during onCreate.
        setContentView(R.layout.trade_entry_activity);
        initViews();
    }

    private void initViews() {
        this.titleText = (TextView) findViewById(R.id.Trade_Entry_Navigation_Title);
        this.backButton = (ImageView) findViewById(R.id.Trade_Entry_NaviBtn_Back);
        this.progressBar = (ProgressBar) findViewById(R.id.Trade_Entry_ProgressBar);
        this.descriptionText = (TextView) findViewById(R.id.Trade_Description_Text);
        Bundle bundle = getIntent().getExtras();
        this.dealerType = bundle.getInt(BUNDLE_DEALER_TYPE);
        this.dealerPos = bundle.getInt(BUNDLE_DEALER_POS);
        this.stockData = (BaseStockData) bundle.getSerializable("BaseStockData");
        // Any other type leaves both trader fields null and the texts unchanged.
        if (this.dealerType == 1) {
            this.hsTraderInfo = (HSTraderInfo) bundle.getSerializable("DealerInfo");
            setTitleName(this.hsTraderInfo.mDealerName);
            setDescriptionName(this.hsTraderInfo.mDealerName);
        } else if (this.dealerType == 2) {
            this.hkTraderInfo = (HKTraderInfo) bundle.getSerializable("DealerInfo");
            setTitleName(this.hkTraderInfo.mTraderName);
            setDescriptionName(this.hkTraderInfo.mTraderName);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TPActivityHelper.closeActivity(TradeEntryActivity.this);
            }
        });
        if (this.dealerType == 2) {
            // Same preference write as the disclaimer's OK button: commit stores the value before
            // the launch.
            PConfigurationCore.sSharedPreferences.edit().putBoolean(this.hkTraderInfo.mTraderID, false).commit();
            // The listener ignores the result code, so this screen does not react to the launch
            // outcome.
            DealerPlugLauncher.launchDealer(this, this.hkTraderInfo, this.dealerPos, true, this.stockData, new DealerPlugLauncher.ILaunchHKDealerListener() {
                public void onResult(int result) {
                }
            });
        }
    }

    /**
     * Replaces every "X", so the title "Open X" with the name "Foo" becomes "Open Foo";
     * setDescriptionName does the same for the description.
     */
    private void setTitleName(String name) {
        this.titleText.setText(((String) this.titleText.getText()).replaceAll("X", name));
    }

    private void setDescriptionName(String name) {
        this.descriptionText.setText(((String) this.descriptionText.getText()).replaceAll("X", name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);

        super.onNewIntent(intent);

    }
}
