/*
 * Builds label-addressed symmetric cipher requests. The constructors store the fields and register
 * each one through calcAddInt or calcAddBytes, and encode later writes them in the same order
 * after the label and index from LabelRequest. The six-argument form covers plain encrypt and
 * decrypt. The seven-argument form adds associated data. When its command is 0xA0000B it also
 * splits the input into ciphertext and a trailing 16-byte MAC, which is written last. recordLog
 * prints the same fields in the same order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.label;

import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

import java.util.Arrays;

public class LabelCipherRequest extends LabelRequest {
    private int algType;
    private byte[] iv;
    private byte[] data;
    private byte[] additionalData;
    private byte[] mac;

    private boolean additional;
    private boolean isDec;

    public LabelCipherRequest(int cmd, byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data) {
        super(cmd, keyLabel, keyIndex);
        additional = false;
        isDec = false;
        this.algType = algType;
        this.iv = iv;
        this.data = data;
        calcAddInt();
        calcAddBytes(iv);
        calcAddBytes(data);
    }

    public LabelCipherRequest(int cmd, byte[] keyLabel, int keyIndex, int algType, byte[] iv, byte[] data, byte[] additionalData) {
        this(cmd, keyLabel, keyIndex, algType, iv, data);

        additional = true;
        // Only command 0xA0000B sets this, so the encrypt-with-additional command (0xA0000A) keeps
        // the whole input as data and writes no MAC.
        isDec = cmd == 0xA0000B;

        this.additionalData = additionalData;
        if (isDec) {
            calcAddInt();
            // the last 16 bytes of the input are the MAC, the rest is the ciphertext
            this.data = Arrays.copyOfRange(data, 0, data.length - 16);
            // Input shorter than 16 bytes makes the copy above throw IllegalArgumentException. For
            // example, 40 input bytes leave 24 bytes of data and 16 bytes of MAC.
            this.mac = Arrays.copyOfRange(data, data.length - 16, data.length);
        }
        calcAddBytes(additionalData);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(algType);
        writeBytes(iv);
        writeBytes(data);
        if (additional) {
            writeBytes(additionalData);
            if (isDec) {
                writeBytes(mac);
            }
        }
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> algType=" + Integer.toHexString(algType));
        logger.fine("=> iv=" + BytesUtil.bytes2hex(iv));
        logger.fine("=> data=" + BytesUtil.bytes2hex(data));
        if (additional) {
            logger.fine("=> additionalData=" + BytesUtil.bytes2hex(additionalData));
            if (isDec) {
                logger.fine("=> mac=" + BytesUtil.bytes2hex(mac));
            }
        }
    }
}
