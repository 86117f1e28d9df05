/*
 * Builds a single-call hash request from an algorithm value, a public key, an id and input data.
 * The constructor counts them and encode writes them in that order after the superclass part.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.hash;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * Cryptographic Hash Operation
 */
public class HashRequest extends Request {

    private int hashAlg;
    private byte[] pubKey;
    private byte[] id;
    private byte[] dataInput;

    public HashRequest(
            int hashAlg,
            byte[] pubKey,
            byte[] id,
            byte[] dataInput) {
        super(2097152);
        this.hashAlg = hashAlg;
        this.pubKey = pubKey;
        this.id = id;
        this.dataInput = dataInput;

        calcAddInt();
        // Here pubKey precedes id, the reverse of HashInitRequest. Each calc call pairs with the
        // write call at the same position in encode.
        calcAddBytes(pubKey);
        calcAddBytes(id);
        calcAddBytes(dataInput);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeBytes(pubKey);
        writeBytes(id);
        writeBytes(dataInput);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> pubKey=" + BytesUtil.bytes2hex(pubKey));
        logger.fine("=> id=" + BytesUtil.bytes2hex(id));
        // dataInput is logged in full as hex, so the whole hashed input appears in the FINE log.
        logger.fine("=> dataInput=" + BytesUtil.bytes2hex(dataInput));
    }
}
