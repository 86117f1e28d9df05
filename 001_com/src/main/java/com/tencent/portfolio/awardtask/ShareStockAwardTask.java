/*
 * A share reward task with three bubble steps, each matched from the pop list by the page and
 * element key pairs search/search, stockdetail/stockDetailShare and share/shareButton. A missing
 * config becomes a blank one, and empty text gets a built-in default that is written into the
 * matched config. startTask runs the base flow only when isStepComplete2 is true for step "2".
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;

public class ShareStockAwardTask extends AbstractAwardTask {


    public ShareStockAwardTask(TaskConfig taskinfo) {
        super(taskinfo);
    }

    @Override
    public void startTask(Activity activity, ViewGroup viewGroup) {
        // Without this check nothing starts, so the task stays idle until isStepComplete2 reports
        // step "2" as true.
        if (isStepComplete2(activity, "2")) {
            super.startTask(activity, viewGroup);
        }
    }

    @Override
    public void triggerStep(String step, final ViewGroup container, View targetView, String actTid) {
        // Any step other than "0", "1" or "2" matches no case and shows nothing.
        switch (step) {
            case "0":
                TaskPopConfig pop = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("search".equals(_pop.current_index) && "search".equals(_pop.locate_ele)) {
                            pop = _pop;
                            break;
                        }
                    }
                }
                if (pop == null) {
                    pop = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop.text)) {
                    pop.text = "搜索或查看任意一只股票";
                }
                showPopup("0", container, targetView, pop, 15);
                break;
            case "1":
                TaskPopConfig pop2 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("stockdetail".equals(_pop.current_index) && "stockDetailShare".equals(_pop.locate_ele)) {
                            pop2 = _pop;
                            break;
                        }
                    }
                }
                if (pop2 == null) {
                    pop2 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop2.text)) {
                    pop2.text = "点击分享";
                }
                // Step "1" uses the showPopup overload without a margin, unlike steps "0" and "2".
                showPopup("1", container, targetView, pop2);
                break;
            case "2":
                TaskPopConfig pop3 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("share".equals(_pop.current_index) && "shareButton".equals(_pop.locate_ele)) {
                            pop3 = _pop;
                            break;
                        }
                    }
                }
                if (pop3 == null) {
                    pop3 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop3.text)) {
                    pop3.text = "分享到外部，即可获得奖励";
                }
                // Step "2" passes a further argument of -1 after the margin of 15.
                showPopup("2", container, targetView, pop3, 15, -1);
                break;
        }
    }
}
