/*
 * Host actions the bridge delegates to: three share operations that report back through an
 * AdJsCallback, and a user-key lookup whose value is returned to JavaScript.
 */
package com.tencent.ads.js;

public interface AdJsBridge$Handler {
	public void showSharePanel(String title, String desc, String pictureUrl, String videoUrl, boolean isCircle, AdJsCallback callback);

	public void shareToWXFriend(String title, String desc, String pictureUrl, String videoUrl, AdJsCallback callback);

	public void shareToWXTimeLine(String title, String desc, String pictureUrl, String videoUrl, AdJsCallback callback);

	public String getUserKey();
}
