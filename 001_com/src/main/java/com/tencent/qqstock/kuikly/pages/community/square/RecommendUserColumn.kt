/*
 * Fills one column of a recommended-user card with three parts. The top line is the name text.
 * Below it is a row whose content depends on the item, and under that a stats row showing fan and
 * post counts. Every piece reads from the same ctx and item, so the column reflects whatever those
 * hold when its attributes are evaluated.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserNameText
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class RecommendUserColumn(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : ((DivView) -> Unit) {

    override fun invoke(thisColumn: DivView) {
        thisColumn.attr(RecommendColumnAttr)
        with(thisColumn) {
            addText(init = RecommendUserNameText(ctx, item))
            Row {
                attr(RecommendRowAttr(ctx))
                // The conditional child is added before the text, so it sits to the left of that
                // text in the row.
                vif(RecommendRowCondition(item), RecommendRowElse(ctx))
                addText {
                    attr(RecommendRowTextAttr(item,ctx))
                }
            }
            //粉丝数和帖子数
            Row {
                attr {
                    flex_2(1f)
                    // The row height uses scaleLimitedGear5, while its font sizes use
                    // scaleWithGear5.
                    height_2(ctx.scaleLimitedGear5(17f))
                    alignItemsCenter()
                }
                // The whole stats row stays empty when fansNumStr is empty. The post text is
                // nested inside, so it never shows without a fan count.
                vif({
                    ctx.fansNumStr(item.data).isNotEmpty()
                }) {
                    addText {
                        attr {
                            // The fan suffix is appended directly: a fansNumStr of "1.2万" shows
                            // "1.2万粉丝".
                            text("${ctx.fansNumStr(item.data)}粉丝")
                            fontSize(ctx.scaleWithGear5(12f))
                            color(ctx.theme.lightGray2)
                        }
                    }
                    vif({ ctx.postNumStr(item.data).isNotEmpty() }) {
                        addText {
                            attr {
                                // The post count takes the remaining width and is held to one
                                // line, so a long string stays within the fixed row height.
                                flex_2(1f)
                                lines(1)
                                text(ctx.postNumStr(item.data))
                                fontSize(ctx.scaleWithGear5(12f))
                                color(ctx.theme.lightGray2)
                            }
                        }
                    }
                }
            }
        }
    }
}
