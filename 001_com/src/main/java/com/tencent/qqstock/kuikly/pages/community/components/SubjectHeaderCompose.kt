/*
 * Holds a map from medal keys to dialog image URLs. It also defines a builder function that adds a
 * SubjectHeaderComposeView to a container.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

val modelMap = mapOf(
    "article_1" to "https://assets.example/fimg/hp_medal_dialog_article_img.png",
    "fans_1" to "https://assets.example/fimg/hp_medal_dialog_fans_img.png",
    "live_1" to "https://assets.example/fimg/hp_medal_dialog_live_img.png",
    "activity_1" to "https://assets.example/fimg/hp_medal_dialog_hit_it_img.png"
)

/**
 * The init block configures the new view when addChild adds it as a child.
 */
fun ViewContainer<*, *>.SubjectHeaderCompose(init: SubjectHeaderComposeView.() -> Unit) {
    addChild(SubjectHeaderComposeView(), init)
}
