// Stand-in for SoulPermission (com.qw.soul.permission), the runtime-permission helper library: no registry serves it.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.bean.Special;
import com.qw.soul.permission.callbcak.CheckPermissionsDialogShowListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.qw.soul.permission.callbcak.SpecialPermissionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for the missing ones from the activity on top, through a
 * fragment without a view that receives the answer. init() must run first so the top activity is
 * known.
 */
public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();
    private static final String FRAGMENT_TAG = "soul_permission_request";

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.topActivity.get() == activity) {
                    INSTANCE.topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    private Context getContext() {
        Activity activity = topActivity.get();
        return application != null ? application : activity;
    }

    /** whether the app targets API 33 or later (where media permissions replace the storage ones) */
    public boolean appTargetApiGraterThan33() {
        Context context = getContext();
        return context != null && context.getApplicationInfo().targetSdkVersion >= 33;
    }

    public Permission checkSinglePermission(String permissionName) {
        Context context = getContext();
        int result = PackageManager.PERMISSION_DENIED;
        if (context != null) {
            result = context.checkSelfPermission(permissionName);
        }
        Activity activity = topActivity.get();
        boolean rationale = activity != null && result != PackageManager.PERMISSION_GRANTED
                && activity.shouldShowRequestPermissionRationale(permissionName);
        return new Permission(permissionName, result, rationale);
    }

    public Permission[] checkPermissions(String... permissions) {
        Permission[] result = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = checkSinglePermission(permissions[i]);
        }
        return result;
    }

    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        checkAndRequestPermission(permissionName, listener, null);
    }

    public void checkAndRequestPermission(String permissionName, final CheckRequestPermissionListener listener,
                                          CheckPermissionsDialogShowListener dialogListener) {
        checkAndRequestPermissions(Permissions.build(permissionName), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                listener.onPermissionOk(allPermissions[0]);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                listener.onPermissionDenied(refusedPermissions[0]);
            }
        }, dialogListener);
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        checkAndRequestPermissions(permissions, listener, null);
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener,
                                           final CheckPermissionsDialogShowListener dialogListener) {
        final Permission[] checked = checkPermissions(permissions.getPermissionsString());
        final List<String> missing = new ArrayList<>();
        for (Permission permission : checked) {
            if (!permission.isGranted()) {
                missing.add(permission.permissionName);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(checked);
            return;
        }
        final Activity activity = topActivity.get();
        RequestFragment fragment = activity != null ? attachFragment(activity) : null;
        if (fragment == null) {
            listener.onPermissionDenied(denied(checked));
            return;
        }
        final String[] asked = missing.toArray(new String[0]);
        if (dialogListener != null) {
            dialogListener.onPermissionDialogShow(checked, activity);
        }
        fragment.requestPermissions(asked, new PermissionResult() {
            @Override
            public void onResult(String[] names, int[] grantResults) {
                if (dialogListener != null) {
                    dialogListener.onPermissionDialogDismiss();
                }
                Permission[] now = checkPermissions(permissionsOf(checked));
                Permission[] refused = denied(now);
                if (refused.length == 0) {
                    listener.onAllPermissionOk(now);
                } else {
                    listener.onPermissionDenied(refused);
                }
            }
        });
    }

    public boolean checkSpecialPermission(Special special) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        // Only unknown app sources is checked in this stub: it counts as granted below API 26 (O),
        // or when the package manager says this app may request installs. Every other Special
        // answers false here, while the library also checks notification, overlay and
        // write-settings access.
        if (special == Special.UNKNOWN_APP_SOURCES) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        return false;
    }

    /** Opens the settings page for the special permission when it is missing; answers on return. */
    public void checkAndRequestPermission(final Special special, final SpecialPermissionListener listener) {
        if (checkSpecialPermission(special)) {
            listener.onGranted(special);
            return;
        }
        Activity activity = topActivity.get();
        RequestFragment fragment = activity != null ? attachFragment(activity) : null;
        if (fragment == null) {
            listener.onDenied(special);
            return;
        }
        // The unknown-app-sources settings page opens whichever Special was asked for. Any other
        // kind therefore still fails the check on return and ends in onDenied, while the library
        // opens each kind's own settings page.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        fragment.startForResult(intent, new ActivityResult() {
            @Override
            public void onResult(Intent data) {
                if (checkSpecialPermission(special)) {
                    listener.onGranted(special);
                } else {
                    listener.onDenied(special);
                }
            }
        });
    }

    public void goApplicationSettings() {
        goApplicationSettings(null);
    }

    /** Opens the app's detail page in the system settings; the callback runs on return. */
    public void goApplicationSettings(final GoAppDetailCallBack callBack) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        Activity activity = topActivity.get();
        RequestFragment fragment = callBack != null && activity != null ? attachFragment(activity) : null;
        if (fragment != null) {
            fragment.startForResult(intent, new ActivityResult() {
                @Override
                public void onResult(Intent data) {
                    callBack.onBackFromAppDetail(data);
                }
            });
        } else if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static String[] permissionsOf(Permission[] permissions) {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].permissionName;
        }
        return names;
    }

    private static Permission[] denied(Permission[] permissions) {
        List<Permission> refused = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!permission.isGranted()) {
                refused.add(permission);
            }
        }
        return refused.toArray(new Permission[0]);
    }

    private static RequestFragment attachFragment(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        FragmentManager manager = activity.getFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        return fragment;
    }

    interface PermissionResult {
        void onResult(String[] names, int[] grantResults);
    }

    interface ActivityResult {
        void onResult(Intent data);
    }

    /** A fragment with no view that asks for permissions and hands the answer on. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_PERMISSIONS = 2001;
        private static final int REQUEST_SETTINGS = 2002;

        private PermissionResult permissionResult;
        private ActivityResult activityResult;

        void requestPermissions(String[] permissions, PermissionResult result) {
            permissionResult = result;
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        }

        void startForResult(Intent intent, ActivityResult result) {
            activityResult = result;
            startActivityForResult(intent, REQUEST_SETTINGS);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_PERMISSIONS && permissionResult != null) {
                PermissionResult result = permissionResult;
                permissionResult = null;
                result.onResult(permissions, grantResults);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_SETTINGS && activityResult != null) {
                ActivityResult result = activityResult;
                activityResult = null;
                result.onResult(data);
            }
        }
    }
}
