/*
 * Reads two ints after the header into unKeyIndex and unAlgID. For a header-only reply with a
 * total of 12, both stay 0, and the getters return 0.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.IOException;
import java.io.InputStream;

public class GetIndexByLabelResponse extends Response {

    private int unKeyIndex = 0;
    private int unAlgID = 0;

    public GetIndexByLabelResponse(int requestCode) {
        super(requestCode);
    }

    @Override
    public void decode(InputStream is) throws IOException {
        nTotalLength = readInt(is);
        nTaskSN = readInt(is);
        nResponseCode = readInt(is);
        // Both ints are read whenever the total exceeds 12; the exact total is not checked.
        if (nTotalLength > 12) {
            unKeyIndex = readInt(is);
            unAlgID = readInt(is);
        }
    }

    public int getUnKeyIndex() {
        return unKeyIndex;
    }

    public void setUnKeyIndex(int unKeyIndex) {
        this.unKeyIndex = unKeyIndex;
    }

    public int getUnAlgID() {
        return unAlgID;
    }

    public void setUnAlgID(int unAlgID) {
        this.unAlgID = unAlgID;
    }
}
