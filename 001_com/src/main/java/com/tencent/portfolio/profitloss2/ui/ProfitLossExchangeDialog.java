/*
 * A dialog that shows three exchange items as a menu placed at the top-right of the window. It
 * reports the tapped item to a single listener and then closes. The constructor sets the style,
 * the right margin and the layout. updateLocation must be called afterwards to position the window
 * and attach the click handlers, because until then the items ignore taps. Tapping the outer
 * container dismisses the dialog without notifying the listener.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;

public class ProfitLossExchangeDialog extends TPDialog {

    /**
     * Only one listener is kept, and setExchangeListener replaces any earlier one.
     */
    private ProfitLossExchangeDialog$ExchangeListener mExchangeListener = null;
    private int mMarginRight;

    private View mOuterView;
    private View mRmbItemView;
    private View mHkdItemView;
    private View mUsdItemView;

    public ProfitLossExchangeDialog(Context context) {
        super(context, R.style.profitloss_exchange_dialog_style);
        // The right inset in pixels, read from a dimension resource and truncated to an int.
        mMarginRight = (int) context.getResources().getDimension(R.dimen.dimen_30_dip);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_profitloss_exchange_menu);
    }

    /**
     * Positions the window topMargin pixels from the top and mMarginRight from the right edge,
     * then looks up the views and attaches the click listeners. Calling it again reapplies the
     * position and replaces the listeners.
     */
    public void updateLocation(int topMargin) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            params.x = mMarginRight;
            params.y = topMargin;
            this.onWindowAttributesChanged(params);
        }

        mRmbItemView = this.findViewById(R.id.exchange_item_rmb);
        mHkdItemView = this.findViewById(R.id.exchange_item_hkd);
        mUsdItemView = this.findViewById(R.id.exchange_item_usd);

        mRmbItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyExchangeItemClicked(0);
            }
        });
        mHkdItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyExchangeItemClicked(1);
            }
        });
        mUsdItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyExchangeItemClicked(2);
            }
        });

        //点击外部区域关闭对话框
        mOuterView = this.findViewById(R.id.exchange_outer_container);
        mOuterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setExchangeListener(ProfitLossExchangeDialog$ExchangeListener listener) {
        mExchangeListener = listener;
    }

    /**
     * With no listener set, a tap does nothing, and the dialog is not even dismissed. With a
     * listener set, the listener is notified first and the dialog is closed afterwards.
     */
    final void notifyExchangeItemClicked(int which) {
        if (mExchangeListener != null) {
            mExchangeListener.onExchangeItemClicked(which);
            dismiss();
        }
    }
}
