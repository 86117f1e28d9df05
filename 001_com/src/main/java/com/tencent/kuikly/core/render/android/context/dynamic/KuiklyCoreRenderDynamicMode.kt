/*
 * Shared base for the dex, JS and native execute modes: it turns asset image sources into file
 * paths and leaves class loader setup empty for subclasses to override.
 */
package com.tencent.kuikly.core.render.android.context.dynamic

import com.tencent.kuikly.core.render.android.adapter.HRImageLoadOption
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteModeBase
import java.io.File

/**
 * 用于dex、js与native模式公用逻辑实现
 */
abstract class KuiklyCoreRenderDynamicMode(mode: Int) : KuiklyRenderCoreExecuteModeBase(mode) {

    override fun convertAssetsPathIfNeed(
        options: HRImageLoadOption,
        assetsPath: String?
    ) {
        if (!options.isAssets) return
        assetsPath?.let {
            val imageUrl = options.src.replaceFirst("assets://", "")
            options.src = "file://" + File(assetsPath, imageUrl).absolutePath
        }
    }

    override fun initClassLoaderIfNeed(contextCode: String) {
    }
}
