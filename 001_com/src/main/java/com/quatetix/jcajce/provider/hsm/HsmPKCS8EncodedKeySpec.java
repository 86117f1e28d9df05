package com.quatetix.jcajce.provider.hsm;

import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Carries an optional HSM address alongside the PKCS#8 bytes; the encoded key is handled entirely
 * by the parent class.
 */
public class HsmPKCS8EncodedKeySpec extends PKCS8EncodedKeySpec
{
    private String hsmIP;
    
    /**
     * creates a new PKCS8EncodedKeySpec with the given encoded key.
     *
     * @param encodedKey the key, which is assumed to be in PKCS#8 format
     */
    public HsmPKCS8EncodedKeySpec(byte[] encodedKey)
    {
        super(encodedKey);
    }

    /**
     * creates a new PKCS8EncodedKeySpec with the given encoded key.
     *
     * @param encodedKey the key, which is assumed to be in PKCS#8 format
     * @param hsmIP hsmIP address
     */
    public HsmPKCS8EncodedKeySpec(byte[] encodedKey,
                                  String hsmIP)
    {
        this(encodedKey);
        // The address is stored without any format check and may be null, unlike
        // HsmAlgorithmParameterSpec, which validates it.
        this.hsmIP = hsmIP;
    }

    /**
     * get hsm ip
     *
     * @return String hsm ip
     */
    public String getHsmIP()
    {
        return hsmIP;
    }
}
