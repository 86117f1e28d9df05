/*
 * Shows a two-button alert dialog built from a custom layout, with an optional title and message
 * and optional colours and background. A constructor stores the texts and colours and sets a flag
 * for each style it was given. showDialog then shows the dialog and swaps its window content for
 * the inflated layout. It applies only the flagged styling, hides empty parts and wires the
 * buttons. The outside-touch flag and message size are stored in fields and take effect only when
 * showDialog runs, so they must be set first. The click and show/dismiss callbacks each fire once
 * and are then cleared, and closeDialog dismisses the dialog and drops both callbacks.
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

import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.portfolio.function_UtilsModle.R;

/**
 * 信息弹出框
 */

@Deprecated
public class CommonAlertDialog {
    /**
     * Copied to the dialog only inside showDialog, so changing it after the dialog is shown has no
     * effect on that display.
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
    private int bgResId;
    private int dividerColor;
    private int contentColor;
    private int titleColor;
    /**
     * Each asign flag records that a constructor supplied the matching colour or resource, and
     * showDialog applies only the flagged ones. An unset field, which holds 0, is therefore left
     * off and the layout's own styling stays.
     */
    private boolean asignButtonColor = false;
    private boolean asignBgRes = false;
    private boolean asignDividerColor=false;
    private boolean asignContentColor=false;
    private boolean asignTitleColor=false;
    private OnDialogShowHideListener showHideListener;
    private OnDialogClickListener mClickListener;
    /**
     * Text size for the message; the default of 0 keeps the size from the layout.
     */
    private int dialogMessageSize;

    public CommonAlertDialog(Context context,String dialogTitle,String dialogMessage,String leftText,String rightText) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        // Themed through the two-argument builder, whereas the ten- and eleven-argument
        // constructors wrap the context in a ContextThemeWrapper instead.
        dialog = new AlertDialog.Builder(context,R.style.commonAlertDialogStyle).create();
    }
    /**
     * Sets only the button colours; background, divider, message and title keep the layout's
     * styling.
     */
    public CommonAlertDialog(Context context,String dialogTitle,String dialogMessage,String leftText,String rightText,int leftColor, int rightColor) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        this.rightColor=rightColor;
        this.leftColor=leftColor;
        this.asignButtonColor=true;
        dialog = new AlertDialog.Builder(context,R.style.commonAlertDialogStyle).create();
    }

    /**
     * Adds background, divider and message colour to the button colours, while the title keeps the
     * layout's colour.
     */
    public CommonAlertDialog(Context context,String dialogTitle,String dialogMessage,String leftText,String rightText,int leftColor, int rightColor,int bgResId,int dividerColor,int contentColor) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        this.rightColor=rightColor;
        this.leftColor=leftColor;
        this.bgResId=bgResId;
        this.dividerColor=dividerColor;
        this.contentColor=contentColor;
        this.asignButtonColor=true;
        this.asignBgRes=true;
        this.asignDividerColor=true;
        this.asignContentColor=true;
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
    }
    /**
     * Same as the ten-argument constructor plus a title colour, so every styling flag ends up
     * true.
     */
    public CommonAlertDialog(Context context,String dialogTitle,String dialogMessage,String leftText,String rightText,int leftColor, int rightColor,int bgResId,int dividerColor,int contentColor,int titleColor) {
        this.context = context;
        this.dialogTitle=dialogTitle;
        this.dialogMessage=dialogMessage;
        this.rightText=rightText;
        this.leftText=leftText;
        this.rightColor=rightColor;
        this.leftColor=leftColor;
        this.bgResId=bgResId;
        this.dividerColor=dividerColor;
        this.contentColor=contentColor;
        this.titleColor=titleColor;
        this.asignButtonColor=true;
        this.asignBgRes=true;
        this.asignDividerColor=true;
        this.asignContentColor=true;
        this.asignTitleColor=true;
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.commonAlertDialogStyle)).create();
    }

    /**
     * Passed to TextView.setTextSize, which reads the value in sp; it must be set before
     * showDialog to have any effect.
     */
    public void setDialogMessageSize(int dialogMessageSize) {
        this.dialogMessageSize = dialogMessageSize;
    }

    /**
     * Only stored here; showDialog applies it, so call this first.
     */
    public void setCanceledOnTouchOutside(boolean isCanceable){
        this.dialogCancelable=isCanceable;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Must run on the UI thread with a context that can host a window. Each call inflates a fresh
     * layout into the same AlertDialog and rebinds every listener.
     */
    public  void showDialog(){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.common_dialog, null);
        // Registered before show() so the first display is reported; the listener field is read
        // when the event fires.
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

        // Views are found on the dialog only after setContentView, because the custom layout is
        // not in the window before that.
        TextView rightButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_right);
        TextView leftButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_left);
        View rightDivider = dialog.findViewById(R.id.alert_dialog_button_divider);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        LinearLayout ll_bg= (LinearLayout) dialog.findViewById(R.id.common_dialog_bg);//标准弹窗的背景
        View titleContentDivider= dialog.findViewById(R.id.alert_dialog_title_content_divider);//标准弹窗标题和正文的分割线

        // A size of 0 means none was set, so the layout's own text size is kept.
        if (dialogMessageSize != 0) {
            content.setTextSize(dialogMessageSize);
        }
        rightButton.setText(rightText);
        leftButton.setText(leftText);
        if (asignButtonColor){//如果主题传递过来新颜色，就换肤
            rightButton.setTextColor(rightColor);
            leftButton.setTextColor(leftColor);
        }
        if (asignBgRes){
            ll_bg.setBackgroundResource(bgResId);
        }
        if (asignDividerColor){
            rightDivider.setBackgroundColor(dividerColor);
            titleContentDivider.setBackgroundColor(dividerColor);
        }
        if (asignContentColor){
            content.setTextColor(contentColor);
        }
        if (asignTitleColor){
            title.setTextColor(titleColor);
        }
        title.setText(dialogTitle);
        content.setText(dialogMessage);
        // Null or empty texts set their views to GONE so they take no space.
        if (dialogTitle == null || dialogTitle.length() == 0) {
            title.setVisibility(View.GONE);
        }
        if (dialogMessage == null || dialogMessage.length() == 0) {
            content.setVisibility(View.GONE);
        }

        // Both null and empty button text hide the button, and the one divider between the buttons
        // goes whenever either button is hidden. For example, leftText "" with rightText "OK"
        // leaves a single OK button and no divider.
        if (rightButton.getText() == null || rightButton.getText().length() == 0) {
            rightButton.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        }
        if (leftButton.getText() == null || leftButton.getText().length() == 0) {
            leftButton.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        }
        // When both title and message are shown, the title's bottom margin is zeroed so the
        // message sits right under it; with only one of them shown, the layout margin stays.
        if (dialogTitle!=null && dialogTitle.length()!=0 && dialogMessage!=null && dialogMessage.length()!=0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.bottomMargin = 0;
            title.setLayoutParams(layoutParams);
        }

        // Reports the dismiss once and then clears the listener, so a later showDialog on this
        // instance reports nothing until a listener is set again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onDismiss(dialog);
                    showHideListener = null;
                }
            }
        });

        // The callback runs before dismiss and is cleared after one use. A second tap, or a tap
        // after a later showDialog, therefore triggers nothing until setOnDiaLogClickListener is
        // called again.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.dialogRightListener();
                    mClickListener = null;
                }
                dialog.dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener!=null){
                    mClickListener.dialogLeftListener();
                    mClickListener = null;
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Dismisses through TPShowDialogHelper and then drops both listeners, so this instance no
     * longer holds them.
     */
    public void closeDialog() {
        if (dialog != null) {
            TPShowDialogHelper.dismiss(dialog);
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
    public CommonAlertDialog setOnDiaLogClickListener(OnDialogClickListener listener){
        this.mClickListener = listener;
        return this;
    }

    /**
     * 设置Dialog显示与隐藏事件监听
     * @param listener 事件监听器
     */
    public CommonAlertDialog setOnDiaLogShowHideListener(OnDialogShowHideListener listener){
        this.showHideListener = listener;
        return this;
    }

    /**
     * Left and right match the layout views alert_dialog_button_left and
     * alert_dialog_button_right.
     */
    public interface OnDialogClickListener{
        void dialogLeftListener();
        void dialogRightListener();
    }

    public interface OnDialogShowHideListener{
        void onShow(DialogInterface dialog);
        void onDismiss(DialogInterface dialog);
    }

}
