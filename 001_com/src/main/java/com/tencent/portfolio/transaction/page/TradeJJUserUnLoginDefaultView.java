/*
 * Shows the fund tab's logged-out entry: it inflates its layout into itself, wires the login
 * button and sizes an ad image from the screen height. Callers can switch between a login panel
 * and a not-found-user panel. Each constructor stores the context and runs initView, so the panels
 * exist before a switch method is called.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

/**
 * 基金 未登录页面入口
 */
public class TradeJJUserUnLoginDefaultView extends TransactionBaseView {
    private ViewGroup mLoginContainer;
    private ViewGroup mLoginNotFoundUserContainer;
    private Context mContext;

    public TradeJJUserUnLoginDefaultView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TradeJJUserUnLoginDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TradeJJUserUnLoginDefaultView(Context context, AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With no context nothing is inflated, and the panel fields stay null.
        if (mContext == null)
            return;
        LayoutInflater.from(mContext).inflate(R.layout.transaction_page_tab_fragment_jj_unlogin_view, this);

        mLoginContainer = findViewById(R.id.login_container);
        mLoginNotFoundUserContainer = findViewById(R.id.login_not_found_user_container);

        findViewById(R.id.transaction_login_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PortfolioLogin PortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                // Login starts, with mode 1, only when the user is not already logged in.
                if (!PortfolioLogin.isLogin()) {
                    PortfolioLogin.login(mContext, 1);
                }
            }
        });

        fitAdView();
    }

    private void fitAdView() {
        ImageView dynamicAD = findViewById(R.id.transaction_serviceselection_main_iv);
        //正常时底部tab的高度
        int tabHeight
                = getContext().getResources().getDimensionPixelOffset(R.dimen.common_navigationbar_height)
                + getContext().getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height);
        int statuHeight= StatusBarCompat.getStatusBarHeight(getContext());
        // The ad takes 360/650 of the screen height left after the tab bars and status bar, in
        // integer arithmetic: a 2000 px screen with 150 px of tabs and a 60 px status bar gives
        // (2000 - 210) * 360 / 650 = 991.
        int adHeight = (int) ((int)JarEnv.sScreenHeight - (tabHeight+statuHeight)) * 360 / 650;
        ViewGroup.LayoutParams params = dynamicAD.getLayoutParams();
        // Changes the view's existing layout params object in place.
        params.height = adHeight;
    }

    public void switchToLoginView() {
        // Each switch method leaves exactly one of the two panels visible.
        mLoginContainer.setVisibility(VISIBLE);
        mLoginNotFoundUserContainer.setVisibility(GONE);
    }

    public void switchToNotFundUserView() {
        mLoginContainer.setVisibility(GONE);
        mLoginNotFoundUserContainer.setVisibility(VISIBLE);
    }
}
