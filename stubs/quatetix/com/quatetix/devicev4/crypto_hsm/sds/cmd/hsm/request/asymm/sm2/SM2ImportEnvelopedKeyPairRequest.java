// Stand-in for the crypto SDK's HSM command request (com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2, missing from the tree): command SWC_ECC_IMP_ENVENLOP
// (GBCMDConst_SWC), its fields in order: ints, length-prefixed byte strings, single bytes.
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.sm2;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;

import java.util.logging.Logger;

public class SM2ImportEnvelopedKeyPairRequest extends Request {

    private int encAlg;
    private int keyPriKeyIndex;
    private int keyType;
    private int keyIndex;
    private byte[] envelopedKey;

    public SM2ImportEnvelopedKeyPairRequest(int encAlg, int keyPriKeyIndex, int keyType, int keyIndex, byte[] envelopedKey) {
        super(0x8000C);
        this.encAlg = encAlg;
        this.keyPriKeyIndex = keyPriKeyIndex;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.envelopedKey = envelopedKey;
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddInt();
        calcAddBytes(envelopedKey);
    }

    @Override
    public void encode() {
        super.encode();
        writeInt(encAlg);
        writeInt(keyPriKeyIndex);
        writeInt(keyType);
        writeInt(keyIndex);
        writeBytes(envelopedKey);
    }

    @Override
    public void recordLog(Logger logger) {
        super.recordLog(logger);
        logger.fine("=> encAlg=" + encAlg);
        logger.fine("=> keyPriKeyIndex=" + keyPriKeyIndex);
        logger.fine("=> keyType=" + keyType);
        logger.fine("=> keyIndex=" + keyIndex);
        logger.fine("=> envelopedKey=" + BytesUtil.bytes2hex(envelopedKey));
    }
}
