/*
 * Runs at launch: it reports launch timing, asks once for phone-state permission, then uses remote
 * settings and a per-day counter to decide whether to request a splash ad. The ad SDK is started
 * on a background thread, and its callbacks post back through uiHandler, where the ad view is
 * built with a bottom logo strip and a skip/countdown box. Without an ad, onResume routes to the
 * welcome guide or the main app. With an ad, the ad's end or click opens the main app, and
 * mainAppStarted makes sure that happens only once. enterMainApp also asks the launcher for a
 * shortcut when it finds none.
 */
package com.tencent.portfolio.splash;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.appwidgetnew2.PortfolioWidgetProvider;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.module.launchtask.utils.StartUpPerformanceLog;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.TPGeneralInfo;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.tads.splash.SplashAdView;
import com.tencent.tads.splash.SplashAdViewCreater;
import com.tencent.tads.splash.SplashConfigure;
import com.tencent.tads.splash.SplashManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 炒股 启动页面，展示开屏广告
 *  基于activity
 */

public class CSplashActivity extends TPBaseActivity {
    /**
     * Shared by all instances. Ad SDK callbacks arrive on the loader thread and are re-posted
     * through this handler before they touch views or start activities.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Set by enterMainApp. The onEnd and onJump handlers check it, so the main activity is not
     * opened twice when both fire.
     */
    private boolean mainAppStarted = false;

    private final String shortcutInstallAction = "com.android.launcher.action.INSTALL_SHORTCUT";
    private final String shortcutDuplicateExtra = "duplicate";

    private boolean splashAdEnabled = true;  //是否开启开屏广告
    /**
     * Stays at Integer.MAX_VALUE, which means no daily cap, unless remote dynamic data overrides
     * it.
     */
    private int splashAdShowLimit = Integer.MAX_VALUE;  //单日广告最多显示次数
    /**
     * This field and splashAdEnabled both start true. Until checkSplashAdShowable runs, which may
     * be later, after the permission prompt, onResume, onPause and onDestroy all take the ad
     * branch.
     */
    private boolean shouldShowSplashAd = true; //是否应该显示开屏广告
    private SplashAdView splashAdView;
    private TextView countDownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartUpPerformanceLog.log("CSplashActivity onCreate()开始");

        //mark app launching time
        LaunchTimer.markSplashStart();
        // Measured from the application-level start timestamp. For example, a begin of 1000 ms and
        // a current time of 1850 ms reports 850.
        long launchTime = System.currentTimeMillis() - PConfigurationCore.sAppLaunchTimeBegin;
        QLog.de("CSplashActivity", "CSplashActivity onCreate launchTime=" + launchTime);
        CBossReporter.reportSingleProperty("launching_time", "time", "" + launchTime);

        // When the launcher starts this activity in a task that already holds other activities, it
        // finishes at once, so the user returns to the existing task instead of seeing a new
        // splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String intentAction = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                    QLog.dd("CSplashActivity", "If CSplashActivity is not at root, finish it");
                    finish();
                    return;
                }
            }
        }

        initNotchScreen();
        // When cancelExitApplication returns 2, the activity quits after 10 ms without setting any
        // content.
        int taskCancel = PConfiguration.getTinkerApplicationLike().cancelExitApplication();
        if (taskCancel == 2) {
            TPActivityHelper.delaySilentQuitActivity(this, 10);
            return;
        }

        setContentView(R.layout.portfolio_splash_activity);

        AppRunningStatus.shared().setQQStockCurrentTab("mystocks");
        if (!PConfigurationCore.__env_use_release_server_urls) {
            showTestServerToast();
        }

        CBossReporter.reportActive2(1);

        // The permission prompt is shown at most once, because both the grant path and the deny
        // path store this flag. Either way the flow continues to requestDeviceImei, so the splash
        // never waits on a particular answer.
        if (TPMmkvUtil.getBoolean("has_show_read_phone_permission", false)) {
            requestDeviceImei();
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    QLog.d("CSplashActivity", "onAllPermissionOk: ");
                    TPMmkvUtil.putBoolean("has_show_read_phone_permission", true);
                    requestDeviceImei();
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    QLog.d("CSplashActivity", "onPermissionDenied: ");
                    boolean show_tips = false;
                    for (int i = 0; i < refusedPermissions.length; i++) {
                        QLog.d("CSplashActivity", "onPermissionDenied: " + refusedPermissions[i].toString());
                        // The toast is only considered when READ_PHONE_STATE itself is among the
                        // refused permissions.
                        show_tips = show_tips || "android.permission.READ_PHONE_STATE".equals(refusedPermissions[i].permissionName);
                    }
                    // android 4.4~5.1.1 不弹出提示
                    if (show_tips && !isLegacyAndroidVersion()) {
                        TPToast.longTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.deny_read_phone_state_toast));
                    }
                    TPMmkvUtil.putBoolean("has_show_read_phone_permission", true);
                    requestDeviceImei();
                }
            });
        }
    }

    /**
     * 获取设备的IMEI
     */
    private void requestDeviceImei() {
        // Both permission outcomes end here: the IMEI read is attempted first, and only then is
        // the ad decision made.
        JarEnv.tryToGetImei();
        checkSplashAdShowable();
    }

    /**
     * 判断是否可以使用第三方的开屏广告
     */
    private void checkSplashAdShowable() {
        // Remote settings replace the defaults only when dynamic data is present.
        if(RemoteControlAgentCenter.getInstance().dynamicData != null) {
            splashAdEnabled = RemoteControlAgentCenter.getInstance().dynamicData.splashAdvertisingOpen;
            splashAdShowLimit = RemoteControlAgentCenter.getInstance().dynamicData.splashAdvertingsingShowCount;
        }
        String lastOpenTime = TPPreferenceUtil.getString("lastOpenTime", "");
        String today = getTodayDateString();
        // A stored day that differs from today starts a new day: today is stored and the counter
        // is reset to 0 before it is read below. Days are compared as yyyy/MM/dd strings.
        if (!lastOpenTime.equals("") && !lastOpenTime.equals(today)) {
            TPPreferenceUtil.putString3("lastOpenTime", today);
            TPPreferenceUtil.putInt3("hasShowcnt", 0);
        }
        int hasShowcnt = TPPreferenceUtil.getInt("hasShowcnt", 0);
        // Worked cases with a limit of 3: on the first run ever (no stored day) the ad is shown
        // and today is stored; a count of 2 today shows it; a count of 3 does not; a limit of 0
        // never shows it. The count itself is raised in loadSplashAd each time an ad view is
        // created.
        if(lastOpenTime.equals("")) {
            shouldShowSplashAd = splashAdShowLimit < 1 ? false : true;
            TPPreferenceUtil.putString3("lastOpenTime", today);
        }
        else if(splashAdShowLimit < 1 || hasShowcnt >= splashAdShowLimit) {
            shouldShowSplashAd = false;
        }
        else {
            shouldShowSplashAd = true;
        }

        // When no ad is loaded here, navigation happens in onResume instead.
        if (splashAdEnabled && shouldShowSplashAd) {
            loadSplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SplashManager is told about resume and pause only while the ad path is active.
        if (splashAdEnabled && shouldShowSplashAd) {
            SplashManager.onResume(this);
        }
        else {
            uiHandler.post(new Runnable() {
              @Override
              public void run() {
                  // The welcome guide opens only if it has not been shown before and guide
                  // pictures exist. Otherwise the main app opens.
                  if(AppGuideStatusCtrl.isStartGuideAlreadyShown() == false &&
                          WelcomeGuideActivity.hasGuidePic()==true) {
                      TPActivityHelper.showActivity(CSplashActivity.this, WelcomeGuideActivity.class, null, 108,
                              110);
                      AppGuideStatusCtrl.setStartGuideShown(true);
                      TPActivityHelper.delaySilentQuitActivity(CSplashActivity.this, 50);
                  }else {
                      enterMainApp();
                  }
              }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAdEnabled && shouldShowSplashAd) {
            SplashManager.onPause(this);
        }
    }

    /**
     * 获取今天的时间
     */
    private String getTodayDateString() {
        Date date = new Date();
        // The locale is fixed, so the day string used for the daily comparison does not depend on
        // the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return formatter.format(date);
    }

    private void showTestServerToast() {
        Toast.makeText(getApplicationContext(), "当前使用测试环境服务器，非正式版本！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.dd("CSplashActivity", "CSplashActivity onStart", true);
        // Each start reads the stored launch count, adds one and writes it back, so 4 becomes 5.
        // When no install time is stored yet, the current time is also saved as the install time
        // and the widget is reset.
        PConfigurationCore.sTotalLaunchTimes = PConfiguration.sSharedPreferences.getInt("totalLaunchTimes", 0);

        final String firstInstallRun = PConfiguration.sSharedPreferences.getString("firstInstallRun", "");
        if (TextUtils.isEmpty(firstInstallRun)) {
            final String firstInstall = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            PConfigurationCore.sFirstInstallTime = firstInstall;
            PConfigurationCore.sSharedPreferences.edit().putString("firstInstallRun", firstInstall).putInt("totalLaunchTimes", ++PConfigurationCore.sTotalLaunchTimes).apply();
            TPGeneralInfo.getInstance().setFirstInstall(true);
            PortfolioWidgetProvider.resetWidget(PConfigurationCore.sApplicationContext);
        } else {
            PConfigurationCore.sFirstInstallTime = firstInstallRun;
            PConfiguration.sSharedPreferences.edit().putInt("totalLaunchTimes", ++PConfigurationCore.sTotalLaunchTimes).apply();
            TPGeneralInfo.getInstance().setFirstInstall(false);
        }
    }

    private void enterMainApp() {
        //判断是否应该创建快捷方式
        final boolean isCreatedShortCut =
                PConfiguration.sSharedPreferences.getBoolean("is_created_shortcut", false);
        if (!isCreatedShortCut) {
            // getLocalClassName gives the class name relative to the package, so the package is
            // prefixed to form the full launcher component name.
            final String launcherActivityName = getPackageName() + "." + getLocalClassName();
            final ComponentName launcherCp = new ComponentName(getPackageName(), launcherActivityName);
            // A shortcut is requested only when this check reports none. See hasShortcutInLauncher
            // for which outcomes count as present.
            if (!hasShortcutInLauncher(launcherCp)) {
                createLauncherShortcut(launcherCp);
            }
        }

        TPActivityHelper
                .showActivity(this, QQStockActivity.class, null, 110,
                        110);
        // Set before the delayed quit, so ad callbacks that arrive later see it and do nothing.
        mainAppStarted = true;
        TPActivityHelper.delaySilentQuitActivity(this, 50);
    }


    /**
     * Empty override: back presses are ignored while this screen is up.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CBossReporter.reserved(0);
        if (splashAdEnabled && shouldShowSplashAd) {
            // Clearing the playing listener drops the SDK's reference to the countdown callbacks,
            // which capture this activity.
            SplashManager.setOnSplashPlayingListener(null);
            try {
                // Copies the device IMEI into the static field cx of AdCoreSystemUtil by
                // reflection, but only when the IMEI is non-empty and not "0". Any reflection
                // failure is caught and only printed.
                Class clazz = AdCoreSystemUtil.class;
                Field field = clazz.getDeclaredField("cx");
                if (field != null) {
                    field.setAccessible(true);
                    if(!TextUtils.isEmpty(JarEnv.sDeviceIMEI) && !"0".equals(JarEnv.sDeviceIMEI)) {
                        QLog.d("SplashAdReflection", "the sDeviceIMEI is " + JarEnv.sDeviceIMEI);
                        field.set(null, JarEnv.sDeviceIMEI);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the launcher settings authority cannot be found or when its query throws,
     * so the caller skips creating a shortcut in those cases. Returns false when the query yields
     * a null cursor. Otherwise it returns whether a favorites row titled with the app name exists.
     */
    private boolean hasShortcutInLauncher(ComponentName componentName) {
        final ContentResolver cr = getContentResolver();
        final boolean[] result = {false};
        String PROPERTY_AUTHORITY = null;
        try {
            PROPERTY_AUTHORITY = findProviderAuthority(this, "com.android.launcher.permission.READ_SETTINGS");
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (PROPERTY_AUTHORITY == null)
            return true;

        final Uri uri = Uri
                .parse("content://" + PROPERTY_AUTHORITY + "/favorites?notify=true");
        final Cursor c;
        try {
            c = cr.query(uri, null, "title=?", new String[]{getString(R.string.app_name)}, null);
            if (c == null)
                return false;
        } catch (final Exception e) {
            return true;
        }
        result[0] = c.moveToFirst();
        c.close();
        return result[0];
    }

    /**
     * Scans the providers of every installed package and returns the authority of the first one
     * whose read or write permission equals the given permission. Returns null when the permission
     * is null or nothing matches.
     */
    private String findProviderAuthority(final Context context, final String permission) {
        if (permission == null) return null;
        final List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs != null) {
            for (PackageInfo pack : packs) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission)) {
                            return provider.authority;
                        }
                        if (permission.equals(provider.writePermission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Broadcasts the launcher's install-shortcut action with duplicates disallowed and an intent
     * that starts launcherCp. The created flag is stored only if nothing threw. Failures are
     * swallowed, so the check runs again the next time enterMainApp runs.
     */
    private void createLauncherShortcut(final ComponentName launcherCp) {
        try {
            final Intent intent = new Intent(shortcutInstallAction);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            intent.putExtra(shortcutDuplicateExtra, false);
            final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setComponent(launcherCp);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher)
            );
            sendBroadcast(intent);
            PConfiguration.sSharedPreferences.edit().putBoolean("is_created_shortcut", true).apply();
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is read and then cleared, so the focus gain of the very first launch is not
        // timed, and every later focus gain marks the splash as visible.
        if (hasFocus) {
            Boolean isfirstLaunch = TPPreferenceUtil.getBoolean("application_is_first_launch", true);
            TPPreferenceUtil.putBoolean3("application_is_first_launch", false);
            if (!isfirstLaunch) {
                LaunchTimer.markSplashVisible();
            }
        }
    }

    /**
     * 加载腾讯第三方开屏广告
     */
    private void loadSplashAd() {
        // SDK setup and the ad request run on a new thread. Every callback below that touches
        // views or navigates posts its work to uiHandler.
        new Thread(new Runnable() {
          @Override
          public void run() {
              //启动广告sdk，并拉取广告
              configureSplashSdk();
              setSplashCountDownListener();
              SplashManager.needFullScreen = false;
              SplashManager.start(getApplicationContext());
              SplashManager.requestSplashAd(new SplashManager.OnSplashAdShowListener() {
                @Override
                public void onStart(final SplashAdViewCreater splashAdViewCreater) {
                    uiHandler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          if (splashAdViewCreater != null) {
                              // The logo strip and skip box are attached before the ad is shown,
                              // and then the ad view is laid over the layout at full size. Each
                              // created ad raises today's hasShowcnt by one, and
                              // checkSplashAdShowable compares that count to the limit.
                              splashAdView = splashAdViewCreater.createSplashAdView(CSplashActivity.this);
                              attachLogoView(splashAdView);
                              attachSkipView(splashAdView);
                              splashAdView.showSplashAd();
                              addContentView(splashAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                              PromoteDialogJumpUtil.getInstance().setSkipPromote(true);
                              int hasShowcnt = TPPreferenceUtil.getInt("hasShowcnt", 0) + 1;
                              TPPreferenceUtil.putInt3("hasShowcnt", hasShowcnt);
                          }
                      }
                    }, 0);
                }

                @Override
                public void onNonAd() {
                    uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                          // Same routing as in onResume when no ad is available: the guide opens
                          // once if pictures exist, otherwise the main app opens.
                          if(AppGuideStatusCtrl.isStartGuideAlreadyShown() == false &&
                                  WelcomeGuideActivity.hasGuidePic()==true) {
                              TPActivityHelper.showActivity(CSplashActivity.this, WelcomeGuideActivity.class, null, 108,
                                      110);
                              AppGuideStatusCtrl.setStartGuideShown(true);
                              TPActivityHelper.delaySilentQuitActivity(CSplashActivity.this, 50);
                          }else {
                              enterMainApp();
                          }
                      }
                    });
                }

                @Override
                public void onEnd(int reason) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onEnd and onJump can both arrive, and this flag lets only the first
                            // of them open the main app.
                            if (!mainAppStarted) {
                                enterMainApp();
                            }
                        }
                    });
                }

              @Override
              public void onJump() {
                  // This runs on the SDK callback thread, so like onEnd it posts to the main
                  // thread and checks mainAppStarted there.
                  uiHandler.post(new Runnable() {
                      @Override
                      public void run() {
                          if (!mainAppStarted) {
                              enterMainApp();
                          }
                      }
                  });

                  CBossReporter.reportEventName("jichu.splash_ad.click");
              }

              @Override
              public void onSplashWillShow() {
                  CBossReporter.reportEventName("jichu.splash_ad.show");
              }
          });
              }
           }).start();
    }

    /**
     * 配置广告SDK参数
     */
    private void configureSplashSdk() {
        SplashConfigure.setChid(16);
        // Ad logging is on whenever the server switch is not 0.
        SplashConfigure.setShowAdLog(PConfiguration.__current_server_swtich != 0 ? true : false);
        final PortfolioLogin mLoginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Login type 10 passes the open id to updateQQ and setQQAppid, and type 11 passes it to
        // updateWxOpenId. Other types, or no login, send no id.
        if (mLoginModel != null && mLoginModel.isLogin()) {
            if (mLoginModel.getLoginType() == 10) {
                SplashConfigure.updateQQ(null, mLoginModel.getOpenId());
                SplashConfigure.setQQAppid(mLoginModel.getOpenId());
            } else if (mLoginModel.getLoginType() ==11) {
                SplashConfigure.updateWxOpenId(mLoginModel.getOpenId());
            }
        }
        SplashConfigure.setAppVersion("Portfolio8.8.0");
        SplashConfigure.enableSdkLandingPageShare = false;
    }

    /**
     * 初始化倒计时，广告的手动关闭等功能
     */
    private void setSplashCountDownListener() {
    	SplashManager.setOnSplashPlayingListener(new SplashManager.OnSplashPlayingListener() {
            @Override
            public void onCountDown(final int countDown) {
                // countDownView exists only after attachSkipView has run, so ticks that arrive
                // before the ad view is built are dropped. Text updates go through runOnUiThread.
                // A tick of 5 shows as 5S followed by two spaces.
                if(countDownView != null) {
                    CSplashActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            countDownView.setText(String.valueOf(countDown) + "S  ");
                        }
                    });
                }
            }

            @Override
            public void onCountDownStoped() {
            	//广告被手动跳过的时候
                if(countDownView != null) {
                    CSplashActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            countDownView.setText("");
                        }
                    });

                    CBossReporter.reportEventName("jichu.splash_ad.skip");
                }
            }
          });
    }

    /**
     * 开屏广告的logo显示在下部，需要设置背景
     */
    private void attachLogoView(SplashAdView splashAdView) {
        if (splashAdView == null) {
            return;
        }
        // The strip height keeps a 288:1080 ratio to the screen width: a width of 1080 px gives
        // 288 px, and 720 px gives 192 px. The strip is pinned to the bottom and filled white
        // behind the centered logo.
        final float LOGO_WIDTH = 1080.0f, LOGO_HEIGHT = 288.0f;
        int logoHeight = (int) (JarEnv.sScreenWidth * LOGO_HEIGHT / LOGO_WIDTH);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, logoHeight);
        logoParams.gravity = Gravity.BOTTOM;
        RelativeLayout parent = new RelativeLayout(this);
        ImageView logoImageView = new ImageView(this);
        logoImageView.setImageResource(R.drawable.splash_logo_portfolio);
        logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImageView.setAdjustViewBounds(true);

        RelativeLayout.LayoutParams logoImageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parent.addView(logoImageView, logoImageViewParams);
        parent.setBackgroundColor(0xFFFFFFFF);

        splashAdView.setLogoView(parent, logoParams);
    }

    private void attachSkipView(SplashAdView splashAdView) {
        if (splashAdView == null) {
            return;
        }
        LinearLayout skipParent = new LinearLayout(this);
        skipParent.setOrientation(LinearLayout.HORIZONTAL);
        skipParent.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#4d000000"));
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setStroke(2, Color.parseColor("#4dffffff"));
        skipParent.setBackgroundDrawable(gradientDrawable);

        countDownView = new TextView(this);

        TextView skipText = new TextView(this);
        skipText.setText("跳过");
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        skipText.setTextColor(Color.parseColor("#F5F5F5"));

        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        countDownView.setTextColor(Color.parseColor("#F5F5F5"));

        // A 56x24 dp box at the bottom right, raised by the logo strip height plus 14 dp so it
        // sits above the strip. On a 720 px wide screen that is 192 px plus 14 dp.
        FrameLayout.LayoutParams tvLayoutParams = new FrameLayout.LayoutParams(JarEnv.dip2pix(56.0f),
                JarEnv.dip2pix(24.0f));
        tvLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        final float LOGO_WIDTH = 1080.0f, LOGO_HEIGHT = 288.0f;
        int logoheight = (int) (JarEnv.sScreenWidth * LOGO_HEIGHT / LOGO_WIDTH);
        tvLayoutParams.bottomMargin = logoheight +  JarEnv.dip2pix(14.0f);
        tvLayoutParams.rightMargin = JarEnv.dip2pix(14.0f);

        // The countdown text is added before the skip label, so the number appears to the left of
        // it.
        skipParent.addView(countDownView);
        skipParent.addView(skipText);

        splashAdView.setSkipView(skipParent, tvLayoutParams);
    }

    /**
     * True for API levels 19 through 22, for which the permission-denial toast is suppressed.
     */
    private boolean isLegacyAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
