/*
 * Holds the logged-in user's collected news in memory and in a per-user file, and answers query
 * and edit calls on it. Every query or edit first asks NewsCollectionDataManager whether a server
 * fetch is running and, if so, returns -1, null or false without touching the list. Adds and
 * deletes change the in-memory list and queue the matching server operation through enqueueAdd or
 * enqueueDelete. Server results later replace the whole list via updateLocalNewsCollection. On
 * login the list is loaded from the user's file, falling back to an empty list.
 */
package com.tencent.portfolio.newscollection.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewsCollectionLocalDataManager implements Serializable
{
    private static final long serialVersionUID = -5332010311220364778L;
    private static final String KLocalNewsCollectionDataFile = "localNewsCollection.d";
    /**
     * Created on the first shared call. The list stays null until a load, copy or update method
     * sets it, and most methods treat null as not loaded.
     */
    private static NewsCollectionLocalDataManager _shared_modal;
    private PortfolioLogin mPortfolioLogin;

    private ArrayList<NewsCollectionItem> mLocalNewsCollectionList = null;

    private NewsCollectionLocalDataManager()
    {
        this.mLocalNewsCollectionList = null;
        mPortfolioLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
    }

    public static NewsCollectionLocalDataManager shared()
    {
        if (_shared_modal == null)
        {
            _shared_modal = new NewsCollectionLocalDataManager();
        }
        return _shared_modal;
    }

    /**
     * 新闻收藏加入文件夹
     *
     * @param mNewsCollectionItem
     * @return 加入结果，-1为数据正在同步，0为成功
     */
    public int addNewsCollection(NewsCollectionItem mNewsCollectionItem)
    {
        boolean isRetrivingNewsCollectionFromServer = isNowSynNewsCollectionData();

        int result = 0;
        if (isRetrivingNewsCollectionFromServer)
        {
            // During a server fetch the item is neither stored nor queued, and callers get -1.
            result = -1;
        }
        else
        {
            if (mLocalNewsCollectionList == null)
            {
                // An unloaded list also returns 0 without storing anything, as does a null item.
                return result;
            }
            if (mNewsCollectionItem != null)
            {
                // Appended without a duplicate check; isNewsCollected can test the id first.
                mLocalNewsCollectionList.add(mNewsCollectionItem);
                // Queues the server add, then saves the local file; both writes happen only while
                // a user is logged in.
                NewsCollectionDataManager.getInstance().enqueueAdd(mNewsCollectionItem);
                writeNewsCollectionToFile();
            }
        }

        return result;
    }

    //
    // 删除新闻收藏
    //
    public int deleteNewsCollection(NewsCollectionItem mNewsCollectionItem)
    {
        boolean isRetrivingNewsCollectionFromServer = isNowSynNewsCollectionData();

        int result = 0;
        if (isRetrivingNewsCollectionFromServer)
        {
            result = -1;
        }
        else
        {
            if (mLocalNewsCollectionList == null)
            {
                return result;
            }
            // contains and remove use NewsCollectionItem.equals, so any entry with the same
            // mNewsId matches and only the first such entry is removed.
            if (mLocalNewsCollectionList.contains(mNewsCollectionItem))
            {
                mLocalNewsCollectionList.remove(mNewsCollectionItem);
                // Only items found locally are queued for deletion; an unknown id returns 0 and
                // sends no request.
                NewsCollectionDataManager.getInstance().enqueueDelete(mNewsCollectionItem);
            }
        }

        return result;
    }

    /**
     * 获取新闻收藏数据列表
     *
     * @return 按创建时间倒序排列的列表，正在同步时为null
     */
    public ArrayList<NewsCollectionItem> getNewsCollection(String removeItemObjectId)
    {
        boolean isRetrivingNewsCollectionFromServer = isNowSynNewsCollectionData();

        ArrayList<NewsCollectionItem> result = null;
        // Returns null both during a fetch and while the list is unloaded.
        if (!isRetrivingNewsCollectionFromServer)
        {
            if (mLocalNewsCollectionList == null)
            {
                return null;
            }

            // 排序
            Collections.sort(mLocalNewsCollectionList, new Comparator()
            {
                @Override
                public int compare(Object lhs, Object rhs)
                {
                    NewsCollectionItem lhsItem = (NewsCollectionItem) lhs;
                    NewsCollectionItem rhsItem = (NewsCollectionItem) rhs;

                    int rv = compareByCreateTime(lhsItem, rhsItem);
                    return rv;
                }

                public int compareByCreateTime(NewsCollectionItem lhs, NewsCollectionItem rhs)
                {
                    try
                    {
                        // Orders newest first by mCreateTime parsed as a number: comparing times
                        // 200 and 100 returns -1, so 200 comes first. A null or non-numeric time
                        // throws, is logged, and that pair compares as equal.
                        long lValue = Long.valueOf(lhs.mCreateTime);
                        long rValue = Long.valueOf(rhs.mCreateTime);

                        if (lValue > rValue)
                        {
                            return -1;
                        }
                        else if (lValue < rValue)
                        {
                            return 1;
                        }
                    }
                    catch (Exception e)
                    {
                        QLog.de("PortfolioException", e.toString());
                    }

                    return 0;
                }

            });


            // Returns the internal list itself, sorted in place, so later edits and clears made
            // here show up through the caller's reference.
            result = mLocalNewsCollectionList;
        }

        return result;
    }

    public void clearNewsCollection()
    {
        // Expects the list to be loaded, since it is cleared without a null check; the emptied
        // list is then saved to the user's file.
        mLocalNewsCollectionList.clear();
        writeNewsCollectionToFile();
    }

    /**
     * 把新闻收藏保存到本地和内存里面
     *
     * @param newsCollectionItems
     */
    public void copyNewsCollection(ArrayList<NewsCollectionItem> newsCollectionItems)
    {
        if (newsCollectionItems != null)
        {
            // Keeps the caller's list object rather than a copy; a null argument is ignored.
            mLocalNewsCollectionList = newsCollectionItems;
            writeNewsCollectionToFile();
        }
    }

    /**
     * 更新本地新闻收藏列表
     *
     * @param sroverNewsCollectionList 服务器数据
     */
    public void updateLocalNewsCollection(ArrayList<NewsCollectionItem> sroverNewsCollectionList)
    {
        // An empty server list leaves the local list as it is, so local items remain when the
        // server returns none.
        if ((sroverNewsCollectionList == null) || (sroverNewsCollectionList.size() == 0))
        {
            return;
        }

        if (mLocalNewsCollectionList != null)
        {
            // Clearing the old list object also empties any reference a caller got from
            // getNewsCollection, before the new list takes its place.
            mLocalNewsCollectionList.clear();
        }

        mLocalNewsCollectionList = sroverNewsCollectionList;
        writeNewsCollectionToFile();
    }

    public void writeNewsCollectionToFile()
    {
        mPortfolioLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        // Nothing is written while logged out or before the list is loaded.
        if ((mPortfolioLogin != null) && (mPortfolioLogin.isLoggedIn()) && (mLocalNewsCollectionList != null)) {
            // The file name is the user UIN plus localNewsCollection.d, one file per account.
            String opFile = mPortfolioLogin.getUserUIN() + KLocalNewsCollectionDataFile;
            opFile = TPPathUtil.getFullPath(opFile, 8577914);
            TPFileHandle.writeObjectToPath(mLocalNewsCollectionList, opFile);
        }
    }


    public int getNewsCollectionCount()
    {
        boolean isRetrivingNewsCollectionFromServer = isNowSynNewsCollectionData();

        int result = 0;
        // -1 marks a running server fetch; 0 means an unloaded or empty list.
        if (isRetrivingNewsCollectionFromServer)
        {
            result = -1;
        }
        else if (mLocalNewsCollectionList != null)
        {
            result = mLocalNewsCollectionList.size();
        }
        return result;
    }

    //
    // 检查一条新闻是否已经收藏了
    //
    public boolean isNewsCollected(String newsId)
    {
        if ((newsId == null) || (newsId.length() == 0))
        {
            return false;
        }

        // During a fetch, every id reports not collected.
        if (isNowSynNewsCollectionData())
        {
            return false;
        }

        if ((mLocalNewsCollectionList != null) && (mLocalNewsCollectionList.size() != 0))
        {
            int count = mLocalNewsCollectionList.size();
            int i = 0;
            // Linear scan comparing ids directly, stopping at the first match.
            for (i = 0; i < count; i++)
            {
                NewsCollectionItem tempItem = mLocalNewsCollectionList.get(i);
                if (newsId.equals(tempItem.mNewsId))
                {
                    // 找到新闻记录
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断新闻收藏是否已达到上线
     */
    public boolean isReachMaxMumber()
    {
        boolean isRetriving = isNowSynNewsCollectionData();
        if (isRetriving)
        {
            return false;
        }

        // False if the list or the remote limit data is missing. With a limit of 50, a list of 50
        // or more items reaches it.
        return ((mLocalNewsCollectionList != null) &&
                ((RemoteControlAgentCenter.getInstance().staticData != null)
                        && (mLocalNewsCollectionList.size() >= RemoteControlAgentCenter.getInstance().staticData.mCollectNewLimit)));
    }

    /**
     * 检查是否正在同步新闻收藏数据
     *
     * @return true, 正在同步
     */
    public boolean isNowSynNewsCollectionData()
    {
        // Reads the flag that is true from fetchFromServer until its list callback runs.
        return NewsCollectionDataManager.getInstance().isSyncing();
    }

    //初始化NewsCollection数据
    private void getNewUserLocalNewsCollection()
    {
        mPortfolioLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        if ((mPortfolioLogin != null) && (mPortfolioLogin.isLoggedIn()))
        {
            String opFile = mPortfolioLogin.getUserUIN() + KLocalNewsCollectionDataFile;
            opFile = TPPathUtil.getFullPath(opFile, 8577914);
            // While logged out, the list is left as it was; a null read result becomes an empty
            // list below.
            mLocalNewsCollectionList = (ArrayList<NewsCollectionItem>) TPFileSysUtil.readObjectFromFile(opFile);
        }
        if (mLocalNewsCollectionList == null)
        {
            mLocalNewsCollectionList = new ArrayList<NewsCollectionItem>();
        }
    }

    //
    // 获取用户本地的新闻收藏数据
    //
    public void getOldUserLocalNewsCollection()
    {
        // Same loading steps as the private getNewUserLocalNewsCollection, but callable from
        // outside this class.
        mPortfolioLogin = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"));
        if ((mPortfolioLogin != null) && (mPortfolioLogin.isLoggedIn()))
        {
            String opFile = mPortfolioLogin.getUserUIN() + KLocalNewsCollectionDataFile;
            opFile = TPPathUtil.getFullPath(opFile, 8577914);
            mLocalNewsCollectionList = (ArrayList<NewsCollectionItem>) TPFileSysUtil.readObjectFromFile(opFile);
        }
        if (mLocalNewsCollectionList == null)
        {
            mLocalNewsCollectionList = new ArrayList<>();
        }
    }

    //
    // 用户登录或者登出，刷新新闻收藏数据
    //
    public void updateNewsCollectionLocalDataWhenLoginChange(boolean isLogin)
    {
        QLog.dd("diana_login", "updateNewsCollectionLocalDataWhenLoginChange-isLogin==" + isLogin);

        // On logout nothing is cleared here, and the previous user's list stays in memory until
        // the next load.
        if (isLogin)
        {
            // 先获取一次新的用户数据
            getNewUserLocalNewsCollection();
        }
    }

}
