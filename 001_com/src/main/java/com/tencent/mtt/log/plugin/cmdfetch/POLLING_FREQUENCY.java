package com.tencent.mtt.log.plugin.cmdfetch;

/**
 * How often CmdFetchPlugin polls for log commands: NORMAL every 5 minutes, FASTER and FASTEST at
 * shorter intervals (see setPollingFrequency).
 */
public enum POLLING_FREQUENCY {
    NORMAL,
    FASTER,
    FASTEST
}
