/*
 * Takes a daily task from an eligibility check to a reward popup. showTask runs prepare and then
 * canShow. When the task is eligible, it marks the bean done and starts two chained async
 * requests: a ticket request, which leads to the done request whether it succeeds or fails, and
 * the done request, which sends whatever ticket the bean holds. A successful first completion
 * shows the award window inside the given container, or inside the activity's content view when no
 * container is given. The static time helpers decide whether the current time falls outside every
 * blocked HH:mm range of the task. Subclasses override prepare, canShow, showAward or the whole of
 * showTask.
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskTicketJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日常任务基类
 * 各自复写 showTask 方法实现不同行为
 * 任务展示的流程为： showTask -> prepare -> canShow -> requestTaskTicket -> requestTaskDone -> showAward
 */
public class BaseDailyTask {
    /**
     * Copied from the bean's tid; stays null when the constructor gets a null task.
     */
    public String taskId;
    public DailyTaskBean taskBean;

    public BaseDailyTask(DailyTaskBean task) {
        // A null task leaves both fields null, but canShow and the request methods read taskBean,
        // so they expect a real task.
        if (task == null) return;
        taskId = task.tid;
        taskBean = task;
    }

    /**
     * 判断指定时间是否不在 timeRanges 的任何一个范围中
     *
     * @param timeRanges 以 ";" 分隔的时间范围，为空时返回 true
     * @param testData   比较的时间
     * @return 不在任何范围内返回 true，否则返回 false
     */
    public static boolean isOutsideTimeRanges(String timeRanges, Date testData) {
        // An empty range string means there is no restriction, so the task may show at any time.
        if (TextUtils.isEmpty(timeRanges)) {
            return true;
        }
        String[] timeArray;
        // For example, "09:00,10:00;14:00,15:00" becomes two ranges, while a single range without
        // ';' is wrapped in a one-element array.
        if (timeRanges.contains(";")) {
            timeArray = timeRanges.split(";");
        } else {
            timeArray = new String[]{timeRanges};
        }
        if (timeArray == null || timeArray.length == 0) {
            return true;
        }
        // Returns false at the first range that contains testData; with the example above, 09:30
        // gives false and 12:00 gives true.
        for (String time : timeArray) {
            if (isInTimeRange(time, testData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证指定时间　range 范围内
     *
     * @param timeRange 验证范围
     * @param testData  验证时间
     * @return 在范围内返回 true　，否则返回　false
     */
    public static boolean isInTimeRange(String timeRange, Date testData) {
        // A range must look like "start,end"; any other shape counts as not containing the time.
        if (TextUtils.isEmpty(timeRange) || !timeRange.contains(",")) {
            return false;
        }
        String[] startEndTime = timeRange.split(",");
        if (startEndTime == null || startEndTime.length != 2) {
            return false;
        }

        // Non-lenient parsing rejects values such as "25:00". The parsed dates keep only hours and
        // minutes that matter, because compareTime ignores the day.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setLenient(false);
        try {
            Date startTime = format.parse(startEndTime[0]);
            Date endTime = format.parse(startEndTime[1]);

            // Both ends are inclusive. For range "09:30,10:15" and test 10:10, start gives -1 and
            // end gives 15-10=5, so it is in range; for test 10:40, end gives 15-40=-25, so it is
            // out.
            return compareTime(startTime, testData) <= 0 && compareTime(endTime, testData) >= 0;
        } catch (Exception ex) {
            ex.toString();
        }

        // Reached only when parsing threw, so a badly formatted range is treated as not containing
        // the time.
        return false;
    }

    /**
     * 比较比较时间大小
     *
     * @return 一样大 0，　start < end 返回小于 0 ，　start > end 返回大于 0
     */
    public static int compareTime(Date startTime, Date endTime) {
        // A null on either side counts as equal, so a null testData falls inside every well-formed
        // range.
        if (startTime == null || endTime == null) {
            return 0;
        }
        int starttim;
        int endtime;
        // Hours decide the result, and minutes are compared only when the hours match; seconds and
        // date are ignored. Only the sign is meaningful: 09:30 against 10:05 gives 9-10=-1.
        if (startTime.getHours() == endTime.getHours()) {
            starttim = startTime.getMinutes();
            endtime = endTime.getMinutes();
        } else {
            starttim = startTime.getHours();
            endtime = endTime.getHours();
        }

        return starttim - endtime;
    }

    /**
     * 任务展示流程：
     * showTask()->prepare()->canShow()->requestTaskTicket()->requestTaskDone()->showAward()
     */
    public void showTask(Activity activity, ViewGroup container) {
        // A null activity stops the flow before prepare or any request.
        if (activity == null) {
            return;
        }

        // prepare runs first so an overriding subclass can set up state that canShow reads.
        prepare();
        if (canShow()) {
            // Marked done before the requests start, so a second showTask on this object fails
            // canShow even if the requests later fail.
            taskBean.done = "1";
            requestTaskTicket(activity, container);
        }
    }

    /**
     * 检查是否可以展示任务，子类可复写此函数添加自定义条件
     */
    protected boolean canShow() {
        // A missing login component does not block the task; only a present component that reports
        // logged out does.
        LoginComponent loginModule = MDMG.getComponent(LoginComponent.class);
        if (loginModule != null && !loginModule.isLoggedIn()) {
            return false;
        }
        // Needs the task not yet done and the current time outside every range in time_range.
        return !"1".equals(taskBean.done) && isOutsideTimeRanges(taskBean.time_range, new Date());
    }

    /**
     * Both the success and the failure callbacks go on to requestTaskDone, so the done request is
     * sent even without a fresh ticket.
     */
    private void requestTaskTicket(final Activity activity, final ViewGroup container) {
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskticket&channel=1&actid=" + taskBean.actid;
        TPReqLoginStruct req = new TPReqLoginStruct(url);

        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(req, TaskTicketJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct req) {
                TaskTicketJson ticket = (TaskTicketJson) result;
                handleTicket(ticket, req);
            }

            @Override
            public void commonRequestFail(int errorId, int errorType, String reason, TPAsyncRequest.AsyncRequestStruct req) {
                requestTaskDone(activity, container);
            }

            void handleTicket(TaskTicketJson ticket, TPAsyncRequest.AsyncRequestStruct req) {
                // Only a non-empty ticket replaces the bean's value; otherwise the bean keeps
                // whatever ticket it already held.
                if (ticket != null && !TextUtils.isEmpty(ticket.task_ticket)) {
                    taskBean.task_ticket = ticket.task_ticket;
                }
                requestTaskDone(activity, container);
            }
        });
    }

    /**
     * Reports completion with actid, act_id, tid and the current task_ticket read from the bean at
     * call time.
     */
    public void requestTaskDone(final Activity activity, final ViewGroup container) {
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action=taskdone&channel=1&actid="
                + taskBean.actid + "&id=" + taskBean.act_id + "&tid=" + taskBean.tid + "&task_ticket=" + taskBean.task_ticket;
        TPReqLoginStruct req = new TPReqLoginStruct(url);

        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(req, AwardCompleteJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct req) {
                AwardCompleteJson json = (AwardCompleteJson) result;
                handleDone(json, req);
            }

            // A failure shows nothing and leaves done as "1".
            @Override
            public void commonRequestFail(int errorId, int errorType, String reason, TPAsyncRequest.AsyncRequestStruct req) {
            }

            void handleDone(AwardCompleteJson json, TPAsyncRequest.AsyncRequestStruct req) {
                // An award appears only when retcode is "0" and first is "1"; for example, retcode
                // "0" with first "0" shows nothing.
                if (json != null && "0".equals(json.retcode) && "1".equals(json.first)) {
                    // With no container given, the award goes into the activity's root content
                    // view.
                    if (container != null) {
                        showAward(container, json);
                    } else {
                        ViewGroup contentView = activity.findViewById(android.R.id.content);
                        showAward(contentView, json);
                    }
                }
            }
        });
    }

    /**
     * showAward：展示奖励弹窗，子类可覆盖
     *
     * @param container 弹窗所在的容器
     * @param json      任务完成的返回数据
     */
    protected void showAward(ViewGroup container, AwardCompleteJson json) {
        //by default show bottom snack bar with 55dp margin
        int margin = JarEnv.dip2px(container.getContext(), 55.0F);
        showAwardWindow(container, json, margin);
    }

    /**
     * Builds a closable popup that does not close on its own, with texts from DailyAwardUtils, the
     * bean's back_url, and marginBottom as the offset.
     */
    protected void showAwardWindow(ViewGroup container, AwardCompleteJson json, int marginBottom) {
        AwardWindowParams params = new AwardWindowParams();
        params.container = container;
        params.tips = DailyAwardUtils.getBarText(taskBean, json);
        params.subTips = DailyAwardUtils.getToastText(taskBean, json);
        params.backUrl = taskBean.back_url;
        params.offset = marginBottom;
        params.btnText = "去查看";
        params.extra = DailyAwardUtils.getToastImageUrl(taskBean, json);
        params.showClose = true;
        params.extraUrl = "";
        params.autoClose = false;
        new AwardPopupWindow().show(params);
    }

    /**
     * prepare方法可在子类展示任务之前先请求必备的数据
     */
    public void prepare() {
        //do nothing
    }
}
