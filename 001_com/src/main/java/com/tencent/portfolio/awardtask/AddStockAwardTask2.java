/*
 * Defines a four-step variant of the add-to-watchlist guide. Steps 0, 1 and 3 show arrow bubbles
 * the same way AddStockAwardTask does, while step 2 shows an arrowless countdown bubble on the
 * quote page. The step 2 bubble marks the step started when shown and complete only when its timer
 * reports zero remaining; every other step is completed as soon as its bubble appears. startTask
 * waits for step "3", so the ticket and taskdone requests run only after the add step's bubble has
 * been shown.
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
import com.tencent.portfolio.bannerbubble.NoArrowBubbleComponent;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.bannerbubble.TimerNoArrowBubbleComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

public class AddStockAwardTask2 extends AbstractAwardTask {
    public AddStockAwardTask2(TaskConfig config) {
        super(config);
    }

    @Override
    public void triggerStep(String step, ViewGroup container, View triggerView, String text){
        // A null step throws NullPointerException from the String switch. Steps outside "0" to "3"
        // are ignored.
        switch(step) {
            case "0":
                // 引导点击搜索
                TaskPopConfig pop0 = null;
                // The first entry matching both keys is used. Writing default text into a matched
                // entry changes the shared config list.
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if (("zixuan".equals(pc.current_index)) && "zixuansearch".equals(pc.locate_ele)) {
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
                // 行情页
                TaskPopConfig pop2 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if ("stockdetail".equals(pc.current_index) && "stockDetailHangqing".equals(pc.locate_ele)) {
                            pop2 = pc;
                            break;
                        }
                    }
                }
                if (pop2 == null) {
                    pop2 = new TaskPopConfig();
                }
                // Text priority for step 2: configured text first, then the caller's text
                // argument, then the built-in default. An empty caller text counts as missing.
                if (TextUtils.isEmpty(pop2.text)) {
                    if (TextUtils.isEmpty(text)) {
                        pop2.text = "浏览行情页卡3秒";
                    } else {
                        pop2.text = text;
                    }
                }
                // needArrow false routes this to the showNoArrowBubble override below. 65 becomes
                // the bubble's vertical gap, and delay 0 means a visible target shows at once.
                tryShowPopup("2", container, triggerView, pop2, 65, false, 0, false, 0);
                break;
            case "3":
                // 添加股票到自选
                TaskPopConfig pop3 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for(TaskPopConfig pc : config.task_pop_config) {
                        if ("stockdetail".equals(pc.current_index) && "stockdetailadd".equals(pc.locate_ele)) {
                            pop3 = pc;
                            break;
                        }
                    }
                }
                if (pop3 == null) {
                    pop3 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop3.text)) {
                    pop3.text = "添加到自选";
                }
                // Uses the base gap of 0.
                showPopup("3", container, triggerView, pop3);
                break;
        }
    }

    @Override
    public void startTask(Activity activity, ViewGroup container) {
        // 最后一步完成后才触发任务
        if (isStepComplete2(activity, "3")) {
            super.startTask(activity, container);
        }
    }

    @Override
    protected void showRewardPopup(ViewGroup container, AwardCompleteJson aw) {
        // Same reward offset of 67 and banner dismissal as AddStockAwardTask.
        super.showRewardPopup(container, aw, JarEnv.dip2px(container.getContext(), 67));
        TPBannerBubbleManager.getInstance().dismissBannerGuide("3");
    }

    @Override
    protected void showNoArrowBubble(String step, ViewGroup container, TaskPopConfig config, int offsetDp) {
        // 步骤2使用计时气泡，倒计时结束后标记步骤完成
        if ("2".equals(step)) {
            if (cancelled) return;
            if (config == null) return;
            // Recorded as started, not complete; completion waits for the timer callback below.
            markStepStarted(container, "2");

            TimerNoArrowBubbleComponent component = new TimerNoArrowBubbleComponent();
            component.setYGap(offsetDp);
            component.setText(config.text);
            // hold_second and count_down each default to 3 when empty or not an integer. For
            // example, count_down "5" with an empty hold_second gives setTimer(5, 3, true).
            int hold = 3;
            if (!TextUtils.isEmpty(config.hold_second)) {
                try{
                    hold = Integer.parseInt(config.hold_second);
                } catch(NumberFormatException nfe) {
                    nfe.toString();
                }
            }
            int count = 3;
            if (!TextUtils.isEmpty(config.count_down)) {
                try{
                    count = Integer.parseInt(config.count_down);
                } catch(NumberFormatException nfe) {
                    nfe.toString();
                }
            }
            component.setTimer(count, hold, true);

            // Colors come from this.config, the TaskConfig field, because the config parameter
            // here is the step's TaskPopConfig.
            if (!TextUtils.isEmpty(this.config.arrow_color)) {
                component.setBgColor(this.config.arrow_color);
            }
            if (!TextUtils.isEmpty(this.config.pop_text_color)) {
                component.setTextColor(this.config.pop_text_color);
            }

            TPGuideBuilder builder = new TPGuideBuilder();
            builder.setTargetView(container).setAlpha(150).setAutoDismiss(false).setOverlayTarget(true).setOutsideTouchable(true);
            builder.addComponent(component);

            final TPFunctionGuide guide = builder.createGuide();
            // Close handling matches the base bubbles: dismiss the guide, and clear the whole task
            // by actTid when clearAll is set.
            component.setCloseListener(new NoArrowBubbleComponent.CloseListener() {
                @Override
                public void onClose(boolean clearAll) {
                    guide.dismiss();
                    if (clearAll) {
                        clearStepTask(container, actTid);
                    }
                }
            });
            component.setTimerListener(new TimerNoArrowBubbleComponent.TimerListener() {
                @Override
                public void onTimeout(int remaining) {
                    // Only a report of zero or fewer remaining completes the step; earlier reports
                    // leave it started.
                    if (remaining <= 0) {
                        completeStep(container, "2");
                    }
                }
            });
            // Every dismissal, including the close listener's guide.dismiss, leads to cancelTimer
            // on the component.
            guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideDismiss() {
                    component.cancelTimer();
                }

                @Override
                public void onGuideShown() {
                }
            });

            guide.showGuideView(container, false);
            // The component receives the guide only after the guide has been shown.
            component.setGuide(guide);
            setStepBubble(container, step, guide);

            // Returning here keeps the base arrowless bubble from also being shown for step 2.
            return;
        }
        super.showNoArrowBubble(step, container, config, offsetDp);
    }
}
