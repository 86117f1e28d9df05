// Stand-in for the crypto SDK's ECDSA parameter checks (com.quatetix.devicev4.util, missing from the tree):
// the curve ids of GBAlgorithmID_SGD and the key sizes each curve family defines.
package com.quatetix.devicev4.util;

import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;

public class ECDSAUtil {

    public static boolean checkCurveType(int curveType) {
        switch (curveType) {
            case GBAlgorithmID_SGD.SGD_ECDSA_P:
            case GBAlgorithmID_SGD.SGD_ECDSA_K:
            case GBAlgorithmID_SGD.SGD_ECDSA_B:
            case GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolR1:
            case GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolT1:
            case GBAlgorithmID_SGD.SGD_ECDSA_WAPIP:
            case GBAlgorithmID_SGD.SGD_ECDSA_SecpK1:
            case GBAlgorithmID_SGD.SGD_ECDSA_Ed25519:
                return true;
            default:
                return false;
        }
    }

    public static boolean checkKeyLength(int curveType, int bits) {
        switch (curveType) {
            case GBAlgorithmID_SGD.SGD_ECDSA_P:
                return bits == 192 || bits == 224 || bits == 256 || bits == 384 || bits == 521;
            case GBAlgorithmID_SGD.SGD_ECDSA_K:
            case GBAlgorithmID_SGD.SGD_ECDSA_B:
                return bits == 163 || bits == 233 || bits == 283 || bits == 409 || bits == 571;
            case GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolR1:
            case GBAlgorithmID_SGD.SGD_ECDSA_BrainpoolT1:
                return bits == 160 || bits == 192 || bits == 224 || bits == 256 || bits == 320 || bits == 384 || bits == 512;
            case GBAlgorithmID_SGD.SGD_ECDSA_WAPIP:
                return bits == 192;
            case GBAlgorithmID_SGD.SGD_ECDSA_SecpK1:
            case GBAlgorithmID_SGD.SGD_ECDSA_Ed25519:
                return bits == 256;
            default:
                return false;
        }
    }
}
