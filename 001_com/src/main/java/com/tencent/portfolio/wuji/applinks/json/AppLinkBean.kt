/*
 * Serializable holder for four nullable link strings, all initially null.
 */
package com.tencent.portfolio.wuji.applinks.json

import java.io.Serializable

class AppLinkBean : Serializable {
    var linkId: String? = null
    var encodedLink: String? = null
    var version: String? = null
    var tail: String? = null
}
