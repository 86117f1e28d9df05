// Stand-in for the crypto SDK's SM2 structure conversions (com.quatetix.asn1.pkcs, missing from the tree):
// between the ASN.1 signature and ciphertext structures and the device's SM2refSignature / SM2refCipher.
package com.quatetix.asn1.pkcs;

import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.util.BigIntegerUitl;

import java.math.BigInteger;

public class SM2StructureUtil {

    public static SM2SignStructure convert(byte[] r, byte[] s) {
        return new SM2SignStructure(new BigInteger(1, r), new BigInteger(1, s));
    }

    public static SM2SignStructure convert(SM2refSignature signature) {
        return convert(signature.getR(), signature.getS());
    }

    public static SM2refSignature convert(SM2SignStructure signature) {
        return new SM2refSignature(BigIntegerUitl.asUnsigned32ByteArray(signature.getR()),
                BigIntegerUitl.asUnsigned32ByteArray(signature.getS()));
    }

    public static SM2CipherStructure convert(SM2refCipher cipher) {
        return new SM2CipherStructure(new BigInteger(1, cipher.getX()), new BigInteger(1, cipher.getY()),
                cipher.getC(), cipher.getM());
    }

    public static SM2refCipher convert(SM2CipherStructure cipher) {
        return new SM2refCipher(BigIntegerUitl.asUnsigned32ByteArray(cipher.getX()),
                BigIntegerUitl.asUnsigned32ByteArray(cipher.getY()), cipher.getC(), cipher.getM());
    }
}
