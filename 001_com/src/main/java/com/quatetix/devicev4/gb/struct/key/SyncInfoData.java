/*
 * Holds one sync record: a 16-byte issuer name, zero-filled by default, and an int return code.
 */
package com.quatetix.devicev4.gb.struct.key;

/**
 * 结构体
 */
public class SyncInfoData {
    byte[] issuerName = new byte[16];
    int returnCode = 0;


    public byte[] getIssuerName() {
        if (issuerName != null) {
            return issuerName.clone();
        }
        return null;
    }

    /**
     * A null argument is ignored and the previous name is kept; otherwise a copy is stored.
     */
    public void setIssuerName(byte[] issuerName) {
        if (issuerName != null) {
            this.issuerName = issuerName.clone();
        }
    }


    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
