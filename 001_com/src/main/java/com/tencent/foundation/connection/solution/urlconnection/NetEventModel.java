/*
 * Mutable record of one HTTP call's phase durations in milliseconds, its route, outcome and error,
 * filled by HttpEventListener and sent in its failure report.
 */
package com.tencent.foundation.connection.solution.urlconnection;

public class NetEventModel {
    public long dnsDuration;
    public long connectDuration;
    public long secureDuration;
    public long requestDuration;
    public long responseDuration;
    public long serveDuration;
    public long fetchDuration;
    public boolean success = true;
    public String error;
    public boolean cellular;
    public String openId;
    public String proxy;
    public String hostIp;
    public boolean timeout;
}
