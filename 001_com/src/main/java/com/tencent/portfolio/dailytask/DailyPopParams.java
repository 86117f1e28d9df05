/*
 * Plain holder for the anchor view, container, display time and award container that a task bubble
 * uses.
 */
package com.tencent.portfolio.dailytask;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.IAwardTaskContainer;

/**
 * 任务气泡展示的条件参数
 */
public class DailyPopParams {
    public View anchorView;
    public ViewGroup container;
    public long showTime;
    public IAwardTaskContainer awardContainer;
}
