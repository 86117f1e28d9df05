/*
 * Lists market kinds as enum constants and maps each one to a string code through content(). The
 * mapping is an exhaustive when with no else branch, so adding a constant without adding a branch
 * fails to compile.
 */
package com.tencent.qqstock.kuikly.common.constant

enum class QSMarketStateKind {
    SH, //上证
    SZ, //深证
    HK,
    US, //美股
    JJ, //基金
    REPO,
    UK, //英股
    KCB, //科创板
    IT, //意股
    MY,
    EU, //欧股
    WH,
    DE, //德股
    JW,
    CMXM,
    NYXE,
    CBTG,
    CMEL,
    CYB, //创业板
    USA,
    USB,
    CBTS,
    CMES,
    CBTR,
    CMEF,
    SGXS,
    ZQ,   //债券
    HD,
    USDCNY;

    /**
     * Each branch returns the constant's own name as a literal, so for every current constant
     * content() equals name, e.g. USDCNY.content() gives "USDCNY". Because the codes are literals,
     * renaming a constant leaves its code unchanged, and a code can be made to differ from its
     * name by editing just one branch.
     */
    fun content(): String {
        return when (this) {
            SH -> {
                "SH"
            }

            SZ -> {
                "SZ"
            }

            HK -> {
                "HK"
            }

            US -> {
                "US"
            }

            JJ -> {
                "JJ"
            }

            REPO -> {
                "REPO"
            }

            UK -> {
                "UK"
            }

            KCB -> {
                "KCB"
            }

            IT -> {
                "IT"
            }

            MY -> {
                "MY"
            }

            EU -> {
                "EU"
            }

            WH -> {
                "WH"
            }

            DE -> {
                "DE"
            }

            JW -> {
                "JW"
            }

            CMXM -> {
                "CMXM"
            }

            NYXE -> {
                "NYXE"
            }

            CBTG -> {
                "CBTG"
            }

            CMEL -> {
                "CMEL"
            }

            CYB -> {
                "CYB"
            }

            USA -> {
                "USA"
            }

            USB -> {
                "USB"
            }

            CBTS -> {
                "CBTS"
            }

            CMES -> {
                "CMES"
            }

            CBTR -> {
                "CBTR"
            }

            CMEF -> {
                "CMEF"
            }

            SGXS -> {
                "SGXS"
            }

            ZQ -> {
                "ZQ"
            }

            HD -> {
                "HD"
            }

            USDCNY -> {
                "USDCNY"
            }

        }
    }
}
