/*
 * Waits on the latch shared with the block upload tasks and reports overall success once it
 * reaches zero, or failure if the waiting thread is interrupted.
 */
package com.tencent.portfolio.settings.report;

import com.tencent.portfolio.log.upload.OnAllThreadResultListener;

import java.util.concurrent.CountDownLatch;

/**
 * 分块上传任务的结果监听类
 */

class UploadListenerTask implements Runnable {

    private CountDownLatch mCountDownLatch;
    private OnAllThreadResultListener mOnAllThreadResultListener;

    UploadListenerTask(CountDownLatch countDownLatch, OnAllThreadResultListener listener) {
        mCountDownLatch = countDownLatch;
        mOnAllThreadResultListener = listener;
    }

    @Override
    public void run() {
        try {
            // Failed blocks never count down, so this returns only when every block succeeds or
            // the thread is interrupted.
            mCountDownLatch.await();
            mOnAllThreadResultListener.onAllThreadsSuccess();
        } catch (InterruptedException e) {
            mOnAllThreadResultListener.onAllThreadsFailed();
        }
    }
}
