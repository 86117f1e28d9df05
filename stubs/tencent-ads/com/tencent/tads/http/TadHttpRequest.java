// Stand-in for the ads SDK's HTTP request holder (com.tencent.tads.http.TadHttpRequest): URL, JSON body and listener for TadHttpService.
package com.tencent.tads.http;

/**
 * One POST request for TadHttpService: the URL, the JSON body and the listener told of the result.
 */
public class TadHttpRequest {
	private String url;
	private String postJson;
	private TadHttpListener listener;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPostJsonString() {
		return postJson;
	}

	public void setPostJson(String postJson) {
		this.postJson = postJson;
	}

	public TadHttpListener getListener() {
		return listener;
	}

	public void setListener(TadHttpListener listener) {
		this.listener = listener;
	}
}
