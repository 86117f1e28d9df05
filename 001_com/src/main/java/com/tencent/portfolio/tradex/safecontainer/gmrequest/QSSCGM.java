package com.tencent.portfolio.tradex.safecontainer.gmrequest;

/**
 * GM (national cipher) request state shared by the wrapper: the per-broker result of the GM SDK
 * initialisation that QSSCGMRequestWrapper keeps so each broker is initialised once.
 */
public final class QSSCGM {

    private QSSCGM() {
    }

    public enum InitState {
        INITIALIZING,
        SUCCESS,
        FAILED
    }
}
