/*
 * Replaces the base flow with a snack bar for share task "51" that shows at most once a day; no
 * ticket or completion request is made. showTask requires an award-container activity with no task
 * page showing, share data cached in DailyTaskUtils, and a stored day that differs from today. It
 * then flags the container, stores today, reports the show, and pops an auto-closing bar whose
 * close and click are reported too.
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.utils.MTATaskReporter;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 分享个股：任务引导
 */
public class ShareStockDailyTask extends BaseDailyTask {
    /**
     * Writes and reads of the stored day compare strings for equality, so both must use this same
     * format.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ShareStockDailyTask(DailyTaskBean task) {
        super(task);
    }

    @Override
    public void showTask(Activity activity, ViewGroup container) {
        if (activity == null) {
            return;
        }

        // The container is dereferenced for its context below, so it must be non-null here; unlike
        // the base class, there is no content-view fallback.
        if (canShowSnackBar(activity)) {
            if (activity instanceof IAwardTaskContainer) {
                ((IAwardTaskContainer) activity).setOperationShown(true);
            }

            // Today is stored before the bar shows, so further calls on the same day are blocked
            // even if showing fails.
            saveShownToday();
            MTATaskReporter.report("act.zxTask.snackbar_show", "51");
            // An empty result object feeds only the bar text; no server response is involved in
            // this path.
            AwardCompleteJson json = new AwardCompleteJson();
            AwardWindowParams params = new AwardWindowParams();
            params.container = container;
            params.tips = DailyAwardUtils.getBarText(taskBean, json);
            params.subTips = "";
            params.backUrl = taskBean.back_url;
            params.offset = JarEnv.dip2px(container.getContext(), 67.0F);
            params.btnText = "去查看";
            params.extra = "";
            params.showClose = true;
            params.extraUrl = "";
            // Unlike the base award window, this bar closes on its own and uses a 67dp offset.
            params.autoClose = true;

            AwardPopupWindow pop = new AwardPopupWindow();
            pop.setEventListener(new AwardPopupWindow.SnackBarEventListener() {
                @Override
                public void onClose() {//close snack bar
                    MTATaskReporter.report("act.zxTask.snackbar_close", "51");
                }

                @Override
                public void onClick() {//click
                    MTATaskReporter.report("act.zxTask.snackbar_click", "51");
                }
            });
            pop.show(params);
            TPBannerBubbleManager.getInstance().dismissBannerGuide("3");
        }
    }

    /**
     * The instanceof test comes first, so the cast in the next condition cannot fail.
     */
    private boolean canShowSnackBar(Activity activity) {
        // The activity must act as an award container with no task page showing; the share
        // data must be loaded; and the bar must not have been shown today.
        return activity instanceof IAwardTaskContainer
                && !TaskUtils.isTaskPageShowing((IAwardTaskContainer) activity)
                && DailyTaskUtils.isShareTaskAvailable()
                && shouldShowToday();
    }

    /**
     * An empty stored value means the bar has never shown; a stored value equal to today's
     * formatted date returns false.
     */
    private static boolean shouldShowToday() {
        String day = TPPreferenceUtil.getString("DAILY_ADD_STOCK_TASK_AWARD", "");
        String today = dateFormat.format(new Date());

        return TextUtils.isEmpty(day)
                || !day.equals(today);
    }

    private static void saveShownToday() {
        TPPreferenceUtil.commitString("DAILY_ADD_STOCK_TASK_AWARD", dateFormat.format(new Date()));
    }

    /**
     * Left empty; the overridden showTask here never calls prepare.
     */
    @Override
    public void prepare() {
    }
}
