/*
 * Shows a small floating overlay in the top-right corner with the current CPU usage, refreshed
 * about once per second. One lazily created instance holds the window manager, the inflated view
 * and the handler. show checks overlay permission and then calls showWindow, which builds and adds
 * the view only on the first call and starts updating. Each handler message reads the usage,
 * writes it into the text view and schedules the next message.
 */
package com.tencent.portfolio.cpuinfo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.RomUtils;

public class CpuUsageUtil {
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private TextView cpuInfoView;
    private Handler handler;

    private CpuUsageUtil(){}

    /**
     * The holder class is loaded only on the first getInstance call, and Java class initialization
     * creates the instance exactly once, even across threads.
     */
    private static class SingletonInstance{
        private static final CpuUsageUtil instance = new CpuUsageUtil();
    }

    public static CpuUsageUtil getInstance(){
        return SingletonInstance.instance;
    }

    public void show(Context context){
        // Without overlay permission the call does nothing: no window is added and no updates
        // start.
        if (Settings.canDrawOverlays(context)){
            showWindow(context);
        }
    }

    private void showWindow(Context context) {
        if (windowManager == null){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // rootView stays non-null after the first pass, so later show calls neither add the view
        // again nor start a second update cycle.
        if (rootView == null){
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.article_window, null);
            cpuInfoView = (TextView) rootView.findViewById(R.id.cpu_info);
            layoutParams = new WindowManager.LayoutParams();
            // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; older releases
            // use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            // Touches outside the overlay go through to the windows behind it, and the overlay
            // never takes key focus.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置浮窗的宽度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0; // 设置X轴的位移，为正数则偏右，为负数则偏左
            layoutParams.y = 0; // 设置Y轴的位移，为正数则偏下，为负数则偏上

            windowManager.addView(rootView, layoutParams);
            startUpdating();
        }
    }

    private void startUpdating(){
        // The Handler is bound to the calling thread's Looper, so showWindow must run on a looper
        // thread such as the main thread; the callback then updates the TextView on that thread.
        if (handler == null){
            // refreshes the displayed usage once per second
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    StringBuffer buffer = new StringBuffer();
                    int usage = CpuInfo.getUsagePercent(CpuInfo.readCpuInfo());
                    buffer.append("cpu:").append(usage).append("%");
                    cpuInfoView.setText(buffer);
                    // Each message queues the next one 1000 ms later, so one initial message
                    // starts a repeating cycle.
                    handler.sendEmptyMessageDelayed(0,1000);
                    return true;
                }
            });
        }
        // The first message is sent without delay, so a value appears right away instead of after
        // one second.
        handler.sendEmptyMessage(0);
    }
}
