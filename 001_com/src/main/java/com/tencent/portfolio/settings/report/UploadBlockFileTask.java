/*
 * Uploads one block of a split log file as a runnable task. run builds the upload fields, adds the
 * block count and index, attaches the block file as a zip part and sends it through a
 * QLogUploadRequest with this task as listener. Only a success reply counts down the shared latch,
 * notifies the per-thread listener and deletes the local block. A failure leaves the latch
 * untouched, so whoever waits on it keeps waiting.
 */
package com.tencent.portfolio.settings.report;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.portfolio.log.upload.OnThreadResultListener;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * 一个分块日志文件上传任务的线程
 */

class UploadBlockFileTask implements SingleBlockUploadListener, Runnable {

    private String mOriginFileName;
    private String mFullFilePath;
    private int mCurrentBlock;
    private int mTotalBlock;
    private CountDownLatch mCountDownLatch;
    private OnThreadResultListener mOnThreadResultListener;

    UploadBlockFileTask(String originFileName, String filePath, int currentBlock, int totalBlock,
            CountDownLatch countDownLatch, OnThreadResultListener listener)  {
        mOriginFileName = originFileName;
        mFullFilePath = filePath;
        mCurrentBlock = currentBlock;
        mTotalBlock = totalBlock;
        mCountDownLatch = countDownLatch;
        mOnThreadResultListener = listener;
    }

    @Override
    public void run() {
        QLogUploadRequest asyncRequest = new QLogUploadRequest();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/support/logReport/breakUpload";
        // 1002 marks the request as an upload. The name sent is the original file's name, not the
        // block's path.
        Hashtable<String, String> paramsMap = new LogUploadParamUtil().buildParams(1002, mOriginFileName);
        paramsMap.put("blocksNum", String.valueOf(mTotalBlock));
        paramsMap.put("curBlockNum", String.valueOf(mCurrentBlock));
        asyncRequestStruct.postNamePair = paramsMap;
        Hashtable<String, LocalFileParam> files = new Hashtable();
        LocalFileParam fileParam = new LocalFileParam();
        fileParam.localFilePathName = mFullFilePath;
        // Every block goes under the part name "file" as log.zip with zip content type, whatever
        // its real path.
        fileParam.formFileName = "log.zip";
        fileParam.formContentType = "application/zip";
        files.put("file", fileParam);
        asyncRequestStruct.postFiles = files;
        asyncRequest.sendRequest(asyncRequestStruct, this);
    }

    @Override
    public void onSingleBlockUploadSuccess(int code, String msg) {
        // The latch is counted down before the callback and the deletion, so a waiter may wake
        // while the block file still exists.
        if (code == 0) {
            mCountDownLatch.countDown();
            if (mOnThreadResultListener != null) {
                mOnThreadResultListener.onThreadSuccess();
            }
            // The result of the deletion is ignored; a block that cannot be deleted stays on disk.
            deleteBlockFile();
        }
    }

    @Override
    public void onSingleBlockUploadFailed(int code) {
        //上传失败时不做处理，也不对计数器减一
    }

    private boolean deleteBlockFile() {
        boolean isSuccess = false;
        File fileToDelete = new File(mFullFilePath);
        // A missing path or a directory returns false without any attempt to delete.
        if (fileToDelete.exists() && fileToDelete.isFile()) {
            try {
                isSuccess = fileToDelete.delete();
            } catch (SecurityException e) {
                //ignore
            }
        }
        return isSuccess;
    }
}
