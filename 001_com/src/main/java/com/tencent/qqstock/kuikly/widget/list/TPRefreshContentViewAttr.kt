/*
 * Holds the refresh header's two inputs; by default the header is not loading, so the pull-down
 * arrow shows, and the label text is empty.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TPRefreshContentViewAttr : QSBaseComposeAttr() {
    var isLoadingData: Boolean by a(ObservableThreadSafetyMode.a(), false)
    var refreshText: String by a(ObservableThreadSafetyMode.a(), "")
}
