/*
 * Shows and edits the user's privacy settings: who may comment (everyone or only friends), two
 * friend-recommendation switches, a server-side authorization switch, and links to a blacklist
 * page and a permission page. onCreate builds the views, wires the listeners, then asks the server
 * for the comment setting and the authorization flag. Replies come back through the
 * IGetUserRemarkArgs and IFriendRecommendSwitchCallback methods or through anonymous callbacks,
 * and each reply updates the matching views. All social requests share one loading/error strip
 * (loadingTipsView). Their ids are kept in fields so that a new request cancels the older one of
 * the same kind, and leaving the screen cancels them all. The friend-recommendation values are
 * also cached in preferences so the switches can show a value before the server answers.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.setting.GetPushSettingData;
import com.tencent.portfolio.setting.PushSettingRequestUtil;
import com.tencent.portfolio.setting.SetPushMessageData;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.social.listener.IGetUserRemarkArgs;
import com.tencent.portfolio.social.listener.ISetUserRemarkArgs;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.util.Properties;

public class PrivacyManagementActivity extends TPBaseActivity implements IGetUserRemarkArgs,
        SocialRequestCallCenter.IFriendRecommendSwitchCallback {
    /**
     * Name of the POST parameter that modifyTAAuthSetting sends to the server; it is also written
     * into that method's success log.
     */
    private final String authTaKey = "auth_ta";
    private RelativeLayout mainView;
    private ImageView backButton;
    /**
     * Both friend switches are assigned only in initListeners, for a logged-in user with login
     * type 11, and stay null otherwise; the requests whose replies touch them are also issued only
     * on that path.
     */
    private SwitchButton showFriendsSwitch;
    private SwitchButton shareToFriendSwitch;
    private SwitchButton taAuthSwitch;
    private LinearLayout loadingTipsView = null;
    private TextView loadingTipsWord = null;
    private ProgressBar loadingTipsIcon = null;
    private ImageView warningTipsView = null;

    private LinearLayout permissionChooseLayout = null;

    /**
     * Comment permission shown by the check icons: 0 selects the "all" icon and 1 the "only
     * friend" icon. It stays 0 until the server's reply or a confirmed dialog sets it, so before
     * any reply a tap on the default row is ignored.
     */
    private int permissionType;
    private TPBaseSpecificationAlertDialog permissionDialog;

    private LinearLayout commentFriendLayout;
    private TPAsyncCommonRequest modifyAuthRequest = null;
    private TPAsyncCommonRequest queryAuthRequest = null;

    /**
     * Ids returned by SocialRequestCallCenter: 0 means no request was issued yet and a negative id
     * means the call was refused. Only positive ids are cancelled in cancelPendingRequests.
     */
    private int getRemarkRequestId = 0;
    private int setRemarkRequestId = 0;
    private int recommendRequestId = 0;
    private int shareSwitchRequestId = 0;
    private int showFriendsRequestId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PrivacyManagement", "onCreate()");
        setContentView(R.layout.settings_privacymanagement_view_controller);
        initViews();
        initListeners();
        requestRemarkArgs();
        requestTAAuthSetting();
    }

    @Override
    protected void onDestroy() {
        Log.d("PrivacyManagement", "onDestroy()");
        // The dialog is dismissed before the activity goes away, and the reference is cleared so
        // that nothing shows it again.
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        // Outstanding social requests are cancelled so their callbacks do not touch views of a
        // destroyed activity. The TA auth requests are cancelled as well.
        cancelPendingRequests();
        if (queryAuthRequest != null) {
            queryAuthRequest.cancelRequest();
            queryAuthRequest = null;
        }
        if (modifyAuthRequest != null) {
            modifyAuthRequest.cancelRequest();
            modifyAuthRequest = null;
        }
        super.onDestroy();
    }

    /**
     * Finds the shared views and sets up click handling. The comment rows and the blacklist row
     * are wired only for a logged-in user; the auth switch starts in the on state here and is
     * corrected later by requestTAAuthSetting.
     */
    private void initViews() {
        mainView = findViewById(R.id.setting_privacy_main_view);
        backButton = (ImageView) findViewById(R.id.id_setting_button_return_sub);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending social requests are cancelled before closing, so their callbacks do not
                // update a closing screen.
                cancelPendingRequests();
                TPActivityHelper.closeActivity(PrivacyManagementActivity.this);
            }
        });

        this.permissionChooseLayout = findViewById(R.id.chooseToSetPrivacyPermissions);
        this.commentFriendLayout = findViewById(R.id.comment_friend_privacy_layout);

        this.loadingTipsView = findViewById(R.id.loading_tips_view);
        this.loadingTipsWord = findViewById(R.id.loading_tips_word);
        this.loadingTipsIcon = findViewById(R.id.loading_tips_icon);
        this.warningTipsView = findViewById(R.id.warning_tips_view);
        if (this.loadingTipsView != null) {
            this.loadingTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the spinner is visible a request is still running, so taps are
                    // ignored. Only the error state, where showNetworkError has hidden the
                    // spinner, turns the strip into a retry button.
                    if (loadingTipsIcon.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    requestRemarkArgs();
                    // A non-null shareToFriendSwitch means initListeners took the login-type-11
                    // path, so the friend-recommendation query is retried only where its switches
                    // exist.
                    if (shareToFriendSwitch != null) {
                        requestFriendRecommend();
                    }
                }
            });
        }
        // Logged-out users get no comment-permission section at all. The dialogs and the blacklist
        // entry are set up only after login.
        if (ModuleManager.getModule(LoginComponent.class).isLoggedIn()) {
            findViewById(R.id.setting_privacy_management_default_permissions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option that is already selected does nothing, so no dialog or
                    // request is made for an unchanged value.
                    if (permissionType == 0) {
                        return;
                    }
                    showPermissionDialog(0);
                }
            });
            findViewById(R.id.setting_privacy_management_special_permissions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissionType == 1) {
                        return;
                    }
                    showPermissionDialog(1);
                }
            });
            View blackListView = findViewById(R.id.ll_setting_heimingdan);
            // The blacklist row is kept only when the config map has a "communityBlackList" item
            // and that item's isRule() is true; otherwise the row is hidden.
            SdHippyMapItem item = SdMapCfgHelper.getMapItem(this, "communityBlackList");
            if (item != null && item.isRule()) {
                blackListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebPageBean webPageBean = new WebPageBean();
                        webPageBean.p_key = "communityBlackList";
                        webPageBean.p_debug = false;
                        webPageBean.p_title = "黑名单";
                        webPageBean.p_showNav = true;

                        // The page is asked to use the dark style when the current skin state is
                        // "skin_state_black", and the light style for any other state, including
                        // null.
                        if ("skin_state_black".equals(SkinConfig.getSkinState(PrivacyManagementActivity.this))) {
                            webPageBean.p_preferredThemeStyle = "black";
                        } else {
                            webPageBean.p_preferredThemeStyle = "white";
                        }

                        // The page description is turned into JSON, encoded, and passed as the
                        // info query parameter of the app's own scheme, which the router then
                        // opens.
                        RouterFactory.getInstance().jumpToScheme(PrivacyManagementActivity.this,
                                "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
                    }
                });
            } else {
                blackListView.setVisibility(View.GONE);
            }
        } else {
            commentFriendLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_setting_privacy).setOnClickListener(v -> {
            CBossReporter.reportEventName("jichu.xtsz_yinsiyeshezhi.privacy_permission_click");
            TPActivityHelper.showActivity(PrivacyManagementActivity.this, PrivacyPermissionSettingActivity.class, null, 102, 110);
        });

        taAuthSwitch = (SwitchButton) findViewById(R.id.setting_privacy_auth_ta_switchbtn);
        // The switch starts on until requestTAAuthSetting replies. Because the query's failure
        // callback is empty, a failed query leaves it on.
        updateTaAuthSwitch(1);
        taAuthSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The reported "state" property always matches the value sent by
                // modifyTAAuthSetting: 1 when switched on and 0 when switched off.
                Properties p = new Properties();
                if (on) {
                    modifyTAAuthSetting(1);
                    p.put("state", "1");
                } else {
                    modifyTAAuthSetting(0);
                    p.put("state", "0");
                }
                CBossReporter.reportProperties("jichu.xtsz_yinsiquanxianshezhiye.tenan_permission_click", p);
            }
        });

    }

    /**
     * Friend-recommendation switches exist only for a logged-in user whose login type is 11; for
     * everyone else both rows are hidden and the fields stay null.
     */
    private void initListeners() {
        if (SocialRequestCallCenter.Shared.isUserLogin()
                && SocialRequestCallCenter.Shared.getLoginType() == 11) {
            shareToFriendSwitch = (SwitchButton) findViewById(R.id.setting_privacy_share_to_friend_switchbtn);
            shareToFriendSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    // A second toggle before the first reply cancels the first request, so only
                    // the latest choice is sent. For the other field, -1 is passed, the same value
                    // the query in requestFriendRecommend passes for both fields.
                    if (shareSwitchRequestId> 0){
                        SocialRequestCallCenter.Shared.cancleRequest(shareSwitchRequestId);
                    }
                    showLoading("");
                    shareSwitchRequestId= SocialRequestCallCenter.Shared.reqFriendRecommendSwitch(on?1:0, -1 , PrivacyManagementActivity.this);
                }
            });

            showFriendsSwitch = (SwitchButton) findViewById(R.id.setting_privacy_show_friends_to_me_switchbtn);
            showFriendsSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (showFriendsRequestId> 0){
                        SocialRequestCallCenter.Shared.cancleRequest(showFriendsRequestId);
                    }
                    showLoading("");
                    showFriendsRequestId= SocialRequestCallCenter.Shared.reqFriendRecommendSwitch(-1, on?1:0, PrivacyManagementActivity.this);
                }
            });

            // The cached value, defaulting to true, is shown right away; requestFriendRecommend
            // then asks the server, and onRequestComplete overwrites both the switch and the
            // cache.
            if (TPPreferenceUtil.getBoolean("setting_friend_recommend_share_to_friend", true)) {
                shareToFriendSwitch.setToggleOn();
            } else {
                shareToFriendSwitch.setToggleOff();
            }

            if (TPPreferenceUtil.getBoolean("setting_friend_recommend_show_friend", true)) {
                showFriendsSwitch.setToggleOn();
            } else {
                showFriendsSwitch.setToggleOff();
            }

            requestFriendRecommend();

        } else {
            findViewById(R.id.setting_privacy_show_friend_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_privacy_share_to_friend_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Re-issues the query for both friend-recommendation values, cancelling any earlier query
     * still in flight. The reply arrives in onRequestComplete or onRequestFail.
     */
    private void requestFriendRecommend(){
        if(recommendRequestId>0){
            SocialRequestCallCenter.Shared.cancleRequest(recommendRequestId);
        }
        recommendRequestId= SocialRequestCallCenter.Shared.reqFriendRecommendSwitch(-1, -1,this);
        // A negative id means the request was not issued, so the error view is shown. Otherwise
        // the loading text is shown.
        if (recommendRequestId<0){
            showNetworkError();
        } else {
            showLoading("数据加载中");
        }
    }

    /**
     * Cancels every social request that has a positive id. It runs both from the back button and
     * from onDestroy.
     */
    private void cancelPendingRequests(){
        if (getRemarkRequestId> 0){
            SocialRequestCallCenter.Shared.cancleRequest(getRemarkRequestId);
        }
        if (setRemarkRequestId> 0){
            SocialRequestCallCenter.Shared.cancleRequest(setRemarkRequestId);
        }
        if (recommendRequestId>0){
            SocialRequestCallCenter.Shared.cancleRequest(recommendRequestId);
        }
        if (shareSwitchRequestId>0){
            SocialRequestCallCenter.Shared.cancleRequest(shareSwitchRequestId);
        }
        if(showFriendsRequestId>0){
            SocialRequestCallCenter.Shared.cancleRequest(showFriendsRequestId);
        }
    }

    /**
     * Asks the server for the comment permission, but only when logged in. The reply goes to
     * requestGetUserRemarkArgsComplete or requestGetUserRemarkArgsFailed, and a refused call
     * (negative id) shows the error strip at once.
     */
    private void requestRemarkArgs(){
        if (ModuleManager.getModule(LoginComponent.class).isLoggedIn()) {
            SocialRequestCallCenter.Shared.cancleRequest(getRemarkRequestId);
            getRemarkRequestId = SocialRequestCallCenter.Shared.reqGetUserRemarkArgs(this);
            if (getRemarkRequestId < 0) {
                showNetworkError();
            } else {
                showLoading("数据加载中");
            }
        }
    }

    /**
     * Asks the user to confirm a new comment permission. Type 0 sends "0" and any other type sends
     * "1". Confirming calls setUserRemark, while cancelling only logs. The dialog is kept in a
     * field so that onDestroy can dismiss it.
     */
    private void showPermissionDialog(int type) {
        String permissionString = (type == 0) ? "0" : "1";
        final String value = permissionString;
        String dialogTitle = null;
        if (type == 0) {
            dialogTitle = getResources().getString(R.string.alert_choose_all_can_comment_title);
        } else if (type == 1) {
            dialogTitle = getResources().getString(R.string.alert_choose_only_friend_can_comment_title);
        }

        IDialogMenuClickListener onClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("PrivacyManagement", "点击了左边的按钮，取消操作！");
            }

            @Override
            public void onRightClick() {
                QLog.d("PrivacyManagement", ":点击了右边的按钮，确认操作！");
                PrivacyManagementActivity.this.setUserRemark(value, type);
            }
        };
        this.permissionDialog = new PureTextDialogBuilder.Builder(
                this, false,
                ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(dialogTitle)
                .setLeftTextStr("取消")
                .setRightTextStr("确认")
                .setCancelable(true)
                .setMenuClickListener(onClickListener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .build().build();
        if (this.permissionDialog != null) {
            this.permissionDialog.show();
        }
    }

    /**
     * Sends the chosen permission and cancels any earlier set request. permissionType and the
     * icons change only on success, so after a failure the screen still shows the old choice. Both
     * outcomes hide the strip, show the section again and drop the dialog reference.
     */
    private void setUserRemark(final String userRemark, final int type) {
        showLoading("发送请求中");
        SocialRequestCallCenter.Shared.cancleRequest(setRemarkRequestId);
        setRemarkRequestId= SocialRequestCallCenter.Shared.reqSetUserRemarkArgs(userRemark, new ISetUserRemarkArgs() {
            @Override
            public int requestSetUserRemarkArgsComplete(String s) {
                if (loadingTipsView != null) {
                    loadingTipsView.setVisibility(View.GONE);
                }
                if (permissionChooseLayout != null) {
                    permissionChooseLayout.setVisibility(View.VISIBLE);
                }
                permissionType = type;
                updatePermissionIcons(permissionType);
                permissionDialog = null;
                showToast("设置成功");
                return 0;
            }

            @Override
            public int requestSetUserRemarkArgsFailed(int i, int i1, int i2, String s) {
                if (loadingTipsView != null) {
                    loadingTipsView.setVisibility(View.GONE);
                }
                if (permissionChooseLayout != null) {
                    permissionChooseLayout.setVisibility(View.VISIBLE);
                }
                permissionDialog = null;
                showToast("网络错误，设置失败");
                return 0;
            }
        });
    }

    @Override
    public int requestGetUserRemarkArgsComplete(String s) {
        if (loadingTipsView != null) {
            loadingTipsView.setVisibility(View.GONE);
        }
        if (permissionChooseLayout != null) {
            permissionChooseLayout.setVisibility(View.VISIBLE);
        }
        permissionType = Integer.valueOf(s);
        updatePermissionIcons(permissionType);
        return 0;
    }

    @Override
    public int requestGetUserRemarkArgsFailed(int i, int i1, int i2, String s) {
        showNetworkError();
        return 0;
    }

    /**
     * Shows the spinner and the given text and hides the warning icon. The visible spinner is what
     * makes the strip ignore retry taps.
     */
    private void showLoading(String message) {
        loadingTipsView.setVisibility(View.VISIBLE);
        loadingTipsIcon.setVisibility(View.VISIBLE);
        loadingTipsWord.setVisibility(View.VISIBLE);
        warningTipsView.setVisibility(View.GONE);
        loadingTipsWord.setText(message);
    }

    /**
     * Hides the spinner and shows the warning icon and the retry text, which turns the strip into
     * a retry button for the click handler in initViews.
     */
    private void showNetworkError() {
        loadingTipsView.setVisibility(View.VISIBLE);
        loadingTipsIcon.setVisibility(View.GONE);
        warningTipsView.setVisibility(View.VISIBLE);
        loadingTipsWord.setVisibility(View.VISIBLE);
        loadingTipsWord.setText("网络错误，请重试");
    }

    private void showToast(String message) {
        TPToast.showToast(mainView, message, 2.0f, -3);
    }

    /**
     * Each icon is made INVISIBLE rather than GONE, so the row keeps its layout. Type 0 shows only
     * the "all" icon, type 1 shows only the "only friend" icon, and any other value hides both.
     */
    private void updatePermissionIcons(int type) {
        ImageView allCommentSelectImg = findViewById(R.id.setting_privacy_management_default_all_img);
        if (allCommentSelectImg != null) {
            allCommentSelectImg.setVisibility((type == 0) ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView friendCommentSelectImg = findViewById(R.id.setting_privacy_management_default_only_friend);
        if (friendCommentSelectImg != null) {
            friendCommentSelectImg.setVisibility((type == 1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onRequestComplete(int shareToFriend, int showFriend) {
        if(shareToFriend==0){
            shareToFriendSwitch.setToggleOff();
            TPPreferenceUtil.commitBoolean("setting_friend_recommend_share_to_friend", false);
        }else if(shareToFriend==1){
            shareToFriendSwitch.setToggleOn();
            TPPreferenceUtil.commitBoolean("setting_friend_recommend_share_to_friend", true);
        }
        if(showFriend==0){
            showFriendsSwitch.setToggleOff();
            TPPreferenceUtil.commitBoolean("setting_friend_recommend_show_friend", false);
        }else if(showFriend==1){
            showFriendsSwitch.setToggleOn();
            TPPreferenceUtil.commitBoolean("setting_friend_recommend_show_friend", true);
        }
        if(loadingTipsView !=null){
            loadingTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFail(int errorCode, int warningCode) {
        showNetworkError();
    }

    /**
     * Does nothing when logged out. Otherwise it cancels an earlier query still in flight. On
     * success the switch is on only when data, data.data and an authTa value above 0 are all
     * present; a null result or authTa of 0 turns it off.
     */
    public void requestTAAuthSetting() {
        boolean isLogin = ModuleManager.getModule(LoginComponent.class).isLoggedIn();
        if (!isLogin) {
            return;
        }

        if (queryAuthRequest != null) {
            queryAuthRequest.cancelRequest();
            queryAuthRequest = null;
        }

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(PushSettingRequestUtil.getSwitchStatusUrl());
        queryAuthRequest = new TPAsyncCommonRequest();
        queryAuthRequest.requestData(reqBaseStruct, GetPushSettingData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct request) {
                handleAuthSetting((GetPushSettingData) result, request);
            }

            @Override
            public void commonRequestFail(int retCode, int errCode, String retString, TPAsyncRequest.AsyncRequestStruct request) {
            }

            public void handleAuthSetting(GetPushSettingData data, TPAsyncRequest.AsyncRequestStruct request) {
                if (data != null
                        && data.data != null
                        && data.data.authTa > 0 ) {
                        updateTaAuthSwitch(1);
                } else {
                        updateTaAuthSwitch(0);
                }
            }

        });
    }

    /**
     * Sends the new flag after cancelling any earlier change request. On success the switch is set
     * to state and a broadcast is sent. For example, turning the switch off sends "0", and a
     * failure then sets the switch back on with updateTaAuthSwitch(1).
     */
    public void modifyTAAuthSetting(final int state) {
        if (modifyAuthRequest != null) {
            modifyAuthRequest.cancelRequest();
            modifyAuthRequest = null;
        }
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(PushSettingRequestUtil.getModSwitchUrl());
        reqBaseStruct.addPostParam(authTaKey, String.valueOf(state));
        modifyAuthRequest = new TPAsyncCommonRequest();
        modifyAuthRequest.requestData(reqBaseStruct, SetPushMessageData.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct request) {
                handleModifyResult((SetPushMessageData) result, request);
            }

            @Override
            public void commonRequestFail(int retCode, int errCode, String retString, TPAsyncRequest.AsyncRequestStruct request) {
                Log.e("PrivacyManagement", " modifyTAAuthSetting :commonRequestFail: ");
                // On failure the switch goes back to the state before the toggle, and no
                // broadcast is sent.
                updateTaAuthSwitch(state > 0 ? 0 : 1);
            }

            public void handleModifyResult(SetPushMessageData data, TPAsyncRequest.AsyncRequestStruct request) {
                Log.e("PrivacyManagement", " 修改数据 tag:" + authTaKey + " 结果：" + state);
                updateTaAuthSwitch(state);
                sendBroadCast();
            }
        });
    }

    /**
     * Sends a local broadcast through the application context so that other parts of the app can
     * react to the changed flag. It is skipped when that context is null.
     */
    public void sendBroadCast() {
        if (PConfigurationCore.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                    .sendBroadcast(new Intent("ACTION_AUTH_TA_SWITCH_CHANGED"));
        }
    }

    /**
     * Any positive state turns the switch on; 0 or a negative state turns it off. The false
     * argument is passed to both switch calls.
     */
    private void updateTaAuthSwitch(int state){
        if (state > 0) {
                taAuthSwitch.setToggleOn(false);
            } else {
                taAuthSwitch.setToggleOff(false);
        }
    }
}
