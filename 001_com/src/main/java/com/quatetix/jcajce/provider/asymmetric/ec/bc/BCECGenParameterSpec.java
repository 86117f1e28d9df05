/*
 * Key generation parameters that name an HSM key index, always with key type 0, plus the PIN that
 * goes with that key.
 */
package com.quatetix.jcajce.provider.asymmetric.ec.bc;

import com.quatetix.jcajce.provider.asymmetric.ec.ECHsmAlgorithmParameterSpec;

/**
 * <p>用于根据密钥索引、pin创建BCECJCEECPrivateKey和BCECJCEECPublicKey的类</p>
 * <p>内部参数包括密钥索引、密钥类型、pin</p>
 */
public class BCECGenParameterSpec extends ECHsmAlgorithmParameterSpec{
    private String pin;

    /**
     *
     * @param keyIndex 密钥索引
     * @param pin      密钥对应的PIN，长度不超过16
     */
    public BCECGenParameterSpec(int keyIndex,String pin) {
        super(keyIndex, 0);

        // Null, or any PIN over 16 characters, is rejected; for example, a 17-character PIN throws
        // here.
        if(pin == null || pin.length() > 16){
            throw new IllegalArgumentException("The length of pin should be 1 - 16");
        }
        this.pin = pin;
    }

    /**
     * 返回密钥对应的PIN
     */
    public String getPin() {
        return pin;
    }
}
