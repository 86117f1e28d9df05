package com.tencent.qqstock.kuikly.pages.mocktrade.components

/**
 * True when the score holds a real value, i.e. is neither "-1", "--" nor empty.
 */
internal class PopupShareHasScore(
    private val score: String,
) : () -> Boolean {
    /**
     * A whitespace-only string still counts as a score, because only exact matches and empty are
     * rejected.
     */
    override fun invoke(): Boolean {
        return score != "-1" && score != "--" && score.isNotEmpty()
    }
}
