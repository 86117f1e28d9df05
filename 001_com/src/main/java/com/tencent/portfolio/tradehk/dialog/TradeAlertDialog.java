/*
 * Builds a two-button alert on a themed AlertDialog and fills a custom layout with a title, a
 * message and left and right button labels. The constructor only stores the texts and creates the
 * dialog. show() must be called to inflate the layout, bind the views and hide empty parts. Each
 * button dismisses the dialog, then calls the click listener once and clears it. dismiss() also
 * clears both listeners.
 */
package com.tencent.portfolio.tradehk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.tradehk.R;

/**
 * 港股交易alert
 */
public class TradeAlertDialog {
    private OnDialogShowHideListener showHideListener;
    private OnDialogClickListener clickListener;
    private Context context;
    private AlertDialog dialog;
    private String title;
    private String content;
    private String rightButtonText;
    private String leftButtonText;
    /**
     * Only read inside show(), so it must be set before show() to take effect.
     */
    private boolean canceledOnTouchOutside = false;

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public TradeAlertDialog(Context context, String title, String content, String leftButtonText, String rightButtonText) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.rightButtonText = rightButtonText;
        this.leftButtonText = leftButtonText;
        // Wrapping the context applies the common dialog style; the dialog is only created here,
        // not shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context,
                        R.style.commonAlertDialogStyle));
        dialog = builder.create();
    }

    public void show() {
        //加载布局。
        View contentView = LayoutInflater.from(context).inflate(R.layout.trade_offline_alert_dialog, null);
        // Showing first lets AlertDialog install its default content, which the window's
        // setContentView then replaces with the inflated layout; the findViewById lookups below
        // rely on that layout being in place.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(contentView);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        TextView button_right = dialog.findViewById(R.id.alert_dialog_button_right);
        button_right.setText(rightButtonText);
        TextView button_left = dialog.findViewById(R.id.alert_dialog_button_left);
        button_left.setText(leftButtonText);
        TextView textView_title = dialog.findViewById(R.id.dialog_title);
        TextView textView_content = dialog.findViewById(R.id.dialog_content);
        textView_title.setText(title);
        textView_content.setText(content);
        // A null or empty title or content hides its view instead of leaving a blank row.
        if (title == null || title.length() == 0) {
            textView_title.setVisibility(View.GONE);
        }
        if (content == null || content.length() == 0) {
            textView_content.setVisibility(View.GONE);
        }
        // The divider sits between the two buttons, so hiding either button also hides it and a
        // one-button dialog shows no stray line.
        View dividerView = dialog.findViewById(R.id.alert_dialog_button_divider);
        // Checks the text the button actually received, so a null or empty label hides it.
        if (button_right.length() == 0) {
            button_right.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (button_left.length() == 0) {
            button_left.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // When both texts are shown, the title's bottom margin is set to 0 so the two sit
        // together; with only a title, the margin from the layout is kept.
        if (title != null && title.length() != 0 && content != null && content.length() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView_title.getLayoutParams();
            params.bottomMargin = 0;
            textView_title.setLayoutParams(params);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is cleared after its first call, so each registered listener sees
                // at most one show and one dismiss event.
                if (showHideListener != null) {
                    showHideListener.onDialogDismiss(dialog);
                    showHideListener = null;
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onDialogShow(dialog);
                    showHideListener = null;
                }
            }
        });
        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, and clearing the listener afterwards stops
                // a second tap from calling it again.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onRightClick();
                    clickListener = null;
                }
            }
        });
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onLeftClick();
                    clickListener = null;
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Dropping both listeners here means no button callback can run after an explicit dismiss.
        clickListener = null;
        showHideListener = null;
    }

    interface OnDialogShowHideListener {
        void onDialogShow(DialogInterface dialog);

        void onDialogDismiss(DialogInterface dialog);
    }

    public interface OnDialogClickListener {
        void onRightClick();

        void onLeftClick();
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * TradeAlertDialog(...).setOnDialogClickListener(l).show(). It replaces any earlier listener
     * and must be set before a button is tapped.
     */
    public TradeAlertDialog setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
        return this;
    }

}
