/*
 * Condition that is true whenever the card's pagerData.isOhOs flag is false.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class NotOhOs(private val view: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.pagerData.isOhOs.not()
    }
}
