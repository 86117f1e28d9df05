package com.quatetix.jcajce.provider.hsm;

import com.quatetix.crypto.CryptoException;
import com.quatetix.util.KeyIndexUtil;

import java.math.BigInteger;

/**
 * The type of hsm key
 */
public class HsmKeyParameter
{
    /**
     * 普通密钥类型
     */
    public static final int KEY_TYPE_COMMON = 0;
    /**
     * 签名密钥类型
     */
    public static final int KEY_TYPE_SIGN = 1;

    /**
     * 加密密钥类型
     */
    public static final int KEY_TYPE_ENC = 2;

    /** index min number : 1 */
    public final static BigInteger MIN_INDEX = BigInteger.ONE;

    /** index max number : (2^31 - 1) */
    public final static BigInteger MAX_INDEX = BigInteger.valueOf(2147483647L);

    /**
     * valid the index
     *
     * @param index key index
     * @return true if Range of legal values, and vice versa
     */
    public static boolean validKeyIndex(BigInteger index)
    {
        // Both bounds are inclusive: 1 and 2147483647 pass, 0 and 2147483648 fail. A null index
        // throws NullPointerException.
        return index.compareTo(MIN_INDEX) >= 0 && index.compareTo(MAX_INDEX) <= 0;
    }

    /** 密钥存储索引 */
    private int sIndex = 0;

    /** 密钥索引 */
    private int keyIndex = 0;

    /** 密钥类型 */
    private int keyType = 0;

    /**
     * construct HsmKeyParameter
     *
     * @param sIndex set index
     * @param keyType key type
     */
    public HsmKeyParameter(int sIndex,
                           int keyType)
    {
        // Checks run in this order, so a non-positive index is reported before an unknown key
        // type.
        if (sIndex <= 0)
        {
            throw new IllegalArgumentException("The index should be bigger than 0");
        }
        if (keyType != KEY_TYPE_SIGN && keyType != KEY_TYPE_ENC && 
            keyType != KEY_TYPE_COMMON)
        {
            throw new IllegalArgumentException("The type should be 0 or 1 or 2");
        }
        
        // For type 0 the given value is treated as an already combined HSM index: it is stored as
        // is and split back into key index and key type, so keyType here may end up 1 or 2.
        if (keyType == KEY_TYPE_COMMON)
        {
            this.sIndex = sIndex;

            // 解析密钥类型
            KeyIndexUtil.KeyIndexStruct keyIndexStruct = null;
            try
            {
                keyIndexStruct = KeyIndexUtil.parse2KeyIndex(sIndex);
            }
            catch (Exception e)
            {
                // Any failure while splitting, including unchecked exceptions, surfaces as
                // IllegalArgumentException with the cause kept.
                throw new IllegalArgumentException("Trans key index error", e);
            }
            // If parse2KeyIndex returns null without throwing, this line throws
            // NullPointerException.
            keyIndex = keyIndexStruct.keyIndex;
            this.keyType = keyIndexStruct.keyType;
        }
        else
        {
            // For types 1 and 2 the direction is reversed: the plain key index and type are
            // combined into the HSM index stored in sIndex.
            KeyIndexUtil.KeyIndexStruct newKiStruct = new KeyIndexUtil.KeyIndexStruct();
            newKiStruct.keyIndex = sIndex;
            newKiStruct.keyType = keyType;
            try
            {
                // 拼凑密钥索引和密钥类型，生成正确的HSM密钥索引
                this.sIndex = KeyIndexUtil.parse2ExIndex(newKiStruct);
            }
            catch (CryptoException e)
            {
                throw new IllegalArgumentException("Trans key index error", e);
            }

            // The constructor argument, not the combined field, is kept as keyIndex.
            this.keyIndex = sIndex;
            this.keyType = keyType;
        }
    }
    
    /**
     * get set index
     *
     * @return int set index
     */
    public int getsIndex()
    {
        return sIndex;
    }
    
    /**
     * get key index
     *
     * @return int key index
     */
    public int getKeyIndex()
    {
        return keyIndex;
    }
    
    /**
     * get key type
     *
     * @return int key type
     */
    public int getKeyType()
    {
        return keyType;
    }
}
