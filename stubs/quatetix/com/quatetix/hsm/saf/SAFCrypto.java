// Plain stand-in for the SAF crypto device (com.quatetix.hsm.saf, a device API missing from the tree): no
// such device is attached here, so every call fails with SAFException.
package com.quatetix.hsm.saf;

public class SAFCrypto implements SAFAPI {
    private static final SAFCrypto INSTANCE = new SAFCrypto();

    public static SAFAPI getInstance() {
        return INSTANCE;
    }

    public SAFResult SAF_Encrypt(int algId, int modeType, String keyType, int keyIndex, int cipherType,
                                 byte[] keyCipher, byte[] factor, int fillType, byte[] iv, byte[] data)
            throws SAFException {
        throw new SAFException("no SAF device attached");
    }

    public SAFResult SAF_Decrypt(int algId, int modeType, String keyType, int keyIndex, int cipherType,
                                 byte[] keyCipher, byte[] factor, int fillType, byte[] iv, byte[] data)
            throws SAFException {
        throw new SAFException("no SAF device attached");
    }
}
