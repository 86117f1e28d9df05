// Stand-in for the Compressor image library (id.zelory.compressor, repackaged by the app as
// com.tencent.portfolio.tradex.compressor; not in the build's libraries): copies the image into the
// cache folder and applies each constraint of the compression until it is satisfied.
package com.tencent.portfolio.tradex.compressor

import android.content.Context
import com.tencent.portfolio.tradex.compressor.constraint.Compression
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

object Compressor {
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit
    ): File = withContext(coroutineContext) {
        val compression = Compression().apply(compressionPatch)
        var result = imageFile.copyTo(File(cachePath(context) + imageFile.name), true)
        for (constraint in compression.constraints) {
            while (!constraint.isSatisfied(result)) {
                result = constraint.satisfy(result)
            }
        }
        result
    }
}

/** The folder compressed copies go to; it ends with a separator. */
fun cachePath(context: Context): String =
    context.cacheDir.path + File.separator + "compressor" + File.separator
