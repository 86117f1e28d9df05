/*
 * Shows a two-button alert dialog from a second custom layout. Showing, hiding empty parts and
 * wiring the buttons work as in the general dialog, but showDialog applies no colour or background
 * styling. The texts come from the constructor, the outside-touch flag is applied when showDialog
 * runs, and the callbacks each fire once and are then cleared. Here each button dismisses the
 * dialog before calling its callback, and a cancel is reported separately through onCancel.
 */
package com.tencent.portfolio.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.function_UtilsModle.R;

/**
 * 弹窗
 */

@Deprecated
public class CommonAlertDialogRightOK {
    /**
     * Only read in showDialog, so it must be set before showing.
     */
    protected boolean dialogCancelable = false;
    private Context context;
    private String dialogTitle;
    private String dialogMessage;
    private String rightText;
    private String leftText;
    private AlertDialog dialog;
    private int rightColor;
    private int leftColor;

    private OnDialogShowHideListener showHideListener;
    private OnDialogClickListener mClickListener;

    public CommonAlertDialogRightOK(Context context,String dialogTitle,String dialogMessage,String leftText,String rightText) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        // Themed by wrapping the context in a ContextThemeWrapper with commonAlertDialogStyle.
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
    }

    public CommonAlertDialogRightOK(Context context, String dialogTitle, String dialogMessage, String leftText, String rightText, int leftColor, int rightColor) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        this.rightColor=rightColor;
        this.leftColor=leftColor;
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
    }


    /**
     * Only stored here; it is applied when showDialog runs.
     */
    public void setCanceledOnTouchOutside(boolean isCanceable){
        this.dialogCancelable=isCanceable;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Call on the UI thread. Each call inflates a fresh layout into the same dialog and rebinds
     * all listeners.
     */
    public  void showDialog(){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.common_dialog_right_ok, null);
        // Registered before show() so the first display is reported.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onShow(dialog);
                }
            }
        });
        dialog.show();
        //这行代码要放在dialog.show()之后才有作用，不然不起替换的作用，还是原来的样式
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(dialogCancelable);

        // Looked up only after setContentView, once the custom layout is in the window.
        TextView rightButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_right);
        TextView leftButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_left);
        View rightDivider = dialog.findViewById(R.id.alert_dialog_button_divider);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);

        rightButton.setText(rightText);
        leftButton.setText(leftText);
        title.setText(dialogTitle);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        content.setText(dialogMessage);
        // Null or empty texts set their views to GONE so they take no space.
        if (dialogTitle == null || dialogTitle.length() == 0) {
            title.setVisibility(View.GONE);
        }
        if (dialogMessage == null || dialogMessage.length() == 0) {
            content.setVisibility(View.GONE);
        }

        // Either empty button text hides that button and the shared divider. For example, leftText
        // null with rightText "OK" leaves a single OK button and no divider.
        if (rightButton.getText() == null || rightButton.getText().length() == 0) {
            rightButton.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        }
        if (leftButton.getText() == null || leftButton.getText().length() == 0) {
            leftButton.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        }
        // The title's bottom margin is zeroed only when both title and message are shown.
        if (dialogTitle!=null && dialogTitle.length()!=0 && dialogMessage!=null && dialogMessage.length()!=0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.bottomMargin = 0;
            title.setLayoutParams(layoutParams);
        }

        // Reports the dismiss once and then clears the listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onDismiss(dialog);
                    showHideListener = null;
                }
            }
        });

        // Android sends the cancel notification ahead of the dismiss one. After a back press or an
        // outside touch, the listener therefore sees onCancel and is cleared here before onDismiss
        // would reach it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                QLog.dd("dialog__11", "setOnCancelListener");
                if (showHideListener != null) {
                    showHideListener.onCancel(dialog);
                    showHideListener = null;
                }
            }
        });

        // Dismisses first, then runs the callback once and clears it. Later taps, or a new
        // showDialog, reach no callback until one is set again.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mClickListener != null) {
                    mClickListener.dialogRightListener();
                    mClickListener = null;
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mClickListener!=null){
                    mClickListener.dialogLeftListener();
                    mClickListener = null;
                }
            }
        });

    }

    /**
     * Dismisses the dialog directly and drops both listeners.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mClickListener != null) {
            mClickListener = null;
        }
        if (showHideListener != null) {
            showHideListener = null;
        }
    }

    /**
     * Reflects the AlertDialog's own state, and returns false when no dialog exists.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 设置按钮点击事件监听
     * @param listener  事件监听器
     */
    public CommonAlertDialogRightOK setOnDiaLogClickListener(OnDialogClickListener listener){
        // Returns this for chaining; each button tap consumes the listener.
        this.mClickListener = listener;
        return this;
    }

    /**
     * 设置Dialog显示与隐藏事件监听
     * @param listener 事件监听器
     */
    public CommonAlertDialogRightOK setOnDiaLogShowHideListener(OnDialogShowHideListener listener){
        this.showHideListener = listener;
        return this;
    }

    public interface OnDialogClickListener{
        void dialogLeftListener();
        void dialogRightListener();
    }

    /**
     * onCancel fires only for cancels, since a button tap calls dismiss alone.
     */
    public interface OnDialogShowHideListener{
        void onCancel(DialogInterface dialog);
        void onShow(DialogInterface dialog);
        void onDismiss(DialogInterface dialog);
    }

}
