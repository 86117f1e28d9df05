/*
 * Shows a full-width dialog at the bottom of the screen with a title, an agreement page in a web
 * view, a close area and up to two text buttons. The constructor only stores the texts and the
 * listener; the layout is inflated and wired in onCreate. Both button handlers dismiss the dialog,
 * call the shared mClickListener and then null it, so a choice is reported once. The close area
 * and closeDialog dismiss without any callback. An empty title or button text hides that view, and
 * an empty button text also hides the divider between the buttons.
 */
package com.tencent.portfolio.hkpay;

import com.tencent.portfolio.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.widget.CustomWebView;

public class HKPayDeclareDialog extends Dialog {
    private Context context;
    /**
     * Package-visible so the click handler classes can call it and then clear it; null means no
     * callback is pending.
     */
    HKPayDeclareDialog$OnDialogClickListener mClickListener;
    private String dialogTitle;
    private String rightText;
    private String leftText;

    /**
     * Only stores its arguments; a null or empty string here later hides the matching view in
     * initView.
     */
    HKPayDeclareDialog(Context context, String title, String leftText, String rightText, HKPayDeclareDialog$OnDialogClickListener listener) {
        super(context, R.style.transparent_dialog);
        this.mClickListener = listener;
        this.context = context;
        this.dialogTitle = title;
        this.rightText = rightText;
        this.leftText = leftText;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.loadDialogUI();
    }

    private void loadDialogUI() {
        // The view is inflated with no parent and attached later by setContentView in initView.
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.dialog_hk_declare, (ViewGroup)null);
        this.initView(view);
    }

    private void initView(View dialogView) {
        CustomWebView mWebView = (CustomWebView)dialogView.findViewById(R.id.hk_pay_agreement_webview);
        mWebView.loadUrl("http://portfolio.example/products/lv2H5/lv2H5Protocal.htm");
        TextView cancelTextView = (TextView)dialogView.findViewById(R.id.hk_dlg_cancel_tv);
        TextView sure = (TextView)dialogView.findViewById(R.id.hk_dlg_ok_tv);
        View midLine = dialogView.findViewById(R.id.hk_daul_btn_line);
        TextView title = (TextView)dialogView.findViewById(R.id.dialog_title);
        // The cancel view shows rightText and fires onRightClick; the ok view shows leftText and
        // fires onLeftClick.
        cancelTextView.setText(this.rightText);
        sure.setText(this.leftText);
        title.setText(this.dialogTitle);
        RelativeLayout close = (RelativeLayout)dialogView.findViewById(R.id.hk_pay_close_layout);
        close.setOnClickListener(new HKPayDeclareDialog$1(this));
        // A null or empty title sets the title view to GONE, so it takes no space.
        if (this.dialogTitle == null || this.dialogTitle.length() == 0) {
            title.setVisibility(View.GONE);
        }

        // Checks the text actually set above, so a null rightText counts as empty too, because
        // setText(null) leaves an empty TextView; hiding either button also hides the divider.
        if (cancelTextView.length() == 0) {
            cancelTextView.setVisibility(View.GONE);
            midLine.setVisibility(View.GONE);
        }

        // Same rule for the left-text button; if both texts are empty no button remains and the
        // close area still dismisses the dialog.
        if (sure.length() == 0) {
            sure.setVisibility(View.GONE);
            midLine.setVisibility(View.GONE);
        }

        // The handlers read mClickListener at click time, so a listener set later through
        // setOnDiaLogClickListener is the one called.
        cancelTextView.setOnClickListener(new HKPayDeclareDialog$2(this));
        sure.setOnClickListener(new HKPayDeclareDialog$3(this));
        this.setContentView(dialogView);
        // Full-width dialog anchored to the bottom of the screen
        WindowManager.LayoutParams mParams = this.getWindow().getAttributes();
        // Gravity 80 is Gravity.BOTTOM, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT,
        // with zero x and y offsets.
        mParams.x = 0;
        mParams.y = 0;
        mParams.gravity = 80;
        mParams.width = -1;
        mParams.height = -2;
        this.getWindow().setAttributes(mParams);
    }

    /**
     * Dismisses and drops the listener, so neither button can call back afterwards.
     */
    public void closeDialog() {
        this.dismiss();
        this.mClickListener = null;
    }

    /**
     * Replaces the callback and returns this dialog so the call can be chained, for example with
     * show().
     */
    public HKPayDeclareDialog setOnDiaLogClickListener(HKPayDeclareDialog$OnDialogClickListener listener) {
        this.mClickListener = listener;
        return this;
    }
}
