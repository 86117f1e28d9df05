package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.widthOf
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/*
 * The joints between the BJ brief page and its section pieces, written from the names and types
 * their callers use: the page's four section builders, the share-structure rows, and the names
 * under which the dividend pieces call the cells and attrs the tree holds.
 */

/** A dividend row's container: the row attr. */
internal typealias BjFenhongItemAttr = BjFenhongRowAttr
/** A dividend row's cells, in on-screen order: date, plan, ex-date. */
internal typealias BjFenhongFirstText = BjFenhongDateCell
internal typealias BjFenhongSecondText = BjFenhongPlanCell
internal typealias BjFenhongThirdText = BjFenhongExDateCell
/** The dividend section's container: the brief section's column on the content layer. */
internal typealias BjFenhongSectionAttr = BjJianjieSectionAttr

/** The share-structure values the rows show: total, circulating, circulating A and preferred shares. */
internal typealias BjGubenTotalShares = GubenTotalShareText
internal typealias BjGubenFloatShares = GubenCircSkAmtText
internal typealias BjGubenFloatAShares = GubenCircAAmtText
internal typealias BjGubenPreferredShares = GubenPreferSkAmtText
/** The share-structure section ends with its arrow, placed against the section's right edge. */
internal typealias BjGubenSectionFooter = GubenArrow

/** The dividend section's title, in the section header's text attr. */
internal class BjFenhongSectionTitle(private val page: QSStockDetailBJBriefTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(BjSectionHeaderTextAttr("分红融资", page))
        view.attr {
            marginLeft(page.scaleForDensity(20f))
            marginTop(page.scaleForDensity(20f))
            marginBottom(page.scaleForDensity(10f))
        }
    }
}

/** The dividend table's header row, laid out as the rows below it. */
internal object BjFenhongSectionViewAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(20f)
        attr.paddingRight(20f)
        attr.paddingBottom(5f)
    }
}

/** The date column's header: the date cell's width and line. */
internal class BjFenhongSectionDateHeader(private val page: QSStockDetailBJBriefTabPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr {
            text("日期")
            fontSize(page.scaleLimitedGear5(14f))
            color(page.theme.lightGray)
            width(widthOf(page, 70f))
            lines(1)
        }
    }
}

/** One share-structure row: its label and its value. */
internal fun DivView.bjGubenRow(page: QSStockDetailBJBriefTabPage, label: String, value: () -> String) {
    View {
        attr(BjGubenRowAttr(page))
        addText(init = BjGubenRowLabelText(label, page))
        addText(init = BjGubenRowValueText(value, page))
    }
}

/** One brief row: its label and its value. */
private fun DivView.bjFieldRow(page: QSStockDetailBJBriefTabPage, label: String, value: () -> String) {
    View {
        attr(BjFieldRowAttr(page))
        addText(init = BjFieldRowLabelText(label, page))
        addText(init = BjFieldRowValueText(value, page))
    }
}

/** The company brief: its header and a row per field (the market-making date only where it has one). */
internal fun ViewContainer<*, *>.bjJianjieSection(page: QSStockDetailBJBriefTabPage, jianjie: BJBriefJianjieModel) {
    View {
        attr(BjJianjieSectionAttr(page))
        View {
            attr(BjSectionHeaderAttr(page))
            addText(init = BjSectionHeaderText("公司简介", page))
        }
        bjFieldRow(page, "公司名称", BjJianjieCompname(jianjie))
        bjFieldRow(page, "成立日期", BjJianjieFounddate(jianjie))
        bjFieldRow(page, "上市日期", BjJianjieListdate(jianjie))
        bjFieldRow(page, "交易方式", BjJianjieTranmod(jianjie))
        if (jianjie.getBegmmdate().isNotEmpty()) {
            bjFieldRow(page, "做市日期", BjJianjieBegmmdate(jianjie))
        }
        bjFieldRow(page, "做市商", BjJianjieMarkmarkers(jianjie))
        bjFieldRow(page, "主营业务", BjJianjieMajopribiz(jianjie))
        bjFieldRow(page, "经营范围", BjJianjieBizscope(jianjie))
    }
}

/** The line between two sections. */
internal fun ViewContainer<*, *>.bjSectionDivider(page: QSStockDetailBJBriefTabPage) {
    View {
        attr(BjSectionDividerAttr(page))
    }
}

/** The share structure: its header with the date, then its rows; a tap opens the share page. */
internal fun ViewContainer<*, *>.bjGubenSection(page: QSStockDetailBJBriefTabPage, sharestruct: BJBriefSharestructModel) {
    View {
        attr(BjGubenSectionAttr(page))
        event(BjGubenSectionEvent(page))
        View(GubenHeader(page, sharestruct))
        View {
            attr(GubenBodyAttr(page))
            View(BjGubenSectionView(page, sharestruct))
        }
    }
}

/** The dividends: title and header, then one row per dividend of the page's list. */
internal fun ViewContainer<*, *>.bjFenhongSection(page: QSStockDetailBJBriefTabPage) {
    View {
        BjFenhongSectionContent(page)(this)
        vforIndex(BjFenhongSectionDividends(page), BjFenhongLoopItem(page))
    }
}
