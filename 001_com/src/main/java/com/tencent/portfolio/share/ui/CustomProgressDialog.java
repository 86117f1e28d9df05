/*
 * Builds a progress dialog with a theme, a layout, centered placement and a text message, and can
 * be made to ignore key events. createDialog is the setup path; setResponseKey toggles whether key
 * presses reach the normal dialog handling.
 */
package com.tencent.portfolio.share.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.share.R;

/**
 * @brief 自定义ProgressDialog
 */

public class CustomProgressDialog extends TPDialog {
    /**
     * While false, both key overrides report the key as handled, so back and other keys cannot
     * dismiss the dialog.
     */
    private boolean bResponseKeyEvent = true;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context, String title){
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.commonProgressDialog);
        dialog.setContentView(R.layout.common_sending_wait_progressdialog);
        // Sets gravity on the window attributes after the content view is set, which keeps the
        // dialog centered.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // 设置文字
        TextView text = dialog.findViewById(R.id.custom_progress_textview);
        // The message is set only when the layout provides the text view; otherwise the dialog
        // shows without text.
        if (text != null) {
            text.setText(title);
        }
        return dialog;
    }

    public void setResponseKey (boolean bFlag) {
        this.bResponseKeyEvent = bFlag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (false == this.bResponseKeyEvent ){
            // 除非调用setResponseKey为true， 不响应按键事件
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (false == this.bResponseKeyEvent){
            // 除非调用setResponseKey为true， 不响应按键事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
