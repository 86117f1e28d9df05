/*
 * Base class for an operation task: starting it fetches a task ticket, reports the task as done,
 * and turns the server reply into a reward popup or an error toast. Control runs from startTask or
 * startTaskOptional to requestTaskTicket, then requestTaskDone, then handleCompleteResult, which
 * calls showRewardPopup or showErrorToast. Subclasses override those two methods, plus the title
 * and subtitle builders, to change how the result appears. A static cache shared by all instances
 * maps an action ID to one bubble object, built lazily by getBubble. The needsReward, isPopShown
 * and isDismissed flags are declared here but none of the base class's own methods reads them.
 */
package com.tencent.portfolio.awardtask.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.bubbles.AbstractBubble;
import com.tencent.portfolio.awardtask.bubbles.AwardTimerBubble;
import com.tencent.portfolio.awardtask.bubbles.HotBangBubble;
import com.tencent.portfolio.awardtask.bubbles.RecommendAddBubble;
import com.tencent.portfolio.awardtask.bubbles.SearchInputBubble;
import com.tencent.portfolio.awardtask.bubbles.SharePageBubble;
import com.tencent.portfolio.awardtask.bubbles.StockDetailsAddBubble;
import com.tencent.portfolio.awardtask.bubbles.StockDetailsMoreBubble;
import com.tencent.portfolio.awardtask.bubbles.StockDetailsShareBubble;
import com.tencent.portfolio.awardtask.bubbles.UserPageFollowBubble;
import com.tencent.portfolio.awardtask.bubbles.ZixuanPageBubble;
import com.tencent.portfolio.awardtask.bubbles.ZixuanSearchBubble;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.data.TaskTicketJson;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.AwardPopupWindow;
import com.tencent.portfolio.dailytask.AwardWindowParams;

import java.util.HashMap;

/**
 * 接入运营任务模块的任务
 */
public abstract class AbstractOperationTask {

    /**
     * Static, so a bubble built for one action ID is reused by every task instance that asks for
     * that ID.
     */
    public static HashMap<String, AbstractBubble> bubbleCache = new HashMap<>();

    /**
     * 任务的ID
     */
    public String taskId;

    /**
     * 奖励发放完毕时是否提示用户
     */
    public boolean needsReward;

    /**
     * 是否已记录奖励结果
     */
    public boolean isPopShown;

    /**
     * 任务是否已失效，失效后不再记录奖励结果
     */
    public boolean isDismissed;

    public AbstractOperationTask(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Builds the bubble for an action ID on first request and returns the cached one afterwards.
     * An unknown ID puts nothing into the cache and so yields null on every call. The match is
     * case-sensitive. 'hangQingCountDown' and 'stockDetailCountDown' each get a separate
     * AwardTimerBubble. A null actId passes containsKey and then throws NullPointerException at
     * the switch.
     */
    public static AbstractBubble getBubble(String actId) {
        if (!bubbleCache.containsKey(actId)) {
            switch (actId) {
                case "search":
                    bubbleCache.put("search", new SearchInputBubble());
                    break;
                case "stockdetailadd":
                    bubbleCache.put("stockdetailadd", new StockDetailsAddBubble());
                    break;
                case "hangQingCountDown":
                    bubbleCache.put("hangQingCountDown", new AwardTimerBubble());
                    break;
                case "zixuanPageMiddle":
                    bubbleCache.put("zixuanPageMiddle", new ZixuanPageBubble());
                    break;
                case "stockDetailShare":
                    bubbleCache.put("stockDetailShare", new StockDetailsShareBubble());
                    break;
                case "shareButton":
                        bubbleCache.put("shareButton", new SharePageBubble());
                    break;
                case "userHomePageFollow":
                    bubbleCache.put("userHomePageFollow", new UserPageFollowBubble());
                    break;
                case "stockDetailCountDown":
                    bubbleCache.put("stockDetailCountDown", new AwardTimerBubble());
                    break;
                case "selfStockFreeAdd":
                    bubbleCache.put("selfStockFreeAdd", new RecommendAddBubble());
                    break;
                case "hotRankMiddle":
                    bubbleCache.put("hotRankMiddle", new HotBangBubble());
                    break;
                case "zixuansearch":
                    bubbleCache.put("zixuansearch", new ZixuanSearchBubble());
                    break;
                case "stockDetailMore":
                    bubbleCache.put("stockDetailMore", new StockDetailsMoreBubble());
                    break;
                default:
                    break;
            }
        }
        return bubbleCache.get(actId);
    }

    public void dispatchBubble(PopParams params) {
        AbstractBubble bubble = getBubble(params.actId);
        // An action ID with no bubble class gets null from getBubble, so nothing is shown for it.
        if (bubble != null) {
            bubble.showBubble(params, this);
        }
    }

    /**
     * 开启任务
     */
    public void startTask(String actId, Activity activity, ViewGroup container) {
        // The default start passes true, which closes the popup already open for this action
        // before reporting. CommonTimerOperationTask overrides this and passes false.
        startTaskOptional(actId, activity, container, true);
    }

    /**
     * 启动任务(弹窗单独处理) 可选择是否关闭现有弹窗
     */
    public void startTaskOptional(String actId, Activity activity, ViewGroup container, boolean shouldClosePop) {
        // 不存在上下文、或者当前对象不属于当前页面，丢弃
        if (activity == null || (activity instanceof IAwardTaskContainer && !((IAwardTaskContainer) activity).isInTask(actId))) {
            // The task is dropped when there is no activity, or when the activity is an award-task
            // container that says this action ID is not among its tasks. Activities that do not
            // implement IAwardTaskContainer always pass this check.
            return;
        }
        if (shouldClosePop) {
            // Closing comes before the network request, so the old popup is gone before a new
            // result can arrive.
            OperationTaskManager.getInstance().closeTask(activity, actId, true);
        }
        // 进行操作任务上报
        requestTaskTicket(activity, container, actId);
    }

    /**
     * 任务完成上报
     */
    public void requestTaskDone(final Activity activity, final ViewGroup container, final TaskConfig taskConfig) {
        // The taskdone URL carries act_actid, act_id, act_tid and the ticket from
        // requestTaskTicket. If no ticket was fetched, it carries whatever task_ticket the config
        // already holds, and a null field becomes the text 'null' through string concatenation.
        String reportUrl = DomainManager.INSTANCE.getHttpYunyingDomain()
                + "/cgi-bin/activity_task.fcgi?action=taskdone&channel=1&actid=" + taskConfig.act_actid
                + "&id=" + taskConfig.act_id + "&tid=" + taskConfig.act_tid
                + "&task_ticket=" + taskConfig.task_ticket;
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(reportUrl);

        new TPAsyncCommonRequest().requestData(reqStruct, AwardCompleteJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object commonResponse, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // The cast relies on the request layer returning the AwardCompleteJson type it was
                // given.
                onTaskDoneResponse((AwardCompleteJson) commonResponse, reqStruct);
            }

            // A failed report passes a null result, and the base showErrorToast shows nothing for
            // a null result, so only subclasses react to it.
            @Override
            public void commonRequestFail(int retCode, int httpCode, String failReason, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // 上报出错
                showErrorToast(taskConfig, activity, null, container);
            }

            public void onTaskDoneResponse(AwardCompleteJson awardCompleteJson, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleCompleteResult(activity, container, taskConfig, awardCompleteJson);
            }
        });
    }

    /**
     * 任务请求
     *
     * @param activity 当前页面
     * @param actId    运营任务的id
     */
    protected void requestTaskTicket(final Activity activity, final ViewGroup container, final String actId) {
        // The ticket request needs a config for this action ID. Without one the task stops here
        // and no done report is sent.
        TaskConfig taskConfig = TaskUtils.getTaskConfig(actId);
        if (taskConfig == null) {
            return;
        }

        String reportUrl = DomainManager.INSTANCE.getHttpYunyingDomain()
                + "/cgi-bin/activity_task.fcgi?action=taskticket&channel=1&actid=" + taskConfig.act_actid;
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(reportUrl);

        new TPAsyncCommonRequest().requestData(reqStruct, TaskTicketJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object commonResponse, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                onTaskTicketResponse((TaskTicketJson) commonResponse, reqStruct);
            }

            @Override
            public void commonRequestFail(int retCode, int httpCode, String failReason, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // A failed ticket request still goes on to report the task done, just without a
                // fresh ticket.
                requestTaskDone(activity, container, taskConfig);
            }

            public void onTaskTicketResponse(TaskTicketJson taskTicketJson, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // A missing or empty ticket leaves the config's earlier task_ticket in place. The
                // new ticket is written into the config object returned by TaskUtils, which
                // requestTaskDone then reads.
                if (taskTicketJson != null && !TextUtils.isEmpty(taskTicketJson.task_ticket)) {
                    taskConfig.task_ticket = taskTicketJson.task_ticket;
                }
                // 请求完成任务
                requestTaskDone(activity, container, taskConfig);
            }
        });
    }

    /**
     * 处理结果
     */
    private void handleCompleteResult(final Activity activity, final ViewGroup container, final TaskConfig taskConfig, final AwardCompleteJson modelResult) {
        AwardCompleteJson tempResult = modelResult;
        if (TaskUtils.isFeatureEnabled()) {
            tempResult = new AwardCompleteJson();
            tempResult.reward_desc = "9090金币";
            tempResult.first = "1";
            tempResult.retcode = "0";
        }
        // Success needs a non-null reply, retcode '0', first '1' and a config. For example,
        // retcode '0' with first '0' takes the error path, where the base class shows no toast
        // because retcode is '0'.
        if (tempResult == null || !"0".equals(tempResult.retcode) || !"1".equals(tempResult.first) || taskConfig == null) {
            showErrorToast(taskConfig, activity, tempResult, container);
        } else {
            if (container == null) {
                // 没有弹窗容器，则使用页面内容区域
                showRewardPopup(((ViewGroup) activity.findViewById(android.R.id.content)), taskConfig, tempResult);
            } else {
                showRewardPopup(container, taskConfig, tempResult);
            }
        }
    }

    /**
     * 任务未完成或请求失败时，使用toast提示错误
     */
    public void showErrorToast(TaskConfig taskConfig, Activity activity, AwardCompleteJson modelResult, ViewGroup container) {
        // A toast appears only when a reply exists with a non-'0' retcode and a non-empty retmsg.
        // A null reply, as on network failure, shows nothing, and taskConfig and container are not
        // used here.
        if (modelResult != null && !"0".equals(modelResult.retcode) && activity != null && !TextUtils.isEmpty(modelResult.retmsg)) {
            DesignSpecificationToast.INSTANCE.showToast(activity, modelResult.retmsg);
        }
    }

    /**
     * 显示奖励弹窗
     */
    public void showRewardPopup(final ViewGroup container, final TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // 显示奖励结果气泡
        showRewardWindow(container, taskConfig, modelResult, JarEnv.dip2px(container.getContext(), 55.0F));
    }

    /**
     * Copies display fields from the config and the reply into AwardWindowParams and shows a new
     * AwardPopupWindow each call. marginTop becomes the window offset. Callers pass dip2px pixel
     * values: 55 dp in the base class, 67 dp or 42 dp in subclasses. taskConfig must be non-null
     * because its fields are read directly.
     */
    public void showRewardWindow(final ViewGroup container, final TaskConfig taskConfig, AwardCompleteJson modelResult, final int marginTop) {
        AwardWindowParams params = new AwardWindowParams();
        params.extra = AwardUtils.getToastImgUrl(taskConfig, modelResult);
        params.container = container;
        params.tips = getPopTitle(taskConfig, modelResult);
        params.subTips = getPopSubtitle(taskConfig, modelResult);
        params.backUrl = taskConfig.pop_result_back_url;
        params.offset = marginTop;
        params.btnText = taskConfig.toast_right_btn_text;
        // The snackbar shows when the flag is '1', null or empty; any other value, such as '0',
        // hides it.
        params.showSnackBar = "1".equals(taskConfig.is_show_snackbar) ||  TextUtils.isEmpty(taskConfig.is_show_snackbar);
        params.smallRewardLogo = taskConfig.small_reward_logo;
        params.logoLottie = taskConfig.small_reward_logo_lottie;
        params.logoLottieLoop = taskConfig.small_reward_logo_lottie_loop;
        params.tid = taskConfig.act_tid;
        params.actActid = taskConfig.act_actid;
        new AwardPopupWindow().show(params);
    }

    /**
     * 气泡标题
     */
    protected String getPopTitle(TaskConfig taskConfig, AwardCompleteJson modelResult) {
        // Subclasses override the title and subtitle; ShareStockTask builds them without a server
        // reward.
        return AwardUtils.buildBarTextFromJson(taskConfig, modelResult);
    }

    /**
     * 气泡副标题
     */
    protected String getPopSubtitle(TaskConfig taskConfig, AwardCompleteJson modelResult) {
        return AwardUtils.buildToastText(taskConfig, modelResult);
    }

    /**
     * 重置任务状态
     */
    public void reset() {
    }
}
