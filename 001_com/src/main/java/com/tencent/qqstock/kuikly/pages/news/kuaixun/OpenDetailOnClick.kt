/*
 * Sends a tap to onClickItemDetail, reading kuaiXunItemModel when the click happens rather than
 * when the handler is built.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

/**
 * 点击打开快讯详情
 */
internal class OpenDetailOnClick(private val view: KuaiXunItemView) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        view.onClickItemDetail(view.attr.kuaiXunItemModel)
    }
}
