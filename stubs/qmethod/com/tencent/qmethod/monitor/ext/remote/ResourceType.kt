// Stand-in for QMethod's resource kind (com.tencent.qmethod.monitor.ext.remote.ResourceType) of a reported file.
package com.tencent.qmethod.monitor.ext.remote

enum class ResourceType {
    UNKNOWN
}
