// Stand-in for the crypto SDK's SM3 digest (com.quatetix.crypto.digests, missing from the tree): BouncyCastle's
// SM3, plus addId, which starts an SM2 signature's digest with the signer's Z value (GM/T 0003.2):
// Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA) on the sm2p256v1 curve.
package com.quatetix.crypto.digests;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {

    public SM3Digest() {
    }

    public SM3Digest(SM3Digest t) {
        super(t);
    }

    /** Feeds Z for the public key (x, y) and user id into the digest, before the message. */
    public void addId(BigInteger x, BigInteger y, byte[] id) {
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        org.bouncycastle.crypto.digests.SM3Digest z = new org.bouncycastle.crypto.digests.SM3Digest();
        int entl = id.length * 8;
        z.update((byte) (entl >> 8));
        z.update((byte) entl);
        z.update(id, 0, id.length);
        ECPoint g = sm2.getG().normalize();
        for (BigInteger v : new BigInteger[]{sm2.getCurve().getA().toBigInteger(), sm2.getCurve().getB().toBigInteger(),
                g.getAffineXCoord().toBigInteger(), g.getAffineYCoord().toBigInteger(), x, y}) {
            byte[] b = BigIntegers.asUnsignedByteArray(32, v);
            z.update(b, 0, b.length);
        }
        byte[] zValue = new byte[z.getDigestSize()];
        z.doFinal(zValue, 0);
        update(zValue, 0, zValue.length);
    }
}
