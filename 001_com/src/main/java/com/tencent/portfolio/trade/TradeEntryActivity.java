/*
 * Entry screen shown while a dealer is opened. During onCreate, after the layout is set, it reads
 * the dealer type, position, stock and dealer info from the intent extras. It then fills the X
 * placeholder in the title and description with the dealer name, and for type 2 launches the
 * HKTraderInfo dealer at once.
 */
package com.tencent.portfolio.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hs.data.HSTraderInfo;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

public class TradeEntryActivity extends TPBaseActivity
{
    /**
     * Extra keys shared with TradeDisclaimerActivity, which reads the same type and position.
     */
    public static final String BUNDLE_DEALER_TYPE = "DealerType";
    public static final String BUNDLE_DEALER_POS = "DealerPos";

    private ImageView backButton;
    private ProgressBar progressBar;
    private TextView descriptionText;
    private TextView titleText;

    private int dealerType;
    private int dealerPos;

    private HSTraderInfo hsTraderInfo;
    private HKTraderInfo hkTraderInfo;
    private BaseStockData stockData;

    public TradeEntryActivity()
    {
        dealerType = 0;
        dealerPos = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_entry_activity);
        initViews();
    }

    private void initViews()
    {
        titleText = (TextView) findViewById(R.id.Trade_Entry_Navigation_Title);
        backButton = (ImageView) findViewById(R.id.Trade_Entry_NaviBtn_Back);
        progressBar = (ProgressBar) findViewById(R.id.Trade_Entry_ProgressBar);
        descriptionText = (TextView) findViewById(R.id.Trade_Description_Text);

        // 获取券商交易信息
        Bundle bundle = getIntent().getExtras();
        // Type 1 reads HSTraderInfo and type 2 reads HKTraderInfo, both from the "DealerInfo" key.
        // Any other value, including 0 for a missing key, leaves both null and the texts
        // unreplaced.
        dealerType = bundle.getInt(BUNDLE_DEALER_TYPE);
        dealerPos = bundle.getInt(BUNDLE_DEALER_POS);
        stockData = (BaseStockData)bundle.getSerializable("BaseStockData");

        if (dealerType == 1)
        {
            hsTraderInfo = (HSTraderInfo)bundle.getSerializable("DealerInfo");

            setTitleText(hsTraderInfo.mDealerName);
            setDescriptionText(hsTraderInfo.mDealerName);
        }else if(dealerType == 2){
            hkTraderInfo = (HKTraderInfo)bundle.getSerializable("DealerInfo");

            setTitleText(hkTraderInfo.mTraderName);
            setDescriptionText(hkTraderInfo.mTraderName);
        }

        // 设置“被点击时退出当前Activity”监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(TradeEntryActivity.this);
            }
        });

        if (dealerType == 2)
        {
            // False is committed under the trader ID before the launch, as the disclaimer's OK
            // button does. The launch listener ignores its result.
            PConfiguration.sSharedPreferences.edit().putBoolean(hkTraderInfo.mTraderID, false).commit();

            DealerPlugLauncher.launchDealer(this, hkTraderInfo, dealerPos, true, stockData, new DealerPlugLauncher.ILaunchHKDealerListener() {
                @Override
                public void onLaunchCompleted(int result) {
                }
            });
        }
    }

    private void setTitleText(String name)
    {
        String text = (String)titleText.getText();
        // Every X in the layout title becomes name, so "X trading" with "Abc" gives "Abc trading".
        // setDescriptionText does the same for the description.
        String realText = text.replaceAll("X", name);
        titleText.setText(realText);
    }

    private void setDescriptionText(String name)
    {
        String text = (String)descriptionText.getText();
        String realText = text.replaceAll("X", name);
        descriptionText.setText(realText);
    }
}
