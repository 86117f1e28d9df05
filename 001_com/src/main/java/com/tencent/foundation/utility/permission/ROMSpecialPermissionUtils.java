/*
 * Checks and requests two extra permissions that exist only on particular ROMs, shown to the user
 * as lock screen display and background pop-up page. The read method depends on the ROM that
 * AndroidRom reports: one branch queries a permission provider by package name, the other calls
 * AppOpsManager.checkOpNoThrow by reflection with fixed op codes. Any other ROM, and any failed
 * read, counts as granted. applyROMSpecialPermission only shows an explanation dialog and reports
 * the choice. Opening settings is the separate call jumpToPermissionPage, which tries ROM-specific
 * pages, falls back to the app details page, and starts every page for result under
 * REQUEST_CODE_ROM_SPECIAL_PERMISSION.
 */
package com.tencent.foundation.utility.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogWithCustomizedContentBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.portfolio.utils.AndroidRom;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.tpfoundation.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the vivo and Xiaomi specific lock screen display and background pop-up page permissions
 */
public class ROMSpecialPermissionUtils {

    /**
     * Shared request code for every settings page this class starts, so onActivityResult can
     * recognise the return.
     */
    public static final int REQUEST_CODE_ROM_SPECIAL_PERMISSION = 600;

    /**
     * Whether both the lock screen display and the background pop-up page permissions are granted
     *
     * @param context Context
     * @return True if both permissions are granted (always true on other ROMs)
     */
    public static boolean hasLockScreenFunctionPermission(Context context) {
        // Short-circuits: when lock screen display is denied, the background-start state is never
        // read.
        return hasLockShowPermission(context) && hasBackgroundStartActivityPermission(context);
    }

    /**
     * Status of granting permission to lock screen display
     *
     * @param context Context
     */
    public static boolean hasLockShowPermission(Context context) {
        // The isVivo branch is tested first, so it wins if both checks match. Unmatched ROMs
        // report granted without any read.
        if (AndroidRom.isVivo()) {
            return getVivoLockShowPermissionStatus(context);
        } else if (AndroidRom.isMiui()) {
            return getXiaoMiLockShowPermissionStatus(context);
        }
        return true;
    }

    /**
     * Status of granting permission to pop-up pages
     */
    public static boolean hasBackgroundStartActivityPermission(Context context) {
        if (AndroidRom.isVivo()) {
            return getVivoBackgroundStartActivityPermissionStatus(context);
        } else if (AndroidRom.isMiui()) {
            return getXiaoMiBackgroundStartActivityPermissionStatus(context);
        }
        return true;
    }

    /**
     * Unlike the checks, an unmatched ROM here still gets the generic app details page. It takes
     * an Activity because every page is started for result.
     */
    public static void jumpToPermissionPage(Activity context) {
        if (AndroidRom.isVivo()) {
            jumpToVivoPermissionPage(context);
        } else if (AndroidRom.isMiui()) {
            jumpToXiaoMiPermissionPage(context);
        } else {
            commonJumpToAppDetailsSetting(context);
        }
    }

    /**
     * 通用跳转到应用详情设置页面
     *
     * @param context 上下文
     */
    private static void commonJumpToAppDetailsSetting(Activity context) {
        // This is the final fallback, so an exception thrown when starting it propagates to the
        // caller.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivityForResult(intent, REQUEST_CODE_ROM_SPECIAL_PERMISSION);
    }

    private static void jumpToXiaoMiPermissionPage(Activity context) {
        // Tries the permission editor activity first, then the alternate editor class name, then
        // the app details page. Each failure to start moves on to the next.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivityForResult(localIntent, REQUEST_CODE_ROM_SPECIAL_PERMISSION);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivityForResult(localIntent, REQUEST_CODE_ROM_SPECIAL_PERMISSION);
            } catch (Exception exception) {
                commonJumpToAppDetailsSetting(context);
            }
        }
    }

    private static void jumpToVivoPermissionPage(Activity context) {
        // applyIntent returns the first candidate page that resolves, or null when none does. Any
        // exception while starting falls back to the app details page.
        Intent intent = applyIntent(context);
        try {
            context.startActivityForResult(intent, REQUEST_CODE_ROM_SPECIAL_PERMISSION);
        } catch (Exception e) {
            commonJumpToAppDetailsSetting(context);
        }
    }

    /**
     * Gets whether the vivo lock screen display permission is granted
     * True if granted or the state can't be read
     *
     * @param context
     * @return
     */
    private static boolean getVivoLockShowPermissionStatus(Context context) {
        String pkg = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
        String[] selectionArgs = new String[]{pkg};
        try {
            Cursor cursor = ContactsMonitor.query(context.getContentResolver(), uri, null, "pkgname = ?",
                    selectionArgs, null);
            // A null cursor, a missing row or any Throwable leads to the final return true. Only a
            // row whose currentstate is not 0 gives false; for example, currentstate 1 returns
            // false.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // 0-open 1-close
                    int currentStatus = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return currentStatus == 0;
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Gets whether the vivo background pop-up page permission is granted
     * True if granted or the state can't be read
     */
    private static boolean getVivoBackgroundStartActivityPermissionStatus(Context context) {
        String pkg = context.getPackageName();
        // Same query shape as the lock screen check, against the background activity table.
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String[] selectionArgs = new String[]{pkg};
        try {
            Cursor cursor = ContactsMonitor.query(context.getContentResolver(), uri, null, "pkgname = ?",
                    selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // 0-open 1-close
                    int currentStatus = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return currentStatus == 0;
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks the Xiaomi background pop-up page app op (10021); true if allowed or the check fails
     */
    private static boolean getXiaoMiBackgroundStartActivityPermissionStatus(Context context) {
        AppOpsManager appOpsManager = null;
        // Fallback result for every failure path below.
        boolean isSuccess = true;
        // Below KITKAT appOpsManager stays null, so the reflective lookup throws, the exception is
        // caught, and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }
        try {
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Calls checkOpNoThrow with the op code, this process's uid and the package name. Only
            // MODE_ALLOWED counts as granted, so for example MODE_IGNORED returns false.
            int result = ((Integer) ReflectMonitor.invoke(method, appOpsManager, Integer.valueOf(10021), Integer.valueOf(Process.myUid()), context.getPackageName()))
                    .intValue();
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Checks the Xiaomi lock screen display app op (10020); true if allowed or the check fails
     */
    private static boolean getXiaoMiLockShowPermissionStatus(Context context) {
        AppOpsManager appOpsManager = null;
        boolean isSuccess = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }
        try {
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Same as the background check except for the op code passed.
            int result = ((Integer) ReflectMonitor.invoke(method, appOpsManager, Integer.valueOf(10020), Integer.valueOf(Process.myUid()), context.getPackageName()))
                    .intValue();
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Get a page of jump as a list
     */
    private static List<Intent> intentList(Context context) {
        // Candidates in priority order: the per-app permission detail page, which is the only one
        // given this package name, then the permission manager tab, then two activities of a
        // second security package. The order decides which page applyIntent picks.
        List<Intent> intents = new ArrayList<Intent>();

        Intent intent1 = new Intent();
        intent1.putExtra("packagename", context.getPackageName());
        intent1.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intents.add(intent1);

        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        intents.add(intent2);

        Intent intent3 = new Intent();
        intent3.setComponent(new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.MainActivity"));
        intents.add(intent3);

        Intent intent4 = new Intent();
        intent4.setComponent(new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.MainGuideActivity"));
        intents.add(intent4);

        return intents;
    }

    /**
     * Check whether you can jump on a page
     */
    private static boolean canQueryIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // An intent is resolvable when the package manager returns at least one activity for it.
        // The query goes through InstalledAppListMonitor rather than calling PackageManager
        // directly.
        List<ResolveInfo> resolveInfo = InstalledAppListMonitor.queryIntentActivities(pm, intent, PackageManager.GET_PERMISSIONS);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Gets the first permission page that can be opened
     */
    private static Intent applyIntent(Context context) {
        List<Intent> intents = intentList(context);
        if (intents.isEmpty()) {
            return null;
        }

        // Returns the first resolvable candidate in list order, or null when none resolves.
        for (Intent intent : intents) {
            if (canQueryIntent(context, intent)) {
                return intent;
            }
        }

        return null;

    }

    /**
     * Only shows the explanation dialog and opens no page itself; reaching settings is left to the
     * listener.
     */
    public static void applyROMSpecialPermission(Context context, final OnApplyListener applyListener) {
        showConfirmDialog(context, applyListener);
    }


    /**
     * The confirmation pop-up window for the ROM special permissions
     */
    private static void showConfirmDialog(Context context, final OnApplyListener result) {

        // Both buttons call the listener directly, so it must be non-null. Left maps to onCancel
        // and right to onApply.
        IDialogMenuClickListener dialogListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                result.onCancel();
            }

            @Override
            public void onRightClick() {
                result.onApply();
            }
        };

        ArrayList<IContentComponent> iContentComponentList = new ArrayList<>();
        // The layout must contain the top_info_txt and bottom_info_txt TextViews, which are looked
        // up right after inflation and filled below.
        ROMSpecialPermissionDialogContentComponent romSpecialPermissionDialogContentComponent = new ROMSpecialPermissionDialogContentComponent(context, R.layout.rom_special_permission_dialog_layout);
        iContentComponentList.add(romSpecialPermissionDialogContentComponent);
        TextView top = (TextView) romSpecialPermissionDialogContentComponent.getView().findViewById(R.id.top_info_txt);
        TextView bottom = (TextView) romSpecialPermissionDialogContentComponent.getView().findViewById(R.id.bottom_info_txt);
        SpannableString spannableString = new SpannableString("为了兼容部分机型，需开启2个权限");
        ForegroundColorSpan span = new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        // Offsets 12 to 14, end exclusive, cover the two characters starting at the digit 2,
        // giving the count the primary color. Changing the text means recomputing these offsets.
        spannableString.setSpan(span, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        top.setText(spannableString);
        SpannableString spannableString1 = new SpannableString("\"锁屏显示、后台弹出页面\"");
        ForegroundColorSpan span2 = new ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Primary));
        // Colors the whole second line, quotation marks included.
        spannableString1.setSpan(span2, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottom.setText(spannableString1);
        IDialogLifeCycleListener dialogLifeCycleListener = null;
        // Built non-cancelable, so the dialog is answered only through its two buttons.
        new PureTextDialogWithCustomizedContentBuilder.Builder(context, false, BottomMenuStyle.Double)
                .setCustomContent(iContentComponentList)
                .setLeftText("暂不开启")
                .setRightText("现在去开启")
                .setCancelable(false)
                .setMenuClickListener(dialogListener)
                .setLifeCycleListener(dialogLifeCycleListener)
                .build().build().show();
    }

    /**
     * Receives the dialog choice: onApply for the right button, onCancel for the left.
     */
    public interface OnApplyListener {
        void onApply();

        void onCancel();
    }

}
