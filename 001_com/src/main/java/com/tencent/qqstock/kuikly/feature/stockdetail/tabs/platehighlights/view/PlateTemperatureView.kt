/*
 * Builds a plate temperature section as a padded vertical column: an optional tips box, a header
 * row with a label and update time, then a progress bar. Everything is driven by
 * attr.temperatureData. When it is null, only the empty padded column is built. The tips text
 * comes from changeDesc, and its box appears only when that text is non-empty. Spacing goes
 * through density scaling, and font sizes go through the gear-limited integer scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.TemperatureModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 板块温度视图
 * 展示板块温度条 + 变化描述
 */
class PlateTemperatureView : QSBaseComposeView<PlateTemperatureAttr, PlateTemperatureEvent>() {

    override fun createAttr(): PlateTemperatureAttr = PlateTemperatureAttr()
    override fun createEvent(): PlateTemperatureEvent = PlateTemperatureEvent()
    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are child views,
        // can still reach attr, theme and the scaling helpers.
        val self = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    paddingLeft(self.scaleForDensity(16f))
                    paddingRight(self.scaleForDensity(16f))
                    paddingBottom(self.scaleForDensity(16f))
                }
                
                // The label exits only the outer View lambda, and only after its padding attr is
                // set. A null model therefore still yields an empty padded container rather than
                // no view.
                val temperatureData = self.attr.temperatureData ?: return@View
                
                // 变化描述
                val tipsText = self.changeDesc(temperatureData)
                
                // The tips text is computed once per build. The box is dropped when all four
                // descriptions are empty.
                vif({ tipsText.isNotEmpty() }) {
                    View {
                        attr {
                            backgroundColor(self.theme.card2)
                            borderRadius(self.scaleForDensity(8f))
                            paddingLeft(self.scaleForDensity(12f))
                            paddingRight(self.scaleForDensity(12f))
                            paddingTop(self.scaleForDensity(10f))
                            paddingBottom(self.scaleForDensity(10f))
                            marginBottom(self.scaleForDensity(12f))
                        }
                        
                        addText {
                            attr {
                                text(tipsText)
                                fontSize(self.scaleIntLimitedGear5(13))
                                color(self.theme.midGray)
                                // Lines are not capped, so a long joined description wraps in
                                // full.
                                lines(0)
                            }
                        }
                    }
                }
                
                // 热度标题行
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        marginBottom(self.scaleForDensity(8f))
                    }
                    
                    // 热度标签
                    addText {
                        attr {
                            text("热度")
                            fontSize(self.scaleIntLimitedGear5(14))
                            fontWeightSemiBold()
                            color(self.theme.heavyGray)
                        }
                    }
                    
                    addText {
                        attr {
                            // The date is used as is with the update suffix appended. An empty
                            // updateDate leaves only the suffix.
                            text("${temperatureData.updateDate}更新")
                            fontSize(self.scaleIntLimitedGear5(12))
                            color(self.theme.midGray)
                        }
                    }
                }
                
                // 热度条
                PlateTemperatureProgressBar {
                    attr {
                        // totalTemp is widened to Float for the bar, and trend is passed through
                        // unchanged.
                        temperatureValue = temperatureData.totalTemp.toFloat()
                        trend = temperatureData.trend
                    }
                }
            }
        }
    }

    /**
     * Keeps the non-empty descriptions in order and joins them with a full-width comma and a
     * closing full-width period. For example, "A", "", "B", "" gives "A，B。".
     */
    private fun changeDesc(model: TemperatureModel): String {
        val texts = listOf(
            model.changeDesc1,
            model.changeDesc2,
            model.changeDesc3,
            model.changeDesc4
        ).filter { it.isNotEmpty() }
        // The takeIf makes an all-empty list return "" instead of a lone "。". That empty result is
        // what hides the tips box.
        return texts.takeIf { it.isNotEmpty() }?.joinToString("，")?.plus("。") ?: ""
    }
}
