package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

/**
 * Product card in the pay page header: a renew entry for users whose HK rights are valid, an open
 * entry for everyone else. HKPayProductHeaderView sets the click listeners on both.
 */
public class HKPayProductHeaderCardView extends LinearLayout {
    private View chargeView;
    private View openView;

    public HKPayProductHeaderCardView(Context context) {
        this(context, null);
    }

    public HKPayProductHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hk_pay_product_header_card_view, this, true);
        this.chargeView = this.findViewById(R.id.hk_pay_card_charge);
        this.openView = this.findViewById(R.id.hk_pay_card_open);
    }

    public View getChargeView() {
        return this.chargeView;
    }

    public View getOpenView() {
        return this.openView;
    }

    public void refresh() {
        boolean valid = HKPayManager.getInstance().isHkValid();
        this.chargeView.setVisibility(valid ? View.VISIBLE : View.GONE);
        this.openView.setVisibility(valid ? View.GONE : View.VISIBLE);
    }
}
