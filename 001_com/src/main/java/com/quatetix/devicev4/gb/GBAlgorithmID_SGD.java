/*
 * Holds integer identifiers for digest, asymmetric and symmetric algorithms as public static final
 * int fields, plus a reflective lookup that maps an identifier back to a field name. The lookup
 * scans every declared field, so a constant added here becomes searchable with no other change.
 * The fields are compile-time constants, so callers compile the values into their own classes and
 * must be rebuilt when one changes.
 */
package com.quatetix.devicev4.gb;

import java.lang.reflect.Field;

public class GBAlgorithmID_SGD {

    /**
     * 通过反射查找与算法标识值相同的第一个常量名
     */
    public static String toAllAlgoName(int ALG) {
        // The instance only serves as the argument to Field.get; every field here is static, so
        // get ignores it.
        GBAlgorithmID_SGD gbAlgoId = new GBAlgorithmID_SGD();
        Class objClass = gbAlgoId.getClass();

        // getDeclaredFields returns fields in no guaranteed order, so when constants share a
        // value, source order does not decide which name comes back: 1 is held by both SGD_KEK and
        // SGD_SM3, and toAllAlgoName(1) may return either.
        Field[] fields = objClass.getDeclaredFields();

        for(int idx=0; idx < fields.length; idx++) {
            try {
                // Field.get boxes the int field and equals autoboxes ALG, so this compares values,
                // and toAllAlgoName(0x402) returns "SGD_AES_CBC".
                if(fields[idx].get(gbAlgoId).equals(ALG))
                    return fields[idx].getName();
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported and skipped, and the scan goes on with
                // the next field.
                e.printStackTrace();
            }
        }
        // Integer.toHexString gives lowercase hex without leading zeros and treats negatives as
        // unsigned, so 0x3000 yields "Unknown Algo:3000" and -1 yields "Unknown Algo:ffffffff".
        return "Unknown Algo:" + Integer.toHexString(ALG);
    }


    /**
     *  算法标识KEK
     */
    public static final int SGD_KEK = 0x00000001;        /*KEK*/


    /**
     *  摘要算法标识
     */
    public static final int SGD_SM3 = 0x00000001;     /*SM3*/
    public static final int SGD_SHA1 = 0x00000002;     /*SHA1*/
    public static final int SGD_SHA256 = 0x00000004;   /*SHA-256*/
    public static final int SGD_SHA512 = 0x00000008;   /*SHA-512*/
    public static final int SGD_SHA384 = 0x00000010;   /*SHA-384*/
    public static final int SGD_SHA224 = 0x00000020;   /*SHA-224*/
    public static final int SGD_MD5 = 0x00000080;      /*MD5*/

    /*SHA3系列*/
    public static final int SGD_SHA3_224 = 0x00001020;    /*SHA3-224*/
    /**
     * Each fixed-size SHA-3 value is 0x1000 ORed with the SHA-2 bit of equal length: 0x1004 is
     * 0x1000 | SGD_SHA256, and SGD_SHA3_224 is 0x1000 | SGD_SHA224.
     */
    public static final int SGD_SHA3_256 = 0x00001004;    /*SHA3-256*/
    public static final int SGD_SHA3_384 = 0x00001010;    /*SHA3-384*/
    public static final int SGD_SHA3_512 = 0x00001008;    /*SHA3-512*/
    public static final int SGD_SHA3_KE128 = 0x00001040;  /*SHA3-KE128*/
    public static final int SGD_SHA3_KE256 = 0x00001080;  /*SHA3-KE256*/

    /**
     * 非对称算法标识
     */
    public static final int SGD_RSA = 0x00010000;      /*RSA*/
    /**
     * RSA, DSA and ECDSA share one layout: a family bit at 0x10000 or above, with 0x100 for
     * signing and 0x200 for encryption, so SGD_RSA_SIGN is 0x10000 | 0x100.
     */
    public static final int SGD_RSA_SIGN = 0x00010100;  /*RSA签名算法*/
    public static final int SGD_RSA_ENC = 0x00010200;  /*RSA加密算法*/
    /**
     * Several SM2 names share a value: SGD_SM2_GM and SGD_SM2_SIGN are both 0x00020100,
     * SGD_SM2_1_GM and SGD_SM2_2 are both 0x00020200, and SGD_SM2_2_GM and SGD_SM2_ENC are both
     * 0x00020400. A switch cannot list both names of such a pair as case labels, and toAllAlgoName
     * returns only one of them.
     */
    public static final int SGD_SM2 = 0x00020000;       //SM2
    public static final int SGD_SM2_1_GM = 0x00020200;
    public static final int SGD_SM2_2 = 0x00020200;
    public static final int SGD_SM2_2_GM = 0x00020400;
    public static final int SGD_SM2_3_GM = 0x00020800;
    public static final int SGD_SM2_GM = 0x00020100;
    public static final int SGD_SM2_ENC = 0x00020400;
    public static final int SGD_SM2_SIGN = 0x00020100;
    public static final int  SGD_SM9 = 0x00100000;
    /**
     * The SM9 key-type values 0x0A to 0x0D lack the 0x00100000 bit that SGD_SM9 and SGD_SM9_1 to
     * SGD_SM9_4 carry, so a test of that bit does not treat them as SM9.
     */
    public static final int  SGD_SM9_MASTER_SIGN = 0x0000000A;
    public static final int  SGD_SM9_USER_SIGN = 0x0000000B;
    public static final int  SGD_SM9_MASTER_ENC = 0x0000000C;
    public static final int  SGD_SM9_USER_ENC = 0x0000000D;
    public static final int SGD_SM9_1 = 0x00100100;
    public static final int SGD_SM9_2 = 0x00100200;
    public static final int SGD_SM9_3 = 0x00100400;
    public static final int SGD_SM9_4 = 0x00100800;

    public static final int SGD_EdDSA = 0x00200100;      		/*EdDSA密钥对*/
    public static final int SGD_EdDSA_SIGN = 0x00200200;  		/*EdDSA签名算法*/
    public static final int SGD_EdDSA_ENC = 0x00200400;  		/*EdDSA加密算法*/

    public static final int SGD_DSA = 0x00040000;  		/*DSA密钥对*/
    public static final int SGD_DSA_SIGN = 0x00040100;  /*DSA签名算法*/
    public static final int SGD_DSA_ENC = 0x00040200;  	/*DSA加密算法*/

    public static final int SGD_ECDSA = 0x00080000;      /*ECDSA密钥对*/
    public static final int SGD_ECDSA_SIGN = 0x00080100; /*ECDSA签名*/
    public static final int SGD_ECDSA_ENC = 0x00080200;  /*ECDSA加密*/
    /**
     * The curve variants keep the ECDSA family bit and put a number from 1 to 9, with 6
     * unassigned, in the low byte instead of a usage bit, so none of them equals SGD_ECDSA_SIGN or
     * SGD_ECDSA_ENC.
     */
    public static final int SGD_ECDSA_P = 0x00080001;      /*ECDSA密钥对P*/
    public static final int SGD_ECDSA_K = 0x00080002;      /*ECDSA密钥对K*/
    public static final int SGD_ECDSA_B = 0x00080003;      /*ECDSA密钥对B*/
    public static final int SGD_ECDSA_BrainpoolR1 = 0x00080004;       //RFC5639 R1曲线
    public static final int SGD_ECDSA_BrainpoolT1 = 0x00080005;       //RFC5639 T1曲线
    public static final int SGD_ECDSA_Ed25519 = 0x00080009;      /*ECDSA密钥对Ed25519 RFC8032*/
    public static final int SGD_ECDSA_SecpK1 = 0x00080008;      /*ECDSA密钥对Secp256k1*/
    public static final int SGD_ECDSA_WAPIP = 0x00080007;   // WAPI椭圆曲线

    /**
     * 对称算法标识
     */
    public static final int SGD_SM1_ECB = 0x00000101;     /*SM1的ECB加密模式*/
    /**
     * Each symmetric value ORs an algorithm bit in bits 8 to 15 with a mode code in the low byte:
     * SM1 is 0x100, so CBC is 0x100 | 0x02 = 0x102. The same mode codes recur for SSF33, SM4, SM7,
     * DES, 3DES and AES.
     */
    public static final int SGD_SM1_CBC = 0x00000102;
    public static final int SGD_SM1_CFB = 0x00000104;     //SM1的CFB加密模式
    public static final int SGD_SM1_OFB = 0x00000108;
    public static final int SGD_SM1_MAC = 0x00000110;         //SM1的MAC运算
    public static final int SGD_SM1_CTR = 0x00000120;     //SM1的CTR加密模式
    public static final int SGD_SSF33_ECB = 0x00000201;     //SSF33的ECB加密模式
    public static final int SGD_SSF33_CBC = 0x00000202;     //SSF33的CBC加密模式
    public static final int SGD_SSF33_CFB = 0x00000204;     //SSF33的CFB加密模式
    public static final int SGD_SSF33_OFB = 0x00000208;     //SSF33的OFB加密模式
    public static final int SGD_SSF33_MAC = 0x00000210;     //SSF33的MAC运算
    public static final int SGD_SSF33_CTR = 0x00000220;     //SSF33的CTR加密模式
    public static final int SGD_SM4_ECB = 0x00002001;
    public static final int SGD_SM4_CBC = 0x00002002; //SM4的CBC加密模式
    public static final int SGD_SM4_CFB = 0x00002004;
    public static final int SGD_SM4_OFB = 0x00002008;
    public static final int SGD_SM4_MAC = 0x00002010;
    public static final int SGD_SM4_CTR = 0x00002020;
    public static final int SGD_SM4_GCM = 0x00002040;
    /**
     * Equal to SGD_SM4_GCM, as with the AES pair below, so the two cannot be told apart once
     * passed as a number.
     */
    public static final int SGD_SM4_GMAC = 0x00002040;
    /**
     * The later mode codes are not single bits: CCM is 0xA0, which holds the XTS bit 0x80 and the
     * CTR bit 0x20, and CMAC is 0xC0, which holds the XTS and GCM bits. A test such as (id & 0x20)
     * != 0 matches CCM as well as CTR, while comparing the whole low byte keeps them apart.
     */
    public static final int SGD_SM4_CCM = 0x000020A0;
    public static final int SGD_SM4_CMAC = 0x000020C0;
    public static final int SGD_SM4_XTS = 0x00002080;
    public static final int SGD_SM4_FPE_FF1 = 0x000020E0;
    public static final int SGD_SM4_FPE_FF1_CN = 0x000020E1;
    public static final int SGD_SM4_FPE_FF3 = 0x000020F0;
    public static final int SGD_SM7_ECB = 0x00008001;     //SM7的ECB加密模式
    public static final int SGD_SM7_CBC = 0x00008002;     //SM7的CBC加密模式
    public static final int SGD_SM7_CFB = 0x00008004;     //SM7的CFB加密模式
    public static final int SGD_SM7_OFB = 0x00008008;     //SM7的OFB加密模式
    public static final int SGD_SM7_MAC = 0x00008010;     //SM7的MAC运算
    public static final int SGD_SM7_CTR = 0x00008020;     //SM7的CTR加密模式


    /*国际商用密码算法*/
    public static final int SGD_DES_ECB = 0x00004001;     //DES的ECB加密模式
    public static final int SGD_DES_CBC = 0x00004002;     //DES的CBC加密模式
    public static final int SGD_DES_CFB = 0x00004004;     //DES的CFB加密模式
    public static final int SGD_DES_OFB = 0x00004008;     //DES的OFB加密模式
    public static final int SGD_DES_MAC = 0x00004010;     //DES的MAC运算
    public static final int SGD_DES_CTR = 0x00004020;     //DES的CTR加密模式
    /*3DES*/
    public static final int SGD_3DES_ECB = 0x00000801;     //3DES的ECB加密模式
    public static final int SGD_3DES_CBC = 0x00000802;     //3DES的CBC加密模式
    public static final int SGD_3DES_CFB = 0x00000804;     //3DES的CFB加密模式
    public static final int SGD_3DES_OFB = 0x00000808;     //3DES的OFB加密模式
    public static final int SGD_3DES_MAC = 0x00000810;     //3DES的MAC运算
    public static final int SGD_3DES_CTR = 0x00000820;     //3DES的CTR加密模式
    public static final int SGD_3DES_CMAC = 0x000008C0;     //3DES的CMAC运算
    /*AES*/
    public static final int SGD_AES_ECB = 0x00000401;     //AES的ECB加密模式
    public static final int SGD_AES_CBC = 0x00000402;     //AES的CBC加密模式
    public static final int SGD_AES_CFB = 0x00000404;     //AES的CFB加密模式
    public static final int SGD_AES_OFB = 0x00000408;     //AES的OFB加密模式
    public static final int SGD_AES_MAC = 0x00000410;     //AES的MAC运算
    public static final int SGD_AES_CTR = 0x00000420;     //AES的CTR加密模式
    public static final int SGD_AES_GCM = 0x00000440;     //AES的GCM模式。无单独的GMAC模式。若只需要使用GMAC，将明文部分用0个字节的空明文加密GCM，所得的认证标签（Tag）即为GMAC值
    public static final int SGD_AES_GMAC = 0x00000440;     //AES的GCM模式。无单独的GMAC模式。若只需要使用GMAC，将明文部分用0个字节的空明文加密GCM，所得的认证标签（Tag）即为GMAC值
    public static final int SGD_AES_CCM = 0x000004A0;     //AES的CCM模式。
    public static final int SGD_AES_CMAC = 0x000004C0;     //AES的CMAC模式。
    public static final int SGD_AES_XTS = 0x00000480;     //AES的XTS模式。
    public static final int  SGD_AES_FPE_FF1 = 0x000004E0;
    public static final int  SGD_AES_FPE_FF1_CN = 0x000004E1;
    public static final int  SGD_AES_FPE_FF3 = 0x000004F0;
    public static final int  SGD_AES_VFPE = 0x000004F2;
}
