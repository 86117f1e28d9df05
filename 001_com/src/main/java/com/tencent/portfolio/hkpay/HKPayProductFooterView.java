/*
 * Footer under the product list that shows either a renew area or an open area. At construction it
 * inflates its layout and sizes the open area to the screen width and to the screen height left
 * after the header, card and fixed dimensions. refreshState picks the visible area from the pay
 * manager's validity and pay-entry flags; visibility changes only when refreshState is called.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

public class HKPayProductFooterView extends RelativeLayout {
    private LinearLayout renewLayout;
    private LinearLayout openLayout;

    public HKPayProductFooterView(Context context) {
        this(context, (AttributeSet)null);
    }

    public HKPayProductFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HKPayProductFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hk_pay_product_footer_view, this, true);
        this.renewLayout = (LinearLayout)this.findViewById(R.id.hk_pay_renew_layout);
        this.openLayout = (LinearLayout)this.findViewById(R.id.hk_pay_open_layout);
        // All sizes come from dimension resources in pixels and are truncated to int; the width
        // comes from the screen width held in JarEnv.
        int margin = (int)context.getResources().getDimension(R.dimen.hk_pay_page_left_right_padding);
        int pageWidth = (int) JarEnv.sScreenWidth;
        int pageHeight = (int)context.getResources().getDimension(R.dimen.hk_pay_page_header_height);
        int tipsHeight = (int)context.getResources().getDimension(R.dimen.hk_pay_open_bottom_layout_height);
        int cardTopMagrin = (int)context.getResources().getDimension(R.dimen.hk_pay_page_header_card_view_margin_top);
        // Fill the screen height left below the header and card
        int h = (int)JarEnv.sScreenHeight - (int)((double)(pageWidth - 2 * margin) * 0.53D) - pageHeight - tipsHeight - cardTopMagrin;
        // Example: on a 1080 px wide screen with a 30 px margin, the card height is (1080 - 60) *
        // 0.53 = 540.6, truncated to 540; h is the screen height minus that and the header, tips
        // and card-top heights.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pageWidth, h);
        this.openLayout.setLayoutParams(lp);
    }

    /**
     * If isHkValid is false, or it is true and shouldShowPayEntry is true, the renew area shows
     * and the open area hides; only a valid state without the pay entry shows the open area
     * instead, so exactly one area is visible after each call.
     */
    public void refreshState() {
        if(HKPayManager.getInstance().isHkValid()) {
            if(HKPayManager.getInstance().shouldShowPayEntry()) {
                this.renewLayout.setVisibility(View.VISIBLE);
                this.openLayout.setVisibility(View.GONE);
            } else {
                this.renewLayout.setVisibility(View.GONE);
                this.openLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.renewLayout.setVisibility(View.VISIBLE);
            this.openLayout.setVisibility(View.GONE);
        }

    }
}
