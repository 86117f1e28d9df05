/*
 * Serializable, subclassable props whose title, icon and desc are mutable and default to empty
 * strings.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class StockProps {
    var title: String = ""
    var icon: String = ""
    var desc: String = ""
}
