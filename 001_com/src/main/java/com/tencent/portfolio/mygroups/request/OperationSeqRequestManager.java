/*
 * Keeps a queue of group, stock and follower edits for the logged-in user, stores it in a per-user
 * cache file and sends it to the server in order. Each public edit method adds a
 * GroupStockOperation to a shared list under a write lock, then posts a coalesced "execute"
 * message to a single worker thread. The worker turns the head of the list into one bracketed,
 * comma-joined request and marks a request as in flight. When the result comes back, the sent
 * operations are dropped and any remainder triggers another send. Results, group-ID remaps and
 * "all synced" or "failed" notices reach listeners through a main-looper handler. startReqThread
 * must run before any method that posts to the worker.
 */
package com.tencent.portfolio.mygroups.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.data.OperationSeqResultData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.mygroups.request.callback.ISyncAllOperationSeqCallBack;
import com.tencent.portfolio.mygroups.request.callback.ISyncOperationSeqCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Single-constant enum, so Shared is the one manager and is itself the result callback handed to
 * each SendOperationSeqRequest.
 */
public enum OperationSeqRequestManager
  implements IReqSendOperationSeqCallBack
{
  Shared;

  /**
   * Largest batch sent in one request when PConfiguration.__open_operation_sequence_separate is
   * on; larger queues go out in successive chunks of this size.
   */
  private static final int OPERATION_SEQUENCE_SIZE = 500;
  /**
   * Message codes for the worker handler; ThreadHandler.handleMessage switches on these same
   * values written as literals 16, 3 and 9.
   */
  public static final int THREAD_MESSAGE_MERGE_UNLOGIN_STOCKS = 16;
  public static final int THREAD_MESSAGE_OPERATE_SEQUENCE = 3;
  public static final int THREAD_MESSAGE_READ_CACHED_SEQ = 9;
  /**
   * Main-looper handler created lazily by the notice methods; it routes messages 100, 101 and 102
   * into _handleRequestMessage on the main thread.
   */
  private Handler mCallerHandler;
  /**
   * What codes on mCallerHandler; the code uses the literals 100, 101 and 102 directly rather than
   * these fields.
   */
  private final int KMessageRequestCompleted = 100;
  private final int KMessageRequestFailed = 101;
  private final int KMessageSyncOperationSeqCallBack = 102;
  CacheFileOperation mOperationSeqCacheFileHelper = new CacheFileOperation();
  /**
   * Pending operations, oldest first; the head is what gets sent and later removed, and all access
   * to it goes through mReadSeqLock or mWriteSeqLock.
   */
  ArrayList<GroupStockOperation> mOperationSequenceList = new ArrayList();
  private final ReentrantReadWriteLock mOperationSeqReadWriteLock;
  /**
   * Listeners waiting for the queue to drain; each is told once and then the list is cleared.
   */
  private ArrayList<ISyncAllOperationSeqCallBack> mSyncAllOperationSeqCallBackList;
  private ISyncOperationSeqCallBack mSyncOperationSeqCallBack;
  private HandlerThread mWorkerThread;
  private Handler mWorkerThreadHandler;
  private final Lock mWriteSeqLock;
  private final ReentrantReadWriteLock mGroupIDMapReadWriteLock = new ReentrantReadWriteLock();
  private final Lock mReadGroupIDMapLock = this.mGroupIDMapReadWriteLock.readLock();
  final Lock mReadSeqLock;
  /**
   * List size captured when the last batch was sent, not the batch size; completeExecuteOperSeq
   * uses it to decide how many head entries to drop, and onReqSendOperationSeqFailed uses it to
   * spot operations added since.
   */
  private int mExecutingOperationIndex = 0;
  /**
   * True from the moment a batch is sent until its result has been handled.
   */
  private volatile boolean mRequestInFlight = false;
  /**
   * Maps group IDs to the IDs the server returned in groupIdMap; entries are only added, never
   * removed, and getGroupID reads it.
   */
  private HashMap<String, String> mGroupIDMap = new HashMap();
  private final Lock mWriteGroupIDMapLock = this.mGroupIDMapReadWriteLock.writeLock();

  /**
   * The read and write locks come from one ReentrantReadWriteLock, so a writer adding to the list
   * waits for any serialization, save or send in progress.
   */
  private OperationSeqRequestManager()
  {
    this.mOperationSeqReadWriteLock = new ReentrantReadWriteLock();
    this.mReadSeqLock = this.mOperationSeqReadWriteLock.readLock();
    this.mWriteSeqLock = this.mOperationSeqReadWriteLock.writeLock();
  }

  /**
   * Must be called once before the other public methods, which throw RuntimeException while
   * mWorkerThreadHandler is null. The cache read is posted as the worker's first message, so it
   * runs before any later execute or merge messages.
   */
  public void startReqThread(ISyncOperationSeqCallBack paramISyncOperationSeqCallBack)
  {
    this.mWorkerThread = new HandlerThread("OperationSeqRequestThread");
    this.mWorkerThread.start();
    this.mWorkerThreadHandler = new ThreadHandler(this.mWorkerThread.getLooper());
    this.mSyncOperationSeqCallBack = paramISyncOperationSeqCallBack;
    this.mSyncAllOperationSeqCallBackList = new ArrayList();
    readCachedOperationSeq();
  }

  /**
   * Runs on the main thread. Codes 100 and 101 are dropped when no listener is registered; code
   * 102 always reaches the single sync callback.
   */
  final void _handleRequestMessage(Message paramMessage)
  {
    if ((paramMessage == null) || ((paramMessage.what != 102) && ((this.mSyncAllOperationSeqCallBackList == null) || (this.mSyncAllOperationSeqCallBackList.isEmpty()))))
      return;
    int i = this.mSyncAllOperationSeqCallBackList.size();
    switch (paramMessage.what)
    {
    case 100:
      // Notifies listeners from last registered to first, then clears the list, so each listener
      // hears about a given drain only once.
      i--;
      while (i >= 0)
      {
        ((ISyncAllOperationSeqCallBack)this.mSyncAllOperationSeqCallBackList.get(i)).onSyncAllOperationSeqComplete();
        i--;
      }
      this.mSyncAllOperationSeqCallBackList.clear();
      return;
    case 101:
      i--;
      while (i >= 0)
      {
        ((ISyncAllOperationSeqCallBack)this.mSyncAllOperationSeqCallBackList.get(i)).onSyncAllOperationSeqFailed(paramMessage.arg1, paramMessage.arg2);
        i--;
      }
      this.mSyncAllOperationSeqCallBackList.clear();
      return;
    case 102:
      if (this.mSyncOperationSeqCallBack != null)
      {
        // A null result is passed through unchanged, so the callback must accept null.
        OperationSeqResultData localOperationSeqResultData = paramMessage.obj != null ? (OperationSeqResultData)paramMessage.obj : null;
        this.mSyncOperationSeqCallBack.onSyncOperationSeqComplete(localOperationSeqResultData);
      }
      return;
    default:
      return;
    }
  }

  /**
   * May be called from the worker thread or from the request callback; it only posts, so listeners
   * always run on the main thread.
   */
  private void noticeSyncOperationSeqCompletedCallBack()
  {
    if (this.mCallerHandler == null)
      this.mCallerHandler = new Handler(Looper.getMainLooper())
      {
        public void handleMessage(Message paramAnonymousMessage)
        {
          OperationSeqRequestManager.this._handleRequestMessage(paramAnonymousMessage);
        }
      };
    Message localMessage = this.mCallerHandler.obtainMessage();
    localMessage.what = 100;
    this.mCallerHandler.sendMessage(localMessage);
  }

  /**
   * The two codes from the failed request travel unchanged in arg1 and arg2 to each listener's
   * onSyncAllOperationSeqFailed.
   */
  private void noticeSyncOperationSeqFailedCallBack(int paramInt1, int paramInt2)
  {
    if (this.mCallerHandler == null)
      this.mCallerHandler = new Handler(Looper.getMainLooper())
      {
        public void handleMessage(Message paramAnonymousMessage)
        {
          OperationSeqRequestManager.this._handleRequestMessage(paramAnonymousMessage);
        }
      };
    Message localMessage = this.mCallerHandler.obtainMessage();
    localMessage.what = 101;
    localMessage.arg1 = paramInt1;
    localMessage.arg2 = paramInt2;
    this.mCallerHandler.sendMessage(localMessage);
  }

  private void noticeSyncOperationSeqCallBack(OperationSeqResultData paramOperationSeqResultData)
  {
    if (this.mCallerHandler == null)
      this.mCallerHandler = new Handler(Looper.getMainLooper())
      {
        public void handleMessage(Message paramAnonymousMessage)
        {
          OperationSeqRequestManager.this._handleRequestMessage(paramAnonymousMessage);
        }
      };
    Message localMessage = this.mCallerHandler.obtainMessage();
    localMessage.what = 102;
    localMessage.obj = paramOperationSeqResultData;
    this.mCallerHandler.sendMessage(localMessage);
  }

  /**
   * Null listeners are ignored and a listener already waiting is not added twice, so it is
   * notified at most once per drain.
   */
  private void addCompleteCallBack(ISyncAllOperationSeqCallBack paramISyncAllOperationSeqCallBack)
  {
    if (this.mSyncAllOperationSeqCallBackList == null)
      this.mSyncAllOperationSeqCallBackList = new ArrayList();
    if ((paramISyncAllOperationSeqCallBack != null) && (!this.mSyncAllOperationSeqCallBackList.contains(paramISyncAllOperationSeqCallBack)))
      this.mSyncAllOperationSeqCallBackList.add(paramISyncAllOperationSeqCallBack);
  }

  /**
   * Runs only on the worker thread, so only one batch is built at a time. If no user is logged in
   * it returns without sending or notifying, and the queue stays as it is.
   */
  final void executeOperationSequenceInThread()
  {
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin == null) || (!localPortfolioLogin.isLoggedIn()))
      return;
    this.mReadSeqLock.lock();
    QLog.d("ops_Req", "execute OperationSequence In Thread  [size]:" + this.mOperationSequenceList.size());
    // An empty queue counts as fully synced, so waiting listeners are told to proceed.
    if (this.mOperationSequenceList.size() <= 0)
    {
      this.mReadSeqLock.unlock();
      noticeSyncOperationSeqCompletedCallBack();
      return;
    }
    // A batch is already out; its result posts the next send.
    if (this.mRequestInFlight)
    {
      this.mReadSeqLock.unlock();
      saveOperationSequenceList(localPortfolioLogin);
      return;
    }
    // The rest of the work runs under the read lock. Example: with separation on and 1200 queued,
    // only the first 500 go into the string, but mExecutingOperationIndex becomes 1200.
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      // with separation enabled, at most OPERATION_SEQUENCE_SIZE operations go out per request
      ArrayList<GroupStockOperation> localArrayList;
      if ((PConfiguration.__open_operation_sequence_separate) && (this.mOperationSequenceList.size() > OPERATION_SEQUENCE_SIZE))
      {
        localArrayList = new ArrayList();
        for (int i = 0; i < OPERATION_SEQUENCE_SIZE; i++)
          localArrayList.add(this.mOperationSequenceList.get(i));
      }
      else
      {
        // Without a copy this is the live list; iterating it is safe only because the read lock is
        // held until the finally block.
        localArrayList = this.mOperationSequenceList;
      }
      this.mExecutingOperationIndex = this.mOperationSequenceList.size();
      this.mRequestInFlight = true;
      localStringBuffer.append("[");
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
        localStringBuffer.append(((GroupStockOperation)localIterator.next()).generateOperation()).append(",");
      // Removes the trailing comma; the list is known to be non-empty here, so operations A and B
      // give "[A,B]".
      localStringBuffer.deleteCharAt(localStringBuffer.length() - 1);
      localStringBuffer.append("]");
    }
    finally
    {
      this.mReadSeqLock.unlock();
    }
    // The queue is written to the cache before sending, so unsent operations can be reloaded by
    // readCachedOperationSeqInThread after a restart.
    saveOperationSequenceList(localPortfolioLogin);
    // A negative return means nothing was sent; clearing the flag lets the next execute message
    // try again instead of waiting for a result that will not come.
    if (new SendOperationSeqRequest().sendOperationSeq(localPortfolioLogin, localStringBuffer.toString(), this) < 0)
      this.mRequestInFlight = false;
  }

  /**
   * Writes the whole list under the read lock on a new thread, so the caller does not block on
   * file I/O while writers still wait for the snapshot. The file is keyed by the user UIN.
   */
  private void saveOperationSequenceList(final PortfolioLogin paramPortfolioLogin)
  {
    if ((paramPortfolioLogin == null) || (!paramPortfolioLogin.isLoggedIn()))
      return;
    new Thread(new Runnable()
    {
      public void run()
      {
        if (OperationSeqRequestManager.this.mOperationSeqCacheFileHelper == null)
          OperationSeqRequestManager.this.mOperationSeqCacheFileHelper = new CacheFileOperation();
        OperationSeqRequestManager.this.mReadSeqLock.lock();
        QLog.d("ops_Req", "save Operation Sequence List [size]:" + OperationSeqRequestManager.this.mOperationSequenceList.size());
        try
        {
          OperationSeqRequestManager.this.mOperationSeqCacheFileHelper.saveOperations(paramPortfolioLogin.getUserUIN(), OperationSeqRequestManager.this.mOperationSequenceList);
        }
        finally
        {
          OperationSeqRequestManager.this.mReadSeqLock.unlock();
        }
      }
    }).start();
  }

  /**
   * Replaces the in-memory queue with the cached queue of the current user under the write lock
   * and resets the executing index. It does nothing when no user is logged in.
   */
  final void readCachedOperationSeqInThread()
  {
    QLog.d("ops_Req", "read Cached OperationSeq In Thread");
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin == null) || (!localPortfolioLogin.isLoggedIn()))
      return;
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.clear();
      this.mExecutingOperationIndex = 0;
      ArrayList<GroupStockOperation> localArrayList = readOperationSequenceList(localPortfolioLogin);
      if (localArrayList != null)
        this.mOperationSequenceList.addAll(localArrayList);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
  }

  /**
   * Returns null when no user is logged in; the caller then leaves the list empty.
   */
  private ArrayList<GroupStockOperation> readOperationSequenceList(PortfolioLogin paramPortfolioLogin)
  {
    if ((paramPortfolioLogin == null) || (!paramPortfolioLogin.isLoggedIn()))
      return null;
    QLog.d("ops_Req", "read Operation Sequence List");
    if (this.mOperationSeqCacheFileHelper == null)
      this.mOperationSeqCacheFileHelper = new CacheFileOperation();
    return this.mOperationSeqCacheFileHelper.loadOperations(paramPortfolioLogin.getUserUIN());
  }

  /**
   * Called when a batch succeeds. It forwards the result to the main thread, merges any server
   * group-ID remaps for getGroupID, then drops the acknowledged operations.
   */
  @Override
  public void onReqSendOperationSeqComplete(OperationSeqResultData paramOperationSeqResultData)
  {
    QLog.d("ops_Req", "complete Operation Sequence Request [SUCCESS]");
    noticeSyncOperationSeqCallBack(paramOperationSeqResultData);
    this.mWriteGroupIDMapLock.lock();
    try
    {
      if ((paramOperationSeqResultData != null) && (paramOperationSeqResultData.groupIdMap != null))
        this.mGroupIDMap.putAll(paramOperationSeqResultData.groupIdMap);
    }
    finally
    {
      this.mWriteGroupIDMapLock.unlock();
    }
    completeExecuteOperSeq();
  }

  /**
   * Shared by the success path and by failures whose first code is 0. If the user has logged out,
   * only the in-flight flag is cleared and the queue is kept.
   */
  private void completeExecuteOperSeq()
  {
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin == null) || (!localPortfolioLogin.isLoggedIn()))
    {
      this.mRequestInFlight = false;
      return;
    }
    this.mWriteSeqLock.lock();
    try
    {
      // drop the operations the server has acknowledged
      if ((PConfiguration.__open_operation_sequence_separate) && (this.mExecutingOperationIndex > OPERATION_SEQUENCE_SIZE))
      {
        // Each remove(0) shifts the rest down. Example: index 1200 with separation on removes 500
        // entries, leaving index 700 and 700 queued operations, which triggers the next send.
        for (int i = 0; i < OPERATION_SEQUENCE_SIZE; i++)
          this.mOperationSequenceList.remove(0);
        this.mExecutingOperationIndex -= OPERATION_SEQUENCE_SIZE;
      }
      else
      {
        // Without separation, every entry present at send time is dropped. Operations appended
        // while the request was out sit after them and survive.
        while (this.mExecutingOperationIndex > 0)
        {
          this.mOperationSequenceList.remove(0);
          this.mExecutingOperationIndex -= 1;
        }
      }
      // The flag is cleared before the follow-up send is posted, so the worker's next execute is
      // not skipped as still in flight.
      this.mRequestInFlight = false;
      if (this.mOperationSequenceList.size() > 0)
      {
        // Only posts a message; the worker takes the read lock after this method releases the
        // write lock.
        sendOperationSequenceRequest();
      }
      else
      {
        // When the queue is empty, the cache is overwritten with the empty list and waiting
        // listeners get the complete notice.
        saveOperationSequenceList(localPortfolioLogin);
        noticeSyncOperationSeqCompletedCallBack();
      }
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
  }

  @Override
  public void onReqSendOperationSeqFailed(int paramInt1, int paramInt2)
  {
    QLog.d("ops_Req", "complete Operation Sequence Request [FAILED]");
    if (paramInt1 == 0)
    {
      completeExecuteOperSeq();
      return;
    }
    this.mRequestInFlight = false;
    // Operations queued while the request was out go in a new request.
    if (this.mOperationSequenceList.size() > this.mExecutingOperationIndex)
      sendOperationSequenceRequest();
    // Listeners are told of the failure even when a resend was just posted; a later success does
    // not notify them again, because the list was cleared.
    noticeSyncOperationSeqFailedCallBack(paramInt1, paramInt2);
  }

  /**
   * Posts an execute message from any thread. Removing a pending one first merges bursts of edits
   * into a single execute.
   */
  public void sendOperationSequenceRequest()
  {
    if (this.mWorkerThreadHandler == null)
      throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
    this.mWorkerThreadHandler.removeMessages(3);
    this.mWorkerThreadHandler.sendEmptyMessage(3);
  }

  /**
   * Queues a reload from the cache on the worker thread. A pending reload is replaced, not
   * duplicated.
   */
  public void readCachedOperationSeq()
  {
    if (this.mWorkerThreadHandler == null)
      throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
    this.mWorkerThreadHandler.removeMessages(9);
    this.mWorkerThreadHandler.sendEmptyMessage(9);
  }

  /**
   * Each edit method builds an operation with a type code and a millisecond timestamp string,
   * appends it under the write lock and posts an execute. It returns -1 for null required
   * arguments and 0 otherwise.
   */
  public int addGroup(String groupId, String groupName)
  {
    if ((groupId == null) || (groupName == null))
      return -1;
    QLog.d("ops_Req", "Add group : " + groupName);
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "ga";
    operation.mGroupID = groupId;
    operation.mGroupName = groupName;
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * Appends one operation per ID, taking the lock per item, so an execute on the worker may see
   * only part of the batch. Only one execute is posted after the loop.
   */
  public int deleteGroups(ArrayList<String> groupIds)
  {
    if (groupIds == null)
      return -1;
    QLog.d("ops_Req", "Delete groups " + groupIds);
    Iterator iterator = groupIds.iterator();
    while (iterator.hasNext())
    {
      String groupId = (String)iterator.next();
      GroupStockOperation operation = new GroupStockOperation();
      operation.mOperation = "gd";
      operation.mGroupID = groupId;
      operation.mTimeStamp = ("" + System.currentTimeMillis());
      this.mWriteSeqLock.lock();
      try
      {
        this.mOperationSequenceList.add(operation);
      }
      finally
      {
        this.mWriteSeqLock.unlock();
      }
    }
    sendOperationSequenceRequest();
    return 0;
  }

  public int renameGroup(String groupId, String groupName)
  {
    if ((groupId == null) || (groupName == null))
      return -1;
    QLog.d("ops_Req", "Rename group " + groupId + " to " + groupName);
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "gu";
    operation.mGroupID = groupId;
    operation.mGroupName = groupName;
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * A single operation carries the whole ordered list of group IDs, not one entry per group.
   */
  public int setGroupOrder(ArrayList<String> groupIds)
  {
    QLog.d("ops_Req", "setGroupOrder");
    if (groupIds == null)
      return -1;
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "go";
    operation.setGroupIDList(groupIds);
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  public int addStock(String groupId, PortfolioStockData stock)
  {
    QLog.d("ops_Req", "Add stock to group");
    if ((stock == null) || (groupId == null))
      return -1;
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "sa";
    operation.mGroupID = groupId;
    operation.setStockCode(stock.mStockCode.toString(12));
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * Posts a batch to be appended on the worker thread. Only a pending code 16 for this same batch
   * is removed first, so an earlier batch not yet handled is still appended.
   */
  private void mergeUnloginStocks(ArrayList<GroupStockOperation> operations)
  {
    QLog.d("ops_Req", "mergeUnloginStocks 1");
    if (this.mWorkerThreadHandler == null)
      throw new RuntimeException("Before do this, you must call startReqThread(IReqSendOperationSeqCallBack callBack)");
    this.mWorkerThreadHandler.removeMessages(16, operations);
    Message message = this.mWorkerThreadHandler.obtainMessage(16);
    message.obj = operations;
    this.mWorkerThreadHandler.sendMessage(message);
    QLog.d("ops_Req", "mergeUnloginStocks 2");
  }

  /**
   * Runs on the worker for message 16. Because it runs there, the batch is appended after any
   * earlier-queued worker message, such as a cache reload, has finished.
   */
  public void mergeUnloginStocksInthread(ArrayList<GroupStockOperation> operations)
  {
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.addAll(operations);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
  }

  /**
   * Builds the batch off-lock: one add operation per stock, then one stick-top operation per entry
   * in topItems, all for the same group, in that order. It hands the batch to the worker rather
   * than appending it directly. It returns -1 if stocks is null or empty or groupId is null.
   */
  public int addStockList(String groupId, ArrayList<PortfolioStockData> stocks, ArrayList<PortfolioGroupItem> topItems)
  {
    QLog.d("ops_Req", "Add stockList to group");
    if ((stocks == null) || (stocks.size() == 0) || (groupId == null))
      return -1;
    ArrayList operations = new ArrayList(stocks.size());
    Object localObject = stocks.iterator();
    while (((Iterator)localObject).hasNext())
    {
      PortfolioStockData stock = (PortfolioStockData)((Iterator)localObject).next();
      GroupStockOperation operation = new GroupStockOperation();
      operation.mOperation = "sa";
      operation.mGroupID = groupId;
      operation.setStockCode(stock.mStockCode.toString(12));
      operation.mTimeStamp = ("" + System.currentTimeMillis());
      operations.add(operation);
    }
    QLog.d("ops_Req", "Add stockList to group 1");
    if (topItems != null)
    {
      QLog.d("ops_Req", "Add stockList to group 2");
      localObject = topItems.iterator();
      while (((Iterator)localObject).hasNext())
      {
        PortfolioGroupItem groupItem = (PortfolioGroupItem)((Iterator)localObject).next();
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sp";
        operation.mGroupID = groupId;
        operation.setStockCode(groupItem.mStock.mStockCode.toString(12));
        operation.mTimeStamp = ("" + System.currentTimeMillis());
        operations.add(operation);
      }
    }
    mergeUnloginStocks(operations);
    return 0;
  }

  /**
   * One operation per stock code, appended one at a time under the lock, like deleteGroups.
   */
  public int removeStocks(String groupId, ArrayList<String> stockCodes)
  {
    if ((groupId == null) || (stockCodes == null))
      return -1;
    QLog.d("ops_Req", "remove Stocks " + stockCodes);
    Iterator iterator = stockCodes.iterator();
    while (iterator.hasNext())
    {
      String stockCode = (String)iterator.next();
      GroupStockOperation operation = new GroupStockOperation();
      operation.mOperation = "sd";
      operation.mGroupID = groupId;
      operation.setStockCode(stockCode);
      operation.mTimeStamp = ("" + System.currentTimeMillis());
      this.mWriteSeqLock.lock();
      try
      {
        this.mOperationSequenceList.add(operation);
      }
      finally
      {
        this.mWriteSeqLock.unlock();
      }
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * One operation carrying the full ordered list of stock codes for the group.
   */
  public int setStockOrder(String groupId, ArrayList<String> stockCodes)
  {
    QLog.d("ops_Req", "setStockOrder");
    if ((groupId == null) || (stockCodes == null))
      return -1;
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "so";
    operation.mGroupID = groupId;
    operation.setStockCodeList(stockCodes);
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * The group ID comes from the item itself; the stock code comes from its mStock field.
   */
  public int setStockStickTop(PortfolioGroupItem groupItem)
  {
    QLog.d("ops_Req", "stick top stock");
    if (groupItem == null)
      return -1;
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "sp";
    operation.mGroupID = groupItem.mGroupID;
    operation.setStockCode(groupItem.mStock.mStockCode.toString(12));
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  public int deleteStockStickTop(String groupId, PortfolioStockData stock)
  {
    QLog.d("ops_Req", "delete stick top stock");
    if ((stock == null) || (groupId == null))
      return -1;
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "dss";
    operation.mGroupID = groupId;
    operation.setStockCode(stock.mStockCode.toString(12));
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * Returns null or empty input unchanged. Otherwise it returns the mapped ID, or the input if
   * there is no mapping or it is empty. Example: with map {"g1":"88"}, "g1" gives "88" and "g2"
   * gives "g2".
   */
  public String getGroupID(String groupId)
  {
    String mappedId = groupId;
    if (groupId != null)
    {
      mappedId = groupId;
      if (groupId.length() != 0)
      {
        mappedId = null;
        if (this.mReadGroupIDMapLock != null)
          this.mReadGroupIDMapLock.lock();
        try
        {
          if ((this.mGroupIDMap != null) && (this.mGroupIDMap.containsKey(groupId)))
            mappedId = (String)this.mGroupIDMap.get(groupId);
          if ((mappedId == null) || (mappedId.length() <= 0))
            mappedId = groupId;
        }
        finally
        {
          if (this.mReadGroupIDMapLock != null)
            this.mReadGroupIDMapLock.unlock();
        }
      }
    }
    return mappedId;
  }

  /**
   * Returns true at once if nothing is queued. Otherwise it registers the listener, triggers a
   * send and returns false; the listener is called later on the main thread when the queue drains
   * or a send fails.
   */
  public boolean syncOperationSeqBeforeGetList(ISyncAllOperationSeqCallBack callBack)
  {
    if (isSyncOperationSeqCompleted())
      return true;
    addCompleteCallBack(callBack);
    sendOperationSequenceRequest();
    return false;
  }

  /**
   * The queue counts as synced only when it is empty; a request still in flight with nothing left
   * queued is not possible here, because entries are removed only after acknowledgement.
   */
  private boolean isSyncOperationSeqCompleted()
  {
    this.mReadSeqLock.lock();
    try
    {
      if ((this.mOperationSequenceList != null) && (this.mOperationSequenceList.size() > 0))
        return false;
      return true;
    }
    finally
    {
      this.mReadSeqLock.unlock();
    }
  }

  /**
   * One follower operation per entry, carrying that follower's ID and type.
   */
  public int addFollower(String groupId, ArrayList<FollowerInfo> followers)
  {
    if ((groupId == null) || (followers == null))
      return -1;
    Iterator iterator = followers.iterator();
    while (iterator.hasNext())
    {
      FollowerInfo follower = (FollowerInfo)iterator.next();
      QLog.d("ops_Req", "addFollower : " + follower.mFollowerId);
      GroupStockOperation operation = new GroupStockOperation();
      operation.mOperation = "fa";
      operation.mGroupID = groupId;
      operation.mFollowUin = follower.mFollowerId;
      operation.mFollowType = follower.mFollowerType;
      operation.mTimeStamp = ("" + System.currentTimeMillis());
      this.mWriteSeqLock.lock();
      try
      {
        this.mOperationSequenceList.add(operation);
      }
      finally
      {
        this.mWriteSeqLock.unlock();
      }
    }
    sendOperationSequenceRequest();
    return 0;
  }

  public int deleteFollower(String groupId, ArrayList<String> followerUins)
  {
    if ((groupId == null) || (followerUins == null))
      return -1;
    Iterator iterator = followerUins.iterator();
    while (iterator.hasNext())
    {
      String followerUin = (String)iterator.next();
      QLog.d("ops_Req", "deleteFollower : " + followerUin);
      GroupStockOperation operation = new GroupStockOperation();
      operation.mOperation = "fd";
      operation.mGroupID = groupId;
      operation.mFollowUin = followerUin;
      operation.mTimeStamp = ("" + System.currentTimeMillis());
      this.mWriteSeqLock.lock();
      try
      {
        this.mOperationSequenceList.add(operation);
      }
      finally
      {
        this.mWriteSeqLock.unlock();
      }
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * Single-follower form of deleteFollower; it posts one operation and one execute.
   */
  public int deleteFollower(String groupId, String followerUin)
  {
    if ((groupId == null) || (followerUin == null))
      return -1;
    QLog.d("ops_Req", "deleteFollower : " + followerUin);
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "fd";
    operation.mGroupID = groupId;
    operation.mFollowUin = followerUin;
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  public int unFollower(String groupId, String followerUin)
  {
    QLog.d("ops_Req", "unFollower : " + groupId);
    if ((groupId == null) || (followerUin == null))
      return -1;
    QLog.d("ops_Req", "unFollower : " + followerUin);
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "uf";
    operation.mGroupID = groupId;
    operation.mFollowUin = followerUin;
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * One operation moves all the given stock codes from groupId to targetGroupId.
   */
  public int moveStocks(String groupId, String targetGroupId, ArrayList<String> stockCodes)
  {
    if ((groupId == null) || (targetGroupId == null) || (stockCodes == null))
      return -1;
    QLog.d("ops_Req", "moveStocks Stocks " + stockCodes);
    GroupStockOperation operation = new GroupStockOperation();
    operation.mOperation = "mov";
    operation.mGroupID = groupId;
    operation.mMovGroupID = targetGroupId;
    operation.setMoveStockCodeList(stockCodes);
    operation.mTimeStamp = ("" + System.currentTimeMillis());
    this.mWriteSeqLock.lock();
    try
    {
      this.mOperationSequenceList.add(operation);
    }
    finally
    {
      this.mWriteSeqLock.unlock();
    }
    sendOperationSequenceRequest();
    return 0;
  }

  /**
   * Runs on the worker HandlerThread, so execute, reload and merge never overlap with each other.
   * Unknown codes are ignored.
   */
  class ThreadHandler extends Handler
  {
    public ThreadHandler(Looper paramLooper)
    {
      super(paramLooper);
    }

    public void handleMessage(Message paramMessage)
    {
      switch (paramMessage.what)
      {
      case 3:
        OperationSeqRequestManager.this.executeOperationSequenceInThread();
        return;
      case 9:
        OperationSeqRequestManager.this.readCachedOperationSeqInThread();
        return;
      // obj is the batch list built by addStockList; it is appended as a whole.
      case 16:
      {
        ArrayList localArrayList = (ArrayList)paramMessage.obj;
        OperationSeqRequestManager.this.mergeUnloginStocksInthread(localArrayList);
        return;
      }
      default:
        return;
      }
    }
  }
}
