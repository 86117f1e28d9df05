/*
 * Login chooser activity that lets the user pick QQ or WX login, or starts one directly when the
 * intent asks for it. Intent extras set the entry type (loginViewType) and an optional forced
 * login type. In both the forced type and the remembered last-login label, 10 means QQ and 11
 * means WX. Clicks, back, stray touches, a WX install broadcast and most inherited login callbacks
 * end in exitLoginFlow, which acts by entry type. Type 4 returns to the main stock activity unless
 * the same account is still logged in, type 20 finishes with a result carrying loginSucceeded, and
 * any other type just closes.
 */
package com.tencent.portfolio.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/**
 * QQ & WX 登录选择页面
 */
public class QQWXLoginGuideActivity extends LogoinBaseActivity implements View.OnClickListener {

    /**
     * Key of the boolean extra that finishWithResult puts in the result intent.
     */
    public static final String BUNDLE_LOGIN_OR_NOT = "bundle_login_or_not";

    public static final String TAG = "diana_login.QQWXLoginGuideActivity";

    /**
     * 登录入口类型
     */
    public static final String INTENT_KEY_LOGINVIEW = "loginview";
    /**
     * 由调用方指定登录类型
     */
    public static final String INTENT_KEY_LOGINTYPE = "loginType";

    private RelativeLayout loginView;
    private RelativeLayout loginDialogClose;
    private View loginOtherView;
    private RelativeLayout loginDialogQqPart;
    private RelativeLayout loginDialogWxPart;

    /**
     * Stays 1 when there are no extras, but becomes -1 when extras exist without this key; only 4
     * and 20 change how the page exits.
     */
    private int loginViewType = 1;
    private boolean loginSucceeded = false;  //是否登录成功，关闭时随结果返回
    /**
     * 0 shows the chooser; 10 or 11 start QQ or WX login at once in handleAutoLogin.
     */
    private int loginType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent theme is applied before setContentView so the inflated layout is built
        // with it.
        setTheme(R.style.activity_login_transparent);
        setContentView(R.layout.login_dialog_view);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            loginViewType = bundle.getInt(INTENT_KEY_LOGINVIEW, -1);
            loginType = bundle.getInt(INTENT_KEY_LOGINTYPE, 0);
        }

        initViews();
        handleAutoLogin();

    }

    private WXInstallReceiver wxInstallReceiver;  //around WX Install
    private LocalBroadcastManager localBroadcastManager;

    private void registerWxInstallReceiver(){
        // Unregistering first keeps at most one receiver registered if this runs again.
        unregisterWxInstallReceiver();
        wxInstallReceiver = new WXInstallReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.WX_INSTALL_BROADCAST");
        localBroadcastManager.registerReceiver(wxInstallReceiver, filter);
    }
    private void unregisterWxInstallReceiver(){
        // When nothing was registered the manager is null, and only the fields are cleared.
        if(localBroadcastManager != null)
            localBroadcastManager.unregisterReceiver(wxInstallReceiver);
        wxInstallReceiver = null;
        localBroadcastManager = null;
    }
    public class WXInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.dd("diana-login", "WXInstallReceiver--");
            // A matching broadcast ends the flow without marking success.
            if (intent.getAction().equals("com.tencent.portfolio.WX_INSTALL_BROADCAST")){
                exitLoginFlow(false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public TPFunctionGuide mFunctionGuide;

    private void initViews() {
        loginOtherView = findViewById(R.id.login_other_view);
        loginView = (RelativeLayout) findViewById(R.id.login_view);
        loginDialogClose = (RelativeLayout) findViewById(R.id.login_dialog_close);
        loginDialogWxPart = (RelativeLayout) findViewById(R.id.login_dialog_wx_part);
        loginDialogQqPart = (RelativeLayout) findViewById(R.id.login_dialog_qq_part);
        bindClickListeners();
        // set last-login label
        View wxLabel = findViewById(R.id.last_login_wx_label);
        View qqLabel = findViewById(R.id.last_login_qq_label);
        // The value is written from the login model's type by loginPortfolioComplete. 11 marks WX
        // and 10 marks QQ; INVISIBLE keeps both labels' space in the layout.
        int lastLoginType = TPPreferenceUtil.getInt("last_login_type", -1);
        if (lastLoginType == 11) {
            wxLabel.setVisibility(View.VISIBLE);
            qqLabel.setVisibility(View.INVISIBLE);
        } else if (lastLoginType == 10) {
            wxLabel.setVisibility(View.INVISIBLE);
            qqLabel.setVisibility(View.VISIBLE);
        } else {
            wxLabel.setVisibility(View.INVISIBLE);
            qqLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void handleAutoLogin() {
        QLog.d(TAG, "是否需要直接登录 mLoginType " + loginType);
        // A forced type skips the chooser: the login starts immediately and the page is made
        // transparent.
        if( 10 == loginType){
            exeQQLogin();
            setActivityTransparent(true);
        }else if( 11 == loginType){
            // The install receiver is registered only on the WX path. Transparency is applied
            // whether or not exeWXLogin started authorization.
            registerWxInstallReceiver();
            exeWXLogin();
            setActivityTransparent(true);
        }

    }

    private void bindClickListeners() {
        loginOtherView.setOnClickListener(this);
        loginDialogClose.setOnClickListener(this);
        loginDialogWxPart.setOnClickListener(this);
        loginDialogQqPart.setOnClickListener(this);
    }

    private void setLoginViewVisible(boolean visibel) {
        if (visibel) {
            loginView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE also makes onTouchEvent treat any stray touch as a
            // cancel.
            loginView.setVisibility(View.GONE);
        }
    }

    //覆写LogoinBaseActivity方法

    @Override
    public void loginPortfolioComplete(int portfolioType) {
        // super runs first so the base class hook fires; then the channel used is stored for the
        // last-login label on the next visit.
        super.loginPortfolioComplete(portfolioType);
        //记录本次登录的渠道
        PortfolioLogin login  = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null) {
            TPPreferenceUtil.commitInt("last_login_type", login.getLoginType());
        }

        // Set before exitLoginFlow because, for entry type 20, finishWithResult copies this flag
        // into the result.
        loginSucceeded = true;
        LoginDialogHelper.getInstance().dismissLoginDialog();
        exitLoginFlow(false);
    }

    private void showLoginFailedToast(String msg) {
        // The toast is attached to the window's decor view and always shows the same fixed text.
        ViewGroup parent = (ViewGroup)this.getWindow().getDecorView();
        TPToast.showToast(parent, "登录失败，请重试！");
    }

    @Override
    public void loginPortfolioFailed(int portfolioType, int code_ret, String result) {
        LoginDialogHelper.getInstance().dismissLoginDialog();

        //-407：账号处于注销考虑期
        if(code_ret == -407){
            showRegretCancelAccountDlg(portfolioType);
        }else{
            // Only type 10 gets a toast. For entry types 4 and 20 the flow exits at once, and
            // every non -407 failure also schedules the page to quit after 2000. For example, a
            // type-20 entry returns a false result, and the page is still queued to close.
            if (portfolioType == 10)
                showLoginFailedToast(result);
            if (4 == loginViewType || 20 == loginViewType)
                exitLoginFlow(false);
            TPActivityHelper.delaySilentQuitActivity(this, 2000);
        }

    }
    private CommonAlertDialog alertDialog;
    /**
     * Set by either button, so onDismiss can tell a button press from any other dismissal.
     */
    private boolean cancelAccountConfirmed;

    /**
     * Asks whether to restore an account that is in its cancellation cooling-off period. Cancel
     * exits the flow. Confirm sends the restore request through the QQ manager (type 10) or the WX
     * manager (type 11) and does not exit here. Any other way of closing the dialog exits the
     * flow.
     */
    public void showRegretCancelAccountDlg(final int type) {
        alertDialog = null;

        cancelAccountConfirmed = false;
        int blackColor = SkinResourcesUtils.getColor(R.color.color_black_000000);
        int blueColor = SkinResourcesUtils.getColor(R.color.color_blue_007aff);
        String title = "恢复账号信息";
        String content = "该帐号处于注销考虑期，当前登录视为撤销注销，您的账号信息将被恢复";
        String cancelTxt = "取消";
        String okTxt = "确认恢复";

        alertDialog = new CommonAlertDialog(this,title,content,cancelTxt,okTxt,blackColor,blueColor);
        alertDialog.setCanceledOnTouchOutside(false); //这里不允许用户点击外部区域取消

        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                //点击取消
                cancelAccountConfirmed = true;
                exitLoginFlow(false);
            }

            @Override
            public void dialogRightListener() {
                cancelAccountConfirmed = true;
                //点击恢复
                if(type == 10){
                    QQLoginManager.getInstance().requestRegretCancelAccount();
                }else if(type == 11){
                    WXLoginManager.getInstance().requestRegretCancelAccount2();
                }
            }
        });
        alertDialog.setOnDiaLogShowHideListener(new CommonAlertDialog.OnDialogShowHideListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                //如果撤回注销账号框消失，不是由按钮关闭的，就关闭登录页
                if(!cancelAccountConfirmed)
                    exitLoginFlow(false);
            }
        });

        if(alertDialog!= null) {
            alertDialog.showDialog();
        }

    }



    @Override
    public void loginPortfolioCancel() {
        // Closes directly instead of through exitLoginFlow, so no type-20 result is set here; for
        // type 4, onDestroy still opens the main activity.
        LoginDialogHelper.getInstance().dismissLoginDialog();
        TPActivityHelper.closeActivity(this);
    }


    /**被多处调用*/
    private void exitLoginFlow(boolean all)
    {
        // Type 4: if the same account (UIN equal to the one recorded in AppRunningStatus) is still
        // logged in, the page just closes, after 2000 when all is true. A different account or no
        // login opens the main stock activity instead.
        if(4 == loginViewType){
            PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (login != null && login.isLoggedIn()) {
                String lastUin = login.getUserUIN();
                //登录账号未变化时直接关闭本页
                if (lastUin != null && lastUin.equals(AppRunningStatus.shared().mLastPortfolioUIN)) {
                    if (all) {
                        TPActivityHelper.delaySilentQuitActivity(this, 2000);
                    } else {
                        TPActivityHelper.closeActivity(this);
                    }
                }else{
                    TPActivityHelper.showActivity(this, QQStockActivity.class, null);
                }
            }else{
                TPActivityHelper.showActivity(this, QQStockActivity.class, null);
            }
        }else if (20 == loginViewType) {
            // Type 20 returns loginSucceeded to the caller; every other type simply closes.
            finishWithResult();
        }else {
            TPActivityHelper.closeActivity(this);
        }
    }

    private void finishWithResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_LOGIN_OR_NOT, loginSucceeded);
        intent.putExtras(bundle);
        // Closes with result code 20 and the intent holding the success flag.
        TPActivityHelper.closeActivityWithResult(this, 20, intent);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        onClickEx(viewID);
    }
    // onclick的具体实现
    public void onClickEx(int viewID) {
        switch(viewID) {
            case R.id.login_dialog_qq_part:
                // On channel "16" the user must first agree to the data-use prompt; the login
                // itself runs only from that dialog's right button.
                if(isSpecialChannel()) {
                    // 隐私弹框
                    showAuthorizationDialog(true);
                }else {
                    loginByQQ();
                }
                break;
            case R.id.login_dialog_wx_part:
                if(isSpecialChannel()) {
                    // 隐私弹框
                    showAuthorizationDialog(false);
                }else {
                    loginByWX();
                }
                break;
            case R.id.login_other_view:
            // The close button and the outer area both exit without logging in, then tell the QQ
            // manager the login was cancelled.
            case R.id.login_dialog_close:
                exitLoginFlow(false);
                noticeCancel();
                break;
            default:
                break;
        }
    }

    private void loginByQQ() {
        exeQQLogin();
        // The chooser is hidden even if quick login did not start, unlike the WX path, which hides
        // it only when authorization began.
        setLoginViewVisible(false);
    }
    private void loginByWX() {
        if(exeWXLogin())
            setLoginViewVisible(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // isValidKeyUp comes from the base activity. A qualifying back press cancels the login and
        // exits, and returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            noticeCancel();
            exitLoginFlow(false);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed. While the chooser is
        // visible they get the default handling, but once it is hidden any such touch cancels the
        // login and exits.
        if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
            return super.onTouchEvent(event);
        } else {
            noticeCancel();
            exitLoginFlow(false);

            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Entry type 4 reopens the main stock activity whenever this page is destroyed, whichever
        // way it closed.
        if (4 == loginViewType) {
            QLog.dd("diana_login","Activity onDestroy CMD_LOGIN_UI_FOR_PORTFOLIO_QQSTOCK");
            TPActivityHelper.showActivity(this, QQStockActivity.class, null);
        }
        // Unregistered before super.onDestroy, which removes the login delegates.
        unregisterWxInstallReceiver();

        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginDialogHelper.getInstance().dismissLoginDialog();
        // QQ登录返回的结果
        if(requestCode ==  11101){
            if(-1 == resultCode){
                QQLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }else if(resultCode == 0){
                noticeCancel();
                TPActivityHelper.closeActivity(this);
            }
        }else{
            TPActivityHelper.closeActivity(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //登录前的隐私授权弹框（注明隐私相关的信息）
    private void showAuthorizationDialog(boolean qqLogin){
        //点击事件的回调
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                //左边按键被点击
                QLog.d(TAG, "dialogLeftListener: 点击了左边的按钮，取消登录相关的操作");
            }

            @Override
            public void onRightClick() {
                //右边按键被点击
                QLog.d(TAG,"dialogRightListener: 点击了右边的按钮，同意授权并触发正常的登录操作");
                if(qqLogin)
                    loginByQQ();
                else
                    loginByWX();
            }
        };
        String promptText = getLoginPromptText(qqLogin);
        PureTextDialogBuilder builder = new PureTextDialogBuilder.Builder(this,false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(promptText)   //弹窗内容
                .setLeftTextStr("取消") //左边的文字
                .setRightTextStr("同意")    //右边的文字
                .setCancelable(true) //点外面是否可以取消按钮
                .setMenuClickListener(menuClickListener) //按钮点击的回调
                .setLifeCycleListener((IDialogLifeCycleListener) null)     //生命周期的监听
                .build();
        builder.build().show();
    }


    private boolean isSpecialChannel(){
        // A null channel ID counts as not special.
        return PConfiguration.sChannelID != null && PConfiguration.sChannelID.equals("16");
    }

    private String getLoginPromptText(boolean qqLogin){
        String promptText;
        // Only the service named in the prompt differs between QQ and WX.
        promptText = qqLogin ? "腾讯自选股申请获取你的QQ头像、昵称信息" : "腾讯自选股申请获取你的微信头像、昵称信息";
        return promptText;
    }

    @Override
    public String getPageId() {
        // Fixed page identifier for this screen.
        return "jichu/denglu";
    }

}
