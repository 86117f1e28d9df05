/*
 * Trims one map key's bundle directory down to its two most recently modified entries, working on
 * a background thread. A single shared instance owns a cached thread pool. cleanBundleDir only
 * queues the work and returns at once. The worker finds the directory through
 * SdMapCfgHelper.getBundleDir, which is the same per-key directory that buildRenderUrl places
 * bundle files in.
 */
package com.tencent.sd.core.helper;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 清理旧bundle
 *
 */
public class SdBundleCleaner {

    private static final String logTag = SdBundleCleaner.class.getSimpleName();

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * It is volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile SdBundleCleaner instance;

    private SdBundleCleaner() {
        super();
    }

    public static SdBundleCleaner getInstance() {
        if (instance == null) {
            synchronized (SdBundleCleaner.class) {
                if (instance == null) {
                    instance = new SdBundleCleaner();
                }
            }
        }
        return instance;
    }


    public void cleanBundleDir(final Context context, final String mapKey) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty mapKey gives an empty path, which does not exist as a directory, so
                // nothing is deleted.
                String bundleDir = SdMapCfgHelper.getBundleDir(context, mapKey);
                File bundleDirFile = new File(bundleDir);
                keepNewestBundles(bundleDirFile);
            }
        });
    }

    /**
     * keep the newest bundle files
     */
    private void keepNewestBundles(File bundleDirFile) {
        if (bundleDirFile.exists() && bundleDirFile.isDirectory()) {
            final File[] files = bundleDirFile.listFiles();
            if (files == null) {
                return;
            }
            // Example: with five files, the three oldest (sorted indices 2 to 4) are deleted; with
            // two or fewer files nothing is touched.
            final int maxKeepBundleCount = 2;
            if (files.length <= maxKeepBundleCount) {
                SdLog.debug(logTag, "Ignore execute delete file task, bundleCount: " + files.length + ", maxKeepBundleCount: " + maxKeepBundleCount);
                return;
            }

            SdLog.debug(logTag, "Execute delete file task, bundleCount: " + files.length + ", maxKeepBundleCount: " + maxKeepBundleCount);

            // order by last modified time desc
            Arrays.sort(files, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    return compareByModified((File) o1, (File) o2);
                }

                public int compareByModified(File o1, File o2) {
                    // A positive difference means o1 is newer, so it returns -1 and newer files
                    // sort first; equal times return 0.
                    long value = o1.lastModified() - o2.lastModified();
                    if (value > 0) {
                        return -1;
                    } else if (value == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }

                @Override
                public boolean equals(Object o) {
                    return true;
                }
            });

            // Deletion uses File.delete, so a non-empty subdirectory stays in place. A failed
            // delete is silent apart from the missing success log.
            for (int i = maxKeepBundleCount; i < files.length; i++) {
                File file = files[i];
                if (file.exists()) {
                    if (file.delete()) {
                        SdLog.debug(logTag, "Delete file [" + file + "] success!!!");
                    }
                }
            }
        }
    }

}
