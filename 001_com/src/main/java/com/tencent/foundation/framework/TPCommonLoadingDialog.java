/*
 * Modal loading dialog created by a static factory that picks one of two layouts by whether a
 * message is given, centres the window and ignores touches outside it. A flag can make it swallow
 * every key-up and key-down, which keeps the back key from cancelling it.
 */
package com.tencent.foundation.framework;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.tpfoundation.R;

public class TPCommonLoadingDialog extends Dialog {
    /**
     * When false, onKeyDown and onKeyUp report every key as handled without passing it to Dialog.
     */
    private boolean mIsReturnEnable = true;

    public TPCommonLoadingDialog(Context context) {
        super(context);
    }

    public TPCommonLoadingDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * A null or empty str selects the layout without text. Any other value selects the message
     * layout, and the text is set only if that layout contains custom_progress_textview.
     */
    public static TPCommonLoadingDialog createDialog(Context context, String str) {
        View inflate;
        TPCommonLoadingDialog tPCommonLoadingDialog = new TPCommonLoadingDialog(context, R.style.commonLoadingDialogStyle);
        tPCommonLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        if (TextUtils.isEmpty(str)) {
            inflate = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, (ViewGroup) null);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog_message, (ViewGroup) null);
            TextView textView = (TextView) inflate.findViewById(R.id.custom_progress_textview);
            if (textView != null) {
                textView.setText(str);
            }
        }
        tPCommonLoadingDialog.getWindow().setContentView(inflate);
        // Outside touches never close it; only dismiss or an enabled back key can.
        tPCommonLoadingDialog.setCanceledOnTouchOutside(false);
        return tPCommonLoadingDialog;
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        super.dismiss();
    }

    @Override // android.app.Dialog
    public boolean isShowing() {
        return super.isShowing();
    }

    public void setReturnKeyEnable(boolean z) {
        this.mIsReturnEnable = z;
    }

    @Override // android.app.Dialog
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.mIsReturnEnable) {
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override // android.app.Dialog
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (this.mIsReturnEnable) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }
}
