/*
 * Holds an ECIES ciphertext record and converts it to and from bytes. The record has a mode,
 * 80-byte x and y values, a 64-byte M block and a variable-length C. The layout is mode, x, y, M,
 * a four-byte length of C, then C itself, so a record takes 232 bytes plus the length of C. decode
 * and encode use the same order, and size reports the encoded length from the current cLength.
 */
package com.quatetix.devicev4.gb.struct.key.ecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class ECIESrefCipher implements IKeyPair {


    private int mode = 0;
    /**
     * x值
     */
    private byte[] x = new byte[80];
    /**
     * y值
     */
    private byte[] y = new byte[80];
    private byte[] M = new byte[64];
    /**
     * These defaults describe a one-byte C, so a freshly built object encodes to 233 bytes.
     */
    private int cLength = 1;
    /**
     * 密文数据
     */
    private byte[] C = new byte[1];

    public ECIESrefCipher() {
    }

    /**
     * C is copied into a new array of c's length, while x, y and m are stored as given. Their
     * lengths therefore set what encode writes for those fields.
     */
    public ECIESrefCipher(int mode, byte[] x, byte[] y, byte[] c, byte[] m) {
        this.mode = mode;
        this.cLength = c.length;
        this.x = x;
        this.y = y;
        this.M = m;
        this.C = new byte[this.cLength];
        System.arraycopy(c, 0, this.C, 0, c.length);
    }

    public int getMode() {
        return mode;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getC() {
        return C;
    }

    public byte[] getM() {
        return M;
    }

    public int getCLength() {
        return cLength;
    }

    public void decode(byte[] data) throws CryptoException {
        mode = BytesUtil.bytes2int(data);
        int offset = 4;
        System.arraycopy(data, offset, x, 0, x.length);
        offset += x.length;
        System.arraycopy(data, offset, y, 0, y.length);
        offset += y.length;
        System.arraycopy(data, offset, M, 0, M.length);
        offset += M.length;
        cLength = BytesUtil.bytes2int(data,offset);
        offset+=4;
        // cLength is checked against the bytes left before C is allocated, so a negative or
        // oversized value fails here. For example, a 300-byte input leaves 68 bytes after the
        // length field, so only a cLength of 68 passes both checks.
        if (cLength < 0 || cLength > data.length - offset) {
            throw new CryptoException("inputData length != ECIESrefCipher length");
        }
        C=new byte[cLength];
        System.arraycopy(data, offset, C, 0, C.length);
        offset += C.length;
        if(offset != data.length) {
            throw new CryptoException("inputData length != ECIESrefCipher length");
        }
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(BytesUtil.int2bytes(mode));
            out.write(x);
            out.write(y);
            out.write(M);
            out.write(BytesUtil.int2bytes(cLength));
            out.write(C);
        } catch (IOException e) {
            throw new CryptoException("ECIESrefCipher encode error.", e);
        }
        return out.toByteArray();
    }

    public int size() {
        // The fixed part is 4 + 80 + 80 + 64 + 4 = 232 bytes, and C adds its own length.
        return 4 + 80 + 80 + 64 + 4 + cLength;
    }
    public String toString() {
        StringBuffer s = new StringBuffer();
        String rtstr = System.getProperty("line.separator");
        s.append(rtstr);
        s.append("   mode: ").append(mode).append(rtstr);
        // A BigInteger with signum 1 reads the bytes as unsigned, and its hex form drops leading
        // zero bytes.
        s.append("      x: ").append((new BigInteger(1, this.x)).toString(16)).append(rtstr);
        s.append("      y: ").append((new BigInteger(1, this.y)).toString(16)).append(rtstr);
        s.append("      M: ").append((new BigInteger(1, this.M)).toString(16)).append(rtstr);
        s.append("cLength: ").append(cLength).append(rtstr);
        s.append("      C: ").append((new BigInteger(1, this.C)).toString(16)).append(rtstr);
        return s.toString();
    }
}
