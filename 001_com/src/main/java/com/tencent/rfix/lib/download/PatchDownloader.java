/*
 * Keeps a context and a single-thread executor for patch downloads, though this class submits no
 * work to the executor.
 */
package com.tencent.rfix.lib.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PatchDownloader implements IPatchDownloader {

    private final Context context;
    /**
     * One worker thread, so any tasks queued on it run one at a time in submission order.
     */
    private final ExecutorService executor;

    public PatchDownloader(Context context) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
