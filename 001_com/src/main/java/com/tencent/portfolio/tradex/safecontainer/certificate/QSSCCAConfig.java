/*
 * Value object for certificate download settings: a download URL, an OpenSSL flag, a version that
 * a new instance starts at 1, and a file MD5 digest. Each method hands its own id, 0, this and any
 * argument to trade and returns the result.
 */
package com.tencent.portfolio.tradex.safecontainer.certificate;

import yaq.trade;

public class QSSCCAConfig {
    private String downloadUrl;
    private boolean openSSL = false;
    private long version = 1;
    private String fileMD5;

    /**
     * Overridden together with hashCode, which Java requires to agree with equals for HashMap and
     * HashSet lookups to work.
     */
    @Override
    public boolean equals(Object obj) {
        return trade.getZresult(801,0,this,obj);
    }
    public String getDownloadUrl() {
        return (String)trade.getobjresult(802,0,this);
    }
    public String getFileMD5() {
        return (String)trade.getobjresult(803,0,this);
    }
    public long getVersion() {
        return (long)trade.getJresult(804,0,this);
    }
    @Override
    public int hashCode() {
        return trade.getIresult(805,0,this);
    }
    public boolean isOpenSSL() {
        return trade.getZresult(806,0,this);
    }
    public void setDownloadUrl(String downloadUrl) {
        trade.getVresult(807,0,this,downloadUrl);
    }
    public void setFileMD5(String fileMD5) {
        trade.getVresult(808,0,this,fileMD5);
    }
    public void setOpenSSL(boolean openSSL) {
        trade.getVresult(809,0,this,openSSL);
    }
    public void setVersion(long version) {
        trade.getVresult(810,0,this,version);
    }
}
