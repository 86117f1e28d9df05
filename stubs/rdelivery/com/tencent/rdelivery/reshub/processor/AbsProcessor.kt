// Stand-in for ResHub's processing step base (com.tencent.rdelivery.reshub.processor.AbsProcessor): a step run on a
// freshly downloaded resource file before it is handed out.
package com.tencent.rdelivery.reshub.processor

import java.io.File

abstract class AbsProcessor {
    /** Processes the resource's file; returns the file to hand out. */
    abstract fun process(resId: String, file: File): File
}
