/*
 * Base activity that plugs each page into shared app services across its lifecycle. onCreate
 * installs the skin inflater factory, adjusts display density, reads return animations and a task
 * id from the launch intent, registers a permission-guarded finish broadcast and pushes the page
 * onto the TPActivityUtil stack. onDestroy, or onPause once finishing, pops the page and releases
 * receivers, dialogs, skin hooks and bubbles. The foreground, visible and in-lifetime flags follow
 * onResume/onPause, onStart/onStop and onCreate/onDestroy, and screenshot listening runs only
 * between onStart and onStop. Task state is shared through mTasks, mAllTasks, per-step codes in
 * mStepsStatus and guide bubbles keyed by task and step, and a task-finish broadcast clears a
 * task. mSafeStart must be set before onCreate to skip all of this setup and cleanup.
 */
package com.tencent.foundation.framework;

import com.tencent.foundation.framework.task.TaskBubble;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.fragment.app.FragmentActivity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自定义的Activity基类，用来处理各种App业务上的共同点。
 * 
 */
public abstract class TPBaseFragmentActivity extends FragmentActivity implements IAwardTaskContainer, IFoundationBroadCast,
    IFoundationPageInterface, LifecycleNotify, IDynamicNewView, ISkinUpdate {

  public static final String TAG = "TPBaseFragmentActivity";

  /**
   * 返回时使用的进入/退出动画，从启动Intent中读取
   */
  public int mEnterAnimation = 0;
  public int mExitAnimation = 0;

  /**
   * Key code of the last key pressed and not yet released. onKeyUp resets it to -1, so
   * isValidKeyUp only matches a key whose down event this page saw. It is 0 before any key is
   * pressed.
   */
  private int mLastKeyDownCode;

  /**
   * While this is null, onCreate adjusts display density. onDestroyEnd sets it back to null.
   */
  private ILuaAdapter mLuaAdapter;

  // 为true时onCreate/onDestroy只调用父类实现，跳过其余初始化与清理
  public boolean mSafeStart;

  // 本地注册的activity生命周期回调
  private List<Application.ActivityLifecycleCallbacks> mLifeLocalReceiver;

  /**
   * Must be called before onCreate for it to skip the density step there. onResume and
   * onConfigurationChanged adjust density whether or not an adapter is set.
   */
  protected void setLuaAdapter(ILuaAdapter adapter) {
    mLuaAdapter = adapter;
  }

  /**
   * 用来作为将要跳转页面的打印Tag
   */
  private String mClassName = getClass().getSimpleName();

  /**
   * 用来记录当前状态是前台还是后台
   */
  private boolean mIsForeground = false;

  /**
   * 用来记录Activity当前是否处于可见状态
   */
  private boolean mIsVisible = false;

  /**
   * 用来记录Activity是否在生命周期内
   */
  private boolean mIsInLifeTime = false;

  /**
   * 公用的loading
   */
  public TPCommonLoadingDialog mCommonLoadingDialog;

  /**
   * 用来接受退出广播消息
   */
  private TPFoundationBroadcastReceiver mBroadcastReceiver = new TPFoundationBroadcastReceiver();

  /* 是否添加了截屏监听 */
  private boolean isHasScreenShotListener = false;
  /**
   * 截屏广播
   */
  private ScreenShotListenManager mScreenShotListenManager;
  
  /**
   * Makes popA run only once, in whichever of onPause (when finishing) or onDestroy comes first.
   */
  private boolean hasDestroyed = false;
  
  /**
   * Task ids still active for this page. clearTask removes them, and isInTask and the step methods
   * accept only ids listed here.
   */
  private List<String> mTasks = new ArrayList<String>();
  
  /**
   * Every task id the page has received. It is never pruned, so isTaskPage stays true after a task
   * is cleared.
   */
  private List<String> mAllTasks = new ArrayList<String>();

  /**
   * Per task id, a map from step id to status code. The step setters write only for tasks in
   * mTasks, and clearTask drops the task's entry.
   */
  public HashMap<String, Map<String, Integer>> mStepsStatus = new HashMap<String, Map<String, Integer>>();
  
  /**
   * Guide bubble per task and step. Each bubble stored here is also in mAllBubbles, which can also
   * hold bubbles added through addBubble with no task.
   */
  private HashMap<String, Map<String, TPFunctionGuide>> mStepsBubbles = new HashMap<String, Map<String, TPFunctionGuide>>();
  private List<TPFunctionGuide> mAllBubbles = new ArrayList<TPFunctionGuide>();
  
  /**
   * Created when the first active task id arrives and set to null by unRegisterAwardBroadcast, so
   * a later task id builds a fresh receiver.
   */
  public CommonBroadCastReceiver mAwardReceiver;
  
  /**
   * 动态添加view的工具类
   */
  private SkinInflaterFactory2 mSkinInflaterFactory;
  
  /** the page itself, as the context its views and requests take */
  public Context getContext() {
    return this;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the incoming base context with ResourceInspector before the framework attaches it, so
    // resource lookups made through this page's context go through the wrapped context.
    super.attachBaseContext(ResourceInspector.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // With mSafeStart set, the page gets only the framework create: no skin factory, receiver,
    // stack entry or task parsing. onDestroy and onResume skip their matching steps, so the null
    // mSkinInflaterFactory is not reached from them.
    if (mSafeStart) {
      super.onCreate(savedInstanceState);
      return;
    }
    // Installed before super.onCreate so that every view the page inflates passes through the skin
    // factory. LayoutInflater rejects a second factory, so this has to be the first one set.
    mSkinInflaterFactory = new SkinInflaterFactory2();
    mSkinInflaterFactory.setActivity(this);
    getLayoutInflater().setFactory2(mSkinInflaterFactory);
    // On API 26 and later, translucent or floating windows get their orientation fixed before
    // super.onCreate; this is the case the log line ties to a crash.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)){
      UiUtils.fixOrientation(this);
      QLog.dd(TAG, "api 26 全屏横竖屏切换 crash");
    }
    JarEnv.lowVersionDetect(this);
    super.onCreate(savedInstanceState);
    changeStatusColor();
    // needResetDensity chooses between resetting and setting density, the same choice onResume and
    // onConfigurationChanged repeat. Here it runs only while mLuaAdapter is still null.
    Application application = getApplication();
    if (application != null && mLuaAdapter == null) {
      if (TPApkUtil.needResetDensity(this)) {
        TPApkUtil.resetDensity(application, getResources());
      } else {
        TPApkUtil.setDensity(application, getResources());
      }
    }
    if (null != mClassName) {
      if(JarNotify.bossReportListener() != null){
        JarNotify.bossReportListener().onReportEvent(mClassName + " onCreate");
      }
      QLog.i(mClassName + " onCreate");
    }
    // Any exception while reading the extras is swallowed. A bad launch intent then leaves both
    // animations at 0 and no task recorded, instead of crashing the page.
    try {
      Intent intent = getIntent();
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        parseTaskInfo(intent);
        // getInt yields 0 for a missing key, so pages launched without these extras keep 0 for
        // both animations.
        mEnterAnimation = bundle.getInt("activity_return_enterAnim");
        mExitAnimation = bundle.getInt("activity_return_exitAnim");
      }
    } catch (Exception e) {}
    mIsInLifeTime = true;
    // 通知TPActivity栈当前页面引用
    JarEnv.refActivity(this);
    // luaAdapter调用点1
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onCreate");
    }
    if (mBroadcastReceiver != null) {
      mBroadcastReceiver.setBroadCastFinishDelegate(this);
      // 注册广播接受器
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY");
      // Only senders holding the permission can deliver this finish action. The receiver then
      // calls onDoBroadcastFinishMe, and onDestroy unregisters it and sets the field to null.
      registerReceiver(mBroadcastReceiver, filter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
    }
    // Pushes the page onto the shared activity stack. popA in onPause (when finishing) or
    // onDestroy removes it.
    TPActivityUtil.getSingleton().putA(this);
    // Created here but started only in onStart.
    mScreenShotListenManager = ScreenShotListenManager.newInstance(this);
  }

  /**
   * Reads act_tid from the extras. A new id goes into both lists, and an id not yet active also
   * registers the award receiver. Reopening the same id changes nothing. An id cleared from mTasks
   * but still in mAllTasks becomes active again and re-registers the receiver.
   */
  private void parseTaskInfo(Intent intent){
      Bundle bundle = intent.getExtras();
      if(bundle != null && bundle.getString("act_tid") != null){
        String tid = bundle.getString("act_tid");
        if(!mAllTasks.contains(tid)){
          mAllTasks.add(tid);
        }
        if(!mTasks.contains(tid)){
            mTasks.add(tid);
            registerAwardBroadcast();
        }
      }
  }
  /**
   * Records a task id that a router link carries (act_tid of its taskinfo), as parseTaskInfo(Intent)
   * records the extra.
   */
  protected void parseTaskInfo(String tid){
    // Only null is skipped. An empty id is stored, though isInTask never matches it.
    if(tid != null){
      if(!mAllTasks.contains(tid)){
        mAllTasks.add(tid);
      }
      if(!mTasks.contains(tid)){
        mTasks.add(tid);
        registerAwardBroadcast();
      }
    }
  }

  /**
   * 开始监听 截屏
   */
  private void startScreenShotListen() {
    // Starts once per visible period: the flag blocks a second listener if onStart repeats without
    // onStop. Pages the manager says need shielding never listen.
    if (!isHasScreenShotListener && null != mScreenShotListenManager
      && !mScreenShotListenManager.needsShielding(this)) {
      mScreenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
        @Override
        public void onShot(String imagePath) {
          QLog.d("ScreenShotListenManager", "TPBaseFragmentActivity -> onShot: 获得截图路径：" + imagePath);
          sendBroadcast(imagePath);
        }
      });
      mScreenShotListenManager.startListen();
      isHasScreenShotListener = true;
    }
  }

  /**
   * 停止监听 截屏
   */
  private void stopScreenShotListen() {
    if (isHasScreenShotListener && null != mScreenShotListenManager) {
      mScreenShotListenManager.stopListen();
      isHasScreenShotListener = false;
    }
  }

  /**
   * 发送广播
   */
  private void sendBroadcast(String imagePath) {
    // Each screenshot path goes out as an app.global.share broadcast limited to this app's
    // package.
    Intent shareIntent = new Intent("app.global.share");
    shareIntent.putExtra("screenshot_image_path", imagePath);
    shareIntent.setPackage(getPackageName());
    sendBroadcast(shareIntent);
  }

  /**
   * 设置是否监听到广播以后再finish自己
   */
  protected void setOnBroadCastFinishMeNotifyOn(boolean bFlag) {
    if (mBroadcastReceiver != null) {
      mBroadcastReceiver.setNotifyOn(bFlag);
    }
  }


  protected void onCreateEnd() {
    // luaAdapter调用点2
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onCreateEnd");
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (mClassName != null && JarNotify.bossReportListener() != null) {
      JarNotify.bossReportListener().onReportEvent(mClassName + " onNewIntent");
    }
    if (null != mClassName) {
      QLog.i(mClassName + " onStart");
    }
    // luaAdapter调用点3
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onNewIntent");
    }

    // A new intent can carry another task id, which is recorded the same way as in onCreate. The
    // return animations are not read again.
    parseTaskInfo(intent);
  }


  protected void onNewIntentEnd() {
    // luaAdapter调用点4
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onNewIntentEnd");
    }
  }

  

  @Override
  protected void onStart() {
    super.onStart();
    if (null != mClassName) {
      QLog.i(mClassName + " onStart");
    }
    mIsVisible = true;
    // luaAdapter调用点5
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onStart");
    }
    startScreenShotListen();
  }


  protected void onStartEnd() {
    // luaAdapter调用点6
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onStartEnd");
    }
  }


  @Override
  public void onActivityGoingFront() {}

  @Override
  protected void onRestart() {
    super.onRestart();
    if (null != mClassName) {
      QLog.i(mClassName + " onRestart");
    }
    // luaAdapter调用点7
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onRestart");
    }
  }

  protected void onRestartEnd() {
    // luaAdapter调用点8
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onRestartEnd");
    }
  }
  @Override
  protected void onResume() {
    super.onResume();
    Application application = getApplication();
    // Density is adjusted on every resume, even when mLuaAdapter is set, unlike in onCreate.
    if (TPApkUtil.needResetDensity(this)) {
      TPApkUtil.resetDensity(application, getResources());
    } else {
      TPApkUtil.setDensity(application, getResources());
    }
    if (null != mClassName) {
      if(JarNotify.bossReportListener() != null){
        JarNotify.bossReportListener().onReportEvent(mClassName + " onResume");
      }
      QLog.i(mClassName + " onResume");
    }
    // An empty getPageId makes the listener use its generic onResume; a non-empty id starts a
    // named page instead. onPause ends it with the same choice, so getPageId should return the
    // same value in both.
    if(JarNotify.bossReportListener() != null){
      String pageId = getReportPageId();
      if(TextUtils.isEmpty(pageId)){
        JarNotify.bossReportListener().onResume(this);
      }
      else{
        JarNotify.bossReportListener().trackBeginPage(this,pageId);  
      }
    }
    mIsForeground = true;

    // luaAdapter调用点9
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onResume");
    }
    if (!mSafeStart) {
      // Registered on each resume and removed only in onDestroy, so the page keeps receiving theme
      // updates while in the background.
      SkinManager.getInstance().addUpdateListener((ISkinUpdate) this);
    }
  }

  protected void onResumeEnd() {
    // luaAdapter调用点10
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onResumeEnd");
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (null != mClassName) {
      QLog.i(mClassName + " onPause");
    }
    mIsForeground = false;
    if(JarNotify.bossReportListener() != null){
      String pageId = getReportPageId();
      if(TextUtils.isEmpty(pageId)){
        JarNotify.bossReportListener().onPause(this);
      }
      else{
        JarNotify.bossReportListener().trackEndPage(this,pageId);  
      }
    }

    // luaAdapter调用点11
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onPause");
    }
    // A finishing page leaves the stack at pause rather than waiting for onDestroy, which can
    // arrive much later. hasDestroyed then keeps onDestroy from popping it again.
    if (this.isFinishing() && !hasDestroyed) {
      hasDestroyed = true;
      //从栈中移除自己
      TPActivityUtil.getSingleton().popA(this);
    }
  }

  protected void onPauseEnd() {
    // luaAdapter调用点12
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onPauseEnd");
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (null != mClassName) {
      QLog.i(mClassName + " onStop");
    }
    mIsVisible = false;
    // luaAdapter调用点13
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onStop");
    }
    stopScreenShotListen();
  }

  protected void onStopEnd() {
    // luaAdapter调用点14
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onStopEnd");
    }
  }

  @Override
  protected void onDestroy() {
    if (mSafeStart) {
      super.onDestroy();
      return;
    }
    if (null != mClassName) {
      QLog.i(mClassName + " onDestroy");
    }
    
    if (!hasDestroyed) {
      hasDestroyed = true;
      //从栈中移除自己
      TPActivityUtil.getSingleton().popA(this);
    }
    // luaAdapter调用点15
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onDestroy");
    }
    super.onDestroy();
    // Turns false only after super.onDestroy, so code run during the framework teardown still sees
    // the page as in its lifetime.
    mIsInLifeTime = false;
    if (mBroadcastReceiver != null) {
      unregisterReceiver(mBroadcastReceiver);
      mBroadcastReceiver = null;
    }
    if (mCommonLoadingDialog != null) {
      mCommonLoadingDialog.dismiss();
      mCommonLoadingDialog = null;
    }
    SkinManager.getInstance().removeUpdateListener(this);
    mSkinInflaterFactory.release();
    InputMethodManagerLeak.fixInputMethodManagerLeak(this);
    if(mLifeLocalReceiver != null){
      // Iterates over a copy so that a callback unregistering itself inside onActivityDestroyed
      // cannot break the loop with a ConcurrentModificationException.
      List<Application.ActivityLifecycleCallbacks> iterator = new ArrayList<Application.ActivityLifecycleCallbacks>(mLifeLocalReceiver);                        
      for(Application.ActivityLifecycleCallbacks a : iterator){
        a.onActivityDestroyed(this);
      }
    }
    unRegisterAwardBroadcast();
    clearAllBubbles();
    TPMemAnalysis.onDestroy(this);
  }
  
  @Override
  public void registerLifecycleReceiver(Application.ActivityLifecycleCallbacks callback){
    // Null is ignored and a callback is stored only once. onActivityDestroyed, called from
    // onDestroy, is the only method invoked on these callbacks.
    if(callback == null){
      return;
    }
    if(mLifeLocalReceiver == null){
      mLifeLocalReceiver = new ArrayList<Application.ActivityLifecycleCallbacks>();
    }
    if(!mLifeLocalReceiver.contains(callback)){
      mLifeLocalReceiver.add(callback);
    }
  }
  
  @Override
  public void unRegisterLifeLocalReceiver(Application.ActivityLifecycleCallbacks callback){
    // Does nothing for null or before the first registration.
    if(callback == null){
      return;
    }
    if(mLifeLocalReceiver == null){
     return; 
    }
    mLifeLocalReceiver.remove(callback);
  }

  protected void onDestroyEnd() {
    // luaAdapter调用点16
    if (!TextUtils.isEmpty(mClassName)) {
      lauchLuaScript("/QQStock/" + mClassName + "/" + "onDestroyEnd");
    }
    // luaAdapter null点17
    mLuaAdapter = null;
  }
   

  public void appendCrashReportString(String string) {
    // Each non-empty piece is prefixed with $$$, so appending a and then b leaves $$$a$$$b in the
    // builder.
    if (!TextUtils.isEmpty(string)) {
      mReportBuilder.append("$$$").append(string);
    }
  }

  /**
   * 获取CrashReport上报数据
   */
  public String getCrashReportString() {
    // Returns the builder text alone when no prefix is set, otherwise the prefix followed by it.
    // For example, prefix X with appends a and b gives X$$$a$$$b.
    return TextUtils.isEmpty(mReportCrashString) ? mReportBuilder.toString() : mReportCrashString
        + mReportBuilder.toString();
  }

  /**
   * Activity跳转时的ReportString，用两个String拼接
   */
  private String mReportCrashString = "";
  private StringBuilder mReportBuilder = new StringBuilder(1024);

  public void setCrashReportString(String s) {
    // Replaces the prefix. null or an empty string both count as no prefix in
    // getCrashReportString.
    mReportCrashString = s;
  }

  public boolean isForeground() {
    return mIsForeground;
  }

  /**
   * 只要是调用了onCreate后，到调用onDestroy为止， isInLifeTime()都返回true
   */
  public boolean isInLifeTime() {
    return mIsInLifeTime;
  }

  /**
   * 这个方法返回Activity是否处于可见状态。
   */
  public boolean isVisible() {
    return mIsVisible;
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean boo = false;
    try {
      // Records the key before delegating. An exception from the framework handling is printed and
      // the key is reported as not handled (false).
      mLastKeyDownCode = keyCode;
      boo = super.onKeyDown(keyCode, event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return boo;
  }


  public int lastKeyDownCode() {
    return mLastKeyDownCode;
  }

  public boolean isValidKeyUp(int keyCode) {
    // Call this before super.onKeyUp in a subclass's onKeyUp, because this class resets the stored
    // code to -1 there and no key would match afterwards.
    return mLastKeyDownCode == keyCode;
  }


  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean boo = false;
    try {
      boo = super.onKeyUp(keyCode, event);
      // Reset only after super returns normally; if it throws, the old code stays.
      mLastKeyDownCode = -1;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return boo;
  }


  /**
   * 如果当前有loading对话框显示，将关闭loading对话框
   */
  public void dissmissCommonLoading() {
    // Dismisses but keeps the reference, so isShowingCommonLaoding then returns false and
    // onDestroy dismisses it again.
    if (mCommonLoadingDialog != null)
      mCommonLoadingDialog.dismiss();
  }

  /**
   * 是否正显示着loading中
   */
  public boolean isShowingCommonLaoding() {
    if (mCommonLoadingDialog != null)
      return mCommonLoadingDialog.isShowing();
    else
      return false;
  }


  /**
   * 展示公用的加载动画, (注意要根据业务判断接口返回时是否已经销毁此doalog，如果是则不要进行消除操作。)
   * 
   * @param message 提示消息。
   */
  public void showCommonLoading(String message) {
    showCommonLoading(message, null);
  }

  /**
   * 展示公用的加载动画, (注意要根据业务判断接口返回时是否已经销毁此doalog，如果是则不要进行消除操作。)
   * 
   * @param message 提示消息。
   * @param dissmissListener 提供隐藏时监听
   */
  public void showCommonLoading(String message, DialogInterface.OnDismissListener dissmissListener) {
    // Any dialog already shown is dismissed first, so the page holds at most one loading dialog.
    // The listener is attached after show, so it only hears later dismissals.
    dissmissCommonLoading();
    mCommonLoadingDialog = TPCommonLoadingDialog.createDialog(this, message);
    mCommonLoadingDialog.show();
    if (dissmissListener != null)
      mCommonLoadingDialog.setOnDismissListener(dissmissListener);
  }

  @Override
  public void onDoBroadcastFinishMe() {
    // Called by the finish receiver registered in onCreate when the finish action arrives.
    finish();
  }

  @Override
  public void onPopActivity(String pageID, String param) {}

  @Override
  public void onPushActivity(String pageID, String param) {}

  @Override
  public void onPreBroadcastFinishMe() {}


  @Override
  public void onActivityGoingBack() {}


  @Override
  public String getPageId(){
    // Empty by default, so the report listener gets the plain onResume/onPause calls. Subclasses
    // return an id to use named page tracking.
    return "";
  }



  /**
   * 通知,主题已经切换
   */
  @Override
  public void onThemeUpdate() {
    SkinLog.info(TAG, "onThemeUpdate");
    // Reapplies skin attributes through the factory, then redoes the status bar color for the new
    // theme.
    mSkinInflaterFactory.refreshAll();
    changeStatusColor();
  }

  @Override
  public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
    // The null check covers pages started with mSafeStart, which never create the factory.
    if(mSkinInflaterFactory != null){
      mSkinInflaterFactory.applyDynamicAttrs(this, view, pDAttrs);
    }
  }

  @Override
  public void dynamicAddView(View view, String attrName, int attrId) {
    if(mSkinInflaterFactory != null){
      mSkinInflaterFactory.applyAttrById(this, view, attrName, attrId);
    }
  }

  @Override
  public void dynamicAddView(View view, String attrName, List<Integer> attrIds) {
    mSkinInflaterFactory.applyAttrWithIds(this, view, attrName, attrIds);
  }

  @Override
  public SkinInflaterFactory2 getSkinInflaterFactory2() {
    return mSkinInflaterFactory;
  }

  public void changeStatusColor() {
    StatusBarCompat.changeStatusColor(this);
  }
  /**
   * 配置发生变化时回调此接口。
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Application application = this.getApplication();
    if (application != null) {
      // Density is recomputed after each configuration change, with the same reset-or-set choice
      // as onResume.
      if (TPApkUtil.needResetDensity(this)) {
        TPApkUtil.resetDensity(application, getResources());
      } else {
        TPApkUtil.setDensity(application, getResources());
      }
    }
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // When trackEvent returns true for the content root, the event is rewritten to ACTION_CANCEL
    // before dispatch, so the views see the gesture cancelled. Otherwise the event passes
    // unchanged.
    View root = findViewById(android.R.id.content);
    if(root!= null && root instanceof ViewGroup){
        if(EventTrackerUtils.trackEvent((ViewGroup)root, ev)){
          ev.setAction(MotionEvent.ACTION_CANCEL);
          return super.dispatchTouchEvent(ev);
        }
    }
    return super.dispatchTouchEvent(ev);
  }
  public String getInfor(){
    return getLocalClassName();
  }
  private String getReportPageId(){
    String pageId = getPageId();
    return pageId;
  }
  
  
  @Override
  public List<String> getAllPageTask(){
    // Returns the list itself, not a copy; getAllInTask copies instead.
    return mAllTasks;
  }

  @Override
  public boolean isTaskPage(){
    return !mAllTasks.isEmpty();
  }
  
  @Override
  public boolean isInTask(String act_tid){
    // Null or empty ids never match, even if such an id was stored.
    if(mTasks.isEmpty() || TextUtils.isEmpty(act_tid)){
      return false;
    }
    return mTasks.contains(act_tid);
  }
  
  private boolean mOperationShown = false;

  @Override
  public void setOperationShown(boolean shown) {
    mOperationShown = shown;
  }

  @Override
  public void clearTask(String act_tid){
    // Removes the task from the active list only, so it stays in mAllTasks. The award receiver is
    // unregistered once the last active task is cleared, then the task's step codes are dropped
    // and its bubbles dismissed.
    if(TextUtils.isEmpty(act_tid)){
      return;
    }
    mTasks.remove(act_tid);
    if(mTasks.isEmpty()){
      unRegisterAwardBroadcast();
    }
    mStepsStatus.remove(act_tid);
    clearTaskBubble(act_tid);
  }
  
  @Override
  public boolean isStepStarted(String act_tid, String step_tid) {
    if(!isInTask(act_tid)){
      return false;
    }
    // Step values are -1 for not started or cleared, 0 for started, and 1 for completed; a
    // missing entry means not started.
    if(mStepsStatus == null){
      return false;
    }
    Map<String, Integer> steps = mStepsStatus.get(act_tid);
    if (steps == null) {
      return false;
    }
    if (steps.get(step_tid) == null) {
      return false;
    }
    // Any stored code other than -1 counts as started, so a completed step with code 1 also reads
    // as started.
    return (steps.get(step_tid) != -1);
  }
  
  @Override
  public void setStepStarted(String act_tid, String step_tid, boolean isComplete) {
    //如果已经完成则直接返回
    if(isStepComplete(act_tid,step_tid)){
      return;
    }
    if(!isInTask(act_tid)){
      return;
    }
    if(mStepsStatus == null){
      mStepsStatus = new HashMap<String, Map<String,Integer>>();
    }
    Map<String, Integer> steps = mStepsStatus.get(act_tid);
    if (steps == null) {
      steps = new HashMap<String, Integer>();
      mStepsStatus.put(act_tid, steps);
    }
    //开启也进行记录
    steps.put(step_tid, isComplete ? 0 : -1);
  }

  @Override
  public boolean isStepComplete(String act_tid, String step_tid) {
    if(!isInTask(act_tid)){
      return false;
    }
    if(mStepsStatus == null){
      return false;
    }
    Map<String, Integer> steps = mStepsStatus.get(act_tid);
    if (steps == null) {
      return false;
    }
    if (steps.get(step_tid) == null) {
      return false;
    }
    // Only code 1 counts; a step stored as 0 by setStepStarted is not complete.
    return (steps.get(step_tid) == 1);
  }
  
  @Override
  public void setStepComplete(String act_tid, String step_tid, boolean isComplete) {
    if(!isInTask(act_tid)){
      return;
    }
    if(mStepsStatus == null){
      mStepsStatus = new HashMap<String, Map<String,Integer>>();
    }
    Map<String, Integer> steps = mStepsStatus.get(act_tid);
    if (steps == null) {
      steps = new HashMap<String, Integer>();
      mStepsStatus.put(act_tid, steps);
    } 
    // Unlike setStepStarted, this overwrites any code, so passing false resets a completed step to
    // -1.
    steps.put(step_tid, isComplete ? 1 : -1);
  }
  
  @Override
  public void setBubble(String act_tid, String step_tid, TPFunctionGuide bubble) {
    // A bubble already set for the same task and step is dismissed and replaced. No isInTask check
    // is made, so bubbles may be stored for any task id.
    if(TextUtils.isEmpty(act_tid) || TextUtils.isEmpty(step_tid) || bubble == null){
      return;
    }
    if(mStepsBubbles == null){
      mStepsBubbles = new HashMap<String, Map<String, TPFunctionGuide>>();
    }
    Map<String, TPFunctionGuide> tStepsBubble = mStepsBubbles.get(act_tid);
    if (tStepsBubble == null) {
      tStepsBubble = new HashMap<String, TPFunctionGuide>();
      mStepsBubbles.put(act_tid, tStepsBubble);
    } 
    TPFunctionGuide sub = tStepsBubble.remove(step_tid);
    if(sub != null){
      sub.dismiss();
      mAllBubbles.remove(sub);
    }
    tStepsBubble.put(step_tid, bubble);
    mAllBubbles.add(bubble);
  }
  
  @Override
  public void addBubble(TPFunctionGuide bubble){
    // Tracks a bubble with no task or step, so it is dismissed only by clearAllBubbles.
    mAllBubbles.add(bubble);
  }
  
  @Override
  public boolean removeBubble(TPFunctionGuide bubble){
    // Stops tracking without dismissing. A bubble set by task and step stays in mStepsBubbles.
    return mAllBubbles.remove(bubble);
  }
  
  @Override
  public TPFunctionGuide dismissBubble(String act_tid, String step_tid){
    // Returns the bubble after dismissing it, or null when either id is empty or no bubble was set
    // for that task and step.
    TPFunctionGuide bubble = null;
    if(TextUtils.isEmpty(act_tid) || TextUtils.isEmpty(step_tid)){
      return bubble;
    }
    if(mStepsBubbles == null || mStepsBubbles.isEmpty()){
      return bubble;
    }
    Map<String, TPFunctionGuide> tStepsBubble = mStepsBubbles.get(act_tid);
    if (tStepsBubble == null || tStepsBubble.isEmpty()) {
     return bubble;
    } 
    bubble = tStepsBubble.remove(step_tid);
    if(bubble != null){
      bubble.dismiss();
      mAllBubbles.remove(bubble);
    }
    return bubble;
  }
  
  public void clearAllBubbles(){
    if(mAllBubbles == null || mAllBubbles.isEmpty()){
      return;
    }
    // Iterates a copy so that dismiss callbacks that change mAllBubbles cannot disturb the loop.
    // Both maps are emptied afterwards.
    Iterator<TPFunctionGuide> it = new ArrayList<TPFunctionGuide>(mAllBubbles).iterator();
    while(it.hasNext()){
      it.next().dismiss();
    }
    mAllBubbles.clear();
    mStepsBubbles.clear();
  }
  
  public void clearTaskBubble(String act_tid){
    if(TextUtils.isEmpty(act_tid)){
      return;
    }
    if(mStepsBubbles == null || mStepsBubbles.isEmpty()){
      return;
    }
    // The task's map is removed before its bubbles are dismissed, and the dismissing runs over a
    // copy of the values.
    Map<String, TPFunctionGuide> tStepsBubble = mStepsBubbles.remove(act_tid);
    if (tStepsBubble == null || tStepsBubble.values() == null || tStepsBubble.isEmpty()) {
      return;
    }
    List<TPFunctionGuide> bubbles = new ArrayList<TPFunctionGuide>(tStepsBubble.values());
    Iterator<TPFunctionGuide> it = bubbles.iterator();
    while(it.hasNext()){
      TPFunctionGuide bubble = it.next();
      bubble.dismiss();
      mAllBubbles.remove(bubble);
    }
    bubbles.clear();
  }
  
  
  private void registerAwardBroadcast(){
    if(mAwardReceiver == null){
      // Listens for kTaskFinishNotification. It takes act_tid from the extra, or failing that from
      // an act_tid key in a map serialized under params, then clears that task. An intent with
      // neither is ignored.
      mAwardReceiver = new CommonBroadCastReceiver(){

        @Override
        protected List<String> getActions() {
          List<String> actions = new ArrayList<String>();
          actions.add("kTaskFinishNotification");
          return actions;
        }

        @Override
        public void unRegisterBroadcast(){
          super.unRegisterBroadcast();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
          String act_tid = intent.getStringExtra("act_tid");
          if(TextUtils.isEmpty(act_tid)){
            Object params = intent.getSerializableExtra("params");
            if(params != null){
              Map<String,Object> args = (Map<String, Object>) params;
              if(args != null && args.get("act_tid") != null){
                act_tid = args.get("act_tid").toString();
              }
            }
          }
         if(!TextUtils.isEmpty(act_tid)){
           clearTask(act_tid);
         }
        }};
    }
    mAwardReceiver.registerBroadcast();
  }
  
  private void unRegisterAwardBroadcast(){
    if(mAwardReceiver == null){
      return;
    }
    // Set to null after unregistering, so registerAwardBroadcast builds a new receiver for the
    // next task id.
    mAwardReceiver.unRegisterBroadcast();
    mAwardReceiver = null;
  }
  
  private void lauchLuaScript(String luaScriptPath){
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
     * Lookup by bubble id, kept separate from the task/step bubbles above. mTaskBubbles maps
     * bubble id to bubble and mTaskBubbleIds maps task id to bubble id, so getBubble resolves in
     * two steps. Neither map is cleared by clearTask or onDestroy.
     */
    private final Map<String, String> mTaskBubbleIds = new HashMap<String, String>();

    @Override
    public List<String> getAllInTask() {
        // A copy of the active task ids, so callers cannot change mTasks through it.
        return new ArrayList<String>(mTasks);
    }

    @Override
    public void setBubble(String bubbleId, TaskBubble bubble) {
        // Empty ids and null bubbles are ignored; a second bubble under the same id replaces the
        // first without dismissing it.
        if (TextUtils.isEmpty(bubbleId) || bubble == null) {
            return;
        }
        mTaskBubbles.put(bubbleId, bubble);
    }

    @Override
    public void bindTaskBubble(String taskID, String bubbleId) {
        // Neither id is checked. Binding a null bubble id makes getBubble return null for that
        // task.
        mTaskBubbleIds.put(taskID, bubbleId);
    }

    @Override
    public TaskBubble getBubble(String taskID) {
        String bubbleId = mTaskBubbleIds.get(taskID);
        // Returns null when the task has no bound id or no bubble is set under that id. The
        // binding may be made before or after setBubble.
        return bubbleId == null ? null : mTaskBubbles.get(bubbleId);
    }
}
