/*
 * Starts and closes Android activities, choosing animations through TPAnimHelper, and answers two
 * questions about the activity task. Every start path follows the same order: skip when the source
 * activity is null or finishing, check and update the shared last-start time and target class,
 * write the two return-animation keys into the extras, start the intent, then call
 * overridePendingTransition. The close paths call setResult where needed, then finish, then apply
 * a transition only when both animation values are positive. TPBaseActivity and
 * TPBaseFragmentActivity instances supply their own stored animation pair.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.portfolio.module.base_animmodule.TPAnimHelper;

/**
* Activity的帮助类，开放了各种跳转Activity的接口，支持自定义动画。
*/
public class TPActivityHelper {
    /**
     * Time in milliseconds of the last accepted start, shared by every start method. The initial
     * -1 makes the first call pass the strictly-greater test.
     */
    private static long mLastSystemTime = -1L;
    /**
     * Target class of the last accepted start. The repeat check compares it by reference, so only
     * the same Class object counts as a repeat.
     */
    private static Class<?> mLastClass = null;
    /**
     * Window in milliseconds in which a second start of the same class is dropped. With 0, a later
     * time differs by at least 1, so the check never drops a call.
     */
    private static final long ACTIVITY_MIN_INTERVAL = 0;
    /**
     * The start methods never give these codes to the framework directly; they pass each one
     * through TPAnimHelper.getEnterAnim or getExitAnim first.
     */
    public static final int ANIM_NOTHING = 111;//无动画
    public static final int ANIM_FADE_IN = 108;//淡入效果
    public static final int ANIM_FADE_OUT = 109;//淡出效果
    public static final int ANIM_HOLD = 110;//动画停留

    public static final int ANIM_SLIDE_IN_LEFT = 100;//自左入打开
    public static final int ANIM_SLIDE_OUT_LEFT = 101;//自左出关闭
    public static final int ANIM_SLIDE_IN_RIGHT = 102;//自右入打开
    public static final int ANIM_SLIDE_OUT_RIGHT = 103;//自右出关闭
    public static final int ANIM_SLIDE_IN_DOWN = 104;//自下入打开
    public static final int ANIM_SLIDE_OUT_DOWN = 105;//自下出关闭
    public static final int ANIM_SLIDE_IN_UP = 106;//自上入打开
    public static final int ANIM_SLIDE_OUT_UP = 107;//自上出关闭
    public static final int ANIM_SLIDE_OUT_LEFT_QUICK = 112;//左出关闭加快
    public static final int ANIM_SLIDE_IN_RIGHT_QUICK = 113;//自右入打开加快

    public static final String BUNDLE_KEY_PAGE_ID = "BUNDLE_KEY_PAGE_ID";
    /**
     * Every start writes both keys into the started intent's extras. The enter key receives the
     * getExitAnim mapping of the exit request, and the exit key receives that of the enter
     * request.
     */
    public static final String BUNDLE_KEY_ENTER_ANIM = "activity_return_enterAnim";
    public static final String BUNDLE_KEY_EXIT_ANIM = "activity_return_exitAnim";

    /**
     * 跳转参数对象
     */
    public static class StartActivityParam {
        /**
         * Filled in by the caller for one start. If mFromActivity is null or finishing,
         * showActivity does nothing.
         */
        public Activity mFromActivity;
        public Class<?> mToActivityClass;
        public String mAction;
        public Bundle mBundle;
        /**
         * Read only when mForResultMode is true.
         */
        public int mRequestCode;
        /**
         * Both animations default to ANIM_NOTHING, so a caller that sets neither still goes
         * through TPAnimHelper with that code.
         */
        public int mEnterAnim = ANIM_NOTHING;
        public int mExitAnim = ANIM_NOTHING;
        public boolean mForResultMode = false;
    }

    /**
     * 统一Activity跳转，以后使用这个接口进行跳转页面
     * @param startParam
     */
    public static void showActivity(StartActivityParam startParam) {
        // Returns silently for a null param, a null source or a finishing source, so the caller
        // gets no sign that the start was skipped.
        if (startParam == null) {
            return;
        }
        if (startParam.mFromActivity == null || startParam.mFromActivity.isFinishing()) {
            return;
        }
        long systemTime = System.currentTimeMillis();
        // Drops a repeat start of the same class inside ACTIVITY_MIN_INTERVAL. The systemTime >
        // mLastSystemTime guard means a clock that went backwards never blocks a start.
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && startParam.mToActivityClass == mLastClass) {
            return;
        }
        // Recorded before the intent is built, so the next repeat check counts from this accepted
        // request.
        mLastSystemTime = systemTime;
        mLastClass = startParam.mToActivityClass;

        // A null bundle is replaced by a new one. A caller's bundle is written to directly, so it
        // keeps the two animation keys afterward, and any values it already had under them are
        // overwritten.
        Bundle data = startParam.mBundle;
        if (data == null) {
            data = new Bundle();
        }

        // The pairing is crossed. For example, mEnterAnim=ANIM_SLIDE_IN_RIGHT with
        // mExitAnim=ANIM_SLIDE_OUT_LEFT puts getExitAnim(ANIM_SLIDE_OUT_LEFT) under the enter key.
        data.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(startParam.mExitAnim));
        data.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(startParam.mEnterAnim));
        Intent intent = new Intent(startParam.mFromActivity, startParam.mToActivityClass);
        // A null or empty action leaves the intent's action unset, so the explicit class alone
        // picks the target.
        if (!TextUtils.isEmpty(startParam.mAction)) {
            intent.setAction(startParam.mAction);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        // mRequestCode is used only in result mode.
        if(startParam.mForResultMode){
            startParam.mFromActivity.startActivityForResult(intent, startParam.mRequestCode);
        }else {
            startParam.mFromActivity.startActivity(intent);
        }
        // Called straight after the start so the transition applies to it. The incoming page uses
        // getEnterAnim of mEnterAnim and the outgoing page uses getEnterAnim of mExitAnim.
        startParam.mFromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(startParam.mEnterAnim), TPAnimHelper.getEnterAnim(startParam.mExitAnim));
    }

    /**
     * 打开下一个Activity,不带返回结果,不带动画
     * @param fromActivity : 调用 方法的Activity
     * @param toActivityClass: 打开的个Activity的Class
     * @param action : 假如有Action 传入就可以
     * @param data : 需要传入值，就传这个包，没有就传null
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass,
                                    String action, Bundle data) {
        // Both animations are ANIM_NOTHING, and that code still goes through TPAnimHelper and
        // overridePendingTransition.
        showActivity(fromActivity, toActivityClass, action, data, ANIM_NOTHING, ANIM_NOTHING);
    }

    /**
     * 打开下一个Activity,不带返回结果
     * @param fromActivity : 调用 方法的Activity
     * @param toActivityClass: 打开的个Activity的Class
     * @param bundle : 需要传入值，就传这个包，没有就传null
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, Bundle bundle) {
        showActivity(fromActivity, toActivityClass, null, bundle, ANIM_NOTHING, ANIM_NOTHING);
    }

    /**
     * 打开下一个Activity,不带返回结果
     * @param fromActivity 调用 方法的Activity
     * @param toActivityClass 打开的个Activity的Class
     * @param bundle 需要传入值，就传这个包，没有就传null
     * @param enterAnim 页面跳入的动画
     * @param exitAnim 当前页面被pop的动画
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, Bundle bundle, int enterAnim, int exitAnim) {
        // Not a for-result start despite the int parameters: the two ints are animation codes. In
        // the four-argument overload below, the single int is a request code.
        showActivity(fromActivity, toActivityClass, null, bundle, enterAnim, exitAnim);
    }

    /**
     * 打开下一个Activity,不带返回结果,Activity动画由TPAnimHelper统一指定
     * @param fromActivity 调用
     * @param toActivityClass 跳转进入的Activity
     * @param action 假如有Action 传入就可以
     * @param bundle 需要传入的值，就传这个包，没有就传null
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, String action,
                                    Bundle bundle, int enterAnim, int exitAnim) {
        // Same guards and steps as showActivity(StartActivityParam) in plain mode. It returns
        // nothing, so a skipped start is silent.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));
        Intent intent = new Intent(fromActivity, toActivityClass);
        if (action != null && action.length() > 0) {
            intent.setAction(action);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
    }

    /**
     * 打开下一个Activity,带返回结果,Activity逆向动画由TPAnimHelper统一定义
     * @param fromActivity 调用
     * @param toActivityClass 跳转进入的Activity
     * @param action 假如有Action 传入就可以
     * @param bundle 需要传入的值，就传这个包，没有就传null
     * @param enterAnim 进入动画
     * @param exitAnim 退出动画
     * @param requestCode 请求码
     */
    @Deprecated
    public static boolean showActivityForResult(Activity fromActivity, Class<?> toActivityClass, String action,
                                                Bundle bundle, int enterAnim, int exitAnim, int requestCode) {
        // Returns false when the source is missing or finishing or when the repeat check drops the
        // call. It returns true only after startActivityForResult was called.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return false;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return false;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));
        Intent intent = new Intent(fromActivity, toActivityClass);
        if (action != null && action.length() > 0) {
            intent.setAction(action);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromActivity.startActivityForResult(intent, requestCode);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
        return true;
    }

    /**
     * 打开下一个Activity,带返回结果,不带动画
     * @param fromActivity 调用
     * @param toActivityClass 跳转到的Activity
     * @param bundle 需要传入的值，就传这个包，没有就传null
     * @param requestCode 请求码
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, Bundle bundle, int requestCode) {
        // The int here is a request code, so this overload starts for a result with ANIM_NOTHING
        // for both animations, unlike the five-argument overload whose ints are animations.
        showActivity(fromActivity, toActivityClass, null, bundle, requestCode, ANIM_NOTHING, ANIM_NOTHING);
    }

    /**
     * 打开下一个Activity,带返回结果,Activity动画由TPAnimHelper统一定义
     * @param fromActivity
     * @param toActivityClass
     * @param bundle
     * @param requestCode
     * @param enterAnim
     * @param exitAnim
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, Bundle bundle, int requestCode,
                                    int enterAnim, int exitAnim) {
        showActivity(fromActivity, toActivityClass, null, bundle, requestCode, enterAnim, exitAnim);
    }

    /**
     * 打开下一个Activity,带返回结果
     * @param fromActivity
     * @param toActivityClass
     * @param action
     * @param bundle
     * @param requestCode
     * @param enterAnim
     * @param exitAnim
     */
    @Deprecated
    public static void showActivity(Activity fromActivity, Class<?> toActivityClass, String action,
                                    Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        // Same steps as showActivityForResult, but it returns nothing, so callers cannot tell a
        // dropped start from one that went ahead.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));
        Intent intent = new Intent(fromActivity, toActivityClass);
        if (action != null && action.length() > 0) {
            intent.setAction(action);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromActivity.startActivityForResult(intent, requestCode);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
    }

    /**
     * 关闭Activity,Activity出场动画使用TPBaseActivity中定义的动画
     * 这个是统一方法，如果是继承了TPBaseActivity的就走基类封装有的逻辑。
     * @param activity
     */
    public static void closeActivity(Activity activity) {
        // A TPBaseActivity or TPBaseFragmentActivity closes with its stored mEnterAnimation and
        // mExitAnimation. Any other activity just finishes with no transition override.
        if (activity == null) {
            return;
        }
        if (activity instanceof TPBaseActivity) {
            TPBaseActivity tpBaseActivity = (TPBaseActivity) activity;
            closeActivityInner(activity, tpBaseActivity.mEnterAnimation, tpBaseActivity.mExitAnimation);
            return;
        }

        if (activity instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity tpBaseActivity = (TPBaseFragmentActivity) activity;
            closeActivityInner(activity, tpBaseActivity.mEnterAnimation, tpBaseActivity.mExitAnimation);
            return;
        }
        activity.finish();
    }

    /**
     * 关闭Activity,Activity出场动画使用TPAnimHelper统一定义
     * @param activity
     */
    public static void closeActivity(Activity activity, int startAnim, int endAnim) {
        // Each code goes through TPAnimHelper.getExitAnim, and the transition is overridden only
        // when both raw codes are positive.
        if (activity == null) {
            return;
        }
        // finish comes before overridePendingTransition so the override applies to this close.
        activity.finish();
        if (startAnim > 0 && endAnim > 0) {
            activity.overridePendingTransition(TPAnimHelper.getExitAnim(startAnim), TPAnimHelper.getExitAnim(endAnim));
        }
    }

    /**
     * 关闭Activity,Activity出场没有动画
     * @param activity
     */
    public static void closeActivityNoAnimation(Activity activity) {
        // Passing 0 for both fails the positive check in closeActivity, so no transition is
        // overridden.
        closeActivity(activity, 0, 0);
    }

    /**
     * 使用方不要调用，请调用closeActivity这个统一方法。
     * @param activity
     * @param startAnim
     * @param endAnim
     */
    private static void closeActivityInner(Activity activity, int startAnim, int endAnim) {
        // Unlike the public three-argument closeActivity, the values go to
        // overridePendingTransition unchanged, without TPAnimHelper, because they are the
        // activity's stored animation fields.
        if (activity == null) {
            return;
        }
        activity.finish();
        if (startAnim > 0 && endAnim > 0) {
            activity.overridePendingTransition(startAnim, endAnim);
        }
    }

    /**
     * 关闭Activity而返回执行结果,带动画
     * 这个是统一方法，如果是继承了TPBaseActivity的就走基类封装有的逻辑。
     * @param data 返回数据
     * @param code 返回码，传给setResult
     */
    public static void closeActivityWithResult(Activity activity, int code, Intent data) {
        // Base-class activities hand over to the five-argument form with their stored animations.
        // Other activities set the result and finish with no override.
        if (activity instanceof TPBaseActivity) {
            TPBaseActivity tpBaseActivity = (TPBaseActivity) activity;
            closeActivityWithResult(activity, code, data, tpBaseActivity.mEnterAnimation, tpBaseActivity.mExitAnimation);
            return;
        }
        if (activity instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity tpBaseActivity = (TPBaseFragmentActivity) activity;
            closeActivityWithResult(activity, code, data, tpBaseActivity.mEnterAnimation, tpBaseActivity.mExitAnimation);
            return;
        }
        // A null data uses the one-argument setResult, so no intent is attached.
        if (data == null) {
            activity.setResult(code);
        } else {
            activity.setResult(code, data);
        }
        activity.finish();
    }

    /**
     * 关闭Activity而返回执行结果,带动画
     * @param data 返回数据
     * @param code 返回码，传给setResult
     * @param startAnim
     * @param endAnim
     */
    public static void closeActivityWithResult(Activity activity, int code, Intent data, int startAnim, int endAnim) {
        if (activity == null) {
            return;
        }
        if (data == null) {
            activity.setResult(code);
        } else {
            activity.setResult(code, data);
        }
        activity.finish();
        // The values are used raw, not through TPAnimHelper, and both must be positive.
        if (startAnim > 0 && endAnim > 0) {
            activity.overridePendingTransition(startAnim, endAnim);
        }
    }

    /**
     * 延迟静默关闭Activity
     * @param activity
     * @param delay
     */
    public static void delaySilentQuitActivity(final Activity activity, int delay) {
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs a
        // thread with one, normally the main thread. The delay is in milliseconds, and the
        // runnable holds the activity until it calls finish.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, delay);
    }

    /**
     * 判断加入的Activity是否是Task的栈底的Activity
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isAtEndOfStack(Activity activity) {
        // Returns false for a null activity. Otherwise the activity is used only to reach the
        // system service.
        if (activity == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the first task of getRunningTasks(1), the most recent one, and reports true
        // when it holds one activity or fewer.
        ActivityManager.RunningTaskInfo ti = activityManager.getRunningTasks(1).get(0);
        return ti != null && ti.numActivities <= 1;
    }

    public static boolean isActivityInvalid(Activity activity) {
        // instanceof is false for null, so a null activity counts as invalid, as does one that is
        // finishing.
        if(!(activity instanceof Activity)) {
            return true;
        }
        if(((Activity) activity).isFinishing()){
            return true;
        }
        return false;
    }

    /**
     * 以ClearTop方式打开Activity
     * @param fromActivity
     * @param toActivityClass
     * @param bundle
     * @param enterAnim
     * @param exitAnim
     */
    @Deprecated
    public static void showActivityClearTop(Activity fromActivity, Class<?> toActivityClass,
                                    Bundle bundle, int enterAnim, int exitAnim) {
        // Same guards, repeat check and animation keys as the plain start, but no action is set.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));
        Intent intent = new Intent(fromActivity, toActivityClass);
        intent.putExtras(bundle);
        // setFlags replaces rather than adds, so FLAG_ACTIVITY_CLEAR_TOP is the only flag on this
        // new intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
    }

    /**
     * 用传入的Intent打开页面
     * @param fromActivity
     * @param toActivityClass
     * @param intent
     * @param enterAnim
     * @param exitAnim
     */
    @Deprecated
    public static void showActivityRouter(Activity fromActivity, Class<?> toActivityClass,
                                          Intent intent, int enterAnim, int exitAnim) {
        // The caller's intent is started as given. toActivityClass takes part only in the repeat
        // check.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        // The extras read from the intent gain the two animation keys and are merged back with
        // putExtras, which overwrites earlier values under those keys.
        Bundle bundle = intent.getExtras();
        if(bundle == null){
            bundle = new Bundle();
        }

        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
    }

    /**
     * 内部请求ForResult
     * @param fromActivity
     * @param toActivityClass
     * @param intent
     * @param requestCode
     * @param enterAnim
     * @param exitAnim
     */
    @Deprecated
    public static boolean showActivityForResultRouter(Activity fromActivity, Class<?> toActivityClass, Intent intent,
                                                      int requestCode, int enterAnim, int exitAnim) {
        // Returns false when the call is skipped, and true once startActivityForResult was called.
        if (fromActivity == null || fromActivity.isFinishing()) {
            return false;
        }

        long systemTime = System.currentTimeMillis();
        if ((systemTime > mLastSystemTime) && (systemTime - mLastSystemTime < ACTIVITY_MIN_INTERVAL) && toActivityClass == mLastClass) {
            return false;
        }
        mLastSystemTime = systemTime;
        mLastClass = toActivityClass;

        // A fresh bundle holds only the two animation keys. putExtras merges them into the
        // intent's existing extras instead of replacing those extras.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_ENTER_ANIM, TPAnimHelper.getExitAnim(exitAnim));
        bundle.putInt(BUNDLE_KEY_EXIT_ANIM, TPAnimHelper.getExitAnim(enterAnim));

        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, requestCode);
        fromActivity.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnim), TPAnimHelper.getEnterAnim(exitAnim));
        return true;
    }
}
