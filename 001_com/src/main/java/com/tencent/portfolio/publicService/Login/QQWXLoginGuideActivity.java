/*
 * Shows the sign-in sheet with WeChat, QQ, phone-number and QR-scan options, and hands the chosen
 * method to the matching login manager. The launch intent, or any later intent delivered to the
 * same activity, is read for a scene text and a login type; a known type starts that method at
 * once, otherwise the sheet simply waits for a tap. The WeChat, QQ and QR buttons stay blocked
 * until the agreement checkbox is ticked, and tapping them while blocked shows or blinks a hint
 * bubble. The activity registers itself with the WeChat, QQ and phone managers, forwards each
 * success, failure or cancel to LoginBusiness, then closes. While an external flow runs, the sheet
 * is hidden and any touch that reaches the activity cancels and closes it.
 */
package com.tencent.portfolio.publicservice.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.bizloginsmodule.R;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginScene;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.portfolio.bannerbubble.ArrowBubble;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.publicService.Login.Imp.LoginBusiness;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicservice.login.qqlogin.QQLoginInterface;
import com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager;
import com.tencent.portfolio.publicservice.login.simlogin.SimLoginInterface;
import com.tencent.portfolio.publicservice.login.simlogin.SimLoginManager;
import com.tencent.portfolio.publicservice.login.simlogin.SimLoginOneKeyActivity;
import com.tencent.portfolio.publicservice.login.wxlogin.WXLoginManager;
import com.tencent.portfolio.publicservice.login.wxlogin.WxLoginInterface;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.settings.PrivateHelper;
import com.tencent.portfolio.utils.PMonitorUtil;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * QQ/微信第三方登录框
 */
public class QQWXLoginGuideActivity extends TPBaseActivity implements QQLoginInterface, SimLoginInterface, WxLoginInterface {
    public static final String TAG = "LoginTAG.QQWXLoginGuideActivity";
    /**
     * Request code used to start the QR-scan screen; onActivityResult reacts only to results
     * carrying this code.
     */
    public static final int REQUEST_CODE = 17;
    /**
     * Extra read by handleLoginIntent: 10 starts QQ, 11 WeChat, 12 phone login and -1 QR scan,
     * while a missing extra gives 0, which starts nothing.
     */
    public static final String INTENT_KEY_LOGINTYPE = "loginType";
    /**
     * Skin string read from the intent and passed unchanged to the phone login screen under the
     * same key.
     */
    public static final String INTENT_KEY_SKIN = "skinType";
    private RelativeLayout loginView;
    private ImageView checkboxImage;
    /**
     * Gates the WeChat, QQ and QR-scan entries; it starts false on every new activity, so the user
     * must tick the box each time the sheet is created.
     */
    private boolean checkboxChecked = false;
    private View simLoginPart;
    /**
     * Hint bubble anchored to the checkbox; set to null again by its dismiss listener.
     */
    private ArrowBubble arrowBubble;
    /**
     * Text view of the bubble that is showing, set once the bubble is displayed; while it is
     * non-null, further blocked taps blink it instead of creating a new bubble.
     */
    private TextView bubbleTarget;
    /**
     * Last login type read by handleLoginIntent; it keeps its previous value when a new intent
     * carries no extras.
     */
    private int loginType = 0;

    private ViewGroup privacyAurleaLayout;
    private PrivateHelper privateHelper;
    private View divider;
    /**
     * Both scene fields are filled only by readLoginScene and keep their old values when an intent
     * has no extras.
     */
    private String loginScene;
    private String loginSceneText;
    private TextView titleText;

    /**
     * Shared progress dialog: QQ and WeChat login open it, and every QQ or WeChat callback and
     * onDestroy close it.
     */
    private LoginDialogHelper dialogHelper = new LoginDialogHelper();

    private FrameLayout rootLayout;
    private View qrCodePart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.d(TAG, "页面oncreat");
        setTheme(R.style.activity_login_transparent);
        // Scene extras are read before the views exist; the views must then be built before
        // handleLoginIntent, because showLoginView and hideLoginView use loginView.
        readLoginScene(getIntent());
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);
        initViews();
        handleLoginIntent(getIntent());
        sendBroadCast();
        // The activity stays subscribed to all three managers until onDestroy removes it, so
        // results of flows started here come back to the callbacks below.
        WXLoginManager.getInstance().setLoginListener(this);//监听微信登录结果
        QQLoginManager.getInstance().setListener(this);
        SimLoginManager.INSTANCE.addLoginListener(this);
    }

    /**
     * Uses a local broadcast, so the popup notice stays inside this app process.
     */
    public void sendBroadCast(){
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(new Intent("BROADCAST_LOGIN_LOGINVIEW_POPUP"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
        QLog.d(TAG, "页面onNewIntent");
        // A reused instance runs the same scene and type handling as onCreate without rebuilding
        // the views, so an intent with type 12 hides the sheet and opens phone login again.
        readLoginScene(intent);
        handleLoginIntent(intent);
    }

    private void readLoginScene(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing key yields an empty string, so a bundle without a scene clears
                // loginScene.
                loginScene = bundle.getString("login_scene", "");
                loginSceneText = bundle.getString("login_scene_text", "");
                if (!TextUtils.isEmpty(loginScene)) {
                    if (TextUtils.isEmpty(loginSceneText)) {
                        // When the caller gives a scene but no text, the default tip for that
                        // scene is used; a scene with no tip leaves the text empty and skips
                        // formatting.
                        loginSceneText = LoginScene.getTipText(loginScene);
                    }
                    if (!TextUtils.isEmpty(loginSceneText)) {
                        // A failure while formatting is only printed, so the unformatted text
                        // stays in loginSceneText.
                        try {
                            loginSceneText = LoginScene.formatHighlightText(loginSceneText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void handleLoginIntent(Intent intent) {
        String skinType = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With no extras the earlier loginType is reused, so an empty new intent repeats
                // the previous direct login.
                loginType = bundle.getInt(INTENT_KEY_LOGINTYPE, 0);
                skinType = bundle.getString(INTENT_KEY_SKIN, "");
            }
        }

        // The sheet is always made visible first; dispatchLoginType then hides it again for the
        // types that hand off to another screen.
        showLoginView();
        dispatchLoginType(skinType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the QR-scan screen is handled, and it goes through wxLoginFail
        // with code -2, so the usual error toast and the 2000 ms delayed quit follow.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            wxLoginFail(-2, "扫码登录取消");
        }
    }

    private void initViews() {
        // Clearing the root first makes repeated calls replace the inflated sheet instead of
        // stacking a second copy.
        rootLayout.removeAllViews();
        View content = LayoutInflater.from(this)
                .inflate(R.layout.login_dialog_view_v2, rootLayout, false);
        rootLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These lookups succeed only because the inflated layout was added to the content root
        // just above.
        divider = findViewById(R.id.login_2_divider);
        titleText = findViewById(R.id.login_dialog_title);

        //点击外面界面关闭弹框
        findViewById(R.id.login_other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
                closeDialog(false);
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.blank.click");
            }
        });

        //点击x关闭弹框
        findViewById(R.id.login_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
                closeDialog(false);
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.close.click", "login_scene", "", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
            }
        });

        loginView = (RelativeLayout) findViewById(R.id.login_view);

        // 微信登陆按钮
        findViewById(R.id.login_dialog_wx_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.wx.click", "login_scene", "", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                // Blocked taps are still reported before the checkbox check, so the click event is
                // logged even when login does not start.
                if (!checkboxChecked) {
                    showAgreementTip();
                    return;
                }
                PMonitorUtil.recordUserAction(QQWXLoginGuideActivity.this);
                loginByWx();
            }
        });

        // QQ登陆按钮
        findViewById(R.id.login_dialog_qq_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.qq.click", "login_scene", "", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                if (!checkboxChecked) {
                    showAgreementTip();
                    return;
                }
                PMonitorUtil.recordUserAction(QQWXLoginGuideActivity.this);
                loginByQQ();
            }
        });

        // 手机号登陆按钮
        simLoginPart = findViewById(R.id.login_dialog_sim_part);
        simLoginPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.phone.click", "login_scene", "", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
                // Unlike the other entries, phone login is not gated by the checkbox; the sheet is
                // hidden before the phone screen opens.
                hideLoginView();
                PMonitorUtil.recordUserAction(QQWXLoginGuideActivity.this);
                openSimLogin("");
            }
        });

        checkboxImage = (ImageView) findViewById(R.id.guide_login_checkbox);
        findViewById(R.id.guide_login_checkbox_container).setOnClickListener(this::onCheckboxClick);

        privacyAurleaLayout = findViewById(R.id.privacy_area_layout);

        TextView lastLoginSimLabel = findViewById(R.id.last_login_sim_label);
        TextView lastLoginWxLabel = findViewById(R.id.last_login_wx_label);
        TextView lastLoginQQLabel = findViewById(R.id.last_login_qq_label);
        lastLoginSimLabel.setVisibility(View.GONE);
        lastLoginWxLabel.setVisibility(View.GONE);
        lastLoginQQLabel.setVisibility(View.GONE);
        // Uses the same codes as loginType, so at most one of the three labels is made visible;
        // any other value leaves all three hidden.
        int lastLoginType = PortfolioUserInfo.INSTANCE.getLastLoginType();
        if (lastLoginType == 12) {
            lastLoginSimLabel.setVisibility(View.VISIBLE);
        } else if (lastLoginType == 11) {
            lastLoginWxLabel.setVisibility(View.VISIBLE);
        } else if (lastLoginType == 10) {
            lastLoginQQLabel.setVisibility(View.VISIBLE);
        }

        privateHelper = new PrivateHelper();
        privateHelper.setClickItemListener(new PrivateHelper.ClickItemInterface() {
            @Override
            public void onItemClick() {
                MDMG.getBossReportComponent().reportEvent("jichu.popview_login.protocol.click");
            }
        });
        // Builds the consent sentence with its document links; taps on a link only trigger the
        // protocol click report set up above.
        SpannableStringBuilder privacyText = privateHelper.buildPrivacyText("我已阅读并同意《隐私政策》、《软件许可协议》、《儿童隐私保护声明》、《隐私政策摘要》", this);

        TextView tips = findViewById(R.id.guide_login_tips);
        tips.setText(privacyText);
        // LinkMovementMethod is what lets the clickable spans in the privacy text receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());

        // The phone entry needs simLoginPart, which is assigned earlier in this method.
        updateSimVisibility();

        qrCodePart = findViewById(R.id.login_dialog_qr_code_part);
        qrCodePart.setOnClickListener(this::onQrScanClick);
    }

    /**
     * 同意协议点击事件
     *
     * @param view checkbox
     */
    private void onCheckboxClick(View view) {
        MDMG.getBossReportComponent().reportEvent("jichu.popview_login.checkbox.click");
        // Each tap flips the state and swaps the icon, so two taps return to unticked.
        checkboxChecked = !checkboxChecked;
        if (checkboxChecked) {
            checkboxImage.setImageResource(R.drawable.common_checkbox_selected);
            // Ticking the box removes a hint bubble that is still open; unticking leaves it alone.
            if (arrowBubble != null) {
                arrowBubble.dismiss();
            }
        } else {
            checkboxImage.setImageResource(R.drawable.common_checkbox);
        }
    }

    private void onQrScanClick(View view) {
        MDMG.getBossReportComponent().reportEvent("jichu.popview_login.qrscan.click");
        if (!checkboxChecked) {
            showAgreementTip();
            return;
        }
        PMonitorUtil.recordUserAction(QQWXLoginGuideActivity.this);
        // The scan screen is opened before the sheet is hidden, the same order dispatchLoginType
        // uses for type -1.
        openQrScan();
        hideLoginView();
    }

    private void dispatchLoginType(String skin) {
        // Example: loginType 12 with skin "dark" hides the sheet and opens phone login with
        // "dark"; 0 or any other value matches no branch and leaves the sheet waiting for a tap.
        if (10 == loginType) {
            QLog.d(TAG, "直接登录QQ");
            loginByQQ();
        } else if (11 == loginType) {
            QLog.d(TAG, "直接登录微信");
            loginByWx();
        } else if (12 == loginType) {
            QLog.d(TAG, "直接登录手机号");
            hideLoginView();
            openSimLogin(skin);
        } else if (-1 == loginType) {
            QLog.d(TAG, "打开扫码登录页面");
            hideLoginView();
            openQrScan();
        }
    }

    private void hideLoginView() {
        QLog.d(TAG, "页面隐藏");
        // A hidden sheet changes onTouchEvent: from then on, any touch handled by the activity
        // cancels login and closes it.
        loginView.setVisibility(View.GONE);
    }

    private void showLoginView() {
        QLog.d(TAG, "页面显示");
        loginView.setVisibility(View.VISIBLE);
        MDMG.getBossReportComponent().reportEvent("jichu/denglu", "login_scene", "", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
    }

    private void showLoginError(String message, float delay) {
        String errorMessage = "登录失败，" + message;
        DesignSpecificationToast.INSTANCE.showToast(this, errorMessage);
    }

    private void closeDialog(boolean forceSilent) {
        TPActivityHelper.closeActivity(this);
    }

    private void openQrScan() {
        // The result comes back through onActivityResult under REQUEST_CODE.
        TPActivityHelper.showActivityForResult(this, QrScanEntryActivity.class, null, null,
                110, 110, REQUEST_CODE);
    }

    private void openSimLogin(String skinType) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_SKIN, skinType);
        // The phone screen is started without a request code, so its outcome reaches this activity
        // only through the SimLoginManager listener.
        TPActivityHelper.showActivity(this, SimLoginOneKeyActivity.class, null, bundle, 102, 110, 0);
    }

    private void loginByQQ() {
        // If QQ is not ready, the sheet stays visible and no progress dialog appears, so the user
        // can pick another method.
        if (isQQLoginReady()) {
            dialogHelper.showProgressDialog(this);
            hideLoginView();
        }
    }

    private void loginByWx() {
        // When WeChat cannot be used, it falls back to the QR-scan screen instead of failing.
        if (isWxUnavailable()) {
            openQrScan();
            hideLoginView();
        } else {
            // The progress dialog and hidden sheet appear only when the WeChat login call returns
            // true; otherwise the sheet stays usable.
            if (tryWxLogin()) {
                dialogHelper.showProgressDialog(this);
                hideLoginView();
            }
        }
    }

    // 应用宝定制包或未安装微信时改走扫码登录
    private boolean isWxUnavailable() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        boolean isYingYongBaoRom = TPRomUtils.checkIsYingyongbaoRom();
        return isYingYongBaoRom || !iwxapi.isWXAppInstalled();
    }

    private void dismissBubble() {
        if (arrowBubble != null) {
            arrowBubble.dismiss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back is handled only when the base class accepts the key-up; it then counts as a cancel
        // and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isValidKeyUp(keyCode)) {
            cancelLogin();
            closeDialog(false);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the sheet is visible, touches get the default handling; once it is hidden, any
        // touch reaching the activity cancels and closes it.
        if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
            return super.onTouchEvent(event);
        }
        cancelLogin();
        closeDialog(false);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The bubble is dismissed when the activity stops, so it is not left showing behind
        // another screen.
        dismissBubble();
    }

    @Override
    protected void onDestroy() {
        QLog.d(TAG, "页面onDestroy");
        dialogHelper.dismissProgressDialog();
        // The listeners are removed here so the singleton managers stop calling back into a
        // destroyed activity.
        QQLoginManager.getInstance().removeListener(this);
        WXLoginManager.getInstance().removeLoginListener(this);
        SimLoginManager.INSTANCE.removeLoginListener(this);
        dismissBubble();
        // Marks the login popup as closed in PopWindowsManager on every destroy path, whether
        // login succeeded, failed or was cancelled.
        PopWindowsManager.getInstance().setStatus(WindowType.LOGIN_GROUPS_NEW_UI, WindowStatus.CLOSED);
        super.onDestroy();
    }

    private boolean isQQLoginReady() {
        int status = QQLoginManager.getInstance().requestQQSdkLogin(this, false);
        // Only statuses 0 and 1 count as started; any other status leaves the sheet visible
        // without a progress dialog.
        return status == 0 || status == 1;
    }

    private boolean tryWxLogin() {
        boolean weixinInstalled = WXLoginManager.getInstance().login(this);
        if (weixinInstalled) {
            // The background flag is set only when the WeChat login call returns true.
            AppRunningStatus.shared().setHasOneTimeGoBackground();
        }
        return weixinInstalled;
    }

    /**
     * 取消登录
     */
    private void cancelLogin() {
        QLog.d(TAG, "取消登录");
        // Called by the blank-area tap, the close button, the back key and touches on a hidden
        // sheet, always just before the activity closes.
        LoginBusiness.INSTANCE.loginCancel();
    }

    @Override
    public void wxLoginSuccess() {
        QLog.d(TAG, "微信登录成功：");
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.wxLoginSuccess();
        // Success closes the activity at once, with no delay.
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void wxLoginFail(int errorCode, String msg) {
        QLog.d(TAG, "微信登录失败：" + msg);
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.wxLoginFail(errorCode, msg);
        // The delay argument is passed as 2000 but showLoginError does not read it; the fixed 2000
        // ms quit below keeps the activity alive while the toast shows.
        showLoginError(msg, 2000);
        TPActivityHelper.delaySilentQuitActivity(this, 2000);
    }

    public void wxLoginCancel() {
        QLog.d(TAG, "微信登录取消：");
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.loginCancel();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void qqLoginSuccess() {
        QLog.d(TAG, "QQ登录成功：");
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.qqLoginSuccess();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void qqLoginFail(int errorCode, String msg) {
        QLog.d(TAG, "QQ登录失败：" + msg);
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.qqLoginFail(errorCode, msg);
        showLoginError(msg, 2000);
        TPActivityHelper.delaySilentQuitActivity(this, 2000);
    }

    public void qqLoginCancel() {
        QLog.d(TAG, "QQ登录取消：");
        dialogHelper.dismissProgressDialog();
        LoginBusiness.INSTANCE.loginCancel();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void simLoginSuccess() {
        QLog.d(TAG, "手机号登录成功：");
        // No progress dialog needs dismissing here, because phone login never opens one.
        LoginBusiness.INSTANCE.simLoginSuccess();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void simLoginCancel() {
        QLog.d(TAG, "手机号登录取消");
        LoginBusiness.INSTANCE.loginCancel();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public String getPageId() {
        // Same page id that showLoginView reports when the sheet is shown.
        return "jichu/denglu";
    }

    private void showAgreementTip() {
        // A bubble is already showing: the hint blinks instead of a second bubble being created.
        if (bubbleTarget != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(bubbleTarget, "alpha", 1f, 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(bubbleTarget, "alpha", 0f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(bubbleTarget, "alpha", 1f, 0f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(bubbleTarget, "alpha", 0f, 1f);
            // AnimatorSet.setDuration applies to each child, so the four 200 ms fades play one
            // after another and the blink lasts 800 ms in total.
            animatorSet.setDuration(200);
            animatorSet.playSequentially(animator1, animator2, animator3, animator4);
            animatorSet.start();
        } else {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // First blocked tap: creates a bubble anchored to the checkbox inside the activity
            // content view; it does not dismiss itself.
            arrowBubble = new ArrowBubble(checkboxImage, content);
            arrowBubble.setAutoDismiss(false);
            arrowBubble.setAnchor(2);
            arrowBubble.setText("请先阅读并同意协议");
            arrowBubble.setTextColor(Color.WHITE);
            // The listener ties the bubble fields to the bubble's life: the text view is stored
            // once it shows, and both fields are cleared when it is dismissed, so the next blocked
            // tap builds a new bubble.
            arrowBubble.setVisibilityListener(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideShown() {
                    if (arrowBubble != null) {
                        bubbleTarget = arrowBubble.getTextView();
                    }
                }

                @Override
                public void onGuideDismiss() {
                    arrowBubble = null;
                    bubbleTarget = null;
                }
            });
            arrowBubble.show();
        }
    }

    private void updateSimVisibility() {
        // The phone entry and its divider are shown only while the remote-control component
        // reports it is bound; the divider may be absent from the layout, hence the null checks.
        if (MDMG.getComponent(RemoteControlComponent.class).isBound()) {
            simLoginPart.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            simLoginPart.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        return false;
    }

}
