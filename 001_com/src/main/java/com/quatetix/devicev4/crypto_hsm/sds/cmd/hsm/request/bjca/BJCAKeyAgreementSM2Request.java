/*
 * Packages an SM2 key agreement request: three integers (flag, key index, key bits) followed by
 * six byte arrays. The arrays are the own temporary public and private keys, opPublicKey,
 * opTmpPublicKey, ownId and opId. The constructor stores each value and registers it in the same
 * order that encode writes it. recordLog prints every field at FINE level except the temporary
 * private key, whose bytes are kept out of the log.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

/**
 * SM2 key agreement request. Key material and the two IDs are sized with calcAddBytes, and encode
 * writes each of them with its length prefix.
 */
public class BJCAKeyAgreementSM2Request extends Request {

    private int flag;
    private int keyIndex;
    private int keyBits;
    private byte[] ownTmpPublicKey;
    private byte[] ownTmpPrivateKey;
    private byte[] opPublicKey;
    private byte[] opTmpPublicKey;
    private byte[] ownId;
    private byte[] opId;

    public BJCAKeyAgreementSM2Request(
        int flag,
        int keyIndex,
        int keyBits,
        byte[] ownTmpPublicKey,
        byte[] ownTmpPrivateKey,
        byte[] opPublicKey,
        byte[] opTmpPublicKey,
        byte[] ownId,
        byte[] opId
    ) {
        // The command code goes to the base constructor before any field is stored or registered.
        super(262150);

        this.flag = flag;
        this.keyIndex = keyIndex;
        this.keyBits = keyBits;
        this.ownTmpPublicKey = ownTmpPublicKey;
        this.ownTmpPrivateKey = ownTmpPrivateKey;
        this.opPublicKey = opPublicKey;
        this.opTmpPublicKey = opTmpPublicKey;
        this.ownId = ownId;
        this.opId = opId;

        // The three ints are registered first and then the six arrays, mirroring encode exactly. A
        // mismatch in count or order between this block and encode would put the registered sizes
        // out of step with what is written.
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(ownTmpPublicKey);
        calcAddBytes(ownTmpPrivateKey);
        calcAddBytes(opPublicKey);
        calcAddBytes(opTmpPublicKey);
        calcAddBytes(ownId);
        calcAddBytes(opId);
    }

    @Override
    public void encode() {
        // The base fields are written before flag, keyIndex and keyBits.
        super.encode();

        writeInt(flag);
        writeInt(keyIndex);
        writeInt(keyBits);
        // The four keys are written with a length prefix, as the IDs below.
        writeBytes(ownTmpPublicKey);
        writeBytes(ownTmpPrivateKey);
        writeBytes(opPublicKey);
        writeBytes(opTmpPublicKey);
        writeBytes(ownId);
        writeBytes(opId);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);

        logger.fine("=> flag=" + flag);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> keyBits=" + keyBits);
        logger.fine("=> ownTmpPublicKey=" + BytesUtil.bytes2hex(ownTmpPublicKey));
        // the temporary private key is plaintext, so only its length is logged
        logger.fine("=> ownTmpPrivateKey="
            + (ownTmpPrivateKey == null ? "null" : "<" + ownTmpPrivateKey.length + " bytes>"));
        // The public keys and both IDs are logged in full as hex.
        logger.fine("=> opPublicKey=" + BytesUtil.bytes2hex(opPublicKey));
        logger.fine("=> opTmpPublicKey=" + BytesUtil.bytes2hex(opTmpPublicKey));
        logger.fine("=> ownId=" + BytesUtil.bytes2hex(ownId));
        logger.fine("=> opId=" + BytesUtil.bytes2hex(opId));
    }
}
