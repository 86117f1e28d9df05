/*
 * Gives each content-view event a result handler bound to this same card, so the result reaches
 * that card.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

/** 可用内容区事件：注册结果回调 */
internal class AvailableContentEventHandler(
    private val card: QSSafeAssetCardView,
) : (SafeAssetContentViewEvent) -> Unit {
    override fun invoke(event: SafeAssetContentViewEvent) {
        event.onResult(AvailableContentResultHandler(card))
    }
}
