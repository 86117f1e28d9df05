// Stand-in for the crypto SDK's symmetric-algorithm checks (com.quatetix.devicev4.util, missing from the
// tree). An SGD algorithm id is a cipher (SM1, SSF33, SM4, SM7, DES, 3DES, AES) in its upper bits and a
// mode in its low byte (GBAlgorithmID_SGD).
package com.quatetix.devicev4.util;

public class SymmetryUtil {

    private static final int ECB = 0x01, CBC = 0x02, CFB = 0x04, OFB = 0x08, MAC = 0x10, CTR = 0x20,
            GCM = 0x40, XTS = 0x80, CCM = 0xA0, CMAC = 0xC0, FF1 = 0xE0, FF1_CN = 0xE1, FF3 = 0xF0, VFPE = 0xF2;

    private static final int SM1 = 0x100, SSF33 = 0x200, AES = 0x400, DES3 = 0x800, SM4 = 0x2000, DES = 0x4000, SM7 = 0x8000;

    private static int cipher(int alg) {
        return alg & 0xFFFFFF00;
    }

    private static int mode(int alg) {
        return alg & 0xFF;
    }

    private static boolean isKnownCipher(int alg) {
        int c = cipher(alg);
        return c == SM1 || c == SSF33 || c == AES || c == DES3 || c == SM4 || c == DES || c == SM7;
    }

    private static boolean isAesOrSm4(int alg) {
        int c = cipher(alg);
        return c == AES || c == SM4;
    }

    public static int blockSize(int alg) {
        int c = cipher(alg);
        return (c == DES || c == DES3) ? 8 : 16;
    }

    /** A block-cipher mode for plain encryption: ECB, CBC, CFB, OFB or CTR. */
    public static boolean isRightAlg(int alg) {
        int m = mode(alg);
        return isKnownCipher(alg) && (m == ECB || m == CBC || m == CFB || m == OFB || m == CTR);
    }

    /** An authenticated mode: GCM or CCM of SM4 or AES. */
    public static boolean isRightAlgCM(int alg) {
        int m = mode(alg);
        return isAesOrSm4(alg) && (m == GCM || m == CCM);
    }

    public static boolean isRightAlgXTS(int alg) {
        return isAesOrSm4(alg) && mode(alg) == XTS;
    }

    /** A format-preserving mode: FF1, FF1 (CN), FF3 or VFPE of SM4 or AES. */
    public static boolean isRightAlgFPE(int alg) {
        int m = mode(alg);
        return isAesOrSm4(alg) && (m == FF1 || m == FF1_CN || m == FF3 || m == VFPE);
    }

    public static boolean shouldInputIv(int alg) {
        return mode(alg) != ECB;
    }

    /**
     * ECB takes no IV; the chaining modes and XTS take one block; GCM, CCM and the format-preserving
     * modes take a non-empty IV, nonce or tweak.
     */
    public static boolean isRightIV(int alg, byte[] iv) {
        int m = mode(alg);
        if (m == ECB) {
            return true;
        }
        if (iv == null) {
            return false;
        }
        if (m == GCM || m == CCM || m == FF1 || m == FF1_CN || m == FF3 || m == VFPE) {
            return iv.length > 0;
        }
        return iv.length == blockSize(alg);
    }

    /** ECB, CBC and MAC take whole blocks, XTS at least one block; the stream-like modes any length. */
    public static boolean isRightInput(int alg, byte[] data) {
        if (data == null) {
            return false;
        }
        int m = mode(alg);
        int block = blockSize(alg);
        if (m == ECB || m == CBC || m == MAC || m == CMAC) {
            return data.length % block == 0;
        }
        if (m == XTS) {
            return data.length >= block;
        }
        return true;
    }

    /**
     * Carries the chaining value from one piece of a long input to the next, in place in iv, so that
     * piecewise processing gives the result of one call: CBC and CFB take the last ciphertext block, OFB
     * the last key-stream block, CTR the counter advanced by the blocks used.
     */
    public static void setIv(boolean encrypt, int alg, byte[] iv, byte[] in, byte[] out) {
        if (iv == null || iv.length == 0) {
            return;
        }
        int m = mode(alg);
        int block = iv.length;
        if (m == CBC || m == CFB) {
            byte[] cipherText = encrypt ? out : in;
            if (cipherText.length >= block) {
                System.arraycopy(cipherText, cipherText.length - block, iv, 0, block);
            }
        } else if (m == OFB) {
            if (in.length >= block && out.length >= block) {
                for (int i = 0; i < block; i++) {
                    iv[i] = (byte) (in[in.length - block + i] ^ out[out.length - block + i]);
                }
            }
        } else if (m == CTR) {
            long blocks = (in.length + block - 1) / block;
            for (int i = block - 1; i >= 0 && blocks > 0; i--) {
                long sum = (iv[i] & 0xFF) + (blocks & 0xFF);
                iv[i] = (byte) sum;
                blocks = (blocks >>> 8) + (sum >>> 8);
            }
        }
    }
}
