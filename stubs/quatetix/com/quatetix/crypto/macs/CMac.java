// Stand-in for the crypto SDK's CMAC (com.quatetix.crypto.macs, missing from the tree): the cipher-based
// MAC of NIST SP 800-38B over any block cipher of 8 or 16 bytes, laid out like the BouncyCastle
// lightweight API's CMac; validate() is the hook that decides which parameters init accepts.
package com.quatetix.crypto.macs;

import com.quatetix.crypto.BlockCipher;
import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.DataLengthException;
import com.quatetix.crypto.Mac;
import com.quatetix.crypto.params.ParametersWithIV;

public class CMac implements Mac {
    private final BlockCipher cipher;
    private final int macSize;
    private final byte[] zeroes;
    private final byte[] mac;
    private final byte[] buf;
    private int bufOff;
    private byte[] lu;
    private byte[] lu2;

    public CMac(BlockCipher cipher) {
        this(cipher, cipher.getBlockSize() * 8);
    }

    public CMac(BlockCipher cipher, int macSizeInBits) {
        if (macSizeInBits % 8 != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        if (macSizeInBits > cipher.getBlockSize() * 8) {
            throw new IllegalArgumentException("MAC size must be less or equal to " + (cipher.getBlockSize() * 8));
        }
        if (cipher.getBlockSize() != 8 && cipher.getBlockSize() != 16) {
            throw new IllegalArgumentException("Block size must be either 64 or 128 bits");
        }
        this.cipher = cipher;
        this.macSize = macSizeInBits / 8;
        this.zeroes = new byte[cipher.getBlockSize()];
        this.mac = new byte[cipher.getBlockSize()];
        this.buf = new byte[cipher.getBlockSize()];
    }

    public String getAlgorithmName() {
        return cipher.getAlgorithmName();
    }

    /** The key is set on its own: a CMAC has no IV. */
    void validate(CipherParameters params) {
        if (params instanceof ParametersWithIV) {
            throw new IllegalArgumentException("CMac mode only permits key to be set.");
        }
    }

    public void init(CipherParameters params) {
        validate(params);
        cipher.init(true, params);
        // subkeys: L = E(0), K1 = L doubled, K2 = K1 doubled in GF(2^n)
        byte[] l = new byte[zeroes.length];
        cipher.processBlock(zeroes, 0, l, 0);
        lu = doubleLu(l);
        lu2 = doubleLu(lu);
        reset();
    }

    private static byte[] doubleLu(byte[] in) {
        byte[] out = new byte[in.length];
        int carry = 0;
        for (int i = in.length - 1; i >= 0; i--) {
            int b = in[i] & 0xff;
            out[i] = (byte) ((b << 1) | carry);
            carry = (b >>> 7) & 1;
        }
        if ((in[0] & 0x80) != 0) {
            out[in.length - 1] ^= (byte) (in.length == 16 ? 0x87 : 0x1b);
        }
        return out;
    }

    public int getMacSize() {
        return macSize;
    }

    public void update(byte in) {
        if (bufOff == buf.length) {
            chain();
            bufOff = 0;
        }
        buf[bufOff++] = in;
    }

    public void update(byte[] in, int inOff, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    public int doFinal(byte[] out, int outOff) {
        if (out.length - outOff < macSize) {
            throw new DataLengthException("output buffer too short");
        }
        byte[] lastKey;
        if (bufOff == buf.length) {
            lastKey = lu;
        } else {
            buf[bufOff] = (byte) 0x80;
            for (int i = bufOff + 1; i < buf.length; i++) {
                buf[i] = 0;
            }
            lastKey = lu2;
        }
        for (int i = 0; i < mac.length; i++) {
            buf[i] ^= lastKey[i];
        }
        chain();
        System.arraycopy(mac, 0, out, outOff, macSize);
        reset();
        return macSize;
    }

    /** One CBC step: the block in buf, XORed with the running value, enciphered into the running value. */
    private void chain() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] ^= mac[i];
        }
        cipher.processBlock(buf, 0, mac, 0);
    }

    public void reset() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = 0;
            mac[i] = 0;
        }
        bufOff = 0;
        cipher.reset();
    }
}
