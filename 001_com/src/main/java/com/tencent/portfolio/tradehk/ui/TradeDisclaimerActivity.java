/*
 * Disclaimer screen shown before a dealer is launched. It reads the dealer type, position, stock
 * data and, for type 2, trader info from the extras, putting the trader name in place of each "X"
 * in the description. The checkbox row toggles agreement and restyles and enables or disables the
 * OK button. OK writes false under the trader ID in shared preferences, then launches the dealer
 * through DealerPlugLauncher. Back opens BrokerDealerSelectActivity, passing group 1 for type 2,
 * and closes this screen.
 */
package com.tencent.portfolio.tradehk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.TradeBaseActivity;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.model.DealerPlugLauncher;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

public class TradeDisclaimerActivity extends TradeBaseActivity {
    private ImageView backButton;
    private TextView descriptionText;
    private RelativeLayout selectLayout;
    private ImageView selectBoxImage;
    private Button okButton;
    private HKTraderInfo traderInfo;
    private BaseStockData stockData;
    /**
     * Starts true, and onCreate installs the OK listener without checking it, so OK works before
     * the row is tapped; the first tap sets it to false.
     */
    private boolean agreed = true;
    /**
     * Only type 2 is handled specially; any other value leaves traderInfo null.
     */
    private int dealerType = 0;
    private int dealerPos = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up the views.
        setContentView(R.layout.trade_disclaimer_activity);
        bindViews();
        Bundle bundle = getIntent().getExtras();
        this.dealerType = bundle.getInt("DealerType");
        this.dealerPos = bundle.getInt("DealerPos");
        this.stockData = (BaseStockData) bundle.getSerializable("BaseStockData");
        if (this.dealerType == 2) {
            this.traderInfo = (HKTraderInfo) bundle.getSerializable("DealerInfo");
            fillTraderName(this.traderInfo.mTraderName);
        }
        // Each listener is attached only when its view exists in the layout.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TradeDisclaimerActivity.this.onBackPressed();
                }
            });
        }
        if (this.selectLayout != null) {
            this.selectLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TradeDisclaimerActivity.this.agreed = !TradeDisclaimerActivity.this.agreed;
                    TradeDisclaimerActivity.this.updateSelectState(TradeDisclaimerActivity.this.selectBoxImage, TradeDisclaimerActivity.this.okButton, TradeDisclaimerActivity.this.agreed);
                }
            });
        }
        if (this.okButton != null) {
            this.okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // commit writes synchronously, so the value is stored before the dealer is
                    // launched.
                    PConfigurationCore.sSharedPreferences.edit().putBoolean(TradeDisclaimerActivity.this.traderInfo.mTraderID, false).commit();
                    DealerPlugLauncher.launchDealer(TradeDisclaimerActivity.this, TradeDisclaimerActivity.this.traderInfo, TradeDisclaimerActivity.this.dealerPos, true, TradeDisclaimerActivity.this.stockData, null);
                }
            });
        }
    }

    private void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.Trade_NaviBtn_Back);
        this.descriptionText = (TextView) findViewById(R.id.Trade_Description_Text);
        this.selectBoxImage = (ImageView) findViewById(R.id.trade_select_box);
        this.okButton = (Button) findViewById(R.id.trade_ok_btn);
        this.selectLayout = (RelativeLayout) findViewById(R.id.trade_select);
    }

    /**
     * replaceAll swaps every "X", so "Open X now" with the name "Foo" becomes "Open Foo now". The
     * name is used as a regex replacement string, so a "$" or "\" in it follows Matcher rules.
     */
    private void fillTraderName(String traderName) {
        this.descriptionText.setText(((String) this.descriptionText.getText()).replaceAll("X", traderName));
    }

    /**
     * The body works on the fields; the only caller passes those same fields as arguments.
     */
    private void updateSelectState(ImageView selectImage, Button button, boolean selected) {
        if (selected) {
            this.selectBoxImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
            this.okButton.setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_ok_btn_selected_color));
            this.okButton.setTextColor(getResources().getColor(R.color.trade_ok_text_selected_color));
            this.okButton.setClickable(true);
            // The selected path installs the same launch listener onCreate attached. The
            // unselected path only sets the button not clickable and keeps its listener.
            this.okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PConfigurationCore.sSharedPreferences.edit().putBoolean(TradeDisclaimerActivity.this.traderInfo.mTraderID, false).commit();
                    DealerPlugLauncher.launchDealer(TradeDisclaimerActivity.this, TradeDisclaimerActivity.this.traderInfo, TradeDisclaimerActivity.this.dealerPos, true, TradeDisclaimerActivity.this.stockData, null);
                }
            });
            return;
        }
        this.selectBoxImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
        this.okButton.setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_ok_btn_unselected_color));
        this.okButton.setTextColor(getResources().getColor(R.color.trade_ok_text_unselected_color));
        this.okButton.setClickable(false);
    }

    /**
     * Replaces the default back handling without calling super. It opens the dealer-selection
     * screen, with group 1 for type 2, then closes this one.
     */
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        if (this.dealerType == 2) {
            bundle.putInt("group", 1);
        }
        TPActivityHelper.showActivity(this, BrokerDealerSelectActivity.class, bundle, 0x66, 0x6e);
        TPActivityHelper.closeActivity(this);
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
