// Stand-in for ResHub's file service (com.tencent.rdelivery.reshub.api.IResHubFileDelegate): unpacks resource archives.
package com.tencent.rdelivery.reshub.api

interface IResHubFileDelegate {
    /** Unzips the archive into the folder; 0 when it went well, else an error code. */
    fun unzipFileAtPath(path: String, destination: String, overwrite: Boolean, password: String): Int
}
