/*
 * Shows a login prompt bar at the bottom of an activity's content area while the user is logged
 * out, unless they dismissed it within the last 24 hours. showLoginTips() builds the bar lazily
 * the first time it is needed, then attaches, labels and animates it. The close button,
 * login-state changes and hideLoginTips() detach it again. The constructor registers this object
 * as a login-state listener, so the owner must call unregisterLoginListener() when done.
 */
package com.tencent.portfolio.stockdetails;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginScene;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.groups.util.ShadowContainer;

public class StockDetailsLoginBar implements PortfolioLoginStateListener{

    private Activity activity;
    /**
     * The bar slides up from 100dp below its resting place, converted to pixels once here.
     */
    private int slideDistance;
    private View tipsView;
    private AnimatorSet slideAnimator;
    private ViewGroup contentView;
    private FrameLayout tipsContainer;
    private TextView tipsText;
    /**
     * True while the bar is attached; it stops repeated show calls from replaying the slide-in.
     */
    private boolean tipsShown;
    /**
     * Lets the stored close time be read from preferences only once per instance.
     */
    private boolean closeTimeLoaded;
    private boolean closedRecently;
    private boolean loggedIn;
    private LoginComponent loginComponent;
    private boolean useNewLayout;

    public StockDetailsLoginBar(Activity activity) {
        this.activity = activity;
        slideDistance = JarEnv.dip2px(this.activity, 100.0f);
        loginComponent = MDMG.getComponent(LoginComponent.class);
        loginComponent.addLoginStateListener(this);
        // Cached so that onPortfolioLoginStateChanged can react only to real changes.
        loggedIn = loginComponent.isLoggedIn();
    }

    public void unregisterLoginListener() {
        loginComponent.removeLoginStateListener(this);
    }

    public void showLoginTips(String name) {
        if (!closeTimeLoaded) {
            long closeTime = TPPreferenceUtil.getLong("close_login_time_stockdetails", 0L);
            // Example: a close 10 hours ago gives 36,000,000 ms, which is less than 86,400,000, so
            // the bar stays hidden. With no stored time the default 0 makes the difference huge,
            // so the bar is allowed.
            closedRecently = System.currentTimeMillis() - closeTime < 24 * 60 * 60 * 1000;
            closeTimeLoaded = true;
        }
        updateLoginTips(name);
    }

    private void updateLoginTips(String name) {
        // 1. 只有未登录状态下才需要展示登录Tips
        // 2. 如果在24小时内用户点击关闭了Tips，不再展示Tips
        boolean showLoginTips = !loggedIn && !closedRecently;
        useNewLayout = AbtInfoCallCenter.getInstance().isNewStyle();
        // The views are built once; later calls reuse them, together with the layout style chosen
        // on that first build.
        if (showLoginTips && tipsView == null) {
            contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            tipsContainer = new FrameLayout(activity);
            if (useNewLayout) {
                tipsView = (ShadowContainer) LayoutInflater.from(activity).inflate(R.layout.mygroup_bottom_tips_view_new, tipsContainer, false);
            } else {
                tipsView = (ShadowContainer) LayoutInflater.from(activity).inflate(R.layout.mygroup_bottom_tips_view, tipsContainer, false);
            }
            tipsContainer.addView(tipsView);
            // Tapping launches login only if the user is still logged out, but the click event is
            // reported either way.
            View.OnClickListener tipClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                    if (!loginComponent.isLoggedIn()) {
                        loginComponent.launchLoginWithParams(activity, 1, new LoginUiParams("stockdetails_add_stock"));
                    }
                    MDMG.getBossReportComponent().reportEvent("jichu.banner.loginbanner_click", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                }
            };
            // In the new layout the bar's body gets a do-nothing listener so taps on it are
            // consumed, and only the unlogin_tips area starts login.
            if (useNewLayout) {
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                View loginClickView = tipsView.findViewById(R.id.unlogin_tips);
                loginClickView.setOnClickListener(tipClickListener);
            } else {
                tipsView.setOnClickListener(tipClickListener);
            }

            tipsText = (TextView) tipsView.findViewById(com.tencent.portfolio.func_GroupViewModule.R.id.tv_login_tips);
            // After recording the close time, updateLoginTips takes its hide branch because
            // closedRecently is now true, so the null name is never used.
            tipsView.findViewById(com.tencent.portfolio.func_GroupViewModule.R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedRecently = true;
                    TPPreferenceUtil.commitLong("close_login_time_stockdetails", System.currentTimeMillis());
                    updateLoginTips(null);
                }
            });
        }
        if (showLoginTips) {
            // A show event is reported on every call that displays the bar, not only the first.
            MDMG.getBossReportComponent().reportEvent("jichu.banner.loginbanner_show", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
            // Detaching before adding keeps repeated calls from adding the container twice; adding
            // a view that still has a parent would throw.
            contentView.removeView(tipsContainer);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.AXIS_CLIP;
            // Leaves 45dp between the bar and the bottom of the content area.
            layoutParams.bottomMargin = JarEnv.dip2px(activity, 45);
            contentView.addView(tipsContainer, layoutParams);
            if (!useNewLayout) {
                tipsText.setText("登录享多设备云同步");
            } else {
                // The new layout shows the given name followed by the scene's tip text.
                String reportInfo = name;
                reportInfo += LoginScene.getTipText("stockdetails_snackbar_add_stock");
                tipsText.setText(reportInfo);
            }

            // The slide-in runs only on the transition from hidden to shown.
            if (!tipsShown) {
                animateTipsIn();
            }
            tipsShown = true;
        }
        else {
            tipsShown = false;
            // Ending a running animation fires its end listener, which clears slideAnimator so a
            // later show can animate again.
            if (slideAnimator != null && slideAnimator.isRunning()) {
                slideAnimator.end();
            }
            if (contentView != null && tipsContainer != null) {
                contentView.removeView(tipsContainer);
            }
        }
    }

    /**
     * Acts only when the new layout is in use; with the old layout the bar stays attached.
     */
    public void hideLoginTips() {
        if (useNewLayout) {
            tipsShown = false;
            if (slideAnimator != null && slideAnimator.isRunning()) {
                slideAnimator.end();
            }
            if (contentView != null && tipsContainer != null) {
                contentView.removeView(tipsContainer);
            }
        }
    }

    private void animateTipsIn() {
        // An animation already in progress is left to finish instead of being restarted.
        if (slideAnimator != null) {
            return;
        }
        // The offset is set before starting so the bar never appears at its final place for a
        // frame.
        tipsView.setTranslationY(slideDistance);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tipsView, "translationY", slideDistance, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tipsView, "alpha", 0f, 1f);
        animator2.setInterpolator(new LinearInterpolator());
        slideAnimator = new AnimatorSet();
        slideAnimator.play(animator1).with(animator2);
        // The slide and the fade both run for 250 ms.
        slideAnimator.setDuration(250);
        slideAnimator.start();
        slideAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the field is what allows the next animateTipsIn call to run.
                slideAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void onPortfolioLoginStateChanged(int newState) {
        // Only a real change in login state is handled. Logging out does not bring the bar back;
        // another showLoginTips call is needed for that.
        if (loggedIn != loginComponent.isLoggedIn()) {
            loggedIn = loginComponent.isLoggedIn();
            if (loggedIn && contentView != null && tipsContainer != null) {
                tipsShown = false;
                contentView.removeView(tipsContainer);
            }
        }
    }
}
