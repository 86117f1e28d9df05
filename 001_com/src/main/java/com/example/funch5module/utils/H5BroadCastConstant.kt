/*
 * Holds the JSON and Intent extra keys shared by the bridge adapter and receiver.
 */
package com.example.funch5module.utils

object H5BroadCastConstant {
    const val H5_BROADCAST_EVENT_KEY: String = "event"
    const val H5_BROADCAST_PARAMS_KEY: String = "params"

    const val H5_BROADCAST_COMMIT_REPORT: String = "userCommitReport"
}
