/*
 * Matches the trimmed URL once, at construction, against a regex anchored at the start. User info
 * is skipped and the host is lowercased into domain. baseUrl is scheme, host and optional port in
 * their original case, and both values are null when nothing matches.
 */
package com.tencent.qqstock.kmp.lib.core.platform

/**
 * URL 解析：取出域名（domain）与协议加域名加端口（baseUrl）；解析不出域名时两者都为 null
 */
class Url(url: String) {

    private val match = PATTERN.find(url.trim())

    /** 域名，如 "www.example.com" */
    val domain: String? = match?.groupValues?.get(2)?.lowercase()

    /** 协议 + 域名 + 端口，如 "https://www.example.com:8080" */
    val baseUrl: String? = match?.let { "${it.groupValues[1]}://${it.groupValues[2]}${it.groupValues[3]}" }

    private companion object {
        val PATTERN = Regex("^([A-Za-z][A-Za-z0-9+.-]*)://(?:[^@/?#]*@)?([^/?#:]+)(:\\d+)?")
    }
}
