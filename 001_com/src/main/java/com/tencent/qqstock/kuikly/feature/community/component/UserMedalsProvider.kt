/*
 * Supplies the medal loop's data. It returns the same ObservableList instance held in the header
 * view's userModals, not a copy.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.model.UserMedal

class UserMedalsProvider(private val composeView: SubjectHeaderComposeView) : () -> ObservableList<UserMedal> {
    override fun invoke(): ObservableList<UserMedal> {
        return composeView.userModals
    }
}
