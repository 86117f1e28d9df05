/*
 * Builds a request to sign data with a private key that is passed in encrypted form. It holds four
 * integers (signing algorithm, hash algorithm, KEK algorithm, KEK index) followed by the encrypted
 * key and the data as byte arrays. The constructor stores and registers the fields in the same
 * order that encode writes them. recordLog prints them all, with the arrays as hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BJCASignWithEncPrivateKeyRequest extends Request {

    private int signAlg;
    private int hashAlg;
    private int kekAlg;
    private int kekIndex;
    private byte[] encPrivateKey;
    private byte[] data;

    public BJCASignWithEncPrivateKeyRequest(
        int signAlg,
        int hashAlg,
        int kekAlg,
        int kekIndex,
        byte[] encPrivateKey,
        byte[] data
    ) {
        super(262178);

        this.signAlg = signAlg;
        this.hashAlg = hashAlg;
        this.kekAlg = kekAlg;
        this.kekIndex = kekIndex;
        this.encPrivateKey = encPrivateKey;
        this.data = data;

        // Four int registrations come first, then two byte-array registrations, one per field in
        // the order encode uses.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(encPrivateKey);
        calcAddBytes(data);
    }

    @Override
    public void encode() {
        super.encode();

        // These follow the base encode output, and all four ints come before both arrays.
        writeInt(signAlg);
        writeInt(hashAlg);
        writeInt(kekAlg);
        writeInt(kekIndex);
        writeBytes(encPrivateKey);
        writeBytes(data);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        // The three algorithm values print in hex, for example 256 as "100", and kekIndex prints
        // in decimal.
        logger.fine("=> signAlg=" + Integer.toHexString(signAlg));
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> kekAlg=" + Integer.toHexString(kekAlg));
        logger.fine("=> kekIndex=" + kekIndex);
        logger.fine("=> encPrivateKey=" + BytesUtil.bytes2hex(encPrivateKey));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
    }
}
