/*
 * Shows a simple two-button alert from a custom layout, hiding any title, body or button whose
 * text is empty. The constructor only stores the texts and creates the themed AlertDialog. show()
 * inflates the layout, wires the views and installs the handlers, so setCancelableOnTouchOutside
 * takes effect only if called before show(). Click and show/hide listeners are one-shot: each is
 * cleared after it fires, and dismiss() clears both.
 */
package com.tencent.portfolio.groups.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GroupViewModule.R;

/**
 * 弹窗类.提供了弹窗显示和回调的分类,便于判断和处理
 * <p>
 * 使用教程:
 * 1. 创建一个该类, 传入参数: Context, 标题, 内容, 左按钮文字, 右按钮文字
 * 2. 调用show()显示dialog, 并通过OnDialogClickListener处理按钮点击
 */
public class GroupCommonAlertDialog {

    private String title;
    private String content;

    private String rightText;
    private String leftText;

    private Context context;
    private OnDialogClickListener clickListener;
    private OnDialogShowHideListener showHideListener;

    /**
     * Read once in show(); changing it afterwards does not affect a dialog already shown.
     */
    private boolean cancelableOnTouchOutside = false;

    private AlertDialog dialog;

    public GroupCommonAlertDialog(Context context, String title, String content,
                                  String leftText, String rightText) {
        this.context = context;
        this.title = title;
        this.content = content;

        this.rightText = rightText;
        this.leftText = leftText;

        // The dialog is created here with the commonAlertDialogStyle theme, so dismiss() finds a
        // non-null dialog even before show().
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.commonAlertDialogStyle)).create();
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
    }

    public void show() {
        //加载弹窗布局
        View view = LayoutInflater.from(context).inflate(R.layout.group_common_dialog, null);
        // The dialog is shown first and its window content is replaced afterwards; the
        // findViewById lookups below rely on that custom view being in place.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }

        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);

        //获取弹窗的UI元素
        TextView rightButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_right);
        TextView leftButton = (TextView) dialog.findViewById(R.id.alert_dialog_button_left);
        View dividerBarView = dialog.findViewById(R.id.alert_dialog_button_divider);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        rightButton.setText(rightText);
        leftButton.setText(leftText);
        titleView.setText(title);
        TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
        contentView.setText(content);

        if (null == title || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        }

        if (null == content || content.length() == 0) {
            contentView.setVisibility(View.GONE);
        }

        // TextView.length() reads the text just set, and a null or empty label gives 0. Example:
        // leftText "" and rightText "OK" hide the left button and the divider, leaving only the
        // right button.
        if (rightButton.length() == 0) {
            rightButton.setVisibility(View.GONE);
            dividerBarView.setVisibility(View.GONE);
        }
        if (leftButton.length() == 0) {
            leftButton.setVisibility(View.GONE);
            dividerBarView.setVisibility(View.GONE);
        }

        // When both title and content are present, the title's bottom margin is dropped to 0; the
        // cast needs the title's parent in the layout to be a LinearLayout.
        if (null != title && title.length() != 0) {
            if (null != content && content.length() != 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.bottomMargin = 0;
                titleView.setLayoutParams(params);
            }

        }

        // Each show/hide callback nulls the listener after one call, so an assigned listener fires
        // at most once.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onDismissed(dialog);
                    showHideListener = null;
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showHideListener != null) {
                    showHideListener.onShown(dialog);
                    showHideListener = null;
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and the listener is then
                // cleared so it runs at most once.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onRightClick();
                    clickListener = null;
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Dismisses the dialog and drops both listeners, so no later click or dismiss callback reaches
     * them.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        clickListener = null;
        showHideListener = null;
    }

    /**
     * Returns this for chaining; it may be set before or after show(), since the button handlers
     * read the field at click time.
     */
    public GroupCommonAlertDialog setClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 点击监听回调接口
     */
    public interface OnDialogClickListener {
        void onRightClick();

        void onLeftClick();
    }

    /**
     * 显示与消失的监听回调接口
     */
    interface OnDialogShowHideListener {
        void onShown(DialogInterface dialog);

        void onDismissed(DialogInterface dialog);
    }
}
