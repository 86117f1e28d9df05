// Stand-in for the Compressor image library's constraint contract (see ../Compressor.kt).
package com.tencent.portfolio.tradex.compressor.constraint

import java.io.File

interface Constraint {
    fun isSatisfied(imageFile: File): Boolean

    fun satisfy(imageFile: File): File
}
