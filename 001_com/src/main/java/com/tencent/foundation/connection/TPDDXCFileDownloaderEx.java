/*
 * Thin front for file downloads that hands each request to a single OkHttpFileDownloader instance,
 * which does the work and reports through DDXCDownloaderDelegate. It defines the error codes that
 * delegate receives in onDDXCFailed. Before starting a download it only checks that the url is at
 * least 8 characters long.
 */
package com.tencent.foundation.connection;

public class TPDDXCFileDownloaderEx {
    public static interface DDXCDownloaderDelegate {

        public void onDDXCStart(String downloadurl);

        public void onDDXCCompleted(String downloadurl, String targetPathName);

        public void onDDXCProgress(int position, int length);

        /**
         * 下载失败的回调
         *
         * @param responseCode   http通信的返回code，如有。0一般表示本地错误。
         * @param errorCode      本地错误，可看是否等于如下的{@link TPDDXCFileDownloaderEx#ERROR_FILE_RW}常量
         */
        public void onDDXCFailed(String downloadurl, String targetPathName, int responseCode, int errorCode, String des);

        /**
         * 上报信息
         */
        public void onReportInfo(String data);
    }


    /*下载的正常错误*/
    public static final int ERROR_NORMAL = 0;

    /*服务端错误*/
    public static final int ERROR_SERVER = 1000;
    /**
     * 数据下载错误 : 文件读写错误
     */
    public static final int ERROR_FILE_RW = 1001;
    /**
     * 数据下载错误 : 文件大小变化了
     */
    public static final int ERROR_FILE_SIZE_INCONSISTENT = 1002;
    /**
     * Content-Length为null或者不大于0
     */
    public static final int ERROR_CONTENT_LENGTH_UNKNOWN = 1003;
    /*返回的连接没有响应体*/
    public static final int ERROR_NO_RESPONSE_BODY = 1004;
    /*文件重命名失败*/
    public static final int ERROR_RENAME_FAILED = 1005;
    /*创建文件失败，可能是路径问题*/
    public static final int ERROR_CREATE_FILE_FAILED = 1006;
    /*已经有同样的任务在执行*/
    public static final int ERROR_TASK_DUPLICATED = 1007;
    /**
     * 传入参数错误
     */
    public static final int ERROR_ILLEGAL_ARGUMENT = 1008;
    /**
     * 其他未知错误
     */

    public static final int ERROR_OTHER = 2000;

    /**
     * A single instance per front, so cancel and listener calls reach the downloads started
     * through this object.
     */
    private OkHttpFileDownloader mOkHttpFileDownloader = new OkHttpFileDownloader();

    /**
     * Returns false without starting anything when url is null or shorter than 8 characters;
     * otherwise it returns true once the request is handed over, which says nothing about whether
     * the download succeeds.
     */
    public boolean downloadFile(String url, String targetPathName, boolean useBreakPointContinue, boolean forceDownload, DDXCDownloaderDelegate delegate) {
        if (url == null || url.length() < 8) {
            return false;
        }

        mOkHttpFileDownloader.downloadFile(url, targetPathName, useBreakPointContinue, forceDownload, delegate);

        return true;
    }

    /**
     * 采用断点续传的方案，适用于资源地址是静态文件的地址
     */
    public boolean downloadFile(String url, String targetPathName, DDXCDownloaderDelegate delegate) {
        // Defaults: resuming from a partial file is enabled and forced download is disabled.
        return downloadFile(url, targetPathName, true, false, delegate);
    }


    /**
     * Cancels the download for one target path; the overload below forwards a cancel with no path.
     */
    public void cancelDownload(String targetPath) {
        mOkHttpFileDownloader.cancelDownload(targetPath);
    }

    public void cancelDownload() {
        mOkHttpFileDownloader.cancelDownload();
    }

    public void addDownloaderListener(String targetPath,
                                      DDXCDownloaderDelegate delegate) {
        mOkHttpFileDownloader.addDownloaderListener(targetPath, delegate);
    }

    public void removeDownloaderListener(String downloadUrl,
                                         DDXCDownloaderDelegate delegate) {
        mOkHttpFileDownloader.removeDownloaderListener(downloadUrl, delegate);
    }
}
