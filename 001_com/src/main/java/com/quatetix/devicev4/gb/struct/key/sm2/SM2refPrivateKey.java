/*
 * Holds an SM2 private scalar D with its bit length and converts it to and from bytes. The plain
 * layout is a 4-byte bits value followed by the 32-byte D. The port layout puts 32 zero bytes
 * between them, giving 68 bytes. size and sizeof return the plain 36-byte length, and size(true)
 * returns the port length.
 */
package com.quatetix.devicev4.gb.struct.key.sm2;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 用于表示SM2私钥的类
 */
public class SM2refPrivateKey implements IKeyPair {
    /** 有效密钥长度 **/
    private int bits;
    /** 私钥 **/
    private byte [] D = new byte[32];
    
    public SM2refPrivateKey() {}
    /**
     * Stores the array by reference and sets bits to 256; the no-argument constructor leaves bits
     * at 0 and D as 32 zero bytes.
     */
    public SM2refPrivateKey(byte [] D) {
        this.bits = 256;
        this.D = D;
    }
    public int getBits() {
        return bits;
    }
    public byte[] getD() {
        return D;
    }
    
    /**
     * The copy runs before the length check. Input shorter than 36 bytes fails inside
     * System.arraycopy with an index exception. Longer input gets a CryptoException only after
     * bits and D have been overwritten.
     */
    public void decode(byte[] in) throws CryptoException {
        bits = BytesUtil.bytes2int(in);
        System.arraycopy(in, 4, D, 0, 32);
        if (D.length+4 != in.length) {
            throw new CryptoException("inputData length != SM2PrivateKey length");
        }
    }
    
    /**
     * bits always comes from offset 0, and the port layout puts D at 36, skipping the 32-byte pad.
     * Accepted input is therefore exactly 68 bytes for the port layout or 36 for the plain one.
     */
    public void decode(byte[] in, boolean isPort) throws CryptoException {
        bits = BytesUtil.bytes2int(in);
        int pos = 0;
        if (isPort) {
            pos = 36;
        } else {
            pos = 4;
        }
        System.arraycopy(in, pos, D, 0, 32);
        if (pos + D.length != in.length) {
            throw new CryptoException("inputData length != SM2PrivateKey length");
        }
    }

    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(this.bits));
            bos.write(this.D);
        } catch (IOException e) {
            throw new CryptoException("SM2refPrivateKey encode error.", e);
        }
        return bos.toByteArray();
    }
    
    public byte[] encode(boolean isPort) throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(this.bits));
            if (isPort) {
                bos.write(new byte[32]);
            }
            bos.write(this.D);
        } catch (IOException e) {
            throw new CryptoException("SM2refPrivateKey encode error.", e);
        }
        return bos.toByteArray();
    }

    public static int sizeof() {
        return 4+32;
    }
    
    public int size(boolean isPort) {
        if(isPort) {
            return 68;
        }
        return this.size();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String delim = System.getProperty("line.separator");
        sb.append("bits: ");
        sb.append(this.bits);
        sb.append(delim);
        sb.append("   D: ");
        sb.append(BytesUtil.bytes2hex(D));
        sb.append(delim);
        return sb.toString();
    }
    @Override
    public int size() {
        return sizeof();
    }
    
}
