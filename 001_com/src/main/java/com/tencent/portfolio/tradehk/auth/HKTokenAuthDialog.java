/*
 * Collects a token code typed by the user in a two-factor prompt and passes it to an
 * ITokenAuthConfirmListener, while the back image reports a cancel. Only the four-argument
 * constructor supplies the auth info whose title and content replace the layout's own texts.
 * Neither click handler dismisses the dialog itself.
 */
package com.tencent.portfolio.tradehk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.R;

public class HKTokenAuthDialog extends Dialog {

    private Context mContext;
    private ITokenAuthConfirmListener mAuthConfirmListener;
    private TwoFactorAuthInfo mAuthInfo;

    public HKTokenAuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKTokenAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public HKTokenAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public HKTokenAuthDialog(Context context, int themeResId, TwoFactorAuthInfo info) {
        super(context, themeResId);
        mContext = context;
        mAuthInfo = info;
    }

    public void setAuthConfirmListener(ITokenAuthConfirmListener listener) {
        mAuthConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and its handlers are built here, and the handlers read mAuthConfirmListener at
        // tap time, so the listener may be set after construction.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.hk_trade_token_certificate_layout, null);
        setContentView(view);
        initMainLayout(view);
    }

    private void initMainLayout(View view) {
        final EditText inputView = view.findViewById(R.id.hk_trade_token_certificate_text);

        final Button confirmButton = view.findViewById(R.id.hk_trade_token_certificate_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, with a short toast and no callback.
                // Whitespace-only input passes unchanged; for example, a single space reaches
                // onConfirm as it is.
                String inputString = inputView.getText().toString();
                if (inputString.length() == 0) {
                    ToastCompat.makeText(mContext, "长度不能为0", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Without a listener, a non-empty entry is dropped with no feedback.
                    if (mAuthConfirmListener != null) {
                        mAuthConfirmListener.onConfirm(inputString);
                    }
                }
            }
        });

        ImageView backImageView = view.findViewById(R.id.hk_trade_token_dialog_back_bg);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAuthConfirmListener != null) {
                    mAuthConfirmListener.onCancel();
                }
            }
        });

        TextView authTitle = view.findViewById(R.id.hk_trade_token_certificate_title);
        // Server title and content replace the layout texts only when non-empty; a null or empty
        // value leaves the inflated text untouched.
        if (authTitle != null && mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null && mAuthInfo.getAuthTitleInfo().length() > 0) {
            authTitle.setText(mAuthInfo.getAuthTitleInfo());
        }

        TextView contentTitle = view.findViewById(R.id.hk_trade_token_certificate_content);
        if (contentTitle != null && mAuthInfo != null && mAuthInfo.getAuthContentInfo() != null && mAuthInfo.getAuthContentInfo().length() > 0) {
            contentTitle.setText(mAuthInfo.getAuthContentInfo());
        }
    }

    public interface ITokenAuthConfirmListener {
        /**
         * 确认
         *
         * @param inputValue 输入的验证值
         */
        public void onConfirm(String inputValue);

        /**
         * 取消
         */
        public void onCancel();
    }
}
