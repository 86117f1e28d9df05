package com.tencent.foundation.framework;

import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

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

    TPFunctionGuide dismissBubble(String taskID, String step);

    /**
     * 运营弹窗（动画、每日任务）正在显示
     */
    void setOperationShown(boolean shown);
}
