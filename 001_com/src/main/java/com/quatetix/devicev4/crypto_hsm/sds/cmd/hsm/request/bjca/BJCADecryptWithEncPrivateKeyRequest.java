/*
 * Builds a request asking the device to decrypt data with a private key that is passed in
 * encrypted form. The request also carries the KEK algorithm and index and the algorithm for the
 * decryption. The constructor stores the five fields and registers each with calcAddInt or
 * calcAddBytes. encode later writes them in that same order, and recordLog prints them at FINE
 * level.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class BJCADecryptWithEncPrivateKeyRequest extends Request {

    private int kekAlg;
    private int kekIndex;
    private byte[] encPrivateKey;
    private byte[] data;
    private int decDataAlg;

    public BJCADecryptWithEncPrivateKeyRequest(
        int kekAlg,
        int kekIndex,
        byte[] encPrivateKey,
        byte[] data,
        int decDataAlg
    ) {
        super(262182);

        this.kekAlg = kekAlg;
        this.kekIndex = kekIndex;
        this.encPrivateKey = encPrivateKey;
        this.data = data;
        this.decDataAlg = decDataAlg;

        // There is one calc call per field, in the order and kind that encode writes them: int,
        // int, bytes, bytes, int. Adding or moving a field means changing both sequences together.
        calcAddInt();
        calcAddInt();
        calcAddBytes(encPrivateKey);
        calcAddBytes(data);
        calcAddInt();
    }

    @Override
    public void encode() {
        // The base encode runs first, so these fields follow whatever it writes.
        super.encode();

        writeInt(kekAlg);
        writeInt(kekIndex);
        writeBytes(encPrivateKey);
        writeBytes(data);
        writeInt(decDataAlg);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        // Algorithm values are printed in hex and the index in decimal; for example, 1024 prints
        // as "400".
        logger.fine("=> kekAlg=" + Integer.toHexString(kekAlg));
        logger.fine("=> kekIndex=" + kekIndex);
        logger.fine("=> encPrivateKey=" + BytesUtil.bytes2hex(encPrivateKey));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
        logger.fine("=> decDataAlg=" + Integer.toHexString(decDataAlg));
    }
}
