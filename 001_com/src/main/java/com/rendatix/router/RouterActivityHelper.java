/*
 * Starts an activity and stores, in the intent's extras, the animation ids that the target should
 * use when it returns. Both methods skip a null or finishing Activity, map the caller's ids
 * through TPAnimHelper, and then call overridePendingTransition right after the start so the entry
 * animation applies.
 */
package com.rendatix.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.portfolio.module.base_animmodule.TPAnimHelper;

/**
 * Description：支持返回动画的路由跳转
 */
public class RouterActivityHelper
{

    /**
     * 支持返回动画的界面跳转
     *
     * @param context     目标activity的启动上下文
     * @param cls         activity的class
     * @param intent      带有目标activity的传递数据的intent
     * @param enterAnimId 启动目标activity的动画
     * @param exitAnimId  结束此activity的动画
     */
    @Deprecated
    public static void startActivityWithTransition(Activity context, Class<?> cls,
                                                   Intent intent,
                                                   int enterAnimId,
                                                   int exitAnimId) {
        // Skipping a finishing Activity avoids starting from a screen that is going away; the
        // caller gets no signal here.
        if (context == null || context.isFinishing()) {
            return;
        }

        // Existing extras are reused so the return animation keys are added next to them.
        Bundle activityReturnAnim = intent.getExtras();
        if (activityReturnAnim == null) {
            activityReturnAnim = new Bundle();
        }
        // The ids are crossed: the return entry animation comes from exitAnimId and the return
        // exit from enterAnimId, both through getExitAnim.
        activityReturnAnim.putInt("activity_return_enterAnim", TPAnimHelper.getExitAnim(exitAnimId));
        activityReturnAnim.putInt("activity_return_exitAnim", TPAnimHelper.getExitAnim(enterAnimId));
        if (activityReturnAnim != null) {
            intent.putExtras(activityReturnAnim);
        }
        context.startActivity(intent);
        // This must follow startActivity to replace the transition for that start.
        context.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnimId), TPAnimHelper.getEnterAnim(exitAnimId));
    }

    /**
     * 支持返回动画的界面跳转并可以返回结果 startActivityForResultWithTransition
     *
     * @param context     目标activity的启动上下文
     * @param cls         activity的class
     * @param intent      带有目标activity的传递数据的intent
     * @param requestCode 请求码
     * @param enterAnimId 启动目标activity的动画
     * @param exitAnimId  结束此activity的动画
     */
    @Deprecated
    public static boolean startActivityForResultWithTransition(Activity context, Class<?> cls,
                                                               Intent intent, int requestCode, int enterAnimId,
                                                               int exitAnimId) {
        if (context == null || context.isFinishing()) {
            return false;
        }

        // A fresh bundle holds only the two keys; putExtras merges them into any extras already on
        // the intent.
        Bundle activityReturnAnim = new Bundle();

        activityReturnAnim.putInt("activity_return_enterAnim", TPAnimHelper.getExitAnim(exitAnimId));
        activityReturnAnim.putInt("activity_return_exitAnim", TPAnimHelper.getExitAnim(enterAnimId));

        intent.putExtras(activityReturnAnim);

        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(TPAnimHelper.getEnterAnim(enterAnimId), TPAnimHelper.getEnterAnim(exitAnimId));
        // True only means the start was issued; the result arrives later through the Activity's
        // result callback.
        return true;
    }
}
