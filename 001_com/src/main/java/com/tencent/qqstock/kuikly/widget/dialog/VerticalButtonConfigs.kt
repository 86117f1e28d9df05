/*
 * Returns the alert view's button config list, read again on each call, so it yields the same list
 * as ButtonConfigsList.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class VerticalButtonConfigs(private val alertView: QSUIAlertView) : () -> ObservableList<QSAlertButtonConfig> {
    override fun invoke(): ObservableList<QSAlertButtonConfig> {
        return alertView.attr.buttonConfigs
    }
}
