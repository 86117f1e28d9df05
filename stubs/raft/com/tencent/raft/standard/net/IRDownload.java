// Stand-in for the RAFT standard download interface (com.tencent.raft.standard.net.IRDownload): the host app's file
// downloader that the maker's SDKs call.
package com.tencent.raft.standard.net;

public interface IRDownload {

    interface IDownloadCallback {
        void onProgress(long receivedSize, long totalSize);

        void onComplete(IRNetwork.ResultInfo info);
    }

    void download(String url, String savePath, IDownloadCallback callback);
}
