/*
 * Builds a request under command code 0x40037 made of three ints: a key index, an algorithm ID and
 * a key type, in that order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import java.util.logging.Logger;

public class GetLabelByIndexRequest extends Request {

    private int unKeyIndex;
    private int unAlgID;
    private int nKeyType;

    public GetLabelByIndexRequest(int unKeyIndex, int unAlgID, int nKeyType) {
        super(0x40037);

        this.unKeyIndex = unKeyIndex;
        this.unAlgID = unAlgID;
        this.nKeyType = nKeyType;

        // There is one calcAddInt for each field written in encode, so the count here must equal
        // the number of writeInt calls there.
        calcAddInt();
        calcAddInt();
        calcAddInt();
    }

    public void encode() {
        super.encode();
        writeInt(unKeyIndex);
        writeInt(unAlgID);
        writeInt(nKeyType);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);

        logger.fine("=> unKeyIndex=" + unKeyIndex);
        // The algorithm ID is logged in hex, while the index and the key type are logged in
        // decimal.
        logger.fine("=> unAlgID=" + Integer.toHexString(unAlgID));
        logger.fine("=> nKeyType=" + nKeyType);

    }
}
