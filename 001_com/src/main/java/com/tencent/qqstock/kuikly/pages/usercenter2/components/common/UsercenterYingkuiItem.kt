/*
 * Renders a card row: a title from attr, and, when the attr.strategy JSON object has any keys, a
 * column below it with a name line and a row holding a subtitle and a brief value. The computed
 * getters re-read attr.strategy on each access and turn its fields into texts, colors and
 * boldness. body() calls them from inside attr blocks and vif conditions. pcenter_type picks the
 * subtitle colors and whether the name is cut short. showBriefValue decides whether brief_value is
 * shown or masked, and whether its color follows its sign.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * DSL entry point that builds the item and adds it as a child using init.
 */
fun ViewContainer<*, *>.UsercenterYingkuiItem(init: UsercenterYingkuiItem.() -> Unit) {
    // Creates a fresh item and hands it to addChild together with the caller's init block, which
    // configures attr and event.
    addChild(UsercenterYingkuiItem(), init)
}

/**
 * Every display decision reads attr.strategy, so changing a key name there changes the getters and
 * the vif conditions below together.
 */
class UsercenterYingkuiItem: QSBaseComposeView<UsercenterYingkuiItemAttr, UsercenterYingkuiItemEvent>() {

    override fun createAttr(): UsercenterYingkuiItemAttr {
        return UsercenterYingkuiItemAttr()
    }

    override fun createEvent(): UsercenterYingkuiItemEvent {
        return UsercenterYingkuiItemEvent()
    }

    private var tipsFontSize = 13

    /**
     * Color for the brief value. The sign only counts when strategy is non-empty and
     * showBriefValue is true. Examples: "+1.25%" gives priceUp, "-0.50" gives priceDown, "+0.00%"
     * and an unsigned "1.2" give priceFlat. When showBriefValue is false the value is masked and
     * gets lightGray.
     */
    val computedColor : Color
        get() {
            val strategyJson = attr.strategy

            // length() counts keys, so an empty object and a missing showBriefValue both fall
            // through to lightGray.
            if(strategyJson.length() != 0 && strategyJson.optBoolean("showBriefValue",false)){
                val brief_value = strategyJson.optString("brief_value","")
                if(brief_value.isNotEmpty()){
                    return when(brief_value){
                        "+0.00", "-0.00", "+0.00%", "-0.00%" -> theme.priceFlat
                        else -> {
                            if(brief_value.startsWith("-")) theme.priceDown else if(brief_value.startsWith("+")) theme.priceUp else theme.priceFlat
                        }
                    }
                }
                // Reached when showBriefValue is true but brief_value is absent or empty.
                return theme.priceFlat
            }
            return theme.lightGray
        }

    val titleTextColor: Color
        get() {
            return theme.heavyGray
        }

    val subTitleTextColor: Color
        get() {
            val strategyJson = attr.strategy

            // Only pcenter_type 1 gets a fixed color. A missing or non-integer value falls back to
            // -1, and so to lightGray.
            if(strategyJson.length() > 0 && strategyJson.has("pcenter_type")){
                val pcenter_type = strategyJson.optInt("pcenter_type",-1)

                if(pcenter_type == 1){
                    // Adding 0xff000000 puts full alpha on top of the RGB value, giving an opaque
                    // color.
                    return Color(0xff000000 + 0x003077EC)
                }
            }
            return theme.lightGray
        }
    private val subTitleOtherTextColor: Color
        get() {
            val strategyJson = attr.strategy

            if(strategyJson.length() > 0 && strategyJson.has("pcenter_type")){
                val pcenter_type = strategyJson.optInt("pcenter_type",-1)
                // Types 1 and 2 each get their own opaque color. Any other type, including the -1
                // default, falls through to lightGray.
                when(pcenter_type){
                    1 -> {
                        return Color(0xff000000 + 0xE63535)
                    }
                    2 -> {
                        return Color(0xff000000 + 0xE59802)
                    }
                }
            }
            return theme.lightGray
        }

    /**
     * Returns "" for an empty strategy. For pcenter_type 1, names longer than four characters are
     * cut, so "ABCDEF" becomes "ABCD...". Every other type returns the name unchanged.
     */
    val nameTxt : String
        get() {
            val strategyJson = attr.strategy

            if(strategyJson.length() == 0){
                return ""
            }

            if(strategyJson.has("pcenter_type")) {
                var pcenter_type = strategyJson.optInt("pcenter_type", -1)
                if (pcenter_type == 1) {
                    var name = strategyJson.optString("name", "")
                    if(name.isNotEmpty()){

                        // length and substring count UTF-16 units, so a surrogate pair at the cut
                        // point can be split.
                        if(name.length > 4) {
                            name = name.substring(0,4)+"..."
                        }
                        return  name
                    }
                    return ""
                }
            }
            return strategyJson.optString("name","")
        }

     /**
      * The check is has(), not content. So a present but empty subtitle_other still wins over a
      * non-empty subtitle_desc and yields "".
      */
     val subtitle : String
        get() {
            val strategyJson = attr.strategy

            if(strategyJson.length() == 0){
                return ""
            }

            if(strategyJson.has("subtitle_other")) {
               return strategyJson.optString("subtitle_other", "")
            }

            if(strategyJson.has("subtitle_desc")) {
               return strategyJson.optString("subtitle_desc","")
            }

           return ""
        }

    /**
     * The result pairs a color with a bold flag. Type 1 uses the other-subtitle color at normal
     * weight, type 2 uses it in bold, and anything else uses subTitleTextColor at normal weight.
     */
    val subtitleSecondStyle : Pair<Color,Boolean> //pair 第一个元素是颜色，第二个元素是是否加粗
        get() {
            val strategyJson = attr.strategy

            if(strategyJson.length() == 0){
                return Pair(subTitleTextColor,false)
            }

            if(strategyJson.has("pcenter_type")) {
                val pcenter_type = strategyJson.optInt("pcenter_type", -1)
                when(pcenter_type){
                    1-> {
                        return Pair(subTitleOtherTextColor,false)
                    }
                    2-> {
                        return Pair(subTitleOtherTextColor,true)
                    }
                } //是否会存在覆盖其他样式
            }
            return Pair(subTitleTextColor,false)

        }

    /**
     * ctx keeps a reference to this item, because inside the nested builder lambdas `this` refers
     * to the child views.
     */
    override fun body(): ViewBuilder {
        val ctx = this

        return {
            //标题+副标题
            View {
                attr{
                    marginTop(ctx.scaleForDensity(0f))
                    marginLeft(ctx.scaleForDensity(0f))

                    flexDirectionRow()
                    // Spreads the children to both ends of the row. With only one child here, it
                    // is the flex(1f) below that fixes the width.
                    justifyContentSpaceBetween()//横向分为两端

                }
                View{
                    attr{
                        // flex(1f) lets the column take all the width the row leaves free.
                        flex(1f)
                        flexDirectionColumn()
                    }
                    //大标题
                    View{
                        attr{
                            marginLeft(ctx.scaleForDensity(15f))
                        }
                        addText {
                            attr {
                                text(ctx.attr.title)
                                marginTop(ctx.scaleForDensity(13.0f))
                                // The title scales with scaleLimitedGear5, while the strategy
                                // texts use scaleLimitedGear3 and attr.fontSize.
                                fontSize(ctx.scaleLimitedGear5(16f))
                                textAlignLeft()
                                fontWeight500()
                                lineHeight(ctx.scaleLimitedGear5(22.5f))
                                color(ctx.titleTextColor)
                            }
                        }
                    }

                    //brief
                    View {
                        attr {
                            marginLeft(ctx.scaleForDensity(15f))
                            marginTop(ctx.scaleForDensity(3.0f))
                        }
                        // vif re-runs its condition on changes, so the whole brief block, bottom
                        // margin included, disappears while strategy has no keys.
                        vif({ ctx.attr.strategy.length() > 0 }) {
                            View {
                                attr{
                                    flexDirectionColumn()
                                    alignItemsFlexStart()
                                    marginBottom(ctx.scaleForDensity(20f))
                                }
                                // The check uses the raw name, not nameTxt. For pcenter_type 1,
                                // nameTxt is non-empty whenever the raw name is, so the line is
                                // never blank.
                                vif({ ctx.attr.strategy.has("name") && ctx.attr.strategy.optString("name","").isNotEmpty() }) {
                                    addText {
                                        attr {
                                            text(ctx.nameTxt)
                                            fontSize(ctx.scaleLimitedGear3(ctx.attr.fontSize.toFloat()))
                                            lines(1)
                                            lineHeight(ctx.scaleLimitedGear3(17.0f))
                                            // The name line shares the subtitle color rule: fixed
                                            // for type 1, lightGray otherwise.
                                            color(ctx.subTitleTextColor)
                                        }
                                    }
                                }

                                View{
                                    attr{
                                        flexDirectionRow()
                                        alignItemsFlexStart()
                                    }
                                    // The subtitle text is always laid out, even when subtitle
                                    // returns "".
                                    addText {
                                        attr {
                                            text(ctx.subtitle)
                                            fontSize(ctx.scaleLimitedGear3(ctx.attr.fontSize.toFloat()))
                                            lineHeight(ctx.scaleLimitedGear3(17.0f))
                                            // subtitleSecondStyle is read once and destructured,
                                            // so color and weight come from the same evaluation.
                                            val (textColor, isBold) = ctx.subtitleSecondStyle
                                            color(textColor)
                                            if (isBold) {
                                                fontWeight500()
                                            }
                                        }
                                    }

                                    // Shown whenever brief_value is non-empty, whatever the value
                                    // of showBriefValue.
                                    vif({ ctx.attr.strategy.has("brief_value") && ctx.attr.strategy.optString("brief_value", "").isNotEmpty() }) {
                                        addText {
                                            attr {
                                                // Without showBriefValue the text is masked as
                                                // "***". computedColor then returns lightGray, so
                                                // masked values never show a gain or loss color.
                                                text(if(ctx.attr.strategy.optBoolean("showBriefValue",false)) ctx.attr.strategy.optString("brief_value","") else "***")
                                                color(ctx.computedColor)
                                                fontSize(ctx.scaleLimitedGear3(ctx.attr.fontSize.toFloat()))
                                                lineHeight(ctx.scaleLimitedGear3(17.0f))
                                                fontWeight500()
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
    }
}
