/*
 * Shows a demo page where two buttons grow and shrink a column of text rows, with the layout
 * driven by one observable list. Clicks on the first button append a fixed long string to texts,
 * clicks on the second drop its last entry, and the vif/vfor block rebuilds the rows from that
 * list. Every layout frame change of the root column is passed to a native module looked up by
 * name.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.TPFrameDidChangedModule
import com.tencent.qqstock.kuikly.widget.basic.addText

class KuiklyViewPage:BasePager() {


    /**
     * Reactive list behind the text rows; it starts empty, so no rows are shown at first, and each
     * add or remove makes vfor re-render.
     */
    var texts by observableList<String>()
    override fun body(): ViewBuilder {
        return {
            View{
                attr {
                    paddingTop(15f)
                    paddingBottom(15f)
                    flexDirectionColumn()
                    backgroundColor(theme.contentLayer)
                }
                /* 监听视图树大小变化回调，Native をcallする */
                event { layoutFrameDidChange { acquireModule<TPFrameDidChangedModule>("KuiklyBridgeFrameDidChangeModule").frameDidChanged(it) } }
                //增加文字
                Button{
                    attr {
                        marginLeft(15f)
                        marginRight(15f)
                        titleAttr {
                            text("增加")
                            color(theme.white)
                        }
                        backgroundColor(theme.primary)
                        borderRadius(4f)
                        height(40f)
                    }
                    event {
                        click {
                            // Every click appends the same string, so duplicates pile up and each
                            // one gets its own row.
                            texts.add("asdjdfhfhfd;aksdjfaskdjaklsdjfas;kdfja;sdkfja;sdkfja;sdfkjas;dkfjas;dfklajsd;flkasdjf;aslkdfja;sdlkfjas;dlfkjasd;flkjas;dfkajs;dlfkjas;dflkjas;dfjas;dfjas;dlkfjas;dlfkjas;dfkjasd;")
                        }
                    }
                }
                //减少文字
                Button{
                    attr {
                        marginTop(15f)
                        marginLeft(15f)
                        marginRight(15f)
                        titleAttr {
                            text("减少")
                            color(theme.white)
                        }
                        backgroundColor(theme.primary)
                        borderRadius(4f)
                        height(40f)
                    }
                    event {
                        click {
                            // removeLastOrNull returns null on an empty list instead of throwing,
                            // so clicking with no rows left does nothing.
                            texts.removeLastOrNull()
                        }
                    }
                }
                // Hides the whole row block while the list is empty; after two adds and two
                // removes the block disappears again.
                vif({ texts.isNotEmpty() }) {
                    vfor({ texts }) { item->
                        addText {
                            attr {
                                marginTop(15f)
                                marginLeft(15f)
                                marginRight(15f)
                                text(item)
                                lines(0)
                            }
                        }
                    }
                }

            }
        }
    }
}
