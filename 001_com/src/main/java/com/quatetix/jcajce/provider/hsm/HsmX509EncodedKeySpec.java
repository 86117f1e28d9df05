package com.quatetix.jcajce.provider.hsm;

import java.security.spec.X509EncodedKeySpec;

/**
 * Carries an optional HSM address alongside the SubjectPublicKeyInfo bytes; the encoded key is
 * handled entirely by the parent class.
 */
public class HsmX509EncodedKeySpec extends X509EncodedKeySpec
{
    private String hsmIP;
    
    /**
     * creates a new X509EncodedKeySpec with the given encoded key.
     *
     * @param encodedKey the key, which is assumed to be in X.509 SubjectPublicKeyInfo format
     */
    public HsmX509EncodedKeySpec(byte[] encodedKey)
    {
        super(encodedKey);
    }

    /**
     * creates a new X509EncodedKeySpec with the given encoded key.
     *
     * @param encodedKey the key, which is assumed to be in X.509 SubjectPublicKeyInfo format
     * @param hsmIP hsmIP address
     */
    public HsmX509EncodedKeySpec(byte[] encodedKey,
                                  String hsmIP)
    {
        this(encodedKey);
        // The address is stored without any format check and may be null, so callers must not
        // assume it holds a valid IP.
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
