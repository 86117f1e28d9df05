/*
 * Award task whose bubble only shows when the activity is an IAwardTaskContainer whose top page is
 * "stockDetailHangqing". The bubble is attached with a 67 dp offset, converted to pixels for the
 * host's display.
 */
package com.tencent.portfolio.awardtask.task;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.utils.TaskUtils;

public class AddStockAwardTask2 extends AbstractOperationTask {

    public AddStockAwardTask2(String type) {
        super(type);
    }

    /**
     * Activities that are not containers, or whose top page differs, get no call to the base
     * onShow and so show nothing.
     */
    @Override
    public void onShow(String currentPage, final Activity activity, ViewGroup anchorHost) {
        //需要验证当前tab处于哪一级页面，只有最浅层，才弹出气泡
        if (activity instanceof IAwardTaskContainer) {
            if (TaskUtils.isTopPage("stockDetailHangqing", (IAwardTaskContainer) activity)) {
                super.onShow(currentPage, activity, anchorHost);
            }
        }
    }

    @Override
    public void attachBubble(ViewGroup anchorHost, TaskConfig taskConfig, AwardCompleteJson param) {
        super.attachBubbleWithOffset(anchorHost, taskConfig, param, JarEnv.dip2px(anchorHost.getContext(), 67.0F));
    }

}
