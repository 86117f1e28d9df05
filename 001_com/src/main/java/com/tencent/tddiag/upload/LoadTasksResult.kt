/*
 * Holds a list of upload tasks together with a list of dropped string keys.
 */
package com.tencent.tddiag.upload

data class LoadTasksResult(val tasks: List<UploadTask>, val droppedKeys: List<String>)
