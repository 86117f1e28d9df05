/*
 * Callbacks for a transfer: the response stream, headers, progress percent, error codes and
 * completion.
 */
package com.tencent.foundation.connection.upload;

import java.io.InputStream;
import java.util.Hashtable;

public interface TransferListener
{
	void onStream(final InputStream stream);
	void onHeaders(final Hashtable<String, String> headers);
	void onProgress(final int percent);
	void onError(final int errorCode);
	void onComplete();
}
