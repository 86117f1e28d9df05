/*
 * Resolves resource file, unzip directory and config store paths from path parameters; each may be
 * null.
 */
package com.tencent.rdelivery.reshub.api

interface IDownloadStorageDelegate {

    fun getResFilePath(pathParams: IPathParams): String?

    fun getUnzipDirPath(pathParams: IPathParams): String?

    fun getConfigStorePath(pathParams: IPathParams): String?
}
