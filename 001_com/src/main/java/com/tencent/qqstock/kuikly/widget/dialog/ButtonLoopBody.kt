/*
 * Runs for each item of the horizontal button loop: it casts the item to a button config, finds
 * that config's position in the alert's list and adds a ButtonItemView for it.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.View

internal class ButtonLoopBody(private val alertView: QSUIAlertView) :
    (LoopDirectivesView<QSAlertButtonConfig>, kotlin.Any?, kotlin.Int, kotlin.Int) -> Unit {
    override fun invoke(
        ldv: LoopDirectivesView<QSAlertButtonConfig>,
        item: kotlin.Any?,
        _index: kotlin.Int,
        _count: kotlin.Int,
    ) {
        val config = item as QSAlertButtonConfig
        // The loop's own index argument is ignored, and indexOf returns the first equal entry, so
        // equal configs share one index.
        val index = alertView.attr.buttonConfigs.indexOf(config)
        ldv.View(ButtonItemView(alertView, config, index))
    }
}
