/*
 * Takes broker data requests and broker preload calls and forwards them to trade, keeping a
 * per-broker init state, a demote map, one serial executor for init work and a 20-thread pool for
 * request work. Every method body passes its arguments to trade.getVresult or trade.getobjresult
 * under a fixed id and casts any result back. Static methods pass 1 and no receiver, while
 * instance methods pass 0 and this. The maps, both executors and the factory are made once in the
 * private constructor, so one instance owns them for as long as it lives.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import yaq.trade;

public class QSSCGMRequestWrapper {
    private static final String TAG = "GMLog";
    private static final String DEMOTE_STRING = "DEMOTE";
    private static final int REQUEST_ERROR_LOG_LENGTH = 500;
    private static final int REQUEST_THREAD_COUNT = 20;
    private static final long INIT_COST_MAX = 6;
    /**
     * Volatile, so a reference stored by one thread is seen by readers on other threads. The
     * constructor is private, so only code inside this class can create the value held here.
     */
    private static volatile QSSCGMRequestWrapper mInstance;
    /**
     * Holds init state per broker, keyed by broker id string. Because it is a HashMap, putting the
     * same id twice replaces the earlier state rather than adding a second entry.
     */
    private final HashMap<String, QSSCGM.InitState> mInitStateMap = new HashMap<>();
    private final HashMap<String, String> mDemoteMap;
    private final ExecutorService mInitTaskExecutor;
    private final ExecutorService mRequestTaskPool;
    private final QSSCGMFactory mGMFactory;

    private QSSCGMRequestWrapper() {
        this.mDemoteMap = new HashMap<>();
        // A single worker thread, so init tasks submitted here run one at a time in the order they
        // were submitted.
        this.mInitTaskExecutor = Executors.newSingleThreadExecutor();
        // At most REQUEST_THREAD_COUNT (20) request tasks run at once. Further submissions wait in
        // the pool's queue until a thread is free.
        this.mRequestTaskPool = Executors.newFixedThreadPool(REQUEST_THREAD_COUNT);
        this.mGMFactory = new QSSCGMFactory();
    }

    private void callbackErrorToWebView(QSSCGMCallback callback, String brokerId, int errorCode, String errorMsg) {
        trade.getVresult(719, 0, this, callback, brokerId, errorCode, errorMsg);
    }

    private void callbackToWebView(QSSCGMCallback callback, String brokerId, JSONObject resultJson) {
        trade.getVresult(720, 0, this, callback, brokerId, resultJson);
    }

    private static HashMap<String, String> convertJsonToString(JSONObject oriJson) {
        return (HashMap) trade.getobjresult(721, 1, oriJson);
    }

    private QSSCGMDataRes executeFetchTask(QSSCBroker broker, QSSCGMDataReq request) {
        return (QSSCGMDataRes) trade.getobjresult(722, 0, this, broker, request);
    }

    private QSSCGMDataRes executeInitAndFetchTask(Context context, QSSCBroker broker, QSSCGMDataReq request) {
        return (QSSCGMDataRes) trade.getobjresult(723, 0, this, context, broker, request);
    }

    private QSSCGMDataRes executeInitTask(Context context, QSSCBroker broker) {
        return (QSSCGMDataRes) trade.getobjresult(724, 0, this, context, broker);
    }

    private void executeRequestTask(Context context, String brokerId, String fetchModel, JSONObject param, QSSCGMCallback callback) {
        trade.getVresult(725, 0, this, context, brokerId, fetchModel, param, callback);
    }

    private QSSCGM.InitState getInitState(String brokerId) {
        return (QSSCGM.InitState) trade.getobjresult(726, 0, this, brokerId);
    }

    public static QSSCGMRequestWrapper getInstance() {
        return (QSSCGMRequestWrapper) trade.getobjresult(727, 1);
    }

    private static QSSCGMDataReq parseRequestParams(JSONObject param) {
        return (QSSCGMDataReq) trade.getobjresult(728, 1, param);
    }

    private void printRequestLog(QSSCBroker broker, QSSCGMDataReq request, QSSCGMDataRes response) {
        trade.getVresult(729, 0, this, broker, request, response);
    }

    private void putInitResult(String brokerId, QSSCGM.InitState initState) {
        trade.getVresult(730, 0, this, brokerId, initState);
    }

    public void gmPreload(Context context, QSSCBroker broker) {
        trade.getVresult(731, 0, this, context, broker);
    }

    public void handleRequest(Context context, String brokerId, String fetchModel, JSONObject param, QSSCGMCallback callback) {
        trade.getVresult(732, 0, this, context, brokerId, fetchModel, param, callback);
    }

    /**
     * Takes broker id, broker and context and, unlike the other forwarding methods here, declares
     * a checked Exception, so callers must catch or rethrow it.
     */
    public QSSCGMDataRes _lambda$executeInitTask$1$QSSCGMRequestWrapper(String brokerId, QSSCBroker broker, Context context)
            throws Exception {
        return (QSSCGMDataRes) trade.getobjresult(733, 0, this, brokerId, broker, context);
    }

    public void _lambda$gmPreload$2$QSSCGMRequestWrapper(QSSCBroker broker, Context context) {
        trade.getVresult(734, 0, this, broker, context);
    }

    public void _lambda$handleRequest$0$QSSCGMRequestWrapper(Context context, String brokerId, String fetchModel, JSONObject param,
            QSSCGMCallback callback) {
        trade.getVresult(735, 0, this, context, brokerId, fetchModel, param, callback);
    }
}
