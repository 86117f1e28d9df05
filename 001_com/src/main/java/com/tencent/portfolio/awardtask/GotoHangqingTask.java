/*
 * Award task created by AwardTaskManager for id "11". Step "0" shows a bubble with the text from
 * the first matching pop config. If no text is set, a default text asking the user to view the
 * quote card for three seconds is used. Once the no-arrow bubble is shown, a handler waits 3000
 * ms. If the hosting activity is still alive, it then calls startTask, which goes on only when
 * step "0" is complete. cancel clears pending handler callbacks.
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;

public class GotoHangqingTask extends AbstractAwardTask {

    public GotoHangqingTask(TaskConfig config) {
        super(config);
    }

    @Override
    public void startTask(Activity activity, ViewGroup container) {
        // Falls through to the base startTask only when step "0" is already complete for this
        // activity; otherwise nothing happens.
        if (isStepComplete2(activity, "0")) {
            super.startTask(activity, container);
        }
    }

    @Override
    protected void showRewardPopup(ViewGroup container, AwardCompleteJson complete) {
        // Shows the popup offset by 15 dp, then dismisses banner guide "21".
        super.showRewardPopup(container, complete, JarEnv.dip2px(
                container.getContext(), 15.0F));
        TPBannerBubbleManager.getInstance().dismissBannerGuide("21");
    }

    /**
     * Replaced each time showNoArrowBubble runs, so cancel clears only the most recent handler.
     */
    public Handler handler;

    @Override
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void triggerStep(String stepId, ViewGroup container, View otherView, String param) {
        switch (stepId) {
            case "0":// 浏览行情页：3秒
                // Uses the first pop config with current_index "hangqing" and locate_ele
                // "hangqingsegment". If there is none, an empty config is used instead.
                TaskPopConfig config02 = null;
                if (this.config.task_pop_config != null && !this.config.task_pop_config.isEmpty
                        ()) {
                    for (TaskPopConfig config1 : this.config.task_pop_config) {
                        if ("hangqing".equals(config1.current_index) && "hangqingsegment".equals
                                (config1.locate_ele)) {
                            config02 = config1;
                            break;
                        }
                    }
                }
                if (config02 == null) {
                    config02 = new TaskPopConfig();
                }

                // When a matching config has no text, the default is written into that shared
                // config object itself.
                if (TextUtils.isEmpty(config02.text)) {
                    config02.text = "浏览行情卡3秒，可获得奖励";
                }

                tryShowPopup("0", container, otherView, config02,
                        16, false, 300L,
                        false, 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void showNoArrowBubble(String stepId, ViewGroup container, TaskPopConfig config,
            int span) {
        super.showNoArrowBubble(stepId, container, config, span);
        // new Handler() uses the calling thread's looper, so the delayed check runs on that
        // thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips startTask if the activity is finishing or destroyed by the time the
                // 3-second delay ends.
                if (container.getContext() instanceof Activity
                        && !((Activity) container.getContext()).isFinishing()
                        && !((Activity) container.getContext()).isDestroyed()) {
                    startTask((Activity) container.getContext(), container);
                }
            }
        }, 3000);
    }
}
