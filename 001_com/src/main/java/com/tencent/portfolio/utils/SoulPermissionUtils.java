/*
 * Wraps the SoulPermission library so that a permission check-and-request can come with a notice
 * dialog explaining why the permission is needed. Callers use the getInstance singleton and one of
 * the requestPermission or requestPermissions overloads. With isShowNotice set, a
 * CheckPermissionsDialogShowListener is attached: its show callback calls showNoticeDialog and its
 * dismiss callback calls dismissNoticeDialog. showNoticeDialog takes its title and body from
 * caller-supplied text or from buildNoticeTexts, which picks wording by permission name and
 * PermissionScene. The one noticeDialog field is shared by all requests, so a new notice is built
 * only after the previous one has been dismissed through dismissNoticeDialog.
 */
package com.tencent.portfolio.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckPermissionsDialogShowListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;

public class SoulPermissionUtils {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile SoulPermissionUtils instance = null;
    /**
     * The notice on screen, or null; showNoticeDialog creates it only when null, and
     * dismissNoticeDialog clears it.
     */
    private PermissonNoticeDialog noticeDialog;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static SoulPermissionUtils getInstance() {
        if (instance == null) {
            synchronized (SoulPermissionUtils.class) {
                if (instance == null) {
                    instance = new SoulPermissionUtils();
                }
            }
        }
        return instance;
    }

    private SoulPermissionUtils() {
    }

    /**
     * show notice dialog when check permission
     *
     * @param permissionName 权限名
     */
    public void requestPermission(String permissionName, CheckRequestPermissionListener listener, boolean isShowNotice) {
        // Defaults the scene to NORMAL, which picks the non-trade, non-voice wording.
        requestPermission(permissionName, listener, isShowNotice, PermissionScene.NORMAL);
    }

    /**
     * No custom title or content is accepted here, so the notice text comes only from
     * buildNoticeTexts; for an unsupported permission name no notice appears, but the request
     * itself still goes ahead.
     */
    public void requestPermission(String permissionName, CheckRequestPermissionListener listener, boolean isShowNotice, PermissionScene scene) {
        if (isShowNotice) {
            SoulPermission.getInstance().checkAndRequestPermission(permissionName, listener, new CheckPermissionsDialogShowListener() {
                @Override
                public void onPermissionDialogShow(Permission[] permission, Activity activity) {
                    showNoticeDialog(permission, activity, null, null, scene);
                }

                @Override
                public void onPermissionDialogDismiss() {
                    dismissNoticeDialog();
                }
            });
        } else {
            // Without a notice, the library gets only the result listener.
            SoulPermission.getInstance().checkAndRequestPermission(permissionName, listener);
        }
    }

    /**
     * show notice dialog when check permission
     *
     * @param permissions 权限数组
     */
    public void requestPermissions(Permissions permissions, CheckRequestPermissionsListener listener, boolean isShowNotice) {
        requestPermissions(permissions, listener, isShowNotice, PermissionScene.NORMAL);
    }

    public void requestPermissions(Permissions permissions, CheckRequestPermissionsListener listener, boolean isShowNotice, PermissionScene scene) {
        // Passes null custom texts, so buildNoticeTexts decides the wording.
        requestPermissions(permissions, listener, isShowNotice, scene, null, null);
    }

    /**
     * Full form of the multi-permission request; customTitle and customContent override the
     * generated wording, so callers can show a notice for permission sets that buildNoticeTexts
     * does not recognise.
     */
    public void requestPermissions(Permissions permissions, CheckRequestPermissionsListener listener, boolean isShowNotice,
                                   PermissionScene scene, String customTitle, String customContent) {
        if (isShowNotice) {
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, listener, new CheckPermissionsDialogShowListener() {
                @Override
                public void onPermissionDialogShow(Permission[] permission, Activity activity) {
                    showNoticeDialog(permission, activity, customTitle, customContent, scene);
                }

                @Override
                public void onPermissionDialogDismiss() {
                    dismissNoticeDialog();
                }
            });
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, listener);
        }
    }

    /**
     * Calling this with no notice open does nothing beyond leaving the field null.
     */
    private void dismissNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        // Cleared so the next showNoticeDialog builds a fresh dialog instead of skipping because
        // one still seems to exist.
        noticeDialog = null;
    }

    /**
     * Custom text counts as present only when both title and content are non-empty; if just one is
     * given, it replaces its own half and the other half falls back to the generated text.
     */
    private void showNoticeDialog(Permission[] permissions, Activity activity, String customTitle, String customContent, PermissionScene scene) {
        String[] noticeStr = buildNoticeTexts(permissions, scene);
        //优先使用传入的 title ／ content，否则使用按权限生成的文案进行显示。
        boolean hasCustomTexts = !TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customContent);
        // Gives up when there is no complete custom pair and the generated pair has a null entry;
        // e.g. customTitle "A" with an empty customContent and an unsupported permission gives no
        // dialog, while the same title with a supported permission shows "A" over the generated
        // body.
        if (!hasCustomTexts && (noticeStr.length != 2 || noticeStr[0] == null || noticeStr[1] == null)) {
            return;
        }
        // An open notice is kept, not replaced, so a second request arriving before the dismiss
        // callback shows nothing new.
        if (noticeDialog == null) {
            String title = TextUtils.isEmpty(customTitle) ? noticeStr[0] : customTitle;
            String content = TextUtils.isEmpty(customContent) ? noticeStr[1] : customContent;
            noticeDialog = new PermissonNoticeDialog(activity, title, content);
            // Made non-cancelable so that closing it is left to dismissNoticeDialog.
            noticeDialog.setCancelable(false);
            TPShowDialogHelper.show(noticeDialog);
        }
    }

    /**
     * Always returns a two-element array of title then body; both stay null when permissions is
     * null, has zero or more than two entries, or names a permission or pair not handled below.
     */
    private String[] buildNoticeTexts(Permission[] permissions, PermissionScene scene) {
        String noticeTitle = null;
        String noticeStr = null;
        // Trade-scene storage text, shared by the single-permission and two-permission storage
        // branches.
        String customNoticeStr = "您已在券商开户服务场景内，当前服务券商将会申请使用您的内存卡权限访问您的相册，用于开户时的身份认证。";
        String[] noticeTexts = new String[2];
        if (permissions != null) {
            int permissionCount = permissions.length;
            // One permission: each case sets title and body together, and the calendar case
            // ignores scene.
            if (permissionCount == 1) {
                switch (permissions[0].permissionName) {
                    case Manifest.permission.WRITE_CALENDAR:
                    case Manifest.permission.READ_CALENDAR:
                        noticeTitle = "日历权限使用说明";
                        noticeStr = "当您需要将股票公告时间、股票公告内容、大事提醒、投资日历服务添加到日历时，我们会申请使用您的日历权限，用于帮助您便捷管理股票公告信息或为您提供重要事件和日历提醒功能。";
                        break;
                    case Manifest.permission.CAMERA:
                        noticeTitle = "相机权限使用说明";
                        //场景文案调整
                        noticeStr = scene == PermissionScene.TRADE ? "您已在券商开户服务场景内，当前服务券商将会申请使用您的相机权限进行拍照或视频录制，用于开户时的身份认证。" : "当您选择使用拍照识别方式上传图片和录制视频服务时，我们会申请使用您的相机权限进行拍照，用于帮助您在社区发帖及评论互动、更换头像，在股票批量导入场景下，拍摄含股票行情信息的图片以进行识别导入“自选”页面展示"
                                + "，及在智能客服、帮助与反馈场景下需要拍摄图片进行反馈或问题说明；当您（主播）进行直播时，我们会申请使用您的相机权限，为主播提供直播画面交互功能。";
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        noticeTitle = "麦克风权限使用说明";
                        // Three-way choice: TRADE and ASK_YB each have their own body, and any
                        // other scene, including NORMAL, gets the default.
                        if (scene == PermissionScene.TRADE) {
                            noticeStr = "您已在券商开户服务场景内，当前服务券商将会申请使用您的麦克风权限进行视频录制，用于开户时的身份认证。";
                        } else if (scene == PermissionScene.ASK_YB) {
                            noticeStr = "当您用语音与’问元宝‘进行对话时，我们会申请使用您的麦克风权限。";
                        } else {
                            noticeStr = "当您（主播）进行直播时，我们会申请使用您的麦克风权限，用于为主播提供语音交互、录音功能。";
                        }
                        break;
                    // External-storage read/write and the three READ_MEDIA permissions share one
                    // storage text, chosen by whether scene is TRADE.
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_MEDIA_IMAGES:
                    case Manifest.permission.READ_MEDIA_VIDEO:
                    case Manifest.permission.READ_MEDIA_AUDIO:
                        noticeTitle = "存储权限使用说明";
                        noticeStr = scene == PermissionScene.TRADE ? customNoticeStr : "当您选择使用手机相册选取方式上传图片、截图后便捷分享功能时，我们会申请使用您的存储权限，用于帮助您在社区发帖及评论互动、更换头像，以及便捷分享图片功能；在股票批量导入场景下，从相册中选取含有股票行情信息的图片进行识别导入“自选”页面展示。";
                        break;
                    // Unlisted permission: only logs and leaves both entries null, so
                    // showNoticeDialog skips the notice unless a full custom pair was supplied.
                    default:
                        QLog.e("SoulPermissionUtils", "not support permission:" + permissions[0].permissionName + ",please contact owner to add in framework!");
                        break;
                }
                noticeTexts[0] = noticeTitle;
                noticeTexts[1] = noticeStr;
            } else if (permissions.length == 2) {
                if ((permissions[0].permissionName.equals(Manifest.permission.WRITE_CALENDAR) && permissions[1].permissionName.equals(Manifest.permission.READ_CALENDAR))
                        || (permissions[0].permissionName.equals(Manifest.permission.READ_CALENDAR) && permissions[1].permissionName.equals(Manifest.permission.WRITE_CALENDAR))) {
                    noticeTitle = "日历权限使用说明";
                    noticeStr = "当您需要将股票公告时间、股票公告内容、大事提醒、投资日历服务添加到日历时，我们会申请使用您的日历权限，用于帮助您便捷管理股票公告信息或为您提供重要事件和日历提醒功能。";
                } else if ((permissions[0].permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions[1].permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        || (permissions[0].permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissions[1].permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    noticeTitle = "存储权限使用说明";
                    noticeStr = scene == PermissionScene.TRADE ? customNoticeStr : "当您选择使用手机相册选取方式上传图片、截图后便捷分享功能时，我们会申请使用您的存储权限，用于帮助您在社区发帖及评论互动、更换头像，以及便捷分享图片功能；在股票批量导入场景下，从相册中选取含有股票行情信息的图片进行识别导入“自选”页面展示。";
                } else {
                    QLog.e("SoulPermissionUtils", "not support permission:" + permissions[0].permissionName + ",please contact owner to add in framework!");
                }
                noticeTexts[0] = noticeTitle;
                noticeTexts[1] = noticeStr;
            } else {
                QLog.e("SoulPermissionUtils", "not support request permission for more than two,,please contact owner to add in framework!");
            }
        }
        return noticeTexts;
    }

    /**
     * Selects wording variants: TRADE changes the camera, microphone and storage texts, ASK_YB
     * only the microphone text, and NORMAL gives the defaults.
     */
    public enum PermissionScene {
        NORMAL, TRADE, ASK_YB,
    }
}
