/*
 * Shows a convertible-bond info row on a stock detail page: name, latest price, change percent and
 * premium rate, or a subscription state label in place of price and change. Callers bind a
 * HsKzzStockBondData through one of three bind methods. The two that take an extra number first
 * recompute the bond's premium rate and store it in that data. Each bind call with non-null data
 * then goes through updateStateAndPrice, which picks the state layout or the quote layout and
 * finally formats the premium rate. The last bound data is kept so the subscribe click can report
 * its symbol, and the close button forwards clicks to a listener set from outside.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.x2c.X2C;

import java.util.Locale;

public class StockDetailHsGpKzzInfoView extends LinearLayout {

    public interface CloseBtnClickListener {
        void onClose();
    }

    private Context mContext;
    /**
     * Last data passed to a bind method. Only onBuyBondClick reads it, for the reported symbol,
     * and it stays null until a bind call receives non-null data.
     */
    private HsKzzStockBondData stockBondData;

    private TextView nameView;
    private TextView priceView;
    private TextView changeView;
    private TextView yjlValueView;
    private ViewGroup kzzStateLayout;
    private TextView kzzStateView;
    private TextView kzzStateArrowView;
    private View closeBtn;
    /**
     * Optional; close clicks do nothing while it is null.
     */
    private CloseBtnClickListener closeBtnClickListener;

    public StockDetailHsGpKzzInfoView(Context context) {
        super(context);
        initView(context);
    }

    public StockDetailHsGpKzzInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockDetailHsGpKzzInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StockDetailHsGpKzzInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Shared by all four constructors: inflates the layout into this view, then looks up the child
     * views and wires the close button.
     */
    private void initView(Context context) {
        mContext = context;
        X2C.inflate(mContext, R.layout.stockquotezone_detail_hsgp_kzz_layout, this, true);

        nameView = findViewById(R.id.sqz_detail_name);
        priceView = findViewById(R.id.sqz_detail_zxj);
        changeView = findViewById(R.id.sqz_detail_zdf);
        yjlValueView = findViewById(R.id.sqz_detail_yjl_value);
        kzzStateLayout = findViewById(R.id.sqz_detail_kzz_state_ll);
        kzzStateView = findViewById(R.id.sqz_detail_kzz_state);
        kzzStateArrowView = findViewById(R.id.sqz_detail_kzz_state_right_arrow);
        closeBtn = findViewById(R.id.sqz_detail_close_btn);

        // The listener field is read at click time, so setCloseBtnClickListener may be called
        // before or after this runs.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeBtnClickListener != null) {
                    closeBtnClickListener.onClose();
                }
            }
        });
    }

    /**
     * Hides the close button and moves the premium-rate value to the parent's end edge, with the
     * standard quote side padding as its right margin. The value view's layout params must be
     * RelativeLayout params, otherwise the cast throws.
     */
    public void alignYjlValueRight() {
        closeBtn.setVisibility(GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yjlValueView.getLayoutParams();
        params.removeRule(RelativeLayout.START_OF);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.rightMargin = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.stockdetail_quote_padding_left_right);
        yjlValueView.setLayoutParams(params);
    }

    /**
     * 根据传入价格计算溢价率并绑定可转债信息
     */
    public void bindStockBondByPrice(HsKzzStockBondData bondData, TNumber marketPrice) {
        // Null data is ignored entirely: nothing is stored and no view changes.
        if (bondData != null) {
            stockBondData = bondData;
            setNameText(bondData.name);
            // Recomputes only when both the given price and the bond's stockPrice are valid;
            // otherwise the premiumRate already in bondData is shown unchanged.
            if (marketPrice != null && marketPrice.isNormal && bondData.stockPrice != null && bondData.stockPrice.isNormal) {
                // With no state the bond's latest price is used; with a state its issue price is
                // used.
                double price = TextUtils.isEmpty(bondData.state) ? TPDouble.parseDouble(bondData.latestPrice) : TPDouble.parseDouble(bondData.issuePrice);
                // Example: marketPrice 12 and stockPrice 10 give convertValue 12 * 100 / 10 = 120.
                // A bond price of 132 then gives (132 / 120 - 1) * 100 = 10, stored with two
                // decimals. The result is written back into bondData, so the caller's object
                // changes.
                double convertValue = marketPrice.doubleValue * 100 / bondData.stockPrice.doubleValue;
                bondData.premiumRate = TNumber.stringToNumberWithDotNum(String.valueOf((price / convertValue - 1) * 100), 2);
            }
            updateStateAndPrice(bondData.state, bondData.latestPrice, bondData.changePercent, bondData.premiumRate);
        }
    }

    /**
     * 以可转债现价计算溢价率并绑定可转债信息
     */
    public void bindStockBondByRate(HsKzzStockBondData bondData, TNumber premiumRate) {
        if (bondData != null) {
            stockBondData = bondData;
            setNameText(bondData.name);
            // Uses the same guard and write-back as bindStockBondByPrice, but convertValue comes
            // from the bond's latest price and the given number's value is divided by it.
            if (premiumRate != null && premiumRate.isNormal && bondData.stockPrice != null && bondData.stockPrice.isNormal) {
                double bondPrice = TPDouble.parseDouble(bondData.latestPrice);
                double convertValue = bondPrice * 100 / bondData.stockPrice.doubleValue;
                bondData.premiumRate = TNumber.stringToNumberWithDotNum(String.valueOf((premiumRate.doubleValue / convertValue - 1) * 100), 2);
            }
            updateStateAndPrice(bondData.state, bondData.latestPrice, bondData.changePercent, bondData.premiumRate);
        }
    }

    /**
     * 直接绑定已计算好的可转债信息
     */
    public void bindStockBond(HsKzzStockBondData bondData) {
        // Shows the fields as they are; no premium rate is computed here.
        if (bondData != null) {
            stockBondData = bondData;
            setNameText(bondData.name);
            updateStateAndPrice(bondData.state, bondData.latestPrice, bondData.changePercent, bondData.premiumRate);
        }
    }

    /**
     * An empty name keeps whatever text the name view already had, so a later bind without a name
     * does not blank an earlier one.
     */
    private void setNameText(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    /**
     * Colors the text by the number's value through TextViewUtil and shows it with toPStringP. An
     * invalid number shows "--" in the zero-value color. The number itself must not be null.
     */
    private void updateYjlValue(TNumber number) {
        if (number.isNormal) {
            TextViewUtil.updateColorByValue(yjlValueView, number.doubleValue);
            yjlValueView.setText(String.format(Locale.getDefault(), "%s", number.toPStringP()));
        } else {
            TextViewUtil.updateColorByValue(yjlValueView, 0.0);
            yjlValueView.setText("--");
        }
    }

    /**
     * A non-empty state hides the price and change views and shows the state label; an empty state
     * hides the label and shows the quote views. The premium rate is updated in both cases.
     */
    private void updateStateAndPrice(String state, String latestPrice, TNumber changePercent, TNumber premiumRate) {
        if (!TextUtils.isEmpty(state)) {
            // States "1" and "3" show a gray label with no arrow and no click action. State "2"
            // shows a blue label with an arrow, and its click runs onBuyBondClick. Any other
            // non-empty value leaves the state row as it was, yet price and change are still
            // hidden.
            switch (state) {
                case "1":
                    // 即将发行
                    kzzStateLayout.setVisibility(VISIBLE);
                    kzzStateView.setText("即将发行");
                    kzzStateView.setTextColor(SkinResourcesUtils.getSkinColor(R.color.tp_color_light_gray));
                    kzzStateArrowView.setVisibility(GONE);
                    // Clearing the listener matters because the same layout may still carry the
                    // state "2" listener from an earlier bind.
                    kzzStateLayout.setOnClickListener(null);
                    break;
                case "2":
                    // 今日申购
                    kzzStateLayout.setVisibility(VISIBLE);
                    kzzStateView.setText("今日申购");
                    kzzStateView.setTextColor(Color.parseColor("#FF3077EC"));
                    kzzStateArrowView.setVisibility(VISIBLE);
                    kzzStateLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBuyBondClick();
                        }
                    });
                    break;
                case "3":
                    // 即将上市
                    kzzStateLayout.setVisibility(VISIBLE);
                    kzzStateView.setText("即将上市");
                    kzzStateView.setTextColor(SkinResourcesUtils.getSkinColor(R.color.tp_color_light_gray));
                    kzzStateArrowView.setVisibility(GONE);
                    kzzStateLayout.setOnClickListener(null);
                    break;
                default:
                    break;
            }
            priceView.setVisibility(GONE);
            changeView.setVisibility(GONE);
        } else {
            kzzStateLayout.setVisibility(GONE);
            priceView.setVisibility(VISIBLE);
            changeView.setVisibility(VISIBLE);
            // The price color follows the change color. With an invalid change, both fall back to
            // the zero-value color, so a valid price is then shown in that neutral color.
            int defaultColor = TextViewUtil.getColorByValue(0.0);
            int color = defaultColor;
            if (changePercent.isNormal) {
                // 正常交易
                color = TextViewUtil.getColorByValue(changePercent.doubleValue);
                changeView.setTextColor(color);
                changeView.setText(String.format(Locale.getDefault(), "%s", changePercent.toPStringP()));
            } else {
                changeView.setTextColor(defaultColor);
                changeView.setText("--");
            }
            if (!TextUtils.isEmpty(latestPrice)) {
                priceView.setTextColor(color);
                priceView.setText(latestPrice);
            } else {
                priceView.setTextColor(defaultColor);
                priceView.setText("--");
            }
        }

        updateYjlValue(premiumRate);
    }

    public void setCloseBtnClickListener(CloseBtnClickListener closeBtnClickListener) {
        this.closeBtnClickListener = closeBtnClickListener;
    }

    /**
     * When not logged in, this only starts login. When logged in, it opens the transaction screen
     * with invoke_from_type 8. mContext must be an Activity for the cast. The click is reported in
     * both cases once data has been bound.
     */
    private void onBuyBondClick() {
        // 点击处理
        PortfolioLogin login = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!login.isLoggedIn()) {
            login.doLoginAction(mContext, 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("invoke_from_type", 8);
            TPActivityHelper.showActivity((Activity) mContext, TransactionInitActivity.class, bundle);
        }

        if (stockBondData != null) {
            CBossReporter.reportSingleProperty("hangqing.geguye.stock_buy_bond", "stockid", stockBondData.symbol);
        }
    }
}
