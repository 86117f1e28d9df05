/*
 * Downloads preload files, verifies each body against an expected MD5 and writes it to a local
 * path. download registers a RequestUnit under a counter-based id in pendingRequests while holding
 * requestLock. The async callbacks look that unit up by the request's reqTag, drop it unless the
 * answer came from the memory cache, and report to the delegate. A delegate is cleared after its
 * first callback, so it hears at most one success or failure.
 */
package com.tencent.portfolio.remotecontrol;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileSysUtil;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

public class JsjjJSCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static JsjjJSCallCenter instance = null;
    /**
     * Stamped on every request this class issues. The callbacks check it and ignore results that
     * were not tagged by this center.
     */
    private final int hashCodeKey = 1118754;
    private Hashtable<Integer, RequestUnit> pendingRequests;
    public ReentrantLock requestLock;
    private int requestCounter = 0;

    private JsjjJSCallCenter() {
        pendingRequests = new Hashtable<>();
        requestLock = new ReentrantLock();
    }

    public static synchronized JsjjJSCallCenter getInstance() {
        if (instance == null)
            instance = new JsjjJSCallCenter();
        return instance;
    }

    /**
     * Ids start at 0 and increase by one per download call.
     */
    private int nextRequestId() {
        return requestCounter++;
    }

    /**
     * Starts the request before preparing the file. Returns the new id, -1 if no request object
     * came back, or 0 when localPath has no '/' after its first character. The parent directory is
     * created one level deep, and an empty file is created at localPath so the path exists before
     * the content arrives.
     */
    public int download(String downLoadUrl, String localPath, String md5, JsjjJSDownloaderDelegate delegate) {
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.url = downLoadUrl;
        unit.localPath = localPath;
        unit.md5 = md5;

        int reqId = nextRequestId();
        requestLock.lock();
        // The request is started while the lock is held, so its callback cannot look up the id
        // before the unit is stored below.
        TPAsyncRequest request = startRequest(reqId, downLoadUrl);

        int pos = localPath.lastIndexOf("/");
        if (pos <= 0) {
            requestLock.unlock();
            return 0;
        }
        String parentPath = localPath.substring(0, pos);
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        File dataFile = new File(localPath);
        if (!dataFile.exists()) {
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (request != null) {
            unit.request = request;
            pendingRequests.put(reqId, unit);
        } else {
            reqId = -1;
        }
        requestLock.unlock();

        return reqId;
    }

    /**
     * Builds a GET for the URL tagged with the class key and the request id, then starts a
     * dedicated worker thread and issues the request on it. The returned object is kept so its
     * thread can be stopped when the result arrives.
     */
    private TPAsyncRequest startRequest(int reqId, String downLoadUrl) {
        TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
        requestStruct.url = downLoadUrl;
        requestStruct.reqHashCode = hashCodeKey;
        requestStruct.reqTag = reqId;

        JsjjJSRequest request = new JsjjJSRequest(this);
        request.setRequestDelegate(this);
        request.startHttpThread("executeGetJsjjJS");
        request.doRequest(requestStruct);

        return request;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        final int reqId = (Integer) request.reqTag;
        RequestUnit requestUnit = null;

        requestLock.lock();
        // Results served from cache keep the unit registered. Only a network result removes it.
        if (request.oriCache) {    //内存缓存返回数据时，不需要remove请求信息
            requestUnit = pendingRequests.get(reqId);
        } else {
            requestUnit = pendingRequests.get(reqId);
            pendingRequests.remove(reqId);
        }
        requestLock.unlock();

        if (null == requestUnit) {
            return;
        }

        if (!request.oriCache) {
            requestUnit.request.stop_working_thread();
        }

        if (request.reqHashCode == hashCodeKey) {
            if (requestUnit.delegate == null) {
                return;
            }
            String content = (String) request.reqResultObj;
            if (content != null) {
                String contentMD5 = TPMD5.md5String(content);
                // The body is written to localPath only when its MD5 matches the expected value,
                // compared case-insensitively. A mismatch is reported as a failure with the
                // connection and request codes.
                if (contentMD5 != null && contentMD5.equalsIgnoreCase(requestUnit.md5)) {
                    TPFileSysUtil.writeObjectToFile(content, requestUnit.localPath);
                    requestUnit.delegate.onDownloadSuccess(requestUnit.url, requestUnit.localPath);
                    requestUnit.delegate = null;
                } else {
                    requestUnit.delegate.onDownloadFailed(requestUnit.url, requestUnit.localPath, request.connectionCode, request.requestCode);
                    requestUnit.delegate = null;
                }
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        final int reqId = (Integer) request.reqTag;
        RequestUnit requestUnit = null;
        requestLock.lock();
        if (request.oriCache) {
            requestUnit = pendingRequests.get(reqId);
        } else {
            requestUnit = pendingRequests.get(reqId);
            pendingRequests.remove(reqId);
        }
        requestLock.unlock();
        if (null == requestUnit) {
            return;
        }
        if (!request.oriCache) {
            requestUnit.request.stop_working_thread();
        }

        if (request.reqHashCode == hashCodeKey && requestUnit.delegate != null) {
            requestUnit.delegate.onDownloadFailed(requestUnit.url, requestUnit.localPath, request.connectionCode, request.requestCode);
            requestUnit.delegate = null;
        }
    }

    public interface JsjjJSDownloaderDelegate {
        void onDownloadSuccess(String url, String localPath);

        void onDownloadFailed(String url, String localPath, int connectionCode, int requestCode);
    }

    private class RequestUnit {
        public TPAsyncRequest request = null;
        public JsjjJSDownloaderDelegate delegate = null;
        public String url;
        public String localPath;
        public String md5;
    }
}
