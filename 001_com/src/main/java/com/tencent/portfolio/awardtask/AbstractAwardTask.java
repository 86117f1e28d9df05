/*
 * Drives a multi-step award task guide. Subclasses pick a TaskPopConfig for each step, and this
 * class checks visibility and readiness, shows an arrow or arrowless bubble overlay, and records
 * step progress on the hosting Context when it implements IAwardTaskContainer. Completion runs as
 * a chain: startTask sets started and asks AwardTaskManager to close the task. It then requests a
 * ticket and reports taskdone whether or not the ticket arrives, and onTaskDone shows a reward
 * popup or an error toast. The cancelled flag is checked before any bubble is built, including in
 * delayed retries, so cancel stops later popups but not requests already sent.
 */
package com.tencent.portfolio.awardtask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.awardtask.data.TaskTicketJson;
import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.bannerbubble.NoArrowBubbleComponent;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.AwardPopupWindow;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

/**
 * 奖励任务引导基类，派生类通过实现triggerStep在各步骤弹出提示气泡
 */
public abstract class AbstractAwardTask {
    /**
     * Set only by cancel. Both bubble builders and the delayed retry runnable check it, so a popup
     * scheduled earlier is dropped once this is true.
     */
    public boolean cancelled;
    /**
     * Task id copied from config.act_tid. It is the key for every step read and write on
     * IAwardTaskContainer and is passed to AwardTaskManager.
     */
    public String actTid;
    /**
     * Shared with subclasses. requestTaskTicket writes a fresh task_ticket into it before
     * requestTaskDone builds its URL from it.
     */
    public TaskConfig config;
    /**
     * Guards startTask so the ticket and taskdone requests are sent at most once per instance.
     */
    public boolean started;

    /**
     * Runnable carrying a mutable retry budget, so the runnable in showPopupDelayed can count down
     * across its own reposts.
     */
    abstract class CountRunnable implements Runnable {
        int count;
    }

    /**
     * A null config leaves both config and actTid null.
     */
    public AbstractAwardTask(TaskConfig config) {
        if (config == null) return;
        actTid = config.act_tid;
        this.config = config;
    }

    /**
     * 取消本引导
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * 某步骤处于ready状态时call
     * @param step 当前处于哪步，如"0"
     * @param container 容器
     * @param triggerView 气泡指向的目标view
     * @param text 配置中没有提示语时使用的提示语
     */
    public abstract void triggerStep(String step, ViewGroup container, View triggerView, String text);

    /**
     * 触发本引导
     * @param container 容器
     */
    public void startTask(Activity activity, ViewGroup container) {
        // A null activity or a repeated call returns without sending anything. started is set only
        // after this guard passes, before the asynchronous chain begins.
        if (activity == null || started) return;
        // The task is closed through AwardTaskManager before the completion requests go out.
        AwardTaskManager.getInstance().closeTask(actTid, activity);
        started = true;

        // 先获取任务票据，再上报任务完成
        requestTaskTicket(activity, container);
    }

    /**
     * 判断指定步骤是否完成
     */
    protected boolean isStepComplete2(Context context, String step) {
        // False whenever the context does not implement IAwardTaskContainer, so the startTask
        // gates in subclasses never open on such a context.
        return context instanceof IAwardTaskContainer && ((IAwardTaskContainer)context).isStepComplete(actTid, step);
    }

    /**
     * 标记某步骤已完成
     */
    public void completeStep(ViewGroup container, String step) {
        // Does nothing for a null container, a context that is not a container, or an empty step;
        // otherwise the step is recorded as complete under actTid.
        if (container == null || !(container.getContext() instanceof IAwardTaskContainer) || TextUtils.isEmpty(step)) return;
        ((IAwardTaskContainer)container.getContext()).setStepComplete(actTid, step, true);
    }

    /**
     * Same as the ViewGroup overload, but takes the container interface directly and skips the
     * context check.
     */
    public void completeStep(IAwardTaskContainer container, String step) {
        if (container == null || TextUtils.isEmpty(step)) return;
        container.setStepComplete(actTid, step, true);
    }

    /**
     * Gives the shown guide to the container under actTid and step, with the same silent no-op
     * guards as completeStep.
     */
    public void setStepBubble(ViewGroup container, String step, TPFunctionGuide popup) {
        if (container == null || !(container.getContext() instanceof IAwardTaskContainer) || TextUtils.isEmpty(step)) return;
        ((IAwardTaskContainer)container.getContext()).setBubble(actTid, step, popup);
    }

    /**
     * 标记某步骤已开始
     */
    public void markStepStarted(ViewGroup container, String step) {
        // Used by AddStockAwardTask2 step 2, which records the step as started when the timer
        // bubble appears and as complete only when the countdown ends.
        if (container == null || !(container.getContext() instanceof IAwardTaskContainer) || TextUtils.isEmpty(step)) return;
        ((IAwardTaskContainer)container.getContext()).setStepStarted(actTid, step, true);
    }

    /**
     * 展示提示气泡
     * @param config 气泡配置，含提示语
     */
    protected void showPopup(String step, ViewGroup container, View targetView, TaskPopConfig config){
        // Arrow bubble with a gap of 0 and no delay.
        showPopup(step, container, targetView, config, 0);
    }

    protected void showPopup(String step, ViewGroup container, View targetView, TaskPopConfig config, int offsetDp){
        tryShowPopup(step, container, targetView, config, offsetDp, true, 0, false, 0);
    }

    /**
     * defaultMode is passed through to BubbleComponent.setPreferredSide.
     */
    protected void showPopup(String step, ViewGroup container, View targetView, TaskPopConfig config, int offsetDp, int defaultMode){
        tryShowPopup(step, container, targetView, config, offsetDp, true, 0, false, defaultMode);
    }

    /**
     * Every popup goes through here. It returns early if the target is not VISIBLE, if
     * AwardTaskManager.checkStepReady rejects the step, or if the hosting Activity is finishing or
     * destroyed. Otherwise it shows the bubble now or hands off to showPopupDelayed. Example:
     * showPopup passes delay 0, so a visible target with a 0-width global rect goes to
     * showPopupDelayed, whose first try is posted with 0 ms delay.
     */
    protected void tryShowPopup(String step, ViewGroup container, final View targetView, TaskPopConfig confg, int offsetDp, boolean needArrow, long delay, boolean dynamicOffset, int defaultMode) {
        // 目标view不可见时不弹出
        if (targetView.getVisibility() != View.VISIBLE) return;

        if (!AwardTaskManager.checkStepReady(container, actTid, step)) return;

        // Activity已结束时不再弹出
        if (targetView.getContext() instanceof Activity) {
            Activity activity = (Activity) targetView.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }

        // 目标可见且无延迟时直接弹出，否则延迟重试
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, and a width of
        // 0 is treated the same way. Any positive delay forces the delayed path even for a visible
        // target.
        if (!targetView.getGlobalVisibleRect(rect) || rect.width() == 0 || delay > 0){
            showPopupDelayed(step, container, targetView, confg, offsetDp, needArrow, delay, dynamicOffset, defaultMode);
            return;
        }
        // With needArrow false, targetView is not used for anchoring; the arrowless bubble targets
        // the container.
        if (needArrow) showArrowBubble(step, container, targetView, confg, offsetDp, dynamicOffset, defaultMode);
        else showNoArrowBubble(step, container, confg, offsetDp);
    }

    /**
     * 显示带箭头的气泡提示
     * @param step 步骤
     * @param container 容器
     */
    protected void showArrowBubble(String step, ViewGroup container, View targetView, TaskPopConfig confg, int offsetDp, boolean needDynamic, int defaultMode){
        // The step is marked complete as soon as the bubble is built, not when the user acts on
        // it.
        if (cancelled) return;
        completeStep(container, step);
        BubbleComponent component = new BubbleComponent(targetView.getContext());
        component.setArrowGap(offsetDp);
        component.setCloseVisible(true);
        component.setText(confg.text);
        component.setAnchorView(targetView);
        component.setParentContainer(container);
        component.setAutoDismiss(needDynamic);
        component.setPreferredSide(defaultMode);
        // Colors come from the task-level config field, not from the per-step confg argument.
        if (!TextUtils.isEmpty(config.arrow_color)) {
            component.setBgColor(config.arrow_color);
        }
        if (!TextUtils.isEmpty(config.pop_text_color)) {
            component.setTextColor(config.pop_text_color);
        }

        TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(targetView).setAlpha(150).setAutoDismiss(false).setOverlayTarget(true).setOutsideTouchable(true);
        builder.addComponent(component);

        final TPFunctionGuide guide = builder.createGuide();
        // Closing dismisses the guide. clearAll also asks the container to clear the whole task by
        // actTid.
        component.setCloseListener(new BubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean clearAll) {
                guide.dismiss();
                if (clearAll) {
                    clearStepTask(container, actTid);
                }
            }
        });
        // Every dismissal, including the close listener's guide.dismiss, leads to cancelChecks on
        // the component.
        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideDismiss() {
                component.cancelChecks();
            }

            @Override
            public void onGuideShown() {
            }
        });

        guide.showGuideView(container, false);
        // Registered after showGuideView, so the container stores the same guide that the close
        // listener dismisses.
        setStepBubble(container, step, guide);
    }

    /**
     * The parameter config shadows the TaskConfig field. Text comes from the parameter and colors
     * from this.config. The guide targets the container itself, so offsetDp becomes a vertical gap
     * rather than an arrow gap.
     */
    protected void showNoArrowBubble(String step, ViewGroup container, TaskPopConfig config, int offsetDp){
        if (cancelled) return;
        completeStep(container, step);
        NoArrowBubbleComponent component = new NoArrowBubbleComponent();
        component.setYGap(offsetDp);
        component.setText(config.text);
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
        component.setCloseListener(new NoArrowBubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean clearAll) {
                guide.dismiss();
                if (clearAll) {
                    clearStepTask(container, actTid);
                }
            }
        });

        guide.showGuideView(container, false);
        setStepBubble(container, step, guide);
    }

    /**
     * 延迟弹出提示气泡，目标不可见时每100ms重试，最多10次
     */
    protected void showPopupDelayed(final String step, final ViewGroup container, final View targetView, final TaskPopConfig bean, final int offset, final boolean isArrow, long delay, final boolean dynamicOffset, final int arrowUp) {
        // Retries run on the target view's message queue, and the runnable re-posts itself with
        // postDelayed.
        CountRunnable runnable = new CountRunnable() {
            @Override
            public void run() {
                // The readiness, cancel and Activity checks return without reposting, which ends
                // the retries at once.
                if (!AwardTaskManager.checkStepReady(container, actTid, step)) return;

                // 延迟执行时判断
                if (cancelled) return;

                // Activity已结束时不再弹出
                if (targetView.getContext() instanceof Activity) {
                    Activity activity = (Activity) targetView.getContext();
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                }

                count--;
                // 目标不可见时，在重试次数用完前继续等待
                if (targetView.getVisibility() != View.VISIBLE) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }
                // 目标暂不在屏幕上时，在重试次数用完前继续等待
                Rect rect = new Rect();
                if (!targetView.getGlobalVisibleRect(rect) || rect.width() == 0) {
                    if (count > 0) {
                        targetView.postDelayed(this, 100);
                    }
                    return;
                }

                count = 0;
                if(isArrow) showArrowBubble(step, container, targetView, bean, offset, dynamicOffset, arrowUp);
                else showNoArrowBubble(step, container, bean, offset);
            }
        };
        // Budget trace: count starts at 10 and is decremented on each run before the visibility
        // checks. The first try runs after delay ms and each retry 100 ms later. On the tenth
        // failing try count reaches 0 and nothing is reposted, so there are at most 10 tries.
        runnable.count = 10;
        targetView.postDelayed(runnable, delay);
    }

    /**
     * 告知服务器任务完成，成功后自动触发展示奖品
     */
    public void requestTaskDone(final Activity activity, final ViewGroup container) {
        // Every query value is appended unescaped from config. task_ticket is the value
        // requestTaskTicket stored, or the config's earlier value when the ticket request failed
        // or returned an empty ticket.
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskdone&channel=1&actid=" + config.act_actid + "&id=" + config.act_id + "&tid=" + config.act_tid + "&task_ticket=" + config.task_ticket;
        TPReqLoginStruct asr = new TPReqLoginStruct(url);
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        // Failure is ignored, so no reward and no toast appear when this request fails.
        request.requestData(asr, AwardCompleteJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object resultObj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleSuccess((AwardCompleteJson)resultObj, asyncRequestStruct);
            }

            public void handleSuccess(AwardCompleteJson aw, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onTaskDone(activity, container, aw);
            }

            @Override
            public void commonRequestFail(int errCode, int httpCode, String errMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
            }
        });
    }

    /**
     * First step of completion: fetch a ticket for act_actid, then continue to requestTaskDone on
     * both success and failure.
     */
    private void requestTaskTicket(final Activity activity, final ViewGroup container) {
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskticket&channel=1&actid=" + config.act_actid;
        TPReqLoginStruct asr = new TPReqLoginStruct(url);
        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(asr, TaskTicketJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object resultObj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleTicket((TaskTicketJson)resultObj, asyncRequestStruct);
            }

            public void handleTicket(TaskTicketJson obj, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Only a non-empty ticket overwrites config.task_ticket; a null response or empty
                // ticket keeps the previous one.
                if (obj != null && !TextUtils.isEmpty(obj.task_ticket)) {
                    config.task_ticket = obj.task_ticket;
                }
                requestTaskDone(activity, container);
            }

            @Override
            public void commonRequestFail(int errCode, int httpCode, String errMsg, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // 获取票据失败时仍用原有票据上报完成
                requestTaskDone(activity, container);
            }
        });
    }

    private void onTaskDone(Activity activity, ViewGroup container, AwardCompleteJson aw) {
        // The reward popup needs retcode "0" together with first "1". A retcode of "0" with any
        // other value of first shows nothing.
        if (aw != null && "0".equals(aw.retcode) && "1".equals(aw.first) && config != null) {
            if (container == null) {
                // Without a container, the Activity's content view becomes the popup parent.
                container = (ViewGroup)activity.findViewById(android.R.id.content);
                showRewardPopup(container, aw);
            }
            else {
                showRewardPopup(container, aw);
            }
        }
        // Any retcode other than "0" shows retmsg as a toast when retmsg is non-empty and an
        // activity is present. A null response does nothing.
        if (aw != null && !"0".equals(aw.retcode)) {
            // 显示错误信息
            if (activity != null && !TextUtils.isEmpty(aw.retmsg)) {
                DesignSpecificationToast.INSTANCE.showToast(activity, aw.retmsg);
            }
        }
    }

    protected void showRewardPopup(ViewGroup container, AwardCompleteJson aw) {
        // The default offset is JarEnv.dip2px of 55 for the container's context; both subclasses
        // override this to use 67.
        showRewardPopup(container, aw, JarEnv.dip2px(container.getContext(), 55));
    }

    protected void showRewardPopup(ViewGroup container, AwardCompleteJson aw, int offsetDp) {
        // Title, tips and image link are all built by AwardUtils from the task config and the
        // server response.
        String title = AwardUtils.buildBarText(config, aw);
        String tips = AwardUtils.buildToast(config, aw);
        String linkUrl = AwardUtils.buildToastImage(config, aw);
        AwardPopupWindow apw = new AwardPopupWindow();
        apw.show(container, title, tips, config.pop_result_back_url, offsetDp, config.toast_right_btn_img, linkUrl);
    }

    protected void clearStepTask(View container, String step) {
        // Callers pass actTid as step, so clearTask receives the task id.
        if (container == null || !(container.getContext() instanceof IAwardTaskContainer) || TextUtils.isEmpty(step)) return;
        ((IAwardTaskContainer)container.getContext()).clearTask(step);
    }
}
