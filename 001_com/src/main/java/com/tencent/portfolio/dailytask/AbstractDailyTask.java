/*
 * Runs one daily task's reward flow. tryShow checks that the bean is not done and that the current
 * time lies outside every blocked window, marks it done, then requests a task ticket and, whether
 * or not that succeeds, reports the task as done. When the done response has retcode "0" and first
 * "1", the award bar is shown in the given container, or in the activity's content view when none
 * is given. The static helpers parse "HH:mm,HH:mm" windows separated by semicolons and compare
 * only hour and minute. The bean is shared state: these steps write its done and task_ticket
 * fields, and subclasses change the award display by overriding showAward.
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.TaskTicketJson;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base task with the default award placement; DailyTaskManager builds it directly for tid "22" and
 * uses subclasses for tids "2" and "11".
 */
public class AbstractDailyTask {

    public String tid;
    public DailyTaskBean bean;

    /**
     * A null bean leaves tid and bean unset, and tryShow and both request methods read bean, so a
     * task must be built from a non-null bean to be shown.
     */
    public AbstractDailyTask(DailyTaskBean bean) {
        if (bean == null) {
            return;
        }
        tid = bean.tid;
        this.bean = bean;
    }

    /**
     * Returns true when the time of day of date falls in none of the windows; a null or empty
     * ranges string blocks nothing. Example: "12:00,13:30;22:00,23:59" gives false at 12:45 and
     * true at 14:00.
     */
    public static boolean isOutsideBlockedRanges(String ranges, Date date) {
        if (TextUtils.isEmpty(ranges)) {
            return true;
        }

        String[] rangeArray;
        // Without a semicolon the whole string is treated as a single window.
        if (ranges.contains(";")) {
            rangeArray = ranges.split(";");
        } else {
            rangeArray = new String[]{ranges};
        }

        // A lone ";" splits into an empty array, so it also blocks nothing.
        if (rangeArray == null || rangeArray.length == 0) {
            return true;
        }

        for (String item : rangeArray) {
            if (isInTimeRange(item, date)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when range has exactly one comma, both halves parse as HH:mm, and start <= date <=
     * end by hour and minute, with both bounds inclusive. A window that wraps past midnight, such
     * as "22:00,02:00", never matches, because start must be at or before the time and end at or
     * after it. A half that fails to parse is caught and gives false.
     */
    public static boolean isInTimeRange(String range, Date date) {
        if (TextUtils.isEmpty(range) || !range.contains(",")) {
            return false;
        }

        String[] startEnd = range.split(",");
        if (startEnd == null || startEnd.length != 2) {
            return false;
        }

        // Non-lenient parsing rejects values such as "25:00" instead of rolling them into the next
        // day, so such a window matches nothing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        simpleDateFormat.setLenient(false);
        try {
            Date start = simpleDateFormat.parse(startEnd[0]);
            Date end = simpleDateFormat.parse(startEnd[1]);
            if (compareTimeOfDay(start, date) <= 0 && compareTimeOfDay(end, date) >= 0) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Compares hour and minute only, ignoring the date and the seconds; the result is negative
     * when a is earlier in the day. Example: a 09:30 and b 10:15 give 9 - 10 = -1, while a 10:05
     * and b 10:15 give 5 - 15 = -10. A null on either side counts as equal and returns 0.
     */
    public static int compareTimeOfDay(Date a, Date b) {
        if (a == null || b == null) {
            return 0;
        }
        return a.getHours() == b.getHours() ? a.getMinutes() - b.getMinutes() : a.getHours() - b.getHours();
    }

    /**
     * Stops without any request if there is no activity, if the bean is already done, or if the
     * current time is inside a blocked window.
     */
    public void tryShow(Activity activity, ViewGroup container) {
        if (activity == null) {
            return;
        }

        if ("1".equals(bean.done)) {
            return;
        }

        if (!isOutsideBlockedRanges(bean.time_range, new Date())) {
            return;
        }

        // The flag is set before the network calls. A second tryShow while the requests are in
        // flight, or after they fail, therefore does not start the flow again, and
        // DailyTaskManager reads this same flag in isTaskAvailable and isTaskShowable.
        bean.done = "1";
        requestTaskTicket(activity, container);
    }

    /**
     * Requests a ticket for bean.actid. On success a non-empty ticket is stored on the bean; both
     * success and failure go on to requestTaskDone, so the done report is sent even without a
     * ticket.
     */
    private void requestTaskTicket(final Activity activity, final ViewGroup container) {
        String taskTicketUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action="
                + "taskticket&channel=1" + "&actid=" + bean.actid;
        TPReqLoginStruct reqLoginStruct = new TPReqLoginStruct(taskTicketUrl);
        TPAsyncCommonRequest req = new TPAsyncCommonRequest();
        req.requestData(reqLoginStruct, TaskTicketJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                onTicketResponse((TaskTicketJson) o, struct);
            }

            public void onTicketResponse(TaskTicketJson response, TPAsyncRequest.AsyncRequestStruct struct) {
                if (response != null && !TextUtils.isEmpty(response.task_ticket)) {
                    bean.task_ticket = response.task_ticket;
                }

                requestTaskDone(activity, container);
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct struct) {
                requestTaskDone(activity, container);
            }
        });
    }

    /**
     * Reports completion with actid, act_id, tid and whatever task_ticket value requestTaskTicket
     * left on the bean.
     */
    public void requestTaskDone(final Activity activity, final ViewGroup container) {
        String taskDoneUrl = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity_task.fcgi?action="
                + "taskdone&channel=1" + "&actid=" + bean.actid + "&id=" + bean.act_id + "&tid=" + bean.tid
                + "&task_ticket=" + bean.task_ticket;
        TPReqLoginStruct reqLoginStruct = new TPReqLoginStruct(taskDoneUrl);
        TPAsyncCommonRequest req = new TPAsyncCommonRequest();
        req.requestData(reqLoginStruct, AwardCompleteJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                onDoneResponse((AwardCompleteJson) o, struct);
            }

            public void onDoneResponse(AwardCompleteJson response, TPAsyncRequest.AsyncRequestStruct struct) {
                // The award appears only for retcode "0" together with first "1"; any other
                // response, or a failed request, shows nothing.
                if (response != null && "0".equals(response.retcode) && "1".equals(response.first)) {
                    if (container == null) {
                        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
                        showAward(root, response);
                    } else {
                        showAward(container, response);
                    }
                }
            }

            @Override
            public void commonRequestFail(int arg0, int arg1, String arg2, TPAsyncRequest.AsyncRequestStruct struct) {
            }
        });
    }

    /**
     * The default bar sits 55dp above the bottom; subclasses override this method to use a
     * different margin or to add steps.
     */
    protected void showAward(ViewGroup container, AwardCompleteJson response) {
        int bottomMargin = JarEnv.dip2px(container.getContext(), 55.0f);
        showAwardWithMargin(container, response, bottomMargin);
    }

    /**
     * Takes the bar text, toast text and toast image URL from DailyAwardUtils and uses
     * bean.back_url as the tap target, with no go-to image.
     */
    protected void showAwardWithMargin(ViewGroup container, AwardCompleteJson response, int bottomMargin) {
        String barText = DailyAwardUtils.getBarText(bean, response);
        String rewardText = DailyAwardUtils.getToastText(bean, response);
        String toastImageUrl = DailyAwardUtils.getToastImageUrl(bean, response);
        new AwardPopupWindow().show(container, barText, rewardText, bean.back_url, bottomMargin, "", toastImageUrl);
    }

    /**
     * Has nothing to free here; DailyTaskManager calls it when it drops a cached task, and
     * subclasses may override it.
     */
    public void release() {

    }

}
