package com.tencent.mtt.log.plugin.cmdfetch;

/**
 * Hands a poll's result code and body back to the plugin that sent it.
 */
class FetchResultCallback {
    private final CmdFetchPlugin plugin;
    private final PollRequest request;

    FetchResultCallback(CmdFetchPlugin plugin, PollRequest request) {
        this.plugin = plugin;
        this.request = request;
    }

    void onResult(int resultCode, String resultMsg) {
        plugin.handleFetchResult(request, resultCode, resultMsg);
    }
}
