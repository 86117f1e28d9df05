/*
 * Holds a signature as three 32-byte parts, h, x and y, and converts it to and from one 96-byte
 * array with the parts in that order. decode fills the arrays the object already holds, so arrays
 * given to the constructor are overwritten in place.
 */
package com.quatetix.devicev4.gb.struct.key.sm9;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SM9refSignature implements IKeyPair {
    private byte[] h = new byte[32];
    private byte[] x = new byte[32];
    private byte[] y = new byte[32];

    public SM9refSignature() {
    }

    public SM9refSignature(byte[] h, byte[] x, byte[] y) {
        this.h = h;
        this.x = x;
        this.y = y;
    }

    public byte[] getH() {
        return h;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Input must be exactly size() bytes, which is 96.
        if (data.length != size())
            throw new CryptoException("signature data length error");
        // Layout: bytes 0-31 are h, 32-63 are x, and 64-95 are y.
        System.arraycopy(data, 0, h, 0, 32);
        System.arraycopy(data, 32, x, 0, 32);
        System.arraycopy(data, 64, y, 0, 32);
    }

    @Override
    public byte[] encode() throws CryptoException {
        // encode does no length check, so the output length is the sum of the three array lengths.
        // That is 96 when each part holds 32 bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(h);
            byteArrayOutputStream.write(x);
            byteArrayOutputStream.write(y);
        } catch (IOException e) {
            throw new CryptoException("SM9refSignature encode error.", e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9refSignature{" +
                "h=" + Arrays.toString(h) +
                ", x=" + Arrays.toString(x) +
                ", y=" + Arrays.toString(y) +
                '}';
    }

    @Override
    public int size() {
        // Three fixed 32-byte parts.
        return 32 * 3;
    }
}
