/*
 * Reads loaded and feedsList from the page at each call, so the answer follows the page's current
 * state.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

/**
 * 判定：已加载完成且列表为空。
 */
internal class EmptyFeedsCondition(
    private val ctx: NormalPageView
) : Function0<Boolean> {

    /**
     * Stays false while loading is unfinished, even if the list is empty.
     */
    override fun invoke(): Boolean = ctx.loaded && ctx.feedsList.isEmpty()
}
