/*
 * Enumerates the business categories a log entry can be filed under; each constant carries a
 * lowercase name, and toString returns that name rather than the constant's name.
 */
package com.tencent.portfolio.log;

public enum PLogBusiness {
    NETWORK("network"),
    LOGIN("login"),
    SHY("shy"),
    H5("h5"),
    HIPPY("hippy"),
    BOSS("boss"),
    PUSH("push"),
    PERFORMANCE("performance"),
    OTHER("other");

    private final String businessName;

    PLogBusiness(String businessName) {
        this.businessName = businessName;
    }

    @Override
    public String toString() {
        return businessName;
    }
}
