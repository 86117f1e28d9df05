/*
 * Shows the outcome of a Level2 purchase: a status icon and text, the product name and price, and,
 * once membership is confirmed, the end date and a button to stock details. Intent extras supply
 * the product, the order result (0 shows the success text) and an optional stock. For a successful
 * order with a product, onCreate keeps a loading view up across a chain: requestCheckProduct, then
 * registerAndLoadValidPeriod, which registers with HKPayManager and asks for the valid period,
 * whose callback fills the end-date view. Loading is dismissed wherever the chain stops, and the
 * manager callback is removed in onDestroy.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.hkpay.data.HKPayResultData;
import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayRequestStructCheckProduct;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;

/**
 * Receives valid-period results from the shared HKPayManager once registerAndLoadValidPeriod has
 * registered it.
 */
public class HKPayOrderDetailsActivity extends TPBaseActivity
        implements HKPayManager.GetUserValidPeriodReqCallback {
    private CommonNavigationView navigationView;
    private ImageView statusIcon;
    private TextView statusText;

    // 已开通视图
    private View purchasePanel;
    private LinearLayout validPeriodLayout;
    private TextView endDateText;
    private Button stockDetailButton;

    // 通用视图
    private TextView productNameText;
    private TextView priceText;
    private TextView paidAmountText;

    // 传递过来的信息
    public HKPayUserValidPeriod.DataBean.ProductBean productInfo;
    /**
     * Stays 1 (the failure display) only when the intent has no extras; with extras, Bundle.getInt
     * returns 0 for a missing key, which displays as success.
     */
    public int orderResult = 1;
    private BaseStockData stockData;

    /**
     * Last valid-period response of the right type; it is kept only to drive
     * refreshValidPeriodView.
     */
    private HKPayUserValidPeriod validPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_pay_order_details_layout);
        parseIntent();
        initViews();
        // Without both a success result and a product, no request is sent and the page shows only
        // what the intent supplied.
        if (orderResult == 0 && productInfo != null) {
            // 支付成功的话，需要显示loading
            showCommonLoading("");
            // 校验productId
            requestCheckProduct(productInfo.product_id);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                productInfo = (HKPayUserValidPeriod.DataBean.ProductBean)bundle.getSerializable("bundle_product_info");
                orderResult = bundle.getInt("bundle_order_result");
                stockData = (BaseStockData)bundle.getSerializable("bundle_stock_data");
            }
        }
    }

    private void initViews() {
        navigationView = (CommonNavigationView)findViewById(R.id.hk_pay_order_details_activity_navigation_bar);
        statusIcon = (ImageView)findViewById(R.id.hk_pay_order_details_activity_status_icon);
        statusText = (TextView)findViewById(R.id.hk_pay_order_details_activity_status_text);
        purchasePanel = findViewById(R.id.hk_pay_order_details_activity_purchase_panel_layout);
        validPeriodLayout = (LinearLayout)findViewById(R.id.hk_pay_order_details_activity_valid_period_layout);
        endDateText = (TextView)findViewById(R.id.hk_pay_order_details_activity_deadline_text);
        stockDetailButton = (Button)findViewById(R.id.hk_pay_order_detatils_activity_goto_stock_details_button);
        productNameText = (TextView)findViewById(R.id.hk_pay_order_detatils_activity_product_name_text);
        priceText = (TextView)findViewById(R.id.hk_pay_order_detatils_activity_price_text);
        paidAmountText = (TextView)findViewById(R.id.hk_pay_order_detatils_activity_paid_amount_text);
        initListeners();
        navigationView.setTitle("订单详情", 2);
        // 0 gives the success icon and text; any other value gives the failure icon and text.
        if (orderResult == 0) {
            statusIcon.setImageResource(R.drawable.hk_pay_wait_load_success_icon);
            statusText.setText("交易成功，欢迎使用港股Level2");
        } else {
            statusIcon.setImageResource(R.drawable.hk_pay_wait_load_failure_icon);
            statusText.setText("交易失败");
        }
        if (productInfo != null) {
            productNameText.setText("港股Lv2高级行情"+productInfo.product_name);
            // The product price is shown both as the price and as the paid amount.
            priceText.setText(productInfo.product_price+"");
            paidAmountText.setText(productInfo.product_price+"");
        }
    }

    private void initListeners() {
        if (navigationView != null) {
            navigationView.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {
                @Override
                public void onClick() {
                    finishActivity();
                }
            });
        }
        if (stockDetailButton != null) {
            stockDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStockDetails();
                }
            });
        }
    }

    final void openStockDetails() {
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> simpleStockDataList = new ArrayList<BaseStockData>();
        if (stockData != null) {
            // 如果是从股票详情页面退回股票详情页面，不需要创建新的StockDetailActivity
            simpleStockDataList.add(stockData);
        } else {
            // A local default stock with code hk00700, used when the intent brought no stock.
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode("hk00700");
            simpleStockDataList.add(stockData);
        }
        bundle.putSerializable("simpledatalist", simpleStockDataList);
        bundle.putInt("current", 0);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing StockDetailsActivity in the task is brought
        // forward and the activities above it, including this one, are cleared.
        if (stockData != null) {
            // 从股票详情页面跳转过来，要先finish
            Intent intent = new Intent();
            intent.setClass(this, StockDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            TPActivityHelper.showActivity(this, StockDetailsActivity.class, bundle,
                    102, 101);
        }
    }

    private void refreshValidPeriodView() {
        if (validPeriod != null && validPeriod.data != null) {
            // Only a valid member gets the end-date row and the stock button; for any other state,
            // the views stay as initViews left them.
            if (validPeriod.data.is_member == HKPayUserValidPeriod.USER_HK_TYPE_VALID) {
                // 已开通的，才有效期这一说
                purchasePanel.setVisibility(View.GONE);// 隐藏购买or已开通视图
                statusText.setVisibility(View.VISIBLE);// 显示用户购买行为的描述文字
                validPeriodLayout.setVisibility(View.VISIBLE);
                endDateText.setText(validPeriod.data.end);
                stockDetailButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean sendHandled = false;
        // The back key closes the page only when the base class accepts the key-up; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            sendHandled = true;
            finishActivity();
        } else {
            sendHandled = super.onKeyUp(keyCode, event);
        }
        return sendHandled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addCallback in registerAndLoadValidPeriod.
        HKPayManager.getInstance().removeCallback(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * The request is not stored, so it cannot be cancelled. A success passes to the valid-period
     * step and leaves loading on; a failure or a request that was not sent hides loading.
     */
    private boolean requestCheckProduct(final String productId) {
        TPAsyncCommonRequest commonRequest = new TPAsyncCommonRequest();
        HKPayRequestStructCheckProduct request = new HKPayRequestStructCheckProduct();
        request.setProductId(productId);
        boolean succeed = commonRequest.requestData(request, HKPayResultData.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object responseObj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        registerAndLoadValidPeriod();
                    }

                    @Override
                    public void commonRequestFail(int failType, int errorCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        dissmissCommonLoading();
                    }
                });
        if (!succeed) {
            dissmissCommonLoading();
        }
        return succeed;
    }

    final boolean registerAndLoadValidPeriod() {
        // 如果之前注册过的话，先取消注册
        HKPayManager.getInstance().removeCallback(this);
        // 注册获取用户有效期回调
        HKPayManager.getInstance().addCallback(this);
        // If the query could not be sent, no callback will arrive, so loading is hidden here.
        boolean send = HKPayManager.getInstance().requestUserValidPeriod();
        if (!send) {
            dissmissCommonLoading();
        }
        return send;
    }

    final void finishActivity() {
        TPActivityHelper.closeActivity(this);
    }

    private void handleValidPeriodResult(final Object responseObj) {
        // Null or other-typed responses are ignored and the view is left unchanged.
        if (responseObj != null && responseObj instanceof HKPayUserValidPeriod) {
            validPeriod = (HKPayUserValidPeriod)responseObj;
            refreshValidPeriodView();
        }
    }

    @Override
    public void getUserValidPeriodSuccess(Object obj) {
        // Loading is hidden before the result is applied, even when the response turns out to be
        // unusable.
        dissmissCommonLoading();
        handleValidPeriodResult(obj);
    }

    @Override
    public void getUserValidPeriodFail(int errorCode, int subErrorCode, String errorMessage) {
        // A failure only hides loading; the page keeps the status and product details it already
        // shows.
        dissmissCommonLoading();
    }

    /**
     * Rights changes need no handling on this page.
     */
    @Override
    public void onLevel2RightsChanged(boolean hsRightChanged, boolean hkRightChanged) {
    }

}
