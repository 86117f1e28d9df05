/*
 * Holds an EdDSA signature as two byte arrays r and s, and converts it to and from their
 * concatenation. decode splits the input evenly between them, encode joins them back in order, and
 * size reports their combined length.
 */
package com.quatetix.devicev4.gb.struct.key.ed;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EdDSArefSignature implements IKeyPair{
    private byte[] r = new byte[80];
    private byte[] s = new byte[80];

    public EdDSArefSignature(){}

    /**
     * Keeps the given arrays as they are, without fitting them to 80 bytes, so r and s may differ
     * in length here.
     */
    public EdDSArefSignature(byte[] r, byte[] s) {
        super();
        this.r = r;
        this.s = s;
    }

    public byte[] getR() {
        return r;
    }

    public byte[] getS() {
        return s;
    }

    public void decode(byte[] inputData) throws CryptoException {
        int offset = 0;
        // r and s each take half of the input
        int len = inputData.length / 2;
        r = new byte[len];
        System.arraycopy(inputData, offset, r, 0, r.length);
        offset += r.length;

        s = new byte[len];
        System.arraycopy(inputData, offset, s, 0, s.length);
        offset += s.length;

        // Fails only for odd lengths: 129 bytes gives halves of 64 and an offset of 128.
        if (offset != inputData.length)
            throw new CryptoException("inputData length != EdDSArefSignature length");
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            outputStream.write(r);
            outputStream.write(s);
        } catch (IOException e) {
            throw new CryptoException("EdDSArefSignature encode error.", e);
        }
        byte[] outputData = outputStream.toByteArray();
        return outputData;
    }
	@Override
	public int size() {
		// Counts the current arrays, so it is 160 for a new empty signature and the input length
		// after a successful decode.
		return r.length + s.length;
	}


    public String toString() {
        return "EdDSArefSignature{" +
                "r=" + BytesUtil.bytes2hex(r) +
                ", s=" + BytesUtil.bytes2hex(s) +
                '}';
    }

}
