// Stand-in for the crypto SDK's SM2 signature structure (com.quatetix.devicev4.gb.struct.key.sm2, missing
// from the tree): r(32), s(32); the port form holds each in 64 bytes, the value in the last 32.
package com.quatetix.devicev4.gb.struct.key.sm2;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SM2refSignature implements IKeyPair {
    private byte[] r = new byte[32];
    private byte[] s = new byte[32];

    public SM2refSignature() {}

    public SM2refSignature(byte[] r, byte[] s) {
        this.r = r;
        this.s = s;
    }

    public byte[] getR() {
        return r;
    }

    public byte[] getS() {
        return s;
    }

    public void decode(byte[] in) throws CryptoException {
        decode(in, false);
    }

    public void decode(byte[] in, boolean isPort) throws CryptoException {
        if (in == null || in.length != size(isPort)) {
            throw new CryptoException("inputData length != SM2Signature length");
        }
        int pad = isPort ? 32 : 0;
        System.arraycopy(in, pad, r, 0, 32);
        System.arraycopy(in, pad + 32 + pad, s, 0, 32);
    }

    public byte[] encode() throws CryptoException {
        return encode(false);
    }

    public byte[] encode(boolean isPort) throws CryptoException {
        byte[] padding = new byte[isPort ? 32 : 0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(padding);
            bos.write(r);
            bos.write(padding);
            bos.write(s);
        } catch (IOException e) {
            throw new CryptoException("SM2refSignature encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 64;
    }

    public int size(boolean isPort) {
        return isPort ? 128 : 64;
    }

    @Override
    public int size() {
        return sizeof();
    }

    public String toString() {
        return "SM2refSignature{r=" + BytesUtil.bytes2hex(r) + ", s=" + BytesUtil.bytes2hex(s) + "}";
    }
}
