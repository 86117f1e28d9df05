/*
 * Shows a dimmed modal with a scaled-down share card and, beneath it, a share panel; picking a
 * target asks the native snapshot module to capture the card view and share it as an image. Two
 * attr flags drive the UI: snapShot shows the modal and showShare shows the panel inside it.
 * boxItemRef is filled by the card's ref callback when the modal builds, and onShare needs it. A
 * successful share, or closing the panel, clears both flags and then fires the onHideShare event.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.TPSnapshotModule
import com.tencent.qqstock.kuikly.widget.share.QSShare
import com.tencent.qqstock.kuikly.widget.share.ShareType

class CanvasView : QSBaseComposeView<CanvasViewAttr, CanvasViewEvent>() {
    /**
     * Set only in the ref block of body, so it exists once the snapshot modal has been built;
     * onShare reads its view with !! and throws if the card was never rendered.
     */
    lateinit var boxItemRef: ViewRef<DivView>

    override fun createAttr(): CanvasViewAttr {
        return CanvasViewAttr()
    }

    override fun createEvent(): CanvasViewEvent {
        return CanvasViewEvent()
    }

    fun onShare(shareType: ShareType) {
        // The when is used as a value, so it must cover every ShareType; each branch gives the
        // target string passed to the snapshot module.
        val type = when (shareType) {
            ShareType.WX -> "wechat"
            ShareType.PYQ -> "moments"
            ShareType.QQ -> "qq"
            ShareType.QZONE -> "qzone"
            ShareType.GYQ -> "gyq"
            ShareType.YB -> "yb"
        }
        // The native tag tells the snapshot module which rendered view to capture, here the
        // wrapper around PopupShare.
        val targetViewTag = boxItemRef.view!!.nativeRef
        KLog.i("CanvasView", "onShare called with shareType=$shareType, targetViewTag=$targetViewTag")
        takeSnapshotAndShare(targetViewTag, type) { shareCb() }
    }

    private fun takeSnapshotAndShare(targetViewTag: Int, type: String, callback: () -> Unit) {
        KLog.i("CanvasView", "takeSnapshotAndShare called with targetViewTag=$targetViewTag, type=$type")
        // The module is looked up by its registered name on each share, not cached in a field.
        val snapshotModule = acquireModule<TPSnapshotModule>("KuiklyBridgeSnapshotModule")
        snapshotModule.takeSnapshotAndShare(type, "image", targetViewTag) { result ->
            KLog.i("CanvasView", "takeSnapshotAndShare callback received: $result")
            // A null result counts as failure: the callback is skipped, so the modal and panel
            // stay open and the user can pick a target again.
            if (result != null) {
                callback()
                KLog.i("CanvasView", "takeSnapshotAndShare success: $result")
            } else {
                KLog.e("CanvasView", "takeSnapshotAndShare failed")
            }
        }
    }

    private fun shareCb() {
        onHideShare()
    }

    /**
     * Both flags are cleared before the listener runs, so it sees the hidden state; called from
     * the panel's close event and after a successful snapshot.
     */
    fun onHideShare() {
        attr.showShare = false
        attr.snapShot = false
        event.onHideShare?.invoke()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        // Share panel height plus the bottom safe area, used to lift the snapshot above the panel
        val sharePanelHeight = (scaleForDensity(115f) + pager.pageData.safeAreaInsets.bottom)
        return {
            // The whole modal, including the card to capture, exists only while snapShot is true.
            vif({ ctx.attr.snapShot }, {
                Modal {
                    attr {
                        width(ctx.pagerData.pageViewWidth)
                        height(ctx.pager.screenSetting.windowHeight)
                        backgroundColor(Color(0x80000000))
                        justifyContentCenter()
                        alignItemsCenter()
                        paddingBottom(sharePanelHeight)
                    }
                    this.View {
                        ref {
                            ctx.boxItemRef = it
                        }
                        attr {
                            // Shrinks the card to 80% so it fits above the share panel.
                            transform(Scale(0.8f, 0.8f))
                        }
                        this.PopupShare {
                            attr {
                                type("share")
                                profitStatus(ctx.attr.profitStatus)
                                urank(ctx.attr.urank)
                                isAct(ctx.attr.isAct)
                                cardTitleArr(ctx.attr.cardTitleArr)
                                baseConfig(ctx.attr.baseConfig)
                            }
                        }
                    }
                    // Nested inside the modal, so the panel needs both snapShot and showShare to
                    // be true.
                    this.vif({ ctx.attr.showShare }, {
                        this.QSShare {
                            attr {
                                // Only four targets are listed here, though onShare also maps GYQ
                                // and YB.
                                setFirstShareItems(arrayOf(
                                    ShareType.WX,
                                    ShareType.PYQ,
                                    ShareType.QQ,
                                    ShareType.QZONE
                                ))
                            }
                            event {
                                close {
                                    ctx.onHideShare()
                                }
                                clickShare {
                                    ctx.onShare(it)
                                }
                            }
                        }
                    })
                }
            })
        }
    }
}

/**
 * DSL entry point that adds the share CanvasView as a child and applies init to it.
 */
fun ViewContainer<*, *>.Canvas(init: CanvasView.() -> Unit) {
    // Builds a fresh CanvasView and hands it to addChild with the caller's init block.
    addChild(CanvasView(), init)
}
