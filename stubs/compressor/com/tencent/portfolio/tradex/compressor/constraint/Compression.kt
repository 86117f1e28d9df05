// Stand-in for the Compressor image library's compression settings (see ../Compressor.kt).
package com.tencent.portfolio.tradex.compressor.constraint

class Compression {
    internal val constraints: MutableList<Constraint> = mutableListOf()

    fun constraint(constraint: Constraint) {
        constraints.add(constraint)
    }
}
