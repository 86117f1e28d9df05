/*
 * Keeps a broker-id to broker-name dictionary for broker queues, loads it from a serialized cache
 * file when the singleton is built, and replaces it from the server when the server's version
 * string differs. The version string is stored inside the same map under the key FILE_MD5, so a
 * map of size 0 or 1 holds no broker entries. refreshDictionary sends the stored version through
 * requestDictionary. onSuccess accepts a well-formed dictionary with a new version, saves it and
 * broadcasts an update. onFailed starts a scheduler task whose taskNeedDeduce callback re-requests
 * with growing delays until retryCount passes 3.
 */
package com.tencent.portfolio.stockdetails.push.hk.parser;

import android.content.Intent;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.stockdetails.push.hk.data.BrokersDictionaryData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersItem;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueue;
import com.tencent.portfolio.stockdetails.push.hk.request.HKLevelTwoDataCallCenter;

import java.util.HashMap;
import java.util.List;

/**
 * 用于获取，存储券商编号和名称对照字典
 */
public class BrokersDictionaryCenter implements TPTaskScheduler.TPTimerTaskDelegate, HKLevelTwoDataCallCenter.BrokersListRequestDelegate {

    private static final String LOG_TAG = "BrokersDictionaryCenter";
    /**
     * Map key under which the dictionary's version string is stored next to the broker entries, so
     * it must never collide with a real broker id.
     */
    private static final String FILE_MD5 = "currentDictionaryMd5";
    private static final String TASK_ID = "retry_brokers_list_request";
    /**
     * Base delay handed to TPTaskScheduler; later retries use a multiple of it.
     */
    private static final int RETRY_PERIOD = 60;//重试的时间间隔
    private HashMap<String, String> dictionaryCache;//字典的本地缓存
    /**
     * -1 until the first request; the last id is cancelled before each new request so only one
     * dictionary request is outstanding.
     */
    private int pendingRequestId = -1;//发出的当前的请求的id
    /**
     * Doubles on each failure while the retry task is still registered, giving delays of 60, 120,
     * 240 and so on.
     */
    private int retryMultiplier = 1;
    /**
     * Failures since the last reset; taskNeedDeduce stops retrying once this exceeds 3.
     */
    private int retryCount = 0;

    private BrokersDictionaryCenter() {
        // Loading in the constructor lets applyDictionary use cached names before any server reply
        // arrives.
        loadCache();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static BrokersDictionaryCenter instance = new BrokersDictionaryCenter();
    }

    public static BrokersDictionaryCenter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 从本地读取字典文件
     */
    private void loadCache() {
        // Falls back to an empty map when nothing is read, so later code can call get and size
        // without a null check.
        dictionaryCache = readCacheFile();
        if (dictionaryCache == null) {
            dictionaryCache = new HashMap<>();
        }
    }

    /**
     * 读取本地存储的字典
     *
     * @return 字典数据
     */
    private HashMap<String, String> readCacheFile() {
        // Must match the path in saveCache, or saved dictionaries are never read back.
        String path = TPPathUtil.getFullPath("cacheFileBrokersDictionary.d", 8577914);
        // Unchecked cast; the file is expected to hold the HashMap written by saveCache.
        return (HashMap<String, String>) TPFileHandle.readObjectFromPath(path);
    }

    /**
     * 把字典写入本地
     */
    private void saveCache() {
        String path = TPPathUtil.getFullPath("cacheFileBrokersDictionary.d", 8577914);
        TPFileSysUtil.writeObjectToFile(dictionaryCache, path);
    }

    /**
     * 把本地字典的md5发给服务器，请求字典数据
     */
    public void refreshDictionary() {
        String md5 = FILE_MD5;
        if (dictionaryCache != null) {
            // Looks up the stored version; with no cached dictionary this is null and the request
            // carries a null version.
            md5 = dictionaryCache.get(md5);
            requestDictionary(md5);
        }
    }

    /**
     * 校验字典md5是否有效
     *
     * @param dictMd5 服务器下发的字典md5
     * @return 是否相等
     */
    public boolean isDictionaryMd5Valid(String dictMd5) {
        boolean result = false;
        // A size of 0 or 1 means no broker entries, so the result stays false and callers refresh
        // even when the versions would match.
        if (dictionaryCache != null && dictionaryCache.size() != 0 && dictionaryCache.size() != 1) {
            String cacheDictMd5 = dictionaryCache.get(FILE_MD5);
            // dictMd5 must be non-null here once the cache holds entries.
            if (dictMd5.equals(cacheDictMd5)) {//一致
                result = true;
                QLog.dd(LOG_TAG, "本地字典md5未过期，不必拉取");
            } else {
                result = false;
                QLog.dd(LOG_TAG, "本地字典md5过期，需要向服务器拉取最新的字典数据");
            }
        }
        return result;
    }

    /**
     * 取消上一次请求，向服务器请求字典数据
     */
    private void requestDictionary(String dictMd5) {
        HKLevelTwoDataCallCenter.getInstance().cancelRequest(pendingRequestId);
        pendingRequestId = HKLevelTwoDataCallCenter.getInstance().requestBrokerDict(dictMd5, this);
    }

    /**
     * 更新本地的字典
     *
     * @param object 请求返回的内容
     */
    @Override
    public void onSuccess(Object object) {
        QLog.dd(LOG_TAG, "拉取服务器的最新字典数据成功");

        BrokersDictionaryData brokersDictionaryData = (BrokersDictionaryData) object;
        // Replaces the cache only when the data is well-formed and its version differs from the
        // cached one; with an empty local cache the version check is false, so any valid reply is
        // taken.
        if (isValidDictionary(brokersDictionaryData) && !isDictionaryMd5Valid(brokersDictionaryData.getCurrentVersion())) {//字典合法 并且是最新的，进行更新
            dictionaryCache = brokersDictionaryData.getDictionaryData();
            // The server's map itself becomes the cache, and the version is added into it before
            // it is saved, so the file holds both.
            dictionaryCache.put(FILE_MD5, brokersDictionaryData.getCurrentVersion());
            saveCache();
            resetRetry();
            // Lets listeners redraw broker names after the dictionary changes.
            Intent intent = new Intent("com.tencent.portfolio.BROKERS_LIST_UPDATE_ACTION");
            PConfigurationCore.sApplicationContext.sendBroadcast(intent);
            QLog.dd(LOG_TAG, "拉取服务器的最新字典数据成功,写入的字典大小为:" + dictionaryCache.size());
        } else {
            // A reply that was received but rejected still ends the retry cycle.
            resetRetry();
            QLog.dd(LOG_TAG, "拉取服务器的字典不是最新的或者内容不合法，不需要进行覆盖");
        }
    }

    /**
     * 请求返回失败，加入定时器进行重试
     *
     * @param errorCode errorCode
     * @param subErrorCode subErrorCode
     */
    @Override
    public void onFailed(int errorCode, int subErrorCode) {
        QLog.de(LOG_TAG, "拉取服务器的最新字典数据失败");
        scheduleRetry();
    }

    private boolean isValidDictionary(BrokersDictionaryData dictionaryData) {
        boolean result = false;
        if (dictionaryData == null) {
            result = false;
        } else {
            HashMap<String, String> dictionary = dictionaryData.getDictionaryData();
            String currentVersion = dictionaryData.getCurrentVersion();
            // Requires more than one entry and a non-empty version; a null dictionary map from the
            // reply would throw here.
            if (dictionary.size() > 1 && isNotEmpty(currentVersion)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isNotEmpty(String s) {
        if (s != null && !s.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 给broker数据应用本地的字典
     *@param brokersQueue brokersQueue
     * @return BrokersQueue
     */
    public HKBrokersQueue applyDictionary(HKBrokersQueue brokersQueue, int brokersCount) {
        List<HKBrokersItem> brokersItemList = brokersQueue.getBrokersItems();
        // If brokersCount exceeds the list size, no names are applied and the queue comes back
        // unchanged.
        if (brokersItemList != null && brokersCount <= brokersItemList.size()) {
            for (int i = 0; i < brokersCount; i++) {
                HKBrokersItem item = brokersItemList.get(i);
                // Items with a null id, the padding items added by the parsers, are left as they
                // are.
                if (item.brokersId != null) {
                    // "-0" and "+0" are not matched by BrokersParserUtil's separator pattern, so
                    // they arrive here as ids and are blanked instead of looked up.
                    if(isZeroChange(item.brokersId)){//如果为零变动，无论数据源返回何值，直接置空
                        item.brokersName = null;
                        item.brokersId = "";
                    }else {
                        // Unknown ids get a null name.
                        item.brokersName = dictionaryCache.get(item.brokersId);
                    }
                    brokersItemList.set(i, item);
                }
            }
            brokersQueue.setBrokersItems(brokersItemList);
        }
        return brokersQueue;
    }

    private boolean isZeroChange(String brokerId) {
        String noChangeBuy = "-0";
        String noChangeSell = "+0";
        return noChangeBuy.equals(brokerId) || noChangeSell.equals(brokerId);
    }

    private void resetRetry() {
        retryCount = 0;
        retryMultiplier = 1;
        // Drops any pending retry timer so no further retries fire.
        TPTaskScheduler.shared().removeTask(TASK_ID);
    }

    private void scheduleRetry() {
        retryCount++;
        // First failure adds the task with delay 60; if it is still registered at the second
        // failure the multiplier becomes 2 and the delay 120, then 240 at the third.
        if (TPTaskScheduler.shared().hasTask(TASK_ID)) {
            retryMultiplier *= 2;
            int delay = RETRY_PERIOD * retryMultiplier;
            TPTaskScheduler.shared().updateTask(TASK_ID, delay);
        } else {
            TPTaskScheduler.shared().addTask(TASK_ID, this, RETRY_PERIOD);
        }
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        if (taskName != null && taskName.equals(TASK_ID)) {
            // Failures 1 to 3 each lead to another request; after the fourth failure retryCount is
            // 4, so the next tick resets and stops.
            if (retryCount <= 3) {
                refreshDictionary();
            } else {
                resetRetry();
            }
        }
    }
}
