/*
 * Sends every group and stock persistence call for the portfolio groups feature to one of two
 * database managers. The choice is made on each call from
 * PConfigurationCore.__open_groups_cipherDB: PortfolioDataDBManager when the flag is true,
 * PortfolioDataUncipherDBManager when it is false. Reads, group versions, user switching and
 * per-user deletion call the manager directly on the caller's thread. All other writes hand their
 * arguments (one object, a HashMap, or null) to TPAsyncOpration under the single name
 * ASYNC_OPERATION_WRITE_MYGROUPS, and asyncExecute unpacks them, checks the flag and calls the
 * manager. Those writes come back before the database work is done, and their onExecuteComplete
 * callbacks are all empty.
 */
package com.tencent.portfolio.groups.db;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.TPAsyncOpration;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A single-constant enum, so MyStockDBHelper.INSTANCE is the only instance and holds no mutable
 * state of its own; all persistent state lives in the two managers.
 */
public enum MyStockDBHelper {
    INSTANCE;

    /**
     * Every asynchronous write and the stop call in switchUserDB pass this same name to
     * TPAsyncOpration, so they all address one named worker; a write given a different name would
     * not be affected by switchUserDB's stop.
     */
    private static final String ASYNC_OPERATION_WRITE_MYGROUPS = "async_operation_write_mygroups_db";

    /**
     * 操作成功
     */
    public static final int ERR_NONE = 0;
    /**
     * 输入参数错误
     */
    public static final int ERR_PARAMETER = 1;
    /**
     * 操作数据库
     */
    public static final int ERR_DB = 2;

    /**
     * Always returns ERR_NONE; the managers' own results are not checked here, so a failed open
     * still reports success to the caller.
     */
    public int switchUserDB(String uin) {
        // The named write worker is stopped before the database changes, so that stop comes first
        // in the call order relative to opening the new user's database.
        TPAsyncOpration.shared().stopWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS);
        // The two backends use different entry points for the same step: openDatabase(uin) for the
        // cipher manager and switchUserDB(uin) for the other one.
        if (PConfigurationCore.__open_groups_cipherDB) {
            PortfolioDataDBManager.getInstance().openDatabase(uin);
        } else {
            PortfolioDataUncipherDBManager.getInstance().switchUserDB(uin);
        }

        return ERR_NONE;
    }

    /*** select 全部数据 ***/
    public ArrayList<PortfolioGroupData> getUserAllGroupData() {
        // Runs synchronously on the caller's thread and does not wait for writes already handed to
        // the worker, so a read made right after a write call is not ordered after that write by
        // this class.
        if (PConfigurationCore.__open_groups_cipherDB) {
            return PortfolioDataDBManager.getInstance().getAllGroupData(); //select 全部数据
        } else {
            return PortfolioDataUncipherDBManager.getInstance().getUserAllGroupData();
        }
    }

    /**
     * The caller's PortfolioGroupData reference is passed on as the worker input without a copy
     * here, so changes the caller makes to it afterwards may be what gets stored.
     */
    public int addGroup(PortfolioGroupData mGroupData) {
        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mGroupData, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                // A null input skips the database call entirely: addGroup(null) writes nothing yet
                // still returns ERR_NONE.
                if (input != null) {
                    PortfolioGroupData addGroupData = (PortfolioGroupData) input;
                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().addGroup(addGroupData);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().addGroup(addGroupData);
                    }
                }
                return null;
            }

            // Nothing is done on completion, so the caller is never told whether the insert
            // succeeded.
            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        // ERR_NONE here only means the work was handed to the worker, not that the row exists yet.
        return ERR_NONE;
    }

    /**
     * A null groupId reaches asyncExecute as a null input and is dropped without touching either
     * database.
     */
    public int removeGroup(String groupId) {

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupId, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    String tmpCurrentGroupId = (String) input;

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().removeGroup(tmpCurrentGroupId);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().removeGroup(tmpCurrentGroupId);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });

        return ERR_NONE;
    }

    public int renameGroup(String groupId, String newGroupName) {

        // The keys put here must match the strings read back in asyncExecute exactly; a mismatched
        // key makes get return null, and that null is passed on to the manager as the group id or
        // name.
        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("newName", newGroupName);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                // The map built above is never null, so unlike the single-object writes this check
                // never skips the call; null groupId or newGroupName values still reach the
                // manager.
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpCurrentGroupId = (String)map.get("groupId");
                    String tmpNewGroupName = (String)map.get("newName");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().renameGroup(tmpCurrentGroupId, tmpNewGroupName);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().renameGroup(tmpCurrentGroupId, tmpNewGroupName);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * Overload taking a whole PortfolioGroupData; the cipher manager is called through
     * updateGroupInfo and the other through updateGroupDisplayInfo, so each backend decides which
     * fields of the object it stores.
     */
    public int renameGroup(PortfolioGroupData mGroupData) {

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, mGroupData, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    PortfolioGroupData updateGroupData = (PortfolioGroupData) input;
                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().updateGroupInfo(updateGroupData);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().updateGroupDisplayInfo(updateGroupData);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });

        return ERR_NONE;
    }

    public int showAutoGroup(String groupId, boolean isActionBar) {

        // A fresh PortfolioGroupData is used only as a carrier: just mGroupID and mGroupDisplay
        // are set and read back below, and every other field stays at its default.
        PortfolioGroupData groupData = new PortfolioGroupData();
        groupData.mGroupID = groupId;
        groupData.mGroupDisplay = isActionBar;

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupData, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    PortfolioGroupData updateGroupData = (PortfolioGroupData) input;
                    if (PConfigurationCore.__open_groups_cipherDB) {
                        // The two managers name this step differently (setGroupDisplay and
                        // showAutoGroup) but receive the same id and boolean.
                        PortfolioDataDBManager.getInstance().setGroupDisplay(updateGroupData.mGroupID, updateGroupData.mGroupDisplay);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().showAutoGroup(updateGroupData.mGroupID, updateGroupData.mGroupDisplay);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /*** update last update time ***/
    public int setGroupLastUpdateTime(String groupId, String timeString) {

        // The key "dateTime" must match the read in asyncExecute; the time string is passed
        // through unparsed, so its format is whatever the caller supplies.
        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("dateTime", timeString);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    String tmpTimeString = (String)map.get("dateTime");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().setGroupLastUpdateTime(tmpGroupId, tmpTimeString);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().setGroupLastUpdateTime(tmpGroupId, tmpTimeString);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * Both ids travel in one map under "oldId" and "newId"; swapping the keys on either side would
     * make the manager rename in the opposite direction.
     */
    public int updateGroupId(String oldgGouid, String newGroupId) {
        HashMap inputInfo = new HashMap();
        inputInfo.put("oldId", oldgGouid);
        inputInfo.put("newId", newGroupId);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpOldGroupId = (String)map.get("oldId");
                    String tmpNewGroupId = (String)map.get("newId");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().updateGroupId(tmpOldGroupId, tmpNewGroupId);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().updateGroupId(tmpOldGroupId, tmpNewGroupId);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    public int updateStocksOrderByGroupId(String groupId, ArrayList<PortfolioGroupItem> newOrderStocks) {

        // The caller's list is stored in the map by reference, so reordering or clearing it before
        // the worker runs changes what order gets written.
        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("newOrderStocks", newOrderStocks);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    // The raw HashMap forces an unchecked cast; a value of another type under this
                    // key would only fail here, on the worker thread, not at the call site.
                    ArrayList<PortfolioGroupItem> tmpNewOrderStocks = (ArrayList<PortfolioGroupItem>)map.get("newOrderStocks");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().updateStocksOrder(tmpGroupId, tmpNewOrderStocks);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().updateStocksOrderByGroupId(tmpGroupId, tmpNewOrderStocks);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * The list itself is the worker input; a null list skips the write, while an empty list is
     * still handed to the manager.
     */
    public int updateGroupOrder(ArrayList<PortfolioGroupData> newOrderGroups) {
        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, newOrderGroups, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {

                    ArrayList<PortfolioGroupData> tmpNewOrderGroups = (ArrayList<PortfolioGroupData>)input;

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().updateGroupOrder(tmpNewOrderGroups);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().updateGroupOrder(tmpNewOrderGroups);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * The parameter is final but is still passed as the worker input rather than captured by the
     * callback, so the callback reads it from input like the other writes.
     */
    public int updateStocksHangqing(final ArrayList<PortfolioGroupItem> stocksArray) {
        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, stocksArray, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {

                    ArrayList<PortfolioGroupItem> tmpStocksArray = (ArrayList<PortfolioGroupItem>)input;

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        // The managers' return value becomes the result of asyncExecute, but the
                        // empty onExecuteComplete ignores it and this method still returns
                        // ERR_NONE.
                        return PortfolioDataDBManager.getInstance().updateStocksHangqing(tmpStocksArray);
                    } else {
                        return PortfolioDataUncipherDBManager.getInstance().updateStocksHangqingByGroupId(tmpStocksArray);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    public int addGroupStock(String groupId, PortfolioStockData newStock) {

        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        // The map key "PortfolioStockData" is a plain string matched by the get below, not a type
        // lookup.
        inputInfo.put("PortfolioStockData", newStock);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    PortfolioStockData tmpNewStock = (PortfolioStockData)map.get("PortfolioStockData");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        // As with the other stock writes, the manager's result is returned from
                        // asyncExecute and not used anywhere in this class.
                        return PortfolioDataDBManager.getInstance().addGroupStock(tmpGroupId, tmpNewStock);
                    } else {
                        return PortfolioDataUncipherDBManager.getInstance().addGroupStock(tmpGroupId, tmpNewStock);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * Batch form of addGroupStock: the whole list goes to the manager in one asyncExecute call
     * instead of one worker task per item.
     */
    public int addGroupStocks(String groupId, ArrayList<PortfolioGroupItem> groupItems) {
        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("groupItems", groupItems);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {

            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    ArrayList<PortfolioGroupItem> tmpGroupItems = (ArrayList<PortfolioGroupItem>)map.get("groupItems");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        return PortfolioDataDBManager.getInstance().addGroupStocks(tmpGroupId, tmpGroupItems);
                    } else {
                        return PortfolioDataUncipherDBManager.getInstance().addGroupStocks(tmpGroupId, tmpGroupItems);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    /**
     * Both arguments are strings in one map; a null stockCode is not filtered here and reaches the
     * manager.
     */
    public int removeGroupStock(String groupId, String stockCode) {


        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("stockCode", stockCode);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {

            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    String tmpStockCode = (String)map.get("stockCode");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        return PortfolioDataDBManager.getInstance().removeGroupStock(tmpGroupId, tmpStockCode);
                    } else {
                        return PortfolioDataUncipherDBManager.getInstance().removeGroupStock(tmpGroupId, tmpStockCode);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });

        return ERR_NONE;
    }

    public int removeGroupAllStocks(String groupId) {
        // A null groupId makes asyncExecute skip the call, so no database step runs.
        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, groupId, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {

                    String tmpGroupId = (String)input;

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        return PortfolioDataDBManager.getInstance().removeGroupAllStocks(tmpGroupId);
                    } else {
                        return PortfolioDataUncipherDBManager.getInstance().removeGroupAllStocks(tmpGroupId);
                    }
                }

                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        return ERR_NONE;
    }

    public void removeAllGroupData() {
        // The input is null on purpose, which is why asyncExecute below has no null check and
        // always runs the clear.
        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, null, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (PConfigurationCore.__open_groups_cipherDB) {
                    // The two managers expose different names for the full wipe: clearAllData on
                    // the cipher side and removeAllData on the other.
                    PortfolioDataDBManager.getInstance().clearAllData();
                } else {
                    PortfolioDataUncipherDBManager.getInstance().removeAllData();
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });

    }

    /**
     * Hands the whole list to the manager in one task; a null list writes nothing, while an empty
     * list is still passed on.
     */
    public void setAllGroupData(ArrayList<PortfolioGroupData> allGroupsData) {

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, allGroupsData, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    ArrayList<PortfolioGroupData> tmpGroupsData = (ArrayList<PortfolioGroupData>)input;

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().setAllGroupData(tmpGroupsData);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().setAllGroupData(tmpGroupsData);
                    }
                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });

    }

    /**
     * Runs synchronously and, unlike switchUserDB, does not stop the named write worker first, so
     * writes already handed to it are not stopped by this call.
     */
    public void removeAllByUin(String user) {
        if (PConfigurationCore.__open_groups_cipherDB) {
            // The user string selects whose database is deleted: deleteDatabase on the cipher
            // manager, deleteUserDatabase on the other.
            PortfolioDataDBManager.getInstance().deleteDatabase(user);
        } else {
            PortfolioDataUncipherDBManager.getInstance().deleteUserDatabase(user);
        }
    }

    /**
     * Synchronous, like the reads: isMyGroup/isFollowGroup pick which of the two versions replace
     * the stored ones (both are stored when the user has no version row yet).
     */
    public void addGroupVersion(PortflioGroupVersion groupVersion, boolean isMyGroup, boolean isFollowGroup) {
        if (PConfigurationCore.__open_groups_cipherDB) {
            PortfolioDataDBManager.getInstance().updateGroupVersion(groupVersion, isMyGroup, isFollowGroup);
        } else {
            PortfolioDataUncipherDBManager.getInstance().updateGroupVersion(groupVersion, isMyGroup, isFollowGroup);
        }
    }

    /**
     * Synchronous like getUserAllGroupData, so it returns whatever version the selected manager
     * holds when called.
     */
    public PortflioGroupVersion getGroupVersion() {
        if (PConfigurationCore.__open_groups_cipherDB) {
            return PortfolioDataDBManager.getInstance().getGroupVersion();
        } else {
            return PortfolioDataUncipherDBManager.getInstance().getGroupVersion();
        }
    }

    /**
     * Declared synchronized on INSTANCE, unlike the other writes; the lock only covers building
     * the map and the startWorkerThread call, while the database update itself runs later in
     * asyncExecute.
     */
    public synchronized int updateGroupLastOperation(String groupId, String lastOperation,
                                                     String lastOperationTime) {


        // Three keys travel together; "operation" and "operaTime" must match the gets below
        // exactly, or the manager receives null for that value.
        HashMap inputInfo = new HashMap();
        inputInfo.put("groupId", groupId);
        inputInfo.put("operation", lastOperation);
        inputInfo.put("operaTime", lastOperationTime);

        TPAsyncOpration.shared().startWorkerThread(ASYNC_OPERATION_WRITE_MYGROUPS, inputInfo, new TPAsyncOpration.IAsyncCallback() {
            @Override
            public Object asyncExecute(Object input) {
                if (input != null) {
                    HashMap map = (HashMap) input;

                    String tmpGroupId = (String)map.get("groupId");
                    String tmpLastOperation = (String)map.get("operation");
                    String tmpLastOperationTime = (String)map.get("operaTime");

                    if (PConfigurationCore.__open_groups_cipherDB) {
                        PortfolioDataDBManager.getInstance().updateGroupLastOperation(tmpGroupId, tmpLastOperation, tmpLastOperationTime);
                    } else {
                        PortfolioDataUncipherDBManager.getInstance().updateGroupLastOperation(tmpGroupId, tmpLastOperation, tmpLastOperationTime);
                    }

                }
                return null;
            }

            @Override
            public void onExecuteComplete(long timeRange, long timeStart, Object result) {

            }
        });


        // Returns ERR_NONE whether or not the update later succeeds, the same as the other queued
        // writes.
        return ERR_NONE;
    }
}
