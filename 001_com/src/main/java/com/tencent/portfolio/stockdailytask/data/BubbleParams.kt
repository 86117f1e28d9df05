/*
 * Bundles what a bubble needs: its text, its BottomBtnType, how long it stays open in seconds
 * (kept as a string), the fetched TaskConfig and the listener run on close.
 */
package com.tencent.portfolio.stockdailytask.data

import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.bannerbubble.BaseSquareTextBubble
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType

class BubbleParams {
    /**
     * 要显示的text
     */
    var text: String? = null

    /**
     * 要显示的气泡类型
     */
    var type: BottomBtnType? = null

    /**
     * 定时关闭的时间，s为单位
     */
    var holdSecond: String? = null

    /**
     * 请求到的数据
     */
    var taskConfig: TaskConfig? = null

    /**
     * 气泡关闭时要执行的事情
     */
    var closeListener: BaseSquareTextBubble.CloseListener? = null
}
