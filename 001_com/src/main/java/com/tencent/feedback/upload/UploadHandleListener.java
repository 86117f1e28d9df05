/*
 * Callback for upload outcomes: one method reports a status code, the other reports the full
 * result of an upload.
 */
package com.tencent.feedback.upload;

/**
 * 上报监听，回调上报处理结果
 */
public interface UploadHandleListener {
    void onUploadStatus(int status);

    void onUploadResult(int type, int code, long create, long received, boolean status, String desc, String salt, long sequence);
}
