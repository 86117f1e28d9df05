/*
 * Shows a swipeable guide of drawable pages and leads the user either into QQStockActivity or
 * through a login first. ImageAdapter finds its pages by looking up drawables named guide_mid_0,
 * guide_mid_1 and so on until one is missing. The last page carries the entry buttons, and when
 * nobody is logged in it also registers this activity as a delegate with QQLoginManager and
 * WXLoginManager. A Handler moves forward one page every 3000 ms; page changes and horizontal
 * drags cancel and reschedule it, and it is not rescheduled on the last page. Login callbacks and
 * onActivityResult dismiss the progress dialog and, on success, open the main activity.
 */
package com.tencent.portfolio.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.login.LoginDialogHelper;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginDelegate;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.widget.TPPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class WelcomeGuideActivity extends TPBaseActivity implements PortfolioLoginDelegate {

    /**
     * Returns true only when a drawable named guide_mid_0 exists in the app package, because
     * getIdentifier returns 0 for an unknown name. It reads the application context, so no
     * activity instance is needed.
     */
    public static boolean hasGuidePic() {
        Resources resource = PConfiguration.sApplicationContext.getResources();
        if (resource != null) {
            return (resource.getIdentifier("guide_mid_0", "drawable", PConfiguration.sApplicationContext.getPackageName()) > 0);
        }
        return false;
    }

    public class ImageAdapter extends PagerAdapter {
        LayoutInflater inflater;
        private final Context context;
        /**
         * Resource ids in lookup order; the size of this list is the page count the pager sees.
         */
        private List<Integer> imageIds = new ArrayList();

        public ImageAdapter(Context context) {
            this.inflater = (LayoutInflater) WelcomeGuideActivity.this.getSystemService("layout_inflater");
            this.context = context;
            loadImageIds();
        }

        /**
         * Lookup stops at the first missing index. If guide_mid_0, guide_mid_1 and guide_mid_3
         * exist, only two pages are loaded and guide_mid_3 is never reached.
         */
        private void loadImageIds() {
            int i = 0;
            while (true) {
                int resID = getDrawableId("guide_mid_" + i);
                if (resID > 0) {
                    this.imageIds.add(Integer.valueOf(resID));
                    i++;
                } else {
                    return;
                }
            }
        }

        /**
         * Returns -1 when Resources is null and 0 when the name is not found, and both values end
         * the loop in loadImageIds.
         */
        private int getDrawableId(String drawableName) {
            Resources resource = WelcomeGuideActivity.this.getResources();
            if (resource != null) {
                return resource.getIdentifier(drawableName, "drawable", WelcomeGuideActivity.this.getPackageName());
            }
            return -1;
        }

        @Override
        public int getCount() {
            return imageIds.size();
        }

        /**
         * Inflates a fresh page layout for each call, wires all four buttons on every page and
         * shows the entry area only on the last one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View layout = this.inflater.inflate(R.layout.guide_layer_image_layout, null);
            ImageView commonUseMainBg = layout.findViewById(R.id.guide_pager_main_bg);
            ImageView imageView = layout.findViewById(R.id.guide_image);
            View entranceView = layout.findViewById(R.id.guide_entrance_view);
            View loginView = layout.findViewById(R.id.guide_login_ll);

            View mWxLoginBtn = layout.findViewById(R.id.wx_login_btn);
            View mQqLoginBtn = layout.findViewById(R.id.qq_login_btn);
            View mDirectEnterBtn = layout.findViewById(R.id.direct_enter_btn);
            View mEnterBtn = layout.findViewById(R.id.logined_enter_btn);


            // The background cycles through five drawables by position, so page 5 reuses the
            // background of page 0.
            if ((getGuideBackground(position) != null) && (commonUseMainBg != null)) {
                commonUseMainBg.setBackground(getGuideBackground(position));
            }

            // On the channel that isSpecialChannel detects, an authorization dialog runs first and
            // starts the login only on agreement. The event is reported either way.
            mWxLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSpecialChannel()) {
                        showLoginDialog(false);
                    } else {
                        exeWXLogin();
                    }
                    CBossReporter.reportEventName("splash_wx_login");
                }
            });

            mQqLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSpecialChannel()) {
                        showLoginDialog(true);
                    } else {
                        exeQQLogin();
                    }
                    CBossReporter.reportEventName("splash_qq_login");
                }
            });

            // Both enter buttons lead to the same method; only the one for a logged-in user
            // reports an event.
            mDirectEnterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQQStockActivity();
                }
            });

            mEnterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQQStockActivity();
                    CBossReporter.reportEventName("splash_tiyan_click");
                }
            });

            imageView.setImageResource(imageIds.get(position));
            // For four pages, only position 3 gets the entrance view, and lastPageView keeps a
            // reference to it.
            if (position == getCount() - 1) {
                lastPageView = layout;
                entranceView.setVisibility(View.VISIBLE);

                // Login state is read each time the last page is built. A logged-in user sees a
                // single enter button; otherwise the login buttons appear and the activity starts
                // listening to both login managers.
                PortfolioLogin mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (mPortfolioLogin != null && mPortfolioLogin.isLoggedIn()) {
                    loginView.setVisibility(View.GONE);
                    mEnterBtn.setVisibility(View.VISIBLE);
                } else {
                    loginView.setVisibility(View.VISIBLE);
                    mEnterBtn.setVisibility(View.GONE);
                    QQLoginManager.getInstance().addPortfolioDelegate(WelcomeGuideActivity.this);
                    WXLoginManager.getInstance().addLoginDelegate(WelcomeGuideActivity.this);
                }
            } else {
                entranceView.setVisibility(View.GONE);
            }

            container.addView(layout, 0);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The inflated layout is itself the key object that instantiateItem returns.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private ViewPager guideViewPager;
    private ImageAdapter imageAdapter;
    /**
     * Mirrors the pager's selected item. The auto-scroll runnable increments it, and
     * onPageSelected sets it to the actual position.
     */
    private int currentPage;
    private ViewPagerScroller viewPagerScroller;
    private View lastPageView;
    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;

    private TPPageIndicator pageIndicator;

    private final long autoScrollDelay = 3000;
    /**
     * Set by the runnable just before setCurrentItem, so onPageSelected can tell an automatic page
     * change from a user swipe.
     */
    private boolean autoScrolling;
    private int touchDownX;
    /**
     * Static, so these are captured once per process from the display metrics before
     * adjustScreenDensity first rewrites them. Later calls use these stored values to work out the
     * font-scale ratio, not values that were already changed.
     */
    private static float density = 0.0f;
    private static float scaledDensity = 0.0f;
    private ComponentCallbacks configChangeCallbacks;
    /**
     * Filled from the launch intent; it decides whether the back key closes this activity.
     */
    private boolean onlyFinishSelf = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Display metrics are rewritten before setContentView, so the layout is inflated with the
        // adjusted density.
        super.onCreate(savedInstanceState);
        // This must run before any view is inflated with dimensions.
        adjustScreenDensity(this, PConfiguration.sApplicationContext);
        setContentView(R.layout.guide_viewpager_slash_layout);
        initNotchScreen();

        Bundle mExtras = getIntent().getExtras();
        if (mExtras != null) {
            onlyFinishSelf = mExtras.getBoolean("only_finish_self");
        }
        initViewPager();

        // The indicator is looked up only when there is more than one page. Otherwise it stays
        // null, and every later use checks for null.
        if (imageAdapter != null && imageAdapter.getCount() > 1) {
            pageIndicator = findViewById(R.id.guide_indicator);
        }

        if (null != pageIndicator) {
            pageIndicator.setMaxPage(guideViewPager.getAdapter().getCount());
            pageIndicator.setVisibility(View.VISIBLE);
        }

        currentPage = 0;
        autoScrollHandler = new Handler();
        // Increments before moving. If the target is past the last page, the pager stays where it
        // is and currentPage is not corrected until the next selection.
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                currentPage++;
                autoScrolling = true;
                guideViewPager.setCurrentItem(currentPage);
            }
        };
        // Schedules the first automatic advance 3000 ms after creation.
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
        CBossReporter.reportEventName("jichu.userguide.show");
    }

    public void initViewPager() {
        guideViewPager = findViewById(R.id.guide_main_scrolllayout);
        imageAdapter = new ImageAdapter(this.getApplicationContext());
        guideViewPager.setAdapter(imageAdapter);
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator and the timer in step with the real position, whether the
                // user or the runnable changed the page.
                currentPage = position;
                if (pageIndicator != null) {
                    pageIndicator.setPage(position);
                }
                restartAutoScroll();
                // if execute for autoScroll,must not report
                if (!autoScrolling) {
                    CBossReporter.reportEventName("splash_slip_click");
                }
                // Cleared after each selection, so the next one counts as a user swipe unless the
                // runnable sets the flag again.
                autoScrolling = false;
            }
        });
        guideViewPager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Records where the finger went down, so a move can be measured from that
                    // point.
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentX = (int) event.getX();
                        // Dragging more than 20 px either way cancels the pending advance. A touch
                        // down at x=100 and a move to x=125 give 25, which cancels it.
                        if ((touchDownX - currentX > 20 || currentX - touchDownX > 20) && autoScrollHandler != null) {
                            autoScrollHandler.removeCallbacks(autoScrollRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        restartAutoScroll();
                        break;
                    default:
                        break;
                }
                // Returns false so the ViewPager still receives the events and handles the swipe
                // itself.
                return false;
            }
        });
        // The custom scroller is attached after the adapter and the listeners are set on the
        // pager.
        viewPagerScroller = new ViewPagerScroller(this);
        viewPagerScroller.attachToPager(guideViewPager);
    }

    /**
     * Always removes the pending advance first, so at most one is queued. It reschedules only
     * before the last page: with four pages, nothing is posted once currentPage reaches 3.
     */
    private void restartAutoScroll() {
        if (autoScrollHandler == null) {
            return;
        }
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        if (imageAdapter == null || currentPage >= imageAdapter.getCount() - 1) {
            return;
        }
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay);
    }

    @Override
    public void onDestroy() {
        // Stops the timer and removes this activity from both login managers, so no callback
        // arrives after it is destroyed. It also unregisters the density callback if this instance
        // registered it.
        super.onDestroy();
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        }
        WXLoginManager.getInstance().removeLoginDelegate(this);
        QQLoginManager.getInstance().removePortfolioDelegate(this);
        if (configChangeCallbacks != null) {
            PConfiguration.sApplicationContext.unregisterComponentCallbacks(configChangeCallbacks);
        }
    }

    /**
     * Dismisses the progress dialog, then enters the main activity only if the login component
     * confirms the user is logged in.
     */
    @Override
    public void loginPortfolioComplete(int accountType) {
        LoginDialogHelper.getInstance().dismissLoginDialog();
        PortfolioLogin mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null && mPortfolioLogin.isLoggedIn()) {
            openQQStockActivity();
        }
    }

    @Override
    public void loginPortfolioFailed(int accoutType, int code, String msg) {
        LoginDialogHelper.getInstance().dismissLoginDialog();
        // Code -407 opens the account-restore dialog. Any other failure shows a toast only when
        // accoutType is 10.
        if (code == -407) {
            showRegretCancelAccountDlg(accoutType);
        } else if (accoutType == 10) {
            showLoginFailedToast(msg);
        }
    }


    @Override
    public void logoutPortfolioComplete(int accountType) {

    }

    /**
     * 展示恢复账户弹框
     *
     * @param AccountType 登录方式
     */
    public void showRegretCancelAccountDlg(final int AccountType) {
        // The left button text uses the first color and the right button text uses the second.
        final int color_black = SkinResourcesUtils.getColor(R.color.color_black_000000);
        final int color_blue = SkinResourcesUtils.getColor(R.color.color_blue_007aff);

        final CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(this, "恢复账号信息", "该帐号处于注销考虑期，当前登录视为撤销注销，您的账号信息将被恢复"
                , "取消", "确认恢复", color_black, color_blue);
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        mCommonAlertDialog.setCanceledOnTouchOutside(false);
        mCommonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogRightListener() {
                // Confirming sends the restore request to the manager that matches the account
                // type: 10 goes to QQLoginManager and 11 to WXLoginManager. Any other type does
                // nothing.
                if (AccountType == 10) {
                    QQLoginManager.getInstance().requestRegretCancelAccount();
                } else if (AccountType == 11) {
                    WXLoginManager.getInstance().requestRegretCancelAccount2();
                }
            }

            @Override
            public void dialogLeftListener() {
            }
        });
        mCommonAlertDialog.showDialog();
    }


    @Override
    public void loginPortfolioCancel() {
        LoginDialogHelper.getInstance().dismissLoginDialog();
    }

    private void showLoginFailedToast(String msg) {
        // Attaches the toast to the window's decor view.
        ViewGroup group = (ViewGroup) getWindow().getDecorView();
        String strMsg;
        strMsg = "登录失败，请重试！";
        TPToast.showToast(group, strMsg);
    }

    public void openQQStockActivity() {
        // Starts the main activity with the two integer arguments as given, then closes this one
        // silently after a 50 ms delay.
        TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108,
                110);
        TPActivityHelper.delaySilentQuitActivity(this, 50);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        QLog.d("onKeyDown in Activity");
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (onlyFinishSelf) {
                TPActivityHelper.closeActivity(this);
            }

            return true;
        }
        return false;
    }


    /**
     * 微信登陆
     */
    public boolean exeWXLogin() {
        // The progress dialog and the went-to-background flag are set only when the authorization
        // call reports success, and that result is returned to the caller.
        boolean execuSuccess = WXLoginManager.getInstance().authorizeUserInfo(this);
        if (execuSuccess) {
            LoginDialogHelper.getInstance().showLoginDialog(this);
            AppRunningStatus.shared().setHasOneTimeGoBackground();
        }
        return execuSuccess;
    }

    /**
     * qq登陆
     */
    public void exeQQLogin() {
        // Result codes 0 and 1 count as quick login. Only then is the progress dialog posted, 200
        // ms later, through a new Handler.
        int resultCode = QQLoginManager.getInstance().quickLogin(this);
        boolean canQuickLogin = (resultCode == 0 ||
                resultCode == 1);
        QLog.d("是否支持快速登录？" + canQuickLogin);
        if (canQuickLogin) {
            Handler handler = new Handler();
            handler.postDelayed(delayedLoginRunnable, 200);
        }
    }

    /**
     * Shows the shared login progress dialog on this activity when the delayed post from
     * exeQQLogin runs.
     */
    Runnable delayedLoginRunnable = new Runnable() {

        public void run() {
            LoginDialogHelper.getInstance().showLoginDialog(WelcomeGuideActivity.this);
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The dialog is dismissed for every result. Only request code 11101 with resultCode -1
        // (Activity.RESULT_OK) is passed to QQLoginManager and enters the main activity, and super
        // still runs in every case.
        LoginDialogHelper.getInstance().dismissLoginDialog();
        if (requestCode == 11101 && -1 == resultCode) {
            QQLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
            openQQStockActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void adjustScreenDensity(Activity activity, Context context) {
        DisplayMetrics appDisplayMetrics = context.getResources().getDisplayMetrics();
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();

        // Runs only on the first call in the process. It stores the unmodified metrics and
        // registers a callback that refreshes scaledDensity when the font scale changes.
        if (density == 0.0f) {
            density = appDisplayMetrics.density;
            scaledDensity = appDisplayMetrics.scaledDensity;

            configChangeCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // Reads the new scaledDensity from the application context's metrics whenever
                    // a configuration with a positive font scale arrives.
                    if (configuration != null && configuration.fontScale > 0.0f) {
                        Context appContext = context;
                        DisplayMetrics innerDisplayMetrics = appContext.getResources().getDisplayMetrics();
                        scaledDensity = innerDisplayMetrics.scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            };
            context.registerComponentCallbacks(configChangeCallbacks);
        }

        // Float division: a 1080 px wide screen gives 3.0, a 1440 px one gives 4.0 and a 1000 px
        // one gives about 2.78. The result is the density that makes the screen exactly 360 dp
        // wide.
        final float targetDensity = appDisplayMetrics.widthPixels / 360f;
        // Keeps the user's font-size ratio. With a stored density of 2.75 and scaledDensity of
        // 3.025 (ratio 1.1), a target of 3.0 gives 3.3.
        final float targetScaleDensity = targetDensity * (scaledDensity / density);
        // The cast truncates: 3.0 gives 480, and about 2.78 gives 444.
        final int targetDensityDpi = (int) (160 * targetDensity);

        // The same values go into both the application metrics and the activity metrics, so
        // resources loaded through either context use the same scale.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaleDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }

    /**
     * Maps position modulo 5 to one of five backgrounds; position 7 gives index 2, which is
     * guide_bg_2. It returns null when Resources is null, and the caller then skips setting a
     * background.
     */
    private Drawable getGuideBackground(int position) {
        Drawable backGround = null;
        Resources resources = getResources();
        int index = position % 5;
        if (resources != null) {
            if (index == 0) {
                backGround = resources.getDrawable(R.drawable.guide_bg_0);
            } else if (index == 1) {
                backGround = resources.getDrawable(R.drawable.guide_bg_1);
            } else if (index == 2) {
                backGround = resources.getDrawable(R.drawable.guide_bg_2);
            } else if (index == 3) {
                backGround = resources.getDrawable(R.drawable.guide_bg_3);
            } else if (index == 4) {
                backGround = resources.getDrawable(R.drawable.guide_bg_4);
            }
        }
        return backGround;
    }

    /**
     * 马甲包登录前展示授权说明弹框
     *
     * @param isQq
     */
    private void showLoginDialog(boolean isQq) {

        // Cancelling only logs a message. Agreeing starts the same QQ or WX login that the buttons
        // start on other channels.
        IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("TPBaseActivity", "dialogLeftListener: 点击了左边的按钮，取消登录相关的操作");
            }

            @Override
            public void onRightClick() {
                QLog.d("TPBaseActivity", "dialogRightListener: 点击了右边的按钮，同意授权并触发正常的登录操作");
                if (isQq) {
                    exeQQLogin();
                } else {
                    exeWXLogin();
                }
            }
        };

        String privacyText = getLoginPrivacyText(isQq);

        // The dialog can be cancelled and sets no lifecycle listener. The left button reads cancel
        // and the right reads agree.
        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Double);
        builder.setContentStr(privacyText)
                .setLeftTextStr("取消")
                .setRightTextStr("同意")
                .setCancelable(true)
                .setMenuClickListener(menuClickListener)
                .setLifeCycleListener(null)
                .build()
                .build().show();
    }

    /**
     * 是否为马甲包
     */
    private boolean isSpecialChannel() {
        // True only when the channel ID equals "16"; a null ID gives false.
        return (PConfiguration.sChannelID != null && PConfiguration.sChannelID.equals("16"));
    }

    /**
     * 登录说明文字
     */
    private String getLoginPrivacyText(boolean isQq) {
        // Returns fixed wording that names the profile picture and nickname being requested, in a
        // QQ or WX version depending on the flag.
        if (isQq) {
            return "腾讯自选股申请获取你的QQ头像、昵称信息";
        } else {
            return "腾讯自选股申请获取你的微信头像、昵称信息";
        }
    }

}
