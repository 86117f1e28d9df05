/*
 * Shows the major shareholders and top fund holders of a Hong Kong stock from a
 * HKMajorShareHolderData passed in the launching intent. onCreate reads that parcel, initViews
 * looks up the views and wires the back button, tips icon and switch button, and bindData then
 * fills the titles and lists. For AH stocks the switch button flips the shareholder list between
 * companyHolderList and majorShareHolderList through switchHolderList. The tips dialog is rebuilt
 * on each tap and closed through closeGuardListener.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.widget.CommonTipsDialog;

/**
 * 港股-主要股东界面
 */

public class HKStockHolderDetailActivity extends TPBaseFragmentActivity {

    /**
     * Extras key for the parcelable HKMajorShareHolderData that onCreate reads.
     */
    public static final String INTENT_KEY_DATA_HOLDER_DATA = "holder_data";

    // 标题栏
    // Title
    private ImageView tipsImage;

    private HandicapStatusButton changeButton;

    // top 10公司股东
    // Shareholder top10
    private LinearLayout shareholderTop10Layout;
    private TextView shareholderTitle;

    // top 10基金股东
    // Mutual fund top10 holder
    private LinearLayout fundsLayout;
    private TextView fundsTitle;

    /**
     * Null when the intent or its extras lack the parcel; bindData and switchHolderList then do
     * nothing.
     */
    private HKMajorShareHolderData holderData;

    private HKShareholderView shareholderView;
    private HKShareholderView fundsView;

    /**
     * Recreated on every tips tap and set back to null when closeGuardListener dismisses it.
     */
    private CommonTipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetails_stock_holder_hk_detail_activity);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                holderData = bundle.getParcelable(INTENT_KEY_DATA_HOLDER_DATA);
            }
        }

        // initViews must run before bindData, because bindData writes to the views that initViews
        // looks up.
        initViews();
        bindData();
    }

    private void initViews() {

        // 返回按钮
        // Back button
        findViewById(R.id.hk_stock_holder_header_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(HKStockHolderDetailActivity.this);
            }
        });

        tipsImage = (ImageView) findViewById(R.id.main_stock_holder_tips_image);
        tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog and drops the reference to any earlier one; the
                // close listener is attached after show.
                tipsDialog = null;
                tipsDialog = new CommonTipsDialog(HKStockHolderDetailActivity.this, R.style.hkTwoAuthAlertDialogStyle, 1004);
                tipsDialog.setCancelable(true);
                TPShowDialogHelper.show(tipsDialog);
                tipsDialog.setCloseGuardListener(closeGuardListener);
            }
        });

        changeButton = (HandicapStatusButton) findViewById(R.id.hk_stock_holder_change_button);
        // An index change only re-points shareholderView at another list; titles and the fund
        // section are left as bound.
        changeButton.setOnIndexChangedListener(new HandicapStatusButton.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(HandicapStatusButton button, int index) {
                switchHolderList(index);
            }
        });

        shareholderTop10Layout = (LinearLayout) findViewById(R.id.hk_shareholder_top_10_layout);
        shareholderTitle = (TextView) findViewById(R.id.hk_shareholder_title_tv);

        fundsLayout = (LinearLayout) findViewById(R.id.hk_funds_holding_top_10_layout);
        fundsTitle = (TextView) findViewById(R.id.hk_funds_holding_title_tv);

        shareholderView = (HKShareholderView) findViewById(R.id.hk_shareholder_top_10_view);
        fundsView = (HKShareholderView) findViewById(R.id.hk_funds_holding_fund_top_10_view);
    }

    /**
     * With no holder data nothing is bound, so the switch button, tips icon and lists keep their
     * layout defaults.
     */
    private void bindData() {
        if (holderData != null) {
            if (holderData.isAHStock()) {
                // AH股显示切换按钮和问号
                // Display switch button and question mark
                changeButton.setVisibility(View.VISIBLE);
                tipsImage.setVisibility(View.VISIBLE);
            } else {
                changeButton.setVisibility(View.GONE);
                tipsImage.setVisibility(View.GONE);
            }
            String shareholderTitleText = "主要股东(" + holderData.dataStr + ")";
            String fundsTitleText = "十大持股基金&ETF(" + holderData.dataStr + ")";
            shareholderTitle.setText(shareholderTitleText);
            // Both branches depend on majorShareHolderList having rows; AH stocks start on
            // companyHolderList, the list that switchHolderList shows for index 0.
            if (holderData.majorShareHolderList.size() > 0) {
                // 显示是公司还是H股股东要看是不是AH股
                // It depends on whether it is AH shareholder
                if (holderData.isAHStock()) {
                    shareholderView.setShareholders(holderData.companyHolderList);
                } else {
                    shareholderView.setShareholders(holderData.majorShareHolderList);
                }
            }

            // The fund section is hidden when there are no fund holders, so its title is set only
            // when the section is shown.
            if (holderData.fundHolderList.size() > 0) {
                fundsLayout.setVisibility(View.VISIBLE);
                fundsTitle.setText(fundsTitleText);
                fundsView.setShareholders(holderData.fundHolderList);
            } else {
                fundsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void switchHolderList(int index) {
        // index为0的是公司股东 ， index为1的是H股股东
        // Index 0 shows the company shareholders, index 1 the H-share holders
        if (holderData != null && shareholderView != null) {
            // Indexes other than 0 and 1 leave the current list unchanged.
            switch (index) {
                case 0:
                    shareholderView.setShareholders(holderData.companyHolderList);
                    break;
                case 1:
                    shareholderView.setShareholders(holderData.majorShareHolderList);
                    break;
            }
        }
    }

    /**
     * Created with the activity instance, so it exists before any tips tap attaches it; the null
     * check makes a second close call a no-op.
     */
    private CommonTipsDialog.ICloseGuardListener closeGuardListener = new CommonTipsDialog.ICloseGuardListener() {
        @Override
        public void onDialogClose() {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }
        }
    };
}
