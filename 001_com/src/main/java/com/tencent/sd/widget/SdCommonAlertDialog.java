/*
 * Wraps a platform AlertDialog in a fixed custom layout that holds a title, a message and up to
 * two text buttons. The constructor stores the texts and builds the dialog under a themed context.
 * show() inflates the layout and installs it as the window content after the dialog is shown, then
 * applies the cancel flags and gravity, hides empty parts and wires the listeners. Each click or
 * show/hide callback clears its own field after calling it, and dismiss() clears both fields, so a
 * listener that is set once is called at most once.
 */
package com.tencent.sd.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sd.R;

public class SdCommonAlertDialog {

    private Context context;
    /**
     * Defaults to false, so a touch outside leaves the dialog open unless the setter is called
     * before show().
     */
    protected boolean canceledOnTouchOutside = false;
    private boolean cancelable = true;

    private OnDialogClickListener dialogClickListener;
    private OnDialogShowHideListener dialogShowHideListener;

    /**
     * Created once in the constructor and reused by every show() and dismiss(); each show()
     * replaces its content with a freshly inflated layout.
     */
    private AlertDialog dialog;

    /**
     * The color fields start as null, and show() recolors a button only when its color string is
     * non-empty. A null or empty title, content or button text makes show() hide that view.
     */
    public SdCommonAlertDialog(Context context, String dialogTitle, String dialogContent, String btnLeftText, String btnRightText) {
        this.context = context;

        title = dialogTitle;
        content = dialogContent;
        rightText = btnRightText;
        leftText = btnLeftText;
        rightTextColor = null;
        leftTextColor = null;

        // The ContextThemeWrapper applies the dialog style to the builder's context; create()
        // builds the dialog without showing it.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.SdCommonAlertDialogStyle)).create();
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Whether the back key closes the dialog; applied on the next show(). */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.sd_common_dialog, null);

        // AlertDialog installs its own layout when it is first created during show(), which would
        // replace content set earlier, so setContentView must follow show().
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        // The flags are applied here rather than in their setters, so a later setter call affects
        // only the next show().
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        final TextView rightView = (TextView) dialog.findViewById(R.id.alert_dialog_button_right);
        final TextView leftView = (TextView) dialog.findViewById(R.id.alert_dialog_button_left);
        final View lineView = dialog.findViewById(R.id.alert_dialog_button_divider);

        final TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
        // Zero means no gravity was set, so the layout's own alignment is kept.
        if (0 != gravity) {
            contentView.setGravity(gravity);
        }

        rightView.setText(rightText);
        leftView.setText(leftText);
        // Color.parseColor throws on an unrecognized string. For example, a bad right color jumps
        // straight to the catch, which skips the left color, and the title and content setup still
        // runs.
        try {
            if (!TextUtils.isEmpty(rightTextColor)) {
                rightView.setTextColor(Color.parseColor(rightTextColor));
            }
            if (!TextUtils.isEmpty(leftTextColor)) {
                leftView.setTextColor(Color.parseColor(leftTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView.setText(title);
        contentView.setText(content);

        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        }

        if (content == null || content.length() == 0) {
            contentView.setVisibility(View.GONE);
        }

        // The shared divider is hidden as soon as either button is hidden. For example, with right
        // text "OK" and empty left text, only the right button shows and there is no divider.
        if (rightView == null || rightView.getText().length() == 0) {
            rightView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        if (leftView == null || leftView.getText().length() == 0) {
            leftView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // The bottom margin of the title is removed only when both title and content are shown;
        // with just one of them the layout margin stays. The cast requires the title's parent to
        // be a LinearLayout.
        if (title != null && title.length() != 0 && content != null && content.length() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            params.bottomMargin = 0;
            titleView.setLayoutParams(params);
        }

        // The field is read only when the event fires, so a listener set after show() is still
        // used. Whichever of onShow or onDismiss runs first consumes it by clearing the field.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogShowHideListener != null) {
                    dialogShowHideListener.onDismiss(dialog);
                    dialogShowHideListener = null;
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogShowHideListener != null) {
                    dialogShowHideListener.onShow(dialog);
                    dialogShowHideListener = null;
                }
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissal is requested before the callback runs. Clearing the field afterwards
                // stops a second click, on either button, from calling the listener again.
                dialog.dismiss();

                if (dialogClickListener != null) {
                    dialogClickListener.dialogRightListener();
                    dialogClickListener = null;
                }
            }
        });

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (dialogClickListener != null) {
                    dialogClickListener.dialogLeftListener();
                    dialogClickListener = null;
                }
            }
        });
    }

    /**
     * Can be called before show(), because the dialog exists from the constructor. Clearing both
     * listeners means neither is called once this returns.
     */
    public void dismiss() {

        if(dialog != null) {
            dialog.dismiss();
        }

        if (dialogClickListener != null) {
            dialogClickListener = null;
        }

        if(dialogShowHideListener != null) {
            dialogShowHideListener = null;
        }
    }

    /**
     * Set only by the constructor, so they stay fixed for the life of the instance.
     */
    private String title;
    private String content;
    private String rightText;
    private String leftText;
    private String rightTextColor;
    private String leftTextColor;

    private int gravity = 0;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Only one of the two methods runs, after the dialog is asked to dismiss, for each listener
     * that is set.
     */
    public interface OnDialogClickListener {
        void dialogRightListener();
        void dialogLeftListener();
    }

    /**
     * Replaces any earlier listener and returns this so calls can be chained.
     */
    public SdCommonAlertDialog setDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }

    public interface OnDialogShowHideListener {
        void onDismiss(DialogInterface dialog);
        void onShow(DialogInterface dialog);
    }

    /**
     * Replaces any earlier listener; the first onShow or onDismiss callback consumes it.
     */
    public SdCommonAlertDialog setDialogShowHideListener(OnDialogShowHideListener listener) {
        this.dialogShowHideListener = listener;
        return this;
    }
}
