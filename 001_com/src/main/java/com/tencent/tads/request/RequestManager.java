/*
 * Runs ad requests off the caller's thread on an executor taken from ThreadManager. addRequest
 * wraps each AdRequest in a RequestRunnable, which calls back into loadTestResponse for canned
 * debug responses.
 */
package com.tencent.tads.request;

import android.os.Environment;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;
import com.tencent.tads.utility.TadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;

public class RequestManager {

    /**
     * Created at class load, so the synchronized getInstance only returns it.
     */
    private static final RequestManager instance = new RequestManager();
    private ExecutorService executor;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public void addRequest(AdRequest request) {
        if (request == null) {
            return;
        }
        initExecutor();
        // A failed submission is logged and dropped, and the listener then gets no callback at
        // all.
        RequestRunnable task = new RequestRunnable(this, request);
        try {
            executor.execute(task);
        } catch (Throwable e) {
            SLog.i("AdHttpService", "addRequestTask error:" + e);
        }
    }

    public void submitRunnable(Runnable task) {
        initExecutor();
        // Unlike addRequest, this method does not catch a failure to execute, so the error reaches
        // the caller.
        executor.execute(task);
    }

    private void initExecutor() {
        // Re-fetches the shared executor after it has been shut down so later submissions are not
        // rejected. The check is not synchronized.
        if (executor == null || executor.isShutdown()) {
            executor = ThreadManager.getInstance().getExecutor();
        }
    }

    // Reads a canned response from a test file named "<loid>;<channel>" in the app's test folder.
    String loadTestResponse(String loid, String channel) {
        String response = null;
        FileInputStream fis = null;
        try {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/tad/"
                    + TadUtil.CONTEXT.getApplicationContext().getPackageName()
                    + "/test/";
            // A missing folder is created and the lookup returns null without scanning any files.
            File parent = new File(path);
            if (!parent.exists()) {
                parent.mkdirs();
                return null;
            }
            File[] files = parent.listFiles();
            for (File file : files) {
                // Everything from the last dot is removed from the name, and the rest must split
                // on ";" into exactly two parts. Example: "0;splash.json" becomes "0;splash",
                // giving loid "0" and channel part "splash", which matches any channel containing
                // "splash".
                String fileName = file.getName();
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                String[] arr = fileName.split(";");
                if (arr.length != 2) {
                    continue;
                }
                if (arr[0].equals(loid) && channel.contains(arr[1])) {
                    // The first matching file wins, and the stream is closed in finally even on
                    // this early return; any error is logged and null is returned.
                    fis = new FileInputStream(file);
                    response = TadUtil.readInputStreamAsString(fis);
                    SLog.v("AdHttpService", "hit_test: " + loid + "@" + channel);
                    return response;
                }
            }
        } catch (Throwable e) {
            SLog.e(e.getMessage());
        } finally {
            TadUtil.close(fis);
        }
        return response;
    }
}
