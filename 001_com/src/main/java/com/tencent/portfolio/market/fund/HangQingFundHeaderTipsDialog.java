/*
 * Shows a tips dialog whose layout is inflated when the dialog is first created, and passes its
 * confirm-button click to an optional close listener typed by another dialog's interface. The
 * click handler only calls that listener, so any closing is up to the caller.
 */
package com.tencent.portfolio.market.fund;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.StockTipsReplaceDialog;

/**
 * 行情基金页面头部的提示弹窗
 */
public class HangQingFundHeaderTipsDialog extends Dialog {

    /**
     * Kept from each constructor because onCreate needs it to get the layout inflater.
     */
    private Context mContext;

    /**
     * Null until setCloseGuardListener is called, and read only when the button is clicked.
     */
    private StockTipsReplaceDialog.ICloseGuardListener closeGuardListener;

    public HangQingFundHeaderTipsDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public HangQingFundHeaderTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public HangQingFundHeaderTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFundTipsDialogUI();
    }

    private void loadFundTipsDialogUI() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.hangqing_fund_header_tips_layout, null);
        this.setContentView(view);

        TextView okBtn = (TextView) view.findViewById(R.id.hk_fund_tab_tips_dialog_operation);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button click does nothing.
                if (closeGuardListener != null){
                    closeGuardListener.onClose();
                }
            }
        });
    }

    /**
     * Can be called before or after show, since the click reads the field when it fires.
     */
    public void setCloseGuardListener(StockTipsReplaceDialog.ICloseGuardListener listener){
        closeGuardListener = listener;
    }
}
