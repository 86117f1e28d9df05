/*
 * Decides whether the app may draw overlay windows and, if it may not, takes the user through a
 * confirmation dialog to a settings page where it can be granted. checkPermission and
 * applyPermission pick their branch the same way. Below API 23, a ROM detected by TPRomUtils gets
 * its own helper class. Everything else falls to the common path, which still sends Meizu ROMs to
 * their helper. A confirm in the dialog opens the page and calls onApply, while a refusal is
 * logged and calls onCancel. The common page is started for result under
 * REQUEST_CODE_FLOAT_PERMISSION, so the answer comes back through the Activity's onActivityResult.
 */
package com.tencent.foundation.utility.floatlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatPermissionManager {
    /**
     * Created lazily by getInstance. It is volatile so that a thread passing the unlocked first
     * null check sees a fully constructed instance.
     */
    private static volatile FloatPermissionManager instance = null;
    private static final String TAG = "FloatPermissionManager";

    // Request code used when opening the overlay permission settings page
    public static final int REQUEST_CODE_FLOAT_PERMISSION = 256;

    // Singleton
    public static FloatPermissionManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FloatPermissionManager.class) {
                if (instance == null) {
                    instance = new FloatPermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Applies for the floating window permission
     *
     * @param activity
     * @return Whether the permission is already granted
     */
    public boolean applyFloatWindow(Activity activity) {
        // The request runs asynchronously, so false only means the dialog was shown, not that the
        // user refused. No listener is passed, so the caller learns the outcome only by checking
        // again later.
        if (checkPermission(activity)) {
            return true;
        } else {
            // No permission yet, ask the user to grant it
            applyPermission(activity, null);
            return false;
        }
    }

    /**
     * Check the Floating permission
     *
     * @param context
     * @return Has Permission boolean
     */
    public boolean checkPermission(Context context) {
        // Branch order decides the helper when more than one ROM check matches. On API 23 and up,
        // or on an unmatched ROM, the common check runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //The version before 6.0 requires special ROM to support
            if (TPRomUtils.checkIsMiuiRom()) { //XIAOMI
                return miuiPermissionCheck(context);
            } else if (TPRomUtils.checkIsMeizuRom()) { //MEIZU
                return meizuPermissionCheck(context);
            } else if (TPRomUtils.checkIsHuaweiRom()) { //HUAWEI
                return huaweiPermissionCheck(context);
            }

        }
        return commonROMPermissionCheck(context);
    }

    private boolean huaweiPermissionCheck(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean miuiPermissionCheck(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean meizuPermissionCheck(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean commonROMPermissionCheck(Context context) {
        // Meizu always uses its own check
        if (TPRomUtils.checkIsMeizuRom()) {
            return meizuPermissionCheck(context);
        } else {
            // Starts as true, so below API 23 on an unmatched ROM, or when the reflective call
            // throws, the permission counts as granted.
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class clazz = Settings.class;
                    // Settings.canDrawOverlays is looked up by name and invoked statically, with a
                    // null receiver and the context as its only argument.
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    result = (Boolean) ReflectMonitor.invoke(canDrawOverlays, null, context);
                } catch (Exception e) {
                    QLog.de(TAG, Log.getStackTraceString(e));
                }
            }
            return result;
        }
    }

    /**
     * Overload without a dialog replacement, so the default dialog is shown.
     */
    public void applyPermission(Activity activity, OnApplyListener applyListener) {
        applyPermission(activity, applyListener, null);
    }

    /**
     * Apply for the Float window permission
     *
     * @param activity Activity
     */
    public void applyPermission(Activity activity, OnApplyListener applyListener, OnPermissionDialogReplaceListener replaceListener) {
        // Mirrors the routing in checkPermission, so a ROM whose check uses a helper also makes
        // its request through that same helper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //The version before 6.0 requires special ROM to support
            if (TPRomUtils.checkIsMiuiRom()) { //XIAOMI
                miuiROMPermissionApply(activity, applyListener, replaceListener);
                return;
            } else if (TPRomUtils.checkIsMeizuRom()) { //MEIZU
                meizuROMPermissionApply(activity, applyListener, replaceListener);
                return;
            } else if (TPRomUtils.checkIsHuaweiRom()) { //HUAWEI
                huaweiROMPermissionApply(activity, applyListener, replaceListener);
                return;
            }

        }
        commonROMPermissionApply(activity, applyListener, replaceListener);
    }


    private void huaweiROMPermissionApply(final Activity activity, final OnApplyListener applyListener, OnPermissionDialogReplaceListener replaceListener) {
        // The callback runs when the user answers, not during this call. On confirm, the helper
        // opens its page before onApply fires. Either listener may be null.
        showConfirmDialog(activity, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    HuaweiUtils.applyPermission(activity);
                    if (applyListener != null) {
                        applyListener.onApply();
                    }
                } else {
                    QLog.de(TAG, "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                    if (applyListener != null) {
                        applyListener.onCancel();
                    }
                }
            }
        }, replaceListener);
    }

    private void meizuROMPermissionApply(final Activity activity, final OnApplyListener applyListener, OnPermissionDialogReplaceListener replaceListener) {
        // Same flow as the Huawei request, with MeizuUtils opening the page.
        showConfirmDialog(activity, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    MeizuUtils.applyPermission(activity);
                    if (applyListener != null) {
                        applyListener.onApply();
                    }
                } else {
                    QLog.de(TAG, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                    if (applyListener != null) {
                        applyListener.onCancel();
                    }
                }
            }
        }, replaceListener);
    }

    private void miuiROMPermissionApply(final Activity activity, final OnApplyListener applyListener, OnPermissionDialogReplaceListener replaceListener) {
        // Same flow again, with MiuiUtils.applyMiuiPermission opening the page.
        showConfirmDialog(activity, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    MiuiUtils.applyMiuiPermission(activity);
                    if (applyListener != null) {
                        applyListener.onApply();
                    }
                } else {
                    QLog.de(TAG, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                    if (applyListener != null) {
                        applyListener.onCancel();
                    }
                }
            }
        }, replaceListener);
    }

    private void commonROMPermissionApply(final Activity activity, final OnApplyListener applyListener, OnPermissionDialogReplaceListener replaceListener) {
        // Meizu always uses its own permission page
        if (TPRomUtils.checkIsMeizuRom()) {
            // Routed to the Meizu request even on API 23 and up, matching
            // commonROMPermissionCheck.
            meizuROMPermissionApply(activity, applyListener, replaceListener);
        } else {
            // Below API 23 on a ROM that matched no branch, no dialog is shown and no listener
            // callback fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showConfirmDialog(activity, new OnConfirmResult() {
                    @Override
                    public void confirmResult(boolean confirm) {
                        if (confirm) {
                            // A failure to open the page is only logged and onApply still fires,
                            // so onApply means the user confirmed, not that the page opened.
                            try {
                                commonROMPermissionApplyInternal(activity);
                            } catch (Exception e) {
                                QLog.de(TAG, Log.getStackTraceString(e));
                            }
                            if (applyListener != null) {
                                applyListener.onApply();
                            }
                        } else {
                            QLog.de(TAG, "user manually refuse OVERLAY_PERMISSION");
                            if (applyListener != null) {
                                applyListener.onCancel();
                            }
                        }
                    }
                }, replaceListener);
            }
        }
    }

    /**
     * Public and static, so it can open the page without the dialog. It reads the action constant
     * by reflection and targets a package: URI for this app so the page opens on its entry. It
     * throws if the field cannot be read, which callers must handle.
     */
    public static void commonROMPermissionApplyInternal(Activity activity) throws NoSuchFieldException, IllegalAccessException {
        Class clazz = Settings.class;
        Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

        Intent intent = new Intent(field.get(null).toString());
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE_FLOAT_PERMISSION);
    }

    /**
     * The confirmation pop-up window of the authority of Float
     */
    private void showConfirmDialog(Context context, OnConfirmResult result, OnPermissionDialogReplaceListener replaceListener) {
        // A non-null replacement takes over entirely and must call result.confirmResult itself,
        // otherwise neither onApply nor onCancel ever fires.
        if (replaceListener != null) {
            replaceListener.showConfirmDialog(context, result);
        } else {
            String message = "您的手机没有授予悬浮窗权限，请开启后再试";
            showDefaultConfirmDialog(context, message, result);
        }
    }

    private void showDefaultConfirmDialog(Context context, String message, final OnConfirmResult result) {
        // The left button maps to false (decline) and the right button to true (go to settings).
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                result.confirmResult(false);
            }

            @Override
            public void onRightClick() {
                result.confirmResult(true);
            }
        };

        IDialogLifeCycleListener dialogLifeCycleListener = null;
        // Built non-cancelable, so the user answers through one of the two buttons.
        new PureTextDialogBuilder.Builder(context, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr(message)
                .setLeftTextStr("暂不开启")
                .setRightTextStr("现在去开启")
                .setCancelable(false)
                .setMenuClickListener(dialogListener)
                .setLifeCycleListener(dialogLifeCycleListener)
                .build().build().show();
    }

    /**
     * Outcome of the confirmation: onApply after a confirm, once the page has been requested, and
     * onCancel after a decline.
     */
    public interface OnApplyListener {
        void onApply();

        void onCancel();
    }

    /**
     * Carries the user's choice back from whichever dialog is shown: true to open settings, false
     * to decline.
     */
    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    /**
     * Lets the caller show its own confirmation UI in place of the default dialog, reporting into
     * the OnConfirmResult it is given.
     */
    public interface OnPermissionDialogReplaceListener {
        void showConfirmDialog(Context context, OnConfirmResult result);
    }
}
