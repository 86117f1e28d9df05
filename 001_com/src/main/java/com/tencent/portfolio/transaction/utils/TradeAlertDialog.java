/*
 * Wraps an AlertDialog that shows a custom layout with an optional title, an optional message and
 * up to two buttons. The constructor stores the texts and creates the themed dialog. showDialog
 * inflates the layout, shows the dialog, fills and hides views and wires the listeners, so the
 * touch-outside flag has to be set before it is called. A button click dismisses the dialog and
 * forwards once to OnDialogClickListener, and closeDialog dismisses the dialog and drops both
 * listeners.
 */
package com.tencent.portfolio.transaction.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class TradeAlertDialog {
    private Context context;
    private AlertDialog dialog;
    private String dialogTitle, dialogMessage, rightText, leftText;
    private OnDialogClickListener mClickListener;
    /**
     * Applied to the dialog only inside showDialog; changing it afterwards has no effect on a
     * dialog already shown.
     */
    private boolean dialogCancelable = false;

    public TradeAlertDialog(Context context, String dialogTitle, String dialogMessage, String leftText, String rightText) {
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.rightText = rightText;
        this.leftText = leftText;
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        this.dialogCancelable = cancelable;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void showDialog() {

        View view = LayoutInflater.from(context).inflate(R.layout.trade_offline_alert_dialog, null);
        // The dialog is shown before its window gets the inflated content, and the views below are
        // looked up on the dialog only after that content is set.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        dialog.setCanceledOnTouchOutside(this.dialogCancelable);

        TextView rightTxt = (TextView) dialog.findViewById(R.id.alert_dialog_button_right);
        rightTxt.setText(rightText);
        TextView leftTxt = (TextView) dialog.findViewById(R.id.alert_dialog_button_left);
        leftTxt.setText(leftText);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView) dialog.findViewById(R.id.dialog_content);
        titleTv.setText(dialogTitle);
        contentTv.setText(dialogMessage);

        // A null or empty title or message hides its view instead of leaving a blank line.
        if (dialogTitle == null || (dialogTitle != null && dialogTitle.length() == 0)) {
            titleTv.setVisibility(View.GONE);
        }

        if (dialogMessage == null || (dialogMessage != null && dialogMessage.length() == 0)) {
            contentTv.setVisibility(View.GONE);
        }

        View dividerView = dialog.findViewById(R.id.alert_dialog_button_divider);

        // Either button with empty text is hidden together with the divider, so a single remaining
        // button stands alone.
        if (rightTxt.length() == 0) {
            rightTxt.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (leftTxt.length() == 0) {
            leftTxt.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // Only when both title and message are shown is the title's bottom margin set to 0.
        if (dialogTitle != null && dialogTitle.length() != 0 && dialogMessage != null && dialogMessage.length() != 0) {
            LinearLayout.LayoutParams dialogParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
            dialogParams.bottomMargin = 0;
            titleTv.setLayoutParams(dialogParams);
        }

        // Whichever of the two callbacks runs first clears showHideListener, so that listener gets
        // at most one call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != showHideListener) {
                    showHideListener.onDismiss(dialogInterface);
                    showHideListener = null;
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (null != showHideListener) {
                    showHideListener.onShow(dialogInterface);
                    showHideListener = null;
                }
            }
        });

        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener is cleared so
                // it is notified at most once per dialog.
                dialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.dialogRightListener();
                    mClickListener = null;
                }
            }
        });
        leftTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.dialogLeftListener();
                    mClickListener = null;
                }
            }
        });
    }

    private OnDialogShowHideListener showHideListener;

    interface OnDialogShowHideListener {
        void onDismiss(DialogInterface dialog);

        void onShow(DialogInterface dialog);
    }

    /**
     * Dismisses the dialog if present and drops both listeners, so no later callback reaches them.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        mClickListener = null;
        showHideListener = null;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Returns this so the listener can be set in a chain before showDialog.
     */
    public TradeAlertDialog setOnDiaLogClickListener(OnDialogClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public interface OnDialogClickListener {
        public void dialogLeftListener();

        public void dialogRightListener();
    }

}
