/*
 * Common contract for key records: decode from bytes, encode to bytes, and report a size.
 */
package com.quatetix.devicev4.gb.struct.key;

import com.quatetix.devicev4.api.CryptoException;

public interface IKeyPair {
    void decode(byte[] data) throws CryptoException;

    byte[] encode() throws CryptoException;

    int size();
}
