// Stand-in for the SAF crypto device API's call result (com.quatetix.hsm.saf, a device API missing from the
// tree): the device's result code (0 = success) and the data it returned.
package com.quatetix.hsm.saf;

public class SAFResult {
    private final int resultCode;
    private final byte[] data;

    public SAFResult(int resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public byte[] getData() {
        return data;
    }
}
