/*
 * Manages three overlay windows drawn through the WindowManager: a draggable dot, a panel listing
 * report records (BossFloatBossView) and a panel listing network requests (RequestFloatView).
 * createFloatWindow builds all three once and keeps the two panels hidden. Tapping the dot shows
 * or hides one panel, chosen by two debug flags in PConfigurationCore. Data enters through
 * addBossData, updateBossData and setRequestData, which forward it to the panels. An app lifecycle
 * listener hides every window when the app goes to the background and brings back only the dot
 * when it returns.
 */
package com.example.func_bossreportmodule.bossFloatGuard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.example.func_bossreportmodule.R;
import com.example.func_bossreportmodule.requestFloatGuard.RequestFloatView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.applifecycle.AppLifeMode;

public class BossWindowUtil {
    /**
     * 单例，确保悬浮窗的唯一性
     */
    private BossWindowUtil(){
        // Field initializers such as appCycleListener run before this constructor body, so the
        // listener registered here is already set. Registration happens once, because the instance
        // is only built by SingletonInstance.
        AppLifeMode.INSTANCE.addNoticeAppCycleListener(appCycleListener);
    }
   //程序切到后台的回调，隐藏所有悬浮窗
    private AppLifeMode.NoticeAppCycle appCycleListener = new AppLifeMode.NoticeAppCycle() {
        @Override
        public void appGoBack() {
            // Hides the dot and both panels. The views stay attached to the WindowManager, so they
            // can be shown again without being rebuilt.
            hideFloatViews();
        }

        @Override
        public void appGoForeword() {
            // Only the dot reappears. A panel that was open before the app went to the background
            // stays hidden until the dot is tapped again.
            showCircleView();
        }
    };
    /**
     * The holder class is loaded, and the instance built, on the first getInstance call. JVM class
     * loading makes this creation happen once even with concurrent callers.
     */
    private static class SingletonInstance{
        private static final BossWindowUtil instance = new BossWindowUtil();
    }
    public static BossWindowUtil getInstance(){
        return SingletonInstance.instance;
    }


    /**
     * Kept as a field because both the drag handler and the edge animation change x on it, and the
     * drag handler also changes y. Each change is pushed back to the window through
     * updateCircleLayout.
     */
    private WindowManager.LayoutParams circleLayoutParams;
    private BossFloatBossView bossFloatView;
    private RequestFloatView requestFloatView;
    private View floatCircleView;

    private WindowManager windowManager;
    //屏幕大小
    private Point screenSize = new Point();
    /**
     * Height in pixels of the system status bar, read in setupListeners. It stays 0 when the
     * system dimension cannot be found.
     */
    private int statusBarHeight = 0;


    //=========================================创建悬浮窗=============================
    public void createFloatWindow(final Context context) {
        // This guard makes repeated calls no-ops until removeFloatWindows has cleared
        // windowManager and the views, so only one set of windows exists at a time.
        if(windowManager!=null || floatCircleView!=null){
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);
        QLog.d("BossWindowUtil", "createFloatWindow mWindowManager:" + windowManager);

        // Both panel views must exist before setupListeners runs, because the dot's click handler
        // toggles them directly.
        createBossView(context);
        createRequestView(context);
        createCircleView(context);

        //初始化时，展开悬浮窗应该是隐藏的，后期点击的时候才展开
        bossFloatView.setVisibility(View.GONE);
        requestFloatView.setVisibility(View.GONE);

        setupListeners(context);
    }

    //移除所有的window
    public void removeFloatWindows() {
        if (windowManager != null) {
            windowManager.removeViewImmediate(bossFloatView);
            windowManager.removeViewImmediate(requestFloatView);
            windowManager.removeViewImmediate(floatCircleView);
        }
        // After removal every reference is nulled, which lets a later createFloatWindow build a
        // fresh set of windows.
        windowManager = null;
        bossFloatView = null;
        requestFloatView = null;
        floatCircleView = null;
    }


    //=====================================拥有接口=====================================
    //上报数据和请求数据分别显示在不同的悬浮窗列表中
    //追加最新数据到View中
    public void addBossData(BossDataModel model){
        // Needs createFloatWindow to have run, since the panel fields are only set there and
        // removeFloatWindows nulls them again.
        bossFloatView.addBossData(model);
    }
    public void updateBossData(BossDataModel model){
        bossFloatView.addBossData(model);
    }
    public void setRequestData(TPAsyncRequest.AsyncRequestStruct ruest){
        requestFloatView.setRequestData(ruest);
    }


    //============================================window构建==================================================
    private WindowManager.LayoutParams createLayoutParams(Context context){
        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        // From Android O the type is TYPE_APPLICATION_OVERLAY, which the platform requires there
        // for app overlays. From N up to O it is TYPE_PHONE directly. Below N it is TYPE_PHONE
        // only when SYSTEM_ALERT_WINDOW is granted, and TYPE_TOAST otherwise.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.SYSTEM_ALERT_WINDOW";
            boolean isAllowShowWindow = (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED );
            if (isAllowShowWindow) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        return layoutParams;
    }
    private void createCircleView(final Context context){
        floatCircleView = LayoutInflater.from(context).inflate(R.layout.float_circle_view, null);
        circleLayoutParams = createLayoutParams(context);
        circleLayoutParams.format = PixelFormat.RGBA_8888;
        circleLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the 100dp dot reach the windows behind it.
        // FLAG_NOT_FOCUSABLE keeps the dot from taking key focus from the app.
        circleLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        circleLayoutParams.width = JarEnv.dip2pix(100);
        circleLayoutParams.height = JarEnv.dip2pix(100);
        // Starts in the top-left corner. With LEFT|TOP gravity, x and y are offsets from that
        // corner, and the drag and snap code relies on that.
        circleLayoutParams.x = 0;
        circleLayoutParams.y = 0;
        windowManager.addView(floatCircleView, circleLayoutParams);
        QLog.d("BossWindowUtil","createFloatWindow mCircleView:"+floatCircleView);
    }


    //创建上报预览的悬浮窗
    private void createBossView(final Context context) {
        bossFloatView = new BossFloatBossView(context);
        WindowManager.LayoutParams layoutParams = createLayoutParams(context);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bossFloatView.setParams(layoutParams);
        windowManager.addView(bossFloatView, layoutParams);
        QLog.d("BossWindowUtil","createFloatWindow mFloatBossView:"+bossFloatView);
    }

    //创建请求结果预览的悬浮窗
    private void createRequestView(final Context context) {
        requestFloatView = new RequestFloatView(context);
        WindowManager.LayoutParams layoutParams = createLayoutParams(context);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Without FLAG_NOT_FOCUSABLE this window can take focus, which the filter EditText in the
        // request panel needs for typing. Touches outside the panel still pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // RequestFloatView moves its own window with these params in onTouchEvent, so they must be
        // handed over before the panel can be dragged.
        requestFloatView.setParams(layoutParams);
        windowManager.addView(requestFloatView, layoutParams);
    }

    //=============================模拟事件监听=========================================
    private void setupListeners(final Context context){

        // 通过点击事件实现悬浮窗内容悬浮窗的切换,这玩意就是个浮点
        floatCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request flag is checked first, so when both flags are on, the request panel
                // toggles and the report panel is closed. Only one panel is open at a time, and
                // with neither flag set both close.
                if(PConfigurationCore.setRequestDebug){
                    bossFloatView.setVisibility(View.GONE);
                    if(requestFloatView.getVisibility() == View.VISIBLE){
                        requestFloatView.setVisibility(View.GONE);
                    }else{
                        requestFloatView.setVisibility(View.VISIBLE);
                    }
                }else if(PConfigurationCore.setBossReporterDebug){
                    requestFloatView.setVisibility(View.GONE);
                    if(bossFloatView.getVisibility() == View.VISIBLE){
                        bossFloatView.setVisibility(View.GONE);
                    }else{
                        bossFloatView.setVisibility(View.VISIBLE);
                    }
                }else{
                    requestFloatView.setVisibility(View.GONE);
                    bossFloatView.setVisibility(View.GONE);
                }

            }
        });
        // Minimum movement in pixels before a touch counts as a drag rather than a tap.
        int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        //因为悬浮窗未拉出的时候，显示的是还原的圆点，我们仍需要让这个圆点可以自由移动
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        floatCircleView.setOnTouchListener(new View.OnTouchListener() {

            //我们拖动的时候，还需要知道手指的位置和悬浮窗位置的差
            int downX;
            int downY;
            int targetX;//每次松手以后要移动的位置
            boolean isClick;
            float startRawX;//按下时手指在屏幕上的位置
            float startRawY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("click", "onTouch: "+event.getAction());
                switch (event.getAction()) {
                    // Returning true claims the gesture, so this listener receives the following
                    // MOVE and UP events.
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        isClick = true;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Once movement on either axis reaches the slop, the gesture stays a drag
                        // for the rest of this touch, even if the finger returns to where it
                        // started.
                        if (Math.abs(startRawX - event.getRawX())>=mTouchSlop || Math.abs(startRawY - event.getRawY())>=mTouchSlop){
                            isClick = false;
                        }
                        // Example: a raw touch at x 400 that grabbed the dot 50 px from its left
                        // edge puts the window's left edge at 350.
                        circleLayoutParams.x = (int) (event.getRawX() - downX);
                        // 减去系统状态栏的高度
                        circleLayoutParams.y = (int) (event.getRawY() - downY - statusBarHeight);
                        Log.e("TAG", "x---->" + circleLayoutParams.x);
                        Log.e("TAG", "y---->" + circleLayoutParams.y);
                        updateCircleLayout();
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Because the listener consumed ACTION_DOWN, the view's own click handling
                        // never runs, so a tap is turned into a click here.
                        if (isClick) {
                            floatCircleView.performClick();
                        }
                        // 靠边停留
                        if (circleLayoutParams.x + floatCircleView.getMeasuredWidth()/2 >= windowManager.getDefaultDisplay().getWidth()/2) {
                            targetX =  windowManager.getDefaultDisplay().getWidth() - floatCircleView.getMeasuredWidth();
                        } else {
                            targetX = 0;
                        }
                        settleToEdge();
                        break;
                    default:
                        return false;
                }
                // 点击时不消费掉事件，还会把事件传递下去
                return !isClick;
            }

            private void settleToEdge(){
                ValueAnimator valueAnimator = ValueAnimator.ofInt(circleLayoutParams.x, targetX)
                        .setDuration(Math.abs(circleLayoutParams.x - targetX));
                valueAnimator.setInterpolator(new BounceInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated x into the shared params and relayouts
                        // the window. y stays where the drag ended.
                        circleLayoutParams.x = (Integer) animation.getAnimatedValue();
                        updateCircleLayout();
                    }
                });
                valueAnimator.start();
            }
        });
    }

    private void updateCircleLayout(){
        // Checks the dot and its params first, since removeFloatWindows nulls the dot.
        if(floatCircleView != null && circleLayoutParams != null){
            windowManager.updateViewLayout(floatCircleView, circleLayoutParams);
        }
    }
    private void hideFloatViews(){
        if(floatCircleView != null){
            floatCircleView.setVisibility(View.GONE);
        }
        if (bossFloatView != null) {
            bossFloatView.setVisibility(View.GONE);
        }
        if (requestFloatView != null) {
            requestFloatView.setVisibility(View.GONE);
        }
    }
    private void showCircleView(){
        if(floatCircleView!=null){
            floatCircleView.setVisibility(View.VISIBLE);

        }
    }
}
