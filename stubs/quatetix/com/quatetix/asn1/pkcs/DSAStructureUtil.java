// Stand-in for the crypto SDK's DSA structure conversions (com.quatetix.asn1.pkcs, missing from the tree):
// between the ASN.1 signature structure and the device's DSArefSignature.
package com.quatetix.asn1.pkcs;

import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.util.BigIntegerUitl;

import java.math.BigInteger;

public class DSAStructureUtil {

    public static DSASignStructure convert(DSArefSignature signature) {
        return new DSASignStructure(new BigInteger(1, signature.getR()), new BigInteger(1, signature.getS()));
    }

    /** The device's signature fields are 32 bytes whatever the key's size. */
    public static DSArefSignature convert(int bits, DSASignStructure signature) {
        return new DSArefSignature(BigIntegerUitl.asUnsigned32ByteArray(signature.getR()),
                BigIntegerUitl.asUnsigned32ByteArray(signature.getS()));
    }
}
