/*
 * Collects message bytes in memory and computes the MAC in a single device call at doFinal,
 * through the calcMac method that each subclass supplies. The constructor takes the key's device
 * index and encoded bytes from the key spec and obtains the device, and update only appends to the
 * stream. doFinal copies out the buffered bytes, clears the stream, then calls calcMac and copies
 * its result into the caller's buffer.
 */
package com.quatetix.crypto.macs;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.DataLengthException;
import com.quatetix.crypto.Mac;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;

import java.io.ByteArrayOutputStream;

public abstract class HsmMac implements Mac {

    protected ISDSCrypto crypto;

    protected String algorithm;
    protected int algorithmId;
    protected int keyIndex;
    protected byte[] keyBits;

    protected ByteArrayOutputStream stream = new ByteArrayOutputStream();

    public HsmMac(String algorithm, int algorithmId, HsmSecretKeySpec keySpec) {
        this.algorithm = algorithm;
        this.keyIndex = keySpec.getKeyIndex();
        this.keyBits = keySpec.getEncoded();

        this.algorithmId = algorithmId;

        // Device errors are rewrapped as an unchecked exception because the constructor declares
        // no checked one.
        try {
            crypto = SwxaDeviceFactory.getInstance();
        } catch (CryptoException e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    public void init(CipherParameters params) throws IllegalArgumentException {
        reset();
    }

    public String getAlgorithmName() {
        return algorithm;
    }

    public int getMacSize() {
        return 0;
    }

    public void update(byte in) throws IllegalStateException {
        stream.write(in);
    }

    public void update(byte[] in, int inOff, int len)
            throws DataLengthException, IllegalStateException {
        stream.write(in, inOff, len);
    }

    public int doFinal(byte[] out, int outOff)
            throws DataLengthException, IllegalStateException {
        byte[] message = stream.toByteArray();
        // Cleared before the device call, so a failing calcMac still discards the message.
        reset();

        byte[] mac;
        try {
            mac = calcMac(message);
        } catch (CryptoException e) {
            throw new RuntimeCryptoException("Generate MAC error", e);
        }
        // Example: a 16-byte MAC with an out length of 20 and an outOff of 8 leaves room for only
        // 12 bytes, so this throws after the device work is done.
        if (mac.length > out.length - outOff) {
            throw new DataLengthException("Out data buffer too small");
        }
        System.arraycopy(mac, 0, out, outOff, mac.length);

        return mac.length;
    }

    public void reset() {
        stream.reset();
    }

    public abstract byte[] calcMac(byte[] message) throws CryptoException;

}
