/*
 * Tracks whether the app as a whole is in the foreground by comparing, on every activity start and
 * stop, a live check from AppLifeUntil.isAppInForeground against the "is_app_foreword" flag kept
 * in multi-process MMKV storage. Only a change of state does any work. On a change to foreground
 * it stores the flag and entry time, reports, refreshes groups and market status, and notifies
 * AppLifeMode listeners. On a warm return it also runs onAppEnterForeground and the clipboard
 * scheme check. On a change to background it clears the flag, notifies listeners, caches data,
 * stops polling and reports; the static clear() resets the shared flags.
 */
package com.tencent.portfolio.common.applifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.utils.TPSavePortfolioGroupDataToSdCradUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.news2.ui.NewsBlankJumpActivity;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;
import com.tencent.portfolio.shdynamic.util.SdBundleManager;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.utils.ClipBoardUtils;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * app前后台切换的生命周期监听
 */
public class AppLifeCycle implements Application.ActivityLifecycleCallbacks{
    public static final String TAG = "AppLifeCycle";

    /**
     * Not a source of truth: it is reloaded from the stored "is_app_foreword" value at each start
     * and stop, so all processes see the same state.
     */
    private static boolean mIsActive = false;                //app前后台 tag
	/**
	 * Stays true until the first background transition, so onAppEnterForeground and the clipboard
	 * check run only on returns after the app has been backgrounded at least once.
	 */
	private boolean mIsStartApplication = true;              //是否是首次启动 tag
	/**
	 * Cleared on the first foreground transition instead, so only that first transition skips
	 * refreshGroupAll.
	 */
	private boolean mStartUp = true;                         //是否是冷启动的要增加tag

	/**
	 * Debounce window for the foreground report; setForeBackGroundDelayNotifyTime keeps it at 1000
	 * ms or more.
	 */
	private int mDelayTime = 1000;                           //默认间隔 1 秒
	/**
	 * Starts at 0, so the first foreground always passes the debounce, since now minus 0 is far
	 * above the delay.
	 */
	private long mLastGoingBackTime = 0;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creating this jump activity leaves the launch-from-push flag untouched; any other
        // created activity clears it.
        if(activity instanceof NewsBlankJumpActivity){return;}

        // Missing values read as true; once read true, the flag is set to false, so it stays false
        // until clear() puts it back to true.
        boolean isFromPush = TPMmkvUtil.getMultiProcessBoolean("app_launch_from_push", true);
        if (isFromPush) {
            TPMmkvUtil.putMultiProcessBoolean("app_launch_from_push", false);
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        boolean isActive = AppLifeUntil.isAppInForeground(activity, "com.tencent.portfolio");
        // The stored flag is re-read here rather than trusting the static field, because another
        // process may have changed it.
        mIsActive = TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false);
        QLog.dd(TAG, "AStarted-isActive--"+isActive + "--mIsActive-"+mIsActive + "--Activity-"+activity.toString());

        //当前状态与上一个状态相反 意味着状态发生了改变
        if (isActive != mIsActive) {
            if (isActive) {  //从后台恢复到前台时间，恢复业务所需的所有逻辑，可以在这里添加
                //保存到本地
                mIsActive = true;
                QLog.dd(TAG, "AStarted 从后台恢复到前台的逻辑-" + activity);
                TPMmkvUtil.putMultiProcessBoolean("is_app_foreword", true);
                // Records when the app entered the foreground, in epoch milliseconds, next to the
                // foreground flag.
                TPMmkvUtil.putMultiProcessLong("app_enter_into_forground", System.currentTimeMillis());
                CBossReporter.reportEventName("appbecomeactive");

                //查询用户是否具备有效订阅权益
                HKPayManager.getInstance().requestUserValidPeriod();
                // On the first foreground since this callback was created the group refresh is
                // skipped; every later return refreshes all groups.
                if (!mStartUp) {//当前不是冷启动
                    //刷新自选分组数据
                    MyGroupsLogic.INSTANCE.refreshGroupAll();
                }
                mStartUp = false;
                //刷新 市场自选股数量
                MyGroupsLogic.INSTANCE.updateMarketStockCount();
                //发出前台消息
                AppLifeMode.INSTANCE.noticeGoForeword();

                CBossReporter.recordAppStartTime();

                //获取交易市场状态
                MarketsStatus.shared().initSyncMarketTask();
                // The sync task is set up before the first sync; onActivityStopped stops it again
                // on background.
                MarketsStatus.shared().syncMarketStatus();

                if(!mIsStartApplication){//第一次启动不用走这边逻辑
                    onAppEnterForeground();
                }else{
                    QLog.dd(TAG, "AStarted 从后台恢复到前台的逻辑--冷启动的场景");
                }

                //离开app超过间隔时间才上报
                if(System.currentTimeMillis() - mLastGoingBackTime > mDelayTime){
                    onAppGoingForegroundReport();
                }

                //从后台进到前台、首次启动不监听复制
                if (!mIsStartApplication) {
                    //获取剪切板内容
                    ((Activity) activity).getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            String clip = ClipBoardUtils.getClipboardText(activity);
                            if (!TextUtils.isEmpty(clip) && RouterFactory.getInstance().canHandleScheme(clip)) {
                                // The clipboard is cleared before jumping, so the same scheme text
                                // does not route again on the next return.
                                ClipBoardUtils.clearClipboard(activity);
                                RouterFactory.getInstance().jumpToScheme(activity, clip);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean isActive = AppLifeUntil.isAppInForeground(activity, "com.tencent.portfolio");
        // Same comparison as in onActivityStarted; here only the change from foreground to
        // background acts.
        mIsActive = TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false);
        QLog.dd(TAG, "AStopped-isActive--"+isActive + "--mIsActive-"+mIsActive + "--Activity-"+activity.toString());

        //当前状态与上一个状态相反 意味着状态发生了改变
        if (isActive != mIsActive) {
            if (!isActive) {//从前台进入到后台，进入后台所需的逻辑，可以在这里添加
                //保存到本地
                mIsActive = false;
                // Marks that the app has been backgrounded, which enables the warm-return logic on
                // the next foreground.
                mIsStartApplication = false;
                TPMmkvUtil.putMultiProcessBoolean("is_app_foreword", false);
                QLog.dd(TAG, "AStopped 从前台进入到后台的逻辑-" + activity);
                //进程进入到后台，通知view做些操作
                AppLifeMode.INSTANCE.noticeAppGoBack();
                //缓存第一个自选分组的数据
                TPSavePortfolioGroupDataToSdCradUtil.saveFristGroupDataToSdcard(activity);

                //进程进入到后台，上报
                CBossReporter.reportAppActive();
                //进程进入到后台，停止获取交易市场状态
                MarketsStatus.shared().stopSyncMarketTask();

                // Read by the debounce check on the next foreground transition.
                mLastGoingBackTime = System.currentTimeMillis();
                //进程进入到后台，停止查询用户订阅权益
                HKPayManager.getInstance().stopPolling();

                //进入后台上报
                onAppGoingBackgroundReport();
                // Called last, after the active and background reports above have been queued.
                CBossReporter.commitEvents();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {


    }

    /**
     * Resets both shared flags; afterwards the next activity start reads a stored false and counts
     * as a foreground transition.
     */
    public static void clear() {
        //重置前台标志位
        TPMmkvUtil.putMultiProcessBoolean("is_app_foreword", false);
        //设置一下FromPush默认值为true
        TPMmkvUtil.putMultiProcessBoolean("app_launch_from_push", true);
    }


	/**
	 * 设置 appforebackgroundnotify 间隔时间
	 * @param delay : 间隔时间，最小 1000，时间单位 ms
	 */
	public void setForeBackGroundDelayNotifyTime (int delay){
		// Clamps the value: 500 becomes 1000, while 3000 is kept as it is.
		if(delay < 1000){
			mDelayTime = 1000;
		}else{
			mDelayTime = delay;
		}
	}


	/*
    * app离开前台上报
    */
    private void onAppGoingBackgroundReport() {
        QLog.e("activeReport","onAppGoingBackgroundReport()");
        CBossReporter.reserved(15000);
    }

	/*
    * app回到前台上报
    */
    private void onAppGoingForegroundReport() {
        // The login state is refreshed before the active report, so the report uses the current
        // state.
        CBossReporter.refreshLoginState();
        QLog.e("activeReport","onAppGoingForegroundReport()");
        CBossReporter.reportActive2(1);
    }

	/*
    * 进程从后台进入前台（非冷启动）时的刷新逻辑
    */
    private void onAppEnterForeground() {
        QLog.dd(TAG, "AStarted 从后台恢复到前台的逻辑--非冷启动的场景，onAppEnterForeground");

        //刷新登录态
        ModelService.INSTANCE.getLoginInstance().refreshLogin();
        SdBundleManager.getInstance().refreshBundlesIfNeeded();

        SearchHuodongManager.getInstance().requestHuodong();
        //更新实时提醒列表
        StockAlertManager.Shared.getAlertStocks(null);

        //拉取最新的汇率
        ExchangeRateDataCenter.getInstance().refreshRates();

        // Uses the application context from JarEnv rather than the activity, so the push service
        // is not tied to an activity.
        PushHelper.startPushService(JarEnv.mApplication, null);

        ThirdPushUtil.describeCachedToken();
        //华为厂商push
        if (ThirdPushUtil.isHuawei() && ThirdPushUtil.isEmuiSupported()) {
            if (!ThirdPushUtil.isCancelUpdateHms()) {
                // A Handler made without a Looper binds to the current thread's looper, which is
                // the main thread in lifecycle callbacks; the token request waits 5000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TPSniffer.shared().recordLogForPush("前后台切换拉取新的华为厂商push token");
                        HMSAgent.Push.getToken(new GetTokenHandler() {
                            @Override
                            public void onResult(int s) {
                                // A result code of 13 saves the cancel-update flag, so later
                                // isCancelUpdateHms checks skip this token request on every future
                                // return; commit() writes synchronously.
                                if (s == 13) {
                                    PConfiguration.sSharedPreferences.edit().putBoolean(ThirdPushUtil.cancelUpdateHmsKey, true).commit();
                                }
                                QLog.dd("hauweipush", "get token rtnCode " + s);
                            }
                        });
                    }
                }, 5000);

            }
        }
    }
}
