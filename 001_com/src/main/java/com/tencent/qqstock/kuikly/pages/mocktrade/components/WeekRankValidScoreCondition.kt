package com.tencent.qqstock.kuikly.pages.mocktrade.components

/** 数字后面是否带 "%" (score 非 "--"、非 "-1" 且非空). */
internal class WeekRankValidScoreCondition(private val isValidScore: Boolean) : () -> Boolean {
    /**
     * Returns the validity flag the caller computed; this class does no parsing.
     */
    override fun invoke(): Boolean = isValidScore
}
