/*
 * Runs one TPFileDownloadTask at background priority: records the thread on the task, stops early
 * if already interrupted, calls handleState(1), then has a TPFileDownloader fetch the task's URL
 * into its file name.
 */
package com.tencent.foundation.connection;

public class FileDownloadRunnable implements Runnable {
    TPFileDownloadTask mTask = null;

    public FileDownloadRunnable(TPFileDownloadTask task) {
        mTask = task;
    }

    public TPFileDownloadTask task() {
        return mTask;
    }

    @Override
    public void run() {
        mTask.setCurrentThread(Thread.currentThread());
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            if (Thread.interrupted()) {
                throw new InterruptedException(); // 这里通过抛异常来实现任务的取消和结束
            }

            mTask.handleState(1);

            TPFileDownloader fd = new TPFileDownloader(mTask);
            fd.downloadFile(mTask.getTaskUrl(),
                    mTask.getFileName());
        } catch (InterruptedException e) {
        } finally {
            mTask.setDownloadThread(null);
            // Clears any leftover interrupt flag so a reused thread starts its next task
            // uninterrupted.
            Thread.interrupted();

        }
    }
}
