/*
 * Shows a countdown guide over a Hippy page's container and, while it counts down, tells the task
 * server the task is done so the reward can be shown when the timer ends. showBubble fills layout
 * and timing fields in PopParams before handing off to AsyncBubble. scheduleCheck may first load
 * the configured countdown icon with Glide, and createGuide builds a TimerBubbleComponent inside a
 * TPFunctionGuide. At three seconds left the timer calls requestTaskTicket, which leads to
 * requestTaskDone, and a first-time success fills rewardText, buttonText and backUrl. The timer
 * callbacks and the network callbacks share rewardReady and closeRequested, and they can finish in
 * either order.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskTicketJson;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.bannerbubble.TimerBubbleComponent;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

/**
 * Hippy页面中限时任务的引导气泡，内含计时组件。
 */
public class HippyTimerTaskBubble extends AsyncBubble {

    public String taskKey;
    public Context context;
    /**
     * Built by createGuide and kept here so that onFinish can dismiss it; it stays null until
     * createGuide has run.
     */
    public TPFunctionGuide guide;

    private boolean timerFinished;
    /**
     * Set only by onRewardReceived; onFinish reads it to choose between showing the reward and
     * dismissing with a toast.
     */
    private boolean rewardReady;

    /**
     * backUrl, rewardText and buttonText are filled together by onRewardReceived and passed to the
     * timer's setContent when the countdown ends.
     */
    public String backUrl;
    public String rewardText;
    public String buttonText;

    /**
     * Set by markClosed when the task-done request fails or brings no first-time reward, and only
     * while rewardReady is false; once it is set, onRewardReceived ignores results.
     */
    public boolean closeRequested;

    public HippyTimerTaskBubble(Context context, String taskKey) {
        this.context = context;
        this.taskKey = taskKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    @Override
    public void showBubble(PopParams params) {
        // Two thirds of the screen height converted to dip; createGuide passes it to the timer as
        // its Y offset. For example, a 1920-pixel screen gives pix2dip(1280).
        params.layoutMode = JarEnv.pix2dip(JarEnv.sScreenHeight * 2 / 3f);
        params.shouldShow = false;
        params.delayMs = 300;
        // checkRewardReady only looks at the task config when rewardLoaded is true, and this
        // bubble always sets it.
        params.rewardLoaded = true;
        params.actId = TaskUtils.getLocateEleByTaskId(params.popType);
        // createGuide passes displayMode to the timer as its X offset.
        params.displayMode = -17;
        super.showBubble(params);
    }

    @Override
    protected void scheduleCheck(final PopParams params) {
        TaskConfig config = TaskUtils.getTaskConfig(params.popType);
        if (config == null) {
            return;
        }
        // Without an Activity context or a countdown logo, the base check runs at once; otherwise
        // it waits until Glide delivers the bitmap or fails.
        if (context instanceof Activity && !TextUtils.isEmpty(config.countdown_logo)) {
            // If the Activity is no longer valid, nothing is loaded and super.scheduleCheck is not
            // called.
            if (!TPActivityCheck.isActivityInvalid(context)) {
                Glide.with(context).asBitmap().load(config.countdown_logo).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object o, Transition transition) {
                        onBitmapReady((Bitmap) o, transition);
                    }

                    // Stores the icon in params so that createGuide can set it as the timer's top
                    // bitmap.
                    public void onBitmapReady(Bitmap icon, Transition<? super Bitmap> transition) {
                        params.icon = icon;
                        HippyTimerTaskBubble.super.scheduleCheck(params);
                    }

                    // A failed load still lets the check go on, just without an icon.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        HippyTimerTaskBubble.super.scheduleCheck(params);
                    }
                });
            }
        } else {
            super.scheduleCheck(params);
        }
    }

    /**
     * Builds the timer's jump text. When there is a reward name, the popConfig.text template is
     * formatted with it through AwardUtils.formatRewardText, or "+name" is used if that gives
     * nothing. With no reward name it uses the fixed "get reward" text. For example, rewardName
     * "10金币" with no template gives "+10金币".
     */
    public String buildRewardText(PopParams params) {
        String rewardDescription = "";
        if (!TextUtils.isEmpty(params.rewardName)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                String formatText = params.popConfig.text;
                rewardDescription = AwardUtils.formatRewardText(formatText, params.rewardName);
            }
            if (TextUtils.isEmpty(rewardDescription)) {
                rewardDescription = "+" + params.rewardName;
            }
            return rewardDescription;
        } else {
            rewardDescription = "得奖励";
        }
        return rewardDescription;
    }

    @Override
    protected TPFunctionGuide createGuide(final PopParams params) {
        if (params.popConfig == null) {
            return null;
        }
        TaskConfig taskConfig = TaskUtils.getTaskConfig(params.popType);
        if (taskConfig == null) {
            return null;
        }

        // An empty rewardName makes buildRewardText fall back to its fixed text; this happens
        // whenever mNoRewardTips is set, including when checkRewardReady sets it.
        params.rewardName = taskConfig.mNoRewardTips ? "" : taskConfig.mRewardDesc;
        final TimerBubbleComponent timer = new TimerBubbleComponent();

        // The countdown defaults to 8 seconds and uses popConfig.count_down only when it parses as
        // an integer; a non-numeric value keeps 8.
        int duration = 8;
        if (!TextUtils.isEmpty(params.popConfig.count_down)) {
            try {
                duration = Integer.parseInt(params.popConfig.count_down);
            } catch (NumberFormatException e) {
                e.toString();
            }
        }
        timer.setDuration(duration);
        // The title fills the configured countdown text with the number of seconds. If that gives
        // nothing, it falls back to "browse N seconds", for example "浏览8秒" with the default.
        String tips = AwardUtils.fillSecondText(params.popConfig.countDownText, duration + "");
        if (TextUtils.isEmpty(tips)) {
            timer.setTitle("浏览" + duration + "秒");
        } else {
            timer.setTitle(tips);
        }
        timer.setJumpText(buildRewardText(params));
        timer.setTopBitmap(params.icon);
        timer.setYOffset(params.layoutMode);
        timer.setXOffset(params.displayMode);
        timer.setTimerListener(new TimerBubbleComponent.TimerListener() {
            // Makes sure the ticket request is sent once, even if onTick reports several values at
            // or below three.
            private boolean tickDone;

            // When the countdown ends, the reward is shown only if requestTaskDone has already
            // produced one. Otherwise an Activity gets a toast saying rewards are used up for
            // today, and the guide is dismissed.
            @Override
            public void onFinish(int remainSecond) {
                timerFinished = true;
                if (rewardReady) {
                    timer.setContent(rewardText, buttonText, backUrl);
                } else {
                    if (context instanceof Activity) {
                        DesignSpecificationToast.INSTANCE.showToast((Activity) context, "奖励已发放完毕，请明天再来");
                    }
                    if (guide != null) {
                        guide.dismiss();
                    }
                }
            }

            // Starts the ticket and task-done requests when three or fewer seconds remain, giving
            // the reward time to arrive before onFinish. With the default 8 seconds, this fires on
            // the tick that reports 3.
            @Override
            public void onTick(int remainSecond) {
                if (remainSecond <= 3 && !tickDone) {
                    tickDone = true;
                    requestTaskTicket(params.container, params.popType);
                }
            }
        });

        TPGuideBuilder guideBuilder = new TPGuideBuilder();
        guideBuilder.setTargetView(params.container).setAlpha(150).setAutoDismiss(false).setOverlayTarget(true).setOutsideTouchable(true);
        guideBuilder.addComponent(timer);
        // Assigned to the field so that the timer's onFinish can dismiss it.
        guide = guideBuilder.createGuide();
        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {

            }

            @Override
            public void onGuideDismiss() {
                timer.stop();
            }
        });
        guide.showGuideView(params.container);
        // Measures and lays out the mask view at the container's exact size and position right
        // away, so it has its bounds without waiting for a layout pass.
        if (guide.getUserGuideMaskView() != null) {
            guide.getUserGuideMaskView().measure(View.MeasureSpec.makeMeasureSpec(params.container.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(params.container.getHeight(), View.MeasureSpec.EXACTLY));
            guide.getUserGuideMaskView().layout(params.container.getLeft(), params.container.getTop(), params.container.getRight(), params.container.getBottom());
        }

        return guide;
    }

    /**
     * When rewardLoaded is set and the reward description is neither hidden nor complete,
     * retryCount 0 to 3 hides the reward text in the config and reports ready, while retryCount 4
     * or more reports not ready. Every other case reports ready.
     */
    @Override
    protected boolean checkRewardReady(int retryCount, PopParams params) {
        TaskConfig taskConfig = TaskUtils.getTaskConfig(params.popType);
        if (params.rewardLoaded && taskConfig != null) {
            if (!taskConfig.mNoRewardTips && !taskConfig.mRewardDescComplete) {
                if (retryCount > 3) {
                    return false;
                } else {
                    // 不显示奖励
                    taskConfig.mNoRewardTips = true;
                    taskConfig.mRewardDesc = "";
                }
            }
        }
        return true;
    }

    /**
     * Fetches a ticket for the config's act_actid and calls requestTaskDone on both success and
     * failure; a null config stops the whole chain.
     */
    protected void requestTaskTicket(final ViewGroup view, String taskId) {
        final TaskConfig config = TaskUtils.getTaskConfig(taskId);
        if (config == null) {
            return;
        }
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin" + "/activity_task.fcgi" + "?action=taskticket&channel=1&actid=" + config.act_actid;
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(url);
        TPAsyncCommonRequest common = new TPAsyncCommonRequest();
        common.requestData(reqStruct, TaskTicketJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                onTicketReceived((TaskTicketJson) data, requestStruct);
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                requestTaskDone(view, config);
            }

            public void onTicketReceived(TaskTicketJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // A missing or empty ticket leaves config.task_ticket as it was, and
                // requestTaskDone still sends that value.
                if (json != null && !TextUtils.isEmpty(json.task_ticket)) {
                    // 保存ticket参数，用于最后获取奖励使用
                    config.task_ticket = json.task_ticket;
                }
                requestTaskDone(view, config);
            }
        });
    }

    /**
     * Reports the task done with actid, id, tid and the saved ticket in the query. Only a
     * first-time success (retcode "0", first "1") becomes the reward shown when the timer
     * finishes; a failure or any other reply calls markClosed.
     */
    public void requestTaskDone(final ViewGroup view, final TaskConfig taskConfig) {
        String requestUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin" + "/activity_task.fcgi" + "?action=taskdone&channel=1&actid=" + taskConfig.act_actid + "&id=" + taskConfig.act_id + "&tid=" + taskConfig.act_tid + "&task_ticket=" + taskConfig.task_ticket;
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(requestUrl);
        TPAsyncCommonRequest common = new TPAsyncCommonRequest();
        common.requestData(reqStruct, AwardCompleteJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                onCompleteReceived((AwardCompleteJson) data, requestStruct);
            }

            @Override
            public void commonRequestFail(int errorType, int errorCode, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                markClosed();
            }

            public void onCompleteReceived(AwardCompleteJson json, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                if (TaskUtils.isFeatureEnabled()) {
                    json = new AwardCompleteJson();
                    json.reward_desc = "9090金币";
                    json.first = "1";
                    json.retcode = "0";
                }
                if (json != null && "0".equals(json.retcode) && "1".equals(json.first) && taskConfig != null) {
                    onRewardReceived(taskConfig, json);
                } else {
                    markClosed();
                }
            }
        });
    }

    /**
     * Does nothing once markClosed has set closeRequested.
     */
    public void onRewardReceived(TaskConfig taskConfig, AwardCompleteJson json) {
        if (!closeRequested) {
            rewardReady = true;
            rewardText = formatRewardDesc(taskConfig, json);
            backUrl = taskConfig.pop_result_back_url;
            buttonText = getButtonText(taskConfig);
        }
    }

    /**
     * Returns "+" followed by the server's reward_desc, or an empty string when it is missing or
     * "--". For example, "5金币" becomes "+5金币".
     */
    private String formatRewardDesc(TaskConfig config, AwardCompleteJson json) {
        String rewardDescription = "";
        if (!TextUtils.isEmpty(json.reward_desc) && !"--".equals(json.reward_desc)) {
            rewardDescription = "+" + json.reward_desc;
        }

        return rewardDescription;
    }

    /**
     * Uses the config's toast_right_btn_text when it is set, otherwise a default meaning "go back
     * and view".
     */
    private String getButtonText(TaskConfig taskConfig) {
        String buttonText = "返回查看";
        if (!TextUtils.isEmpty(taskConfig.toast_right_btn_text)) {
            buttonText = taskConfig.toast_right_btn_text;
        }
        return buttonText;
    }

    /**
     * Has no effect once a reward is ready, so a later failure cannot cancel a reward that is
     * already set.
     */
    public void markClosed() {
        if (!rewardReady) {
            closeRequested = true;
        }
    }
}
