package com.tencent.portfolio.graphics.paint.board.share

import android.content.Context

/**
 * 这个接口用来执行分享
 */
interface IPaintShareable {
    /**
     * @param context 当前context
     * @param isTriggerFromGlobal 是否是全局分享
     */
    fun doSharePaint(context: Context?, isTriggerFromGlobal: Boolean)
}
