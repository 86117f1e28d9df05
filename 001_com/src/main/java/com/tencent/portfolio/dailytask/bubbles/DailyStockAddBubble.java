/*
 * Shows the daily add-stock share-task bubble at most once per calendar day while the share task
 * is available. Eligibility compares today's formatted date with a date kept in preferences under
 * one key. createGuide saves today's date before building the bubble, so later calls the same day
 * get null. The built guide is kept in guide, and a static flag decides whether cancelPendingTasks
 * dismisses it.
 */
package com.tencent.portfolio.dailytask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.utils.MTATaskReporter;
import com.tencent.portfolio.bannerbubble.BubbleComponent;
import com.tencent.portfolio.bannerbubble.TaskBubbleComponent;
import com.tencent.portfolio.dailytask.DailyPopParams;
import com.tencent.portfolio.dailytask.DailyTaskUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyStockAddBubble extends DailyAsyncBubble {

    /**
     * Shared static formatter whose day-level pattern makes any two times on the same local day
     * format to equal strings.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // 是否已经显示过了气泡
    public static boolean bubbleShown;

    /**
     * Most recent guide built by createGuide; cleared only by cancelPendingTasks.
     */
    public TPFunctionGuide guide;

    /**
     * 取消正在推迟的显示气泡动作
     */
    @Override
    public void cancelPendingTasks() {
        super.cancelPendingTasks();
        // bubbleShown is static, so once markBubbleShown runs, every instance dismisses its guide
        // on cancel.
        if (bubbleShown && guide != null) {
            guide.dismiss();
            guide = null;
        }
    }

    /**
     * 标记气泡已经显示
     */
    public static void markBubbleShown() {
        bubbleShown = true;
    }

    /**
     * 构建加自选气泡
     * @param params 参数
     * @return 气泡
     */
    @Override
    protected TPFunctionGuide createGuide(DailyPopParams params) {
        // Checked again because the scheduled runnable and direct callers both land here.
        if (!canShow(params)) {
            return null;
        }

        MTATaskReporter.report("act.zxTask.bubble_show", "51");
        // The date is written before the view is built, so the day counts as used once this line
        // runs.
        saveShownDate();

        final TaskBubbleComponent bubble = new TaskBubbleComponent(params.anchorView.getContext());
        bubble.setShowClose(true);

        bubble.setShowArrow(false);
        bubble.initViews();

        if (!TextUtils.isEmpty(DailyTaskUtils.getRewardDesc())) {
            bubble.setContent("分享被阅读后，得" + DailyTaskUtils.getRewardDesc());
        } else {
            bubble.setContent("分享被阅读后，得奖励");
        }
        bubble.setTargetView(params.anchorView);
        bubble.setContainer(params.container);

        TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(params.anchorView).setAlpha(150).setAutoDismiss(false)
                .setOverlayTarget(true).setOutsideTouchable(true);
        builder.addComponent(bubble);

        guide = builder.createGuide();
        // The close button dismisses the guide and reports a close event.
        bubble.setCloseListener(new BubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean userAction) {
                guide.dismiss();
                MTATaskReporter.report("act.zxTask.bubble_close", "51");
            }
        });

        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {

            }

            @Override
            public void onGuideDismiss() {
                // Each dismiss of the guide is forwarded to the bubble's onDismiss, whatever
                // caused it.
                bubble.onDismiss();
            }
        });
        guide.showGuideView(params.container, false);
        // awardContainer is optional; when set, the guide is also registered with it.
        if (params.awardContainer != null) {
            params.awardContainer.addBubble(guide);
        }
        return guide;
    }

    @Override
    public boolean canShow(DailyPopParams params) {
        // params are ignored; eligibility depends only on task availability and the stored date.
        return isEligibleToday();
    }

    public static boolean isEligibleToday() {
        return DailyTaskUtils.isShareTaskAvailable() && notShownToday();
    }

    private static boolean notShownToday() {
        String shownTime = TPPreferenceUtil.getString("DAILY_ADD_STOCK_TASK_POP", "");
        String todayDate = dateFormat.format(new Date());
        // Returns false only when the stored string equals today's; an empty value (never shown)
        // or yesterday's date gives true.
        return !TextUtils.isEmpty(shownTime) && shownTime.equals(todayDate) ? false : true;
    }

    private static void saveShownDate() {
        // Stores under the same key that notShownToday reads.
        TPPreferenceUtil.commitString("DAILY_ADD_STOCK_TASK_POP", dateFormat.format(new Date()));
    }
}
