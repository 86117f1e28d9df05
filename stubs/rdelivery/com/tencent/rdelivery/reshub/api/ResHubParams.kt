// Stand-in for ResHub's parameters (com.tencent.rdelivery.reshub.api.ResHubParams): the host and user the resource
// configs are asked for, and the config server address (a setting; empty means nothing is fetched).
package com.tencent.rdelivery.reshub.api

data class ResHubParams(
    val hostAppVersion: String = "",
    val userId: String = "",
    val isDebugPackage: Boolean = false,
    val customProperties: Map<String, String> = emptyMap(),
    val serverUrl: String = ""
)
