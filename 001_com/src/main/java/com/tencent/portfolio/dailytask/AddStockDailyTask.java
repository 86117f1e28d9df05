/*
 * Task for tid "2" in DailyTaskManager that places the award bar 67dp above the bottom instead of
 * the default 55dp, then, after showing the bar, dismisses banner guide "3" through
 * TPBannerBubbleManager.
 */
package com.tencent.portfolio.dailytask;

import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;

public class AddStockDailyTask extends AbstractDailyTask {

    public AddStockDailyTask(DailyTaskBean bean) {
        super(bean);
    }

    @Override
    protected void showAward(ViewGroup container, AwardCompleteJson response) {
        int bottomMargin = JarEnv.dip2px(container.getContext(), 67.0f);
        super.showAwardWithMargin(container, response, bottomMargin);
        TPBannerBubbleManager.getInstance().dismissBannerGuide("3");
    }
}
