/*
 * Shows a floating text panel of memory figures for each Context and keeps all the panels
 * refreshed from one shared timer. showMemory inflates a panel, fills it once, adds it to the
 * given parent and records it under the context's string form. The first recorded panel starts the
 * timer, and each timeTicked rewrites the text of every recorded panel. removeMemoryInfo detaches
 * and forgets a panel, and stops the timer once none remain. Device-wide figures come from
 * matching lines of /proc/meminfo, and app figures come from the heap limit and the Java runtime.
 */
package com.tencent.foundation.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.tpfoundation.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TPMemoryInfo implements TPTimer.TPTimerCallBack {

    private static final String TAG = "TPMemoryInfo";

    private static TPMemoryInfo sInstance;
    /**
     * Interval passed to TPTimer.startTimer when refreshing begins, in whatever unit TPTimer uses.
     */
    private static final float KToastHeartTick = 1.0f;
    private TPTimer mToastTimer = null;
    /**
     * Panels keyed by Context.toString(), so each context gets at most one panel; showMemory
     * creates the map on first use and Destroy discards it.
     */
    private HashMap<String, View> mMemoryViews = null;


    private TPMemoryInfo() {

    }

    public static synchronized TPMemoryInfo shared() {
        if (sInstance == null) {
            sInstance = new TPMemoryInfo();
        }
        return sInstance;
    }

    /**
     * Stops the refresh timer and forgets the panels without removing them from their parents. It
     * then clears the singleton, so the next shared() call builds a fresh, empty instance.
     */
    public synchronized void Destroy() {
        if (mToastTimer != null) {
            mToastTimer.stopTimer();
            mToastTimer = null;
        }

        if (mMemoryViews != null) {
            mMemoryViews.clear();
            mMemoryViews = null;
        }
        sInstance = null;
    }

    @Override
    public synchronized void timeTicked(TPTimer caller) {
        // 应用最大内存申请
        int maxMemory = JarEnv.getMemHeapMBLarge();
        // 应用总共已申请的内存
        long totalMemory = Runtime.getRuntime().totalMemory() >> 20;

        if (mMemoryViews != null) {
            String memInfo = "";
            String MemAvailable = getMemAvailable();
            String MemTotal = getMemTotal();
            memInfo = String.format(Locale.getDefault(),
                    "MemAvailable: %s\nMemTotal: %s\nAppMaxMemory: %dMB\nAppMemoTotal: %dMB",
                    MemAvailable, MemTotal, maxMemory, totalMemory);
            Iterator<Map.Entry<String, View>> iter = mMemoryViews.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, View> entry = iter.next();

                View memInfoView = entry.getValue();
                if (memInfoView == null) {
                    continue;
                }

                Object tag = memInfoView.getTag();
                // showMemory stores the panel's TextView as its tag, so the lookup by id is only
                // the fallback for a panel whose tag holds something else.
                TextView meminfoTextView = (tag instanceof TextView) ? (TextView) tag
                        : (TextView) memInfoView
                                .findViewById(R.id.debug_tools_meminfo);
                meminfoTextView.setText(memInfo);
            }

        }
    }

    private boolean timerIsStart() {
        if (mToastTimer != null && mToastTimer.timerIsStart()) {
            return true;
        }
        return false;
    }

    private void startTimer() {
        if (mToastTimer == null) {
            mToastTimer = new TPTimer(this);
        }
        mToastTimer.startTimer(KToastHeartTick);
        QLog.d(TAG, "startTimer");
    }

    private void stopTimer() {
        if (mToastTimer != null) {
            mToastTimer.stopTimer();
        }
        QLog.d(TAG, "stopTimer");
    }

    public synchronized void showMemory(Context context, ViewGroup parentView) {
        if (mMemoryViews == null) {
            mMemoryViews = new HashMap<String, View>();
        }

        // A second call for the same context is ignored, so a context never gets two panels. The
        // map is created before this check, so removeMemoryInfo gets past its null check after any
        // call.
        if (context == null || mMemoryViews.containsKey(context.toString())) {
            return;
        }
        View memoryInfoView = LayoutInflater.from(context).inflate(
                R.layout.floating_view_meminfo_layout, parentView, false);

        // retrieve total and available memory
        String MemTotal = getMemTotal();
        String MemAvailable = getMemAvailable();

        // 应用最大内存申请
        int maxMemory = JarEnv.getMemHeapMBLarge();
        // 应用总共已申请的内存
        long totalMemory = Runtime.getRuntime().totalMemory() >> 20;
        String memInfo = String.format(Locale.getDefault(),
                "MemAvailable: %s\nMemTotal: %s\nAppMaxMemory: %dMB\nAppMemoTotal: %dMB",
                MemAvailable, MemTotal, maxMemory, totalMemory);
        TextView meminfoTextView = (TextView) memoryInfoView
                .findViewById(R.id.debug_tools_meminfo);
        meminfoTextView.setText(memInfo);
        // Caching the TextView in the tag lets each timer tick skip findViewById.
        memoryInfoView.setTag(meminfoTextView);
        parentView.addView(memoryInfoView);
        mMemoryViews.put(context.toString(), memoryInfoView);

        // Only the first panel starts the timer; later panels join the refresh that is already
        // running.
        if (needStartTimer() && !timerIsStart()) {
            startTimer();
        }
    }

    public synchronized void removeMemoryInfo(Context context,
                                              ViewGroup parentView) {

        if (context == null || mMemoryViews == null) {
            return;
        }

        // Returns early if showMemory was never called, because the map is created only there.
        if (mMemoryViews.containsKey(context.toString()) && parentView != null) {
            // The view is detached only when a parent is given, but the map entry is dropped
            // either way. With a null parent the panel stays on screen and is no longer refreshed.
            parentView.removeView(mMemoryViews.get(context.toString()));
        }
        mMemoryViews.remove(context.toString());

        // The timer stops only when the last panel is gone, because needStartTimer is false
        // exactly when the map is empty.
        if (!needStartTimer() && timerIsStart()) {
            stopTimer();
        }

    }

    private synchronized boolean needStartTimer() {
        if (mMemoryViews != null && mMemoryViews.size() > 0) {
            return true;
        }
        return false;
    }

    public String getFieldFromMeminfo(String field) throws IOException {
        BufferedReader bReader = new BufferedReader(new FileReader(
                "/proc/meminfo")); // 将meminfo数据包装到bReader
        // matches() needs the whole line to fit, so the field must begin the line; for "MemTotal:
        // 3809836 kB" group 1 is "3809836 kB", unit included.
        Pattern pattern = Pattern.compile(field + "\\s*:\\s*(.*)"); // 匹配每一行数据
        try {
            while (true) {
                String line = bReader.readLine();
                if (line == null)
                    break;
                Matcher matcher = pattern.matcher(line);
                if (matcher.matches()) {
                    return matcher.group(1);
                }
            }
        } finally {
            bReader.close();
        }
        // Reached when no line matches the field, so the caller gets null.
        return null;
    }

    public String getMemTotal() {
        String memTotalPath = null;
        try {
            memTotalPath =  getFieldFromMeminfo("MemTotal");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Holds null if the file can't be read or the field is absent; String.format then prints
        // "null" in the panel text.
        return memTotalPath;
    }

    public String getMemAvailable() {
        String memAvailablePath = null;
        try {
            memAvailablePath = getFieldFromMeminfo("MemAvailable");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return memAvailablePath;
    }
}
