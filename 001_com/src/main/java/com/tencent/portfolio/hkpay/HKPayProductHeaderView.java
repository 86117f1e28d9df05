/*
 * Builds the top of the product page: a card view, an action button, an info area and a notice
 * shown when isSupported is false. initViews inflates the layout and wires the card's charge and
 * open views to one open callback. refreshView sets visibility and texts from the isSupported
 * argument, the login component's logged-in state and the pay manager's validity and pay-entry
 * flags, then refreshes the card. The callback is set only by the one-argument constructor, which
 * takes it from the context.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class HKPayProductHeaderView extends RelativeLayout {
    private HKPayProductHeaderCardView cardView;
    private RelativeLayout buttonLayout;
    private RelativeLayout unsupportedLayout;
    private TextView unsupportedText;
    private TextView buttonText;
    private LinearLayout actionLayout;
    private LinearLayout infoLayout;
    /**
     * Null when the view is built through the two- or three-argument constructors, as when
     * inflated from XML; the click handlers then only report their event.
     */
    HKPayProductHeaderView$HKPayProductHeaderOpenClick openClickListener;

    public HKPayProductHeaderView(Context context) {
        this(context, (AttributeSet)null);
        // Runs after the chained constructors, and the handlers read this field at click time, so
        // they still see it. The context must implement the open-click interface, or this cast
        // throws ClassCastException.
        this.openClickListener = (HKPayProductHeaderView$HKPayProductHeaderOpenClick)context;
    }

    public HKPayProductHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HKPayProductHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hk_pay_product_header_view, this, true);
        this.infoLayout = (LinearLayout)this.findViewById(R.id.hk_pay_head_info_layout);
        this.actionLayout = (LinearLayout)this.findViewById(R.id.hk_pay_head_action_layout);
        this.buttonLayout = (RelativeLayout)this.findViewById(R.id.hk_pay_head_action_button);
        this.buttonText = (TextView)this.findViewById(R.id.hk_pay_head_action_text);
        this.cardView = (HKPayProductHeaderCardView)this.findViewById(R.id.hk_pay_head_card_view);
        // The card may return null for either view, so each handler is attached only when its view
        // exists.
        if(this.cardView.getChargeView() != null) {
            this.cardView.getChargeView().setOnClickListener(new HKPayProductHeaderView$1(this));
        }

        if(this.cardView.getOpenView() != null) {
            this.cardView.getOpenView().setOnClickListener(new HKPayProductHeaderView$2(this));
        }

        this.unsupportedLayout = (RelativeLayout)this.findViewById(R.id.hk_pay_unsupported_layout);
        this.unsupportedText = (TextView)this.findViewById(R.id.hk_pay_unsupported_text);
    }

    public void refreshView(boolean isSupported) {
        if(isSupported) {
            this.unsupportedLayout.setVisibility(View.GONE);
        } else {
            this.unsupportedLayout.setVisibility(View.VISIBLE);
            // Which of the two fixed notice texts is shown depends on whether the pay manager
            // reports a valid state.
            if(HKPayManager.getInstance().isHkValid()) {
                this.unsupportedText.setText("\u6682\u4e0d\u652f\u6301\u7eed\u8d39");
            } else {
                this.unsupportedText.setText("\u6682\u4e0d\u652f\u6301\u5f00\u901a");
            }
        }

        PortfolioLogin loginComponent;
        if(this.buttonLayout != null) {
            // Looked up on each refresh, so a login change takes effect the next time refreshView
            // runs.
            loginComponent = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if(!loginComponent.isLoggedIn()) {
                this.infoLayout.setVisibility(View.VISIBLE);
                this.actionLayout.setVisibility(View.VISIBLE);
                this.buttonLayout.setVisibility(View.VISIBLE);
            } else if(HKPayManager.getInstance().shouldShowPayEntry()) {
                this.infoLayout.setVisibility(View.VISIBLE);
                this.actionLayout.setVisibility(View.VISIBLE);
                this.buttonLayout.setVisibility(View.VISIBLE);
            } else {
                this.infoLayout.setVisibility(View.GONE);
                this.actionLayout.setVisibility(View.GONE);
                this.buttonLayout.setVisibility(View.GONE);
                // This also hides the unsupported notice, overriding the visibility set above when
                // isSupported is false.
                this.unsupportedLayout.setVisibility(View.GONE);
            }
        }

        // The button label follows validity the same way as the notice: one fixed text when valid,
        // the other when not.
        if(this.buttonText != null) {
            if(HKPayManager.getInstance().isHkValid()) {
                this.buttonText.setText("\u7eed\u8d39");
            } else {
                this.buttonText.setText("\u5f00\u901a");
            }

            // The card is refreshed last, after all visibility and text changes, and only when the
            // button text view exists.
            this.cardView.refresh();
        }

    }
}
