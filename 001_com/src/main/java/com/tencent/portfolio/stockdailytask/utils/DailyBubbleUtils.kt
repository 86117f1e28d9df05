/*
 * Derives the data a bubble needs from task configuration: the reward amount text, how long to
 * wait before showing, and a BubbleParams bundle of text, button type, config and hold time. Each
 * function is stateless. Each one falls back to a default rather than throwing when input is
 * missing or not numeric.
 */
package com.tencent.portfolio.stockdailytask.utils

import android.text.TextUtils
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.stockdailytask.data.BubbleParams
import com.tencent.portfolio.stockdailytask.data.StockTaskConfigBean

//气泡相关工具类
object DailyBubbleUtils {
    /**
     * 获取每天70分吾币值
     */
    fun get70Award(rewardDesc: String?): String {
        // Returns the text before the first 金, or the whole string if there is none. For example,
        // "70金币" gives "70", while "金币" and null both give "".
        if (!TextUtils.isEmpty(rewardDesc)) {
            val index = rewardDesc!!.indexOf("金")
            val get70 = if (index >= 0) rewardDesc!!.substring(0, index) else rewardDesc!!
            if (!TextUtils.isEmpty(get70)) {
                return get70
            }
        }
        return ""
    }

    /**
     * 获取气泡显示时长
     */
    @JvmStatic
    fun getBubbleTime(bean: StockTaskConfigBean?, defaultShowtime: Int): Int {
        var showTime = defaultShowtime
        // A bean value that is blank, non-numeric or not positive leaves the default. For example,
        // "8" gives 8, while "0" or "abc" give defaultShowtime.
        if (bean != null && !TextUtils.isEmpty(bean.bubbleShowWait)) {
            try {
                val showTimeInt = Integer.parseInt(bean.bubbleShowWait)
                showTime = if (showTimeInt <= 0) defaultShowtime else showTimeInt
            } catch (e: NumberFormatException) {
            }

        }
        return showTime
    }

    /**
     * 获取气泡参数
     */
    fun getBubbleParam(
        config: TaskConfig?,
        tips: String?,
        btnType: BottomBtnType?
    ): BubbleParams {
        val bubbleParams = BubbleParams()
        // A null config is replaced by a new TaskConfig that carries only the default arrow and
        // text colors, so taskConfig on the result is never null.
        val bubbleConfig = config ?: TaskConfig().apply {
            this.arrow_color = CommonBubbleConfig.BUBBLE_BG_COLOR
            this.pop_text_color = CommonBubbleConfig.BUBBLE_TEXT_COLOR
        }
        // Only the first pop config entry is read. Its hold_second is copied as the original
        // string only when it parses to a positive integer: "3" is kept, but "0" or "x" leave
        // holdSecond untouched.
        if (bubbleConfig?.task_pop_config != null && !bubbleConfig.task_pop_config.isEmpty() && bubbleConfig.task_pop_config.get(
                0
            ).hold_second != null
        ) {
            val time = bubbleConfig.task_pop_config.get(0).hold_second
            try {
                val timeInt = Integer.parseInt(time)
                if (timeInt > 0) {
                    bubbleParams.holdSecond = time
                }
            } catch (e: NumberFormatException) {
                e.toString()
            }
        }
        bubbleParams.text = tips
        bubbleParams.type = btnType
        bubbleParams.taskConfig = bubbleConfig
        return bubbleParams
    }
}
