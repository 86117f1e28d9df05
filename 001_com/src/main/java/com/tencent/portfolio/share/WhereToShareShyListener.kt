/*
 * Callback reporting a share outcome: an integer type plus success and failure URLs.
 */
package com.tencent.portfolio.share

interface WhereToShareShyListener {
	fun onShareResult(shareType: Int, successUrl: String, failedUrl: String)
}
