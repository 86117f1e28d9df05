/*
 * Maps medal type keys to image addresses; the extension creates a SubjectHeaderComposeView and
 * hands it, with the caller's init block, to addChild on the receiving container.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.ViewContainer

/**
 * 勋章类型到勋章图片地址的映射
 */
val modelMap = mapOf(
    "article_1" to "https://static.example/images/medal_dialog_article.png",
    "fans_1" to "https://static.example/images/medal_dialog_fans.png",
    "live_1" to "https://static.example/images/medal_dialog_live.png",
    "activity_1" to "https://static.example/images/medal_dialog_activity.png",
)

fun ViewContainer<*, *>.SubjectHeaderCompose(init: SubjectHeaderComposeView.() -> Unit) {
    addChild(SubjectHeaderComposeView(), init)}
