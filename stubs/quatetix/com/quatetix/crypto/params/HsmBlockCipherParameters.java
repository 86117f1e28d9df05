// Stand-in for the crypto SDK's HSM block cipher parameters (com.quatetix.crypto.params, missing from the
// tree): the HSM key (and a second key for XTS), the IV, and for the format-preserving modes the
// character set or the VFPE id, nonce and radix.
package com.quatetix.crypto.params;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;

public class HsmBlockCipherParameters implements CipherParameters {
    private byte[] iv;
    private HsmSecretKeySpec key;
    private HsmSecretKeySpec key2;
    private byte[] charset;
    private int id;
    private byte[] nonce;
    private int radix;

    public HsmBlockCipherParameters(byte[] iv, HsmSecretKeySpec key) {
        this.iv = iv;
        this.key = key;
    }

    public HsmBlockCipherParameters(byte[] iv, HsmSecretKeySpec key, HsmSecretKeySpec key2) {
        this(iv, key);
        this.key2 = key2;
    }

    public HsmBlockCipherParameters(byte[] iv, byte[] charset, HsmSecretKeySpec key) {
        this(iv, key);
        this.charset = charset;
    }

    public HsmBlockCipherParameters(int id, byte[] nonce, int radix, HsmSecretKeySpec key) {
        this.key = key;
        this.id = id;
        this.nonce = nonce;
        this.radix = radix;
    }

    public byte[] getIv() {
        return iv;
    }

    public HsmSecretKeySpec getKey() {
        return key;
    }

    public HsmSecretKeySpec getKey2() {
        return key2;
    }

    public byte[] getCharset() {
        return charset;
    }

    public int getId() {
        return id;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public int getRadix() {
        return radix;
    }
}
