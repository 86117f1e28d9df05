package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.tencent.portfolio.awardtask.utils.CommonAsyncBubble
import com.tencent.portfolio.awardtask.utils.CommonPopParams
import com.tencent.portfolio.bannerbubble.IconParams
import com.tencent.portfolio.bannerbubble.TaskBubbleComponent
import com.tencent.portfolio.bannerbubble.TextStyleUtils
import com.tencent.portfolio.widget.guideview.TPFunctionGuide

/**
 * 每日任务分享弹出气泡
 */
class DailyShareBubble : CommonAsyncBubble() {
    /**
     * Holds the guide from the last show so stop() can dismiss it; it stays null if nothing was
     * shown.
     */
    var mFunctionGuide: TPFunctionGuide? = null

    /**
     * Dismisses the visible bubble as well as stopping the base bubble, so a stopped bubble leaves
     * nothing on screen.
     */
    override fun stop() {
        super.stop()
        mFunctionGuide?.dismiss()
    }

    /**
     * Needs the anchor view, activity, config and the anchor's context; without any of them no
     * bubble is built.
     */
    override fun canPop(params: CommonPopParams): Boolean {
        return !(params.anchorView == null || params.context == null ||
                params.taskConfig == null || params.anchorView!!.context == null)
    }

    /**
     * Returns null when canPop fails; otherwise builds, renders and shows the bubble and keeps the
     * guide.
     */
    override fun popSync(params: CommonPopParams): TPFunctionGuide? {
        return if (!canPop(params)) {
            null
        } else {
            var rewardNumber = 0
            // holdSecond must be a decimal integer string; "5" gives 5, while "abc" is caught and
            // leaves 0.
            if (!TextUtils.isEmpty(params.holdSecond)) {
                try {
                    rewardNumber = Integer.valueOf(params.holdSecond)!!
                } catch (e: NumberFormatException) {
                    e.toString()
                }
            }
            val bubbleComponent = TaskBubbleComponent(params.anchorView, params.parentView)
            // Colours and icon are only set when config is present; empty colour strings keep the
            // component's defaults. The arrow is drawn in the bubble's colour.
            if (params.taskConfig != null) {
                if (!TextUtils.isEmpty(params.taskConfig!!.arrow_color))
                    bubbleComponent.setBgColor(params.taskConfig!!.arrow_color)
                if (!TextUtils.isEmpty(params.taskConfig!!.pop_text_color))
                    bubbleComponent.setTextColor(params.taskConfig!!.pop_text_color)

                // Only the exact string "1" turns on Lottie looping; any other value plays once.
                bubbleComponent.applyIcon(IconParams.Builder()
                        .lottieUrl(params.taskConfig!!.small_reward_logo_lottie)
                        .loop("1" == params.taskConfig!!.small_reward_logo_lottie_loop)
                        .imageUrl(params.taskConfig!!.small_reward_logo)
                        .build())
            }
            // Zero or a negative value never reaches setDismissDelay, so the component's own hold
            // time stays.
            if (rewardNumber > 0) {
                bubbleComponent.setDismissDelay(rewardNumber)
            }
            bubbleComponent.setCloseVisible(false)
            bubbleComponent.setCloseListener(params.closeListener)
            bubbleComponent.setDismissOnClick(true)
            bubbleComponent.setText(TextStyleUtils.formatTextStyle(params.text, params.taskConfig))
            bubbleComponent.show()
            mFunctionGuide = bubbleComponent.guide
            mFunctionGuide
        }
    }
}
