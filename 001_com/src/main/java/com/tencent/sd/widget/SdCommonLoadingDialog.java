/*
 * A Dialog subclass that shows a loading indicator. The factory createDialog applies a fixed
 * style, centers the window and picks one of two layouts depending on whether tip text is given. A
 * flag, which can be changed at any time, makes the dialog consume every key press and release so
 * the back key cannot close it.
 */
package com.tencent.sd.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.sd.R;

public class SdCommonLoadingDialog extends Dialog{

    /**
     * 是否屏蔽返回键，默认不屏蔽
     */
    private boolean mIsReturnEnable = true;

    public SdCommonLoadingDialog(Context context) {
        super(context);
    }

    public SdCommonLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A null or empty tip selects the layout without text; otherwise the message layout is used
     * and its text view is filled if it is present. Outside touches never close the dialog, and
     * the back key still does unless setReturnKeyEnable(false) is called.
     */
    public static SdCommonLoadingDialog createDialog(Context context, String tips) {
        SdCommonLoadingDialog customProgressDialog = new SdCommonLoadingDialog(context, R.style.SdCommonLoadingDialogStyle);

        // Edits the window attributes object in place before the dialog is first shown.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        if (TextUtils.isEmpty(tips)) {
            customProgressDialog.getWindow().setContentView(LayoutInflater.from(context).inflate(R.layout.sd_common_loading_dialog, null));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.sd_common_loading_dialog_message, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_progress_textview);
            if (textView != null) {
                textView.setText(tips);
            }
            customProgressDialog.getWindow().setContentView(view);
        }
        customProgressDialog.setCanceledOnTouchOutside(false);

        return customProgressDialog;
    }

    public void show() {
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * 设置是否屏蔽物理键
     */
    public void setReturnKeyEnable(boolean enable) {
        mIsReturnEnable = enable;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so Dialog's default back-key handling, which
        // cancels the dialog, never runs. This blocks every key, not only back.
        if (!mIsReturnEnable){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mIsReturnEnable){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
