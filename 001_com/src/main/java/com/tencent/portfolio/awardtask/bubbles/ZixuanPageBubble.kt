/*
 * Task-award bubble for the watchlist page that shows a no-arrow guide near mid-screen, prompting
 * the user to pick a stock. showBubble fills the pop params. createGuide then checks them against
 * the task config, marks the bubble complete, styles and shows a TaskNoArrowBubble and binds it to
 * the task. Both the prompt text and the dismiss handling depend on whether the system watchlist
 * group holds any stocks.
 */
package com.tencent.portfolio.awardtask.bubbles

import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.task.SyncTaskBubble
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.task.AbstractOperationTask
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.awardtask.utils.PopParams
import com.tencent.portfolio.awardtask.utils.TaskUtils
import com.tencent.portfolio.awardtask.utils.Utils
import com.tencent.portfolio.bannerbubble.IconParams
import com.tencent.portfolio.bannerbubble.TaskNoArrowBubble
import com.tencent.portfolio.widget.guideview.TPFunctionGuide
import com.tencent.portfolio.widget.guideview.TPGuideBuilder

class ZixuanPageBubble : AbstractBubble() {
    override fun showBubble(popParams: PopParams, task: AbstractOperationTask) {
        // Half the screen height in pixels, converted to dips; createGuide passes this layoutMode
        // value as the guide's base Y offset.
        popParams.layoutMode = JarEnv.pix2dip((JarEnv.sScreenHeight / 2).toFloat())
        popParams.shouldShow = false
        popParams.delayMs = 300L
        super.showBubble(popParams, task)
    }

    override fun getPopText(popParams: PopParams): String {
        // With stocks in the system group, configured pop text is formatted, and a missing or
        // empty config text falls back to the fixed prompt; with none, the user is told to add a
        // stock first.
        val favSize = MDMG.getComponent(GroupsInfoComponent::class.java).systemGroupSize
        return if (favSize > 0) {
            if (popParams.popConfig == null || Utils.isCharSequenceEmpty(popParams.popConfig.text)) "选择任意一只个股设置锁屏" else AwardUtils.formatPopText(popParams, "选择任意一只个股设置锁屏")
        } else {
            "添加个股为自选后，才能完成任务"
        }
    }

    override fun useSyncGuide(popParams: PopParams): Boolean {
        return true
    }

    fun canShowBubble(params: PopParams): Boolean {
        val canShow = (TaskUtils.isTaskInContainer(params.actId, params.taskContainer)
                && params.popConfig != null && params.container != null && params.container.context != null)
        // A task with no config can never show the bubble, whatever the other checks say.
        return if (TaskUtils.getTaskConfig(params.actId) == null) false else canShow
    }

    override fun createGuide(params: PopParams, task: AbstractOperationTask): TPFunctionGuide? {
        if (!canShowBubble(params)) {
            return null
        }
        val config = TaskUtils.getTaskConfig(params.actId)
        // The bubble is marked complete as soon as the checks pass, before the guide is built or
        // shown.
        TaskUtils.markBubbleComplete(params.taskTid, params.taskContainer)
        val guideComponent = TaskNoArrowBubble(params.container)
        guideComponent.setBaseOffsetY(params.layoutMode)
        guideComponent.setText(params.popConfig.text)
        guideComponent.setDismissDelay(1)
        if (!TextUtils.isEmpty(config.arrow_color)) {
            guideComponent.setBgColor(config.arrow_color)
        }
        if (!TextUtils.isEmpty(config.pop_text_color)) {
            guideComponent.setTextColor(config.pop_text_color)
        }
        // The Lottie animation loops only when the config flag is exactly "1".
        guideComponent.applyIcon(IconParams.Builder()
                .lottieUrl(config.small_reward_logo_lottie)
                .loop("1" == config.small_reward_logo_lottie_loop)
                .imageUrl(config.small_reward_logo)
                .build())
        guideComponent.setVisibilityListener(object : TPGuideBuilder.OnVisibilityChangedListener {
            override fun onGuideShown() {
                QLog.d("onGuideShown")
            }

            override fun onGuideDismiss() {

                // 用户仍未添加自选时，清除容器中的任务
                val favGroupSize = MDMG.getComponent(GroupsInfoComponent::class.java).systemGroupSize
                // Group size is read again at dismiss time, so a stock added while the bubble was
                // visible keeps the task in its container.
                if (favGroupSize <= 0) {
                    TaskUtils.clearContainerTask(params.actId, params.taskContainer)
                }
                QLog.d("task_log", "pop bubble dismiss")
            }
        })
        guideComponent.show()
        // After showing, the anchor view, guide and component are bound to the task as a
        // SyncTaskBubble; the method returns null when canShowBubble rejects the params.
        TaskUtils.bindBubbleToTask(params.actId, params.taskTid, params.taskContainer, SyncTaskBubble(params.anchorView, guideComponent.guide, guideComponent))
        return guideComponent.guide
    }
}
