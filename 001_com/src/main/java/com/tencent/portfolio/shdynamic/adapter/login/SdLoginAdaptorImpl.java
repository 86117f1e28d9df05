/*
 * Carries out the bridge's login requests through the app's LoginComponent and also listens for
 * its login state changes. Methods that launch a login flow store their callback in
 * pendingCallback, and onPortfolioLoginStateChanged later resolves or rejects it, so at most one
 * request waits at a time. On channel 16, logout and getUserInfo first show a consent dialog and
 * start the flow only if the user agrees. refreshToken and checkLogin need an existing login and
 * answer at once, while bindAccount just returns the current user info.
 */
package com.tencent.portfolio.shdynamic.adapter.login;

import android.content.Context;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.shdynamic.util.SdUserInfoHelper;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdLoginAdapter;
import com.tencent.sd.utils.SdThreadUtils;

import java.util.HashMap;

/**
 * 登陆相关方法获取
 */
public class SdLoginAdaptorImpl implements PortfolioLoginStateListener, SdLoginAdapter {

    /**
     * The callback waiting for the login result. startLogin sets it, and it is cleared on success,
     * on cancel, or when a newer request replaces it.
     */
    private SdCallback pendingCallback = null;

    @Override
    public void login(Context appContext, HashMap parameter, SdCallback callback) {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // Each entry point passes its own status code to launchLogin: 1 here, 21 for logout and 16
        // for user info, all forwarded as given.
        startLogin(appContext, 1, callback);
    }

    @Override
    public void logout(Context appContext, HashMap<String, Object> parameter, SdCallback callback) {
        if (isChannel16())
        {
            showAuthDialog(appContext, false, callback);
        }
        else
        {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            startLogin(appContext, 21, callback);
        }
    }

    @Override
    public void getUserInfo(final Context appContext, HashMap<String, Object> parameter, final SdCallback callback) {
        if (isChannel16())
        {
            showAuthDialog(appContext, true, callback);
        }
        else
        {
            LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
            startLogin(appContext, 16, callback);
        }
    }

    private void startLogin(final Context appContext, int status, SdCallback callback) {
        if(null == appContext) {
            return;
        }
        // A newer request displaces an older one that is still waiting. The older callback is
        // rejected with -1003, so it does not stay unanswered.
        if(pendingCallback != null) {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "Login Failed");
            resultMap.put("errCode", -1003);
            pendingCallback.reject(resultMap);
            pendingCallback = null;
        }
        final LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // Both a missing LoginComponent and an existing login reject with -1001. The listener and
        // pending callback are set only when a login flow is launched.
        if (null != loginComponent && !loginComponent.isLoggedIn()) {
            // Registered before the launch so the state change from this flow reaches
            // onPortfolioLoginStateChanged.
            loginComponent.addLoginStateListener(this);
            pendingCallback = callback;
            final int finalStatus = status;
            final Context finalAppContext = appContext;
            // The launch is posted to the UI thread, so this method returns before the flow begins
            // and the answer arrives later through the listener.
            SdThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginComponent.launchLogin(finalAppContext, finalStatus);
                }
            });
        } else {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "Aready Login");
            resultMap.put("errCode", -1001);
            callback.reject(resultMap);
        }
    }

    @Override
    public void refreshToken(final Context appContext, HashMap parameter, SdCallback callback) {
        final LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // The refresh is launched with status 8 and the callback resolves right away, without
        // waiting for the refresh to finish.
        if (null != loginComponent && loginComponent.isLoggedIn()){
            SdThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginComponent.launchLogin(appContext, 8);
                }
            });
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "success");
            callback.resolve(resultMap);
        } else {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "Not Login");
            resultMap.put("errCode", -1002);
            callback.reject(resultMap);
        }
    }

    @Override
    public void bindAccount(Context appContext, HashMap parameter, SdCallback callback) {
        // Returns the helper's current user info map without checking the login state.
        callback.resolve(SdUserInfoHelper.getUserInfoMap());
    }

    @Override
    public void checkLogin(Context appContext, HashMap parameter, SdCallback callback) {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if(null != loginComponent && loginComponent.isLoggedIn()) {
            // Calls launchLogin with status 6 on the current thread, then resolves with status
            // success.
            loginComponent.launchLogin(appContext, 6);
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("status", "success");
            callback.resolve(resultMap);
        } else {
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "Not Login");
            resultMap.put("errCode", -1002);
            callback.reject(resultMap);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int status) {
        // State changes that arrive while nothing is pending are ignored.
        if(pendingCallback == null) {
            return;
        }
        // Only 1281 and 1284 settle the callback, and any other status leaves it pending for a
        // later event.
        if(1281 == status) {
            //登录完成
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("status", "success");
            pendingCallback.resolve(resultMap);
            pendingCallback = null;
        } else if(1284 == status) {
            //登录取消
            HashMap<String, Object> resultMap = new HashMap<>();
            resultMap.put("errMsg", "Login Canceled");
            resultMap.put("errCode", -1004);
            pendingCallback.reject(resultMap);
            pendingCallback = null;
        }
    }
    private boolean isChannel16()
    {
        return (PConfigurationCore.sChannelID != null && PConfigurationCore.sChannelID.equals("16"));
    }

    /**
     * isQQ picks both the dialog text and the status used when the user agrees: 16 when true and
     * 21 when false.
     */
    private void showAuthDialog(final Context appContext, final boolean isQQ, final SdCallback callback)
    {
        IDialogMenuClickListener dialogMenuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                // Choosing cancel only logs, and the callback is not called.
                QLog.d("SdLoginAdaptorImpl", "dialogLeftListener: 点击了左边的按钮，取消登录相关的操作");
            }

            @Override
            public void onRightClick() {
                QLog.d("SdLoginAdaptorImpl", "dialogRightListener: 点击了右边的按钮，同意授权并触发正常的登录操作");

                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if(isQQ)
                {
                    startLogin(appContext, 16, callback);
                }
                else
                {
                    startLogin(appContext, 21, callback);
                }
            }
        };

        String message =  getAuthMessage(isQQ);;

        new PureTextDialogBuilder.Builder(
                appContext,
                false,
                ContentStyle.SingleLine,
                BottomMenuStyle.Double)
                .setContentStr(message)
                .setLeftTextStr("取消")
                .setRightTextStr("同意")
                .setCancelable(true)
                .setMenuClickListener(dialogMenuClickListener)
                .setLifeCycleListener(null)
                .build()
                .build()
                .show();
    }

    /**
     * Chooses between the two consent texts by isQQ.
     */
    private String getAuthMessage(boolean isQQ)
    {
        String message = "";
        if(isQQ)
        {
            message = "星河财经申请获取你的QQ头像、昵称信息";
        }
        else
        {
            message = "星河财经申请获取你的微信头像、昵称信息";
        }
        return message;
    }
}
