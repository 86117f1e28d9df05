// Stand-in for ResHub's local resource status (com.tencent.rdelivery.reshub.api.LocalResStatus).
package com.tencent.rdelivery.reshub.api

enum class LocalResStatus {
    /** Neither a local copy nor a delivered config. */
    NOT_EXIST,
    /** Delivered, not yet downloaded. */
    NEED_DOWNLOAD,
    /** A newer version is delivered. */
    NEED_UPDATE,
    /** The local copy is the delivered version. */
    GOOD,
    /** Only the local copy is known, or it is newer than the delivered one. */
    LOCAL_ONLY,
    DISABLED,
    FILE_INVALID
}
