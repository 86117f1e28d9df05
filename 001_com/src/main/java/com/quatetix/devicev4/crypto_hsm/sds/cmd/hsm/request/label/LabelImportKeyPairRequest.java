/*
 * Sends a key pair to be stored under a label and index with command 0xA00002. The fields are
 * keyType, then the public key, then the private key. The constructor registers them in the same
 * order encode writes them.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class LabelImportKeyPairRequest extends LabelRequest {
    private int keyType;
    private byte[] publicKey;
    private byte[] privateKey;

    public LabelImportKeyPairRequest(byte[] keyLabel, int keyIndex, int keyType, byte[] publicKey, byte[] privateKey) {
        super(0xA00002, keyLabel, keyIndex);

        this.keyType = keyType;
        this.publicKey = publicKey;
        this.privateKey = privateKey;

        calcAddInt();
        calcAddBytes(publicKey);
        calcAddBytes(privateKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(keyType);
        writeBytes(publicKey);
        writeBytes(privateKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> keyType=" + Integer.toHexString(keyType));
        logger.fine("=> publicKey=" + BytesUtil.bytes2hex(publicKey));
        // The private key is masked in the log, while the public key above is printed in hex.
        logger.fine("=> privateKey=******");
    }
}
