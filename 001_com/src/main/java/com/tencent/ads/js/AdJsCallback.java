/*
 * Receives share status from the handler so the bridge can notify the page.
 */
package com.tencent.ads.js;

import com.tencent.tads.main.AdServiceListener;

public interface AdJsCallback {
	public void callbackShareStatus(AdServiceListener.ShareAction type, AdServiceListener.ShareItem item);
}
