package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ModalAttr
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/*
 * The parts the reset card modal's body (ResetCardModalContent.2.kt) builds from, in its order:
 * the modal, the container pinned to it, the dimmed backdrop (its header), the bottom sheet (its
 * body) with the title row and the reset card's section (the card's row, the divider and the rule
 * rows). The modal, container, backdrop, sheet and title row carry the lines ResetCardModal's
 * body holds for the same views; the section's parts are the held ResetCardModal pieces.
 */

/** The modal over the whole page, above the page's content. */
internal fun ModalAttr.modalAttr() {
    width(pagerData.pageViewWidth)
    height(pagerData.pageViewHeight)
    zIndex(1000)
}

/** The container pinned to the modal's four edges. */
internal fun DivAttr.containerAttr() {
    positionAbsolute()
    top(0f)
    left(0f)
    right(0f)
    bottom(0f)
}

/** The dimmed backdrop, reaching 1000 above the container's top; a tap on it closes the sheet. */
internal fun DivView.headerDiv(modal: ResetCardModal) {
    attr {
        positionAbsolute()
        top(modal.scaleForDensity(-1000f))
        left(0f)
        right(0f)
        bottom(0f)
        backgroundColor(Color(0, 0, 0, 0.5f))
    }
    event {
        click {
            modal.event.onClose?.invoke()
        }
    }
}

/** The bottom sheet pinned to the bottom edge, with only its top corners rounded. */
internal fun DivAttr.bodyAttr(modal: ResetCardModal) {
    positionAbsolute()
    left(0f)
    right(0f)
    bottom(0f)
    backgroundColor(
        if (modal.getViewAttr().skin == "dark") Color(0xFF1A1A1A)
        else Color.e()
    )
    borderRadius(modal.scaleForDensity(16f), modal.scaleForDensity(16f), 0f, 0f)
    paddingLeft(modal.scaleForDensity(12f))
    paddingRight(modal.scaleForDensity(12f))
    paddingBottom(modal.scaleForDensity(modal.getViewAttr().safeArea.takeIf { it > 0f } ?: 12f))
}

/** The sheet's title row: the centred title and the close button at its right. */
internal fun DivView.bodyTitleDiv(modal: ResetCardModal) {
    attr {
        flexDirectionRow()
        alignItemsCenter()
        justifyContentCenter()
        positionRelative()
        height(modal.scaleForDensity(63f))
    }
    addText {
        attr {
            text("重置账户")
            fontSize(modal.scaleForDensity(19f))
            fontWeight500()
            color(if (modal.getViewAttr().skin == "dark") Color.e() else Color(0xFF262E40))
            lineHeight(modal.scaleForDensity(27f))
        }
    }
    View {
        attr {
            positionAbsolute()
            right(0f)
            top(modal.scaleForDensity(16f))
            width(modal.scaleForDensity(24f))
            height(modal.scaleForDensity(24f))
            flexDirectionRow()
            alignItemsCenter()
            justifyContentCenter()
        }
        event {
            click {
                modal.event.onClose?.invoke()
            }
        }
        addImage {
            attr {
                width(modal.scaleForDensity(16f))
                height(modal.scaleForDensity(16f))
                src("https://cdn.example/design/5173670b63aae0cc2955fc9184664963.png")
            }
        }
    }
}

/** The reset card's box (ResetCardModalBoxAttr). */
internal fun DivAttr.sectionAttr(modal: ResetCardModal) {
    ResetCardModalBoxAttr(modal).invoke(this)
}

/** The card's row: its title with the badge, and the use button (ResetCardModalButtonRowView). */
internal fun DivView.sectionHeaderDiv(modal: ResetCardModal) {
    ResetCardModalButtonRowView(modal).invoke(this)
}

/** The divider under the card's row (ResetCardModalDividerView). */
internal fun DivView.sectionFooterDiv(modal: ResetCardModal) {
    ResetCardModalDividerView(modal).invoke(this)
}

/** The rule rows' column, with no padding of its own (ResetCardModalZeroPaddingAttr). */
internal fun DivAttr.rulesAttr() {
    ResetCardModalZeroPaddingAttr.invoke(this)
}

/** A rule row (ResetCardModalRuleAttr). */
internal fun DivAttr.ruleRowAttr(index: Int, modal: ResetCardModal) {
    ResetCardModalRuleAttr(index, modal).invoke(this)
}

/** A rule row's dot (ResetCardModalRuleDotView). */
internal fun DivView.ruleLabelDiv(modal: ResetCardModal) {
    ResetCardModalRuleDotView(modal).invoke(this)
}
