/*
 * Binds the views of the bank and securities transfer screen onto fields of
 * BankAndSecuritiesTransferActivity, wires nine click targets to its handler methods, and undoes
 * both in unbind. The two-argument constructor does the work: it looks up each required view in
 * the source hierarchy and stores it on the activity. A view that has a handler is also kept in a
 * private field so its listener can be removed later. The one-argument constructor uses the
 * activity window's decor view as the source. unbind may run only once; it nulls every activity
 * field, then clears each stored listener and drops the reference.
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

public class BankAndSecuritiesTransferActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private BankAndSecuritiesTransferActivity target;
    /**
     * Each of these keeps a clickable view only so unbind can detach its listener; views bound
     * without a handler need no such field.
     */
    private View titleLlView;
    private View switchBrokerIvView;
    private View checkBalanceTitleView;
    private View queryTransferRecordView;
    private View chooseAccountView;
    private View confirmTransferBtnView;
    private View cancelView;
    private View bankToSecuritiesChooseBarView;
    private View securitiesToBankChooseBarView;

    public BankAndSecuritiesTransferActivity_ViewBinding(BankAndSecuritiesTransferActivity target) {
        // The decor view is the root of the whole window, so lookups reach every view in the
        // activity's content; the content must already be set, or the first required lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    public BankAndSecuritiesTransferActivity_ViewBinding(final BankAndSecuritiesTransferActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the quoted description names the field and
        // method so the error says which binding failed.
        View view = Utils.findRequiredView(source, R.id.navigationbar_banktransferpage_title_ll, "field 'mTitleLL' and method 'switchAccount'");
        // mTitleLL takes a plain View, so no cast is needed, unlike the TextView, ImageView and
        // Button bindings below that go through castView.
        target.mTitleLL = view;
        titleLlView = view;
        // DebouncingOnClickListener drops a click that arrives right after another handled click,
        // so a quick double tap calls switchAccount once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.transaction_switch_broker_iv, "field 'mSwitchBrokerIv' and method 'switchAccount2'");
        target.mSwitchBrokerIv = view;
        switchBrokerIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchAccount2();
            }
        });
        // Views without a handler are found and cast in one step and are not kept in this class,
        // since there is no listener to remove later.
        target.mTopbarSubtitle = Utils.findRequiredViewAsType(source, R.id.navigationbar_banktransferpage_subtitle, "field 'mTopbarSubtitle'", TextView.class);
        target.mContentRl = Utils.findRequiredViewAsType(source, R.id.banks_choose_container, "field 'mContentRl'", RelativeLayout.class);
        target.mBankToSecuritiesView = Utils.findRequiredViewAsType(source, R.id.bank_to_securities_view, "field 'mBankToSecuritiesView'", TextView.class);
        target.mBankToSecuritiesDividerView = Utils.findRequiredViewAsType(source, R.id.bank_to_securities_view_divider, "field 'mBankToSecuritiesDividerView'", TextView.class);
        target.mSecuritiesToBankView = Utils.findRequiredViewAsType(source, R.id.securities_to_bank_view, "field 'mSecuritiesToBankView'", TextView.class);
        target.mSecuritiesToBankDividerView = Utils.findRequiredViewAsType(source, R.id.securities_to_bank_view_divider, "field 'mSecuritiesToBankDividerView'", TextView.class);
        target.mBankChooseDividerView = Utils.findRequiredViewAsType(source, R.id.banks_choose_ll_divier, "field 'mBankChooseDividerView'", TextView.class);
        target.mSecuritiesChooseDividerView = Utils.findRequiredViewAsType(source, R.id.securities_choose_ll_divier, "field 'mSecuritiesChooseDividerView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_balance_view, "field 'mCheckBalanceTitleView' and method 'checkBankBalance'");
        // castView checks the already found view against TextView; the uncast reference is what
        // gets kept for unbinding.
        target.mCheckBalanceTitleView = Utils.castView(view, R.id.check_balance_view, "field 'mCheckBalanceTitleView'", TextView.class);
        checkBalanceTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkBankBalance();
            }
        });
        target.mCheckBalanceTextView = Utils.findRequiredViewAsType(source, R.id.check_balance_text_view, "field 'mCheckBalanceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.query_transfer_record_view, "field 'mQueryTransferRecordView' and method 'jumpToTransferMoneyRecord'");
        target.mQueryTransferRecordView = Utils.castView(view, R.id.query_transfer_record_view, "field 'mQueryTransferRecordView'", TextView.class);
        queryTransferRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToTransferMoneyRecord();
            }
        });
        target.mBankOutOrInTitleView = Utils.findRequiredViewAsType(source, R.id.bank_outorin_title, "field 'mBankOutOrInTitleView'", TextView.class);
        target.mBankUserChooseView = Utils.findRequiredViewAsType(source, R.id.bank_user_choose_view, "field 'mBankUserChooseView'", TextView.class);
        target.mTansferAmountEidtView = Utils.findRequiredViewAsType(source, R.id.transfer_amount_editview, "field 'mTansferAmountEidtView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.navigationbar_banktransferpage_chooseaccount, "field 'mTansferSwitchBrokerTv' and method 'manageAccount'");
        target.mTansferSwitchBrokerTv = Utils.castView(view, R.id.navigationbar_banktransferpage_chooseaccount, "field 'mTansferSwitchBrokerTv'", ImageView.class);
        chooseAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manageAccount();
            }
        });
        // The binding always routes this button to transferMoneyToSecurities; it makes no choice
        // between the two transfer directions itself.
        view = Utils.findRequiredView(source, R.id.confirm_transfer_btn, "field 'mConfirmTransferBtn' and method 'transferMoneyToSecurities'");
        target.mConfirmTransferBtn = Utils.castView(view, R.id.confirm_transfer_btn, "field 'mConfirmTransferBtn'", Button.class);
        confirmTransferBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transferMoneyToSecurities();
            }
        });
        target.mMainView = Utils.findRequiredViewAsType(source, R.id.banktransferpage_mainview, "field 'mMainView'", RelativeLayout.class);
        target.mBankChooseView = Utils.findRequiredViewAsType(source, R.id.banks_choose_ll, "field 'mBankChooseView'", RelativeLayout.class);
        target.mBankChooseImg = Utils.findRequiredViewAsType(source, R.id.bank_user_choose_view_img, "field 'mBankChooseImg'", ImageView.class);
        // The cancel button and the two choose bars below get only a handler and no activity
        // field, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.banktransferpage_navi_bar_cancel, "method 'back'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Tapping this bar calls bankToSecurities, while the bar bound next calls
        // securitiesToBank; together they form the direction switch.
        view = Utils.findRequiredView(source, R.id.bank_to_securities_choosebar, "method 'bankToSecurities'");
        this.bankToSecuritiesChooseBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bankToSecurities();
            }
        });
        view = Utils.findRequiredView(source, R.id.securities_to_bank_choosebar, "method 'securitiesToBank'");
        this.securitiesToBankChooseBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.securitiesToBank();
            }
        });
    }

    /**
     * Clears in two passes: first the activity's view fields, so it no longer refers to the views,
     * then each listener, so the views no longer refer back to the activity through the anonymous
     * listeners.
     */
    public void unbind() {
        BankAndSecuritiesTransferActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before the rest of the work means that, even if a later step throws, a
        // further call is still refused.
        this.target = null;

        target.mTitleLL = null;
        target.mSwitchBrokerIv = null;
        target.mTopbarSubtitle = null;
        target.mContentRl = null;
        target.mBankToSecuritiesView = null;
        target.mBankToSecuritiesDividerView = null;
        target.mSecuritiesToBankView = null;
        target.mSecuritiesToBankDividerView = null;
        target.mBankChooseDividerView = null;
        target.mSecuritiesChooseDividerView = null;
        target.mCheckBalanceTitleView = null;
        target.mCheckBalanceTextView = null;
        target.mQueryTransferRecordView = null;
        target.mBankOutOrInTitleView = null;
        target.mBankUserChooseView = null;
        target.mTansferAmountEidtView = null;
        target.mTansferSwitchBrokerTv = null;
        target.mConfirmTransferBtn = null;
        target.mMainView = null;
        target.mBankChooseView = null;
        target.mBankChooseImg = null;

        // Removing the listener releases the anonymous listener object, which holds the activity
        // captured as the constructor's final target.
        titleLlView.setOnClickListener(null);
        titleLlView = null;
        switchBrokerIvView.setOnClickListener(null);
        switchBrokerIvView = null;
        checkBalanceTitleView.setOnClickListener(null);
        checkBalanceTitleView = null;
        queryTransferRecordView.setOnClickListener(null);
        queryTransferRecordView = null;
        chooseAccountView.setOnClickListener(null);
        chooseAccountView = null;
        confirmTransferBtnView.setOnClickListener(null);
        confirmTransferBtnView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        bankToSecuritiesChooseBarView.setOnClickListener(null);
        bankToSecuritiesChooseBarView = null;
        securitiesToBankChooseBarView.setOnClickListener(null);
        securitiesToBankChooseBarView = null;
    }
}
