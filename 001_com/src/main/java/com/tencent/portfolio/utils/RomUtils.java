/*
 * Reads a system property through AndroidRom.getProperty on a separate thread and waits a bounded
 * time for it. If the worker is still running at the timeout, the caller gets whatever romResult
 * holds at that moment, and the thread keeps running.
 */
package com.tencent.portfolio.utils;

import android.text.TextUtils;

public class RomUtils {

    public static String getRomName(String propName) {
        // The default wait is 500 ms.
        return getRomNameWithTimeout(propName, 500);
    }

    public static String getRomNameWithTimeout(String propName, long timeout) {
        try {
            final Worker worker = new Worker(propName);
            worker.start();
            // join returns when the worker ends or after about timeout ms; a timeout of 0 waits
            // without limit.
            worker.join(timeout);
            return worker.getResult();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static class RomTask {
        private final String propertyName;
        /**
         * volatile makes the worker's write visible to the caller reading it after join.
         */
        private volatile String romResult;

        public RomTask(String propertyName) {
            this.propertyName = propertyName;
        }

        public void loadRomName() {
            // A null or empty property name leaves the result null.
            if (!TextUtils.isEmpty(propertyName)) {
                romResult = AndroidRom.getProperty(propertyName);
            }
        }

    }

    private static class Worker extends Thread {
        private final RomTask task;

        private Worker(String propertyName) {
            task = new RomTask(propertyName);
        }

        public String getResult() {
            return task.romResult;
        }

        @Override
        public void run() {
            try {
                System.currentTimeMillis();
                // Exceptions from the lookup are dropped, leaving the result null.
                task.loadRomName();
                System.currentTimeMillis();
            } catch (Exception e) {
            }
        }
    }
}
