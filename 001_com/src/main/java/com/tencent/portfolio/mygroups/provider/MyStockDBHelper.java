/*
 * Routes every read and write of the user's portfolio groups, their stocks, alert flags and group
 * version to one of two storage managers, PortfolioDataDBManager or
 * PortfolioDataUncipherDBManager, picked by the PConfiguration.__open_groups_cipherDB flag. Write
 * methods pack their arguments into one payload object and hand it to TPAsyncOpration under one
 * shared worker key, and a callback then unpacks it and calls the chosen manager. Reads, version
 * handling, database deletion and user switching call the manager directly on the caller's thread.
 * switchUserDB must run before the other calls so that they reach the intended user's database. It
 * also stops the shared write worker before opening the new one.
 */
package com.tencent.portfolio.mygroups.provider;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.portfolio.mygroups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.HashMap;

public enum MyStockDBHelper {


    /**
     * The single instance; as an enum constant it is created once by the JVM and is the object
     * that the synchronized method below locks on.
     */
    INSTANCE;

    /**
     * Every write method below starts its work under this one key, and switchUserDB stops work
     * under the same key, so one stop call reaches all of them.
     */
    private static final String ASYNC_OPERATION_WRITE_MYGROUPS = "async_operation_write_mygroups_db";

    /**
     * Result codes for callers. The write methods here return ERR_NONE (or the literal 0) once the
     * work is handed off, not after it finishes.
     */
    public static final int ERR_NONE = 0;
    public static final int ERR_PARAMETER = 1;
    public static final int ERR_DB = 2;
    public static final int ERR_DB_MEMORY = 3;

    private static String mUnLoginUin = "10000";

    /**
     * Runs on the calling thread: it stops the write worker and then opens the database for the
     * given uin in whichever manager the flag selects. It returns 0, the same value as ERR_NONE,
     * on both paths.
     */
    public int switchUserDB(String uin) {
        // Pending writes belong to the previous user's database, so stop them before switching.
        TPAsyncOpration asyncOpration = TPAsyncOpration.shared();
        asyncOpration.stopWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS);
        // The flag is read at call time, so the database opened here belongs to the manager that
        // later reads and writes use only while the flag keeps the same value.
        if (PConfiguration.__open_groups_cipherDB) {
            PortfolioDataDBManager.getInstance().openDatabase(uin);
        } else {
            PortfolioDataUncipherDBManager.getInstance().open(uin);
        }
        return 0;
    }

    /**
     * Reads directly on the caller's thread, not through the write worker, so this class does
     * nothing to order this read after writes started just before it.
     */
    public ArrayList<PortfolioGroupData> getUserAllGroupData() {
        return PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().getAllGroups() :
                PortfolioDataUncipherDBManager.getInstance().getAllGroupData();
    }

    /**
     * The worker callback takes a single Object, so the four arguments go into one
     * PortfolioGroupData. The caller's item list is stored by reference, not copied, so changing
     * it after this call can change what gets written.
     */
    public int addGroup(String groupID, String groupName, String groupComment, ArrayList<PortfolioGroupItem> groupItems) {
        PortfolioGroupData taskGroupData = new PortfolioGroupData();
        taskGroupData.mGroupID = groupID;
        taskGroupData.mGroupName = groupName;
        taskGroupData.mGroupComment = groupComment;
        taskGroupData.mGroupItems = groupItems;
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, taskGroupData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        // A null payload makes the callback do nothing. In this method the payload
                        // is always the object built above, so the check never skips it here.
                        if (object != null) {
                            PortfolioGroupData groupdata = (PortfolioGroupData) object;
                            // The flag is read when the task executes, not when it is queued, so a
                            // flag change in between sends the write to the other manager.
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().addGroup(groupdata.mGroupID, groupdata.mGroupName, groupdata.mGroupComment,
                                        groupdata.mGroupItems);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().addGroup(groupdata.mGroupID, groupdata.mGroupName, groupdata.mGroupComment,
                                        groupdata.mGroupItems);
                            }
                        }
                        return null;
                    }

                    // The completion hook is empty, so the caller learns nothing about the timing
                    // or the outcome of the write.
                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        // Returns success as soon as the task is handed to the worker. A failed database write is
        // never reflected in this code.
        return ERR_NONE;
    }

    /**
     * The group id itself is the payload. A null id reaches the callback as null and no removal is
     * made.
     */
    public int removeGroup(String groupID) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupID, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            String groupID = (String) object;
                            if(PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().removeGroup(groupID);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().removeGroup(groupID);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * Both values travel in one map. The keys "groupId" and "newName" must match between put and
     * get, because a mismatched key reads back null and passes null to the manager.
     */
    public int renameGroup(String groupID, String newGroupName) {
        HashMap<String, Object> mData = new HashMap<>();
        mData.put("groupId", groupID);
        mData.put("newName", newGroupName);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            // This is an unchecked cast. It holds because the only payload sent
                            // with this callback is the String-to-Object map built above.
                            HashMap<String, Object> mData = (HashMap<String, Object>) object;
                            String groupId = (String) mData.get("groupId");
                            String newGroupName = (String) mData.get("newName");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().renameGroup(groupId, newGroupName);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().renameGroup(groupId, newGroupName);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * The second argument is stored under "dateTime" and passed on unchanged as the update time.
     * For example, setGroupLastUpdateTime("g1", t) calls setGroupLastUpdateTime("g1", t) on the
     * chosen manager.
     */
    public int setGroupLastUpdateTime(String groupID, String newGroupName) {
        HashMap<String, Object> mData = new HashMap();
        mData.put("groupId", groupID);
        mData.put("dateTime", newGroupName);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            HashMap<String, Object> mData = (HashMap<String, Object>) object;
                            String groupId = (String) mData.get("groupId");
                            String dateTime = (String) mData.get("dateTime");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().setGroupLastUpdateTime(groupId, dateTime);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().setGroupLastUpdateTime(groupId, dateTime);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * Carries the old and new ids under "oldId" and "newId". The manager receives them in that
     * order, old first.
     */
    public int updateGroupId(String oldGroupId, String newGroupId) {
        HashMap<String, Object> mData = new HashMap();
        mData.put("oldId", oldGroupId);
        mData.put("newId", newGroupId);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            HashMap<String, Object> mData = (HashMap<String, Object>) object;
                            String oldId = (String) mData.get("oldId");
                            String newId = (String) mData.get("newId");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().updateGroupId(oldId, newId);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().updateGroupId(oldId, newId);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * The new order is whatever order the caller's list has. The list is passed by reference, so
     * it should not be reordered again until the write has run.
     */
    public int updateStocksOrderByGroupId(String groupId, ArrayList<PortfolioGroupItem> newOrderStocks) {
        HashMap<String, Object> mData = new HashMap();
        mData.put("groupId", groupId);
        mData.put("newOrderStocks", newOrderStocks);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            HashMap<String, Object> mData = (HashMap<String, Object>) object;
                            String groupId = (String) mData.get("groupId");
                            ArrayList<PortfolioGroupItem> newOrderStocks = (ArrayList<PortfolioGroupItem>) mData.get("newOrderStocks");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().updateStocksOrderByGroupId(groupId, newOrderStocks);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().updateStocksOrderByGroupId(groupId, newOrderStocks);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * The whole group list is the payload. A null list means no call to updateGroupOrder is made.
     */
    public int updateGroupOrder(ArrayList<PortfolioGroupData> groups) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groups, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            ArrayList<PortfolioGroupData> groups = (ArrayList<PortfolioGroupData>) object;
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().updateGroupOrder(groups);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().updateGroupOrder(groups);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * Unlike the void-style writes above, this callback returns the manager's result. Nothing here
     * reads that result, because onExecuteComplete is empty and the method returns ERR_NONE.
     */
    public int updateStocksHangqing(ArrayList<PortfolioGroupItem> groupItem) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupItem, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            ArrayList<PortfolioGroupItem> groupItems = (ArrayList<PortfolioGroupItem>) object;
                            // The ternary returns the manager's result as an Object. When the
                            // payload is null, the callback returns null instead.
                            return PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().updateStocksHangqingByGroupId(groupItems) :
                                    PortfolioDataUncipherDBManager.getInstance().updateStocksHangqingByGroupId(groupItems);
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * Takes a single PortfolioGroupData and forwards it whole. As in updateStocksHangqing, the
     * manager's return value goes back to the worker but is not used in this class.
     */
    public int updateGroupListAndHangqing(PortfolioGroupData groupData) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            PortfolioGroupData groupData = (PortfolioGroupData) object;
                            return PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().updateGroupListAndHangqing(groupData) :
                                    PortfolioDataUncipherDBManager.getInstance().updateGroupListAndHangqing(groupData);
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * A raw HashMap holds the group id and the stock under the keys "groupId" and
     * "PortfolioStockData". The callback reads them back with the same keys, and the casts rely on
     * these value types.
     */
    public int addGroupStock(String groupId, PortfolioStockData stockData) {
        HashMap mData = new HashMap();
        mData.put("groupId", groupId);
        mData.put("PortfolioStockData", stockData);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        // res stays null when there is no payload. Otherwise it holds the
                        // manager's int result, boxed to Integer.
                        Integer res = null;
                        if (object != null) {
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                            String groupId = (String) dataMap.get("groupId");
                            PortfolioStockData stockData = (PortfolioStockData) dataMap.get("PortfolioStockData");
                            res = PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().addGroupStock(groupId, stockData)
                                    : PortfolioDataUncipherDBManager.getInstance().addGroupStock(groupId, stockData);
                        }
                        return res;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * This is the list form of addGroupStock: the id and the caller's item list, kept by
     * reference, travel under "groupId" and "groupItems".
     */
    public int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> groupItems) {
        HashMap mData = new HashMap();
        mData.put("groupId", groupId);
        mData.put("groupItems", groupItems);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        Integer res = null;
                        if (object != null) {
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                            String groupId = (String) dataMap.get("groupId");
                            ArrayList<PortfolioGroupItem> groupItems = (ArrayList<PortfolioGroupItem>) dataMap.get("groupItems");
                            res = PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().addGroupStocks(groupId,
                                    groupItems) : PortfolioDataUncipherDBManager.getInstance().addGroupStocks(groupId, groupItems);
                        }
                        return res;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * The group and the stock code are both needed to target one stock. The keys "groupId" and
     * "stockCode" have to agree with the get calls in the callback.
     */
    public int removeGroupStock(String groupId, String stockCode) {
        HashMap mData = new HashMap();
        mData.put("groupId", groupId);
        mData.put("stockCode", stockCode);
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        Integer res = null;
                        if (object != null) {
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                            String groupId = (String) dataMap.get("groupId");
                            String stockCode = (String) dataMap.get("stockCode");
                            res = PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().removeGroupStock(groupId, stockCode) :
                                    PortfolioDataUncipherDBManager.getInstance().removeGroupStock(groupId, stockCode);
                        }
                        return res;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * The group id alone is the payload. A null id leaves res null and makes no manager call.
     */
    public int removeGroupAllStocks(String groupId) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupId, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        Integer res = null;
                        if (object != null) {
                            String groupId = (String) object;
                            res = PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().removeGroupAllStocks(groupId) :
                                    PortfolioDataUncipherDBManager.getInstance().removeGroupAllStocks(groupId);
                        }
                        return res;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        return ERR_NONE;
    }

    /**
     * This is the only write that sends a null payload. Its callback ignores the payload and has
     * no null check, so clearAll always runs on the chosen manager. The method returns nothing.
     */
    public void removeAllGroupData() {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, null, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (PConfiguration.__open_groups_cipherDB) {
                            PortfolioDataDBManager.getInstance().clearAll();

                        } else {
                            PortfolioDataUncipherDBManager.getInstance().clearAll();
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
    }

    /**
     * Hands the full group list to setAllGroupData on the chosen manager. A null list is skipped,
     * so it does not clear anything; removeAllGroupData is the call that clears.
     */
    public void setAllGroupData(ArrayList<PortfolioGroupData> datas) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, datas, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            ArrayList<PortfolioGroupData> groups = (ArrayList<PortfolioGroupData>) object;
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().setAllGroupData(groups);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().setAllGroupData(groups);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
    }

    /**
     * The first argument is stored under the key "stockCode" and passed to the manager as its
     * first argument. The flag is boxed with Boolean.valueOf so that it fits in the map.
     */
    public void setAlertStockByCode(String groupId, boolean isAlert) {
        HashMap data = new HashMap();
        data.put("stockCode", groupId);
        data.put("isAlert", Boolean.valueOf(isAlert));
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, data, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                            String groupId = (String) dataMap.get("stockCode");
                            // Casting the Object to boolean unboxes the stored Boolean. This
                            // cannot hit a null, because the map always gets a non-null Boolean
                            // above.
                            boolean isAlert = (boolean) dataMap.get("isAlert");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().setAlertStockByCode(groupId, isAlert);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().setAlertStockByCode(groupId, isAlert);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
    }

    /**
     * The list of codes is handed to setAlertStocks as one batch. The list is not copied, so later
     * changes to it can reach the write.
     */
    public void setAlertStock(ArrayList<String> stockCodes) {
        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, stockCodes, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            ArrayList<String> stockCodeList = (ArrayList<String>) object;
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().setAlertStocks(stockCodeList);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().setAlertStocks(stockCodeList);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
    }

    /**
     * Runs on the caller's thread and does not stop the write worker, unlike switchUserDB. A write
     * still queued under the shared key can therefore run against a database that this call
     * removes.
     */
    public void removeAllByUin(String uin) {

        if (PConfiguration.__open_groups_cipherDB) {
            PortfolioDataDBManager.getInstance().deleteDatabase(uin);
        } else {
            PortfolioDataUncipherDBManager.getInstance().deleteDatabase(uin);
        }
    }

    /**
     * Despite the add prefix, this forwards to updateGroupVersion on the chosen manager. It does
     * so synchronously and passes both boolean flags through unchanged.
     */
    public void addGroupVersion(PortflioGroupVersion groupVersion, boolean isUpgrade, boolean isHangqing) {
        if (PConfiguration.__open_groups_cipherDB) {
            PortfolioDataDBManager.getInstance().updateGroupVersion(groupVersion, isUpgrade, isHangqing);
        } else {
            PortfolioDataUncipherDBManager.getInstance().updateGroupVersion(groupVersion, isUpgrade, isHangqing);
        }
    }

    /**
     * A synchronous read, like getUserAllGroupData, taken from the manager that the flag selects
     * at the moment of the call.
     */
    public PortflioGroupVersion getGroupVersion() {
        return PConfiguration.__open_groups_cipherDB ? PortfolioDataDBManager.getInstance().getGroupVersion() :
                PortfolioDataUncipherDBManager.getInstance().getGroupVersion();
    }

    /**
     * The lock is the INSTANCE constant. No other method here is synchronized, so the lock only
     * orders concurrent calls to this method against each other.
     */
    public synchronized int updateGroupLastOperation(String groupId, String type, String time) {
        HashMap mData = new HashMap();
        mData.put("groupId", groupId);
        mData.put("operation", type);
        mData.put("operaTime", time);

        TPAsyncOpration.shared()
                .startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mData, new TPAsyncOpration.IAsyncCallback() {
                    @Override
                    public Object asyncExecute(Object object) {
                        if (object != null) {
                            HashMap<String, Object> dataMap = (HashMap<String, Object>) object;
                            String groupId = (String) dataMap.get("groupId");
                            String type = (String) dataMap.get("operation");
                            String time = (String) dataMap.get("operaTime");
                            if (PConfiguration.__open_groups_cipherDB) {
                                PortfolioDataDBManager.getInstance().updateGroupLastOperation(groupId, type, time);
                            } else {
                                PortfolioDataUncipherDBManager.getInstance().updateGroupLastOperation(groupId, type, time);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onExecuteComplete(long time, long cpuTime, Object result) {
                    }
                });
        // Returns 0 (ERR_NONE) as soon as the work is handed off, whatever the manager later does
        // with the operation record.
        return 0;
    }
}
