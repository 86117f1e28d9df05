/*
 * Captures a file's size, name, extension and modification time once at construction, while md5
 * starts empty and is set by updateMD5.
 */
package com.tencent.qmethod.monitor.ext.remote

import com.tencent.qmethod.pandoraex.utils.MD5Utils
import java.io.File
import kotlin.io.extension

/**
 * @Description : 资源信息
 * 文件路径，资源类型
 */
data class ResourceInfo(
    val path: String,
    var type: ResourceType = ResourceType.UNKNOWN
) {
    /**
     * Fields declared in the body are left out of the data class's equals, hashCode, toString and
     * copy, so only path and type decide equality.
     */
    var md5: String = ""
    var fileName: String = ""
    var fileType: String = ""
    var fileSize: Long = 0L
    var modifyTime: Long = 0L


    init {
        val file = File(path)
        //检查文件是否存在
        if (file.exists() && file.isFile) {
            fileSize = file.length()
            fileName = file.name
            // For example, "a.tar.gz" gives "gz", and a name without a dot gives "".
            fileType = file.extension
            modifyTime = file.lastModified()
        }
    }

    //requires blocking io
    fun updateMD5() {
        md5 = MD5Utils.a(File(path))
    }
}
