// Stand-in for the crypto SDK's SM2 ciphertext structure (com.quatetix.devicev4.gb.struct.key.sm2, missing
// from the tree). Plain form (HSM), fixed size like the SDF ECCCipher: cLength(4), x(32), y(32), C (136 bytes,
// cLength of them used), M(32). Port form (SKF library), like the SKF ECCCIPHERBLOB: x and y each in 64 bytes
// (the value in the last 32), M(32), cLength(4), then the cLength bytes of C.
package com.quatetix.devicev4.gb.struct.key.sm2;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SM2refCipher implements IKeyPair {
    private static final int C_MAX = 136;

    private int cLength;
    private byte[] x = new byte[32];
    private byte[] y = new byte[32];
    private byte[] C = new byte[C_MAX];
    private byte[] M = new byte[32];

    public SM2refCipher() {}

    public SM2refCipher(byte[] x, byte[] y, byte[] C, byte[] M) {
        if (C.length > C_MAX) {
            throw new IllegalArgumentException("SM2 cipher data is longer than " + C_MAX);
        }
        this.x = x;
        this.y = y;
        this.cLength = C.length;
        System.arraycopy(C, 0, this.C, 0, C.length);
        this.M = M;
    }

    public int getCLength() {
        return cLength;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    /** The cLength bytes of ciphertext. */
    public byte[] getC() {
        byte[] c = new byte[cLength];
        System.arraycopy(C, 0, c, 0, cLength);
        return c;
    }

    public byte[] getM() {
        return M;
    }

    public void decode(byte[] in) throws CryptoException {
        decode(in, false);
    }

    public void decode(byte[] in, boolean isPort) throws CryptoException {
        if (in == null || in.length < (isPort ? 164 : sizeof())) {
            throw new CryptoException("inputData length < SM2Cipher length");
        }
        if (isPort) {
            System.arraycopy(in, 32, x, 0, 32);
            System.arraycopy(in, 96, y, 0, 32);
            System.arraycopy(in, 128, M, 0, 32);
            cLength = BytesUtil.bytes2int(in, 160);
            if (cLength < 0 || cLength > C_MAX || in.length != 164 + cLength) {
                throw new CryptoException("inputData length != SM2Cipher length");
            }
            C = new byte[C_MAX];
            System.arraycopy(in, 164, C, 0, cLength);
            return;
        }
        if (in.length != sizeof()) {
            throw new CryptoException("inputData length != SM2Cipher length");
        }
        cLength = BytesUtil.bytes2int(in);
        if (cLength < 0 || cLength > C_MAX) {
            throw new CryptoException("Invalid SM2Cipher cLength " + cLength);
        }
        System.arraycopy(in, 4, x, 0, 32);
        System.arraycopy(in, 36, y, 0, 32);
        System.arraycopy(in, 68, C, 0, C_MAX);
        System.arraycopy(in, 68 + C_MAX, M, 0, 32);
    }

    public byte[] encode() throws CryptoException {
        return encode(false);
    }

    public byte[] encode(boolean isPort) throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (isPort) {
                byte[] padding = new byte[32];
                bos.write(padding);
                bos.write(x);
                bos.write(padding);
                bos.write(y);
                bos.write(M);
                bos.write(BytesUtil.int2bytes(cLength));
                bos.write(C, 0, cLength);
            } else {
                bos.write(BytesUtil.int2bytes(cLength));
                bos.write(x);
                bos.write(y);
                bos.write(C);
                bos.write(M);
            }
        } catch (IOException e) {
            throw new CryptoException("SM2refCipher encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 4 + 32 + 32 + C_MAX + 32;
    }

    public int size(boolean isPort) {
        return size(isPort, cLength);
    }

    /** The encoded size for a ciphertext of cLength bytes. */
    public int size(boolean isPort, int cLength) {
        return isPort ? 164 + cLength : sizeof();
    }

    @Override
    public int size() {
        return sizeof();
    }

    public String toString() {
        return "SM2refCipher{cLength=" + cLength + ", x=" + BytesUtil.bytes2hex(x) + ", y=" + BytesUtil.bytes2hex(y)
                + ", C=" + BytesUtil.bytes2hex(getC()) + ", M=" + BytesUtil.bytes2hex(M) + "}";
    }
}
