/*
 * Holds one settable, process-wide IResHubSo handler.
 */
package com.tencent.rdelivery.reshub.processor

object PatchSoException {
    var exceptionHandler: IResHubSo? = null
}
