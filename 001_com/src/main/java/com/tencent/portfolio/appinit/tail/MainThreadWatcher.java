/*
 * Detects main-thread stalls from a background thread. Each round it posts a reset runnable to the
 * main looper, sleeps, and treats a tick that was not reset as a stall. During a stall it records
 * stack and message-queue snapshots in TailRecodeQueue and may report the main thread's stack to
 * Bugly. tick and reported are shared with the main thread through ticker, while onceTick stays on
 * this thread.
 */
package com.tencent.portfolio.appinit.tail;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.portfolio.utils.ReflectHelper;

import java.util.List;

/**
 * 主线程卡死检测
 *
 */
public class MainThreadWatcher extends Thread {
    /**
     * 卡顿超时时间
     */
    private static final int DEFAULT_ANR_TIMEOUT = 1000;
    /**
     * Countdown set to 4 when a stall is recorded and lowered each round; while it is above 2,
     * recording goes on after recovery, and records are cleared only once it reaches 0.
     */
    private int onceTick;
    /**
     * 主线程Handler
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final int timeoutInterval;
    /**
     * Milliseconds the posted ticker has gone without running; 0 means it ran.
     */
    private volatile long tick = 0;
    /**
     * 是否已上报
     */
    private volatile boolean reported = false;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick = 0;
            reported = false;
        }
    };
    /**
     * 避免重复创建
     */
    private static boolean mStart;

    /**
     * Stays true for the process once any watcher is constructed, since the constructor sets
     * mStart and nothing clears it.
     */
    public static boolean isStarted() {
        return mStart;
    }

    public MainThreadWatcher(int interval) {
        timeoutInterval = interval;
        mStart = true;
    }

    public MainThreadWatcher() {
        this(DEFAULT_ANR_TIMEOUT);
    }

    @Override
    public void run() {
        setName("|ANR-StackWatch|");

        long interval = timeoutInterval;
        try {

            // 每次sleep前向主线程投递重置tick的任务，sleep之后tick未被重置则说明主线程卡住
            while (!isInterrupted()) {
                // A ticker is posted only once the previous one has run, so during a stall tick
                // grows by interval each round: 1000, 2000, 3000 ms by default.
                boolean needPost = (tick == 0);
                tick += interval;
                if (needPost) {
                    uiHandler.post(ticker);
                }
                try {
                    sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }

                if (onceTick > 0) {
                    onceTick--;
                }

                // 1. 如果tick经过sleep，还是0，说明主线程正常
                // 2. 否则在非debug模式下记录当前堆栈和消息队列
                if ((tick == 0) && onceTick <= 2) {
                    if (onceTick <= 0) {
                        onceTick = 0;
                        TailRecodeQueue.getInstance().clearRecords();
                    }
                    continue;
                } else if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                    continue;
                }

                if (onceTick <= 0) {
                    onceTick = 4;
                }
                TailRecodeQueue.getInstance().recordCurrent();
                // reported stays true until ticker runs, so each stall reports at most once.
                if (tick != 0 && !reported) {
                    reportAnr();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static int mReportCount = 0;

    /**
     * 主线程卡顿上报
     */
    private void reportAnr() {
        // At most five reports per process, and only when no process is listed as not responding
        // and the head of the main queue is overdue.
        if (mReportCount < 5 && !isInAnrState(PConfigurationCore.sApplicationContext) && isMainThreadStuck()) {
            mReportCount++;
            reported = true;
            String stack = TailRecodeQueue.getInstance().dumpRecords();
            Log.d("ANR", stack);
            Exception tr = new Exception("ANR Exception");
            tr.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
            CrashReport.postCatchedException(tr, Looper.getMainLooper().getThread());
        }
    }

    private boolean isMainThreadStuck() {
        boolean isStuck = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            if (queue != null) {
                Message msg = (Message) ReflectHelper.getFieldValueFromClass(queue,
                        MessageQueue.class, "mMessages");
                int count = 0;
                // Up to ten leading messages with when 0 are skipped; the first timed message
                // means stuck when it is over 2000 ms overdue, e.g. when 5000 at uptime 7500.
                // Below API 23 the result is false.
                while (msg != null && msg.getWhen() == 0 && count < 10) {
                    msg = (Message) ReflectHelper.getFieldValueFromClass(msg,
                            Message.class, "next");
                    count++;
                }
                if (msg != null) {
                    long when = msg.getWhen();
                    if (when == 0) {
                        return false;
                    }
                    long currentTime = SystemClock.uptimeMillis();
                    if (when - currentTime < -2000) {
                        isStuck = true;
                    }
                }
            }
        }
        return isStuck;
    }

    /**
     * 判断是否处于anr状态
     */
    private boolean isInAnrState(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = am.getProcessesInErrorState();
            if (processesInErrorState == null) {
                return false;
            }
            for (ActivityManager.ProcessErrorStateInfo procInfo : processesInErrorState) {
                if (procInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return true;
                }
            }
        }
        return false;
    }
}
