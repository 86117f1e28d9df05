/*
 * Base activity that connects each page to shared app services across its lifecycle: a skin-aware
 * layout inflater factory, analytics reporting, a screenshot listener, a finish-me broadcast
 * receiver and a per-page list of lifecycle callbacks. Each lifecycle override logs, reports and
 * then passes a "/QQStock/<class>/<event>" path to lauchLuaScript. The matching ...End hooks build
 * the same path with an End suffix. onCreate and onNewIntent read an "act_tid" extra into task
 * lists. The task methods keep per-task step states and guide bubbles, which an award broadcast or
 * onDestroy tears down. The lifecycle callbacks flip mIsForeground, mIsVisible and mIsInLifeTime
 * so other code can ask which stage the page is in.
 */
package com.tencent.foundation.framework;

import com.tencent.foundation.framework.task.TaskBubble;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.eventtracker.resource.ResourceInspector;
import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.screenshot.ScreenShotListenManager;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.InputMethodManagerLeak;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.UiUtils;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.attr.base.DynamicAttr;
import com.tencent.portfolio.skin.loader.SkinInflaterFactory2;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinLog;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The navigation callbacks near the end of the class have empty bodies, so subclasses override
 * only the ones they need.
 */
public abstract class TPBaseActivity extends Activity implements IFoundationPageInterface,
        LifecycleNotify, IDynamicNewView, ISkinUpdate, IFoundationBroadCast,IAwardTaskContainer {

    /**
     * Animation resource ids read from the launching intent's extras in onCreate; they stay 0 when
     * the extra is absent or the intent has no extras at all.
     */
    public int mEnterAnimation = 0;
    public int mExitAnimation = 0;

    /**
     * Per-task map from step name to a state code: -1 means not started, 0 started and 1 complete;
     * a step missing from the map counts as neither started nor complete.
     */
    public HashMap<String, Map<String, Integer> > mStepsStatus = new HashMap<String, Map<String, Integer>>();

    /**
     * Created in onCreate and released in onDestroy; dynamicAddView and
     * setActivityRangeResponseSkin check it for null, but onThemeUpdate and onDestroy use it
     * directly, so those assume onCreate has run.
     */
    private SkinInflaterFactory2 mSkinInflaterFactory;
    /**
     * Callbacks added by registerLifecycleReceiver; created lazily, so it stays null until the
     * first registration, and onActivityDestroyed is the only callback method this class invokes
     * on them.
     */
    private List<Application.ActivityLifecycleCallbacks> mLifeLocalReceiver;
    private ILuaAdapter mLuaAdapter;
    /**
     * Must be called before onCreate to have an effect there, since onCreate applies the
     * application density only while no adapter is set; onDestroyEnd clears it.
     */
    protected void setLuaAdapter(ILuaAdapter adapter){
        mLuaAdapter = adapter;
    }

    /**
     * Simple name of the concrete subclass, used in log lines, report events and script paths.
     */
    private String mClassName = this.getClass().getSimpleName();
    /**
     * Set true in onResume and false in onPause.
     */
    private boolean mIsForeground = false;
    /**
     * Set true in onStart and false in onStop.
     */
    private boolean mIsVisible = false;
    /**
     * True from the end of onCreate's setup until onDestroy.
     */
    private boolean mIsInLifeTime = false;
    /**
     * Key code of the last onKeyDown not yet matched by an onKeyUp; -1 means no key is pending.
     */
    private int mLastKeyDownCode = -1;

    public static final String TAG = "TPBaseActivity";

    private TPCommonLoadingDialog mCommonLoadingDialog;
    /**
     * Receives the finish-activity broadcast; becomes null if registration fails in onCreate, and
     * again after it is unregistered in onDestroy.
     */
    private TPFoundationBroadcastReceiver mBroadcastReceiver = new TPFoundationBroadcastReceiver();

    private ScreenShotListenManager mScreenShotListenManager;
    /**
     * Lets startScreenShotListen and stopScreenShotListen start and stop the manager at most once
     * per onStart/onStop pair.
     */
    private boolean isHasScreenShotListener = false;

    /** the page itself, as the context its views and requests take */
    public Context getContext() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup made by this activity goes through the context that
        // ResourceInspector wraps around the base context.
        super.attachBaseContext(ResourceInspector.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory is installed before super.onCreate and before any setContentView, so
        // every view this page inflates passes through it; LayoutInflater accepts only one
        // factory, so this must be the first one set.
        mSkinInflaterFactory = new SkinInflaterFactory2();
        mSkinInflaterFactory.setActivity(this);
        this.getLayoutInflater().setFactory2(mSkinInflaterFactory);

        // On API 26 and later, a translucent or floating window has its orientation handled by
        // UiUtils.fixOrientation before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            UiUtils.fixOrientation(this);
            QLog.dd(TAG, "api 26 全屏横竖屏切换 crash");
        }

        JarEnv.lowVersionDetect(this);
        super.onCreate(savedInstanceState);
        changeStatusColor();

        Application application = this.getApplication();
        // Density is applied here only when no Lua adapter was set before onCreate; onResume
        // applies it unconditionally.
        if (application != null && mLuaAdapter == null) {
            TPApkUtil.setDensity(application, getResources());
        }

        if (mClassName != null) {
            if (JarNotify.bossReportListener() != null)
                JarNotify.bossReportListener().onReportEvent(mClassName + " onCreate");
            QLog.i(mClassName + " onCreate");
        }

        // If the intent has no extras, parseTaskInfo returns early on its own null check, then
        // extras.getInt throws a NullPointerException that the catch swallows, leaving both
        // animations at 0.
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            // 根据任务id来判断显示气泡的哪一个设置
            parseTaskInfo(intent);

            mEnterAnimation = extras.getInt("activity_return_enterAnim", 0);
            mExitAnimation = extras.getInt("activity_return_exitAnim", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsInLifeTime = true;
        JarEnv.refActivity(this);

        // The receiver accepts the finish action only from senders that hold the given permission;
        // if registering throws, the field is nulled so that setOnBroadCastFinishMeNotifyOn and
        // onDestroy skip it.
        if (mBroadcastReceiver != null) {
            mBroadcastReceiver.setBroadCastFinishDelegate(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY");

            try {
                registerReceiver(mBroadcastReceiver, intentFilter,
                        "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
            } catch (Throwable e) {
                mBroadcastReceiver = null;
            }
        }
		// Adds this page to TPActivityUtil's singleton; the matching popA runs once, either in
		// onPause when the page is finishing or else in onDestroy.
		TPActivityUtil.getSingleton().putA(this);
		
		// Only created here; listening starts in onStart and stops in onStop.
		mScreenShotListenManager = ScreenShotListenManager.newInstance(this);
    }

    /**
     * Returns early if already listening; if the manager reports needsShielding for this page, no
     * listener is attached and the flag stays false, so the check repeats on the next onStart.
     */
    private void startScreenShotListen() {
        if (this.isHasScreenShotListener) {
            return;
        }
        if (this.mScreenShotListenManager != null) {
            if (this.mScreenShotListenManager.needsShielding(this)) {
                return;
            }
            this.mScreenShotListenManager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        @Override
                        public void onShot(String imagePath) {
                            QLog.d("ScreenShotListenManager", "TPBaseActivity -> onShot: 获得截图路径：" + imagePath);
                            // Each screenshot path is forwarded as an app-wide share broadcast.
                            TPBaseActivity.this.sendBroadcast(imagePath);
                        }
                    }
            );
            this.mScreenShotListenManager.startListen();
            this.isHasScreenShotListener = true;
        }
    }

    /**
     * Stops only when a listener was started, then clears the flag so the next onStart can start
     * it again.
     */
    private void stopScreenShotListen() {
        if (!this.isHasScreenShotListener) {
            return;
        }
        if (this.mScreenShotListenManager != null) {
            this.mScreenShotListenManager.stopListen();
            this.isHasScreenShotListener = false;
        }
    }

    /**
     * The intent is limited to this app's package, so receivers in other apps do not get the
     * screenshot path.
     */
    private void sendBroadcast(String imagePath) {
        Intent intent = new Intent("app.global.share");
        intent.putExtra("screenshot_image_path", imagePath);
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
    }

    /**
     * Does nothing when registration failed in onCreate or after onDestroy has dropped the
     * receiver.
     */
    protected void setOnBroadCastFinishMeNotifyOn(boolean notifyOn) {
        if (mBroadcastReceiver != null) {
            mBroadcastReceiver.setNotifyOn(notifyOn);
        }
    }

    /**
     * Nothing in this class calls the ...End hooks; each builds the lifecycle path with an End
     * suffix, e.g. a subclass named MainActivity gives "/QQStock/MainActivity/onCreateEnd".
     */
    protected void onCreateEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onCreateEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats onCreate's reporting for a reused instance, then merges any new task id from the
        // new intent; the animation extras are read only in onCreate.
        super.onNewIntent(intent);
        if (mClassName != null && JarNotify.bossReportListener() != null) {
            JarNotify.bossReportListener().onReportEvent(mClassName + " onNewIntent");

        }
        if (mClassName != null) {
            QLog.i(mClassName + " onNewIntent");
        }
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onNewIntent";
            lauchLuaScript(fullName);
        }

        // 根据任务id来判断显示气泡的哪一个设置
        parseTaskInfo(intent);
    }

    /**
     * Adds the intent's act_tid to mAllTasks, which only grows and backs isTaskPage, and to
     * mTasks, the active tasks that clearTask shrinks. The award receiver is registered only when
     * the id is new to mTasks. For example, the same id arriving in onCreate and then in
     * onNewIntent registers once, unless clearTask removed it in between.
     */
    private void parseTaskInfo(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getString("act_tid") != null) {
            String tid = bundle.getString("act_tid");
            if(!mAllTasks.contains(tid)){
                mAllTasks.add(tid);
            }
            if(!mTasks.contains(tid)) {
                mTasks.add(tid);
                // 监听任务完成
                registerAwardBroadcast();
            }
        }
    }

    protected void onNewIntentEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onNewIntentEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mClassName != null) {
            QLog.i(mClassName + " onStart");
        }
        // Marks the page visible before screenshot listening starts, which happens on every start,
        // including returns from the background.
        mIsVisible = true;
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onStart";
            lauchLuaScript(fullName);
        }
        startScreenShotListen();
    }

    protected void onStartEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onStartEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onRestart() {
        // Only logs and builds the script path; visibility is set in the onStart that follows.
        super.onRestart();
        if (mClassName != null) {
            QLog.i(mClassName + " onRestart");
        }
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onRestart";
            lauchLuaScript(fullName);
        }
    }

    protected void onRestartEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onRestartEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the density on every resume, unlike onCreate, where a preset Lua adapter skips
        // it.
        TPApkUtil.setDensity(this.getApplication(), this.getResources());
        if (mClassName != null) {
            if (JarNotify.bossReportListener() != null)
                JarNotify.bossReportListener().onReportEvent(mClassName + " onResume");
            QLog.i(mClassName + " onResume");
        }
        // A page whose getPageId returns empty is reported through the listener's generic
        // onResume; a non-empty id starts named-page tracking, which onPause ends with
        // trackEndPage for the same id.
        if (JarNotify.bossReportListener() != null) {
            String pageId = getReportPageId();
            if (TextUtils.isEmpty(pageId)) {
                JarNotify.bossReportListener().onResume(this);
            } else {
                JarNotify.bossReportListener().trackBeginPage(this, pageId);
            }
        }
        mIsForeground = true;
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onResume";
            lauchLuaScript(fullName);
        }
        // Registered on every resume and removed only in onDestroy.
        SkinManager.getInstance().addUpdateListener((ISkinUpdate) this);

    }

    protected void onResumeEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onResumeEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mClassName != null) {
            QLog.i(mClassName + " onPause");
        }
        mIsForeground = false;
        if (JarNotify.bossReportListener() != null) {
            String pageId = getReportPageId();
            if (TextUtils.isEmpty(pageId)) {
                JarNotify.bossReportListener().onPause(this);
            } else {
                JarNotify.bossReportListener().trackEndPage(this, pageId);
            }
        }

        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onPause";
            lauchLuaScript(fullName);
        }

        // A finishing page leaves TPActivityUtil's stack here rather than waiting for onDestroy;
        // hasDestroyed keeps onDestroy from popping it a second time.
        if (isFinishing()) {
            if (!hasDestroyed) {
                hasDestroyed = true;
                TPActivityUtil.getSingleton().popA(this);
            }

        }
    }

    protected void onPauseEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onPauseEnd";
            lauchLuaScript(fullName);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mClassName != null) {
            QLog.i(mClassName + " onStop");
        }
        // Clears the visible flag and stops screenshot listening, pairing with onStart.
        mIsVisible = false;
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onStop";
            lauchLuaScript(fullName);
        }
        stopScreenShotListen();
    }

    protected void onStopEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onStopEnd";
            lauchLuaScript(fullName);
        }
    }

    /**
     * Prefix set by setCrashReportString; getCrashReportString places it before the appended
     * entries.
     */
    private String mReportCrashString = "";
    /**
     * Collects the entries from appendCrashReportString, each preceded by "$$$".
     */
    private StringBuilder mReportBuilder = new StringBuilder(1024);
    /**
     * Set by whichever of onPause (when finishing) or onDestroy pops the page first.
     */
    private boolean hasDestroyed = false;
    
    @Override
    protected void onDestroy() {
        // Teardown order: leave the page stack, mark the page out of its lifetime, unregister the
        // receivers and the skin listener, release the inflater factory, notify the local
        // lifecycle callbacks, then clear tasks and bubbles.
        if (mClassName != null) {

            QLog.i(mClassName + " onDestroy");
        }

        if (!hasDestroyed) {
            hasDestroyed = true;
            TPActivityUtil.getSingleton().popA(this);
        }
        super.onDestroy();

        mIsInLifeTime = false;

        JarEnv.updateMemPeak();

        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/on";
            lauchLuaScript(fullName);
        }

        // The field is set to null after unregistering, so a second onDestroy would not unregister
        // it again. It is non-null here only when onCreate registered it successfully.
        if (mBroadcastReceiver != null) {
            TPBaseActivity.this.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mCommonLoadingDialog != null) {
            mCommonLoadingDialog.dismiss();
            mCommonLoadingDialog = null;
        }
        SkinManager.getInstance().removeUpdateListener(this);
        // mSkinInflaterFactory is assigned only in onCreate, so this line relies on onCreate
        // having run.
        mSkinInflaterFactory.release();

        // 修复imm内存泄露
        InputMethodManagerLeak.fixInputMethodManagerLeak(this);
        if (mLifeLocalReceiver != null) {
            // Iterates over a copy, so a callback that unregisters itself during
            // onActivityDestroyed does not cause a ConcurrentModificationException on the list.
            List<Application.ActivityLifecycleCallbacks> newList = new ArrayList<>(mLifeLocalReceiver);
            for (Application.ActivityLifecycleCallbacks callbacks : newList) {
                callbacks.onActivityDestroyed(this);
            }
        }
        // Unregisters the award receiver even if tasks remain, then dismisses every step bubble
        // and loose bubble.
        unRegisterAwardBroadcast();
        clearAllBubbles();
        TPMemAnalysis.onDestroy(this);
    }

    @Override
    public void registerLifecycleReceiver(Application.ActivityLifecycleCallbacks receiver) {
        // Ignores null and skips duplicates by equals; the list is created on first use.
        if (receiver == null)
            return;
        if(mLifeLocalReceiver ==null){
            mLifeLocalReceiver = new ArrayList<>();
        }
        if (!mLifeLocalReceiver.contains(receiver)) {
            mLifeLocalReceiver.add(receiver);
        }
    }

    @Override
    public void unRegisterLifeLocalReceiver(Application.ActivityLifecycleCallbacks receiver) {
        // Returns early for null or before any registration; removing a callback that was never
        // added changes nothing.
        if(receiver == null){
            return;
        }
        if (mLifeLocalReceiver == null){
            return;
        }
        mLifeLocalReceiver.remove(receiver);
    }

    protected void onDestroyEnd() {
        if (!TextUtils.isEmpty(mClassName)) {
            String fullName = "/QQStock/" + mClassName + "/onDestroyEnd";
            lauchLuaScript(fullName);
        }
        // Clears the Lua adapter after its path is built.
        mLuaAdapter = null;
    }

    public void appendCrashReportString(String reportStingIn) {
        // Empty or null input is ignored. Example: after setCrashReportString("A"), appending "x"
        // then "y" makes getCrashReportString return "A$$$x$$$y"; with no prefix set it returns
        // "$$$x$$$y".
        if (!TextUtils.isEmpty(reportStingIn)) {
            mReportBuilder.append("$$$").append(reportStingIn);
        }
    }

    public String getCrashReportString() {
        if (TextUtils.isEmpty(mReportCrashString)) {
            return mReportBuilder.toString();
        }
        return mReportCrashString + mReportBuilder.toString();
    }

    public void setCrashReportString(String reportString) {
        mReportCrashString = reportString;
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * False before onCreate finishes its setup and after onDestroy.
     */
    public boolean isInLifeTime() {
        return mIsInLifeTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            // Records the key before delegating, so a subclass's onKeyUp can match it with
            // isValidKeyUp; an exception from the superclass is printed and the key is reported as
            // unhandled.
            mLastKeyDownCode = keyCode;
            result = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int lastKeyDownCode() {
        return mLastKeyDownCode;
    }

    public boolean isValidKeyUp(int keyDownCode) {
        // True only when the pending key-down code equals the given code; e.g. after onKeyDown for
        // BACK, a check for BACK returns true until onKeyUp resets the code to -1.
        return (mLastKeyDownCode == keyDownCode);
    }

    public void reSetLastKeyDownCode() {
        mLastKeyDownCode = -1;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            // Resets the pending code only after the superclass returns without throwing, so code
            // in a subclass's onKeyUp that runs before calling super can still use isValidKeyUp.
            result = super.onKeyUp(keyCode, event);
            mLastKeyDownCode = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showCommonLoading(String tips) {
        // Dismisses any current dialog before creating a new one, so the page holds a reference to
        // at most one loading dialog.
        dissmissCommonLoading();

        mCommonLoadingDialog = TPCommonLoadingDialog.createDialog(this, tips);
        mCommonLoadingDialog.show();
    }

    public void dissmissCommonLoading() {
        // Dismisses but keeps the reference, so isShowingCommonLaoding reports the dialog's own
        // showing state and onDestroy still dismisses and clears it.
        if (mCommonLoadingDialog != null) {

            mCommonLoadingDialog.dismiss();
        }
    }

    public boolean isShowingCommonLaoding() {
        if (mCommonLoadingDialog != null) {

            return mCommonLoadingDialog.isShowing();
        }
        return false;
    }

    private void lauchLuaScript(String scriptPath) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        // Puts an entry of this class's own into outState before the superclass adds its state, so
        // the saved bundle is never empty.
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDoBroadcastFinishMe() {
        // The receiver registered in onCreate is given this page as its delegate; this handler
        // finishes the page.
        this.finish();
    }

    /**
     * 兼容类 给适配到后台统计平台使用
     */
    @Override
    public String getPageId() {
        // The empty default makes onResume and onPause use the generic page reporting; override it
        // to return an id for named-page tracking.
        return "";
    }

    @Override
    public void onThemeUpdate() {
        SkinLog.info("TPBaseFragmentActivity", "onThemeUpdate");
        // Asks the factory to refresh its views, then recolors the status bar for the new theme.
        mSkinInflaterFactory.refreshAll();
        changeStatusColor();
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        // Applies skin attributes to a view created in code rather than inflated; each overload
        // does nothing before onCreate has created the factory.
        if (mSkinInflaterFactory != null) {
            mSkinInflaterFactory.applyDynamicAttrs(
                    this, view, pDAttrs);
        }
    }

    @Override
    public void dynamicAddView(View view, String pAttrName, int pAttrValueResId) {
        if (mSkinInflaterFactory != null) {
            mSkinInflaterFactory.applyAttrById(this,
                    view, pAttrName, pAttrValueResId);
        }
    }

    @Override
    public void dynamicAddView(View view, String pAttrName, List<Integer> pAttrValueResIdList) {
        if (mSkinInflaterFactory != null) {
            mSkinInflaterFactory.applyAttrWithIds(this,
                    view, pAttrName, pAttrValueResIdList);
        }
    }

    @Override
    public SkinInflaterFactory2 getSkinInflaterFactory2() {
        return mSkinInflaterFactory;
    }

    public void changeStatusColor() {
        StatusBarCompat.changeStatusColor(this);
    }

    /**
     * 关闭/打开自定义换肤
     */
    public void setActivityRangeResponseSkin(boolean isResponse) {
        if (mSkinInflaterFactory != null) {
            // Forwards to the factory's setForceSkin; ignored before onCreate.
            mSkinInflaterFactory.setForceSkin(isResponse);
        }
    }

    /**
     * 设置activity透明
     */
    public void setActivityTransparent(boolean isTransparent) {
        this.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the whole window's alpha to either 0 or 1; no value in between is used.
        if (isTransparent)
            params.alpha = 0.0f;
        else
            params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the application density after a configuration change that the page handles
        // itself.
        Application application = this.getApplication();
        if (application != null) {
            TPApkUtil.setDensity(application, getResources());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final View activityRoot = findViewById(android.R.id.content);
        // When EventTrackerUtils.trackEvent returns true for the content root, the event is turned
        // into ACTION_CANCEL before normal dispatch, so views receive a cancel instead of the
        // original action; otherwise the event passes through unchanged.
        if (activityRoot instanceof ViewGroup && EventTrackerUtils.trackEvent((ViewGroup) activityRoot, ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public String getInfor() {
        // Returns the class name relative to the app package, as getLocalClassName gives it.
        return this.getLocalClassName();
    }

    private String getReportPageId() {
        // Reads the overridable page id for the reporting in onResume and onPause.
        String pageId = getPageId();

        return pageId;
    }


    //	------------------------------任务气泡---------------------------------------
    private HashMap<String, Map<String, TPFunctionGuide>> mStepsBubbles = new HashMap<String, Map<String, TPFunctionGuide>>();
    /**
     * Every bubble the page shows, whether bound to a task step by setBubble or added loosely
     * through addBubble; clearAllBubbles dismisses all of them.
     */
    private List<TPFunctionGuide> mAllBubbles = new ArrayList<TPFunctionGuide>();
    /**
     * Active task ids: added by parseTaskInfo and removed by clearTask; isInTask, the step methods
     * and getAllInTask read it.
     */
    private List<String> mTasks = new ArrayList<>();

    /**
     * Every task id ever received; it never shrinks, so isTaskPage stays true after the page's
     * tasks are cleared.
     */
    private List<String> mAllTasks = new ArrayList<>();

    @Override
    public boolean isTaskPage() {
        return !mAllTasks.isEmpty();
    }

    @Override
    public boolean isInTask(String task) {
        if (mTasks.isEmpty() || TextUtils.isEmpty(task)) {
            return false;
        }
        return mTasks.contains(task);
    }

    private boolean mOperationShown = false;

    @Override
    public void setOperationShown(boolean shown) {
        mOperationShown = shown;
    }

    @Override
    public void clearTask(String task) {
        // Removes a task from the active list, from the step states and from the step bubbles;
        // when the last active task goes, the award receiver is unregistered, while mAllTasks
        // keeps the id.
        if (TextUtils.isEmpty(task)) {
            return;
        }
        mTasks.remove(task);
        if(mTasks.isEmpty()) {
            unRegisterAwardBroadcast();
        }
        mStepsStatus.remove(task);

        clearTaskBubble(task);
    }

    /**
     * 查询任务下某一步骤是否开始
     */
    @Override
    public boolean isStepStarted(String task, String step) {
        // Any recorded state other than -1 counts as started, so a completed step (1) also reports
        // true; an inactive task or an unknown step reports false.
        if (!isInTask(task)) {
            return false;
        }
        if (mStepsStatus == null
                || mStepsStatus.get(task) == null) {
            return false;
        }
        Map<String, Integer> map = mStepsStatus.get(task);
        if (map.get(step) == null) {
            return false;
        }
        return map.get(step) != -1;
    }

    @Override
    public void setStepStarted(String task, String step, boolean isStarted) {
        // A step already complete is left alone, so this cannot undo completion: after
        // setStepComplete(t, s, true), setStepStarted(t, s, false) returns early and isStepStarted
        // still gives true. Otherwise it writes 0 or -1, creating the task's map if needed, but
        // only for an active task.
        if (isStepComplete(task, step)) {
            return;
        }
        if (!isInTask(task)) {
            return;
        }
        if (mStepsStatus == null) {
            mStepsStatus = new HashMap<String, Map<String, Integer>>();
        }
        Map<String, Integer> map = mStepsStatus.get(task);
        if (map == null) {
            map = new HashMap<String, Integer>();
            mStepsStatus.put(task,map);
        }
        map.put(step, (isStarted ? 0 : -1));
    }

    @Override
    public boolean isStepComplete(String task, String step) {
        if (!isInTask(task)) {
            return false;
        }
        if (mStepsStatus == null
                || mStepsStatus.get(task) == null) {
            return false;
        }
        Map<String, Integer> map = mStepsStatus.get(task);
        if (map.get(step) == null) {
            return false;
        }
        return map.get(step) == 1;
    }

    @Override
    public void setStepComplete(String task, String step, boolean isComplete) {
        // Unlike setStepStarted, this overwrites any state; passing false writes -1, which makes
        // the step both not complete and not started.
        if (!isInTask(task)) {
            return;
        }
        if (mStepsStatus == null) {
            mStepsStatus = new HashMap<String, Map<String, Integer>>();
        }
        Map<String, Integer> map = mStepsStatus.get(task);
        if (map == null) {
            map = new HashMap<String, Integer>();

            mStepsStatus.put(task, map);
        }
        map.put(step, (isComplete ? 1 : -1));
    }

    @Override
    public void setBubble(String task, String step, TPFunctionGuide bubble) {
        // Replacing the bubble of a task step first dismisses the old bubble and drops it from
        // mAllBubbles, so each step holds at most one bubble; unlike the step states, this does
        // not require the task to be active.
        if (TextUtils.isEmpty(task) || TextUtils.isEmpty(step) || bubble == null) {
            return;
        }
        if (mStepsBubbles == null) {
            mStepsBubbles = new HashMap<String, Map<String, TPFunctionGuide>>();
        }
        Map<String, TPFunctionGuide> map = mStepsBubbles.get(task);
        if (map == null) {
            map = new HashMap<String, TPFunctionGuide>();

            mStepsBubbles.put(task, map);
        }
        TPFunctionGuide oldBubble = map.remove(step);
        if (oldBubble != null) {
            oldBubble.dismiss();
            mAllBubbles.remove(oldBubble);
        }
        map.put(step, bubble);
        mAllBubbles.add(bubble);
    }

    @Override
    public void addBubble(TPFunctionGuide bubble) {
        // Adds without null or duplicate checks; the bubble is tied to no step, so only
        // removeBubble or clearAllBubbles (also run by onDestroy) take it out.
        mAllBubbles.add(bubble);
    }

    @Override
    public boolean removeBubble(TPFunctionGuide bubble) {
        return mAllBubbles.remove(bubble);
    }

    @Override
    public TPFunctionGuide dismissBubble(String task, String step) {
        // Returns the dismissed bubble, or null when the task or step is empty or has no bubble;
        // the task's map stays in mStepsBubbles even after it is emptied.
        if (TextUtils.isEmpty(task) || TextUtils.isEmpty(step)) {
            return null;
        }
        if (mStepsBubbles == null || mStepsBubbles.isEmpty()) {
            return null;
        }
        Map<String, TPFunctionGuide> map = mStepsBubbles.get(task);
        if (map == null || map.isEmpty()) {
            return null;
        }
        TPFunctionGuide oldBubble = map.remove(step);
        if (oldBubble != null) {
            oldBubble.dismiss();
            mAllBubbles.remove(oldBubble);
        }

        return oldBubble;
    }

    public void clearAllBubbles() {
        if (mAllBubbles == null || mAllBubbles.isEmpty()) {
            return;
        }
        // Iterates over a copy so changes to mAllBubbles during a dismiss cannot disturb the loop;
        // the per-step map is cleared as well.
        List<TPFunctionGuide> guides = new ArrayList<>(mAllBubbles);
        for (TPFunctionGuide bubble : guides) {
            bubble.dismiss();
        }
        mAllBubbles.clear();
        mStepsBubbles.clear();
    }

    public void clearTaskBubble(String task) {
        if (TextUtils.isEmpty(task)) {
            return;
        }
        if (mStepsBubbles == null || mStepsBubbles.isEmpty()) {
            return;
        }
        // Removes the task's whole step map and dismisses each bubble in it; bubbles added only
        // through addBubble are untouched.
        Map<String, TPFunctionGuide> map = mStepsBubbles.remove(task);
        if (map == null || map.values() == null || map.isEmpty()) {
            return;
        }
        List<TPFunctionGuide> guides = new ArrayList<>(map.values());
        for (TPFunctionGuide bubble : guides) {
            bubble.dismiss();

            mAllBubbles.remove(bubble);
        }
    }

    /**
     * Created for the first task id new to mTasks and dropped when the last task is cleared or the
     * page is destroyed.
     */
    public CommonBroadCastReceiver mAwardReceiver;
    /**
     * Listens for task-finish notifications and clears the finished task on this page.
     */
    class AwardCommonBroadCastReceiver extends CommonBroadCastReceiver{

        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("kTaskFinishNotification");
            return actions;
        }

        @Override
        public void unRegisterBroadcast() {

            super.unRegisterBroadcast();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The task id comes from the act_tid extra, or failing that from the act_tid entry of
            // a serializable "params" map; a notification with neither is ignored, and an id this
            // page is not tracking leaves mTasks unchanged.
            String tid = intent.getStringExtra("act_tid");
            if(TextUtils.isEmpty(tid)){
                Map params = (Map)intent.getSerializableExtra("params");
                if(params != null && params.get("act_tid")!=null){
                    tid = params.get("act_tid").toString();
                }
            }

            if(!TextUtils.isEmpty(tid)){
                clearTask(tid);
            }
        }
    }
    private void registerAwardBroadcast() {
        // Reuses an existing receiver and calls registerBroadcast on it; parseTaskInfo calls this
        // once for each task id new to mTasks.
        if(mAwardReceiver==null){
            mAwardReceiver = new AwardCommonBroadCastReceiver();
        }
        mAwardReceiver.registerBroadcast();
    }
    private void unRegisterAwardBroadcast() {
        // Drops the receiver after unregistering, so the next new task creates a fresh one and a
        // repeated call returns at once.
        if(mAwardReceiver==null){
            return;
        }
        mAwardReceiver.unRegisterBroadcast();
        mAwardReceiver = null;
    }

    /**
     * 初始化刘海屏显示
     */
    protected void initNotchScreen() {
        // Requests a fullscreen layout, and on API 28 and later writes layoutInDisplayCutoutMode
        // by reflection using the value in always; any failure is printed, and the flags already
        // set stay in place.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                Class cls = lp.getClass();
                Field e = cls.getDeclaredField("layoutInDisplayCutoutMode");
                e.setAccessible(true);
                int always = 1;
                e.set(lp, always);
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityGoingBack() {
    }

    @Override
    public void onActivityGoingFront() {
    }

    @Override
    public void onPopActivity(String from, String to) {
    }

    @Override
    public void onPreBroadcastFinishMe() {
    }

    @Override
    public void onPushActivity(String from, String to) {
    }


    /**
     * Whether the edge gesture that opens the personal center is on for this page; pages with their
     * own horizontal gestures or input turn it off.
     */
    protected boolean enablePersonalCenterGesture() {
        return true;
    }

    //	------------------------------任务气泡（按气泡 id）---------------------------------------
    private final Map<String, TaskBubble> mTaskBubbles = new HashMap<String, TaskBubble>();
    /**
     * Bubble-id registry kept apart from the step bubbles: mTaskBubbles maps bubble id to bubble,
     * and this maps task id to bubble id. For example, bindTaskBubble("t1", "b1") plus
     * setBubble("b1", x) makes getBubble("t1") return x, and a missing link at either step gives
     * null. clearTask and clearAllBubbles do not touch these maps.
     */
    private final Map<String, String> mTaskBubbleIds = new HashMap<String, String>();

    @Override
    public List<String> getAllInTask() {
        // Returns a copy, so callers cannot change the active task list.
        return new ArrayList<String>(mTasks);
    }

    @Override
    public void setBubble(String bubbleId, TaskBubble bubble) {
        if (TextUtils.isEmpty(bubbleId) || bubble == null) {
            return;
        }
        mTaskBubbles.put(bubbleId, bubble);
    }

    @Override
    public void bindTaskBubble(String taskID, String bubbleId) {
        // Binding a task again replaces its bubble id; the bubble itself need not be set yet.
        mTaskBubbleIds.put(taskID, bubbleId);
    }

    @Override
    public TaskBubble getBubble(String taskID) {
        String bubbleId = mTaskBubbleIds.get(taskID);
        return bubbleId == null ? null : mTaskBubbles.get(bubbleId);
    }
}
