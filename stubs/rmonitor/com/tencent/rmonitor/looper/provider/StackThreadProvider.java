// Stand-in for the RMonitor performance monitor (the maker's): one background looper per monitored
// thread, on which that thread's stacks are sampled.
package com.tencent.rmonitor.looper.provider;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class StackThreadProvider {

    private static final Map<Thread, HandlerThread> stackThreads = new WeakHashMap<>();

    public static synchronized Looper getLooper(Thread monitoredThread) {
        HandlerThread stackThread = stackThreads.get(monitoredThread);
        if (stackThread == null || !stackThread.isAlive()) {
            String name = monitoredThread == null ? "?" : monitoredThread.getName();
            stackThread = new HandlerThread("RMonitor_stack_" + name);
            stackThread.start();
            stackThreads.put(monitoredThread, stackThread);
        }
        return stackThread.getLooper();
    }
}
