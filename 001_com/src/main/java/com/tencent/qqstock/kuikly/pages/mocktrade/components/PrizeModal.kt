/*
 * Builds a full-screen weekly-prize popup: a half-transparent mask, then a background image with a
 * two-line title over it, an "open now" button and a close icon. The modal keeps no open or closed
 * state. Taps on the button or on the close icon go through the nullable callbacks on
 * PrizeModalEvent, so the host page decides when to remove the view. Each size goes through
 * scaleForDensity, so the design numbers keep their proportions on any screen. addPrizeModal at
 * the end attaches a new instance to any container.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 周奖励弹窗
 *
 * 组件内部不持有任何弹窗状态；点击按钮时通过事件回调
 * 把意图抛回页面，由页面决定是否真的关闭。
 */
class PrizeModal : QSBaseComposeView<PrizeModalAttr, PrizeModalEvent>() {

    override fun createAttr(): PrizeModalAttr = PrizeModalAttr()

    /**
     * handleOpenPrize and handleClose cast `event` to PrizeModalEvent, so this must stay the type
     * returned here, or those casts throw ClassCastException.
     */
    override fun createEvent(): PrizeModalEvent = PrizeModalEvent()

    /**
     * Runs the page's open callback only if one was assigned. With none, the safe call makes the
     * tap do nothing, and the modal stays on screen either way.
     */
    private fun handleOpenPrize() {
        (event as PrizeModalEvent).onOpenPrizeModal?.invoke()
    }

    /**
     * Only forwards the close intent. Nothing here hides the view, so the page must remove it in
     * its onClose handler.
     */
    private fun handleClose() {
        (event as PrizeModalEvent).onClose?.invoke()
    }

    /**
     * The returned lambda builds the tree Modal → full-cover layer → (mask, content column).
     * Children declared later are drawn above earlier siblings, so the mask must come before the
     * content.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            Modal {
                attr {
                    // 铺满整个页面，内容居中
                    width(pagerData.pageViewWidth)
                    height(pagerData.pageViewHeight)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                event {
                    // The mask itself has no handler and this one is empty, so tapping outside the
                    // content never dismisses the popup. Only the close icon forwards a close.
                    click {
                        // 空的点击处理，吞掉弹窗上的点击
                    }
                }
                View {
                    attr {
                        // Pinning to all four edges makes this layer as large as the modal, so its
                        // centering places the content in the middle of the page and gives the
                        // absolute mask a full-size box.
                        positionAbsolute()
                        top(0f)
                        bottom(0f)
                        left(0f)
                        right(0f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                    // ========== 背景 ==========
                    // $mask: position: absolute; top: 0; bottom: 0; left: 0; right: 0;
                    //        background: rgba(0, 0, 0, 0.5);
                    View {
                        attr {
                            positionAbsolute()
                            top(0f)
                            bottom(0f)
                            left(0f)
                            right(0f)
                            // ARGB literal: alpha byte 0x80 is 128 of 255, about 50% black, which
                            // matches the rgba note above.
                            backgroundColor(Color(0x80000000))
                        }
                    }

                    // ========== 弹窗内容 ==========
                    View {
                        // The image block, button and close icon follow one another vertically,
                        // which is why the later two use marginTop for spacing.
                        attr {
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        View {
                            attr {
                                alignItemsCenter()
                                justifyContentCenter()
                            }
                            View {
                                // With no size of its own, this wrapper takes the background
                                // image's size, and that box is what the absolutely placed title
                                // below measures its bottom offset from.
                                attr {
                                }
                                // 背景图
                                addImage {
                                    attr {
                                        // 375×401 are design units. The title offset, the button
                                        // and the close icon are scaled the same way, so they stay
                                        // lined up with the artwork.
                                        width(this@PrizeModal.scaleForDensity(375f))
                                        height(this@PrizeModal.scaleForDensity(401f))
                                        src("https://wzq.gtimg.com/resources/mocktrade/popup-weekprizebg.png")
                                    }
                                }
                                // ========== 标题区域 ==========
                                // 绝对定位在背景图底部之上
                                View {
                                    attr {
                                        positionAbsolute()
                                        // The title block's bottom edge sits 90 scaled units above
                                        // the image's bottom. Stretching it with left/right 0 lets
                                        // alignItemsCenter center the lines horizontally over the
                                        // image.
                                        bottom(this@PrizeModal.scaleForDensity(90f))
                                        left(0f)
                                        right(0f)
                                        alignItemsCenter()
                                        justifyContentCenter()
                                    }
                                    // 标题行：两侧装饰线 + 文案
                                    View {
                                        attr {
                                            // Puts the two decorative lines and the text side by
                                            // side in one row.
                                            flexDirectionRow()
                                            alignItemsCenter()
                                        }
                                        // 中线左
                                        addImage {
                                            attr {
                                                width(this@PrizeModal.scaleForDensity(25f))
                                                height(this@PrizeModal.scaleForDensity(1f))
                                                src("https://wzq.gtimg.com/resources/mocktrade/title-line.png")
                                            }
                                        }
                                        // 恭喜你获得
                                        addText {
                                            attr {
                                                text("恭喜你获得")
                                                fontSize(this@PrizeModal.scaleForDensity(18f))
                                                color(Color(0xFFFFDEDE))
                                                // The row is 25 + 6.5 + text + 6.5 + 25 scaled units
                                                // wide, so the lines stay symmetric around text of
                                                // any length.
                                                marginLeft(this@PrizeModal.scaleForDensity(6.5f))
                                                marginRight(this@PrizeModal.scaleForDensity(6.5f))
                                            }
                                        }
                                        // 中线右
                                        addImage {
                                            attr {
                                                width(this@PrizeModal.scaleForDensity(25f))
                                                height(this@PrizeModal.scaleForDensity(1f))
                                                src("https://wzq.gtimg.com/resources/mocktrade/title-line.png")
                                            }
                                        }
                                    }
                                    // 模拟炒股周礼包
                                    addText {
                                        attr {
                                            text("模拟炒股周礼包")
                                            fontSize(this@PrizeModal.scaleForDensity(25f))
                                            color(Color.e())
                                            lineHeight(this@PrizeModal.scaleForDensity(38f))
                                            // Separates the larger second title line from the
                                            // decorated row above it.
                                            marginTop(this@PrizeModal.scaleForDensity(21f))
                                        }
                                    }
                                }
                            }
                        }

                        // ========== 立即打开按钮 ==========
                        View {
                            attr {
                                marginTop(this@PrizeModal.scaleForDensity(10f))
                                alignItemsCenter()
                                justifyContentCenter()
                                // The container height equals the button image height (44), so the
                                // overlaid label's 44 line height centers it vertically on the
                                // image.
                                height(this@PrizeModal.scaleForDensity(44f))
                            }
                            event {
                                // The handler is on the container, so taps on the image or on the
                                // overlaid label both reach handleOpenPrize.
                                click {
                                    handleOpenPrize()
                                }
                            }
                            // btn--lightyellow 图片
                            addImage {
                                attr {
                                    width(this@PrizeModal.scaleForDensity(220f))
                                    height(this@PrizeModal.scaleForDensity(44f))
                                    src("https://wzq.gtimg.com/resources/mocktrade/btn--lightyellow.png")
                                }
                            }
                            // 立即打开 文案，叠在按钮图片上
                            addText {
                                attr {
                                    // Absolute placement with top/left/right 0 overlays the label
                                    // on the image without adding to the container's height.
                                    // textAlignCenter then centers it across the full width.
                                    positionAbsolute()
                                    top(0f)
                                    left(0f)
                                    right(0f)
                                    text("立即打开")
                                    fontSize(this@PrizeModal.scaleForDensity(18f))
                                    color(Color(0xFFE9233B))
                                    textAlignCenter()
                                    lineHeight(this@PrizeModal.scaleForDensity(44f))
                                }
                            }
                        }

                        // ========== modal 关闭按钮 ==========
                        // $close: margin-top: 40px;
                        View {
                            attr {
                                // Leaves 40 scaled units between the open button and the close
                                // icon.
                                marginTop(this@PrizeModal.scaleForDensity(40f))
                            }
                            addImage {
                                attr {
                                    width(this@PrizeModal.scaleForDensity(34f))
                                    height(this@PrizeModal.scaleForDensity(34f))
                                    src("https://wzq.gtimg.com/resources/mocktrade/close.png")
                                }
                                // The handler sits on the 34×34 icon only, so the tap target is
                                // just the icon and not the whole wrapper row.
                                event {
                                    click {
                                        handleClose()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL entry point that adds a PrizeModal as a child and applies init to it.
 */
fun ViewContainer<*, *>.addPrizeModal(init: PrizeModal.() -> Unit) {
    // init runs on the new PrizeModal, which is where callers set onOpenPrizeModal and onClose.
    // Without them, both taps do nothing.
    addChild(PrizeModal(), init)
}
