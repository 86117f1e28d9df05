/*
 * A reward task whose three guided steps show bubbles matched to the page and element key pairs
 * zixuan/zixuansearch, search/search and stockdetail/stockDetailHangqing. triggerStep takes each
 * step's bubble config from the task's pop list and fills in default text where it is missing.
 * Step "2" gets its own countdown bubble. When that countdown reaches zero, the bubble completes
 * the step and calls startTask again, which goes on to the base flow only once isStepComplete2 is
 * true for step "2".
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

public class ReadHangqingAwardTask extends AbstractAwardTask {


    public ReadHangqingAwardTask(TaskConfig taskinfo) {
        super(taskinfo);
    }

    @Override
    public void startTask(Activity activity, ViewGroup viewGroup) {
        // The base start is skipped unless isStepComplete2 reports true for step "2". The timer
        // callback below re-enters here after it completes that step.
        if (isStepComplete2(activity, "2")) {
            super.startTask(activity, viewGroup);
        }
    }

    @Override
    protected void showRewardPopup(ViewGroup container, AwardCompleteJson completeJson) {
        // 67 dp is converted to pixels for the current screen before it is passed to the base
        // popup, and the banner guide keyed "3" is then dismissed.
        super.showRewardPopup(container, completeJson, JarEnv.dip2px(container.getContext(), 67));
        TPBannerBubbleManager.getInstance().dismissBannerGuide(String.valueOf(3));
    }

    @Override
    public void triggerStep(String step, final ViewGroup container, View targetView, String actTid) {
        // Each case takes the first pop config that matches its current_index/locate_ele pair, or
        // a blank one if none matches. Any other step string does nothing.
        switch (step) {
            case "0":
                TaskPopConfig pop = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("zixuan".equals(_pop.current_index) && "zixuansearch".equals(_pop.locate_ele)) {
                            pop = _pop;
                            break;
                        }
                    }
                }
                if (pop == null) {
                    pop = new TaskPopConfig();
                }
                // Empty text is replaced with a default. When the config came from the list, this
                // writes into the shared task config itself.
                if (TextUtils.isEmpty(pop.text)) {
                    pop.text = "点击搜索股票";
                }
                showPopup("0", container, targetView, pop, 15);
                break;
            case "1":
                TaskPopConfig pop1 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("search".equals(_pop.current_index) && "search".equals(_pop.locate_ele)) {
                            pop1 = _pop;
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
                showPopup("1", container, targetView, pop1, 15);
                break;
            case "2":
                TaskPopConfig pop2 = null;
                if (config.task_pop_config != null && !config.task_pop_config.isEmpty()) {
                    for (TaskPopConfig _pop : config.task_pop_config) {
                        if ("stockdetail".equals(_pop.current_index) && "stockDetailHangqing".equals(_pop.locate_ele)) {
                            pop2 = _pop;
                            break;
                        }
                    }
                }
                if (pop2 == null) {
                    pop2 = new TaskPopConfig();
                }
                if (TextUtils.isEmpty(pop2.text)) {
                    pop2.text = "浏览行情页卡15秒";
                }
                // Step "2" goes through tryShowPopup with a margin of 65 instead of showPopup.
                tryShowPopup("2", container, targetView, pop2, 65, false, 0, false, 0);
                break;
        }
    }

    @Override
    protected void showNoArrowBubble(String step, final ViewGroup container, TaskPopConfig pop, int bubbleTopMargin) {
        // Only step "2" gets the timer bubble; every other step falls through to the base bubble.
        if ("2".equals(step)) {
            // Nothing is shown or marked as started once the task is cancelled or when no config
            // is given.
            if (cancelled || pop == null) {
                return;
            }
            markStepStarted(container, "2");
            final TimerNoArrowBubbleComponent component = new TimerNoArrowBubbleComponent();
            component.setYOffset(bubbleTopMargin);
            component.setText(pop.text);
            // Defaults of 3 and 15 seconds apply when the config strings are empty or cannot be
            // parsed. For example, count_down "20" gives 20, while "abc" keeps 15.
            int holdSecond = 3;
            int countDownSecond = 15;
            if (!TextUtils.isEmpty(pop.hold_second)) {
                try {
                    holdSecond = Integer.parseInt(pop.hold_second);
                } catch (NumberFormatException e) {

                }
            }
            if (!TextUtils.isEmpty(pop.count_down)) {
                try {
                    countDownSecond = Integer.parseInt(pop.count_down);
                } catch (NumberFormatException e) {

                }
            }
            component.setTimer(countDownSecond, holdSecond, true);
            if (!TextUtils.isEmpty(config.arrow_color)) {
                component.setBgColor(config.arrow_color);
            }
            if (!TextUtils.isEmpty(config.pop_text_color)) {
                component.setTextColor(config.pop_text_color);
            }
            // The guide overlays the whole container at alpha 150 with auto dismiss turned off, so
            // the close and timer callbacks decide when it is dismissed.
            TPGuideBuilder builder = new TPGuideBuilder();
            builder.setTargetView(container)
                    .setAlpha(150)
                    .setAutoDismiss(false)
                    .setOverlayTarget(true)
                    .setOutsideTouchable(true);
            builder.addComponent(component);

            final TPFunctionGuide guide = builder.createGuide();
            component.setCloseListener(new NoArrowBubbleComponent.CloseListener() {
                @Override
                public void onClose(boolean indeed) {
                    guide.dismiss();
                    // Only a close with indeed set to true clears the step task; any other close
                    // just hides the guide.
                    if (indeed) {
                        clearStepTask(container, actTid);
                    }
                }
            });
            component.setTimerListener(new TimerNoArrowBubbleComponent.TimerListener() {
                @Override
                public void onTimeout(int secondLeft) {
                    // Ticks above zero are ignored. At zero the step is completed and the task is
                    // restarted, but only while the hosting Activity is neither finishing nor
                    // destroyed.
                    if (secondLeft <= 0) {
                        completeStep(container, "2");
                        if (container.getContext() instanceof Activity
                                && !((Activity) container.getContext()).isFinishing()
                                && !((Activity) container.getContext()).isDestroyed()) {
                            startTask((Activity) container.getContext(), container);
                        }
                    }
                }
            });
            guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onGuideShown() {

                }

                @Override
                public void onGuideDismiss() {
                    // After the guide is dismissed, the component recomputes its y offset.
                    component.updateYOffset();
                }
            });
            // The component receives the guide before it is shown, and the guide is stored as this
            // step's bubble after showing.
            component.setGuide(guide);
            guide.showGuideView(container, false);
            setStepBubble(container, step, guide);
        } else {
            super.showNoArrowBubble(step, container, pop, bubbleTopMargin);
        }
    }
}
