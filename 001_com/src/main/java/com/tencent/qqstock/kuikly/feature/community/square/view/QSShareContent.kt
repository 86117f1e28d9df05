/*
 * Configures the share panel: ShareItemsAttr sets its share targets, and ShareEventHandler wires
 * up its close and share-click callbacks.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.share.QSShareView

class QSShareContent(private val view: SubjectFuncView) : Function1<QSShareView, Unit> {

    override fun invoke(it: QSShareView) {
        it.attr(ShareItemsAttr)

        it.event(ShareEventHandler(view))
    }
}
