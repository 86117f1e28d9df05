package com.quatetix.jcajce.provider.hsm;

import com.quatetix.devicev4.util.IpUtil;

import java.security.spec.AlgorithmParameterSpec;

/**
 * The parameter of HSM key schedule: either a key size, or a set index and key type.
 */
public class HsmAlgorithmParameterSpec implements AlgorithmParameterSpec
{
    /** 密钥长度。 */
    private int keySize = 0;

    /** HSM密钥参数 */
    private HsmKeyParameter hsmKeyParameter = null;

    /** HSMIP */
    private String hsmIP;

    /**
     * construct HsmAlgorithmParameter
     *
     * @param keySize key size
     */
    public HsmAlgorithmParameterSpec(int keySize)
    {
        // Zero or a negative size is rejected here, so any spec built through this path always
        // carries a positive key size.
        if (keySize <= 0)
        {
            throw new IllegalArgumentException("The keySize should be bigger than 0");
        }
        this.keySize = keySize;
    }
    
    /**
     * construct HsmAlgorithmParameter
     *
     * @param sIndex set index
     * @param keyType key type
     */
    public HsmAlgorithmParameterSpec(int sIndex, int keyType)
    {
        // On this path keySize stays 0 and only the HSM key parameter is set; getKeySize returns 0
        // for a spec built this way.
        this.hsmKeyParameter = new HsmKeyParameter(sIndex,
                                                   keyType);
    }
    
    /**
     * construct HsmAlgorithmParameter
     *
     * @param keySize key size
     * @param hsmIP hsm ip
     */
    public HsmAlgorithmParameterSpec(int keySize, String hsmIP)
    {
        // Delegating first means the key size check runs before the address check, so a bad size
        // is reported even when the address is also bad.
        this(keySize);
        
        // A null hsmIP is accepted and stored as null; only a non-null value must pass
        // IpUtil.ipCheck.
        if (hsmIP != null && !IpUtil.ipCheck(hsmIP))
        {
            throw new IllegalArgumentException("Invalid hsmIP : " + hsmIP);
        }
        this.hsmIP = hsmIP;
    }

    /**
     * construct HsmAlgorithmParameter
     *
     * @param sIndex set index
     * @param keyType key type
     * @param hsmIP hsm ip
     */
    public HsmAlgorithmParameterSpec(int sIndex, int keyType, String hsmIP)
    {
        // The set index and key type are validated by HsmKeyParameter before the address is
        // checked.
        this(sIndex, keyType);
        
        if (hsmIP != null && !IpUtil.ipCheck(hsmIP))
        {
            throw new IllegalArgumentException("Invalid hsmIP : " + hsmIP);
        }
        this.hsmIP = hsmIP;
    }
        
    
    /**
     * get key size
     *
     * @return int key size
     */
    public int getKeySize()
    {
        return keySize;
    }
    
    /**
     * get HSM key parameter
     *
     * @return HsmKeyParameter hsm key parameter
     */
    public HsmKeyParameter getHsmKeyParameter()
    {
        return hsmKeyParameter;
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
