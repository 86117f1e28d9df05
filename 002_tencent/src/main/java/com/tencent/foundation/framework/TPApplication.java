/*
 * Tracks app-wide foreground and background state and runs on-screen debugging windows for the
 * main process. In onCreate, when the process name matches the expected main process, it builds
 * three overlay views: a draggable tool panel, a bitmap inspector panel and a draggable text
 * overlay listing tracked pages. It then registers a permission-guarded broadcast receiver for
 * four actions and hands it this object as listener. The listener callbacks push and pop page
 * records, which feed the overlay text, and count started pages so the first start and last stop
 * post foreground or background runnables on the main handler. All windows share one
 * WindowManager.LayoutParams instance, and a RefreshTask reposts itself every 3 seconds to refresh
 * the panel text.
 */
package com.tencent.foundation.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.floatingview.resources.Id;
import com.tencent.floatingview.resources.Layout;
import com.tencent.foundation.AppEnvironment;
import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.utility.CrashReporter;
import com.tencent.foundation.utility.ImageCache2;
import com.tencent.foundation.utility.ImageCache3;
import com.tencent.foundation.utility.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements ActivityEventListener so the broadcast receiver registered in onCreate can be given
 * this object as its listener.
 */
public class TPApplication extends Application implements ActivityEventListener {

    /**
     * 应用切换到后台的回调
     * 
     */
    private Runnable backgroundTask = new Runnable() {
        @Override
        public void run() {
            // Posted by onGoingBack with a delay of backgroundDelayMs; onGoingFront removes it if
            // the app returns in time, so a brief switch never reaches this call.
            onEnterBackground();
        }
    };
    
    /**
     * 应用切换到前台的回调
     * 
     */
    private Runnable foregroundTask = new Runnable() {
        @Override
        public void run() {
            // Posted by onGoingFront only when more than backgroundDelayMs has passed since the
            // last background time.
            onEnterForeground();
        }
    };
   
    /** handler */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 启动的activity */ 
    private AtomicInteger startedCount = new AtomicInteger();
    private String pendingText = "";
    private PageMarker callback = null;
    /**
     * Created eagerly, so the null check in onCreate always passes unless this field is replaced.
     */
    private TPFoundationBroadcastReceiver broadcastReceiver = new TPFoundationBroadcastReceiver();
    /**
     * 应用切到后台的延迟时间(单位毫秒)
     */
    private int backgroundDelayMs = 1000;
    /**
     * Starts at 0, so on the first onGoingFront the elapsed time is the full current clock value,
     * which exceeds the delay and lets the foreground task post.
     */
    private long lastBackgroundTime = 0; 
    /**
     * Stays null if the lookup in onCreate throws; onCreate then skips every debug window and the
     * receiver registration.
     */
    private String processName = null;
    /**
     * One instance shared by all three overlay windows; each show or drag writes its own type,
     * gravity, position and size into it before handing it to the WindowManager.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private boolean floatingInitialized = false;
    private boolean bmpDetailInitialized = false;
    private LinearLayout floatingView = null;
    private TextView activityListText = null;
    private TextView debugToolsHeader = null;
    private Handler refreshHandler = null;
    private LinearLayout bmpSubToolbar = null;
    private TextView cleanMemButton = null;
    private TextView showBmpDetailButton = null;
    private LinearLayout bmpDetailView = null;
    /**
     * Starts at 1, but showBmpDetail resets it to 0 each time the inspector opens.
     */
    private int bmpIndex = 1;
    private TextView turnLeftButton = null;
    private TextView bmpIndexText = null;
    private TextView turnRightButton = null;
    private TextView showDetailButton = null;
    private TextView closeDetailButton = null;
    private TextView bmpDetailInfo = null;
    private ImageView bmpDetailImage = null;
    private TextView gcButton;
    private TextView dumpButton;
    private TextView funcButton;
    private int displayMode = 0;    // 0显示ACtivity, 1显示Bitmap
    /**
     * Indexed by displayMode; with two entries the function button cycles the mode 0, 1, 0.
     */
    private String[] modeLabels = {"Activity >", "< Bitmap"};
    /**
     * Starts true, so the first tap on a draggable view flips it to false and turns the panel text
     * black.
     */
    private boolean debugToolsExpanded = true;
    private boolean floatingEnabled = false;    // 是否启用悬浮窗
    private boolean bmpDetailShown = false;     // Bitmap详情是否显示
    public TextView debugOverlay = null;
    /**
     * A single instance is reposted by itself and by initFloatingView, so the handler queue holds
     * the same Runnable object.
     */
    private RefreshTask refreshTask = new RefreshTask();
    private boolean floatingAttached = false; 
    /**
     * Kept in push order; onPopActivity2 searches it from the newest end.
     */
    private ArrayList<ActivityRecord>  activityRecords = new ArrayList<ActivityRecord>();   
    private boolean debugOverlayAttached = false;
    
 
    /**
     * Only logs; public and non-final, so a subclass can override it to react when the background
     * delay elapses.
     */
    public void onEnterBackground() {
        Logger.errorTagged("TPApplication", "onGoingBackground()");
    }

    /**
     * Only logs; a subclass can override it to react on returning after more than
     * backgroundDelayMs away.
     */
    public void onEnterForeground() {
        Logger.errorTagged("TPApplication", "onGoingForeground()");
    }

    @Override
    public void onCreate() {
        // Policies are installed before super.onCreate so everything after is covered; the VM
        // policy's penaltyDeath ends the process on a leaked SQLite or closable object, and all of
        // this applies only when the config flag is set and the API level is 11 or higher.
        if (FoundationConfig.strictModeEnabled && Build.VERSION.SDK_INT > 10) {
            // strict模式，检测磁盘，网络
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectAll()
                .penaltyLog().build());
            // strict模式，检测泄漏的资源
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog()
                .penaltyDeath().build());
        }

        // The environment's static application field is set only after super.onCreate has run.
        super.onCreate();
        
        // Published first so helpers reached from the steps below can read the application
        // instance.
        AppEnvironment.application = this;
        // 获得进程名称
        try {
            // Any exception is swallowed; processName then stays null and the main-process check
            // below fails.
            processName = getProcessName2();
        } catch (Exception e) {
        }

        // The null test runs before equals, so a failed lookup skips the setup instead of
        // throwing; the overlay must be built before setDebugOverlayVisible, because attaching
        // adds the view only when it exists.
        if (processName != null && processName.equals("com.tencent.portfolio")) {
            // 初始化浮动窗口
            initFloatingView();
            // 初始化Bitmap调试详细信息窗口
            initBmpDetailView();
            // 初始化调试用的TextView
            initDebugOverlay();
            setDebugOverlayVisible(true);
            
            // 初始化广播接收器
            if (broadcastReceiver != null) {
                // Supplies this object as the receiver's listener before registration, so the
                // listener is already set when the receiver can first be called.
                broadcastReceiver.setListener(this);
                IntentFilter intentFilter = new IntentFilter();
                // The four actions correspond to page push, page pop, going to the front and going
                // to the back.
                intentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY");
                intentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY");
                intentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_FRONT");
                intentFilter.addAction("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_BACK");
                // Only broadcasters holding the given permission can deliver to this receiver; the
                // null scheduler means it runs on the main thread.
                registerReceiver(broadcastReceiver, intentFilter, "com.tencent.portfolio.permission.BROADCAST_RECEIVER",
                    null);
            }
        }
    }
    
    // 获得进程名字
    protected String getProcessName2() {
        // Stays empty when no running process has this pid, and the method then returns the empty
        // string.
        String currentProcess = "";
        int mPID = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<RunningAppProcessInfo> processIterator = mActivityManager.getRunningAppProcesses().iterator();
        while (processIterator.hasNext()) {
            RunningAppProcessInfo appProcess = processIterator.next();
            // Matches the entry whose pid equals this process's pid and stops at the first hit.
            if (appProcess.pid == mPID) {
                currentProcess = appProcess.processName;
                break;
            }
        }
        // Falls back to the application's class name from the manifest info when the matched entry
        // has no process name.
        if (currentProcess == null) {
            currentProcess = getApplicationInfo().name;
        }
        return currentProcess;
    }
    
    /**
     * Returns the shared instance itself, so callers that change its fields affect the next layout
     * of every overlay window.
     */
    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    
    private void initBmpDetailView() {
        // The flag is set before inflating, so a second call does nothing even if the first
        // inflate produced null.
        if (!bmpDetailInitialized) {
            bmpDetailInitialized = true;

            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            bmpDetailView = (LinearLayout) inflater.inflate(Layout.bmp_detail_view, null);
            if (bmpDetailView != null) {

                // bitmap index
                bmpIndexText = (TextView) bmpDetailView.findViewById(Id.input_bitmap_index);
                // 显示按钮
                showDetailButton = (TextView) bmpDetailView.findViewById(Id.show_detail_btn);
                if (showDetailButton != null) {
                    showDetailButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bmpIndexText != null) {
                                // Input that is not an integer leaves the index at -1, which is
                                // passed on as is; the panel updates only when a non-null bitmap
                                // comes back.
                                String indexStr = bmpIndexText.getText().toString();
                                int index = -1;
                                try {
                                    index = Integer.valueOf(indexStr);
                                } catch (Exception e) {
                                }
                                Bitmap bmp = AppEnvironment.getBitmap(index);
                                if (bmp != null) {
                                    if (bmpDetailInfo != null) {
                                        // The size is row bytes times height, divided by 1024 with
                                        // integer division; a 100 by 100 ARGB_8888 bitmap has 400
                                        // row bytes, so 400 * 100 / 1024 gives 39 KB.
                                        bmpDetailInfo.setText(bmp.toString() + " " + bmp.getRowBytes() * bmp.getHeight() / 1024 + "KB");
                                    }
                                    if (bmpDetailImage != null) {
                                        bmpDetailImage.setImageBitmap(bmp);
                                    }
                                }
                            }
                        }
                    });
                }

                // 关闭按钮
                closeDetailButton = (TextView) bmpDetailView.findViewById(Id.close_detail_btn);
                if (closeDetailButton != null) {
                    closeDetailButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideBmpDetail();
                        }
                    });
                }

                // 向左翻页按钮
                turnLeftButton = (TextView) bmpDetailView.findViewById(Id.turn_left);
                if (turnLeftButton != null) {
                    turnLeftButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stepping left from 0 wraps to the last index; with three bitmaps, 0
                            // becomes 2, and with none the count is 0 and the index becomes -1.
                            if (bmpIndex > 0) {
                                bmpIndex--;
                            } else {
                                bmpIndex = AppEnvironment.getBitmapCount() - 1;
                            }                            
                            if (bmpIndexText != null) {
                                // Only the index text changes; the bitmap loads when the show
                                // button is pressed.
                                bmpIndexText.setText(String.valueOf(bmpIndex));
                            }
                        }
                    });
                }

                turnRightButton = (TextView) bmpDetailView.findViewById(Id.turn_right);
                if (turnRightButton != null) {
                    turnRightButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stepping right past the last index wraps to 0; with three bitmaps, 2
                            // becomes 0.
                            if (bmpIndex + 1 < AppEnvironment.getBitmapCount()) {
                                bmpIndex++;
                            } else {
                                bmpIndex = 0;
                            }                            
                            if (bmpIndexText != null) {
                                bmpIndexText.setText(String.valueOf(bmpIndex));
                            }
                        }
                    });
                }
                
                bmpDetailInfo = (TextView) bmpDetailView.findViewById(Id.bitmap_detail_info);
                bmpDetailImage = (ImageView)bmpDetailView.findViewById(Id.bitmap_detail_image);
            }
        }
    }

    private void showBmpDetail() {
        // The flag guards against adding the same view to the WindowManager twice.
        if (!bmpDetailShown) {
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // Rewrites the shared parameters, pinning the inspector to the top-left corner at its
            // content size.
            WindowManager.LayoutParams layoutParams = getLayoutParams();
            // TYPE_PHONE is a system overlay window type, which needs the overlay permission to be
            // added.
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_TOUCH_MODAL lets touches outside the window reach the windows below, and
            // NOT_FOCUSABLE keeps key focus with the app.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            windowManager.addView(bmpDetailView, layoutParams);
            bmpDetailShown = true;
            // Each opening starts at index 0 and clears the previous text and image so stale data
            // is not shown.
            bmpIndex = 0;
            if (bmpIndexText != null) {
                bmpIndexText.setText(String.valueOf(bmpIndex));
            }
            
            if (bmpDetailInfo != null) {
                bmpDetailInfo.setText("");
            }
            if (bmpDetailImage != null) {
                bmpDetailImage.setImageBitmap(null);
            }
        }
    }

    private void hideBmpDetail() {
        // Removes the view only if it was added, then drops the image view's reference to the last
        // bitmap.
        if (bmpDetailShown) {
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(bmpDetailView);
            bmpDetailShown = false;
            if (bmpDetailImage != null) {
                bmpDetailImage.setImageBitmap(null);
            }
        }
    }

    
    
    public void initDebugOverlay() {
        // Built once; later calls keep the existing overlay and its touch listener.
        if (debugOverlay == null) {
            debugOverlay = new TextView(getApplicationContext());
            debugOverlay.setTextSize(12);
            debugOverlay.setTextColor(Color.BLUE);
            
            debugOverlay.setOnTouchListener(new OnTouchListener() {
                // Per-listener state: the time of the last down event and a cached status bar
                // height.
                private long touchDownTime = 0;
                private int statusBarOffset = 0;

                // Takes the top of the window's visible display frame as the status bar height, or
                // 0 for a null view.
                private int getStatusBarHeight(View targetView) {
                    int statusBarHeight = 0;
                    if (targetView == null) {
                        return 0;
                    }
                    View rootView = targetView.getRootView();
                    if (rootView != null) {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        statusBarHeight = r.top;
                    }
                    return statusBarHeight;
                }
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Masking the action drops the pointer-index bits so multi-touch events
                    // compare correctly.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        touchDownTime = System.currentTimeMillis();
                    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        // A down and up less than 500 ms apart counts as a tap and toggles the
                        // panel's text color; longer presses count as drags only.
                        if (System.currentTimeMillis() - touchDownTime < 500) {
                            // 点击
                            toggleDebugTools();
                        }
                        touchDownTime = 0;
                    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                        WindowManager.LayoutParams params = getLayoutParams();
                        // Halving the size keeps the view centred under the finger.
                        int width = debugOverlay.getWidth() / 2;
                        int height = debugOverlay.getHeight() / 2;
                        
                        int xPos = (int)event.getRawX();
                        int yPos = (int)event.getRawY();
                        // Clamps to the screen; with a 1080 px wide screen and a 200 px view, a
                        // finger at x 1050 gives 950, and since 950 + 200 exceeds 1080 the view is
                        // placed at 880.
                        xPos = (xPos - width) > 0 ? (xPos - width) : 0;
                        yPos = (yPos - height) > 0 ? (yPos - height) : 0;
                        if ((xPos + 2 * width) > AppEnvironment.screenWidth) {
                            xPos = (int)AppEnvironment.screenWidth - 2 * width;
                        }
                        if ((yPos + 2 * height) > AppEnvironment.screenHeight) {
                            yPos = (int)AppEnvironment.screenHeight - 2 * height;
                        }
                        // Cached after the first move; a measured height of 0 is looked up again
                        // on each move.
                        if (statusBarOffset == 0) {
                            statusBarOffset = getStatusBarHeight(v);
                        }
                       
                        // Raw touch coordinates include the status bar, so its height is
                        // subtracted before the window position is set.
                        yPos -= statusBarOffset;
                        params.x = xPos;
                        params.y = yPos;

                        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        // Repositions the overlay with the shared parameters, which also become
                        // the starting point for the next window added.
                        windowManager.updateViewLayout(debugOverlay, params);
                    }
                    // Returning false leaves the event to the view's own touch handling.
                    return false;
                }
                
            });
        }
    }
    
    public void initFloatingView() {
        // Built once; the flag is set before inflating so repeated calls do nothing.
        if (!floatingInitialized) {
            floatingInitialized = true;

            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            floatingView = (LinearLayout) inflater.inflate(Layout.floating_view_layout, null);
            if (floatingView != null) {
                // The same drag and tap handling as the text overlay, measured from and applied to
                // the tool panel.
                floatingView.setOnTouchListener(new OnTouchListener() {
                    private long touchDownTime = 0;
                    private int statusBarOffset = 0;

                    private int getStatusBarHeight(View targetView) {
                        int statusBarHeight = 0;
                        if (targetView == null) {
                            return 0;
                        }
                        View rootView = targetView.getRootView();
                        if (rootView != null) {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            statusBarHeight = r.top;
                        }
                        return statusBarHeight;
                    }
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                            touchDownTime = System.currentTimeMillis();
                        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            if (System.currentTimeMillis() - touchDownTime < 500) {
                                // 点击
                                toggleDebugTools();
                            }
                            touchDownTime = 0;
                        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                            WindowManager.LayoutParams params = getLayoutParams();
                            // Half the panel's size centres it under the finger before clamping to
                            // the screen.
                            int width = floatingView.getWidth() / 2;
                            int height = floatingView.getHeight() / 2;
                            
                            int xPos = (int)event.getRawX();
                            int yPos = (int)event.getRawY();
                            xPos = (xPos - width) > 0 ? (xPos - width) : 0;
                            yPos = (yPos - height) > 0 ? (yPos - height) : 0;
                            if ((xPos + 2 * width) > AppEnvironment.screenWidth) {
                                xPos = (int)AppEnvironment.screenWidth - 2 * width;
                            }
                            if ((yPos + 2 * height) > AppEnvironment.screenHeight) {
                                yPos = (int)AppEnvironment.screenHeight - 2 * height;
                            }
                            if (statusBarOffset == 0) {
                                statusBarOffset = getStatusBarHeight(v);
                            }
                           
                            yPos -= statusBarOffset;
                            params.x = xPos;
                            params.y = yPos;

                            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                            // Moves the panel window using the shared parameters.
                            windowManager.updateViewLayout(floatingView, params);
                        }
                        return false;
                    } 
                });

                // activity列表
                activityListText = (TextView) floatingView.findViewById(Id.floatingview_activity_list);
                // gc按钮
                gcButton = (TextView) floatingView.findViewById(Id.floatingview_gc_btn);
                if (gcButton != null) {
                    gcButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects first and refreshes afterwards so the memory line shows the
                            // state after collection.
                            System.gc();
                            Toast.makeText(AppEnvironment.appContext, "System GC invoked", Toast.LENGTH_SHORT).show();
                            refreshInfoText();
                        }
                    });
                }
                dumpButton = (TextView) floatingView.findViewById(Id.floatingview_dump_btn);
                if (dumpButton != null) {
                    dumpButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashReporter.dumpHeap();
                            Toast.makeText(AppEnvironment.appContext, "Dump hprof file completed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                funcButton = (TextView) floatingView.findViewById(Id.floatingview_func_btn);
                if (funcButton != null) {
                    funcButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances the mode modulo the label count, updates the button label
                            // and shows the bitmap sub-toolbar only in mode 1.
                            displayMode = (displayMode + 1) % modeLabels.length;
                            funcButton.setText(modeLabels[displayMode]);
                            if (displayMode == 0) {
                                // 隐藏子工具栏
                                if (bmpSubToolbar != null) {
                                    bmpSubToolbar.setVisibility(View.GONE);
                                }
                            } else if (displayMode == 1) {
                                // 显示子工具栏
                                if (bmpSubToolbar != null) {
                                    bmpSubToolbar.setVisibility(View.VISIBLE);
                                }
                            }
                            // Refreshes at once so the text matches the new mode without waiting
                            // for the 3-second timer.
                            refreshInfoText();
                        }
                    });
                }
                
                // Looked up after the function button's listener is set, which is fine because the
                // listener reads the sub-toolbar only when clicked.
                debugToolsHeader = (TextView) floatingView.findViewById(Id.debug_tools_header);
                bmpSubToolbar = (LinearLayout) floatingView.findViewById(Id.floatingview_bmp_sub_toolbar);
                // clean mem cache按钮
                cleanMemButton = (TextView) floatingView.findViewById(Id.floatingview_clean_mem_cache);
                if (cleanMemButton != null) {
                    cleanMemButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the memory of both image caches in one tap.
                            ImageCache2.getInstance().clearMemory();
                            ImageCache3.getInstance().clear();
                            Toast.makeText(AppEnvironment.appContext, "memory cache clear", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Show bmp detail按钮
                showBmpDetailButton = (TextView) floatingView.findViewById(Id.floatingview_show_bmp_detail);
                if (showBmpDetailButton != null) {
                    showBmpDetailButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the bitmap inspector window; it does nothing if the inspector
                            // is already shown.
                            showBmpDetail();
                        }
                    });
                }
            }

            if (refreshHandler == null) {
                // A Handler built without a looper binds to the calling thread's looper; from
                // onCreate that is the main thread, so refreshes run there.
                refreshHandler = new Handler();
            }
            // The first refresh runs 3 seconds later, and RefreshTask keeps the cycle going.
            refreshHandler.postDelayed(refreshTask, 3000);
            
            if (floatingEnabled) {
                // Attaches the panel at once only when floating is enabled; otherwise
                // showFloatingView is reached from onGoingFront.
                showFloatingView();
            }
        }
    }
    
    public void toggleDebugTools() {
        // Only text color changes: white when expanded, black when collapsed; every view is
        // checked for null because each lookup may fail.
        debugToolsExpanded = !debugToolsExpanded;
        if (debugToolsExpanded) {
            // 设置为白色
            if (debugToolsHeader != null) {
                debugToolsHeader.setTextColor(Color.WHITE);
            }
            if (activityListText != null) {
                activityListText.setTextColor(Color.WHITE);
            }
            if (dumpButton != null) {
                dumpButton.setTextColor(Color.WHITE);
            }
            if (gcButton != null) {
                gcButton.setTextColor(Color.WHITE);
            }
            if (funcButton != null) {
                funcButton.setTextColor(Color.WHITE);
            }
            if (cleanMemButton != null) {
                cleanMemButton.setTextColor(Color.WHITE);
            }
            if (showBmpDetailButton != null) {
                showBmpDetailButton.setTextColor(Color.WHITE);
            }
        } else {
            // 设置为黑色
            if (debugToolsHeader != null) {
                debugToolsHeader.setTextColor(Color.BLACK);
            }
            if (activityListText != null) {
                activityListText.setTextColor(Color.BLACK);
            }
            if (dumpButton != null) {
                dumpButton.setTextColor(Color.BLACK);
            }
            if (gcButton != null) {
                gcButton.setTextColor(Color.BLACK);
            }
            if (funcButton != null) {
                funcButton.setTextColor(Color.BLACK);
            }
            if (cleanMemButton != null) {
                cleanMemButton.setTextColor(Color.BLACK);
            }
            if (showBmpDetailButton != null) {
                showBmpDetailButton.setTextColor(Color.BLACK);
            }
        }
    }
    
    /**
     * Refreshes the panel text, then reposts itself after 3 seconds, so it repeats for as long as
     * the handler exists.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            refreshInfoText();
            if (refreshHandler != null) {
                refreshHandler.postDelayed(refreshTask, 3000);
            }
        }
    }
    
    
    private void refreshInfoText() {
        // Mode 0 shows memory info plus page names; any other mode shows memory info plus bitmap
        // info.
        if (displayMode == 0) {
            // 显示内存信息和Activity信息
            activityListText.setText(AppEnvironment.getMemoryInfo() + "\n" + AppEnvironment.getActivityNames());
        } else {
            // 显示内存信息和Bitmap信息
            activityListText.setText(AppEnvironment.getMemoryInfo() + "\n" + AppEnvironment.getBitmapInfo(true));
        }
    }

    private void showFloatingView() {
        // Needs both the config flag and floatingEnabled; floatingAttached prevents adding the
        // panel twice.
        if (FoundationConfig.floatingViewEnabled) {
            if (floatingEnabled && floatingView != null && !floatingAttached) {
                WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                // Resets the shared parameters to the top-left corner, so the panel reappears
                // there each time the app returns to the front.
                WindowManager.LayoutParams layoutParams = getLayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                windowManager.addView(floatingView, layoutParams);
                floatingAttached = true;
            }
        }
    }

    private void hideFloatingView() {
        if (FoundationConfig.floatingViewEnabled) {
            // Removes the panel only when it is attached, so repeated background calls are
            // harmless.
            if (floatingView != null && floatingAttached) {
                WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(floatingView);
                floatingAttached = false;
            }
        }
    }
    
    public void setDebugOverlayVisible(boolean isVisible) {
        // Attaches or detaches the overlay, then rewrites its text from the current page records.
        if (FoundationConfig.debugOverlayEnabled) {
            updateDebugOverlayAttached(isVisible);
            refreshDebugOverlayText();
        }
    }    
    
    public String dumpActivities(boolean isDetail) {
        // Builds one line per record, label followed directly by key with no separator; a label
        // "Main" with key "#1" gives "Main#1" and a newline.
        StringBuilder nameContext = new StringBuilder(1024);
        // activity列表
        try {
            int count = activityRecords.size();
            for (int i = 0; i < count; i++) {
                String label = activityRecords.get(i).label;
                String key = activityRecords.get(i).key;
                nameContext.append(label);
                nameContext.append(key);
                
                // With detail requested and a live activity of either base type, non-empty
                // buffered debug text is appended after " debug:".
                if (isDetail && activityRecords.get(i).activityRef.get() != null) {
                    if (activityRecords.get(i).activityRef.get() instanceof TPBaseActivity) {
                        TPBaseActivity act = (TPBaseActivity) activityRecords.get(i).activityRef.get();
                        if (!TextUtils.isEmpty(act.getBufferedText())) {
                            nameContext.append(" debug:" + act.getBufferedText());
                        }
                    } else if (activityRecords.get(i).activityRef.get() instanceof TPBaseFragmentActivity) {
                        TPBaseFragmentActivity act = (TPBaseFragmentActivity) activityRecords.get(i).activityRef.get();
                        if (!TextUtils.isEmpty(act.getBufferedText())) {
                            nameContext.append(" debug:" + act.getBufferedText());
                        }
                    }
                }
                nameContext.append("\n");
            }
        } catch (Exception e) {
            // Any exception is printed and the text built so far is still returned.
            e.printStackTrace();
        }
        
        return nameContext.toString();
    }
    
    public void refreshDebugOverlayText() {
        if (FoundationConfig.debugOverlayEnabled) {
            if (debugOverlay != null) {
                // Uses the short form without debug text.
                debugOverlay.setText(dumpActivities(false));
            }
        }
    }
    
    private void updateDebugOverlayAttached(boolean attached) {
        if (FoundationConfig.debugOverlayEnabled) {
            // Acts only when the requested state differs from the current one, so repeated calls
            // neither re-add nor re-remove the view; the flag changes even when the overlay is
            // null.
            if (debugOverlayAttached != attached) {
                debugOverlayAttached = attached;
                if (debugOverlay != null) {
                    if (attached) {
                        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        WindowManager.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                        layoutParams.format = PixelFormat.RGBA_8888;
                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        // The main process pins the overlay top-left and other processes
                        // top-right, where the x offset counts from the right edge.
                        if (processName.equals("com.tencent.portfolio")) {
                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                        } else {
                            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        }
                        layoutParams.x = 0;
                        layoutParams.y = 0;
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        // Added with the shared parameters, which a later drag of this overlay
                        // then changes in place.
                        windowManager.addView(debugOverlay, layoutParams);
                    } else {
                        WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        windowManager.removeView(debugOverlay);
                    }
                }
            }
        }
    }    

    @Override
    public void onFlushActivity(String label, String key) {
        // Records a pushed page with its label and key but no activity reference, then redraws the
        // overlay text.
        if (processName.equals("com.tencent.portfolio")) {
            ActivityRecord record = new ActivityRecord();
            record.activityRef = null;
            record.key = key;
            record.label = label;
            // Appended at the end, so the list keeps push order.
            activityRecords.add(record);

            refreshDebugOverlayText();
        }
    }
    
    @Override
    public void onPopActivity2(String label, String key) {
        if (processName.equals("com.tencent.portfolio")) {
            // 从列表中删除一项
            int count = activityRecords.size();
            // Searches from the newest record and removes only the first match found; older
            // records with the same key stay, and an unknown key removes nothing.
            for (int i = count - 1; i >= 0; i--) {
                if (activityRecords.get(i).key.equals(key)) {
                    activityRecords.remove(i);
                    break;
                }
            }
            // The overlay is redrawn even when nothing was removed.
            refreshDebugOverlayText();
        }   
    }
    
    @Override
    public void onGoingFront() {
        if (processName.equals("com.tencent.portfolio")) {
            // Only the transition from 0 to 1 started pages does anything; further starts just
            // raise the count.
            if (startedCount.incrementAndGet() == 1) {
                // The foreground callback posts only if the app was away longer than the delay;
                // backgrounded at 10000 ms and back at 10600 ms, 600 is not over 1000, so no
                // foreground post.
                if ((System.currentTimeMillis() - lastBackgroundTime) > backgroundDelayMs) {
                    mainHandler.post(foregroundTask);
                }
                // Cancels a background callback still waiting, so a quick switch triggers neither
                // callback.
                mainHandler.removeCallbacks(backgroundTask);
                showFloatingView();
                // Shows the overlay again after onGoingBack hid it.
                setDebugOverlayVisible(true);
            }
        }
    } 
    
    @Override
    public void onGoingBack() {
        if (processName.equals("com.tencent.portfolio")) {
            // Only the transition from 1 to 0 acts; every other decrement just lowers the count.
            if (startedCount.decrementAndGet() == 0) {
                // Deferred by backgroundDelayMs so that returning within that time can cancel it.
                mainHandler.postDelayed(backgroundTask, backgroundDelayMs);
                // Drops a foreground post that has not run yet.
                mainHandler.removeCallbacks(foregroundTask);
                
                // Stored for onGoingFront, which measures time away from this value.
                lastBackgroundTime = System.currentTimeMillis();
                hideFloatingView();
                // Hides both windows while the app is in the background.
                setDebugOverlayVisible(false);
            }
        }
    }  
    
    @Override
    public void onFinishActivity() {
    } 
    
    @Override
    public void onPrepareFinish() {
    }
    
    /**
     * One tracked page: a weak reference that does not keep the activity alive, its key, and its
     * display label.
     */
    public static class ActivityRecord {
        /**
         * Read only by dumpActivities when detail is requested.
         */
        public WeakReference<Activity> activityRef;
        /**
         * Used by onPopActivity2 to find which record to remove.
         */
        public String key;
        public String label;
    }
}
