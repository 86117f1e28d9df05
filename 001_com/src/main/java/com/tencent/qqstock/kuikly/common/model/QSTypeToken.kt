/*
 * Builds a fixed tree of type tokens as nested singleton objects, each holding a short code. Each
 * object that has children registers them in its init block through addChild, which sets the
 * child's parent link and stores the child in its children map under its code. get looks down one
 * level at a time, while path walks the parent links upward and joins the codes. Parent links
 * exist only after the enclosing object has been initialised, so path first loads the listed
 * top-level objects.
 */
package com.tencent.qqstock.kuikly.common.model

sealed class QSTypeToken(val code: String) {

    /**
     * Stays null for top-level tokens, so their path is just their own code.
     */
    private var parent: QSTypeToken? = null
    /**
     * Keyed by each child's code, and each parent has its own map. Equal codes under different
     * parents, such as GP.ETF and QDII.ETF, therefore do not clash.
     */
    val children = mutableMapOf<String, QSTypeToken>()

    // Codes from the root token down to this one, joined with "-"
    val path: String by lazy {
        // Example: BK.HY.HY1 gives "BK-HY-1". The value is cached on first read, so the top-level
        // objects are loaded first to set every parent link.
        loadTree()
        // The sequence ends at the first null parent, so it runs from this token up to its root.
        // Reversing it puts the root first.
        generateSequence(this) { it.parent }
                .toList()
                .reversed()
                .joinToString(separator = "-") { it.code }
    }

    private fun loadTree() {
        // Loading each top-level object with children runs the addChild calls of its whole subtree.
        listOf(BK, FJ, FU, GP, HD, KJ, QDII, QZ, SP, ZQ, ZS)
    }

    /**
     * Searches only direct children and returns null for an unknown code. Deeper lookups chain, so
     * BK.get("HY")?.get("1") gives HY1.
     */
    fun get(token: String): QSTypeToken? {
        return children[token]
    }

    /**
     * Only the init blocks below call this, once per child.
     */
    protected fun addChild(vararg token: QSTypeToken) {
        token.forEach {
            it.parent = this
            children.set(it.code, it)
        }

    }

    data object BK : QSTypeToken("BK") {
        init {
            addChild(HY)
        }

        data object HY : QSTypeToken("HY") {
            init {
                addChild(HY1, HY2)
            }

            data object HY1 : QSTypeToken("1")

            data object HY2 : QSTypeToken("2")
        }
    }

    data object ETF : QSTypeToken("ETF")

    data object FJ : QSTypeToken("FJ") {
        init {
            addChild(CX)
        }

        data object CX : QSTypeToken("CX")
    }

    data object FOF : QSTypeToken("FOF")

    data object FU : QSTypeToken("FU") {
        init {
            addChild(
                CMEF, NYXE, SGXS,
                CMES, CMXM, CMEL,
                CBTR, CBTS, CBTG
            )
        }

        data object CBTG : QSTypeToken("CBTG")

        data object CBTR : QSTypeToken("CBTR")

        data object CBTS : QSTypeToken("CBTS")

        data object CMEF : QSTypeToken("CMEF")

        data object CMEL : QSTypeToken("CMEL")

        data object CMES : QSTypeToken("CMES")

        data object CMXM : QSTypeToken("CMXM")

        data object NYXE : QSTypeToken("NYXE")

        data object SGXS : QSTypeToken("SGXS")
    }

    data object GP : QSTypeToken("GP") {
        init {
            // GP.ETF is the nested object, with path "GP-ETF". It is not the top-level ETF, whose
            // path is just "ETF".
            addChild(FUND, TS, A, B, GP.ETF)
        }

        data object A : QSTypeToken("A") {
            init {
                addChild(KCB, CYB)
            }

            data object CYB : QSTypeToken("CYB")

            data object KCB : QSTypeToken("KCB")
        }

        data object B : QSTypeToken("B")

        data object ETF : QSTypeToken("ETF")

        data object FUND : QSTypeToken("FUND") {
            init {
                addChild(REITS)
            }

            data object REITS : QSTypeToken("REITS")
        }

        data object TS : QSTypeToken("TS") {
            init {
                // TS.A and TS.B are TS's own children, with paths "GP-TS-A" and "GP-TS-B". GP.A
                // has the path "GP-A".
                addChild(TS.A, KZZ, TS.B)
            }

            data object A : QSTypeToken("A")

            data object B : QSTypeToken("B")

            data object KZZ : QSTypeToken("KZZ")
        }
    }

    /**
     * This code already contains the path separator, so HD.FU gets the path "HD-FU-FU". Splitting
     * a path on "-" therefore does not always give back its codes.
     */
    data object HD : QSTypeToken("HD-FU") {
        init {
            addChild(HD.FU)
        }

        data object FU : QSTypeToken("FU")
    }

    data object KJ : QSTypeToken("KJ") {
        init {
            addChild(CX, HB, DQLC)
        }

        data object CX : QSTypeToken("CX")

        data object DQLC : QSTypeToken("DQLC")

        data object HB : QSTypeToken("HB")
    }

    data object LOF : QSTypeToken("LOF")

    data object QDII : QSTypeToken("QDII") {
        init {
            addChild(QDII.FOF, QDII.ETF, QDII.LOF)
        }

        data object ETF : QSTypeToken("ETF")

        data object FOF : QSTypeToken("FOF")

        data object LOF : QSTypeToken("LOF")
    }

    data object QZ : QSTypeToken("QZ") {
        init {
            addChild(JN, NX)
        }

        data object JN : QSTypeToken("JN")

        data object NX : QSTypeToken("NX")
    }

    data object SP : QSTypeToken("SP") {
        init {
            addChild(SGE)
        }

        data object SGE : QSTypeToken("SGE")
    }

    /**
     * Like ETF, FOF and LOF at the top level, WH has no children and is not in loadTree, so its
     * path is its own code.
     */
    data object WH : QSTypeToken("WH")

    data object ZQ : QSTypeToken("ZQ") {
        init {
            addChild(GZ, KZZ, NHG)
        }

        data object GZ : QSTypeToken("GZ")

        data object KZZ : QSTypeToken("KZZ")

        data object NHG : QSTypeToken("NHG")
    }

    data object ZS : QSTypeToken("ZS") {
        init {
            // ZS.ZQ is the nested object, with path "ZS-ZQ". It is not the top-level ZQ.
            addChild(JW, FT, ZS.ZQ, HSIL)
        }

        data object FT : QSTypeToken("FT") {
            init {
                addChild(DE, EU, MY, IT, CN)
            }

            data object CN : QSTypeToken("CN")

            data object DE : QSTypeToken("DE")

            data object EU : QSTypeToken("EU")

            data object IT : QSTypeToken("IT")

            data object MY : QSTypeToken("MY")
        }

        data object HSIL : QSTypeToken("HSIL")

        data object JW : QSTypeToken("JW")

        data object ZQ : QSTypeToken("ZQ")
    }
}
