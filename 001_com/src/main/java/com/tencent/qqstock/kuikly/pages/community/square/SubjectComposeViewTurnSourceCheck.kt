/*
 * Delegates entirely to hasTurnSource and returns its result unchanged.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

private fun SubjectComposeView.turnSourceCheck(): Boolean {
    return hasTurnSource()
}
