// Stand-in for the SAF crypto device API (com.quatetix.hsm.saf, a device API missing from the tree): the
// symmetric encrypt and decrypt calls.
package com.quatetix.hsm.saf;

public interface SAFAPI {
    SAFResult SAF_Encrypt(int algId, int modeType, String keyType, int keyIndex, int cipherType, byte[] keyCipher,
                          byte[] factor, int fillType, byte[] iv, byte[] data) throws SAFException;

    SAFResult SAF_Decrypt(int algId, int modeType, String keyType, int keyIndex, int cipherType, byte[] keyCipher,
                          byte[] factor, int fillType, byte[] iv, byte[] data) throws SAFException;
}
