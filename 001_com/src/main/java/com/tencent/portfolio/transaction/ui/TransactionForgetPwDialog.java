/*
 * Shows a centered dialog that names the broker's branch for a password change and gives the
 * broker's service phone number. It has one button, which dismisses the dialog. Callers create it
 * with createDialog and pass the broker name and phone through setForgetPwContent, before or after
 * showing it. The values stay in fields until onCreate has found the two text views, and
 * updateText writes them into two fixed Chinese sentences.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class TransactionForgetPwDialog extends Dialog {
    private String mBrokerName;
    private String mBrokerTel;
    private TextView mContentTv1;
    private TextView mContentTv2;
    private Button mConfirmBtn;

    public TransactionForgetPwDialog(Context context) {
        super(context);
    }

    public TransactionForgetPwDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Applies the dialog theme and layout, centers the window and keeps a tap outside the window
     * from closing it.
     */
    public static TransactionForgetPwDialog createDialog(Context context) {
        TransactionForgetPwDialog dialog = new TransactionForgetPwDialog(context, R.style.TransactionProgressDialog);
        dialog.setContentView(R.layout.transaction_forgetpw_dialog_layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentTv1 = (TextView)findViewById(R.id.transaction_forgetpw_dialog_content1);
        mContentTv2 = (TextView)findViewById(R.id.transaction_forgetpw_dialog_content2);
        mConfirmBtn = (Button)findViewById(R.id.transaction_forgetpw_dialog_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applies any broker details given before the dialog was first shown.
        updateText();
    }

    public TransactionForgetPwDialog setForgetPwContent(String borkerName, String broketTel) {
        mBrokerName = borkerName;
        mBrokerTel = broketTel;
        updateText();
        return this;
    }

    /**
     * The views are null until onCreate runs, so this does nothing earlier; if no details were
     * set, string concatenation writes the text "null" into both sentences.
     */
    private void updateText() {
        if (null != mContentTv1) {
            mContentTv1.setText("请您携带身份证前往" + mBrokerName + "营业部办理变更密码。");
        }
        if (null != mContentTv2) {
            mContentTv2.setText("官方服务电话：" + mBrokerTel);
        }
    }
}
