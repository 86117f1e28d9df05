// Stand-in for the ads SDK's HTTP callback (com.tencent.tads.http.TadHttpListener), as TadHttpService calls it.
package com.tencent.tads.http;

/**
 * Told by TadHttpService when a request starts, and of its response body or its failure.
 */
public interface TadHttpListener {
	void onStart();

	void onReceived(String response);

	void onFailed();
}
