/*
 * Small option dialog that reports the chosen index through a
 * ProfitLossExchangeDialog$ExchangeListener. The constructor sets the theme, the layout and
 * cancel-on-outside-touch, and reads a right-margin dimension. showAt positions the window, looks
 * up the option views and attaches the click listeners, so clicks do nothing until showAt has run.
 * showAt does not show the dialog itself.
 */
package com.tencent.portfolio.profitlosssummary;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;

public class ProfitLossExchangeDialog extends TPDialog {
    private ProfitLossExchangeDialog$ExchangeListener exchangeListener = null;
    private View firstOptionView;
    private View secondOptionView;
    private View thirdOptionView;
    private View cancelView;
    private int marginRight;

    public ProfitLossExchangeDialog(Context context) {
        super(context, R.style.Theme_Fidelity_RightTop_Dialog);
        marginRight = (int) context.getResources().getDimension(R.dimen.pl_summary_detail_exchange_dialog_margin_right);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pldetailexchangedialog);
    }

    public void showAt(int marginTop) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = 53;
            layoutParams.x = marginRight;
            // x takes the dimension read in the constructor, and y takes the caller's top margin.
            layoutParams.y = marginTop;
            onWindowAttributesChanged(layoutParams);
        }
        secondOptionView = findViewById(R.id.secondoption_);
        thirdOptionView = findViewById(R.id.thirdoption_);
        cancelView = findViewById(R.id.exit_textview);
        // The view with id secondoption_ reports 0, thirdoption_ reports 1, exit_textview reports
        // 2, and firstoption_align only dismisses.
        secondOptionView.setOnClickListener(new ProfitLossExchangeDialog$1(this));
        thirdOptionView.setOnClickListener(new ProfitLossExchangeDialog$2(this));
        cancelView.setOnClickListener(new ProfitLossExchangeDialog$3(this));
        firstOptionView = findViewById(R.id.firstoption_align);
        firstOptionView.setOnClickListener(new ProfitLossExchangeDialog$4(this));
    }

    public void setExchangeListener(ProfitLossExchangeDialog$ExchangeListener listener) {
        this.exchangeListener = listener;
    }

    /**
     * With no listener set, a click is ignored and the dialog stays open.
     */
    final void onOptionSelected(int selectedIndex) {
        if (this.exchangeListener != null) {
            this.exchangeListener.onExchangeSelected(selectedIndex);
            dismiss();
        }
    }
}
