/*
 * Holds only a tid, handed back from onBottomBtnClick to the page.
 */
package com.tencent.portfolio.stockdailytask

class BottomClickResult {
    var tid: String? = null
}
