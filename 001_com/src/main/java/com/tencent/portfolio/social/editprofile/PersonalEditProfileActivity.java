/*
 * Lets the signed-in user stage a new avatar and nickname and submit both in one request. onCreate
 * shows the login component's current avatar and nickname, then loadProfileRecord fetches a change
 * record from the server. That record gates editing through checkCanEdit and checkAccountStatus
 * and supplies the nickname limit, notice banner, rule text and remaining-change count. An avatar
 * goes through a chooser sheet, a permission request, a camera or gallery route and a crop route,
 * all chained through onActivityResult into pendingHeadImage; the nickname editor returns into
 * pendingNickName. Confirm sends both, and on success clears them and reloads the record, which is
 * also reloaded on a local "PROFILE_CHANGED" broadcast or a login-state change.
 */
package com.tencent.portfolio.social.editprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.function_UserDataModle.R;
import com.tencent.portfolio.info.PrivacyInfoReportManager;
import com.tencent.portfolio.social.data.SocialProfileChangeRecord;
import com.tencent.portfolio.social.listener.IChangeProfileCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.groups.MarqueeTextView;
import com.tencent.portfolio.widget.dialog.CommunityBottomSheetDialog2;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Registers itself as a login-state listener in onCreate and removes itself in onDestroy, so
 * onPortfolioLoginStateChanged only fires while the screen exists.
 */
public class PersonalEditProfileActivity extends TPBaseActivity implements PortfolioLoginStateListener {
    /**
     * The camera and the gallery share this code, so onActivityResult handles both the same way;
     * the code travels inside the route's query string rather than as a plain activity request
     * code.
     */
    public static final int REQUEST_CODE_PHOTO = 100;
    public static final int REQUEST_CODE_CUT = 200;
    public static final int REQUEST_CODE_NICKNAME = 300;

    private ImageView avatarImage;               // 头像图片
    private View tipsLayout;                     // 审核中提示布局（整块，控制显隐）
    private MarqueeTextView noticeText;           // 审核中提示文字（带跑马灯）
    private TextView ruleTitleText;              // 社区规则标题
    private TextView ruleDescText;               // 社区规则描述
    private TextView nicknameText;               // 昵称文字
    private TextView confirmButton;              // 确认修改按钮
    private CommunityBottomSheetDialog2 sheetDialog;  // 底部弹出框
    /**
     * Stays null until the first successful loadProfileRecord, and while it is null both edit
     * entry points are refused and the confirm button stays disabled.
     */
    private SocialProfileChangeRecord profileRecord;  // 个人资料修改记录（含修改限制信息）
    private BroadcastReceiver profileReceiver;        // 个人资料变更广播接收
    /**
     * Used both as the limit handed to the nickname editor and as the length check in
     * submitProfile, and overwritten by the server value on every successful record load.
     */
    private int nickNameLimit = 10;              // 昵称最大字数限制（默认10）
    /**
     * A null pending value means nothing is staged for that field; these are set only from
     * activity results and cleared only after a successful submit.
     */
    private String pendingHeadImage;             // 待提交的头像URL
    private String pendingNickName;              // 待提交的昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_edit_profile_activity);

        // 初始化头像图片控件
        avatarImage = findViewById(R.id.hp_avatar_img);
        // Shows an initial circle-cropped avatar right away; loadProfileRecord replaces it if the
        // record carries a non-empty headImage, and requireNonNull throws if no login component is
        // registered.
        Glide.with(this).load(Objects.requireNonNull(MDMG.getComponent(LoginComponent.class)).getHeadUrl(1539)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.avatarImage);

        // 初始化审核中提示布局及文字控件
        this.tipsLayout = findViewById(R.id.shenhezhong_tips_layout);
        this.noticeText = findViewById(R.id.shenhezhong_text);

        // 设置审核提示关闭按钮的点击监听：隐藏提示布局
        findViewById(R.id.shenhezhong_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(View.GONE);
            }
        });

        // 初始化社区规则的标题和描述控件
        this.ruleTitleText = findViewById(R.id.rule_title);
        this.ruleDescText = findViewById(R.id.rule_desc);

        // 初始化确认修改按钮，设置点击监听
        this.confirmButton = findViewById(R.id.profile_modify_confirm);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is delivered only while updateConfirmButtonState has made the button
                // clickable, i.e. a record is loaded and at least one pending value is set.
                submitProfile(pendingHeadImage, pendingNickName);
            }
        });

        // 设置头像区域的点击监听：打开底部弹出框选择拍照或相册
        findViewById(R.id.hp_avatar_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("shequ.csteditflag.avatar_click");
                // checkCanEdit runs first, so a missing record or a limit problem shows a toast
                // and the blocked-account dialog is only reached when every other check passes.
                if (!checkCanEdit() || !checkAccountStatus())
                    return;
                showAvatarPicker();
            }
        });

        // 初始化昵称文字控件，设置当前昵称
        this.nicknameText = findViewById(R.id.nickname_text);
        this.nicknameText.setText(Objects.requireNonNull(MDMG.getComponent(LoginComponent.class)).getNickname());

        // 设置昵称区域的点击监听：打开昵称编辑页面
        findViewById(R.id.nickname_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("shequ.csteditflag.name_click");
                // Same short-circuit order as the avatar click, so the editor opens only for a
                // loaded, editable record on a normal account.
                if (!checkCanEdit() || !checkAccountStatus())
                    return;
                openNicknameEditor();
            }
        });

        // 设置关闭页面的点击监听：点击关闭按钮后关闭当前页面
        findViewById(R.id.settings_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化确认按钮状态
        updateConfirmButtonState();

        // 加载个人资料修改记录
        this.loadProfileRecord();

        // 注册广播接收器监听个人资料变更
        registerProfileReceiver();

        // 注册登录状态变更监听
        MDMG.getComponent(LoginComponent.class).addLoginStateListener(this);
    }

    /**
     * Undoes both registrations made at the end of onCreate; the receiver is held by the
     * application-wide broadcast manager and would otherwise keep calling into this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterProfileReceiver();  // 解除广播接收器注册
        MDMG.getComponent(LoginComponent.class).removeLoginStateListener(this);  // 移除登录状态变更监听
    }

    /**
     * 注册本地广播接收器，监听个人资料变更事件
     */
    private void registerProfileReceiver() {
        // Refreshes avatar and nickname from the login component first, then reloads the record,
        // whose callback may overwrite both with the server's values a moment later.
        this.profileReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Glide.with(PersonalEditProfileActivity.this).load(Objects.requireNonNull(MDMG.getComponent(LoginComponent.class)).getHeadUrl(1539)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarImage);
                nicknameText.setText(Objects.requireNonNull(MDMG.getComponent(LoginComponent.class)).getNickname());
                // 重新加载个人资料修改记录
                loadProfileRecord();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only broadcasts sent with exactly this action string reach the receiver.
        filter.addAction("PROFILE_CHANGED");
        // Registered on the application context's manager; unregisterProfileReceiver must use the
        // same manager instance for removal to succeed.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(profileReceiver, filter);
    }

    /**
     * 解除本地广播接收器的注册
     */
    private void unregisterProfileReceiver() {
        if (profileReceiver != null) {
            // Removes through the monitoring wrapper, against the same application-context manager
            // used for registration.
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext), this.profileReceiver);
        }
    }

    /**
     * 检查是否可以进行编辑操作
     * @return true 表示可以编辑，false 表示不可编辑
     */
    private boolean checkCanEdit() {
        // Checks run in a fixed order and only the first failing one shows its toast; for example
        // banFlag "1" together with modTimeLeft 0 shows only the system-upgrade message.
        if (this.profileRecord == null) {
            DesignSpecificationToast.INSTANCE.showToast(this, "暂时不可操作哦~");
            return false;
        }
        // banFlag==1 表示因系统升级暂不支持修改
        if ("1".equals(this.profileRecord.banFlag)) {
            DesignSpecificationToast.INSTANCE.showToast(this, "因系统升级，暂不支持修改头像和昵称");
            return false;
        }
        // status==1 表示资料审核中
        if ("1".equals(this.profileRecord.status)) {
            DesignSpecificationToast.INSTANCE.showToast(this, "资料审核中，暂时不可操作哦~");
            return false;
        }
        // modTimeLeft<=0 表示今日修改次数已用完
        if (this.profileRecord.modTimeLeft <= 0) {
            // The count in this message is fixed text and does not come from the record.
            DesignSpecificationToast.INSTANCE.showToast(this, "今日5次修改机会已用完，请明日再修改吧");
            return false;
        }
        return true;
    }

    /**
     * 检查账号状态是否正常
     * accountStatus==1 表示账号处于封号状态，需要先申诉
     * @return true 表示账号正常，false 表示账号异常需要申诉
     */
    private boolean checkAccountStatus() {
        // A null record counts as a normal account here; the click paths have already rejected a
        // null record in checkCanEdit.
        if (this.profileRecord != null && "1".equals(this.profileRecord.accountStatus)) {
            // When the activity is finishing or otherwise invalid no dialog is shown, but editing
            // is still refused.
            if (TPActivityCheck.isActivityInvalid((Context) this)) {
                return false;
            }
            // Always returns false after showing this dialog, whatever button the user then picks,
            // so the edit action never continues from here.
            SdCommonAlertDialog dialog = new SdCommonAlertDialog(this, "", "因账号触发社区规则，处于封号状态，暂时不支持修改个人资料", "去申诉", "我知道了");
            // Not cancelable, so the user must pick one of the two buttons to leave it.
            dialog.setDialogCancelable(false);
            dialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    // The left button routes to the appeal scheme; the right button has no action
                    // of its own.
                    RouterFactory.getInstance().jumpToScheme(PersonalEditProfileActivity.this, "qqstock://CommunityAppeal");
                }

                @Override
                public void dialogRightListener() {

                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * 更新确认按钮的可点击状态
     * 只有在有待修改内容时才允许点击
     */
    private void updateConfirmButtonState() {
        // Example: record loaded, pendingNickName "abc", pendingHeadImage null gives a clickable,
        // fully opaque button; with both pending values null it is half transparent and ignores
        // clicks.
        if (this.profileRecord == null || (this.pendingNickName == null && this.pendingHeadImage == null)) {
            this.confirmButton.setClickable(false);
            this.confirmButton.setAlpha(0.5f);
        } else {
            this.confirmButton.setClickable(true);
            this.confirmButton.setAlpha(1.0f);
        }
    }

    /**
     * 显示头像选择底部弹出框
     * 包含拍照、从相册选择、取消三个选项
     */
    private void showAvatarPicker() {
        // The ids 0, 1 and 2 match the positions tested in the click listener; choosing position 2
        // runs no branch.
        List<CommunityBottomSheetDialog2.SheetItem> items = new ArrayList<>();
        int textColor = DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, ColorStyle.WHITE);
        items.add(new CommunityBottomSheetDialog2.SheetItem("拍照", 0, textColor));
        items.add(new CommunityBottomSheetDialog2.SheetItem("从手机相册选择", 1, textColor));
        items.add(new CommunityBottomSheetDialog2.SheetItem("取消", 2, textColor));

        this.sheetDialog = new CommunityBottomSheetDialog2(this);
        this.sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        this.sheetDialog.setSheetItems(items, new CommunityBottomSheetDialog2.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (position == 0) {
                    // The sheet is dismissed only after permission is granted; on denial a toast
                    // is shown and the sheet stays open.
                    SoulPermissionUtils.getInstance().requestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Bundle args = new Bundle();
                            args.putBoolean("img_is_add", true);
                            // Limits the picker to a single image, which onActivityResult relies
                            // on by taking the last returned path.
                            args.putInt("img_max_count", 1);
                            args.putInt("img_max_size", 1242);
                            args.putInt("img_source", 6);
                            args.putString("img_publish_scene", "avatar");
                            // The result returns to onActivityResult with REQUEST_CODE_PHOTO, as
                            // written into the scheme's query string.
                            RouterFactory.getInstance().jumpToSchemeWithCodes(PersonalEditProfileActivity.this, String.format(Locale.getDefault(), "qqstock://TakeCamare?requestCode=%d", REQUEST_CODE_PHOTO), args, 102, 110);
                            sheetDialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            TPToast.shortTimeShow(ResourceUtil.getString(R.string.common_camera_deny_tips));
                        }
                    }, true);
                } else if (position == 1) {
                    String[] perms;
                    // On Android 13 or newer with a target API the library reports as above 33,
                    // only the media-images permission is asked; otherwise the legacy read and
                    // write storage pair is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
                        perms = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                    } else {
                        perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    }
                    // onAllPermissionOk fires only when every requested permission is granted; one
                    // denial lands in onPermissionDenied.
                    SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(perms), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] permissions) {
                            Bundle args = new Bundle();
                            args.putBoolean("img_is_add", true);
                            args.putInt("img_max_count", 1);
                            args.putInt("img_max_size", 1242);
                            args.putInt("img_source", 6);
                            args.putString("img_publish_scene", "avatar");
                            // Same arguments as the camera route, so the gallery result is handled
                            // by the same REQUEST_CODE_PHOTO branch.
                            RouterFactory.getInstance().jumpToSchemeWithCodes(PersonalEditProfileActivity.this, String.format(Locale.getDefault(), "qqstock://SelectPhoto?requestCode=%d", REQUEST_CODE_PHOTO), args, 102, 110);
                            sheetDialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(Permission[] permissions) {
                            TPToast.shortTimeShow(ResourceUtil.getString(R.string.common_storage_deny_tips));
                        }
                    }, true);
                }
            }
        });
        this.sheetDialog.show();
    }

    /**
     * 打开昵称编辑页面
     */
    private void openNicknameEditor() {
        Bundle args = new Bundle();
        // Passes whatever the label currently shows, which may be a staged nickname not yet
        // submitted rather than the server's.
        args.putString("nickName", this.nicknameText.getText().toString());
        args.putInt("nickNameLimit", this.nickNameLimit);
        // The edited nickname comes back through onActivityResult with REQUEST_CODE_NICKNAME.
        TPActivityHelper.showActivityForResult(this, PersonalEditNickNameActivity.class, null, args, 102, 110, REQUEST_CODE_NICKNAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the monitoring layer see the result before normal handling.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PHOTO) {
            // 选择图片后的回调，进入裁剪页面
            if (resultCode == 2 && data != null) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra("imagePaths");
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    // Takes the last path, so if more than one came back only the final one is
                    // cropped.
                    String lastImagePath = imagePaths.get(imagePaths.size() - 1);
                    // 打开头像裁剪页面
                    Bundle args = new Bundle();
                    args.putString("circleImageDetailPath", lastImagePath);
                    // The cropped result arrives back here with REQUEST_CODE_CUT.
                    RouterFactory.getInstance().jumpToSchemeWithCodes(this, String.format(Locale.getDefault(), "qqstock://CutHeaderImage?requestCode=%d", REQUEST_CODE_CUT), args, 102, 110);
                }
            }
        } else if (requestCode == REQUEST_CODE_CUT) {
            // 裁剪图片后的回调
            if (resultCode == -1 && data != null) {
                ArrayList<String> imageUrls = data.getStringArrayListExtra("imageUrls");
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    String imageUrl = imageUrls.get(imageUrls.size() - 1);
                    // 刷新头像显示并更新待提交头像URL
                    Glide.with(PersonalEditProfileActivity.this).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarImage);
                    this.pendingHeadImage = imageUrl;
                    updateConfirmButtonState();
                }
            }
        } else if (requestCode == REQUEST_CODE_NICKNAME && resultCode == -1 && data != null) {
            // 昵称编辑返回的昵称
            String newNickName = data.getStringExtra("newNickName");
            nicknameText.setText(newNickName);
            this.pendingNickName = newNickName;
            updateConfirmButtonState();
        }
    }

    /**
     * 提交个人资料修改
     * @param headImage 头像URL
     * @param inputNickName 输入的昵称（可能为空）
     */
    private void submitProfile(final String headImage, final String inputNickName) {
        String nickName = inputNickName;
        // 如果未输入昵称，使用原昵称
        if (TextUtils.isEmpty(nickName) && this.profileRecord != null) {
            // Example: an empty input with record nickName "Tom" makes "Tom" the value that is
            // length-checked and compared for the change report.
            nickName = this.profileRecord.nickName;
        }
        // 校验昵称长度
        if (nickName != null && nickName.length() > this.nickNameLimit) {
            DesignSpecificationToast.INSTANCE.showToast(this, String.format("昵称大于%d个字，请修改后再提交~", Integer.valueOf(this.nickNameLimit)));
            return;
        }
        // Recorded before sending so the success branch can measure how long the request took.
        final long startTime = System.currentTimeMillis();
        DesignSpecificationToast.INSTANCE.showToast(this, "正在上传头像和昵称...");
        // The nickname sent is the raw input, not the fallback chosen above, so an empty input is
        // passed through as is; the fallback only feeds the length check and the change report.
        final String checkedNickName = nickName;
        SocialRequestCallCenter.Shared.reqChangeProfile(headImage, inputNickName, 0, new IChangeProfileCallback() {
            @Override
            public void requestChangeProfileComplete(SocialProfileChangeRecord result) {
                // 上报头像变更事件
                if (profileRecord != null && !TextUtils.equals(headImage, profileRecord.headImage)) {
                    PrivacyInfoReportManager.getInstance().reportAvatarChange();
                }
                // 上报昵称变更事件
                if (profileRecord != null && !TextUtils.equals(checkedNickName, profileRecord.nickName)) {
                    PrivacyInfoReportManager.getInstance().reportNickNameChange();
                }
                if (result != null && result.mCode == 0) {
                    // 提交成功
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    // Example: a reply after 1500 ms shows the submitted-for-review toast; one
                    // after 400 ms shows nothing new.
                    if (elapsedTime > 1000) {  // 如果耗时超过1秒，显示成功提示
                        showSubmitResultToast(true);
                    }
                    // 清空待提交数据，重新加载资料记录
                    pendingNickName = null;
                    pendingHeadImage = null;
                    // The reload updates the remaining count and button text, and with both
                    // pending values now null the button becomes disabled.
                    loadProfileRecord();
                } else if (result != null && !TextUtils.isEmpty(result.mMsg)) {
                    // 服务器返回错误信息
                    DesignSpecificationToast.INSTANCE.showToast(PersonalEditProfileActivity.this, result.mMsg);
                } else {
                    // 提交失败
                    showSubmitResultToast(false);
                }
            }

            @Override
            public void requestChangeProfileFailed(int requestType, int networkCode, int errorCode, String errorMsg) {
                // 请求失败
                showSubmitResultToast(false);
            }
        });
    }

    /**
     * 显示提交结果提示
     * @param success true 表示成功，false 表示失败
     */
    private void showSubmitResultToast(boolean success) {
        if (success) {
            DesignSpecificationToast.INSTANCE.showToast(PersonalEditProfileActivity.this, "修改已提交，待审核通过后展示");
        } else {
            DesignSpecificationToast.INSTANCE.showToast(PersonalEditProfileActivity.this, "修改失败，请稍后重试");
        }
    }

    /**
     * 加载个人资料修改记录
     * 包含当前头像、昵称、审核状态、修改次数限制等信息
     */
    private void loadProfileRecord() {
        // Failures are ignored, so the previous record stays in place; if the first load fails the
        // record stays null and editing stays blocked.
        SocialRequestCallCenter.Shared.reqChangeProfileRecord(new IChangeProfileCallback() {
            @Override
            public void requestChangeProfileComplete(SocialProfileChangeRecord result) {
                // Skips all view updates once the activity is invalid, because the reply can
                // arrive after the screen has closed.
                if (result != null && result.mCode == 0 && !TPActivityCheck.isActivityInvalid((Context) PersonalEditProfileActivity.this)) {
                    profileRecord = result;
                    // 加载头像
                    if (!TextUtils.isEmpty(result.headImage)) {
                        Glide.with(PersonalEditProfileActivity.this).load(result.headImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarImage);
                    }
                    // 设置昵称
                    nicknameText.setText(result.nickName);
                    // 设置昵称字数限制
                    nickNameLimit = result.nickNameLimit;
                    // 设置审核提示
                    if (!TextUtils.isEmpty(result.noticeMsg)) {
                        tipsLayout.setVisibility(View.VISIBLE);
                        noticeText.setText(result.noticeMsg);
                        // 测量文字宽度，决定是否启动跑马灯
                        noticeText.post(new Runnable() {
                            @Override
                            public void run() {
                                float textWidth = noticeText.getPaint().measureText(result.noticeMsg);  // 获取文字宽度
                                float containerWidth = noticeText.getWidth();  // 获取容器宽度
                                if (textWidth > containerWidth) {
                                    noticeText.startScroll();  // 文字超出容器，启动跑马灯
                                } else {
                                    noticeText.resetScroll();  // 文字未超出容器，停止跑马灯
                                }
                            }
                        });
                    } else {
                        tipsLayout.setVisibility(View.GONE);
                    }
                    // 设置确认按钮文字（包含剩余修改次数）
                    confirmButton.setText(String.format(Locale.getDefault(), "确认修改（今日还可修改%d次）", Integer.valueOf(result.modTimeLeft)));
                    // 更新确认按钮状态
                    updateConfirmButtonState();
                    String showWord = result.showWord;
                    if (!TextUtils.isEmpty(showWord)) {
                        // Splits only at the first newline: "A\nB\nC" gives title "A" and
                        // description "B\nC"; with no newline the title keeps whatever it showed
                        // before.
                        int index = showWord.indexOf("\n");
                        if (index >= 0) {
                            String title = showWord.substring(0, index);
                            String desc = showWord.substring(index + 1);
                            ruleTitleText.setText(title);
                            ruleDescText.setText(desc);
                        } else {
                            ruleDescText.setText(showWord);
                        }
                    }
                }
            }

            @Override
            public void requestChangeProfileFailed(int requestType, int networkCode, int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Reloads whatever the new state is; loadProfileRecord ignores a failed or non-zero reply,
        // so the existing record stays in place.
        loadProfileRecord();
    }

    @Override
    protected boolean enablePersonalCenterGesture() {
        // Returns false to turn off the base activity's personal-center gesture on this screen.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lets the monitoring layer see the new intent; nothing else here reads it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
