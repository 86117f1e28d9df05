/*
 * Waits three seconds after tryShow, then passes control to the base class's tryShow only if the
 * activity is still alive, the banner bubble manager's adState is non-zero and the promote dialog
 * says it should not show. The Handler is kept in a field so release can drop the pending check.
 * showAward uses a 15dp margin and dismisses banner guide "21".
 */
package com.tencent.portfolio.dailytask;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;

public class GotoHangqingDailyTask extends AbstractDailyTask{
    public Handler handler;
    public GotoHangqingDailyTask(DailyTaskBean dailyTaskBean) {
        super(dailyTaskBean);
    }

    @Override
    public void release(){
        if(handler != null){
            // A null token removes every pending runnable on this handler, so a released task
            // never reaches the delayed check.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void showAward(ViewGroup viewGroup, AwardCompleteJson awardCompleteJson) {
        super.showAwardWithMargin(viewGroup, awardCompleteJson, JarEnv.dip2px(viewGroup.getContext(),15));
        TPBannerBubbleManager.getInstance().dismissBannerGuide("21");
    }

    @Override
    public void tryShow(Activity activity, ViewGroup viewGroup) {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if(TPBannerBubbleManager.getInstance().adState != 0 &&
                        !PromoteDialogJumpUtil.getInstance().shouldShow()) {
                    GotoHangqingDailyTask.super.tryShow(activity, viewGroup);
                }
            }
        }, 3000);
    }
}
