/*
 * Renders the share-channel row of the share sheet. For each ShareType from ShareItemsSource,
 * vforIndex adds a centered column with a 44-unit icon, a 12-unit label and a click handler. The
 * handler emits click_item with that channel to the QSShareView. The branches differ only in their
 * icon asset, except that YB uses a fixed label instead of the enum name. A type with no branch
 * falls to the empty else, adds nothing and takes no slot in the row.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Ref

/**
 * Every build and click path reads ctx.element for theme and scaling, so element must be set
 * before invoke. view is used only as the target of emitted events.
 */
internal class ShareRow(
    private val ctx: Ref.ObjectRef<QSShareView>,
    private val view: QSShareView
) : Function1<DivView, Unit> {
    /**
     * The row's own layout comes from ShareRowAttr. Each column below sets only its own centering.
     */
    override fun invoke(row: DivView) {
        row.attr(ShareRowAttr)
        // one column per share channel
        row.vforIndex(ShareItemsSource(ctx)) { item, _, _ ->
            when (item) {
                // GYQ column: the layout and click handling here are repeated in every branch
                // below, and only the image asset changes.
                ShareType.GYQ -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("share_gyq.png"))
                            // The icon is 44 density-scaled units square, one unit smaller than
                            // the 45-unit icon in OperationItem. The 8-unit bottom margin
                            // separates the icon from the label.
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            // The label is the enum constant's declared name as it stands. For
                            // example, ShareType.GYQ shows "GYQ", not a display title.
                            text(item.name)
                            // Font size goes through scaleForView, while the icon size and margin
                            // use scaleForDensity. Text and icon therefore scale by separate
                            // rules.
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            // The click lambda captures this column's item, so each column reports
                            // its own channel rather than the last one built.
                            view.emit("click_item", item)
                        }
                    }
                }

                // PYQ column: same as GYQ apart from the share_pyq.png icon.
                ShareType.PYQ -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("share_pyq.png"))
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            text(item.name)
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            view.emit("click_item", item)
                        }
                    }
                }

                // WX column: same layout, with the share_wx_icon.png icon.
                ShareType.WX -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("share_wx_icon.png"))
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            text(item.name)
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            view.emit("click_item", item)
                        }
                    }
                }

                // QQ column: same layout, with the share_qq.png icon.
                ShareType.QQ -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("share_qq.png"))
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            text(item.name)
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            view.emit("click_item", item)
                        }
                    }
                }

                // QZONE column: same layout, with the share_qzone.png icon.
                ShareType.QZONE -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("share_qzone.png"))
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            text(item.name)
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            view.emit("click_item", item)
                        }
                    }
                }

                // YB column: same layout, but with the business_other_card.png icon and a fixed
                // label.
                ShareType.YB -> addColumn {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            src(ctx.element.theme.commonSkinImageAssert("business_other_card.png"))
                            size(
                                width = ctx.element.scaleForDensity(44f),
                                height = ctx.element.scaleForDensity(44f)
                            )
                            marginBottom(ctx.element.scaleForDensity(8f))
                        }
                    }
                    addText {
                        attr {
                            // YB is the only branch whose text is hard-coded, so renaming the enum
                            // constant does not change this label.
                            text("一币")
                            fontSize(ctx.element.scaleForView(12f))
                            color(ctx.element.theme.color(0x9599A1L, 0xF0F1F5L))
                        }
                    }
                    event {
                        click {
                            // YB still emits its enum value under click_item, so listeners receive
                            // the same event shape for every channel.
                            view.emit("click_item", item)
                        }
                    }
                }

                else -> {}
            }
        }
    }

}
