/*
 * Holds an EdDSA public key as a bit length, a curve type and a fixed 80-byte point field A, and
 * serialises it as an 88-byte record of two 4-byte ints followed by A. The constructor
 * right-aligns or trims any given key into A. decode reads a record field by field and rejects one
 * of the wrong length, and encode writes the same layout back.
 */
package com.quatetix.devicev4.gb.struct.key.ed;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EdDSArefPublicKey implements IKeyPair {
    private int bits;

	private int curvetype;

    /**
     * Keeps its 80-byte length for the object's life, since both the constructor and decode copy
     * into it rather than reassigning it.
     */
    private byte[] A = new byte[80];

    public EdDSArefPublicKey() {
        super();
    }

    public EdDSArefPublicKey(int bits, int curvetype, byte[] a) {
        super();
        this.bits = bits;

        this.curvetype = curvetype;
        // Keep the trailing bytes of a longer key, right-align a shorter one
        if (a.length > A.length) {
            // A 96-byte input keeps its bytes 16 to 95.
            System.arraycopy(a,a.length - A.length, A, 0, A.length);
        } else {
            // A 57-byte input fills indices 23 to 79, leaving the first 23 bytes zero.
            System.arraycopy(a, 0, A, A.length - a.length, a.length);
        }
    }

    public int getBits() {
        return bits;
    }

    public int getCurvetype() {
        return curvetype;
    }

    public void setCurvetype(int curvetype) {
        this.curvetype = curvetype;
    }

    public byte[] getA() {
        return A;
    }

    public void decode(byte[] inputData) throws CryptoException {
        int offset = 0;
        // The bit length comes from the record's first 4 bytes, and offset moves past them.
        bits = BytesUtil.bytes2int(inputData);
        offset += 4;

        byte tmp[] = new byte[4];
        System.arraycopy(inputData, offset, tmp, 0, tmp.length);
        curvetype = BytesUtil.bytes2int(tmp);
        offset += tmp.length;

        // Takes the 80 bytes from offset 8; an input shorter than 88 bytes makes arraycopy throw
        // here.
        System.arraycopy(inputData, offset, A, 0, A.length);
        offset += A.length;

        // Catches trailing bytes beyond the 88 the layout defines.
        if (offset != inputData.length)
            throw new CryptoException("inputData length != EdDSArefPublicKey length");
    }

    /**
     * Produces the same layout decode expects, so the two round-trip.
     */
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            outputStream.write(BytesUtil.int2bytes(bits));
            outputStream.write(BytesUtil.int2bytes(curvetype));
            outputStream.write(A);
        } catch (IOException e) {
            throw new CryptoException("EdDSArefPublicKey encode error.", e);
        }
        byte[] outputData = outputStream.toByteArray();
        return outputData;
    }

    public String toString() {
        return "EdDSArefPublicKey{" + "bits=" + bits +
        ", curvetype=" + Integer.toHexString(curvetype)+
        ", X=" + BytesUtil.bytes2hex(A)  +
                '}';
    }

	/**
	 * Gives the record length without an instance, equal to what size returns.
	 */
	public static int sizeof() {
		return 88;
	}

	@Override
	public int size() {
		return 88;
	}


}
