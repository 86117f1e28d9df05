/*
 * A mutable holder of one pop-up's inputs: where it mounts, whom it belongs to, its timing and
 * retries, its configs, the reward name and icon, and its display flags.
 */
package com.tencent.portfolio.awardtask.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;

/* 弹窗参数 */
public class PopParams {
    /* 弹窗容器 */
    public ViewGroup container;

    /* 业务身份参数 */
    public String taskTid;
    public String actId;
    public String popType;

    /* 弹窗挂载的 页面容器 */
    public IAwardTaskContainer taskContainer;
    public int displayMode;

    /* 弹窗挂载的 锚点view */
    public View anchorView;
    public int layoutMode;

    /* 弹窗时机延迟 */
    public long delayMs;
    public boolean autoDismiss;
    public int retryCount;

    /* 弹窗配置 */
    public TaskConfig taskConfig;
    public TaskPopConfig popConfig;

    public boolean stepSet;
    /**
     * Changed only through setStepIndex, which also sets stepSet. This lets callers tell an
     * explicit 0 from the default.
     */
    private int stepIndex;
    public boolean rewardLoaded;

    /* 奖励名称 */
    public String rewardName;
    /* 图标 */
    public Bitmap icon;

    /**
     * cancelable and shouldShow start as true; the other flags start as false.
     */
    public boolean cancelable = true;
    public boolean shouldShow = true;
    public boolean fromCache;

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
        stepSet = true;
    }

    public int getStepIndex() {
        return stepIndex;
    }
}
