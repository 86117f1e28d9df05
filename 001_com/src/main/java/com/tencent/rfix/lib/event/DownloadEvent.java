/*
 * Result of a patch download request: the result code, the config it belongs to and the downloaded
 * file's path.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.config.PatchConfig;
import com.tencent.rfix.lib.download.PatchDownloadTask;

/**
 * 补丁下载请求事件
 */
public class DownloadEvent {

    public int resultCode;
    public PatchConfig config;
    public String filePath;

    /**
     * 触发动作是否成功
     */
    public boolean isSuccess() {
        // Any code at or above the task's success constant counts as success, so codes greater
        // than that constant succeed too.
        return resultCode >= PatchDownloadTask.RESULT_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "DownloadEvent{"
                + "resultCode=" + resultCode
                + "filePath=" + filePath
                + '}';
    }
}
