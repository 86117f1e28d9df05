/*
 * Groups an SM9 signature master public key, its master private key and an optional pairG byte
 * array into one mutable holder. It has no encode or decode of its own, so each key keeps its own
 * byte form, and pairG stays null unless the three-argument constructor or setPairG supplies it.
 */
package com.quatetix.devicev4.gb.struct.key.sm9;

import java.util.Arrays;

public class SM9refSignMasterKeyPair {
    private SM9refSignMasterPublicKey publicKey;

    private SM9refSignMasterPrivateKey privateKey;

    // SM9的G集合第二生成元的编码
    private byte[] pairG;

    public SM9refSignMasterKeyPair() {

    }

    public SM9refSignMasterKeyPair(SM9refSignMasterPublicKey publicKey, SM9refSignMasterPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * Stores the three references as given, without copying pairG.
     */
    public SM9refSignMasterKeyPair(SM9refSignMasterPublicKey publicKey, SM9refSignMasterPrivateKey privateKey, byte[] pairG) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.pairG = pairG;
    }

    public SM9refSignMasterPrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(SM9refSignMasterPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public SM9refSignMasterPublicKey getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(SM9refSignMasterPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPairG() {
        return pairG;
    }

    public void setPairG(byte[] pairG) {
        this.pairG = pairG;
    }

    /**
     * Null keys print as null through string concatenation, and a null pairG prints as null
     * through Arrays.toString.
     */
    @Override
    public String toString() {
        return "SM9refSignMasterKeyPair{" +
                "privateKey=" + privateKey +
                ", publicKey=" + publicKey +
                ", pairG=" + Arrays.toString(pairG) +
                '}';
    }
}
