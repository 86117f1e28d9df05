/*
 * Constant codes and size limits for device keys: a key index cap, two sets of key-type codes, and
 * the largest bit and byte sizes for each algorithm's key structures. Byte lengths come from bit
 * counts rounded up to whole bytes. toKeyPairName turns a sign/enc code into its constant's name.
 */
package com.quatetix.devicev4.gb;

public class GBKeyConst {
    public static final int KEY_MAX_INDEX = 2048;
    /**
     * The sign/enc pair shares values 1 and 2 with KEY_TYPE_KEK and KEY_TYPE_SESSION_KEY, so a
     * bare value does not tell which group it belongs to.
     */
    public static final int KEY_TYPE_SIGN = 1;
    public static final int KEY_TYPE_ENC = 2;
    public static final int KEY_TYPE_EXTERNAL_KEY = 0;
    public static final int KEY_TYPE_KEK = 1;
    public static final int KEY_TYPE_SESSION_KEY = 2;
    public static final int KEY_TYPE_ECC = 3;
    public static final int KEY_TYPE_RSA = 4;
    public static final int KEY_TYPE_DSA = 6;
    public static final int KEY_TYPE_ECDSA = 7;
    public static final int KEY_TYPE_EdDSA = 8;

    public static final int KEY_TYPE_SM9_MASTER = 9;
    public static final int KEY_TYPE_SM9_USER = 10;


    /**
     * 一般签名算法
     */
    public static final int ECCref_MAX_BITS = 256;
    public static final int ECCref_MAX_BITS_GM = 512;
    /**
     * Adding 7 before dividing rounds up any partial byte: (256+7)/8 gives 32, and 255 bits would
     * also give 32 rather than 31; the GM variant gives 64.
     */
    public static final int ECCref_MAX_LEN = ((ECCref_MAX_BITS + 7) / 8);
    public static final int ECCref_MAX_LEN_GM = ((ECCref_MAX_BITS_GM + 7) / 8);
    public static final int ECCref_MAX_CIPHER_LEN = 136;

    public static final int SM9ref_MAX_BITS = 256;
    public static final int SM9ref_MAX_LEN = (SM9ref_MAX_BITS + 7) / 8;

    public static final int ECDSAref_MAX_BITS = 640;
    /**
     * 640 bits give 80 bytes.
     */
    public static final int ECDSAref_MAX_LEN = ((ECDSAref_MAX_BITS + 7) / 8);

    public static final int LiteRSAref_MAX_BITS = 2048;
    public static final int LiteRSAref_MAX_PBITS = 1024;
    public static final int LiteRSAref_MAX_LEN = ((LiteRSAref_MAX_BITS + 7) / 8);
    public static final int LiteRSAref_MAX_PLEN = ((LiteRSAref_MAX_PBITS + 7) / 8);

    public static final int LiteDSAref_MAX_BITS = 2048;
    /**
     * The Q length is fixed at 32 bytes from 256 bits, independent of the 2048-bit maximum.
     */
    public static final int LiteDSAref_MAX_QLEN = ((256 + 7) / 8);
    public static final int LiteDSAref_MAX_LEN = ((LiteDSAref_MAX_BITS + 7) / 8);

    public static final int RSAref_MAX_BITS = 2048;
    public static final int RSAref_MAX_PBITS = 1024;
    public static final int RSAref_MAX_LEN = ((RSAref_MAX_BITS + 7) / 8);
    /**
     * Each prime is half the modulus: 2048 bits give 256 bytes and 1024 bits give 128.
     */
    public static final int RSAref_MAX_PLEN = ((RSAref_MAX_PBITS + 7) / 8);

    public static final int EdDSAref_MAX_BITS = 640;
    public static final int EdDSAref_MAX_LEN = ((EdDSAref_MAX_BITS + 7) / 8);

    /**
     * 大长度的签名算法--支持密钥长达最大4096bit
     */
    /**
     * ExRSA
     */
    public static final int ExRSAref_MAX_BITS = 4096;
    public static final int ExRSAref_MAX_PBITS = 2048;
    /**
     * 4096 bits give 512 bytes, and the 2048-bit prime gives 256.
     */
    public static final int ExRSAref_MAX_LEN = ((ExRSAref_MAX_BITS + 7) / 8);
    public static final int ExRSAref_MAX_PLEN = ((ExRSAref_MAX_PBITS + 7) / 8);

    /**
     * ExLiteDSA
     */
    public static final int ExLiteDSAref_MAX_BITS = 4096;
    public static final int ExLiteDSAref_MAX_QLEN = ((256 + 7) / 8);
    public static final int ExLiteDSAref_MAX_LEN = ((ExLiteDSAref_MAX_BITS + 7) / 8);

    /**
     * 常用扩展
     */
    public static final int BC_ECDSA_MODE_ETHEREUM = 1;
    public static final int BC_ECDSA_MODE_BITCOIN = 2;
    public static final int BC_ECDSA_MODE_SOL = 3;

    /**
     * Only KEY_TYPE_ENC (2) maps to "KEY_TYPE_ENC"; every other value, including 0 or any unknown
     * code, returns "KEY_TYPE_SIGN".
     */
    public static String toKeyPairName(int type){
        return type == KEY_TYPE_ENC ? "KEY_TYPE_ENC": "KEY_TYPE_SIGN";
    }
}
