/*
 * Keeps a record of open activities, each entry holding the simple class name, a process tag and a
 * weak reference, in push order. putA appends an entry and popA removes one, and both act only
 * when the name from setProcessName matches the main or webview process name. In the webview
 * process they also broadcast each change under a permission. The query methods read the list from
 * its newest end and answer only in the main process. The singleton also stores an app version and
 * a Lua adapter given together to setAppLuaAdapter.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.foundation.JarEnv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TPActivityUtil {

    private static final String TAG = "TPActivityUtil";

    /**
     * Both stay empty or null until setAppLuaAdapter stores them as a pair.
     */
    private String mAppVersion = "";
    private ILuaAdapter mAppLuaAdapter = null;

    public static class ActUnit {
        public String processName;//进程名称
        public String activityName;//activity名称
        /**
         * A weak reference does not keep the activity alive, so get can return null for an entry
         * still in the list.
         */
        public WeakReference<Activity> mActivityWeakReference;
    }

    /**
     * Entries are appended, so index size-1 is the newest activity and index 0 the oldest.
     */
    private ArrayList<ActUnit> mAStack = new ArrayList<ActUnit>();

    private static class SingletonHolder {
        /**
         * The JVM creates the instance when getSingleton first touches the holder class.
         */
        private static TPActivityUtil instance = new TPActivityUtil();
    }

    /**
     * Empty until setProcessName is called. While it matches neither process name, putA and popA
     * do nothing and every query returns null.
     */
    private String mProcessName = "";//"com.tencent.portfolio"or"com.tencent.portfolio:webview"

    private TPActivityUtil() {
    }

    public static TPActivityUtil getSingleton() {
        return SingletonHolder.instance;
    }

    public void setAppLuaAdapter(String version, ILuaAdapter adapter) {
        mAppVersion = version;
        mAppLuaAdapter = adapter;
    }

    public ILuaAdapter getLuaAdapter(){
        return mAppLuaAdapter;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getProcessName() {
        return mProcessName;
    }

    /**
     * 设置进程名字，用于判断栈中的activity属于哪个进程
     * @param processName
     */
    public void setProcessName(String processName) {
        mProcessName = processName;
    }

    /**
     * 把栈中的activity名称用"/"拼接成路径
     * @return
     */
    public String getActivityStackPath(){
        // Builds, for example, "MainActivity/DetailActivity/": oldest first, with a trailing
        // slash. An empty list gives "".
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0, len = mAStack.size(); i < len; i++) {
                sb.append(mAStack.get(i).activityName).append("/");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 展示队列中的Activity名字
     * @param NeedShowDebug
     * @return
     */
    public String getActivityStackInfo(boolean NeedShowDebug) {

        // Each line is the tag joined to the name, such as "(m)MainActivity". When NeedShowDebug
        // is set and the report is non-empty, " debug:" and the crash report string follow.
        StringBuilder sb = new StringBuilder(1024);
        try {

            int size = mAStack.size();
            for (int i = 0; i < size ; i++) {
                sb.append(mAStack.get(i).processName).append(mAStack.get(i).activityName);
                if(NeedShowDebug){
                    // Only entries whose activity is still reachable and is of one of the two base
                    // classes add a debug part.
                    if (mAStack.get(i).mActivityWeakReference.get() != null) {
                        if (mAStack.get(i).mActivityWeakReference.get() instanceof TPBaseActivity ) {
                            TPBaseActivity activity = (TPBaseActivity) mAStack.get(i).mActivityWeakReference.get();
                            if(!TextUtils.isEmpty(activity.getCrashReportString())){
                                sb.append(" debug:" + activity.getCrashReportString());
                            }
                        }else if (mAStack.get(i).mActivityWeakReference.get() instanceof TPBaseFragmentActivity) {
                            TPBaseFragmentActivity activity = (TPBaseFragmentActivity) mAStack.get(i).mActivityWeakReference.get();
                            if(!TextUtils.isEmpty(activity.getCrashReportString())){
                                sb.append(" debug:" + activity.getCrashReportString());
                            }
                        }
                    }
                }
                sb.append("\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public Activity peakLastValidActivity() {
        Activity activity = null;
        try {
            // Scans from the newest entry and skips entries whose activity was collected or is
            // finishing. It returns null when none qualifies.
            for (int i = mAStack.size() - 1; i >= 0; i--) {
                if (mAStack.get(i).processName.equals("(m)")) {
                    Activity act = mAStack.get(i).mActivityWeakReference.get();
                    if (act != null && !act.isFinishing()) {
                        return act;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public void putA(Activity activity) {
        try {
            // The main process records the activity locally. The webview process first broadcasts
            // the tag "(w)" and the name, then records the activity locally too.
            if (mProcessName.equals("com.tencent.portfolio")) {

                ActUnit actUnit = new ActUnit();
                actUnit.mActivityWeakReference = new WeakReference<Activity>(activity);
                actUnit.activityName = activity.getClass().getSimpleName();
                actUnit.processName = "(m)";
                mAStack.add(actUnit);

            } else if (mProcessName.equals("com.tencent.portfolio:webview")) {
                // 发广播通知activity入栈
                Intent intent = new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY");
                intent.putExtra("pn", "(w)");
                intent.putExtra("an", activity.getClass().getSimpleName());
                // Sent with a receiver permission, so only receivers that hold it get the
                // broadcast.
                JarEnv.mApplication.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
                ActUnit actUnit = new ActUnit();
                actUnit.mActivityWeakReference = new WeakReference<Activity>(activity);
                actUnit.activityName = activity.getClass().getSimpleName();
                // Tagged "(m)" in both branches, which is the tag peakLastValidActivity looks for.
                actUnit.processName = "(m)";
                mAStack.add(actUnit);
            }
        } catch (Exception e) {
            // An exception, such as getClass on a null activity, is caught and printed before
            // anything is added, so the list stays unchanged.
            e.printStackTrace();
        }
    }

    public void popA(Activity a) {

        // Removes the newest entry with the same simple class name, which may belong to another
        // instance. With [Main, Detail, Detail] and the older Detail closing, index 2 is removed.
        // Unlike putA, this method catches no exceptions.
        if (mProcessName.equals("com.tencent.portfolio")) {
            for (int i = mAStack.size() - 1; i >= 0; i--) {
                if (mAStack.get(i).activityName.equals(a.getClass().getSimpleName())) {
                    mAStack.remove(i);
                    break;
                }
            }
        } else if (mProcessName.equals("com.tencent.portfolio:webview")) {
            // 发广播通知activity出栈
            Intent intent = new Intent("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY");
            intent.putExtra("pn", "(w)");
            intent.putExtra("an", a.getClass().getSimpleName());
            JarEnv.mApplication.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
            for (int i = mAStack.size() - 1; i >= 0; i--) {
                if (mAStack.get(i).activityName.equals(a.getClass().getSimpleName())) {
                    mAStack.remove(i);
                    break;
                }
            }
        }
    }

    /** The simple class name of the top activity, "" when there is none. */
    public String getTopActivityName() {
        Activity activity = getTopActivity();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /** True while the top activity is a splash page. */
    public boolean getSplashing() {
        // A case-sensitive substring test on the simple name. When there is no top activity the
        // name is "", so the result is false.
        return getTopActivityName().contains("Splash");
    }

    public Activity getTopActivity() {
        Activity activity = null;
        // Returns null in the webview process, on an empty list, or when the newest entry's
        // activity was collected.
        if (mProcessName.equals("com.tencent.portfolio")) {
            int count = mAStack.size();
            if (count > 0) {
                ActUnit act = mAStack.get(count - 1);
                if (act != null && act.mActivityWeakReference != null) {
                    activity = act.mActivityWeakReference.get();
                    return activity;
                }
            }
        }

        return null;
    }

    /** The newest open activity of this simple class name (main process only), or null. */
    public Activity findActivityByActivityName(String activityName) {
        if (mProcessName.equals("com.tencent.portfolio") && activityName != null) {
            // The newest match wins even if its activity was collected; in that case the result is
            // null, even when an older entry with the same name is still alive.
            for (int i = mAStack.size() - 1; i >= 0; i--) {
                ActUnit act = mAStack.get(i);
                if (act != null && activityName.equals(act.activityName) && act.mActivityWeakReference != null) {
                    return act.mActivityWeakReference.get();
                }
            }
        }
        return null;
    }

    public Activity getActivityByIndex(int index) {
        Activity activity = null;
        // Index 0 is the oldest entry, and any index outside 0..size-1 returns null.
        if (mProcessName.equals("com.tencent.portfolio")) {
            int count = mAStack.size();
            if (index >= 0 && index < count) {
                ActUnit act = mAStack.get(index);
                if (act != null && act.mActivityWeakReference != null) {
                    activity = act.mActivityWeakReference.get();
                    return activity;
                }
            }
        }

        return null;
    }

    public Activity getForwardActivity(Activity current) {
        if (mProcessName.equals("com.tencent.portfolio")) {
            int count = mAStack.size();

            // Matches by identity from the newest entry down and returns the entry just below. For
            // the bottom entry, i-1 is -1, which getActivityByIndex answers with null.
            for (int i = count - 1; i >= 0; --i) {
                Activity msgBox = getActivityByIndex(i);
                if (msgBox == current) {
                    return getActivityByIndex(i-1);
                }
            }
        }
        return null;
    }

    public Activity getSecondTopActivity() {
        Activity activity = null;

        // The entry one below the top. With fewer than two entries the result is null.
        if (mProcessName.equals("com.tencent.portfolio")) {
            int count = mAStack.size();
            if (count > 1) {
                ActUnit act = mAStack.get(count - 2);
                if (act != null && act.mActivityWeakReference != null) {
                    activity = act.mActivityWeakReference.get();
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getThirdTopActivity() {
        Activity activity = null;
        // The entry two below the top. With fewer than three entries the result is null.
        if (mProcessName.equals("com.tencent.portfolio")) {
            int count = mAStack.size();
            if (count > 2) {
                ActUnit act = mAStack.get(count - 3);
                if (act != null && act.mActivityWeakReference != null) {
                    activity = act.mActivityWeakReference.get();
                    return activity;
                }
            }
        }
        return null;
    }
}
