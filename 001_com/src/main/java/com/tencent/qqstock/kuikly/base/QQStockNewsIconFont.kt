/*
 * Maps readable names to single Private Use Area characters. A string only shows as an icon when
 * it is rendered in the icon font whose code table it follows. Any new entry must use a code point
 * that exists in that font file, and several names share a code point.
 */
package com.tencent.qqstock.kuikly.base

object QQStockNewsIconFont {
    /**
     * iconfont Unicode 对照表
     */
    const val assets = "\ue61b"
    /**
     * The entries are grouped by screen, not ordered by code point, so check the whole table for
     * clashes before adding one.
     */
    const val article = "\ue61f"
    const val author = "\ue60a"
    const val at = "\ue60b"
    const val backArrow = "\ue613"
    const val cmp = "\ue905"
    const val git = "\ue62c"
    const val niu = "\ue62e"
    const val peitu = "\ue637"
    const val stock = "\ue902"
    const val topic = "\ue904"
    const val downArrow = "\ue603"
    const val rightArrow = "\ue605"
    const val hongniu="\ue62f"
    const val reset ="\ue604"
    const val longArticle="\ue610"
    const val shortArticle="\ue60f"
    const val square = "\ue618"
    const val liveCamera = "\ue621"
    const val moreVideo = "\ue625"
    //标签
    const val close="\ue604"
    const val filter="\ue607"
    const val friend="\ue608"
    const val xuangu = "\ue619"
    /**
     * slice reuses author's code point.
     */
    const val slice = "\ue60a"
    //跟投
    const val fund="\ue616"
    const val upArrow="\ue600"
    const val openAccount="\ue617"
    //直播间
    const val strategy = "\ue90c"
    const val publish= "\ue62b"
    const val editor= "\ue61d"
    const val refresh="\ue630"
    const val comment="\ue908"
    const val noComment="\ue626"
    const val living="\ue641"
    const val star_full="\ue629"
    const val star="\ue62d"
    const val live="\ue90d"
    const val playerVolume="\ue633"
    const val playerMute="\ue632"
    //个人贴单项顶部
    const val ver6ticalDot="\ue624"
    /**
     * floorAuthor reuses the code point of at.
     */
    const val floorAuthor= "\ue60b"
    const val smile = "\ue636"
    const val riseAndFall ="\ue615"
    const val turn ="\ue90e"

}
