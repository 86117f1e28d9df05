/*
 * Connects the activity's views and click handlers the way ButterKnife does. The two-argument
 * constructor finds each view by id under a root view, stores it in the target's fields, and
 * attaches debouncing click listeners that call back, manageAccount, switchAccount and
 * switchBroker2. It keeps each clicked view itself so that unbind can detach the listener, then
 * clear the target's fields and its own references.
 */
package com.tencent.portfolio.transaction.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class TransactionIPODetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private TransactionIPODetailActivity target;
    /**
     * Held only so unbind can remove the listener.
     */
    private View backView;
    private View manageAccountView;
    private View titleView;
    private View switchBrokerView;

    public TransactionIPODetailActivity_ViewBinding(TransactionIPODetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public TransactionIPODetailActivity_ViewBinding(final TransactionIPODetailActivity target, View source) {
        this.target = target;
        // Each required lookup throws when the id is missing or the view has the wrong type, so a
        // layout that drops one of these ids fails at bind time.
        target.mStockNameView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_stockname_view, "field 'mStockNameView'", TextView.class);
        target.mStockCodeView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_stockcode_view, "field 'mStockCodeView'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.navigationbar_ipo_detail_page_subtitle, "field 'mSubtitle'", TextView.class);
        target.mMaxDealCountView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_max_deal_count_view, "field 'mMaxDealCountView'", TextView.class);
        target.mHsTipsView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_hs_buy_tips, "field 'mHsTipsView'", TextView.class);
        target.mStockPriceView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_price_view, "field 'mStockPriceView'", EditText.class);
        target.mStockCount = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_buy_count_editview, "field 'mStockCount'", EditText.class);
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_mainview, "field 'mMainView'", RelativeLayout.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.transaction_ipo_detail_confirm_btn, "field 'mConfirmBtn'", Button.class);
        // This view serves both a field and a click method, so it is found once, cast for the
        // field, and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.transaction_switch_broker_iv, "field 'mSwitchBrokerIv' and method 'switchBroker2'");
        target.mSwitchBrokerIv = Utils.castView(view, R.id.transaction_switch_broker_iv, "field 'mSwitchBrokerIv'", ImageView.class);
        this.switchBrokerView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
        // taps reach switchBroker2 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.switchBroker2();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.navigationbar_ipo_title_ll, "field 'mTitleLL' and method 'switchAccount'");
        // mTitleLL is a plain View, so no cast is needed.
        target.mTitleLL = view2;
        this.titleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.switchAccount();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.navigationbar_ipo_manage_account, "field 'mChangeBrokerButton' and method 'manageAccount'");
        target.mChangeBrokerButton = view3;
        this.manageAccountView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.manageAccount();
            }
        });
        // The back button has no field, only the click method.
        View view4 = Utils.findRequiredView(source, R.id.navigationbar_ipo_detail_page_navi_bar_cancel, "method 'back'");
        this.backView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TransactionIPODetailActivity target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStockNameView = null;
        target.mStockCodeView = null;
        target.mSubtitle = null;
        target.mMaxDealCountView = null;
        target.mHsTipsView = null;
        target.mStockPriceView = null;
        target.mStockCount = null;
        target.mMainView = null;
        target.mConfirmBtn = null;
        target.mSwitchBrokerIv = null;
        target.mTitleLL = null;
        target.mChangeBrokerButton = null;
        // Each listener is removed before its view reference is dropped, so a view that outlives
        // this binding no longer calls back into the target.
        this.switchBrokerView.setOnClickListener(null);
        this.switchBrokerView = null;
        this.titleView.setOnClickListener(null);
        this.titleView = null;
        this.manageAccountView.setOnClickListener(null);
        this.manageAccountView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
