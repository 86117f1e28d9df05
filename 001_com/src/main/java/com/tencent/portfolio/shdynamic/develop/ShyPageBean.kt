/*
 * A serializable record of the developer screen's last inputs, which the cache saves and restores;
 * that screen never sets pTitle.
 */
package com.tencent.portfolio.shdynamic.develop

import java.io.Serializable

open class ShyPageBean: Serializable {
    var pTitle: String? = null
    @JvmField
    var pAppName: String? = null
    @JvmField
    var pRouter: String? = null
    @JvmField
    var pShowNav: Boolean = false
    var pDebug: Boolean = false
    @JvmField
    var pQbarScode: String? = null
}
