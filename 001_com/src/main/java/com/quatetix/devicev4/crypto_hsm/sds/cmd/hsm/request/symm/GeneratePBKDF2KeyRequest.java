/*
 * Builds a request under command code 0x200011 that carries a hash algorithm, an iteration count,
 * a key length, a password and a salt. The constructor registers each field through calcAdd calls
 * in the same kinds and order that encode writes them after the base header. recordLog prints the
 * fields at fine level.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class GeneratePBKDF2KeyRequest extends Request {

    private int hashAlg;
    private int iterationCount;
    private int keyLength;
    private byte[] password;
    private byte[] salt;

    public GeneratePBKDF2KeyRequest(int hashAlg, int iterationCount, int keyLength,
                                    byte[] password, byte[] salt) {
        super(0x200011);
        this.hashAlg = hashAlg;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
        this.password = password;
        this.salt = salt;

        // These calls cover three ints for hashAlg, iterationCount and keyLength, then two byte
        // fields. The sequence must stay in step with the writes in encode.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(password);
        calcAddBytes(salt);
    }

    public void encode() {
        super.encode();
        writeInt(hashAlg);
        writeInt(iterationCount);
        writeInt(keyLength);

        writeBytes(password);
        writeBytes(salt);
    }

    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> hashAlg=" + Integer.toHexString(hashAlg));
        logger.fine("=> iterationCount=" + iterationCount);
        logger.fine("=> keyLength=" + keyLength);
        // Only the password length is logged, never its bytes, and a null password prints as null.
        logger.fine("=> password=" + (password == null ? "null" : "<" + password.length + " bytes>"));
        logger.fine("=> salt=" + BytesUtil.bytes2hex(salt));
    }
}
