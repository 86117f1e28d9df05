/*
 * Keeps a saved queue of pending add and delete operations for the logged-in user's news
 * collection and replays them to the server on a background thread. Each enqueue appends to
 * operateItems, writes the whole list to a per-user file and releases one semaphore permit. The
 * sync thread waits for a permit, reads the head item and sends the matching add or delete
 * request, while removeFirstOperateItem drops the head and saves again. On login the queue is
 * reloaded from the file, the semaphore is seeded with its size and the thread is restarted. When
 * nothing is pending, the full list is fetched from the server; the list callbacks hand it to
 * NewsCollectionLocalDataManager and broadcast a sync-finished action.
 */
package com.tencent.portfolio.newscollection.data;

import android.content.Intent;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.newscollection.request.AddNewsCollectionRequest;
import com.tencent.portfolio.newscollection.request.DeleteNewsCollectionRequest;
import com.tencent.portfolio.newscollection.request.NewsCollectionCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class NewsCollectionDataManager implements NewsCollectionCallCenter.NewsCollectionListDelegate
{

    private static NewsCollectionDataManager instance = null;

    /**
     * Pending operations in order, with index 0 the next one the sync thread sends. It stays null
     * until onLogin or reloadOperateItems creates it, and enqueue calls do nothing while it is
     * null.
     */
    public volatile ArrayList<NewsCollectionOperateItem> operateItems = null;
    /**
     * True from the moment fetchFromServer starts a list request until onListLoaded or
     * onListRequestFailed runs.
     */
    private volatile boolean syncInProgress = false;
    /**
     * Holds one permit per operation the sync thread may send: seeded with the queue size and
     * released once per enqueue or signalSync. It is null after logout, and then releases are
     * skipped.
     */
    private volatile Semaphore semaphore = null;
    private Thread syncThread;
    /**
     * Read by the sync loop before each wait. Set by clearOperateItems, and by
     * removeFirstOperateItem on an empty queue; cleared by enqueues and by onLogin.
     */
    private volatile boolean isStopped = false;

    private PortfolioLogin portfolioLogin;

    private NewsCollectionDataManager()
    {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    }

    public static NewsCollectionDataManager getInstance()
    {
        if (instance == null)
        {
            instance = new NewsCollectionDataManager();
        }
        return instance;
    }

    /**
     * 添加一条新闻收藏的操作
     *
     * @param item 添加到文件夹中的
     */
    public synchronized void enqueueAdd(NewsCollectionItem item)
    {
        if (item == null)
        {
            return;
        }

        // Re-arms the sync loop in case an earlier empty-queue removal or a logout set the stop
        // flag.
        isStopped = false;
        if (operateItems != null)
        {
            NewsCollectionOperateItem operateItem = new NewsCollectionOperateItem(true, item);
            operateItems.add(operateItem);
            // Rewrites the whole queue to the user's file so pending operations outlive the
            // process; nothing is written while logged out.
            saveOperateItems();
            if (semaphore != null)
            {
                // Each queued operation adds one permit, which lets the sync thread wake once for
                // it.
                semaphore.release();
            }
        }
    }

    /**
     * 添加一条删除新闻收藏的操作
     *
     * @param item 添加到文件夹中的
     */
    public synchronized void enqueueDelete(NewsCollectionItem item)
    {
        if (item == null)
        {
            return;
        }

        isStopped = false;
        if (operateItems != null)
        {
            // Same flow as enqueueAdd, but isAdd is false, so the sync thread sends a delete by
            // mNewsId.
            NewsCollectionOperateItem operateItem = new NewsCollectionOperateItem(false, item);
            operateItems.add(operateItem);
            saveOperateItems();
            if (semaphore != null)
            {
                semaphore.release();
            }
        }
    }

    public void saveOperateItems()
    {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if ((portfolioLogin != null) && (portfolioLogin.isLoggedIn()))
        {
            // The file name is the user UIN followed by a fixed suffix, so each account keeps its
            // own queue.
            String operationFilePath = portfolioLogin.getUserUIN() + "operateNewsCollection.d";
            String fullPath = TPPathUtil.getFullPath(operationFilePath, 8577914);
            TPFileHandle.writeObjectToPath(operateItems, fullPath);
        }
    }

    public void onLogin()
    {
        // Empties the list, sets the stop flag and drops the semaphore before the new user's queue
        // is loaded.
        clearOperateItems();
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if ((portfolioLogin != null) && (portfolioLogin.isLoggedIn()))
        {
            String opFile = portfolioLogin.getUserUIN() + "operateNewsCollection.d";
            opFile = TPPathUtil.getFullPath(opFile, 8577914);
            // When no user is logged in, this read is skipped and the just-cleared list stays in
            // place.
            operateItems = (ArrayList<NewsCollectionOperateItem>) TPFileSysUtil.readObjectFromFile(opFile);
        }

        if (operateItems == null)
        {
            operateItems = new ArrayList<NewsCollectionOperateItem>();
        }

        isStopped = false;
        // Seeding with the stored size lets the thread replay, say, 3 operations left from an
        // earlier session without any new enqueue. The semaphore must exist before
        // startSyncThread, since run calls acquire on it.
        semaphore = new Semaphore(operateItems.size());
        startSyncThread();
        // Asks for the server list only when this queue is empty; with pending operations the
        // local list is left as it is.
        fetchFromServer();
    }

    private synchronized void clearOperateItems()
    {
        if (operateItems != null)
        {
            operateItems.clear();
        }
        isStopped = true;
        semaphore = null;
    }

    //
    // 重新加载操作记录数据
    //
    public void reloadOperateItems()
    {
        // Unlike onLogin, nothing is cleared first and isStopped is left unchanged; while logged
        // out the current queue is kept.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if ((portfolioLogin != null) && (portfolioLogin.isLoggedIn()))
        {
            String opFile = portfolioLogin.getUserUIN() + "operateNewsCollection.d";
            opFile = TPPathUtil.getFullPath(opFile, 8577914);
            operateItems = (ArrayList<NewsCollectionOperateItem>) TPFileSysUtil.readObjectFromFile(opFile);
        }

        if (operateItems == null)
        {
            operateItems = new ArrayList<NewsCollectionOperateItem>();
        }

        semaphore = new Semaphore(operateItems.size());
        startSyncThread();
        fetchFromServer();
    }

    public void onLoginChanged(boolean isLogin)
    {
        QLog.dd("diana_login", "updateNewsCollectionDataWhenLoginChange-isLogin==" + isLogin);
        if (isLogin)
        {
            onLogin();
        }
        else
        {
            // On logout the queue is emptied only in memory; saveOperateItems is not called, so
            // the saved file keeps its contents.
            clearOperateItems();
        }
    }

    /**
     * Each call stops the previous thread and starts another. The field keeps only the newest one.
     */
    public void startSyncThread()
    {
        if (syncThread != null)
        {
            // Interrupting makes the old thread's pending or next acquire throw
            // InterruptedException, and its run returns.
            syncThread.interrupt();
        }
        syncThread = new Thread()
        {

            @Override
            public void run()
            {
                while (!isStopped)
                {
                    try
                    {
                        // Blocks until a permit is available; each permit yields one request for
                        // the current head.
                        semaphore.acquire();
                        NewsCollectionOperateItem controllerItem;
                        synchronized (NewsCollectionDataManager.this)
                        {
                            // Reads the head under the manager's lock, the same lock the enqueue
                            // methods hold while appending. The item is not removed here;
                            // removeFirstOperateItem does that. On an empty list, get throws and
                            // the general catch below lets the loop wait again.
                            controllerItem = operateItems.get(0);
                        }
                        NewsCollectionItem addItem = controllerItem.mNewsCollectionItem;
                        if (controllerItem.isAdd)
                        {
                            AddNewsCollectionRequest addRequest = new AddNewsCollectionRequest();
                            addRequest.addNewsCollection(addItem);
                        }
                        else
                        {
                            DeleteNewsCollectionRequest deleteRequest = new DeleteNewsCollectionRequest();
                            deleteRequest.deleteNewsCollection(addItem.mNewsId);
                        }
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    catch (Exception e)
                    {

                    }
                }
            }

            ;
        };
        syncThread.start();
    }

    /**
     * 检查是否正在同步收藏数据
     */
    public boolean isSyncing()
    {
        return syncInProgress;
    }

    /**
     * 向服务器获取收藏资讯数据
     */
    public void fetchFromServer()
    {
        // 未登陆
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn())
        {
            return;
        }
        // Fetches only when no operations are pending; otherwise syncInProgress stays false and
        // the local list is left unchanged.
        if (operateItems == null || operateItems.size() == 0)
        {
            syncInProgress = true;
            // Passes 1 and 10000, with this manager as the delegate, whose onListLoaded or
            // onListRequestFailed clears syncInProgress.
            NewsCollectionCallCenter.getInstance().getNewsCollectionList(1, 10000, this);
        }
    }

    public synchronized void removeFirstOperateItem()
    {
        // Removing the head lets the next permit reach the following operation. On an empty queue,
        // the stop flag makes run exit after its current pass.
        if (operateItems != null && operateItems.size() > 0)
        {
            try
            {
                isStopped = false;
                operateItems.remove(0);
                saveOperateItems();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            isStopped = true;
        }
    }

    public void signalSync()
    {
        // Adds a permit without queuing anything, so the thread sends the current head again;
        // skipped after logout, when the semaphore is null.
        if (semaphore != null)
        {
            semaphore.release();
        }
    }

    /**
     * The local collection changed (an item was deleted elsewhere): pages showing collection state
     * reload it, as after a sync.
     */
    public void notifyCollectionChanged()
    {
        Intent intent = new Intent();
        intent.setAction("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION");
        // Only receivers holding the given permission get this broadcast.
        PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
    }

    /**
     * 拉取资讯列表完毕
     *
     * @param newsCollectionList
     */
    public void onSyncFinished(ArrayList<NewsCollectionItem> newsCollectionList)
    {
        // A null list, as on a failed request, skips the local update, but the broadcast below
        // still goes out.
        if (newsCollectionList != null)
        {
            NewsCollectionLocalDataManager.shared().updateLocalNewsCollection(
                    newsCollectionList);
        }

        Intent intent = new Intent();
        intent.setAction("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION");
        PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.BROADCAST_RECEIVER");
    }

    @Override
    public void onListLoaded(ArrayList<NewsCollectionItem> newsCollectionList)
    {
        syncInProgress = false;
        // A null result changes nothing and sends no broadcast, unlike the failure path.
        if (newsCollectionList != null)
        {
            onSyncFinished(newsCollectionList);
        }
    }

    @Override
    public void onListRequestFailed(int requestFlag, int errorCode)
    {
        syncInProgress = false;
        // Passing null broadcasts sync-finished without touching local data, so listeners also
        // refresh after a failure.
        onSyncFinished((ArrayList<NewsCollectionItem>) null);
    }

}
