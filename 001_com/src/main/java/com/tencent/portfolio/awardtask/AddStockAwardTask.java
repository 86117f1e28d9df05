/*
 * Defines a three-step add-to-watchlist guide on top of AbstractAwardTask. Each step picks a
 * TaskPopConfig by current_index and locate_ele, falls back to built-in text, and shows an arrow
 * bubble. The completion requests start only once step "2" is recorded complete on the activity.
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;

public class AddStockAwardTask extends AbstractAwardTask {
    public AddStockAwardTask(TaskConfig config) {
        super(config);
    }

    @Override
    public void triggerStep(String step, ViewGroup container, View triggerView, String text){
        // step must be non-null, because switching on a null String throws NullPointerException.
        // Unknown steps show no popup, and the text argument is not used here.
        switch(step) {
            case "0":
                // 引导点击搜索
                TaskPopConfig pop0 = null;
                // The first entry matching both keys wins. If a matched entry has empty text, the
                // default is written into it, which changes the shared config list.
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if ("zixuan".equals(pc.current_index) && "zixuansearch".equals(pc.locate_ele)) {
                            pop0 = pc;
                            break;
                        }
                    }
                }
                if (pop0 == null) {
                    pop0 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop0.text)) {
                    pop0.text = "点击搜索股票";
                }
                // Steps "0" and "1" use a gap of 15; step "2" uses the default gap of 0.
                showPopup("0", container, triggerView, pop0, 15);
                break;
            case "1":
                // 查看一只股票
                TaskPopConfig pop1 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if ("search".equals(pc.current_index) && "search".equals(pc.locate_ele)) {
                            pop1 = pc;
                            break;
                        }
                    }
                }
                if (pop1 == null) {
                    pop1 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop1.text)) {
                    pop1.text = "搜索或查看任意一只股票";
                }
                showPopup("1", container, triggerView, pop1, 15);
                break;
            case "2":
                // 添加股票到自选
                TaskPopConfig pop2 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if ("stockdetail".equals(pc.current_index) && "stockdetailadd".equals(pc.locate_ele)) {
                            pop2 = pc;
                            break;
                        }
                    }
                }
                if (pop2 == null) {
                    pop2 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop2.text)) {
                    pop2.text = "添加到自选，即可获得奖励";
                }
                showPopup("2", container, triggerView, pop2);
                break;
        }
    }

    @Override
    public void startTask(Activity activity, ViewGroup container) {
        // 最后一步完成后才触发任务
        if (isStepComplete2(activity, "2")) {
            super.startTask(activity, container);
        }
    }

    @Override
    protected void showRewardPopup(ViewGroup container, AwardCompleteJson aw) {
        // The reward popup uses the dip2px value for 67 instead of the base 55. Banner guide "3"
        // is dismissed after the popup is shown.
        super.showRewardPopup(container, aw, JarEnv.dip2px(container.getContext(), 67));
        TPBannerBubbleManager.getInstance().dismissBannerGuide("3");
    }
}
