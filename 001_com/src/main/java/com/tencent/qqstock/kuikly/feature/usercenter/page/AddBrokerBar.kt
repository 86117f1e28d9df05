/*
 * Builds the tappable add-account row on the broker account page, as a function that fills a given
 * DivView. It lays out an icon, a title and a one-line hint, each sized from the page. A tap reads
 * the page's broker list models and either shows a toast or sets the page's showBrokerSelectView
 * flag.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.ToastUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AddBrokerBar(
    private val page: BrokerAccountPage
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            justifyContentFlexStart()
            alignItemsCenter()
            // Every size in this bar is passed through page.scaleIntLimitedGear5 rather than used
            // as a raw value.
            padding(
                page.scaleIntLimitedGear5(16),
                page.scaleIntLimitedGear5(12),
                page.scaleIntLimitedGear5(16),
                page.scaleIntLimitedGear5(12)
            )
            marginTop(page.scaleIntLimitedGear5(12))
            backgroundColor(page.theme.lightDivider)
            borderRadius(page.scaleIntLimitedGear5(8))
        }
        view.event {
            click {
                // The == true check turns a null model or list into false, so missing data counts
                // as an empty list.
                val hasBindList = page.qsListModel?.qs_list?.isNotEmpty() == true
                val hasCanBindList = page.getBoundModel?.can_bind?.isNotEmpty() == true
                // The toast shows only when both lists are empty or missing; if either one has
                // entries, the selector flag is set instead.
                if (!hasBindList && !hasCanBindList) {
                    ToastUtils.showToast(page.pager, "当前没有可新开/绑定的券商账")
                    return@click
                }
                page.showBrokerSelectView = true
            }
        }
        view.addImage {
            attr {
                src(page.theme.commonSkinImageAssert("add_broker_icon.png"))
                size(page.scaleIntLimitedGear5(16), page.scaleIntLimitedGear5(16))
            }
        }
        view.addText {
            attr {
                text("添加账户")
                color(page.theme.heavyGray)
                fontSize(page.scaleIntLimitedGear5(15))
                fontWeight500()
                marginLeft(page.scaleIntLimitedGear5(4))
            }
        }
        view.addText {
            attr {
                // flex(1f) gives this hint the width left after the icon and title. With lines(1)
                // and tail overflow, long text is cut with an ellipsis instead of wrapping.
                flex(1f)
                text("在线开户或添加已有券商账户")
                color(page.theme.lightGray)
                textOverFlowTail()
                lines(1)
                fontSize(page.scaleIntLimitedGear5(14))
                marginLeft(page.scaleIntLimitedGear5(8))
            }
        }
    }
}
