/*
 * Shows a tip dialog built from a fixed layout when the dialog is created, and passes taps on its
 * operation text to an optional close listener. The dialog does not dismiss itself on that tap, so
 * the listener has to close it.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.OrientationDetectDialog;

public class StockTipsReplaceDialog extends OrientationDetectDialog {

    /**
     * Callback for the dialog's operation button; the listener field is read at click time, so it
     * can be set before or after the dialog is shown.
     */
    public interface ICloseGuardListener {
        void onClose();
    }

    /**
     * Kept to get the layout inflater; the context must be able to supply LAYOUT_INFLATER_SERVICE.
     */
    private Context mContext = null;

    private ICloseGuardListener closeGuardListener;

    public StockTipsReplaceDialog(Context context) {
        super(context);
        mContext = context;
    }

    public StockTipsReplaceDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public StockTipsReplaceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFundTipsDialogUI();
    }

    /**
     * Runs from onCreate, so the content view exists only once the dialog is created; the click
     * handler does nothing when no listener is set.
     */
    private void loadFundTipsDialogUI() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(
                R.layout.stockdetails_hk_stock_replace_tips_dialog_layout, null);
        setContentView(dialogView);

        TextView confirm = (TextView)dialogView.findViewById(R.id.hs_dividend_tab_tips_dialog_operation);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeGuardListener != null) {
                    closeGuardListener.onClose();
                }
            }
        });
    }

    public void setCloseGuardListener(ICloseGuardListener closeGuardListener) {
        this.closeGuardListener = closeGuardListener;
    }
}
