/*
 * Renders a fixed-size box, scaled for screen density, that passes a JSON array to a scroll box
 * and draws each element as one bold line of text. The pos, pageVisibleTime and index values come
 * from ListScrollAttr and go to the scroll box unchanged. The list itself comes from this
 * component's own observable listData, which starts with two entries that each have a "content"
 * key.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addScrollBox
import com.tencent.qqstock.kuikly.widget.basic.addText

class ListScroll : QSBaseComposeView<ListScrollAttr, ListScrollEvent>() {

    override fun createAttr(): ListScrollAttr = ListScrollAttr()
    override fun createEvent(): ListScrollEvent = ListScrollEvent()

    /**
     * Each element is read as a JSONObject with a "content" string, because onRenderItem reads
     * only that key.
     */
    private var listData: JSONArray by observable(JSONArray().apply {
        put(JSONObject().put("content", "123"))
        put(JSONObject().put("content", "456"))
    })

    /**
     * Lets code in the same module read listData but not reassign it; body() reads it through this
     * getter to fill the scroll box.
     */
    internal val data: JSONArray
        get() = listData

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    width(this@ListScroll.scaleForDensity(82.5f))
                    // The outer height of 25 matches each item's height below, so the box shows
                    // one item at a time.
                    height(this@ListScroll.scaleForDensity(25f))
                    marginRight(this@ListScroll.scaleForDensity(12f))
                }
                addScrollBox {
                    attr {
                        // This value is fixed and not read from attr, so every ListScroll passes
                        // the same stayTime.
                        stayTime = 1000
                        // These three values are copied from this component's attr when the scroll
                        // box's attr block runs.
                        pos = this@ListScroll.attr.pos
                        pageVisibleTime = this@ListScroll.attr.pageVisibleTime
                        index = this@ListScroll.attr.index
                        content = this@ListScroll.data
                    }
                    event {
                        // Called for each element with its JSONObject, and returns the ViewBuilder
                        // that draws that element.
                        onRenderItem = { data ->
                            {
                                View {
                                    attr {
                                        flexDirectionRow()
                                        justifyContentSpaceBetween()
                                        alignItemsCenter()
                                        height(this@ListScroll.scaleForDensity(25f))
                                        borderRadius(this@ListScroll.scaleForDensity(2f))
                                        overflow(true)
                                    }

                                    addText {
                                        attr {
                                            // If "content" is missing, an empty string is used, so
                                            // that item renders blank instead of failing.
                                            text(data.optString("content", ""))
                                            fontSize(this@ListScroll.scaleForDensity(13f))
                                            fontWeightBold()
                                            color(Color(0xFFFFAABB))
                                            // The text is 70 wide inside the 82.5-wide container,
                                            // and lines(1) keeps long content to a single line.
                                            width(this@ListScroll.scaleForDensity(70f))
                                            lines(1)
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
