/*
 * Declares the two outcomes of a batch request for plugin update metadata: a received list, or
 * failure codes.
 */
package com.tencent.portfolio.pf.update.request;

import com.tencent.portfolio.pf.update.data.PluginMetaData;

import java.util.List;

public interface IBatchGetPluginUpdateInfoCallback {
	public void onInfoReceived(List<PluginMetaData> pluginMetaDatas);

	public void onInfoRequestFailed(int requestCode, int connectionCode);
}
