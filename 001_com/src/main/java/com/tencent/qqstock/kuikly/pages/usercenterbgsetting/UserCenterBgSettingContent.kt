/*
 * Builds the background-setting page body inside a column container. Two vif/velse pairs choose
 * branches from IsUserinfoMissing and IsFirstTab, and each branch is built by a helper given the
 * same shared setting. Below them, a column styled by ColumnBgAttr hosts CardSection. A
 * fixed-height bottom bar ends the layout with an optional shadow strip and a confirm button whose
 * click calls setting.commit().
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterBgSettingContent(private val setting: UserCenterBgSetting) : (DivView) -> Unit {
    override fun invoke(pContentView: DivView) {
        pContentView.attr(ContentColumnAttr)
        // Each velse pairs with the vif just before it, so these calls must stay in vif-then-velse
        // order.
        pContentView.vif(IsUserinfoMissing(setting)) {
            PagerHeightBlock(setting)(this)
        }
        pContentView.velse(ElseBlock(setting))
        pContentView.vif(IsFirstTab(setting)) {
            SeparatorVifBranch(this)
        }
        pContentView.velse(FullHeightBranch(setting))

        pContentView.View {
            attr(ColumnBgAttr(setting))
            View {
                CardSection(setting)(this)
            }
        }
        pContentView.View {
            attr {
                // flex(0f) keeps the bar at its set height instead of letting it grow into free
                // space.
                flex(0f)
                // Before density scaling, the bar is 100.5 tall on isIphoneX and 66.5 otherwise,
                // which leaves room for the 44-tall button plus its 15 or 7.5 top margin.
                height(if (setting.pagerData.isIphoneX) setting.scaleForDensity(100.5f) else setting.scaleForDensity(66.5f))
                flexDirectionColumn()
                backgroundColor(setting.theme.color(0xFFFFFFFF, 0xFF000000))
            }

            // The shadow strip is built only when theme.value(true, false) yields true.
            vif({setting.theme.value(true, false)}) {
                addImage(){
                    attr {
                        height(setting.scaleForDensity(7.5f))
                        width(setting.pagerData.pageViewWidth)
                        src(ImageUri.b("themesettingshadow.png"))
                        resizeStretch()
                    }
                }
            }

            // Button
            View {
                attr {
                    marginLeft(setting.scaleForDensity(15f))
                    marginRight(setting.scaleForDensity(15f))
                    marginTop(if (setting.pagerData.isIphoneX) setting.scaleForDensity(15f) else setting.scaleForDensity(7.5f))
                    backgroundColor(Color(0xFF3077EC))
                    height(setting.scaleForDensity(44f))
                    justifyContentCenter()
                    alignItemsCenter()
                    borderRadius(setting.scaleForDensity(4f))
                }
                event {
                    click {
                        setting.commit()
                    }
                }
                addText {
                    attr {
                        text("确定")
                        color(Color.e())
                        fontWeight500()
                        fontSize(setting.scaleForDensity(17f))
                    }
                }
            }
        }

    }
}
