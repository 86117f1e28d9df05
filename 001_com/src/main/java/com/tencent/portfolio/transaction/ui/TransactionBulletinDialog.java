/*
 * Shows a centered dialog with a bulletin title, a scrollable body and one confirm button that
 * dismisses it. Callers build it with createDialog, then set the title and content in either
 * order, before or after showing it. The strings are kept in fields and written into the views by
 * updateText whenever the views exist. The views are looked up only in onCreate, which runs when
 * the dialog is first shown, so setters called earlier just store the text and onCreate applies
 * it.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class TransactionBulletinDialog extends Dialog {
    private String mTitleStr;
    private String mContentStr;
    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mConfirmBtn;

    private ScrollView mScrollView;

    public TransactionBulletinDialog(Context context) {
        super(context);
    }

    public TransactionBulletinDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Applies the dialog theme and layout, centers the window and keeps a tap outside the window
     * from closing it.
     */
    public static TransactionBulletinDialog createDialog(Context context) {
        TransactionBulletinDialog dialog = new TransactionBulletinDialog(context, R.style.TransactionProgressDialog);
        dialog.setContentView(R.layout.transaction_bulletin_dialog_layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleTv = (TextView)findViewById(R.id.transaction_bulletin_dialog_title);
        mContentTv = (TextView)findViewById(R.id.transaction_bulletin_dialog_content);
        mConfirmBtn = (Button)findViewById(R.id.transaction_bulletin_dialog_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mScrollView = (ScrollView)findViewById(R.id.transaction_bulletin_dialog_scrollview);

        // Writes out any title or content that was set before the dialog was first shown.
        updateText();
    }

    public TransactionBulletinDialog setBulletinTitle(String title) {
        mTitleStr = title;
        updateText();
        return this;
    }

    public TransactionBulletinDialog setBulletinContent(String content) {
        mContentStr = content;
        updateText();
        return this;
    }

    /**
     * Both views are null until onCreate runs, so before then this does nothing and the stored
     * strings wait for onCreate.
     */
    private void updateText() {
        if (null != mTitleTv) {
            mTitleTv.setText(mTitleStr);

        }

        if (null != mContentTv) {
            mContentTv.setText(mContentStr);
        }
    }

    /**
     * Scrolls the body back to its top; does nothing before onCreate has found the scroll view.
     */
    public void resetScrollView() {
        if (null == mScrollView)
            return;

        mScrollView.scrollTo(0, 0);
    }
}
