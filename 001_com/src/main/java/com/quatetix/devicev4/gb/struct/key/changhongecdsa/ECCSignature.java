/*
 * Holds a signature as two fixed 32-byte arrays, r and s, and converts it to and from a flat
 * 64-byte form through the IKeyPair decode and encode methods. The getters return the internal
 * arrays themselves, so a caller's writes to them show up in later encode output.
 */
package com.quatetix.devicev4.gb.struct.key.changhongecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECCSignature implements IKeyPair {
    private byte[] r;
    private byte[] s;

    public ECCSignature() {
        r = new byte[32];
        s = new byte[32];
    }

    /**
     * Right-aligns each input in its 32-byte buffer and leaves leading zero bytes. For example, a
     * 31-byte r is copied to offset 1 and r[0] stays 0. An input longer than 32 bytes gives a
     * negative offset, so arraycopy throws.
     */
    public ECCSignature(byte[] r, byte[] s) {
        this();
        System.arraycopy(r, 0, this.r, 32 - r.length, r.length);
        System.arraycopy(s, 0, this.s, 32 - s.length, s.length);
    }

    public byte[] getR() {
        return r;
    }

    public byte[] getS() {
        return s;
    }

    @Override
    public void decode(byte[] inputData) throws CryptoException {
        // Layout is r in bytes 0 to 31 and s in bytes 32 to 63, the same order encode writes and
        // the 64 that size reports.
        System.arraycopy(inputData, 0, r, 0, 32);
        System.arraycopy(inputData, 0 + 32, s, 0, 32);
        if (64 != inputData.length) {
            throw new CryptoException("inputData length != ECCSignature length");
        }
    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(r);
            bos.write(s);
        } catch (IOException e) {
            throw new CryptoException("ECCSignature encode error.", e);
        }
        return bos.toByteArray();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        String eol = System.getProperty("line.separator");
        return sb.append(eol).append(
                        "   R: " + BytesUtil.bytes2hex(r))
                .append(eol).append(
                        "   S: " + BytesUtil.bytes2hex(s)).append(eol)
                .toString();
    }

    @Override
    public int size() {
        return 64;
    }

}
