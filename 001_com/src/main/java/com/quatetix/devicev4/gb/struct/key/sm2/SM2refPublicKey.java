/*
 * Holds an SM2 public key point (x, y) with its bit length and converts it to and from bytes. The
 * plain layout is bits (4), x (32), y (32), 68 bytes in all. The port layout puts 32 zero bytes
 * before each coordinate, giving 4+32+32+32+32 = 132. Encoding first runs checkKeyValue on both
 * coordinates and refuses to write either layout if one fails; decoding copies bytes without that
 * check.
 */
package com.quatetix.devicev4.gb.struct.key.sm2;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 用于表示SM2公钥的类
 */
public class SM2refPublicKey implements IKeyPair {
    /** 有效密钥长度 **/
    private int bits;
    /** 公钥的x分量 **/
    private byte [] x = new byte[32];
    /** 公钥的y分量 **/
    private byte [] y = new byte[32];
    
    public SM2refPublicKey() {}
    /**
     * Stores the arrays by reference and fixes bits at 256. The default constructor leaves bits at
     * 0 and both coordinates as zeros, so encoding a default instance fails the coordinate check.
     */
    public SM2refPublicKey(byte[] x, byte[] y) {
        this.bits = 256;
        this.x = x;
        this.y = y;
    }
    public int getBits() {
        return bits;
    }
    public byte[] getX() {
        return x;
    }
    public byte[] getY() {
        return y;
    }
    
    public void decode(byte[] in) throws CryptoException {
        bits = BytesUtil.bytes2int(in);
        System.arraycopy(in, 4, x, 0, 32);
        int pos = 4 + x.length;
        System.arraycopy(in, pos, y, 0, 32);
        if (pos + y.length != in.length) {
            throw new CryptoException("inputData length != SM2PublicKey length");
        }
    }
    /**
     * Cursor trace for the port layout: bits at 0, x at 36, pos moves to 68, the pad brings it to
     * 100 for y, and the total must equal 132.
     */
    public void decode(byte[] in, boolean isPort) throws CryptoException {
        bits = BytesUtil.bytes2int(in);
        int pos = 0;
        if (isPort) {
            pos = 36;
        } else {
            pos = 4;
        }
        System.arraycopy(in, pos, x, 0, 32);
        pos += x.length;
        if (isPort) {
            pos += 32;
        }
        System.arraycopy(in, pos, y, 0, 32);
        // Only the total length is checked; the pad bytes are skipped unread, so nonzero padding
        // is accepted.
        if (pos + y.length != in.length) {
            throw new CryptoException("inputData length != SM2PublicKey length");
        }
    }
    public byte[] encode() throws CryptoException {
        if(!checkKeyValue(x))
            throw new CryptoException("Invalid x value");
        if(!checkKeyValue(y))
            throw new CryptoException("Invalid y value");
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(this.bits));
            bos.write(this.x);
            bos.write(this.y);
        } catch (IOException e) {
            throw new CryptoException("SM2refPublicKey encode error.", e);
        }
        
        return bos.toByteArray();
    }
    
    public byte[] encode(boolean isPort) throws CryptoException {
        if(!checkKeyValue(x))
            throw new CryptoException("Invalid x value");
        if(!checkKeyValue(y))
            throw new CryptoException("Invalid y value");
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(BytesUtil.int2bytes(this.bits));
            // One zero buffer serves as both pads, since it is never modified.
            byte [] padding = new byte[32];
            if (isPort) {
                bos.write(padding);
            }
            bos.write(this.x);
            if(isPort) {
                bos.write(padding);
            }
            bos.write(this.y);
        } catch (IOException e) {
            throw new CryptoException("SM2refPublicKey encode error.", e);
        }
        
        return bos.toByteArray();
    }
    
    public static int sizeof() {
        return 4 + 32 + 32;
    }
    
    public int size(boolean isPort) {
        if(isPort) {
            return 132;
        }
        return this.size();  
      }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String delim = System.getProperty("line.separator");
        
        sb.append(delim);
        sb.append("bits: ");
        sb.append(this.bits);
        sb.append(delim);
        sb.append("   X: ");
        sb.append(BytesUtil.bytes2hex(this.x));
        sb.append(delim);
        sb.append("   Y: ");
        sb.append(BytesUtil.bytes2hex(this.y));
        sb.append(delim);
        
        return sb.toString();
    }
    
    /** Rejects values containing four or more consecutive zero bytes. */
    public static boolean checkKeyValue(byte [] keyValue) {
        // count tracks the current run of zero bytes and resets on any nonzero byte. For example,
        // 00 00 00 07 00 passes, but any four zero bytes in a row return false at the fourth,
        // wherever they sit.
        int count = 0;
        for (int i = 0; i < keyValue.length; i++) {
            if (keyValue[i] == 0x00) {
                count ++;
                if (count >= 4) {
                    return false;
                }
            } else {
                count = 0;
            }
        }
        return true;
    }
    @Override
    public int size() {
        return sizeof();
    }
    
}
