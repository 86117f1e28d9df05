/*
 * Shows a full-height list page whose rows come from an observable list of strings, seeded with
 * ten entries when the page is created. The body reads that list through vfor, so the rows follow
 * the list's contents. Each row places the entry's text in bold beside a fixed 50 by 50 image.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class ObserverListPage: BasePager() {
    /**
     * Only this class can replace the list itself, but other code in the module can still add or
     * remove entries through it.
     */
    internal var list by observableList<String>(ObservableThreadSafetyMode.a())
        private set

    override fun created() {
        super.created()
        // Adds the strings "0" through "9" after super.created(), so the first render shows ten
        // rows.
        repeat(10) {
            list.add(it.toString())
        }
    }

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, this refers to other receivers, so the pager is
        // captured here to reach its list.
        val ctx = this
        return {
            attr {
                backgroundColor(Color.e())
            }

            List {
                attr {
                    flex(1f)
                }

                // One row per entry of the observable list
                vfor({ ctx.list }) { item ->
                    View {
                        attr {
                            flexDirectionRow()
                            margin(20f)
                        }
                        addText {
                            attr {
                                text(item)
                                fontSize(20f)
                                fontWeightBold()
                            }
                        }

                        addImage {
                            attr {
                                marginLeft(20f)
                                size(50f, 50f)
                                src("https://static.example/wupload/xy/componenthub/TbyiIqBP.jpeg")
                            }
                        }
                    }
                }
            }
        }
    }
}
