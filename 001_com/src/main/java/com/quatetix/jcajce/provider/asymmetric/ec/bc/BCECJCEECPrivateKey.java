/*
 * Private key that holds no key material, only a BCECGenParameterSpec, and reads its index, type
 * and PIN through that spec on each call. equals and hashCode use only index and type. Two keys
 * with the same index and type are therefore equal even when their PINs or algorithm names differ.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bc;

import com.quatetix.util.Strings;

import java.security.PrivateKey;

/**
 * 以密钥索引方式引用的ECC私钥
 */
public class BCECJCEECPrivateKey implements PrivateKey {
    protected String algorithm = "ECDSA-BC-BIP";
    protected BCECGenParameterSpec spec;

    public BCECJCEECPrivateKey(String algorithm, BCECGenParameterSpec spec) {
        this.algorithm = algorithm;
        this.spec = spec;
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded(){
        // The key has no bytes of its own to encode, so every call throws.
        throw new UnsupportedOperationException("getEncoded unsupported");
    }

    /**
     * 返回密钥索引
     */
    public int getKeyIndex() {
        // Reads through the spec on each call, so a key built with a null spec throws
        // NullPointerException here.
        return spec.getHsmKeyParameter().getKeyIndex();
    }

    /**
     * 返回密钥类型
     */
    public int getKeyType() {
        return spec.getHsmKeyParameter().getKeyType();
    }

    /**
     * 返回密钥对应的PIN
     */
    public String getPin() {
        return spec.getPin();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BCECJCEECPrivateKey)) {
            return false;
        }

        BCECJCEECPrivateKey other = (BCECJCEECPrivateKey) obj;

        return other.getKeyIndex() == this.getKeyIndex() && other.getKeyType() == this.getKeyType();
    }

    @Override
    public int hashCode() {
        // Example: index 5 and type 0 give (31 + 5) * 31 + 0 = 1116.
        int result = 31 + getKeyIndex();
        return 31 * result + getKeyType();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        String lineSeparator = Strings.lineSeparator();
        // Prints the algorithm name, index and type, but never the PIN.
        buffer.append(algorithm + " Private Key").append(lineSeparator)
                .append("               keyIndex: ").append(getKeyIndex()).append(lineSeparator)
                .append("               keyType: ").append(getKeyType()).append(lineSeparator);
        return buffer.toString();
    }
}
