/*
 * A serializable name and value pair, both strings that default to empty.
 */
package com.tencent.portfolio.news2.data

import java.io.Serializable

class CJJJiankuang : Serializable {
    var mName = ""
    var mValue = ""

    companion object {
        private const val serialVersionUID = 1000347L
    }
}
