/*
 * Builds a two-button alert with optional title and message on top of an AlertDialog styled by the
 * tradeAlertDialog theme. The constructor stores the four texts and creates the dialog at once, so
 * getDialog, closeDialog and isShowing work before anything is shown. showDialog then inflates the
 * layout, shows the dialog, swaps in that layout and fills it. A null or empty text hides its
 * view, and both buttons only dismiss. The outside-touch flag is read only inside showDialog, so
 * setCanceledOnTouchOutside must be called before it.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tpwidget.R;

/**
 * Description    :交易通用弹框
 */
public class TradeAlertDialog {

    private Context context;

    private AlertDialog dialog;

    private String dialogTitle;

    private String dialogMessage;

    private String rightText;

    private String leftText;

    /**
     * Applied to the dialog only when showDialog runs, so changing it while the dialog is open has
     * no effect until the next showDialog.
     */
    protected boolean dialogCancelable = false;

    public TradeAlertDialog(Context context, String dialogTitle, String dialogMessage, String leftText, String rightText) {
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.rightText = rightText;
        this.leftText = leftText;
        // The theme wrapper gives the created dialog the trade style; its content view is set
        // later, in showDialog, not here.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.tradeAlertDialog)).create();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialogCancelable = cancel;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_alert_dialog, null);
        // show() must come before setContentView, because AlertDialog installs its own layout when
        // it is first shown and would replace content set earlier; the findViewById calls below
        // search the content set here.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(dialogCancelable);
        TextView rightButton = dialog.findViewById(R.id.alert_dialog_button_right);
        rightButton.setText(rightText);
        TextView leftButton = dialog.findViewById(R.id.alert_dialog_button_left);
        leftButton.setText(leftText);
        TextView titleView = dialog.findViewById(R.id.dialog_title);
        titleView.setText(dialogTitle);
        TextView contentView = dialog.findViewById(R.id.dialog_content);
        contentView.setText(dialogMessage);
        if (dialogTitle == null || dialogTitle.length() == 0) {
            titleView.setVisibility(View.GONE);
        }

        if (dialogMessage == null || dialogMessage.length() == 0) {
            contentView.setVisibility(View.GONE);
        }

        // The divider sits between the two buttons, so hiding either button hides it too; with
        // both button texts empty, both buttons and the divider are gone.
        View divider = dialog.findViewById(R.id.alert_dialog_button_divider);
        if (rightText == null || rightText.length() == 0) {
            rightButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (leftText == null || leftText.length() == 0) {
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Only when both title and message are shown is the title's bottom margin zeroed, so the
        // message follows it directly; the cast requires the title's parent in the layout to be a
        // LinearLayout.
        if (dialogTitle != null && dialogTitle.length() != 0 && dialogMessage != null && dialogMessage.length() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            titleView.setLayoutParams(layoutParams);
        }
        // Neither button tells the caller which one was pressed; each one only dismisses.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dismissing works whether or not showDialog was called, since the dialog already exists from
     * the constructor.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }
}
