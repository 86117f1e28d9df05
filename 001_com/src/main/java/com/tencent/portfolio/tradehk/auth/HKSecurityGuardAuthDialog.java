/*
 * Shows a two-factor authentication prompt that either offers to open an installed security-code
 * app or to show an installation guide, depending on the install flag given at construction.
 * Content is inflated in onCreate. Only the four-argument constructor supplies the auth info and
 * the install flag; the others leave the info null and the flag false, which gives the
 * not-installed texts and the default title. The dialog handles no choice itself: the back image
 * and the action text forward to an ISecurityGuardListener set through setSecurityGuardListener,
 * passing either the auth info or one of the two operation codes.
 */
package com.tencent.portfolio.tradehk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.R;

public class HKSecurityGuardAuthDialog extends Dialog {

    /**
     * Operation codes passed to onOperationSelected: the first when the app is installed, the
     * second otherwise.
     */
    public static final int OP_OPEN_SECURITY_CODER = 1000;
    public static final int OP_INSTALLATION_GUIDE = 1001;

    private Context mContext;
    /**
     * 是否安装过 安全控件 app
     */
    private boolean hasInstallApp = false;
    private ISecurityGuardListener mSecurityGuardListener;
    /**
     * Two-factor data that drives the title and the back icon; it may be null, in which case
     * defaults are used and back taps are ignored.
     */
    private TwoFactorAuthInfo mAuthInfo;

    public HKSecurityGuardAuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKSecurityGuardAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public HKSecurityGuardAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public HKSecurityGuardAuthDialog(Context context, int themeResId, TwoFactorAuthInfo info, boolean hasInstall) {
        super(context, themeResId);
        mContext = context;
        mAuthInfo = info;
        hasInstallApp = hasInstall;
    }

    public void setSecurityGuardListener(ISecurityGuardListener listener) {
        mSecurityGuardListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSecurityGuardUI();
    }

    /**
     * Inflating with a null parent means root-level layout attributes from the XML are not
     * applied; initView then gives the main panel an explicit width.
     */
    private void loadSecurityGuardUI() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.hk_trade_security_guard_auth_layout, null);
        setContentView(view);

        initView(view);
    }

    private void initView(View view) {
        LinearLayout mainLinearLayout = view.findViewById(R.id.hk_trade_security_guard_main_linear_layout);
        // Both branches give the main panel the common dialog width from resources with
        // wrap-content height; getDimension returns pixels as a float, which is truncated to int.
        if (hasInstallApp) {
            float dialogWidth = getContext().getResources().getDimension(R.dimen.trade_auth_common_dialog_width);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.requestLayout();
        } else {
            float dialogWidth = getContext().getResources().getDimension(R.dimen.trade_auth_common_dialog_width);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.requestLayout();
        }

        ImageView backGroudImageView = view.findViewById(R.id.security_guard_auth_dialog_back_bg);
        // With two or more auth devices the back icon gets the back drawable. The return-to-login
        // check runs after this one, so its exit drawable wins when both hold. With fewer devices
        // and no return flag, the layout's own background stays.
        if (mAuthInfo != null && mAuthInfo.getAuthDeviceList() != null && mAuthInfo.getAuthDeviceList().size() >= 2) {
            backGroudImageView.setBackgroundResource(R.drawable.hk_trade_token_dialog_back_bg);
        }
        if (mAuthInfo != null && mAuthInfo.ismShouldReturnLogin()) {
            backGroudImageView.setBackgroundResource(R.drawable.hk_trade_token_dialog_exit_bg);
        }
        backGroudImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back taps are ignored without auth info, since the callback is handed that
                // object.
                if (mSecurityGuardListener != null && mAuthInfo != null) {
                    mSecurityGuardListener.onBackClicked(mAuthInfo);
                }
            }
        });

        TextView authTitleTextView = view.findViewById(R.id.security_guard_auth_dialog_title);
        // The server title is used only when it is non-empty; a null or empty title falls back to
        // the default title string.
        if (authTitleTextView != null && mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null && mAuthInfo.getAuthTitleInfo().length() > 0) {
            authTitleTextView.setText(mAuthInfo.getAuthTitleInfo());
        } else if (authTitleTextView != null) {
            authTitleTextView.setText(getContext().getString(R.string.security_guard_auth_dialog_title_str));
        }

        TextView mainTextView = view.findViewById(R.id.hk_trade_security_guard_main_text_view);
        TextView subTextView = view.findViewById(R.id.hk_trade_security_guard_sub_text_view);
        // Installed shows only the main text with the install wording; not installed also shows
        // the sub text under the no-install wording.
        if (hasInstallApp) {
            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.GONE);
            mainTextView.setText(getContext().getString(R.string.security_guard_auth_list_dialog_content_install_str));
        } else {
            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.VISIBLE);
            mainTextView.setText(getContext().getString(R.string.security_guard_auth_list_dialog_content_no_install_str));
        }

        TextView securityGuardContentTextView = view.findViewById(R.id.security_guard_auth_dialog_content);
        if (hasInstallApp) {
            securityGuardContentTextView.setText(getContext().getString(R.string.security_guard_auth_open_app_str));
        } else {
            securityGuardContentTextView.setText(getContext().getString(R.string.security_guard_auth_show_guide_str));
        }
        securityGuardContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at tap time but is only set by the constructor, so a given
                // dialog always sends the same code; for example, hasInstall true sends 1000.
                if (mSecurityGuardListener != null) {
                    if (hasInstallApp) {
                        mSecurityGuardListener.onOperationSelected(OP_OPEN_SECURITY_CODER);
                    } else {
                        mSecurityGuardListener.onOperationSelected(OP_INSTALLATION_GUIDE);
                    }
                }
            }
        });

    }

    public interface ISecurityGuardListener {

        /**
         * 返回按钮点击
         *
         * @param authInfo
         */
        public void onBackClicked(TwoFactorAuthInfo authInfo);

        /**
         * do op：open secruity app or instalation guide
         *
         * @param operationType 1000 open secruity app or 1001 instalation guide
         */
        public void onOperationSelected(int operationType);
    }
}
