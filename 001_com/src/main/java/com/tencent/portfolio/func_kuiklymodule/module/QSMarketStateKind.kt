/*
 * Lists market kinds as enum constants and maps each one to a string code through content().
 */
package com.tencent.portfolio.func_kuiklymodule.module

enum class QSMarketStateKind {
    SH,
    SZ,
    HK,
    US,
    JJ,
    REPO,
    UK,
    KCB,
    IT,
    MY,
    EU,
    WH,
    DE,
    JW,
    CMXM,
    NYXE,
    CBTG,
    CMEL,
    CYB,
    USA,
    USB,
    CBTS,
    CMES,
    CBTR,
    CMEF,
    SGXS,
    ZQ,
    HD,
    USDCNY,
    SGE;

    /**
     * Every branch returns the constant's own name, so content() and name give the same string. A
     * new constant needs a branch here, because the when must cover every entry.
     */
    fun content(): String {
        return when (this) {
            SH -> "SH"
            SZ -> "SZ"
            HK -> "HK"
            US -> "US"
            JJ -> "JJ"
            REPO -> "REPO"
            UK -> "UK"
            KCB -> "KCB"
            IT -> "IT"
            MY -> "MY"
            EU -> "EU"
            WH -> "WH"
            DE -> "DE"
            JW -> "JW"
            CMXM -> "CMXM"
            NYXE -> "NYXE"
            CBTG -> "CBTG"
            CMEL -> "CMEL"
            CYB -> "CYB"
            USA -> "USA"
            USB -> "USB"
            CBTS -> "CBTS"
            CMES -> "CMES"
            CBTR -> "CBTR"
            CMEF -> "CMEF"
            SGXS -> "SGXS"
            ZQ -> "ZQ"
            HD -> "HD"
            USDCNY -> "USDCNY"
            SGE -> "SGE"
        }
    }
}
