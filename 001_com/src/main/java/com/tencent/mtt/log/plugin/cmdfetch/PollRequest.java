package com.tencent.mtt.log.plugin.cmdfetch;

import java.util.List;

/**
 * One command poll of CmdFetchPlugin: who asks, for which tunnels, and where the answer goes.
 */
class PollRequest {
    String appId;
    String deviceId;
    String sdkVersion;
    String appVersion;
    List<String> tunnels;
    FetchResultCallback callback;

    /** An answer counts when it parsed with code 0 and carries a command list. */
    boolean isResponseValid(PollResponse response) {
        return response != null && response.code == 0 && response.data instanceof PollResponse.CmdData
                && ((PollResponse.CmdData) response.data).cmdList != null;
    }
}
