// Stand-in for ResHub's patch step (com.tencent.rdelivery.reshub.processor.TryPatchProcessor): a delivered file is a
// whole resource unless it is a patch; with no patch engine here, the file is handed out as it is.
package com.tencent.rdelivery.reshub.processor

import java.io.File

class TryPatchProcessor : AbsProcessor() {
    override fun process(resId: String, file: File): File = file
}
