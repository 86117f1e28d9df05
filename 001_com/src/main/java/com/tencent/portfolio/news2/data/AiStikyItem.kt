/*
 * Holds one item's id, title, prompt, scene values and raw JSON.
 */
package com.tencent.portfolio.news2.data

data class AiStikyItem(
    var id: String = "",
    var title: String = "",
    var prompt: String = "",
    var scene: String = "",
    var subScene: String = "",
    var orgJsonStr: String = ""
)
