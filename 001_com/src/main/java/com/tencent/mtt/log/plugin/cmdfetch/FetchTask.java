package com.tencent.mtt.log.plugin.cmdfetch;

import com.tencent.mtt.log.access.Logs;

/**
 * Runs one command poll on the plugin executor. This build has no log command server, so every
 * poll is answered with Logs.UPLOAD_RESULT_NO_SERVER and an empty body, which the plugin drops.
 */
class FetchTask implements Runnable {
    private final PollRequest request;

    FetchTask(CmdFetchPlugin plugin, PollRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            request.callback.onResult(Logs.UPLOAD_RESULT_NO_SERVER, "");
        }
    }
}
