// Stand-in for the RAFT standard report interface (com.tencent.raft.standard.report.IRReport): the host
// app's event reporter that the maker's SDKs call.
package com.tencent.raft.standard.report;

public interface IRReport {
    boolean reportToBeacon(String beaconAppKey, BaseEvent event);

    boolean report(BaseEvent event);
}
