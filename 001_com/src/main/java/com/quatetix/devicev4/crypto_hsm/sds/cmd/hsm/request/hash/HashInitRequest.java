/*
 * Builds a request from a hash algorithm value, a public key and an id. The constructor takes
 * pubKey before id, but counting and encoding both put id first.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Initialise Cryptographic Hash Operation
 */
public class HashInitRequest extends Request {

    private int hashAlg;
    private byte[] pubKey;
    private byte[] id;

    public HashInitRequest(
            int hashAlg,
            byte[] pubKey,
            byte[] id) {
        super(2097153);
        this.hashAlg = hashAlg;
        this.pubKey = pubKey;
        this.id = id;

        // This id-then-pubKey order must match encode. HashRequest uses the reverse order, pubKey
        // then id.
        calcAddInt();
        calcAddBytes(id);
        calcAddBytes(pubKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeBytes(id);
        writeBytes(pubKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
        logger.fine("=> id=" + BytesUtil.bytes2hex(id));
    }
}
