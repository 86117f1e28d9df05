/*
 * Builds a page with a titled navigation bar above the main list; tapping the back icon only sends
 * a log message to native code.
 */
package com.tencent.qqstock.kuikly.feature.market.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Utils
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.feature.market.view.hsjMainList

class HsjPage : BasePager() {
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            NavigationBarView {
                attr {
                    title = "行情沪深京tab"
                }
                event {
                    backIconClick {
                        Utils.logToNative("点击了左上角的返回按钮")
                    }
                }
            }
            hsjMainList {
                attr {
                    // Flex weight 1 makes the list stretch to fill the space the navigation bar
                    // leaves, with an opaque white background behind it.
                    flex(1f)
                    backgroundColor(Color(0xFFFFFFFFL))
                }
            }
        }
    }
}
