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
    override fun canPop(params: CommonPopParams<*, *>): Boolean {
        return !(params.mAnchorView == null || params.mActivity == null ||
                params.mConfig == null || params.mAnchorView!!.context == null)
    }

    /**
     * Returns null when canPop fails; otherwise builds, renders and shows the bubble and keeps the
     * guide.
     */
    override fun popSync(params: CommonPopParams<*, *>): TPFunctionGuide? {
        return if (!canPop(params)) {
            null
        } else {
            var rewardNumber = 0
            // mHoldSecond must be a decimal integer string; "5" gives 5, while "abc" is caught and
            // leaves 0.
            if (!TextUtils.isEmpty(params.mHoldSecond)) {
                try {
                    rewardNumber = Integer.valueOf(params.mHoldSecond)!!
                } catch (e: NumberFormatException) {
                    e.toString()
                }
            }
            val bubbleComponent = TaskBubbleComponent(params.mActivity, params.mAnchorView)
            // Colours and icon are only set when config is present; empty colour strings keep the
            // component's defaults.
            if (params.mConfig != null) {
                if (!TextUtils.isEmpty(params.mConfig!!.arrowColor))
                    bubbleComponent.setArrowColor(params.mConfig!!.arrowColor)
                if (!TextUtils.isEmpty(params.mConfig!!.popTextColor))
                    bubbleComponent.setPopTextColor(params.mConfig!!.popTextColor)

                val iconParamsBuilder = IconParams.Builder()
                iconParamsBuilder.setLottie(params.mConfig!!.smallRewardLogoLottie)
                // Only the exact string "1" turns on Lottie looping; any other value plays once.
                iconParamsBuilder.setLottieLoop("1" == params.mConfig!!.smallRewardLogoLottieLoop)
                iconParamsBuilder.setIcon(params.mConfig!!.smallRewardLogo)
                // 设置为分享气泡
                iconParamsBuilder.setShareBubble(true)
                bubbleComponent.setIconParams(iconParamsBuilder.build())
            }
            // Zero or a negative value never reaches setHoldSecond, so the component's own hold
            // time stays.
            if (rewardNumber > 0) {
                bubbleComponent.setHoldSecond(rewardNumber)
            }
            bubbleComponent.setShowCloseBtn(false)
            bubbleComponent.setListener(params.mListener)
            bubbleComponent.setClickDismiss(true)
            bubbleComponent.setText(TextStyleUtils.formatTextStyle(params.mText, params.mConfig))
            // render
            bubbleComponent.render()
            mFunctionGuide = bubbleComponent.show()
            mFunctionGuide
        }
    }
}
