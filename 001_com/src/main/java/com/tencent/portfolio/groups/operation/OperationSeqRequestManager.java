/*
 * Keeps a queue of group and stock edit operations, saves it per user to a cache file, and sends
 * it to a server in batches from one background HandlerThread. Public edit methods build
 * GroupStockOperation entries, append them under the write lock and post a send message. The
 * worker thread then turns the queue, or its first 100 entries when splitting is on, into a JSON
 * array and sends it with this enum as the callback. Only one request is out at a time: a send
 * that finds one in flight just saves the queue, and the result handler drops the sent entries
 * from the head and posts the next send until the queue is empty. Results reach registered
 * callbacks on the main thread, and startReqThread must run before any send, cache read or merge.
 */
package com.tencent.portfolio.groups.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.CacheFileOperation;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.request.SendOperationSeqRequest;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.groups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 自选股同步和云端操作管理 (operation sequence manager)
 */
public enum OperationSeqRequestManager implements IReqSendOperationSeqCallBack {
    /**
     * Sole enum constant, so every caller shares one queue, one worker thread and one callback
     * list.
     */
    Shared;
    // 操作队列读写锁
    private final ReentrantReadWriteLock mOperationSeqReadWriteLock;
    /**
     * The read lock guards reading the queue (serializing, saving, size checks) and the write lock
     * guards every add, clear and removal, so a batch being serialized never sees the list change
     * underneath it.
     */
    private final Lock mReadSeqLock;  // read lock
    private final Lock mWriteSeqLock; // write lock
    // 处理请求的工作线程
    private HandlerThread mWorkerThread;
    /**
     * Bound to the worker looper and null until startReqThread; the send, read-cache and merge
     * entry points throw a RuntimeException while it is null.
     */
    private Handler mWorkerThreadHandler;  // worker thread handler
    /**
     * Created lazily on the main looper by the notice methods, so every result callback runs on
     * the main thread.
     */
    private Handler mCallerHandler;  // main thread handler
    // 操作队列
    private ArrayList<GroupStockOperation> mOperationSequenceList;
    // 正在执行的操作数量
    private int mExecutingOperationIndex;
    // 是否有请求在途，结果处理完之前不发新请求
    private volatile boolean mRequestInFlight;
    // 是否操作失败
    private boolean isOperatinFaied;
    // 操作序列文件操作助手
    private CacheFileOperation mOperationSeqCacheFileHelper;
    // 线程通信message
    private final int KMessageRequestCompleted = 100;
    /**
     * Codes used only by the main-thread handler, kept apart from the worker message codes below.
     */
    private final int KMessageRequestFailed = 101;
    private final int KMessageSyncOperationSeqCallBack = 102;
    // 自选股同步并发操作回调
    private ISyncOperationSeqCallBack mSyncOperationSeqCallBack;
    /**
     * Listeners told when the queue drains or a send fails; entries stay registered after being
     * called, and addCompleteCallBack skips duplicates.
     */
    private ArrayList<ISyncAllOperationSeqCallBack> mSyncAllOperationSeqCallBackList;
    // 单次请求的最大操作数量
    private static final int OPERATION_SEQUENCE_SIZE = 100;
    // 发送给请求线程的消息
    public static final int THREAD_MESSAGE_OPERATE_SEQUENCE = 3;
    /**
     * Worker message codes; sends and cache reads are posted after removing any pending message
     * with the same code, so a burst of triggers runs the work once.
     */
    public static final int THREAD_MESSAGE_READ_CACHED_SEQ = 9;
    public static final int THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS = 16;;

    /**
     * Only builds the locks, an empty queue and the cache helper; no thread or receiver exists
     * until startReqThread.
     */
    OperationSeqRequestManager() {
        mOperationSeqReadWriteLock = new ReentrantReadWriteLock();
        mReadSeqLock = mOperationSeqReadWriteLock.readLock();
        mWriteSeqLock = mOperationSeqReadWriteLock.writeLock();
        mOperationSeqCacheFileHelper = new CacheFileOperation();
        mOperationSequenceList = new ArrayList<GroupStockOperation>();
        mExecutingOperationIndex = 0;
        isOperatinFaied = false;
    }
    /**
     * start work thread
     */
    public void startReqThread(ISyncOperationSeqCallBack callBack) {
        // The worker looper is started before the handler is built because the handler needs it.
        // The callback list is replaced with a new empty one below, so listeners added through
        // addCompleteCallBack before this call are dropped.
        mWorkerThread = new HandlerThread("OperationSeqRequestThread");
        mWorkerThread.start();
        mWorkerThreadHandler = new ThreadHandler(mWorkerThread.getLooper());
        mSyncOperationSeqCallBack = callBack;
        mSyncAllOperationSeqCallBackList = new ArrayList<ISyncAllOperationSeqCallBack>();
        // 网络切换注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context so myNetReceiver can retry a failed sync when the
        // network returns.
        PConfigurationCore.sApplicationContext.registerReceiver(myNetReceiver, filter);
        // read cached operation sequence
        readCachedOperationSeq();
    }

    /**
     * Runs on the worker thread and dispatches the three worker message codes; because they share
     * one looper, reading the cache, executing a batch and merging never overlap each other.
     */
    class ThreadHandler extends Handler {

        public ThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THREAD_MESSAGE_READ_CACHED_SEQ:
                    readCachedOperationSeqInThread();
                    break;
                case THREAD_MESSAGE_OPERATE_SEQUENCE:  // operation sequence message
                    executeOperationSequenceInThread();
                    break;
                case THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS:
                    // The list is the one mergeUnloginStocks placed in msg.obj.
                    ArrayList<GroupStockOperation> list = (ArrayList<GroupStockOperation>)msg.obj;
                    mergeUnloginStocksInthread(list);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. Completed and failed messages are dropped when no listener is
     * registered, while the per-request result message skips that check and goes to the callback
     * given to startReqThread. Listeners are called from the last added to the first.
     */
    private void _handleRequestMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what != KMessageSyncOperationSeqCallBack
                && (mSyncAllOperationSeqCallBackList == null || mSyncAllOperationSeqCallBackList.isEmpty())) {
            return;
        }
        int callbackListSize = mSyncAllOperationSeqCallBackList.size();
        switch (msg.what) {
            case KMessageRequestCompleted:
                for (int i =callbackListSize - 1; i >= 0; i--) {
                    ISyncAllOperationSeqCallBack temp = mSyncAllOperationSeqCallBackList.get(i);
                    temp.onSyncOperationSeqAllCompleted();
                }
                break;
            case KMessageRequestFailed:
                for (int i = callbackListSize - 1; i >= 0; i--) {
                    ISyncAllOperationSeqCallBack temp = mSyncAllOperationSeqCallBackList.get(i);
                    temp.onSyncOperationSeqAllFailed(msg.arg1, msg.arg2);
                }
                break;
            case KMessageSyncOperationSeqCallBack:
                if (mSyncOperationSeqCallBack != null) {
                    OperationSeqResultData data = null;
                    // A null result is passed on to the callback as null.
                    if (msg.obj != null) {
                        data = (OperationSeqResultData)msg.obj;
                    }
                    mSyncOperationSeqCallBack.onSyncOperationSeqComplete(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * main thread notice all completed callback
     */
    private void noticeSyncOperationSeqCompletedCallBack() {
        // Reached when a send finds the queue empty or after the last batch has been removed from
        // it.
        if (mCallerHandler == null) {
            mCallerHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    _handleRequestMessage(msg);
                }
            };
        }
        Message msg = mCallerHandler.obtainMessage();
        msg.what = KMessageRequestCompleted;
        mCallerHandler.sendMessage(msg);
    }

    /**
     * main thread notice sync operation sequence failed
     */
    private void noticeSyncOperationSeqFailedCallBack(int errorCode, int retryCount) {
        if (mCallerHandler == null) {
            mCallerHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    _handleRequestMessage(msg);
                }
            };
        }
        // Marks the sync as failed so the network receiver retries once connectivity returns; the
        // next successful result clears it.
        isOperatinFaied = true;
        Message msg = mCallerHandler.obtainMessage();
        msg.what = KMessageRequestFailed;
        msg.arg1 = errorCode;
        // arg1 and arg2 carry the server error code and retry count through to
        // onSyncOperationSeqAllFailed.
        msg.arg2 = retryCount;
        mCallerHandler.sendMessage(msg);
    }

    /**
     * main thread notice sync operation sequence call back
     * @param data operation sequence result data
     */
    private void noticeSyncOperationSeqCallBack(OperationSeqResultData data) {
        if (mCallerHandler == null) {
            mCallerHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    _handleRequestMessage(msg);
                }
            };
        }
        // A successful result clears the failure flag, so a later network change no longer
        // triggers a retry.
        isOperatinFaied = false;
        Message msg = mCallerHandler.obtainMessage();
        msg.what = KMessageSyncOperationSeqCallBack;
        msg.obj = data;
        mCallerHandler.sendMessage(msg);
    }

    /**
     * add after sync operation sequence callback
     * @param cb callback invoked when the operation sequence sync completes or fails
     */
    public void addCompleteCallBack(ISyncAllOperationSeqCallBack cb) {
        // Creates the list on first use so a listener can be added at any time; contains uses
        // equals, so the same listener is never stored twice.
        if (mSyncAllOperationSeqCallBackList == null) {
            mSyncAllOperationSeqCallBackList = new ArrayList<>();
        }
        if (cb != null && !mSyncAllOperationSeqCallBackList.contains(cb)) {
            mSyncAllOperationSeqCallBackList.add(cb);
        }
    }

    /**
     * execute operate sequence request
     */
    private void executeOperationSequenceInThread() {
        // Does nothing when no one is logged in, leaving the queue untouched until a later
        // trigger.
        LoginComponent mLoginInfoManager = ModuleManager.getModule(LoginComponent.class);
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            return;
        }
        mReadSeqLock.lock();
        QLog.d("seq_Req", "execute OperationSequence In Thread  [size]:" + mOperationSequenceList.size());
        // A batch is already out; its result posts the next send.
        if (mRequestInFlight) {
            // The queue is still saved here so operations appended while the request is out are
            // kept on disk.
            mReadSeqLock.unlock();
            saveOperationSequenceList(mLoginInfoManager);
            return;
        }
        // 判断操作队列是否为空
        if (mOperationSequenceList.size() > 0) {
            // 生成操作请求JSON数据
            StringBuffer operationSequence = new StringBuffer();
            try {
                ArrayList<GroupStockOperation> requestList;
                // Splitting applies only when the configuration flag is on and more than 100
                // entries are queued; with 250 queued the request carries entries 0 to 99,
                // otherwise the whole list is sent.
                if (PConfigurationCore.__open_operation_sequence_separate && mOperationSequenceList.size() > OPERATION_SEQUENCE_SIZE) {
                    requestList = new ArrayList<>();
                    for (int i = 0; i < OPERATION_SEQUENCE_SIZE; i++) {
                        requestList.add(mOperationSequenceList.get(i));
                    }
                } else {
                    requestList = mOperationSequenceList;
                }
                // 修改正在执行的操作数量，操作完成后以此作为删除队列请求的标志
                mExecutingOperationIndex = mOperationSequenceList.size();
                // Set before sending so any trigger arriving before the result only saves the
                // queue; it is cleared on success, on failure, on logout, or when sendOperationSeq
                // returns a negative value.
                mRequestInFlight = true;
                operationSequence.append("[");
                for (GroupStockOperation item: requestList) {
                    operationSequence.append(item.generateOperation());
                    operationSequence.append(",");
                }
                // The queue is non-empty here, so at least one trailing comma exists and removing
                // the last character leaves a well-formed array.
                operationSequence.deleteCharAt(operationSequence.length() - 1);
                operationSequence.append("]");
            } finally {
                // Released before saving and sending, so the network call never holds the lock
                // while edits wait to append.
                mReadSeqLock.unlock();
            }
            // 保存操作队列到本地缓存文件
            saveOperationSequenceList(mLoginInfoManager);
            // 发送到服务器
            SendOperationSeqRequest operationRequest = new SendOperationSeqRequest();
            // A negative return clears the in-flight flag so the next trigger can send again;
            // otherwise the result comes back through onReqSendOperationSeqComplete or
            // onReqSendOperationSeqFailed.
            if (operationRequest.sendOperationSeq(mLoginInfoManager, operationSequence.toString(), this) < 0) {
                mRequestInFlight = false;
            }
        } else {
            mReadSeqLock.unlock();
            // An empty queue counts as fully synced, so listeners get the completed notice at
            // once.
            noticeSyncOperationSeqCompletedCallBack();
        }
    }

    /**
     * save operation sequence to cache file
     */
    private void saveOperationSequenceList(LoginComponent mLoginInfoManager) {
        // Skipped when logged out because the cache file is keyed by the user id.
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            return;
        }
        // Writes on a new short-lived thread so the caller does not wait on file I/O; taking the
        // read lock makes the snapshot wait for any holder of the write lock, such as
        // completeExecuteOperSeq, to finish first.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mOperationSeqCacheFileHelper == null) {
                    mOperationSeqCacheFileHelper = new CacheFileOperation();
                }
                mReadSeqLock.lock();
                QLog.d("seq_Req", "save Operation Sequence List [size]:" + mOperationSequenceList.size());
                try {
                    mOperationSeqCacheFileHelper.saveOperations(mLoginInfoManager.getUserId(), mOperationSequenceList);
                } finally {
                     mReadSeqLock.unlock();
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * read cached operation sequence, if exist, execute it
     */
    private void readCachedOperationSeqInThread() {
        // Replaces the in-memory queue with the one cached for the logged-in user, discarding
        // entries already in memory, then posts a send; with an empty cache that send only reports
        // completion.
        QLog.d("seq_Req", "read Cached OperationSeq In Thread");
        // check status
        LoginComponent mLoginInfoManager = ModuleManager.getModule(LoginComponent.class);
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            return;
        }
        if (mOperationSequenceList != null) {
            mWriteSeqLock.lock();
            try {
                if (mOperationSequenceList != null) {
                    mOperationSequenceList.clear();
                    // The index is reset together with the clear, since the entries it counted are
                    // gone.
                    mExecutingOperationIndex = 0;
                }
                ArrayList<GroupStockOperation> readCacheList = readOperationSequenceList(mLoginInfoManager);
                // A null result leaves the queue empty.
                if (readCacheList != null) {
                    mOperationSequenceList.addAll(readCacheList);
                }
            } finally {
                mWriteSeqLock.unlock();
            }
            if (mOperationSequenceList != null) {
               sendOperationSequenceRequest();
            }
        }
    }

    /**
     * if cached operation sequence file exist, read it
     * @return operation sequence list
     */
    private ArrayList<GroupStockOperation> readOperationSequenceList(LoginComponent mLoginInfoManager) {
        // Returns null when logged out; otherwise loads the list saved under the current user id
        // by saveOperationSequenceList.
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            return null;
        }
        //read cache from disk
        QLog.d("seq_Req", "read Operation Sequence List");
        if (mOperationSeqCacheFileHelper == null) {
            mOperationSeqCacheFileHelper = new CacheFileOperation();
        }
        return mOperationSeqCacheFileHelper.loadOperations(mLoginInfoManager.getUserId());
    }

    /**
     * called when the operation sequence has been sent to the server successfully
     */
    @Override
    public void onReqSendOperationSeqComplete(OperationSeqResultData resultData) {
        // Reports the result to the startReqThread callback first, then trims the sent entries and
        // continues with any remainder.
        QLog.d("seq_Req", "complete Operation Sequence Request [SUCCESS]");
        noticeSyncOperationSeqCallBack(resultData);
        completeExecuteOperSeq();
    }

    /**
     * complete handle sync operation sequence, for repeat sync operation sequence
     */
    private void completeExecuteOperSeq() {
        // Shared path for a successful result and for a failure with error code 0.
        QLog.d("seq_Req", "completeExecuteOperSeq");
        LoginComponent mLoginInfoManager = ModuleManager.getModule(LoginComponent.class);
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            // When logged out the queue is left as is and only the flag is cleared, so the same
            // entries go out again on a later trigger after login.
            mRequestInFlight = false;
            return;
        }
        mWriteSeqLock.lock();
        try {
            // Worked example with splitting on: 250 queued gives index 250 and 100 sent; here 100
            // are removed, leaving 150, and a send is posted. That execute resets the index to 150
            // and sends 100; afterwards 50 remain, and the last execute sends all 50 with index
            // 50, which the else branch removes one by one.
            if (PConfigurationCore.__open_operation_sequence_separate && mExecutingOperationIndex > OPERATION_SEQUENCE_SIZE) {
                for (int i = 0; i < OPERATION_SEQUENCE_SIZE; i++) {
                    mOperationSequenceList.remove(0);
                }
                mExecutingOperationIndex -= OPERATION_SEQUENCE_SIZE;
            } else {
                // Without splitting, exactly the counted entries are removed from the head, so
                // operations appended while the request was out stay queued for the next request.
                while (mExecutingOperationIndex > 0) {
                    mOperationSequenceList.remove(0);
                    mExecutingOperationIndex--;
                }
            }
            // Cleared before posting the next send so the worker does not treat that send as
            // overlapping the finished one.
            mRequestInFlight = false;
            if (mOperationSequenceList.size() > 0) {
               sendOperationSequenceRequest();
            } else {
                // The queue is now empty, so the empty state is written to the cache and listeners
                // are told the sync is complete.
                saveOperationSequenceList(mLoginInfoManager);
                noticeSyncOperationSeqCompletedCallBack();
            }
        } finally {
            mWriteSeqLock.unlock();
        }
    }

    /**
     * called when sending the operation sequence fails; error code 0 is treated as done
     */
    @Override
    public void onReqSendOperationSeqFailed(int errorCode, int retryCount) {
        QLog.d("seq_Req", "complete Operation Sequence Request [FAILED]");
        if (errorCode == 0) {
            completeExecuteOperSeq();
        } else {
            // Nothing is removed, so the failed batch stays at the head of the queue and goes out
            // again with any later send.
            mRequestInFlight = false;
            // Operations queued while the request was out go in a new request.
            if (mOperationSequenceList.size() > mExecutingOperationIndex) {
                sendOperationSequenceRequest();
            }
            // Listeners hear of the failure even when a resend has just been posted.
            noticeSyncOperationSeqFailedCallBack(errorCode, retryCount);
        }
    }

    /**
     * Only posts a message; the batch is built and sent later on the worker thread. Removing the
     * pending message first means many edits in a row cause one execution.
     */
    public void sendOperationSequenceRequest() {
        if (mWorkerThreadHandler == null) {
            throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
        }
        mWorkerThreadHandler.removeMessages(THREAD_MESSAGE_OPERATE_SEQUENCE);
        mWorkerThreadHandler.sendEmptyMessage(THREAD_MESSAGE_OPERATE_SEQUENCE);
    }

    /**
     * Posts a cache read to the worker thread, replacing any read still pending.
     */
    public void readCachedOperationSeq() {
        if (mWorkerThreadHandler == null) {
            throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
        }
        mWorkerThreadHandler.removeMessages(THREAD_MESSAGE_READ_CACHED_SEQ);
        mWorkerThreadHandler.sendEmptyMessage(THREAD_MESSAGE_READ_CACHED_SEQ);
    }
    /**
     * ****************************** Add Operation To List ******************************
     */
    /**
     * add group map
     */
    public int addGroup(String groupID, String groupName) {
        // arguments must not be null
        if (groupID == null || groupName == null) {
            // Returns -1 without queueing anything when either argument is null; the edit methods
            // return 0 once the operation is queued, whether or not it later reaches the server.
            return -1;
        }
        QLog.d("seq_Req", "Add group : " + groupName);
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "ga";
        operation.mGroupID = groupID;
        operation.mGroupName = groupName;
        // The time stamp is the current epoch milliseconds as a decimal string, taken when the
        // operation is queued rather than when it is sent.
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }
    /**
     * delete group map
     */
    public int deleteGroups(ArrayList<String> groupIDs, boolean deleteSysStock) {
        // One operation is built per id, so an empty list queues nothing but still posts a send.
        if (groupIDs == null) {
            return -1;
        }
        QLog.d("seq_Req", "Delete groups " + groupIDs);
        ArrayList<GroupStockOperation> list = new ArrayList<>(groupIDs.size());
        for (int i = 0; i < groupIDs.size(); i++) {
            String groupID = groupIDs.get(i);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "gd";
            operation.mGroupID = groupID;
            operation.mTimeStamp = "" + System.currentTimeMillis();
            // The marker is set only when requested; otherwise the field keeps the default
            // GroupStockOperation gives it.
            if (deleteSysStock) {
                operation.mDeleteSysStock = "1";
            }
            list.add(operation);
        }
        // All the deletions are appended under one lock, so they stay together and in the given
        // order in the queue.
        mWriteSeqLock.lock();
        try {
            // add to operation sequence
            mOperationSequenceList.addAll(list);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }
    /**
     * rename group map
     */
    public int renameGroup(String groupID, String groupName) {
        // arguments must not be null
        if (groupID == null || groupName == null) {
            return -1;
        }
        QLog.d("seq_Req", "Rename group " + groupID + " to " + groupName);
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "gu";
        operation.mGroupID = groupID;
        operation.mGroupName = groupName;
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     *  show/hide autogroup
     */
    public int showAutoGroup(String groupID, boolean showOrHide) {
        // arguments must not be null
        if (groupID == null) {
            return -1;
        }
        QLog.d("seq_Req", " showAutoGroup " + groupID + " to " + showOrHide);
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        operation.mGroupID = groupID;
        // The operation code is chosen from showOrHide; nothing else differs between the two
        // cases.
        if (showOrHide) {
            operation.mOperation = "gs";
        } else {
            operation.mOperation = "gh";
        }
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * set groups serial
     */
    public int setGroupOrder(ArrayList<String> groupIDs) {
        // The whole ordering list goes into a single operation rather than one per group.
        QLog.d("seq_Req", "setGroupOrder");
        // arguments must not be null
        if (groupIDs == null) {
            return -1;
        }
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "go";
        operation.setGroupIDList(groupIDs);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * add an stock to a group map
     */
    public int addStock(String groupID, PortfolioStockData stock) {
        QLog.d("seq_Req", "Add stock to group");
        // arguments must not be null
        if (stock == null || groupID == null) {
            return -1;
        }
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sa";
        operation.mGroupID = groupID;
        // stock.mStockCode is dereferenced here, so it must be non-null even though only stock
        // itself is checked.
        operation.setStockCode(stock.mStockCode.toString(12));
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }
    /**
     * add stock to group map
     */
    public int addStock(ArrayList<String> groupIDS, PortfolioStockData stock) {
        // Same entry as the single-group form, built once per group id so each group gets its own
        // queued operation.
        QLog.d("seq_Req", "Add stock to group");
        // arguments must not be null
        if (stock == null || groupIDS == null) {
            return -1;
        }
        // operations
        ArrayList<GroupStockOperation> operations = new ArrayList<>(groupIDS.size());
        for (String groupID : groupIDS) {
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "sa";
            operation.mGroupID = groupID;
            operation.setStockCode(stock.mStockCode.toString(12));
            operation.mTimeStamp = "" + System.currentTimeMillis();
            operations.add(operation);
        }
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.addAll(operations);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     *  merge to operation sequence list
     */
    private void mergeUnloginStocks(ArrayList<GroupStockOperation> operationStocks) {
        // Hands the list to the worker thread instead of appending here, so the append runs in
        // order with the other worker messages.
        QLog.d("seq_Req", "mergeUnloginStocks 1");
        if (mWorkerThreadHandler == null) {
            throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
        }
        // Drops a merge of the same list still waiting in the queue, so a list passed in twice
        // back to back is merged once.
        mWorkerThreadHandler.removeMessages(THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS, operationStocks);
        Message msg = mWorkerThreadHandler.obtainMessage(THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS);
        msg.obj = operationStocks;
        mWorkerThreadHandler.sendMessage(msg);
        QLog.d("seq_Req", "mergeUnloginStocks 2");
    }
    /**
     * 未登陆状态的自选股合并
     */
    public void mergeUnloginStocksInthread(ArrayList<GroupStockOperation> operationStocks) {
        // Runs on the worker thread through THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS; appends the given
        // operations in order and posts a send.
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.addAll(operationStocks);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
    }
    /**
     * add stock list
     */
    public int addStockList(String groupID, ArrayList<PortfolioStockData> list, ArrayList<PortfolioGroupItem> stickList) {
        QLog.d("seq_Req", "Add stockList to group");
        // arguments must not be null
        if (list == null || list.size() == 0 || groupID == null) {
            return -1;
        }
        // operations
        int arraySize = list.size();
        ArrayList<GroupStockOperation> operations = new ArrayList<>(arraySize);
        for (int i = 0; i < arraySize; i++) {
            PortfolioStockData stock = list.get(i);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "sa";
            operation.mGroupID = groupID;
            operation.setStockCode(stock.mStockCode.toString(12));
            operation.mTimeStamp = "" + System.currentTimeMillis();
            operations.add(operation);
        }
        QLog.d("seq_Req", "Add stockList to group 1");

        // The stickList entries use the same code as setStockStickTop and are appended after all
        // the add entries, keeping that order in the queue; a null stickList adds none.
        if (stickList != null) {
            QLog.d("seq_Req", "Add stockList to group 2");
            arraySize = stickList.size();
            for (int i = 0; i < arraySize; i++) {
                PortfolioGroupItem stick = stickList.get(i);
                GroupStockOperation operation = new GroupStockOperation();
                operation.mOperation = "sp";
                operation.mGroupID = groupID;
                operation.setStockCode(stick.mStock.mStockCode.toString(12));
                operation.mTimeStamp = "" + System.currentTimeMillis();
                operations.add(operation);
            }
        }

        // add to operation sequence
        mergeUnloginStocks(operations);

        // Returns 0 once the merge is posted; the entries enter the queue only when the worker
        // thread runs the merge.
        return 0;
    }

    /**
     * delete stocks from group map
     */
    public int removeStocks(String groupID, ArrayList<String> stockCodes) {
        if (groupID == null || stockCodes == null) {
            return -1;
        }
        QLog.d("seq_Req", "remove Stocks " + stockCodes);
        // operation
        ArrayList<GroupStockOperation> list = new ArrayList<>(stockCodes.size());
        // One entry per stock code, all for the same group.
        for (int i = 0; i < stockCodes.size(); i++) {
            String stockCode = stockCodes.get(i);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "sd";
            operation.mGroupID = groupID;
            operation.setStockCode(stockCode);
            operation.mTimeStamp = "" + System.currentTimeMillis();
            list.add(operation);
        }
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.addAll(list);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * move stocks
     */
    public int moveStocks(String groupID, ArrayList<String> orgValue, ArrayList<String> desValue) {
        if (groupID == null || orgValue == null || desValue == null) {
            return -1;
        }
        QLog.d("seq_Req", "moveStocks Stocks " + desValue);
        // operation
        int listSize = orgValue.size();
        ArrayList<GroupStockOperation> list = new ArrayList<>(listSize);
        // One entry per element of orgValue, each holding that element as mMovGroupID and the
        // whole desValue list as its stock code list; two orgValue ids give two entries sharing
        // the same desValue.
        for (int i = 0; i < listSize; i++) {
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "mov";
            operation.mGroupID = groupID;
            operation.mMovGroupID = orgValue.get(i);
            operation.setMoveStockCodeList(desValue);
            operation.mTimeStamp = "" + System.currentTimeMillis();
            list.add(operation);
        }
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.addAll(list);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * set stocks of special group serial
     */
    public int setStockOrder(String groupID, ArrayList<String> stockCodes) {
        QLog.d("seq_Req", "setStockOrder");
        // arguments must not be null
        if (groupID == null || stockCodes == null) {
            return -1;
        }
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "so";
        operation.mGroupID = groupID;
        // The full ordering list goes into a single operation.
        operation.setStockCodeList(stockCodes);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * stick top
     */
    public int setStockStickTop(String groupID, String stockCode) {
        QLog.d("seq_Req", "stick top stock");
        // arguments must not be null
        if (groupID == null || stockCode == null) {
            return -1;
        }
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        // Same operation code as the pinned entries built in addStockList.
        operation.mOperation = "sp";
        operation.mGroupID = groupID;
        operation.setStockCode(stockCode);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * delete stick top
     */
    public int deleteStockStickTop(String groupID, String stockCode) {
        QLog.d("seq_Req", "delete stick top stock");
        // arguments must not be null
        if (stockCode == null || groupID == null) {
            return -1;
        }
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        // Built the same way as setStockStickTop, with a different operation code.
        operation.mOperation = "dss";
        operation.mGroupID = groupID;
        operation.setStockCode(stockCode);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    public String getGroupID(String groupName) {
        if (groupName != null && groupName.length() == 0) {}
        return groupName;
    }

    /**
     * before every read operation sequence list, decide the list is ok
     */
    public boolean syncOperationSeqBeforeGetList(ISyncAllOperationSeqCallBack cb) {
        // Returns true only when nothing is queued; otherwise registers cb and posts a send, and
        // cb is later called on the main thread when the queue drains or a send fails.
        if (isSyncOperationSeqCompleted()) {
            QLog.d("seq_Req", "syncOperationSeqBeforeGetList : TRUE");
            return true;
        } else {
            // add complete callback
            addCompleteCallBack(cb);
            // sync operation sequence
            sendOperationSequenceRequest();

            return false;
        }
    }

    /**
     * if release all sync operation sequence, return true
     * @return true when no operation is waiting to be synced
     */
    public boolean isSyncOperationSeqCompleted() {
        mReadSeqLock.lock();
        try {
            // Entries stay queued until their request succeeds, so this also returns false while a
            // request is in flight; a null queue counts as synced.
            if (mOperationSequenceList != null && mOperationSequenceList.size() > 0) {
                return false;
            }
        } finally {
            mReadSeqLock.unlock();
        }
        return true;
    }



    /**
     * unfollower
     */
    public int unFollower(String groupID) {
        // The login check comes first, so a logged-out call returns -2 even when groupID is null;
        // the follower id recorded is the current user's id.
        LoginComponent mLoginInfoManager = ModuleManager.getModule(LoginComponent.class);
        if(mLoginInfoManager==null||!mLoginInfoManager.isLoggedIn()){
            return -2;
        }
        QLog.d("seq_Req", "unFollower : " + groupID);
        // arguments must not be null
        if (groupID == null) {
            return -1;
        }
        QLog.d("seq_Req", "unFollower : " + mLoginInfoManager.getUserId());
        // operation
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "uf";
        operation.mGroupID = groupID;
        operation.mFollowUin = mLoginInfoManager.getUserId();
        operation.mTimeStamp = "" + System.currentTimeMillis();
        // add to operation sequence
        mWriteSeqLock.lock();
        try {
            mOperationSequenceList.add(operation);
        } finally {
            mWriteSeqLock.unlock();
        }
        // sync with server
        sendOperationSequenceRequest();
        return 0;
    }

    /**
     * ON NETWORK CHANGE
     */
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in startReqThread and runs on the main thread for each connectivity
            // broadcast.
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    LoginComponent mLoginInfoManager = ModuleManager.getModule(LoginComponent.class);

                    // check operation sequence first
                    if(mLoginInfoManager!=null&&mLoginInfoManager.isLoggedIn()){
                        // that means some operation was not finished, so you should do it again
                        if (isOperatinFaied) {
                            // Retries only after a reported failure and only while entries are
                            // still queued; a sync whose last result succeeded is left alone.
                            if (!isSyncOperationSeqCompleted()) {
                                sendOperationSequenceRequest();
                            }
                        }
                    }

                }
            }
        }
    };

}
