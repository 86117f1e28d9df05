/*
 * Renders a card showing a question above its answer, both read from the JSON object on the attr.
 * body builds a row of fixed scaled height holding one column of two texts, and the two getters
 * supply their strings, empty when the object or key is absent. All sizes pass through
 * scaleForDensity and colors come from the theme. The closing extension adds an instance as a
 * child of any ViewContainer.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

class UsercenterPersonSupport() :QSBaseComposeView<UsercenterPersonSupportAttr, UsercenterPersonSupportEvent>() {
    override fun createAttr(): UsercenterPersonSupportAttr {
        return UsercenterPersonSupportAttr();
    }
    override fun createEvent(): UsercenterPersonSupportEvent {
        return UsercenterPersonSupportEvent();
    }

    private fun getHeavyGrayColor() = theme.heavyGray

    private fun getLightGray2Color() = theme.lightGray2

    private fun getQuestion(): String {
        // The elvis covers a null messagesupport and the optString default covers a missing key,
        // so a string is always returned.
        val qStr = attr.messagesupport?.optString("question","") ?: ""
        return qStr
    }

    private fun getAnswer(): String {
        // The regex removes anything between angle brackets, so "<b>Yes</b>" renders as "Yes";
        // entities such as &amp; are left as written.
        val qStr = attr.messagesupport?.optString("answer","") ?: ""
        // strip HTML tags
        return qStr.replace("<[^>]*>".toRegex(), "")
    }

    override fun body(): ViewBuilder {
        // Captured so the nested builder lambdas, whose receivers are child views, can still reach
        // this component's getters.
        val ctx = this
        return {
            View {
                attr{
                    flexDirectionRow()
                    height(ctx.scaleForDensity(78f))
                    justifyContentSpaceBetween()
                }
                View{
                    attr {
                        marginLeft(ctx.scaleForDensity(12f))
                        marginRight(ctx.scaleForDensity(12f))
                        flexDirectionColumn()
                        // Takes the width the row leaves after the 12-unit margins on both sides.
                        flex(1f)
                        alignItemsStretch()
                        justifyContentFlexStart()
                    }
                    addText {
                        attr {
                            text(ctx.getQuestion())
                            fontSize(ctx.scaleForDensity(14f))
                            color(ctx.getHeavyGrayColor())
                            // Caps the question at one line, while the answer below gets up to
                            // three.
                            lines(1)
                        }
                    }
                    addText {
                        attr {
                            text(ctx.getAnswer())
                            marginTop(ctx.scaleForDensity(7f))
                            fontSize(ctx.scaleForDensity(12f))
                            lineHeight(ctx.scaleForDensity(18f))
                            color(ctx.getLightGray2Color())
                            // The three-line cap at an 18-unit line height bounds the answer at 54
                            // scaled units inside the 78-unit row.
                            lines(3)
                        }
                    }
                }
            }
        }
    }

}

// The DSL entry the persons-support view adds its message cards by.
fun ViewContainer<*, *>.UsercenterPersonSupport(init: UsercenterPersonSupport.() -> Unit) {
    addChild(UsercenterPersonSupport(), init)
}
