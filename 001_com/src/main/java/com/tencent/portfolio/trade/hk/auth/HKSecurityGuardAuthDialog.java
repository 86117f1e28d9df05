/*
 * Shows a security-guard authentication step as a dialog whose texts and single action depend on
 * whether the authenticator app is installed. The four-argument constructor stores the auth info
 * and the install flag. onCreate then inflates the layout, and initView wires every view from
 * those two fields, so they must be set before the dialog is first shown. The dialog handles no
 * user action itself: the back image and the action text report to an ISecurityGuardListener,
 * which the caller registers through setSecurityGuardListener and which decides what happens next.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public class HKSecurityGuardAuthDialog extends Dialog{
    //私有定义
    private TwoFactorAuthInfo mAuthInfo;
    /**
     * Chooses between the launch-app and install-guide variants of every text and of the operation
     * code. It stays false for every constructor except the four-argument one.
     */
    private boolean hasInstallApp = false;
    private Context mContext;
    
    //将手机认证页面的点击分开两种类型操作，OP_OPEN_SECURITY_CODER 特指安装了认证器所特有的操作
    public static final int OP_OPEN_SECURITY_CODER = 1000;
    /**
     * Operation codes passed to onOperationClick: 1000 when the app is installed and the user taps
     * to open it, 1001 when it is not and the install guide is wanted instead.
     */
    public static final int OP_INSTALLATION_GUIDE = 1001;
    
    //认证结果处理
    public interface ISecurityGuardListener{
        public void onOperationClick(int operationCode);
        /**
         * Called from the back image only when both a listener and auth info are present, and it
         * receives the same auth info the dialog was built with.
         */
        public void onDialogClose(TwoFactorAuthInfo mAuthInfo);
    }
    
    private ISecurityGuardListener mSecurityGuardListener;
    public void setSecurityGuardListener(ISecurityGuardListener listener){
        mSecurityGuardListener = listener;
    }

    public HKSecurityGuardAuthDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HKSecurityGuardAuthDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * The only constructor that supplies auth info and the install flag. With any other
     * constructor the dialog shows the default title and the not-installed texts, and the back
     * image never reports a close.
     */
    public HKSecurityGuardAuthDialog(Context context, int theme, TwoFactorAuthInfo authInfo, boolean hasInstall) {
        super(context, theme);
        //成员变量保存
        mContext = context;
        mAuthInfo = authInfo;
        hasInstallApp = hasInstall;

    }

    public HKSecurityGuardAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSecurityGuardUI();
    }
    
    private void loadSecurityGuardUI(){
        LayoutInflater factory = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent view, then handed to setContentView before initView looks up its
        // children by id.
        View mDialogLayout = factory.inflate(R.layout.hk_trade_security_guard_auth_layout, null); // 获取布局
        setContentView(mDialogLayout);
        initView(mDialogLayout);
    }
    
    private void initView(View view) {
        //动态布局
        LinearLayout mainLinearLayout = (LinearLayout)view.findViewById(R.id.hk_trade_security_guard_main_linear_layout);

        // Either branch gives the main layout the common dialog width from resources, cast down to
        // whole pixels (280.6 becomes 280), with its height left to wrap its content.
        if (hasInstallApp == true) {

            float width = getContext().getResources().getDimension(R.dimen.trade_auth_common_dialog_width);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, LinearLayout.LayoutParams.WRAP_CONTENT);

            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.requestLayout();

        }else {

            float width = getContext().getResources().getDimension(R.dimen.trade_auth_common_dialog_width);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, LinearLayout.LayoutParams.WRAP_CONTENT);

            mainLinearLayout.setLayoutParams(layoutParams);
            mainLinearLayout.requestLayout();
        }


        //返回按钮
        ImageView imageView = (ImageView)view.findViewById(R.id.security_guard_auth_dialog_back_bg);

        // Two or more auth devices mean another method can be picked, so the back style is shown.
        // With null info or a shorter list the layout's own background stays.
        if (mAuthInfo != null && mAuthInfo.getAuthDeviceList() != null && mAuthInfo.getAuthDeviceList().size() >= 2) {
            //有多种认证方式时显示返回按钮样式
            imageView.setBackgroundResource(R.drawable.hk_trade_token_dialog_back_bg);

        }
        

        // This check runs after the device check, so when return-to-login is set the exit style
        // wins even if several devices exist.
        if (mAuthInfo != null && mAuthInfo.ismShouldReturnLogin()) {
            //需要返回登录时显示离开按钮样式
            imageView.setBackgroundResource(R.drawable.hk_trade_token_dialog_exit_bg);

        }
        
        imageView.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                // With no auth info a tap does nothing, so the close callback only ever receives a
                // non-null info.
                if(null != mSecurityGuardListener && null != mAuthInfo) {
                    mSecurityGuardListener.onDialogClose(mAuthInfo);
                }
            }
        });
        
        TextView titleTextView = (TextView)view.findViewById(R.id.security_guard_auth_dialog_title);
        if (titleTextView != null){
            // A null or empty title from the auth info falls back to the default title string
            // resource.
            if (mAuthInfo != null && mAuthInfo.getAuthTitleInfo() != null && mAuthInfo.getAuthTitleInfo().length() > 0) {
                titleTextView.setText(mAuthInfo.getAuthTitleInfo());
            } else {
                titleTextView.setText(getContext().getString(R.string.security_guard_auth_dialog_title_str));
            }
        }

        TextView mainTextView = (TextView)view.findViewById(R.id.hk_trade_security_guard_main_text_view);
        TextView subTextView = (TextView)view.findViewById(R.id.hk_trade_security_guard_sub_text_view);
        //已经安装应用，提示用户点击启动
        if (hasInstallApp == true) {
            // The main line is shown in both cases; the sub line appears only when the app is
            // missing.
            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.GONE);
            mainTextView.setText(getContext().getString(R.string.security_guard_auth_list_dialog_content_install_str));
            
        }else{
            //未安装应用，提示用户去下载安装
            mainTextView.setVisibility(View.VISIBLE);
            subTextView.setVisibility(View.VISIBLE);
            mainTextView.setText(getContext().getString(R.string.security_guard_auth_list_dialog_content_no_install_str));
        }
        
       
        TextView contentTextView = (TextView)view.findViewById(R.id.security_guard_auth_dialog_content);
        if (hasInstallApp) {
            contentTextView.setText(getContext().getString(R.string.security_guard_auth_open_app_str));
        }else{
            contentTextView.setText(getContext().getString(R.string.security_guard_auth_show_guide_str));
        }
        
        // The operation code is chosen from hasInstallApp at tap time; without a listener the tap
        // is ignored.
        contentTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if(null != mSecurityGuardListener) {
                    if(hasInstallApp) {
                        mSecurityGuardListener.onOperationClick(OP_OPEN_SECURITY_CODER);
                    } else {
                        mSecurityGuardListener.onOperationClick(OP_INSTALLATION_GUIDE);
                    }
                }
            }
        });
       

    }
}
