package com.tencent.portfolio.log;

/**
 * Log tags of PLog. Each constant carries the tag text that toString returns; the log filters of
 * each PLogBusiness are built from these texts.
 */
public enum PLogTag {
    NETWORK_IN_ENGINE("network_in_engine"),
    LOGIN("login"),
    SHY_LOG("shy"),
    H5_LOG("h5"),
    HIPPY_LOG("hippy"),
    KUIKLY_LOG("kuikly"),
    MTA_LOG("mta"),
    PUSH_LOG("push"),
    MEMORY_LOG("memory"),
    CRASH_LOG("crash"),
    EXCEPTION_LOG("exception"),
    ANR_LOG("anr"),
    CATON_LOG("caton"),
    TRADE_LOG("trade"),
    HANGQING_LOG("hangqing"),
    FLOATVIDEO_LOG("floatvideo"),
    OTHER_LOG("other");

    private final String tag;

    PLogTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
