/*
 * Shows a full-height scrolling list of rows, each pairing a bold string label with a 50 by 50
 * image. The strings come from an observable list that is filled with ten entries when the page is
 * created. The list is read through a lambda inside vfor, so adding or removing entries changes
 * the rows shown.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class ObserverListPage : BasePager() {
    /**
     * Delegated to observableList so that reads inside vfor are tracked and changes to the list
     * update the rendered rows.
     */
    private var list: ObservableList<String> by observableList<String>(ObservableThreadSafetyMode.a())

    override fun created() {
        super.created()
        // The index 0..9 is turned into text, so the list holds "0" to "9" and ten rows appear.
        repeat(10) {
            list.add(it.toString())
        }
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(Color.e())
            }
            List {
                attr {
                    flex(1f)
                }
                // Builds one row View per element, with it bound to that element's string for the
                // label.
                vfor({ list }) {
                    View {
                        attr {
                            // Row direction puts the label and the image side by side, with the
                            // image kept 20 to the right of the label.
                            flexDirectionRow()
                            margin(20f)
                        }
                        addText {
                            attr {
                                text(it)
                                fontSize(20f)
                                fontWeightBold()
                            }
                        }
                        addImage {
                            attr {
                                marginLeft(20f)
                                size(50f, 50f)
                                src("https://cdn.example/images/sample.jpeg")
                            }
                        }
                    }
                }
            }
        }
    }
}
