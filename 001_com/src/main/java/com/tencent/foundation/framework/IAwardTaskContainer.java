/*
 * Defines a container that tracks award tasks by task ID, keeping started and completed flags for
 * each step and the guide bubbles shown for them. Bubble state is stored as an ordinary step named
 * BUBBLE_STEP, so the default bubble methods just forward to the step methods. Implementers supply
 * the step records, the bubble storage and the binding of a task to a bubble. The defaults also
 * route page checks and return an empty page-task list.
 */
package com.tencent.foundation.framework;

import android.text.TextUtils;

import com.tencent.foundation.framework.task.TaskBubble;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

import java.util.Collections;
import java.util.List;

/**
 * 任务中心-容器
 */
public interface IAwardTaskContainer {
    /**
     * 是否在任务中
     */
    boolean isInTask(String taskID);

    /**
     * 是否是任务页面
     */
    boolean isTaskPage();

    /**
     * 是否任务步骤已经开始（比如引导图，或者对话框这种，是否已经开始）
     */
    boolean isStepStarted(String taskID, String step);

    /**
     * 任务某一步骤已经开始
     */
    void setStepStarted(String taskID, String step, boolean started);

    /**
     * 查看任务某一步骤是否已经完成
     */
    boolean isStepComplete(String taskID, String step);

    /**
     * 任务某一步骤已经完成
     */
    void setStepComplete(String taskID, String step, boolean complete);

    /**
     * 任务结束
     */
    void clearTask(String taskID);

    /**
     * 设置任务气泡视图
     *
     * @param bubble 气泡对象
     */
    void addBubble(TPFunctionGuide bubble);

    /**
     * 移除一个任务气泡
     *
     * @param bubble 气泡对象
     * @return true, 气泡已被移除。false,没有对应的气泡可被移除
     */
    boolean removeBubble(TPFunctionGuide bubble);

    /**
     * 在原有的泡泡上重新设置新的泡泡
     */
    void setBubble(String taskID, String step, TPFunctionGuide bubble);

    /**
     * Keyed by the same task ID and step pair as the three-argument setBubble, and it hands back
     * the guide object instead of a flag.
     */
    TPFunctionGuide dismissBubble(String taskID, String step);

    /**
     * 运营弹窗（动画、每日任务）正在显示
     */
    void setOperationShown(boolean shown);

    /**
     * 气泡所在的步骤名（气泡的开始/完成记在任务的这一步骤上）
     */
    String BUBBLE_STEP = "task_bubble";

    /**
     * 正在进行中的任务（act_tid）
     */
    List<String> getAllInTask();

    /**
     * 按气泡 id 保存任务气泡
     */
    void setBubble(String bubbleId, TaskBubble bubble);

    /**
     * 任务使用哪个气泡
     */
    void bindTaskBubble(String taskID, String bubbleId);

    /**
     * 任务绑定的气泡，没有时为 null
     */
    TaskBubble getBubble(String taskID);

    default boolean isBubbleStarted(String taskID) {
        // Bubble start is not a separate field: it reads the started flag of step BUBBLE_STEP, so
        // setStepStarted(taskID, BUBBLE_STEP, ...) changes it too.
        return isStepStarted(taskID, BUBBLE_STEP);
    }

    default void setBubbleStarted(String taskID, boolean started) {
        setStepStarted(taskID, BUBBLE_STEP, started);
    }

    default void setBubbleComplete(String taskID, boolean complete) {
        // No default reads bubble completion back, so use isStepComplete(taskID, BUBBLE_STEP).
        setStepComplete(taskID, BUBBLE_STEP, complete);
    }

    /**
     * 空的 taskID 问是否任务页面，否则问是否在这个任务中
     */
    default boolean isTaskPage(String taskID) {
        // TextUtils.isEmpty counts both null and "" as empty. For example, "" goes to isTaskPage()
        // and "t1" goes to isInTask("t1").
        return TextUtils.isEmpty(taskID) ? isTaskPage() : isInTask(taskID);
    }

    /**
     * 页面带过的全部任务（act_tid）；不是页面的容器没有
     */
    default List<String> getAllPageTask() {
        // The shared empty list is immutable, so callers must not add to this default result.
        return Collections.emptyList();
    }
}
