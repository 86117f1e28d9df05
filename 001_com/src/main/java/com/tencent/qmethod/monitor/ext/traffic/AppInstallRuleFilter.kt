/*
 * Returns true for a package name unless it starts with one of three prefixes; this is plain
 * prefix matching, so "androidx" is rejected too.
 */
package com.tencent.qmethod.monitor.ext.traffic

internal object AppInstallRuleFilter {
    internal operator fun invoke(packageName: String): Boolean {
        return !packageName.startsWith("android")
                && !packageName.startsWith("com.android")
                && !packageName.startsWith("com.huawei.hwid")
    }
}
