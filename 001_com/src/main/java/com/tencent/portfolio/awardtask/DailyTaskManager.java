/*
 * Holds the passive task list fetched from the vtools domain and copies each task's JSON into
 * global storage. refresh starts an asynchronous request. On success the response is first parsed
 * into the in-memory map of shown task configs, then each task JSON entry is written to the
 * storage adapter under a "passiveTask_" key. Keys written this way are remembered, so
 * clearPassiveTasks can delete them along with the ids of the parsed configs before emptying both
 * in-memory collections.
 */
package com.tencent.portfolio.awardtask;

import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.data.DailyTaskConfigJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.utils.DailyConfigRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DailyTaskManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DailyTaskManager ourInstance;
    /**
     * Keyed by act_tid, and filled by parseDailyTasks with only the configs whose is_show is "1".
     */
    private HashMap<String, TaskConfig> taskConfigs = new HashMap<>();
    /**
     * Ids written to storage by saveTaskJson in this process; each storage key is the id with the
     * "passiveTask_" prefix.
     */
    private final HashSet<String> savedTaskKeys = new HashSet<>();

    private DailyTaskManager() {

    }

    public static DailyTaskManager getInstance() {
        if (ourInstance == null) {
            synchronized (DailyTaskManager.class) {
                if (ourInstance == null) {
                    ourInstance = new DailyTaskManager();
                }
            }
        }
        return ourInstance;
    }

    public void clearPassiveTasks() {
        // 清理全局缓存中的被动任务
        if (SdGlobalConfigs.getStorageAdapter() != null) {
            // Ids in taskConfigs and keys written by saveTaskJson in this process are removed.
            HashSet<String> tids = new HashSet<>(savedTaskKeys);
            // The set merges both sources, so an id that was both parsed and saved gets a single
            // remove call.
            if (taskConfigs != null) tids.addAll(taskConfigs.keySet());
            if (!tids.isEmpty()) {
                for (String tid : tids) {
                    SdGlobalConfigs.getStorageAdapter().removeGlobalItem(PConfiguration.sApplicationContext, "passiveTask_" + tid, new SdCallback() {
                        @Override
                        public void resolve(Object value) {

                        }

                        @Override
                        public void reject(Object error) {

                        }
                    });
                }
            }
        }
        // 清理被动任务
        taskConfigs.clear();
        // Both collections are emptied even when there is no storage adapter, so the in-memory
        // state is reset either way.
        savedTaskKeys.clear();
    }

    public void refresh() {
        // 请求新的被动任务
        requestConfig();
    }

    private void requestConfig() {
        // The config is fetched from the vtools host at index 0, and DailyConfigRequest parses it
        // as DailyTaskConfigJson.
        String host = DomainManager.INSTANCE.getVToolsDomain(0);
        String url = host + "/resources/vtools/app_passive_tasks_utf8.json";
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        DailyConfigRequest request = new DailyConfigRequest();
        request.requestData(reqStruct, DailyTaskConfigJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseObj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleConfigResponse((DailyTaskConfigJson) responseObj, requestStruct);
            }

            // A failed request changes nothing, so configs from an earlier success stay in place.
            @Override
            public void commonRequestFail(int failType, int httpRspCode, String errInfo, TPAsyncRequest.AsyncRequestStruct requestStruct) {

            }

            // Parsing runs before saving; the two steps read different fields of the same response
            // (mDailyTasks and mTaskJson), so either one can act while the other returns early.
            public void handleConfigResponse(DailyTaskConfigJson response, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // 解析被动任务
                parseDailyTasks(response);
                // 保存被动任务
                saveTaskJson(response);
            }

        });
    }

    /**
     * A null or empty task list returns early and keeps the previous configs; otherwise the map is
     * rebuilt from scratch. Example: tasks ("2", is_show "1") and ("11", is_show "0") leave only
     * "2" in the map, and two shown entries with the same act_tid keep the later one.
     */
    public void parseDailyTasks(DailyTaskConfigJson response) {
        if (response == null) return;
        if (response.mDailyTasks == null) return;
        if (response.mDailyTasks.isEmpty()) return;

        taskConfigs.clear();
        for (TaskConfig config : response.mDailyTasks) {
            // 只保存需要展示的task配置
            if ("1".equals(config.is_show)) {
                taskConfigs.put(config.act_tid, config);
            }
        }
    }


    /**
     * Returns null for ids that are not shown or have not been parsed yet.
     */
    public TaskConfig getTaskConfig(String actTid) {
        return taskConfigs.get(actTid);
    }


    private void saveTaskJson(DailyTaskConfigJson response) {
        if (response == null || response.mTaskJson == null || response.mTaskJson.isEmpty()) return;
        try {
            long startTime = System.currentTimeMillis();
            for (Map.Entry<String, String> entry : response.mTaskJson.entrySet()) {
                // Entries with an empty key are skipped, so no bare "passiveTask_" key is ever
                // written.
                if (TextUtils.isEmpty(entry.getKey())) continue;
                // Without a storage adapter nothing is written or recorded, though the loop still
                // visits every entry.
                if (SdGlobalConfigs.getStorageAdapter() != null) {
                    QLog.d("DailyTaskManager setGlobalItem", entry.getValue());
                    // The key is recorded before the asynchronous write is issued, so
                    // clearPassiveTasks tries to remove it even if the write has not completed or
                    // was rejected.
                    savedTaskKeys.add(entry.getKey());
                    SdGlobalConfigs.getStorageAdapter().setGlobalItem(PConfiguration.sApplicationContext, "passiveTask_" + entry.getKey(), entry.getValue(), new SdCallback() {
                        @Override
                        public void resolve(Object value) {
                        }
                        @Override
                        public void reject(Object error) {
                        }
                    });
                }
            }
            QLog.d("DailyTaskManager setGlobalItem cost:" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.toString();
        }
    }
}
