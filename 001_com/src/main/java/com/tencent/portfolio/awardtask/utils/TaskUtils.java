/*
 * Helpers for the award-task feature that guard against a null container or empty ids before
 * delegating to an IAwardTaskContainer, and that read TaskConfig objects held by the
 * OperationTaskManager singleton. One path turns a loosely typed Map (scalar entries plus two
 * nested lists of maps) into a TaskConfig whose fields are all strings. The other helpers query
 * that parsed config, mainly the locate_ele of its pop-config entries. They find which task in the
 * container owns a bubble, resolve the element a task points at, detect countdown tasks and build
 * the share query string.
 */
package com.tencent.portfolio.awardtask.utils;

import android.text.TextUtils;

import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.framework.task.TaskBubble;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.TaskConstants;
import com.tencent.portfolio.awardtask.bubbles.BubbleSupport;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.dailytask.data.ToastConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskUtils {

    /**
     * Does nothing when the container is null or the tid is empty, so callers need not check
     * either.
     */
    public static void clearContainerTask(String tid,IAwardTaskContainer container){
        if(container != null && !TextUtils.isEmpty(tid)) {
            container.clearTask(tid);
        }
    }

    /**
     * A null container counts as "not in task"; the tid itself is passed to the container
     * unchecked.
     */
    public static boolean isTaskInContainer(String tid,IAwardTaskContainer container){
        return container!=null && container.isInTask(tid);
    }

    public static TaskConfig getTaskConfig(String tid){
        return OperationTaskManager.getInstance().getTaskConfig(tid);
    }

    public static void markBubbleComplete(String targetTid,IAwardTaskContainer container){
        if(container != null && !TextUtils.isEmpty(targetTid)){
            container.setBubbleComplete(targetTid,true);
        }
    }

    /**
     * Stores the bubble under bubbleId first and only then links targetTid to that id. Only
     * bubbleId is checked for emptiness, so an empty targetTid is still bound.
     */
    public static void bindBubbleToTask(String targetTid, String bubbleId, IAwardTaskContainer container, TaskBubble bubble){
        if(container != null && !TextUtils.isEmpty(bubbleId)) {
            container.setBubble(bubbleId, bubble);
            container.bindTaskBubble(targetTid,bubbleId);
        }
    }

    /**
     * The key is used as given for the lookup; null comes back both for a null container or empty
     * key and for whatever the container returns on a miss.
     */
    public static TaskBubble getTaskBubble(String targetTid, IAwardTaskContainer container){
        if(container != null && !TextUtils.isEmpty(targetTid)) {
            return container.getBubble(targetTid);
        }
        return null;
    }

    /**
     * The bubble id is used as the lookup key, and nothing happens when no bubble is registered
     * under it.
     */
    public static void dismissPop(String bubbleId, IAwardTaskContainer container){
        TaskBubble bubble = getTaskBubble(bubbleId, container);
        if(bubble != null){
            bubble.dismissBubble();
        }
    }

    public static void markBubbleStarted(String targetTid,IAwardTaskContainer container){
        if(container != null && !TextUtils.isEmpty(targetTid)){
            container.setBubbleStarted(targetTid,true);
        }
    }

    /**
     * Each scalar field is copied through getMapValue, so a missing key leaves that field null
     * rather than empty. The two nested lists are parsed by their own helpers. taskForm must be
     * non-null, because Map.get on a null map throws. mShareCode is not set here.
     */
    public static TaskConfig parseTaskConfig(Map taskForm) {

        TaskConfig taskConfig = new TaskConfig();

        taskConfig.act_tid = getMapValue(taskForm,"act_tid");

        taskConfig.act_actid = getMapValue(taskForm,"act_actid");
        taskConfig.act_id = getMapValue(taskForm,"act_id");
        taskConfig.task_ticket = getMapValue(taskForm,"task_ticket");
        taskConfig.arrow_color = getMapValue(taskForm, "arrow_color");
        taskConfig.pop_result_back_url = getMapValue(taskForm,"pop_result_back_url");
        taskConfig.pop_text_color = getMapValue(taskForm,"pop_text_color");

        taskConfig.toast_right_btn_img = getMapValue(taskForm,"toast_right_btn_img");
        taskConfig.is_show_toast = getMapValue(taskForm,"is_show_toast");
        taskConfig.bar_text = getMapValue(taskForm,"bar_text");
        taskConfig.is_show_snackbar = getMapValue(taskForm,"is_show_snackbar");
        taskConfig.small_reward_logo = getMapValue(taskForm,"small_reward_logo");
        taskConfig.toast_right_btn_text = getMapValue(taskForm,"toast_right_btn_text");
        taskConfig.countdown_logo = getMapValue(taskForm,"countdown_logo");

        taskConfig.task_pop_config = parseTaskPopConfigs(taskForm);
        taskConfig.task_map = parseToastConfigs(taskForm);

        return taskConfig;
    }

    /**
     * Returns null when "task_map" is absent or is not a List, but an empty list when it is a List
     * with no Map elements. Non-Map elements are skipped silently. For example, [{type:1}, "x"]
     * gives one ToastConfig with type "1" and null text and image.
     */
    private static List<ToastConfig> parseToastConfigs(Map taskForm) {
        if (taskForm.get("task_map") instanceof List) {
            List<Map> maps = (List)taskForm.get("task_map");

            List<ToastConfig> toastConfigs = new ArrayList<>();

            for (Object object : maps) {
                if (object instanceof Map) {
                    ToastConfig toastConfig = new ToastConfig();
                    Map map = (Map)object;

                    toastConfig.type = getMapValue(map,"type");
                    toastConfig.toast_text = getMapValue(map,"toast_text");
                    toastConfig.toast_img_url = getMapValue(map,"toast_img_url");

                    toastConfigs.add(toastConfig);
                }
            }
            return toastConfigs;
        }
        return null;
    }

    /**
     * Follows the same null-versus-empty rule as parseToastConfigs. List order is kept, and
     * getFirstLocateElement and isLastLocateCountDown depend on that order.
     */
    private static List<TaskPopConfig> parseTaskPopConfigs(Map taskForm) {
        if (taskForm.get("task_pop_config") instanceof List) {
            List<Map> maps = (List)taskForm.get("task_pop_config");

            List<TaskPopConfig> configs = new ArrayList<>();

            for (Object object : maps) {
                if (object instanceof Map) {
                    TaskPopConfig taskPopConfig = new TaskPopConfig();
                    Map map = (Map)object;
                    taskPopConfig.tid = getMapValue(map,"tid");
                    taskPopConfig.actid = getMapValue(map,"actid");
                    taskPopConfig.text = getMapValue(map,"text");

                    taskPopConfig.current_index = getMapValue(map,"current_index");
                    taskPopConfig.locate_ele = getMapValue(map,"locate_ele");
                    taskPopConfig.share_tid_stat = getMapValue(map,"share_tid_stat");
                    taskPopConfig.hold_second = getMapValue(map,"hold_second");
                    taskPopConfig.count_down = getMapValue(map,"count_down");
                    // The map key "count_down_text" is read into the camel-case field
                    // countDownText.
                    taskPopConfig.countDownText = getMapValue(map,"count_down_text");

                    configs.add(taskPopConfig);
                }
            }
            return configs;
        }
        return null;
    }

    /**
     * Converts any value with toString, so an Integer 5 becomes "5" and a Double 5.0 becomes
     * "5.0". Nested maps or lists would become their string form.
     */
    private static String getMapValue(Map taskForm,String key){
        return taskForm.get(key) != null ? taskForm.get(key).toString() : null;
    }

    /**
     * Concatenates act_tid and act_actid, so "11" and "7" give "task_11_7". Null fields appear as
     * the text "null", and a null config yields "".
     */
    public static String buildTaskKey(TaskConfig taskConfig){
        if(taskConfig == null)
            return "";
        return "task_"+taskConfig.act_tid + "_" + taskConfig.act_actid;
    }

    /**
     * Walks the container's tasks in iteration order and returns the first one whose bubble
     * matches. Known tasks are matched through BubbleSupport, all others through their pop-config
     * locate_ele. It returns "" when the id is empty, the container is null, or no task matches.
     */
    public static String findBubbleTask(String bubbleId, IAwardTaskContainer container) {
        if (!TextUtils.isEmpty(bubbleId) &&
                container!=null &&
                container.getAllInTask() != null &&
                !container.getAllInTask().isEmpty()) {

            for (String s : container.getAllInTask()) {

                if (TaskConstants.isKnownTask(s)) {
                    if (BubbleSupport.containsBubble(s, bubbleId)) {
                        return s;
                    }
                } else {
                    // 动态任务配置协议的写法
                    TaskConfig taskConfig = TaskUtils.getTaskConfig(s);

                    if (TaskUtils.hasLocateElement(taskConfig, bubbleId)) {
                        QLog.d("OperationTaskLog","动态任务:"+s+" 气泡:"+bubbleId);
                        return s;
                    }
                }

            }
        }
        return "";
    }

    /**
     * Returns true if any pop-config entry's locate_ele equals elementId exactly. It returns false
     * for a null config, an empty list or an empty elementId.
     */
    public static boolean hasLocateElement(TaskConfig taskConfig,String elementId){
        if (taskConfig != null) {
            List<TaskPopConfig> configs = taskConfig.task_pop_config;
            if (configs != null && !configs.isEmpty() && !TextUtils.isEmpty(elementId)) {
                for (TaskPopConfig taskPopConfig : configs) {
                    if (elementId.equals(taskPopConfig.locate_ele)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 第一个弹窗元素默认作为主气泡
     */
    public static String getFirstLocateElement(TaskConfig taskConfig){
        // Returns "" when there is no config or list, but can return null when the first entry has
        // no locate_ele.
        if(taskConfig != null) {
            List<TaskPopConfig> configs = taskConfig.task_pop_config;
            if (configs != null && !configs.isEmpty()) {
                return configs.get(0).locate_ele;
            }
        }
        return "";
    }

    // 是否为倒计时任务:最后一个配置的locate_ele是否为 hangQingCountDown,stockDetailCountDown
    public static boolean isCountDownTaskById(String taskid ){
        // An empty id or a tid with no stored config gives false.
        if(TextUtils.isEmpty(taskid))
            return false;
        TaskConfig taskConfig = TaskUtils.getTaskConfig(taskid);
        return isLastLocateCountDown(taskConfig);
    }

    /**
     * Only the last entry is checked. For example, [a, hangQingCountDown] gives true, while
     * [hangQingCountDown, a] gives false.
     */
    public static boolean isLastLocateCountDown(TaskConfig taskConfig){
        if(taskConfig != null) {
            List<TaskPopConfig> configs = taskConfig.task_pop_config;
            if (configs != null && !configs.isEmpty()) {
                String locateEle = configs.get(configs.size() - 1).locate_ele;

                if("hangQingCountDown".equals(locateEle)
                        || "stockDetailCountDown".equals(locateEle)){
                    return true;
                }
            }
        }

        return false;
    }

    public static String getLocateEleByTaskId(String tid){
        // An empty id yields "" without consulting the task manager.
        if(TextUtils.isEmpty(tid))
            return "";
        switch (tid){
            // 日历任务使用固定的locateElement
            case "55":
                return "newCalendarCountDown";
            default:
                TaskConfig taskConfig = TaskUtils.getTaskConfig(tid);
                // For any other tid, this uses the first pop-config element of the stored config,
                // or "" if none is stored.
                return getFirstLocateElement(taskConfig);
        }
    }

    /**
     * Known tasks map act_tid to a fixed element id, and a known tid that is not listed below
     * yields "". Unknown tasks, and a null config, fall through to getFirstLocateElement, which
     * gives "" for null.
     */
    public static String getLocateEleForTid(TaskConfig taskConfig){
        if (taskConfig!=null && TaskConstants.isKnownTask(taskConfig.act_tid)) {
            String actid = taskConfig.act_tid;

            switch (actid){
                case "2":
                    return "zixuansearch";
                case "22":
                    return "search";
                case "46":
                    return "selfStockFreeAdd";
                case "51":
                case "49":
                    return "hotRankMiddle";
                case "56":
                case "11":
                    return "hangQingCountDown";
                case "61":
                case "60":
                    return "stockdetailadd";
                case "64":
                    return "userHomePageFollow";
                case "69":
                    return "zixuanPageMiddle";
                default:
                    return "";
            }
        }
        return TaskUtils.getFirstLocateElement(taskConfig);
    }

    /**
     * Returns the first non-empty share stat in list order, and "" for a null list, an empty list
     * or when none is set.
     */
    public static String findFirstAvailableTaskName(List<String> tasks){
        if(tasks == null)
            return "";

        for(String tid : tasks){
            String shareTidStat = OperationTaskManager.getInstance().getShareTidStat(tid);
            if(!TextUtils.isEmpty(shareTidStat)){
                return shareTidStat;
            }
        }

        return "";
    }

    public static boolean isTaskPageShowing(IAwardTaskContainer container){
        if (container == null)
            return false;
        // The empty string is passed straight through as the container's argument.
        return container.isTaskPage("");
    }

    /**
     * Builds a query only when the container holds targetTid and its stored config has a share
     * code. For example, mShareCode "abc" with act_tid "11" and act_actid "7" gives
     * "share_code=abc&share_type=task_11_7". Every other case yields "".
     */
    public static String buildShareQuery(IAwardTaskContainer container,String targetTid){
        if(container != null && container.isInTask(targetTid)){
            TaskConfig taskConfig = OperationTaskManager.getInstance().getTaskConfig(targetTid);
            if(taskConfig != null){
                if(!TextUtils.isEmpty(taskConfig.mShareCode)){

                    String share = "share_code=" + taskConfig.mShareCode +
                            "&share_type=" + TaskUtils.buildTaskKey(taskConfig);

                    return share;
                }
            }
        }

        return "";
    }

    public static boolean isFeatureEnabled() {
        return false;
    }
}
