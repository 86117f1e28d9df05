/*
 * Drives the display of an operation-task bubble on a page. showBubble puts the task config and
 * the pop config for this position into the PopParams, decides whether the bubble must wait for
 * reward info, and passes control to tryShowBubble. tryShowBubble either shows the bubble at once
 * or hands it to showDelayed, whose runnable polls the anchor view until the bubble can pop.
 * showGuideSync then picks one of three display paths: a subclass guide, an arrow bubble or an
 * arrow-less bubble. The arrow and arrow-less paths bind the shown bubble to the task through
 * TaskUtils. Subclasses supply the text and may override the availability and guide hooks.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.foundation.framework.task.AbstractCountRunnable;
import com.tencent.foundation.framework.task.AsyncTaskBubble;
import com.tencent.foundation.framework.task.SyncTaskBubble;
import com.tencent.foundation.framework.task.TaskBubble;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskPopConfig;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.PreLoadUtils;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.bannerbubble.BaseSquareTextBubble;
import com.tencent.portfolio.bannerbubble.IconParams;
import com.tencent.portfolio.bannerbubble.TaskBubbleComponent;
import com.tencent.portfolio.bannerbubble.TaskNoArrowBubble;
import com.tencent.portfolio.bannerbubble.TextStyleUtils;
import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务气泡基类，负责显示流程以及基础控制。
 *
 * 可以在有需要的页面中继承该类(自定义位置信息等，生成自定义气泡组件)
 */
public abstract class AbstractBubble {
    //跟气泡展现有关的自定义tag
    protected List<String> tags = new ArrayList<>();

    /**
     * Copies any given sub-tags into tags; a null or empty varargs leaves the list empty.
     */
    public AbstractBubble(String... subTags) {
        if (subTags != null && subTags.length > 0) {
            tags.addAll(Arrays.asList(subTags));
        }
    }

    /**
     * Entry point: fills taskConfig, popConfig and the reward-wait flag of popParams in place,
     * then calls tryShowBubble. Nothing happens when the manager has no config for popType.
     */
    public void showBubble(final PopParams popParams, final AbstractOperationTask task) {
        final TaskConfig taskConfig = OperationTaskManager.getInstance().getTaskConfig(popParams.popType);
        if (taskConfig == null) {
            return;
        }

        popParams.taskConfig = taskConfig;
        TaskPopConfig target = null;
        if (taskConfig != null && taskConfig.task_pop_config != null && !taskConfig.task_pop_config.isEmpty()) {
            // The first pop config whose locate_ele equals actId wins, and later matches are
            // ignored.
            for(TaskPopConfig config : taskConfig.task_pop_config) {
                if (popParams.actId.equals(config.locate_ele)) {
                    target = config;
                    break;
                }
            }
        }
        popParams.popConfig = target;
        // With no matching position it falls back to a fresh empty TaskPopConfig, so later code
        // can read popConfig.text without a null check.
        if (popParams.popConfig == null) {
            popParams.popConfig = new TaskPopConfig();
        }
        QLog.d("task_log", "pop bubble:" + popParams.actId);

        //判断气泡是否需要等待奖励信息
        if (!popParams.rewardLoaded) {
            popParams.rewardLoaded = isRewardBubble(popParams);
        }
        QLog.d("OperationTaskLog", "是否等待的气泡:" + popParams.actId + " need:" + popParams.rewardLoaded + " complete:" + taskConfig.mRewardDescComplete);

        //尝试弹出气泡
        tryShowBubble(popParams,task);
    }

    /**
     * Shows at once only when the anchor has a visible on-screen rect of nonzero width, no delay
     * is asked for, and no reward wait is needed. If any of these fails, the bubble goes to
     * showDelayed, which retries from the view's message queue.
     */
    protected void tryShowBubble(final PopParams popParams, final AbstractOperationTask task) {
        if (!isAvailable(popParams)) {
            return;
        }

        Rect rect = new Rect();
        if (popParams.anchorView.getGlobalVisibleRect(rect) && (rect.width() != 0)
                && popParams.delayMs <= 0 && !popParams.rewardLoaded) {//如果控件当前可见，并且不需要等待奖励信息
            showGuideSync(popParams, task);
        } else {
           showDelayed(popParams, task);
        }
    }

    /**
     * Returns the shown guide, or null when the chosen path turns the bubble down. Every path
     * reads popConfig.text, so it is formatted before the dispatch.
     */
    protected TPFunctionGuide showGuideSync(PopParams popParams, AbstractOperationTask task) {
        QLog.d("task_log", "pop bubble popSync:" + popParams.actId);

        TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        // rewardName is empty when the config is missing or mNoRewardTips is set; otherwise it is
        // the config's reward description.
        popParams.rewardName = (config != null && !config.mNoRewardTips) ? config.mRewardDesc : "";
        popParams.popConfig.text = TextStyleUtils.INSTANCE.formatTextStyle(getPopText(popParams),config);

        //不同类型的气泡有不同的弹出方式
        if (useSyncGuide(popParams)) {
            return createGuide(popParams,task);
        } else if (popParams.shouldShow == true) {
            return createArrowGuide(popParams);
        } else {
            return createNoArrowGuide(popParams);
        }
    }


    /**
     * 使用带箭头的气泡
     */
    protected TPFunctionGuide createArrowGuide(final PopParams popParams) {
        // Both guards return before the bubble is marked complete, so a task no longer in the
        // container, or one with no config, leaves no mark.
        if (TaskUtils.isTaskInContainer(popParams.popType, popParams.taskContainer) == false) {
            return null;
        }

        final TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        if (config == null) {
            return null;
        }

        //标记气泡已显示
        TaskUtils.markBubbleComplete(popParams.actId, popParams.taskContainer);

        final TaskBubbleComponent component = new TaskBubbleComponent(popParams.anchorView,popParams.container);
        component.setBaseOffsetY(popParams.layoutMode);
        component.setBaseOffsetX(popParams.displayMode);
        component.setAlignEnd(true);
        component.setText(popParams.popConfig.text);//设置文字
        component.setRepeatCount(popParams.retryCount);
        component.setCloseVisible(popParams.cancelable);
        // A fixed position is applied only when a step is set and its index is not 0; otherwise no
        // fixed position is set.
        if (popParams.stepSet && popParams.getStepIndex() != 0) {
            component.setFixedPosition(popParams.getStepIndex());
        }
        if (!TextUtils.isEmpty(config.arrow_color)) {
            component.setBgColor(config.arrow_color);//设置箭头颜色
        }
        if (!TextUtils.isEmpty(config.pop_text_color)) {
            component.setTextColor(config.pop_text_color);//设置文字颜色
        }
        // The lottie icon loops only when small_reward_logo_lottie_loop is exactly "1"; any other
        // value, null included, turns looping off.
        component.applyIcon(new IconParams.Builder()
                .lottieUrl(config.small_reward_logo_lottie)
                .loop("1".equals(config.small_reward_logo_lottie_loop))
                .imageUrl(config.small_reward_logo)
                .build());
        component.setCloseListener(new BaseSquareTextBubble.CloseListener() {
            @Override
            public void onClose(boolean shouldLog) {
                // Only a close that asks to log clears the task from the container; other closes
                // leave the task in place.
                if (shouldLog == true) {
                    TaskUtils.clearContainerTask(popParams.popType, popParams.taskContainer);
                }
            }
        });
        component.show();

        // Registration happens after show, so the bubble bound to the task holds the live guide
        // and component.
        registerSyncBubble(popParams,component.getGuide(),component);
        return component.getGuide();
    }

    /**
     * 注册异步执行的气泡
     */
    protected void registerAsyncBubble(final PopParams params,final AbstractCountRunnable runnable) {
        // Binds the delayed runnable to the task under getBubbleName. showDelayed calls this for
        // the first runnable of an actId.
        AsyncTaskBubble bubble = new AsyncTaskBubble(runnable);
        TaskUtils.bindBubbleToTask(params.popType, getBubbleName(params),
                params.taskContainer, bubble);
    }

    //注册同步气泡
    protected void registerSyncBubble(final PopParams params,final TPFunctionGuide guide,final GuideComponent component) {
        // Binds the shown guide, its component and the anchor to the task under getBubbleName.
        SyncTaskBubble bubble = new SyncTaskBubble(params.anchorView,guide,component);
        TaskUtils.bindBubbleToTask(params.popType, getBubbleName(params),
                params.taskContainer, bubble);
    }

    /**
     * Key under which bubbles are bound; it defaults to actId, and subclasses may override it to
     * bind under another name.
     */
    protected String getBubbleName(final PopParams params) {
        return params.actId;
    }

    /**
     * 使用无箭头的气泡
     */
    protected TPFunctionGuide createNoArrowGuide(final PopParams popParams) {
        // Same guards, marking and close handling as the arrow path. The component is built on the
        // container alone, so only the Y offset, text, colours and icon are applied: no X offset,
        // repeat count, close visibility or step position.
        if (TaskUtils.isTaskInContainer(popParams.popType, popParams.taskContainer) == false) {
            return null;
        }

        final TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        if (config == null) {
            return null;
        }

        //标记气泡已显示
        TaskUtils.markBubbleComplete(popParams.actId, popParams.taskContainer);

        final TaskNoArrowBubble component = new TaskNoArrowBubble(popParams.container);
        component.setBaseOffsetY(popParams.layoutMode);
        component.setText(popParams.popConfig.text);//设置文字
        if (!TextUtils.isEmpty(config.arrow_color)) {
            component.setBgColor(config.arrow_color);//设置箭头颜色
        }
        if (!TextUtils.isEmpty(config.pop_text_color)) {
            component.setTextColor(config.pop_text_color);//设置文字颜色
        }
        component.applyIcon(new IconParams.Builder()
                .lottieUrl(config.small_reward_logo_lottie)
                .loop("1".equals(config.small_reward_logo_lottie_loop))
                .imageUrl(config.small_reward_logo)
                .build());
        component.setCloseListener(new BaseSquareTextBubble.CloseListener() {
            @Override
            public void onClose(boolean shouldLog) {
                if (shouldLog == true) {
                    TaskUtils.clearContainerTask(popParams.popType, popParams.taskContainer);
                }
            }
        });
        component.show();

        registerSyncBubble(popParams,component.getGuide(),component);
        return component.getGuide();
    }

    /**
     * Posts a runnable on the anchor after delayMs. Each run re-checks availability, container
     * membership, a live activity and isTargetCanPop, and returns quietly if any of them fails. It
     * waits for reward info by reposting every 100 ms, then shows the bubble through
     * showGuideSync.
     */
    protected void showDelayed(final PopParams popParams,final AbstractOperationTask task) {
        if (!isAvailable(popParams)) {
            return;
        }

        AbstractCountRunnable runnable = new AbstractCountRunnable(popParams.anchorView) {
            @Override
            public void run() {
                if (!isAvailable(popParams)) {
                    return;
                }

                //页面必须在容器内
                if (!TaskUtils.isTaskInContainer(popParams.popType, popParams.taskContainer)) {
                    return;
                }

                //判断当前的页面有没有切换,activity 失效不再执行气泡弹出
                Activity activity = getActivity(popParams);
                if (activity == null) {
                    return;
                }

                if(!isTargetCanPop(popParams.anchorView,activity)) {
                    return;
                }

                //部分气泡需要等待奖励信息返回
                if (checkRewardReady(count,popParams) == false) {
                    // Reward info is not ready, so the same runnable runs again in 100 ms.
                    popParams.anchorView.postDelayed(this, 100);
                    return;
                }

                count = 0;
                showGuideSync(popParams,task);
            }
        };

        // A second showDelayed for the same actId joins the existing AsyncTaskBubble instead of
        // binding a new one.
        TaskBubble bubble = TaskUtils.getTaskBubble(popParams.actId, popParams.taskContainer);
        if (bubble instanceof AsyncTaskBubble) {
            ((AsyncTaskBubble) bubble).addAsyncBubble(runnable);
        } else {
            registerAsyncBubble(popParams, runnable);
        }

        // The retry budget is set before the first post, so checkRewardReady receives it.
        runnable.count = 10;//重试计数
        popParams.anchorView.postDelayed(runnable,popParams.delayMs);
    }

    /**
     * Returns false, meaning keep waiting, only when four things hold: the bubble waits on reward
     * info, reward tips are allowed, the reward description is incomplete, and count is above 3.
     * If the first three hold and count is 3 or less, it sets mNoRewardTips and clears mRewardDesc
     * on the config from TaskUtils, then returns true. Example: count 10 returns false; count 2
     * drops the reward and returns true.
     */
    protected boolean checkRewardReady(int count,PopParams popParams) {
        TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        //奖励信息一直没有返回
        if (popParams.rewardLoaded && config != null && !config.mNoRewardTips && !config.mRewardDescComplete) {
            if (count > 3) {
                QLog.d("task_log", "pop bubble setRewardDesc:" + count);

                return false;
            } else {
                QLog.d("task_log", "pop bubble mNoRewardTips" + count);
                //仍然没有返回，就不提示具体奖励是什么了。
                if (config != null) {
                    config.mNoRewardTips = true;
                    config.mRewardDesc = "";
                }
            }
        }

        return true;
    }

    /**
     * Raw bubble text; showGuideSync formats it with TextStyleUtils and the task config.
     */
    public abstract String getPopText(PopParams popParams);

    /**
     * 可以在子类中扩展页面切换导致气泡不可用等场景
     */
    public boolean isAvailable(PopParams popParams) {
        // A bubble may pop only while the container exists, still runs popType, and has not
        // started a bubble for this actId. Subclasses can add checks such as page switches.
        return (popParams.taskContainer != null && popParams.taskContainer.isInTask(popParams.popType) && !popParams.taskContainer.isBubbleStarted(popParams.actId));
    }

    /**
     * A completed reward description means no wait. Otherwise the preload status decides: 1 waits,
     * -1 does not, and any other value waits only when actId is the config's first locate element.
     * Example: status 0 and an actId equal to that first element returns true.
     */
    public boolean isRewardBubble(PopParams popParams) {
        final TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        if (config != null && config.mRewardDescComplete) {//配置项已经检测过，并且已经有结果
            return false;
        }

        int preLoadStatus = PreLoadUtils.resolvePopStatus(popParams.popType, popParams.actId);
        if (preLoadStatus == 1) { //预判是
            return true;
        } else if (preLoadStatus == -1) { //预判不是
            return false;
        } else if (config != null && popParams.actId != null) {
            String firstLocateEle = TaskUtils.getFirstLocateElement(config);
            return popParams.actId.equals(firstLocateEle);
        }
        return false;
    }

    /**
     * Uses the container when it is an Activity, then the anchor's context; it returns null when
     * neither is an Activity, which stops a delayed show.
     */
    protected Activity getActivity(PopParams popParams) {
        if (popParams.taskContainer instanceof Activity) {
            return (Activity) popParams.taskContainer;
        } else if (popParams.anchorView != null && popParams.anchorView.getContext() instanceof Activity) {
            return (Activity) popParams.anchorView.getContext();
        }
        return null;
    }

    /**
     * Returning true sends showGuideSync to createGuide, so overriding one needs an override of
     * the other; the default createGuide returns null and shows nothing.
     */
    public boolean useSyncGuide(PopParams popParams) {
        return false;
    }

    public TPFunctionGuide createGuide(PopParams popParams,AbstractOperationTask task) {
        return null;
    }
}
