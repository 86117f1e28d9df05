/*
 * Runs one Request at a time in the background and reports its outcome to a RequestListener on the
 * thread that owns the callback handler. Work runs either on a dedicated HandlerThread, driven by
 * MSG_REQUEST, or as a Runnable handed to TPAsyncRequestThreadPoolManager when
 * FoundationConfig.useThreadPool is set. Each run may first deliver a cached copy read from
 * DataCache and parsed by loadPage. It then fetches through an HttpConnection whose callbacks,
 * onResponse and onError, post MSG_COMPLETE or MSG_FAILED back. A one-permit semaphore orders the
 * cached delivery before the network result is parsed.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.FrameworkHolder;
import com.tencent.foundation.connection.upload.FormFile;
import com.tencent.foundation.utility.DataCache;
import com.tencent.foundation.utility.Logger;
import com.tencent.foundation.utility.RequestLogger;

import java.util.Hashtable;
import java.util.concurrent.Semaphore;

public abstract class RequestDispatcher
    implements HttpConnection.ResponseCallback
{
    /**
     * Carries the inputs of one request and the fields the dispatcher fills in with its outcome.
     */
    public static class Request
    {

        public int type = 0;
        public Object attachment = null;
        public Object extra = null;
        public Object tag = null;
        public String url = null;
        /** The url as given, before decoding (RequestBuilder). */
        public String referer = null;
        public String userAgent = null;
        /**
         * 1 makes a newly created connection decode as GBK; an existing connection keeps its mode.
         */
        public int mode = 0;
        public Hashtable<String, String> requestHeaders = null;
        public Hashtable<String, String> postParams = null;
        public byte[] postData = null;
        public Hashtable<String, FormFile> uploadFiles = null;
        public boolean useCache = false;
        /**
         * Null means the url is the key. Either way, text from "_net=" onward is cut off before
         * use.
         */
        public String cacheKey = null;
        /**
         * Long.MAX_VALUE delivers a cached copy of any age. A smaller value delivers it only when
         * its age is above 0 and below this value, so zero or negative never delivers.
         */
        public long maxCacheAge = Long.MAX_VALUE;
        /**
         * When true the network fetch still runs after a cached copy was served. When false, a
         * served copy ends the request without fetching.
         */
        public boolean allowStaleCache = true;
        /**
         * Set by onError for every code except -13. Any nonzero value makes onResponse report
         * failure.
         */
        public int errorCode = 0;
        /**
         * -13 for a bad HTTP status, -12 when loadPage returned null for network data, -11 after a
         * worker exception.
         */
        public int resultCode = 0;
        public boolean succeeded = false;
        public boolean done = false;
        public Object result = null;
        /**
         * First holds DataCache.getCacheSize(key), compared with the current millis as a stored
         * time; after a matching network response it holds System.currentTimeMillis().
         */
        public long cacheTime = 0L;
        public int status = 0;
        public String description = null;
        public Exception exception = null;
        public String reportTag = null;
        public Hashtable<String, String> responseHeaders = null;
        public String name = null;
        public int index = -1;

    }

    public static interface RequestListener
    {

        public abstract void onSuccess(Request request);

        public abstract void onFailure(Request request);
    }

    /**
     * Replaced by every accepted execute; all worker and callback steps act on whichever request
     * is current.
     */
    public Request currentRequest;

    /**
     * One permit. The worker takes it before posting MSG_DATA and the callback thread returns it
     * after the listener runs, so onResponse waits there before parsing network data.
     */
    private Semaphore lock = new Semaphore(1);
    private HandlerThread workerThread = null;
    private Handler workerHandler = null;
    private Handler callbackHandler = null;
    private RequestListener listener = null;
    private HttpConnection connection = null;
    /**
     * Built once by ensureWorkerTask and reused for every pooled request.
     */
    private Runnable workerTask = null;

    /**
     * REQUEST, CANCEL and STOP go to the worker handler; COMPLETE, FAILED, DATA, ERROR and STOP go
     * to the callback handler.
     */
    private final int MSG_REQUEST = 10001;
    private final int MSG_ERROR = 10002;
    private final int MSG_COMPLETE = 10003;
    private final int MSG_FAILED = 10004;
    private final int MSG_CANCEL = 10005;
    private final int MSG_DATA = 10006;
    private final int MSG_STOP = 10007;
    

    public RequestDispatcher(RequestListener listener) {
        currentRequest = null;
        this.listener = null;
        workerThread = null;
        workerHandler = null;
        callbackHandler = null;
        connection = null;
        workerTask = null;

        // The assert only runs when assertions are enabled; otherwise a null listener is stored as
        // given.
        assert listener != null;
        this.listener = listener;
    }

    private void acquireLock() {
        try {
            // Blocks until the permit is free. If acquire throws, the method returns without
            // holding it.
            lock.acquire(1);
            return;
        } catch (Exception ex) {
            return;
        }
    }

    private void releaseLock() {
        lock.release();
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing in thread-pool mode or when a worker thread already exists.
     */
    public void startWorker(String workerName) {
        if (FoundationConfig.useThreadPool)
            return;
        if (workerThread != null) {
            return;
        }
        workerThread = new HandlerThread(workerName, 5);
        workerThread.start();
        Looper looper = workerThread.getLooper();
        // getLooper normally waits until the thread's looper exists; the loop adds up to ten 1 ms
        // retries if it still returns null.
        for (int tryCount = 10; looper == null && tryCount > 0; tryCount--) {
            try {
                Thread.currentThread();
                Thread.sleep(1L);
                looper = workerThread.getLooper();
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

        workerHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                // Any exception while handling becomes an MSG_ERROR on the callback thread, so the
                // listener hears of it through onFailure.
                try {
                    handleWorkerMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Message msgObj = callbackHandler.obtainMessage();
                    msgObj.what = MSG_ERROR; // KMessageRequestError
                    msgObj.obj = "handleMessageException";
                    callbackHandler.sendMessage(msgObj);
                }
            }
        };

        // Created without a Looper argument, so it binds to the calling thread's looper;
        // startWorker must run on a thread that has one.
        callbackHandler = new Handler() {
            @Override
            public void handleMessage(Message msgObj) {
                handleCallbackMessage(msgObj);
            }
        };

    }

    /**
     * In pool mode the queued task is removed. Otherwise MSG_STOP queues behind pending worker
     * messages and is forwarded to the callback thread, which then quits the worker looper.
     */
    public void stopWorker() {
        if (FoundationConfig.useThreadPool) {
            TPAsyncRequestThreadPoolManager.INSTANCE.removeRunable(workerTask);
            return;
        }
        if (workerHandler != null) {
            Message msgObj = workerHandler.obtainMessage();
            msgObj.what = MSG_STOP;
            workerHandler.sendMessage(msgObj);
        }
    }

    public boolean execute(Request request) {
        return doRequest(request);
    }

    private boolean doRequest(Request request) {
        boolean ret = false;
        if (request != null && request.url != null && request.url.length() > 7
                && (FoundationConfig.useThreadPool || workerHandler != null)) {
            if (LogWriter.getInstance().isEnabled()) {
                LogWriter.getInstance().log("doRequest call in main thread: " + request.url);
            }
            currentRequest = request;
            currentRequest.done = false;
            if (FoundationConfig.useThreadPool) {
                ensureCallbackHandler();
                ensureWorkerTask();
                TPAsyncRequestThreadPoolManager.INSTANCE.startThread(workerTask);
            } else {
                Message msgObj = workerHandler.obtainMessage();
                msgObj.what = MSG_REQUEST;
                msgObj.arg1 = request.mode;
                workerHandler.sendMessage(msgObj);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * In pool mode the handler is created on the thread that first calls execute, and callbacks
     * arrive on that thread.
     */
    private void ensureCallbackHandler() {
        if (callbackHandler == null) {
            callbackHandler = new Handler() {
                @Override
                public void handleMessage(Message msgObj) {
                    handleCallbackMessage(msgObj);
                }
            };
        }
    }

    /**
     * Serves a cached copy when one qualifies, then either fetches from the network or marks the
     * request done. MSG_CANCEL drops the connection and MSG_STOP hands teardown to the callback
     * thread.
     */
    private void handleWorkerMessage(Message msgObj) {
        if (msgObj == null)
            return;
        if (msgObj.what == MSG_REQUEST) {
            Object cachedData = null;
            String cacheData = null;
            if (currentRequest.useCache) {
                String key;
                if (currentRequest.cacheKey == null)
                    key = currentRequest.url;
                else
                    key = currentRequest.cacheKey;
                // Everything from "_net=" onward is dropped so URLs that differ only in that
                // suffix share one cache entry. The read and write in onResponse use the same
                // rule, and so does the pooled task.
                int indexOfNet = key.indexOf("_net=");
                if (indexOfNet >= 0)
                    key = key.substring(0, indexOfNet);
                cacheData = DataCache.readCache(key);
                if (cacheData != null) {
                    // Example: with maxCacheAge 60000, an entry stored 30000 ms ago lies inside
                    // (0, 60000) and is delivered. One stored 90000 ms ago clears cacheData, so
                    // the fetch runs even when allowStaleCache is false.
                    long l = DataCache.getCacheSize(key);
                    currentRequest.cacheTime = l;
                    if (currentRequest.maxCacheAge < 0x7fffffffffffffffL) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentRequest.maxCacheAge > 0L
                                && currentTimeMillis - l > 0L
                                && currentTimeMillis - l < currentRequest.maxCacheAge) {
                            cachedData = loadPage(0, cacheData);
                            if (cachedData != null) {
                                // The permit stays taken until the callback thread has delivered
                                // this cached result; any later acquireLock on this dispatcher
                                // waits until then.
                                acquireLock();
                                Message cacheMsg = callbackHandler.obtainMessage();
                                cacheMsg.what = MSG_DATA;
                                cacheMsg.obj = cachedData;
                                callbackHandler.sendMessage(cacheMsg);
                            }
                        } else {
                            cacheData = null;
                        }
                    } else {
                        cachedData = loadPage(0, cacheData);
                        if (cachedData != null) {
                            acquireLock();
                            Message cacheMsg = callbackHandler.obtainMessage();
                            cacheMsg.what = MSG_DATA;
                            cacheMsg.obj = cachedData;
                            callbackHandler.sendMessage(cacheMsg);
                        }
                    }
                }
            }
            if (cacheData == null || currentRequest.allowStaleCache) {
                // The connection is kept across requests, so the charset set from arg1 applies
                // only when it is first built.
                if (connection == null) {
                    connection = new HttpConnection(this);
                    connection.setGzipEnabled(true);
                    if (msgObj.arg1 == 1)
                        connection.setCharsetMode(1);
                }
                // Chooses the request kind in this order: raw postData, then params with files as
                // multipart, then params alone, then a plain send.
                if (currentRequest.postData != null)
                    connection.sendRequestWithBody(currentRequest.url
                            , currentRequest.requestHeaders
                            , currentRequest.postData);
                else if (currentRequest.postParams != null) {
                    if (currentRequest.uploadFiles != null)
                        connection.sendRequestWithFiles(currentRequest.url
                                , currentRequest.requestHeaders
                                , currentRequest.postParams
                                , currentRequest.uploadFiles);
                    else
                        connection.sendRequestWithParams(currentRequest.url
                                , currentRequest.requestHeaders
                                , currentRequest.postParams);
                } else
                    connection.sendRequest(currentRequest.url
                            , currentRequest.requestHeaders);
            } else {
                // A fresh-enough copy was served and stale copies are not allowed, so no network
                // call is made and no completion message follows.
                acquireLock();
                currentRequest.done = true;
                releaseLock();
            }
        } else if (msgObj.what == MSG_CANCEL) {
            if (connection != null) {
                connection.cancelRequest();
                // Dropping the connection makes the next request build a new one with the current
                // request's mode.
                connection = null;
            }
        } else if (msgObj.what == MSG_STOP) {
            // Forwarded so the worker looper is quit from the callback thread, after earlier
            // worker messages were handled.
            Message stopMsg = callbackHandler.obtainMessage();
            stopMsg.what = MSG_STOP;
            callbackHandler.sendMessage(stopMsg);
        }
    }

    private void handleCallbackMessage(Message msgObj) {
        if (msgObj == null)
            return;
        if (msgObj.what == MSG_COMPLETE) {
            if (LogWriter.getInstance().isEnabled()) {
                LogWriter.getInstance().log("Request return back to main thread(complete): " + currentRequest.url);
            }
            if (listener != null) {
                // Reports through onSuccess with succeeded false; result holds what onResponse
                // parsed. The listener is then cleared, so later messages reach no one until
                // setListener is called.
                currentRequest.succeeded = false;
                listener.onSuccess(currentRequest);
                listener = null;
            }
        } else if (msgObj.what == MSG_FAILED) {
            if (LogWriter.getInstance().isEnabled()) {
                LogWriter.getInstance().log("Request return back to main thread(failed): " + currentRequest.url);
            }
            if (listener != null) {
                currentRequest.succeeded = false;
                listener.onFailure(currentRequest);
                listener = null;
                // Reported only when loadPage failed on network data: that path sets
                // responseHeaders, and exception must also be set, by loadPage throwing or by
                // setError.
                if (currentRequest.url != null && currentRequest.exception != null && currentRequest.responseHeaders != null &&
                    FrameworkHolder.getInstance() != null)
                    FrameworkHolder.getInstance().reportError(currentRequest.url + "{" + currentRequest.reportTag + "}", currentRequest.responseHeaders, currentRequest.exception);
            }
        } else if (msgObj.what == MSG_DATA) {
            try {
                if (listener != null) {
                    // The listener is kept so the network result can follow the cached one. The
                    // finally block returns the permit even when the listener throws, and that
                    // exception is swallowed.
                    currentRequest.succeeded = true;
                    currentRequest.result = msgObj.obj;
                    listener.onSuccess(currentRequest);
                }
                return;
            } catch (Exception ex) {
                return;
            } finally {
                releaseLock();
            }
        } else if (msgObj.what == MSG_ERROR) {
            if (LogWriter.getInstance().isEnabled()) {
                LogWriter.getInstance().log("Request return back to main thread(KMessageRequestError): " + currentRequest.url);
            }
            if (listener != null) {
                currentRequest.succeeded = false;
                // Unlike COMPLETE and FAILED, this keeps the listener.
                currentRequest.resultCode = -11;
                listener.onFailure(currentRequest);
            }
        } else if (msgObj.what == MSG_STOP) {
            // Removing pending messages and nulling both fields lets a later startWorker create a
            // fresh thread.
            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
                workerHandler = null;
            }
            if (workerThread != null) {
                Looper looper = workerThread.getLooper();
                if (looper != null)
                    looper.quit();
                workerThread = null;
            }
        }
    }

    /**
     * Pooled version of the MSG_REQUEST handling. It reads mode straight from currentRequest
     * rather than from a message argument, and the early return skips the end log.
     */
    private void ensureWorkerTask() {
        if (workerTask == null)
            workerTask = new Runnable() {
                @Override
                public void run() {
                    Logger.errorTagged("cui", Thread.currentThread().getName() + " Start. URL = " + currentRequest.url);
                    try {
                        String cacheData = null;
                        if (currentRequest.useCache) {
                            String key;
                            if (currentRequest.cacheKey == null)
                                key = currentRequest.url;
                            else
                                key = currentRequest.cacheKey;
                            // This path strips from "_net=", the same rule onResponse uses when
                            // it writes the cache, so the read key and the write key match.
                            int indexOfNet = key.indexOf("_net=");
                            if (indexOfNet >= 0)
                                key = key.substring(0, indexOfNet);
                            cacheData = DataCache.readCache(key);
                            if (cacheData != null) {
                                long l = DataCache.getCacheSize(key);
                                currentRequest.cacheTime = l;
                                if (currentRequest.maxCacheAge < 0x7fffffffffffffffL) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (currentRequest.maxCacheAge > 0L
                                            && currentTimeMillis - l > 0L
                                            && currentTimeMillis - l < currentRequest.maxCacheAge) {
                                        Object cachedData = loadPage(0, cacheData);
                                        if (cachedData != null) {
                                            acquireLock();
                                            Message cacheMsg = callbackHandler.obtainMessage();
                                            cacheMsg.what = MSG_DATA;
                                            cacheMsg.obj = cachedData;
                                            callbackHandler.sendMessage(cacheMsg);
                                        }
                                    } else {
                                        cacheData = null;
                                    }
                                } else {
                                    Object cachedData = loadPage(0, cacheData);
                                    if (cachedData != null) {
                                        acquireLock();
                                        Message cacheMsg = callbackHandler.obtainMessage();
                                        cacheMsg.what = MSG_DATA;
                                        cacheMsg.obj = cachedData;
                                        callbackHandler.sendMessage(cacheMsg);
                                    }
                                }
                            }
                        }

                        if (cacheData == null || currentRequest.allowStaleCache) {
                            if (connection == null) {
                                connection = new HttpConnection(RequestDispatcher.this);
                                connection.setGzipEnabled(true);
                                if (currentRequest.mode == 1)
                                    connection.setCharsetMode(1);
                            }
                            if (currentRequest.postData != null)
                                connection.sendRequestWithBody(currentRequest.url
                                        , currentRequest.requestHeaders
                                        , currentRequest.postData);
                            else if (currentRequest.postParams != null) {
                                if (currentRequest.uploadFiles != null)
                                    connection.sendRequestWithFiles(currentRequest.url
                                            , currentRequest.requestHeaders
                                            , currentRequest.postParams
                                            , currentRequest.uploadFiles);
                                else
                                    connection.sendRequestWithParams(currentRequest.url
                                            , currentRequest.requestHeaders
                                            , currentRequest.postParams);
                            } else
                                connection.sendRequest(currentRequest.url
                                        , currentRequest.requestHeaders);
                        } else {
                            acquireLock();
                            currentRequest.done = true;
                            releaseLock();
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Message msgObj = callbackHandler.obtainMessage();
                        msgObj.what = MSG_ERROR; // KMessageRequestError
                        msgObj.obj = "handleMessageException";
                        callbackHandler.sendMessage(msgObj);
                    }
                    Logger.errorTagged("cui", Thread.currentThread().getName() + " End.");
                }
            };
    }

    public void cancel() {
        // Clearing the listener first stops further callbacks. In pool mode workerHandler stays
        // null, so nothing else is done.
        listener = null;
        if (workerHandler != null) {
            Message msgObj = workerHandler.obtainMessage();
            msgObj.what = MSG_CANCEL;
            workerHandler.sendMessage(msgObj);
        }
    }

    public void setError(Exception exception) {
        // The stored exception is passed to reportError only by the MSG_FAILED path, and only when
        // response headers were also captured.
        if (currentRequest != null)
            currentRequest.exception = exception;
    }

    /**
     * Mode 0 parses a cached string and mode 1 a network response. Null from network data counts
     * as failure -12; null from cached data skips delivery.
     */
    public abstract Object loadPage(int mode, String resp);

    @Override
    public int onResponse(String url, String resp) {
        RequestLogger.getInstance().addLog(url, resp);
        int processedCount = 0;
        if (currentRequest.url.equals(url)) {
            // Waits for any cached result still being delivered, so the network result replaces it
            // afterwards.
            acquireLock();
            try {
                currentRequest.result = loadPage(1, resp);
            } catch (Exception ex) {
                currentRequest.exception = ex;
            } finally {
                releaseLock();
            }
            // Response headers are kept only in this case, for error reporting. Returning 1 tells
            // the caller the response was not accepted.
            if (currentRequest.result == null) {
                currentRequest.resultCode = -12;
                if (connection != null)
                    currentRequest.responseHeaders = connection.getResponseHeaders();
                processedCount = 1;
            } else if (currentRequest.useCache) {
                String key;
                if (currentRequest.cacheKey == null)
                    key = currentRequest.url;
                else
                    key = currentRequest.cacheKey;
                int indexOfNet = key.indexOf("_net=");
                if (indexOfNet >= 0)
                    key = key.substring(0, indexOfNet);
                // Only successfully parsed text is cached, under the same "_net="-trimmed key used
                // when reading.
                DataCache.writeCache(key, resp);
            }
            currentRequest.cacheTime = System.currentTimeMillis();
        }

        acquireLock();
        currentRequest.done = true;
        releaseLock();
        Message msgObj = callbackHandler.obtainMessage();
        // errorCode is checked before resultCode; only when both are 0 does the listener get
        // MSG_COMPLETE.
        if (currentRequest.errorCode != 0)
            msgObj.what = MSG_FAILED;
        else if (currentRequest.resultCode != 0)
            msgObj.what = MSG_FAILED;
        else
            msgObj.what = MSG_COMPLETE;
        callbackHandler.sendMessage(msgObj);

        return processedCount;
    }

    @Override
    public void onError(String url, int errCode) {
        if (LogWriter.getInstance().isEnabled()) {
            LogWriter.getInstance().log("Request return back to main thread(failed): " + url);
        }
        if (currentRequest.url.equals(url)) {
            if (errCode == -13)
                currentRequest.resultCode = errCode;
            else
                currentRequest.errorCode = errCode;
        }

        acquireLock();
        currentRequest.done = true;
        releaseLock();
        Message msgObj = callbackHandler.obtainMessage();
        msgObj.what = MSG_FAILED;
        callbackHandler.sendMessage(msgObj);
    }

}
