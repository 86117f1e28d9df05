// Stand-in for the crypto SDK's device key structure (com.quatetix.devicev4.gb.struct.key.ecdsa, missing from the tree):
// an ECDSA signature: r and s as fixed 80-byte fields, like the ECDSA public key coordinates.
package com.quatetix.devicev4.gb.struct.key.ecdsa;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ECDSArefSignature implements IKeyPair {

    private byte[] r = new byte[80];
    private byte[] s = new byte[80];

    public ECDSArefSignature() {
    }

    /** Values longer than their field keep their last bytes, shorter ones are left-padded with zeros. */
    public ECDSArefSignature(byte[] r, byte[] s) {
        put(r, this.r);
        put(s, this.s);
    }

    public byte[] getR() {
        return r;
    }

    public byte[] getS() {
        return s;
    }

    public void decode(byte[] data) throws CryptoException {
        if (data == null || data.length != sizeof()) {
            throw new CryptoException("inputData length != ECDSArefSignature length");
        }
        int pos = 0;
        System.arraycopy(data, pos, r, 0, r.length);
        pos += r.length;
        System.arraycopy(data, pos, s, 0, s.length);
        pos += s.length;
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(r);
            bos.write(s);
        } catch (IOException e) {
            throw new CryptoException("ECDSArefSignature encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 160;
    }

    @Override
    public int size() {
        return sizeof();
    }

    private static void put(byte[] src, byte[] dst) {
        if (src == null) {
            return;
        }
        if (src.length > dst.length) {
            System.arraycopy(src, src.length - dst.length, dst, 0, dst.length);
        } else {
            System.arraycopy(src, 0, dst, dst.length - src.length, src.length);
        }
    }

    @Override
    public String toString() {
        return "ECDSArefSignature{"
                + "r=" + BytesUtil.bytes2hex(r)
                + ", s=" + BytesUtil.bytes2hex(s)
                + "}";
    }
}
