// Stand-in for the crypto SDK's hash-algorithm checks (com.quatetix.devicev4.util, missing from the tree),
// over the SGD ids of GBAlgorithmID_SGD.
package com.quatetix.devicev4.util;

import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;

public class HashUtil {

    public static boolean isRightSHAAlg(int alg) {
        return alg == GBAlgorithmID_SGD.SGD_SHA1 || alg == GBAlgorithmID_SGD.SGD_SHA224 || alg == GBAlgorithmID_SGD.SGD_SHA256
                || alg == GBAlgorithmID_SGD.SGD_SHA384 || alg == GBAlgorithmID_SGD.SGD_SHA512;
    }

    public static boolean isRightHmacAlg(int alg) {
        return alg == GBAlgorithmID_SGD.SGD_SM3 || isRightSHAAlg(alg);
    }

    public static boolean isRightAlg(int alg) {
        return isRightHmacAlg(alg) || alg == GBAlgorithmID_SGD.SGD_MD5
                || alg == GBAlgorithmID_SGD.SGD_SHA3_224 || alg == GBAlgorithmID_SGD.SGD_SHA3_256
                || alg == GBAlgorithmID_SGD.SGD_SHA3_384 || alg == GBAlgorithmID_SGD.SGD_SHA3_512;
    }

    public static boolean isRightCmacAlg(int alg) {
        return alg == GBAlgorithmID_SGD.SGD_SM4_CMAC || alg == GBAlgorithmID_SGD.SGD_AES_CMAC || alg == GBAlgorithmID_SGD.SGD_3DES_CMAC;
    }

    public static boolean isRightGmacAlg(int alg) {
        return alg == GBAlgorithmID_SGD.SGD_SM4_GMAC || alg == GBAlgorithmID_SGD.SGD_AES_GMAC;
    }
}
