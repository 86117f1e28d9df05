/*
 * Page with a navigation bar above the list component, which fills the remaining height on a white
 * background.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.Utils
import com.tencent.qqstock.kuikly.pages.NavBar

class HsjPage: BasePager(){

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            NavBar {
                attr {
                    title = "行情沪深京tab"
                }
                event {
                    // The back button only logs to the native side; it does not navigate.
                    backIconClick {
                        Utils.logToNative("点击了左上角的返回按钮")
                    }
                }
            }
            HsjMainList {
                attr {
                    flex(1f)
                    backgroundColor(Color(0xFFFFFFFF))
                }
            }
        }
    }


}
