/*
 * Holds an EdDSA private key as a bit length, a curve type and an 80-byte key field, and converts
 * it to and from an 88-byte record: two 4-byte ints followed by the key bytes. The constructor
 * fits a key of any length into the fixed field. decode fills all three fields from a record and
 * checks its length, and encode writes them back in the same order.
 */
package com.quatetix.devicev4.gb.struct.key.ed;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class EdDSArefPrivateKey implements IKeyPair {
    private int bits;
    

    private int curvetype;

    /**
     * Stays 80 bytes long, because the constructor and decode copy into this array in place rather
     * than replacing it.
     */
    private byte[] k = new byte[80];

    public EdDSArefPrivateKey() {
        super();
    }

    public EdDSArefPrivateKey(int bits, int curvetype, byte[] K) {
        super();
        this.bits = bits;

        this.curvetype = curvetype;
        // Keep the trailing bytes of a longer key, right-align a shorter one
        if (K.length > k.length) {
            // For a 100-byte key, copying starts at index 20 of the input, so its last 80 bytes
            // are kept.
            System.arraycopy(K,K.length - k.length, k, 0, k.length);
        } else {
            // For a 32-byte key, the bytes land at indices 48 to 79 and indices 0 to 47 stay zero.
            System.arraycopy(K, 0, k, k.length - K.length, K.length);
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

    /**
     * Returns the field itself, so changes made through it show up in later encode calls.
     */
    public byte[] getK() {
        return k;
    }

    public void decode(byte[] inputData) throws CryptoException {
        int offset = 0;
        // Reads the bit length from the start of the record, and the offset then skips its 4
        // bytes.
        bits = BytesUtil.bytes2int(inputData);
        offset += 4;

        byte tmp[] = new byte[4];
        System.arraycopy(inputData, offset, tmp, 0, tmp.length);
        curvetype = BytesUtil.bytes2int(tmp);
        offset += tmp.length;

        System.arraycopy(inputData, offset, k, 0, k.length);
        offset += k.length;

        // Only an input of exactly 4 + 4 + 80 = 88 bytes passes; a shorter one already fails in
        // arraycopy, so only a longer one reaches this check.
        if (offset != inputData.length)
            throw new CryptoException("inputData length != EdDSAPrivateKey length");
    }

    /**
     * Writes the fields in the order decode reads them, so decoding the result restores the same
     * bits, curvetype and key bytes.
     */
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {

            outputStream.write(BytesUtil.int2bytes(bits));
            outputStream.write(BytesUtil.int2bytes(curvetype));
            outputStream.write(k);
        } catch (IOException e) {
            throw new CryptoException("EdDSArefPrivateKey encode error.", e);
        }
        byte[] outputData = outputStream.toByteArray();
        return outputData;
    }

    public String toString() {
        return "EdDSArefPrivateKey{" + "bits=" + bits +
        ", curvetype=" + Integer.toHexString(curvetype)+
        ", k=" + BytesUtil.bytes2hex(k) +
                '}';
    }

	@Override
	public int size() {
		// Matches the record layout of 4 + 4 + 80 bytes.
		return 88;
	}
	


}
