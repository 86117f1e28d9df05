/*
 * Returns the alert view's button config list to the horizontal row's index loop, and reads it
 * again on each call.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class ButtonConfigsList(private val alertView: QSUIAlertView) : () -> ObservableList<QSAlertButtonConfig> {
    override fun invoke(): ObservableList<QSAlertButtonConfig> {
        return alertView.attr.buttonConfigs
    }
}
