// Stand-in for one function of the app's repackaged copy of the Compressor image library: the build
// takes the library itself from the registry (id.zelory:compressor, package id.zelory.compressor),
// which keeps its cache folder private; the repackaged copy that TradeOcrBitmapUtils imports makes it public.
package com.tencent.portfolio.tradex.compressor

import android.content.Context
import java.io.File

/** The folder compressed copies go to; it ends with a separator. */
fun cachePath(context: Context): String =
    context.cacheDir.path + File.separator + "compressor" + File.separator
