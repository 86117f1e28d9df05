/*
 * Runs one HTTP request per instance off the main thread and reports the result to a callback on
 * the main thread, optionally serving a cached copy first. When
 * JarConfig._threadPool_mode_asyncRequest is false, a dedicated HandlerThread receives numbered
 * messages and performs the work; otherwise a Runnable is handed to
 * TPAsyncRequestThreadPoolManager. Both paths look up TPCache, post any valid cached object, then
 * start a TPHttpRequest whose callbacks parse the response through inThreadParseResponseData, fill
 * mRequestData and post a completion or failure message to mRequestHandler. A one-permit semaphore
 * makes a posted cache result reach the callback before the online response is parsed. Requests
 * must be started from the main thread.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPRecordReportDataManager;

import java.util.concurrent.Semaphore;

/**
 * Subclasses supply only the parsing step; one instance tracks a single mRequestData at a time and
 * reuses its HTTP object, thread or runnable across retries.
 */
public abstract class OldTPAsyncRequest implements TPHttpRequest.TPHttpRequestCallback {
    /**
     * Passed as the first argument of inThreadParseResponseData: 0 when parsing text read from
     * TPCache, 1 (ONLINE_DATA) when parsing a network response.
     */
    public static final int CACHE_DATA = 0;
    /**
     * Stored into requestCode: -12 when the online parse yields null, -11 together with
     * connectionCode when a worker exception is reported, and -13 when onRequestFailed receives
     * that code.
     */
    public static final int ERequestBadContent = -12;
    public static final int ERequestCustomError = -10000;
    public static final int ERequestErrorHttpCode = -13;
    public static final int ERequestErrorNone = 0;
    public static final int ERequestException = -11;
    public static final int ONLINE_DATA = 1;
    public static final String TAG = "TPAsyncRequest";
    /**
     * The handlers below compare msg.what against the literal values 10001 to 10007 rather than
     * these fields, so a renumbering must change both.
     */
    private final int KMessageRequestConnection = 10001;
    private final int KMessageRequestError = 10002;
    private final int KMessageRequestComplete = 10003;
    private final int KMessageRequestFailed = 10004;
    private final int KMessageCancelRequest = 10005;
    private final int KMessageRequestCacheComplete = 10006;
    private final int KMessageStopThread = 10007;
    /**
     * Carries both the request settings and the results; written on the worker side and read by
     * the main-thread callbacks.
     */
    public TPAsyncRequest.AsyncRequestStruct mRequestData = null;
    /**
     * Single permit shared by the worker side and the main thread; see the cache-delivery and
     * parse steps for how it orders them.
     */
    private Semaphore mSemaphore = new Semaphore(1);
    /**
     * Cleared after a final completion or failure callback and by cancelRequest, so later messages
     * find no listener; retryRequest needs it to be null.
     */
    private TPAsyncRequest.TPAsyncRequestCallback mRequestCallback = null;
    /**
     * Used only when thread-pool mode is off; created by startHttpThreadEx and torn down by the
     * 10007 handling on the main thread.
     */
    private HandlerThread mConnectionThread = null;
    private Handler mConnectionThreadHandler = null;
    /**
     * Bound to the main looper; every callback to the client is dispatched through it.
     */
    private Handler mRequestHandler = null;
    /**
     * Created lazily and reused for later requests and retries until a cancel sets it back to
     * null.
     */
    private TPHttpRequest mRequest = null;
    /**
     * Built once in thread-pool mode by setmRunable and resubmitted by retryRequest.
     */
    private Runnable mRunnable = null;

    /**
     * Called on the worker side with CACHE_DATA or ONLINE_DATA; a null return skips cache delivery
     * or marks an online response as bad content.
     */
    public abstract Object inThreadParseResponseData(int i, String str);

    public OldTPAsyncRequest(TPAsyncRequest.TPAsyncRequestCallback requestCallback) {
        this.mRequestCallback = requestCallback;
    }

    /**
     * Replaces the listener; after a final callback the field has already been cleared, so this is
     * also how a new listener is attached.
     */
    public void setRequestDelegate(TPAsyncRequest.TPAsyncRequestCallback requestCallback) {
        this.mRequestCallback = requestCallback;
    }

    /**
     * Creates at most one connection thread per instance; the main-thread check runs even in
     * thread-pool mode, before the early return.
     */
    private void startHttpThreadEx(String threadName) {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("For TPFoundation Library, TPAsyncRequest.startHttpThread() must call in main UI Thread");
        }
        if (JarConfig._threadPool_mode_asyncRequest) {
            return;
        }
        // An existing thread is reused, so a second request before the stop message is processed
        // shares the same queue.
        if (this.mConnectionThread != null) {
            return;
        }
        this.mConnectionThread = new HandlerThread(threadName, 5);
        this.mConnectionThread.start();
        Looper looper = this.mConnectionThread.getLooper();
        // Android's HandlerThread.getLooper already waits while the thread is alive, so this loop
        // of up to 10 one-millisecond sleeps only covers a null return; an interrupted sleep ends
        // it early.
        int idx = 10;
        // wait briefly for the looper of the new thread to become available
        while (looper == null && idx > 0) {
            try {
                Thread.sleep(1L);
                idx--;
                looper = this.mConnectionThread.getLooper();
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        // Without a looper both handlers stay null and doRequestData then returns false.
        if (looper == null) {
            return;
        }
        this.mConnectionThreadHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Any exception while handling a connection message is turned into a 10002
                    // message, which the main thread reports as failure code -11.
                    OldTPAsyncRequest.this._handleConnectionMessage(msg);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Message msg2 = OldTPAsyncRequest.this.mRequestHandler.obtainMessage();
                    msg2.what = 10002;
                    msg2.obj = "handleMessageException";
                    OldTPAsyncRequest.this.mRequestHandler.sendMessage(msg2);
                }
            }
        };
        // Created here, on the main thread, so callbacks run on the main looper; it is rebuilt
        // whenever a new connection thread is started.
        this.mRequestHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                OldTPAsyncRequest.this._handleRequestMessage(msg);
            }
        };
    }

    /**
     * In thread mode the stop goes through the connection thread's queue, so it runs only after
     * messages already queued there, such as a pending cancel.
     */
    private void stop_working_threadEx() {
        if (JarConfig._threadPool_mode_asyncRequest) {
            TPAsyncRequestThreadPoolManager.INSTANCE.removeRunable(this.mRunnable);
        } else {
            if (this.mConnectionThreadHandler == null) {
                return;
            }
            Message msg = this.mConnectionThreadHandler.obtainMessage();
            msg.what = 10007;
            this.mConnectionThreadHandler.sendMessage(msg);
        }
    }

    public boolean doRequest(TPAsyncRequest.AsyncRequestStruct requestData) {
        // originalUrl keeps the caller's URL for logging; doRequestNODomainReplace itself leaves
        // it untouched.
        if (requestData.url != null) {
            requestData.originalUrl = requestData.url;
        }
        return doRequestNODomainReplace(requestData);
    }

    public boolean doRequestNODomainReplace(TPAsyncRequest.AsyncRequestStruct requestData) {
        // Builds a cache key only when caching is wanted and none was given: the URL followed by
        // each post value in key-set iteration order, so url "u" with pairs {a=1, b=2} can give
        // "u12".
        if (requestData != null && requestData.needCacheData && TextUtils.isEmpty(requestData.cacheKey)) {
            StringBuilder sb = new StringBuilder(requestData.url);
            if (requestData.postNamePair != null) {
                for (String key : requestData.postNamePair.keySet()) {
                    sb.append(requestData.postNamePair.get(key));
                }
            }
            requestData.cacheKey = sb.toString();
        }
        // The thread name uses the subclass simple name plus the current millisecond time; the
        // call returns at once if a thread already exists or pool mode is on.
        startHttpThreadEx(getClass().getSimpleName() + String.valueOf(System.currentTimeMillis()));
        boolean success = doRequestData(requestData);
        QLog.dd(TAG, "请求发送: " + (success ? "成功" : "失败 原因见代码doRequestData()") + " this: " + this);
        QLog.dd(TAG, "请求的原始url: " + (requestData != null ? requestData.originalUrl : ""));
        QLog.dd(TAG, "请求的真正url:" + (requestData != null ? requestData.url : ""));
        return success;
    }

    private boolean doRequestData(TPAsyncRequest.AsyncRequestStruct requestData) {
        // Rejects a missing request, a null URL or one of 7 characters or fewer, before any state
        // is changed.
        if (requestData == null || requestData.url == null || requestData.url.length() <= 7) {
            return false;
        }
        if (!JarConfig._threadPool_mode_asyncRequest && this.mConnectionThreadHandler == null) {
            return false;
        }
        this.mRequestData = requestData;
        // Reset here and set to true under the semaphore once the request ends by cache, success
        // or failure.
        this.mRequestData.requestCallbackCompleted = false;
        if (JarConfig._threadPool_mode_asyncRequest) {
            _setmRequestHandler();
            setmRunable();
            TPAsyncRequestThreadPoolManager.INSTANCE.startThread(this.mRunnable);
        } else {
            Message msg = this.mConnectionThreadHandler.obtainMessage();
            msg.what = 10001;
            // arg1 carries httpCharset, which the connection thread applies only when it first
            // creates mRequest.
            msg.arg1 = requestData.httpCharset;
            this.mConnectionThreadHandler.sendMessage(msg);
        }
        return true;
    }

    /**
     * Lazily builds the main-thread handler for pool mode; it runs on the main thread because
     * doRequestData is reached only after the main-thread check.
     */
    private void _setmRequestHandler() {
        if (this.mRequestHandler != null) {
            return;
        }
        this.mRequestHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                OldTPAsyncRequest.this._handleRequestMessage(msg);
            }
        };
    }

    /**
     * Runs on the connection thread and handles start (10001), cancel (10005) and stop (10007).
     */
    private void _handleConnectionMessage(Message msg) {
        if (msg == null) {
            return;
        }
        String cacheString = null;
        if (msg.what == 10001) {
            if (this.mRequestData.needCacheData) {
                // Falls back to the URL when no key exists; cutting at "_net=" turns "k?a=1_net=9"
                // into "k?a=1", matching the key used when storing in onRequestComplete.
                String cacheKey = this.mRequestData.cacheKey == null ? this.mRequestData.url : this.mRequestData.cacheKey;
                int randomIdx = cacheKey.indexOf("_net=");
                if (randomIdx >= 0) {
                    cacheKey = cacheKey.substring(0, randomIdx);
                }
                String cachedValue = TPCache.getString(cacheKey);
                if (cachedValue != null) {
                    // reqResultTime takes the cache timestamp even when the entry turns out to be
                    // expired.
                    long cacheTick = TPCache.getKeyStringTick(cacheKey);
                    this.mRequestData.reqResultTime = cacheTick;
                    // only a cache entry that has not expired counts as a hit
                    if (this.mRequestData.cacheExpireMilliseconds < Long.MAX_VALUE) {
                        long lCurrent = System.currentTimeMillis();
                        if (this.mRequestData.cacheExpireMilliseconds > 0) {
                            long pastTime = lCurrent - cacheTick;
                            // With an expiry of 60000 and an entry written 1000 ms ago, pastTime
                            // is 1000 and the entry is used; a pastTime of 0 or less, or 60000 or
                            // more, misses.
                            if (pastTime > 0 && pastTime < this.mRequestData.cacheExpireMilliseconds) {
                                Object cacheObj = inThreadParseResponseData(0, cachedValue);
                                if (cacheObj != null) {
                                    // The permit taken here is released by the main thread after
                                    // the 10006 callback, so the next acquire on this side blocks
                                    // until the cached result has been delivered.
                                    semaphoreRequire();
                                    Message msgCache = this.mRequestHandler.obtainMessage();
                                    msgCache.what = 10006;
                                    msgCache.obj = cacheObj;
                                    this.mRequestHandler.sendMessage(msgCache);
                                }
                                // Set even when the parse returned null, so an unparseable stored
                                // entry still counts as a hit for the early-return check.
                                cacheString = cachedValue;
                            }
                        }
                    } else {
                        Object cacheObj2 = inThreadParseResponseData(0, cachedValue);
                        if (cacheObj2 != null) {
                            semaphoreRequire();
                            Message msgCache2 = this.mRequestHandler.obtainMessage();
                            msgCache2.what = 10006;
                            msgCache2.obj = cacheObj2;
                            this.mRequestHandler.sendMessage(msgCache2);
                        }
                        cacheString = cachedValue;
                    }
                }
            }
            // A cache hit without doRequestWhenHasCache ends the request here. No completion or
            // failure message follows, the callback is not cleared, and the thread is stopped.
            if (cacheString != null && !this.mRequestData.doRequestWhenHasCache) {
                // This acquire also waits for any pending cache delivery to finish before the
                // request is marked complete.
                semaphoreRequire();
                this.mRequestData.requestCallbackCompleted = true;
                semaphoreRelease();
                stop_working_threadEx();
                return;
            }
            // The engine and charset are chosen only when the HTTP object is first built; a reused
            // object keeps its earlier settings.
            if (this.mRequest == null) {
                if (this.mRequestData.useOkHttpAsEngine) {
                    this.mRequest = new TPHttpRequest(this, true);
                } else {
                    this.mRequest = new TPHttpRequest(this);
                }
                this.mRequest.openGzip(true);
                if (msg.arg1 == 1) {
                    this.mRequest.setCharset(1);
                }
            }
            // Body choice order: raw postData first, then name pairs with files, then name pairs
            // alone, otherwise a request with only URL and headers.
            if (this.mRequestData.postData != null) {
                this.mRequest.requestData(this.mRequestData.url, this.mRequestData.header, this.mRequestData.postData);
                return;
            }
            if (this.mRequestData.postNamePair != null) {
                if (this.mRequestData.postFiles != null) {
                    this.mRequest.requestData(this.mRequestData.url, this.mRequestData.header, this.mRequestData.postNamePair, this.mRequestData.postFiles);
                    return;
                } else {
                    this.mRequest.requestData(this.mRequestData.url, this.mRequestData.header, this.mRequestData.postNamePair);
                    return;
                }
            }
            this.mRequest.requestData(this.mRequestData.url, this.mRequestData.header);
            return;
        }
        // Cancels the in-flight HTTP call and drops the object so the next start builds a new one.
        if (msg.what == 10005) {
            if (this.mRequest != null) {
                this.mRequest.cancelRequest();
                this.mRequest = null;
                return;
            }
            return;
        }
        // Forwards the stop to the main thread, where the thread fields are cleared and the looper
        // is quit.
        if (msg.what == 10007) {
            Message msgError = this.mRequestHandler.obtainMessage();
            msgError.what = 10007;
            this.mRequestHandler.sendMessage(msgError);
        }
    }

    /**
     * Runs on the main looper and turns worker messages into client callbacks.
     */
    private void _handleRequestMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == 10003) {
            // The stop is queued before the callback runs, so a new request started from inside
            // the callback may still find the old thread until the stop is processed.
            stop_working_threadEx();
            if (this.mRequestCallback != null) {
                this.mRequestData.oriCache = false;
                this.mRequestCallback.onRequestComplete(this.mRequestData);
                // Clearing the listener makes this the last callback for the request and lets
                // retryRequest accept a new one.
                this.mRequestCallback = null;
                return;
            }
            return;
        }
        if (msg.what == 10004) {
            stop_working_threadEx();
            if (this.mRequestCallback != null) {
                this.mRequestData.oriCache = false;
                this.mRequestCallback.onReqeustFailed(this.mRequestData);
                this.mRequestCallback = null;
                // Reports only when URL, exception and response headers are all set and a listener
                // exists; url "u" with bind data "b" is reported as "u{b}".
                if (this.mRequestData.url != null && this.mRequestData.e != null && this.mRequestData.responsedHeaders != null && JarNotify.bossReportListener() != null) {
                    JarNotify.bossReportListener().onReportServerErrorEvent(this.mRequestData.url + "{" + this.mRequestData.urlBindStr + "}", this.mRequestData.responsedHeaders, this.mRequestData.e);
                    return;
                }
                return;
            }
            return;
        }
        // Cache delivery: oriCache is true and the listener is kept so an online result can
        // follow; the finally block returns the permit taken before this message was sent.
        if (msg.what == 10006) {
            try {
                if (this.mRequestCallback != null) {
                    this.mRequestData.oriCache = true;
                    this.mRequestData.reqResultObj = msg.obj;
                    this.mRequestCallback.onRequestComplete(this.mRequestData);
                }
                return;
            } catch (Exception e) {
                return;
            } finally {
                semaphoreRelease();
            }
        }
        // Worker exceptions set both codes to ERequestException; unlike 10003 and 10004 the
        // listener is not cleared here.
        if (msg.what == 10002) {
            stop_working_threadEx();
            if (this.mRequestCallback != null) {
                this.mRequestData.oriCache = false;
                this.mRequestData.requestCode = -11;
                this.mRequestData.connectionCode = -11;
                this.mRequestCallback.onReqeustFailed(this.mRequestData);
                return;
            }
            return;
        }
        // Drops queued connection messages, quits the looper and clears both fields so the next
        // startHttpThreadEx builds a fresh thread.
        if (msg.what == 10007) {
            if (this.mConnectionThreadHandler != null) {
                this.mConnectionThreadHandler.removeCallbacksAndMessages(null);
                this.mConnectionThreadHandler = null;
            }
            if (this.mConnectionThread != null) {
                Looper looper = this.mConnectionThread.getLooper();
                if (looper != null) {
                    looper.quit();
                }
                this.mConnectionThread = null;
            }
        }
    }

    public void cancelRequest() {
        // Clearing the listener first means messages already queued on the main thread deliver
        // nothing.
        this.mRequestCallback = null;
        if (this.mConnectionThreadHandler != null) {
            // Cancel is queued before the stop message sent below, so the HTTP call is cancelled
            // before the thread is torn down.
            Message msg = this.mConnectionThreadHandler.obtainMessage();
            msg.what = 10005;
            this.mConnectionThreadHandler.sendMessage(msg);
        }
        stop_working_threadEx();
    }

    /**
     * Stored on the current request data and used by the server-error report in the failure
     * handler.
     */
    public void reportException(Exception e) {
        if (this.mRequestData != null) {
            this.mRequestData.e = e;
        }
    }

    public void reportUrlBindData(String urlBindData) {
        if (this.mRequestData != null) {
            this.mRequestData.urlBindStr = urlBindData;
        }
    }

    @Override
    public int onRequestComplete(String urlString, String responseDataStr) {
        TPRecordReportDataManager.shared().addRequestData(urlString, responseDataStr);
        this.mRequestData.responseDataStr = responseDataStr;
        if (this.mRequest != null) {
            this.mRequestData.responseCode = this.mRequest.getResponseCode();
            this.mRequestData.responseHeaderStr = this.mRequest.getResponseHeaders().toString();
        }
        QLog.dd("TPAsyncRequest", "请求成功  this : " + this + " responseCode : " + this.mRequestData.responseCode + " 返回的数据responseData : " + this.mRequestData.responseDataStr);
        int httpCodeOr = 0;
        // Parsing and caching happen only when the callback URL matches the current request;
        // otherwise the outcome depends on the codes already recorded.
        if (this.mRequestData.url.equals(urlString)) {
            // Blocks until any pending cache callback has run, since that delivery holds the
            // permit until the main thread releases it.
            semaphoreRequire();
            try {
                // A parser exception is kept in e and clears reqResultObj, so the null
                // check below can treat it as bad content.
                this.mRequestData.reqResultObj = inThreadParseResponseData(1, responseDataStr);
            } catch (Exception e) {
                this.mRequestData.e = e;
                this.mRequestData.reqResultObj = null;
            } finally {
                semaphoreRelease();
            }
            if (this.mRequest != null) {
                this.mRequestData.responsedHeaders = this.mRequest.getResponseHeaders();
            }
            // A null result sets ERequestBadContent and makes this method return 1.
            if (this.mRequestData.reqResultObj == null) {
                this.mRequestData.requestCode = -12;
                if (this.mRequest != null) {
                    this.mRequestData.responsedHeaders = this.mRequest.getResponseHeaders();
                }
                httpCodeOr = 1;
            } else if (this.mRequestData.needCacheData) {
                String cacheKey = this.mRequestData.cacheKey == null ? this.mRequestData.url : this.mRequestData.cacheKey;
                int randomIdx = cacheKey.indexOf("_net=");
                if (randomIdx >= 0) {
                    cacheKey = cacheKey.substring(0, randomIdx);
                }
                TPCache.putString(cacheKey, responseDataStr);
            }
            this.mRequestData.reqResultTime = System.currentTimeMillis();
        }
        semaphoreRequire();
        this.mRequestData.requestCallbackCompleted = true;
        semaphoreRelease();
        Message msg = this.mRequestHandler.obtainMessage();
        // Success needs both codes at 0; for example a null parse sets requestCode to -12, so
        // 10004 is sent and onReqeustFailed is called.
        if (this.mRequestData.connectionCode == 0 && this.mRequestData.requestCode == 0) {
            msg.what = 10003;
        } else {
            msg.what = 10004;
        }
        this.mRequestHandler.sendMessage(msg);
        // Returns 1 for bad content and 0 otherwise.
        return httpCodeOr;
    }

    @Override
    public void onRequestFailed(String urlString, int errorCode, String errorMsg) {
        this.mRequestData.responseDataStr = "--";
        this.mRequestData.responseCode = errorCode;
        if (this.mRequest.getResponseHeaders() != null) {
            this.mRequestData.responseHeaderStr = this.mRequest.getResponseHeaders().toString();
        }
        QLog.dd("TPAsyncRequest", "OldTPAsyncRequest 请求失败  this : " + this + " url:" + urlString + " \nresponseCode : " + this.mRequestData.responseCode + " connectionCode : " + errorCode + " errorMsg : " + errorMsg);
        if (this.mRequestData.url.equals(urlString)) {
            if (errorCode == -13) {
                this.mRequestData.requestCode = errorCode;
            } else {
                this.mRequestData.connectionCode = errorCode;
            }
        }
        semaphoreRequire();
        this.mRequestData.requestCallbackCompleted = true;
        semaphoreRelease();
        Message msg = this.mRequestHandler.obtainMessage();
        msg.what = 10004;
        this.mRequestHandler.sendMessage(msg);
    }

    @Override
    public int onRequestComplete(String urlString, byte[] responseData) {
        return 0;
    }

    /**
     * Public no-op; thread setup happens in the private startHttpThreadEx.
     */
    public void startHttpThread(String threadName) {
    }

    public void stop_working_thread() {
    }

    /**
     * Blocks until the single permit is free; an interruption is ignored and the caller continues.
     */
    private void semaphoreRequire() {
        try {
            this.mSemaphore.acquire(1);
        } catch (Exception e) {
        }
    }

    private void semaphoreRelease() {
        this.mSemaphore.release();
    }

    /**
     * Requires that the previous request has ended or been cancelled (listener null), that request
     * data exists, and a new callback; request settings such as URL, body and cache options are
     * kept.
     */
    public boolean retryRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        if (this.mRequestCallback != null || this.mRequestData == null || callback == null) {
            return false;
        }
        // In thread mode this fails once a stop message has cleared the connection handler, as
        // happens after a completion or failure.
        if (!JarConfig._threadPool_mode_asyncRequest && this.mConnectionThreadHandler == null) {
            return false;
        }
        // Result fields are reset so the retry cannot report the previous outcome.
        this.mRequestData.connectionCode = 0;
        this.mRequestData.requestCode = 0;
        this.mRequestData.oriCache = false;
        this.mRequestData.requestCallbackCompleted = false;
        this.mRequestData.reqResultObj = null;
        this.mRequestData.reqResultTime = 0L;
        this.mRequestData.userDefErrorCode = 0;
        this.mRequestData.userDefErrorMsg = null;
        this.mRequestData.responsedHeaders = null;
        this.mRequestData.e = null;
        this.mRequestData.urlBindStr = null;
        this.mRequestCallback = callback;
        if (JarConfig._threadPool_mode_asyncRequest) {
            TPAsyncRequestThreadPoolManager.INSTANCE.startThread(this.mRunnable);
        } else {
            // No arg1 is set, so the charset comes from the HTTP object kept from the earlier
            // request.
            Message msg = this.mConnectionThreadHandler.obtainMessage();
            msg.what = 10001;
            this.mConnectionThreadHandler.sendMessage(msg);
        }
        return true;
    }

    /**
     * Creates the pool-mode runnable once; it repeats the 10001 steps of the connection thread on
     * a pool thread.
     */
    private void setmRunable() {
        if (this.mRunnable != null) {
            return;
        }
        this.mRunnable = new Runnable() {
            @Override
            public void run() {
                QLog.de("cui", Thread.currentThread().getName() + " Start. URL = " + OldTPAsyncRequest.this.mRequestData.url);
                try {
                    String cacheString = null;
                    if (OldTPAsyncRequest.this.mRequestData.needCacheData) {
                        String cacheKey = OldTPAsyncRequest.this.mRequestData.cacheKey == null ? OldTPAsyncRequest.this.mRequestData.url : OldTPAsyncRequest.this.mRequestData.cacheKey;
                        // This path cuts the key at "__random_suffix=", while the
                        // connection-thread lookup and the store in onRequestComplete cut at
                        // "_net=".
                        int randomIdx = cacheKey.indexOf("__random_suffix=");
                        if (randomIdx >= 0) {
                            cacheKey = cacheKey.substring(0, randomIdx);
                        }
                        String cachedValue = TPCache.getString(cacheKey);
                        if (cachedValue != null) {
                            long cacheTick = TPCache.getKeyStringTick(cacheKey);
                            OldTPAsyncRequest.this.mRequestData.reqResultTime = cacheTick;
                            // only a cache entry that has not expired counts as a hit
                            if (OldTPAsyncRequest.this.mRequestData.cacheExpireMilliseconds < Long.MAX_VALUE) {
                                long lCurrent = System.currentTimeMillis();
                                if (OldTPAsyncRequest.this.mRequestData.cacheExpireMilliseconds > 0) {
                                    long pastTime = lCurrent - cacheTick;
                                    if (pastTime > 0 && pastTime < OldTPAsyncRequest.this.mRequestData.cacheExpireMilliseconds) {
                                        Object cacheObj = OldTPAsyncRequest.this.inThreadParseResponseData(0, cachedValue);
                                        if (cacheObj != null) {
                                            OldTPAsyncRequest.this.semaphoreRequire();
                                            Message msgCache = OldTPAsyncRequest.this.mRequestHandler.obtainMessage();
                                            msgCache.what = 10006;
                                            msgCache.obj = cacheObj;
                                            OldTPAsyncRequest.this.mRequestHandler.sendMessage(msgCache);
                                        }
                                        cacheString = cachedValue;
                                    }
                                }
                            } else {
                                Object cacheObj2 = OldTPAsyncRequest.this.inThreadParseResponseData(0, cachedValue);
                                if (cacheObj2 != null) {
                                    OldTPAsyncRequest.this.semaphoreRequire();
                                    Message msgCache2 = OldTPAsyncRequest.this.mRequestHandler.obtainMessage();
                                    msgCache2.what = 10006;
                                    msgCache2.obj = cacheObj2;
                                    OldTPAsyncRequest.this.mRequestHandler.sendMessage(msgCache2);
                                }
                                cacheString = cachedValue;
                            }
                        }
                    }
                    // A cache hit without doRequestWhenHasCache ends the runnable here; no
                    // completion or failure message is posted.
                    if (cacheString != null && !OldTPAsyncRequest.this.mRequestData.doRequestWhenHasCache) {
                        OldTPAsyncRequest.this.semaphoreRequire();
                        OldTPAsyncRequest.this.mRequestData.requestCallbackCompleted = true;
                        OldTPAsyncRequest.this.semaphoreRelease();
                        return;
                    }
                    if (OldTPAsyncRequest.this.mRequest == null) {
                        // This path always builds the default engine; useOkHttpAsEngine is not
                        // read here.
                        OldTPAsyncRequest.this.mRequest = new TPHttpRequest(OldTPAsyncRequest.this);
                        OldTPAsyncRequest.this.mRequest.openGzip(true);
                        // The charset is read from the request data directly instead of a message
                        // argument.
                        if (OldTPAsyncRequest.this.mRequestData.httpCharset == 1) {
                            OldTPAsyncRequest.this.mRequest.setCharset(1);
                        }
                    }
                    if (OldTPAsyncRequest.this.mRequestData.postData != null) {
                        OldTPAsyncRequest.this.mRequest.requestData(OldTPAsyncRequest.this.mRequestData.url, OldTPAsyncRequest.this.mRequestData.header, OldTPAsyncRequest.this.mRequestData.postData);
                    } else if (OldTPAsyncRequest.this.mRequestData.postNamePair != null) {
                        if (OldTPAsyncRequest.this.mRequestData.postFiles != null) {
                            OldTPAsyncRequest.this.mRequest.requestData(OldTPAsyncRequest.this.mRequestData.url, OldTPAsyncRequest.this.mRequestData.header, OldTPAsyncRequest.this.mRequestData.postNamePair, OldTPAsyncRequest.this.mRequestData.postFiles);
                        } else {
                            OldTPAsyncRequest.this.mRequest.requestData(OldTPAsyncRequest.this.mRequestData.url, OldTPAsyncRequest.this.mRequestData.header, OldTPAsyncRequest.this.mRequestData.postNamePair);
                        }
                    } else {
                        OldTPAsyncRequest.this.mRequest.requestData(OldTPAsyncRequest.this.mRequestData.url, OldTPAsyncRequest.this.mRequestData.header);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Message msgError = OldTPAsyncRequest.this.mRequestHandler.obtainMessage();
                    msgError.what = 10002;
                    msgError.obj = "handleMessageException";
                    OldTPAsyncRequest.this.mRequestHandler.sendMessage(msgError);
                }
                QLog.de("cui", Thread.currentThread().getName() + " End.");
            }
        };
    }

    /**
     * Pool mode asks the manager about the runnable; thread mode only checks whether a connection
     * thread still exists.
     */
    public boolean isThreadRunning() {
        if (JarConfig._threadPool_mode_asyncRequest) {
            return TPAsyncRequestThreadPoolManager.INSTANCE.isRuning(this.mRunnable);
        }
        return this.mConnectionThread != null;
    }
}
