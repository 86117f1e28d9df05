// Stand-in for the crypto SDK's EC helpers (com.quatetix.jcajce.provider.asymmetric.ec, missing from the tree;
// BouncyCastle's own is not public): named curve lookup and the device's curve type of a key's curve.
package com.quatetix.jcajce.provider.asymmetric.ec;

import com.quatetix.util.KeyUtil;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;
import org.bouncycastle.math.ec.ECCurve;

import java.security.spec.ECParameterSpec;
import java.util.Enumeration;

public class ECUtils {

    /** The curve of that name (or OID in dotted form), null if none. */
    public static X9ECParameters getDomainParametersFromName(String curveName) {
        if (curveName == null) {
            return null;
        }
        if (curveName.length() > 0 && Character.isDigit(curveName.charAt(0))) {
            try {
                return ECNamedCurveTable.getByOID(new ASN1ObjectIdentifier(curveName));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return ECNamedCurveTable.getByName(curveName.trim());
    }

    /** The named curve these parameters stand for, null if they match none. */
    static ASN1ObjectIdentifier curveOid(ECParameterSpec spec) {
        if (spec instanceof ECNamedCurveSpec) {
            return ECNamedCurveTable.getOID(((ECNamedCurveSpec) spec).getName());
        }
        ECCurve curve = EC5Util.convertCurve(spec.getCurve());
        for (Enumeration<?> names = ECNamedCurveTable.getNames(); names.hasMoreElements(); ) {
            String name = (String) names.nextElement();
            X9ECParameters x9 = ECNamedCurveTable.getByName(name);
            if (x9 != null && x9.getCurve().equals(curve)
                    && x9.getG().equals(EC5Util.convertPoint(curve, spec.getGenerator()))) {
                return ECNamedCurveTable.getOID(name);
            }
        }
        return null;
    }

    /** The device's curve type (GBAlgorithmID_SGD) of the key's curve, 0 if it is no named curve. */
    static int curveType(ECParameterSpec spec) {
        ASN1ObjectIdentifier oid = spec == null ? null : curveOid(spec);
        return oid == null ? 0 : KeyUtil.curveType(oid);
    }
}
