/*
 * Shows a disclaimer for a broker dealer before launching it. The dealer type, position and stock,
 * plus the dealer info for type 2, come from the intent extras, and the X placeholder in the text
 * becomes the dealer name. Tapping the select row flips agreed and restyles the OK button. OK
 * stores false under the trader ID in shared preferences and launches the dealer through
 * DealerPlugLauncher. Back returns to the dealer selection screen and closes this one.
 */
package com.tencent.portfolio.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradebase.TradeBaseActivity;

public class TradeDisclaimerActivity extends TradeBaseActivity
{
    private ImageView backButton;
    private TextView descriptionText;
    private ImageView selectBox;
    private Button okButton;
    private RelativeLayout selectLayout;

    private boolean agreed;
    private int dealerType;
    private int dealerPos;

    private HKTraderInfo traderInfo;
    private BaseStockData stockData;

    public TradeDisclaimerActivity()
    {
        // agreed starts true, and the OK button keeps the listener set in onCreate until the first
        // toggle restyles it.
        agreed = true;
        dealerType = 0;
        dealerPos = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_disclaimer_activity);
        initViews();

        // 获取券商交易信息
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. getInt returns 0 for a missing key, which leaves
        // dealerType outside the type-2 branch.
        dealerType = bundle.getInt(TradeEntryActivity.BUNDLE_DEALER_TYPE);
        dealerPos = bundle.getInt(TradeEntryActivity.BUNDLE_DEALER_POS);
        stockData = (BaseStockData)bundle.getSerializable("BaseStockData");
        // Only dealer type 2 fills traderInfo, whose ID is the preference key and whose data is
        // passed to the launch.
        if (dealerType == 2)
        {
            traderInfo = (HKTraderInfo)bundle.getSerializable("DealerInfo");
            setDescriptionText(traderInfo.mTraderName);
        }

        // 设置“被点击时退出当前Activity”监听器
        if (backButton != null)
        {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (selectLayout != null) {
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips agreed, so two taps restore the starting state.
                    // updateOkButton then redraws the box and button from the new value.
                    agreed = !agreed;
                    updateOkButton(selectBox, okButton, agreed);
                }
            });
        }

        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit() writes the preference synchronously, so false is stored under the
                    // trader ID before the dealer launches.
                    PConfiguration.sSharedPreferences.edit().putBoolean(traderInfo.mTraderID, false).commit();
                    DealerPlugLauncher.launchDealer(TradeDisclaimerActivity.this, traderInfo, dealerPos, true, stockData, null);
                }
            });
        }
    }

    /* 初始化View */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.Trade_NaviBtn_Back);
        descriptionText = (TextView) findViewById(R.id.Trade_Description_Text);
        selectBox = (ImageView) findViewById(R.id.trade_select_box);
        okButton = (Button) findViewById(R.id.trade_ok_btn);
        selectLayout = (RelativeLayout) findViewById(R.id.trade_select);
    }

    private void setDescriptionText(String name) {
        String text = (String) descriptionText.getText();
        // replaceAll treats "X" as a regex and name as a replacement string, so every X is
        // replaced. Example: "Open X account" with name "Abc" becomes "Open Abc account".
        String realText = text.replaceAll("X", name);

        descriptionText.setText(realText);
    }

    /**
     * When selected, the box shows the checked image and the button takes the selected colors,
     * becomes clickable, and gets a listener that does what the onCreate listener does. When not
     * selected, it takes the unselected colors and stops being clickable.
     */
    private void updateOkButton(ImageView selectBox, Button okButton, boolean selectFlag){
        if (selectFlag) {
            selectBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
            okButton.setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_ok_btn_selected_color));
            okButton.setTextColor(this.getResources().getColor(R.color.trade_ok_text_selected_color));
            okButton.setClickable(true);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PConfiguration.sSharedPreferences.edit().putBoolean(traderInfo.mTraderID, false).commit();
                    DealerPlugLauncher.launchDealer(TradeDisclaimerActivity.this, traderInfo, dealerPos, true, stockData, null);
                }
            });
        } else {
            selectBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
            okButton.setBackgroundColor(SkinResourcesUtils.getColor(R.color.trade_ok_btn_unselected_color));
            okButton.setTextColor(this.getResources().getColor(R.color.trade_ok_text_unselected_color));
            okButton.setClickable(false);
        }
    }

    @Override
    public void onBackPressed()
    {
        Bundle bundle = new Bundle();
        // For dealer type 2 the selection screen gets group 1, and other types open it with an
        // empty bundle. This activity closes right after starting the new one, so Back never
        // returns here.
        if (dealerType == 2)
        {
            bundle.putInt("group", 1);
        }

        TPActivityHelper.showActivity(TradeDisclaimerActivity.this, BrokerDealerSelectActivity.class, bundle, 102, 110);
        TPActivityHelper.closeActivity(this);
    }
}
