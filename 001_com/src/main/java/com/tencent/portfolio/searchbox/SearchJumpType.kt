/*
 * Kinds of search entry a jump can start from.
 */
package com.tencent.portfolio.searchbox

enum class SearchJumpType(){
    HISTORY,
    CARD,
    HOT_LIST
}
