/*
 * Carries a key-derivation request, command 0xA0000C. The hash selector, salt, password, iteration
 * count and key length follow the label and index. The constructor registers these five fields
 * through calcAddInt and calcAddBytes in exactly the order encode writes them, so reordering one
 * side means reordering the other.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class LabelGeneratePBKDF2KeyRequest extends LabelRequest {
    private int hashAlg;
    private byte[] salt;
    private byte[] password;
    private int iterationCount;
    private int keyLength;

    public LabelGeneratePBKDF2KeyRequest(byte[] keyLabel, int keyIndex, int hashAlg, byte[] salt, byte[] password, int iterationCount, int keyLength) {
        super(0xA0000C, keyLabel, keyIndex);

        this.hashAlg = hashAlg;
        this.salt = salt;
        this.password = password;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;

        calcAddInt();
        calcAddBytes(salt);
        calcAddBytes(password);
        calcAddInt();
        calcAddInt();
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeBytes(salt);
        writeBytes(password);
        writeInt(iterationCount);
        writeInt(keyLength);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + hashAlg);
        logger.fine("=> salt=" + BytesUtil.bytes2hex(salt));
        // The password bytes are not printed; only a fixed mask is logged, unlike the salt, which
        // is shown in hex.
        logger.fine("=> password=******");
        logger.fine("=> iterationCount=" + iterationCount);
        logger.fine("=> keyLength=" + keyLength);
    }
}
