/*
 * Holds one temporary key agreement point, RA from the initiator or RB from the responder, as
 * 32-byte x and y coordinates. It converts the point to and from a 64-byte record through the
 * IKeyPair methods. Unlike the key structures it has no bit-count prefix, so x sits at offset 0
 * and y at offset 32.
 */
package com.quatetix.devicev4.gb.struct.key.sm9;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SM9refKeyPackage implements IKeyPair {

    private byte[] x = new byte[32]; // 发起方的临时公钥RA的x坐标或响应方的临时公钥RB的x坐标

    private byte[] y = new byte[32]; // 发起方的临时公钥RA的y坐标或响应方的临时公钥RB的y坐标

    public SM9refKeyPackage() {

    }

    /**
     * Keeps the given arrays without copying; decode later copies into these same arrays, so it
     * writes into the caller's buffers.
     */
    public SM9refKeyPackage(byte[] x, byte[] y) {
        this.x = x;
        this.y = y;
    }

    public byte[] getX() {
        return x;
    }

    public byte[] getY() {
        return y;
    }

    @Override
    public void decode(byte[] data) throws CryptoException {
        // Only exactly 64 bytes are accepted; no header or length field is read.
        if (data.length != this.size()) {
            throw new CryptoException("keyPackage data length error");
        }

        // x
        System.arraycopy(data, 0, this.x, 0, 32);

        // y
        System.arraycopy(data, 32, this.y, 0, 32);

    }

    @Override
    public byte[] encode() throws CryptoException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        try {
            bo.write(this.x);
            bo.write(this.y);
        } catch (IOException e) {
            throw new CryptoException("SM9refKeyPackage encode error.", e);
        }

        return bo.toByteArray();
    }

    @Override
    public String toString() {
        return "SM9refKeyPackage{" +
                "x=" + Arrays.toString(x) +
                ", y=" + Arrays.toString(y) +
                '}';
    }

    @Override
    public int size() {
        return 64;
    }
}
