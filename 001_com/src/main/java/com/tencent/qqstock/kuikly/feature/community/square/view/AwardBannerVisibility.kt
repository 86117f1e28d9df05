/*
 * Reports the award banner as visible only when the view's awardTips holds non-whitespace text.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class AwardBannerVisibility(private val view: SquareComposeView): () -> Boolean {
    override fun invoke(): Boolean {
        return !view.awardTips.isBlank()
    }
}
