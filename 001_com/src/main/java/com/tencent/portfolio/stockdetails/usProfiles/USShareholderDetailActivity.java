/*
 * Shows a US stock's shareholder lists, fetched from the quote server for the code passed in the
 * launching Intent. onCreate reads the code, binds views and adds two USShareholderFragment
 * panels, wires the controls, then calls requestData. The async callback stores the parsed
 * USShareholderData, sets adrStock, and fills the top-ten panel and the funds panel. The switch
 * button flips showGsDetail, and updateShareholderList then redraws from the stored data, so it
 * depends on a successful response first. The four status helpers leave at most one of the
 * loading, failed and no-data views visible.
 */
package com.tencent.portfolio.stockdetails.usProfiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.widget.CommonTipsDialog;

public class USShareholderDetailActivity extends TPBaseFragmentActivity {
    /**
     * Intent extra key for the stock symbol. Without it stockCode stays null and the request URL
     * carries the text "null" as the symbol.
     */
    public static final String BUNDLE_KEY_STOCK_CODE = "stockCode";
    private View backButton;
    /**
     * The single outstanding request. requestData cancels any previous one before replacing it,
     * and onDestroy cancels it too.
     */
    private TPAsyncCommonRequest request = null;
    /**
     * Shared close handler for the tips dialog: it dismisses the dialog and clears the field, so
     * the next tap builds a new one.
     */
    private CommonTipsDialog.ICloseGuardListener closeGuardListener = new CommonTipsDialog.ICloseGuardListener() {
        @Override
        public void onDialogClose() {
            if (USShareholderDetailActivity.this.tipsDialog != null) {
                USShareholderDetailActivity.this.tipsDialog.dismiss();
                USShareholderDetailActivity.this.tipsDialog = null;
            }
        }
    };
    /**
     * Set from the response's isADRStock. It decides whether the switch button and tips icon show
     * and which list rules apply.
     */
    private boolean adrStock = false;
    private View failedView;
    private LinearLayout fundsLayout;
    private TextView fundsTitleText;
    private USShareholderFragment fundsFragment;
    private HandicapStatusButton changeButton;
    private View loadingView;
    private View noDataView;
    private USShareholderData shareholderData;
    private USShareholderFragment shareholderFragment;
    /**
     * true shows gs_detail under gs_date; false shows zygd_detail under date. These map to switch
     * index 0 and 1.
     */
    private boolean showGsDetail = true;
    private String stockCode;
    private LinearLayout top10Layout;
    private TextView titleText;
    private ImageView tipsImage;
    private CommonTipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetails_shareholder_us_detail_activity);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.stockCode = bundle.getString(BUNDLE_KEY_STOCK_CODE);
            }
        }
        // Order matters: initControls uses views bound in initViews, and requestData calls
        // showLoading, which needs the status views.
        initViews();
        initControls();
        requestData();
    }

    private void initViews() {
        this.backButton = findViewById(R.id.us_shareholder_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(USShareholderDetailActivity.this);
            }
        });
        this.top10Layout = (LinearLayout) findViewById(R.id.us_shareholder_top_10_layout);
        this.titleText = (TextView) findViewById(R.id.us_shareholder_title_tv);
        this.tipsImage = (ImageView) findViewById(R.id.main_stock_holder_tips_image);
        this.changeButton = (HandicapStatusButton) findViewById(R.id.us_stock_holder_change_button);
        this.fundsLayout = (LinearLayout) findViewById(R.id.us_funds_holding_top_10_layout);
        this.fundsTitleText = (TextView) findViewById(R.id.us_funds_holding_title_tv);
        // The top-ten panel and the funds panel are two separate instances of the same fragment,
        // each fed its own list through showDetails.
        this.shareholderFragment = new USShareholderFragment();
        this.fundsFragment = new USShareholderFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.us_shareholder_top_10_viewpager, this.shareholderFragment, null);
        transaction.add(R.id.us_funds_holding_top_10_viewpager, this.fundsFragment, null);
        transaction.commit();
        this.loadingView = findViewById(R.id.us_shareholder_detail_loading);
        this.failedView = findViewById(R.id.us_shareholder_detail_failed);
        // Tapping the failed view restarts the whole request.
        this.failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                USShareholderDetailActivity.this.requestData();
            }
        });
        this.noDataView = findViewById(R.id.us_shareholder_detail_nodata);
    }

    private void initControls() {
        // Index 0 means gs_detail; showGsDetail starts true, so the button starts at 0.
        this.changeButton.setIndex(!this.showGsDetail ? 1 : 0);
        this.changeButton.setOnIndexChangedListener(new HandicapStatusButton.OnIndexChangedListener() {
            @Override // com.tencent.portfolio.graphics.pankou.HandicapStatusButton.OnIndexChangedListener
            public void onIndexChanged(HandicapStatusButton button, int newIndex) {
                // Any index other than 0 selects zygd_detail. The panel is redrawn from the stored
                // response without a new request.
                USShareholderDetailActivity.this.showGsDetail = newIndex == 0;
                USShareholderDetailActivity.this.updateShareholderList();
            }
        });
        this.tipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. The close listener is attached after showing,
                // so closing the dialog dismisses it and clears this field.
                USShareholderDetailActivity.this.tipsDialog = null;
                USShareholderDetailActivity activity = USShareholderDetailActivity.this;
                activity.tipsDialog = new CommonTipsDialog(activity, R.style.hkTwoAuthAlertDialogStyle, 1007);
                USShareholderDetailActivity.this.tipsDialog.setCancelable(true);
                TPShowDialogHelper.show(USShareholderDetailActivity.this.tipsDialog);
                USShareholderDetailActivity.this.tipsDialog.setCloseGuardListener(USShareholderDetailActivity.this.closeGuardListener);
            }
        });
    }

    /**
     * Redraws the top-ten panel from shareholderData, so it needs a stored response with non-null
     * data. For ADR stocks both lists are known non-empty, and showGsDetail picks one. Otherwise
     * gs_detail is preferred when non-empty and zygd_detail is the fallback; if both are empty,
     * the title and panel are left unchanged.
     */
    private void updateShareholderList() {
        if (this.adrStock) {
            if (this.showGsDetail) {
                this.titleText.setText("十大股东(" + this.shareholderData.getData().getGs_date() + ")");
                this.shareholderFragment.showDetails(this.shareholderData.getData().getGs_detail());
                return;
            }
            this.titleText.setText("十大股东(" + this.shareholderData.getData().getDate() + ")");
            this.shareholderFragment.showDetails(this.shareholderData.getData().getZygd_detail());
        } else if (this.shareholderData.getData().getGs_detail() == null || this.shareholderData.getData().getGs_detail().size() <= 0) {
            if (this.shareholderData.getData().getZygd_detail() != null && this.shareholderData.getData().getZygd_detail().size() > 0) {
                this.titleText.setText("十大股东(" + this.shareholderData.getData().getDate() + ")");
                this.shareholderFragment.showDetails(this.shareholderData.getData().getZygd_detail());
            }
        } else if (this.shareholderData.getData().getGs_detail() != null) {
            this.titleText.setText("十大股东(" + this.shareholderData.getData().getGs_date() + ")");
            this.shareholderFragment.showDetails(this.shareholderData.getData().getGs_detail());
        }
    }

    private void requestData() {
        TPAsyncCommonRequest oldRequest = this.request;
        if (oldRequest != null) {
            oldRequest.cancelRequest();
            this.request = null;
        }
        // The symbol goes into the quote-server path through %s; a null stockCode becomes the text
        // "null".
        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/introduce/gudong?symbol=%s", this.stockCode);
        // The loading view shows before the request starts, so a retry from the failed view swaps
        // back to it.
        showLoading();
        TPReqLoginStruct stru = new TPReqLoginStruct(url);
        this.request = new TPAsyncCommonRequest();
        // requestData returning false means the request was not started. The failed view is shown
        // at once so the user can tap to retry.
        if (!this.request.requestData(stru, USShareholderData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override // com.tencent.portfolio.connect.TPAsyncCommonRequest.TPAsyncCommonRequestCallback
            public void commonRequestSuccess(Object resultParser, TPAsyncRequest.AsyncRequestStruct asyncStru) {
                handleRequestSuccess((USShareholderData) resultParser, asyncStru);
            }

            public void handleRequestSuccess(USShareholderData resultParser, TPAsyncRequest.AsyncRequestStruct asyncStru) {
                QLog.dd("alex","commonRequestSuccess");
                if (resultParser != null) {
                    USShareholderDetailActivity.this.shareholderData = resultParser;
                    // A parsed response whose data is null is shown as no data. Otherwise the
                    // status views are hidden and the panels are filled.
                    if (USShareholderDetailActivity.this.shareholderData.getData() != null) {
                        USShareholderDetailActivity.this.hideStatusViews();
                        // adrStock must be set before the branches below and before any later
                        // switch tap, since updateShareholderList reads it.
                        USShareholderDetailActivity.this.adrStock = resultParser.isADRStock();
                        if (USShareholderDetailActivity.this.adrStock) {
                            USShareholderDetailActivity.this.changeButton.setVisibility(View.VISIBLE);
                            USShareholderDetailActivity.this.tipsImage.setVisibility(View.VISIBLE);
                        } else {
                            USShareholderDetailActivity.this.changeButton.setVisibility(View.GONE);
                            USShareholderDetailActivity.this.tipsImage.setVisibility(View.GONE);
                        }
                        // Same selection rules as updateShareholderList: ADR stocks follow
                        // showGsDetail, and others prefer a non-empty gs_detail over zygd_detail.
                        // If neither list has rows, the top panel is left as it was.
                        if (USShareholderDetailActivity.this.adrStock) {
                            if (USShareholderDetailActivity.this.showGsDetail) {
                                USShareholderDetailActivity.this.titleText.setText("十大股东(" + USShareholderDetailActivity.this.shareholderData.getData().getGs_date() + ")");
                                if (USShareholderDetailActivity.this.shareholderData.getData().getGs_detail() != null) {
                                    USShareholderDetailActivity.this.shareholderFragment.showDetails(USShareholderDetailActivity.this.shareholderData.getData().getGs_detail());
                                }
                            } else {
                                USShareholderDetailActivity.this.titleText.setText("十大股东(" + USShareholderDetailActivity.this.shareholderData.getData().getDate() + ")");
                                if (USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail() != null) {
                                    USShareholderDetailActivity.this.shareholderFragment.showDetails(USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail());
                                }
                            }
                        } else if (USShareholderDetailActivity.this.shareholderData.getData().getGs_detail() != null && USShareholderDetailActivity.this.shareholderData.getData().getGs_detail().size() > 0) {
                            USShareholderDetailActivity.this.titleText.setText("十大股东(" + USShareholderDetailActivity.this.shareholderData.getData().getGs_date() + ")");
                            if (USShareholderDetailActivity.this.shareholderData.getData().getGs_detail() != null) {
                                USShareholderDetailActivity.this.shareholderFragment.showDetails(USShareholderDetailActivity.this.shareholderData.getData().getGs_detail());
                            }
                        } else if (USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail() != null && USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail().size() > 0) {
                            USShareholderDetailActivity.this.titleText.setText("十大股东(" + USShareholderDetailActivity.this.shareholderData.getData().getDate() + ")");
                            if (USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail() != null) {
                                USShareholderDetailActivity.this.shareholderFragment.showDetails(USShareholderDetailActivity.this.shareholderData.getData().getZygd_detail());
                            }
                        }
                        // The funds panel is hidden when cgjj_detail is missing or empty.
                        // Otherwise it is titled with date, the same date used for zygd_detail.
                        if (USShareholderDetailActivity.this.shareholderData.getData().getCgjj_detail() == null || USShareholderDetailActivity.this.shareholderData.getData().getCgjj_detail().size() <= 0) {
                            USShareholderDetailActivity.this.fundsLayout.setVisibility(View.GONE);
                        } else {
                            USShareholderDetailActivity.this.fundsLayout.setVisibility(View.VISIBLE);
                            USShareholderDetailActivity.this.fundsTitleText.setText("十大持股基金&ETF(" + USShareholderDetailActivity.this.shareholderData.getData().getDate() + ")");
                            USShareholderDetailActivity.this.fundsFragment.showDetails(USShareholderDetailActivity.this.shareholderData.getData().getCgjj_detail());
                        }
                    } else {
                        USShareholderDetailActivity.this.showNoData();
                    }
                }
            }

            @Override // com.tencent.portfolio.connect.TPAsyncCommonRequest.TPAsyncCommonRequestCallback
            public void commonRequestFail(int key, int errorCode, String description, TPAsyncRequest.AsyncRequestStruct asyncStru) {
                QLog.dd("alex","commonRequestFail");
                // A non-zero connectionCode shows the failed view, which can be tapped to retry;
                // zero shows the no-data view.
                if (asyncStru.connectionCode != 0) {
                    USShareholderDetailActivity.this.showFailed();
                } else {
                    USShareholderDetailActivity.this.showNoData();
                }
            }
        })) {
            showFailed();
        }
    }

    /**
     * Each status helper sets all three views, so exactly one is visible, or none after
     * hideStatusViews.
     */
    private void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.failedView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
    }

    private void showFailed() {
        this.loadingView.setVisibility(View.GONE);
        this.failedView.setVisibility(View.VISIBLE);
        this.noDataView.setVisibility(View.GONE);
    }

    private void showNoData() {
        this.loadingView.setVisibility(View.GONE);
        this.failedView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.VISIBLE);
    }

    private void hideStatusViews() {
        this.loadingView.setVisibility(View.GONE);
        this.failedView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request when the activity is destroyed, the same cancel
        // requestData does before starting a new one.
        TPAsyncCommonRequest oldRequest = this.request;
        if (oldRequest != null) {
            oldRequest.cancelRequest();
            this.request = null;
        }
    }
}
